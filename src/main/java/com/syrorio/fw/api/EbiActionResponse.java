package com.syrorio.fw.api;

import javax.portlet.ActionResponse;

/**
 * A response wrapping a portlet action response.
 *
 * @see com.syrorio.fw.core.EboActionResponse
 */
public interface EbiActionResponse extends EbiResponse
{
    /**
     * Returns the underlying portlet action response this response wraps.
     */
    public ActionResponse getActionResponse();
}
