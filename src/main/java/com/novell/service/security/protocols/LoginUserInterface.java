/*
 * Collects one password through CredentialsDialog and, on OK, logs the identity in through
 * Authenticator with the filled password identity; closing the prompt without OK leaves a
 * LoginException as the failure.
 */
package com.novell.service.security.protocols;

import com.novell.java.security.LoginException;
import com.novell.java.security.Identity;
import com.novell.service.security.PasswordIdentity;

import javax.swing.JFrame;

/**
 * Prompts for the password of an identity, then runs Login with it.
 */
class LoginUserInterface extends CredentialsDialog
{
	LoginUserInterface(Identity credentials, JFrame frame)
	{
		super("Login", credentials, frame, new String[] { "Password" });
	}

	Throwable cancelled()
	{
		return new LoginException("Cancelled");
	}

	void perform(PasswordIdentity identity) throws Exception
	{
		com.novell.java.security.Authenticator.login((Identity) identity);
	}
}
