/*
 * Portlet that renders an admin page header by building a small XML document holding the current
 * page and page type, then transforming it with a stylesheet into the response. The container
 * calls init before doView, and init sets the log that doView uses. Each value comes from a
 * request parameter first and falls back to an application-scope session attribute, or, for the
 * stylesheet, to a portlet preference.
 */
package com.novell.afw.portal.portlet.core;

import com.novell.afw.util.EboXmlUtil;
import com.syrorio.fw.api.EbiLog;
import com.syrorio.fw.log.EboLogFactory;
import com.syrorio.portal.api.EbiPortalContext;
import com.syrorio.portal.factory.EboFactory;

import java.io.IOException;
import java.io.PrintWriter;

import javax.portlet.GenericPortlet;
import javax.portlet.PortletException;
import javax.portlet.PortletRequest;
import javax.portlet.PortletSession;
import javax.portlet.RenderRequest;
import javax.portlet.RenderResponse;

import org.w3c.dom.Document;
import org.w3c.dom.Node;

public class PortalAdminHeader extends GenericPortlet
{
   private EbiLog m_log = null;
	/**
	 * @see javax.portlet.Portlet#init()
	 */
	public void init() throws PortletException
	{
		super.init();

		try {
			m_log = EboLogFactory.getLog(PortalAdminConstants.ADMIN_LOG_FILE_NAME);
			if(m_log.isTrace())
				m_log.trace("init START");
				
		} catch (Exception e) {
			e.printStackTrace();
		}

		
	}

    public void doView (RenderRequest request, RenderResponse response)
    throws PortletException, IOException
    {   
   	  
   	  if(m_log.isTrace())
  		m_log.trace ("doView() START");
   
		EbiPortalContext portalContext = null;
		PortletSession session = null;
		StringBuffer sbTrace = null;

		try 
		{
		  Object o = null;
				 
		  // The portal places its context under the interface's fully qualified name; it is needed
		  // later to look up the style manager.
		  portalContext = (EbiPortalContext)request.getAttribute("com.syrorio.portal.api.EbiPortalContext");
		  // getPortletSession() returns the existing session or creates one, so the session
		  // lookups below have a session to read.
		  session = ((PortletRequest)request).getPortletSession();
		  Document dom = EboXmlUtil.createDocument();
	  
		  // Create XML
		  Node header = dom.createElement("header");
		  dom.appendChild(header);
	  
		  Node page = dom.createElement("page");
		  String sPageURL = ((PortletRequest)request).getParameter ("portal-page");  
		  // An empty parameter is treated like an absent one, so the request value wins only when
		  // it has text.
		  if(sPageURL == null || sPageURL.length() ==0){             
			sPageURL = (String)session.getAttribute(PortalAdminConstants.PORTAL_PAGE_KEY, PortletSession.APPLICATION_SCOPE);
		  }
		  // If sPageURL is still null here, the stylesheet sees an empty page element.
		  Node node = dom.createTextNode(sPageURL == null ? "" : sPageURL);
		  page.appendChild(node);
		  header.appendChild(page);
	  
		  Node pageType = dom.createElement("page-type");
		  String sPageType = ((PortletRequest)request).getParameter ("portal-page-type");   
		  if(sPageType == null || sPageType.length() == 0){
			sPageType = (String)session.getAttribute(PortalAdminConstants.PORTAL_PAGE_TYPE_KEY, PortletSession.APPLICATION_SCOPE);
		  }
		  node = dom.createTextNode(sPageType == null ? "" : sPageType);
		  pageType.appendChild(node);
		  header.appendChild(pageType);
	  
		  String sStylesheet = ((PortletRequest)request).getParameter ("stylesheet");
		  if(sStylesheet == null || sStylesheet.length() == 0){
			// With neither a request parameter nor a preference, the name is the empty string,
			// which is passed as is to the style lookup.
			sStylesheet = ((PortletRequest)request).getPreferences().getValue("stylesheet", "");           
		  }

		  // Builds the trace text only when trace is on, since serializing the DOM is otherwise
		  // wasted work.
		  if(m_log.isTrace()){
			sbTrace = new StringBuffer();
			sbTrace.append("doView() \n"); 
			sbTrace.append("stylesheet="+sStylesheet + "\n");
			sbTrace.append("pageName=" + sPageURL + "\n");
			sbTrace.append("pageType=" + sPageType + "\n");
			sbTrace.append(""); 
			m_log.trace(sbTrace.toString());
			
			m_log.trace("doView xml: ");
			m_log.trace(EboXmlUtil.serialize(dom));
			m_log.trace("\n\n");
		  }  
		  Document xsl = null;
		  xsl = EboFactory.getStyleManager(portalContext).getStyle(portalContext,sStylesheet);
		  
		  PrintWriter writer = response.getWriter();
		  // The XML built above is the input and the stylesheet document drives the transform;
		  // output goes straight into the render response.
		  EboXmlUtil.xslTransform(dom,xsl,writer);
		  writer.flush();
	  
		}
		catch (Exception exception)
		{
		   // Errors are logged and printed but not rethrown, so the container sees a normal
		   // return.
		   m_log.error(new StringBuffer("Exception during the PortalAdminHeader.\n").append(exception.toString()).toString());
		   exception.printStackTrace();
		}
	 }
}
