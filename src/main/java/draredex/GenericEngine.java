package draredex;

/**
 This is a class for playing given GenericGamePosition objects.
*/
public abstract class GenericEngine
implements Constants
{
public GenericEngine()
    {
    }

// ----------------------------------------------------------------------------

/**
 Copy via Object.clone(). Returns null if cloning is not supported.
*/
public Object clone()
    {
    // Object.clone throws CloneNotSupportedException unless the runtime class implements
    // Cloneable, and this class does not, so a subclass must. With assertions enabled the failure
    // raises AssertionError instead of returning null.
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
 Perform a search with no time limit.

 @return Information about the best move identified. 
*/
public MoveInfo genMove(GenericGamePosition position)
    {
    // Integer.MAX_VALUE seconds means the search has no practical time limit.
    return genMove(position, Integer.MAX_VALUE);
    } // genMove

/**
 * search_time_sec is the time budget in seconds.
 */
public abstract MoveInfo genMove(GenericGamePosition position, int search_time_sec);

// ----------------------------------------------------------------------------

/**
 Try to extract a PV move from the hash table.
 That is, given a position, probe the table to get the current PV move.
 This is used during PV extraction (like for debugging, or output to UCI).
 If nothing was found, we return "null".
 Used by this.getPV() and this.getPonderMove().
*/
protected abstract String getBestMove(GenericGamePosition position, GenericHashTable hash_table);

// ----------------------------------------------------------------------------

/**
 Maximum depth to search. Not used in all engines.
*/
protected int max_search_depth = MAX_PLY;

/**
 Set the maximum search depth.
 Note: not all engines use this.
 @param max_depth Clamped to the range 1 to MAX_PLY
*/
public void setMaxSearchDepth(int max_depth)
    {
    // Examples: 0 becomes 1, and 250 becomes MAX_PLY (100).
    max_search_depth = Math.min(max_depth, MAX_PLY);
    max_search_depth = Math.max(1, max_search_depth);
    } // setMaxSearchDepth

// ----------------------------------------------------------------------------

/**
 If true, the engine posts its thinking as the search progresses.
 */
protected boolean post_thinking = false;

/**
 If post is true, then as a search progresses post_thinking will be
 requested.
*/
public void postThinking(boolean flag)
    { post_thinking = flag; }

// ----------------------------------------------------------------------------

/**
 Show the engine's thinking. This describes what moves and
 lines the engine is considering to the GUI.
*/
protected boolean show_thinking = true;

/**
 Set whether the engine's thinking is shown.
*/
public void showThinking(boolean flag)
    { show_thinking = flag; }

// ----------------------------------------------------------------------------

/**
 Set when the current search should be aborted.
*/
protected boolean fAbort_search = false;

/**
 Set the search abort flag (to abort any current searches).
*/
public void abortSearch()
    { 
    // This only sets the flag. A running search stops only if it checks fAbort_search, and nothing
    // in this class clears the flag again.
    fAbort_search = true;
    }

// ----------------------------------------------------------------------------

/**
 This handles responses to resource limit and limits.
*/
protected TimeControl time_control = new TimeControl();

/**
 If ponder is turned on, then do some thinking about the position,
 when there is nothing else to think about.

 @see TimeControl
*/
public void setPondering(boolean flag)
    { time_control.setPondering(flag); }

/**
 Determine if the search that is running is a ponder search.
*/
public boolean isPonderSearch()
    { return time_control.isPonderSearch(); }

// ----------------------------------------------------------------------------   

public class TimeException
extends Exception
{
}

// ----------------------------------------------------------------------------   

public class AbortSearchException
extends Exception
{
}

// ----------------------------------------------------------------------------   

protected void SearchTrace(int ply, String text)
    {
    // Prints the ply label, then two spaces of indent per ply, then the text. The output is
    // flushed so each trace line appears at once.
    String search_trace_text = Util.LeftJustify(3, ply + "");
    for (int i = 0; i < ply; i++) search_trace_text += "  ";
    search_trace_text += text;
    System.out.println(search_trace_text);
    System.out.flush();
    } // SearchTrace

// ----------------------------------------------------------------------------

/**
 Extract PV from the hash table.
 Does NOT do the search. We assume the search was already done.
 This extracts the PV from the search.
*/
protected String getPV(GenericGamePosition position, GenericHashTable hash_table)
    {
    String pv = "";
    int pv_moves = 0;
    // Upper bound on the PV length, so a looping hash table chain can't run forever
    final int TOO_MANY_MOVES = 50;
    // The loop ends when the table has no move, or once 51 moves are collected, since the check is
    // > rather than >=. Each move is followed by a space, and finding no move at all gives an
    // empty string.
    while (true)
        {
        String move = getBestMove(position, hash_table);
        if (move == null)
            break;
        pv_moves++;
        // Each step plays the move on the current position, so later probes follow the line rather
        // than the root.
        position = position.play(move);
        pv += move + " ";
        if (pv_moves > TOO_MANY_MOVES)
            {
            break;
            }
        } // while
    return pv;
    } // getPV()

// ----------------------------------------------------------------------------

/**
 Extract the PondMove from the hash table.
 This is the move the engine should ponder, and it is called a "ponder move".
 It is simply the 2nd move of the PV.
 Does NOT do the search. We assume the search was already done.
 This extracts the PV move as a String, and returns it.
*/
protected String getPonderMove(GenericGamePosition position, GenericHashTable hash_table)
    {
    String ponder_move = null;
    // Returns null when either probe finds nothing, which includes a PV only one move long.
    String pv_move = getBestMove(position, hash_table);
    if (pv_move != null)
        {
        GenericGamePosition gen_position2 = position.play(pv_move);
        ponder_move = getBestMove(gen_position2, hash_table);
        } // if
    return ponder_move;
    } // getPonderMove()

// ----------------------------------------------------------------------------

/**
 @return true if the score is beyond the forced-win threshold.
*/
public static boolean isMateScore(int eval_score)
    {
    // The test is strict: 30000 itself is not a mate score, while 30001 and -30001 are.
    if (Math.abs(eval_score) > SCORE_FORCED_WIN) 
        return true;
    else
        return false;
    } // isMateScore()
  
// ----------------------------------------------------------------------------
    
} // class
