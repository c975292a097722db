package com.syrorio.fw.api;

import javax.portlet.ActionRequest;
import javax.portlet.ActionResponse;
import javax.portlet.PortletContext;

/**
 * The context of a portlet action call.
 *
 * @see com.syrorio.fw.core.EboActionContext
 */
public interface EbiActionContext extends EbiContext
{
    /**
     * Exposes the raw portlet objects of the action call this context wraps.
     */
    public ActionRequest getActionRequest();

    public ActionResponse getActionResponse();

    public PortletContext getPortletContext();
}
