/*
 * Holds what render and action requests share and answers most PortletRequest calls from the
 * wrapped HTTP request. Parameters are parsed once in the constructor into an unmodifiable map of
 * names to value arrays. Subclasses decide where the parameters come from by overriding
 * buildParameters, and may use parseQuery, addParameter and addFormParameters to build the map.
 * Mode, window state and content types are read from the markup parameters, with defaults when
 * they are missing. The info manager, portlet model and preferences are reached through the
 * container found for the portlet context, and createIncludeRequest serves PortletContextImpl's
 * dispatcher during an include.
 */
package com.novell.afw.portlet.impl;

import com.novell.afw.portlet.api.EbiInteractionParams;
import com.novell.afw.portlet.api.EbiMarkupParams;
import com.novell.afw.portlet.api.EbiNovellPortletModel;
import com.novell.afw.portlet.api.EbiPortletEntity;
import com.novell.afw.portlet.api.EbiPortletInfoManager;
import com.novell.afw.portlet.core.EboPortletSessionManager;
import com.novell.afw.portlet.factory.EboPortletContainerFactory;
import com.novell.afw.wsrp.core.NamedString;
import com.syrorio.fw.api.EbiContext;
import com.syrorio.fw.exception.EboRuntimeException;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.security.Principal;
import java.util.Arrays;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.StringTokenizer;

import javax.portlet.PortalContext;
import javax.portlet.PortletContext;
import javax.portlet.PortletMode;
import javax.portlet.PortletPreferences;
import javax.portlet.PortletRequest;
import javax.portlet.PortletSession;
import javax.portlet.WindowState;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletRequestWrapper;

/**
 * The part of a portlet request that render and action requests share. It wraps the HTTP
 * request that reached the container; mode, window state and parameters come from the WSRP
 * markup and interaction parameters of the operation, the portlet session from the session
 * manager and the preferences from the application's portlet info manager.
 */
public abstract class PortletRequestImpl implements PortletRequest
{
  protected HttpServletRequest m_request;
  protected PortalContext m_portalContext;
  protected PortletContext m_portletContext;
  protected EbiPortletEntity m_entity;
  protected EbiMarkupParams m_markupParams;
  protected EbiInteractionParams m_interactionParams;
  /**
   * Maps each name to a String[] of its values, in the order the names first appear; the
   * constructor wraps it as unmodifiable.
   */
  protected Map m_parameters;
  /**
   * Created on the first getPreferences call and kept for the rest of this request.
   */
  private PortletPreferences m_preferences;

  protected PortletRequestImpl(HttpServletRequest request, PortalContext portalContext, PortletContext portletContext,
                               EbiPortletEntity entity, EbiMarkupParams markupParams, EbiInteractionParams interactionParams)
  {
    m_request = request;
    m_portalContext = portalContext;
    m_portletContext = portletContext;
    m_entity = entity;
    m_markupParams = markupParams;
    m_interactionParams = interactionParams;
    // buildParameters runs inside this constructor, before any subclass field is set. An override
    // may therefore use only the fields assigned above, such as the markup and interaction
    // parameters.
    m_parameters = Collections.unmodifiableMap(buildParameters());
  }

  /**
   * The portlet's parameters: a render request has those of the navigational state
   * ("&name=value&..."), an action request those of the submitted form.
   */
  protected Map buildParameters()
  {
    return parseQuery(m_markupParams == null ? null : m_markupParams.getNavigationalState());
  }

  static Map parseQuery(String query)
  {
    Map params = new LinkedHashMap();
    // A null query gives an empty map, so a request without navigational state has no parameters.
    if (query == null)
      return params;
    // The tokenizer skips empty tokens, so a leading, trailing or doubled '&' does no harm.
    StringTokenizer st = new StringTokenizer(query, "&");
    while (st.hasMoreTokens())
    {
      String pair = st.nextToken();
      int eq = pair.indexOf('=');
      // A pair without '=' or with an empty name is dropped, while "x=" keeps x with an empty
      // value. For "&a=1&b=2&a=3" the result is a=[1,3], b=[2].
      if (eq <= 0)
        continue;
      addParameter(params, decode(pair.substring(0, eq)), decode(pair.substring(eq + 1)));
    }
    return params;
  }

  static void addParameter(Map params, String name, String value)
  {
    String[] old = (String[]) params.get(name);
    String[] values;
    if (old == null)
      values = new String[] {value};
    else
    {
      // Each repeated name copies the array into one a slot longer, which keeps the values in
      // arrival order.
      values = new String[old.length + 1];
      System.arraycopy(old, 0, values, 0, old.length);
      values[old.length] = value;
    }
    params.put(name, values);
  }

  private static String decode(String s)
  {
    try
    {
      // Percent escapes are decoded as UTF-8 and '+' becomes a space. Every Java runtime supports
      // UTF-8, so the catch branch, which returns the text undecoded, is not reached on a standard
      // runtime.
      return URLDecoder.decode(s, "UTF-8");
    }
    catch (UnsupportedEncodingException e)
    {
      return s;
    }
  }

  static void addFormParameters(Map params, NamedString[] form)
  {
    // Form values are added as they are, without URL decoding, each under its name and after any
    // values already present.
    if (form == null)
      return;
    for (int i = 0; i < form.length; i++)
      addParameter(params, form[i].getName(), form[i].getValue1());
  }

  public HttpServletRequest getHttpServletRequest()
  {
    return m_request;
  }

  public PortletContext getPortletContext()
  {
    return m_portletContext;
  }

  public EbiPortletEntity getPortletEntity()
  {
    return m_entity;
  }

  EbiMarkupParams getMarkupParams()
  {
    return m_markupParams;
  }

  EbiPortletInfoManager getPortletInfoManager()
  {
    try
    {
      // The container is looked up from the portlet context on each call; any failure becomes an
      // unchecked EboRuntimeException, so callers need no throws clause.
      return EboPortletContainerFactory.getPortletContainer(m_portletContext).getPortletInfoManager();
    }
    catch (Exception e)
    {
      throw new EboRuntimeException(e, e.getMessage());
    }
  }

  EbiNovellPortletModel getPortletModel()
  {
    try
    {
      return getPortletInfoManager().getPortletModel(m_entity.getPortletName());
    }
    catch (Exception e)
    {
      throw new EboRuntimeException(e, e.getMessage());
    }
  }

  /**
   * "RENDER" or "ACTION": which kind of preferences the info manager builds for this request.
   */
  protected abstract String getPreferencesMode();

  /**
   * A framework context over this request, used to read the user's preferences.
   */
  protected abstract EbiContext createEbiContext() throws Exception;

  public boolean isWindowStateAllowed(WindowState state)
  {
    // Only the portal's list of states is checked; unlike modes, the portlet model is not
    // consulted.
    return ((PortalContextImpl) m_portalContext).isWindowStateSupported(state);
  }

  public boolean isPortletModeAllowed(PortletMode mode)
  {
    // A mode must pass two checks: the portal must know it, and the portlet must declare it for
    // one of the content types the consumer accepts.
    if (!((PortalContextImpl) m_portalContext).isPortletModeSupported(mode))
      return false;
    EbiNovellPortletModel model = getPortletModel();
    // Example: with the types text/html and text/xml, and EDIT declared only for text/xml, the
    // loop returns true on the second type.
    for (Enumeration types = getResponseContentTypes(); model != null && types.hasMoreElements(); )
      if (model.isModeSupported((String) types.nextElement(), mode.toString()))
        return true;
    // Reached when no content type matched, which gives false, or when no model was found, in
    // which case the portal check alone decides.
    return model == null;
  }

  public PortletMode getPortletMode()
  {
    String mode = m_markupParams == null ? null : m_markupParams.getMode();
    // Without markup parameters or a mode the portlet sees VIEW; the window state below defaults
    // to NORMAL the same way.
    return mode == null ? PortletMode.VIEW : new PortletMode(mode);
  }

  public WindowState getWindowState()
  {
    String state = m_markupParams == null ? null : m_markupParams.getWindowState();
    return state == null ? WindowState.NORMAL : new WindowState(state);
  }

  public PortletPreferences getPreferences()
  {
    if (m_preferences == null)
    {
      try
      {
        m_preferences = getPortletInfoManager().createPortletPreferences(
            createEbiContext(), m_portletContext, m_entity.getPortletHandle(), getPreferencesMode());
      }
      catch (RuntimeException e)
      {
        // Unchecked exceptions pass through as they are; only checked ones are wrapped.
        throw e;
      }
      catch (Exception e)
      {
        throw new EboRuntimeException(e, e.getMessage());
      }
    }
    return m_preferences;
  }

  public PortletSession getPortletSession()
  {
    return getPortletSession(true);
  }

  public PortletSession getPortletSession(boolean create)
  {
    // With create false, an absent HTTP session gives null at once, before a session manager is
    // made.
    if (!create && m_request.getSession(false) == null)
      return null;
    return new EboPortletSessionManager(m_portletContext).getPortletSession(m_request, m_entity, create);
  }

  public String getProperty(String name)
  {
    if (name == null)
      throw new IllegalArgumentException("name");
    return m_request.getHeader(name);
  }

  public Enumeration getProperties(String name)
  {
    if (name == null)
      throw new IllegalArgumentException("name");
    return m_request.getHeaders(name);
  }

  public Enumeration getPropertyNames()
  {
    return m_request.getHeaderNames();
  }

  public PortalContext getPortalContext()
  {
    return m_portalContext;
  }

  public String getAuthType()
  {
    return m_request.getAuthType();
  }

  public String getContextPath()
  {
    return m_request.getContextPath();
  }

  public String getRemoteUser()
  {
    return m_request.getRemoteUser();
  }

  public Principal getUserPrincipal()
  {
    return m_request.getUserPrincipal();
  }

  public boolean isUserInRole(String role)
  {
    return m_request.isUserInRole(role);
  }

  public Object getAttribute(String name)
  {
    if (name == null)
      throw new IllegalArgumentException("name");
    return m_request.getAttribute(name);
  }

  public Enumeration getAttributeNames()
  {
    return m_request.getAttributeNames();
  }

  public String getParameter(String name)
  {
    if (name == null)
      throw new IllegalArgumentException("name");
    String[] values = (String[]) m_parameters.get(name);
    return values == null || values.length == 0 ? null : values[0];
  }

  public Enumeration getParameterNames()
  {
    return Collections.enumeration(m_parameters.keySet());
  }

  public String[] getParameterValues(String name)
  {
    if (name == null)
      throw new IllegalArgumentException("name");
    String[] values = (String[]) m_parameters.get(name);
    // A copy is returned, so a caller that changes the array leaves the request's parameters as
    // they were.
    return values == null ? null : values.clone();
  }

  public Map getParameterMap()
  {
    return m_parameters;
  }

  public boolean isSecure()
  {
    return m_request.isSecure();
  }

  public void setAttribute(String name, Object o)
  {
    if (name == null)
      throw new IllegalArgumentException("name");
    if (o == null)
      m_request.removeAttribute(name);
    else
      m_request.setAttribute(name, o);
  }

  public void removeAttribute(String name)
  {
    if (name == null)
      throw new IllegalArgumentException("name");
    m_request.removeAttribute(name);
  }

  public String getRequestedSessionId()
  {
    return m_request.getRequestedSessionId();
  }

  public boolean isRequestedSessionIdValid()
  {
    return m_request.isRequestedSessionIdValid();
  }

  public String getResponseContentType()
  {
    String[] types = m_markupParams == null ? null : m_markupParams.getMimeTypes();
    // The first MIME type the consumer lists is the preferred one; when none is listed, text/html
    // is used, as in getResponseContentTypes.
    return types == null || types.length == 0 ? "text/html" : types[0];
  }

  public Enumeration getResponseContentTypes()
  {
    String[] types = m_markupParams == null ? null : m_markupParams.getMimeTypes();
    if (types == null || types.length == 0)
      types = new String[] {"text/html"};
    return Collections.enumeration(Arrays.asList(types));
  }

  public Locale getLocale()
  {
    return m_request.getLocale();
  }

  public Enumeration getLocales()
  {
    return m_request.getLocales();
  }

  public String getScheme()
  {
    return m_request.getScheme();
  }

  public String getServerName()
  {
    return m_request.getServerName();
  }

  public int getServerPort()
  {
    return m_request.getServerPort();
  }

  /**
   * The HTTP request an included servlet or JSP sees: the portlet's parameters, with those of
   * the dispatch path's query string first.
   */
  HttpServletRequest createIncludeRequest(String query)
  {
    // The query's parameters go in first and the portlet's are appended to them, so the query's
    // values lead for a shared name. Query a=1 with portlet a=[2] gives a=[1,2], and getParameter
    // returns 1.
    final Map params = new LinkedHashMap(parseQuery(query));
    for (Iterator it = m_parameters.entrySet().iterator(); it.hasNext();)
    {
      Map.Entry e = (Map.Entry) it.next();
      String[] values = (String[]) e.getValue();
      for (int i = 0; i < values.length; i++)
        addParameter(params, (String) e.getKey(), values[i]);
    }
    // Only parameter access is overridden; attributes, headers and everything else still come from
    // the wrapped HTTP request.
    return new HttpServletRequestWrapper(m_request)
    {
      public String getParameter(String name)
      {
        String[] v = (String[]) params.get(name);
        return v == null ? null : v[0];
      }

      public Enumeration getParameterNames()
      {
        return Collections.enumeration(params.keySet());
      }

      public String[] getParameterValues(String name)
      {
        return (String[]) params.get(name);
      }

      public Map getParameterMap()
      {
        return Collections.unmodifiableMap(params);
      }
    };
  }
}
