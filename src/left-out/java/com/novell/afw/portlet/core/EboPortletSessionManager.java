package com.novell.afw.portlet.core;

import com.netiq.common.i18n.BundleId;
import com.netiq.logging.ILogger;
import com.netiq.logging.LogManager;
import com.novell.afw.portlet.api.EbiPortletEntity;
import com.novell.afw.portlet.shared.impl.PortletSessionImpl;
import com.syrorio.fw.exception.EboRuntimeException;

import javax.portlet.PortletContext;
import javax.portlet.PortletSession;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

/**
 * Provides {@link javax.portlet.PortletSession PortletSession} instances bound to the
 * {@link javax.servlet.http.HttpSession HttpSession} of a request, one per portlet instance.
 * The portlet session is stored as an HttpSession attribute keyed on the portlet instance ID.
 */
public final class EboPortletSessionManager
{
   
   private static final String PORTLET_SESSION_KEY = "javax.portlet.session.key"; //$NON-NLS
   
   private PortletContext m_context;
   private static final BundleId BUNDLE_ID = EboPortletCoreExcRsrc.BUNDLE_ID;
   
   // For Castor
   protected EboPortletSessionManager() { /* empty */ }
   
  
  public EboPortletSessionManager(PortletContext portletContext) {
     m_context = portletContext;
  }
   
   /**
    * Returns the portlet session, creating the HTTP session if needed.
    */
   public PortletSession getPortletSession(HttpServletRequest request,EbiPortletEntity portletEntity) {
      // getSession() always creates a session if none exists, so the internal lookup never gets
      // null from this overload.
      HttpSession httpsession = request.getSession();
      // This logic forces the portlet Session to be associated with the Http Session instance.
      return getPortletSessionInternally(httpsession,portletEntity);
   }
   
   /**
    * Returns the portlet session, creating the HTTP session only if <code>create</code> is set.
    *  
    * @throws EboRuntimeException if httpsession is null.
    */
   public PortletSession getPortletSession(HttpServletRequest request,EbiPortletEntity portletEntity,boolean create) {
      // With create set to false and no existing session this gives null, and the internal lookup
      // then throws.
      HttpSession httpsession = request.getSession(create);
      return getPortletSessionInternally(httpsession,portletEntity);
   }
   
   /**
    * Looks up the portlet session bound to the HTTP session, creating and binding a new one
    * if none exists or the bound attribute cannot be read.
    *  
    * @throws EboRuntimeException if httpsession is null.
    */
   private PortletSession getPortletSessionInternally(HttpSession httpsession,EbiPortletEntity portletEntity) {
      
      if(httpsession == null) {
         if (getLogger().isTraceEnabled())
         {
            getLogger().trace("Failed to get an HTTP session for portlet instance: " + portletEntity.toString() );
         }
         throw new EboRuntimeException(BUNDLE_ID, EboPortletCoreExcRsrc.ERR_GET_HTTP_SESSION);
      }
      if (getLogger().isTraceEnabled())
      {
         getLogger().trace("Got an HTTP session: " + httpsession.toString() + " for portlet intance: " + portletEntity.toString() );
         getLogger().trace("is HTTP session new: " + httpsession.isNew());
      }
      
      String instanceID = portletEntity.getInstanceID();
      PortletSession psess = null;
      
      // Lookup and creation are done under the HTTP session lock.
      synchronized(httpsession) {
         try {
            // Each portlet instance gets its own attribute, "javax.portlet.session.key." +
            // instance ID, so portlets that share one HTTP session get separate portlet sessions.
            psess = (PortletSession) httpsession.getAttribute(PORTLET_SESSION_KEY + "." + instanceID);
         } catch(RuntimeException e) {
            // Need to make sure we have a proper and current state
            httpsession.removeAttribute(PORTLET_SESSION_KEY + "." + instanceID);
            // An attribute that cannot be read or cast is dropped, and a fresh portlet session
            // replaces it.
            psess = null;
         }
         if(psess == null) {
            // Lookup and creation are done while holding the HTTP session lock, so two concurrent
            // requests cannot both create and bind a session for the same instance. This only
            // holds if the container hands out the same HttpSession object to both requests.
            psess = createPortletSession(httpsession, portletEntity, instanceID);
         } else {
            // There is a chance the portlet instance could get edited.
            if(psess instanceof PortletSessionImpl) {
               ((PortletSessionImpl) psess).setObjects(httpsession,m_context,portletEntity);
            }
            if (getLogger().isTraceEnabled())
            {
               getLogger().trace("got an HTTP session: " + psess.toString() + " for portlet intance: " + portletEntity.toString());
            }
         }
      }
      
      return psess;
      
   }

   private PortletSession createPortletSession(HttpSession httpsession, EbiPortletEntity portletEntity, String instanceID)
   {
      PortletSession psess = null;
      PortletSessionImpl impl = new PortletSessionImpl(httpsession,m_context,portletEntity);
      
      // The new session is bound before it is returned, so later calls find it through the same
      // key.
      httpsession.setAttribute(PORTLET_SESSION_KEY + "." + instanceID, impl);
      
      if (getLogger().isTraceEnabled())
      {
         getLogger().trace("got an existing portlet session: " + impl.toString() + " for portlet instance: " + portletEntity.toString() );
      }
      // cast back to PortletSession
      return (PortletSession) impl;
   }

   private static ILogger getLogger()
   {
       return LogManager.getLoggerFactory().getLogger(EboPortletSessionManager.class);
   }
   
   
}
