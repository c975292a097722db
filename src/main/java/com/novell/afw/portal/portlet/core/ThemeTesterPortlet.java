/*
 * Previews portal themes by emitting a stylesheet link and a theme drop-down. processAction stores
 * the submitted "themes" value in the session as "selectedTheme". doView reads it back, falling
 * back to the portal's default theme. The "mode" request parameter chooses the output: the link,
 * the list, both, or both plus an HTML resource. With trace enabled, both methods print every
 * request parameter to standard output.
 */
package com.novell.afw.portal.portlet.core;

import com.syrorio.fw.api.EbiLog;
import com.syrorio.fw.log.EboLogFactory;
import com.syrorio.fw.resource.EboResourceElement;
import com.syrorio.portal.api.EbiPortalContext;
import com.syrorio.portal.api.EbiPortalManager;
import com.syrorio.portal.api.EbiThemeInfo;
import com.syrorio.portal.factory.EboFactory;
import com.syrorio.portal.util.EboPortalUrlHelper;

import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;

import javax.portlet.ActionRequest;
import javax.portlet.ActionResponse;
import javax.portlet.GenericPortlet;
import javax.portlet.PortletException;
import javax.portlet.PortletRequest;
import javax.portlet.RenderRequest;
import javax.portlet.RenderResponse;

public class ThemeTesterPortlet extends GenericPortlet { 

	/**
	 * Static, so one logger is shared by all instances of this portlet.
	 */
	private static EbiLog m_log = EboLogFactory.getLog(EboLogFactory.PORTLET);
	    
    public void doView(RenderRequest request, RenderResponse response) {
        if (m_log.isTrace()) {
        	m_log.trace("ThemeTesterPortlet doView() method");
        }
        
        HashMap parameterMap = new HashMap(request.getParameterMap());
        
        if (parameterMap != null) {
			String name = null;
			Object value = null;
			
			for (Iterator nameList = parameterMap.keySet().iterator(); nameList.hasNext();) {
			    name = (String)(nameList.next());
			    value = parameterMap.get(name);
			    
			    // Portlet parameter maps hold String arrays, so each value is cast to String[] and
			    // every element is printed.
			    for (int i = 0; i < ((String[])value).length; i++) {
			    	if (m_log.isTrace()) {
			    		System.out.println("ThemeTesterPortlet doView PARAMETER MAP NAME KEY '" + name + "' = " + ((String[])value)[i]);
			    	}
			    }
			}
		}

        
        StringBuffer sb = new StringBuffer("");
        try {
        	EbiPortalContext context = (EbiPortalContext)request.getAttribute("com.syrorio.portal.api.EbiPortalContext");
			// Null on a first visit, or after a submit without a "themes" value; the portal
			// default theme is used then.
			String selectedTheme = (String)request.getPortletSession().getAttribute("selectedTheme");
			if (selectedTheme == null) {
			    EbiPortalManager portalManager = EboFactory.getPortalManager(context);
		        selectedTheme = portalManager.getPortalDefaultTheme(context);
			}
			
			String mode = request.getParameter("mode");
			// A missing mode becomes "", which takes the "full" branch; any unrecognised mode
			// appends nothing, so an empty string is written.
			String modeValue = (mode == null) ? "" : mode;
			
			if (modeValue.equals("link-only")) {
				sb.append(getLinkHTML(context, selectedTheme ));
			}
	
			else if (modeValue.equals("theme-list")) {
				sb.append(getThemeListHTML(context, selectedTheme, response.createActionURL().toString()));
			}
			
			else if (modeValue.equals("all")) {
				sb.append(getLinkHTML(context, selectedTheme));
				sb.append(getThemeListHTML(context, selectedTheme, response.createActionURL().toString()));
			}
			
			else if (modeValue.equals("full") || modeValue.equals("")) {
				sb.append(getLinkHTML(context, selectedTheme));
				sb.append(getThemeListHTML(context, selectedTheme, response.createActionURL().toString()));
		        // Loads "ThemeTesterPortlet.html" from the "portal-page" group of the context's
		        // resource set and appends it only if found; new String(bytes) decodes with the
		        // platform default charset.
		        EboResourceElement resourceElement = com.syrorio.fw.resource.factory.EboFactory.getResourceSetForContext(context.getContextName()).getResourceElement("portal-page","ThemeTesterPortlet.html");
		        if (resourceElement != null)
		        {
		        	sb.append(new String(resourceElement.getBytes()));
		        }
									
			}
	        response.getWriter().print(sb.toString());
        }
        catch (Exception e) {
        	// Errors are only logged, so the portlet may render nothing.
        	m_log.error(e);
        }
    }
    
    /**
     * Stores the theme chosen in the form in the portlet session.
     */
    public void processAction(ActionRequest request, ActionResponse response) throws PortletException, IOException {
        if (m_log.isTrace())
        {
        	m_log.trace("ThemeTesterPortlet processAction() method");
        }
        
        getPortletContext();
        
        HashMap parameterMap = new HashMap(request.getParameterMap());
        
        if (parameterMap != null) {
			String name = null;
			Object value = null;
			
			for (Iterator nameList = parameterMap.keySet().iterator(); nameList.hasNext();) {
			    name = (String)(nameList.next());
			    value = parameterMap.get(name);
			    
			    for (int i = 0; i < ((String[])value).length; i++) {
			    	if (m_log.isTrace()) {
			    		System.out.println("ThemeTesterPortlet PROCESS ACTION PARAMETER MAP NAME KEY '" + name + "' = " + ((String[])value)[i]);
			    	}
			    }
			}
		}

        // "themes" is the select name produced by getThemeListHTML. If it is absent, the null
        // value removes the session attribute under the Portlet API, so doView falls back to the
        // default theme.
        request.getPortletSession().setAttribute("selectedTheme", request.getParameter("themes"));
    }
    
    /**
     * Builds one stylesheet link; resource URL "/res" and theme "blue" give href
     * '/res/portal-theme/blue/theme.css'. A null theme is appended as the text "null".
     */
    private String getLinkHTML(EbiPortalContext context, String selectedTheme) {
    	StringBuffer sb = new StringBuffer();
    	String resourceUrl = EboPortalUrlHelper.replaceAllKeywordStrings(context, "$RESOURCE_URL$");
		String theme = escapeHtml(selectedTheme);
		String themeUrl = new StringBuffer().append(resourceUrl).append("/portal-theme/").append(theme).append("/theme.css").toString();
		sb.append("<link rel='stylesheet' type=\"text/css\" href='").append(themeUrl).append("'/>");
		return sb.toString();
    }

    // The selected theme comes from a request parameter, so it is escaped before being written into HTML
    private static String escapeHtml(String text) {
    	if (text == null) {
    		return null;
    	}
    	// "&" is replaced first so the entities produced by the later replacements are not escaped
    	// again.
    	return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;").replace("'", "&#39;");
    }

    /**
     * Builds a form named after the component instance plus "form", for example "tt1form", posting
     * to actionURL. Its select submits the form on change, so a pick reaches processAction as
     * "themes". An exception is logged and the HTML built so far is returned, which may be empty.
     */
    private String getThemeListHTML(EbiPortalContext context, String selectedTheme, String actionURL) {
    	StringBuffer sb = new StringBuffer();
    	try {
	        EbiThemeInfo[] themeList = EboFactory.getThemeManager(context).getThemeInfoList(context);
	        
	        StringBuffer optionSb = new StringBuffer("");
	        
	        for (int i = 0, n = themeList.length; i < n; i++) {
	        	// equals returns false for a null selectedTheme, so no option is marked then.
	        	String isCurrent = (themeList[i].getThemeID().equals(selectedTheme)) ? "selected" : "";
	        	optionSb.append("    <option ").append(isCurrent).append(" value='").append(themeList[i].getThemeID()).append("'>").append(themeList[i].getThemeID()).append("</option>\n");
	        }
	        sb.append("<form name='").append(context.getComponentInstanceName()).append("form' method='post' action='").append(actionURL).append("'>\n");
	    	sb.append("  <select onchange='").append(context.getComponentInstanceName()).append("form.submit();' name='themes'>\n");
	    	sb.append(optionSb.toString()).append("\n");
	        sb.append("  </select>\n");
	        sb.append("</form>\n");
        }
        catch (Exception e) {
        	m_log.error(e);
        }
    	return sb.toString();
    }
}
