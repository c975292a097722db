/*
 * Unchecked failure of createTokens; a cause passed alone also becomes its message.
 */
package com.novell.java.security;

public class CreateTokensException extends AuthenticatorException
{
	public CreateTokensException()
	{
	}

	public CreateTokensException(String message)
	{
		super(message);
	}

	public CreateTokensException(Throwable rootCause)
	{
		super(rootCause);
	}
}
