/*
 * Unchecked failure of modifyTokens; a cause passed alone also becomes its message.
 */
package com.novell.java.security;

public class ModifyTokensException extends AuthenticatorException
{
	public ModifyTokensException()
	{
	}

	public ModifyTokensException(String message)
	{
		super(message);
	}

	public ModifyTokensException(Throwable rootCause)
	{
		super(rootCause);
	}
}
