package com.syrorio.jbroker.web;

import com.syrorio.jbroker.web.core.GenericStub;

/**
 * Defines the service interface of the Service Factory.
 */

public final class ServiceFactory 
{
/**
 * Loaded from "java.rmi.Remote" on first use and cached here for later calls.
 */
static Class remoteClass;

/**
 * Create a static RPC service interface implementation supporting
 * itself.
 * @param portType Port type interface.
 * @return	A function implementation supporting the port type.
 * @throws ServiceException
 */
	
public static ServiceObject create (Class portType) throws ServiceException
{
return create (portType, null);
}

/**
 * Create a static RPC service interface optionally bound 
 * to a specific endpoint implementation.
 * <p>
 * @param portType Service interface.
 * @param binding Endpoint binding, or null.
 * @return	A function implementation supporting the port type.
 * @throws ServiceException
 */
	
public static ServiceObject create (Class portType, Binding binding) throws ServiceException
{
return create (portType, binding, null);
}

/**
 * Create a static RPC service interface optionally bound 
 * to a specific endpoint implementation. Without a binding
 * the SOAP protocol is used.
 * <p>
 * @param portType Service interface.
 * @param binding Endpoint binding, or null.
 * @param serviceName Service name, or null.
 * @return	A function implementation supporting the port type.
 * @throws ServiceException
 */
	
public static ServiceObject create (Class portType, Binding binding, QName serviceName) throws ServiceException
{
// The port type must be an interface that extends java.rmi.Remote; anything else fails before a
// stub is loaded.
if (portType.isInterface () == false || 
	(remoteClass == null ? (remoteClass = loadClass ("java.rmi.Remote")) : 
			remoteClass).isAssignableFrom (portType) == false)
	throw new ServiceException ("illegal service interface");
	
// Without a binding, the URL is null and the protocol defaults to "soap".
String url = binding == null ? null : binding.getURLStr ();
String nsuri = serviceName == null ? null : serviceName.getNamespaceURI ();
String protocol = binding == null ? "soap" : binding.getProtocol ();

try
{
// The last argument tells the stub loader whether a service name was given.
return GenericStub._loadStub (protocol, url, nsuri, 
					portType, serviceName == null);
}
catch (ClassNotFoundException ex)
{
// The checked exception is wrapped so it leaves as an unchecked ServiceException, which
// mapToRemote can unwrap again.
throw new ServiceException (ex);
}
}

/**
 * Internal method to load a class.
 * <p>
 * @param classname The full name of the class to load.
 * @return A reference to the class.
 */

static Class loadClass (String classname)
{
try
	{
	return Class.forName (classname);
	}
catch (ClassNotFoundException ex)
	{
	// A missing class is reported as an Error, so callers need not catch a checked exception.
	throw new NoClassDefFoundError (ex.getMessage ());
	}
}
}
