package com.syrorio.portal.pac;

import com.syrorio.fw.api.EbiContext;
import com.syrorio.fw.api.EbiRequest;
import com.syrorio.fw.api.EbiWhiteboard;
import com.syrorio.portal.api.EbiPortalComponent2;
import com.syrorio.portal.api.EbiPortalContext;

import java.util.Map;

/**
 * Tasks:
 * 1. Implements PortalComponent2 interface
 * 2. Renders search box with submit button
 * 3. When search is invoked, get search criteria, and store in whiteboard
 * under the key value specified by constant CGI_SEARCH_PARAM.
 */

public class EboListSearch implements EbiPacConstants, EbiPortalComponent2 {

	/**
	 *  The following constant specifies the name of the parameter used to
	 *  pass the search criteria.
	 */
	public static final String CGI_SEARCH_PARAM = "search_txt";

	/**
	 * Initializes this component.
	 * @param	context			EbiPortalContext
	 * @param	userProperties	Map
	 */
	public void initialize(EbiPortalContext context, Map userProperties){
		// nothing to initialize
	}

	/**
	 * @see com.syrorio.portal.api.EbiPortalComponent
	 */
	public void getComponentData(EbiPortalContext context, Map userProperties) {

		// build HTML for search field
		// (actually build the target for the action, too)
		String searchAction = "PAC?C=" + this.getClass().getName();
		// Action posts to "PAC?C=<this class>", routing the submit back to this component, and
		// encodeURL keeps the session.
		searchAction = ((EbiContext) context).getEbiResponse().getHttpServletResponse().encodeURL(searchAction);
		StringBuffer contentBuf = new StringBuffer();
		contentBuf.append("<form method=\"post\" action=\""+searchAction+"\">\n");
		// html code:
		contentBuf.append("<table border=\"0\" cellpadding=\"0\" cellspacing=\"0\" width=\"150\">\n");
		contentBuf.append("  <tr>\n");
		contentBuf.append("    <td width=\"90\">\n");
		contentBuf.append("      <input type=\"text\" name=\""+CGI_SEARCH_PARAM+"\" size=\"10\">\n");
		contentBuf.append("    </td>\n");
		contentBuf.append("    <td width=\"60\"><input type=\"submit\" value=\"Search\" name=\"Search\"></td>\n");
		contentBuf.append("  </tr>\n");
		contentBuf.append("</table>\n");
		contentBuf.append("</form>\n");

		context.setContentType("text/html; charset=UTF-8");
		context.setComponentContent(contentBuf.toString());
	}

	/**
	 * @see com.syrorio.portal.api.EbiPortalComponent
	 */
	public void processRequest(EbiPortalContext context, Map userProperties) {

		EbiRequest ebiRequest = ((EbiContext) context).getEbiRequest();
		EbiWhiteboard whiteboard = ((EbiContext) context).getEbiWhiteboard();

		// get search criteria and store in the whiteboard under the well-known key
		String searchTxt = ebiRequest.getParameter(CGI_SEARCH_PARAM);
		// A missing parameter leaves any earlier search text in place; an empty string is stored
		// and so replaces it.
		if (searchTxt != null) whiteboard.setValue(CGI_SEARCH_PARAM, searchTxt);
	}
}
