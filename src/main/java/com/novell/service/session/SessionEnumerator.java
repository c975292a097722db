/*
 * Wraps any Enumeration and hands out its elements as Session references.
 */
package com.novell.service.session;

import java.io.Serializable;
import java.util.Enumeration;
import java.util.NoSuchElementException;

public class SessionEnumerator implements Enumeration, Serializable
{
	private static final boolean S_DEBUG = false;
	private static final boolean DEBUG = false;
	private static final boolean I_DEBUG = false;

	protected Enumeration enum_;

	/**
	 * Stores the given enumeration as is; elements are read from it one per call.
	 */
	public SessionEnumerator(Enumeration enum_) throws SessionException
	{
		super();
		this.enum_ = enum_;
	}

	public boolean hasMoreElements()
	{
		return(enum_.hasMoreElements());
	}

	/**
	 * Casts, so a non-Session element throws ClassCastException.
	 */
	public Session next() throws NoSuchElementException
	{
		return((Session)nextElement());
	}

	public Session[] next(int numberOfRefs)
	{
		// Sized to the request; if the elements run out early, the remaining slots stay null.
		Session[] tmp = new Session[numberOfRefs];

		try
		{
			for(int i = 0; i<numberOfRefs; i++)
				tmp[i] = next();
		}
		catch(NoSuchElementException ex)
		{
		}

		return(tmp);
	}

	public Object nextElement() throws NoSuchElementException
	{
		return(enum_.nextElement());
	}
}
