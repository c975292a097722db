package com.syrorio.rt.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.junit.Test;

/**
 * The runtime UUID: generated UUIDs differ, and the string form converts back to the same UUID;
 * a string of the wrong length is refused with its message.
 */
public class UUIDTest
{
    @Test
    public void generatesDistinctUUIDsThatRoundTripAsStrings() throws Exception
    {
        UUID a = UUID.generate();
        UUID b = UUID.generate();
        assertFalse( a.toString().equals( b.toString() ) );
        assertEquals( 32, a.toString().length() );
        assertEquals( a.toString(), UUID.generateUUIDFromString( a.toString() ).toString() );
        try
        {
            UUID.generateUUIDFromString( "abc" );
            fail();
        }
        catch ( Exception e )
        {
            assertEquals( UtilStrings.getString( 51 ), e.getMessage() );
        }
    }

    @Test
    public void equalUUIDsAreFoundInAHashSet() throws Exception
    {
        UUID a = UUID.generate();
        java.util.Set set = new java.util.HashSet();
        set.add( a );
        assertTrue( set.contains( UUID.generateUUIDFromString( a.toString() ) ) );
    }
}
