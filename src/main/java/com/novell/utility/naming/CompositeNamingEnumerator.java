/*
 * Walks the first enumeration to its end and then the second one; either may be null and then
 * counts as empty. The checked methods throw NamingException, and the Enumeration methods turn
 * those failures into a false result or an unchecked exception.
 */
package com.novell.utility.naming;

import java.util.NoSuchElementException;

import javax.naming.NamingEnumeration;
import javax.naming.NamingException;

/**
 * Enumerates the elements of one NamingEnumeration, then those of a second.
 */
public class CompositeNamingEnumerator implements NamingEnumeration
{
	private NamingEnumeration first;
	private NamingEnumeration second;

	public CompositeNamingEnumerator(NamingEnumeration first, NamingEnumeration second)
	{
		this.first = first;
		this.second = second;
	}

	public boolean hasMore() throws NamingException
	{
		// Asks first before second, so an empty first with a non-empty second still reports more
		// elements.
		return (first != null && first.hasMore()) || (second != null && second.hasMore());
	}

	public Object next() throws NamingException
	{
		// Elements of first always come before any of second. For example, first [a] and second
		// [b, c] give a, b, c.
		if (first != null && first.hasMore())
			return first.next();
		if (second != null && second.hasMore())
			return second.next();
		// Both sides are exhausted or null here, so the unchecked NoSuchElementException is
		// thrown, not a NamingException.
		throw new NoSuchElementException();
	}

	public boolean hasMoreElements()
	{
		try
		{
			return hasMore();
		}
		catch (NamingException e)
		{
			// A failure while checking is treated as the end of the elements.
			return false;
		}
	}

	public Object nextElement()
	{
		try
		{
			return next();
		}
		catch (NamingException e)
		{
			// Keeps the failure's text in the unchecked exception, because Enumeration cannot
			// throw NamingException.
			throw new NoSuchElementException(e.toString());
		}
	}

	public void close() throws NamingException
	{
		// first is closed before second, and a side that is null is skipped.
		if (first != null)
			first.close();
		if (second != null)
			second.close();
	}
}
