/*
 * Returns the portlet session of a portlet entity, kept as an attribute of the HTTP session whose
 * name is the key prefix, a dot and the entity's instance ID, and creates it when absent. Both
 * public overloads get the HTTP session from the request and hand it to one internal method. That
 * method rejects a missing session, reads the attribute, and on a miss rechecks and creates under
 * the session's lock, so one session object per instance ID is stored. The log and resource
 * manager are fetched lazily and used only for trace messages, and the portlet context from the
 * constructor is handed to each new portlet session.
 */
package com.novell.afw.portlet.core;

import com.novell.afw.portlet.api.EbiPortletEntity;
import com.novell.afw.portlet.shared.impl.PortletSessionImpl;
import com.syrorio.fw.api.EbiLog;
import com.syrorio.fw.exception.EboRuntimeException;
import com.syrorio.fw.log.EboLogFactory;
import com.syrorio.fw.util.EboRsrcBundleMgr;

import javax.portlet.PortletContext;
import javax.portlet.PortletSession;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

/**
 * Looks up or creates the portlet session of a portlet entity, stored
 * as an attribute of the HTTP session.
 */
public class EboPortletSessionManager
{
  private static boolean            m_debug                     = true;

  /**
   * Prefix of the attribute name; an entity with instance ID "abc" is stored under
   * "javax.portlet.session.key.abc".
   */
  private static String             PORTLET_SESSION_KEY         = "javax.portlet.session.key";
  private PortletContext            m_context;
  private EbiLog                    m_log;
  private EboRsrcBundleMgr          m_rsrcMgr;
  private String                    m_bdlid                     = "com.novell.afw.portlet.core.EboExceptionRsrc";
  private String                    m_bdlid2                    = EboMsgRsrc.BUNDLE_ID;

  public PortletSession getPortletSession(HttpServletRequest request, EbiPortletEntity entity)
  {
    HttpSession session;
    // getSession() creates an HTTP session when none exists.
    session = request.getSession();
    return getPortletSessionInternally(session, entity);
  } // end getPortletSession
  
  public PortletSession getPortletSession(HttpServletRequest request, EbiPortletEntity entity, boolean create)
  {
    HttpSession session;
    // With create false and no existing session this yields null, which the internal method turns
    // into an exception.
    session = request.getSession(create);
    return getPortletSessionInternally(session, entity);
  } // end getPortletSession
  
  private PortletSession getPortletSessionInternally(HttpSession session, EbiPortletEntity entity)
  {
    String tracem;
    if (session == null)
    {
      if (getLog().isTrace())
      {
        tracem = getResourceManager().buildMessage(m_bdlid2, "200", entity.toString(), null);
        getLog().trace(tracem);
      }

      // A missing HTTP session ends the call with message code 400 from the exception bundle.
      throw new EboRuntimeException(m_rsrcMgr, m_bdlid, "400");
    }
    if (getLog().isTrace())
    {
      tracem = getResourceManager().buildMessage(m_bdlid2, "201", session.toString(), entity.toString());
      getLog().trace(tracem);

      tracem = getResourceManager().buildMessage(m_bdlid2, "204", String.valueOf(session.isNew()), null);
      getLog().trace(tracem);
    }

    String instanceID = entity.getInstanceID();

    PortletSession portlSession = null;
    PortletSessionImpl portlSessionImpl;
    try
    {
      // The cast fails if the attribute holds some other type, and the catch below then drops that
      // attribute.
      portlSession = (PortletSession) session.getAttribute(PORTLET_SESSION_KEY + "." + instanceID);
    }  
    catch (Exception e)
    {
      // discard an attribute that cannot be read back as a portlet session
      session.removeAttribute(PORTLET_SESSION_KEY + "." + instanceID);
      portlSession = null;
    }

    if (portlSession == null)
    {
      // The attribute is read again under the session's lock so two concurrent requests cannot
      // both create and store a portlet session for the same instance.
      synchronized (session)
      { 
        //synchronize access to session
        portlSession = (PortletSession) session.getAttribute(PORTLET_SESSION_KEY + "." + instanceID);
        if (portlSession == null)
        {
          // The new portlet session gets the HTTP session, this manager's portlet context and the
          // entity.
          portlSessionImpl = new PortletSessionImpl(session, m_context, entity);
          session.setAttribute(PORTLET_SESSION_KEY + "." + instanceID, portlSessionImpl);
          portlSession = portlSessionImpl;

          if (getLog().isTrace())
          {
            tracem = getResourceManager().buildMessage(m_bdlid2, "202", portlSession.toString(), entity.toString());
            getLog().trace(tracem);
          }
        }

      } // end synchronized (session)
    }
    else
    {
      if (getLog().isTrace())
      {
        tracem = getResourceManager().buildMessage(m_bdlid2, "203", portlSession.toString(), entity.toString());
        getLog().trace(tracem);
      }
    }

    return portlSession;
  } // end getPortletSessionInternally

  private EboRsrcBundleMgr getResourceManager()
  {
    if (m_rsrcMgr == null)
    {
      m_rsrcMgr = EboRsrcBundleMgr.getResourceBundleManager();
    } 
    return m_rsrcMgr;
  }
  
  private EbiLog getLog()
  {
    if (m_log == null)
    {
      // The log is taken from the portlet-session category of the log factory.
      m_log = EboLogFactory.getLog(EboLogFactory.PORTLETSESSION);
    } 
		return m_log;
	} 

protected EboPortletSessionManager() {
  super();
 }   

/**
 * This context is passed to every portlet session the manager creates.
 */
public EboPortletSessionManager(PortletContext context) {
	this();
  m_context = context;
} 

           
} // end class EboPortletSessionManager
