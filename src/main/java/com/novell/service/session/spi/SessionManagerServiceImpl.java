/*
 * Serves SessionManager objects over RMI from one shared service object. getInstance supplies the
 * service, and getSessionManager builds a new manager from a clone of the caller's environment,
 * attaches a SessionManagerState to it, validates its links and, when the environment asks, starts
 * a background daemon thread for it. main exports the service in a local RMI registry and sets the
 * static forcePrivate flag, after which every request in this JVM must carry the 0x10000000 scope
 * bit.
 */
package com.novell.service.session.spi;

import com.novell.service.session.SessionEnv;
import com.novell.service.session.SessionException;
import com.novell.service.session.SessionManager;
import com.novell.service.session.util.TestBuildMarker;

import java.rmi.server.UnicastRemoteObject;

public class SessionManagerServiceImpl extends UnicastRemoteObject  implements
                                                                               SessionManagerService {
  /**
   * Created lazily by getInstance and returned on every later call.
   */
  static SessionManagerService singletonInstance = null;

  protected SessionManagerServiceImpl() throws SessionException,
                                               java.rmi.RemoteException {
    super();
    TestBuildMarker.emit();
  }

  public static  SessionManagerService getInstance() throws SessionException,
                                                            java.rmi.RemoteException {
    if (singletonInstance == null) {
      singletonInstance = new SessionManagerServiceImpl();
    }
    return singletonInstance;
  }

  public SessionManager getSessionManager(SessionEnv env, int scope) throws
                                                                            SessionException,
                                                                            java.rmi.RemoteException {
    // NetWare hosts always get the 0x20000000 scope flag
    if(System.getProperty("os.name").startsWith("NetWare"))
      scope = scope|0x20000000;

    // Once served remotely, only scopes with the 0x10000000 flag are allowed
    if(forcePrivate && ((scope & 0x10000000) == 0)) {
      throw new SessionException("Only PRIVATE SessionManager's allowed from remote");
    }
    // The constructor is chosen by whether env holds an RMISocketFactories object under the
    // socket-factory key; either way the manager receives env.clone() rather than the caller's
    // env.
    SessionManagerImpl sessionManager = null;
    if(env.containsKey("com.novell.service.session.spi.RMISocketFactoriesObject")) {
      RMISocketFactories socketFactories = (RMISocketFactories)env.get("com.novell.service.session.spi.RMISocketFactoriesObject");
      sessionManager = new SessionManagerImpl("com.novell.service.session.SessionManager",
                                              scope,
                                              (SessionEnv)env.clone(),
					      socketFactories);
    }
    else {
      sessionManager = new SessionManagerImpl("com.novell.service.session.SessionManager",
                                              scope,
                                              (SessionEnv)env.clone());
    }

    // The SessionManagerState constructor registers itself on the manager through setState, so no
    // reference is kept here; it runs before validateLinks so the manager already has its state.
    new SessionManagerState(sessionManager);
    sessionManager.validateLinks();
    spawnDaemon(sessionManager,(SessionEnv)env.clone());
    return sessionManager;
  }

  public SessionManager getWorkstationSessionManager(SessionEnv env,
                                                     int scope) throws
                                                                       SessionException,
                                                                       java.rmi.RemoteException {
    throw new SessionException("NOT IMPLEMENTED");
  }

  /**
   * Installs an RMISecurityManager only when none is set, creates a registry on port 1099 in this
   * JVM and binds the singleton under the interface's full name; failures are printed, not
   * rethrown.
   */
  public static void main(String args[]) {
    try {
      if (System.getSecurityManager() == null)
      {   System.out.println("Load RMISecurityManager");
          System.setSecurityManager(new java.rmi.RMISecurityManager());
      }
      java.rmi.registry.Registry registry = java.rmi.registry.LocateRegistry.createRegistry(1099);
      SessionManagerService sms = SessionManagerServiceImpl.getInstance();
      // Set before binding, and static, so it applies to every later getSessionManager call in
      // this JVM, local or remote.
      forcePrivate = true;
      registry.rebind("com.novell.service.session.spi.SessionManagerService", sms);
      System.out.println("com.novell.service.session.spi.SessionManagerService created/bound in registry");
    }
    catch(Exception e) {
      e.printStackTrace();
    }
  }
    /**
     * A thread starts only when env maps the daemon key to Boolean.TRUE; an absent key means none.
     * A value of another type fails the cast and, like any failure here, surfaces as
     * SessionException.
     */
    private void spawnDaemon(SessionManager sm,SessionEnv env) throws SessionException {
	try {
	    boolean daemon = false;
	    Object o = env.get("com.novell.service.session.spi.SessionManagerServiceDaemon");
	    Boolean b = (Boolean)o;
	    if (b != null) daemon = b.booleanValue();
	    if (daemon) {
		Runnable r = new SessionManagerServiceDaemon(sm);
		Thread t = new Thread(r);
		// Daemon so it does not keep the JVM alive; priority drops by one unless already minimal,
		// e.g. 5 becomes 4 while 1 stays 1.
		t.setDaemon(true);
		int p = t.getPriority();
		if (p > Thread.MIN_PRIORITY) p--;
		t.setPriority(p);
		t.setName(r.toString());
		t.start();
	    }
	} catch (Exception e) {
	    throw new SessionException("Unexpected exception",e);
	}
    }

  private static boolean forcePrivate = false;

  private static final boolean S_DEBUG = false;
  private static final boolean DEBUG = false;

}
