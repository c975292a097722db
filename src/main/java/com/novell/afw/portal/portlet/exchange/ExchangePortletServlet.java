/*
 * Serves the servlet side of the Exchange portlet: it answers the frame request with a page that
 * refreshes at once to the Exchange URL. servletAction saves the preferences, checks that
 * servlet-action equals "auth" and then calls processServletActionAuthorizedRedirect; any other
 * value yields an HTML error page. The redirect takes the username, password and mailbox from the
 * portlet session, falling back to the preferences when all three are absent. buildUrl then
 * appends "?mailbox=" and inserts "user:password@" after "//". escapeHtml protects every value
 * written into the HTML.
 */
package com.novell.afw.portal.portlet.exchange;

import static com.novell.afw.portal.portlet.exchange.ExchangeConstants.*;

import com.novell.afw.portal.portlet.servlet.PortletServlet;
import com.novell.afw.portal.portlet.servlet.PortletServletException;
import com.novell.afw.portal.portlet.util.CredentialUtility;
import com.novell.afw.portlet.api.EbiPortletPreferencesUserType;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Servlet that redirects the user's frame to the Exchange URL with the stored credentials
 *
 */
public class ExchangePortletServlet extends PortletServlet {

	
	//debug parameter value for turning debug output on
	private boolean m_debug = false;
	

	
	
	/**
	 * Entry point for a servlet action request carrying the user's portlet preferences.
	 */
	public void servletAction(HttpServletRequest req, HttpServletResponse res, EbiPortletPreferencesUserType prefs)
		throws IOException, PortletServletException
	{

		try
		{
			// A failed save is only printed; the request still goes on.
			savePreferences (prefs);
		}
		catch (Exception excep)
		{
			excep.printStackTrace();
		}

	
		String servletAction = req.getParameter(SERVLET_ACTION_MODE_NAME);
		
		if (m_debug)
		{
			System.out.println("Debug: ExchangePortlet: servletAction method, action="+servletAction);
		}
	
		try
		{
			// Only "auth" is accepted; a missing parameter gives null, which also takes the error
			// branch.
			if (SERVLET_ACTION_MODE_VAL_AUTHREDIR.equals(servletAction))
			{
				processServletActionAuthorizedRedirect(req, res, prefs);
		}
	
			else  
			{
				throw new PortletServletException("Invalid servlet action mode value for URL parameter:"+SERVLET_ACTION_MODE_VAL_AUTHREDIR+"="+servletAction);
			}		   
		}
		catch (PortletServletException se)
		{
			//	Handle custom implementation errors
		res.setContentType("text/html");
		// Errors are reported as an HTML page, with the message escaped so its text cannot inject
		// markup.
		PrintWriter out = res.getWriter();
		
		out.println("<html><head></head><body>");
        out.println( "<p>Error Occured During Excecution of Portlet <br> class: <b>" + this.getClass() + "</b><br>error: <b>" + escapeHtml(se.getMessage()) + "</b></p>" );
        out.println("</body></html>");
	
		  
	}
	}
	
	/**
	 * Writes an HTML page whose meta refresh sends the frame to the Exchange URL, with the
	 * credentials and mailbox built in.
	 */
	public void processServletActionAuthorizedRedirect(HttpServletRequest req, HttpServletResponse res, EbiPortletPreferencesUserType prefs) 
		throws IOException, PortletServletException
	{
		if (m_debug)
		{
			System.out.println("Debug: IFramePortlet: processServletActionAuthorizedRedirect method");
		}
		
		// The configured Exchange URL is required; without it no redirect can be built.
		String url = prefs.getPreference(PORTLET_PREF_URL).getValue();

		if (url == null) 		throw new PortletServletException("URL parameter for portlet is null"); 
			
		// Session attributes are stored under the preference key names, which ExchangeConstants
		// also defines as the session names.
		String username = (String) getPortletSessionAttribute(req, PORTLET_PREF_AUTH_USER);
		String password = (String) getPortletSessionAttribute(req, PORTLET_PREF_AUTH_PWD);
		String mbox_value = (String) getPortletSessionAttribute(req, SESSION_PARM_MAILBOX);
		
		if(m_debug)
		{
			System.out.println("session username = " + username);
			System.out.println("session password = " + (password == null ? null : "****"));
			System.out.println("session mailbox = " + mbox_value);
		}

		//	If no credentials are in the session, get them from the preferences

		if(username == null && password == null && mbox_value == null)
		{
			// The fallback runs only when all three session values are null. If any one is
			// present, the missing others stay null: a null username skips the credentials and a
			// null mailbox skips the query.
			mbox_value = prefs.getPreference(PORTLET_PREF_MAIL_BOX).getValue();
			username = prefs.getPreference(PORTLET_PREF_AUTH_USER).getValue();
			password = prefs.getPreference(PORTLET_PREF_AUTH_PWD).getValue();
		}

		//   Write a page that refreshes to the target URL

		res.setContentType("text/html");
		
		java.io.PrintWriter inc_out = res.getWriter();
		inc_out.write("<HTML><HEADER>");

		try
		{
			// A refresh delay of 0 redirects the frame at once.
			inc_out.write("<META HTTP-EQUIV=\"Refresh\" CONTENT=\"0;URL=");

			StringBuffer encurl = buildUrl (url, mbox_value, prefs.getPreference(PORTLET_PREF_ENCODE_PARMS).getValue(),
				username, password);

			// The URL is HTML-escaped because it sits inside a quoted attribute value; an "&" in
			// it becomes "&amp;".
			inc_out.write(escapeHtml(encurl.toString()));
			inc_out.write("\">");


		}

		catch (Exception ex)
		{
			// Only the message survives the wrap, and the page head has already been partly
			// written before the exception.
			throw new PortletServletException(ex.getMessage());
		}

		inc_out.write("</HEADER></HTML>");
		inc_out.flush();

		// Closing the writer ends the response; nothing more can be written after this.
		inc_out.close();	

}
		




	private StringBuffer buildUrl(String url, String mbox, String SRC_ENC, 
		String username, String password) throws Exception
	{
		if (url == null) 	throw new Exception("URL parameter for portlet is null"); 


		StringBuffer rbuf = new StringBuffer(url);

		if (mbox != null)
		{		
			rbuf.append(buildMailBoxParameter(mbox));	
		}

		if (username != null)
		{	

			// embed the credentials in front of the host part of the URL

			String mainstream = rbuf.toString();
			rbuf = new StringBuffer("");

			// Credentials can only be inserted after a "//" separator; failing that a backslash is
			// searched for, and if neither exists the redirect is refused.
			int indx = mainstream.indexOf("//");

			if (indx == -1)
				indx = mainstream.indexOf("\\");

			if (indx == -1)
			{
				throw new Exception("Unable to build authenticated redirect.  // character is not present in URL");
			}

			String prot = mainstream.substring(0 , indx +2);
			String suff = mainstream.substring(indx + 2);

			rbuf.append(prot);
			rbuf.append(CredentialUtility.encodeUserInfo(username)).append(":").append(CredentialUtility.encodeUserInfo(password)).append("@");
			rbuf.append(suff);

	}	
	return rbuf;
}

	/**
	 * Returns an empty buffer for a null or empty mailbox. Otherwise it returns "?mailbox=" plus
	 * the value URL-encoded with the platform default charset, so the base URL must not already
	 * have a query. Example: "John Doe" gives "?mailbox=John+Doe".
	 */
	public static StringBuffer buildMailBoxParameter(String mbox) throws UnsupportedEncodingException{

	StringBuffer rbuf = new StringBuffer("");

	if (mbox != null && !mbox.equals(""))
	{	String value = URLEncoder.encode (mbox);
		rbuf.append("?");
		rbuf.append(QUERY_PARM_MAILBOX);
		rbuf.append("=");
		rbuf.append(value);
	}
	return rbuf;
}

	// Escapes text for output inside HTML markup
	private static String escapeHtml(String text)
	{
		// A null message passes through as null, which the caller then prints as "null".
		if (text == null)
		{
			return null;
		}
		// Sized to the input length; escaping can only make the text longer, so the buffer may
		// grow.
		StringBuffer escaped = new StringBuffer(text.length());
		for (int i = 0; i < text.length(); i++)
		{
			char c = text.charAt(i);
			switch (c)
			{
				// The five characters special in HTML text and quoted attributes become entities;
				// all other characters are copied unchanged.
				case '<': escaped.append("&lt;"); break;
				case '>': escaped.append("&gt;"); break;
				case '&': escaped.append("&amp;"); break;
				case '"': escaped.append("&quot;"); break;
				case '\'': escaped.append("&#39;"); break;
				default: escaped.append(c);
			}
		}
		return escaped.toString();
	}
}
