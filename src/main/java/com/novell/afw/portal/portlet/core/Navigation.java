package com.novell.afw.portal.portlet.core;

import com.novell.afw.portal.util.EboNavigationHelper;
import com.novell.afw.util.EboXmlUtil;
import com.syrorio.fw.api.EbiLog;
import com.syrorio.fw.log.EboLogFactory;

import java.io.IOException;

import javax.portlet.ActionRequest;
import javax.portlet.ActionResponse;
import javax.portlet.GenericPortlet;
import javax.portlet.PortletException;
import javax.portlet.PortletMode;
import javax.portlet.PortletPreferences;
import javax.portlet.RenderRequest;
import javax.portlet.RenderResponse;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * The Navigation portlet provides a dynamic view into the page structure of the Portal.  This
 * portlet also supports dynamic selection of the available categories for display that are configurable
 * by the portal administrator.
 */
public class Navigation extends GenericPortlet
{

	private EbiLog m_log = EboLogFactory.getLog("PortletLog");

    /**
	 * Called by the portlet container to allow the portlet to be put into service.
	 *
	 * @exception  PortletException		if an unrecoverable error occurs
	 */
    public void init()
		throws PortletException
	{
        super.init();

        if(m_log.isTrace())
        	m_log.trace(getPortletName() + ".init Method START");

	}

   /**
	 * Processes an action request for a portlet.  In view mode the current pages are updated.
	 *
	 * @param request		<CODE>ActionRequest</CODE> instance
	 * @param response		<CODE>ActionResponse</CODE> instance
	 */
	public void processAction (ActionRequest request, ActionResponse response) throws PortletException, IOException
	{

        if (m_log.isTrace())
        {
        	m_log.trace(getPortletName() + ": processAction(): START");
		}

		if(request.getPortletMode().equals(PortletMode.VIEW))
		{
			// Page updates are only made in view mode; actions in other modes are ignored.
			EboNavigationHelper.setCurrentPages(request);
		}
	}

	/**
	 * Processes render requests for portlets.
	 *
	 * @param request		<CODE>RenderRequest</CODE> instance
	 * @param response		<CODE>RenderResponse</CODE> instance to which the content is to be rendered
	 */
	public void doView (RenderRequest request, RenderResponse response)
		throws PortletException, IOException
	{
		if(m_log.isTrace())
        	m_log.trace(getPortletName() + ".doView Method START");

		Document document = null;

		try
		{
			PortletPreferences prefs = request.getPreferences();

			document = EboXmlUtil.createDocument();
			Element root = document.createElement("portal-navigation");
			document.appendChild(root);

            String strTemp = EboNavigationHelper.addPortletParsedLayout(request, response, document, root);

            // Pages are only appended when the parsed layout refers to a "[[Navigation/" token, so
            // a layout without it skips the page lookup even if the show preferences are on.
            if(strTemp.indexOf("[[Navigation/") > -1)
        	{
            	// Each show preference defaults to false, so at least one must be set to "true"
            	// for any pages to be listed.
            	if (Boolean.valueOf(prefs.getValue("containerpages-show", "false")).booleanValue() ||
            		Boolean.valueOf(prefs.getValue("sharedpages-show", "false")).booleanValue() ||
        			Boolean.valueOf(prefs.getValue("quicklinks-show", "false")).booleanValue() ||
					Boolean.valueOf(prefs.getValue("userpages-show", "false")).booleanValue())
        		{
        			EboNavigationHelper.appendAllPages(request, root,  EboNavigationHelper.getCategoriesFromPreference(prefs, "containerpages-categories"),
        			EboNavigationHelper.getCategoriesFromPreference(prefs, "sharedpages-categories"),  EboNavigationHelper.getCategoriesFromPreference(prefs, "userpages-categories"));
        		}
        	}


			// These run after the pages are appended, so the output document holds pages, init
			// parameters, preferences and utility data together before it is sent.
			EboNavigationHelper.createInitParamInformation(this, request, document, true);
			EboNavigationHelper.createPreferencesInformation(request, document);
			EboNavigationHelper.createUtilityInformation(request, response, document, true);

			EboNavigationHelper.sendPortletOutput(response, document);

		}
		catch (Exception e)
		{
			System.out.println("Exception Occurred in the " + getPortletName() + ".doView.\n" + e.toString());
			e.printStackTrace();
		}

		finally
		{
			// Runs even after a failure; the document may then be partly built, or null if
			// creation itself failed, and any serialization error is caught here.
			if (m_log.isInfo())
        	{
        		try {
    				m_log.info(getPortletName() + ".doView Reporting on complete XML ...\n" + EboXmlUtil.serialize(document));
    			} catch (Exception e) {
    				e.printStackTrace();
    			}

        	}
		}
	}
}
