/*
 * Represents a side as one of three shared constants: black, white and unknown. Each constant
 * carries a long EPD name and a one-letter board name.
 */
package draredex;

import java.io.Serializable;

/**
 * Generic Player class
 */
public class Player
    implements Serializable
{
    public static final Player BLACK=new Player("black","b");
    public static final Player WHITE=new Player("white","w");
    public static final Player UNKNOWN=new Player("unknown","?");

    protected String epd_string;
    protected String board_string;

    protected Player(String epd_string, String board_string)
    {
        this.epd_string=new String(epd_string);
        this.board_string=new String(board_string);
    }



    @Override
    public String toString()
    {
        return toEPDString();
    }

    public String toBoardString()
    {
        return board_string;
    }

    public String toEPDString()
    {
        return epd_string;
    }

    /**
     * Swaps BLACK and WHITE by identity. UNKNOWN, or any other instance, comes back unchanged.
     */
    public Player opposite()
    {
        Player result=this;
        if (this==Player.WHITE) result=Player.BLACK;
        if (this==Player.BLACK) result=Player.WHITE;
        return result;
    }


    /**
     * Parse the player from a string
     */
    public static Player fromString(String text)
    {
        // Matching ignores case and surrounding whitespace, so " B " gives BLACK. Any other text
        // gives UNKNOWN.
        String temp=text.toLowerCase().trim();

        Player side_to_move=Player.UNKNOWN;

        if (temp.equals("black") || temp.equals("b"))
        {
            side_to_move = Player.BLACK;
        }
        if (temp.equals("white") || temp.equals("w"))
        {
            side_to_move = Player.WHITE;
        }
        
        return side_to_move;
    }
    
    
    
    /**
     * Equality compares both strings, so a separate instance with the same names equals a
     * constant, even though opposite checks by identity.
     */
    @Override
    public boolean equals(Object x)
    {
		if (!(x instanceof Player)) return false;
		
		Player that=(Player) x;
		
		if (!this.epd_string.equals(that.epd_string)) return false;
		if (!this.board_string.equals(that.board_string)) return false;
		return true;
    }
    
  
    
}
