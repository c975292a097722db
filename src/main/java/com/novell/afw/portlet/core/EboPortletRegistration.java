/*
 * Holds a portlet registration's portlet ID, handle and associated model, filled in by the public
 * constructor or by the setters.
 */
package com.novell.afw.portlet.core;

import com.novell.afw.portlet.api.EbiPortletModel;
import com.novell.afw.portlet.api.EbiPortletRegistration;

/**
 * 
 * Registration of a portlet: its portlet ID, handle and the
 * portlet model it is associated with.
 * 
 */
public class EboPortletRegistration 
  			implements EbiPortletRegistration {
private String m_portletID;
private String m_portletHandle;
private EbiPortletModel m_portletModel;

public String getPortletID() {
	return m_portletID;
}
public void setPortletID(String id) {
	m_portletID = id;
}

public String getPortletHandle() {
	return m_portletHandle;
}
public void setPortletHandle(String handle) {
	m_portletHandle = handle;
}

public EbiPortletModel getPortletModel() {
  return m_portletModel;
}
public void setPortletModel(EbiPortletModel model) {
  m_portletModel = model;
}

/**
 * Shows the ID and model but not the handle.
 */
public String toString()
{
  StringBuffer buf = new StringBuffer();
  buf.append("EboPortletRegistration { ");
  buf.append("Portlet ID="); buf.append(getPortletID());
  // Calls toString on the model directly, so a null model makes this throw a NullPointerException.
  buf.append(", Portlet Model="); buf.append(getPortletModel().toString());
  buf.append(" }");
  return(buf.toString());
  
} //end-toString

/**
 * Leaves ID, handle and model null until the setters are called.
 */
protected EboPortletRegistration()
{
  super();
}

public EboPortletRegistration( EbiPortletModel model, String portletID, String portletHandle)
{
	this();
	m_portletModel = model;
	m_portletHandle = portletHandle;
	m_portletID = portletID;
	
}

} //class EboPortletRegistration
