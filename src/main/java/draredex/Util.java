package draredex;

/**
 Small text helpers.
*/
public class Util
{

/**
 Pad the text on the right with spaces to the given width.
 Text as long as the width or longer comes back whole.
*/
public static String LeftJustify(int width, String text)
    {
    String result = text;
    while (result.length() < width) result += " ";
    return result;
    } // LeftJustify()

} // class
