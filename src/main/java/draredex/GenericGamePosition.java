package draredex;

import java.io.Serializable;
import java.util.ArrayList;

/**
 This is a generic game. It can be any kind of game.
 This class is primarily used so we can write general code in
 ITP, like for parsing PGN text. It defines some very common
 methods and operations and returns defaults.

 This is the base class for all game Position classes.

 This class uses abstract classes for each important component
 of a game: engine, position, move. In practice, your game
 position should define the engine and moves
 as a child. That is, each instance of a Position needs to be
 connected to a child class of the engine. For example:

 public class PositionForChess
    {
    // engine_for_this_position isn't just member of this instance; 
    // also, it instances EngineForChess, which extends GenericEngine
    GenericEngine engine_for_this_position = new EngineForChess(); 

    // move for this position; also, note MoveForChess is a class, and
    // it extends GameMove
    GenericGameMove temp = new MoveForChess(); 
    
    }
*/
public abstract class GenericGamePosition implements Serializable
{

/**
 The side to play the next move. This is usually "black" or "white",
 but can be anything that the particular game uses.
*/
protected Player side_to_move;

// ****************************************************************************

/**
 Copy via Object.clone(). Returns null if cloning is not supported.
*/
public Object clone()
    {
    // Serializable does not make a class cloneable. A subclass must implement Cloneable, or this
    // returns null (AssertionError with assertions enabled).
    try
        {
        return super.clone();
        } // try
    catch (Exception e)
        {
        // This should never fail
        assert(false);
        return null;
        } // catch
    } // clone

// ----------------------------------------------------------------------------

/**
 Static factory method to create new positions.
 @param text Position text, in the format of ClassicGamePosition.toEPDString().
 @return A new ClassicGamePosition parsed from the text.
*/
public static GenericGamePosition getPosition(String text)
    {
    // GenericGameInfo calls this when it reads a FEN tag.
    GenericGamePosition result = new ClassicGamePosition(text);

    return result;
    } // getPosition()

// ----------------------------------------------------------------------------

/**
 @return The side to play the next move. The value returned is 
 usually either Player.WHITE or Player.BLACK
*/
public Player getSideToMove()
    {
    return side_to_move;
    } // getSideToMove()

// ----------------------------------------------------------------------------

/**
 Play the move given, and return the resulting new position.
 This method should not return itself, even if a move is illegal.
 An illegal move should throw an exception.
*/
public GenericGamePosition play(GenericGameMove move)
    {
    // The move goes through its toString, so a move class must render text that play(String)
    // accepts.
    return play(move.toString());
    } // play()

// ----------------------------------------------------------------------------

/**
 Play the (String) move given, and return the resulting new position.
 Each child should implement play(String).
*/
public GenericGamePosition play(String move_text)
    {
    // Derived classes should pick up this method
    assert(false);
    // A subclass must override this. The base version returns null, or raises AssertionError with
    // assertions enabled.
    return null;
    } // play()

// ----------------------------------------------------------------------------

/**
 Get all moves that we could make from this position.

 @return A list of all legal moves.
*/
public ArrayList getAllMoves()
    {
    // Derived classes should pick up this method
    assert(false);
    // The base version returns null. root_exclusion casts each entry of the list to String.
    return null;
    } // getAllMoves()

// ----------------------------------------------------------------------------

/**
 Search the tree. This method is here as a convenience.

 @param search_time_sec
 @return Information about the best move.
*/
public MoveInfo evaluate(int search_time_sec)
    {
    // Derived classes should pick up this method
    assert(false);
    // The base version returns null, and root_exclusion reads fields of the result, so it needs an
    // override.
    return null;
    } // evaluate()

// ----------------------------------------------------------------------------

/**
 Test if a game is over.
*/
public boolean isGameOver()
    {
    // Derived classes should pick up this method
    assert(false);
    // The base version reports false, so code relying on it never sees the game end.
    return false;
    } // isGameOver()

// ----------------------------------------------------------------------------

/**
 Debugging tool for RootExclusionSearch.
*/
public String root_exclusion(int search_time_sec)
    {
    MoveInfo move_info;
    GenericGamePosition position = this;

    // *** Get a list of moves *************************************

    ArrayList moves = position.getAllMoves();

    // *** For each move, use exclusion to see what happens **************

    String result = "Root Exclusion Results\n";
    result += "Position: " + position.toEPDString() + "\n";

    String move;
    for (int i = 0; i < moves.size(); i++)
        {
        // Search the position resulting from this root move
        move = (String) moves.get(i);
        // Each root move is played from this, not from the previous child, so every search starts
        // one move from the same root.
        position = this.play(move);

        // Each move gets the full time budget, so the whole run takes up to the number of moves
        // times search_time_sec.
        move_info = position.evaluate(search_time_sec);

        String message = move + " " + move_info.eval_score + " " + 
            move_info.pv + "\n";

        result += message;
        } // for

    return result;
    } // root_exclusion()

// ----------------------------------------------------------------------------

/**
 Convert position to EPD text.
*/
public abstract String toEPDString();
 
// ----------------------------------------------------------------------------

/**
 @see #toEPDString()
*/
public String toString()
    {
    return toEPDString();
    } // toString()

// ----------------------------------------------------------------------------

public abstract String toBoardString();

} // class
