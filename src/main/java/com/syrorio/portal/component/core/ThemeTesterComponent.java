/*
 * Writes theme-testing HTML whose form depends on the mode entry in the component data. The theme
 * in use comes first from the request's themes parameter, which is also stored in the session,
 * then from that session value, then from the portal default theme. Mode link-only emits a
 * stylesheet link to that theme's theme.css, mode theme-list emits a select that resubmits the
 * chosen theme, and any other or missing mode yields an empty string.
 */
package com.syrorio.portal.component.core;

import com.syrorio.fw.api.EbiConstants;
import com.syrorio.fw.api.EbiContext;
import com.syrorio.fw.directory.client.EboDirectoryHelper;
import com.syrorio.fw.exception.EboUnrecoverableSystemException;
import com.syrorio.fw.usermgr.client.EboUserHelper;
import com.syrorio.portal.api.EbiPortalComponent;
import com.syrorio.portal.api.EbiPortalContext;
import com.syrorio.portal.api.EbiThemeInfo;
import com.syrorio.portal.factory.EboFactory;
import com.syrorio.portal.util.EboPortalUrlHelper;

import java.util.Map;

import javax.servlet.ServletRequest;

public class ThemeTesterComponent implements EbiPortalComponent , EbiConstants {


	public void initialize(EbiPortalContext ctx, Map componentData) throws EboUnrecoverableSystemException {

	}

	public void getComponentData(EbiPortalContext ctx, Map componentData){


		ServletRequest httpRequest = ((EbiContext)ctx).getEbiRequest().getHttpServletRequest();
		((EbiContext)ctx).getEbiResponse().getHttpServletResponse();

		StringBuffer sb = new StringBuffer("");


		try{

			String selectedTheme = httpRequest.getParameter("themes");
			// Saving to the session lets later requests without the parameter keep the chosen
			// theme.
			if(selectedTheme != null){
				((EbiContext)ctx).getEbiSession().setValue("selectedTheme", selectedTheme);
			}else{
				// get the selected theme from session.
				selectedTheme = (String) ((EbiContext)ctx).getEbiSession().getValue("selectedTheme");

				// fall back to the portal default theme
				if(selectedTheme == null){
					selectedTheme = EboFactory.getPortalManager(ctx).getPortalDefaultTheme(ctx);
				}
			}

			String mode = (String)componentData.get("mode");
			if(mode == null ){
				mode = "";
			}

			if(mode.equals("link-only")){

				String themeCSSURL  =EboPortalUrlHelper.replaceAllKeywordStrings(ctx,"$RESOURCE_URL$");
				// The theme ID is escaped because it comes from the request and is placed inside a
				// single-quoted href attribute. For example, a'b becomes a&#39;b.
				themeCSSURL += "/portal-theme/"+escapeHtml(selectedTheme)+"/theme.css";

				// Example: a resource URL of /res and the theme blue give
				// href='/res/portal-theme/blue/theme.css'.
				sb.append("<link rel='stylesheet' type=\"text/css\" href='" + themeCSSURL + "'/>");

			}else if(mode.equals("theme-list")){

				EbiThemeInfo [] themeList = null;

				themeList = EboFactory.getThemeManager(ctx).getThemeInfoList(ctx) ;

				int len = themeList.length;
				StringBuffer tempSb = new StringBuffer("");
				String selectedText;

				for(int i=0; i<len; i++){

					selectedText = "";
					// equals is called on the list's ID, so a null selected theme matches nothing
					// and no option is marked selected.
					if(themeList[i].getThemeID().equals(selectedTheme)){
						selectedText = "selected";
					}

					tempSb.append("    <option "+selectedText+" value='"+themeList[i].getThemeID()+"'>");
					tempSb.append(themeList[i].getThemeID());
					tempSb.append("</option>\n");
				}

				// The empty action posts back to the same URL, and the select's name themes
				// matches the parameter read above, so choosing an option stores that theme for
				// the next render.
				sb.append("<form name='form1' method='post' action=''>\n");
				sb.append("  <select onchange='form1.submit();' name='themes'>\n");
				sb.append(tempSb.toString()+"\n");
				sb.append("  </select>\n");
				sb.append("</form>\n");

			}

			EboDirectoryHelper.getUserID(ctx);
			EboUserHelper.getUserUUID(ctx);


		}
		catch (Exception e) {
			System.out.println("Exception during the PortalLogin.\n" + e.toString());
			e.printStackTrace();
		}
		finally {
			// The finally block sets whatever was appended, so an exception partway through a mode
			// yields partial or empty HTML.
			ctx.setContentType("text/html");
	    	ctx.setComponentContent(sb.toString());
		}
	}




	public void processRequest(EbiPortalContext ctx, Map componentData) {
	}

	// Escapes characters that would break out of an HTML attribute value.
	private static String escapeHtml(String value) {
		// A null ID returns null, which the string concatenation in link-only renders as the text
		// null.
		if (value == null) {
			return null;
		}
		StringBuffer escaped = new StringBuffer(value.length());
		for (int i = 0; i < value.length(); i++) {
			char c = value.charAt(i);
			switch (c) {
				case '&': escaped.append("&amp;"); break;
				case '<': escaped.append("&lt;"); break;
				case '>': escaped.append("&gt;"); break;
				case '"': escaped.append("&quot;"); break;
				case '\'': escaped.append("&#39;"); break;
				default: escaped.append(c);
			}
		}
		return escaped.toString();
	}

}
