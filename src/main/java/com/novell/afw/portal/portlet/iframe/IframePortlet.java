/*
 * Renders an iframe description as XML and handles the credential steps around it. doView first
 * lets ValidationUtility check that configuration is complete, then lets CredentialUtility decide
 * whether a login prompt must be shown. If neither takes over, it builds an IFRAMEINFO DOM
 * document from preferences and writes it as text/xml. The SRC entry is either a companion servlet
 * URL (this class name plus "Servlet") carrying servlet-action post or auth, or the configured url
 * with its parameters appended by buildUrl. processAction and doEdit pass a map of credential
 * labels and preference keys to CredentialUtility. buildUrl and buildUrlParameters are static so
 * the companion servlet can reuse them.
 */
package com.novell.afw.portal.portlet.iframe;

import com.novell.afw.portal.portlet.servlet.PortletServlet;
import com.novell.afw.portal.portlet.util.CredentialUtility;
import com.novell.afw.portal.portlet.util.HelpUtility;
import com.novell.afw.portal.portlet.util.ValidationUtility;
import com.novell.afw.util.EboXmlUtil;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.io.Writer;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.portlet.ActionRequest;
import javax.portlet.ActionResponse;
import javax.portlet.GenericPortlet;
import javax.portlet.PortletException;
import javax.portlet.PortletMode;
import javax.portlet.PortletPreferences;
import javax.portlet.RenderRequest;
import javax.portlet.RenderResponse;
import javax.portlet.WindowState;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class IframePortlet extends GenericPortlet {

	/**
	 * Used instead of the height and width preferences whenever the window state is MAXIMIZED.
	 */
	private static final String HEIGHT_MAXIMIZED = "1200"; // pixels
	private static final String WIDTH_MAXIMIZED = "100%";

	private boolean m_debug = false;

	public IframePortlet() {
	}

    public void init() throws PortletException
    {              
        super.init();        
        
        // Boolean.valueOf yields true only for "true" in any letter case; a missing parameter
        // leaves the default false.
        String val = getInitParameter("debug");
        if ( val != null )
        {
            m_debug = Boolean.valueOf(val).booleanValue();
        }        
    }		

	
    public void processAction(ActionRequest request, ActionResponse response) 
    											throws PortletException, IOException {
		// Any exception from credential processing is printed and not rethrown, and the finally
		// block still resets the mode to VIEW, so the action always ends in view mode.
		try 
		{
			HashMap credentialHashMap = getCredentialHashMap(request.getLocale());
			CredentialUtility.processActionCredentials(request, response,credentialHashMap);							
		} 
		catch (Exception ex) 
		{
			// TODO: Is it okay to ignore
			ex.printStackTrace();
		}
		finally
		{
			// must return to this portlet and mode
			response.setPortletMode(PortletMode.VIEW);                    					
		}		
	}


    public void doHelp(RenderRequest request, RenderResponse response) throws PortletException
    {   
		try 
		{
			HelpUtility.doHelp(request,response);
		} 
		catch (Exception ex) 
		{
			ex.printStackTrace();
			// Every failure, checked or not, reaches the container as a PortletException with this
			// fixed message; the stack trace goes only to standard error.
			throw new PortletException("Error rendering portet in doHelp");
		}
           
    }	
	
	public void doView(RenderRequest request, RenderResponse response) throws PortletException
	{
		try 
		{
			// PREFERENCE CHECK - does the user have what is needed?
			boolean result = ValidationUtility.doViewConfigurationComplete(request,response);
			// False means the utility has already written the response, so nothing more may be
			// rendered here.
			if (!result)
			{
				// check complete -- we do not do anything further -- utility will handle it
				return;
			}

			// NORMAL RENDER 			
			PortletPreferences prefs = request.getPreferences();
			ResourceBundle rb = getResourceBundle(request.getLocale());
			
			// Only "true" (any case) enables authentication; the default "false" and any other
			// text leave it off.
			Boolean bAuthRequired = Boolean.valueOf(prefs.getValue("auth-required", "false"));
			// A true result means CredentialUtility has rendered a login prompt in place of the
			// iframe.
			boolean forceLogin = CredentialUtility.doViewCredentials(request, response,getCredentialHashMap(request.getLocale()),
																		bAuthRequired.booleanValue());
			
			// was a forced login required? if yes, we have nothing more to render as utility did it for us                                                
			if (forceLogin) return;        	
			
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();		
		    DocumentBuilder builder = factory.newDocumentBuilder();
		    Document doc = builder.newDocument();
		    Element rootElement =  doc.createElement("IFRAMEINFO");
		    doc.appendChild(rootElement);
		 	    
		    Element subElement = doc.createElement("TITLE");
		    subElement.appendChild(doc.createTextNode(rb.getString("javax.portlet.title")));
		 	rootElement.appendChild(subElement);
		 	
		 	subElement = doc.createElement("SRC");

		 	// Kept as a string because buildUrlParameters turns encoding off only for the exact
		 	// value "false".
		 	String encodeParms = prefs.getValue("encode-parms", "true");
			boolean bDoPost = Boolean.valueOf(prefs.getValue("do-post", "false")).booleanValue();
			String username = prefs.getValue("auth-user",null);
			
			StringBuffer sb = null;
			// do-post is checked before auth-required, so when both are set the post path is used.
			// Only the final branch builds the target URL here, with no credentials; the other two
			// defer it to the servlet.
			if (bDoPost)
			{
				// use the companion servlet to do a POST
				String servletName = this.getClass().getName()+"Servlet";
				// The servlet name comes from the runtime class, so for this class it names
				// IframePortletServlet. The servlet-action value decides which handler runs there.
				sb = new StringBuffer(PortletServlet.getServletActionUrl(request,servletName));
				sb.append("&");
				sb.append("servlet-action").append("=").append("post");
			} 
			else if (bAuthRequired.booleanValue())
			{
				// use the companion servlet to build the authenticated redirect
				String servletName = this.getClass().getName()+"Servlet";
				sb = new StringBuffer(PortletServlet.getServletActionUrl(request,servletName));
				sb.append("&");
				sb.append("servlet-action").append("=").append("auth");
			}
			else
			{
			 	// use a standard url
			 	sb = buildUrl(prefs.getValue("url",""), prefs.getValues("url-parms", null), encodeParms, null, null);
			}

		    subElement.appendChild(doc.createTextNode(sb.toString()));
		 	rootElement.appendChild(subElement);
		 	

		 	subElement = doc.createElement("HEIGHT");
		 	// Window states are compared by their string form; the same value decides both HEIGHT
		 	// and WIDTH.
		 	String windowState = request.getWindowState().toString();
		 	if (windowState.equals(WindowState.MAXIMIZED.toString()))
		 	{
			    subElement.appendChild(doc.createTextNode(HEIGHT_MAXIMIZED));		 		
		 	}
		 	else
		 	{
			    // Outside the maximized state the height defaults to an empty string and the width
			    // to "200".
			    subElement.appendChild(doc.createTextNode(prefs.getValue("height","")));
		 	}		 	
		 	rootElement.appendChild(subElement);		 	
		 	
		 	subElement = doc.createElement("WIDTH");
		 	if (windowState.equals(WindowState.MAXIMIZED.toString()))
		 	{
			    subElement.appendChild(doc.createTextNode(WIDTH_MAXIMIZED));		 		
		 	}
		 	else
		 	{
			    subElement.appendChild(doc.createTextNode(prefs.getValue("width","200")));
		 	}
		 	rootElement.appendChild(subElement);
		 	
		 	// Margins default to "0", scrollbar to "auto" and border to "false" when those
		 	// preferences are unset.
		 	subElement = doc.createElement("MARGINHEIGHT");
		    subElement.appendChild(doc.createTextNode(prefs.getValue("margin-height","0")));
		 	rootElement.appendChild(subElement);
		 	
		 	subElement = doc.createElement("MARGINWIDTH");
		    subElement.appendChild(doc.createTextNode(prefs.getValue("margin-width","0")));
		 	rootElement.appendChild(subElement);
		 	
		 	subElement = doc.createElement("SCROLLBAR");
		    subElement.appendChild(doc.createTextNode(prefs.getValue("scrollbar","auto")));
		 	rootElement.appendChild(subElement);
		 	
		 	subElement = doc.createElement("BORDER");
		    subElement.appendChild(doc.createTextNode(prefs.getValue("border","false")));
		 	rootElement.appendChild(subElement);
		 	
		 	subElement = doc.createElement("NONSUPPORTHTML");
		    subElement.appendChild(doc.createTextNode(prefs.getValue("non-support-html","")));
		 	rootElement.appendChild(subElement);
		    
			response.setContentType("text/xml");
			Writer out = response.getWriter();					
			out.write(EboXmlUtil.serialize(doc));				
			out.flush();
		} 
		catch (Exception ex) 
		{
			ex.printStackTrace();
			throw new PortletException("Error rendering portet in doView");
		}
	}
   
	public void doEdit(RenderRequest request, RenderResponse response) throws PortletException, IOException    
	{
		PortletPreferences prefs = request.getPreferences();

		// set up credential info
		HashMap credentialHashMap = getCredentialHashMap(request.getLocale());
		Boolean bAuthRequired = Boolean.valueOf(prefs.getValue("auth-required", "false"));
		CredentialUtility.doEditCredentials(request,response,credentialHashMap,bAuthRequired.booleanValue());
	}
		
	
	/**
	 * Builds the query-string part from NAME=VALUE entries. Only the text after the first '=' is
	 * URL-encoded, and the name is kept as written. Example: {"a=1 2", "bad", "b=x&y"} with
	 * encodeParms null gives "?a=1+2&b=x%26y"; "bad" is dropped. A null array gives an empty
	 * buffer.
	 */
	public static StringBuffer buildUrlParameters(String params[],String encodeParms)
																		throws UnsupportedEncodingException
    {
		// Builds a query string from NAME=VALUE entries; entries without '=' are skipped.
		// Values are URL encoded unless encodeParms is "false".
		
 	    StringBuffer sb = new StringBuffer("");		 	    
	    boolean urlEncodeParms = true;
	    if ("false".equals(encodeParms)) 
	    {
	    	urlEncodeParms = false;
	    }
	    
	    int ct = 0;
	    if (params != null)
	    {
			for (int i = 0; i < params.length; i++)
            {
				String p = params[i];
				// k is the index just past the first '=', so a missing '=' makes k 0 and the entry
				// is skipped.
				int k = p.indexOf("=") +1;
				if (k > 0)
				{					
					if (urlEncodeParms)
					{
						p = new StringBuffer(p.substring(0,k)).append(URLEncoder.encode(p.substring(k))).toString();
					}
					
					// ct counts only accepted entries, so the first kept entry gets '?' even if
					// earlier ones were skipped.
					if (ct == 0) 
					{
						sb.append("?").append(p);						
					}
					else
					{
						sb.append("&").append(p);
					}
					ct++;					
				}
			}			
	    }		    
		
		return sb;				
    }	

			
    public static StringBuffer buildUrl(String url, String params[], String encodeParms, String username, String password)
    												throws Exception			
    {

		if (url == null) 
		{
			throw new Exception("URL parameter for portlet is null");
		}
				
		StringBuffer sb = new StringBuffer(url);
		if (params != null)
		{
			StringBuffer extraParms = buildUrlParameters(params, encodeParms);
			// When the base URL already has a query, the leading '?' of the added parameters
			// becomes '&'; an empty addition is left untouched.
			if (sb.indexOf("?") >= 0 && extraParms.length() > 0)
				extraParms.setCharAt(0, '&');
			sb.append(extraParms);
		}
		
		
		if (username != null) 
		{
			String newUrl = sb.toString();
			sb = new StringBuffer("");
			
            // insert user name and password after the scheme separator.
            // They are percent-encoded, so a '@' within them keeps the URL whole.
            int slashSlashIndex = newUrl.indexOf("//");
            // If no "//" is found, the first backslash is used instead; in both cases the split
            // point is two characters past the found index.
            if ( slashSlashIndex == -1 )
                slashSlashIndex = newUrl.indexOf("\\");
                
            if ( slashSlashIndex == -1 ) {
                // Relative URLs without a scheme separator cannot carry credentials, so they fail
                // here.
                throw new Exception("Unable to build authenticated redirect.  // character is not present in URL");
            }

            String beforeURL = newUrl.substring(0,slashSlashIndex+2);
            String afterURL = newUrl.substring(slashSlashIndex+2);
            
            sb.append(beforeURL);
            sb.append(CredentialUtility.encodeUserInfo(username)).append(":").append(CredentialUtility.encodeUserInfo(password)).append("@");
            sb.append(afterURL);                   
		}
		return sb;											
    }	
	
	
	/**
	 * Keys consumed by CredentialUtility: localized labels for the two fields, plus the preference
	 * names "auth-user" and "auth-pwd". The servlet reads its session attributes under the same
	 * two names.
	 */
	private HashMap getCredentialHashMap(Locale locale)
	{
		HashMap map = new HashMap();		
		
		ResourceBundle rb = getResourceBundle(locale);
		map.put("UsernameDisplay",rb.getString("javax.portlet.preference.name.auth-user"));
		map.put("PasswordDisplay",rb.getString("javax.portlet.preference.name.auth-pwd"));
		map.put("UsernamePreference","auth-user");
		map.put("PasswordPreference","auth-pwd");
		
		return map;
	}
	
	
}
