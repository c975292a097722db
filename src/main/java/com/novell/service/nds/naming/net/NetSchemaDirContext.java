/*
 * Implements a JNDI directory context for one schema entry that handles a single name component at
 * a time. Subclasses supply the attributes through getAttrItems and the bind, list, modify and
 * rename behaviour through the schema_ methods. A non-empty name given to an a_ method is looked
 * up and handed back to the framework as a continuation, so only the empty name is answered here.
 * Lookups prepend this context's cached name components and ask the shared static factory for a
 * new context. Searches test an RFC 1960 filter in memory against this context's attributes, then
 * repeat the search on each subordinate returned by listBindings.
 */
package com.novell.service.nds.naming.net;

import com.novell.service.jncp.NSIException;
import com.novell.service.jncpv2r.net.NetService;
import com.novell.service.nds.NdsAttributeValue;
import com.novell.service.nds.ldap.LdapAttributeValueFactory;
import com.novell.service.nds.naming.NdsDataAccessor;
import com.novell.service.nds.naming.NdsNameParser;
import com.novell.service.nds.naming.SchemaDirContextWrappable;
import com.novell.service.rfc1960.Rfc1960Parser;
import com.novell.service.rfc1960.SearchStringComponent;
import com.novell.utility.naming.Environment;
import com.novell.utility.naming.directory.NAttributes;
import com.novell.utility.naming.directory.SearchEnumerator;
import com.novell.utility.naming.directory.SearchFilterFactory;
import com.novell.utility.naming.spi.ContextFactory;
import com.sun.jndi.toolkit.ctx.AtomicDirContext;
import com.sun.jndi.toolkit.ctx.Continuation;
import com.sun.jndi.toolkit.ctx.StringHeadTail;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.naming.Binding;
import javax.naming.CompoundName;
import javax.naming.Context;
import javax.naming.Name;
import javax.naming.NameParser;
import javax.naming.NamingEnumeration;
import javax.naming.NamingException;
import javax.naming.OperationNotSupportedException;
import javax.naming.directory.Attribute;
import javax.naming.directory.Attributes;
import javax.naming.directory.DirContext;
import javax.naming.directory.InvalidSearchFilterException;
import javax.naming.directory.ModificationItem;
import javax.naming.directory.SearchControls;
import javax.naming.directory.SearchResult;

public abstract class NetSchemaDirContext extends AtomicDirContext implements NdsDataAccessor, SchemaDirContextWrappable {
	/**
	 * Full name of this entry; getNameInstance parses it once into components, and
	 * getNameInNamespace returns it unchanged.
	 */
	private final String distinguishedName;
	private final String baseClass;
	/**
	 * One factory is shared by every instance; lookups and getInstance build new context objects
	 * through it rather than returning cached ones.
	 */
	protected static ContextFactory factory = new SchemaContextFactory();
	protected NetEnvironment environment;
	protected static NameParser nameParser = new NdsNameParser();
	/**
	 * Lazily parsed form of distinguishedName. Callers copy from it with addAll and do not modify
	 * it.
	 */
	protected Name components;

	protected NetSchemaDirContext(String name, String baseClass, NetEnvironment environment) throws NamingException {
		distinguishedName = name;
		this.baseClass = baseClass;
		// Keeps a clone, so addToEnvironment and removeFromEnvironment change this context's copy
		// and not the caller's environment.
		this.environment = (NetEnvironment) environment.clone();
	}

	protected void a_bind(String name, Object obj, Continuation cont) throws NamingException {
		schema_bind(name, obj, cont);
	}

	protected void a_bind(String name, Object obj, Attributes attributes, Continuation cont) throws NamingException {
		schema_bind(name, obj, attributes, cont);
	}

	protected Context a_createSubcontext(String name, Continuation cont) throws NamingException { return (schema_createSubcontext(name, cont)); }

	protected DirContext a_createSubcontext(String name, Attributes attributes, Continuation cont) throws NamingException {
		return (schema_createSubcontext(name, attributes, cont));
	}

	protected void a_destroySubcontext(String name, Continuation cont) throws NamingException {
		schema_destroySubcontext(name, cont);
	}

	protected Attributes a_getAttributes(String name, String[] attrIds, Continuation cont) throws NamingException {
		// A non-empty name belongs to another context, so resolveNext sets the continuation and
		// the framework finishes the call there; the null return is not the result.
		if (!isEmpty(name)) {
			resolveNext(name, cont);
			return null;
		}
		Attributes a = new NAttributes(true);
		Hashtable attrItems = getAttrItems();
		// Null ids return every attribute; an empty array returns an empty set.
		if (attrIds == null) {
			Enumeration accum = attrItems.keys();
			while (accum.hasMoreElements()) { a.put((Attribute) attrItems.get(accum.nextElement())); }
		}
		else {
			for (int i = 0; i < attrIds.length; i++) {
				// Lookup keys are upper-cased, so getAttrItems must key its table in upper case;
				// ids with no entry are skipped silently.
				Attribute attr = (Attribute) attrItems.get(attrIds[i].toUpperCase());
				if (attr != null) a.put(attr);
			}
		}
		return a;
	}

	protected NameParser a_getNameParser(Continuation cont) throws NamingException {
		cont.setSuccess();
		return nameParser;
	}

	protected DirContext a_getSchema(Continuation cont) throws NamingException {
		// These contexts expose no schema of their own, so both schema calls always fail.
		cont.setError(this, "");
		throw cont.fillInException(new OperationNotSupportedException());
	}

	protected DirContext a_getSchemaClassDefinition(Continuation cont) throws NamingException {
		cont.setError(this, "");
		throw cont.fillInException(new OperationNotSupportedException());
	}

	protected NamingEnumeration a_list(Continuation cont) throws NamingException { return (schema_list(cont)); }

	protected NamingEnumeration a_listBindings(Continuation cont) throws NamingException { return (schema_listBindings(cont)); }

	protected Object a_lookup(String name, Continuation cont) throws NamingException {
		Object obj = null;
		// a_lookup with a null or empty string should return this context. Must
		// dup the context before returning, per JNDI spec.
		if (this.isEmpty(name)) { obj = this.getInstance(); }
		else {
			int i;
			// Drops everything up to the first '=' when it is not the first character, so
			// "SC=Classes" is looked up as "Classes"; a name starting with '=' is kept whole.
			if ((i = name.indexOf('=')) > 0) {
				name = name.substring(i + 1);
			}
			Name parsedName = nameParser.parse(name);
			// The parsed name is made absolute by inserting this context's components before it;
			// the cached components themselves are not changed.
			parsedName.addAll(0, getNameInstance());
			try {
				obj = factory.getContextInstance(parsedName.toString(), environment);
			}
			catch (NamingException e) {
				cont.setError(this, name);
				throw cont.fillInException(e);
			}
		}
		cont.setSuccess();
		return obj;
	}

	protected Object a_lookupLink(String name, Continuation cont) throws NamingException {
		return a_lookup(name, cont);
	}

	protected void a_modifyAttributes(String name, int mod_op, Attributes attributes, Continuation cont) throws NamingException {
		// Only the empty name is modified here; any other name is resolved onward.
		if (this.isEmpty(name)) schema_modifyAttributes(mod_op, attributes, cont);
		else resolveNext(name, cont);
	}

	protected void a_modifyAttributes(String name, ModificationItem[] mods, Continuation cont) throws NamingException {
		if (this.isEmpty(name)) schema_modifyAttributes(mods, cont);
		else resolveNext(name, cont);
	}

	protected void a_rebind(String name, Object obj, Continuation cont) throws NamingException {
		schema_rebind(name, obj, cont);
	}

	protected void a_rebind(String name, Object obj, Attributes attributes, Continuation cont) throws NamingException {
		schema_rebind(name, obj, attributes, cont);
	}

	protected void a_rename(String oldName, Name newName, Continuation cont) throws NamingException {
		schema_rename(oldName, newName, cont);
	}

	protected NamingEnumeration a_search(String name, String filter, SearchControls searchControls, Continuation cont) throws NamingException {
		if (searchControls == null) {
			searchControls = new SearchControls();
		}
		return (a_search(name, filter, (Object[]) null, searchControls, cont));
	}

	protected NamingEnumeration a_search(String name, String filter, Object[] filterArgs, SearchControls searchControls, Continuation cont)
			throws NamingException {
		if (!isEmpty(name)) {
			resolveNext(name, cont);
			return null;
		}
		if (searchControls == null) {
			searchControls = new SearchControls();
		}
		int timeLimit = searchControls.getTimeLimit();
		long endTime = 0;
		long newTimeLimit = 0;
		boolean hasTimeLimit = false;
		long countLimit = searchControls.getCountLimit();
		// A count or time limit of zero means unlimited, as in SearchControls.
		boolean hasCountLimit = (countLimit == 0) ? false : true;
		int scope = searchControls.getSearchScope();
		// Precompute the deadline, if time limit is specified
		if (timeLimit != 0) {
			endTime = System.currentTimeMillis() + timeLimit;
			hasTimeLimit = true;
		}
		Rfc1960Parser filterParser;
		// A malformed filter is reported as InvalidSearchFilterException with the parser's error
		// as root cause.
		try { filterParser = new Rfc1960Parser(filter); }
		catch (IllegalArgumentException iae) {
			// Propagate exception
			cont.setError(this, name);
			NamingException e = new InvalidSearchFilterException();
			e.setRootCause(iae);
			throw cont.fillInException(e);
		}
		Vector res = new Vector();
		try {
			// This context is tested first and may add one result with an empty name. It is tested
			// for every scope, so one-level and subtree results also include the base entry.
			SearchResult sr = searchObject(filterParser, searchControls, filterArgs);
			if (sr != null) { res.addElement(sr); }
			if (scope == SearchControls.OBJECT_SCOPE) { return (new SearchEnumerator(res)); }
		}
		catch (NamingException e) {
			cont.setError(this, name);
			throw cont.fillInException(e);
		}
		// Search subordinates.
		// One-level searches continue with object scope on each subordinate,
		// other scopes are kept; all other fields stay unchanged
		SearchControls newSearchControls = new SearchControls(scope == SearchControls.ONELEVEL_SCOPE ? SearchControls.OBJECT_SCOPE : scope, countLimit,
				timeLimit, searchControls.getReturningAttributes(), searchControls.getReturningObjFlag(), searchControls.getDerefLinkFlag());
		// Subordinates come from this context's own listBindings, which ends up in
		// schema_listBindings.
		NamingEnumeration subs = listBindings("");
		// for each subordinate, search with the adjusted scope
		while (subs.hasMoreElements()) {
			// Adjust timeout and count limits
			if (hasTimeLimit) {
				// The remaining time is recomputed for each subordinate; with a 1000 ms limit and
				// 400 ms already used, the next search gets 600 ms, and the loop stops once
				// nothing is left.
				long timeout = endTime - System.currentTimeMillis();
				if (timeout <= 0) { break; }
				newSearchControls.setTimeLimit((int) timeout);
			}
			if (hasCountLimit) {
				// countLimit falls by one for each subordinate result added below; with a limit of
				// 10, once a first subordinate returns 3 results the next is searched with a limit
				// of 7.
				if (countLimit <= 0) { break; }
				newSearchControls.setCountLimit(countLimit);
			}
			Binding sub = (Binding) subs.next();
			Object o = sub.getObject();
			// Bindings that are not directory contexts cannot be searched and are skipped.
			if (!(o instanceof DirContext)) { continue; }
			String subName = sub.getName();
			DirContext subContext = (DirContext) o;
			NamingEnumeration answer;
			try { answer = subContext.search("", filter, filterArgs, newSearchControls); }
			catch (NamingException e) {
				cont.setError(this, name);
				throw cont.fillInException(e);
			}
			// add all elements of the above search to the result vector
			while (answer.hasMoreElements()) {
				SearchResult nextAnswer = (SearchResult) answer.next();
				String relName = nextAnswer.getName();
				// Results are renamed relative to this context: an empty name becomes the
				// subordinate's name, and any other name is composed with the subordinate's name
				// as its prefix.
				if (relName.length() == 0) { relName = subName; }
				else { relName = subContext.composeName(relName, subName); }
				nextAnswer.setName(relName);
				res.addElement(nextAnswer);
				if (hasCountLimit) { countLimit -= 1; }
			}
		}
		cont.setSuccess();
		// Create an enumeration from the above result vector
		return new SearchEnumerator(res);
	}

	protected NamingEnumeration a_search(Attributes attributes, String[] attributesToReturn, Continuation cont) throws NamingException {
		// With no attributes to match, every subordinate is returned with the requested
		// attributes, and this context itself is not included.
		if ((attributes == null) || (attributes.size() == 0)) {
			Vector vr = new Vector();
			NamingEnumeration subs = listBindings("");
			// for each subordinate, get specified attributes
			while (subs.hasMoreElements()) {
				Binding sub = (Binding) subs.next();
				Object obj = sub.getObject();
				// Each bound object is cast to DirContext without a check, so a non-directory
				// binding ends the enumeration with ClassCastException.
				DirContext subContext = (DirContext) obj;
				Attributes subA = subContext.getAttributes("", attributesToReturn);
				SearchResult sr = new SearchResult(sub.getName(), sub.getClassName(), null, subA, true);
				vr.addElement(sr);
			}
			cont.setSuccess();
			return (new SearchEnumerator(vr));
		}
		else {
			// Matching attributes are turned into a filter string plus arguments and searched from
			// this context with default controls.
			SearchFilterFactory sff = new SearchFilterFactory(attributes);
			SearchControls sc = new SearchControls();
			sc.setReturningAttributes(attributesToReturn);
			return (a_search("", sff.getExpression(), sff.getArgs(), sc, cont));
		}
	}

	protected void a_unbind(String name, Continuation cont) throws NamingException {
		schema_unbind(name, cont);
	}

	public Object addToEnvironment(String propName, Object propVal) throws NamingException {
		return environment.addToEnvironment(propName, propVal);
	}

	protected StringHeadTail c_parseComponent(String name, Continuation cont) throws NamingException {
		StringHeadTail res;
		try {
			CompoundName parsedName = (CompoundName) nameParser.parse(name);
			// Splits off the first component as the head; a name with zero or one component is
			// returned whole with a null tail.
			if (parsedName.isEmpty() || parsedName.size() == 1) {
				res = new StringHeadTail(name, null);
			}
			else {
				res = new StringHeadTail(parsedName.getPrefix(1).toString(), parsedName.getSuffix(1).toString());
			}
		}
		catch (NamingException e) {
			throw cont.fillInException(e);
		}
		return (res);
	}

	public void close() throws NamingException {}

	/**
	 * Tests one attribute value against one filter component. It first checks that the value
	 * supports the matching rule mapped from the operation type, then builds the filter operand
	 * and applies the comparison. Unsupported rules, operands that do not convert and comparisons
	 * that throw all count as no match.
	 */
	private boolean compareValue(SearchStringComponent filterEntry, NdsAttributeValue attrValue, Object[] filterArgs) throws NamingException {
		int matchRule = 0;
		int op = filterEntry.getOperationType();
		// Presence (4) and unknown operations check with no matching rule
		switch (op) {
			case (0):
				matchRule = 1;
				break;
			case (1):
				matchRule = 2;
				break;
			case (2):
				matchRule = 4;
				break;
			case (3):
				matchRule = 4;
				break;
			case (5):
				matchRule = 8;
				break;
		}
		// Presence and unknown operation types keep matchRule at 0 for this check.
		if (!attrValue.supportsMatchingRules(matchRule)) { return (false); }
		NdsAttributeValue filterValue;
		if (filterEntry.operandReplacement()) {
			// A replacement operand is taken from filterArgs by index. An index out of range makes
			// the whole filter invalid, while an argument of the wrong type just fails the match.
			try { filterValue = (NdsAttributeValue) filterArgs[filterEntry.getReplacementIndex()]; }
			catch (ArrayIndexOutOfBoundsException aioobe) {
				NamingException e = new InvalidSearchFilterException();
				e.setRootCause(aioobe);
				throw e;
			}
			catch (ClassCastException cce) {
				return false;
			}
		}
		else {
			try {
				LdapAttributeValueFactory factory = new LdapAttributeValueFactory();
				// A literal operand is converted using the syntax of the value being compared, so
				// the same filter text can parse differently for each attribute.
				filterValue = factory.createValue(attrValue.getNdsSyntaxId(), filterEntry.getOperand());
			}
			catch (Exception e) { return false; }
		}
		boolean comparison;
		try {
			// Types 0 and 5 test equality, 1 calls approximate, 2 and 3 need the value to be at
			// least or at most the operand, and 4 matches any value.
			switch (op) {
				case (0):
				case (5):
					comparison = attrValue.equals(filterValue);
					break;
				case (1):
					comparison = attrValue.approximate(filterValue);
					break;
				case (2):
					comparison = (attrValue.compareTo(filterValue) >= 0);
					break;
				case (3):
					comparison = (attrValue.compareTo(filterValue) <= 0);
					break;
				case (4):
					comparison = true;
					break;
				default:
					return false;
			}
		}
		catch (Exception e) {
			return false;
		}
		return (comparison);
	}

	/**
	 * Merges the last component of prefix with the first component of name into one component. For
	 * prefix [a, b] and name [c, d], the result is [a, b+c, d], where b+c is b parsed with c's
	 * parsed parts appended. An empty side returns the other unchanged.
	 */
	public Name composeName(Name name, Name prefix) throws NamingException {
		int prefixCount = prefix.size();
		if (prefixCount == 0) return name;
		if (name.size() == 0) return prefix;
		Name result = (Name) prefix.clone();
		// Compose last representation of prefix with first of name
		Name last = nameParser.parse(result.get(prefixCount - 1));
		last.addAll(nameParser.parse(name.get(0)));
		// Remove last representation of prefix from result
		result.remove(prefixCount - 1);
		// Replace with composed representation
		result.add(last.toString());
		// Add the rest of representations from name
		result.addAll(name.getSuffix(1));
		return result;
	}

	protected abstract Hashtable getAttrItems() throws NamingException;

	public String getBaseClass() throws NSIException { return baseClass; }

	protected String getDistinguishedName() { return distinguishedName; }

	public Hashtable getEnvironment() throws NamingException {
		return environment.getEnvironment();
	}

	public Environment getEnvironmentInstance() throws NamingException { return environment; }

	protected Object getInstance() throws NamingException {
		return factory.getContextInstance(distinguishedName, baseClass, environment);
	}

	public String getNameInNamespace() throws NamingException { return distinguishedName; }

	/**
	 * Synchronized, so concurrent first calls parse distinguishedName only once.
	 */
	protected synchronized Name getNameInstance() throws NamingException {
		if (components == null) {
			components = nameParser.parse(distinguishedName);
		}
		return components;
	}

	protected NetService getService() throws NamingException {
		return environment.getService();
	}

	public Object removeFromEnvironment(String propName) throws NamingException {
		return environment.removeFromEnvironment(propName);
	}

	/**
	 * Lookup errors are thrown from a_lookup; a found object becomes the continuation target.
	 */
	private void resolveNext(String name, Continuation cont) throws NamingException {
		Object obj = a_lookup(name, cont);
		if (obj != null) { cont.setContinue(obj, name, this, ""); }
	}

	protected abstract void schema_bind(String name, Object obj, Continuation cont) throws NamingException;

	protected abstract void schema_bind(String name, Object obj, Attributes attributes, Continuation cont) throws NamingException;

	protected abstract Context schema_createSubcontext(String name, Continuation cont) throws NamingException;

	protected abstract DirContext schema_createSubcontext(String name, Attributes attributes, Continuation cont) throws NamingException;

	protected abstract void schema_destroySubcontext(String name, Continuation cont) throws NamingException;

	protected abstract NamingEnumeration schema_list(Continuation cont) throws NamingException;

	protected abstract NamingEnumeration schema_listBindings(Continuation cont) throws NamingException;

	protected abstract void schema_modifyAttributes(int mod_op, Attributes attributes, Continuation cont) throws NamingException;

	protected abstract void schema_modifyAttributes(ModificationItem[] mods, Continuation cont) throws NamingException;

	protected abstract void schema_rebind(String name, Object obj, Continuation cont) throws NamingException;

	protected abstract void schema_rebind(String name, Object obj, Attributes attributes, Continuation cont) throws NamingException;

	protected abstract void schema_rename(String oldName, Name newName, Continuation cont) throws NamingException;

	protected abstract void schema_unbind(String name, Continuation cont) throws NamingException;

	/**
	 * Returns a result for this context when the filter matches, or null when it does not.
	 */
	private SearchResult searchObject(Rfc1960Parser filterParser, SearchControls searchControls, Object[] filterArgs) throws NamingException {
		String attrsAsked[] = searchControls.getReturningAttributes();
		Attributes attrSet;
		try {
			attrSet = getAttributes("");
			while (filterParser.hasMoreElements()) {
				boolean test = false;
				SearchStringComponent filterEntry = filterParser.next();
				// lookup attribute
				Attribute attr = attrSet.get(filterEntry.getAttributeId());
				if (attr != null) {
					// compare to each value
					Enumeration values = attr.getAll();
					while (values.hasMoreElements()) {
						NdsAttributeValue thisVal = (NdsAttributeValue) values.nextElement();
						test = compareValue(filterEntry, thisVal, filterArgs);
						// One matching value is enough for the component.
						if (test) break;
					}
				}
				// Each component's outcome goes back to the parser, and compared() then combines
				// them according to the filter's logic.
				filterParser.setCompareResult(filterEntry, test);
			}
			if (!filterParser.compared()) { return (null); }
		}
		catch (InvalidSearchFilterException e) {
			// Filter errors are thrown again, but any other naming error while reading attributes
			// or comparing means this context simply does not match.
			throw e;
		}
		catch (NamingException e) {
			return null;
		}
		if (attrsAsked != null) {
			// Without requested ids the result carries all attributes read for the filter.
			attrSet = getAttributes("", attrsAsked);
		}
		SearchResult sr = null;
		// The bound object is a fresh context from getInstance only when the controls ask for
		// objects.
		sr = new SearchResult("", searchControls.getReturningObjFlag() ? getInstance() : null, attrSet, true);
		return (sr);
	}
}
