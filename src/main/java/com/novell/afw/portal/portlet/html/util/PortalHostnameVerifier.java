package com.novell.afw.portal.portlet.html.util;

import java.security.cert.X509Certificate;

import javax.naming.ldap.LdapName;
import javax.naming.ldap.Rdn;
import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSession;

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
	public boolean verify(String urlHostname, SSLSession session)
	{
		try
		{
			X509Certificate cert = (X509Certificate) session.getPeerCertificates()[0];
			for (Rdn rdn : new LdapName(cert.getSubjectX500Principal().getName()).getRdns())
			{
				if ("CN".equalsIgnoreCase(rdn.getType()))
					return verify(urlHostname, rdn.getValue().toString());
			}
		}
		catch (Exception e)
		{
		}
		return false;
	}

	public boolean verify(String urlHostname, String certHostname)
	{
		
		return urlHostname != null && urlHostname.equalsIgnoreCase(certHostname);
	}
}
