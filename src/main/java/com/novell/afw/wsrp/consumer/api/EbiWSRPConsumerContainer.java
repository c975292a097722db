package com.novell.afw.wsrp.consumer.api;

import com.novell.afw.portlet.api.EbiPortletContainer;

import javax.servlet.ServletContext;

/**
 * Consumer-side portlet container that also exposes its registry and servlet context.
 */
public interface EbiWSRPConsumerContainer extends EbiPortletContainer {
	/**
	 * The lookup string for the EbiWSRPConsumerContainer through the
	 * ServletContext attributes
	 */
	String WSRP_CONSUMER_CONTAINER = "com.novell.afw.wsrp.consumer.api.EbiWSRPConsumerContainer"; //$NON-NLS-1$
	
	EbiWSRPConsumerRegistry getWSRPConsumerRegistry();
	
	ServletContext getServletContext();
}
