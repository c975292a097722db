/*
 * Session exception that always carries the fixed message "Not authenticated" and takes no
 * arguments.
 */
package com.novell.service.session;

public class NotAuthenticatedException extends SessionException
{
	public NotAuthenticatedException()
	{
		super("Not authenticated");
	}
}
