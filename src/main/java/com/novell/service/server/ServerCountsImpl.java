/*
 * Holds the file server information block under the ServerCounts attribute id, filling it through
 * the calls service on the first getFileServerInfo call and returning the same block afterwards.
 */
package com.novell.service.server;

import com.novell.service.jncp.NSIException;
import com.novell.service.jncp.NSIExceptionBuilder;
import com.novell.service.session.Session;

/**
 * The server's counts, read from the file server information block (NWGetFileServerInfo).
 */
public class ServerCountsImpl extends ServerAttributeValue implements ServerCounts
{
	private CNWFSEFileServerInfo info = new CNWFSEFileServerInfo();

	protected ServerCountsImpl(Session session)
	{
		super(session);
	}

	protected void load() throws NSIException
	{
		try
		{
			getCallsService().getFileServerInfo(info);
		}
		catch (NSIException e)
		{
			throw e;
		}
		catch (Exception e)
		{
			throw NSIExceptionBuilder.build(e);
		}
	}

	public String getID()
	{
		return ATTR_ID;
	}

	public CNWFSEFileServerInfo getFileServerInfo() throws NSIException
	{
		// A failed load leaves empty true, so the next call tries again; with no session the block
		// is returned unfilled.
		loadOnce();
		return info;
	}
}
