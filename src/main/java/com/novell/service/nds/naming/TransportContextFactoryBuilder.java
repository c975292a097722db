package com.novell.service.nds.naming;

import com.novell.utility.naming.Environment;
import com.novell.utility.naming.spi.ContextFactory;
import com.novell.utility.naming.spi.ContextFactoryBuilder;

import java.util.Hashtable;
import java.util.Properties;

import javax.naming.NamingException;
import javax.naming.spi.ObjectFactory;

/**
 * the purpose of this class is to select the appropriate context factory for the
 * specified transport type.
 *
 * @see ContextFactoryBuilder
 * @see ContextFactory
 *
 */
public class TransportContextFactoryBuilder
	implements ContextFactoryBuilder
{
	/**
	 * Used when the transport has no entry in protocolFactories.
	 */
	private static String defaultFactory = "com.novell.service.nds.naming.net.NetContextFactory";

	private static Properties protocolFactories = new Properties();

	static
	{
		protocolFactories.put("ncp","com.novell.service.nds.naming.net.NetContextFactory");
		protocolFactories.put("ldap","com.novell.service.nds.naming.ldap.LdapContextFactory");
	}


	public ContextFactory createContextFactory(Object name, Environment environment) throws NamingException
	{
		NdsEnvironment ndsEnv = getEnvironmentInstance(environment);
		// Throws for any protocol other than ncp or ldap before any class lookup, so the default
		// factory is never reached from here.
		String transport = ndsEnv.getNdsTransportProtocol();

		Class contextFactoryClass;
		try
		{
			// The factory needs an accessible no-argument constructor.
			contextFactoryClass = Class.forName(getClassName(transport));
			return (ContextFactory)contextFactoryClass.newInstance();
		}
		catch(ClassNotFoundException e)
		{
		}
		catch(InstantiationException e)
		{
		}
		catch(IllegalAccessException e)
		{
		}
		// Returns null, not an exception, if the class cannot be loaded or instantiated.
		return null;
	}


	public ObjectFactory createObjectFactory(Object reference, Hashtable environment)
	{
		try
		{
			// Returns null when the environment yields a NamingException.
			return createContextFactory(reference,new NdsEnvironment(environment));
		}
		catch(NamingException e)
		{
		}
		return null;
	}


	/**
	 * Gets class name of the context factory for supplied transport protocol.
	 *
	 * @param transport	Specified transport protocol
	 * @return The name of the context factory
	 */
	public String getClassName(String transport)
	{
		// Matching ignores case. A null transport throws NullPointerException.
		transport = transport.toLowerCase();
		return protocolFactories.getProperty(
			transport,
			defaultFactory);
	}


	/**
	 * Gets NDS environment properties
	 * @param environment JNDI environment
	 * @return The ndsEnv the NDS environment
	 * @throws NamingException The NamingException is thrown if an error occured
	 */
	private NdsEnvironment getEnvironmentInstance(Environment environment) throws NamingException
	{
		NdsEnvironment ndsEnv;
		// An NdsEnvironment is used as it is; any other Environment is wrapped.
		if( environment instanceof NdsEnvironment )
			ndsEnv = (NdsEnvironment)environment;
		else
			ndsEnv = new NdsEnvironment(environment);
		return ndsEnv;
	}
}
