/*
 * Implements an authentication protocol over Session Service sessions for NDS trees and Bindery
 * servers. Each public operation except getChannel and init brackets its work between
 * channel.beginProtocol and channel.endProtocol. Password-bearing credentials are handled directly
 * by the static perform methods, and any other credentials are passed to a GUI protocol created on
 * first use. The perform methods find a session for the user's domain through getSession and
 * getSessionManager, get a Shibboleth service from it, run the call, and record the user and
 * domain with Authenticator.putLast. init must run before the bracketed operations, because each
 * of them dereferences the channel it stores.
 */
package com.novell.service.security.protocols;

import com.novell.java.security.Authenticator;
import com.novell.java.security.AuthenticatorChannel;
import com.novell.java.security.AuthenticatorException;
import com.novell.java.security.AuthenticatorProtocol;
import com.novell.java.security.ConfigurationException;
import com.novell.java.security.CreateTokensException;
import com.novell.java.security.GetIdentitiesException;
import com.novell.java.security.I2L;
import com.novell.java.security.Identity;
import com.novell.java.security.IdentityScope;
import com.novell.java.security.LoginException;
import com.novell.java.security.LogoutException;
import com.novell.java.security.ModifyTokensException;
import com.novell.java.security.VerifyTokensException;
import com.novell.service.security.BinderyIdentity;
import com.novell.service.security.BinderyIdentityScope;
import com.novell.service.security.NdsIdentity;
import com.novell.service.security.NdsIdentityScope;
import com.novell.service.security.Password;
import com.novell.service.security.PasswordIdentity;
import com.novell.service.security.XplatIdentity;
import com.novell.service.session.Session;
import com.novell.service.session.SessionAttr;
import com.novell.service.session.SessionAttrs;
import com.novell.service.session.SessionEnumerator;
import com.novell.service.session.SessionEnv;
import com.novell.service.session.SessionException;
import com.novell.service.session.SessionManager;
import com.novell.service.session.SessionManagerFactory;
import com.novell.service.session.xplat.Shibboleth;

import java.rmi.RemoteException;
import java.util.Properties;
import java.util.Vector;

public class XplatProtocolProxy implements AuthenticatorProtocol
{
	/**
	 * Set by init and used to bracket each operation, so it must be non-null before those
	 * operations run.
	 */
	protected AuthenticatorChannel channel;
	/**
	 * Created by getGUI on first need and reused afterward; it stays null while only password
	 * credentials are used.
	 */
	private AuthenticatorProtocol guiProxy;

	private static final boolean DEBUG = false;

/**************************************************************
 *  Create a proxy protocol to handle Session Service authentication.
 *
 *  @exception  SessionException under terminally unexpected circumstances.
 *************************************************************/
	public XplatProtocolProxy() throws SessionException
	{
	}

/**************************************************************
 *  Configure the protocol for use with the given module.
 *
 *  @param  config the configuration parameters.
 *  @param module the module name specifying which module should be configured for this control
 *          flag (null for default).
 *************************************************************/
	public void configure(Properties config, String module) throws ConfigurationException
	{
	}


	public void createTokens(Identity scope) throws CreateTokensException
	{
		// The scope identity doubles as its own credentials.
		createTokens(scope, scope);
	}


	public void createTokens(Identity scope, Identity credentials) throws CreateTokensException
	{
		// Called before the try, so a failure here skips endProtocol; once inside the try, the
		// finally runs endProtocol on every path.
		channel.beginProtocol(this);
		try
		{
			// The casts below also require the credentials to be an XplatIdentity; if they are
			// not, the ClassCastException is wrapped as CreateTokensException by the generic
			// catch.
			if (credentials instanceof PasswordIdentity)
			{
				performCreateTokens(scope,
							((XplatIdentity) credentials).getUsername(),
							((XplatIdentity) credentials).getUserDomain(),
							((PasswordIdentity) credentials).getPassword(),
							null);
			}
			else
			{
				// Any other credential type, null included, goes to the GUI protocol, which opens
				// a dialog for the operation.
				getGUI().createTokens(scope, credentials);
			}
		}
		catch(AuthenticatorException throwable)
		{
			// Authenticator exceptions pass through unchanged so callers keep the specific type;
			// anything else is wrapped below.
			throw throwable;
		}
		catch(Throwable throwable)
		{
			throw new CreateTokensException(throwable);
		}
		finally
		{
			channel.endProtocol(this);
		}
	}

	/**
	 * Recurses up the scope chain to the topmost identity and names its domain from that
	 * identity's type: NDS or Bindery. Failing that, it returns the identity's own name if that
	 * name equals either domain constant, ignoring case, and returns it as spelled. Any other
	 * result is "[undefined]".
	 */
	static String getAdministrativeDomain(Identity identity)
	{
		IdentityScope identityScope = identity.getScope();
		if (identityScope == null)
		{
			if (identity instanceof NdsIdentity)
			{
				return NdsIdentityScope.ADMINISTRATIVE_DOMAIN_NAME;
			}
			else if (identity instanceof BinderyIdentity)
			{
				return BinderyIdentityScope.ADMINISTRATIVE_DOMAIN_NAME;
			}

			String name = identity.getName();
			if (isAdministrativeDomain(name))
			{
				return name;
			}
			else
				{
					// getIdentities matches "[undefined]" against neither constant, so it leaves
					// both searches enabled.
					return "[undefined]";
			}
		}

		return getAdministrativeDomain(identityScope);
	}

	public AuthenticatorChannel getChannel()
	{
		return channel;
	}

	/**
	 * Any failure while building the GUI protocol, such as a Swing class that cannot be loaded, is
	 * reported as a configuration error with the localized JFC_IS_REQUIRED message.
	 */
	private AuthenticatorProtocol getGUI() throws ConfigurationException
	{
		try
		{
			if (guiProxy == null)
			{
				guiProxy = new XplatProtocolProxyGUI(this);
			}
			return guiProxy;
		}
		catch (Throwable throwable)
		{
			throw new ConfigurationException(I2L.getString("JFC_IS_REQUIRED"));
		}
	}


	/**
	 * Lists authenticated NDS tree sessions and Bindery server sessions as identities. Each
	 * identity is scoped under a per-tree or per-server scope, which sits beneath the matching
	 * root scope.
	 */
	public Identity[] getIdentities(Identity scope) throws AuthenticatorException
	{
		channel.beginProtocol(this);

		boolean limitToBindery = true;
		boolean limitToNDS = true;

		// A Bindery domain turns off the NDS search and an NDS domain turns off the Bindery
		// search; any other domain keeps both.
		if (getAdministrativeDomain(scope).equalsIgnoreCase(BinderyIdentityScope.ADMINISTRATIVE_DOMAIN_NAME))
		{
			limitToNDS = false;
		}
		else if (getAdministrativeDomain(scope).equalsIgnoreCase(NdsIdentityScope.ADMINISTRATIVE_DOMAIN_NAME))
		{
			limitToBindery = false;
		}

		Vector identities = new Vector();
		Identity[] identitiesResult = null;
		SessionEnumerator enumerator;

		try
		{
			try
			{
			// Get a session manager to search for sessions
			Session sessionManager = getSessionManager(scope);

		    if (limitToNDS)
		    {
				// Root scope shared by every tree scope created in the loop below.
				com.novell.service.security.NdsIdentityScope ndsScope = new com.novell.service.security.NdsIdentityScope(com.novell.service.security.NdsIdentityScope.ADMINISTRATIVE_DOMAIN_NAME);
			    SessionAttrs searchAttrs = new SessionAttrs();
		        searchAttrs.add(new SessionAttr("SESSION_PROVIDER", "NDS"));
				// Only sessions in an authenticated state are returned by the search.
				searchAttrs.add(new SessionAttr("IS_AUTHENTICATED_STATE", new Boolean(true)));
				searchAttrs.add(new SessionAttr("SESSION_TYPE", "TREE"));
			    enumerator = sessionManager.search(searchAttrs);
		   	    while (enumerator.hasMoreElements())
		   	    {
		        	// Get a tree session
					Session treeSession = enumerator.next();
					// Trailing underscores are trimmed from the domain name before it names the
					// tree scope.
					String treeName = stripUnderscores(treeSession.getDomainName());
					com.novell.service.security.NdsIdentityScope treeScope = new NdsIdentityScope(treeName, ndsScope);
					// The session's own name becomes the identity name, placed under its tree
					// scope.
					identities.addElement(new NdsIdentity(treeSession.getName(), treeScope));
				}
			}

		   	if (limitToBindery)
			{
				BinderyIdentityScope binderyScope = new BinderyIdentityScope(com.novell.service.security.BinderyIdentityScope.ADMINISTRATIVE_DOMAIN_NAME);
		        SessionAttrs searchAttrs = new SessionAttrs();
		        searchAttrs.add(new SessionAttr("SESSION_PROVIDER", "BINDERY"));
		        searchAttrs.add(new SessionAttr("IS_AUTHENTICATED_STATE", new Boolean(true)));
		        searchAttrs.add(new SessionAttr("SESSION_TYPE", "SERVER"));
		        enumerator = sessionManager.search(searchAttrs);
		        while (enumerator.hasMoreElements())
		        {
			        // Get a server session
		  	        Session serverSession = enumerator.next();
					String serverName = stripUnderscores(serverSession.getDomainName());
					BinderyIdentityScope serverScope = new BinderyIdentityScope(serverName, binderyScope);
					identities.addElement(new BinderyIdentity(serverSession.getName(), serverScope));
				}
			}

			// Put the vector of NDS and servers in the array
		    identitiesResult = new Identity[identities.size()];
		    identities.copyInto(identitiesResult);
			}
			catch(AuthenticatorException throwable)
			{
				throw throwable;
			}
			catch(Throwable throwable)
			{
				throw new GetIdentitiesException(throwable);
			}
		}
		finally
		{
			channel.endProtocol(this);
		}
	// On a normal return this is always an array, zero-length when no session matched, never null.
	return identitiesResult;

	}


	/**
	 * Returns the identity's own session if it carries one. Otherwise it looks for an existing
	 * session with the domain's name whose SESSION_PROVIDER matches the identity type, BINDERY for
	 * Bindery and NDS for NDS. If none is found, it opens a new session from the Bindery or NDS
	 * initial-session factory.
	 */
	static Session getSession(Identity identity, String domainName) throws Exception
	{
		Session session = null;
		if (identity instanceof XplatIdentity)
		{
			session = ((XplatIdentity) identity).getSession();
		}
		if (null == session)
		{
			Session sessionManager = getSessionManager(identity);
			// Check for a session with our name
		  	Session preloadSession = sessionManager.findSession(domainName);
			if (preloadSession != null)
			{
				String sessionType = (String) preloadSession.getAttributes(new String[] {"SESSION_PROVIDER"}).getValue("SESSION_PROVIDER");
				if (identity instanceof BinderyIdentity)
				{
					if (sessionType.equals("BINDERY"))
					{
						return preloadSession;
					}
				}
				else if (identity instanceof NdsIdentity)
				{
					if (sessionType.equals("NDS"))
					{
						return preloadSession;
					}
				}
				// A found session with the wrong provider is closed before a new one is opened;
				// for an identity of neither type, any found session is closed.
				preloadSession.close();
			}

			Session factory = null;
			// Every identity that is not a Bindery identity, including a non-Xplat one, uses the
			// NDS factory.
			if (identity instanceof com.novell.service.security.BinderyIdentity)
			{
				// get the Bindery session factory
				factory = sessionManager.getSession("com.novell.service.session.bindery.BinderyInitialSession");
			}
			else
			{
				// get the NDS session factory
				factory = sessionManager.getSession("com.novell.service.session.nds.NDSInitialSession");
			}

			session = factory.getSession(domainName);
		}

  		return session;
	}


	/**
	 * Prefers the identity's own session manager, then the root of its session's parent chain, and
	 * finally a new manager from SessionManagerFactory with a default SessionEnv.
	 */
	static SessionManager getSessionManager(Identity identity) throws Exception
	{
		SessionManager sessionManager = null;
		if (identity instanceof XplatIdentity)
		{
			sessionManager = ((XplatIdentity) identity).getSessionManager();
			if (sessionManager == null)
			{
				SessionManager dummy = null;
				Session session = ((XplatIdentity) identity).getSession();
				if (null != session)
				{
				    // Find an ancestor SessionManager
				   	while (session.hasParent())
				   	{
						session = session.getParent();
					}
					// The cast requires the topmost ancestor session to be a SessionManager.
					sessionManager = (SessionManager) session;
				}
			}
		}
		if (null == sessionManager)
		{
			sessionManager = SessionManagerFactory.getSessionManager(new SessionEnv());
		}

		return sessionManager;
	}


	/**
	 * Any failure in finding the session or its service, including a failed cast, is rethrown as a
	 * SessionException that carries the original as its cause.
	 */
	static Shibboleth getShibboleth(Identity identity, String domainName) throws SessionException, RemoteException
	{
	    try
	    {
		return (Shibboleth) getSession(identity, domainName).getService("com.novell.service.session.xplat.Shibboleth.534154414E");
	    }
	    catch(Exception throwable)
	    {
		throw new SessionException("Check root cause", throwable);
	    }
	}

	/**
	 * Must run before any operation that brackets its work with the channel.
	 */
	public void init(AuthenticatorChannel channel)
	{
		this.channel = channel;
	}

	/**
	 * True only for a non-null name equal, ignoring case, to the NDS or Bindery domain constant.
	 */
	static boolean isAdministrativeDomain(String name)
	{
		if (name == null)
		{
			return false;
		}
		else if (!name.equalsIgnoreCase(com.novell.service.security.NdsIdentityScope.ADMINISTRATIVE_DOMAIN_NAME) &&
			!name.equalsIgnoreCase(com.novell.service.security.BinderyIdentityScope.ADMINISTRATIVE_DOMAIN_NAME))
		{
			 return false;
		}
		else
			{
			 return true;
		}
	}


	/**
	 * Password credentials authenticate directly through performLogin with no thread; other
	 * credentials use the GUI login dialog.
	 */
	public void login(Identity credentials) throws LoginException
	{
		channel.beginProtocol(this);
		try
		{
			if (credentials instanceof PasswordIdentity)
			{
				performLogin(credentials,
					((XplatIdentity) credentials).getUsername(),
					((XplatIdentity) credentials).getUserDomain(),
					((PasswordIdentity) credentials).getPassword(),
					null);

			}
			else
			{
				getGUI().login(credentials);
			}
		}
		catch(AuthenticatorException throwable)
		{
			throw throwable;
		}
		catch(Throwable throwable)
		{
			throw new LoginException(throwable);
		}
		finally
		{
				channel.endProtocol(this);
		}
	}

	/**
	 * Password credentials log out without their password being passed; other credentials go
	 * through the GUI.
	 */
	public void logout(Identity credentials) throws LogoutException
	{
		channel.beginProtocol(this);
		try
		{
			if (credentials instanceof PasswordIdentity)
			{
				performLogout(credentials,
					((XplatIdentity) credentials).getUsername(),
					((XplatIdentity) credentials).getUserDomain(),
					null);
			}
			else
			{
				getGUI().logout(credentials);
			}
		}
		catch(AuthenticatorException throwable)
		{
			throw throwable;
		}
		catch(Throwable throwable)
		{
			throw new LogoutException(throwable);
		}
		finally
		{
			channel.endProtocol(this);
		}
	}


	/**
	 * Passes getPassword as the old password and getNewPassword as the new one.
	 */
	public void modifyTokens(Identity credentials) throws ModifyTokensException
	{
		channel.beginProtocol(this);
		try
		{
			if (credentials instanceof PasswordIdentity)
			{
				performModifyTokens(credentials,
					((XplatIdentity) credentials).getUsername(),
					((XplatIdentity) credentials).getUserDomain(),
					((PasswordIdentity) credentials).getPassword(),
					((PasswordIdentity) credentials).getNewPassword(),
					null);

			}
			else
			{
				getGUI().modifyTokens(credentials);
			}
		}
		catch(AuthenticatorException throwable)
		{
				throw throwable;
		}
		catch(Throwable throwable)
		{
			throw new ModifyTokensException(throwable);
		}
		finally
		{
			channel.endProtocol(this);
		}
	}

	/**
	 * Sets the user's password through the domain's Shibboleth. Extended-character passwords are
	 * used only when an NDS identity asks for them; every other identity passes false.
	 */
	static void performCreateTokens(Identity identity, String username, String userDomain, Password newPassword, Thread thread) throws SessionException, RemoteException
	{
		boolean useExtended = false;

		Shibboleth shibboleth = getShibboleth(identity, userDomain);

		if (identity instanceof NdsIdentity)
		{
			if (((NdsIdentity)identity).getUseExtendedCharacterPasswords())
			{
				useExtended = true;
			}
		}
		shibboleth.setPassword(username, newPassword.getRaw(), useExtended);
		// Runs only if setPassword returned normally, so a failed attempt never updates the
		// recorded last user and domain.
		Authenticator.putLast(username, userDomain, thread);
	}

	/**
	 * An NDS identity with getUseNAS set authenticates through NAS with the identity itself; every
	 * other case uses plain authenticate with the username and raw password.
	 */
	static void performLogin(Identity identity, String username, String userDomain, Password password, Thread thread) throws SessionException, RemoteException
	{
		// Get the shibboleth
		Shibboleth shibboleth = getShibboleth(identity, userDomain);

		boolean useExtended = false;

		if (identity instanceof NdsIdentity)
		{
			if (((NdsIdentity)identity).getUseExtendedCharacterPasswords())
			{
				useExtended = true;
			}
		}

		if (identity instanceof NdsIdentity)
		{
			if (((NdsIdentity)identity).getUseNAS())
			{
				shibboleth.authenticateNAS((NdsIdentity)identity, username, password.getRaw(), useExtended);
			}
			else
			{
				shibboleth.authenticate(username, password.getRaw(), useExtended);
			}
		}
		else
			{
			shibboleth.authenticate(username, password.getRaw(), useExtended);
		}

		// Set the last user and tree
		Authenticator.putLast(username, userDomain, thread);

	}

	/**
	 * Mirrors performLogin's NAS choice for unauthenticating, and records the last user and domain
	 * after logout too.
	 */
	static void performLogout(Identity identity, String username, String userDomain, Thread thread) throws SessionException, RemoteException
	{
		// Get the shibboleth
		Shibboleth shibboleth = getShibboleth(identity, userDomain);

		if (identity instanceof NdsIdentity)
		{
			if (((NdsIdentity)identity).getUseNAS())
			{
				shibboleth.unauthenticateNAS((NdsIdentity)identity);
			}
			else
			{
				shibboleth.unauthenticate();
			}
		}
		else
			{
			shibboleth.unauthenticate();
		}

		// Set the last user and tree
		Authenticator.putLast(username, userDomain, thread);
	}

	/**
	 * Changes the password from old to new, using the same extended-character rule and the same
	 * putLast-after-success order as the other perform methods.
	 */
	static void performModifyTokens(Identity identity, String username, String userDomain, Password oldPassword, Password newPassword, Thread thread) throws SessionException, RemoteException
	{
		boolean useExtended = false;

		Shibboleth shibboleth = getShibboleth(identity, userDomain);

		if (identity instanceof NdsIdentity)
		{
			if (((NdsIdentity)identity).getUseExtendedCharacterPasswords())
			{
				useExtended = true;
			}
		}
		shibboleth.changePassword(username, oldPassword.getRaw(), newPassword.getRaw(), useExtended);
		Authenticator.putLast(username, userDomain, thread);
	}

	/**
	 * Checks the password without changing it; putLast runs only if verifyPassword returns
	 * normally.
	 */
	static void performVerifyTokens(Identity identity, String username, String userDomain, Password password, Thread thread) throws SessionException, RemoteException
	{
		boolean useExtended = false;

		Shibboleth shibboleth = getShibboleth(identity, userDomain);

		if (identity instanceof NdsIdentity)
		{
			if (((NdsIdentity)identity).getUseExtendedCharacterPasswords())
			{
				useExtended = true;
			}
		}
		shibboleth.verifyPassword(username, password.getRaw(), useExtended);
		Authenticator.putLast(username, userDomain, thread);
	}

	/**
	 * Removes trailing underscores only. For "TREE___" (length 7) the index steps back from 6 to
	 * 3, where it finds 'E', and the length is set to 4, giving "TREE". Inner underscores, as in
	 * "MY_TREE", are kept.
	 */
	String stripUnderscores(String domain)
	{
		StringBuffer treeName = new StringBuffer(domain);
		int bufferLength = (treeName.length() - 1);

		while (treeName.charAt(bufferLength) == '_')
		{
			bufferLength--;
		}
		treeName.setLength(++bufferLength);
		return treeName.toString();
	}

	/**
	 * Uses the same bracketing and dispatch as login, wrapping unexpected failures as
	 * VerifyTokensException.
	 */
	public void verifyTokens(Identity credentials) throws VerifyTokensException
	{
		channel.beginProtocol(this);
		try
		{
			if (credentials instanceof PasswordIdentity)
			{
				performVerifyTokens(credentials,
					((XplatIdentity) credentials).getUsername(),
					((XplatIdentity) credentials).getUserDomain(),
					((PasswordIdentity) credentials).getPassword(),
					null);

			}
			else
			{
				getGUI().verifyTokens(credentials);
			}
		}
		catch(AuthenticatorException throwable)
		{
			throw throwable;
		}
		catch(Throwable throwable)
		{
			throw new VerifyTokensException(throwable);
		}
		finally
		{
			channel.endProtocol(this);
		}
	}

}


// XplatProtocolProxy
