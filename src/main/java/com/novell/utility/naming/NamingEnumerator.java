/*
 * Hands out the array's elements in order through one cursor (index) that both the
 * NamingEnumeration methods and the Enumeration methods share.
 */
package com.novell.utility.naming;

import java.util.NoSuchElementException;

import javax.naming.NamingEnumeration;
import javax.naming.NamingException;

/**
 * A NamingEnumeration over a fixed array of elements; built with no arguments it is empty.
 */
public class NamingEnumerator implements NamingEnumeration
{
	protected Object[] elements;
	protected int index = 0;

	public NamingEnumerator()
	{
		this(new Object[0]);
	}

	public NamingEnumerator(Object[] elements)
	{
		// A null array becomes an empty one. Any other array is kept as passed, without a copy, so
		// later changes to it show through.
		this.elements = elements == null ? new Object[0] : elements;
	}

	public boolean hasMore() throws NamingException
	{
		return hasMoreElements();
	}

	public Object next() throws NamingException
	{
		return nextElement();
	}

	public boolean hasMoreElements()
	{
		return index < elements.length;
	}

	public Object nextElement()
	{
		if (index >= elements.length)
			throw new NoSuchElementException();
		// Returns the current element and then moves the cursor on. For a 2-element array the
		// calls give elements[0], elements[1] and then the exception.
		return elements[index++];
	}

	public void close() throws NamingException
	{
		// Moves the cursor to the end, so hasMore is false from then on; the array is left as it
		// is.
		index = elements.length;
	}
}
