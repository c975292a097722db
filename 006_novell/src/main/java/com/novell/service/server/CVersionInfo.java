package com.novell.service.server;

import java.io.Serializable;

/**
 * The version numbers a file server reports (NWGetFileServerVersionInfo), one int per field.
 */
public class CVersionInfo implements Serializable
{
	public int iFileVersion;
	public int iFileSubVersion;
	public int iRevision;
	public int iAccountVersion;
	public int iQueueVersion;
	public int iPrintVersion;
	public int iVirtualConsoleVersion;
	public int iSecurityVersion;
	public int iInternetBridgeVersion;
}
