/*
 * Answers a portlet's configuration questions by passing each call to the portlet model it was
 * built with; only init parameters get extra handling.
 */
package com.novell.afw.portlet.impl;

import com.novell.afw.portlet.api.EbiNovellPortletModel;
import com.novell.afw.portlet.api.EbiPortletInitParam;

import java.util.Collections;
import java.util.Enumeration;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;

import javax.portlet.PortletConfig;
import javax.portlet.PortletContext;

/**
 * The PortletConfig of one portlet, read from its model (portlet.xml): name, init parameters,
 * resource bundle and the application's portlet context.
 */
public class PortletConfigImpl implements PortletConfig
{
  private EbiNovellPortletModel m_model;

  public PortletConfigImpl(EbiNovellPortletModel model)
  {
    m_model = model;
  }

  public String getPortletName()
  {
    return m_model.getPortletName();
  }

  public PortletContext getPortletContext()
  {
    return m_model.getPortletContext();
  }

  public ResourceBundle getResourceBundle(Locale locale)
  {
    return m_model.getResourceBundle(locale);
  }

  public String getInitParameter(String name)
  {
    if (name == null)
      throw new IllegalArgumentException("name");
    // The model's init-parameter map may hold EbiPortletInitParam objects or plain strings. An
    // EbiPortletInitParam gives its value, a string is returned as it is, and a missing name gives
    // null.
    Object param = m_model.getInitParams().get(name);
    if (param instanceof EbiPortletInitParam)
      return ((EbiPortletInitParam) param).getValue();
    return (String) param;
  }

  public Enumeration getInitParameterNames()
  {
    // Names come from the same map's key set, so they match what getInitParameter accepts.
    Map params = m_model.getInitParams();
    return Collections.enumeration(params.keySet());
  }
}
