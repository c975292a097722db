package com.novell.service.server;

import com.novell.service.jncp.NSIException;

/**
 * The file server information block (NWGetFileServerInfo) seen as the server's counts.
 */
public interface ServerCounts
{
	public static final String ATTR_ID = "ServerCounts";

	/**
	 * Same block type that ServerDiagnostics returns, but under a different attribute id.
	 */
	public CNWFSEFileServerInfo getFileServerInfo() throws NSIException;
}
