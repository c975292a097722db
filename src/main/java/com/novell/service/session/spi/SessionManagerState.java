/*
 * Gives a SessionManager its top-of-tree behaviour as the state object attached to it. It answers
 * findSessionTop and getSessionTop itself instead of passing them upward, adds manager attributes
 * (session type, IS_REAL false, scope) to the base ones, and resolves session requests by
 * searching the tree and then asking each child in turn. While the manager has no children,
 * validateChildren creates them from initial session factories named in the environment, a system
 * property or a built-in list.
 */
package com.novell.service.session.spi;

import com.novell.service.session.InvalidDomainNameException;
import com.novell.service.session.Session;
import com.novell.service.session.SessionAttrs;
import com.novell.service.session.SessionEnumerator;
import com.novell.service.session.SessionEnv;
import com.novell.service.session.SessionException;
import com.novell.service.session.SessionManager;

import java.util.StringTokenizer;
import java.util.Vector;

/**
 * The state that a SessionManager is in.
 */
public class SessionManagerState extends SessionState {

  /**
   * The superclass casts and walks to the root first; then the state registers itself on the
   * manager so the manager's calls reach it.
   */
  public SessionManagerState(SessionManager sm) throws SessionException,
                                                       java.rmi.RemoteException {
    super((SessionImpl)sm);
    attachedSession.setState(this);
  }

  /**
   * The manager is the root, so the upward chain from SessionState.findSessionTop ends here with a
   * search of the whole tree.
   */
  public Session findSessionTop(String uniqueId) throws SessionException,
                                                        java.rmi.RemoteException {
    return findSession(uniqueId);
  }

  public SessionAttrs getAttributes() throws SessionException,
                                             java.rmi.RemoteException {
    SessionAttrs result = super.getAttributes();
    String attrs[] =
      new String[] {
            "SESSION_TYPE", "IS_REAL",
            "SCOPE"};
    result.modify(getStateAttrs(attrs));
    return result;
  }

  /**
   * Uses the superclass implementation for non-present attributes.
   *
   * @exception SessionException
   * @return SessionAttrs
   */
  public SessionAttrs getAttributes(String attrs[]) throws SessionException,
                                                           java.rmi.RemoteException {
    // Only SESSION_TYPE, IS_REAL and SCOPE are answered here; if fewer results come back than ids
    // were asked, e.g. {SCOPE, DOMAIN_NAME} gives 1 of 2, the superclass answers are merged in. If
    // every id is one of the three, the superclass is not consulted.
    SessionAttrs result = getStateAttrs(attrs);
    if(result.count() != attrs.length) {
      result.merge(super.getAttributes(attrs));
    }

    return result;
  }

  /**
   * Returns an existing Session, or the first one a child Session can
   * provide.
   *
   * @exception SessionException
   * @return Session
   */
  public Session getSession(String uniqueId,
                            SessionEnv env) throws SessionException,
                                                   java.rmi.RemoteException {
    Session result = null;

    // First look for an existing Session
    result = findSession(uniqueId);

    if(result == null) {
      // No previous Session.
      // So ask the children for one
      Vector v = new Vector();
      // Children are asked in enumeration order and the first non-null answer wins; a child's
      // exception is recorded and the next child is tried. If none succeeds, the recorded
      // exceptions become root causes of InvalidDomainNameException, with an empty list when there
      // are no children.
      SessionEnumerator e = getChildren();
      while((result == null) && (e.hasMoreElements())) {
        Session s = e.next();
        try {
          result = s.getSession(uniqueId,
                                env);
        }
        catch(Exception t) {
          v.addElement(t);
        }
      }

      if(result == null) {
        InvalidDomainNameException t =
          new InvalidDomainNameException(uniqueId);
        t.setRootCauses(v);
        throw t;
      }
    }
    return result;
  }

  public Session getSessionTop(String uniqueId,
                               SessionEnv env) throws SessionException,
                                                      java.rmi.RemoteException {

    return getSession(uniqueId,
                      env);
  }

  private SessionAttrs getStateAttrs(String attrs[]) throws SessionException {
    SessionAttrs result = new SessionAttrs();

    for(int i = 0; i < attrs.length; i++) {

      // SESSION_TYPE
      if("SESSION_TYPE".equals(attrs[i])) {
        result.modify("SESSION_TYPE", "SESSION_MANAGER");
      }

      // IS_REAL
      if("IS_REAL".equals(attrs[i])) {
        result.add("IS_REAL", new Boolean(false));
      }

      // SCOPE
      if("SCOPE".equals(attrs[i])) {
        // Assumes the attached session is a SessionManagerImpl, as it is for managers built by
        // SessionManagerServiceImpl.
        result.add("SCOPE",
                   new Integer(((SessionManagerImpl)attachedSession).getScope()));
      }
    }

    return result;
  }

  protected synchronized void lock() {
    attachedSession.lock();
  }

  protected synchronized void unlock() {
    attachedSession.unlock();
  }
  protected void validateChildren() throws SessionException, java.rmi.RemoteException {
    // Runs only while the manager has no children, so once a factory has added one, later calls do
    // nothing. The ':'-separated class list comes from the effective environment, else the system
    // property, else the two built-in factories.
    if(!getChildren().hasMoreElements()) {
      String SESSION_FACTORY;
      SessionEnv env = getEffectiveEnvironment();
      if ((SESSION_FACTORY = (String) env.get(
						      "com.novell.service.session.spi.InitialSessionFactory")) == null
          && (SESSION_FACTORY = System.getProperty(
						      "com.novell.service.session.spi.InitialSessionFactory")) == null) {
	SESSION_FACTORY = "com.novell" +
	  ".service.session.nds.NDSInitialSessionFactory:"
	  + "com.novell" +
	  ".service.session" +
	  ".bindery" +
	  ".BinderyInitialSessionFactory"
	  ;
      }
    
      StringTokenizer st = new StringTokenizer(SESSION_FACTORY,
                                             ":");

    while(st.hasMoreTokens()) {
      Object o = null;
      try {
        // Each class needs a public no-argument constructor and must implement
        // InitialSessionFactory; the first failure ends the loop as SessionException, leaving
        // children from earlier factories in place.
        o = Class.forName(st.nextToken()).newInstance();
        InitialSessionFactory isf = (InitialSessionFactory)o;
        SessionImpl is = isf.getInitialSession((SessionManager)attachedSession);
        attachedSession.addChild(is);
      }
      catch (Exception e) {
        throw new SessionException(e);
      }
    }
  }
}

  private static final boolean DEBUG = false;

  private static final boolean FAIL_DEBUG = false;


  private static final boolean I_DEBUG = false;

  private static final boolean S_DEBUG = false;


}
