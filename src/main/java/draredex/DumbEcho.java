/*
 * Reads lines from standard input and prints each one back unchanged, between a "Hello" line at
 * the start and an "Exit" line at the end. main creates an instance and runs control, which loops
 * until input ends or a read fails.
 */
package draredex;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class DumbEcho
{
        
private void control()
    {
    BufferedReader reader = new BufferedReader(new InputStreamReader(System.in));    
    
    System.out.println("Hello");
    
    while (true)
        {        
        try
            {
            String message = reader.readLine();
            // readLine returns null at end of input, so without this break the loop would never
            // end.
            if (message == null) break; // end of input
            System.out.println(message);
            
            } // try
        catch (IOException ioex)
            {
            System.out.println("Fatal Error");
            ioex.printStackTrace();
            break;
            } // catch
        } // while()
        
    System.out.println("Exit");
    
    } // control()
    
// --------------------------------------------------------------------------------

public static void main(String args[])
    {                       
    DumbEcho temp = new DumbEcho();
    temp.control();     

    } // main()
} // class
