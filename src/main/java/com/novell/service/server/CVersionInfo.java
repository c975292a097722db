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

	/** Takes every field of the given block. */
	public void copy(CVersionInfo from)
	{
		// Copies every field into this object rather than replacing it, so holders of this block
		// see the new numbers. A null from throws NullPointerException.
		iFileVersion = from.iFileVersion;
		iFileSubVersion = from.iFileSubVersion;
		iRevision = from.iRevision;
		iAccountVersion = from.iAccountVersion;
		iQueueVersion = from.iQueueVersion;
		iPrintVersion = from.iPrintVersion;
		iVirtualConsoleVersion = from.iVirtualConsoleVersion;
		iSecurityVersion = from.iSecurityVersion;
		iInternetBridgeVersion = from.iInternetBridgeVersion;
	}
}
