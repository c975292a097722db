/*
 * Each CallsService lookup wraps a new MemoryCalls around the server and the single
 * MemoryDeviceAccess that DeviceAccessService returns; child sessions come only from findSession,
 * and four asked-for attributes get fixed values.
 */
package standin.netware;

import com.novell.service.session.InvalidDomainNameException;
import com.novell.service.session.Session;
import com.novell.service.session.SessionAttrs;
import com.novell.service.session.SessionEnv;
import com.novell.service.session.SessionException;
import com.novell.service.session.SessionService;
import com.novell.service.session.spi.SessionImpl;
import com.novell.service.session.spi.SessionState;
import com.novell.service.session.xplat.CallsService;
import com.novell.service.session.xplat.DeviceAccessService;
import com.novell.service.session.xplat.Version;

import java.rmi.RemoteException;

/**
 * Stands in for the bindery server session state: a connection to a MemoryServer whose
 * CallsService and DeviceAccessService are MemoryCalls and MemoryDeviceAccess.
 */
class MemoryServerSessionState extends SessionState
{
	private final MemoryServer server;
	private final MemoryDeviceAccess files = new MemoryDeviceAccess();

	MemoryServerSessionState(SessionImpl session, MemoryServer server) throws SessionException, RemoteException
	{
		super(session);
		this.server = server;
		attachedSession.setState(this);
	}

	public SessionService getService(String key) throws SessionException, RemoteException
	{
		if (key.equals(CallsService.KEY))
			return (SessionService) MemoryServices.serve(CallsService.class, new MemoryCalls(server, files));
		if (key.equals(DeviceAccessService.KEY))
			return files;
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
				result.modify("SESSION_PROVIDER", "Bindery");
			if ("SESSION_TYPE".equals(attrs[i]))
				result.modify("SESSION_TYPE", "SERVER");
			if ("IS_REAL".equals(attrs[i]))
				result.modify("IS_REAL", Boolean.TRUE);
			// a NetWare 3 server: its volumes are found by number
			if ("CONN_SERVER_VERSION".equals(attrs[i]))
				result.modify("CONN_SERVER_VERSION", new Version(3, 12, 0));
		}
		return result;
	}
}
