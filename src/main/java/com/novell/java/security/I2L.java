/*
 * Maps the message keys of this package to English text in a static table that is filled once,
 * when the class loads. getString returns that text, or the key itself when the table has no entry
 * for it, so an unknown key still yields a readable message.
 */
package com.novell.java.security;

import java.util.Hashtable;

/**
 * Looks up the messages of this package by key. A key without a message is returned as it is.
 */
public class I2L
{
	/**
	 * Hashtable is synchronized, and this table is only written in the static block below.
	 */
	private static final Hashtable messages = new Hashtable();

	static
	{
		messages.put("CHANNEL_PARSING", "An authenticator channel in the security configuration could not be set up");
		messages.put("CONFIGURATION", "The security configuration is invalid");
		messages.put("IDENTITY_PARSING", "An identity in the security configuration could not be set up");
		messages.put("INVALID_AUTHENTICATOR_PROTOCOL", "No authenticator protocol accepted the identity");
		messages.put("JFC_IS_REQUIRED", "Swing (JFC) is required to prompt for credentials");
		messages.put("NO_ASSOCIATED_SCOPE", "The identity names no configured identity scope");
		messages.put("NO_DEFAULT_SCOPE_EXISTS", "No default identity scope is configured");
		messages.put("NO_SCOPE_EXISTS", "No configured identity scope holds the identity");
		messages.put("PROTOCOL_PARSING", "An authenticator protocol in the security configuration could not be set up");
		messages.put("SCOPE_PARSING", "An identity scope in the security configuration could not be set up");
	}

	public static String getString(String key)
	{
		String message = (String) messages.get(key);
		// Hashtable.get throws NullPointerException for a null key, so getString(null) fails
		// instead of returning null.
		return message == null ? key : message;
	}
}
