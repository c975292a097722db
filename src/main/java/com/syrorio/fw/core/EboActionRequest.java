package com.syrorio.fw.core;

import com.syrorio.fw.api.EbiActionRequest;
import com.syrorio.fw.exception.EboUnsupportedOperationException;
import com.syrorio.fw.util.EboCookieUtil;
import com.syrorio.fw.util.EboRsrcBundleMgr;

import java.security.Principal;
import java.util.Enumeration;
import java.util.Locale;

import javax.portlet.ActionRequest;
import javax.portlet.PortletContext;
import javax.portlet.PortletRequest;
import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

/**
 * EboActionRequest is the implementation of the EbiActionRequest
 * interface.  Under the EXTEND Director application framework, the
 * object is constructed using an ActionRequest object, which is available
 * to a Portlet during the processing of an action.  The
 * EboActionRequest is available to components through the
 * execution context.
 *
 * @see com.syrorio.fw.api.EbiActionRequest
 * @see javax.portlet.ActionRequest
 */
public class EboActionRequest implements EbiActionRequest
{
    /**
     * Bundle of the unsupported-operation message "12", which is reported with the method
     * signature and class name.
     */
    private static final String g_bdlid = EboCoreExceptionRsrc.BUNDLE_ID;

    // instance fields
    private final ActionRequest m_actionRequest;

    public Locale getLocale()
    {
        PortletRequest portletRequest = (PortletRequest)getActionRequest();
        return portletRequest.getLocale();
    }

    public Enumeration getLocales()
    {
        PortletRequest portletRequest = (PortletRequest)getActionRequest();
        return portletRequest.getLocales();
    }

    /**
     * getActionRequest returns the ActionRequest object that was provided in the constructor.
     * @return the ActionRequest
     */
    public ActionRequest getActionRequest()
    {
        return m_actionRequest;
    }

    public PortletContext getPortletContext(){
        // Reads the attribute that EboActionContext stores under "portlet-context"; it returns
        // null if none was set.
        return (PortletContext)getAttribute("com.novell.afw.portlet.portlet-context");
    }

    public PortletRequest getPortletRequest(){
        return getActionRequest();
    }

    /**
     * setAttribute sets the value of the ActionRequest request attribute.
     *
     * @param key
     * @param value
     */
    public void setAttribute(String key, Object value)
    {
        PortletRequest portletRequest = (PortletRequest)getActionRequest();
        portletRequest.setAttribute(key, value);
    }

    /**
     * getAttribute
     *
     * @param key
     *              the attribute name
     * @return
     *              Returns the attribute value associated with the given key or
     *              null if no such attribute exists
     */
    public Object getAttribute(String key)
    {
        PortletRequest portletRequest = (PortletRequest)getActionRequest();
        return portletRequest.getAttribute(key);
    }

    /**
     * getType
     *
     * @return
     *          Returns type of request
     */
    public String getType()
    {
        return "portletAction";
    }

    /**
    * Returns the UserPrincipal.
    *
    * @return the user principal of the action request
    */
    public Principal getUserPrincipal()
    {
        return ((PortletRequest)m_actionRequest).getUserPrincipal();
    }

  // ------------------  EbiHttpServletRequest Methods ------------------
  /**
   * This method is not supported for portlet actions.
   */
  public HttpServletRequest getHttpServletRequest()
  {
      throw new EboUnsupportedOperationException(null, getRsrcBundleMgr(), g_bdlid, "12", "getHttpServletRequest()", getClass().getName());
  }

    // -------------------- EbiActionRequest Methods ----------------------
    /**
      * This method is not supported for portlet actions.
      */

    public int getAmount()
    {
        throw new EboUnsupportedOperationException(null, getRsrcBundleMgr(), g_bdlid, "12", "getAmount()", getClass().getName());
    }

    /**
      * This method is not supported for portlet actions.
      *
      * @param  amount  not used
      */
    public void setAmount(int amount){
        throw new EboUnsupportedOperationException(null, getRsrcBundleMgr(), g_bdlid, "12", "setAmount(int)", getClass().getName());
    }

    /**
      * This method is not supported.
      */
    public String getBody()
    {
        throw new EboUnsupportedOperationException(null, getRsrcBundleMgr(), g_bdlid, "12", "getBody()", getClass().getName());
    }

    /**
     * Sets the body of the message.
     *
     * This method is not supported.
     *
     * @param  body
     *              not used, method not supported for portlet actions
     */
    public void setBody(String body){
        throw new EboUnsupportedOperationException(null, getRsrcBundleMgr(), g_bdlid, "12", "setBody(String)", getClass().getName());
    }

    /**
      * This method is not supported.
      */
    public String getMethod()
    {
        throw new EboUnsupportedOperationException(null, getRsrcBundleMgr(), g_bdlid, "12", "getMethod()", getClass().getName());
    }

    /**
     * This method is not supported.
     *
     * @param  method
     *              not used, method not supported for portlet actions
     */
    public void setMethod(String method)
    {
        throw new EboUnsupportedOperationException(null, getRsrcBundleMgr(), g_bdlid, "12", "setMethod(String)", getClass().getName());
    }

    /**
      * This method is not supported.
      */
    public String getRequestURI()
    {
        throw new EboUnsupportedOperationException(null, getRsrcBundleMgr(), g_bdlid, "12", "getRequestURI()", getClass().getName());
    }

    /** setRequestURI
      *
      * @param  requestURI
      *                    not used, method not supported for portlet actions
      */
    public void setRequestURI(String requestURI)
    {
        throw new EboUnsupportedOperationException(null, getRsrcBundleMgr(), g_bdlid, "12", "setRequestURI(String)", getClass().getName());
    }

    /**
     * This method is not supported.
     */
    public String getVersion()
    {
        throw new EboUnsupportedOperationException(null, getRsrcBundleMgr(), g_bdlid, "12", "getVersion()", getClass().getName());
    }

    /**
     *
     * @param  version
     *              not used, method not supported for portlet actions
     */
    public void setVersion(String version)
    {
        throw new EboUnsupportedOperationException(null, getRsrcBundleMgr(), g_bdlid, "12", "setVersion(String)", getClass().getName());
    }

    /**
      * Returns the cookies contained in this request as an array of cookie objects.
      *
      * @return an array of Cookie objects parsed from the "cookie" request property.
      */
    public Cookie[] getCookies()
    {
        // Portlet requests have no cookie API, so cookies are parsed from the raw "cookie"
        // property.
        return EboCookieUtil.getCookies(((PortletRequest)m_actionRequest).getProperty("cookie"));
    }

    /**
      * getHeader
      *
      * @param  name
      *               The header's name
      * @return
      *               The value for the header.
      */
    public String getHeader(String name)
    {
        // Headers map to portlet request properties; a missing one gives null.
        return ((PortletRequest)m_actionRequest).getProperty(name);
    }

    /**
      * getParameter
      *
      * @param  name
      *               The parameters name
      * @return
      *               The value for the parameter.
      */
    public String getParameter(String name)
    {
        return ((PortletRequest)m_actionRequest).getParameter(name);
      }

    /**
      * getParameterValues
      *
      * @param  name
      *               The parameters name
      * @return
      *               The values for the parameter.
      */
    public String[] getParameterValues(String name)
    {
        return ((PortletRequest)m_actionRequest).getParameterValues(name);
    }

    public Enumeration getParameterNames()
    {
        return ((PortletRequest)m_actionRequest).getParameterNames();
    }

    /**
     * This method is not supported.
     */
    public String getPassword()
    {
        throw new EboUnsupportedOperationException(null, getRsrcBundleMgr(), g_bdlid, "12", "getPassword()", getClass().getName());
    }

    /**
     * This method is not supported.
     */
    public String getQueryString()
    {
        throw new EboUnsupportedOperationException(null, getRsrcBundleMgr(), g_bdlid, "12", "getQueryString())", getClass().getName());
    }

    /**
     * getServer
     *
     * @return
     *           Server name
     */
    public String getServer()
    {
        // Returns the server host name, not a server ID.
        return ((PortletRequest)m_actionRequest).getServerName();
    }

    /**
      * This method is not supported.
      */
    public HttpSession getSession()
    {

        throw new EboUnsupportedOperationException(null, getRsrcBundleMgr(), g_bdlid, "12", "getSession()", getClass().getName());
    }

    /**
      * This method is not supported.
      */
    public String getUserID()
    {
        throw new EboUnsupportedOperationException(null, getRsrcBundleMgr(), g_bdlid, "12", "getUserID()", getClass().getName());
    }

    /**
      * hasHttpServletRequest
      *
      * @return
      *          For ActionRequests, this returns false.
      */
      public boolean hasHttpServletRequest()
      {
        return false;
      }

    /**
     * @return
     *         always false for portlet actions
     */
    public boolean hasQueryString()
    {
        return false;
    }


    /**
     * @return
     *         always false, since this is not an HTTP request
     */
    public boolean isHttpRequest()
    {
        return false;
    }

  /**
   * @return true if the portlet session is new
   */
  public boolean isNewSession()
  {
      // Calls getPortletSession(), which creates a session when none exists, so the new session
      // reports itself as new.
      return ((PortletRequest)m_actionRequest).getPortletSession().isNew();
  }

  /**
   * This method is not supported.
   *
   * @param  request
   */
  public void parseString(String request)
  {
      throw new EboUnsupportedOperationException(null, getRsrcBundleMgr(), g_bdlid, "12", "parseString(String)", getClass().getName());
  }

    private EboRsrcBundleMgr getRsrcBundleMgr(){
        return  EboRsrcBundleMgr.getResourceBundleManager();
    }

    /**
     * Private no-arg constructor; it sets the final field to null only to satisfy definite
     * assignment.
     */
    private EboActionRequest()
    {
        m_actionRequest = null;
    }

    /**
     * Every other method reads through this request, so it should not be null.
     */
    public EboActionRequest(ActionRequest actionRequest)
    {
        m_actionRequest = actionRequest;
    }
}
