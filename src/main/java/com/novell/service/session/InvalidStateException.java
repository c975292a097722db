/*
 * Session exception with a caller's message and, optionally, the root exception that is handed to
 * the superclass.
 */
package com.novell.service.session;

public class InvalidStateException extends SessionException
{
	public InvalidStateException(String s)
	{
		super(s);
	}

	public InvalidStateException(String s, Throwable rootException)
	{
		super(s, rootException);
	}
}
