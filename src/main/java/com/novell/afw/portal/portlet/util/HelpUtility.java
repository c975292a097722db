package com.novell.afw.portal.portlet.util;

import java.util.Enumeration;

import javax.portlet.PortletException;
import javax.portlet.PortletMode;
import javax.portlet.PortletPreferences;
import javax.portlet.PortletURL;
import javax.portlet.RenderRequest;
import javax.portlet.RenderResponse;

/**
 * Renders a portlet's help mode: the preferences it is configured with
 * (names only) and a link back to the view, for the portlet's style sheet to show.
 */
public class HelpUtility
{
	/**
	 * Only preference names are written, never their values. Null preferences leave out the whole
	 * list.
	 */
	public static void doHelp(RenderRequest request, RenderResponse response) throws PortletException
	{
		StringBuffer xml = new StringBuffer("<help>");
		PortletPreferences prefs = request.getPreferences();
		if (prefs != null) {
			xml.append("<preferences>");
			for (Enumeration names = prefs.getNames(); names.hasMoreElements();)
				xml.append("<preference>").append(ErrorUtility.escape((String) names.nextElement())).append("</preference>");
			xml.append("</preferences>");
		}
		try {
			// If the view link cannot be built, the help document is still written without it.
			PortletURL view = response.createRenderURL();
			view.setPortletMode(PortletMode.VIEW);
			xml.append("<view-url>").append(ErrorUtility.escape(view.toString())).append("</view-url>");
		} catch (Exception e) {
			// no view link when the container refuses the mode
		}
		xml.append("</help>");
		ErrorUtility.write(response, xml);
	}
}
