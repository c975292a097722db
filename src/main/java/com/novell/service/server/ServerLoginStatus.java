package com.novell.service.server;

import com.novell.service.jncp.NSIException;

/**
 * Whether a file server lets users log in.
 */
public interface ServerLoginStatus
{
	public static final String ATTR_ID = "ServerLoginStatus";

	public boolean getStatus() throws NSIException;

	/**
	 * Unlike the other server attributes shown, this one has a setter as well as a getter.
	 */
	public void setStatus(boolean status) throws NSIException;
}
