/*
 * Session exception whose message is the caller's string, with no root cause.
 */
package com.novell.service.session;

public class SessionAttrInUseException extends SessionException
{
	public SessionAttrInUseException(String s)
	{
		super(s);
	}
}
