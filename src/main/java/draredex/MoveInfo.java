package draredex;

/**
 The result of a search: the score of the best move and the
 line the engine expects to be played from it.

 @see GenericEngine#genMove(GenericGamePosition, int)
*/
public class MoveInfo
{

/**
 Score of the position, as defined in Constants.
*/
public int eval_score;

/**
 Principal variation, as built by GenericEngine.getPV(): each move
 followed by a space.
*/
public String pv;

} // class
