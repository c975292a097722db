/*
 * Session exception with a caller's message and, through the second constructor, the lower-level
 * exception that caused it.
 */
package com.novell.service.session;

public class UnableToAuthenticateException extends SessionException
{
	public UnableToAuthenticateException(String s)
	{
		super(s);
	}

	public UnableToAuthenticateException(String s, Throwable rootException)
	{
		super(s, rootException);
	}
}
