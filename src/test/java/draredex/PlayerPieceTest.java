/*
 * Checks how Player parses names and flips sides, and the text codes Player and GamePiece write
 * for EPD and for the printed board.
 */
package draredex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import org.junit.Test;

/**
 * Player and GamePiece.
 */
public class PlayerPieceTest
{
    @Test
    public void playerFromStringAndOpposite()
    {
        // Surrounding spaces are ignored and a full name or its first letter is accepted; anything
        // else gives UNKNOWN.
        assertSame(Player.WHITE, Player.fromString(" White "));
        assertSame(Player.BLACK, Player.fromString("b"));
        assertSame(Player.UNKNOWN, Player.fromString("red"));

        assertSame(Player.BLACK, Player.WHITE.opposite());
        assertSame(Player.WHITE, Player.BLACK.opposite());
        // UNKNOWN has no opposite side, so opposite returns it unchanged.
        assertSame(Player.UNKNOWN, Player.UNKNOWN.opposite());
    }

    @Test
    public void epdAndBoardCodes()
    {
        // A player is written as the full word in EPD and as one letter on the board; toString
        // gives the EPD word, and UNKNOWN prints as "?".
        assertEquals("white", Player.WHITE.toEPDString());
        assertEquals("w", Player.WHITE.toBoardString());
        assertEquals("black", Player.BLACK.toString());
        assertEquals("?", Player.UNKNOWN.toBoardString());

        // EMPTY is "e" in EPD but blank on the board; toString gives a piece's EPD code, and ARROW
        // prints as "#".
        assertEquals("e", GamePiece.EMPTY.toEPDString());
        assertEquals(" ", GamePiece.EMPTY.toBoardString());
        assertEquals("b", GamePiece.BLACK.toString());
        assertEquals("#", GamePiece.ARROW.toBoardString());
    }
}
