package com.syrorio.portal.pac;

import com.syrorio.fw.api.EbiContext;
import com.syrorio.fw.api.EbiLog;
import com.syrorio.fw.api.EbiRequestContext;
import com.syrorio.fw.api.EbiWhiteboard;
import com.syrorio.fw.core.EboSubsystem;
import com.syrorio.fw.exception.EboUnrecoverableSystemException;
import com.syrorio.fw.log.EboLogFactory;
import com.syrorio.fw.util.EboExceptionHelper;
import com.syrorio.fw.util.EboRequestHelper;
import com.syrorio.portal.api.EbiPortalComponent;
import com.syrorio.portal.api.EbiPortalConstants;
import com.syrorio.portal.api.EbiPortalContext;
import com.syrorio.portal.factory.EboFactory;

import java.util.Enumeration;
import java.util.Map;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/* Class EboPacRedirect =========================================================
 * This class redirects the user to the appropriate page.
 * See description for the getComponentData method.
 */

public class EboPacRedirect implements EbiPortalConstants, EbiPortalComponent
{
   private static final String PAC_PORTAL_PID = "PacPortletDetails.html";
   private static final String PAC_ERROR_PID = "PacError.html";
   private static final String PMC_FOLDERS_PID = "PmcFolders.html";
   private static final String WF_ADMIN_PID = "WorkflowAdmin.html";
   private static final String PMC_NOT_INSTALLED_PID = "PacNoPmc.html";
   private static final String WF_NOT_INSTALLED_PID = "PacNoWf.html";
   private static final String WORKFLOW_SERVICE = "WorkflowService";
   private static final String PAC = "PAC";
   private static final String PMC = "PMC";
   private static final String SYSTEM_ERROR = "SystemErrorHappened";

   private transient EbiLog m_log = null;

    /**
     * Initializes the log for this component.
     */

    public void initialize(EbiPortalContext ctx, Map attr)
        throws EboUnrecoverableSystemException
    {
        m_log = EboLogFactory.getLog("EboPacLog");
    }

    /**
     * Creates the log lazily because m_log is transient and is null after deserialization or
     * before initialize runs.
     */
    private EbiLog getLog()
    {
        if (m_log == null)
        {
            m_log = EboLogFactory.getLog("EboPacLog");
        }
        return m_log;
    }

   /**
     *   If a system error was flagged on the whiteboard, this method
     *   redirects to the page with Id PacError.html.
     *   Otherwise it determines whether the adminType whiteboard value
     *   is 3 or 7 (redirect to the Pac portlet page) or 2 or 6 (redirect
     *   depending on whether PMC and Workflow are installed).
     */

    public void getComponentData(EbiPortalContext ctx, Map attr)
        throws EboUnrecoverableSystemException
    {
        EbiWhiteboard wb = ((EbiContext)ctx).getEbiWhiteboard();
        try
        {
            HttpServletRequest req = ((EbiContext)ctx).getEbiRequest().getHttpServletRequest();
            HttpServletResponse resp = ((EbiContext)ctx).getEbiResponse().getHttpServletResponse();
            // The component writes no visible markup; its only output is the redirect sent at the
            // end.
            ctx.setContentType("text/nonvisual");
            String contextName = EboFactory.getPortalManager(ctx).getPortalPathPagesKey(ctx);
            // Falls back to the empty string so the equals checks below never see null; an unset
            // or unknown adminType matches no branch and leaves redirUrl empty.
            String redirUrl = "";
            String adminType = (String)wb.getValue("adminType");
            adminType = adminType == null ? "" : adminType;
            // Any non-empty value counts as an error; the flag wins over adminType, and it is
            // removed after use so that only the next request is sent to the error page.
            String errorFlag = (String) wb.getValue(SYSTEM_ERROR);
            if ( errorFlag != null && errorFlag.length() > 0 )
              {
                // Every target URL has the form full context path, servlet path, portal pages key,
                // then page id, passed through encodeURL so the session can be kept in the URL
                // when needed.
                redirUrl = resp.encodeURL(EboRequestHelper.getFullContextPath(req) + req.getServletPath()
                                          + "/" + contextName + "/" + EboPacRedirect.PAC_ERROR_PID);
                wb.removeValue(SYSTEM_ERROR);
              }
            else
              {
                if (getLog().isInfo())
                    getLog().info("In EboPacRedirect, adminType is " + adminType);
                // For admin types 3 and 7 go to the Pac home page for portlets
                if ( adminType.equals("3") || adminType.equals("7") )
                  {
                    redirUrl = resp.encodeURL(EboRequestHelper.getFullContextPath(req) + req.getServletPath()
                                              + "/" + contextName + "/" + EboPacRedirect.PAC_PORTAL_PID);
                  }
                else
                  {
                    // For admin types 2 and 6 the page to use
                    // depends on whether PMC and Workflow are installed.
                    // If PMC is installed, go to the page with id PMC_FOLDERS_PID.
                    // Otherwise, for type 2 go to PMC_NOT_INSTALLED_PID;
                    // for type 6 go to WF_ADMIN_PID if Workflow is installed,
                    // or to WF_NOT_INSTALLED_PID, which just says that
                    // Workflow is not installed.

                    if ( adminType.equals("2") || adminType.equals("6") )
                      {
                        // Workflow counts as installed when a subsystem name matches
                        // WorkflowService, ignoring case; the loop stops at the first match.
                        Enumeration subsystems= EboSubsystem.getSingleton()
                                                   .getSubsystems();
                        boolean installed=false;
                        while(subsystems.hasMoreElements())
                          {
                            String subSysName =(String) subsystems.nextElement();
                            if ( subSysName.equalsIgnoreCase( EboPacRedirect.WORKFLOW_SERVICE ) )
                              {
                                installed = true;
                                break;
                              }
                          }
                        boolean pmcInstalled = false;
                        ServletContext sc =((EbiRequestContext)ctx).getServletContext();
                        // PMC is taken as installed only when this init parameter is "yes" in any
                        // case; a missing or other value means not installed.
                        String pmci = sc.getInitParameter("PmcInstalled");
                        if ( pmci != null && pmci.equalsIgnoreCase("yes") )
                            pmcInstalled = true;
                        if (getLog().isInfo())
                            getLog().info("in EboPacRedirect, workflowIncluded is "+installed);
                        if (getLog().isInfo())
                            getLog().info("in EboPacRedirect, pmcIncluded is "+pmcInstalled);
                        String host = EboRequestHelper.getFullContextPath(req);
                        // if pmc is installed, don't even look at Workflow
                        if ( pmcInstalled )
                          {
                            redirUrl = resp.encodeURL(host + req.getServletPath()
                                                       + "/" + contextName + "/" + EboPacRedirect.PMC_FOLDERS_PID);
                          }
                        else
                          {
                            // Admin type 2 requires PMC
                            if ( adminType.equals("2") )
                              {
                                redirUrl = resp.encodeURL(host + req.getServletPath()
                                                       + "/" + contextName + "/" + EboPacRedirect.PMC_NOT_INSTALLED_PID);
                              }
                            else
                              {
                                // Workflow
                                if ( installed )
                                  {
                                  // go to the page with Id WF_ADMIN_PID
                                    redirUrl = resp.encodeURL(host + req.getServletPath()
                                                         + "/" + contextName + "/" + EboPacRedirect.WF_ADMIN_PID);
                                  }
                                else
                                  {
                                   // redirect to page that says Workflow not installed
                                    redirUrl = resp.encodeURL(host + req.getServletPath()
                                                            + "/" + contextName + "/" + EboPacRedirect.WF_NOT_INSTALLED_PID);
                                  }
                               }
                           }
                     }
                 }
              }
             if (getLog().isInfo())
                 getLog().info("redirectUrl is " + redirUrl);
             // An empty redirUrl, from an adminType outside 2, 3, 6 and 7, is still passed to
             // sendRedirect.
             resp.sendRedirect(redirUrl);
        }
        catch(Exception e)
        {
              if (getLog().isInfo())
                   getLog().info("in catch ");
              // This uses m_log directly, not getLog(), so it gets null if initialize was never
              // called and no info logging ran earlier in this request.
              EboExceptionHelper.handleException2(e, m_log, true, true);
        }
    }

	/**
	 * Does nothing; all the work happens in getComponentData.
	 */
	public void processRequest( EbiPortalContext ctx, Map attr ) throws com.syrorio.fw.exception.EboUnrecoverableSystemException
	{

	}
}
