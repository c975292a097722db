/*
 * Gets a tree session from a private SessionManager over MemoryInitialSessionFactory, wraps a user
 * and password in a PasswordIdentity created by that session, and drives Authenticator.login and
 * logout. Because the identity comes from the session's createIdentity, logging it in changes that
 * session's authenticated state, which the tests read back. The failure cases are a wrong password
 * and a tree that MemoryNetWare does not hold.
 */
package com.novell.service.session;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.novell.java.security.Authenticator;
import com.novell.java.security.Identity;
import com.novell.java.security.LoginException;
import com.novell.service.security.Password;
import com.novell.service.security.PasswordIdentity;
import com.novell.service.security.PasswordIdentityFactory;

import org.junit.Test;

import standin.netware.MemoryNetWare;

/**
 * Login through Authenticator with a password identity, on a tree session of a private session
 * manager whose initial session factory is the in-memory NetWare stand-in.
 */
public class SessionLoginTest
{
	/**
	 * The tree must already be seeded in MemoryNetWare; otherwise getSession throws
	 * InvalidDomainNameException, as the second test expects.
	 */
	private static Session treeSession(String tree) throws Exception
	{
		SessionEnv env = new SessionEnv();
		env.put("com.novell.service.session.spi.InitialSessionFactory", "standin.netware.MemoryInitialSessionFactory");
		SessionManager sm = SessionManagerFactory.getPrivate(env);
		return sm.getSession(tree);
	}

	private static Identity passwordIdentity(Session tree, String user, String password) throws Exception
	{
		// The cast assumes the identity factory this session returns supports passwords.
		PasswordIdentityFactory factory = (PasswordIdentityFactory) tree.createIdentity(user);
		PasswordIdentity identity = factory.getPasswordIdentityInstance();
		identity.setPassword(new Password(password));
		// Cast back to Identity because Authenticator.login and logout take an Identity.
		return (Identity) identity;
	}

	@Test
	public void passwordLoginAuthenticatesTheTreeSession() throws Exception
	{
		MemoryNetWare.addUser("LOGIN_TREE", "admin.acme", "secret");
		Session tree = treeSession("LOGIN_TREE");
		assertFalse(tree.isAuthenticated());

		Identity admin = passwordIdentity(tree, "admin.acme", "secret");
		Authenticator.login(admin);

		assertTrue(tree.isAuthenticated());
		assertEquals("admin.acme", tree.getName());
		// The same state is also readable as the session attribute IS_AUTHENTICATED_STATE, whose
		// value is Boolean.TRUE.
		assertEquals(Boolean.TRUE, tree.getAttributes(new String[] { "IS_AUTHENTICATED_STATE" }).getValue("IS_AUTHENTICATED_STATE"));

		// Logging out through the same identity object returns the session to unauthenticated.
		Authenticator.logout(admin);
		assertFalse(tree.isAuthenticated());
	}

	@Test
	public void wrongPasswordOrUnknownTreeIsRefused() throws Exception
	{
		MemoryNetWare.addUser("LOGIN_TREE2", "guest.acme", "right");
		Session tree = treeSession("LOGIN_TREE2");
		try
		{
			Authenticator.login(passwordIdentity(tree, "guest.acme", "wrong"));
			fail("login with a wrong password");
		}
		catch (LoginException expected)
		{
		}
		// A refused login leaves the session unauthenticated.
		assertFalse(tree.isAuthenticated());
		try
		{
			treeSession("NO_SUCH_TREE");
			fail("session for a tree that does not exist");
		}
		catch (InvalidDomainNameException expected)
		{
		}
	}
}
