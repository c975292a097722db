package com.novell.java.security;

import com.novell.java.lang.HasRootCause;

/**
 * Base of the failures an Authenticator operation reports (unchecked, like SecurityException).
 * It may carry the throwable that caused it.
 */
public class AuthenticatorException extends SecurityException implements HasRootCause
{
	private Throwable rootCause;

	public AuthenticatorException()
	{
	}

	public AuthenticatorException(String message)
	{
		super(message);
	}

	public AuthenticatorException(Throwable rootCause)
	{
		// With only a cause, the message is the cause's toString, or "null" for a null cause.
		super(String.valueOf(rootCause));
		this.rootCause = rootCause;
	}

	public AuthenticatorException(String message, Throwable rootCause)
	{
		super(message);
		this.rootCause = rootCause;
	}

	public Throwable getRootCause()
	{
		return rootCause;
	}

	/**
	 * Returns the same cause as getRootCause, so standard chained-exception handling sees it.
	 */
	public Throwable getCause()
	{
		return rootCause;
	}
}
