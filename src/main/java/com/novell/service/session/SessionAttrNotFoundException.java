/*
 * Session exception built from the caller's message only, with no chained cause.
 */
package com.novell.service.session;

public class SessionAttrNotFoundException extends SessionException
{
	public SessionAttrNotFoundException(String s)
	{
		super(s);
	}
}
