/*
 * Lists the four class-definition names in table order as relative NameClassPairs naming
 * SchemaClassDef, the class that SchemaCDBindingEnumerator binds at the same positions.
 */
package com.novell.service.file.nw.naming;

import java.util.NoSuchElementException;

import javax.naming.NameClassPair;
import javax.naming.NamingEnumeration;
import javax.naming.NamingException;

class SchemaCDNCEnumerator implements NamingEnumeration 
{
	// Constants
	private final String classDef = "com.novell.service.file.nw.naming.SchemaClassDef";

	/**
	 * A name's position in this table is the code its SchemaClassDef receives, so reordering the
	 * table changes which definition each name binds to.
	 */
	static final public String[] names = 
	{
		"Initial Context Definitions",
		"Volume Definitions",
		"Directory Definitions",
		"File Definitions"
	};

	// Variables
	private int index = 0;
	private boolean moreElements = true;

	public void close() throws NamingException
	{
	}

	public boolean hasMore()
		throws NamingException
	{
		return( moreElements );
	}

	public boolean hasMoreElements()
	{
		return( moreElements );
	}

	public Object next() throws NamingException
	{
		if( !moreElements ) throw new NoSuchElementException();

		NameClassPair ret = new NameClassPair( names[index++], classDef, true );
		// After the fourth call moreElements turns false, and any further call to next throws
		// NoSuchElementException.
		if( index >= names.length ) moreElements = false;
		return( ret );
	}

	public Object nextElement() 
	{
		try
		{
			return( next() );
		} 
		catch( NamingException e )
		{
			// Unlike the binding enumerator, this keeps the NamingException message in the
			// RuntimeException.
			throw new RuntimeException( e.getMessage() );
		}
	}
}
