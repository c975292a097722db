/*
 * Walks SchemaCDNCEnumerator.names in order, pairing each name with a new SchemaClassDef built
 * from its position and the stored environment, and returns each pair as a relative Binding.
 */
package com.novell.service.file.nw.naming;

import java.util.NoSuchElementException;

import javax.naming.Binding;
import javax.naming.NamingEnumeration;
import javax.naming.NamingException;

class SchemaCDBindingEnumerator implements NamingEnumeration
{
	// Variables
	private int index = 0;
	/**
	 * Cleared once the last name has been handed out; a further call to next then throws
	 * NoSuchElementException.
	 */
	private boolean moreElements = true;
	private FSEnvironment environment;

	public SchemaCDBindingEnumerator( FSEnvironment environment )
	{
		this.environment = environment;
	}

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

		String name = SchemaCDNCEnumerator.names[index];
		Object obj = new SchemaClassDef( index++ , environment );
		Binding ret = new Binding( name, obj, true );

		if( index >= SchemaCDNCEnumerator.names.length ) moreElements = false;
		return( ret );
	}

	/**
	 * Enumeration callers cannot receive checked exceptions, so a NamingException is rethrown as
	 * an unchecked RuntimeException without its message.
	 */
	public Object nextElement()
	{
		try
		{
			return( next() );
		}
		catch( NamingException e )
		{
			throw new RuntimeException();
		}
	}
}
