/*
 * Resolves every entry of a bindings table in the constructor, turning each value into an object
 * through NamingManager.getObjectInstance with the given environment, and stores the resulting
 * Binding objects as the enumerator's elements. One failing entry stops the whole listing.
 */
package com.novell.service.server;

import com.novell.utility.naming.NamingEnumerator;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.naming.Binding;
import javax.naming.NamingException;
import javax.naming.spi.NamingManager;

/**
 * The bindings of a server context, each Reference turned into its context through
 * NamingManager with the server context's environment.
 */
class ServerBindingEnumerator extends NamingEnumerator
{
	ServerBindingEnumerator(Hashtable bindings, Hashtable environment) throws NamingException
	{
		Vector result = new Vector();
		for (Enumeration names = bindings.keys(); names.hasMoreElements();)
		{
			String name = (String) names.nextElement();
			Object object;
			try
			{
				object = NamingManager.getObjectInstance(bindings.get(name), null, null, environment);
			}
			catch (NamingException e)
			{
				// NamingExceptions pass through; other exceptions become a NamingException with
				// the original as root cause, so callers need catch only NamingException.
				throw e;
			}
			catch (Exception e)
			{
				NamingException ne = new NamingException(e.getMessage());
				ne.setRootCause(e);
				throw ne;
			}
			result.addElement(new Binding(name, object));
		}
		elements = result.toArray();
	}
}
