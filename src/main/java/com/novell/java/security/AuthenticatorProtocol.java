/*
 * One authentication mechanism: configure reads it from properties under a module name, init binds
 * it to a channel, and then it logs identities in and out and manages their tokens. Authenticator
 * tries an identity's protocols in order and stops at the first call that does not throw.
 */
package com.novell.java.security;

import java.util.Properties;

/**
 * One authentication mechanism, run over an AuthenticatorChannel.
 */
public interface AuthenticatorProtocol
{
	void configure(Properties config, String module) throws ConfigurationException;

	void init(AuthenticatorChannel channel);

	AuthenticatorChannel getChannel();

	void createTokens(Identity scope) throws CreateTokensException;

	void createTokens(Identity scope, Identity credentials) throws CreateTokensException;

	Identity[] getIdentities(Identity scope) throws AuthenticatorException;

	void login(Identity credentials) throws LoginException;

	void logout(Identity credentials) throws LogoutException;

	void modifyTokens(Identity credentials) throws ModifyTokensException;

	void verifyTokens(Identity credentials) throws VerifyTokensException;
}
