package com.novell.service.server;

import com.novell.utility.naming.NamingEnumerator;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.naming.NameClassPair;
import javax.naming.Reference;

/**
 * Lists the names bound in a server context (Bindery, NCPExtensions, FileSystem) with the class
 * of the context each Reference leads to.
 */
class ServerNameClassEnumerator extends NamingEnumerator
{
	ServerNameClassEnumerator(Hashtable bindings)
	{
		Vector pairs = new Vector();
		for (Enumeration names = bindings.keys(); names.hasMoreElements();)
		{
			String name = (String) names.nextElement();
			Object value = bindings.get(name);
			// For a Reference, the class named inside it is listed, not Reference. Listing order
			// follows the Hashtable.
			String className = value instanceof Reference ? ((Reference) value).getClassName() : value.getClass().getName();
			pairs.addElement(new NameClassPair(name, className));
		}
		elements = pairs.toArray();
	}
}
