/*
 * Adapts an Enumeration to hand out Strings: next() casts each element to String, and the
 * Enumeration methods delegate unchanged to the wrapped enumeration.
 */
package com.novell.service.file.nw.naming;

import java.util.Enumeration;

/**
 * Enumerates Strings (the names of a reference page).
 */
class StringEnumerator implements Enumeration
{
	private Enumeration strings;

	StringEnumerator(Enumeration strings)
	{
		this.strings = strings;
	}

	public boolean hasMoreElements()
	{
		return strings.hasMoreElements();
	}

	public Object nextElement()
	{
		return strings.nextElement();
	}

	public String next()
	{
		return (String) strings.nextElement();
	}
}
