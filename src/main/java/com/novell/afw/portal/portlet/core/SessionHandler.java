/*
 * A portlet that answers each view render with an XML document instead of markup. doView creates a
 * session-handler root element, then fills it through two helpers. The first adds a utility
 * element holding the calling page, a render URL, the theme stylesheet URL and the locale. The
 * second adds a preference element listing every preference value. Both helpers attach to the
 * document's first child, so the root must exist before either runs. init reads a DEBUG flag, and
 * action requests only fetch the portal context.
 */
package com.novell.afw.portal.portlet.core;

import com.novell.afw.portal.aggregation.EboPortalAggregationURLHelper;
import com.novell.afw.util.EboXmlUtil;
import com.syrorio.fw.api.EbiLog;
import com.syrorio.fw.directory.client.EboDirectoryHelper;
import com.syrorio.fw.log.EboLogFactory;
import com.syrorio.portal.api.EbiPortalContext;
import com.syrorio.portal.factory.EboFactory;
import com.syrorio.portal.util.EboPortalUrlHelper;

import java.io.IOException;
import java.io.Writer;
import java.util.Enumeration;
import java.util.HashMap;

import javax.portlet.ActionRequest;
import javax.portlet.ActionResponse;
import javax.portlet.GenericPortlet;
import javax.portlet.PortletException;
import javax.portlet.PortletMode;
import javax.portlet.PortletPreferences;
import javax.portlet.PortletRequest;
import javax.portlet.RenderRequest;
import javax.portlet.RenderResponse;
import javax.portlet.WindowState;

import org.w3c.dom.Document;
import org.w3c.dom.Node;

public class SessionHandler extends GenericPortlet
{
	/**
	 * Request parameter name, read for the calling-page element and set again in the generated
	 * render URL.
	 */
	private static final String m_callingPageKey = "novl-calling-page";
	/**
	 * Prefixes log messages and serves as the portlet name when the render URL is built.
	 */
	private static final String 	m_regID     	    = "SessionHandler";

	private boolean	m_debug			= false;
	private EbiLog 	m_log			= EboLogFactory.getLog("PortletLog");

	public SessionHandler()
	{
		super();
	}
	
    public void init() throws PortletException
    {
    	super.init();
    	try
    	{
			if ( m_log.isTrace())
				m_log.trace(m_regID+".init Method START");

	       	// The flag can only be turned on here, and Boolean parsing makes it true only for the
	       	// text true in any case; any other value leaves it false.
	       	if (m_debug == false)
	       	{
				String strDebug = getInitParameter("DEBUG");
	       		if(strDebug != null)
	       	 		m_debug = new Boolean(strDebug).booleanValue();

	       		if (m_debug) dp(m_regID+".init After reading Portlet Init Parameters DEBUG flag of "+m_debug);
	       	}

			if ( m_log.isInfo())
				m_log.info(m_regID+".init Initialize values ... "+
						"m_debug="+m_debug+"");

    	} 
    	catch (Exception e) 
    	{
    		// Failures are printed rather than rethrown, so the portlet still finishes
    		// initialising.
    		e.printStackTrace();
    	}
    }

	public void processAction(ActionRequest req, ActionResponse res)
		throws PortletException, IOException
	{
		if ( m_log.isTrace())
			m_log.trace(m_regID+".processAction Method START");

		try
		{
			EbiPortalContext context = (EbiPortalContext)req.getAttribute("com.syrorio.portal.api.EbiPortalContext");

		}
		catch (Exception e)
		{
			System.out.println("Exception Occurred in the ThemeSelector.processAction.\n"+e.toString());
			e.printStackTrace();
		}
	}
	
	public void doView(RenderRequest req, RenderResponse res)
		throws PortletException, IOException
	{
		if ( m_log.isTrace())
			m_log.trace(m_regID+".doView Method START");
		
		EbiPortalContext 	context = null;
		Document doc = null;
		
		try 
		{
			context = (EbiPortalContext)req.getAttribute("com.syrorio.portal.api.EbiPortalContext");
			EboFactory.getPortalManager(context);
			
			boolean bAnon = EboDirectoryHelper.isAnonymous(context);

		  	// The root must be appended before the helpers run, because both of them append to
		  	// doc.getFirstChild().
		  	doc = EboXmlUtil.createDocument();
			Node mainNode = doc.createElement("session-handler");
		  	doc.appendChild(mainNode);
		  	
		   	// This call order puts utility ahead of preference in the output.
		   	createUtilityInformation(req, res, doc);	
		   	createPreferenceInformation(req, res, doc);
		   	
		  	// The portlet API requires the content type to be set before getWriter, which
		  	// otherwise throws IllegalStateException.
		  	res.setContentType("text/xml");
		  	Writer out = res.getWriter();
		  	String xmlfile = "";
			xmlfile = EboXmlUtil.serialize(doc);
			
			out.write(xmlfile);
			out.flush();
		}
		catch (Exception e)
		{
			// Errors are printed and not rethrown, so a failure may leave the response empty or
			// partly written.
			System.out.println("Exception Occurred in the SessionHandler.doView.\n"+e.toString());
			e.printStackTrace();
		}
		finally
		{
			// At info level the whole document is logged even after a failure, and any exception
			// raised while serialising is swallowed.
			if ( m_log.isInfo())
			{
				try
				{
					String xmlfile = EboXmlUtil.serialize(doc);
					m_log.info("ThemeSelector.doView Reporting on complete XML ...\n"+
								xmlfile);
				}
				catch (Exception e) 
				{
				}
			}
		}
	}
	
	protected void createUtilityInformation(RenderRequest req, RenderResponse res, Document doc)
	{
		try
		{
			if ( m_log.isTrace())
				m_log.trace("ThemeSelector.createUtilityInformation Method START");

			EbiPortalContext context = (EbiPortalContext)req.getAttribute("com.syrorio.portal.api.EbiPortalContext");
			String attr;
			
			PortletPreferences prefs = req.getPreferences();


			Node	utilityNode = doc.createElement("utility");
			doc.getFirstChild().appendChild(utilityNode);

	   		Node	callingNode = doc.createElement("calling-page");

			// The calling-page element is always added, and it is left empty when the parameter is
			// missing.
			attr = req.getParameter(m_callingPageKey);
			if (attr != null)
				callingNode.appendChild(doc.createTextNode(attr));

			utilityNode.appendChild(callingNode);

	   		Node	urlNode = doc.createElement("render-url");
			HashMap params = new HashMap();
			// The generated URL carries the literal text REPLACE-ME as its calling-page value, and
			// the XML holds that text unchanged.
			params.put(m_callingPageKey, "REPLACE-ME");
			String   renderURL;
			renderURL = EboPortalAggregationURLHelper
				.getPortalPortletRenderURL(context, m_regID, 
					PortletMode.VIEW.toString(), WindowState.NORMAL.toString(), 
					params, false);

			// render-url stays empty if the helper returns null.
			if (renderURL != null)
				urlNode.appendChild(doc.createTextNode(renderURL));

			utilityNode.appendChild(urlNode);
						
			Node	themePortalNode = doc.createElement("portal-theme-url");			
		
			themePortalNode.appendChild(doc.createTextNode(EboPortalUrlHelper
					.replaceAllKeywordStrings(context, "$THEME_URL$/theme.css")));
			
			utilityNode.appendChild(themePortalNode);
			
			Node	localeNode = doc.createElement("locale");
			localeNode.appendChild(doc.createTextNode(req.getLocale().toString()));
			utilityNode.appendChild(localeNode);
		}
		catch (Exception e)
		{
			// A failure here leaves the utility element holding only the children added before the
			// error.
			System.out.println("Exception Occurred in the SessionHandler.createUtilityInformation.\n"+e.toString());
			e.printStackTrace();
		}
	}
	
	/**
	 * Preference values are added as sibling elements named after each preference. For example,
	 * group-name with values a and b gives two group-name elements, one holding a and one holding
	 * b.
	 */
	protected void createPreferenceInformation(RenderRequest req, RenderResponse res, Document doc)
	{
		if ( m_log.isTrace())
			m_log.trace("ThemeSelector.createPreferenceInformation Method START");

		PortletPreferences prefs = req.getPreferences();
		Enumeration	names = null;
		
		names = prefs.getNames();
		// With no preference names at all, no preference element is created.
		if (names != null && names.hasMoreElements() == true)
		{
			Node	prefNode;
			Node	node;
			String	name = null;
			String   		values[] = null;
			int				ndx;
			
			prefNode = doc.createElement("preference");
			doc.getFirstChild().appendChild(prefNode);

			while (names.hasMoreElements() == true)
			{
				name = (String)names.nextElement();
				// The null default skips preferences that have no values, and an empty array adds
				// no children.
				values = prefs.getValues(name, null);
				if (values != null)
				{
					for (ndx = 0; ndx < values.length; ++ndx)
					{
						// createElement throws if a preference name is not a legal XML name;
						// nothing here catches that, so doView's catch handles it.
						node = doc.createElement(name);
						node.appendChild(doc.createTextNode(values[ndx]));
						prefNode.appendChild(node);
					}
				}
			}
		}
	}

	/**
	 * Builds the servlet URL, then the path key, then the portlet name. With a servlet URL of
	 * /portal, key portlet and name Foo, the result is /portal/portlet/Foo, and a URL already
	 * ending in portlet becomes /portal/portlet/Foo as well.
	 */
	private String generatePortletUrl(EbiPortalContext 	context, String 	portletName)
	{
		String portletPath = "";
		
		String portalPathPortletKey = "portlet"; 
		try
		{
			// If the lookup fails, the default key portlet is kept.
			portalPathPortletKey = EboFactory.getPortalManager(context).getPortalPathPortletKey(context);
		}
		catch (Exception e) 
		{
		}

		String portalURL = EboPortalUrlHelper.getServletURL(context);

		if (!portalURL.endsWith(portalPathPortletKey))
			portalURL = portalURL + "/" + portalPathPortletKey;
		
		portletPath = portalURL + "/" + portletName;
		return portletPath;
	}
	
	private void dp(String s)
	{
		System.out.println(s);
	}
	
}
