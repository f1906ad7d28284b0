/*
 * Runs a line-based, tag-delimited protocol over standard input and output. It first sends a READY
 * message with the protocol version, then reads one message per line, logs it through LogFile and
 * dispatches on the first token. SETUP_POSITION messages have two size fields parsed, SHUTDOWN
 * ends the loop, and anything else is logged as unknown. Each outgoing message goes through
 * send_message, which writes it both to the log and to standard output.
 */
package draredex;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.StringTokenizer;

public class Echo
{
        
private void control()
    {
    BufferedReader reader = new BufferedReader(new InputStreamReader(System.in));  
    
    int protocol_version = 1;
    send_message("<READY>" + protocol_version + "</READY>");
    
    while (true)
        {        
        try
            {
            String message = reader.readLine();
            LogFile.write("GOT--> " + message);
            
            // The angle brackets are delimiters and are dropped, so "<SHUTDOWN></SHUTDOWN>" yields
            // the tokens "SHUTDOWN" and "/SHUTDOWN", and token 0 names the command.
            StringTokenizer st = new StringTokenizer(message, "<>");
            ArrayList token_list = new ArrayList();
            while (st.hasMoreTokens()) token_list.add(st.nextToken());
            String token;
            int ndx;
            
            // Test the command
            String token_command = (String) token_list.get(0);
            
            // remove first and last token (command tokens)
            token_list.remove(token_list.size() - 1);
            // After both removals, only the tokens between the opening and closing command tags
            // remain.
            token_list.remove(0);
                   
            if (token_command.equals("SETUP_POSITION"))
                {
                String setup_text = (String) token_list.get(1);
                
                // The width and height are read from fixed indexes 4 and 7 of the remaining
                // tokens. A shorter message, or a non-numeric field, throws and ends the loop
                // through the catch below.
                ndx = 4;
                token = (String) token_list.get(ndx);
                int size_x = Integer.parseInt(token);
                
                ndx = 7;
                token = (String) token_list.get(ndx);
                int size_y = Integer.parseInt(token);
                
                } // if
            else if (token_command.equals("SHUTDOWN"))
                {
                break;
                } // if
           else                 
                {
                LogFile.write("ERROR: Unknown command");
                }
                
            } // try
        catch (Exception e)
            {
            // Any exception ends the loop after its stack trace is logged. This includes the null
            // line returned at end of input, which the tokenizer cannot split.
            StringWriter sw = new StringWriter();
            e.printStackTrace(new PrintWriter(sw));
            String stackTrace = sw.toString();    
            LogFile.write("Fatal Error " + e);
            LogFile.write(stackTrace);
            break;
            } // catch
        } // while()
        
    } // control()
    
// --------------------------------------------------------------------------------

private void send_make_move(String move_text)
    {
    String engine_text = "";
    
    // For example, "a1" is sent as "<MAKE_MOVE>a1</MAKE_MOVE>".
    engine_text += "<MAKE_MOVE>";
    engine_text += move_text;
    engine_text += "</MAKE_MOVE>";
 
    send_message(engine_text);
    } // send_make_move()
    
// --------------------------------------------------------------------------------

private void send_message(String text)
    {
    LogFile.write("Sending--> " + text);
    // The peer reads from standard output, while the log line above keeps a copy of the same text.
    System.out.println(text); // real output
    } // send_message()
    
// --------------------------------------------------------------------------------

public static void main(String args[])
    {                       
    Echo temp = new Echo();
    temp.control();     

    } // main()
} // class
