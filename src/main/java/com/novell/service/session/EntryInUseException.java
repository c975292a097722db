/*
 * Session exception whose whole message is the string the caller passes in.
 */
package com.novell.service.session;

public class EntryInUseException extends SessionException
{
	public EntryInUseException(String s)
	{
		super(s);
	}
}
