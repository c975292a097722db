/*
 * Session exception with a caller's message and, in the second constructor, the underlying
 * exception that caused it.
 */
package com.novell.service.session;

public class InvalidSessionException extends SessionException
{
	public InvalidSessionException(String s)
	{
		super(s);
	}

	public InvalidSessionException(String s, Throwable rootException)
	{
		super(s, rootException);
	}
}
