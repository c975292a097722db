/*
 * Collects what a portlet produces instead of writing to the HTTP response. Properties go into a
 * map of names to value lists. Markup goes into one in-memory byte buffer, reached either through
 * a writer in the markup character set or through the buffer itself as a stream, never both. The
 * container reads the buffer back with getContentsAsByteArray or getContentsAsString, which flush
 * the writer first. createIncludeResponse gives a dispatched servlet or JSP the same writer,
 * stream and buffer, so its output joins the portlet's.
 */
package com.novell.afw.portlet.impl;

import com.novell.afw.portlet.api.EbiMarkupParams;
import com.novell.afw.portlet.api.EbiPortletEntity;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;

import javax.portlet.PortalContext;
import javax.portlet.PortletContext;
import javax.portlet.PortletResponse;
import javax.servlet.ServletOutputStream;
import javax.servlet.WriteListener;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpServletResponseWrapper;

/**
 * The part of a portlet response that render and action responses share: the properties the
 * portlet sets (handed back to the consumer in the WSRP response) and the buffer the portlet's
 * markup is written into, which the container reads when the portlet returns.
 */
public class PortletResponseImpl implements PortletResponse
{
  protected HttpServletRequest m_request;
  protected HttpServletResponse m_response;
  protected PortalContext m_portalContext;
  protected PortletContext m_portletContext;
  protected EbiPortletEntity m_entity;
  protected EbiMarkupParams m_markupParams;

  /**
   * Each key maps to a Collection of its values in the order they were added.
   */
  private HashMap m_properties = new HashMap();
  private ByteArrayOutputStream m_buffer = new ByteArrayOutputStream();
  private PrintWriter m_writer;
  private OutputStream m_stream;

  public PortletResponseImpl(HttpServletRequest request, HttpServletResponse response, PortalContext portalContext,
                             PortletContext portletContext, EbiPortletEntity entity, EbiMarkupParams markupParams)
  {
    m_request = request;
    m_response = response;
    m_portalContext = portalContext;
    m_portletContext = portletContext;
    m_entity = entity;
    m_markupParams = markupParams;
  }

  public HttpServletResponse getHttpServletResponse()
  {
    return m_response;
  }

  public void addProperty(String key, String value)
  {
    if (key == null)
      throw new IllegalArgumentException("key");
    Collection values = (Collection) m_properties.get(key);
    if (values == null)
    {
      values = new ArrayList();
      m_properties.put(key, values);
    }
    // Adds to any earlier values: addProperty(k, a) then addProperty(k, b) gives [a, b], and a
    // later setProperty(k, c) replaces them with [c].
    values.add(value);
  }

  public void setProperty(String key, String value)
  {
    if (key == null)
      throw new IllegalArgumentException("key");
    Collection values = new ArrayList();
    values.add(value);
    m_properties.put(key, values);
  }

  /**
   * The first value set for the property, or null.
   */
  public String getProperty(String key)
  {
    Collection values = (Collection) m_properties.get(key);
    return values == null || values.isEmpty() ? null : (String) values.iterator().next();
  }

  /**
   * Every property, each name mapped to the collection of its values.
   */
  public HashMap getProperties()
  {
    // Returns the map itself, so it reflects later additions and is emptied by reset().
    return m_properties;
  }

  public String encodeURL(String path)
  {
    // Only a path starting with '/' or a string containing "://" is accepted: "/img/a.gif" passes
    // and "img/a.gif" throws.
    if (path == null || (!path.startsWith("/") && path.indexOf("://") < 0))
      throw new IllegalArgumentException(path);
    return m_response == null ? path : m_response.encodeURL(path);
  }

  public String getCharacterEncoding()
  {
    String[] sets = m_markupParams == null ? null : m_markupParams.getMarkupCharacterSets();
    // The first character set the consumer lists, or UTF-8 when none is given.
    return sets == null || sets.length == 0 || sets[0] == null ? "UTF-8" : sets[0];
  }

  public PrintWriter getWriter() throws IOException
  {
    // A response offers either the writer or the stream, as the servlet API does; once one is
    // handed out, asking for the other throws.
    if (m_stream != null)
      throw new IllegalStateException("getPortletOutputStream() was called");
    if (m_writer == null)
    {
      try
      {
        m_writer = new PrintWriter(new OutputStreamWriter(m_buffer, getCharacterEncoding()));
      }
      catch (UnsupportedEncodingException e)
      {
        // A charset name the runtime does not know falls back to UTF-8 for the writer.
        m_writer = new PrintWriter(new OutputStreamWriter(m_buffer, "UTF-8"));
      }
    }
    return m_writer;
  }

  public OutputStream getPortletOutputStream() throws IOException
  {
    if (m_writer != null)
      throw new IllegalStateException("getWriter() was called");
    if (m_stream == null)
      m_stream = m_buffer;
    return m_stream;
  }

  /**
   * True when the portlet writes through the writer, so the output stream may no longer be
   * used and the writer must be flushed before the buffer is read.
   */
  public boolean isOutputStreamInIllegalState()
  {
    return m_writer != null;
  }

  public byte[] getContentsAsByteArray()
  {
    // The writer's encoder holds characters until it is flushed; without this flush, recent text
    // would be missing from the bytes.
    if (m_writer != null)
      m_writer.flush();
    return m_buffer.toByteArray();
  }

  public String getContentsAsString()
  {
    try
    {
      return new String(getContentsAsByteArray(), getCharacterEncoding());
    }
    catch (UnsupportedEncodingException e)
    {
      return new String(getContentsAsByteArray());
    }
  }

  public int getBufferSize()
  {
    // Counts the bytes in the buffer so far, not a capacity; characters still held by an unflushed
    // writer are not counted.
    return m_buffer.size();
  }

  /**
   * The buffer grows as needed, so a requested size has no effect.
   */
  public void setBufferSize(int size)
  {
  }

  public void flushBuffer() throws IOException
  {
    if (m_writer != null)
      m_writer.flush();
  }

  public void resetBuffer()
  {
    // Flushed first, so characters still pending in the writer are discarded with the buffer
    // instead of appearing after the reset.
    if (m_writer != null)
      m_writer.flush();
    m_buffer.reset();
  }

  public boolean isCommitted()
  {
    // This class sends nothing to the HTTP response, so the response always counts as uncommitted
    // and reset stays possible.
    return false;
  }

  public void reset()
  {
    resetBuffer();
    m_properties.clear();
  }

  /**
   * The HTTP response an included servlet or JSP writes into: its output goes to this
   * portlet's buffer, and it can't change headers or status of the page.
   */
  HttpServletResponse createIncludeResponse()
  {
    return new HttpServletResponseWrapper(m_response)
    {
      public PrintWriter getWriter() throws IOException
      {
        return PortletResponseImpl.this.getWriter();
      }

      public ServletOutputStream getOutputStream() throws IOException
      {
        // Goes through getPortletOutputStream, so an include that asks for the stream after the
        // portlet used the writer gets IllegalStateException.
        final OutputStream out = getPortletOutputStream();
        return new ServletOutputStream()
        {
          public void write(int b) throws IOException
          {
            out.write(b);
          }

          public boolean isReady()
          {
            // Writes land in memory and never block, so the stream is always ready.
            return true;
          }

          public void setWriteListener(WriteListener listener)
          {
          }
        };
      }

      public void setContentType(String type)
      {
      }

      public void setContentLength(int len)
      {
      }

      public void setStatus(int sc)
      {
      }

      public void setHeader(String name, String value)
      {
      }

      public void addHeader(String name, String value)
      {
      }

      public void flushBuffer() throws IOException
      {
        PortletResponseImpl.this.flushBuffer();
      }

      public void resetBuffer()
      {
        PortletResponseImpl.this.resetBuffer();
      }

      public boolean isCommitted()
      {
        return false;
      }
    };
  }
}
