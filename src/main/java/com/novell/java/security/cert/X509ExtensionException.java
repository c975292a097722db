package com.novell.java.security.cert;

/**
 * An X.509 extension could not be parsed.
 */
public class X509ExtensionException extends java.security.GeneralSecurityException
{
	/**
	 * Checked, like every GeneralSecurityException; this form has no message.
	 */
	public X509ExtensionException()
	{
	}

	public X509ExtensionException(String message)
	{
		super(message);
	}
}
