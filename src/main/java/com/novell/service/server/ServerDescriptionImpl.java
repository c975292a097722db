/*
 * Keeps a file server's four description strings in buffers that one calls-service request fills;
 * each getter loads them on first use through loadOnce and returns a String copy. equals compares
 * all four strings with any ServerDescription, which is how an equality filter item matches this
 * attribute.
 */
package com.novell.service.server;

import com.novell.service.jncp.NSIException;
import com.novell.service.jncp.NSIExceptionBuilder;
import com.novell.service.session.Session;

/**
 * The description strings of a file server (NWGetFileServerDescription).
 */
public class ServerDescriptionImpl extends ServerAttributeValue implements ServerDescription
{
	private StringBuffer companyName = new StringBuffer();
	private StringBuffer revision = new StringBuffer();
	private StringBuffer revisionDate = new StringBuffer();
	private StringBuffer copyrightNotice = new StringBuffer();

	protected ServerDescriptionImpl(Session session)
	{
		super(session);
	}

	protected void load() throws NSIException
	{
		try
		{
			// The call fills the buffers in place; they start empty, so without a session the
			// getters return empty strings.
			getCallsService().getFileServerDescription(companyName, revision, revisionDate, copyrightNotice);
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

	public String getCompanyName() throws NSIException
	{
		loadOnce();
		return companyName.toString();
	}

	public String getRevision() throws NSIException
	{
		loadOnce();
		return revision.toString();
	}

	public String getRevisionDate() throws NSIException
	{
		loadOnce();
		return revisionDate.toString();
	}

	public String getCopyrightNotice() throws NSIException
	{
		loadOnce();
		return copyrightNotice.toString();
	}

	public boolean equals(Object object)
	{
		if (!(object instanceof ServerDescription))
			return false;
		ServerDescription other = (ServerDescription) object;
		// Since equals declares no exceptions, a load failure in any getter, on either side,
		// escapes as an NSIException.
		return getCompanyName().equals(other.getCompanyName()) && getRevision().equals(other.getRevision())
			&& getRevisionDate().equals(other.getRevisionDate()) && getCopyrightNotice().equals(other.getCopyrightNotice());
	}
}
