/*
 * Contract for adding settings from session data to a URL connection, and for deciding whether a
 * URL is claimed.
 */
package com.novell.afw.portal.portlet.html.util;

import java.net.URL;
import java.net.URLConnection;

import javax.portlet.PortletSession;

public interface URLProvider
{
	public URLConnection getConnection(PortletSession session, URLConnection c);
	public boolean doYouOwnThisURL(PortletSession session, URL url);
}
