/*
 * Decides whether the current request may see the portal, and when it may not, responds for it.
 * Anonymous users are redirected to the login page with the requested page and query saved on the
 * portal context, and signed-in users without rights get a 401 error. hasAccess does the request
 * handling and calls checkAccess, which asks the security delegate for a PROTECT right on two
 * element ID and type pairs in turn. Both methods turn any exception into a logged false, which
 * denies access.
 */
package com.syrorio.portal.pac;

import com.syrorio.fw.api.EbiContext;
import com.syrorio.fw.api.EbiLog;
import com.syrorio.fw.api.EbiRequestContext;
import com.syrorio.fw.directory.client.EboDirectoryHelper;
import com.syrorio.fw.log.EboLogFactory;
import com.syrorio.fw.security.api.EbiSecurityDelegate;
import com.syrorio.fw.security.api.EbiSecurityMetaDelegate;
import com.syrorio.fw.util.EboRequestHelper;
import com.syrorio.portal.api.EbiPortalAuthenticator;
import com.syrorio.portal.api.EbiPortalContext;
import com.syrorio.portal.api.EbiPortalManager;
import com.syrorio.portal.factory.EboFactory;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class EboPacAuthenticator implements EbiPortalAuthenticator {
   /**
    * Transient, so it can be null after deserialization; getLog re-creates it then.
    */
   private transient EbiLog m_log = EboLogFactory.getLog("EboPacLog");

   public EboPacAuthenticator() {
   }

   private EbiLog getLog() {
      if (this.m_log == null) {
         this.m_log = EboLogFactory.getLog("EboPacLog");
      }
      return this.m_log;
   }

   /**
    * Returns true when checkAccess passes or the request is for the login page itself. Otherwise
    * it has already sent a redirect or an error and returns false, so the caller should not render
    * the page.
    */
   public boolean hasAccess(EbiPortalContext ep) {
      try {
         // Get the servlet request and response from the portal context object
         HttpServletRequest httpReq = ((EbiContext)ep).getEbiRequest().getHttpServletRequest();
         HttpServletResponse httpResp = ((EbiContext)ep).getEbiResponse().getHttpServletResponse();

         ((EbiRequestContext)ep).getServletContext();

         EbiPortalManager pmgr = EboFactory.getPortalManager(ep);

         // The page counts as the login page when the login URL equals context path +
         // servlet path + path info, so the login page itself is never redirected, which avoids a
         // redirect loop.
         boolean isLoginPage = new StringBuffer().append(EboRequestHelper.getFullContextPath(httpReq)).append(httpReq.getServletPath()).append(httpReq.getPathInfo()).toString().equals(pmgr.getLoginPageURL(ep));
         if ( !checkAccess(ep) && !isLoginPage ) {
            if ( EboDirectoryHelper.isAnonymous(ep) )  {
               if ( getLog().isInfo() )
                  getLog().info("User is not authenticated so redirecting to login page.");

               // Put callingUrl on the context
               String callingUrl = new StringBuffer().append( EboRequestHelper.getFullContextPath(httpReq) ).
                  append( httpReq.getServletPath() ).
                  append("/").
                  append(pmgr.getPortalPathPagesKey(ep)).
                  append("/").
                  append(ep.getCurrentPID()).toString();
               ep.setCallingPage(callingUrl);

               // Put callingQuery on the context
               if ( httpReq.getQueryString() != null )
                  ep.setCallingPageQuery(httpReq.getQueryString());

               // Send redirect to the login page
               httpResp.sendRedirect( httpResp.encodeURL(pmgr.getLoginPageURL(ep)) );
            }
            else {
               if ( getLog().isInfo() )
                  getLog().info("User is authenticated but does not have access to the portal.");

               httpResp.sendError(401, "<H2>HTTP 401 - Unauthorized</H2>");
            }
            return false;
         }
         else {
            if ( getLog().isInfo() )
               getLog().info("Authenticator grants access.");
            return true;
         }

      }
      catch (Exception e) {
         if ( getLog().isError() )
            getLog().error(e);
         return false;
      }
   }

   /**
    * Anonymous users are refused before any rights lookup. Otherwise access is granted on PROTECT
    * for element LocksmithElementId of type LocksmithElementType, or else on PROTECT for the admin
    * ID and type the element-type metadata returns for the PortalService alias. The metadata
    * lookups run first, even for anonymous users, so a failure there also yields false.
    */
   private boolean checkAccess(EbiPortalContext ep) {
      try {
         EbiSecurityDelegate delegate = com.syrorio.fw.security.client.EboFactory.getSecurityDelegate();
         EbiSecurityMetaDelegate meta = com.syrorio.fw.security.client.EboFactory.getSecurityMetaDelegate();
         String serviceAlias = "PortalService";
         String elmtIDattr = meta.getElementTypeMeta(ep).getAdminID(serviceAlias);

         String elementType = meta.getElementTypeMeta(ep).getAdminType(serviceAlias);

         String SSSW_WAR_ID = "LocksmithElementId";

         String SSSW_WAR_TYPE = "LocksmithElementType";

         if (EboDirectoryHelper.isAnonymous(ep))
            return false;

         // Check Access
         if (delegate.userHasAccessRight(ep, "PROTECT", SSSW_WAR_ID, SSSW_WAR_TYPE))
            return true;

         // Check whether the user is an admin of the portal service
         if (delegate.userHasAccessRight(ep, "PROTECT", elmtIDattr, elementType))
            return true;
         else
            return false;
      }
      catch (Exception e) {
         if (getLog().isError())
            getLog().error(e);
         return false;
      }
   }
}
