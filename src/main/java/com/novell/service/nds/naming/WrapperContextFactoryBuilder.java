package com.novell.service.nds.naming;

import com.novell.utility.naming.Environment;
import com.novell.utility.naming.spi.ContextFactory;
import com.novell.utility.naming.spi.ContextFactoryBuilder;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.Hashtable;
import java.util.Properties;

import javax.naming.NamingException;
import javax.naming.spi.ObjectFactory;

/**
 * <p>
 * the purpose of this class is to select the appropriate context factory
 * for the specified transport type when using a transport that is wrapped
 * by a utility layer.
 *
 * @see ContextFactoryBuilder
 * @see ContextFactory
 *
 */
public class WrapperContextFactoryBuilder
	implements ContextFactoryBuilder
{
	/**
	 * Any transport other than ncp or rmi gets the local factory.
	 */
	private static String defaultFactory = "com.novell.service.nds.naming.local.NdsContextFactory";

	private static Properties protocolFactories = new Properties();

	static
	{
		protocolFactories.put("ncp","com.novell.service.nds.naming.local.NdsContextFactory");
		protocolFactories.put("rmi","com.novell.service.nds.naming.remote.NdsContextFactory");
	}

	public WrapperContextFactoryBuilder(NdsEnvironment environment)
	{
	}


	public ContextFactory createContextFactory(
		Object name, Environment environment) throws NamingException
	{
		NdsEnvironment ndsEnv = getEnvironmentInstance(environment);
		// Selects by getTransportProtocol, not getNdsTransportProtocol, so ncp versus ldap has no
		// effect here.
		String transport = ndsEnv.getTransportProtocol();

		Class contextFactoryClass;
		try
		{
			contextFactoryClass = Class.forName(getClassName(transport));
			Class[] parameters = new Class[1];
			Object[] params = new Object[1];

			// The factory class must declare a constructor that takes exactly one NdsEnvironment.
			parameters[0] = Class.forName("com.novell.service.nds.naming.NdsEnvironment");
			// getDeclaredConstructor also finds non-public constructors. newInstance on an
			// inaccessible one throws IllegalAccessException, which is wrapped below.
			Constructor constructor = contextFactoryClass.getDeclaredConstructor(parameters);

			params[0] = ndsEnv;
			return (ContextFactory)constructor.newInstance(params);
		}
		catch(ClassNotFoundException e)
		{
			// Every reflective failure becomes a NamingException with the original as root cause.
			// For InvocationTargetException, the factory constructor's own exception stays inside
			// that wrapper.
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


	public ObjectFactory createObjectFactory(Object reference, Hashtable environment)
	{
		try
		{
			// Returns null when the environment or factory creation yields a NamingException.
			return createContextFactory(reference,new NdsEnvironment(environment));
		}
		catch(NamingException e)
		{
		}
		return null;
	}


	/**
	 * Returns the class name based on a specified protocol.
	 * @param transport The transmission protocol. The values can be "ncp" or "rmi"
	 * 	protocols
	 * @return The class name for the specified protocol
	 */
	public String getClassName(String transport)
	{
		// Matching ignores case, so "RMI" selects the remote factory.
		transport = transport.toLowerCase();
		return protocolFactories.getProperty(
			transport,
			defaultFactory);
	}


	/**
	 * Gets NDS environment properties
	 * @param environment				JNDI environment
	 * @return									NDS environment
	 * @throws NamingException	A NamingException is thrown if an error occurs.
	 */
	private NdsEnvironment getEnvironmentInstance(Environment environment) throws NamingException
	{
		NdsEnvironment ndsEnv;
		if( environment instanceof NdsEnvironment )
			ndsEnv = (NdsEnvironment)environment;
		else
			ndsEnv = new NdsEnvironment(environment);
		return ndsEnv;
	}
}
