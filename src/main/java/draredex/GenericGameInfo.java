package draredex;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.StringTokenizer;

/**
 This is a class for holding an entire game.
 It has the initial position of the game and the game moves.
 It can parse PGN text and produce PGN text.
 It can also parse SGF text.
*/
public class GenericGameInfo
{

/**
 * These are PGN placeholder values, which toString prints when the matching tag was never set.
 */
private String event = "?";
private String site = "?";
private String date = "????.??.??";
private String round = "?";
private String white = "?";
private String black = "?";

/**
 Final game result, such as "1-0".
 The possibilities are as follows:
 <ul>
 <li> *
 <li> 1-0
 <li> 0-1
 <li> 1/2-1/2
 </ul>
*/
private String game_result = "*";

/**
 The number of the first move of the game.
 Usually 1, and is used when a game starts at a move other than the first move.
*/
private int first_move_number = 1;

/**
 The initial position of the game, as set by the FEN tag.
*/
private GenericGamePosition initial_position;

/**
 This is the list of moves.
 Each String is a move (half move) in the game.
*/
private ArrayList move_list = new ArrayList();

// ****************************************************************************

/**
 Set the Event tag.
*/
public void setEventTag(String tag_text)
    {
    event = new String(tag_text);
    } // setEventTag

// ----------------------------------------------------------------------------

/**
 Set the Site tag.
*/
public void setSiteTag(String tag_text)
    {
    site = new String(tag_text);
    }

// ----------------------------------------------------------------------------

/**
 Set the Date tag.
*/
public void setDateTag(String tag_text)
    {
    date = new String(tag_text);
    }

// ----------------------------------------------------------------------------

/**
 Set the Round tag.
*/
public void setRoundTag(String tag_text)
    {
    round = new String(tag_text);
    }

// ----------------------------------------------------------------------------

/**
 Set the White tag.
*/
public void setWhiteTag(String tag_text)
    {                       
    white = new String(tag_text);
    }
        
// ----------------------------------------------------------------------------

/**
 Set the Black tag.
*/
public void setBlackTag(String tag_text)
    {                       
    black = new String(tag_text);
    }
    
// ----------------------------------------------------------------------------

/**
 Set the Game Result tag.
*/
public void setGameResult(String tag_text)
    {
    game_result = new String(tag_text);
    }
    

// ----------------------------------------------------------------------------

/**
 Wrap FEN text in a PGN FEN tag.
*/
public static String FENtoPGN(String fen_text)
    {
    String pgn_text = "";
    pgn_text += "[FEN \""; 
    pgn_text += fen_text;
    pgn_text += "\"]";
    return pgn_text;
    } // FENtoPGN()

// ----------------------------------------------------------------------------

/**
 Get a move that has been made in the game.
 @param half_move_number First half move is 1, then when then second half
 move has been made the number is 2, etc.

 @return Move as a String. Returns empty string if the move number is out of
 range.
*/
public String getMove(int half_move_number)
    {
    String result = "";
    // Numbering is 1-based. Zero, negative numbers and numbers past the last move all give "".
    if ((half_move_number >= 1) && (half_move_number <= move_list.size()))
        result = (String) move_list.get(half_move_number - 1);
    return result;
    } // getMove()

// ----------------------------------------------------------------------------

/**
 @return The half move number for the last move of the game.
*/
public int getHalfMoveNumber()
    {
    return move_list.size();
    } // getHalfMoveNumber()

// ----------------------------------------------------------------------------

/**
 Get the position half moves into the game.
 @param half_move_num If this is 30, then return the position after
 30 half moves of the game. It will automatically be clamped into the range
 0 and move_list.size().
*/
public GenericGamePosition getPosition(int half_move_num)
    {
    // Clamp to valid range
    if (half_move_num <= 0) half_move_num = 0;
    // Example with 10 moves: 25 is clamped to 10, and -3 to 0.
    if (half_move_num >= move_list.size())
        half_move_num = move_list.size();

    // Add up from beginning
    GenericGamePosition position = this.initial_position;
    // The game is replayed from the initial position on every call, so the cost grows with the
    // move number. Without a FEN tag initial_position is null: asking for 0 moves returns that
    // null, and replaying any move throws NullPointerException.
    for (int i = 0; i < half_move_num; i++)
        {
        String move = (String) move_list.get(i);
        position = position.play(move);
        } // for
    return position;
    } // getPosition(int)

// ----------------------------------------------------------------------------

/**
 Get the final position, after playing all game moves from the
 initial position.
*/
public GenericGamePosition getPosition()
    {
    return getPosition(move_list.size());
    } // getPosition() 

// ----------------------------------------------------------------------------

public void play(String move)
    {
    move_list.add(move);
    } // play()

// ----------------------------------------------------------------------------

/**
 Remove the last move.
 If there is no move to undo, we do nothing.
*/
public void undo()
    {
    if (move_list.size() > 0)
        move_list.remove(move_list.size() - 1);
    } //undo

// ****************************************************************************

/**
 Constructor. Parse PGN text.
 @param pgn_text Text to parse. Assumed to be in PGN format.

 @exception IllegalArgumentException Thrown if parsing fails.
*/
public GenericGameInfo(String pgn_text)
    {
    // Break the text into tokens and parse them
    ArrayList token_list = pgn_tokenizer(pgn_text);
    // Moves are played from the last FEN tag seen, so a FEN tag must come before the moves it
    // applies to.
    parse_pgn(token_list);
    } // GameInfo constructor

// ----------------------------------------------------------------------------

/**
 Constructor. Parse SGF text.
 The boolean is not used; it only distinguishes this constructor from
 the PGN one.
 @param sgf_text Text to parse. Assumed to be in SGF format.
*/
public GenericGameInfo(String sgf_text, boolean status)
    {
    // Break the text into tokens and parse them
    ArrayList token_list = sgf_tokenizer(sgf_text);
    // SGF parsing fills the date, site, player names and moves; all other properties are skipped.
    parse_sgf(token_list);
    } // GameInfo constructor

// ----------------------------------------------------------------------------

/**
 Convert this class to text. PGN format.
*/
public String toString()
    {
    String game_info_text = "";

    // *** Game Tags ***************************************************

    game_info_text += "[Event \"" + event + "\"]\n";
    game_info_text += "[Site \"" + site + "\"]\n";
    game_info_text += "[Date \"" + date + "\"]\n";
    game_info_text += "[Round \"" + round + "\"]\n";
    game_info_text += "[White \"" + white + "\"]\n";
    game_info_text += "[Black \"" + black + "\"]\n";
    game_info_text += "[Result \"" + game_result + "\"]\n";
    // initial_position prints through toString, which gives its EPD text. A game read without a
    // FEN tag has no position, and is written without one.
    if (initial_position != null)
        game_info_text += "[FEN \"" + initial_position + "\"]\n";

    // *** Game moves ***************************************************

    game_info_text += "\n";
    GenericGamePosition position = this.initial_position;
    int move_number = first_move_number;
    String all_moves_text = "";
    // When black moves first, the number is written once with "...", because numbers otherwise
    // appear only before white's moves. Without a position, white moves first and the sides
    // alternate.
    if (position != null && position.getSideToMove().equals(Player.BLACK))
        all_moves_text += move_number + "... ";
    for (int i = 0; i < move_list.size(); i++)
        {
        String move_text = "";
        String move = (String) move_list.get(i);

        // Get move number
        if ((position == null) ? (i % 2 == 0) : position.getSideToMove().equals(Player.WHITE))
            move_text += move_number + ". ";

        // Move
        move_text += move.toString() + " ";

        // Start a new line as we reach a certain length
        int max_line_length = 75;
        // The current line is flushed once adding the next move would reach 75 characters. The
        // first move on a line is always kept, even if it is longer. Example: 70 characters plus a
        // 6-character move gives 76, so a new line starts.
        if (all_moves_text.length() > 0)
            if (all_moves_text.length() + move_text.length() >= max_line_length)
                {
                game_info_text += all_moves_text + "\n";
                all_moves_text = "";
                } // if

        // Add this move to the move list
        all_moves_text += move_text;

        // Move position forward
        if (position != null)
            position = position.play(move);

        // Keep move counter increasing
        if ((position == null) ? (i % 2 == 1) : position.getSideToMove().equals(Player.WHITE))
            move_number++;

        } // for

    // Add moves to game info
    if (all_moves_text.length() > 0)
        game_info_text += all_moves_text;

    // Add game result
    game_info_text += game_result;

    return game_info_text;
    } // toString()

// ----------------------------------------------------------------------------

/**
 @return The FEN position as text.
*/
public String toFENString()
    {
    // This is the final position's toString, which gives its EPD text.
    return (getPosition()).toString();
    } // toFENString()

// ----------------------------------------------------------------------------

/**
 Break PGN text into tokens.
*/
private ArrayList pgn_tokenizer(String pgn_text)
    {
    String course_delimiters = "\"[] ";
    String string_delimiters = "\"";
    String delimiters = course_delimiters;
    // Delimiters are returned as tokens so that "[", "]" and quotes can be seen. Passing a
    // delimiter set to nextToken changes it for later calls too. Inside quotes only '"' splits, so
    // a value keeps its spaces and brackets. Example: [Event "Live Book"] gives "[", "Event",
    // "Live Book", "]".
    StringTokenizer st = new StringTokenizer(pgn_text, course_delimiters, true);
    ArrayList token_list = new ArrayList();
    int string_start = 0;
    while (st.hasMoreTokens())
        {
        // Get next token, if we're currently in a string, get the whole
        // string
        String cur_token = st.nextToken(delimiters).trim();

        // Switch between string and course tokens
        if (cur_token.equals("\""))
            {
            // == works here because delimiters only ever refers to one of these two String
            // objects.
            if (delimiters == course_delimiters)
                {
                delimiters = string_delimiters;
                string_start = token_list.size();
                }
            else
                {
                delimiters = course_delimiters;
                // An empty value "" gives an empty token, so its tag still has a value.
                if (token_list.size() == string_start)
                    token_list.add("");
                }
            // Quote tokens are dropped, and trim plus the empty check below drop bare spaces.
            continue;
            } // if

        // Add token to list
        if (cur_token.length() != 0)
            token_list.add(cur_token);
        } // while()
    return token_list;
    } // pgn_tokenizer()

// ----------------------------------------------------------------------------

/**
 Break SGF text into tokens.
*/
private ArrayList sgf_tokenizer(String sgf_text)
    {
    String sgf_delimiters = "()[];";
    // Delimiters are dropped, so property names and values come out as consecutive tokens: "B[aa]"
    // gives "B", "aa". An empty value "[]" leaves no token. A value keeps its spaces and line
    // breaks; white space between properties is trimmed away.
    StringTokenizer st = new StringTokenizer(sgf_text, sgf_delimiters, false);
    ArrayList token_list = new ArrayList();
    while (st.hasMoreTokens())
        {
        String cur_token = st.nextToken().trim();
        if (cur_token.length() != 0)
            token_list.add(cur_token);
        } // while()

    return token_list;
    } // sgf_tokenizer()

// ----------------------------------------------------------------------------

/**
 Parse the given tokens. They are SGF tokens.
*/
private void parse_sgf(ArrayList token_list)
    {
    // Create an iterator for the token list
    Iterator it = token_list.iterator();

    GenericGamePosition current_position = this.initial_position;

    // Loop across all game tokens
    String token;
    while (it.hasNext())
        {
        // Each recognised property consumes the next token as its value. A property name at the
        // very end throws NoSuchElementException.
        token = (String) it.next();

     // variant (game name)
     if (token.equals("RU"))
        { 
        // The variant value is read only so that it is not taken for a property name.
        String variant = (String) it.next();
        }

    // date
    if (token.equals("DT"))
        {
        String date = (String) it.next();
        setDateTag(date);
        }
    
    // site/place of game
    if (token.equals("PC"))
        {
        String site = (String) it.next();
        setSiteTag(site);
        }
     
     // names of players
    if (token.equals("PW"))
        {
        String white_name = (String) it.next();
        setWhiteTag(white_name);
        }
        
    if (token.equals("PB"))
        {
        String black_name = (String) it.next();
        setBlackTag(black_name);
        }
        
        // Moves
    if ((token.equals("B")) || (token.equals("W")))
        {
        // Moves of both colours go into one list in file order; the colour letter itself is not
        // stored.
        String move = (String) it.next();
        // With a position the move is played before it is recorded, so a move whose play throws is
        // never added. SGF sets no position, so its moves are recorded unchecked.
        if (current_position != null)
            current_position = current_position.play(move);
        this.move_list.add(move);
        } // if

        } // while()

    } // parse_sgf()

// ----------------------------------------------------------------------------

/**
 Parse the given tokens. They are PGN tokens.
*/
private void parse_pgn(ArrayList token_list)
    {
    // Create an iterator for the token list
    Iterator it = token_list.iterator();

    GenericGamePosition current_position = this.initial_position;

    // Loop across all game tokens
    String token;
    while (it.hasNext())
        {
        // A tag must be exactly "[", name, value, "]", or IllegalArgumentException is thrown.
        token = (String) it.next();

        // Game parameter tag
        if (token.equals("["))
            {
            // Parse this tag:
            // [Event "Live Book Game Import"]
            String tag_name = (String) it.next();
            // Tag names are matched case-sensitively. Unknown tags are read and ignored.
            String tag_text = (String) it.next();
            String close_brace = (String) it.next();
            if (!close_brace.equals("]"))
                throw new IllegalArgumentException();

            // Set the tag matching tag_name

            if (tag_name.equals("Event"))
                event = new String(tag_text);

            if (tag_name.equals("Site"))
                site = new String(tag_text);

            if (tag_name.equals("Date"))
                date = new String(tag_text);

            if (tag_name.equals("Round"))
                round = new String(tag_text);

            if (tag_name.equals("White"))
                white = new String(tag_text);

            if (tag_name.equals("Black"))
                black = new String(tag_text);

            if (tag_name.equals("Result"))
                game_result = new String(tag_text);

            if (tag_name.equals("FEN"))
                {
                initial_position = GenericGamePosition.getPosition(tag_text);
                assert(initial_position != null);
                // Moves after this tag are played from the FEN position.
                current_position = this.initial_position;
                }

            continue;
            } // if of game parameters

        // Move number
        if (isMoveNumber(token))
            continue;

        //game result
        if (isGameResultToken(token))
            {
            // A result token among the moves overrides any Result tag read earlier.
            game_result = new String(token);
            continue;
            } // if

        // *** Moves ***

        // Token is a move
        String move = token;
        // Any token that is not a tag, move number or result is taken as a move. Text like "12.e4"
        // is not a move number, so it lands here whole. Before any FEN tag there is no position,
        // and moves are recorded unchecked.
        if (current_position != null)
            current_position = current_position.play(move);
        this.move_list.add(move);
        } // while()

    } // parse_pgn()

// ----------------------------------------------------------------------------

/**
 Determine if token passed in is a valid player game result token,
 such as "*", "1-0", etc.
 @return true if token is a game result, false if not.
*/
private boolean isGameResultToken(String token)
    {
    if (token.equals("*"))
        return true;
    if (token.equals("1-0"))
        return true;
    if (token.equals("0-1"))
        return true;
    if (token.equals("1/2-1/2"))
        return true;
    return false;
    } // isGameResultToken()

// ----------------------------------------------------------------------------

/**
 @return true if text can be a move number, like "1."
*/
private boolean isMoveNumber(String token)
    {
    // Get index of first "."
    int first_dot_index = token.indexOf(".");
    // Examples: "1." and "1..." are move numbers, while "e4" and "1.e4" are not. "." and "x."
    // throw NumberFormatException out of the parser.
    if (first_dot_index == -1)
        return false; // no dots, so no move number.

    // Make sure all remaining characters are "."
    for (int i = first_dot_index; i < token.length(); i++)
        {
        if (!token.substring(i, i+1).equals("."))
            return false;
        } // for

    // Parse the text up to the first "."; throws if it is not a number.
    String move_number_text = token.substring(0,first_dot_index);
    // Only the exception matters here; the parsed value is discarded.
    Integer.parseInt(move_number_text);

    return true;
    } // isMoveNumber()

// ----------------------------------------------------------------------------

/**
 This is just here for testing purposes.
*/
public static void main(String args[])
    {
    System.out.println("Hello");

    String test_text;
    GenericGameInfo temp;

    test_text = " [White \"unknown\"][Black \"Crafty 18.12\"] ";
    temp = new GenericGameInfo(test_text);
    System.out.println(temp);

    test_text = " [White \"unknown\"][Black \"Crafty 18.12\"] 1. 33+a  57+e 33 57+d";
    temp = new GenericGameInfo(test_text);
    System.out.println(temp);

    test_text = " [White \"unknown\"][Black \"Crafty 18.12\"] " + 
        "[FEN \"full white 2 4 b33 w57\"]" +
        " 1... 57+d 33+a  57+e 33 57+d";
    temp = new GenericGameInfo(test_text);
    System.out.println(temp);

    } // main()

} // class
