package com.syrorio.fw.util.http;

/**
 * Where HttpParser stands in a byte buffer: the read offset (ioff) and end (bufend), the item it
 * found last (start, end), and how items are separated.
 */
public class ParseState
{
    public int ioff;
    public int bufend;
    public int start;
    public int end;
    /** The byte that separates items. */
    public int separator = ',';
    /** Whether white space separates items too. */
    public boolean spaceIsSep = true;

    public ParseState()
    {
    }

    public ParseState( int off, int len )
    {
        ioff = off;
        // bufend is exclusive; e.g. off 5 and len 3 give bufend 8.
        bufend = off + len;
    }

    /**
     * Readies the state for the next item, after the one just found.
     */
    public void prepare()
    {
        // Sets start and end to ioff, so the bounds of the previous item are no longer marked.
        start = end = ioff;
    }
}
