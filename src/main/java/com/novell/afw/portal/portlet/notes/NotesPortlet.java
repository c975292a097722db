package com.novell.afw.portal.portlet.notes;

import com.novell.afw.portal.portlet.util.CredentialUtility;
import com.novell.afw.portal.portlet.util.HelpUtility;
import com.novell.afw.portal.portlet.util.ValidationUtility;

import java.io.IOException;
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
import javax.portlet.PortletRequest;
import javax.portlet.PortletSession;
import javax.portlet.RenderRequest;
import javax.portlet.RenderResponse;

/**
 * <p>JSR168 compliant Notes Portlet</p>
 * <p>This Portlet accesses a Domino server using HTTP Basic and Form authentication</p>
 */
public class NotesPortlet extends GenericPortlet implements NotesConstants
{
    private boolean m_debug = false;

    public void init()
        throws PortletException
    {
        super.init();

        // Load portlet configuration settings
        String debug = getInitParameter(INIT_PREF_PARM);
        // Only a value equal to "true", ignoring case, turns debug output on. Any other value, or
        // none, leaves it off.
        if (debug != null) m_debug = Boolean.valueOf(debug).booleanValue();
    }

    /**
     * Process the action request.
     * This method is called when the request wants this portlet to do some action.
     * <p>
     * Stores the submitted credentials and switches back to the View mode.
     *
     * @param    request		 the PortletRequest
     * @param    response	 the PortletResponse
     */
    public void processAction(ActionRequest request, ActionResponse response)
        throws PortletException, IOException
    {
        // Credential storage errors are printed and swallowed, so the action never fails. The
        // finally block returns the portlet to View mode either way.
        try
        {
            CredentialUtility.processActionCredentials(request, response, getCredentialHashMap(request.getLocale()));

        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
        finally
        {
            // do the following regardless of the outcome of the operation
            response.setPortletMode(PortletMode.VIEW);
        }
    }

    /**
     * Renders the Credential Configuration screen for the Edit Mode.
     *
     * @param    request the RenderRequest
     * @param    response the RenderResponse
     */
    public void doEdit(RenderRequest request, RenderResponse response)
        throws PortletException, IOException
    {
        if (m_debug) System.out.println("Debug: NotesPortlet: doEdit method");
        try
        {
            CredentialUtility.doEditCredentials(request, response, getCredentialHashMap(request.getLocale()));

        }
        catch (Exception ex)
        {
            ex.printStackTrace();
            // Any failure is printed and then reported as a PortletException.
            throw new PortletException("Error rendering portlet in doEdit");
        }
    }

    /**
     * Renders the Help screen for this Portlet
     *
     * @param    request the RenderRequest
     * @param    response the RenderResponse
     */
    public void doHelp(RenderRequest request, RenderResponse response)
        throws PortletException
    {
        if (m_debug) System.out.println("Debug: NotesPortlet: doHelp method");
        try
        {
            HelpUtility.doHelp(request, response);
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
            throw new PortletException("Error rendering portlet in doHelp");
        }
    }


    /**
     * The doView method renders the View window mode for this portlet
     *
     * @param    request the RenderRequest
     * @param    response the RenderResponse
     */
    public void doView(RenderRequest request, RenderResponse response)
        throws PortletException
    {
        if (m_debug) System.out.println("Debug: NotesPortlet: doView method");

        try
        {
            // Validate the parameters from the preferences are set, Render configuration screen until they are
            if(!ValidationUtility.doViewConfigurationComplete(request, response)) return;


            // both username and password must be set in the credential storage in order to continue, Render credential
            // configuration screen until it is.
            if(CredentialUtility.doViewCredentials(request, response, getCredentialHashMap(request.getLocale()))) return;

            String user = CredentialUtility.getCredentialValue(request, NotesConstants.PORTLET_PREF_USER);
            String password = CredentialUtility.getCredentialValue(request, NotesConstants.PORTLET_PREF_PASSWORD);

	        if (m_debug) System.out.println("PORTLET_PREF_USER=" + user);
	        if (m_debug) System.out.println("PORTLET_PREF_PASSWORD=" + (password == null ? "null" : "********"));


			// retrieve the preferences, set the defaults
	        PortletPreferences prefs = request.getPreferences();
			// The protocol defaults to http and authentication to Basic. Width defaults to 100%
			// and height to 200. Address, port and mail database default to empty.
			String ip 		  = prefs.getValue(PORTLET_PREF_IP, "");
			String port       = prefs.getValue(PORTLET_PREF_PORT, "");
			String protocol   = prefs.getValue(PORTLET_PREF_PROTOCOL, "http");
			String authtype   = prefs.getValue(PORTLET_PREF_AUTHTYPE, PORTLET_AUTH_TYPE_BASIC);
	    	String maildb     = prefs.getValue(PORTLET_PREF_MAILDB, "");
			String width 	  = prefs.getValue(PORTLET_PREF_WIDTH, "100%");
			String height     = prefs.getValue(PORTLET_PREF_HEIGHT, "200");

			if (m_debug) System.out.println("PORTLET_PREF_IP=" + ip);
			if (m_debug) System.out.println("PORTLET_PREF_PORT=" + port);
			if (m_debug) System.out.println("PORTLET_PREF_PROTOCOL=" + protocol);
			if (m_debug) System.out.println("PORTLET_PREF_AUTHTYPE=" + authtype);
			if (m_debug) System.out.println("PORTLET_PREF_MAILDB=" + maildb);
			if (m_debug) System.out.println("PORTLET_PREF_WIDTH=" + width);
			if (m_debug) System.out.println("PORTLET_PREF_HEIGHT=" + height);

			// check if we need to login, if this is the first time we have seen
			// this user, they have no session.
            PortletSession s = request.getPortletSession();
            // The key joins user, password and mail database, so changing any of them counts as a
            // first visit and sends the login details again. It is overwritten on every render.
            String a = (String)s.getAttribute("NotesPortletUNIQUE");
            boolean firstTime = a == null || !a.equals(user+password+maildb);
            if (m_debug) System.out.println("firstTime=" + firstTime);
		    s.setAttribute("NotesPortletUNIQUE", user+password+maildb);


			StringBuffer xml = new StringBuffer();
            xml.append("<notesportlet>");
            xml.append("<width>" + escapeXml(width) + "</width>");
            xml.append("<height>" + escapeXml(height) + "</height>");

            if (authtype.equalsIgnoreCase(PORTLET_AUTH_TYPE_BASIC))
            {
                if (firstTime)
                {
                    // Supply the user and password in the URL
                    xml.append("<src>" + escapeXml(protocol + "://" + URLEncoder.encode(user).replaceAll("\\+", "%20") + ":" +
                        URLEncoder.encode(password).replaceAll("\\+", "%20") + "@" + ip + ":" + port + maildb) + "</src>");
                    xml.append("<firsttime>true</firsttime>");
                }
                else
                {
                    // Already logged in
                    xml.append("<src>" + escapeXml(protocol + "://" + ip + ":" + port + maildb) + "</src>");
                }
            }
            else
            {
                // Use Form Authentication
                xml.append("<src>" + escapeXml(protocol + "://" + ip + ":" + port + "/names.nsf?Login&" +
                    "password=" + URLEncoder.encode(password) + "&username=" + URLEncoder.encode(user) + "&redirectto=" +
                    URLEncoder.encode(maildb)) + "</src>");
            }

          	xml.append("</notesportlet>");

            // Write the XML to the response.
 			response.setContentType("text/xml");
    		// The portlet API requires the content type to be set before getWriter is called.
    		Writer writer = response.getWriter();
    		writer.write(xml.toString());
    		writer.flush();
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
    		throw new PortletException("Error rendering portlet in doView");
        }
    }

    /**
     * Escapes a value for use as XML character data.
     */
    private static String escapeXml(String value)
    {
        // Null stays null, and string concatenation at the call sites then writes the text "null".
        // Example: a<b & "c" becomes a&lt;b &amp; &quot;c&quot;.
        if (value == null) return null;
        StringBuffer sb = new StringBuffer(value.length());
        for (int i = 0; i < value.length(); i++)
        {
            char c = value.charAt(i);
            switch (c)
            {
                case '&': sb.append("&amp;"); break;
                case '<': sb.append("&lt;"); break;
                case '>': sb.append("&gt;"); break;
                case '"': sb.append("&quot;"); break;
                case '\'': sb.append("&apos;"); break;
                default: sb.append(c);
            }
        }
        return sb.toString();
    }

    /**
     * Returns a HashMap of the credential display names and preference keys
     *
     * @param locale the Locale of the user.
     */
    private HashMap getCredentialHashMap(Locale locale)
    {
        if (m_debug) System.out.println("Debug: NotesPortlet: getCredentialHashMap method");
        // Display names come from the locale's resource bundle. A missing key throws
        // MissingResourceException, which the callers catch.
        HashMap hmCredInfo = new HashMap();
        ResourceBundle rb = getResourceBundle(locale);
        hmCredInfo.put("UsernameDisplay", rb.getString(NotesPortletRsrc.PREF_NAME_TAG + PORTLET_PREF_USER));
        hmCredInfo.put("PasswordDisplay", rb.getString(NotesPortletRsrc.PREF_NAME_TAG + PORTLET_PREF_PASSWORD));
        hmCredInfo.put("UsernamePreference", PORTLET_PREF_USER);
        hmCredInfo.put("PasswordPreference", PORTLET_PREF_PASSWORD);

        return hmCredInfo;
    }
}
