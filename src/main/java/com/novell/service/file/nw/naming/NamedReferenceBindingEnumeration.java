/*
 * Pairs each name from a name enumeration with the next reference from a reference enumeration.
 * Each reference is turned into an object through the naming manager, and the result is returned
 * as a binding. The two enumerations advance in step, so they must hold the same count in the same
 * order.
 */
package com.novell.service.file.nw.naming;

import com.novell.service.jncp.NSIException;

import java.util.Enumeration;
import java.util.Hashtable;

import javax.naming.Binding;
import javax.naming.NamingEnumeration;
import javax.naming.NamingException;
import javax.naming.Reference;
import javax.naming.spi.NamingManager;

class NamedReferenceBindingEnumeration implements NamingEnumeration
{

	Enumeration names;
	ReferenceEnumeration refs;
	Hashtable env;

	public NamedReferenceBindingEnumeration(Enumeration names, ReferenceEnumeration refs, Hashtable env)
	{
		this.names = names;
		this.refs = refs;
		this.env = env;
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
		// The true flag passed to Binding marks each name as relative to the listed context.
		boolean rebind = true;
		String nextName = (String) names.nextElement();
		Reference nextRef = refs.next();
		try
		{
			Object obj = NamingManager.getObjectInstance(nextRef, null, null, env);
			return (new Binding(nextName, obj, rebind));
		}
		catch(NamingException ne)
		{
			throw ne;
		}
		catch(Exception e)
		{
			// Failures other than NamingException are wrapped with their cause kept, so that
			// nextElement can recover an NSIException.
			NamingException ne = new NamingException(e.getMessage());
			ne.setRootCause(e);
			throw ne;
		}
	}

	public Object nextElement()
	{
		try
		{
			return (next());
		}
		catch(NamingException e)
		{
			Throwable cause = e.getRootCause();

			// An NSIException cause is rethrown unchanged; any other failure becomes a
			// RuntimeException carrying only the message.
			if (cause instanceof NSIException)
			{
				throw (NSIException)cause;
			}
			throw new RuntimeException(e.getMessage());
		}
	}
}
