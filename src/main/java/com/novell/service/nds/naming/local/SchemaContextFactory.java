/*
 * Builds schema context wrappers in the same way as the partition factory. A transport factory
 * supplies a raw context for a URL, and its base class picks one of seven wrapper class names or a
 * default. That class is then constructed reflectively with the raw context and its environment.
 * getObjectInstance accepts a Reference, a String or a CompoundName, and throws for anything else.
 */
package com.novell.service.nds.naming.local;

import com.novell.service.jncp.NSIException;
import com.novell.service.nds.naming.NdsDataAccessor;
import com.novell.service.nds.naming.NdsEnvironment;
import com.novell.service.nds.naming.TransportContextFactoryBuilder;
import com.novell.utility.naming.Environment;
import com.novell.utility.naming.spi.ContextFactory;
import com.novell.utility.naming.spi.ContextFactoryBuilder;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.Hashtable;
import java.util.Properties;

import javax.naming.CompositeName;
import javax.naming.CompoundName;
import javax.naming.Context;
import javax.naming.Name;
import javax.naming.NamingException;
import javax.naming.Reference;
import javax.naming.StringRefAddr;

public class SchemaContextFactory implements ContextFactory
{
	private static ContextFactoryBuilder builder =
		new TransportContextFactoryBuilder();
	/**
	 * Chosen for any base class that has no entry in wrapperClasses.
	 */
	private static String defaultClass =
		"com.novell.service.nds.naming.local.SchemaDirContext";
	/**
	 * Maps seven schema base classes to their own wrappers. It is filled once at class load and
	 * only read afterwards, by getClassName.
	 */
	private static Properties wrapperClasses =
		new Properties();
	static
	{
		wrapperClasses.put("Attribute Container",
			"com.novell.service.nds.naming.local.AttributeContainerDirContext");
		wrapperClasses.put("Class Container",
			"com.novell.service.nds.naming.local.ClassContainerDirContext");
		wrapperClasses.put("Schema Attribute",
			"com.novell.service.nds.naming.local.SchemaAttributeDirContext");
		wrapperClasses.put("Schema Class",
			"com.novell.service.nds.naming.local.SchemaClassDirContext");
		wrapperClasses.put("Schema Container",
			"com.novell.service.nds.naming.local.SchemaContainerDirContext");
		wrapperClasses.put("Schema Syntax",
			"com.novell.service.nds.naming.local.SchemaSyntaxDirContext");
		wrapperClasses.put("Syntax Container",
			"com.novell.service.nds.naming.local.SyntaxContainerDirContext");
	}
	/**
	 * For example, "Schema Class" yields SchemaClassDirContext, while "Replica" has no entry and
	 * yields SchemaDirContext. An argument that is neither a data accessor nor a String, or an
	 * NSIException from the accessor, turns into a NamingException.
	 */
	public String getClassName(Object o) throws NamingException
	{
		String baseClass = null;
		try
		{
			if(o instanceof NdsDataAccessor)
				baseClass =
					((NdsDataAccessor)o).getBaseClass();
			else if(o instanceof String)
				baseClass = (String)o;
			else
				throw new NamingException();
		} catch(NSIException e)
			{
			throw new NamingException();
		}
		return wrapperClasses.getProperty(baseClass, defaultClass);
	}

	/**
	 * The chosen wrapper must declare a (SchemaDirContextWrappable, NdsEnvironment) constructor.
	 * getDeclaredConstructor finds it even when it is protected, as in SchemaDirContext.
	 */
	public Context getContextInstance(Object o) throws NamingException
	{
		if(!(o instanceof NdsDataAccessor))
			throw new NamingException();
		NdsDataAccessor da = (NdsDataAccessor)o;
		try
		{
			Class[] params = new Class[2];
			Object[] args = new Object[2];
			Class specific = Class.forName(getClassName(da));
			params[0] = Class.forName("com.novell.service.nds.naming.SchemaDirContextWrappable");
			params[1] = Class.forName("com.novell.service.nds.naming.NdsEnvironment");
			Constructor con = specific.getDeclaredConstructor(params);
			args[0] = da;
			// The wrapper gets the accessor's own environment, not the caller's.
			args[1] = da.getEnvironmentInstance();
			return (Context)con.newInstance(args);
		}
		catch(ClassNotFoundException e)
		{
			// Each reflection failure below is rethrown alike, as a NamingException keeping the
			// original exception as its root cause.
			NamingException ne = new NamingException();
			ne.setRootCause(e);
			throw ne;
		}
		catch(SecurityException e)
		{
			NamingException ne = new NamingException();
			ne.setRootCause(e);
			throw ne;
		}
		catch(NoSuchMethodException e)
		{
			NamingException ne = new NamingException();
			ne.setRootCause(e);
			throw ne;
		}
		catch(InstantiationException e)
		{
			NamingException ne = new NamingException();
			ne.setRootCause(e);
			throw ne;
		}
		catch(IllegalAccessException e)
		{
			NamingException ne = new NamingException();
			ne.setRootCause(e);
			throw ne;
		}
		catch(IllegalArgumentException e)
		{
			NamingException ne = new NamingException();
			ne.setRootCause(e);
			throw ne;
		}
		catch(InvocationTargetException e)
		{
			NamingException ne = new NamingException();
			ne.setRootCause(e);
			throw ne;
		}
	}
	public Context getContextInstance(
		String url,
		Environment env) throws NamingException
	{
		return getContextInstance(url, null, env);
	}
	/* 
	   This method can be used to directly build the context
	   instead of calling object factory getObjectInstance().
	 */
	public Context getContextInstance(
		String url,
		Object obj,
		Environment env) throws NamingException
	{
		Object o = null;
		// The URL selects a transport factory whose raw context the Object overload then wraps. A
		// raw context that is not an NdsDataAccessor ends in NamingException.
		NdsEnvironment e = getEnvironmentInstance(env);
		o =
			builder
				.createContextFactory(url, e)
				.getContextInstance(url, e);
		return getContextInstance(o);
	}

	private NdsEnvironment getEnvironmentInstance(Environment e)
	throws NamingException
	{
		// An NdsEnvironment is reused as is, and any other Environment is wrapped in a new one.
		if(e instanceof NdsEnvironment)
			return (NdsEnvironment)e;
		else
			return new NdsEnvironment(e);
	}
	
	public Object getObjectInstance(
		Object obj ,
		Name name ,
		Context ictx ,
		Hashtable env)
			throws Exception
	{
		String url = null;
		NdsEnvironment e = new NdsEnvironment(env);
		if(obj instanceof Reference)
		{
			Reference ref = (Reference)obj;
			// we expect the composite name of the context as RefAddr(0)
			url = (String)((StringRefAddr)ref.get(0)).getContent();
			// Example: a composite name with components p and q makes p the provider URL and q the
			// name resolved. With fewer than two components, get(1) throws
			// ArrayIndexOutOfBoundsException.
			CompositeName cn = new CompositeName(url);
			// add provider url to environment of the context
			env.put(Context.PROVIDER_URL, cn.get(0));
			// The provider URL was put into the caller's Hashtable env, while the context is built
			// with e.
			return getContextInstance(cn.get(1), e);
		}
		if(obj instanceof String)
		{
			url = (String)obj;
			return getContextInstance(url, e);
		}
		if(obj instanceof CompoundName)
		{
			url = obj.toString();
			return getContextInstance(url, e);
		}
		// Any other object type ends the call with a plain Exception, unlike
		// PartitionContextFactory, which returns null in this case.
		throw new Exception();
	}
}
