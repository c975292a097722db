/*
 * Produces an XML list of admin tabs, one tab element per entry of the parallel arrays in
 * buildTabs, and marks as current the tab selected by the 1-based current request parameter.
 * getComponentData defaults that parameter, sets the XML content type and stores the built string
 * as the component content.
 */
package com.syrorio.portal.pac;

import com.syrorio.fw.api.EbiLog;
import com.syrorio.fw.exception.EboUnrecoverableSystemException;
import com.syrorio.fw.log.EboLogFactory;
import com.syrorio.portal.api.EbiPortalComponent;
import com.syrorio.portal.api.EbiPortalConstants;
import com.syrorio.portal.api.EbiPortalContext;

import java.util.Map;

public class EboDisplayPacTabs implements EbiPortalConstants, EbiPacConstants, EbiPortalComponent 
{
	private transient EbiLog m_log = null;

	public void initialize(EbiPortalContext context, Map params) throws EboUnrecoverableSystemException
	{
		m_log = EboLogFactory.getLog("EboPacLog");
	}
	private EbiLog getLog()
	{
		if (m_log == null)
			m_log = EboLogFactory.getLog("EboPacLog");
		return m_log;
	}
	
	public void processRequest(EbiPortalContext context, Map params) throws EboUnrecoverableSystemException
	{
		if (getLog().isTrace())
			getLog().trace("EboDisplayPacTabs in processRequest");
	}
	
	public void getComponentData(EbiPortalContext context, Map params) throws EboUnrecoverableSystemException
	{
		// A missing or empty current defaults to 1, the first tab; a non-numeric value makes
		// Integer.parseInt throw NumberFormatException.
		String currentParam = (String)params.get("current");
		if (currentParam == null || currentParam.equals(""))
		{
			currentParam = "1";
		}
		int current = Integer.parseInt(currentParam);

		// for XML
		context.setContentType("text/xml");
		String xml = buildTabs(context, current);
	    context.setComponentContent(xml);
	    if (getLog().isTrace())
	    {
	        m_log.trace("EboDisplayPactabs: getComponentData : XML=" + xml);
	        m_log.trace("EboDisplayPactabs: getComponentData : Component Content=" + context.getComponentContent());
	    }

	}
	
	private String buildTabs(EbiPortalContext context, int current)
	{
		StringBuffer sb = new StringBuffer();
		
		sb.append("<tabs>\n");
		
		// The five arrays are parallel: index i of each describes the same tab, and the loop is
		// bounded by links, so every array needs at least as many entries, in the same order.
		String[] links = {
			"PacPortletDetails.html",
			"PacPortalDetails.html",
			"PacUsers.html?C=Navigator&C=UserDetails",
			"PacPortalInfo.html?C=Navigator&C=PortalInfo",
			"PacAcl.html?C=PacPrincipalMap",
			"PacAuthUsers.html?C=DirectoryDetails",
			"PacAdminTools.html",
			};

		String[] msgs = {
			"Portlet Management",
			"Portal Management",
			"User Profile Management",
			"General Configuration",
			"Security Management",
			"Directory Management",
			"Administration Tools",
			};

		String[] imgname = {
			"portlets",
			"components",
			"profiles",
			"config",
			"security",
			"directory",
			"admin_tools",
			};

		String[] imgsrc = {
			"Portlets",
			"Components",
			"Profiles",
			"Config",
			"Security",
			"Directory",
			"AdminTools",
			};

		String[] img = {
			"portlet",
			"portal",
			"profiles",
			"configuration",
			"security",
			"directory",
			"admin_tools",
			};
		
		for (int i = 0; i < links.length; i++)
		{
			sb.append("<tab>\n");
			
			// current is 1-based, so current 2 marks index 1, PacPortalDetails.html; zero,
			// negative values or values above seven mark no tab.
			if (i == (current - 1) )
			{
				sb.append("<current>true</current>\n");
			}
			
			// encodeURL lets the servlet container add session tracking to the link when needed;
			// each value is wrapped in CDATA so characters such as & in the query strings need no
			// XML escaping.
			sb.append("<page><![CDATA[" + context.getHttpServletResponse().encodeURL(links[i]) + "]]></page>\n");
			
			sb.append("<message><![CDATA[" + msgs[i] + "]]></message>\n");
			
			sb.append("<imgName><![CDATA[" + imgname[i] + "]]></imgName>\n");
			
			sb.append("<imgSrc><![CDATA[" + imgsrc[i] + "]]></imgSrc>\n");
			
			sb.append("<img><![CDATA[" + img[i] + "]]></img>\n");
			
			sb.append("</tab>\n");

		}
	
		
		sb.append("</tabs>\n");
	    return sb.toString();
	}

}
