/*
 * Builds the string form of a portlet render or action URL. The render response supplies three
 * things: the markup params that set the starting mode and window state, the portal context that
 * the setters check against, and the URL templates. Setters only record values in fields. toString
 * picks a template and substitutes the recorded values on every call, so a URL can be changed and
 * printed again.
 */
package com.novell.afw.portlet.impl;

import com.novell.afw.portlet.api.EbiMarkupParams;
import com.novell.afw.portlet.api.EbiPortletConstants;
import com.novell.afw.wsrp.core.Templates;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.portlet.PortletMode;
import javax.portlet.PortletModeException;
import javax.portlet.PortletSecurityException;
import javax.portlet.PortletURL;
import javax.portlet.WindowState;
import javax.portlet.WindowStateException;

/**
 * A render or action URL of a portlet. It fills the consumer's WSRP URL template: the mode, the
 * window state, and the parameters as "&name=value" pairs in place of {wsrp-requestParameter}.
 */
public class PortletURLImpl implements PortletURL
{
  private RenderResponseImpl m_response;
  private boolean m_action;
  private boolean m_secure;
  private String m_mode;
  private String m_state;
  /**
   * Maps each name to a String[]. Insertion order decides the order of pairs in the URL, and
   * setting a name again keeps its first position.
   */
  private Map m_params = new LinkedHashMap();

  PortletURLImpl(RenderResponseImpl response, boolean action)
  {
    m_response = response;
    m_action = action;
    EbiMarkupParams mp = response.getMarkupParams();
    // With no markup params or no mode, the URL starts in VIEW; the window state likewise falls
    // back to NORMAL.
    m_mode = mp == null || mp.getMode() == null ? PortletMode.VIEW.toString() : mp.getMode();
    m_state = mp == null || mp.getWindowState() == null ? WindowState.NORMAL.toString() : mp.getWindowState();
  }

  public void setWindowState(WindowState windowState) throws WindowStateException
  {
    // The cast assumes the response's portal context is a PortalContextImpl.
    if (!((PortalContextImpl) m_response.getPortalContext()).isWindowStateSupported(windowState))
      throw new WindowStateException("unsupported window state", windowState);
    m_state = windowState.toString();
  }

  public void setPortletMode(PortletMode portletMode) throws PortletModeException
  {
    if (!((PortalContextImpl) m_response.getPortalContext()).isPortletModeSupported(portletMode))
      throw new PortletModeException("unsupported portlet mode", portletMode);
    m_mode = portletMode.toString();
  }

  public void setParameter(String name, String value)
  {
    if (name == null || value == null)
      throw new IllegalArgumentException("name and value may not be null");
    // A single value is stored as a one-element array so that toString handles both setParameter
    // forms the same way.
    m_params.put(name, new String[] {value});
  }

  public void setParameter(String name, String[] values)
  {
    if (name == null || values == null)
      throw new IllegalArgumentException("name and values may not be null");
    // Cloned so that later changes to the caller's array do not alter this URL.
    m_params.put(name, values.clone());
  }

  public void setParameters(Map parameters)
  {
    if (parameters == null)
      throw new IllegalArgumentException("parameters may not be null");
    // Replaces all earlier parameters rather than merging with them.
    m_params.clear();
    for (Iterator it = parameters.entrySet().iterator(); it.hasNext();)
    {
      Map.Entry e = (Map.Entry) it.next();
      if (!(e.getKey() instanceof String) || !(e.getValue() instanceof String[]))
        throw new IllegalArgumentException("parameters must map String to String[]");
      m_params.put(e.getKey(), ((String[]) e.getValue()).clone());
    }
  }

  public void setSecure(boolean secure) throws PortletSecurityException
  {
    // Affects only which template toString picks and the value written for the secure token.
    m_secure = secure;
  }

  public String toString()
  {
    Templates t = m_response.getTemplates();
    String template = null;
    if (t != null)
    {
      // Order of choice: the secure action or render template when secure, then the plain one,
      // then the default template, then the built-in pattern below.
      if (m_secure)
        template = m_action ? t.getSecureBlockingActionTemplate() : t.getSecureRenderTemplate();
      if (template == null)
        template = m_action ? t.getBlockingActionTemplate() : t.getRenderTemplate();
      if (template == null)
        template = t.getDefaultTemplate();
    }
    if (template == null)
      template = EbiPortletConstants.PORTLET_URL_REWRITE_KEY + "?" + EbiPortletConstants.PORTLET_URLTYPE_PARAM_KEY + "="
          + (m_action ? EbiPortletConstants.PORTLET_ACTION_URLTYPE : EbiPortletConstants.PORTLET_RENDER_URLTYPE)
          + "&" + EbiPortletConstants.PORTLET_MODE_KEY + "={" + EbiPortletConstants.PORTLET_MODE_KEY + "}"
          + "&" + EbiPortletConstants.PORTLET_WINDOW_STATE_KEY + "={" + EbiPortletConstants.PORTLET_WINDOW_STATE_KEY + "}"
          + "{" + EbiPortletConstants.PORTLET_REQUEST_PARAM_KEY + "}/" + EbiPortletConstants.PORTLET_URL_REWRITE_KEY;

    // For example, a={"1","2"} and b={"x y"} give "&a=1&a=2&b=x+y". Each pair is led by '&' so it
    // can follow the template's own query text.
    StringBuffer params = new StringBuffer();
    for (Iterator it = m_params.entrySet().iterator(); it.hasNext();)
    {
      Map.Entry e = (Map.Entry) it.next();
      String[] values = (String[]) e.getValue();
      for (int i = 0; i < values.length; i++)
        params.append('&').append(encode((String) e.getKey())).append('=').append(encode(values[i]));
    }
    String url = replace(template, "{" + EbiPortletConstants.PORTLET_MODE_KEY + "}", encode(m_mode));
    url = replace(url, "{" + EbiPortletConstants.PORTLET_WINDOW_STATE_KEY + "}", encode(m_state));
    // Written as "true" or "false" without encoding, whereas mode and state are URL-encoded.
    url = replace(url, "{" + EbiPortletConstants.PORTLET_SECURE_URL_KEY + "}", String.valueOf(m_secure));
    return replace(url, "{" + EbiPortletConstants.PORTLET_REQUEST_PARAM_KEY + "}", params.toString());
  }

  private static String replace(String s, String token, String value)
  {
    int i;
    // Searches again from the start after each substitution, so every occurrence is replaced.
    while ((i = s.indexOf(token)) >= 0)
      s = s.substring(0, i) + value + s.substring(i + token.length());
    return s;
  }

  private static String encode(String s)
  {
    try
    {
      return URLEncoder.encode(s, "UTF-8");
    }
    catch (UnsupportedEncodingException e)
    {
      // The Java platform always supports UTF-8, so this fallback to the raw string is not reached
      // in practice.
      return s;
    }
  }
}
