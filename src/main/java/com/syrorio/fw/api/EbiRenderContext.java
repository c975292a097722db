package com.syrorio.fw.api;

import javax.portlet.PortletContext;
import javax.portlet.RenderRequest;
import javax.portlet.RenderResponse;

/**
 * The context of a portlet render call.
 *
 * @see com.syrorio.fw.core.EboRenderContext
 */
public interface EbiRenderContext extends EbiContext
{
    /**
     * Hands back the raw portlet render request and response, not the framework wrappers.
     */
    public RenderRequest getRenderRequest();

    public RenderResponse getRenderResponse();

    public PortletContext getPortletContext();
}
