package draredex;

/**
 * An engine written as a library caller would: it plays the moves that a hash table holds for a
 * classic game position, keyed by the position's EPD text. A move is the square's number,
 * x + y * width.
 */
class TableEngine extends GenericEngine
{
    int last_search_time_sec;

    static long key(GenericGamePosition position)
    {
        return position.toEPDString().hashCode();
    }

    @Override
    public MoveInfo genMove(GenericGamePosition position, int search_time_sec)
    {
        last_search_time_sec=search_time_sec;
        return new MoveInfo();
    }

    @Override
    protected String getBestMove(GenericGamePosition position, GenericHashTable hash_table)
    {
        int move=hash_table.ProbeHashMove(key(position));
        if (move==NO_MOVE) return null;
        int width=((ClassicGamePosition) position).getBoardSizeX();
        return (char) ('a'+move%width)+""+(move/width+1);
    }
}
