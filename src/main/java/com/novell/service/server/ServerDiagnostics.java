package com.novell.service.server;

import com.novell.service.jncp.NSIException;

/**
 * The file server information block (NWGetFileServerInfo) seen as the server's diagnostics.
 */
public interface ServerDiagnostics
{
	public static final String ATTR_ID = "ServerDiagnostics";

	/**
	 * Same block type as ServerCounts, but reachable under another attribute id.
	 */
	public CNWFSEFileServerInfo getFileServerInfo() throws NSIException;
}
