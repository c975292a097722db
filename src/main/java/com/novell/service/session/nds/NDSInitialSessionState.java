package com.novell.service.session.nds;

import com.novell.service.jncp.NSIException;
import com.novell.service.session.InvalidDomainNameException;
import com.novell.service.session.InvalidSessionException;
import com.novell.service.session.Session;
import com.novell.service.session.SessionAttrs;
import com.novell.service.session.SessionEnumerator;
import com.novell.service.session.SessionEnv;
import com.novell.service.session.SessionException;
import com.novell.service.session.spi.InvalidSessionState;
import com.novell.service.session.spi.SessionImpl;
import com.novell.service.session.xplat.Connection;
import com.novell.service.session.xplat.DomainName;
import com.novell.service.session.xplat.Natives;
import com.novell.service.session.xplat.NotConnectionOwnerException;

import java.rmi.RemoteException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Representation of the initial session; the tree sessions are
 * its child sessions.
 */
public class NDSInitialSessionState extends NDSSessionState
{
  private static final boolean DEBUG = false;
  private static final boolean FAIL_DEBUG = false;
  private static final boolean I_DEBUG = false;
  private static final boolean S_DEBUG = false;
  /** When running as a NetWare NLM, the server connection used to look up
   * a tree name is closed right away.
   */
  private static boolean NLM_KLUDGE_THREADGROUP = true;
  private static final boolean CACHE_DEBUG = false;

  public NDSInitialSessionState (SessionImpl s)
    throws SessionException, RemoteException
  {
    super(s);
    // The state attaches itself to the session, so callers can construct it and discard the
    // reference.
    this.attachedSession.setState(this);
  }

  /**
   * Create a new session that is a child of this session which represents the tree for domain_name
   * with the env that is passed in.
   */
  private Session addNewSession (String domainName,  SessionEnv env)
    throws SessionException, RemoteException
  {
  	// The environment is cloned, so the child session does not share the caller's instance. The
  	// new state attaches itself to the child before it is added and its links are validated.
  	SessionImpl ss = null;
  	if (sessionManager.useCustomSockets()) 
            ss = new SessionImpl (attachedSession, domainName, (SessionEnv) env.clone(), this.sessionManager.getCustomSocketFactories());
  	else
            ss = new SessionImpl (attachedSession, domainName, (SessionEnv) env.clone() );
    // the state attaches itself to the new session
    new NDSTreeSessionState (ss);
    attachedSession.addChild (ss);
    ss.validateLinks ();
    return ss;
  }

  /**
   * Returns the attributes of the super class together with
   * SESSION_TYPE and the attribute IS_REAL, which is false.
   *
   * @return attributes
   * this returns enough attributes to ensure the bootstrap works properly.
   *
   * @exception RemoteException
   * if a remote error occurs
   * @exception SessionException
   * if a session error occurs
   */
  public SessionAttrs getAttributes() throws SessionException, RemoteException
  {
    try
    {
      // Adds SESSION_TYPE (INITIAL_SESSION) and IS_REAL (false) to the superclass attributes.
      SessionAttrs attrs = super.getAttributes();
      attrs.modify( getStateAttrs(new java.lang.String[]{
          "SESSION_TYPE",
          "IS_REAL"
        } ) );

      return attrs;
    }
    catch ( NSIException e )
    {
      throw ( InvalidSessionState.makeInvalid( this.attachedSession, e ) );
    }
  }

  /**
   * Returns the requested attributes. SESSION_TYPE and IS_REAL are
   * handled here; the rest are requested from the super class.
   *
   * @param attrs this is a full list of attrs this session recognizes.
   *
   * @return the ret_attrs which collects all requested attributes.
   *
   * @exception RemoteException
   * if a remote error occurs.
   * @exception SessionException
   * if a session error occurs.
   */
  public SessionAttrs getAttributes( final String[] attrs )
    throws SessionException, RemoteException
  {
    try
    {
      // State attributes come first. The superclass is asked only if some names remain. For
      // example, {"IS_REAL"} returns false here without a superclass call.
      SessionAttrs stateAtts = getStateAttrs(attrs);

      if (stateAtts.count() != attrs.length)
      {
        stateAtts.merge(super.getAttributes( attrs ));
      }

      return stateAtts;
    }
    catch (NSIException e)
    {
      throw ( InvalidSessionState.makeInvalid( this.attachedSession, e ) );
    }
  }

  /**
   * Returns an existing tree session by treeName, or creates and returns
   * a new session if one for treeName does not exist. If one cannot
   * be created, a SessionException is thrown.
   *
   * @param treeName The DNS domain name or tree name. Cannot be null.
   * @param env The environment. Cannot be null.
   *
   * @return  the agent for the given tree name.
   *
   * @exception SessionException
   * if no session can be found or created for the name
   * @exception RemoteException
   * if there is a network error
   */
  public Session getSession (final String treeName,  SessionEnv env)
    throws SessionException, RemoteException
  {
    // The name is uppercased before the underscore stripping, so lookups of existing children
    // ignore case.
    String domainName = DomainName.stripUnderscores(treeName.toUpperCase());

    // Children are refreshed first, so removed trees are not found and new ones already have
    // sessions.
    this.validateChildren();

    Session session = this.findSession (domainName);
    if (session == null){
      // Every failure from the fallbacks below is kept, so the final error can report all root
      // causes.
      Vector errs = new Vector();

      try{
        session = this.addNewSession (domainName, env);
      }
      catch (Exception back_up){
        errs.addElement(back_up);

        // Existing children are asked next, with the caller's original name. The first child that
        // answers wins.
        for (SessionEnumerator e = this.getChildren (); e.hasMoreElements();)
        {
          Session s_temp = e.next();
          try{
            session = s_temp.getSession (treeName, env);
            break;
          }
          catch (Exception back_up2){
            errs.addElement(back_up2);
          }
        }

        if (session == null)
          /*
           * might be a server, so we look up the tree name of the server
           * and resolve the name within that tree.
           */
        {
          // As a last resort the name is treated as a server. The server's tree is looked up and
          // the name is resolved inside that tree's session.
          try
          {
            Connection conn =  xplatUtil.getConnectionByName(env, domainName, 2);
            String tree = xplatUtil.getInfoString(conn, 4);
            // On a NetWare NLM the lookup connection is closed at once.
            if ( NLM_KLUDGE_THREADGROUP && Natives.isNetWareNLM() )
              xplatUtil.close(conn);

            if (!tree.equals(""))
              session = this.getSession(tree, env).getSession(domainName, env);
            else
              xplatUtil.close(conn);
          }
          catch ( Exception fail )
          {
            errs.addElement(fail);
          }
        }

        // Reached only when every attempt failed. The exception carries the original name and all
        // collected causes.
        if ( session == null)
        {
              InvalidDomainNameException error =
                new InvalidDomainNameException( treeName );
              error.setRootCauses( errs );
              throw(error);
        }
      }
    }

    return session;
  }

  /**
   * Checks the SessionAttrs param for state attributes and sets them.
   * This adds state attrs belonging to this class, SESSION_TYPE and
   * IS_REAL. Note that the parent SessionState class must also
   * be called to request the state attrs defined there. This allows the
   * chain to progress properly.
   *
   * This method only checks for the relevant attributes, it does not
   * modify attrs.
   *
   * @param attrs
   */
  private SessionAttrs getStateAttrs(final java.lang.String[] attrs)
    throws SessionException
  {
    SessionAttrs ret_attrs = new SessionAttrs();
    // IS_REAL is always false for the initial session.
    for ( int i = 0; i < attrs.length; i++ ) {
      if ("SESSION_TYPE".equals(attrs[i]))
        ret_attrs.modify("SESSION_TYPE", "INITIAL_SESSION");

      if ("IS_REAL".equals(attrs[i]))
        ret_attrs.add("IS_REAL", new Boolean(false));
    }

    return ret_attrs;
  }

  /*
   * Scan the xplat environment and confirm that there are sessions for each of the trees:
   *   - invalidate and remove child sessions whose tree no longer exists
   *   - create a new session for any tree that has none
   */
  protected void validateChildren ()
    throws SessionException, RemoteException
  {

    // Trees that match a child are removed from this table. Whatever remains afterwards has no
    // session yet.
    Hashtable newSessions = xplatUtil.getTrees();

    for (SessionEnumerator e = this.getChildren (); e.hasMoreElements ();)
      {
	Session sess = null;

	try
	  {
	    sess = e.next ();
	    String domain = sess.getDomainName();
	    boolean found = false;
	    for (Enumeration enum2 = newSessions.elements (); enum2.hasMoreElements ();)
	      {
		String name = (String)enum2.nextElement ();
		if (name.equals (domain))
		  {
		    found = true;
		    // The loop breaks right after removing, so the enumeration is not continued once the
		    // table has changed.
		    newSessions.remove (name);
		    break;
		  }
	      }
	    if (!found)
	      {
		// The tree is gone from the requester, so make the session invalid.
		InvalidSessionState.makeInvalid ( (SessionImpl)sess,
						  new SessionException ("Session not found in requester: " + sess ) );
	      }
	  }
	// Remove the child from its parent because the session has been invalidated.
	catch (InvalidSessionException ignore)
	  {
	    // A child that throws InvalidSessionException while being read is dropped from this
	    // session.
	    attachedSession.removeChild ( (SessionImpl)sess );
	  }
      }
    // Each remaining tree gets a session with a fresh default environment. Ownership, session and
    // native failures skip only that tree. Other exceptions propagate.
    for (Enumeration enum2 = newSessions.elements (); enum2.hasMoreElements ();)
      {
	String tree = (String)enum2.nextElement ();

	try
	  {
	    addNewSession (tree, new SessionEnv());
	  }
	catch (NotConnectionOwnerException ignoreThisTree) { }
	catch (SessionException ignoreNotTree) { }
	catch (NSIException ignoreNative) { }
      }
  }

}
