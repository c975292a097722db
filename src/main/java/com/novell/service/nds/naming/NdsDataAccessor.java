package com.novell.service.nds.naming;

import com.novell.service.jncp.NSIException;
import com.novell.utility.naming.Environment;

import javax.naming.NamingException;

/**
 * What a context factory reads from a transport context to choose and build its wrapper: the
 * object's base class and the context's environment.
 */
public interface NdsDataAccessor
{
	/**
	 * Fails with NSIException, while getEnvironmentInstance fails with NamingException.
	 */
	String getBaseClass() throws NSIException;

	Environment getEnvironmentInstance() throws NamingException;
}
