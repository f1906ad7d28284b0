/*
 * Declares pondering on/off, a depth-limited engine move request, and search abort.
 */
package draredex;

public interface Pondering
{

public void setPondering(boolean on_off);

public boolean isPonderSearch();

public MoveInfo getEngineMove(GenericGamePosition position, int mode, int max_depth);

public void abortSearch();

}
