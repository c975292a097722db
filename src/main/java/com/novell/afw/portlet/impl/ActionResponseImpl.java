/*
 * Records what an action decides for the following render. setWindowState and setPortletMode check
 * the value against the render request and write it into the markup parameters, and each
 * render-parameter setter rebuilds the navigational state string from m_renderParams. A redirect
 * and state changes exclude each other: once m_redirect is set, the setters throw, and once
 * m_stateChanged is true, sendRedirect throws.
 */
package com.novell.afw.portlet.impl;

import com.novell.afw.portlet.api.EbiMarkupParams;
import com.novell.afw.portlet.api.EbiPortletEntity;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.portlet.ActionResponse;
import javax.portlet.PortletContext;
import javax.portlet.PortletMode;
import javax.portlet.PortletModeException;
import javax.portlet.WindowState;
import javax.portlet.WindowStateException;

/**
 * The action response of one portlet. The new mode, window state and render parameters are
 * written into the operation's markup parameters, from which the container builds the
 * blocking interaction response; a redirect is kept for the container to hand on.
 */
public class ActionResponseImpl extends PortletResponseImpl implements ActionResponse
{
  /**
   * Used only to ask which portlet modes and window states are allowed.
   */
  private RenderRequestImpl m_renderRequest;
  /**
   * The insertion order fixes the order of parameters in the navigational state.
   */
  private Map m_renderParams = new LinkedHashMap();
  private String m_redirect;
  private boolean m_stateChanged;

  public ActionResponseImpl(RenderRequestImpl renderRequest, RenderResponseImpl renderResponse, PortletContext portletContext,
                            EbiPortletEntity entity, EbiMarkupParams markupParams)
  {
    super(renderRequest.getHttpServletRequest(), renderResponse.getHttpServletResponse(), renderRequest.getPortalContext(),
          portletContext, entity, markupParams);
    m_renderRequest = renderRequest;
    // The render after an action sees only the render parameters the action set (JSR 168
    // PLT.11.1.1).
    if (markupParams != null)
      markupParams.setNavigationalState("");
  }

  public void setWindowState(WindowState windowState) throws WindowStateException
  {
    checkRedirect();
    // A null window state is refused the same way as a state that is not allowed.
    if (windowState == null || !m_renderRequest.isWindowStateAllowed(windowState))
      throw new WindowStateException("window state not allowed", windowState);
    m_markupParams.setWindowState(windowState.toString());
    m_stateChanged = true;
  }

  public void setPortletMode(PortletMode portletMode) throws PortletModeException
  {
    checkRedirect();
    if (portletMode == null || !m_renderRequest.isPortletModeAllowed(portletMode))
      throw new PortletModeException("portlet mode not allowed", portletMode);
    m_markupParams.setMode(portletMode.toString());
    m_stateChanged = true;
  }

  public void sendRedirect(String location) throws IOException
  {
    if (location == null || (!location.startsWith("/") && location.indexOf("://") < 0))
      throw new IllegalArgumentException(location);
    if (m_stateChanged)
      throw new IllegalStateException("render parameters, mode or window state already set");
    m_redirect = location;
  }

  /**
   * The location given to sendRedirect, or null.
   */
  public String getRedirectLocation()
  {
    return m_redirect;
  }

  public void setRenderParameters(Map parameters)
  {
    checkRedirect();
    if (parameters == null)
      throw new IllegalArgumentException("parameters may not be null");
    // Every entry is checked before m_renderParams is replaced, so a bad key or value rejects the
    // whole map without applying part of it; the arrays are cloned, so later changes to the
    // caller's arrays do not reach the stored state.
    Map copy = new LinkedHashMap();
    for (Iterator it = parameters.entrySet().iterator(); it.hasNext();)
    {
      Map.Entry e = (Map.Entry) it.next();
      if (!(e.getKey() instanceof String) || !(e.getValue() instanceof String[]))
        throw new IllegalArgumentException("parameters must map String to String[]");
      copy.put(e.getKey(), ((String[]) e.getValue()).clone());
    }
    m_renderParams = copy;
    updateNavigationalState();
  }

  public void setRenderParameter(String key, String value)
  {
    // The value is checked here because once it is wrapped as a one-element array, a null value
    // would pass the array overload's check.
    if (key == null || value == null)
      throw new IllegalArgumentException("key and value may not be null");
    setRenderParameter(key, new String[] {value});
  }

  public void setRenderParameter(String key, String[] values)
  {
    checkRedirect();
    if (key == null || values == null)
      throw new IllegalArgumentException("key and values may not be null");
    // put replaces any earlier values for this key and leaves other keys as they are.
    m_renderParams.put(key, values.clone());
    updateNavigationalState();
  }

  private void checkRedirect()
  {
    if (m_redirect != null)
      throw new IllegalStateException("sendRedirect was called");
  }

  /**
   * Writes the render parameters as the navigational state, "&name=value&...", the form the
   * consumer keeps and sends back with the next render.
   */
  private void updateNavigationalState()
  {
    m_stateChanged = true;
    // Each value becomes its own pair; for example, {a:["1","2"], "b c":["x"]} gives
    // "&a=1&a=2&b+c=x", since URLEncoder writes a space as "+".
    StringBuffer sb = new StringBuffer();
    for (Iterator it = m_renderParams.entrySet().iterator(); it.hasNext();)
    {
      Map.Entry e = (Map.Entry) it.next();
      String[] values = (String[]) e.getValue();
      for (int i = 0; i < values.length; i++)
        sb.append('&').append(encode((String) e.getKey())).append('=').append(encode(values[i]));
    }
    m_markupParams.setNavigationalState(sb.toString());
  }

  private static String encode(String s)
  {
    try
    {
      return URLEncoder.encode(s, "UTF-8");
    }
    catch (UnsupportedEncodingException e)
    {
      // Java always supports UTF-8, so in practice this unencoded fallback is never reached.
      return s;
    }
  }
}
