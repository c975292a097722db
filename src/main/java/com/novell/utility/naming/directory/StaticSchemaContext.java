/*
 * Serves a fixed array of bindings as a read-only directory context. lookup compares the first
 * name component with the binding names, ignoring case, and either returns the bound object or
 * hands the rest of the name to that object if it is a Context. For a non-empty name, list,
 * listBindings and getAttributes first resolve it through lookup, then ask the found context about
 * its empty name. Every change, search and schema call throws OperationNotSupportedException. The
 * only state that changes is the environment table and the bindings array, which
 * initBindingsAndPairs replaces whole.
 */
package com.novell.utility.naming.directory;

import com.novell.utility.naming.FlatNameParser;

import java.util.Hashtable;

import javax.naming.Binding;
import javax.naming.CompositeName;
import javax.naming.Context;
import javax.naming.Name;
import javax.naming.NameClassPair;
import javax.naming.NameNotFoundException;
import javax.naming.NameParser;
import javax.naming.NamingEnumeration;
import javax.naming.NamingException;
import javax.naming.OperationNotSupportedException;
import javax.naming.directory.Attributes;
import javax.naming.directory.DirContext;
import javax.naming.directory.ModificationItem;
import javax.naming.directory.SearchControls;

/**
 * A read-only schema context over a fixed set of bindings: lookup and list work, with the rest
 * of a name looked up in the bound context; changes and searches are not supported.
 */
public class StaticSchemaContext implements DirContext
{
	/**
	 * Returned unchanged by getNameInNamespace and never parsed.
	 */
	protected String name;
	/**
	 * Searched in array order, so when two names differ only in case, lookup only ever finds the
	 * first.
	 */
	protected Binding[] bindings;
	/**
	 * Holds only what addToEnvironment puts in; lookup, list and name parsing never read it.
	 */
	protected Hashtable environment = new Hashtable();

	public StaticSchemaContext(String name, Binding[] bindings)
	{
		this.name = name;
		// A null argument becomes an empty array, so the loops over bindings need no null check.
		this.bindings = bindings == null ? new Binding[0] : bindings;
	}

	public StaticSchemaContext(String name)
	{
		this(name, null);
	}

	/**
	 * Sets the bindings: names[i] bound to objects[i], of class classNames[i].
	 */
	public void initBindingsAndPairs(String[] names, String[] classNames, Object[] objects)
	{
		// The three arrays are read by the same index, so classNames and objects must be at least
		// as long as names, or the loop throws ArrayIndexOutOfBoundsException.
		bindings = new Binding[names.length];
		for (int i = 0; i < names.length; i++)
			bindings[i] = new Binding(names[i], classNames[i], objects[i]);
	}

	public Object lookup(Name name) throws NamingException
	{
		// The empty name is this context itself; list, listBindings and getAttributes also end
		// here when they ask a found context about "".
		if (name.isEmpty())
			return this;
		for (int i = 0; i < bindings.length; i++)
		{
			// Only the first component is compared, ignoring case: for the name a/b, a binding
			// named "A" matches, and b is then looked up in its object.
			if (bindings[i].getName().equalsIgnoreCase(name.get(0)))
			{
				Object object = bindings[i].getObject();
				if (name.size() == 1)
					return object;
				// A longer name can go on only through a bound Context; otherwise the break ends
				// the search and the name is reported as not found, like an unmatched first
				// component.
				if (object instanceof Context)
					return ((Context) object).lookup(name.getSuffix(1));
				break;
			}
		}
		throw new NameNotFoundException(name.toString());
	}

	public Object lookup(String name) throws NamingException
	{
		// The string is parsed as a composite name, so "a/b" becomes two components.
		return lookup(new CompositeName(name));
	}

	public Object lookupLink(Name name) throws NamingException
	{
		// Links get no special handling; a link name resolves like any other name.
		return lookup(name);
	}

	public Object lookupLink(String name) throws NamingException
	{
		return lookup(name);
	}

	public NamingEnumeration list(Name name) throws NamingException
	{
		// The object found must be a Context, or the cast throws ClassCastException.
		if (!name.isEmpty())
			return ((Context) lookup(name)).list("");
		// Built anew on each call from the current bindings, in array order.
		NameClassPair[] pairs = new NameClassPair[bindings.length];
		for (int i = 0; i < bindings.length; i++)
			pairs[i] = new NameClassPair(bindings[i].getName(), bindings[i].getClassName());
		return new com.novell.utility.naming.NamingEnumerator(pairs);
	}

	public NamingEnumeration list(String name) throws NamingException
	{
		return list(new CompositeName(name));
	}

	public NamingEnumeration listBindings(Name name) throws NamingException
	{
		if (!name.isEmpty())
			return ((Context) lookup(name)).listBindings("");
		// The enumerator gets a shallow copy of the array; the Binding objects in it are the ones
		// this context holds.
		return new com.novell.utility.naming.NamingEnumerator((Object[]) bindings.clone());
	}

	public NamingEnumeration listBindings(String name) throws NamingException
	{
		return listBindings(new CompositeName(name));
	}

	public Attributes getAttributes(Name name) throws NamingException
	{
		if (!name.isEmpty())
			return ((DirContext) lookup(name)).getAttributes("");
		// This base context has no attributes of its own; StaticClassDefContext overrides this to
		// return its class description.
		return new NAttributes(true);
	}

	public Attributes getAttributes(String name) throws NamingException
	{
		return getAttributes(new CompositeName(name));
	}

	public Attributes getAttributes(Name name, String[] attrIds) throws NamingException
	{
		// attrIds is ignored, so all attributes of the name are returned.
		return getAttributes(name);
	}

	public Attributes getAttributes(String name, String[] attrIds) throws NamingException
	{
		return getAttributes(name);
	}

	public NameParser getNameParser(Name name) throws NamingException
	{
		// The name is not used; every call returns a new FlatNameParser.
		return new FlatNameParser();
	}

	public NameParser getNameParser(String name) throws NamingException
	{
		return new FlatNameParser();
	}

	public Name composeName(Name name, Name prefix) throws NamingException
	{
		// The prefix is copied first so that addAll does not change the caller's Name; for prefix
		// a and name b the result is a/b.
		return ((Name) prefix.clone()).addAll(name);
	}

	public String composeName(String name, String prefix) throws NamingException
	{
		// Both strings are parsed as composite names, so the result uses / between components.
		return composeName(new CompositeName(name), new CompositeName(prefix)).toString();
	}

	public Object addToEnvironment(String propName, Object propVal) throws NamingException
	{
		// Returns the property's previous value, or null, as Hashtable.put does.
		return environment.put(propName, propVal);
	}

	public Object removeFromEnvironment(String propName) throws NamingException
	{
		return environment.remove(propName);
	}

	public Hashtable getEnvironment() throws NamingException
	{
		// Callers get a copy, so changing it leaves this context's environment as it was.
		return (Hashtable) environment.clone();
	}

	/**
	 * Nothing is released, and the context stays usable after close.
	 */
	public void close() throws NamingException
	{
	}

	public String getNameInNamespace() throws NamingException
	{
		return name;
	}

	public void bind(Name name, Object obj) throws NamingException
	{
		// From here on, each method rejects the call whatever the name, so the bindings can change
		// only through initBindingsAndPairs.
		throw new OperationNotSupportedException();
	}

	public void bind(String name, Object obj) throws NamingException
	{
		throw new OperationNotSupportedException();
	}

	public void rebind(Name name, Object obj) throws NamingException
	{
		throw new OperationNotSupportedException();
	}

	public void rebind(String name, Object obj) throws NamingException
	{
		throw new OperationNotSupportedException();
	}

	public void unbind(Name name) throws NamingException
	{
		throw new OperationNotSupportedException();
	}

	public void unbind(String name) throws NamingException
	{
		throw new OperationNotSupportedException();
	}

	public void rename(Name oldName, Name newName) throws NamingException
	{
		throw new OperationNotSupportedException();
	}

	public void rename(String oldName, String newName) throws NamingException
	{
		throw new OperationNotSupportedException();
	}

	public void destroySubcontext(Name name) throws NamingException
	{
		throw new OperationNotSupportedException();
	}

	public void destroySubcontext(String name) throws NamingException
	{
		throw new OperationNotSupportedException();
	}

	public Context createSubcontext(Name name) throws NamingException
	{
		throw new OperationNotSupportedException();
	}

	public Context createSubcontext(String name) throws NamingException
	{
		throw new OperationNotSupportedException();
	}

	public void modifyAttributes(Name name, int mod_op, Attributes attrs) throws NamingException
	{
		throw new OperationNotSupportedException();
	}

	public void modifyAttributes(String name, int mod_op, Attributes attrs) throws NamingException
	{
		throw new OperationNotSupportedException();
	}

	public void modifyAttributes(Name name, ModificationItem[] mods) throws NamingException
	{
		throw new OperationNotSupportedException();
	}

	public void modifyAttributes(String name, ModificationItem[] mods) throws NamingException
	{
		throw new OperationNotSupportedException();
	}

	public void bind(Name name, Object obj, Attributes attrs) throws NamingException
	{
		throw new OperationNotSupportedException();
	}

	public void bind(String name, Object obj, Attributes attrs) throws NamingException
	{
		throw new OperationNotSupportedException();
	}

	public void rebind(Name name, Object obj, Attributes attrs) throws NamingException
	{
		throw new OperationNotSupportedException();
	}

	public void rebind(String name, Object obj, Attributes attrs) throws NamingException
	{
		throw new OperationNotSupportedException();
	}

	public DirContext createSubcontext(Name name, Attributes attrs) throws NamingException
	{
		throw new OperationNotSupportedException();
	}

	public DirContext createSubcontext(String name, Attributes attrs) throws NamingException
	{
		throw new OperationNotSupportedException();
	}

	public NamingEnumeration search(Name name, Attributes matchingAttributes, String[] attributesToReturn) throws NamingException
	{
		throw new OperationNotSupportedException();
	}

	public NamingEnumeration search(String name, Attributes matchingAttributes, String[] attributesToReturn) throws NamingException
	{
		throw new OperationNotSupportedException();
	}

	public NamingEnumeration search(Name name, Attributes matchingAttributes) throws NamingException
	{
		throw new OperationNotSupportedException();
	}

	public NamingEnumeration search(String name, Attributes matchingAttributes) throws NamingException
	{
		throw new OperationNotSupportedException();
	}

	public NamingEnumeration search(Name name, String filter, SearchControls cons) throws NamingException
	{
		throw new OperationNotSupportedException();
	}

	public NamingEnumeration search(String name, String filter, SearchControls cons) throws NamingException
	{
		throw new OperationNotSupportedException();
	}

	public NamingEnumeration search(Name name, String filterExpr, Object[] filterArgs, SearchControls cons) throws NamingException
	{
		throw new OperationNotSupportedException();
	}

	public NamingEnumeration search(String name, String filterExpr, Object[] filterArgs, SearchControls cons) throws NamingException
	{
		throw new OperationNotSupportedException();
	}

	public DirContext getSchema(Name name) throws NamingException
	{
		throw new OperationNotSupportedException();
	}

	public DirContext getSchema(String name) throws NamingException
	{
		throw new OperationNotSupportedException();
	}

	public DirContext getSchemaClassDefinition(Name name) throws NamingException
	{
		throw new OperationNotSupportedException();
	}

	public DirContext getSchemaClassDefinition(String name) throws NamingException
	{
		throw new OperationNotSupportedException();
	}
}
