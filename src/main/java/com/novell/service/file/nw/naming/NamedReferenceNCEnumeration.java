/*
 * Pairs each name with the next reference, reading two enumerations in step. It yields name-class
 * pairs that carry the reference's class name without creating the object.
 */
package com.novell.service.file.nw.naming;

import com.novell.service.jncp.NSIException;

import java.util.Enumeration;
import java.util.NoSuchElementException;

import javax.naming.NameClassPair;
import javax.naming.NamingEnumeration;
import javax.naming.NamingException;
import javax.naming.Reference;

class NamedReferenceNCEnumeration implements NamingEnumeration
{

	Enumeration names;
    ReferenceEnumeration refs;

    public NamedReferenceNCEnumeration(Enumeration names, ReferenceEnumeration refs )
	{
		this.names = names;
		this.refs = refs;
    }

    public void close() throws NamingException
	{
	}

	public boolean hasMore() throws NamingException
	{
		return names.hasMoreElements();
	}

	public boolean hasMoreElements()
	{
		return names.hasMoreElements();
	}

	public Object next() throws NamingException
	{
		boolean		rebind	  = true;

		// Running out of names throws NoSuchElementException, which is unchecked and so passes
		// straight through nextElement.
		if ( ! hasMore() )
		{
			Exception exception = new NoSuchElementException();
			throw (NoSuchElementException)exception;
		}

		String 		nextName = (String) names.nextElement();
		Reference 	nextRef  = refs.next();
		return (new NameClassPair(nextName, nextRef.getClassName(), rebind));
	}

	public Object nextElement()
	{
		try
		{
			return(next());
		}
		catch( NamingException e )
		{
			Throwable cause = e.getRootCause();

			// NSIException causes are rethrown unchanged; other naming failures become
			// RuntimeException with the message only.
			if ( cause instanceof NSIException )
			{
				throw (NSIException) cause;
			}
			throw new RuntimeException( e.getMessage() );
		}
	}
}
