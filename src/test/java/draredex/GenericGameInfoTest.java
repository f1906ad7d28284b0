/*
 * Reads PGN game records, and in one case SGF, with GenericGameInfo and compares what it writes
 * back. The shared GAME record sets a FEN tag for a 3x3 board and plays three half moves. The
 * tests check the roster tags written with "?" defaults, the side word written out in full in FEN,
 * positions after any number of half moves, undo, move numbers when black starts, a result in the
 * movetext overriding the tag, and the refusal of a broken tag or a move onto a taken square.
 */
package draredex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * PGN game records of the classic game, read and written by GenericGameInfo.
 */
public class GenericGameInfoTest
{
    /**
     * White plays a1, black b2 and white c3, and the game ends 1-0; the tags are run together with
     * no whitespace between them.
     */
    private static final String GAME=
        "[White \"Ann\"][Black \"Bob\"][FEN \"3 3 w eee/eee/eee\"] 1. a1 b2 2. c3 1-0";

    /**
     * The roster tags the writer puts before Result, with "?" defaults for the tags GAME leaves
     * out.
     */
    private static final String TAGS=
        "[Event \"?\"]\n[Site \"?\"]\n[Date \"????.??.??\"]\n[Round \"?\"]\n"
        +"[White \"Ann\"]\n[Black \"Bob\"]\n";

    @Test
    public void readsAGameAndWritesItBackWithItsPositions()
    {
        GenericGameInfo game=new GenericGameInfo(GAME);

        // Result follows the roster and FEN follows Result, the side "w" comes back as "white",
        // and one blank line separates the tags from the moves.
        assertEquals(TAGS+"[Result \"1-0\"]\n[FEN \"3 3 white eee/eee/eee\"]\n\n1. a1 b2 2. c3 1-0",
            game.toString());
        // Three half moves were played; getMove counts from 1, so getMove(2) is black's b2.
        assertEquals(3, game.getHalfMoveNumber());
        assertEquals("b2", game.getMove(2));
        // The final position: white stones on a1 and c3, black on b2, and black to move.
        assertEquals("3 3 black wee/ebe/eew", game.toFENString());
        // getPosition(n) is the position after n half moves, here after white's a1.
        assertEquals("3 3 black wee/eee/eee", game.getPosition(1).toEPDString());
        assertEquals(
            "  +-------+\n"
            +"3 |     w |\n"
            +"2 |   b   |\n"
            +"1 | w     |\n"
            +"  +-------+\n"
            +"b   a b c\n", game.getPosition().toBoardString());
    }

    @Test
    public void whatToStringWritesReadsBackTheSame()
    {
        String text=new GenericGameInfo(GAME).toString();
        assertEquals(text, new GenericGameInfo(text).toString());
    }

    @Test
    public void getPositionClampsAndUndoDropsTheLastMove()
    {
        GenericGameInfo game=new GenericGameInfo(GAME);
        // Out-of-range indices are clamped: a negative index gives the starting position and 99
        // gives the final one.
        assertEquals("3 3 white eee/eee/eee", game.getPosition(-3).toEPDString());
        assertEquals(game.toFENString(), game.getPosition(99).toEPDString());

        // undo drops c3, and undoing past the start stops at zero half moves with the starting
        // position.
        game.undo();
        assertEquals(2, game.getHalfMoveNumber());
        assertEquals("3 3 white wee/ebe/eee", game.toFENString());
        game.undo();
        game.undo();
        game.undo();
        assertEquals(0, game.getHalfMoveNumber());
        assertEquals("3 3 white eee/eee/eee", game.toFENString());
    }

    @Test
    public void blackMovingFirstIsNumberedWithDots()
    {
        // "1..." marks black's first move, so white's next move is numbered 2; with no result
        // given, "*" is written.
        GenericGameInfo game=new GenericGameInfo("[FEN \"3 3 b eee/eee/eee\"] 1... a1 2. b2 c3");
        assertTrue(game.toString().endsWith("\n\n1... a1 2. b2 c3 *"));
        assertEquals("3 3 white bee/ewe/eeb", game.toFENString());
    }

    @Test
    public void aResultAmongTheMovesOverridesTheResultTag()
    {
        // The Result tag says 0-1 but the movetext ends with 1/2-1/2, and the movetext result is
        // the one written in both the tag and the moves.
        GenericGameInfo game=new GenericGameInfo("[Result \"0-1\"][FEN \"2 2 w ee/ee\"] 1. a1 1/2-1/2");
        assertTrue(game.toString().contains("[Result \"1/2-1/2\"]"));
        assertTrue(game.toString().endsWith("1. a1 1/2-1/2"));
    }

    @Test
    public void aGameWithoutAFENTagIsWrittenWithoutOne()
    {
        // Without a FEN tag none is written and the result defaults to "*"; reading that output
        // back gives the same text.
        String text=TAGS+"[Result \"*\"]\n\n1. a1 b2 2. c3 *";
        assertEquals(text, new GenericGameInfo("[White \"Ann\"][Black \"Bob\"] 1. a1 b2 2. c3").toString());
        assertEquals(text, new GenericGameInfo(text).toString());
    }

    @Test
    public void anEmptyTagValueIsKept()
    {
        // A tag given with an empty value stays empty instead of taking the "?" default.
        assertTrue(new GenericGameInfo("[Event \"\"][White \"Ann\"]").toString().startsWith("[Event \"\"]\n[Site"));
    }

    @Test
    public void readsSGFPlayersPlaceAndMoves()
    {
        // The true argument reads SGF: PW, PB and PC become White, Black and Site, and the B[aa]
        // and W[bb] moves are written as they stand.
        GenericGameInfo game=new GenericGameInfo("(;GM[1]PW[Ann]PB[Bob Lee]\nPC[New York];B[aa];W[bb])", true);
        assertEquals("[Event \"?\"]\n[Site \"New York\"]\n[Date \"????.??.??\"]\n[Round \"?\"]\n"
            +"[White \"Ann\"]\n[Black \"Bob Lee\"]\n[Result \"*\"]\n\n1. aa bb *", game.toString());
    }

    @Test(expected=IllegalArgumentException.class)
    public void aTagWithoutItsClosingBracketIsRefused()
    {
        // The White value is followed by "[" where "]" should close the tag.
        new GenericGameInfo("[White \"Ann\" [Black \"Bob\"]");
    }

    @Test(expected=IllegalArgumentException.class)
    public void aMoveOntoATakenSquareIsRefused()
    {
        // Black's a1 lands on white's stone.
        new GenericGameInfo("[FEN \"3 3 w eee/eee/eee\"] 1. a1 a1");
    }
}
