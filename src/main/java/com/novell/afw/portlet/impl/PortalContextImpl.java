/*
 * Answers a portlet's questions about the portal. The constructor fills two vectors with the three
 * standard portlet modes and the three standard window states. The public getters expose those
 * vectors as enumerations, and the package methods let a request check a mode or state against the
 * same lists. Portal properties are looked up by name in a map.
 */
package com.novell.afw.portlet.impl;

import com.novell.afw.portlet.api.EbiPortletConstants;

import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

import javax.portlet.PortalContext;
import javax.portlet.PortletMode;
import javax.portlet.WindowState;

/**
 * The portal context the container hands to its portlets: the portlet modes and window states
 * of JSR 168 and the container's name and version.
 */
public class PortalContextImpl implements PortalContext
{
  private Map m_properties = new HashMap();
  private Vector m_modes = new Vector();
  private Vector m_states = new Vector();

  public PortalContextImpl()
  {
    m_modes.add(PortletMode.VIEW);
    m_modes.add(PortletMode.EDIT);
    m_modes.add(PortletMode.HELP);
    m_states.add(WindowState.NORMAL);
    m_states.add(WindowState.MAXIMIZED);
    m_states.add(WindowState.MINIMIZED);
  }

  public String getProperty(String name)
  {
    // A null name is rejected instead of being looked up; a name that is not in the map gives
    // null.
    if (name == null)
      throw new IllegalArgumentException("name");
    return (String) m_properties.get(name);
  }

  public Enumeration getPropertyNames()
  {
    return Collections.enumeration(m_properties.keySet());
  }

  public Enumeration getSupportedPortletModes()
  {
    return m_modes.elements();
  }

  public Enumeration getSupportedWindowStates()
  {
    return m_states.elements();
  }

  public String getPortalInfo()
  {
    return EbiPortletConstants.PORTLET_CONTAINER_VERSION;
  }

  /**
   * Package access: PortletRequestImpl casts its PortalContext to this class to call this method
   * and isWindowStateSupported.
   */
  boolean isPortletModeSupported(PortletMode mode)
  {
    return m_modes.contains(mode);
  }

  boolean isWindowStateSupported(WindowState state)
  {
    return m_states.contains(state);
  }
}
