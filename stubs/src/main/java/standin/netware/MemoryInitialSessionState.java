/*
 * getSession reuses what findSession returns, else adds an upper-cased child with server state for
 * a known server, tree state for a known tree, and throws for any other name.
 */
package standin.netware;

import com.novell.service.session.InvalidDomainNameException;
import com.novell.service.session.Session;
import com.novell.service.session.SessionAttrs;
import com.novell.service.session.SessionEnv;
import com.novell.service.session.SessionException;
import com.novell.service.session.spi.SessionImpl;
import com.novell.service.session.spi.SessionState;

import java.rmi.RemoteException;

/**
 * Stands in for the NDS and bindery initial session state: a server session for each server that
 * MemoryNetWare holds, a tree session for each tree.
 */
class MemoryInitialSessionState extends SessionState
{
	MemoryInitialSessionState(SessionImpl session) throws SessionException, RemoteException
	{
		super(session);
		attachedSession.setState(this);
	}

	public Session getSession(String treeName, SessionEnv env) throws SessionException, RemoteException
	{
		Session tree = findSession(treeName);
		if (tree != null)
			return tree;
		MemoryServer server = MemoryNetWare.server(treeName);
		if (server == null && !MemoryNetWare.hasTree(treeName))
			throw new InvalidDomainNameException(treeName);
		SessionImpl treeSession = new SessionImpl(attachedSession, treeName.toUpperCase(), env);
		if (server != null)
			new MemoryServerSessionState(treeSession, server);
		else
			new MemoryTreeSessionState(treeSession);
		attachedSession.addChild(treeSession);
		return treeSession;
	}

	public SessionAttrs getAttributes(String attrs[]) throws SessionException, RemoteException
	{
		SessionAttrs result = super.getAttributes(attrs);
		for (int i = 0; i < attrs.length; i++)
		{
			if ("SESSION_PROVIDER".equals(attrs[i]))
				result.modify("SESSION_PROVIDER", "NDS");
			if ("SESSION_TYPE".equals(attrs[i]))
				result.modify("SESSION_TYPE", "INITIAL");
		}
		return result;
	}
}
