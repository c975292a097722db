package standin.netware;

import com.novell.service.session.SessionException;
import com.novell.service.session.SessionManager;
import com.novell.service.session.spi.InitialSessionFactory;
import com.novell.service.session.spi.SessionImpl;

import java.rmi.RemoteException;

/**
 * Stands in for the NDS initial session factory, whose sessions reach NDS trees through the
 * native client library: it gives the same initial session ("...nds.NDSInitialSession"), whose
 * tree sessions are served by MemoryNetWare. Named in the SessionEnv key
 * "com.novell.service.session.spi.InitialSessionFactory".
 */
public class MemoryInitialSessionFactory implements InitialSessionFactory
{
	public SessionImpl getInitialSession(SessionManager sessionManager) throws SessionException, RemoteException
	{
		SessionImpl initialSession = new SessionImpl(sessionManager, "com.novell.service.session.nds.NDSInitialSession");
		// the state attaches itself to the session
		new MemoryInitialSessionState(initialSession);
		return initialSession;
	}
}
