/*
 * Decorates a schema directory context so that the contexts and enumerations it returns come back
 * wrapped too. Create, lookup and list calls delegate to the wrapped context. Any
 * SchemaDirContextWrappable result then goes through the shared SchemaContextFactory, and any
 * NdsNamingEnumeratorWrappable enumeration through an NDS enumerator. Schema and search calls pass
 * the wrapped context's results through unchanged.
 */
package com.novell.service.nds.naming.local;

import com.novell.service.nds.naming.NdsEnvironment;
import com.novell.service.nds.naming.NdsNamingEnumeratorWrappable;
import com.novell.service.nds.naming.SchemaDirContextWrappable;
import com.novell.utility.naming.directory.DirContextWrapper;
import com.novell.utility.naming.spi.ContextFactory;

import java.io.Serializable;

import javax.naming.Context;
import javax.naming.Name;
import javax.naming.NamingEnumeration;
import javax.naming.NamingException;
import javax.naming.Reference;
import javax.naming.Referenceable;
import javax.naming.directory.Attributes;
import javax.naming.directory.DirContext;
import javax.naming.directory.SearchControls;

public class SchemaDirContext
	extends DirContextWrapper
	implements Referenceable, Serializable
{
	/**
	 * Shared by all instances and subclasses. It accepts only NdsDataAccessor objects and throws
	 * NamingException for anything else.
	 */
	protected static ContextFactory factory = new SchemaContextFactory();
	/**
	 * Handed to each NdsBindingEnumerator that listBindings creates.
	 */
	protected NdsEnvironment environment;
	
	/**
	 * SchemaContextFactory locates this constructor reflectively by exactly these two parameter
	 * types, so changing them makes it throw NoSuchMethodException, wrapped in NamingException.
	 */
	protected SchemaDirContext(
		SchemaDirContextWrappable adc,
		NdsEnvironment env) throws NamingException
	{
		super(adc);
		environment = env;
	}
	public Context createSubcontext(Name name) throws NamingException
	{
		Context subcontext = ((Context)impl).createSubcontext(name);
		if(subcontext instanceof SchemaDirContextWrappable)
			return factory.getContextInstance(subcontext);
		return subcontext;
	}
	public DirContext createSubcontext(Name name, Attributes attrs) 
	throws NamingException
	{
		DirContext subcontext =
			impl.createSubcontext(name, attrs);
		if(subcontext instanceof SchemaDirContextWrappable)
			return (DirContext)factory.getContextInstance(subcontext);
		return subcontext;
	}
	public Reference getReference() throws NamingException
	{
		// The wrapped context must be Referenceable, or this cast fails.
		return ((Referenceable)impl).getReference();
	}
	public DirContext getSchema(Name name) throws NamingException
	{
		return impl.getSchema(name);
	}

	public DirContext getSchemaClassDefinition(Name name) throws NamingException
	{
		return impl.getSchemaClassDefinition(name);
	}

	public NamingEnumeration list(Name name) throws NamingException
	{
		// Only names and class names are enumerated here, so no environment is passed on, unlike
		// listBindings.
		NamingEnumeration enumeration = ((Context)impl).list(name);
		if(enumeration instanceof NdsNamingEnumeratorWrappable)
			return new NdsNameClassEnumerator(enumeration);
		return enumeration;
	}

	public NamingEnumeration listBindings(Name name) throws NamingException
	{
		NamingEnumeration enumeration = ((Context)impl).listBindings(name);
		if(enumeration instanceof NdsNamingEnumeratorWrappable)
			return new NdsBindingEnumerator(enumeration, environment);
		return enumeration;
	}

	public Object lookup(Name name) throws NamingException
	{
		Object object = ((Context)impl).lookup(name);
		if(object instanceof SchemaDirContextWrappable)
			return factory.getContextInstance((Context)object);
		return object;		
	}

	public Object lookupLink(Name name) throws NamingException
	{
		Object object = ((Context)impl).lookupLink(name);
		if(object instanceof SchemaDirContextWrappable)
			return factory.getContextInstance((Context)object);
		return object;		
	}

	public NamingEnumeration search(
		Name name,
		String filter,
		SearchControls cons)
		throws NamingException
	{
		// The three search overloads return the wrapped context's enumeration as is, so the
		// objects in their results are not rewrapped.
		return impl.search(name, filter, cons);
	}

	public NamingEnumeration search(
		Name name,
		String filterExpr,
		Object[] filterArgs,
		SearchControls cons) throws NamingException
	{
		return impl.search(name, filterExpr, filterArgs, cons);
	}

	public NamingEnumeration search(
		Name name,
		Attributes attributes,
		String[] returnedAttributes)
		throws NamingException
	{
		return impl.search(name, attributes, returnedAttributes);
	}
}
