/*
 * Builds partition and replica context wrappers for directory entries. A raw context is obtained
 * from a transport factory for a URL. Its base class is looked up in a fixed table to choose a
 * wrapper class name, and that class is instantiated by reflection with the raw context and its
 * environment. getObjectInstance lets a JNDI lookup reach the same path from a Reference, a String
 * or a CompoundName.
 */
package com.novell.service.nds.naming.local;

import com.novell.service.jncp.NSIException;
import com.novell.service.nds.naming.NdsDataAccessor;
import com.novell.service.nds.naming.NdsEnvironment;
import com.novell.service.nds.naming.NdsName;
import com.novell.service.nds.naming.NetSyntax;
import com.novell.service.nds.naming.TransportContextFactoryBuilder;
import com.novell.utility.naming.Environment;
import com.novell.utility.naming.URLParser;
import com.novell.utility.naming.spi.ContextFactory;
import com.novell.utility.naming.spi.ContextFactoryBuilder;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.Hashtable;
import java.util.Properties;

import javax.naming.CompoundName;
import javax.naming.Context;
import javax.naming.Name;
import javax.naming.NamingException;
import javax.naming.Reference;
import javax.naming.StringRefAddr;

public class PartitionContextFactory implements ContextFactory
{
	private static ContextFactoryBuilder builder =
		new TransportContextFactoryBuilder();
	/**
	 * Chosen for any base class that has no entry in wrapperClasses.
	 */
	private static String defaultClass =
		"com.novell.service.nds.naming.local.PartitionDirContextWrapper";
	/**
	 * Maps an entry's base class name to the wrapper class that represents it. It is filled once
	 * when the class loads and only read afterwards, by getClassName.
	 */
	private static Properties wrapperClasses =
		new Properties();
	static
	{
		wrapperClasses.put("Partition Root",
			"com.novell.service.nds.naming.local.PartitionRootDirContext");
		wrapperClasses.put("Partition",
			"com.novell.service.nds.naming.local.PartitionDirContext");
		wrapperClasses.put("Replica",
			"com.novell.service.nds.naming.local.ReplicaDirContext");
	}
	/**
	 * A null name is parsed as the empty name, and the result is the name in NdsName's canonical
	 * string form under NetSyntax.
	 */
	private String getCanonicalName(String name) throws NamingException
	{
		if(name == null)
			name = "";
		NdsName dn =
			new NdsName(name, new NetSyntax());
		return dn.getCanonicalString();
	}
	/**
	 * A String is taken as the base class itself, while a data accessor is asked for its own. For
	 * example, "Replica" yields ReplicaDirContext, but "User" has no entry and yields
	 * PartitionDirContextWrapper. Any other argument type, and any NSIException from the accessor,
	 * becomes a NamingException with no message.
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
	 * Whichever wrapper is chosen must declare a constructor taking exactly
	 * (PartitionDirContextWrappable, NdsEnvironment). getDeclaredConstructor also finds protected
	 * constructors, which this same-package factory may invoke.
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
			params[0] = Class.forName("com.novell.service.nds.naming.PartitionDirContextWrappable");
			params[1] = Class.forName("com.novell.service.nds.naming.NdsEnvironment");
			Constructor con = specific.getDeclaredConstructor(params);
			args[0] = da;
			// The wrapper receives the accessor's own environment, not one supplied by the caller
			// of this factory.
			args[1] = da.getEnvironmentInstance();
			return (Context)con.newInstance(args);
		}
		catch(ClassNotFoundException e)
		{
			// Each reflection failure below is rethrown the same way, as a NamingException with
			// the original exception kept as its root cause.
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

	public Context getContextInstance(
		String url,
		Object obj,
		Environment env) throws NamingException
	{
		// The transport builder picks a factory for the URL, and that factory returns the raw
		// context. The Object overload then wraps it, so the raw context must be an
		// NdsDataAccessor or a NamingException follows.
		Object o = null;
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
		// An NdsEnvironment is reused as is, and any other Environment is wrapped in a new
		// NdsEnvironment.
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
		try
		{
			String url = null;
			Environment e = new NdsEnvironment(env);
			URLParser parser = null;
			if(obj instanceof Reference)
			{
				// use first addr to create name
				Reference ref = (Reference)obj;
				// Only the first address is read, and it must be a StringRefAddr. Its content is
				// split into a server URL, which becomes PROVIDER_URL, and a path, which is
				// canonicalized before the context is built.
				StringRefAddr ref_addr = (StringRefAddr)ref.get(0);
				parser = new URLParser((String)ref_addr.getContent());
				String server_url = parser.getURL();
				e.addToEnvironment(Context.PROVIDER_URL, server_url);
				url = parser.getPath();
				return getContextInstance(
					getCanonicalName(url),
					e);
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
		} catch(NamingException ne)
			{ return null; }
		// A NamingException above, or an object of any other type, gives null, which to JNDI's
		// NamingManager means this factory produced nothing.
		return null;
	}
}
