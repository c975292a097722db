package com.syrorio.portal.api;

import java.util.Map;

/**
 * The EbiPortalPID interface represents the Portal Page Identifier (PID) for a
 * given Portal page.
 * 
 * 
 */

public interface EbiPortalPID
{
    /**
     * The Portal Format for the PID: <full-portlet-id>[:pid-value]
     * 
     * Where <full-portlet-id>=<isRelative>:<applicationName>:<portletId> And
     * where: isRelative is the literal "0" or "1" 0 for absolute PortletIDs
     * and 1 for portlet IDs which are relative to current application
     * applicationname is the Application name portletId is the unique ID of the
     * portlet within that application
     * 
     * And where: [pid-value] is an optional String value of the PID
     * 
     */
    public static String PORTAL_PID_FORMAT = "PORTAL_PID_FORMAT";

    /**
     * Returns elements of the PID within an Object array
     * 
     * @return Object[] of the elements
     */
    public abstract Object[] getElements();

    /**
     * Return the PID's value for the passed in component name
     * 
     * @param componentName
     *            the component name to retrieve the value for 
     * @return Map of param-name/param-value pairs for this componentName
     */
    public abstract Map getComponentParams(String componentName);
}
