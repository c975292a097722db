/*
 * Wraps a transport context for a "Volume" object; NdsDirContext receives the wrapped context and
 * environment, and this class only supplies the class name.
 */
package com.novell.service.nds.naming.local;

import com.novell.service.jncp.NSIException;
import com.novell.service.nds.naming.NdsDirContextWrappable;
import com.novell.service.nds.naming.NdsEnvironment;

import java.io.Serializable;

import javax.naming.NamingException;

/**
 * The local wrapper of an NDS object of class "Volume".
 */
public class VolumeDirContext
	extends NdsDirContext
	implements Serializable
{
	protected static String baseClass = "Volume";
	/**
	 * Protected, so instances come only from code in this package or from subclasses.
	 */
	protected VolumeDirContext(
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
