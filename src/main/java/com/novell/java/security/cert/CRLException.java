package com.novell.java.security.cert;

/**
 * A certificate revocation list could not be built or read.
 */
public class CRLException extends java.security.GeneralSecurityException
{
	/**
	 * A checked exception, as a GeneralSecurityException; this form carries no message.
	 */
	public CRLException()
	{
	}

	public CRLException(String message)
	{
		super(message);
	}
}
