/*
 * Shows one portal page inside a portlet. init reads the page id from the "PID" init parameter
 * once, and doView hands that id to the portal's presentation manager, which renders the page
 * straight into the response writer. Nothing happens in the action phase, so the portlet only
 * renders.
 */
package com.novell.afw.portal.portlet.pidDisplay;

import com.syrorio.fw.api.EbiLog;
import com.syrorio.fw.log.EboLogFactory;
import com.syrorio.portal.api.EbiPortalContext;
import com.syrorio.portal.api.EbiPresentationManager;
import com.syrorio.portal.factory.EboFactory;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;

import javax.portlet.ActionRequest;
import javax.portlet.ActionResponse;
import javax.portlet.GenericPortlet;
import javax.portlet.PortletException;
import javax.portlet.PortletRequest;
import javax.portlet.RenderRequest;
import javax.portlet.RenderResponse;

public class PIDPortlet extends GenericPortlet
{
  private static EbiLog m_log = EboLogFactory.getLog(EboLogFactory.PORTLET);
  /**
   * Starts empty; if the "PID" parameter is absent, getInitParameter returns null and replaces
   * this default.
   */
  private String m_PID = "";

 public PIDPortlet() {
    super();
  }

  /**
   * Reads the id of the page to display from the PID init parameter.
   *
   * @throws PortletException
   *
   */
   public void init() throws PortletException {
     try
     {
       // GenericPortlet calls this no-argument init after storing the portlet config, so init
       // parameters are readable here.
       m_PID = this.getInitParameter("PID");
     }
     catch (Exception e)
     {
       m_log.error(e);
     }
  }

  /**
   * Renders the configured page through the presentation manager.
   */
  public void doView(final RenderRequest request, final RenderResponse response)
  {
    if (m_log.isTrace()) m_log.trace("PIDPortlet doView() method");
    try 
    {
      // The presentation manager is obtained for the portal context taken from this request
      // attribute.
      EbiPortalContext portalContext = (EbiPortalContext) request.getAttribute("com.syrorio.portal.api.EbiPortalContext");
      EbiPresentationManager pMgr = EboFactory.getPresentationManager(portalContext);
      StringWriter writer = new StringWriter();
      response.setContentType("text/html");
      PrintWriter rWriter = response.getWriter();
	  pMgr.displayPage(this.m_PID,portalContext,rWriter);
	  rWriter.print(writer.toString());
    }
    catch (Exception e) 
    {
      // Failures are only logged, so the response may be empty or only partly written.
      m_log.error(e);
    }
  }

  /**
   * Left empty because the portlet has no actions.
   */
  public void processAction(final ActionRequest request, final ActionResponse response)
    throws PortletException, IOException
  {
  }

}
