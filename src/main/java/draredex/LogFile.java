package draredex;

import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;

/**
 Appends lines to a log file in the working directory.
 It never writes to standard output, which Echo uses to talk to
 the other side.
*/
public class LogFile
{

/**
 Name of the log file, in the working directory.
*/
public static final String FILE_NAME = "draredex.log";

// ----------------------------------------------------------------------------

/**
 Append the text to the log file as one line.
*/
public static void write(String text)
    {
    try (PrintWriter writer = new PrintWriter(new FileWriter(FILE_NAME, true)))
        {
        writer.println(text);
        } // try
    catch (IOException ioe)
        {
        // A log that cannot be written is skipped; the program goes on.
        } // catch
    } // write()

} // class
