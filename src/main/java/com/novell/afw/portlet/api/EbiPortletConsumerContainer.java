package com.novell.afw.portlet.api;

/**
 * interface represents the consumer container for the extend director. 
 */ 
public interface EbiPortletConsumerContainer extends EbiPortletContainer { 
    /**
     * Lookup name for this container; it equals the interface's full class name, so keep the two
     * in step on rename.
     */
    public static final String PORTLET_CONSUMER_CONTAINER = "com.novell.afw.portlet.api.EbiPortletConsumerContainer";

	/**
	 * Returns the PortletConsumerRegistry object for the consumer container.
	 * @return EbiPortletConsumerRegistry object for this container instance.
	 */
	public EbiPortletConsumerRegistry getPortletConsumerRegistry();
 	
	/**
	 * triggers the timeout handling for a request that has 
	 * exceded its allocated timeout period.
	 * @param reqPID the requests assigned processID associated with the 
	 * the request timing out.
	 */
	public void triggerTimeOut(Long reqPID);
}
