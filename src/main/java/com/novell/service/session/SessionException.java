/*
 * A session failure that can carry a root cause, exposed through getRootCause and flagged in
 * toString.
 */
package com.novell.service.session;

import java.io.Serializable;

public class SessionException extends Exception implements Serializable, com.novell.java.lang.HasRootCause
{
	/**
	 * Kept in its own field rather than passed to super, so getRootCause reports it and getCause
	 * does not.
	 */
	protected Throwable rootException = null;

	public SessionException(String s)
	{
		super(s);
	}

	public SessionException(String s, Throwable rootException)
	{
		super(s);
		this.rootException = rootException;
	}

	public SessionException(Throwable rootException)
	{
		super("Wrapped exception");
		this.rootException = rootException;
	}

	public Throwable getRootCause()
	{
		return(rootException);
	}

	public String toString()
	{
		String returnString = super.toString();

		if(rootException!=null)
			returnString+="; check root cause";

		return(returnString);
	}
}
