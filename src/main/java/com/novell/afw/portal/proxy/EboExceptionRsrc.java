/*
 * Supplies the English text for the error keys this package raises, as a ListResourceBundle whose
 * rows pair a numeric string key with a message. Proxy classes pass BUNDLE_ID and one of the ERR_
 * keys to the framework exception constructors. For messages that contain '%1', they also pass an
 * argument such as the container type. Keys 1 to 6 cover internal failures and keys 11 to 16 cover
 * bad input.
 */
package com.novell.afw.portal.proxy;

import java.util.ListResourceBundle;

public class EboExceptionRsrc extends ListResourceBundle
{
    /**
     * The bundle's own class name, which the proxy and factory classes copy into their bundle ID
     * fields.
     */
    public static String BUNDLE_ID = "com.novell.afw.portal.proxy.EboExceptionRsrc";

    //System internal error messages

    public static final String ERR_PORTLET_CONTAINER_NOT_EXISTS   = "1";
    /**
     * Raised by the container proxy's init when the factory yields null for a type or when WSRP
     * setup throws a runtime exception.
     */
    public static final String ERR_GET_PORTLET_CONTAINER          = "2";
    public static final String ERR_CREATE_PORTLET_CONTAINER       = "3";
    public static final String ERR_CREATE_PORTLET_REGISTRY_PROXY  = "4";
    public static final String ERR_CREATE_WSRP_REGISTRY_PROXY     = "5";
    /**
     * Raised by the factory as a checked exception when the WSRP enable key is off.
     */
    public static final String ERR_DISABLE_WSRP_REGISTRY_PROXY    = "6";

    // Messages caused by bad inputs

    public static final String ERR_COMP_CONTAINER_FUNC_NOT_SUPPORTED   = "11";
    public static final String ERR_WSRP_CONTAINER_FUNC_NOT_SUPPORTED   = "12";

    public static final String ERR_INVALID_PORTLET_ENTITY     = "13";
    public static final String ERR_INVALID_PORTLET_SETTINGS   = "14";
    public static final String ERR_INVALID_PORTLET_REGISTRATION  = "15";
    public static final String ERR_INVALID_COMPONENT_ID          = "16";

    public static final Object[][] contents = {
        //System internal error messages

        {ERR_PORTLET_CONTAINER_NOT_EXISTS,
                "Error: the specified container with container type '%1' is either invalid or disabled."},
        {ERR_GET_PORTLET_CONTAINER,
                "Error: failed to get a portlet container with container type: '%1'."},
        {ERR_CREATE_PORTLET_CONTAINER,
                "Error: proxy factory failed to instantiate a portlet container with container "
                + "type: '%1'."},
        {ERR_CREATE_PORTLET_REGISTRY_PROXY,
                "Error: proxy factory failed to instantiate a portlet registry proxy object."},
        {ERR_CREATE_WSRP_REGISTRY_PROXY,
                "Error: proxy factory failed to instantiate a WSRP registry proxy object."},
        {ERR_DISABLE_WSRP_REGISTRY_PROXY,
                "Error: WSRP container/registry is currently not available."},

        // Messages caused by bad inputs

        {ERR_COMP_CONTAINER_FUNC_NOT_SUPPORTED,
                "Error: the function '%1' is not supported in the legacy component container."},
        {ERR_WSRP_CONTAINER_FUNC_NOT_SUPPORTED,
                "Error: the function '%1' is not supported in the WSRP container."},
        {ERR_INVALID_PORTLET_ENTITY,
                "Error: the portlet entity passed in is null."},
        {ERR_INVALID_PORTLET_SETTINGS,
                "Error: the portlet settings passed in is null."},
        {ERR_INVALID_PORTLET_REGISTRATION,
                "Error: the portlet registration passed in is null."},
        {ERR_INVALID_COMPONENT_ID,
                "Error: portlet ID (i.e. componentID) must be provided for legacy components."}
     };

    /**
     * Returns the shared static table, so every instance serves the same rows.
     */
    public Object[][] getContents()
    {
        return contents;
    }
}
