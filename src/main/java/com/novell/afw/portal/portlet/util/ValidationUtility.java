package com.novell.afw.portal.portlet.util;

import java.util.Iterator;

import javax.portlet.PortletException;
import javax.portlet.PortletMode;
import javax.portlet.PortletPreferences;
import javax.portlet.PortletURL;
import javax.portlet.RenderRequest;
import javax.portlet.RenderResponse;

import com.novell.afw.portlet.api.EbiPortletPreference;
import com.novell.afw.portlet.api.EbiPortletPreferences;

/**
 * Tells a portlet's view whether its configuration is complete: every preference that the
 * descriptor marks required has a value. When one is missing it renders the list of missing
 * preferences (with a link to the edit mode) and returns false, and the view renders nothing more.
 */
public class ValidationUtility
{
	public static boolean doViewConfigurationComplete(RenderRequest request, RenderResponse response) throws PortletException
	{
		PortletPreferences prefs = request.getPreferences();
		// Preferences of any other type are treated as complete.
		if (!(prefs instanceof EbiPortletPreferences))
			return true;

		StringBuffer missing = new StringBuffer();
		// Preferences are listed for the request's locale, but each value is read by name through
		// plain getValue.
		for (Iterator it = ((EbiPortletPreferences) prefs).getAllPreferences(request.getLocale()).iterator(); it.hasNext();) {
			EbiPortletPreference pref = (EbiPortletPreference) it.next();
			if (pref.isRequired() && ValidatorUtil.isEmpty(prefs.getValue(pref.getName(), null)))
				missing.append("<preference>").append(ErrorUtility.escape(pref.getDisplayName() != null ? pref.getDisplayName() : pref.getName()))
					.append("</preference>");
		}
		if (missing.length() == 0)
			return true;

		StringBuffer xml = new StringBuffer("<configuration-incomplete>").append(missing);
		try {
			// Without an edit mode the list is written with no link, and false is still returned.
			PortletURL edit = response.createRenderURL();
			edit.setPortletMode(PortletMode.EDIT);
			xml.append("<edit-url>").append(ErrorUtility.escape(edit.toString())).append("</edit-url>");
		} catch (Exception e) {
			// the portlet has no edit mode here
		}
		xml.append("</configuration-incomplete>");
		ErrorUtility.write(response, xml);
		return false;
	}
}
