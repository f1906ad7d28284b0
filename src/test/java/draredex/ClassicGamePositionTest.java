/*
 * Checks ClassicGamePosition through its EPD text: width, height, side to move, then one group of
 * cells per row, separated by slashes. The tests cover parsing and rewriting that text, board
 * lookup by row and column, the printed board, and play(), which returns a new position and leaves
 * the receiver as it was.
 */
package draredex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import org.junit.Test;

public class ClassicGamePositionTest
{
    @Test
    public void parsesWhatToEPDStringWrites()
    {
        // The side is already the full word black, so toEPDString gives back the same text
        // character for character, upper-case row included.
        String text="4 2 black wb#e/WBXe";
        ClassicGamePosition position=new ClassicGamePosition(text);
        assertEquals(text, position.toEPDString());
        // Parsing the written text again gives the same text, so reading and writing agree on
        // every field.
        assertEquals(text, new ClassicGamePosition(position.toEPDString()).toEPDString());
        assertSame(Player.BLACK, position.getSideToMove());
        assertEquals(4, position.getBoardSizeX());
        assertEquals(2, position.getBoardSizeY());
    }

    @Test
    public void getContentsTakesRowThenColumn()
    {
        // Groups are listed bottom row first, so "wbe" is row 0 and "e#e" is row 1; getContents
        // takes (row, column), and (0, 1) is the 'b' of the first group.
        ClassicGamePosition position=new ClassicGamePosition("3 2 white wbe/e#e");
        assertSame(GamePiece.BLACK, position.getContents(0, 1));
        assertSame(GamePiece.ARROW, position.getContents(1, 1));
        assertSame(GamePiece.EMPTY, position.getContents(1, 0));
    }

    @Test
    public void toBoardStringPrintsTheTopRowFirst()
    {
        // Row 2 is printed above row 1, so the second group "we" is on top; the footer holds the
        // side to move's board code and then the column letters.
        assertEquals(
            "  +-----+\n"
            +"2 | w   |\n"
            +"1 |   b |\n"
            +"  +-----+\n"
            +"w   a b\n", new ClassicGamePosition("2 2 w eb/we").toBoardString());
    }

    @Test
    public void playPlacesAStoneOnANewPosition()
    {
        ClassicGamePosition position=new ClassicGamePosition("3 2 w eee/eee");
        // c2 is column index 2 of row 2, the last cell of the second group; after white plays it,
        // the side to move becomes black.
        GenericGamePosition next=position.play("c2");
        assertEquals("3 2 black eee/eew", next.toEPDString());
        assertEquals("3 2 white eeb/eew", next.play("c1").toEPDString());
        // Both plays built new positions, so the starting one still reads empty with white to
        // move.
        assertEquals("3 2 white eee/eee", position.toEPDString());
    }

    @Test
    public void playRefusesSquaresOffTheBoardOrTaken()
    {
        // Row 2 holds w on a2 and b on c2. d1 is past width 3, a3 is past height 2, a0 is below
        // row 1, and a2 and c2 are taken, so each must throw.
        ClassicGamePosition position=new ClassicGamePosition("3 2 b eee/web");
        for (String move : new String[] { "d1", "a3", "a0", "a2", "c2" })
        {
            try
            {
                position.play(move);
                fail(move);
            }
            catch (IllegalArgumentException expected)
            {
            }
        }
        // b2 is free; black plays it and the side passes to white, written as the full word.
        assertEquals("3 2 white eee/wbb", position.play("b2").toEPDString());
    }
}
