/*
 * Unchecked failure of verifyTokens; a cause passed alone also becomes its message.
 */
package com.novell.java.security;

public class VerifyTokensException extends AuthenticatorException
{
	public VerifyTokensException()
	{
	}

	public VerifyTokensException(String message)
	{
		super(message);
	}

	public VerifyTokensException(Throwable rootCause)
	{
		super(rootCause);
	}
}
