/*
 * Session exception that always carries the fixed message "Already authenticated" and takes no
 * arguments.
 */
package com.novell.service.session;

public class AlreadyAuthenticatedException extends SessionException
{
	public AlreadyAuthenticatedException()
	{
		super("Already authenticated");
	}
}
