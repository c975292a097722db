package com.novell.afw.portal.portlet.shortcut;

import java.util.Properties;

import javax.portlet.PortletMode;
import javax.portlet.PortletModeException;
import javax.portlet.PortletSession;
import javax.portlet.PortletURL;
import javax.portlet.RenderRequest;
import javax.portlet.RenderResponse;

/**
 * This object defines configuration information for an HTML portlet
 */
public class HTMLConfig
{
	// The URL to display in this portlet
	String m_urlString    = null;
	// Properties associated with the URL
	Properties m_urlParams = null;
	// Portlet action URL
	String m_portletPath  = null;
	// Portlet Action Path
	String m_portletActionPath  = null;
	// Portlet unique ID
	String m_portletID  = null;
	String m_relativePath  = null;
	// Boolean determines if the URL is launched in a separate window.
	boolean m_launchInSepWin = false;
	// Boolean determines if the HTML for the specified URL is rendered in the portlet
	// or that the URL is linked to directly. 
	boolean m_linkFullPage = false;
	// Boolean determines if the session cookies are forwarded from the browser to the
	// target site.
	boolean m_forwardCookies = false;
	// Boolean determines if the specified URL is redirected to.
	boolean m_redirURL = false;
	boolean m_wizardEntry = false;
	
    boolean m_bodyOnly = false;
	
	
	// The PortletSession associated with this portlet
	PortletSession m_session = null;

	/**
	 * Always sets redirect and wizard-entry on. The other flags keep their false defaults, since
	 * this class has no setters for them.
	 */
	public HTMLConfig(
			RenderRequest request, 
			RenderResponse response) throws PortletModeException
	{
	    // Action URL in view mode.
	    PortletURL portletEdit = response.createActionURL();
	    portletEdit.setPortletMode(PortletMode.VIEW);
	    
            // The action path differs from the portlet path only by the appended WIZARD_POST=TRUE
            // parameter.
            m_portletActionPath = portletEdit.toString() + "&WIZARD_POST=TRUE";
            m_portletPath = portletEdit.toString();
            
            m_session = request.getPortletSession();
            // The response namespace serves as the portlet ID, which is unique for each portlet on
            // the page.
            m_portletID = response.getNamespace();
            m_redirURL = true;
            m_wizardEntry = true;
	}

	public String getPortletPath()
	{
	    return m_portletPath;
	}
	
	public String getPortletID()
	{
		return m_portletID;
	}
	public String getPortletActionPath()
	{
	    return m_portletActionPath;
	}

	public boolean getLaunchInSepWin()
	{
	    return m_launchInSepWin;
	}
	public boolean getLinkFullPage()
	{
	    return m_linkFullPage;
	}

	public boolean getForwardCookies()
	{
	    return m_forwardCookies;
	}

	public boolean getRedirURL()
	{
	    return m_redirURL;
	}

	
	public boolean getWizardEntry()
	{
	    return m_wizardEntry;
	}
	public boolean getBodyOnly()
	{
		return m_bodyOnly;
	}
	
	public String getUrl()
	{
	    return m_urlString;
	}

	public void setUrl(String s)
	{
	    m_urlString = s;
	}
	
	/**
	 * Returns the stored object itself, so changes made by callers alter this config.
	 */
	public Properties getUrlParams()
	{
	    return m_urlParams;
	}

	public void setUrlParams(Properties p)
	{
	    m_urlParams = p;
	}
	
	

}
