package com.syrorio.fw.core;

import com.syrorio.fw.api.EbiRenderRequest;
import com.syrorio.fw.exception.EboUnsupportedOperationException;
import com.syrorio.fw.util.EboCookieUtil;
import com.syrorio.fw.util.EboRsrcBundleMgr;

import java.security.Principal;
import java.util.Enumeration;
import java.util.Locale;

import javax.portlet.PortletContext;
import javax.portlet.PortletRequest;
import javax.portlet.RenderRequest;
import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

/**
 * Wraps a portlet render request as an EbiRenderRequest. Operations that only
 * make sense for HTTP requests are not supported.
 * 
 */
public class EboRenderRequest
    implements
        EbiRenderRequest
{
    /**
     * Message key "12" from this bundle is used by every unsupported operation in this class, with
     * the method signature and class name passed as arguments.
     */
    private static final String g_bdlid =
        EboCoreExceptionRsrc.BUNDLE_ID;

    /**
     * Null only when built through the private no-argument constructor; every delegating method
     * dereferences it without a check.
     */
    private final RenderRequest m_renderRequest;

    /**
     * 
     * @see com.syrorio.fw.api.EbiRenderRequest#getType()
     */
    public String getType()
    {
        // Same type string as EboRenderResponse, so a request and response from one render call
        // report the same type.
        return "portletRender";
    }

    /**
     * The portlet context is set in the attributes of the portlet render
     * request. Return its value from there.
     * 
     * @see com.syrorio.fw.api.EbiRenderRequest#getPortletContext()
     */
    public PortletContext getPortletContext()
    {
        // Yields null when the attribute was never set, and throws ClassCastException if something
        // other than a PortletContext was stored under this key.
        return (PortletContext) getAttribute("com.novell.afw.portlet.portlet-context");
    }

    /**
     * Get the portlet request.
     * 
     * @see com.syrorio.fw.api.EbiRenderRequest#getPortletRequest()
     */
    public PortletRequest getPortletRequest()
    {
        // The render request is itself a PortletRequest, so no conversion is needed.
        return getRenderRequest();
    }

    /**
     * Return the locale of the render portlet request.
     * 
     * @see com.syrorio.fw.api.EbiRenderRequest#getLocale()
     */
    public Locale getLocale()
    {
        return getRenderRequest().getLocale();
    }

    /**
     * Return the locales of the render portlet request.
     * 
     * @see com.syrorio.fw.api.EbiRenderRequest#getLocales()
     */
    public Enumeration getLocales()
    {
        return getRenderRequest().getLocales();
    }

    /**
     * Return the (internal) render portlet request that the render request was
     * instantiated with.
     * 
     * @see com.syrorio.fw.api.EbiRenderRequest#getRenderRequest()
     */
    public RenderRequest getRenderRequest()
    {
        return m_renderRequest;
    }

    /**
     * Set a render portlet request's attribute.
     * 
     * @see com.syrorio.fw.api.EbiRenderRequest#setAttribute(java.lang.String,
     *      java.lang.Object)
     */
    public void setAttribute(
        final String name,
        final Object value)
    {
        // Writes straight to the wrapped request, so the value is visible to anything else holding
        // the same RenderRequest.
        getRenderRequest().setAttribute(name,
                                        value);
    }

    /**
     * Return an attribute value of the render portlet request's attributes.
     * 
     * @see com.syrorio.fw.api.EbiRenderRequest#getAttribute(java.lang.String)
     */
    public Object getAttribute(final String name)
    {
        return getRenderRequest().getAttribute(name);
    }

    /**
     * @see com.syrorio.fw.api.EbiHttpRequest#setAmount(int)
     */
    public void setAmount(int amount)
    {
        // Unsupported operations throw instead of returning defaults, so a caller that treats this
        // as an HTTP request fails loudly rather than acting on empty data.
        throw new EboUnsupportedOperationException(null,
                                                   getRsrcBundleMgr(),
                                                   g_bdlid,
                                                   "12",
                                                   "setAmount(int)",
                                                   getClass().getName());
    }

    /**
     * @see com.syrorio.fw.api.EbiHttpRequest#getBody()
     */
    public String getBody()
    {
        throw new EboUnsupportedOperationException(null,
                                                   getRsrcBundleMgr(),
                                                   g_bdlid,
                                                   "12",
                                                   "getBody",
                                                   getClass().getName());
    }

    /**
     * @see com.syrorio.fw.api.EbiHttpRequest#setBody(java.lang.String)
     */
    public void setBody(String body)
    {
        throw new EboUnsupportedOperationException(null,
                                                   getRsrcBundleMgr(),
                                                   g_bdlid,
                                                   "12",
                                                   "setBody(String)",
                                                   getClass().getName());
    }

    /**
     * @see com.syrorio.fw.api.EbiHttpRequest#getMethod()
     */
    public String getMethod()
    {
        throw new EboUnsupportedOperationException(null,
                                                   getRsrcBundleMgr(),
                                                   g_bdlid,
                                                   "12",
                                                   "getMethod()",
                                                   getClass().getName());
    }

    /**
     * @see com.syrorio.fw.api.EbiHttpRequest#setMethod(java.lang.String)
     */
    public void setMethod(String method)
    {
        throw new EboUnsupportedOperationException(null,
                                                   getRsrcBundleMgr(),
                                                   g_bdlid,
                                                   "12",
                                                   "setMethod(String)",
                                                   getClass().getName());
    }

    /**
     * @see com.syrorio.fw.api.EbiHttpRequest#getRequestURI()
     */
    public String getRequestURI()
    {
        throw new EboUnsupportedOperationException(null,
                                                   getRsrcBundleMgr(),
                                                   g_bdlid,
                                                   "12",
                                                   "getRequestURI",
                                                   getClass().getName());
    }

    /**
     * @see com.syrorio.fw.api.EbiHttpRequest#setRequestURI(java.lang.String)
     */
    public void setRequestURI(String requestURI)
    {
        throw new EboUnsupportedOperationException(null,
                                                   getRsrcBundleMgr(),
                                                   g_bdlid,
                                                   "12",
                                                   "setRequestURI(String)",
                                                   getClass().getName());
    }

    /**
     * @see com.syrorio.fw.api.EbiHttpRequest#getVersion()
     */
    public String getVersion()
    {
        throw new EboUnsupportedOperationException(null,
                                                   getRsrcBundleMgr(),
                                                   g_bdlid,
                                                   "12",
                                                   "getVersion()",
                                                   getClass().getName());
    }

    /**
     * @see com.syrorio.fw.api.EbiHttpRequest#setVersion(java.lang.String)
     */
    public void setVersion(String version)
    {
        throw new EboUnsupportedOperationException(null,
                                                   getRsrcBundleMgr(),
                                                   g_bdlid,
                                                   "12",
                                                   "setVersion(String)",
                                                   getClass().getName());
    }

    /**
     * The cookies for a portlet render request are defined in the property
     * attributes. This extracts all the cookies from there. Please note that
     * the cookies are not set back to the attributes, so any changes to the
     * return value are lost.
     * 
     * @see com.syrorio.fw.api.EbiHttpRequest#getCookies()
     */
    public Cookie[] getCookies()
    {
        // Cookies come from the raw "cookie" request property and are parsed afresh on every call;
        // the returned array is never written back.
        return EboCookieUtil.getCookies(getRenderRequest().getProperty("cookie"));
    }

    /**
     * Return the HTTP request header for a portlet render request. The
     * internal PortletRequest.getProperty() method is used.
     * 
     * @see com.syrorio.fw.api.EbiHttpRequest#getHeader(java.lang.String)
     */
    public String getHeader(final String name)
    {
        // Header lookup is mapped to portlet request properties, so a name the portal does not
        // expose as a property yields null.
        return getRenderRequest().getProperty(name);
    }

    /**
     * @see com.syrorio.fw.api.EbiHttpRequest#getParameter(java.lang.String)
     */
    public String getParameter(final String name)
    {
        return getRenderRequest().getParameter(name);
    }

    /**
     * @see com.syrorio.fw.api.EbiHttpRequest#getParameterValues(java.lang.String)
     */
    public String[] getParameterValues(final String name)
    {
        return getRenderRequest().getParameterValues(name);
    }

    /**
     * 
     * @see com.syrorio.fw.api.EbiHttpRequest#getParameterNames()
     */
    public Enumeration getParameterNames()
    {
        return getRenderRequest().getParameterNames();
    }

    /**
     * 
     * @see com.syrorio.fw.api.EbiHttpRequest#getPassword()
     */
    public String getPassword()
    {
        throw new EboUnsupportedOperationException(null,
                                                   getRsrcBundleMgr(),
                                                   g_bdlid,
                                                   "12",
                                                   "getPassword",
                                                   getClass().getName());
    }

    /**
     * @see com.syrorio.fw.api.EbiHttpRequest#getQueryString()
     */
    public String getQueryString()
    {
        throw new EboUnsupportedOperationException(null,
                                                   getRsrcBundleMgr(),
                                                   g_bdlid,
                                                   "12",
                                                   "getQueryString()",
                                                   getClass().getName());
    }

    /**
     * The server value is taken from the portlet request's server name.
     * 
     * @see com.syrorio.fw.api.EbiHttpRequest#getServer()
     */
    public String getServer()
    {
        // getServer is supported here, whereas the HTTP-specific getters near it throw.
        return getRenderRequest().getServerName();
    }

    /**
     * Obtaining an internal httpServletRequest is not supported for the
     * portlet request.
     * 
     * @see com.syrorio.fw.api.EbiHttpRequest#getHttpServletRequest()
     */
    public HttpServletRequest getHttpServletRequest()
    {
        throw new EboUnsupportedOperationException(null,
                                                   getRsrcBundleMgr(),
                                                   g_bdlid,
                                                   "12",
                                                   "getHttpServletRequest()",
                                                   getClass().getName());
    }

    /**
     * @see com.syrorio.fw.api.EbiHttpRequest#getAmount()
     */
    public int getAmount()
    {
        // getAmount throws here, while EboRequest defaults amount to 1, so callers cannot assume
        // an amount exists for every request type.
        throw new EboUnsupportedOperationException(null,
                                                   getRsrcBundleMgr(),
                                                   g_bdlid,
                                                   "12",
                                                   "getAmount()",
                                                   getClass().getName());
    }

    /**
     * @see com.syrorio.fw.api.EbiHttpRequest#hasQueryString()
     */
    public boolean hasQueryString()
    {
        // Returns false rather than throwing, so hasQueryString can guard a call to
        // getQueryString, which would throw here.
        return false;
    }

    /**
     * @see com.syrorio.fw.api.EbiHttpRequest#isHttpRequest()
     */
    public boolean isHttpRequest()
    {
        // Callers branch on this to avoid the HTTP-only methods, which throw for this class.
        return false;
    }

    /**
     * @see com.syrorio.fw.api.EbiHttpRequest#hasHttpServletRequest()
     */
    public boolean hasHttpServletRequest()
    {
        return false;
    }

    /**
     * Obtaining the HTTP session is not supported for the portlet request.
     * 
     * @see com.syrorio.fw.api.EbiHttpRequest#getSession()
     */
    public HttpSession getSession()
    {
        throw new EboUnsupportedOperationException(null,
                                                   getRsrcBundleMgr(),
                                                   g_bdlid,
                                                   "12",
                                                   "getSession()",
                                                   getClass().getName());
    }

    /**
     * Determine if this is part of a new session. For the portlet request, this
     * method uses the PortletSession api.
     * 
     * @see com.syrorio.fw.api.EbiHttpRequest#isNewSession()
     */
    public boolean isNewSession()
    {
        // Obtaining the portlet session may create one, so this can report a session as new that
        // this call itself started.
        return getRenderRequest().getPortletSession().isNew();
    }

    /**
     * @see com.syrorio.fw.api.EbiHttpRequest#getUserID()
     */
    public String getUserID()
    {
        throw new EboUnsupportedOperationException(null,
                                                   getRsrcBundleMgr(),
                                                   g_bdlid,
                                                   "12",
                                                   "getUserID()",
                                                   getClass().getName());
    }

    /**
     * Get the user principal of this portlet render request.
     */
    public Principal getUserPrincipal()
    {
        // Reads the field directly, unlike the other getters, which go through getRenderRequest.
        return m_renderRequest.getUserPrincipal();
    }

    /**
     * @see com.syrorio.fw.api.EbiHttpRequest#parseString(String)
     */
    public void parseString(String headerString)
    {
        throw new EboUnsupportedOperationException(null,
                                                   getRsrcBundleMgr(),
                                                   g_bdlid,
                                                   "12",
                                                   "parseString",
                                                   getClass().getName());
    }

    /**
     * Get the resource bundle manager singleton.
     * 
     * @return the resource bundle manager
     */
    private EboRsrcBundleMgr getRsrcBundleMgr()
    {
        return EboRsrcBundleMgr.getResourceBundleManager();
    }

    /**
     * Default constructor.
     */
    private EboRenderRequest()
    {
        // Leaves the wrapped request null; it is private so a usable instance always comes from
        // the public constructor.
        m_renderRequest = null;// NOPMD
    }

    /**
     * Creates the EboRenderRequest object.
     * 
     * @param renderRequest
     *            the portlet RenderRequest
     */
    public EboRenderRequest(final RenderRequest renderRequest)
    {
        // No null check: a null here fails only later, on the first delegated call.
        m_renderRequest = renderRequest;
    }
}
