package com.syrorio.fw.api;

import javax.portlet.RenderRequest;

/**
 * A request wrapping a portlet render request.
 *
 * @see com.syrorio.fw.core.EboRenderRequest
 */
public interface EbiRenderRequest extends EbiPortletRequest
{
    /**
     * Returns the raw portlet render request; the portlet context comes from EbiPortletRequest.
     */
    public RenderRequest getRenderRequest();
}
