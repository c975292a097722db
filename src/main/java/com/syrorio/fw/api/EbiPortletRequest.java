package com.syrorio.fw.api;

import javax.portlet.PortletContext;
import javax.portlet.PortletRequest;

/**
 * A request that comes from a portlet request (action or render).
 */
public interface EbiPortletRequest extends EbiRequest
{
    /**
     * Gives the portlet context next to the wrapped action or render request.
     */
    public PortletContext getPortletContext();

    public PortletRequest getPortletRequest();
}
