package com.novell.java.security;

/**
 * The security configuration (security.properties or the classes it names) is unusable.
 */
public class ConfigurationException extends AuthenticatorException
{
	public ConfigurationException(String message)
	{
		super(message);
	}

	/**
	 * Carries the underlying failure along with the message, so both reach whoever catches this.
	 */
	public ConfigurationException(String message, Throwable rootCause)
	{
		super(message, rootCause);
	}
}
