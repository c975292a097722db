/*
 * A portlet request for the render phase. It passes all its state to the base request and only
 * fixes the preferences mode name and how its framework context is created.
 */
package com.novell.afw.portlet.impl;

import com.novell.afw.portlet.api.EbiInteractionParams;
import com.novell.afw.portlet.api.EbiMarkupParams;
import com.novell.afw.portlet.api.EbiPortletEntity;
import com.syrorio.fw.api.EbiContext;
import com.syrorio.fw.factory.EboFactory;

import javax.portlet.PortalContext;
import javax.portlet.PortletContext;
import javax.portlet.RenderRequest;
import javax.portlet.RenderResponse;
import javax.servlet.http.HttpServletRequest;

/**
 * The render request of one portlet: its parameters are those of the navigational state.
 */
public class RenderRequestImpl extends PortletRequestImpl implements RenderRequest
{
  public RenderRequestImpl(HttpServletRequest request, PortalContext portalContext, PortletContext portletContext,
                           EbiPortletEntity entity, EbiMarkupParams markupParams, EbiInteractionParams interactionParams)
  {
    super(request, portalContext, portletContext, entity, markupParams, interactionParams);
  }

  protected String getPreferencesMode()
  {
    return "RENDER";
  }

  protected EbiContext createEbiContext() throws Exception
  {
    // The null is cast to RenderResponse to select that createEbiContext overload, so the context
    // is made without a response.
    return EboFactory.createEbiContext(this, (RenderResponse) null, m_portletContext);
  }
}
