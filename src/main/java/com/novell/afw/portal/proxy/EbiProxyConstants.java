/*
 * Gathers the string constants the proxy classes share: fully qualified container interface names
 * that key the container map and name factory service providers, portlet type identifiers, and the
 * configuration keys that isContainerEnabled reads.
 */
package com.novell.afw.portal.proxy;

public interface EbiProxyConstants
{
    //Container implementation technology identifier

    public static final String PORTLET_CONTAINER           =
            "com.novell.afw.portlet.api.EbiPortletContainer";
    /**
     * Used as the container type whenever an entity reports none.
     */
    public static final String PORTLET_CONSUMER_CONTAINER  =
            "com.novell.afw.portlet.api.EbiPortletConsumerContainer";
    public static final String WSRP_CONSUMER_CONTAINER  =
            "com.novell.afw.wsrp.consumer.api.EbiWSRPConsumerContainer";
    public static final String COMPONENT_CONTAINER =
            "com.novell.afw.component.api.EbiComponentContainer";

    // Portlet or component type identifier (do not change these values)

    public static final String STANDARD_PORTLET_TYPE       = "portlet";
    public static final String COMPONENT_PORTLET_TYPE      = "component";
    public static final String WSRP_PORTLET_TYPE           = "wsrp";

    //configuration file keys

    public static final String PORTLET_CONTAINER_ENABLE_KEY  =
            "enable-portlet-container";

    public static final String COMPONENT_CONTAINER_ENABLE_KEY  =
            "enable-component-container";

    /**
     * Read with a default of false, unlike the portlet and component keys, so WSRP stays off
     * unless configured.
     */
    public static final String WSRP_CONTAINER_ENABLE_KEY     =
            "enable-WSRP-container";
}
