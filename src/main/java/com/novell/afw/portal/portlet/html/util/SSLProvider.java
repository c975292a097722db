/*
 * Registers a security provider that maps the TrustManagerFactory algorithm NovellJSSE to
 * TrustManagerFactoryImpl. install() inserts it at position 1, the most preferred slot.
 */
package com.novell.afw.portal.portlet.html.util;

import java.security.Provider;
import java.security.Security;

public final class SSLProvider extends Provider {

	private static boolean isInstalled =false;

	public static synchronized void install() {
		if (isInstalled) 
		{
			return;
		} else
		{
			Security.insertProviderAt(new SSLProvider(),1);
		}
	}

	public SSLProvider() 
	{
		super("SSLProvider", 1.0, "My Sample TrustManager Provider");
		put("TrustManagerFactory.NovellJSSE", "com.novell.afw.portal.portlet.html.util.TrustManagerFactoryImpl");
		// The constructor sets the flag, so creating any instance makes later install calls return
		// early.
		isInstalled = true;
	}  
}
