package draredex;

/**
 *This is a generic hash table for alphabeta engines.
 *It defines a probe API.
*/
public abstract class GenericHashTable
{
public static final int hashfNONE = 0; // no info populated
/**
 * ALPHA marks a search that failed low, so the true score is at most the stored one. BETA marks a
 * fail-high, so it is at least the stored one.
 */
public static final int hashfALPHA = 1; // upper bound
public static final int hashfEXACT = 2; // exact score
public static final int hashfBETA = 3; // lower bound


// ----------------------------------------------------------------------------

/**
Recover the move from the hashtable.
Used to extract the PV (principal line -- the line the engine evaluated
to arrive at it's score). These are the moves the engine expects each
player to make. This extracts the corresponding move.
*/
public abstract int ProbeHashMove(long key);

}
