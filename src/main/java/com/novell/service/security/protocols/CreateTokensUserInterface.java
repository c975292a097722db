/*
 * Collects one password through CredentialsDialog and, on OK, sets it as the identity's password
 * within scope through XplatProtocolProxy; closing the prompt any other way leaves a
 * CreateTokensException as the failure.
 */
package com.novell.service.security.protocols;

import com.novell.java.security.CreateTokensException;
import com.novell.java.security.Identity;
import com.novell.service.security.PasswordIdentity;
import com.novell.service.security.XplatIdentity;

import javax.swing.JFrame;

/**
 * Prompts for the password of an identity, then runs Set password with it.
 */
class CreateTokensUserInterface extends CredentialsDialog
{
	private Identity scope;

	CreateTokensUserInterface(Identity scope, Identity credentials, JFrame frame)
	{
		super("Set password", credentials, frame, new String[] { "Password" });
		this.scope = scope;
	}

	/**
	 * Runs from the superclass constructor, before scope is assigned, so it must not read subclass
	 * fields.
	 */
	Throwable cancelled()
	{
		return new CreateTokensException("Cancelled");
	}

	void perform(PasswordIdentity identity) throws Exception
	{
		XplatIdentity x = (XplatIdentity) identity;
		XplatProtocolProxy.performCreateTokens(scope, x.getUsername(), x.getUserDomain(), identity.getPassword(), null);
	}
}
