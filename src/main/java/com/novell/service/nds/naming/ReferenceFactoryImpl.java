package com.novell.service.nds.naming;

import com.novell.utility.naming.spi.ContextFactory;
import com.novell.utility.naming.spi.ContextFactoryBuilder;
import com.novell.utility.naming.spi.ReferenceFactory;

import java.util.Hashtable;

import javax.naming.NamingException;
import javax.naming.Reference;
import javax.naming.StringRefAddr;

public class ReferenceFactoryImpl implements ReferenceFactory
{

	/**
	 * Creates a reference whose factory is the context factory selected for the environment.
	 * @param classFactory The class name of the referenced object
	 * @param url The url addres, if any
	 * @param environment The jndi environment if any
	 * @throws NamingException Is thrown if an error occured
	 */
	static Reference createReference(String classFactory,String url,NdsEnvironment environment) throws NamingException
	{
		// The factory is chosen from the environment's transport protocol; the url only serves as
		// the name passed in.
		ContextFactoryBuilder builder = new WrapperContextFactoryBuilder(environment);
		ContextFactory factory = builder.createContextFactory(url,environment);

		// The reference carries the url under address type "ndsaddr" and names the chosen factory
		// class. The factory location is empty.
		return new Reference(
			classFactory,
			new StringRefAddr("ndsaddr", url),
			factory.getClass().getName(),
			"" );
	}


	/**
	 * Always refers to an NdsDirContext at the provider URL.
	 */
	public Reference createReference(Hashtable environment) throws NamingException
	{
		NdsEnvironment ndsEnvironment = new NdsEnvironment(environment);
		return createReference(
			"com.novell.service.nds.naming.NdsDirContext",
			ndsEnvironment.getProviderURL(),
			ndsEnvironment);

	}

}
