/*
 * Enumerates JNDI bindings for each extension name produced by NCPExtensionNamesEnumerator over
 * the session. For each name, next writes it into the environment under NCPExtensionName, builds a
 * reference from that environment and lets NamingManager turn it into an object, then pairs the
 * object with the name in a Binding.
 */
package com.novell.service.ncpext;

import com.novell.service.session.Session;

import java.util.Hashtable;
import java.util.NoSuchElementException;

import javax.naming.Binding;
import javax.naming.NamingEnumeration;
import javax.naming.NamingException;
import javax.naming.spi.NamingManager;

class NCPExtensionInitialBindingEnumerator implements NamingEnumeration
{
	private NCPExtensionNamesEnumerator extensions;
	/**
	 * The caller's table, not a copy; each next overwrites its NCPExtensionName entry, so the last
	 * enumerated name stays there.
	 */
	private Hashtable env;
	
	public NCPExtensionInitialBindingEnumerator(Session session, Hashtable env)
	{
		this.extensions = new NCPExtensionNamesEnumerator(session);
		this.env = env;
	}
	
	public void close() throws NamingException
	{
	}

	public boolean hasMore()
	{
		return hasMoreElements();
	}

	public boolean hasMoreElements()
	{
		return extensions.hasMoreElements();
	}

	public Object next() throws NamingException
	{
		try
		{
			Object o = extensions.nextElement();
			String name = (String)o;
			env.put("NCPExtensionName", name);
			o = NamingManager.getObjectInstance(new ReferenceFactoryImpl().createReference(env), null, null, env);
			if (o == null)
				throw new NamingException();

			return new Binding(name, o);
		}
		catch (Exception e)
		{
			// Any failure, including a null object, becomes a NamingException whose root cause is
			// the original exception; nextElement turns that into a NoSuchElementException with
			// the same message.
			NamingException ne = new NamingException();
			ne.setRootCause(e);
			throw ne;
		}
	}

	public Object nextElement()
	{
		try
		{
			return next();
		}
		catch (NamingException ne)
		{
			throw new NoSuchElementException(ne.getMessage());
		}
	}
}
