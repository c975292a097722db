/*
 * Adds HTTP Basic authentication to an outgoing connection from the portlet-scoped session
 * attributes USER and TAG, and claims a URL only when both are set; the URL itself is never
 * examined.
 */
package com.novell.afw.portal.portlet.html.util;

import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;

import javax.portlet.PortletSession;


/**
 * This class implements Basic Authentication Connections, using the user and tag
 * stored in the portlet session.
 */
public class AuthenticatedConnection implements URLProvider
{
	public URLConnection getConnection(PortletSession session, URLConnection c)
	{
		HttpURLConnection newC = (HttpURLConnection)c;
		String encoding = null;
		if ((session.getAttribute("USER", PortletSession.PORTLET_SCOPE) != null) && (session.getAttribute("TAG", PortletSession.PORTLET_SCOPE) != null))
		{
			// Both values go through string conversion, so USER u and TAG t give u:t, which Base64
			// encodes as dTp0; getBytes uses the platform default charset.
			String encode = new String(session.getAttribute("USER", PortletSession.PORTLET_SCOPE) + ":" + session.getAttribute("TAG", PortletSession.PORTLET_SCOPE));
			encoding = java.util.Base64.getEncoder().encodeToString(encode.getBytes());
			newC.setRequestProperty("Authorization", "Basic " + encoding);
		} 
		
		return newC;
	}
			
	public boolean doYouOwnThisURL(PortletSession session, URL url)
	{
		if ((session.getAttribute("USER", PortletSession.PORTLET_SCOPE) != null) && (session.getAttribute("TAG", PortletSession.PORTLET_SCOPE) != null))
		{
			return true;
		} else
		{
			return false;
		}
	}
}
