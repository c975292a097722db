/*
 * Provides a read-only, in-memory DirContext whose children are fixed at construction: the
 * constructor drains a NamingEnumeration of Bindings into a table keyed by name. lookup resolves
 * only single-component names against that table, and list, listBindings and getNameParser resolve
 * a non-empty name through lookup, then ask the found child Context for its own view using an
 * empty name. Names of more than one component always end in NameNotFoundException. Attribute
 * access, search, schema queries, name composition and every modifying operation throw
 * OperationNotSupportedException. Environment changes act on a clone of the NetEnvironment taken
 * at construction.
 */
package com.novell.service.nds.naming.net;

import com.novell.utility.naming.FlatNameParser;

import java.util.Enumeration;
import java.util.Hashtable;

import javax.naming.Binding;
import javax.naming.CompositeName;
import javax.naming.Context;
import javax.naming.Name;
import javax.naming.NameNotFoundException;
import javax.naming.NameParser;
import javax.naming.NamingEnumeration;
import javax.naming.NamingException;
import javax.naming.NotContextException;
import javax.naming.OperationNotSupportedException;
import javax.naming.directory.Attributes;
import javax.naming.directory.DirContext;
import javax.naming.directory.ModificationItem;
import javax.naming.directory.SearchControls;

/**
 * Static directory context class providing basic directory access for schema
 * objects in a Novell eDirectory.
 */
public class SchemaStaticDirContext implements DirContext {

	/**
	 * One flat parser shared by all instances; the constructor stores it in nameParser, which is
	 * returned for empty names.
	 */
	private static NameParser flatNameParser = new FlatNameParser();
	protected NameParser nameParser;

	protected String distinguishedName;
	protected NetEnvironment environment;

	/**
	 * Maps each child name to its Binding and is filled once by the constructor; if a name
	 * repeats, the last binding for it wins.
	 */
	private Hashtable bindings;

	/**
	 * Constructor for a <code>SchemaStaticDirContext</code> class.
	 * 
	 * @param distinguishedName
	 *            Distinguished name of the schema object in the directory.
	 * @param enumeration
	 *            <code>NamingEnumeration</code> object of the schema
	 *            objects.
	 * @param environment
	 *            <code>NetEnvironment</code> of the directory.
	 * @exception javax.naming.NamingException
	 *                Signals an thrown exception.
	 */
	public SchemaStaticDirContext(String distinguishedName,
			NamingEnumeration enumeration, NetEnvironment environment)
			throws NamingException {
		nameParser = flatNameParser;
		this.distinguishedName = distinguishedName;
		// Keeps its own clone of the environment, which addToEnvironment, removeFromEnvironment
		// and getEnvironment then use.
		this.environment = (NetEnvironment) environment.clone();

		bindings = new Hashtable();

		// The enumeration is fully consumed here; each element must be a Binding or the cast
		// throws, and a NamingException from the enumeration aborts construction.
		while (enumeration.hasMore()) {
			Binding binding = (Binding) enumeration.next();
			bindings.put(binding.getName(), binding);
		}
	}

	/*
	 * @see javax.naming.directory.DirContext#addToEnvironment(java.lang.String,
	 *      java.lang.Object)
	 */
	public Object addToEnvironment(String propertyName, Object propertyValue)
			throws NamingException {
		// Acts on this context's cloned environment.
		return environment.addToEnvironment(propertyName, propertyValue);
	}

	/*
	 * @see javax.naming.directory.DirContext#bind(java.lang.String,
	 *      java.lang.Object)
	 */
	public void bind(String name, Object object) throws NamingException {
		// Every bind form throws, because the child table cannot change after construction.
		throw new OperationNotSupportedException();
	}

	/*
	 * @see javax.naming.directory.DirContext#bind(java.lang.String,
	 *      java.lang.Object, javax.naming.directory.Attributes)
	 */
	public void bind(String name, Object object, Attributes attributes)
			throws NamingException {
		throw new OperationNotSupportedException();
	}

	/*
	 * @see javax.naming.directory.DirContext#bind(javax.naming.Name,
	 *      java.lang.Object)
	 */
	public void bind(Name name, Object object) throws NamingException {
		throw new OperationNotSupportedException();
	}

	/*
	 * @see javax.naming.directory.DirContext#bind(javax.naming.Name,
	 *      java.lang.Object, javax.naming.directory.Attributes)
	 */
	public void bind(Name name, Object object, Attributes attributes)
			throws NamingException {
		throw new OperationNotSupportedException();
	}

	/*
	 * @see javax.naming.directory.DirContext#close()
	 */
	public void close() throws NamingException {
	}

	/*
	 * @see javax.naming.directory.DirContext#composeName(name, prefix)
	 */
	public String composeName(String name, String prefix)
			throws NamingException {
		// Name composition is not offered in either form.
		throw new OperationNotSupportedException();
	}

	/*
	 * @see javax.naming.directory.DirContext#composeName(name, prefix)
	 */
	public Name composeName(Name name, Name prefix) throws NamingException {
		throw new OperationNotSupportedException();
	}

	/*
	 * @see javax.naming.directory.DirContext#createSubcontext(java.lang.String)
	 */
	public Context createSubcontext(String name) throws NamingException {
		// Subcontexts cannot be created or destroyed in any form.
		throw new OperationNotSupportedException();
	}

	/*
	 * @see javax.naming.directory.DirContext#createSubcontext(java.lang.String,
	 *      javax.naming.directory.Attributes)
	 */
	public DirContext createSubcontext(String name, Attributes attributes)
			throws NamingException {
		throw new OperationNotSupportedException();
	}

	/*
	 * @see javax.naming.directory.DirContext#createSubcontext(javax.naming.Name)
	 */
	public Context createSubcontext(Name name) throws NamingException {
		throw new OperationNotSupportedException();
	}

	/*
	 * @see javax.naming.directory.DirContext#createSubcontext(javax.naming.Name,
	 *      javax.naming.directory.Attributes)
	 */
	public DirContext createSubcontext(Name name, Attributes attributes)
			throws NamingException {
		throw new OperationNotSupportedException();
	}

	/*
	 * @see javax.naming.directory.DirContext#destroySubcontext(java.lang.String)
	 */
	public void destroySubcontext(String name) throws NamingException {
		throw new OperationNotSupportedException();
	}

	/*
	 * @see javax.naming.directory.DirContext#destroySubcontext(javax.naming.Name)
	 */
	public void destroySubcontext(Name name) throws NamingException {
		throw new OperationNotSupportedException();
	}

	/*
	 * @see javax.naming.directory.DirContext#getAttributes(java.lang.String)
	 */
	public Attributes getAttributes(String name) throws NamingException {
		// The String forms wrap the string in a CompositeName and reach the Name form, which
		// rejects every request.
		return getAttributes(new CompositeName(name));
	}

	/*
	 * @see javax.naming.directory.DirContext#getAttributes(java.lang.String,
	 *      java.lang.String[])
	 */
	public Attributes getAttributes(String name, String[] attributeIDs)
			throws NamingException {
		return getAttributes(new CompositeName(name), attributeIDs);
	}

	/*
	 * @see javax.naming.directory.DirContext#getAttributes(javax.naming.Name)
	 */
	public Attributes getAttributes(Name name) throws NamingException {
		// Passes null for the ID list, but the two-argument form throws regardless.
		return getAttributes(name, null);
	}

	/*
	 * @see javax.naming.directory.DirContext#getAttributes(javax.naming.Name,
	 *      java.lang.String[])
	 */
	public Attributes getAttributes(Name name, String[] attributeIDs)
			throws NamingException {
		throw new OperationNotSupportedException();
	}

	/*
	 * @see javax.naming.directory.DirContext#getEnvironment()
	 */
	public Hashtable getEnvironment() throws NamingException {
		// Returns whatever table the cloned NetEnvironment exposes.
		return environment.getEnvironment();
	}

	/*
	 * @see javax.naming.directory.DirContext#getNameInNamespace()
	 */
	public String getNameInNamespace() throws NamingException {
		// The distinguished name given at construction, unchanged.
		return distinguishedName;
	}

	/*
	 * @see javax.naming.directory.DirContext#getNameParser(java.lang.String)
	 */
	public NameParser getNameParser(String name) throws NamingException {
		return getNameParser(new CompositeName(name));
	}

	/*
	 * @see javax.naming.directory.DirContext#getNameParser(javax.naming.Name)
	 */
	public NameParser getNameParser(Name name) throws NamingException {

		// A null or empty name means this context, so its own flat parser is returned.
		if (name == null || name.size() == 0)
			return nameParser;

		// Resolving through lookup means only single-component names reach a child; a longer name
		// raises NameNotFoundException there.
		Object object = lookup(name);

		if (!(object instanceof Context)) {
			// The name was found but is not a context: the exception reports nothing resolved, the
			// whole name remaining, and the found object attached.
			NotContextException e = new NotContextException();
			e.setResolvedName(new CompositeName());
			e.setRemainingName(name);
			e.setResolvedObj(object);
			throw e;
		}

		// Asks the child for the parser of its own root by passing an empty name.
		return ((Context) object).getNameParser("");
	}

	/*
	 * @see javax.naming.directory.DirContext#getSchema(java.lang.String)
	 */
	public DirContext getSchema(String name) throws NamingException {
		// Schema and class-definition queries are not offered.
		throw new OperationNotSupportedException();
	}

	/*
	 * @see javax.naming.directory.DirContext#getSchema(javax.naming.Name)
	 */
	public DirContext getSchema(Name name) throws NamingException {
		throw new OperationNotSupportedException();
	}

	/*
	 * @see javax.naming.directory.DirContext#getSchemaClassDefinition(java.lang.String)
	 */
	public DirContext getSchemaClassDefinition(String name)
			throws NamingException {
		throw new OperationNotSupportedException();
	}

	/*
	 * @see javax.naming.directory.DirContext#getSchemaClassDefinition(javax.naming.Name)
	 */
	public DirContext getSchemaClassDefinition(Name name)
			throws NamingException {
		throw new OperationNotSupportedException();
	}

	/*
	 * @see javax.naming.directory.DirContext#list(java.lang.String)
	 */
	public NamingEnumeration list(String name) throws NamingException {
		return list(new CompositeName(name));
	}

	/*
	 * @see javax.naming.directory.DirContext#list(javax.naming.Name)
	 */
	public NamingEnumeration list(Name name) throws NamingException {

		// An empty name enumerates this context's own Binding values; Binding extends
		// NameClassPair, so the same enumerator serves list and listBindings.
		if (name == null || name.size() == 0)
			return new NamingEnumerator();

		Object object = lookup(name);

		if (object instanceof Context) {
			// The child context lists its own entries when given the empty name.
			return ((Context) object).list("");
		} else {
			NotContextException e = new NotContextException();
			e.setResolvedName(new CompositeName());
			e.setRemainingName(name);
			e.setResolvedObj(object);
			throw e;
		}
	}

	/*
	 * @see javax.naming.directory.DirContext#listBindings(java.lang.String)
	 */
	public NamingEnumeration listBindings(String name) throws NamingException {
		return listBindings(new CompositeName(name));
	}

	/*
	 * @see javax.naming.directory.DirContext#listBindings(javax.naming.Name)
	 */
	public NamingEnumeration listBindings(Name name) throws NamingException {

		// Same resolution as list, but for bindings.
		if (name == null || name.size() == 0)
			return new NamingEnumerator();

		Object object = lookup(name);

		if (object instanceof Context) {
			return ((Context) object).listBindings("");
		} else {
			NotContextException e = new NotContextException();
			e.setResolvedName(new CompositeName());
			e.setRemainingName(name);
			e.setResolvedObj(object);
			throw e;
		}
	}

	/*
	 * @see javax.naming.directory.DirContext#lookup(java.lang.String)
	 */
	public Object lookup(String name) throws NamingException {
		return lookup(new CompositeName(name));
	}

	/*
	 * @see javax.naming.directory.DirContext#lookup(javax.naming.Name)
	 */
	public Object lookup(Name name) throws NamingException {
		String key;
		Binding binding;
		NameNotFoundException e;

		// A null or empty name resolves to this context itself.
		if (name == null || name.size() == 0)
			return this;

		// Only the first component is used as the key; for 'Classes/Person' the key is 'Classes'.
		key = name.get(0);
		binding = (Binding) bindings.get(key);

		if (binding != null) {
			// A match with components left over is not descended into. For 'Classes/Person', the
			// exception reports 'Classes' as resolved, 'Person' as remaining, and the Binding as
			// the resolved object.
			if (name.size() > 1) {
				e = new NameNotFoundException();
				e.setResolvedName(new CompositeName(key));
				e.setRemainingName(name.getSuffix(1));
				e.setResolvedObj(binding);
				throw e;
			}

			// Returns the bound object, not the Binding that wraps it.
			return binding.getObject();
		}

		// No key matched: nothing is resolved, the whole name remains, and this context is given
		// as the resolved object.
		e = new NameNotFoundException();
		e.setResolvedName(new CompositeName());
		e.setRemainingName(name);
		e.setResolvedObj(this);
		throw e;
	}

	/*
	 * @see javax.naming.directory.DirContext#lookupLink(java.lang.String)
	 */
	public Object lookupLink(String name) throws NamingException {
		return lookupLink(new CompositeName(name));
	}

	/*
	 * @see javax.naming.directory.DirContext#lookupLink(javax.naming.Name)
	 */
	public Object lookupLink(Name name) throws NamingException {
		// No links exist here, so lookupLink behaves exactly like lookup.
		return lookup(name);
	}

	/*
	 * @see javax.naming.directory.DirContext#modifyAttributes(java.lang.String,
	 *      int, javax.naming.directory.Attributes)
	 */
	public void modifyAttributes(String name, int modificationOperation,
			Attributes attributes) throws NamingException {
		// Attribute modification is refused in all four forms.
		throw new OperationNotSupportedException();
	}

	/*
	 * @see javax.naming.directory.DirContext#modifyAttributes(java.lang.String,
	 *      javax.naming.directory.ModificationItem[])
	 */
	public void modifyAttributes(String name,
			ModificationItem[] modificationItems) throws NamingException {
		throw new OperationNotSupportedException();
	}

	/*
	 * @see javax.naming.directory.DirContext#modifyAttributes(javax.naming.Name,
	 *      int, javax.naming.directory.Attributes)
	 */
	public void modifyAttributes(Name name, int modificationOperation,
			Attributes attributes) throws NamingException {
		throw new OperationNotSupportedException();
	}

	/*
	 * @see javax.naming.directory.DirContext#modifyAttributes(javax.naming.Name,
	 *      javax.naming.directory.ModificationItem[])
	 */
	public void modifyAttributes(Name name,
			ModificationItem[] modificationItems) throws NamingException {
		throw new OperationNotSupportedException();
	}

	/*
	 * @see javax.naming.directory.DirContext#rebind(java.lang.String,
	 *      java.lang.Object)
	 */
	public void rebind(String name, Object object) throws NamingException {
		// Rebinding is refused in every form, as bind is.
		throw new OperationNotSupportedException();
	}

	/*
	 * @see javax.naming.directory.DirContext#rebind(java.lang.String,
	 *      java.lang.Object, javax.naming.directory.Attributes)
	 */
	public void rebind(String name, Object object, Attributes attributes)
			throws NamingException {
		throw new OperationNotSupportedException();
	}

	/*
	 * @see javax.naming.directory.DirContext#rebind(javax.naming.Name,
	 *      java.lang.Object)
	 */
	public void rebind(Name name, Object object) throws NamingException {
		throw new OperationNotSupportedException();
	}

	/*
	 * @see javax.naming.directory.DirContext#rebind(javax.naming.Name,
	 *      java.lang.Object, javax.naming.directory.Attributes)
	 */
	public void rebind(Name name, Object object, Attributes attributes)
			throws NamingException {
		throw new OperationNotSupportedException();
	}

	/*
	 * @see javax.naming.directory.DirContext#removeFromEnvironment(java.lang.String)
	 */
	public Object removeFromEnvironment(String propertyName)
			throws NamingException {
		// Removes the property from the cloned environment.
		return environment.removeFromEnvironment(propertyName);
	}

	/*
	 * @see javax.naming.directory.DirContext#rename(java.lang.String,
	 *      java.lang.String)
	 */
	public void rename(String oldName, String newName) throws NamingException {
		// Renaming is refused.
		throw new OperationNotSupportedException();
	}

	/*
	 * @see javax.naming.directory.DirContext#rename(javax.naming.Name,
	 *      javax.naming.Name)
	 */
	public void rename(Name oldName, Name newName) throws NamingException {
		throw new OperationNotSupportedException();
	}

	/*
	 * @see javax.naming.directory.DirContext#search(java.lang.String,
	 *      java.lang.String, javax.naming.directory.SearchControls)
	 */
	public NamingEnumeration search(String name, String filter,
			SearchControls searchControls) throws NamingException {
		// Searching is refused in every form.
		throw new OperationNotSupportedException();
	}

	/*
	 * @see javax.naming.directory.DirContext#search(java.lang.String,
	 *      java.lang.String, java.lang.Object[], javax.naming.directory.SearchControls)
	 */
	public NamingEnumeration search(String name, String filter,
			Object[] filterArgs, SearchControls searchControls)
			throws NamingException {
		throw new OperationNotSupportedException();
	}

	/*
	 * @see javax.naming.directory.DirContext#search(java.lang.String,
	 *      javax.naming.directory.Attributes)
	 */
	public NamingEnumeration search(String name, Attributes attributes)
			throws NamingException {
		throw new OperationNotSupportedException();
	}

	/*
	 * @see javax.naming.directory.DirContext#search(java.lang.String,
	 *      javax.naming.directory.Attributes, java.lang.String[])
	 */
	public NamingEnumeration search(String name, Attributes attributes,
			String[] attributesToReturn) throws NamingException {
		throw new OperationNotSupportedException();
	}

	/*
	 * @see javax.naming.directory.DirContext#search(javax.naming.Name,
	 *      java.lang.String, javax.naming.directory.SearchControls)
	 */
	public NamingEnumeration search(Name name, String filter,
			SearchControls searchControls) throws NamingException {
		throw new OperationNotSupportedException();
	}

	/*
	 * @see javax.naming.directory.DirContext#search(javax.naming.Name,
	 *      java.lang.String, java.lang.Object[], javax.naming.directory.SearchControls)
	 */
	public NamingEnumeration search(Name name, String filter,
			Object[] filterArgs, SearchControls searchControls)
			throws NamingException {
		throw new OperationNotSupportedException();
	}

	/*
	 * @see javax.naming.directory.DirContext#search(javax.naming.Name,
	 *      javax.naming.directory.Attributes)
	 */
	public NamingEnumeration search(Name name, Attributes attributes)
			throws NamingException {
		throw new OperationNotSupportedException();
	}

	/*
	 * @see javax.naming.directory.DirContext#search(javax.naming.Name,
	 *      javax.naming.directory.Attributes, java.lang.String[])
	 */
	public NamingEnumeration search(Name name, Attributes attributes,
			String[] attributesToReturn) throws NamingException {
		throw new OperationNotSupportedException();
	}

	/*
	 * @see javax.naming.directory.DirContext#unbind(java.lang.String)
	 */
	public void unbind(String name) throws NamingException {
		// Unbinding is refused, so the table never shrinks.
		throw new OperationNotSupportedException();
	}

	/*
	 * @see javax.naming.directory.DirContext#unbind(javax.naming.Name)
	 */
	public void unbind(Name name) throws NamingException {
		throw new OperationNotSupportedException();
	}

	/**
	 * Enumerates the Binding values of the enclosing context's table, taken when the enumerator is
	 * created; list and listBindings return it for an empty name.
	 */
	class NamingEnumerator implements NamingEnumeration {
		private Enumeration enumeration;

		public NamingEnumerator() {
			enumeration = bindings.elements();
		}

		public void close() throws NamingException {
			// After close, the enumeration is gone, so a later hasMore or next call throws
			// NullPointerException; do not use the enumerator after closing it.
			enumeration = null;
		}

		public boolean hasMore() throws NamingException {
			return enumeration.hasMoreElements();
		}

		public boolean hasMoreElements() {
			return enumeration.hasMoreElements();
		}

		public Object next() throws NamingException {
			// Past the end, this throws NoSuchElementException from the Hashtable enumeration
			// rather than a NamingException.
			return enumeration.nextElement();
		}

		public Object nextElement() {
			return enumeration.nextElement();
		}
	}
}
