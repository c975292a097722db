/*
 * Gives volume, directory and file contexts their common naming and attribute behaviour. The
 * constructor clones the environment and records the entry's full node and URL names.
 * setupDirEntryStaticAttributeValues then fills the four-slot attributeValues array, which
 * getAttributes, search and the NetwareFile getters and setters all read. Subclasses must call it
 * before those getters and setters run, because they index the array without a null check. Name
 * resolution starts in c_lookup, which here accepts only the empty name, so any longer name fails
 * unless a subclass resolves it. Search walks listBindings recursively and tests each entry's
 * static attribute values against an RFC 1960 filter.
 */
package com.novell.service.file.nw.naming;

import com.novell.java.io.DataAccessable;
import com.novell.java.io.spi.DataAccessor;
import com.novell.service.file.nw.DirectoryEntryInformation;
import com.novell.service.file.nw.EAEnumerator;
import com.novell.service.file.nw.EffectiveRights;
import com.novell.service.file.nw.ExtendedAttribute;
import com.novell.service.file.nw.Trustee;
import com.novell.service.file.nw.TrusteeEnumerator;
import com.novell.service.file.nw.calls.DirectoryEntryInfoImpl;
import com.novell.service.file.nw.calls.EAEnumeratorImpl;
import com.novell.service.file.nw.calls.EffectiveRightsImpl;
import com.novell.service.file.nw.calls.TrusteeEnumeratorImpl;
import com.novell.service.jncp.NSIException;
import com.novell.service.rfc1960.Rfc1960Parser;
import com.novell.service.rfc1960.SearchStringComponent;
import com.novell.service.session.xplat.CallsService;
import com.novell.utility.naming.EmptyNamingEnumerator;
import com.novell.utility.naming.directory.NAttributes;
import com.novell.utility.naming.directory.SearchFilterFactory;
import com.novell.utility.naming.directory.StaticAttributeValue;
import com.sun.jndi.toolkit.ctx.ComponentDirContext;
import com.sun.jndi.toolkit.ctx.Continuation;

import java.io.IOException;
import java.util.Hashtable;

import javax.naming.Binding;
import javax.naming.Context;
import javax.naming.Name;
import javax.naming.NameNotFoundException;
import javax.naming.NameParser;
import javax.naming.NamingEnumeration;
import javax.naming.NamingException;
import javax.naming.OperationNotSupportedException;
import javax.naming.directory.Attribute;
import javax.naming.directory.Attributes;
import javax.naming.directory.BasicAttribute;
import javax.naming.directory.DirContext;
import javax.naming.directory.SearchControls;
import javax.naming.directory.SearchResult;

/**
 * The base of the file system contexts (volume, directory, file): one entry of a volume, known by
 * its full node name (SYS:PUBLIC\A.TXT). It holds the entry's own environment and its directory
 * entry attributes (entry information, trustees, extended attributes, effective rights) as static
 * attribute values, which the subclasses report and change together with their own.
 * Names under an entry that the subclass does not resolve are not found; objects other than
 * files and directories can't be bound here.
 */
public abstract class DirEntryDirContext extends ComponentDirContext implements DataAccessable
{
	/**
	 * The NetwareFile getters and setters reach their values through these slot numbers, so
	 * setupDirEntryStaticAttributeValues must fill exactly these positions.
	 */
	protected static final int DEI_SAV = 0;
	protected static final int TE_SAV = 1;
	protected static final int EA_SAV = 2;
	protected static final int ER_SAV = 3;

	

	/**
	 * Each entry works on its own clone, and the constructor sets this entry's full names on that
	 * clone.
	 */
	protected FSEnvironment environment;
	protected CallsService callsService;
	/**
	 * Stays null until setupDirEntryStaticAttributeValues runs; addAttributes and
	 * getAttributeValue treat a null array or a null slot as absent.
	 */
	protected StaticAttributeValue[] attributeValues = null;

	/**
	 * Null for a volume; the constructor then builds the names from the server name instead of
	 * from a parent.
	 */
	private DirectoryDirContext parent;
	private String name;

	protected DirEntryDirContext(DirectoryDirContext parent, String name, FSEnvironment environment) throws NamingException
	{
		this.parent = parent;
		this.name = name;
		// Example: a volume "SYS:" on server SERVER gets the URL name "SERVER/SYS:", and its child
		// PUBLIC gets "SERVER/SYS:/PUBLIC". The node name of a child comes from parent.addPath.
		this.environment = (FSEnvironment) environment.clone();
		if (parent == null)
			this.environment.setFullNames(name, environment.getServerName() + "/" + name);
		else
			this.environment.setFullNames(parent.addPath(name), parent.getFullUrlName() + "/" + name);
		// Taken from the cloned environment after the full names are set, so the calls service is
		// the one this entry's environment supplies.
		callsService = this.environment.getCallsService();
	}

	/**
	 * Makes the directory entry attribute values: entry information, trustees, extended
	 * attributes and effective rights, in the slots DEI_SAV to ER_SAV.
	 */
	protected void setupDirEntryStaticAttributeValues() throws NSIException
	{
		// The EA enumerator also receives this context; the other three values work from the
		// environment alone.
		attributeValues = new StaticAttributeValue[4];
		attributeValues[DEI_SAV] = new DirectoryEntryInfoImpl(environment);
		attributeValues[TE_SAV] = new TrusteeEnumeratorImpl(environment);
		attributeValues[EA_SAV] = new EAEnumeratorImpl(environment, this);
		attributeValues[ER_SAV] = new EffectiveRightsImpl(environment);
	}

	public String getName()
	{
		return name;
	}

	public String getServerName()
	{
		return environment.getServerName();
	}

	public String getNameSpace()
	{
		return environment.getNameSpace();
	}

	public String getFullNodeName()
	{
		return environment.getFullNodeName();
	}

	public String getFullUrlName()
	{
		return environment.getFullUrlName();
	}

	/**
	 * The directory holding this entry; null for a volume.
	 */
	public DirectoryDirContext getDirectory()
	{
		return parent;
	}

	/**
	 * c_lookup returns this object for the empty name, so a subclass that overrides it changes
	 * what a lookup of the entry itself yields.
	 */
	protected Object getInstance()
	{
		return this;
	}

	// ------------------------------------------------------------------
	// static attribute values

	/**
	 * Adds the attribute of each value whose id is asked for (all of them for null ids).
	 */
	protected void addAttributes(Attributes attrs, String[] ids, StaticAttributeValue[] values) throws NamingException
	{
		if (values == null)
			return;
		for (int i = 0; i < values.length; i++)
		{
			if (values[i] == null)
				continue;
			// A null ids array selects every value. An empty array selects none, because the inner
			// loop never runs. IDs are compared ignoring case, and an asked-for id that no value
			// has is simply left out.
			boolean wanted = ids == null;
			for (int j = 0; !wanted && j < ids.length; j++)
				wanted = values[i].getID().equalsIgnoreCase(ids[j]);
			if (wanted)
				attrs.put(values[i].buildAttribute());
		}
	}

	protected StaticAttributeValue getAttributeValue(String id, StaticAttributeValue[] values)
	{
		if (values == null)
			return null;
		for (int i = 0; i < values.length; i++)
			if (values[i] != null && values[i].getID().equalsIgnoreCase(id))
				return values[i];
		return null;
	}

	/**
	 * Applies one attribute modification to the value with the attribute's id. False when none of
	 * the values has that id.
	 */
	protected boolean modifyAttributes(Attribute attr, int modOp, StaticAttributeValue[] values, Name name, Continuation cont) throws NamingException
	{
		// name and cont are not used here. The id match ignores case, as in getAttributeValue.
		StaticAttributeValue value = getAttributeValue(attr.getID(), values);
		if (value == null)
			return false;
		// ADD_ATTRIBUTE adds and REMOVE_ATTRIBUTE deletes; REPLACE_ATTRIBUTE and any other code
		// fall to modifyAttribute.
		switch (modOp)
		{
			case DirContext.ADD_ATTRIBUTE:
				value.addAttribute(attr);
				break;
			case DirContext.REMOVE_ATTRIBUTE:
				value.deleteAttribute(attr);
				break;
			default:
				value.modifyAttribute(attr);
		}
		return true;
	}

	/**
	 * Writes one value through a static attribute value, with a DirContext modification code.
	 */
	protected void setStaticInterface(StaticAttributeValue value, int modOp, String id, Object object) throws NSIException
	{
		try
		{
			// Wrapping the value in a one-element array makes modifyAttributes act on it alone.
			// The boolean result is ignored, so an id that doesn't match the value changes nothing
			// and raises no error.
			modifyAttributes(new BasicAttribute(id, object), modOp, new StaticAttributeValue[] { value }, null, null);
		}
		catch (NamingException e)
		{
			// A NamingException is rethrown as NSIException with code 0, keeping the original
			// exception as its cause.
			throw new NSIException(e.getMessage(), 0, e);
		}
	}

	// ------------------------------------------------------------------
	// NetwareFile

	public DirectoryEntryInformation getDirectoryEntryInformation() throws NSIException
	{
		return (DirectoryEntryInformation) attributeValues[DEI_SAV].getStaticInterface();
	}

	public EAEnumerator getEAEnumerator() throws NSIException
	{
		return (EAEnumerator) attributeValues[EA_SAV].getStaticInterface();
	}

	public EffectiveRights getEffectiveRights() throws NSIException
	{
		return (EffectiveRights) attributeValues[ER_SAV].getStaticInterface();
	}

	public TrusteeEnumerator getTrusteeEnumerator() throws NSIException
	{
		return (TrusteeEnumerator) attributeValues[TE_SAV].getStaticInterface();
	}

	public void setDirectoryEntryInformation(DirectoryEntryInformation dei, int setIncludeBitmask) throws NSIException
	{
		setStaticInterface(attributeValues[DEI_SAV], DirContext.REPLACE_ATTRIBUTE, attributeValues[DEI_SAV].getID(), dei);
	}

	public void setExtendedAttribute(ExtendedAttribute attr, int flag) throws NSIException
	{
		// The flag is passed through as the DirContext modification code: ADD_ATTRIBUTE adds the
		// extended attribute, REMOVE_ATTRIBUTE deletes it, and any other value modifies it.
		setStaticInterface(attributeValues[EA_SAV], flag, attributeValues[EA_SAV].getID(), attr);
	}

	public void setTrustee(Trustee trustee, int trusteeFlags) throws NSIException
	{
		// trusteeFlags is used as the modification code in the same way as in
		// setExtendedAttribute.
		setStaticInterface(attributeValues[TE_SAV], trusteeFlags, attributeValues[TE_SAV].getID(), trustee);
	}

	// ------------------------------------------------------------------
	// streams

	/**
	 * Streams the subclass doesn't open itself: none here, so the answer is null.
	 */
	public DataAccessor openStream(String name, int mode, Object params) throws IOException
	{
		return null;
	}

	// ------------------------------------------------------------------
	// names under the entry

	/**
	 * No objects are bound under an entry apart from its files and directories.
	 */
	protected boolean isReferenceBound(Name name, Continuation cont) throws NamingException
	{
		return false;
	}

	/**
	 * Resolves the first component (the subclass's c_lookup), which points the continuation at
	 * the rest of the name.
	 */
	protected void resolveNext(Name name, Continuation cont) throws NamingException
	{
		c_lookup(name, cont);
	}

	protected Object c_lookup(Name name, Continuation cont) throws NamingException
	{
		// The empty name denotes this entry itself.
		if (name.isEmpty())
		{
			cont.setSuccess();
			return getInstance();
		}
		// setError records this context as the resolved object and the name as unresolved, so
		// fillInException gives the NameNotFoundException that resolution state.
		cont.setError(this, name);
		throw cont.fillInException(new NameNotFoundException(name.toString()));
	}

	protected Object c_lookupLink(Name name, Continuation cont) throws NamingException
	{
		return c_lookup(name, cont);
	}

	protected NamingEnumeration c_list(Name name, Continuation cont) throws NamingException
	{
		if (!name.isEmpty())
		{
			// In the base class resolveNext always throws, so this null is returned only when a
			// subclass's c_lookup has pointed the continuation at a child that finishes the
			// operation.
			resolveNext(name, cont);
			return null;
		}
		cont.setSuccess();
		return new EmptyNamingEnumerator();
	}

	protected NamingEnumeration c_listBindings(Name name, Continuation cont) throws NamingException
	{
		// not c_list, which a directory overrides with its entries as names: it adds its own bindings
		if (!name.isEmpty())
		{
			resolveNext(name, cont);
			return null;
		}
		cont.setSuccess();
		return new EmptyNamingEnumerator();
	}

	/**
	 * Never returns normally; every path throws OperationNotSupportedException with the
	 * continuation's resolution state filled in.
	 */
	private Object notSupported(Name name, Continuation cont) throws NamingException
	{
		cont.setError(this, name);
		throw cont.fillInException(new OperationNotSupportedException(name.toString()));
	}

	protected void c_bind(Name name, Object obj, Continuation cont) throws NamingException
	{
		notSupported(name, cont);
	}

	protected void c_rebind(Name name, Object obj, Continuation cont) throws NamingException
	{
		notSupported(name, cont);
	}

	protected void c_unbind(Name name, Continuation cont) throws NamingException
	{
		notSupported(name, cont);
	}

	protected void c_rename(Name oldname, Name newname, Continuation cont) throws NamingException
	{
		notSupported(oldname, cont);
	}

	protected void c_destroySubcontext(Name name, Continuation cont) throws NamingException
	{
		notSupported(name, cont);
	}

	protected Context c_createSubcontext(Name name, Continuation cont) throws NamingException
	{
		// Delegating with an empty attribute set means a subclass needs to override only the
		// attributes version to support both forms.
		return c_createSubcontext(name, new NAttributes(true), cont);
	}

	protected DirContext c_createSubcontext(Name name, Attributes attrs, Continuation cont) throws NamingException
	{
		notSupported(name, cont);
		// Not reached, because notSupported always throws.
		return null;
	}

	protected void c_bind(Name name, Object obj, Attributes attrs, Continuation cont) throws NamingException
	{
		// The bind has to come first, because attributes can only be set on a name that is already
		// bound. Here c_bind throws, so the attribute step runs only in a subclass that binds.
		c_bind(name, obj, cont);
		if (attrs != null && attrs.size() > 0)
			c_modifyAttributes(name, DirContext.REPLACE_ATTRIBUTE, attrs, cont);
	}

	protected void c_rebind(Name name, Object obj, Attributes attrs, Continuation cont) throws NamingException
	{
		c_rebind(name, obj, cont);
		if (attrs != null && attrs.size() > 0)
			c_modifyAttributes(name, DirContext.REPLACE_ATTRIBUTE, attrs, cont);
	}

	protected NameParser c_getNameParser(Name name, Continuation cont) throws NamingException
	{
		cont.setSuccess();
		return new FileSystemNameParser(getServerName(), false);
	}

	protected Attributes c_getAttributes(Name name, String[] attrIds, Continuation cont) throws NamingException
	{
		if (!name.isEmpty())
		{
			resolveNext(name, cont);
			return null;
		}
		// The attributes are rebuilt on each call from the static values through buildAttribute.
		NAttributes attrs = new NAttributes(true);
		addAttributes(attrs, attrIds, attributeValues);
		cont.setSuccess();
		return attrs;
	}

	protected void c_modifyAttributes(Name name, int mod_op, Attributes attrs, Continuation cont) throws NamingException
	{
		notSupported(name, cont);
	}

	protected void c_modifyAttributes(Name name, javax.naming.directory.ModificationItem[] mods, Continuation cont) throws NamingException
	{
		notSupported(name, cont);
	}

	/**
	 * Searches with the matching attributes turned into a filter with arguments.
	 */
	protected NamingEnumeration c_search(Name name, Attributes matchingAttributes, String[] attributesToReturn, Continuation cont) throws NamingException
	{
		SearchControls controls = new SearchControls();
		controls.setReturningAttributes(attributesToReturn);
		// With no matching attributes, "(objectclass=*)" matches every entry, because matches()
		// counts objectclass as present even without a value.
		if (matchingAttributes == null || matchingAttributes.size() == 0)
			return c_search(name, "(objectclass=*)", null, controls, cont);
		SearchFilterFactory filter = new SearchFilterFactory(matchingAttributes);
		// SearchFilterFactory yields an expression whose operands refer by index into the returned
		// argument array.
		return c_search(name, filter.getExpression(), filter.getArgs(), controls, cont);
	}

	protected NamingEnumeration c_search(Name name, String filter, SearchControls cons, Continuation cont) throws NamingException
	{
		return c_search(name, filter, null, cons, cont);
	}

	/**
	 * Tests this entry (object scope), its children (one level) or all entries below it (subtree)
	 * against the filter: each item is compared by the static attribute value of its id; an id
	 * the entry doesn't have is no match, except "objectclass", which every entry has.
	 */
	protected NamingEnumeration c_search(Name name, String filterExpr, Object[] filterArgs, SearchControls cons, Continuation cont) throws NamingException
	{
		if (!name.isEmpty())
		{
			resolveNext(name, cont);
			return null;
		}
		// Default SearchControls use ONELEVEL_SCOPE, so a null cons searches only the children.
		if (cons == null)
			cons = new SearchControls();
		// All results are collected before the method returns, so the whole scope is walked even
		// if the caller reads only the first result.
		DirEntrySearchEnumerator results = new DirEntrySearchEnumerator();
		// Example: OBJECT_SCOPE tests this entry alone, ONELEVEL_SCOPE its children alone, and
		// SUBTREE_SCOPE this entry plus every entry below it. The entry itself is reported under
		// the relative name "".
		if (cons.getSearchScope() != SearchControls.ONELEVEL_SCOPE && matches(this, filterExpr, filterArgs))
			results.add(new SearchResult("", cons.getReturningObjFlag() ? this : null, getAttributes("", cons.getReturningAttributes()), true));
		if (cons.getSearchScope() != SearchControls.OBJECT_SCOPE)
			searchChildren(this, "", filterExpr, filterArgs, cons, results);
		cont.setSuccess();
		return results;
	}

	private static void searchChildren(DirContext dir, String prefix, String filterExpr, Object[] filterArgs, SearchControls cons, DirEntrySearchEnumerator results) throws NamingException
	{
		for (NamingEnumeration children = dir.listBindings(""); children.hasMore();)
		{
			Binding binding = (Binding) children.next();
			// Bindings whose object is not a DirEntryDirContext are skipped without being tested.
			if (!(binding.getObject() instanceof DirEntryDirContext))
				continue;
			DirEntryDirContext child = (DirEntryDirContext) binding.getObject();
			// Names are relative to the search base and joined with "/": a child PUBLIC gives
			// "PUBLIC", and its file A.TXT gives "PUBLIC/A.TXT".
			String childName = prefix.length() == 0 ? binding.getName() : prefix + "/" + binding.getName();
			if (matches(child, filterExpr, filterArgs))
				results.add(new SearchResult(childName, cons.getReturningObjFlag() ? child : null, child.getAttributes("", cons.getReturningAttributes()), true));
			// Only directories are descended into, and only for SUBTREE_SCOPE. ONELEVEL_SCOPE
			// stops after the first call.
			if (cons.getSearchScope() == SearchControls.SUBTREE_SCOPE && child instanceof DirectoryDirContext)
				searchChildren(child, childName, filterExpr, filterArgs, cons, results);
		}
	}

	private static boolean matches(DirEntryDirContext entry, String filterExpr, Object[] filterArgs) throws NamingException
	{
		Rfc1960Parser parser = new Rfc1960Parser(filterExpr);
		while (parser.hasMoreElements())
		{
			SearchStringComponent component = parser.next();
			// A replacement operand takes its value from filterArgs at the index the component
			// names.
			if (component.operandReplacement())
				component.setReplacementObject(filterArgs[component.getReplacementIndex()]);
			// The lookup goes through getSubsAttributeValue, so values that a subclass adds there
			// also take part in filtering.
			StaticAttributeValue value = entry.getSubsAttributeValue(component.getAttributeId());
			boolean match;
			if (value != null)
				match = value.compare(component);
			else
				match = component.getAttributeId().equalsIgnoreCase("objectclass");
			parser.setCompareResult(component, match);
		}
		// compared() applies the filter's AND, OR and NOT structure to the per-item results
		// recorded by setCompareResult.
		return parser.compared();
	}

	/**
	 * The static attribute value with the given id among all of this entry's values.
	 */
	protected StaticAttributeValue getSubsAttributeValue(String id)
	{
		// A subclass that overrides this to include its own values makes them usable in search
		// filters.
		return getAttributeValue(id, attributeValues);
	}

	protected DirContext c_getSchema(Name name, Continuation cont) throws NamingException
	{
		// The name is not resolved; the schema context is made for this entry whatever name is
		// passed.
		cont.setSuccess();
		return ContextFactoryImpl.getContextInstance(this, null, environment, ContextFactoryImpl.CREATE_SCHEMA_CONTEXT);
	}

	protected DirContext c_getSchemaClassDefinition(Name name, Continuation cont) throws NamingException
	{
		cont.setSuccess();
		return ContextFactoryImpl.getContextInstance(this, null, environment, ContextFactoryImpl.CREATE_SCHEMA_CLASSDEF_CONTEXT);
	}

	// ------------------------------------------------------------------
	// Context

	public Hashtable getEnvironment() throws NamingException
	{
		return environment.getEnvironment(true);
	}

	public Object addToEnvironment(String propName, Object propVal) throws NamingException
	{
		// Changes only this entry's cloned environment.
		return environment.addToEnvironment(propName, propVal);
	}

	public Object removeFromEnvironment(String propName) throws NamingException
	{
		return environment.removeFromEnvironment(propName);
	}

	public void close() throws NamingException
	{
	}

	public String getNameInNamespace() throws NamingException
	{
		// Example: the directory PUBLIC on volume SYS: of server SERVER answers
		// "SERVER/SYS:/PUBLIC".
		return getFullUrlName();
	}
}
