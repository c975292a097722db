/*
 * Base for handlers reached through the PortletServlet URL: servletInvocation takes the request,
 * response and context from the map, records the portlet instance id, creates the portal context
 * and info manager, loads that instance's user preferences and passes them to the subclass's
 * servletAction. Those fields are set only there, so the instance URL builders, savePreferences,
 * the session helpers and the stylesheet methods need it to have run first. The static URL
 * builders read the context and instance handle from portlet request attributes instead, so
 * portlet code can link to a handler.
 */
package com.novell.afw.portal.portlet.servlet;

import com.novell.afw.portal.aggregation.EboPortalAggregationStyleHelper;
import com.novell.afw.portlet.api.EbiNovellPortletModel;
import com.novell.afw.portlet.api.EbiPortletInfoManager;
import com.novell.afw.portlet.api.EbiPortletPreference;
import com.novell.afw.portlet.api.EbiPortletPreferencesUserType;
import com.novell.afw.portlet.factory.EboPortletContainerFactory;
import com.novell.afw.util.EboXmlUtil;
import com.syrorio.fw.api.EbiRequestContext;
import com.syrorio.fw.exception.EboItemExistenceException;
import com.syrorio.portal.api.EbiPortalContext;
import com.syrorio.portal.factory.EboFactory;
import com.syrorio.portal.util.EboPortalUrlHelper;

import java.io.IOException;
import java.io.PrintWriter;
import java.util.HashMap;

import javax.portlet.ActionRequest;
import javax.portlet.RenderRequest;
import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

public abstract class PortletServlet
{
	private String portletInstanceId;
	private EbiPortalContext portalContext;
	private EbiPortletInfoManager portletInfoManager;
	
	/**
	 * Expects the map keys request, response and context; preferences are loaded with the flag
	 * true before servletAction runs, and any exception goes to the caller.
	 */
	public void servletInvocation(HashMap params) throws Exception
	{
		//retrieve request, response, and context from the map of parameters 
		HttpServletRequest req = (HttpServletRequest)params.get("request");
		HttpServletResponse res = (HttpServletResponse)params.get("response");
		ServletContext ctx = (ServletContext)params.get("context");
		
		//retrieve the unique id of the portlet instance that is rendering the servlet action
		portletInstanceId = req.getParameter("portlet-instance").toString();
		
	    //create the portal context
	    portalContext = EboFactory.createPortalContext(req, res, ctx);
	    portalContext.getHttpServletRequest();
	    
	    //retrieve the portlet info manager
	    portletInfoManager = EboPortletContainerFactory.getPortletContainer(((EbiRequestContext)portalContext).getServletContext()).getPortletInfoManager();
	    
	    //get the portlet preferences for the current portlet instance
	    EbiPortletPreferencesUserType preferences = portletInfoManager.getUserPortletPreferences(portalContext, portletInstanceId, true);
	    
	    //call the servletAction
	    servletAction(req, res, preferences);
	    
	}
	
	/**
	 * Links back to this same handler class and instance, e.g. class a.B and instance 42 give
	 * <context URL>/PortletServlet?portlet-class=a.B&portlet-instance=42, with the values
	 * concatenated as they are.
	 */
	protected String getServletActionUrl()
	{
		return EboPortalUrlHelper.getContextURL(portalContext)+
		"/PortletServlet?portlet-class=" + getClass().getName().toString()+ "&portlet-instance="+ portletInstanceId;
	}
	
	/**
	 * Reads the portal context and the PortletPrefHandle attribute from the render request, using
	 * the handle's string form as the instance id in the URL.
	 */
	public static String getServletActionUrl(RenderRequest req, String portletServletClass)
	{
		EbiPortalContext context = (EbiPortalContext)req.getAttribute("com.syrorio.portal.api.EbiPortalContext");
		return getServletActionUrl(req.getAttribute("com.novell.afw.portlet.PortletPrefHandle").toString(), context, portletServletClass);
	}
	public static String getServletActionUrl(ActionRequest req, String portletServletClass)
	{
		EbiPortalContext context = (EbiPortalContext)req.getAttribute("com.syrorio.portal.api.EbiPortalContext");
		return getServletActionUrl(req.getAttribute("com.novell.afw.portlet.PortletPrefHandle").toString(), context, portletServletClass);
	}
	
	/**
	 * Echoes both parameters from the incoming request rather than the stored fields, so it needs
	 * portalContext set but not the instance id.
	 */
	protected String getServletActionUrl(HttpServletRequest req)
	{
		return EboPortalUrlHelper.getContextURL(portalContext)+
		"/PortletServlet?portlet-class=" + req.getParameter("portlet-class") + 
		"&portlet-instance="+ req.getParameter("portlet-instance");
	}

	protected String getServletActionUrl(HttpServletRequest req, String servletClass)
	{
		return EboPortalUrlHelper.getContextURL(portalContext)+
		"/PortletServlet?portlet-class=" + servletClass +
		 "&portlet-instance="+ req.getParameter("portlet-instance");
	}
	
	private static String getServletActionUrl(String servletInstanceId, EbiPortalContext context, String portletServletClass)
	{
		return EboPortalUrlHelper.getContextURL(context)+
		"/PortletServlet?portlet-class=" + portletServletClass 
		+ "&portlet-instance="+ servletInstanceId;
	}

	/**
	 * Each handler implements this; it gets the preferences already loaded, and changes to them
	 * persist only if savePreferences is called.
	 */
	abstract public void servletAction(HttpServletRequest req, HttpServletResponse res, EbiPortletPreferencesUserType preferences) throws IOException, PortletServletException;
	
	public void savePreferences(EbiPortletPreferencesUserType preferences) throws Exception
	{
	    portletInfoManager.storeUserPortletPreferences(getPortalContext(), getPortletInstanceId(), preferences);
	}


	/**
	 * An inherited preference is not changed in place: overridePreference creates a user-level
	 * copy by name, and the value goes on that copy.
	 */
	public void setPreferenceValue(EbiPortletPreferencesUserType preferences, EbiPortletPreference pref, String value) throws EboItemExistenceException
	{
		if(preferences.isPreferenceInherited(pref))
		{
			EbiPortletPreference tempPref = preferences.overridePreference(pref.getName());
			tempPref.setValue(value);
		}
		else
		{
			pref.setValue(value);
		}
	}
	
	public Object getPortletSessionAttribute(HttpServletRequest req, String name)
	{
	    HttpSession sess = req.getSession();
	    // The key uses portlet-scoped naming, e.g. instance p1 and name count give
	    // javax.portlet.p.p1?count, so the portlet's own session scope sees the same value.
	    return sess.getAttribute("javax.portlet.p." + getPortletInstanceId()
	                              + "?" + name);		
	}
	
	public void setPortletSessionAttribute(HttpServletRequest req, String name, Object value)
	{
	    HttpSession sess = req.getSession();
	    sess.setAttribute("javax.portlet.p." + getPortletInstanceId()
	                                  + "?" + name, value);
	}


	public EbiPortalContext getPortalContext()
	{
		return portalContext;
	}

	private EbiPortletInfoManager getPortletInfoManager()
	{
		return portletInfoManager;
	}

	public String getPortletInstanceId()
	{
		return portletInstanceId;
	}
	

	/**
	 * Looks up the instance's portlet model and its stylesheet pair, translates the first entry to
	 * a URL and loads the style document from it with the second entry.
	 */
	public org.w3c.dom.Document getPortletStyleSheet() throws Exception
	{
		EbiNovellPortletModel portletModel = getPortletInfoManager().getPortletModel(getPortletInstanceId());

		String[] styleSheet = EboPortalAggregationStyleHelper.getStyleSheetURL(getPortalContext(), portletModel);

	  	java.net.URL aURL = EboPortalAggregationStyleHelper.getURLTranslated(getPortalContext(), styleSheet[0], portletModel);

		org.w3c.dom.Document styleDoc = EboPortalAggregationStyleHelper.getStyleDocument(
	    getPortalContext(), aURL, styleSheet[0], portletModel, styleSheet[1],false);
	  
	    return styleDoc;
	}
	
	public void transformXML(org.w3c.dom.Document doc, PrintWriter pw) throws Exception
	{
		EboXmlUtil.xslTransform(doc, getPortletStyleSheet(), pw);
	}
	
	public void transformXML(String xmldoc, PrintWriter pw) throws Exception
	{
		// Parses the string into a DOM document, then takes the same path as the Document
		// overload.
		transformXML(EboXmlUtil.createDocument(xmldoc), pw);
	}
	
}
