/*
 * Holds a file server's version numbers as a read-only directory attribute value that can also
 * match search filters. The first getter, setter or equals call loads every field at once from the
 * session's CallsService, and the empty flag makes that load happen at most once. compare hands
 * equality tests to equals, which checks only the fields chosen by the other object's search-field
 * mask. The value can't be added, modified or deleted, and as an enumeration it yields nothing.
 */
package com.novell.service.server;

import com.novell.service.jncp.NSIException;
import com.novell.service.jncp.NSIExceptionBuilder;
import com.novell.service.rfc1960.SearchStringComponent;
import com.novell.service.session.Session;
import com.novell.service.session.xplat.CallsService;
import com.novell.utility.naming.directory.StaticAttributeValue;

import java.util.NoSuchElementException;

import javax.naming.NamingException;
import javax.naming.directory.Attribute;
import javax.naming.directory.AttributeModificationException;
import javax.naming.directory.BasicAttribute;

public class ServerVersionsImpl implements StaticAttributeValue,ServerVersions
{
	private byte majorVersion;
	private byte minorVersion;
	private byte revision;
	private byte accountVersion;
	private byte queueVersion;
	private byte printVersion;
	private byte virtualConsoleVersion;
	private byte securityVersion;
	private byte internetBridgeVersion;
	/**
	 * True until the first load attempt; every getter and setter checks it before touching a
	 * field.
	 */
	private boolean empty = true;
	private Session session;
	/**
	 * Bit mask built from the ServerVersions constants; -1 has all bits set, so an untouched
	 * object compares all nine fields.
	 */
	private int searchFields = -1;

	/**
	 * With no session, the first load only clears empty, and every version field stays zero.
	 */
	public ServerVersionsImpl()
	{
	}

	protected ServerVersionsImpl(Session session)
	{
		this.session = session;
	}

	public void addAttribute(Attribute attribute) throws NamingException
	{
		throw new AttributeModificationException();
	}

	/**
	 * Wraps this object itself as the attribute's single value.
	 */
	public Attribute buildAttribute() throws NamingException
	{
		return new BasicAttribute(getID(),this);
	}

	public boolean compare(SearchStringComponent searchString)
		throws NamingException
	{
		// Operation type 0 tests equality against the filter's replacement object, type 4 always
		// matches, and any other type never matches.
		switch (searchString.getOperationType())
		{
			case 0:
				return equals(searchString.getReplacementObject());
			case 4:
				return true;
		}
		return false;
	}

	public void deleteAttribute(Attribute attribute)
		throws NamingException
	{
		throw new AttributeModificationException();
	}

	public boolean equals(Object obj)
	{
		ServerVersionsImpl other;
		int fields;
		if (obj == null || !(obj instanceof ServerVersionsImpl))
		{
			return false;
		}
		other = (ServerVersionsImpl) obj;
		if (other == this)
		{
			return true;
		}

		try
		{
			// This object's own fields are read directly below, so they must be loaded first.
			if(empty)
				this.getFileServerVersionInfo();

			// The mask comes from the argument, so a.equals(b) may differ from b.equals(a). A mask
			// of 0x0003 compares only the major and minor versions, and a mask of 0 makes any two
			// instances equal.
			fields = other.getSearchFields();
			if (((fields & MAJOR_VERSION) != 0) && (majorVersion != other.getMajorVersion()))
			{
				return false;
			}
			if (((fields & MINOR_VERSION) != 0) && (minorVersion != other.getMinorVersion()))
			{
				return false;
			}
			if (((fields & REVISION) != 0) && (revision != other.getRevision()))
			{
				return false;
			}
			if (((fields & ACCOUNT_VERSION) != 0) && (accountVersion != other.getAccountVersion()))
			{
				return false;
			}
			if (((fields & QUEUE_VERSION) != 0) && (queueVersion != other.getQueueVersion()))
			{
				return false;
			}
			if (((fields & PRINT_VERSION) != 0) && (printVersion != other.getPrintVersion()))
			{
				return false;
			}
			if (((fields & VIRTUAL_CONSOLE_VERSION) != 0) && (virtualConsoleVersion != other.getVirtualConsoleVersion()))
			{
				return false;
			}
			if (((fields & SECURITY_VERSION) != 0) && (securityVersion != other.getSecurityVersion()))
			{
				return false;
			}
			if (((fields & INTERNET_BRIDGE_VERSION) != 0) && (internetBridgeVersion != other.getInternetBridgeVersion()))
			{
				return false;
			}
		}
		catch (NSIException e)
		{
			// A failed load on either side counts as not equal instead of propagating.
			return false;
		}

		return true;
	}

	/**
	 * Like every getter here, this loads all fields on first use and then returns the cached field
	 * without contacting the server again.
	 */
	public byte getAccountVersion() throws NSIException
	{
		if(empty)
			this.getFileServerVersionInfo();

		return this.accountVersion;
	}

	/**
	 * Loads all nine fields in one call through the session's CallsService, which is looked up by
	 * service ID. Any failure is wrapped with NSIExceptionBuilder.
	 */
	private void getFileServerVersionInfo() throws NSIException
	{
		// Cleared before the fetch, so a missing session or a failed call is never retried and the
		// fields keep their default zero.
		this.empty = false;
		if(this.session == null)
			return;

		CVersionInfo version = new CVersionInfo();				
		try
		{
			CallsService callsService = (CallsService) session.getService("com.novell.service.session.xplat.CallsService.4461766964");
			callsService.getFileServerVersionInfo(version);						
		}
		catch (Exception e)
		{
			throw NSIExceptionBuilder.build(e);
		}

		// Each cast keeps only the low eight bits, so a source value of 200 reads back as -56.
		this.majorVersion = (byte)version.iFileVersion;
		this.minorVersion = (byte)version.iFileSubVersion;
		this.revision = (byte)version.iRevision;
		this.accountVersion = (byte)version.iAccountVersion;
		this.queueVersion = (byte)version.iQueueVersion;
		this.printVersion = (byte)version.iPrintVersion;
		this.virtualConsoleVersion = (byte)version.iVirtualConsoleVersion;
		this.securityVersion = (byte)version.iSecurityVersion;
		this.internetBridgeVersion = (byte)version.iInternetBridgeVersion;
	}


	public String getID()
	{
		return ATTR_ID;
	}

	public byte getInternetBridgeVersion() throws NSIException
	{
		if(empty)
			this.getFileServerVersionInfo();

		return this.internetBridgeVersion;
	}

	public byte getMajorVersion() throws NSIException
	{
		if(empty)
			this.getFileServerVersionInfo();

		return this.majorVersion;
	}

	public byte getMinorVersion() throws NSIException
	{
		if(empty)
			this.getFileServerVersionInfo();

		return this.minorVersion;
	}

	public byte getPrintVersion() throws NSIException
	{
		if(empty)
			this.getFileServerVersionInfo();

		return this.printVersion;
	}

	public byte getQueueVersion() throws NSIException
	{
		if(empty)
			this.getFileServerVersionInfo();

		return this.queueVersion;
	}

	public byte getRevision() throws NSIException
	{
		if(empty)
			this.getFileServerVersionInfo();

		return this.revision;
	}

	/**
	 * Unlike the version getters, this never triggers a load.
	 */
	public int getSearchFields()
	{
		return searchFields;
	}

	public byte getSecurityVersion() throws NSIException
	{
		if(empty)
			this.getFileServerVersionInfo();

		return this.securityVersion;
	}

	/**
	 * The object itself serves as its own static interface.
	 */
	public Object getStaticInterface()
	{
		return this;
	}

	public byte getVirtualConsoleVersion() throws NSIException
	{
		if(empty)
			this.getFileServerVersionInfo();

		return this.virtualConsoleVersion;
	}

	/**
	 * Together with nextElement, this behaves as an enumeration with no elements.
	 */
	public boolean hasMoreElements()
	{
		return false;
	}

	public void modifyAttribute(Attribute attribute) throws NamingException
	{
		throw new AttributeModificationException();
	}

	public Object nextElement()
	{
		throw new NoSuchElementException();
	}

	/**
	 * Setters load first so that a later lazy load can't overwrite the value set here. The change
	 * stays local to this object.
	 */
	public void setAccountVersion(byte version) throws NSIException 
	{
		if(empty)
			this.getFileServerVersionInfo();

		accountVersion = version;
	}


	public void setInternetBridgeVersion(byte version) throws NSIException 
	{
		if(empty)
			this.getFileServerVersionInfo();

		internetBridgeVersion = version;
	}

	public void setMajorVersion(byte version) throws NSIException 
	{
		if(empty)
			this.getFileServerVersionInfo();

		majorVersion = version;
	}

	public void setMinorVersion(byte version) throws NSIException 
	{
		if(empty)
			this.getFileServerVersionInfo();

		minorVersion = version;
	}

	public void setPrintVersion(byte version) throws NSIException 
	{
		if(empty)
			this.getFileServerVersionInfo();

		printVersion = version;
	}


	public void setQueueVersion(byte version) throws NSIException 
	{
		if(empty)
			this.getFileServerVersionInfo();

		queueVersion = version;
	}


	public void setRevision(byte version) throws NSIException 
	{
		if(empty)
			this.getFileServerVersionInfo();

		revision = version;
	}


	/**
	 * Accepts any int; bits outside the nine masks have no effect on equals.
	 */
	public void setSearchFields(int fields) 
	{
		searchFields = fields;
	}


	public void setSecurityVersion(byte version) throws NSIException 
	{
		if(empty)
			this.getFileServerVersionInfo();

		securityVersion = version;
	}


	public void setVirtualConsoleVersion(byte version) throws NSIException 
	{
		if(empty)
			this.getFileServerVersionInfo();

		virtualConsoleVersion = version;
	}

}
