/*
 * Login and logout both cast the identity to XplatIdentity, get the Shibboleth for its user domain
 * from XplatProtocolProxy, then authenticate the service by user name or unauthenticate, with no
 * password involved. Creating, changing and verifying tokens always throw, and getIdentities
 * returns an empty array. The channel given to init is only stored and handed back by getChannel.
 */
package com.novell.service.security.protocols;

import com.novell.java.security.AuthenticatorChannel;
import com.novell.java.security.AuthenticatorException;
import com.novell.java.security.AuthenticatorProtocol;
import com.novell.java.security.ConfigurationException;
import com.novell.java.security.CreateTokensException;
import com.novell.java.security.Identity;
import com.novell.java.security.LoginException;
import com.novell.java.security.LogoutException;
import com.novell.java.security.ModifyTokensException;
import com.novell.java.security.VerifyTokensException;
import com.novell.service.security.XplatIdentity;

import java.util.Properties;

/**
 * Authenticates NDS service identities on a NetWare host: the service logs in as itself through
 * the Shibboleth service, without a password. Tokens can't be created, changed or checked.
 */
public class ServiceAuthProtocolProxy implements AuthenticatorProtocol
{
	private AuthenticatorChannel channel;

	/**
	 * No settings are read, so any properties and module name are accepted without error.
	 */
	public void configure(Properties config, String module) throws ConfigurationException
	{
	}

	public void init(AuthenticatorChannel channel)
	{
		this.channel = channel;
	}

	public AuthenticatorChannel getChannel()
	{
		return channel;
	}

	public void createTokens(Identity scope) throws CreateTokensException
	{
		throw new CreateTokensException("Not supported for service identities");
	}

	public void createTokens(Identity scope, Identity credentials) throws CreateTokensException
	{
		throw new CreateTokensException("Not supported for service identities");
	}

	public Identity[] getIdentities(Identity scope) throws AuthenticatorException
	{
		// A fresh empty array rather than null, so callers can loop over it without a check.
		return new Identity[0];
	}

	public void login(Identity credentials) throws LoginException
	{
		try
		{
			XplatIdentity identity = (XplatIdentity) credentials;
			XplatProtocolProxy.getShibboleth(identity, identity.getUserDomain()).authenticateService(identity.getUsername());
		}
		catch (AuthenticatorException throwable)
		{
			// Authenticator exceptions pass through with their type kept; any other failure, such
			// as a ClassCastException when credentials isn't an XplatIdentity, is wrapped in a
			// LoginException.
			throw throwable;
		}
		catch (Throwable throwable)
		{
			throw new LoginException(throwable);
		}
	}

	public void logout(Identity credentials) throws LogoutException
	{
		try
		{
			XplatIdentity identity = (XplatIdentity) credentials;
			XplatProtocolProxy.getShibboleth(identity, identity.getUserDomain()).unauthenticate();
		}
		catch (AuthenticatorException throwable)
		{
			// Same split as in login: authenticator exceptions pass through, the rest are wrapped
			// in a LogoutException.
			throw throwable;
		}
		catch (Throwable throwable)
		{
			throw new LogoutException(throwable);
		}
	}

	public void modifyTokens(Identity credentials) throws ModifyTokensException
	{
		throw new ModifyTokensException("Not supported for service identities");
	}

	public void verifyTokens(Identity credentials) throws VerifyTokensException
	{
		throw new VerifyTokensException("Not supported for service identities");
	}
}
