/*
 * Drives GenericEngine through TableEngine, whose best move for a position is whatever move the
 * shared HashTable16 holds under that position's EPD hash. storeLine writes a line of moves into
 * the table, one position after another, so getPV and getPonderMove can be checked against a known
 * line. The other tests cover the time passed on by the one-argument genMove, the clamp on search
 * depth, where mate scores begin and the indent of the search trace.
 */
package draredex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import org.junit.Test;

/**
 * The jobs GenericEngine gives the engine that extends it.
 */
public class GenericEngineTest
{
    private final TableEngine engine=new TableEngine();
    private final HashTable16 table=new HashTable16(100003);

    /** Stores each move of the line as the best move of the position it is played from. */
    private void storeLine(GenericGamePosition position, int... moves)
    {
        for (int move : moves)
        {
            // Depth 1, value 0, exact bound; the next position is reached through getBestMove, so
            // the next key is that of the position the engine itself walks to.
            table.RecordHash(TableEngine.key(position), 0, 1, 0, GenericHashTable.hashfEXACT, move);
            position=position.play(engine.getBestMove(position, table));
        }
    }

    @Test
    public void getPVAndGetPonderMoveFollowTheTable()
    {
        GenericGamePosition start=GenericGamePosition.getPosition("3 3 w eee/eee/eee");
        // With nothing stored there is no best move, so the PV is empty and there is no ponder
        // move.
        assertEquals("", engine.getPV(start, table));
        assertNull(engine.getPonderMove(start, table));

        storeLine(start, 4);
        assertEquals("b2 ", engine.getPV(start, table));
        // A one-move line has no reply to ponder on; the three-move case below shows that the
        // ponder move is the PV's second move.
        assertNull(engine.getPonderMove(start, table));

        storeLine(start, 4, 0, 8);
        // Squares are x + y * 3 on the 3x3 board: 4 is b2, 0 is a1 and 8 is c3, each followed by a
        // space.
        assertEquals("b2 a1 c3 ", engine.getPV(start, table));
        assertEquals("a1", engine.getPonderMove(start, table));
    }

    @Test
    public void getPVStopsAfter51Moves()
    {
        GenericGamePosition start=GenericGamePosition.getPosition("8 8 w "
            +"eeeeeeee/eeeeeeee/eeeeeeee/eeeeeeee/eeeeeeee/eeeeeeee/eeeeeeee/eeeeeeee");
        int[] moves=new int[64];
        // Move i is square i, so the line fills row 1 from a to h, then row 2, and so on.
        for (int i=0; i<64; i++) moves[i]=i;
        storeLine(start, moves);

        String pv=engine.getPV(start, table);
        // 51 moves means squares 0 to 50, and square 50 is c7 (50 = 2 + 6 * 8), which is why the
        // PV ends with " c7 ".
        assertEquals(51, pv.split(" ").length);
        assertTrue(pv.startsWith("a1 b1 c1 "));
        assertTrue(pv.endsWith(" c7 "));
    }

    @Test
    public void genMoveWithoutATimeHandsOnNoLimit()
    {
        engine.genMove(GenericGamePosition.getPosition("2 2 w ee/ee"));
        // TableEngine records the time it was given, so this shows that the one-argument form
        // passes Integer.MAX_VALUE.
        assertEquals(Integer.MAX_VALUE, engine.last_search_time_sec);
    }

    @Test
    public void searchDepthIsClampedAndMateScoresLieBeyondTheForcedWin()
    {
        // Depths are clamped to 1..Constants.MAX_PLY: 0 becomes 1, 250 becomes MAX_PLY, and 7 is
        // kept.
        engine.setMaxSearchDepth(0);
        assertEquals(1, engine.max_search_depth);
        engine.setMaxSearchDepth(250);
        assertEquals(Constants.MAX_PLY, engine.max_search_depth);
        engine.setMaxSearchDepth(7);
        assertEquals(7, engine.max_search_depth);

        // SCORE_FORCED_WIN itself is not a mate score in either sign; only scores strictly beyond
        // it are.
        assertFalse(GenericEngine.isMateScore(Constants.SCORE_FORCED_WIN));
        assertFalse(GenericEngine.isMateScore(-Constants.SCORE_FORCED_WIN));
        assertTrue(GenericEngine.isMateScore(Constants.SCORE_FORCED_WIN+1));
        assertTrue(GenericEngine.isMateScore(-Constants.SCORE_FORCED_WIN-1));
    }

    @Test
    public void searchTraceIndentsTwoSpacesAPly()
    {
        // System.out is swapped for a buffer and put back in finally, so a failing trace call
        // cannot leave later tests writing into it.
        PrintStream saved_out=System.out;
        ByteArrayOutputStream output=new ByteArrayOutputStream();
        System.setOut(new PrintStream(output, true));
        try
        {
            engine.SearchTrace(2, "b2");
            engine.SearchTrace(123, "");
        }
        finally
        {
            System.setOut(saved_out);
        }
        // The ply number is padded to three characters and followed by two spaces per ply: ply 2
        // gives "2", two pad spaces and four indent spaces before b2, while 123 already fills
        // three characters and gets 246 spaces.
        String expected="2      b2\n123"+"  ".repeat(123)+"\n";
        // Line endings are normalized, so the platform's println separator does not matter.
        assertEquals(expected, output.toString().replace("\r\n", "\n"));
    }
}
