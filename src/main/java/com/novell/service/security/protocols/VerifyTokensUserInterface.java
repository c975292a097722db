/*
 * Collects one password through CredentialsDialog and, on OK, checks it for the identity through
 * XplatProtocolProxy; any exception from the check is recorded as the dialog's failure, and
 * closing without OK leaves a VerifyTokensException.
 */
package com.novell.service.security.protocols;

import com.novell.java.security.VerifyTokensException;
import com.novell.java.security.Identity;
import com.novell.service.security.PasswordIdentity;
import com.novell.service.security.XplatIdentity;

import javax.swing.JFrame;

/**
 * Prompts for the password of an identity, then runs Verify password with it.
 */
class VerifyTokensUserInterface extends CredentialsDialog
{
	VerifyTokensUserInterface(Identity credentials, JFrame frame)
	{
		super("Verify password", credentials, frame, new String[] { "Password" });
	}

	Throwable cancelled()
	{
		return new VerifyTokensException("Cancelled");
	}

	void perform(PasswordIdentity identity) throws Exception
	{
		XplatIdentity x = (XplatIdentity) identity;
		XplatProtocolProxy.performVerifyTokens(x, x.getUsername(), x.getUserDomain(), identity.getPassword(), null);
	}
}
