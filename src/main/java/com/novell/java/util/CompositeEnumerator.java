/*
 * Joins several enumerations end to end, giving every element of the first, then the second, and
 * so on. The field pos marks the current enumeration; hasMoreElements moves it past exhausted
 * ones, so nextElement can read from list[pos].
 */
package com.novell.java.util;

import java.util.Enumeration;
import java.util.NoSuchElementException;

public class CompositeEnumerator implements Enumeration
{
    public CompositeEnumerator( Enumeration[] enumer )
    {
        // Keeps the caller's array itself, not a copy.
        list = enumer;
    }
    
    public CompositeEnumerator( Enumeration enum1, Enumeration enum2 )
    {
        list = new Enumeration[2];
        list[0] = enum1;
        list[1] = enum2;
    }
    
    public boolean hasMoreElements()
    {
        boolean b;
        
        if ( pos >= list.length )
        {   // end of list
            return false;
        }
        
        b = false;
        
        // Skips empty enumerations: with [empty, {a}], the first call moves pos from 0 to 1 and
        // returns true.
        while( !b )
        {
            b = list[pos].hasMoreElements();
            if ( !b )
            {
                pos++; // go to next Enumeration in list
                if ( pos >= list.length )
                {   // end of list
                    return false;
                }
            }
        }
        
        return b;
    }
    
    public Object nextElement() throws NoSuchElementException
    {
    	if ( hasMoreElements() )
    	{
    	    return list[pos].nextElement();
    	}
    	else // fails hasMoreElements()
    	{
    		throw new NoSuchElementException();	
    	}
    }
    
    Enumeration[] list;
    
    int pos = 0;
}
