/*
 * Holds a network file provider as an HttpSession attribute and calls its close() when the
 * attribute is unbound. Unbinding happens when the attribute is removed or replaced, or when the
 * session is invalidated.
 */
package com.novell.afw.portal.portlet.networkfile;

import com.novell.afw.portal.portlet.networkfile.provider.NetworkFileProvider;

import javax.servlet.http.HttpSessionBindingEvent;
import javax.servlet.http.HttpSessionBindingListener;

public class ProviderSessionWrapper implements HttpSessionBindingListener {

	private NetworkFileProvider provider = null;
	
	/**
	 * @return Returns the provider.
	 */
	public NetworkFileProvider getProvider() {
		return provider;
	}
	/* (non-Javadoc)
	 * @see javax.servlet.http.HttpSessionBindingListener#valueBound(javax.servlet.http.HttpSessionBindingEvent)
	 */
	public void valueBound(HttpSessionBindingEvent event) {
		// Do Nothing
	}

	/* (non-Javadoc)
	 * @see javax.servlet.http.HttpSessionBindingListener#valueUnbound(javax.servlet.http.HttpSessionBindingEvent)
	 */
	public void valueUnbound(HttpSessionBindingEvent event) {
		// A wrapper built with a null provider does nothing when unbound.
		if (provider != null) {
			provider.close();
		}
	}
	
	public ProviderSessionWrapper(NetworkFileProvider provider) {
		this.provider = provider;
	}
	
}
