/*
 * Base for the state objects a SessionImpl delegates to: each instance is exported as its own RMI
 * object and implements Session mostly by forwarding to attachedSession. The constructor walks up
 * parent links to cache the root SessionManagerImpl. Authentication calls throw
 * InvalidStateException, findSessionTop and getSessionTop pass up the parent chain until a
 * subclass such as SessionManagerState answers, and search and validateLinks recurse down the
 * child tree after letting the subclass create children through validateChildren. Subclasses
 * supply getSession and may override releaseResources and validateChildren.
 */
package com.novell.service.session.spi;

import com.novell.java.security.Identity;
import com.novell.java.util.VectorEnumerator;
import com.novell.service.session.InvalidSessionException;
import com.novell.service.session.InvalidStateException;
import com.novell.service.session.Session;
import com.novell.service.session.SessionAttrEnumerator;
import com.novell.service.session.SessionAttrs;
import com.novell.service.session.SessionEnumerator;
import com.novell.service.session.SessionEnv;
import com.novell.service.session.SessionException;
import com.novell.service.session.SessionService;
import com.novell.service.session.UnknownKeyException;

import java.rmi.server.UID;
import java.rmi.server.UnicastRemoteObject;
import java.util.Vector;

public abstract class SessionState extends UnicastRemoteObject
	implements Session {

  /**
   * For a non-null session the root is found by following getParent until hasParent is false, and
   * it must be a SessionManagerImpl or the cast fails; a null session leaves sessionManager null.
   */
  public SessionState(SessionImpl session) throws SessionException,
                                                     java.rmi.RemoteException {
    super();
    attachedSession = session;

    // Cache the SessionManager object
    if(session != null) {
      Session s = session;
      while(s.hasParent()) {
        s = s.getParent();
      }
      sessionManager = (SessionManagerImpl)s;
    }
    else {
      sessionManager = null;
    }
  }

  /**
   * Each authentication call in this class throws InvalidStateException, and isAuthenticated
   * reports false.
   */
  public void authenticate() throws SessionException, java.rmi.RemoteException {
    throw new InvalidStateException("Not authenticatable");
  }

  public void authenticate(String str) throws SessionException,
                                              java.rmi.RemoteException {
    throw new InvalidStateException("Not authenticatable");
  }

    public void close() throws SessionException, java.rmi.RemoteException {
	// Children are copied into an array first so the loop does not walk the live collection; a
	// child's close failure is ignored so the rest still close. Resources are released before the
	// session invalidates itself.
	Session [] children = new Session[attachedSession.children.size()];
	attachedSession.children.copySessionsInto(children);
	for(int i=0; i < children.length; i++) {
	    try {
		children[i].close();
	    } 
	    catch (Exception e) {}
	}
	releaseResources();
	attachedSession.invalidateSelf(null);
    }

  public Identity createIdentity(String uniquename) throws SessionException,
                                                           java.rmi.RemoteException {
    throw new InvalidStateException("Not authenticatable");
  }

  public Session findSession(String uniqueId) throws SessionException,
                                                     java.rmi.RemoteException {
    Session result = null;
    // Direct children are checked first; only then does the search go depth-first into each child
    // in order, stopping at the first match. Returns null when no session in the subtree has the
    // id.
    result = attachedSession.getChild(uniqueId);
    if(result == null) {
      SessionEnumerator e = getChildren();
      while (e.hasMoreElements() && (result == null)) {
        Session skeleton = e.next();
        result = skeleton.findSession(uniqueId);
      }
    }
    return result;
  }

  public Session findSessionTop(String uniqueId) throws SessionException,
                                                        java.rmi.RemoteException {
    // Passes the lookup up the parent chain; SessionManagerState overrides this to end it at the
    // root.
    return getParent().findSessionTop(uniqueId);
  }

  /**
   * Uses default set of attributes
   *
   * @exception SessionException
   * @return SessionAttrs
   */
  public SessionAttrs getAttributes() throws SessionException,
                                             java.rmi.RemoteException {
    // Default set for this state; USER_NAME is dropped when getName throws, as it does in this
    // base class.
    SessionAttrs result = new SessionAttrs();
    String attrs[] =
      new String[] {
            "DOMAIN_NAME", "SESSION_STATE",
            "IS_REAL", "USER_NAME"};
    result.modify(getStateAttrs(attrs));
    return result;
  }

  /**
   * Returns the state attributes among the requested ids.
   *
   * @exception SessionException
   * @return SessionAttrs
   */
  public SessionAttrs getAttributes(String attrs[]) throws SessionException,
                                                           java.rmi.RemoteException {
    return getStateAttrs(attrs);
  }

  protected Session getChild(String uniqueId) throws SessionException,
                                                    java.rmi.RemoteException {
    return attachedSession.getChild(uniqueId);
  }

  public SessionEnumerator getChildren() throws SessionException,
                                                java.rmi.RemoteException {
    return attachedSession.getChildren();
  }

  public String getDomainName() throws SessionException,
                                       java.rmi.RemoteException {
    return attachedSession.getDomainName();
  }

  public SessionEnv getEffectiveEnvironment() throws SessionException, java.rmi.RemoteException {
	return attachedSession.getEffectiveEnvironment();
  }

  public SessionEnv getEnvironment() throws SessionException,
										   java.rmi.RemoteException {
	return attachedSession.getEnvironment();
  }



  /**
   * Invalidates the attached Session, since this state is valid.
   */
  public SessionException getInvalidException() throws SessionException,
	                                                   java.rmi.RemoteException {
	return InvalidSessionState.makeInvalid(attachedSession,
										   new SessionException("Unexpected exception: getInvalidException() called on VALID state"));
  }

  public String getName() throws SessionException, java.rmi.RemoteException {
	throw new InvalidStateException("Not authenticatable");
  }

  public Session getParent() throws java.rmi.RemoteException {
    return attachedSession.getParent();
  }

  public SessionService getService(String name) throws SessionException,
                                                       java.rmi.RemoteException {
    throw new UnknownKeyException(name + ": " + attachedSession);
  }

  public Session getSession(String uniqueId) throws SessionException,
                                                    java.rmi.RemoteException {
    // Uses an empty SessionEnv when the caller gives none.
    return getSession(uniqueId, new SessionEnv());
  }

  public abstract Session getSession(String uniqueId,
                                     SessionEnv env) throws SessionException,
                                                            java.rmi.RemoteException;

  public Session getSessionTop(String uniqueId) throws SessionException,
                                                       java.rmi.RemoteException {
    return getSessionTop(uniqueId, new SessionEnv());
  }

  public Session getSessionTop(String uniqueId,
                               SessionEnv env) throws SessionException,
                                                      java.rmi.RemoteException {
    return getParent().getSessionTop(uniqueId,
                                     env);
  }

  /**
   * Each id is matched on its own, so unknown ids are ignored. SESSION_STATE is the concrete class
   * name, e.g. com.novell.service.session.spi.SessionManagerState for a manager's state. USER_NAME
   * is left out if getName throws SessionException; a failure in getDomainName propagates.
   */
  private SessionAttrs getStateAttrs(String attrs[]) throws SessionException, java.rmi.RemoteException {
    SessionAttrs result = new SessionAttrs();

    for(int i = 0; i < attrs.length; i++) {

      // DOMAIN_NAME
      if("DOMAIN_NAME".equals(attrs[i])) {
        result.add("DOMAIN_NAME", getDomainName());
      }

      // SESSION_STATE
      if("SESSION_STATE".equals(attrs[i])) {
        result.add("SESSION_STATE", getClass().getName());
      }

      // IS_REAL
      if("IS_REAL".equals(attrs[i])) {
        result.add("IS_REAL", new Boolean(true));
      }

      // USER_NAME
      try {
        if("USER_NAME".equals(attrs[i])) {
          result.modify("USER_NAME", getName());
        }
      }
      catch(SessionException ignore) {}
    }

    return result;
  }

  public UID getUID() throws SessionException, java.rmi.RemoteException {
    return attachedSession.getUID();
  }

  public boolean hasChildren() throws java.rmi.RemoteException {
    return attachedSession.hasChildren();
  }

  public boolean hasParent() throws java.rmi.RemoteException {
    return attachedSession.hasParent();
  }

  public void invalidate(Throwable t) throws SessionException,
                                             java.rmi.RemoteException {
    attachedSession.invalidate(t);
  }

  public boolean isAuthenticated() throws SessionException,
                                          java.rmi.RemoteException {
    return false;
  }

  public boolean isValid() throws java.rmi.RemoteException {
    return true;
  }

  protected void releaseResources() throws SessionException, java.rmi.RemoteException {}

  public SessionEnumerator search(final SessionAttrs attrs) throws SessionException, java.rmi.RemoteException {
    // Lets the subclass create children first, so a search on a fresh manager can load its initial
    // sessions. The requested ids are collected so each child is asked only for those attributes
    // before matchesSubset tests them.
    validateChildren();
    Vector v = new Vector();
    String [] keys = new String[attrs.count()];
    SessionAttrEnumerator e = attrs.getAttributes();
	int i=0;
	while (e.hasMoreElements()) {
      keys[i++] = e.next().getSessionAttrId();
	}
	SessionEnumerator se = getChildren();
	while (se.hasMoreElements()) {
	  Session child = se.next();
	  if (child.getAttributes(keys).matchesSubset(attrs)) v.addElement(child);
	  try {
	  // A matching child is added before its descendants; an exception while searching a child's
	  // subtree drops only that subtree, but a failure in getAttributes ends the whole search.
	  if (child.hasChildren()) {
	    SessionEnumerator xe = child.search(attrs);
		while (xe.hasMoreElements()) {
		  v.addElement(xe.next());
		}
	  }
	  } catch (Exception ignore) {
	  }
	}
	return new SessionEnumerator(new VectorEnumerator(v));
  }

  public SessionEnv setEnvironment(SessionEnv env) throws SessionException,
	                                                          java.rmi.RemoteException {
    // The attached session receives env.clone(), not the caller's object.
    return attachedSession.setEnvironment((SessionEnv)env.clone());
  }

  /**
   * Produces e.g. "SessionState$:class com.novell.service.session.spi.SessionManagerState", since
   * Class.toString prefixes "class ".
   */
  public String toString() {
    StringBuffer s = new StringBuffer();
    s.append("SessionState" + "$");

    String internalString = getClass().toString();
    internalString = ":" + internalString;
    s.append(internalString);

    return s.toString();
  }

  public void unauthenticate() throws SessionException, java.rmi.RemoteException {
    throw new InvalidStateException("Not authenticatable");
  }

  /**
   * Hook for subclasses to create children on demand; called at the start of search and
   * validateLinks.
   */
  protected void validateChildren() throws SessionException, java.rmi.RemoteException {}

  /**
   * Children are validated recursively after validateChildren; an InvalidSessionException from one
   * child is ignored so the remaining children are still validated.
   */
  public void validateLinks() throws SessionException, java.rmi.RemoteException {
    validateChildren();
    SessionEnumerator children = getChildren();
    while (children.hasMoreElements()) {
      Session s = children.next();
      try {
      	s.validateLinks();
      } catch (InvalidSessionException e) {
      }
    }
  }

  /**
   * The session this state serves; most Session calls here forward to it.
   */
  protected SessionImpl attachedSession;

  /**
   * Root of the session tree, cached at construction; null only when constructed with a null
   * session.
   */
  protected SessionManagerImpl sessionManager;

  protected UID uid;

  protected String userName = null;

  private static final boolean DEBUG = false;

  private static final boolean FINALIZER_DEBUG = false;

  private static final boolean I_DEBUG = false;

  private static final boolean S_DEBUG = false;

  private static final boolean JVMUID_DEBUG = false;

  private static final boolean CLOSE_DEBUG = false;

  private static final boolean CREATION_DEBUG = false;

  private static final boolean SERVICE_DEBUG = false;

  private static final boolean FIND_DEBUG = false;

  private static final boolean ERROR_ON_DEPRECATED = false;

}
