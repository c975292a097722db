/*
 * Unchecked login failure; Authenticator rethrows the last one a protocol threw.
 */
package com.novell.java.security;

public class LoginException extends AuthenticatorException
{
	public LoginException()
	{
	}

	public LoginException(String message)
	{
		super(message);
	}

	public LoginException(Throwable rootCause)
	{
		super(rootCause);
	}
}
