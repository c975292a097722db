/*
 * Wraps a transport context for a "Messaging Server" object; the superclass holds the wrapped
 * context and environment, and this class adds only its class name.
 */
package com.novell.service.nds.naming.local;

import com.novell.service.jncp.NSIException;
import com.novell.service.nds.naming.NdsDirContextWrappable;
import com.novell.service.nds.naming.NdsEnvironment;

import java.io.Serializable;

import javax.naming.NamingException;

/**
 * The local wrapper of an NDS object of class "Messaging Server".
 */
public class MessagingServerDirContext
	extends NdsDirContext
	implements Serializable
{
	/**
	 * Shared by all instances and not final; changing it changes what getBaseClass reports for
	 * each one.
	 */
	protected static String baseClass = "Messaging Server";
	protected MessagingServerDirContext(
		NdsDirContextWrappable ndc,
		NdsEnvironment env) throws NamingException
	{
		super(ndc, env);
	}
	public String getBaseClass() throws NSIException
	{
		return baseClass;
	}
}
