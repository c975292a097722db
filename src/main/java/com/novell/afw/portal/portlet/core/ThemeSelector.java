/*
 * Lets a signed-in user pick a portal theme and renders the choices as XML. processAction sends
 * anonymous users to the login page and records this portlet's URL as the calling page. For
 * everyone else it saves the "theme_radio" parameter as the user's theme ID and sets a session
 * flag. doView builds a document rooted at "theme-selector". If the flag is absent, the document
 * carries utility data, preferences and the theme list with the current theme marked. If the flag
 * is present, doView removes it and emits only a "close-popup" marker, so each save yields exactly
 * one such render.
 */
package com.novell.afw.portal.portlet.core;

import com.novell.afw.portal.aggregation.EboPortalAggregationURLHelper;
import com.novell.afw.util.EboXmlUtil;
import com.syrorio.fw.api.EbiLog;
import com.syrorio.fw.directory.client.EboDirectoryHelper;
import com.syrorio.fw.log.EboLogFactory;
import com.syrorio.fw.util.EboRsrcBundleMgr;
import com.syrorio.portal.api.EbiPortalContext;
import com.syrorio.portal.api.EbiPortalManager;
import com.syrorio.portal.api.EbiThemeInfo;
import com.syrorio.portal.api.EbiUserPortalInfo;
import com.syrorio.portal.factory.EboFactory;
import com.syrorio.portal.util.EboPortalUrlHelper;

import java.io.IOException;
import java.io.Writer;
import java.util.Enumeration;
import java.util.Locale;

import javax.portlet.ActionRequest;
import javax.portlet.ActionResponse;
import javax.portlet.GenericPortlet;
import javax.portlet.PortletException;
import javax.portlet.PortletPreferences;
import javax.portlet.PortletRequest;
import javax.portlet.PortletResponse;
import javax.portlet.PortletSession;
import javax.portlet.RenderRequest;
import javax.portlet.RenderResponse;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class ThemeSelector extends GenericPortlet {
    private static final boolean  m_debug          = false;
    /**
     * Session attribute key shared by processAction, which sets it after a successful save, and
     * doView, which reads it and then removes it.
     */
    private static final String THEME_CHANGED = "theme-changed";
	/**
	 * Server locale used only to pick the resource bundle for log messages; both request methods
	 * reload it if it is null.
	 */
	private Locale                m_srvrLocale     = EboRsrcBundleMgr.getResourceBundleManager().getLocale();
	/**
	 * Being transient, this is null after deserialization; getLog recreates it on first use.
	 */
	private transient EbiLog             m_log            = EboLogFactory.getLog(EboLogFactory.PORTLET);

    /**
     * Only traces start-up; any exception is logged with a localized message rather than thrown to
     * the container.
     */
    public void init() throws PortletException {
    	super.init();
		try {
			if (getLog().isTrace()) {
        		getLog().trace("ThemeSelector.init Method START");
        	}
		}
		catch (Exception e) {
            getLog().error("ThemeSelector.init " + getResourceBundle(m_srvrLocale).getString("novell.portlet.themeselector.log-exception") + " " + e);
			e.printStackTrace();
		}
    }

    
    /**
     * Every exception is caught and logged, so the container never sees an action failure; on
     * error no theme is saved and no flag is set.
     */
    public void processAction(ActionRequest request, ActionResponse response) throws PortletException, IOException {
        if (getLog().isTrace()) {
        	getLog().trace("ThemeSelector.processAction Method START");
        }
        try {
        	EbiPortalContext context = (EbiPortalContext) request.getAttribute("com.syrorio.portal.api.EbiPortalContext");
        	if (m_srvrLocale == null) {
        		m_srvrLocale             = EboRsrcBundleMgr.getResourceBundleManager().getLocale();
        	}
            if (EboDirectoryHelper.isAnonymous(context)) {
                EbiPortalManager portalManager = EboFactory.getPortalManager(context);
            	// The calling page is this portlet's URL, for example servlet URL plus
            	// "/portlet/ThemeSelector", built before the redirect to the login page.
            	context.setCallingPage(generatePortletUrl(context, "ThemeSelector"));
        		response.sendRedirect(response.encodeURL(portalManager.getLoginPageURL(context)));
                return;
           }            
            EbiPortalManager portalManager = EboFactory.getPortalManager(context);
        	// A null parameter means no radio button was chosen, so the user's settings and the
        	// session flag are left untouched.
        	String selectedTheme = request.getParameter("theme_radio");
        	if (getLog().isInfo()) {
        		getLog().info("ThemeSelector.processAction " + getResourceBundle(m_srvrLocale).getString("novell.portlet.themeselector.log-main-parameters") + " selectedTheme=" + selectedTheme + "");
        	}
        	
        	if (selectedTheme != null) {
        		// Read-modify-write of the user's portal info; the flag is set only after
        		// modifyUserPortalInfo returns, so a failed save leaves the list showing on the
        		// next render.
        		EbiUserPortalInfo portalInfo = portalManager.getUserPortalInfo(context);
        		portalInfo.setThemeID(selectedTheme);
        		portalManager.modifyUserPortalInfo(context, portalInfo);
        		request.getPortletSession().setAttribute(THEME_CHANGED, "true");		
        	}
        }
        catch (Exception e) {
        	getLog().error("ThemeSelector.processAction " + getResourceBundle(m_srvrLocale).getString("novell.portlet.themeselector.log-exception") + " " + e);
            e.printStackTrace();
        }
    }
    
    /**
     * Renders the list of available themes as XML, or a close-popup
     * marker right after the theme has been changed.
     */
    public void doView(RenderRequest request, RenderResponse response) throws PortletException, IOException {
        if (getLog().isTrace()) {
        	getLog().trace("ThemeSelector.doView Method START");
        }
		// Declared outside the try so the finally block can log it; it stays null if
		// createDocument fails.
		Document  doc  = null;
		try {
	    	EbiPortalContext context = (EbiPortalContext) request.getAttribute("com.syrorio.portal.api.EbiPortalContext");
	        EbiPortalManager portalManager = EboFactory.getPortalManager(context);
        	if (m_srvrLocale == null) {
        		m_srvrLocale             = EboRsrcBundleMgr.getResourceBundleManager().getLocale();
        	}
	        PortletSession session = request.getPortletSession();
	        doc = EboXmlUtil.createDocument();
			// The root must be appended before the helper methods run, because they attach their
			// nodes to doc.getFirstChild().
			Node themeSelector = doc.createElement("theme-selector");
			doc.appendChild(themeSelector);
			if ((session.getAttribute(THEME_CHANGED) == null)) {
		        createUtilityInformation(request, response, doc);
		        createPreferenceInformation(request, response, doc);
		        Node themes = doc.createElement("themes");
		        themeSelector.appendChild(themes);
		        EbiThemeInfo[] themeList = EboFactory.getThemeManager(context).getThemeInfoList(context);
		        EbiUserPortalInfo portalInfo = portalManager.getUserPortalInfo(context);
		        String currentThemeId = portalInfo.getThemeID();
		        for (int i = 0, n = themeList.length; i < n; i++) {
					Element themeNode = doc.createElement("theme");
					// The null check keeps a user without a theme from throwing; if the stored ID
					// matches no listed theme, no node gets isCurrent.
					if (currentThemeId != null && currentThemeId.equals(themeList[i].getThemeID())) {
						themeNode.setAttribute("isCurrent", "true");
					}
					themeNode.setAttribute("id", themeList[i].getThemeID());
					themeNode.setAttribute("description", themeList[i].getThemeDescription(context));
					themeNode.setAttribute("displayName", themeList[i].getThemeDisplayName(context));
					// Image paths may hold keyword placeholders such as $THEME_URL$, which
					// replaceAllKeywordStrings expands for this context.
					themeNode.setAttribute("previewImage", EboPortalUrlHelper.replaceAllKeywordStrings(context, themeList[i].getThemePreviewImage(context)));
					themeNode.setAttribute("thumbnailImage", EboPortalUrlHelper.replaceAllKeywordStrings(context, themeList[i].getThemeThumbnailImage(context)));	
					themes.appendChild(themeNode);
		        }
			}
			else {
				// Removing the flag first means the next render shows the full list again instead
				// of closing the popup a second time.
				session.removeAttribute(THEME_CHANGED);
				Node closePopup = doc.createElement("close-popup");
				closePopup.appendChild(doc.createTextNode("true"));
				doc.getFirstChild().appendChild(closePopup);
			}
	        // Serialization happens only after the whole tree is built, so an exception above
	        // leaves the response body unwritten.
	        response.setContentType("text/xml");
	        Writer writer = response.getWriter();
	        writer.write(EboXmlUtil.serialize(doc));
	        writer.flush();
	    }
		catch (Exception e) {
			getLog().error("ThemeSelector.doView " + getResourceBundle(m_srvrLocale).getString("novell.portlet.themeselector.log-exception") + " " + e);
            e.printStackTrace();
        }
		finally {        	
           	// Logs the XML at info level even after a failure; doc may then be partial or null,
           	// and any error while logging is ignored.
           	if (getLog().isInfo()) {
           		try {
           			getLog().info("ThemeSelector.doView " + getResourceBundle(m_srvrLocale).getString("novell.portlet.themeselector.log-generated-xml") + "\n" + EboXmlUtil.serialize(doc) + "\n");
           		}
           		catch (Exception e) {
           		}
            }
        }
    }

	/**
	 * Create an the utility Xml node that will contain several information about
	 * the current context, paths, portlet and other stuff that the client will need.
	 * This method will creates and appends an utility Xml node to the 
	 * current document.
	 *
	 * @param request The RenderRequest
	 * @param response The RenderResponse
	 * @param doc The Xml Document that will get all the nodes appended to it
	 */

	protected void createUtilityInformation(RenderRequest request, RenderResponse response, Document doc) {
        if (getLog().isTrace()) {
        	getLog().trace("ThemeSelector.createUtilityInformation Method START");
        }
		EbiPortalContext context = (EbiPortalContext) request.getAttribute("com.syrorio.portal.api.EbiPortalContext");
		// Both logo values default to the empty string when the preference is unset, so the text
		// nodes below always get a non-null string.
		PortletPreferences pref = request.getPreferences();

		// Get the preferences for this portlet about the header images
		String headerImg = pref.getValue("LOGO_IMAGE", "");
		if (headerImg != null) {
			headerImg =
				EboPortalUrlHelper.replaceAllKeywordStrings(context, headerImg);
		}
		String headerImg2 = pref.getValue("LOGO_IMAGE2", "");
		if (headerImg2 != null) {
			headerImg2 =
				EboPortalUrlHelper.replaceAllKeywordStrings(context, headerImg2);
		}

		Node utilityNode = doc.createElement("utility");
		// The first child is the "theme-selector" root, so doView must append the root before
		// calling this method.
		Node header = doc.getFirstChild();
		header.appendChild(utilityNode);

		Node node = doc.createElement("header_img");
		node.appendChild(doc.createTextNode(headerImg));
		utilityNode.appendChild(node);
		
		node = doc.createElement("header_img2");
		node.appendChild(doc.createTextNode(headerImg2));
		utilityNode.appendChild(node);
		
		node = doc.createElement("portal-theme-url");
	    // Expands $THEME_URL$ and appends "/theme.css" to give the stylesheet URL of the active
	    // theme.
	    node.appendChild(doc.createTextNode(EboPortalUrlHelper.replaceAllKeywordStrings(context, "$THEME_URL$" + "/theme.css")));
	    utilityNode.appendChild(node);
	    
	    node = doc.createElement("action-url");
	    // Form posts to this URL reach processAction.
	    node.appendChild(doc.createTextNode(response.createActionURL().toString()));
	    utilityNode.appendChild(node);	    
	    
	    node = doc.createElement("locale");
	    node.appendChild(doc.createTextNode(request.getLocale().toString()));
	    utilityNode.appendChild(node);

	    node = doc.createElement("show-border");
	    // The boolean becomes the text "true" or "false".
	    node.appendChild(doc.createTextNode("" + EboPortalAggregationURLHelper.isSinglePortletRequest(context)));
	    utilityNode.appendChild(node);	    
	}

	/**
	 * Copies every portlet preference under one "preference" element, one child per value, named
	 * after the preference; for example LOGO_IMAGE = "a.gif" gives
	 * <preference><LOGO_IMAGE>a.gif</LOGO_IMAGE></preference>. Multi-valued preferences repeat the
	 * element. A name that is not a legal XML name makes createElement throw, and doView's catch
	 * logs it.
	 */
	protected void createPreferenceInformation(RenderRequest request, RenderResponse response, Document doc) {  
        if (getLog().isTrace()) {
        	getLog().trace("ThemeSelector.createPreferenceInformation Method START");
        }
        PortletPreferences prefs = request.getPreferences();
        Enumeration names = prefs.getNames();
        // With no preferences at all, no empty "preference" element is added.
        if (names == null || !names.hasMoreElements()) {
        	return;
        }
        Node prefElement = doc.createElement("preference");
        Node header = doc.getFirstChild();
        header.appendChild(prefElement);
        
        Node node = null;
        while (names.hasMoreElements()) {
        	String name = (String) names.nextElement();
        	// A null result skips that preference instead of writing an empty element.
        	String[] values = prefs.getValues(name, null);
        	if (values != null) {
        		for (int i = 0; i < values.length; i++) {
        			node = doc.createElement(name);
        			node.appendChild(doc.createTextNode(values[i]));
        			prefElement.appendChild(node);
        		}
        	}
        }
	}


    /**
     * Builds servlet URL, portlet path key and component ID joined by "/". If the servlet URL
     * already ends with the path key, the key is not added again: ".../portal" becomes
     * ".../portal/portlet/ThemeSelector", and ".../portlet" becomes ".../portlet/ThemeSelector".
     * When the key lookup throws, "portlet" is used instead.
     */
    private String generatePortletUrl(EbiPortalContext context, String componentId) {
    	String portletUrl = "";
    	String portletPath = null;
    	try {
    		portletPath = EboFactory.getPortalManager(context).getPortalPathPortletKey(context);
    	}
    	catch (Exception e) {
    		portletPath = "portlet";
    	}
        String contextUrl = EboPortalUrlHelper.getServletURL(context);
        if (!contextUrl.endsWith(portletPath)) {
        	contextUrl += "/" + portletPath;
        }
		contextUrl += "/" + componentId;
    	return contextUrl;
    }
    
    /**
     * Lazily recreates the logger when the transient field is null, for example after the portlet
     * object was deserialized.
     */
    private EbiLog getLog() {
    	if (m_log == null) {
    		m_log = EboLogFactory.getLog(EboLogFactory.PORTLET);
    	}
    	return m_log;
    }

    private void dp(String message) {
    	System.out.println(message);
    }
}
