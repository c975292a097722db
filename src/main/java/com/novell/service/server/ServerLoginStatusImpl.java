package com.novell.service.server;

import com.novell.java.lang.BooleanBuffer;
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

/**
 * Read-only ServerLoginStatus attribute. The status is fetched from the server on first use and
 * then cached.
 */
public class ServerLoginStatusImpl implements StaticAttributeValue, ServerLoginStatus
{
	private boolean status;
	/**
	 * Stays true until the first fetch is attempted.
	 */
	private boolean empty = true;
	private Session session;

	/**
	 * Without a session nothing is ever fetched, and the status stays false.
	 */
	public ServerLoginStatusImpl()
	{
	}

	protected ServerLoginStatusImpl( Session session )
	{
		this.session = session;
	}

	/**
	 * addAttribute
	 * <BR>
	 * Passed:  Attribute value to add to this object in the namespace
	 * <BR>
	 * Returned:  void
	 * <BR>
	 * Throws:  AttributeModificationException always
	 * <BR>
	 * Description: This attribute cannot be added to
	 */
	public void addAttribute( Attribute attribute ) throws NamingException
	{
		throw new AttributeModificationException();
	}

	/**
	 * buildAttribute
	 * <BR>
	 * Passed:  void
	 * <BR>
	 * Returned:  Attribute populated with the value of this attribute
	 * <BR>
	 * Throws:  NamingException if it cannot populate the attribute object
	 * <BR>
	 * Description:  Builds an Attribute object from the value of this attribute
	 */
	public Attribute buildAttribute() throws NamingException
	{
		// The attribute value is this object, not a Boolean, so equality filters go through
		// equals().
		return new BasicAttribute( "ServerLoginStatus", this );
	}

	/**
	 * compare
	 * <BR>
	 * Passed:  SearchStringComponent value user wishes to use in the comparison of this attribute value
	 * <BR>
	 * Returned:  boolean value as a result of the comparison of the passed object and this attribute value
	 * <BR>
	 * Description:  Compares this attribute value with the supplied SearchStringComponent;
	 * only presence and equality operations can match
	 */
	public boolean compare( SearchStringComponent component ) throws NamingException
	{
		boolean result = false;

		int operationType = component.getOperationType();

		// 4: presence test
		if ( operationType == 4 )
		{
			result = true;
		}
		// 0: equality test
		else if ( operationType == 0 )
		{
			// equals() matches only another ServerLoginStatusImpl, so a replacement value of
			// another type never matches.
			result = equals( component.getReplacementObject() );
		}

		return result;
	}

	/**
	 * deleteAttribute
	 * <BR>
	 * Passed:  Attribute value to remove from the namespace
	 * <BR>
	 * Returned: void
	 * <BR>
	 * Throws:  AttributeModificationException always
	 * <BR>
	 * Description: This attribute cannot be removed
	 */
	public void deleteAttribute( Attribute attribute ) throws NamingException
	{
		throw new AttributeModificationException();
	}

	/**
	 * equals
	 * <BR>
	 * Passed:  An object to compare this object with.
	 * <BR>
	 * Returned:  Boolean
	 * <BR>
	 * Throws:  N/A
	 * <BR>
	 * Description:  Defines equality for this class
	 */
	public boolean equals( Object object )
	{
		boolean result = false;

		if ( (object != null) && (object instanceof ServerLoginStatusImpl) )
		{
			ServerLoginStatusImpl compareObject = (ServerLoginStatusImpl)object;

			if ( compareObject == this )
			{
				result = true;
			}
			else
			{
				try
				{
					if ( empty )
						getFileServerLoginStatus();

					// getStatus() on the other object may fetch its own status. A failure on
					// either side yields false.
					if ( status == compareObject.getStatus() )
					{
						result = true;
					}
				}

				catch ( NSIException nsie )
				{
					result = false;
				}
			}
		}

		return result;
	}

	private void getFileServerLoginStatus() throws NSIException
	{
		// Cleared before the session check and the remote call. A missing session or a failed call
		// therefore leaves status false and is not retried.
		empty = false;

		if ( session == null )
			return;

		BooleanBuffer individualControlFlag = new BooleanBuffer( true );

		try
		{
			((CallsService)session.getService( "com.novell.service.session.xplat.CallsService.4461766964" )).getFileServerLoginStatus( individualControlFlag );
		}
		catch ( Exception e )
		{
			throw NSIExceptionBuilder.build( e );
		}

		status = individualControlFlag.booleanValue();
	}

	/**
	 * getID
	 * <BR>
	 * Passed: void
	 * <BR>
	 * Returned:  String representing the ID of this static object
	 * <BR>
	 * Throws:  N/A
	 * <BR>
	 * Description:  Retrieves the ID of this static object.
	 */
	public String getID()
	{
		return "ServerLoginStatus";
	}

	/**
	 * getStaticInterface
	 * <BR>
	 * Passed: void
	 * <BR>
	 * Returned:  Object
	 * <BR>
	 * Throws:  N/A
	 * <BR>
	 * Description:  Retrieves a reference to the object that implements the ServerLoginStatus interface.
	 */
	public Object getStaticInterface()
	{
		return this;
	}

	public boolean getStatus() throws NSIException
	{
		if ( empty )
			getFileServerLoginStatus();

		return status;
	}

	/**
	 * hasMoreElements
	 * <BR>
	 * Passed:  void
	 * <BR>
	 * Returned:  boolean
	 * <BR>
	 * Throws:  N/A
	 * <BR>
	 * Description:  Implemented to allow for compound attributes, such as addresses and names.
	 */
	public boolean hasMoreElements()
	{
		return false;
	}

	/**
	 * modifyAttribute
	 * <BR>
	 * Passed:  Attribute value to modify in this object
	 * <BR>
	 * Returned: void
	 * <BR>
	 * Throws:  AttributeModificationException always
	 * <BR>
	 * Description: This attribute cannot be modified
	 */
	public void modifyAttribute( Attribute attribute ) throws NamingException
	{
		throw new AttributeModificationException();
	}

	/**
	 * nextElement
	 * <BR>
	 * Passed:  void
	 * <BR>
	 * Returned:  Object
	 * <BR>
	 * Throws:  NoSuchElementException always
	 * <BR>
	 * Description:  Implemented to allow for compound attributes, such as addresses and names.
	 */
	public Object nextElement()
	{
		throw new NoSuchElementException();
	}

	/**
	 * Fetches first so a later fetch cannot overwrite this value. Only the local copy changes, and
	 * nothing is sent to the server.
	 */
	public void setStatus( boolean status ) throws NSIException
	{
		if ( empty )
			getFileServerLoginStatus();

		this.status = status;
	}
}
