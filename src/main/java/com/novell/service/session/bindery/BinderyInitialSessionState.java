package com.novell.service.session.bindery;

import com.novell.service.jncp.NSIException;
import com.novell.service.session.InvalidDomainNameException;
import com.novell.service.session.Session;
import com.novell.service.session.SessionAttrs;
import com.novell.service.session.SessionEnumerator;
import com.novell.service.session.SessionEnv;
import com.novell.service.session.SessionException;
import com.novell.service.session.spi.InvalidSessionState;
import com.novell.service.session.spi.SessionImpl;
import com.novell.service.session.xplat.Connection;
import com.novell.service.session.xplat.ConnectionEnumerator;
import com.novell.service.session.xplat.Connections;

import java.rmi.RemoteException;

/**
 * The BinderyInitialSessionState handles all
 * Session requests for a Initial Session 
 * with the Bindery Service.
 * <p>This state provides the insertion point of new life to the 
 * Session layer, an initial entry point.<br>
 * An initial entry point is necessary since there is no
 * way using SessionManager API that can connect to a requested path
 * without first issuing a create Session request.</p>
 */
public class BinderyInitialSessionState extends BinderySessionState
{
  //  Debug flags for this class
  private final static boolean DEBUG = false;
  private final static boolean S_DEBUG = false;
  private final static boolean I_DEBUG = false;
  private final static boolean ENTRY_DEBUG = false;
  private final static boolean FAIL_DEBUG = false;

  /**
   * Creates a BinderyInitialSessionState instance.<br>
   *@param attachedSession SessionImpl that the state describes.
   */
  public BinderyInitialSessionState( SessionImpl attachedSession )
    throws SessionException, RemoteException
  {
    // The state registers itself on the session, so that session's requests come to this object.
    super(attachedSession);
    // Set attached session's state
    attachedSession.setState(this);

  }

  private Session addNewSession(Connection conn, String name, SessionEnv env)
    throws SessionException, RemoteException
  {
    // conn is null from the name-only overload. When given, it is handed to the server state so no
    // new sign-on is needed.
    SessionImpl newSession;
    if (sessionManager.useCustomSockets() == true) {
      newSession = new SessionImpl(
        attachedSession, name, (SessionEnv)env.clone(), 
        sessionManager.getCustomSocketFactories());
    } else {
      // Each child gets a clone of env, not the caller's object.
      newSession = new SessionImpl(
        attachedSession, name, (SessionEnv)env.clone());
    }
    // Pass the connection to the new session
    // so that it does not have to sign-on again.
    BinderyServerSessionState binderyServerSessionState = 
      new BinderyServerSessionState(newSession, conn);

    // Add Session to Session tree.
    attachedSession.addChild(newSession);  
    // The child is added to the tree only after its state is attached.
    return(newSession);
  }

  private Session addNewSession(String name, SessionEnv env)
    throws SessionException, RemoteException
  {
    return addNewSession(null, name, env);
  }


  public SessionAttrs getAttributes()
    throws SessionException, RemoteException
  {
    // We would like to show our state has changed 
    try {
      // Starts from the full attribute set, then overwrites provider, type and IS_REAL with this
      // state's values.
      SessionAttrs getAttrs = super.getAttributes();
      String[] attrs = { 
        "SESSION_PROVIDER",
        "SESSION_TYPE",
        "IS_REAL"
      };
      getAttrs.modify( getStateAttrs(attrs) );
      return getAttrs;
    } catch (NSIException x) {
      throw InvalidSessionState.makeInvalid(attachedSession, x);
    }
  }

  public SessionAttrs getAttributes(String[] attrs)
    throws SessionException, RemoteException
  {
    try {
      SessionAttrs getAttrs = getStateAttrs(attrs);
      // super is asked only when some name is not one this state answers. For example,
      // {"SESSION_TYPE","DOMAIN_NAME"} gives count 1 against length 2, so the rest is merged in.
      // Repeated names also fall through to super.
      if (getAttrs.count() != attrs.length) {
        SessionAttrs sessionAttrs = super.getAttributes(attrs);
        getAttrs.merge(sessionAttrs);
      }
      return getAttrs;
    } catch (NSIException x) {
      throw InvalidSessionState.makeInvalid(attachedSession, x);
    }
  }

  /** Returns the child session for the given server name, adding it if
   * it does not exist yet.
   */
  public Session getSession(String name, SessionEnv env)
    throws SessionException, RemoteException
  {
    Session retSession;
    // Upper-casing makes lookup and creation case-insensitive: "fs1" and "FS1" reach the same
    // child.
    name = name.toUpperCase();
    // Refreshed before the lookup, so vanished servers are marked invalid and newly found
    // connections already have children.
    validateChildren();
    // Check the child list.
    retSession = getChild(name);
    if (retSession == null) {
      try {
        // It is not here.  Add it now
        retSession = addNewSession(name, env);
      } catch (Exception ex) {
        // Any creation failure surfaces as InvalidDomainNameException for the upper-cased name.
        throw new InvalidDomainNameException(name, ex);
      }
    }

    return retSession;
  }
    
    


  /**
   * Returns SessionAttrs of Session object's required attributes. 
   * @param attrs <code>String []</code> desired attribute names.
   */
  private SessionAttrs getStateAttrs(String[] attrs)
    throws SessionException
  {
    SessionAttrs stateAttrs = new SessionAttrs();
    // The Requester always returns itself if in the attrs list.
    for ( int i = 0; i < attrs.length; i++) {
      if ("SESSION_TYPE".equals(attrs[i])) {
        stateAttrs.modify("SESSION_TYPE", 
          "INITIAL_SESSION");
      }
      if ("SESSION_PROVIDER".equals(attrs[i])) {
        stateAttrs.modify("SESSION_PROVIDER", 
          "BINDERY");
      }
      if ("IS_REAL".equals(attrs[i])) {
        stateAttrs.add("IS_REAL", new Boolean(false));
      }
    }
    return stateAttrs;
  }
    

  /**
   * Validating children with new scan.
   */
  protected void validateChildren()
    throws SessionException, RemoteException
  {
    // This list is consumed. Connections matched to existing children are removed, so what remains
    // becomes new children.
    Connections binderyConnections = xplatUtil.getBinderyConnections();
    SessionEnumerator children = getChildren();
    while (children.hasMoreElements()) {
      Session aSession = children.next();
      // Stays 0 when the child's state cannot give a connection reference, and 0 is then looked up
      // like any other id.
      int serverId = 0;
      try {
        // Get Session's server state
        BinderyServerSessionState server = 
          (BinderyServerSessionState)((SessionImpl)aSession).getState();
        serverId = xplatUtil.getReference(server.getConnection());
      } catch (Exception x) {
      }

      // If it didn't fail then the session is good.
      // Remove the connection from the list.
      boolean foundServer = false;
      if (binderyConnections.get(serverId) != null) {
        // Remove from connection list.
        foundServer = true;
        // Removed so the loop below does not add a second child for this server.
        binderyConnections.remove(serverId);
      } 
      else {
        // The server is no longer known to the requester
        // Can't remove it yet.  During recursion expect cannot modify node.
        InvalidSessionState.makeInvalid( (SessionImpl) aSession, 
          new SessionException("Session not found in requester"));
      }
    }

    // Create sessions for the remaining connections.
    ConnectionEnumerator connEnum = binderyConnections.elements();
    while (connEnum.hasMoreElements()) {
      Connection conn = connEnum.next();

      try {
        String server;
        
        // A connection whose name cannot be read, or whose child cannot be created, is skipped
        // silently.
        server = xplatUtil.getInfoString(conn, 7).toString();

        addNewSession(conn, server, new SessionEnv());

      } catch (Exception x) {
      }
    }
  }

}
