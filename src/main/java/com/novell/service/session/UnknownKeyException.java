/*
 * Session exception whose message is the caller's string; it has no cause constructor.
 */
package com.novell.service.session;

public class UnknownKeyException extends SessionException
{
	public UnknownKeyException(String s)
	{
		super(s);
	}
}
