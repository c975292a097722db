/*
 * Declares a server's version numbers as a directory attribute with ID ServerVersions. There are
 * nine byte-sized version fields, each with a getter and a setter, plus an int mask that picks
 * which fields an equality check compares. Getters and setters declare NSIException because values
 * may be fetched from the server on first use, as ServerVersionsImpl does.
 */
package com.novell.service.server;

import com.novell.service.jncp.NSIException;

public interface ServerVersions
{
	public static final String ATTR_ID    = "ServerVersions";

		/**
		 * Same value as ATTR_ID, so either name works as the attribute ID.
		 */
		public static final String attrID = ATTR_ID;

							// Version info to request
		public static final int MAJOR_VERSION        = 0x0001;		// 0
		public static final int MINOR_VERSION        = 0x0002;		// 1
		public static final int REVISION            =  0x0004;		// 2 
		public static final int ACCOUNT_VERSION      = 0x0008;		// 3
		public static final int QUEUE_VERSION         = 0x0010;		// 4
		public static final int PRINT_VERSION         = 0x0020;		// 5
		public static final int VIRTUAL_CONSOLE_VERSION = 0x0040;	// 6
		public static final int SECURITY_VERSION        = 0x0080;	// 7
		public static final int INTERNET_BRIDGE_VERSION = 0x0100;	// 8


	public byte getAccountVersion() throws NSIException;

	public byte getInternetBridgeVersion() throws NSIException;

	public byte getMajorVersion() throws NSIException;

	public byte getMinorVersion() throws NSIException;

	public byte getPrintVersion() throws NSIException;

	public byte getQueueVersion() throws NSIException;

	public byte getRevision() throws NSIException;

	/**
	 * The mask of fields to compare; ServerVersionsImpl starts it at -1, which has all bits set,
	 * so all nine fields count.
	 */
	public int getSearchFields();

	public byte getSecurityVersion() throws NSIException;

	public byte getVirtualConsoleVersion() throws NSIException;

	public void setAccountVersion(byte accountVersion) throws NSIException;

	public void setInternetBridgeVersion(byte internetBridgeVersion) throws NSIException;

	public void setMajorVersion(byte majorVersion) throws NSIException;

	public void setMinorVersion(byte minorVersion) throws NSIException;

	public void setPrintVersion(byte printVersion) throws NSIException;

	public void setQueueVersion(byte queueVersion) throws NSIException;

	public void setRevision(byte revision) throws NSIException;

	public void setSearchFields(int searchFields);

	public void setSecurityVersion(byte securityVersion) throws NSIException;

	public void setVirtualConsoleVersion(byte virtualConsoleVersion) throws NSIException;
}
