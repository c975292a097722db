/*
 * Forwards every Context and DirContext call, in both its Name and String forms, to one wrapped
 * DirContext. It returns that context's results and lets its exceptions through without change.
 * The wrapper keeps no state besides impl, so it behaves exactly like impl until a subclass
 * overrides a method. Each overload calls impl directly and never its sibling overload. A subclass
 * that changes one form of an operation therefore has to override the other form as well, or calls
 * through that form will bypass the change.
 */
package com.novell.utility.naming.directory;

import java.util.Hashtable;

import javax.naming.Context;
import javax.naming.Name;
import javax.naming.NameParser;
import javax.naming.NamingEnumeration;
import javax.naming.NamingException;
import javax.naming.directory.Attributes;
import javax.naming.directory.DirContext;
import javax.naming.directory.ModificationItem;
import javax.naming.directory.SearchControls;

/**
 * A DirContext that hands every operation to the context it wraps (impl). Subclasses override
 * the operations whose results they wrap in turn.
 */
public class DirContextWrapper implements DirContext
{
	/**
	 * The wrapped context is set once by the constructor. No method checks it for null, so it must
	 * not be null before the first call.
	 */
	protected DirContext impl;

	protected DirContextWrapper(DirContext impl)
	{
		// The reference is stored as given, so the wrapper and any other holder of impl act on the
		// same context.
		this.impl = impl;
	}

	public Object lookup(Name name) throws NamingException
	{
		// The object impl finds is returned as is; it is not wrapped, even when it is itself a
		// context.
		return impl.lookup(name);
	}

	public Object lookup(String name) throws NamingException
	{
		return impl.lookup(name);
	}

	public void bind(Name name, Object obj) throws NamingException
	{
		// No checks are added here; any NamingException from impl, for example for a name that is
		// already bound, reaches the caller unchanged.
		impl.bind(name, obj);
	}

	public void bind(String name, Object obj) throws NamingException
	{
		impl.bind(name, obj);
	}

	public void rebind(Name name, Object obj) throws NamingException
	{
		impl.rebind(name, obj);
	}

	public void rebind(String name, Object obj) throws NamingException
	{
		impl.rebind(name, obj);
	}

	public void unbind(Name name) throws NamingException
	{
		impl.unbind(name);
	}

	public void unbind(String name) throws NamingException
	{
		impl.unbind(name);
	}

	public void rename(Name oldName, Name newName) throws NamingException
	{
		impl.rename(oldName, newName);
	}

	public void rename(String oldName, String newName) throws NamingException
	{
		impl.rename(oldName, newName);
	}

	public NamingEnumeration list(Name name) throws NamingException
	{
		// The enumeration comes straight from impl, and the caller must close it; the wrapper does
		// not track it.
		return impl.list(name);
	}

	public NamingEnumeration list(String name) throws NamingException
	{
		return impl.list(name);
	}

	public NamingEnumeration listBindings(Name name) throws NamingException
	{
		return impl.listBindings(name);
	}

	public NamingEnumeration listBindings(String name) throws NamingException
	{
		return impl.listBindings(name);
	}

	public void destroySubcontext(Name name) throws NamingException
	{
		impl.destroySubcontext(name);
	}

	public void destroySubcontext(String name) throws NamingException
	{
		impl.destroySubcontext(name);
	}

	public Context createSubcontext(Name name) throws NamingException
	{
		// The new context is impl's own, so calls made on it later do not pass through this
		// wrapper or any subclass overrides.
		return impl.createSubcontext(name);
	}

	public Context createSubcontext(String name) throws NamingException
	{
		return impl.createSubcontext(name);
	}

	public Object lookupLink(Name name) throws NamingException
	{
		return impl.lookupLink(name);
	}

	public Object lookupLink(String name) throws NamingException
	{
		return impl.lookupLink(name);
	}

	public NameParser getNameParser(Name name) throws NamingException
	{
		// The parser comes from impl, so names parse exactly as they would in the wrapped context.
		return impl.getNameParser(name);
	}

	public NameParser getNameParser(String name) throws NamingException
	{
		return impl.getNameParser(name);
	}

	public Name composeName(Name name, Name prefix) throws NamingException
	{
		return impl.composeName(name, prefix);
	}

	public String composeName(String name, String prefix) throws NamingException
	{
		// Name composition follows impl's rules; the wrapper adds no prefix of its own.
		return impl.composeName(name, prefix);
	}

	public Object addToEnvironment(String propName, Object propVal) throws NamingException
	{
		// Changes impl's environment directly. Every wrapper that holds the same impl sees the
		// change.
		return impl.addToEnvironment(propName, propVal);
	}

	public Object removeFromEnvironment(String propName) throws NamingException
	{
		return impl.removeFromEnvironment(propName);
	}

	public Hashtable getEnvironment() throws NamingException
	{
		// The table is whatever impl returns. Whether it is a copy or impl's live table depends on
		// impl, not on this class.
		return impl.getEnvironment();
	}

	public void close() throws NamingException
	{
		// Closing the wrapper closes impl. The wrapper has nothing of its own to release.
		impl.close();
	}

	public String getNameInNamespace() throws NamingException
	{
		return impl.getNameInNamespace();
	}

	public Attributes getAttributes(Name name) throws NamingException
	{
		return impl.getAttributes(name);
	}

	public Attributes getAttributes(String name) throws NamingException
	{
		return impl.getAttributes(name);
	}

	public Attributes getAttributes(Name name, String[] attrIds) throws NamingException
	{
		return impl.getAttributes(name, attrIds);
	}

	public Attributes getAttributes(String name, String[] attrIds) throws NamingException
	{
		return impl.getAttributes(name, attrIds);
	}

	public void modifyAttributes(Name name, int mod_op, Attributes attrs) throws NamingException
	{
		// mod_op is passed through unchecked; impl decides which operation codes it accepts.
		impl.modifyAttributes(name, mod_op, attrs);
	}

	public void modifyAttributes(String name, int mod_op, Attributes attrs) throws NamingException
	{
		impl.modifyAttributes(name, mod_op, attrs);
	}

	public void modifyAttributes(Name name, ModificationItem[] mods) throws NamingException
	{
		impl.modifyAttributes(name, mods);
	}

	public void modifyAttributes(String name, ModificationItem[] mods) throws NamingException
	{
		impl.modifyAttributes(name, mods);
	}

	public void bind(Name name, Object obj, Attributes attrs) throws NamingException
	{
		impl.bind(name, obj, attrs);
	}

	public void bind(String name, Object obj, Attributes attrs) throws NamingException
	{
		impl.bind(name, obj, attrs);
	}

	public void rebind(Name name, Object obj, Attributes attrs) throws NamingException
	{
		impl.rebind(name, obj, attrs);
	}

	public void rebind(String name, Object obj, Attributes attrs) throws NamingException
	{
		impl.rebind(name, obj, attrs);
	}

	public DirContext createSubcontext(Name name, Attributes attrs) throws NamingException
	{
		return impl.createSubcontext(name, attrs);
	}

	public DirContext createSubcontext(String name, Attributes attrs) throws NamingException
	{
		return impl.createSubcontext(name, attrs);
	}

	public DirContext getSchema(Name name) throws NamingException
	{
		// The schema context is returned unwrapped, so calls on it go straight to impl's schema.
		return impl.getSchema(name);
	}

	public DirContext getSchema(String name) throws NamingException
	{
		return impl.getSchema(name);
	}

	public DirContext getSchemaClassDefinition(Name name) throws NamingException
	{
		return impl.getSchemaClassDefinition(name);
	}

	public DirContext getSchemaClassDefinition(String name) throws NamingException
	{
		return impl.getSchemaClassDefinition(name);
	}

	public NamingEnumeration search(Name name, Attributes matchingAttributes, String[] attributesToReturn) throws NamingException
	{
		// Attribute searches are passed through, with a null attributesToReturn left for impl to
		// interpret.
		return impl.search(name, matchingAttributes, attributesToReturn);
	}

	public NamingEnumeration search(String name, Attributes matchingAttributes, String[] attributesToReturn) throws NamingException
	{
		return impl.search(name, matchingAttributes, attributesToReturn);
	}

	public NamingEnumeration search(Name name, Attributes matchingAttributes) throws NamingException
	{
		return impl.search(name, matchingAttributes);
	}

	public NamingEnumeration search(String name, Attributes matchingAttributes) throws NamingException
	{
		return impl.search(name, matchingAttributes);
	}

	public NamingEnumeration search(Name name, String filter, SearchControls cons) throws NamingException
	{
		// The filter string and the search controls go to impl as given; the wrapper neither
		// parses nor copies them.
		return impl.search(name, filter, cons);
	}

	public NamingEnumeration search(String name, String filter, SearchControls cons) throws NamingException
	{
		return impl.search(name, filter, cons);
	}

	public NamingEnumeration search(Name name, String filterExpr, Object[] filterArgs, SearchControls cons) throws NamingException
	{
		// The filter arguments array is passed to impl by reference, as the caller built it.
		return impl.search(name, filterExpr, filterArgs, cons);
	}

	public NamingEnumeration search(String name, String filterExpr, Object[] filterArgs, SearchControls cons) throws NamingException
	{
		return impl.search(name, filterExpr, filterArgs, cons);
	}
}
