/*
 * Adapts the incoming HTTP request into a portlet action request. The constructor hands everything
 * to PortletRequestImpl, buildParameters supplies the parameter map from the interaction's form
 * parameters, and the body and encoding accessors pass straight to the servlet request.
 * getPreferencesMode and createEbiContext supply the action-phase values that the base class asks
 * for.
 */
package com.novell.afw.portlet.impl;

import com.novell.afw.portlet.api.EbiInteractionParams;
import com.novell.afw.portlet.api.EbiMarkupParams;
import com.novell.afw.portlet.api.EbiPortletEntity;
import com.syrorio.fw.api.EbiContext;
import com.syrorio.fw.factory.EboFactory;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.portlet.ActionRequest;
import javax.portlet.ActionResponse;
import javax.portlet.PortalContext;
import javax.portlet.PortletContext;
import javax.servlet.http.HttpServletRequest;

/**
 * The action request of one portlet: its parameters are the form parameters of the
 * interaction, and its body is that of the HTTP request.
 */
public class ActionRequestImpl extends PortletRequestImpl implements ActionRequest
{
  public ActionRequestImpl(HttpServletRequest request, PortalContext portalContext, PortletContext portletContext,
                           EbiPortletEntity entity, EbiMarkupParams markupParams, EbiInteractionParams interactionParams)
  {
    super(request, portalContext, portletContext, entity, markupParams, interactionParams);
  }

  protected Map buildParameters()
  {
    // LinkedHashMap keeps the parameters in the order addFormParameters adds them; with no
    // interaction parameters the map is empty, not null.
    Map params = new LinkedHashMap();
    if (m_interactionParams != null)
      addFormParameters(params, m_interactionParams.getFormParameters());
    return params;
  }

  protected String getPreferencesMode()
  {
    return "ACTION";
  }

  protected EbiContext createEbiContext() throws Exception
  {
    // The cast null picks the overload that takes an ActionResponse, so the context gets this
    // request but no response.
    return EboFactory.createEbiContext(this, (ActionResponse) null, m_portletContext);
  }

  public InputStream getPortletInputStream() throws IOException
  {
    // The servlet request's body can be read through only one of getInputStream and getReader;
    // after one is used, the servlet API throws IllegalStateException for the other.
    return m_request.getInputStream();
  }

  public void setCharacterEncoding(String enc) throws UnsupportedEncodingException
  {
    // This takes effect only if it is called before the body is read.
    m_request.setCharacterEncoding(enc);
  }

  public BufferedReader getReader() throws UnsupportedEncodingException, IOException
  {
    return m_request.getReader();
  }

  public String getCharacterEncoding()
  {
    return m_request.getCharacterEncoding();
  }

  public String getContentType()
  {
    return m_request.getContentType();
  }

  public int getContentLength()
  {
    return m_request.getContentLength();
  }
}
