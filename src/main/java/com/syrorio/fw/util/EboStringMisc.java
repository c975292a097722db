package com.syrorio.fw.util;

import com.syrorio.common.util.StringMisc;

import java.util.Collection;
import java.util.Iterator;

/**
 * The framework's string routines. The general ones (isEmpty, replaceString, split, escape,
 * containsAnyChar, lastPart, removeTrailingSlash, read/writeLongString, getEncoding, ...) are
 * StringMisc's, inherited here; this class adds the null-safe helpers and the joins of arrays
 * and collections into one delimited string.
 */
public class EboStringMisc extends StringMisc
{
    public static final String[] EMPTY_STRING_ARRAY = m_emptyStrArray;

    /**
     * Joins the strings of the array with the delimiter between them; a null array gives "".
     */
    public static String stringArrayToString( String[] strs, String delimiter )
    {
        if ( strs == null )
            return m_emptyStr;
        StringBuffer sb = new StringBuffer();
        for ( int i = 0; i < strs.length; i++ )
        {
            // The delimiter goes only between elements, so {"a","b"} with "," gives "a,b". A null
            // element is appended as "null".
            if ( i > 0 )
                sb.append( delimiter );
            sb.append( strs[i] );
        }
        return sb.toString();
    }

    /**
     * Joins the elements of the collection (each by its toString) with the delimiter between
     * them; a null collection gives "".
     */
    public static String collectionToString( Collection c, String delimiter )
    {
        if ( c == null )
            return m_emptyStr;
        StringBuffer sb = new StringBuffer();
        for ( Iterator it = c.iterator(); it.hasNext(); )
        {
            sb.append( it.next() );
            // Checked after appending, so no delimiter follows the last element. An empty
            // collection gives an empty string.
            if ( it.hasNext() )
                sb.append( delimiter );
        }
        return sb.toString();
    }

    /**
     * The object's toString, or "null" for a null object.
     */
    public static String safeToString( Object o )
    {
        return String.valueOf( o );
    }

    /**
     * Compares two strings that may be null; both null are equal.
     */
    public static boolean safeEquals( String s1, String s2, boolean caseSensitive )
    {
        // When either is null, the result is true only if both are.
        if ( s1 == null || s2 == null )
            return s1 == s2;
        return caseSensitive ? s1.equals( s2 ) : s1.equalsIgnoreCase( s2 );
    }

    /**
     * Compares two strings that may be null; a null string sorts before any other.
     */
    public static int safeCompare( String s1, String s2 )
    {
        // Two nulls compare equal, so the order stays consistent for sorting.
        if ( s1 == null )
            return ( s2 == null ) ? 0 : -1;
        if ( s2 == null )
            return 1;
        return s1.compareTo( s2 );
    }
}
