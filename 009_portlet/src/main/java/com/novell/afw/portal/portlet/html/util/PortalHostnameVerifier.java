package com.novell.afw.portal.portlet.html.util;

import com.sun.net.ssl.HostnameVerifier;

/**
 * The connection is accepted only when the URL host equals the certificate host, ignoring case. A
 * null URL host is refused.
 */
public class PortalHostnameVerifier implements HostnameVerifier
{
	/*
	 * If this callback is called it means that the hostname is not
	 * the same as the server certificate, so the connection is only
	 * accepted when both names match ignoring case.
	 */
	public boolean verify(String urlHostname, String certHostname)
	{
		
		return urlHostname != null && urlHostname.equalsIgnoreCase(certHostname);
	}
}
