import draredex.GenericGameInfo;

/**
 Reads a PGN game record from standard input, then prints the game as
 PGN and the board of its final position.
*/
public class PgnGame
{
public static void main(String args[]) throws Exception
    {
    String pgn_text = new String(System.in.readAllBytes());
    GenericGameInfo game = new GenericGameInfo(pgn_text);
    System.out.println(game);
    System.out.println();
    System.out.print(game.getPosition().toBoardString());
    } // main()
} // class
