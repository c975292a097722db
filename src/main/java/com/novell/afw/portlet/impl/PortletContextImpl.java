/*
 * Answers PortletContext calls by forwarding them to the web application's ServletContext, and
 * adds only JSR 168 rules. Null names are rejected, a null attribute value removes the attribute,
 * and the version and server info come from the container's constants. Each request dispatcher
 * wraps a servlet RequestDispatcher together with the path it was made for. Its include() needs
 * the container's own PortletRequestImpl and PortletResponseImpl, from which it builds the wrapped
 * HTTP request and response that the included resource sees.
 */
package com.novell.afw.portlet.impl;

import com.novell.afw.portlet.api.EbiPortletConstants;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Enumeration;
import java.util.Set;

import javax.portlet.PortletContext;
import javax.portlet.PortletException;
import javax.portlet.PortletRequestDispatcher;
import javax.portlet.RenderRequest;
import javax.portlet.RenderResponse;
import javax.servlet.RequestDispatcher;
import javax.servlet.ServletContext;
import javax.servlet.ServletException;

/**
 * The PortletContext of a portlet application: a view of the web application's ServletContext.
 * Request dispatchers include servlets and JSPs of the application into a portlet's markup. The
 * portal's own portlets reach the ServletContext through EbiPortletContext.
 */
public class PortletContextImpl implements PortletContext, com.novell.afw.portlet.api.EbiPortletContext
{
  /**
   * Set once in the constructor; every call that reaches the application goes through it.
   */
  private ServletContext m_servletContext;

  public PortletContextImpl(ServletContext servletContext)
  {
    m_servletContext = servletContext;
  }

  public ServletContext getServletContext()
  {
    return m_servletContext;
  }

  public String getServerInfo()
  {
    return EbiPortletConstants.PORTLET_CONTAINER_VERSION;
  }

  public PortletRequestDispatcher getRequestDispatcher(String path)
  {
    // JSR 168: the path must begin with "/"; a path the application can't serve gives null.
    if (path == null || !path.startsWith("/"))
      return null;
    RequestDispatcher rd = m_servletContext.getRequestDispatcher(path);
    // The path, query string included, is kept so include() can pass the query's parameters to the
    // included resource; for example, "/view.jsp?tab=2" adds tab=2.
    return rd == null ? null : new Dispatcher(rd, path);
  }

  public PortletRequestDispatcher getNamedDispatcher(String name)
  {
    RequestDispatcher rd = m_servletContext.getNamedDispatcher(name);
    // A named dispatcher has no path, so include() adds no query parameters.
    return rd == null ? null : new Dispatcher(rd, null);
  }

  public InputStream getResourceAsStream(String path)
  {
    return m_servletContext.getResourceAsStream(path);
  }

  public int getMajorVersion()
  {
    return EbiPortletConstants.PORTLET_MAJOR_VERSION;
  }

  public int getMinorVersion()
  {
    return EbiPortletConstants.PORTLET_MINOR_VERSION;
  }

  public String getMimeType(String file)
  {
    return m_servletContext.getMimeType(file);
  }

  public String getRealPath(String path)
  {
    return m_servletContext.getRealPath(path);
  }

  public Set getResourcePaths(String path)
  {
    return m_servletContext.getResourcePaths(path);
  }

  public URL getResource(String path) throws MalformedURLException
  {
    return m_servletContext.getResource(path);
  }

  public Object getAttribute(String name)
  {
    if (name == null)
      throw new IllegalArgumentException("name");
    return m_servletContext.getAttribute(name);
  }

  public Enumeration getAttributeNames()
  {
    return m_servletContext.getAttributeNames();
  }

  public String getInitParameter(String name)
  {
    if (name == null)
      throw new IllegalArgumentException("name");
    return m_servletContext.getInitParameter(name);
  }

  public Enumeration getInitParameterNames()
  {
    return m_servletContext.getInitParameterNames();
  }

  public void log(String msg)
  {
    m_servletContext.log(msg);
  }

  public void log(String message, Throwable throwable)
  {
    m_servletContext.log(message, throwable);
  }

  public void removeAttribute(String name)
  {
    if (name == null)
      throw new IllegalArgumentException("name");
    m_servletContext.removeAttribute(name);
  }

  public void setAttribute(String name, Object object)
  {
    if (name == null)
      throw new IllegalArgumentException("name");
    // Storing null is treated as removal, the same way the servlet API treats a null attribute
    // value.
    if (object == null)
      m_servletContext.removeAttribute(name);
    else
      m_servletContext.setAttribute(name, object);
  }

  public String getPortletContextName()
  {
    return m_servletContext.getServletContextName();
  }

  /**
   * Includes a servlet or JSP of the application into the render response: the included
   * resource sees the portlet's parameters (plus those of the path's query string) and writes
   * into the portlet's output, and finds the portlet request and response under the JSR 168
   * attribute names.
   */
  private static class Dispatcher implements PortletRequestDispatcher
  {
    private RequestDispatcher m_rd;
    private String m_path;

    Dispatcher(RequestDispatcher rd, String path)
    {
      m_rd = rd;
      m_path = path;
    }

    public void include(RenderRequest request, RenderResponse response) throws PortletException, IOException
    {
      // The casts require the request and response to be this container's own objects; any other
      // implementation fails with ClassCastException.
      PortletRequestImpl preq = (PortletRequestImpl) request;
      PortletResponseImpl presp = (PortletResponseImpl) response;
      String query = null;
      // Everything after the first '?' is the query; for "/a.jsp?x=1&y=2" that is "x=1&y=2".
      if (m_path != null && m_path.indexOf('?') >= 0)
        query = m_path.substring(m_path.indexOf('?') + 1);
      // The attributes already set are saved, so a nested include does not lose the outer
      // portlet's request and response.
      Object oldReq = preq.getHttpServletRequest().getAttribute("javax.portlet.request");
      Object oldResp = preq.getHttpServletRequest().getAttribute("javax.portlet.response");
      preq.getHttpServletRequest().setAttribute("javax.portlet.request", request);
      preq.getHttpServletRequest().setAttribute("javax.portlet.response", response);
      try
      {
        m_rd.include(preq.createIncludeRequest(query), presp.createIncludeResponse());
      }
      catch (ServletException e)
      {
        // The root cause, when there is one, becomes the PortletException's cause, so the portlet
        // sees the error the servlet hit instead of the ServletException wrapper.
        throw new PortletException(e.getMessage(), e.getRootCause() != null ? e.getRootCause() : e);
      }
      finally
      {
        // Restored even when the include fails; setting a saved null removes the attribute,
        // because the servlet API treats a null value as removal.
        preq.getHttpServletRequest().setAttribute("javax.portlet.request", oldReq);
        preq.getHttpServletRequest().setAttribute("javax.portlet.response", oldResp);
      }
    }
  }
}
