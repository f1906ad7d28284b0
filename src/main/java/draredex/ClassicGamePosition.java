package draredex;

import java.util.ArrayList;
import java.util.StringTokenizer;

/**
 This is a implementation of a game position.
 The initial implementation is based on the
 "classic game", which is a game based on placing
 stones on a game board.

 @see GamePiece
 @see GenericGamePosition
*/
public class ClassicGamePosition extends GenericGamePosition
{

/**
 Side to move
*/
protected Player side_to_move;

/**
 Game board. Note that it is in
 board[x][y] order (that is, board[col][row] order).
*/
protected GamePiece board[][];

/**
 Board width
*/
protected int board_size_x;

/**
 Board height
*/
protected int board_size_y;

// ----------------------------------------------------------------------------

protected ClassicGamePosition()
{
}

// ----------------------------------------------------------------------------

/**
 Make a copy of this.
*/
public ClassicGamePosition(ClassicGamePosition original)
    {
    // This fills the side_to_move declared in this class, which hides the field of the same name
    // in GenericGamePosition. getSideToMove is overridden here so that it reads this one.
    side_to_move = original.side_to_move;
    board_size_x = original.board_size_x;
    board_size_y = original.board_size_y;
    // A fresh array is allocated, so later changes to either board leave the other alone. The
    // GamePiece objects themselves are shared between the two boards.
    board = new GamePiece[board_size_x][board_size_y];
    for (int x = 0; x < board_size_x; x++)
        for (int y = 0; y < board_size_y; y++)
            board[x][y] = original.board[x][y];
    } // constructor

// ----------------------------------------------------------------------------

/**
 Constructor.
 @param epd_string Should be in the format returned by this.toEPDString().
*/
public ClassicGamePosition(String epd_string)
    {
    // Split the text into whitespace-separated tokens
    StringTokenizer st = new StringTokenizer(epd_string);
    ArrayList token_list = new ArrayList();
    while (st.hasMoreTokens()) token_list.add(st.nextToken());

    // get board size
    String token;
    // The width (token 0), the height (token 1), the side to move (token 2) and the board text
    // (token 3), as toEPDString() writes them.
    token = (String) token_list.get(0);
    board_size_x = Integer.parseInt(token);
    token = (String) token_list.get(1);
    board_size_y = Integer.parseInt(token);

    // get side to move
    token = (String) token_list.get(2);
    side_to_move = Player.fromString(token);

    // Allocate the board
    board = new GamePiece[board_size_x][board_size_y];

    // Extract board text
    token = (String) token_list.get(3);
    int ndx;
    String letter;
    for (int x = 0; x < board_size_x; x++)
        for (int y = 0; y < board_size_y; y++)
            {
            // Each row takes width+1 characters because rows are separated by one "/". Example:
            // width 4, x=2, y=1 gives 1*5+2 = 7. The board text must hold at least
            // width*height+height-1 characters, or substring throws
            // StringIndexOutOfBoundsException.
            ndx = y*(board_size_x+1) + x; // extract the letter at (x,y)
            letter = token.substring(ndx, ndx+1);
            // Any character not listed below, "e" included, becomes EMPTY, so this parser never
            // produces UNKNOWN.
            if (letter.equals("w"))
                board[x][y] = GamePiece.WHITE;
            else if (letter.equals("b"))
                board[x][y] = GamePiece.BLACK;
            else if (letter.equals("#"))
                board[x][y] = GamePiece.ARROW;
            else if (letter.equals("W"))
                board[x][y] = GamePiece.WHITE_BALL;
            else if (letter.equals("B"))
                board[x][y] = GamePiece.BLACK_BALL;
            else if (letter.equals("X"))
                board[x][y] = GamePiece.OFF_BOARD;
            else
                board[x][y] = GamePiece.EMPTY;
            } // for
    } // constructor

// ----------------------------------------------------------------------------

public Player getSideToMove()
    { return side_to_move; }

// ----------------------------------------------------------------------------

/**
 @return The board width.
*/
public int getBoardSizeX()
    { 
    return board_size_x; 
    }

// ----------------------------------------------------------------------------

/**
 @return The board height.
*/
public int getBoardSizeY()
    { 
    return board_size_y; 
    }

// ----------------------------------------------------------------------------

/**
 Get the contents of the square specified.

 @param row Row of the square, using standard board coordinates (row
 coordinates range from 0 to (height-1), with 0 at the bottom).
 @param col Column of the square, using standard board coordinates (column
 coordinates range from 0 to (width-1), with 0 on the left).
 @return The contents of the square, as specified in the GamePiece class.
*/
public GamePiece getContents(int row, int col) 
    { 
    // The arguments are (row, col) but storage is board[col][row], so they are swapped here.
    return board[col][row]; 
    }

// ----------------------------------------------------------------------------

/**
 Place the side to move's stone on the square named, as toBoardString()
 labels it: column letter, then row number ("a1" is x=0, y=0).
 @return A new position, with the other side to move.
 @exception IllegalArgumentException Thrown if the square is off the board or not empty.
*/
public GenericGamePosition play(String move_text)
    {
    int x = move_text.charAt(0) - 'a';
    int y = Integer.parseInt(move_text.substring(1)) - 1;
    if (x < 0 || x >= board_size_x || y < 0 || y >= board_size_y ||
        board[x][y] != GamePiece.EMPTY)
        throw new IllegalArgumentException("Illegal move: " + move_text);

    ClassicGamePosition result = new ClassicGamePosition(this);
    result.board[x][y] = (side_to_move == Player.WHITE) ? GamePiece.WHITE : GamePiece.BLACK;
    result.side_to_move = side_to_move.opposite();
    return result;
    } // play()

// ----------------------------------------------------------------------------

/**
 @see GenericGamePosition#toEPDString()
*/
public String toEPDString()
    {
    String epd_string = "";
    epd_string += board_size_x + " ";
    epd_string += board_size_y + " ";
    epd_string += side_to_move.toEPDString() + " ";
    // Row 0 is written first, and "/" goes only between rows. Example: a 2x2 board with row 0 "wb"
    // and row 1 "e#" gives "wb/e#".
    for (int y = 0; y < board_size_y; y++)
        {
        for (int x = 0; x < board_size_x; x++)
            epd_string += board[x][y].toEPDString();
        if (y != board_size_y-1) epd_string += "/";
        }
    return epd_string;
    } // toEPDString

// ----------------------------------------------------------------------------

/**
 @see GenericGamePosition#toBoardString()
*/
public String toBoardString()
    {
    String board_string = "";

    // There are only 26 labels each, so a board wider or taller than 26 throws
    // StringIndexOutOfBoundsException. The left label is a single digit: row index 9 shows "0" and
    // row index 10 shows "1".
    String left_text = "12345678901234567890123456";
    String bottom_text = "abcdefghijklmnopqrstuvwxyz";

    String border_string = "+-";
    // Each column takes two border characters, matching the piece plus the space printed for each
    // cell.
    for (int i = 0; i < board_size_x; i++) border_string += "--";
    border_string += "+";
    board_string += "  " + border_string + "\n";
    // Rows are printed from the highest y down, so row 0 ends up at the bottom, as getContents
    // describes.
    for (int y = board_size_y - 1; y >= 0; y--)
        {
        String row_text = "";
        row_text += left_text.substring(y,y+1) + " | ";
        for (int x = 0; x < board_size_x; x++)
            {
            row_text += board[x][y].toBoardString();
            row_text += " ";
            } // for
        row_text += "|\n";
        board_string += row_text;
        } // for
    board_string += "  " + border_string + "\n";
    board_string += side_to_move.toBoardString() + "  ";
    for (int i = 0; i < board_size_x; i++)
        board_string += " " + bottom_text.substring(i,i+1);
    board_string += "\n";

    return board_string;
    } // toBoardString

} // class
