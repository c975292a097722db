package com.novell.afw.portal.portlet.nims;

import com.novell.afw.portal.portlet.servlet.PortletServlet;
import com.novell.afw.portal.portlet.servlet.PortletServletException;
import com.novell.afw.portal.portlet.util.CredentialUtility;
import com.novell.afw.portlet.api.EbiPortletPreferencesUserType;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.UnsupportedEncodingException;

import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Servlet used to set a username/password for basic authentication in the
 * URL requested from the user's browser.
 */
public class NIMSPortletServlet extends PortletServlet implements NIMSConstants {

	
    /**
     * @see com.novell.afw.portal.portlet.servlet.PortletServlet#servletAction(javax.servlet.http.HttpServletRequest,
     *      javax.servlet.http.HttpServletResponse, com.novell.afw.portlet.api.EbiPortletPreferencesUserType)
     */
    public void servletAction(HttpServletRequest request,
            HttpServletResponse response, EbiPortletPreferencesUserType prefs)
            throws IOException, PortletServletException {
        NIMSPortlet.debug("NIMSPortletServlet.servletAction: started");
        try {
            // save the preferences
            savePreferences(prefs);

            // redirect with the basic authentication credentials in the URL
            processServletActionAuthorizedRedirect(request, response, prefs);
        } catch (Exception e) {
            // Every failure, including the missing URL preference, ends here and becomes an HTML
            // error page instead of being rethrown. String.valueOf turns a null message into the
            // text "null" before escaping.
            e.printStackTrace();
            response.setContentType("text/html");
            PrintWriter writer = response.getWriter();
            writer.println("<html><head></head><body>");
            writer.println("<p>Error Occured During Excecution of Portlet <br> class: <b>"
                    + getClass()
                    + "</b><br>" + "error: <b>"
                    + escapeHtml(String.valueOf(e.getMessage())) + "</b></p>");
            writer.println("</body></html>");
        } finally {
            NIMSPortlet.debug("NIMSPortletServlet.servletAction: done");
        }

    }

    /**
     * This routine redirects the user's browser to the original URL, with the
     * basic authentication username and password included in the URL.
     * 
     * @param request
     *            request to use in the process.
     * @param response
     *            response to use in the process.
     * @param prefs
     *            Portlet Preferences to use in the process.
     * @throws IOException
     *            if the response cannot be written.
     * @throws PortletServletException
     *            if the URL preference is missing or the redirect fails.
     */
    public void processServletActionAuthorizedRedirect(
            HttpServletRequest request, HttpServletResponse response,
            EbiPortletPreferencesUserType prefs) throws IOException,
            PortletServletException {
        NIMSPortlet
                .debug("NIMSPortletServlet.processServletActionAuthorizedRedirect: started");

        response.setContentType("text/html");

        PrintWriter out = response.getWriter();
        String url = prefs.getPreference(PORTLET_PREF_URL).getValue();

        // This check runs before any markup is written, so a missing URL leaves nothing in the
        // writer ahead of the caller's error page.
        if (url == null)
            throw new PortletServletException(
                    "URL parameter for portlet is null");

        out.write("<HTML><HEADER>");
        
        try {
            // create the username/password
            String userPass = encodeUserInfo(prefs.getPreference(PORTLET_PREF_USERNAME)
                    .getValue())
                    + ":"
                    + encodeUserInfo(prefs.getPreference(PORTLET_PREF_PASSWORD).getValue());

            // if the user/pass is empty, attempt to get the username and
            // password from the session attributes
            if (userPass.equals(":")) {
                String sessionUserName = (String) getPortletSessionAttribute(
                        request, ATTR_SESSION_USERNAME);

                String sessionPassword = (String) getPortletSessionAttribute(
                        request, ATTR_SESSION_PASSWORD);

                if (sessionUserName != null && sessionPassword != null) {
                    userPass = encodeUserInfo(sessionUserName) + ":" + encodeUserInfo(sessionPassword);
                }
            }

            // write the basic auth info to the URL and render in the client
            out.write("<META HTTP-EQUIV=\"Refresh\" CONTENT=\"0;URL=");
            StringBuffer basicAuthUrl = getBasicAuthenticationURL(url, userPass);
            // The URL sits inside a double-quoted attribute, so quotes and ampersands in it are
            // escaped. The browser decodes them back before following the refresh.
            out.write(escapeHtml(basicAuthUrl.toString()));
            out.write("\">");
        } catch (Exception e) {
            // Only the message survives the wrap; the original exception type and stack trace are
            // dropped.
            throw new PortletServletException(e.getMessage());
        }

        out.write("</HEADER></HTML>");
        out.flush();
        out.close();

        NIMSPortlet
                .debug("NIMSPortletServlet.processServletActionAuthorizedRedirect: done");
    }

    /**
     * Returns the specified URL with the specified login and password inserted
     * after the scheme separator.
     * 
     * @param url
     *            URL containing "//".
     * @param LoginPassword
     *            "login:password" to insert.
     * @return the URL including the credentials.
     */
    public StringBuffer getBasicAuthenticationURL(String url,
            String LoginPassword) {
    	
        StringBuffer returnURL = new StringBuffer();

        returnURL.append(url.substring(0, url.indexOf("//")));
        returnURL.append("//");
        returnURL.append(LoginPassword);
        returnURL.append("@");
        returnURL.append(url.substring(url.indexOf("//") + 2));

        return returnURL;
    }

    private static String encodeUserInfo(String value) throws UnsupportedEncodingException {
        // String.valueOf turns a null preference or session value into the text "null", so the
        // encoder never receives null.
        return CredentialUtility.encodeUserInfo(String.valueOf(value));
    }

    /**
     * Escapes the five HTML-special characters, e.g. a"b becomes a&quot;b. A null value throws on
     * length().
     */
    private static String escapeHtml(String value) {
        StringBuffer sb = new StringBuffer(value.length());
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            switch (c) {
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
}
