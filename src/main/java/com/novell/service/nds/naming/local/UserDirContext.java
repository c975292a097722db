/*
 * Represents a User entry as an NDS directory context. Its reported base class comes from a shared
 * static field rather than from the wrapped entry.
 */
package com.novell.service.nds.naming.local;

import com.novell.service.jncp.NSIException;
import com.novell.service.nds.NdsUser;
import com.novell.service.nds.naming.NdsDirContextWrappable;
import com.novell.service.nds.naming.NdsEnvironment;

import java.io.Serializable;

import javax.naming.NamingException;

public class UserDirContext
	extends NdsDirContext
	implements NdsUser, Serializable
{
	/**
	 * Returned by getBaseClass for every instance of this class.
	 */
	protected static String baseClass = "User";
	protected UserDirContext(
		NdsDirContextWrappable ndc,
		NdsEnvironment env) throws NamingException
	{
		super(ndc, env);
	}
	public String getBaseClass() throws NSIException
	{
		return baseClass;
	}
	public void setPassword() throws NSIException
	{
	}
}
