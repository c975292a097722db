package com.syrorio.fw.util.http;

/**
 * Scans HTTP header bytes.
 */
public class HttpParser
{
    private static boolean isSpace( int b )
    {
        return b == ' ' || b == '\t';
    }

    /**
     * Finds the next item from ps.ioff: sets ps.start and ps.end (exclusive) around it, without
     * the white space around it, and moves ps.ioff past its separator. Returns ps.start, or -1
     * when no item is left.
     */
    public static int nextItem( byte[] buf, ParseState ps )
    {
        int i = ps.ioff;
        // Skips white space and empty items, so "a,,b" yields a and then b.
        while ( i < ps.bufend && ( isSpace( buf[i] ) || buf[i] == ps.separator ) )
            i++;
        if ( i >= ps.bufend )
        {
            ps.ioff = ps.bufend;
            return -1;
        }
        ps.start = i;
        while ( i < ps.bufend && buf[i] != ps.separator && !( ps.spaceIsSep && isSpace( buf[i] ) ) )
            i++;
        int e = i;
        // Trims trailing white space; with spaceIsSep false, "en ;q=1 ,b" gives the item "en
        // ;q=1".
        while ( e > ps.start && isSpace( buf[e - 1] ) )
            e--;
        ps.end = e;
        // Steps over the separator that ended the item, but never past bufend.
        ps.ioff = ( i < ps.bufend ) ? i + 1 : i;
        return ps.start;
    }

    /**
     * Reads a decimal integer (optional sign, leading white space skipped) from ps.ioff and moves
     * ps.ioff past it; throws HttpInvalidValueException when there is none.
     */
    public static int parseInt( byte[] buf, ParseState ps )
    {
        int i = ps.ioff;
        while ( i < ps.bufend && isSpace( buf[i] ) )
            i++;
        boolean neg = false;
        if ( i < ps.bufend && ( buf[i] == '-' || buf[i] == '+' ) )
            neg = buf[i++] == '-';
        int first = i;
        long v = 0;
        while ( i < ps.bufend && buf[i] >= '0' && buf[i] <= '9' )
        {
            v = v * 10 + ( buf[i++] - '0' );
            // The bound is one above Integer.MAX_VALUE so that -2147483648 can be read.
            if ( v > Integer.MAX_VALUE + 1L )
                throw new HttpInvalidValueException( "Integer too large." );
        }
        if ( i == first )
            throw new HttpInvalidValueException( "Integer expected." );
        ps.ioff = i;
        return (int) ( neg ? -v : v );
    }
}
