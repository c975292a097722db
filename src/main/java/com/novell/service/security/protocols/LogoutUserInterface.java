/*
 * Collects one password through CredentialsDialog and, on OK, logs the identity out through
 * Authenticator with the filled password identity; closing the prompt without OK leaves a
 * LogoutException as the failure.
 */
package com.novell.service.security.protocols;

import com.novell.java.security.LogoutException;
import com.novell.java.security.Identity;
import com.novell.service.security.PasswordIdentity;

import javax.swing.JFrame;

/**
 * Prompts for the password of an identity, then runs Logout with it.
 */
class LogoutUserInterface extends CredentialsDialog
{
	LogoutUserInterface(Identity credentials, JFrame frame)
	{
		super("Logout", credentials, frame, new String[] { "Password" });
	}

	Throwable cancelled()
	{
		return new LogoutException("Cancelled");
	}

	void perform(PasswordIdentity identity) throws Exception
	{
		com.novell.java.security.Authenticator.logout((Identity) identity);
	}
}
