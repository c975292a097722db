/*
 * Session exception whose message is exactly the caller's string, with no root cause.
 */
package com.novell.service.session;

public class EntryNotFoundException extends SessionException
{
	public EntryNotFoundException(String s)
	{
		super(s);
	}
}
