/*
 * Unchecked failure to list identities; a cause passed alone also becomes its message.
 */
package com.novell.java.security;

public class GetIdentitiesException extends AuthenticatorException
{
	public GetIdentitiesException()
	{
	}

	public GetIdentitiesException(String message)
	{
		super(message);
	}

	public GetIdentitiesException(Throwable rootCause)
	{
		super(rootCause);
	}
}
