/*
 * Builds the URL of the shared JavaScript directory for the forms demo from the portal's resource
 * URL keyword, so form pages load their scripts through the portal.
 */
package com.syrorio.portal.servlet;

import com.novell.xforms.xhtml.frontends.DemoServlet;
import com.syrorio.portal.factory.EboFactory;
import com.syrorio.portal.util.EboPortalUrlHelper;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class EboFormDemoServlet extends DemoServlet
{
	private static final String JAVASCRIPT = "/javascripts/"; 
	
	public String getCommonJavascriptUrl(
		HttpServletRequest request,
		HttpServletResponse response)
	{
		String rc = null;
		
		try
		{
			rc = new StringBuffer().append(EboPortalUrlHelper.replaceAllKeywordStrings(
				EboFactory.createPortalContext(request, response, getServletContext()), "$RESOURCE_URL$")).append(JAVASCRIPT).toString();
		}
		catch (Exception e)
		{
			// Any exception, including one from creating the portal context, falls back to the
			// inherited URL, so this method never throws.
			rc = super.getCommonJavascriptUrl(request, response);
		}
		
		return rc;
	}
}
