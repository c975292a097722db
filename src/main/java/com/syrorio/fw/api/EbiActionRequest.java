package com.syrorio.fw.api;

import javax.portlet.ActionRequest;

/**
 * A request wrapping a portlet action request.
 *
 * @see com.syrorio.fw.core.EboActionRequest
 */
public interface EbiActionRequest extends EbiPortletRequest
{
    /**
     * Returns the underlying portlet action request this request wraps.
     */
    public ActionRequest getActionRequest();
}
