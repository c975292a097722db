/*
 * Sends each GET request on to a portal page. The page id comes from the pac-home-page init
 * parameter, or is PacAdminRedirect.html when that parameter is absent, and a portal context built
 * from this request turns that id into the redirect URL.
 */
package com.syrorio.portal.pac;

import com.novell.afw.portal.aggregation.EboPortalAggregationURLHelper;
import com.syrorio.fw.exception.EboFactoryException;
import com.syrorio.portal.api.EbiPortalContext;
import com.syrorio.portal.factory.EboFactory;

import java.io.IOException;

import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class EboPacRedirectServlet extends HttpServlet 
{
	private static final String PAC_HOME_PAGE = "pac-home-page";

	public void init(ServletConfig config) throws ServletException 
	{
		super.init(config);
	}
	
	public void doGet(HttpServletRequest req, HttpServletResponse resp) 
		throws ServletException, IOException 
    {
		try
		{
			// Determine home page
			String homePage = getServletConfig().getInitParameter(PAC_HOME_PAGE);
			
			// If no home page, set it to default
			if (homePage == null)
				homePage = "PacAdminRedirect.html";

			// The context has to exist before the URL helper runs, because the helper takes it as
			// its first argument.
			EbiPortalContext ctx = EboFactory
									.createPortalContext(
										req, resp, getServletContext());
			
			resp.sendRedirect(EboPortalAggregationURLHelper
				.getPortalPidURL(ctx, homePage, true, true));
		} 
		catch (EboFactoryException e) 
		{
			// A factory failure is only printed, so the response carries no redirect.
			e.printStackTrace();
		}
		
	}

	public void destroy() 
	{
	}
}
