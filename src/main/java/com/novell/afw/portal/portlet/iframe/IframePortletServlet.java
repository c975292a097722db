/*
 * Companion servlet that the portlet's SRC URL points at when do-post or auth-required is set.
 * servletAction reads servlet-action and dispatches. "auth" writes a page with an immediate meta
 * refresh to the target URL carrying credentials. "post" writes a form that posts itself to that
 * URL on load. Any other value, and any PortletServletException from the handlers, produces an
 * HTML error page with the message escaped. Both handlers build the target with
 * IframePortlet.buildUrl from the user's stored preferences.
 */
package com.novell.afw.portal.portlet.iframe;

import com.novell.afw.portal.portlet.servlet.PortletServlet;
import com.novell.afw.portal.portlet.servlet.PortletServletException;
import com.novell.afw.portlet.api.EbiPortletPreferencesUserType;

import java.io.IOException;
import java.io.PrintWriter;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class IframePortletServlet  extends PortletServlet 
{
	private boolean m_debug = false;
	
	public IframePortletServlet() 
	{
		super();
	}

	
	public void servletAction(HttpServletRequest request, HttpServletResponse response, EbiPortletPreferencesUserType userType) 
								throws IOException, PortletServletException
	{
		String action = request.getParameter("servlet-action");
		if (m_debug)
		{
			System.out.println("Debug: IFramePortlet: servletAction method, action="+action);            
		}	
		
		try
		{
			if ("auth".equals(action))
			{
				processServletActionAuthorizedRedirect(request,response,userType);
			}
			else
			{
				if (!"post".equals(action))
				{
					// A missing parameter (null) also ends up here, since only the exact strings
					// "auth" and "post" are accepted.
					throw new PortletServletException("Invalid servlet action mode value for URL parameter:auth="+action);
				}
				processServletActionDoPost(request,response,userType);			
			}
		}
		catch (PortletServletException e)
		{
			// Only PortletServletException is turned into an error page; IOException propagates. A
			// buildUrl failure is thrown after the handler has started writing, so this markup
			// follows that partial output in the same response.
			response.setContentType("text/html");
			PrintWriter out = response.getWriter();
			out.println("<html><head></head><body>");
			out.println("<p>Error Occured During Excecution of Portlet <br> class: <b>"+getClass()
					+"</b><br>error: <b>"+escapeHtml(e.getMessage())+"</b></p>");
			out.println("</body></html>");
		}
	}

	// escapes text that is written into HTML markup
	private static String escapeHtml(String s)
	{
		// Null is returned unchanged, which the string concatenation above prints as "null".
		// Example: a<b&" becomes a&lt;b&amp;&quot;.
		if (s == null)
			return null;
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < s.length(); i++)
		{
			char c = s.charAt(i);
			switch (c)
			{
				case '&': sb.append("&amp;"); break;
				case '<': sb.append("&lt;"); break;
				case '>': sb.append("&gt;"); break;
				case '"': sb.append("&quot;"); break;
				case '\'': sb.append("&#39;"); break;
				default: sb.append(c);
			}
		}
		return sb.toString();
	}
	
	/**
	 * Credentials come from the portlet session first. Only when the session username is null are
	 * both user name and password taken from the preferences, even if a session password exists.
	 */
	public void processServletActionAuthorizedRedirect(HttpServletRequest request, HttpServletResponse response, EbiPortletPreferencesUserType userType) 
		throws IOException, PortletServletException
	{
		if (m_debug)
		{
			System.out.println("Debug: IFramePortlet: processServletActionAuthorizedRedirect method");            
		}	
		
		response.setContentType("text/html");
		PrintWriter out = response.getWriter();
		
		String url = userType.getPreference("url").getValue();
		if (url == null)
		{
			throw new PortletServletException("URL parameter for portlet is null");
		}				
		
		// auto-check checks the session first
		String username = (String)getPortletSessionAttribute(request,"auth-user");
		String password = (String)getPortletSessionAttribute(request,"auth-pwd");
		
		if (m_debug)
		{
			System.out.println("session username = "+username);
			// The password is masked in debug output; only whether it is present is shown.
			System.out.println("session password = "+(password == null ? null : "***"));
		}		
		
		// no session credentials, fall back to the stored preferences
		if (username == null)
		{
			username = userType.getPreference("auth-user").getValue();
			password = userType.getPreference("auth-pwd").getValue();
		}		
	
		out.write("<HTML><HEADER>");
		
		try 
		{
			// A refresh delay of 0 sends the browser on at once to a URL with the user info
			// embedded.
			out.write("<META HTTP-EQUIV=\"Refresh\" CONTENT=\"0;URL=");			
			StringBuffer sb = IframePortlet.buildUrl(url,
												userType.getPreference("url-parms").getValues(),
												userType.getPreference("encode-parms").getValue(),
												username,
												password);
			// Escaped because the URL sits inside an attribute value; '&' becomes "&amp;", which
			// the browser decodes back.
			out.write(escapeHtml(sb.toString()));
			out.write("\">"); 
		} 
		catch (Exception e) 
		{
			// Errors from buildUrl, such as a URL without "//", are rethrown with only their
			// message.
			throw new PortletServletException(e.getMessage());
		}
		
		out.write("</HEADER></HTML>");			
		out.flush();
		out.close();
		
	}
	 
	/**
	 * Unlike the auth path, credentials here are always the stored preferences, never session
	 * attributes. The form has no fields, so parameters travel only in the action URL's query
	 * string.
	 */
	public void processServletActionDoPost(HttpServletRequest request, HttpServletResponse response, EbiPortletPreferencesUserType userType) 
	   throws IOException, PortletServletException
	{
		if (m_debug)
		{
			System.out.println("Debug: IFramePortlet: processServletActionDoPost method");				
		}
			
		response.setContentType("text/html");
		PrintWriter out = response.getWriter();
	
		String url = userType.getPreference("url").getValue();
		if (url == null)
		{
			throw new PortletServletException("URL parameter for portlet is null");
		}		
		
		out.write("<HTML><HEADER></HEADER>"); 		
				
		try 
		{
			// the page submits itself on load
			out.write("<body onLoad=\"document.form1.submit()\">");
			out.write("<form name=\"form1\" method=\"post\" action=\"");
			StringBuffer sb = IframePortlet.buildUrl(url,
										userType.getPreference("url-parms").getValues(),
										userType.getPreference("encode-parms").getValue(),
										userType.getPreference("auth-user").getValue(),
										userType.getPreference("auth-pwd").getValue());
		
			out.write(escapeHtml(sb.toString()));
			out.write("\">");
			out.write("</form></body>");					
		} 
		catch (Exception e) 
		{
			throw new PortletServletException(e.getMessage());
		}
		out.write("</HTML>");
		out.flush();
		out.close();	
	}
	
}
