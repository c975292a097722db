/*
 * Wraps a transport context for a "Profile" object; NdsDirContext does the work with the wrapped
 * context and environment, while this class supplies its class name.
 */
package com.novell.service.nds.naming.local;

import com.novell.service.jncp.NSIException;
import com.novell.service.nds.naming.NdsDirContextWrappable;
import com.novell.service.nds.naming.NdsEnvironment;

import java.io.Serializable;

import javax.naming.NamingException;

/**
 * The local wrapper of an NDS object of class "Profile".
 */
public class ProfileDirContext
	extends NdsDirContext
	implements Serializable
{
	protected static String baseClass = "Profile";
	/**
	 * Any NamingException from the NdsDirContext constructor passes straight to the caller.
	 */
	protected ProfileDirContext(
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
