/*
 * Declares the contract for a controller that assembles a portal response from a portal context.
 * Overloads can narrow rendering to one portlet, a portlet on a named page, an array of pages, or
 * a portal PID given as an object or as a string. Markup for each portlet comes back through
 * assimilatePortletResponse together with that portlet's info bean. The controller also carries a
 * default request timeout, a timeout text chosen per portlet and locale, and a flag for running
 * synchronized work in the calling thread. init takes a property map, and shutdown ends its
 * service.
 */
package com.novell.afw.portal.api;

import com.novell.afw.portlet.api.EbiMarkupResponse;
import com.syrorio.portal.api.EbiPortalContext;
import com.syrorio.portal.api.EbiPortalPID;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public interface EbiPortalAggregationController
{
	/**
	 * Equals this interface's fully qualified name.
	 */
	public static String AGGREGATION_CONTROLLER = "com.novell.afw.portal.api.EbiPortalAggregationController";
	public static String DEFAULT_REQUEST_TIMEOUT = "com.novell.afw.portal.aggregation.default_request_timeout";
	public static String MAX_REQUEST_TIMEOUT = "com.novell.afw.portal.aggregation.max_request_timeout";
	public static String RENDER_SYNCH_IN_MAIN_THREAD = "com.novell.afw.portal.aggregation.render_synch_in_main_thread";
	public static String REDIRECT_AFTER_REQUEST = "com.novell.afw.portal.aggregation.redirect_after_request";
	
	
	//
	// Default request timeout
	//
	public long getDefaultRequestTimeout();
	public void setDefaultRequestTimeout(long maxTimeout);
	
	//
	// Timeout response text and whether synchronized code runs in the calling thread
	//
	public String getTimeoutResponse(EbiPortletInfoBean info, Locale locale);
	public void setExecuteSynchronizedInCallingThread(boolean d);
	public boolean getExecuteSynchronizedInCallingThread();

	//
	// Main aggregation calls to render portal
	//
	public void renderPortalResponse(EbiPortalContext ctx);
	/**
	 * The timeout here is a long, the same type that getDefaultRequestTimeout returns.
	 */
	public void renderPortalResponse(EbiPortalContext ctx, long maxTimeout);
	public void renderPortalResponse(EbiPortalContext ctx, String portletID);
	public void renderPortalResponse(EbiPortalContext ctx, String portletID, String pageName);
	public void renderPortalResponse(EbiPortalContext ctx, String portletID, boolean userDefinedSortOrder);
	public void renderPortalResponse(EbiPortalContext ctx, String[] pageNames);
	public void renderPortalPIDResponse(EbiPortalContext ctx, String stringPID);
	public void renderPortalPIDResponse(EbiPortalContext ctx, EbiPortalPID pid);

	public void assimilatePortletResponse(EbiPortalContext ctx, EbiPortletInfoBean info, Object corr, HashMap ptempList, EbiMarkupResponse mresp);

	
	public void shutdown();
	
	//
	// Initialize the controller with properties
	//
	public void init(Map props);
}
