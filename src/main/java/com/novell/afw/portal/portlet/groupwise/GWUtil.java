/*
 * Reads the GroupWise server setting from portlet preferences, derives a cookie domain from it,
 * and builds XML fragments that describe preferences and cookies. It also keeps one logged-in
 * GWHttp connection per portlet session under GW_HTTP_CLIENT. getConnection creates and logs in
 * that connection only when the session has none, and releaseConnection clears it so the next call
 * logs in again.
 */
package com.novell.afw.portal.portlet.groupwise;

import java.io.IOException;
import java.util.HashMap;
import java.util.ResourceBundle;

import javax.portlet.PortletException;
import javax.portlet.PortletPreferences;
import javax.portlet.PortletRequest;
import javax.portlet.PortletResponse;
import javax.portlet.PortletSession;

import org.apache.commons.httpclient.Cookie;
import org.apache.commons.httpclient.NameValuePair;
import org.apache.regexp.RE;
import org.apache.regexp.RESyntaxException;

/**
 * GWUtil is a utility class for the portlet.
 */
public class GWUtil {
    public static final String PORTLET_PREF_ENC    = "ISO-8859-1";
    public static final String PORTLET_PREF_PWD_CASING = "PasswordCasing";
    public static final String PORTLET_PREF_GWAP   = "GWAPLocation";
    public static final String PORTLET_PREF_SERVER = "Server";
    public static final String PORTLET_PREF_USER   = "User";
    public static final String PORTLET_PREF_PASSWORD = "Password";
    public static final String WEBACC_PATH         = "/servlet/webacc";
    public static final String GW_HTTP_CLIENT      = "GW_HTTP_CLIENT";
    public static final String GW_USER_CONTEXT     = "GW_USER_CONTEXT";
    public static final String GW_GW6_PARM         = "GW6PARM";

    /**
     * Shared pattern that matches a literal dot, used by getDomain to split host names.
     */
    public static RE dot;

    static {
        try {
            dot = new RE("\\.");
        } catch (RESyntaxException e) {
            e.printStackTrace();
        }
    }
    
    public static String getServerSetting(PortletPreferences pref) {
        return pref.getValue(PORTLET_PREF_SERVER, "");
    }

    /**
     * Returns the last two dot-separated labels of the server setting, or null when there are
     * fewer than two. For example, "mail.example.com" splits into [mail, example, com] and gives
     * "example.com", while "localhost" gives null.
     */
    public static String getDomain(PortletPreferences pref) {
        String domain = null;
        String server = getServerSetting(pref);
        String[] parts;
        // RE keeps match state inside the instance, so the shared static pattern is locked while
        // it splits.
        synchronized(dot) {
            parts = dot.split(server);
        }
        if (parts.length >1)
            domain = parts[parts.length - 2] + "." + parts[parts.length - 1];
        return domain;
    }

    /**
     * Each configs row is {preference name, default value}. Every row becomes an element named
     * after the preference, holding its current value and a localized name and description.
     * Returns null for a null array and an empty string for an empty one.
     */
    public static String getConfig(String[][] configs, PortletPreferences portletPref, ResourceBundle rb) {
        StringBuffer buffer = new StringBuffer(128);
        if (configs == null)
            return null;
        for (int i = 0; i < configs.length; i++) {
            buffer
                .append("<")
                .append(configs[i][0])
                .append(">");
            // The row's second entry is the fallback when the preference is unset.
            buffer
                .append("<value>").append(portletPref.getValue(configs[i][0],configs[i][1])).append("</value>");
            // ResourceBundle.getString throws MissingResourceException if either key is absent
            // from the bundle.
            buffer
                .append("<name>").append(rb.getString("javax.portlet.preference.name."+configs[i][0])).append("</name>");
            buffer
                .append("<description>").append(rb.getString("javax.portlet.preference.description."+configs[i][0])).append("</description>");
            buffer
                .append("</")
                .append(configs[i][0])
                .append(">");
        }
        return buffer.toString();
    }

    /**
     * This method creates an XML fragment describing the cookies of
     * the given connection.
     * 
     * @return xml representation of the cookies with name, value,
     * path and domain.
     */
    public static String getCookiesXML(GWHttp connection, PortletPreferences portletPref) {
        Cookie[] cookies = connection.getCookies();
        StringBuffer buffer = new StringBuffer(64);
        if (cookies != null) {
            for (int i = 0; i < cookies.length; i++) {
                NameValuePair cookie = cookies[i];
                buffer.append("<GWCookie>");
                // Name and value are wrapped in CDATA so that markup characters inside cookie
                // values do not break the fragment.
                buffer.append("<name><![CDATA[" + cookie.getName() + "]]></name>");
                buffer.append("<value><![CDATA[" + cookie.getValue() + "]]></value>");
                buffer.append("<path><![CDATA[" + WEBACC_PATH + "]]></path>");
                // The domain gets a leading dot. When the server setting has no dot, getDomain
                // returns null and the server's host name itself is written as the domain.
                String domain = getDomain(portletPref);
                buffer.append("<domain><![CDATA["+ (domain != null ? "." + domain : getServerSetting(portletPref).replaceFirst("^[^/]*//", "").replaceFirst("[:/].*$", "")) + "]]></domain>");
                buffer.append("</GWCookie>");
            }
        }
        return buffer.toString();
    }

    /**
     * Returns the session's cached connection if one exists. Otherwise it builds one from the
     * Server preference and the "User" and "Password" entries of credInfo, using ISO-8859-1.
     * Returns null when login fails.
     */
    public static GWHttp getConnection(PortletRequest req, PortletResponse res, HashMap credInfo) 
        throws PortletException, IOException {
        
        GWHttp connection = (GWHttp)req.getPortletSession().getAttribute(GW_HTTP_CLIENT);
        if (connection != null)
            return connection;
        
        PortletPreferences portletPref = req.getPreferences();
        PortletSession portSession = req.getPortletSession();
        
        String portletEncoding = PORTLET_PREF_ENC;
        String gwServer = GWUtil.getServerSetting(portletPref);
        String preferredCasing = portletPref.getValue(PORTLET_PREF_PWD_CASING, null);
        String preferenceUser = (String) credInfo.get(PORTLET_PREF_USER);
        String preferencePwd = (String) credInfo.get(PORTLET_PREF_PASSWORD);
        
        connection = new GWHttp(gwServer, preferenceUser, preferencePwd, portletEncoding);
        portSession.setAttribute(GW_HTTP_CLIENT, connection);
        // preferredCasing is null when the PasswordCasing preference is unset.
        if(!connection.login(preferredCasing)) {
            return null;
        }
        
        // The user context is stored only after a successful login.
        portSession.setAttribute(GW_USER_CONTEXT,connection.getUserContext());      
        return connection;
    }

    /**
     * Setting a null value on a PortletSession removes the attribute, so the next getConnection
     * creates a new connection and logs in again.
     */
    public static void releaseConnection(PortletRequest req) {
        req.getPortletSession().setAttribute(GW_HTTP_CLIENT, null);
    }
    
    /**
     * The two preference entries hold the same keys that getConnection reads from credInfo.
     */
    public static HashMap getCredentialHashMap() {
		HashMap hm = new HashMap();
		hm.put("UsernameDisplay", "Username");
		hm.put("PasswordDisplay", PORTLET_PREF_PASSWORD);
		hm.put("UsernamePreference", PORTLET_PREF_USER);
		hm.put("PasswordPreference", PORTLET_PREF_PASSWORD);
		return hm;
	}
}
