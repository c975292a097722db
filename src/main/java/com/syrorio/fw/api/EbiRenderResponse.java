package com.syrorio.fw.api;

import javax.portlet.RenderResponse;

/**
 * A response wrapping a portlet render response.
 *
 * @see com.syrorio.fw.core.EboRenderResponse
 */
public interface EbiRenderResponse extends EbiResponse
{
    /**
     * Returns the raw portlet render response this wrapper holds.
     */
    public RenderResponse getRenderResponse();
}
