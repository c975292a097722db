/*
 * Renders a page-header portlet by building an XML DOM rooted at a portal-navigation element and
 * handing it to EboNavigationHelper for output. processAction does one thing: it forwards
 * VIEW-mode action requests to EboNavigationHelper.setCurrentPages. doView fills the document in a
 * fixed order: the parsed layout first, then page navigation when the layout calls for it, then
 * init parameters, preferences and utility data, and last sendPortletOutput. Any Exception inside
 * doView is printed rather than rethrown, so the render returns normally.
 */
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
import javax.xml.transform.TransformerException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class Header extends GenericPortlet
{
	/**
	 * Logger used by every method. Each trace or info call is guarded by its level check, so the
	 * message string is only built when that level is enabled.
	 */
	private EbiLog m_log = EboLogFactory.getLog("PortletLog");

	public void init() throws PortletException {
		super.init();
		if (this.m_log.isTrace()) this.m_log.trace(getPortletName() + ".init Method START");
	}
	
	/* Handles an Action Request for this Portlet. */
	public void processAction (ActionRequest actionRequest,
                               ActionResponse actionResponse)
                        throws PortletException, IOException {
		if (this.m_log.isTrace()) this.m_log.trace(getPortletName()+": processAction(): START");

		//Check if this was in VIEW mode
        if (actionRequest.getPortletMode().equals(PortletMode.VIEW)) {
        	// Only VIEW-mode actions reach setCurrentPages; actions in any other portlet mode are
        	// ignored.
        	EboNavigationHelper.setCurrentPages(actionRequest);
        }
	}

	/* Renders this Portlet. */
	public void doView(RenderRequest renderRequest, RenderResponse renderResponse)
				throws PortletException, IOException {

		if (this.m_log.isTrace()) this.m_log.trace(getPortletName() + ".doView Method START");
        // Declared outside the try so the finally block can serialize whatever was built, even
        // when a later step threw.
        Document doc = null;

		try {
			PortletPreferences thePrefs = renderRequest.getPreferences();

		//	Build the DOM Document
			doc = EboXmlUtil.createDocument();
			Element root = doc.createElement("portal-navigation");
			doc.appendChild(root);

	//      Handle Portlet Layout manually
			String nPath = EboNavigationHelper.addPortletParsedLayout (renderRequest, renderResponse, doc, root);

	//      Determine if Navigation is required
			if (nPath.indexOf("[[Navigation/") > -1) {
				// Reached only when the string returned by addPortletParsedLayout contains
				// [[Navigation/. Each flag defaults to "false" when unset, and Boolean.valueOf
				// accepts "true" in any case, so "TRUE" enables a section while "yes" does not.
				// Any one enabled flag, quicklinks-show included, appends pages, although only the
				// three category filters are passed.
				if (    Boolean.valueOf(thePrefs.getValue("containerpages-show","false")).booleanValue() ||
						Boolean.valueOf(thePrefs.getValue("sharedpages-show","false")).booleanValue() ||
						Boolean.valueOf(thePrefs.getValue("quicklinks-show","false")).booleanValue() ||
						Boolean.valueOf(thePrefs.getValue("userpages-show","false")).booleanValue()
				) {
					EboNavigationHelper.appendAllPages(
								renderRequest,
								root,
								EboNavigationHelper.getCategoriesFromPreference(thePrefs, "containerpages-categories"),
								EboNavigationHelper.getCategoriesFromPreference(thePrefs, "sharedpages-categories"),
								EboNavigationHelper.getCategoriesFromPreference(thePrefs, "userpages-categories"));
				}
			}

	//      Add portlet specific parameters
			EboNavigationHelper.createInitParamInformation (this, renderRequest, doc, true);

	//		Add preference information to the data
			EboNavigationHelper.createPreferencesInformation (renderRequest, doc);

	//      Add generic utility information to the data
			EboNavigationHelper.createUtilityInformation (renderRequest, renderResponse, doc, true);

	//      Send Document to correct place
			EboNavigationHelper.sendPortletOutput (renderResponse, doc);
		} catch (Exception e) {
			System.out.println("Exception Occurred in the Header.doView.\n" + e.toString());
			e.printStackTrace();
		} finally {
			// Logs the finished XML at info level even when doView failed part way, which shows
			// how far the document got. IOException, TransformerException and
			// IllegalArgumentException from serialization are printed and swallowed here.
			if (this.m_log.isInfo()) {
				try {
					this.m_log.info("Header.doView Reporting on complete XML ...\n" + EboXmlUtil.serialize(doc));
				} catch (IOException e) {
					e.printStackTrace();
				} catch (TransformerException e) {
					e.printStackTrace();
				} catch (IllegalArgumentException e) {
					e.printStackTrace();
				}
			}	        
		}
	}
}
