/*
 * Unchecked logout failure; Authenticator rethrows the last one a protocol threw.
 */
package com.novell.java.security;

public class LogoutException extends AuthenticatorException
{
	public LogoutException()
	{
	}

	public LogoutException(String message)
	{
		super(message);
	}

	public LogoutException(Throwable rootCause)
	{
		super(rootCause);
	}
}
