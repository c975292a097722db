package com.novell.service.session.bindery;

import com.novell.service.session.SessionException;
import com.novell.service.session.SessionManager;
import com.novell.service.session.spi.InitialSessionFactory;
import com.novell.service.session.spi.SessionImpl;
import com.novell.service.session.spi.SessionManagerImpl;

import java.rmi.RemoteException;

/**
 * The BinderyInitialSessionFactory class creates the base proxy Session 
 * object that can serve as the root for all Session for Bindery. 
 */

public class BinderyInitialSessionFactory implements InitialSessionFactory
{
  private final static boolean DEBUG = false;
  private final static boolean S_DEBUG = false;
  private final static boolean ENTRY_DEBUG = false;

  /**
   * The base proxy internal session for Bindery.
   */
  private SessionImpl initialSession;

  /**
   * Get the base proxy Session for the Bindery Service Provider. 
   * <p>getInitialSession never returns null.</p>
   *@param sessionManager SessionManager instance that owns this session.
   */
  public SessionImpl getInitialSession(SessionManager sessionManager)
    throws SessionException, RemoteException
  {
    // Create an initial session if it does not exist
    if (initialSession == null) {
      // Create the base session
      // Pass custom sockets to low level.
      if (((SessionManagerImpl)sessionManager).useCustomSockets() == true) {
        // Custom socket factories are passed down only when the manager uses them. The
        // BinderyInitialSessionState built below registers itself through setState in its
        // constructor, so its reference need not be kept.
        initialSession = new SessionImpl(
          sessionManager, 
          "com.novell.service.session.bindery.BinderyInitialSession", 
          null,
          ((SessionManagerImpl)sessionManager).getCustomSocketFactories());
      } 
      else {
        initialSession = new SessionImpl(
          sessionManager, 
          "com.novell.service.session.bindery.BinderyInitialSession"); 
      }
      // Create a state handler
      BinderyInitialSessionState binderySessionState = 
        new BinderyInitialSessionState(initialSession);
    } 
    // Created on the first call and returned unchanged by every later call on this factory.
    return initialSession;
  }

}
