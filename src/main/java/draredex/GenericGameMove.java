package draredex;

/**
 This is a generic game move. It can be any kind of game move.
 This class is primarily used so we can write general code in
 ITP. Every position class in GIP should define it's move class as 
 a child of this, and it should usually over-ride the toString()
 method.
*/
public abstract class GenericGameMove
{

// ----------------------------------------------------------------------------

/**
 Copy via Object.clone(). Returns null if cloning is not supported.
*/
public Object clone()
    {
    // Object.clone throws CloneNotSupportedException unless the subclass implements Cloneable. In
    // that case null is returned, or AssertionError is raised with assertions enabled.
    try
        {
        return super.clone();
        } // try
    catch (Exception e)
        {
        // This should never fail
        assert(false);
        return null;
        } // catch
    } // clone

// ----------------------------------------------------------------------------

} // class
