package standin.netware;

import com.novell.java.security.Authenticator;
import com.novell.java.security.Identity;
import com.novell.java.security.KeyManagementException;
import com.novell.service.jncpv2r.net.AliasNetService;
import com.novell.service.jncpv2r.net.BasicNetService;
import com.novell.service.jncpv2r.net.NetService;
import com.novell.service.security.NdsIdentity;
import com.novell.service.security.NdsIdentityScope;
import com.novell.service.session.AlreadyAuthenticatedException;
import com.novell.service.session.InvalidDomainNameException;
import com.novell.service.session.NotAuthenticatedException;
import com.novell.service.session.Session;
import com.novell.service.session.SessionAttrs;
import com.novell.service.session.SessionEnv;
import com.novell.service.session.SessionException;
import com.novell.service.session.SessionManager;
import com.novell.service.session.SessionService;
import com.novell.service.session.spi.SessionImpl;
import com.novell.service.session.spi.SessionState;
import com.novell.service.session.xplat.ShibbolethImpl;
import com.novell.service.session.xplat.ShibbolethWrapper;

import java.rmi.RemoteException;

/**
 * Stands in for the NDS tree session state: logs in through Authenticator like the real one,
 * and gives the Shibboleth service, which checks passwords against MemoryNetWare, and the NDS
 * services over the tree's MemoryTree.
 */
class MemoryTreeSessionState extends SessionState
{
	/**
	 * The user logged in on this tree session, or null.
	 */
	String user;

	MemoryTreeSessionState(SessionImpl session) throws SessionException, RemoteException
	{
		super(session);
		attachedSession.setState(this);
	}

	String getTreeName() throws SessionException, RemoteException
	{
		return attachedSession.getDomainName();
	}

	public void authenticate(String userName) throws SessionException, RemoteException
	{
		if (isAuthenticated())
			throw new AlreadyAuthenticatedException();
		Authenticator.login(createIdentity(userName));
	}

	public Identity createIdentity(String userName) throws SessionException, RemoteException
	{
		try
		{
			NdsIdentity identity = new NdsIdentity(userName, new NdsIdentityScope("", new NdsIdentityScope(getTreeName())));
			Session root = this;
			while (root.hasParent())
				root = root.getParent();
			identity.setSessionManager((SessionManager) root);
			identity.setSession(attachedSession);
			return identity;
		}
		catch (KeyManagementException exception)
		{
			throw new SessionException("Unable to instantiate Identity.", exception);
		}
	}

	public boolean isAuthenticated() throws SessionException, RemoteException
	{
		return user != null;
	}

	public String getName() throws SessionException, RemoteException
	{
		if (user == null)
			throw new NotAuthenticatedException();
		return user;
	}

	public void unauthenticate() throws SessionException, RemoteException
	{
		if (!isAuthenticated())
			throw new NotAuthenticatedException();
		Authenticator.logout(createIdentity(getName()));
	}

	public SessionService getService(String key) throws SessionException, RemoteException
	{
		if (key.equals(ShibbolethImpl.KEY))
			return new ShibbolethWrapper(new MemoryShibboleth(this));
		if (key.equals(NetService.KEY) || key.equals(BasicNetService.KEY) || key.equals(AliasNetService.KEY))
			return (SessionService) MemoryServices.serve(NetService.class, new MemoryNetService(MemoryNetWare.tree(getTreeName())));
		return super.getService(key);
	}

	public Session getSession(String domainName, SessionEnv env) throws SessionException, RemoteException
	{
		Session child = findSession(domainName);
		if (child == null)
			throw new InvalidDomainNameException(domainName);
		return child;
	}

	public SessionAttrs getAttributes(String attrs[]) throws SessionException, RemoteException
	{
		SessionAttrs result = super.getAttributes(attrs);
		for (int i = 0; i < attrs.length; i++)
		{
			if ("SESSION_PROVIDER".equals(attrs[i]))
				result.modify("SESSION_PROVIDER", "NDS");
			if ("SESSION_TYPE".equals(attrs[i]))
				result.modify("SESSION_TYPE", "TREE");
			if ("IS_AUTHENTICATED_STATE".equals(attrs[i]))
				result.modify("IS_AUTHENTICATED_STATE", new Boolean(user != null));
			if ("USER_NAME".equals(attrs[i]) && user != null)
				result.modify("USER_NAME", user);
		}
		return result;
	}
}
