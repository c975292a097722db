package com.novell.java.security;

/**
 * A failure while managing identities and their scopes.
 */
public class KeyManagementException extends java.security.GeneralSecurityException
{
	/**
	 * A checked exception, like every GeneralSecurityException; callers must catch or declare it.
	 */
	public KeyManagementException()
	{
	}

	public KeyManagementException(String message)
	{
		super(message);
	}
}
