/*
 * Runs Echo and DumbEcho through their main methods with System.in and System.out swapped for
 * in-memory streams, then checks both the output and the log file LogFile appends to. The log is
 * deleted before and after each test, so each run reads only its own lines. restoreStreams puts
 * the real streams back after every test, even one that fails.
 */
package draredex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * Echo and DumbEcho, fed through their main with a standard input of their own.
 */
public class ProgramsTest
{
    private final InputStream saved_in=System.in;
    private final PrintStream saved_out=System.out;
    private final File log=new File(LogFile.FILE_NAME);

    @Before
    public void clearLog()
    {
        log.delete();
    }

    @After
    public void restoreStreams()
    {
        System.setIn(saved_in);
        System.setOut(saved_out);
        log.delete();
    }

    private String run(Runnable program, String input)
    {
        ByteArrayOutputStream output=new ByteArrayOutputStream();
        System.setIn(new ByteArrayInputStream(input.getBytes()));
        System.setOut(new PrintStream(output, true));
        program.run();
        // System.out is put back as soon as the program returns, so a failed assertion prints to
        // the console; line endings are normalized for any platform.
        System.setOut(saved_out);
        return output.toString().replace("\r\n", "\n");
    }

    private String readLog() throws Exception
    {
        return new String(Files.readAllBytes(log.toPath()));
    }

    @Test
    public void dumbEchoRepeatsEachLineBetweenHelloAndExit()
    {
        // DumbEcho prints Hello, echoes each input line, and prints Exit when input runs out.
        assertEquals("Hello\na\nb\nExit\n", run(() -> DumbEcho.main(null), "a\nb\n"));
    }

    @Test
    public void echoAnswersReadyAndLogsWhatItGetsAndSends() throws Exception
    {
        // READY is the only line Echo sends: PING gets no reply, only an error line in the log,
        // and SHUTDOWN stops reading, so the last line is never read.
        String input="<SETUP_POSITION><TEXT>x y</TEXT><SIZE_X>3</SIZE_X><SIZE_Y>4</SIZE_Y></SETUP_POSITION>\n"
            +"<PING></PING>\n<SHUTDOWN></SHUTDOWN>\n<NEVER_READ></NEVER_READ>\n";
        assertEquals("<READY>1</READY>\n", run(() -> Echo.main(null), input));

        String text=readLog();
        // The log starts with what was sent, and each line read is logged with GOT--> ahead of any
        // error it causes.
        assertTrue(text.startsWith("Sending--> <READY>1</READY>\n"));
        assertTrue(text.contains("GOT--> <SETUP_POSITION><TEXT>x y</TEXT>"));
        assertTrue(text.contains("GOT--> <PING></PING>\nERROR: Unknown command\n"));
        assertTrue(text.endsWith("GOT--> <SHUTDOWN></SHUTDOWN>\n"));
        assertFalse(text.contains("Fatal Error"));
    }

    @Test
    public void echoEndsOnASizeThatIsNotANumber() throws Exception
    {
        // SIZE_X is not a number, so Echo logs the NumberFormatException as fatal and stops before
        // reading PING.
        String input="<SETUP_POSITION><TEXT>x</TEXT><SIZE_X>wide</SIZE_X><SIZE_Y>4</SIZE_Y></SETUP_POSITION>\n"
            +"<PING></PING>\n";
        assertEquals("<READY>1</READY>\n", run(() -> Echo.main(null), input));

        String text=readLog();
        assertTrue(text.contains("Fatal Error java.lang.NumberFormatException"));
        assertFalse(text.contains("<PING>"));
    }
}
