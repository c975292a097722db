/*
 * Holds the runtime utilities' message texts in a static map keyed by number, filled once when the
 * class loads. getString looks up a text and falls back to the number itself. buildMessage,
 * reached through the shared instance that getIC returns, then substitutes its two arguments.
 */
package com.syrorio.rt.util;

import java.util.HashMap;
import java.util.Map;

/**
 * The runtime utilities' messages, by number; buildMessage fills %1 and %2.
 */
public class UtilStrings
{
    private static final UtilStrings s_ic = new UtilStrings();

    private static final Map s_strings = new HashMap();

    static
    {
        s_strings.put( Integer.valueOf( 51 ), "A UUID string must have 32 hexadecimal digits." );
        s_strings.put( Integer.valueOf( 52 ), "A UUID byte string must have 16 characters." );
        s_strings.put( Integer.valueOf( 53 ), "A UUID byte array must have 16 bytes." );
        s_strings.put( Integer.valueOf( 54 ), "The native UUID library failed to create a UUID: %1" );
        s_strings.put( Integer.valueOf( 55 ), "The native UUID library %1 could not be loaded (%2); UUIDs are built from a process tag and a counter." );
        s_strings.put( Integer.valueOf( 56 ), "Loading the native UUID library is not allowed (%1); UUIDs are built from a process tag and a counter." );
        s_strings.put( Integer.valueOf( 57 ), "The native UUID library could not be used (%1); UUIDs are built from a process tag and a counter." );
    }

    public static UtilStrings getIC()
    {
        return s_ic;
    }

    public static String getString( int id )
    {
        String s = (String) s_strings.get( Integer.valueOf( id ) );
        // An unknown id gives its own digits, e.g. 99 gives "99", so callers never get null.
        return ( s == null ) ? Integer.toString( id ) : s;
    }

    public String buildMessage( int id, String arg1, String arg2 )
    {
        String s = getString( id );
        // String.valueOf turns a null argument into "null". %1 is replaced before %2, so a first
        // argument containing "%2" is itself replaced by arg2. A text with no placeholders, such
        // as 51, comes back unchanged.
        s = s.replace( "%1", String.valueOf( arg1 ) );
        return s.replace( "%2", String.valueOf( arg2 ) );
    }
}
