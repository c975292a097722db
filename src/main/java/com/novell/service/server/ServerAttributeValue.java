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

/**
 * The shape the read-only server attributes share (as ServerVersionsImpl has it): the value is
 * the object itself, loaded from the server's calls service when first read; it can't be
 * changed, and a filter item matches it by equality with the replacement object or presence.
 */
abstract class ServerAttributeValue implements StaticAttributeValue
{
	protected Session session;
	protected boolean empty = true;
	/**
	 * The attribute lists itself exactly once. After nextElement it is used up and nothing resets
	 * it.
	 */
	private boolean hasMoreElements = true;

	ServerAttributeValue(Session session)
	{
		this.session = session;
	}

	protected CallsService getCallsService() throws NSIException
	{
		try
		{
			return (CallsService) session.getService("com.novell.service.session.xplat.CallsService.4461766964");
		}
		catch (Exception e)
		{
			throw NSIExceptionBuilder.build(e);
		}
	}

	/**
	 * Loads the value from the server.
	 */
	protected abstract void load() throws NSIException;

	protected void loadOnce() throws NSIException
	{
		// With no session nothing is loaded, yet the value counts as loaded, so getters return the
		// initial contents. If load throws, empty stays true and the next read tries again.
		if (empty && session != null)
			load();
		empty = false;
	}

	public void addAttribute(Attribute attribute) throws NamingException
	{
		throw new AttributeModificationException();
	}

	public void deleteAttribute(Attribute attribute) throws NamingException
	{
		throw new AttributeModificationException();
	}

	public void modifyAttribute(Attribute attribute) throws NamingException
	{
		throw new AttributeModificationException();
	}

	public Attribute buildAttribute() throws NamingException
	{
		// The attribute's value is this object itself, so its getters still load on first read.
		return new BasicAttribute(getID(), this);
	}

	public boolean compare(SearchStringComponent component) throws NamingException
	{
		switch (component.getOperationType())
		{
			case SearchStringComponent.EQUAL:
				// Equality is the subclass's own equals. A class that does not override it matches
				// only the same instance.
				return equals(component.getReplacementObject());
			case SearchStringComponent.PRESENT:
				return true;
			default:
				// Every other filter operation never matches.
				return false;
		}
	}

	public Object getStaticInterface()
	{
		return this;
	}

	public boolean hasMoreElements()
	{
		return hasMoreElements;
	}

	public Object nextElement()
	{
		if (!hasMoreElements)
			throw new NoSuchElementException();
		hasMoreElements = false;
		return this;
	}
}
