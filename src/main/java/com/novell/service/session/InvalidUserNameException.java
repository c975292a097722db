/*
 * Session exception with a caller's message, optionally chained to the exception that caused the
 * failure.
 */
package com.novell.service.session;

public class InvalidUserNameException extends SessionException
{
	public InvalidUserNameException(String s)
	{
		super(s);
	}

	public InvalidUserNameException(String s, Throwable rootException)
	{
		super(s, rootException);
	}
}
