/*
 * Collects the old and new passwords through CredentialsDialog and, on OK, changes the password
 * through XplatProtocolProxy; closing the prompt without OK leaves a ModifyTokensException as the
 * failure.
 */
package com.novell.service.security.protocols;

import com.novell.java.security.ModifyTokensException;
import com.novell.java.security.Identity;
import com.novell.service.security.PasswordIdentity;
import com.novell.service.security.XplatIdentity;

import javax.swing.JFrame;

/**
 * Prompts for the passwords of an identity, then runs Change password with it.
 */
class ModifyTokensUserInterface extends CredentialsDialog
{
	ModifyTokensUserInterface(Identity credentials, JFrame frame)
	{
		// Label order matters: CredentialsDialog stores field 0 as the password and field 1 as the
		// new password.
		super("Change password", credentials, frame, new String[] { "Old password", "New password" });
	}

	Throwable cancelled()
	{
		return new ModifyTokensException("Cancelled");
	}

	void perform(PasswordIdentity identity) throws Exception
	{
		// The password identity itself is passed as the identity to change, so it must be an
		// XplatIdentity.
		XplatIdentity x = (XplatIdentity) identity;
		XplatProtocolProxy.performModifyTokens(x, x.getUsername(), x.getUserDomain(), identity.getPassword(), identity.getNewPassword(), null);
	}
}
