/*
 * Callback interface through which one method receives a reported MoveInfo.
 */
package draredex;

public interface MoveListener
{
    public void reportMove(MoveInfo move_info);
}
