package draredex;

public interface Constants
{
    /**
     * This marker is far above SCORE_INFINITY and SCORE_MATE, so it does not collide with any of
     * the score constants below.
     */
    public static final int SCORE_UNKNOWN = 11111111;

    // ~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~

    public static final int SCORE_INFINITY = 100000;        // really big score
                                                            // This is approximate
                                                            // infinity, the largest
                                                            // score the classic engine
                                                            // will return

    public static final int SCORE_MATE = Short.MAX_VALUE;   // we won the game
    public static final int SCORE_DRAW = 0;

    /**
     * GenericEngine.isMateScore treats any score whose absolute value is above this as a forced
     * win. SCORE_MATE (32767) is above it.
     */
    public static final int SCORE_FORCED_WIN = 30000;       // we have a forced win

    /**
     * setMaxSearchDepth clamps requested depths to at most this.
     */
    public static final int MAX_PLY = 100;                  // maximum search depth

    public static final int NO_MOVE = -1;                   // code that means "no move"

} // interface
