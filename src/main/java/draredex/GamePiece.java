package draredex;

import java.io.Serializable;

/**
 This class is used to represent a possible "game piece"
 or whatever is on a location in a game board.

 The possibilities include: black, white, unknown, empty,
 white ball, black ball, arrow, off board.
 Of course, not all games will allow all of these choices to
 occur on a board.

 Instances of this class are immutable (can never be modified).
 They can be compared for equality (the == operator), which is
 usually better than using  the equals() method.
 However, the equals() method still works.
*/
public class GamePiece implements Serializable
{
// These are the plausable types (values) of pieces

/**
 "Black"
*/
public static final GamePiece BLACK = new GamePiece("b","b");
/**
 "White"
*/
public static final GamePiece WHITE = new GamePiece("w","w");
/**
 "Unknown". Use this for unknown pieces.
*/
public static final GamePiece UNKNOWN = new GamePiece("?","?");
/**
 "Empty".
*/
public static final GamePiece EMPTY = new GamePiece("e"," ");
/**
 "White ball"
*/
public static final GamePiece WHITE_BALL = new GamePiece("W","W");
/**
 "Black ball"
*/
public static final GamePiece BLACK_BALL = new GamePiece("B","B");
/**
 "Arrow"
*/
public static final GamePiece ARROW = new GamePiece("#","#");

/**
 "Off Board"
*/
public static final GamePiece OFF_BOARD= new GamePiece("X","X");

/**
 Text code for this GamePiece value. Used for EPD text strings.
*/
protected String epd_string;

/**
 Text code for this GamePiece value. Used for game boards.
*/
protected String board_string;

// ----------------------------------------------------------------------------

/**
 Constructor is protected, and should be used only by GamePiece class.
 This means you can't create new GamePiece instances unless you change
 this GamePiece class. 

 @param epd_string Text code for this GamePiece value. Should
 contain only printable ASCII text.
 Used for EPD text strings.
 @param board_string Text code for this GamePiece value. Should
 usually be 1 character.
 Used for game boards.
*/
protected GamePiece(String epd_string, String board_string)
    {
    // The codes are copied into new String objects held by this piece.
    this.epd_string = new String(epd_string);
    this.board_string = new String(board_string);
    } // constructor

// ----------------------------------------------------------------------------

/**
 @see #toEPDString()
*/
public String toString()
    {
    // String concatenation with a piece therefore yields its EPD code.
    return toEPDString();
    } // toString()

// ----------------------------------------------------------------------------

public String toBoardString()
    {
    // For EMPTY this is a blank, unlike its EPD code "e". Every other piece uses the same text for
    // both codes.
    return board_string;
    } // toBoardString()

// ----------------------------------------------------------------------------

public String toEPDString()
    {
    // ClassicGamePosition parses "w", "b", "#", "W", "B" and "X" back into pieces. Both "e" and
    // "?" read back as EMPTY, so UNKNOWN does not survive a round trip.
    return epd_string;
    } // toEPDString()

} // class
