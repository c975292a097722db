/*
 * Lazily builds one initial NDS session per factory instance and caches it. The first call creates
 * a SessionImpl, with the manager's custom socket factories when it uses them, then an
 * NDSInitialSessionState whose constructor attaches itself to that session.
 */
package com.novell.service.session.nds;

import com.novell.service.session.SessionException;
import com.novell.service.session.SessionManager;
import com.novell.service.session.spi.InitialSessionFactory;
import com.novell.service.session.spi.SessionImpl;
import com.novell.service.session.spi.SessionManagerImpl;

import java.rmi.RemoteException;

public class NDSInitialSessionFactory
  implements InitialSessionFactory
{
  private static final boolean DEBUG = false;
  private static final boolean S_DEBUG = false;

  private SessionImpl initialSession;

  public SessionImpl getInitialSession (SessionManager sessionManager)
    throws SessionException, RemoteException
  {
    // Later calls return the session from the first call, even if they pass a different manager.
    if (this.initialSession == null)
    {
    	// The manager must be a SessionManagerImpl, or this cast throws.
    	if (((SessionManagerImpl)sessionManager).useCustomSockets()) 
            this.initialSession = new SessionImpl (sessionManager, "com.novell.service.session.nds.NDSInitialSession", null, ((SessionManagerImpl)sessionManager).getCustomSocketFactories());
    	else	    
            this.initialSession = new SessionImpl (sessionManager, "com.novell.service.session.nds.NDSInitialSession");
    	// the state attaches itself to the session
    	new NDSInitialSessionState (this.initialSession);
    }

    return this.initialSession;
  }
}
