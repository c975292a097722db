/*
 * Lists an object's subordinate entries as JNDI Bindings. Each binding pairs the entry's relative
 * name with a context that NetContextFactory builds from the entry's full name, its entry info and
 * the environment. Entries come from a NetEntryInfoEnumerator created in the constructor with the
 * environment's batch size, and hasMore simply delegates to it.
 */
package com.novell.service.nds.naming.net;

import com.novell.service.jncp.NSIException;
import com.novell.service.jncpv2r.net.NetEntryInfo;
import com.novell.service.jncpv2r.net.NetEntryInfoEnumerator;
import com.novell.service.jncpv2r.net.NetService;
import com.novell.service.nds.naming.NdsNamingEnumeratorWrappable;
import com.novell.service.nds.naming.NdsNamingExceptionFactory;
import com.novell.utility.naming.spi.ContextFactory;

import java.util.Enumeration;
import java.util.NoSuchElementException;

import javax.naming.Binding;
import javax.naming.NamingEnumeration;
import javax.naming.NamingException;

class NetBindingEnumerator implements NamingEnumeration, NdsNamingEnumeratorWrappable
{
	private static ContextFactory factory = new NetContextFactory();
	private static NdsNamingExceptionFactory exceptionFactory = 
								new NdsNamingExceptionFactory();
	private NetService service;
	private String objectName;
	private NetEnvironment environment;
	private Enumeration entries;

    protected NetBindingEnumerator(String oName, 
						  NetEnvironment env) throws NamingException
	{
		try
		{
			objectName = oName;
			service = env.getService();
			// The contexts created in next receive this clone taken at construction, not the
			// caller's env object.
			environment = (NetEnvironment)env.clone();
			entries = new NetEntryInfoEnumerator(service, objectName,
												 env.getBatchSize());
		} 
		catch (NSIException e)
		{
			throw exceptionFactory.getNamingException(e);
		}  
	}
   
	public void close() throws NamingException
	{
		//does nothing
	} 

	public boolean hasMore() throws NamingException
	{
		return entries.hasMoreElements();
	}
 
	public boolean hasMoreElements()
	{
		return entries.hasMoreElements();
	}

	public Object next() throws NamingException
	{  
		try
		{  
			NetEntryInfo nextEntry = (NetEntryInfo)entries.nextElement();
			// The relative name becomes the binding's name, while the full DN is what the factory
			// uses to build the bound context.
			return new Binding(nextEntry.getEntryRDN(),
							   factory.getContextInstance(nextEntry.getEntryDN(),
									nextEntry, environment));
		}
		catch(NSIException e)
		{
			throw exceptionFactory.getNamingException(e);
		}
	}

	public Object nextElement()
	{
		try
		{
			return next();
		}
		catch(NamingException e)
		{
			// The NamingException's detail and cause are not kept in the NoSuchElementException.
			throw new NoSuchElementException();
		}
	}
}
