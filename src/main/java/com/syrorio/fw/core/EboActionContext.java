/*
 * Adapts a portlet action phase to the framework context: the constructor wraps the ActionRequest
 * and ActionResponse, stores the PortletContext as a request attribute, and publishes a context
 * name to the whiteboard. Named values live in the portlet session under APPLICATION_SCOPE,
 * reached through the wrapped request on every call. Content type calls throw
 * EboUnsupportedOperationException with code "12", the method signature and the class name, while
 * cookie calls return null or do nothing.
 */
package com.syrorio.fw.core;

import com.syrorio.fw.api.EbiActionContext;
import com.syrorio.fw.api.EbiActionRequest;
import com.syrorio.fw.api.EbiActionResponse;
import com.syrorio.fw.exception.EboApplicationException;
import com.syrorio.fw.exception.EboUnsupportedOperationException;
import com.syrorio.fw.util.EboRsrcBundleMgr;

import java.util.ArrayList;
import java.util.Enumeration;

import javax.portlet.ActionRequest;
import javax.portlet.ActionResponse;
import javax.portlet.PortletContext;
import javax.portlet.PortletRequest;
import javax.portlet.PortletSession;

/**
 * The EboActionContext class implements the EbiActionContext interface.
 *
 * @see com.syrorio.fw.api.EbiActionContext
 */
public class EboActionContext extends EboContext implements EbiActionContext
{
  private static final String g_bdlid = EboCoreExceptionRsrc.BUNDLE_ID;

  private EboActionContext() {}

  /**
   * setEbiRequest has to run first, because setPortletContext and the attribute set both read
   * getEbiRequest(). The PortletContext ends up under two attribute names: the one read by this
   * class's getPortletContext and the one read by EboActionRequest.getPortletContext.
   */
  public EboActionContext(ActionRequest actionRequest, ActionResponse actionResponse, PortletContext portletContext)
  {
    super();
    setEbiRequest(new EboActionRequest(actionRequest));
    setEbiResponse(new EboActionResponse(actionResponse));
    setPortletContext(portletContext);
    setContextName(portletContext);
    getEbiRequest().setAttribute("com.novell.afw.portlet.portlet-context", portletContext);
  }

  /**
   * The "context-name" init parameter wins, and the portlet context name is used only when it is
   * absent. For example, with no init parameter and a context name of "shop", the whiteboard gets
   * "shop". When both are null, an EboApplicationException is thrown with code "2" from the core
   * exception bundle.
   */
  private void setContextName(PortletContext portletContext)
  {
    String contextName = portletContext.getInitParameter("context-name");
    if (contextName == null)
    {
      contextName = portletContext.getPortletContextName();
    }

    if (contextName == null)
    {
      throw new EboApplicationException(null, getRsrcBundleMgr(), g_bdlid, "2");
    }

    getEbiWhiteboard().setValue("com.novell.afw.ContextName", contextName);
  }

  // ------------------  EbiActionContext Methods ------------------
  public ActionRequest getActionRequest()
  {
    // The cast holds because the constructor always installs an EboActionRequest, which implements
    // EbiActionRequest.
    EbiActionRequest actionRequest = (EbiActionRequest)getEbiRequest();
    return actionRequest.getActionRequest();
  }

  public ActionResponse getActionResponse()
  {
    EbiActionResponse actionResponse = (EbiActionResponse)getEbiResponse();
    return actionResponse.getActionResponse();
  }



  // ------------------  EbiContext Methods ------------------
  public String getContentType()
  {
    throw new EboUnsupportedOperationException(null, getRsrcBundleMgr(), g_bdlid, "12", "getContentType()", getClass().getName());
  }

  public void setContentType(String contentType)
  {
    throw new EboUnsupportedOperationException(null, getRsrcBundleMgr(), g_bdlid, "12", "setContentType(String)", getClass().getName());
  }

  public String getCookieValue(String cookieName)
  {
    // Not supported for portlets
    return null;
  }

  public void setCookieValue(String cookieName, String cookeiValue, int duration)
  {
    // Not supported for portlets
  }

  public Object getValue(String key)
  {
    // ActionRequest extends PortletRequest, so this cast always succeeds. getPortletSession() with
    // no argument creates a session when none exists, so even a read can start one.
    PortletRequest portletRequest = (PortletRequest)getActionRequest();
    return portletRequest.getPortletSession().getAttribute(key, PortletSession.APPLICATION_SCOPE);
  }

  public Object getValue(String key, Object defaultValue)
  {
    PortletRequest portletRequest = (PortletRequest)getActionRequest();
    Object value = portletRequest.getPortletSession().getAttribute(key, PortletSession.APPLICATION_SCOPE);
    // A missing key and a key stored with null both yield defaultValue.
    return (value == null)?defaultValue:value;
  }

  public String[] getValueNames()
  {
    PortletRequest portletRequest = (PortletRequest)getActionRequest();
    Enumeration names = portletRequest.getPortletSession().getAttributeNames(PortletSession.APPLICATION_SCOPE);

    // The capacity of 7 is only a sizing hint; an empty application scope gives an empty array.
    ArrayList values = new ArrayList(7);
    for ( ; names.hasMoreElements() ; )
    {
      values.add(names.nextElement());
    }
    return (String[])values.toArray(new String[values.size()]);
  }

  public void setValue(String key, Object value)
  {
    PortletRequest portletRequest = (PortletRequest)getActionRequest();
    // Under the Portlet API a null value removes the attribute, so setValue(key, null) acts like
    // removeValue and hasValue then reports false.
    portletRequest.getPortletSession().setAttribute(key, value, PortletSession.APPLICATION_SCOPE);
  }

  public boolean hasValue(String key)
  {
    PortletRequest portletRequest = (PortletRequest)getActionRequest();
    Object attr = portletRequest.getPortletSession().getAttribute(key, PortletSession.APPLICATION_SCOPE);
    // True only for a non-null attribute, so it agrees with getValue returning non-null.
    return  (attr == null) ? false : true;
  }

  public void removeValue(String key)
  {
    PortletRequest portletRequest = (PortletRequest)getActionRequest();
    portletRequest.getPortletSession().removeAttribute(key, PortletSession.APPLICATION_SCOPE);
  }

  // ------------------  EbiPortletContext Methods ------------------
  public PortletContext getPortletContext()
  {
    // Reads the attribute written by setPortletContext in the constructor, so it returns null only
    // if that request attribute was later removed or replaced with null.
    return (PortletContext)getEbiRequest().getAttribute("com.novell.afw.portlet.PortletContext");
  }

  private void setPortletContext(PortletContext portletContext)
  {
    getEbiRequest().setAttribute("com.novell.afw.portlet.PortletContext", portletContext);
  }

  private EboRsrcBundleMgr getRsrcBundleMgr(){
    return  EboRsrcBundleMgr.getResourceBundleManager();
  }
}
