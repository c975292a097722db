package com.novell.service.file.nw.naming;

import com.novell.utility.naming.directory.StaticAttributeValue;

import java.util.NoSuchElementException;

import javax.naming.NamingEnumeration;
import javax.naming.NamingException;

/**
 * Enumerates the values of a file system attribute straight from its static attribute value,
 * which loads each from the server as it is taken.
 */
class FSAttributeValueEnumerator implements NamingEnumeration
{
	private StaticAttributeValue attributeValue;

	FSAttributeValueEnumerator(StaticAttributeValue attributeValue)
	{
		this.attributeValue = attributeValue;
	}

	public boolean hasMore() throws NamingException
	{
		return attributeValue.hasMoreElements();
	}

	public Object next() throws NamingException
	{
		return nextElement();
	}

	public boolean hasMoreElements()
	{
		return attributeValue.hasMoreElements();
	}

	/**
	 * The check comes first, so an exhausted enumeration throws NoSuchElementException here before
	 * attributeValue is asked for an element.
	 */
	public Object nextElement()
	{
		if (!attributeValue.hasMoreElements())
			throw new NoSuchElementException();
		return attributeValue.nextElement();
	}

	/**
	 * Nothing is held here to release.
	 */
	public void close() throws NamingException
	{
	}
}
