package com.novell.java.security;

import java.util.Hashtable;

/**
 * Runs the login and logout of an identity through the protocols that the security
 * configuration (Vault) holds for its scope. The first protocol that succeeds ends the call.
 */
public final class Authenticator
{
	private static Vault vault;
	/**
	 * The last user and domain that a protocol reported, by the thread it named ("" for none).
	 */
	private static final Hashtable last = new Hashtable();

	private Authenticator()
	{
	}

	/**
	 * Synchronized so that concurrent first callers share one Vault.
	 */
	private static synchronized Vault getVault()
	{
		if (vault == null)
			vault = new Vault();
		return vault;
	}

	public static void login(Identity credentials) throws LoginException
	{
		AuthenticatorProtocol[] protocols = getVault().getProtocols(credentials);
		// With no protocols the call fails with this default. Otherwise the last protocol's
		// failure is thrown.
		LoginException failure = new LoginException(I2L.getString("INVALID_AUTHENTICATOR_PROTOCOL"));
		for (int i = 0; i < protocols.length; i++)
		{
			try
			{
				protocols[i].login(credentials);
				return;
			}
			catch (LoginException e)
			{
				failure = e;
			}
		}
		throw failure;
	}

	public static void logout(Identity credentials) throws LogoutException
	{
		AuthenticatorProtocol[] protocols = getVault().getProtocols(credentials);
		// Same rule as login: the first protocol that returns normally ends the call, and
		// otherwise the last failure is thrown.
		LogoutException failure = new LogoutException(I2L.getString("INVALID_AUTHENTICATOR_PROTOCOL"));
		for (int i = 0; i < protocols.length; i++)
		{
			try
			{
				protocols[i].logout(credentials);
				return;
			}
			catch (LogoutException e)
			{
				failure = e;
			}
		}
		throw failure;
	}

	/**
	 * Records the user and domain of the last operation for the given thread (null: no thread).
	 */
	public static void putLast(String username, String userDomain, Thread thread)
	{
		// A null thread is keyed by "", because Hashtable rejects null keys.
		last.put(thread == null ? (Object) "" : thread, new String[] { username, userDomain });
	}
}
