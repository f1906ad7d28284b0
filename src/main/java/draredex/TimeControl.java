package draredex;

/**
 This handles the resource limits of a search: for now, whether
 the engine ponders.
*/
public class TimeControl
{

/**
 If true, the search that runs is a ponder search.
*/
private boolean pondering = false;

// ----------------------------------------------------------------------------

/**
 Switch pondering on or off.
*/
public void setPondering(boolean flag)
    { pondering = flag; }

// ----------------------------------------------------------------------------

/**
 Determine if the search that is running is a ponder search.
*/
public boolean isPonderSearch()
    { return pondering; }

} // class
