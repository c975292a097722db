package com.syrorio.fw.core;

import com.syrorio.fw.api.EbiContext;
import com.syrorio.fw.api.EbiRenderResponse;
import com.syrorio.fw.exception.EboUnsupportedOperationException;
import com.syrorio.fw.util.EboRsrcBundleMgr;

import javax.portlet.RenderResponse;
import javax.servlet.http.HttpServletResponse;

/**
 * Wraps a portlet render response as an EbiRenderResponse. Operations that
 * only make sense for HTTP responses are not supported.
 * 
 */
public class EboRenderResponse
    implements
        EbiRenderResponse
{
    /**
     * All unsupported operations in this class report message key "12" from this bundle.
     */
    private static final String g_bdlid =
        EboCoreExceptionRsrc.BUNDLE_ID;

    // This is the portlet response that this class wraps.
    private final RenderResponse m_renderResponse;

    /**
     * Zero means no status was set; getStatus turns it into 200 on first read.
     */
    private int m_status;

    /**
     * Stays null until setResponsePhrase is called; no default phrase is ever supplied.
     */
    private String m_responsePhrase =
        null;

    /**
     * Default constructor.
     */
    private EboRenderResponse()
    {
        // Private so that no instance exists without a wrapped response; every delegating method
        // would throw NullPointerException on this null.
        m_renderResponse = null;// NOPMD
    }

    /**
     * Creates the EboRenderResponse object.
     * 
     * @param renderResponse
     *            the portlet RenderResponse
     */
    public EboRenderResponse(final RenderResponse renderResponse)
    {
        // No null check: a null fails only at the first setContentType, getContentType or
        // setHeader.
        m_renderResponse = renderResponse;
    }

    /**
     * Returns the internal response that this EboRenderResponse wraps.
     * 
     * @see com.syrorio.fw.api.EbiRenderResponse#getRenderResponse()
     */
    public RenderResponse getRenderResponse()
    {
        return m_renderResponse;
    }

    /**
     * Obtaining an internal httpServletResponse is not supported for the
     * portlet response.
     * 
     * @see com.syrorio.fw.api.EbiResponse#getHttpServletResponse()
     */
    public HttpServletResponse getHttpServletResponse()
    {
        // Portlet render responses expose no servlet response, so this throws rather than
        // returning null.
        throw new EboUnsupportedOperationException(null,
                                                   getRsrcBundleMgr(),
                                                   g_bdlid,
                                                   "12",
                                                   "getHttpServletResponse()",
                                                   this.getClass().getName());
    }

    /**
     * Returns the response type of this EboRenderResponse, always
     * "portletRender".
     * 
     * @see com.syrorio.fw.api.EbiRenderResponse#getType()
     */
    public String getType()
    {
        // Matches EboRenderRequest.getType so both halves of a render call are recognised
        // together.
        return "portletRender";
    }

    /**
     * Sets the HttpServletResponse of this EboRenderResponse object. This
     * method is not applicable for the portlet render response.
     * 
     * @see com.syrorio.fw.api.EbiResponse#setHttpServletResponse(HttpServletResponse)
     */
    public void setHttpServletResponse(HttpServletResponse httpServletResponse)
    {
        throw new EboUnsupportedOperationException(null,
                                                   getRsrcBundleMgr(),
                                                   g_bdlid,
                                                   "12",
                                                   "setHttpServletResponse(HttpServletResponse)",
                                                   this.getClass().getName());

    }

    /**
     * Determines if there is an HttpServletResponse associated with this
     * EboRenderResponse object. Always false for the portlet render response.
     * 
     * @see com.syrorio.fw.api.EbiResponse#hasHttpServletResponse()
     */
    public boolean hasHttpServletResponse()
    {
        // Returns false rather than throwing, so callers can test before calling
        // getHttpServletResponse, which throws.
        return false;
    }

    /**
     * Obtains the updateHttpServletResponse flag. This method is not
     * applicable for the portlet render response.
     * 
     * @see com.syrorio.fw.api.EbiResponse#getUpdateHttpServletResponse()
     */
    public boolean getUpdateHttpServletResponse()
    {
        throw new EboUnsupportedOperationException(null,
                                                   getRsrcBundleMgr(),
                                                   g_bdlid,
                                                   "12",
                                                   "getUpdateHttpServletResponse()",
                                                   this.getClass().getName());

    }

    /**
     * Sets the updateHttpServletResponse flag. This method is not applicable
     * for the portlet render response.
     * 
     * @see com.syrorio.fw.api.EbiResponse#setUpdateHttpServletResponse(boolean)
     */
    public void setUpdateHttpServletResponse(boolean update)
    {
        throw new EboUnsupportedOperationException(null,
                                                   getRsrcBundleMgr(),
                                                   g_bdlid,
                                                   "12",
                                                   "setUpdateHttpServletResponse(boolean)",
                                                   this.getClass().getName());

    }

    /**
     * Redirecting is not applicable for the portlet render response.
     * 
     * @see com.syrorio.fw.api.EbiResponse#sendRedirect(String)
     */
    public void sendRedirect(String location)
    {
        throw new EboUnsupportedOperationException(null,
                                                   getRsrcBundleMgr(),
                                                   g_bdlid,
                                                   "12",
                                                   "sendRedirect(String)",
                                                   this.getClass().getName());
    }

    /**
     * Sets the content type of this EboRenderResponse object.
     *
     * @param contentType
     *            the content type to assign to this EboRenderResponse object
     *
     * @see com.syrorio.fw.api.EbiResponse#setContentType(String)
     */
    public void setContentType(String contentType)
    {
        // Passed straight to the portlet response; any restriction the portlet container places on
        // content types applies here.
        m_renderResponse.setContentType(contentType);
    }

    /**
     * Returns the content type of this EboRenderResponse object.
     *
     * @return the content type of this EboRenderResponse object
     *
     * @see com.syrorio.fw.api.EbiResponse#getContentType()
     */
    public String getContentType()
    {
        return m_renderResponse.getContentType();
    }

    /**
     * Returns this EboRenderResponse's associated EbiContext object.
     *
     * This method is not applicable for the portlet render response.
     *
     * @see com.syrorio.fw.api.EbiResponse#getContext()
     */
    public EbiContext getContext()
    {
        throw new EboUnsupportedOperationException(null,
                                                   getRsrcBundleMgr(),
                                                   g_bdlid,
                                                   "12",
                                                   "getContext()",
                                                   this.getClass().getName());
    }

    /**
     * Sets the request's context. This method is not applicable for the portlet
     * render response.
     * 
     * @param context
     *            The context for this request.
     * 
     * @see com.syrorio.fw.api.EbiResponse#setContext(EbiContext)
     */
    public void setContext(EbiContext context)
    {
        throw new EboUnsupportedOperationException(null,
                                                   getRsrcBundleMgr(),
                                                   g_bdlid,
                                                   "12",
                                                   "setContext()",
                                                   this.getClass().getName());
    }

    /**
     * Sets a response header with the given name and value as a property of
     * the portlet response.
     *
     * @param name
     *            the name of the header
     * @param value
     *            the header value
     * @see com.syrorio.fw.api.EbiResponse#setHeader(java.lang.String,
     *      java.lang.String)
     */
    public void setHeader(String name,
                          String value)
    {
        // Headers become portlet response properties; there is no separate header store, so
        // containsHeader cannot consult one and throws.
        m_renderResponse.setProperty(name,
                                     value);
    }

    /**
     * Setting a date header is not applicable for the portlet render response.
     *
     * @param name
     *            the name of the header
     * @param date
     *            the assigned date value
     * @see com.syrorio.fw.api.EbiResponse#setDateHeader(java.lang.String, long)
     */
    public void setDateHeader(String name,
                              long date)
    {
        throw new EboUnsupportedOperationException(null,
                                                   getRsrcBundleMgr(),
                                                   g_bdlid,
                                                   "12",
                                                   "setDateHeader(String,long)",
                                                   this.getClass().getName());
    }

    /**
     * Checking for a response header is not applicable for the portlet render
     * response.
     * 
     * @param name
     *            the header name
     * 
     * @see com.syrorio.fw.api.EbiResponse#containsHeader(String)
     */
    public boolean containsHeader(String name)
    {
        throw new EboUnsupportedOperationException(null,
                                                   getRsrcBundleMgr(),
                                                   g_bdlid,
                                                   "12",
                                                   "containsHeader(String)",
                                                   this.getClass().getName());
    }

    /**
     * Set the response status to the response object. This should be HTTP
     * status, like, 200 for OK,
     * 
     * @param status
     *            The status to be set.
     * 
     * @see com.syrorio.fw.api.EbiResponse#setStatus(int)
     */
    public void setStatus(int status)
    {
        // Only stored locally and never forwarded to the portlet response; zero is
        // indistinguishable from unset and reads back as 200.
        m_status = status;
    }

    /**
     * Obtain the response status from the response object.
     * 
     * @return The associated status for this response object.
     * 
     * @see com.syrorio.fw.api.EbiResponse#getStatus()
     */
    public int getStatus()
    {
        // Lazy default: an unset status becomes 200 and is written back, so later reads return the
        // same value.
        if (m_status == 0)
        {
            // There was no status set. It defaults to 200 for OK,
            // and is stored in the object so getStatus() and
            // isStatus(200) agree.
            setStatus(HttpServletResponse.SC_OK);
        }

        // Any value set explicitly, including negative or non-HTTP codes, is returned unchanged.
        return m_status;
    }

    /**
     * Checks and returns if the status of this response matches with the input
     * status.
     *
     * @return true if this response status matches with the input
     */
    public boolean isStatus(int status)
    {
        // Goes through getStatus so an unset status compares equal to 200.
        return (getStatus() == status);
    }

    /**
     * Setting the response status and its phrase together is not applicable
     * for the portlet render response.
     */
    public void setResponse(int sc,
                            String msg)
    {
        // Status and phrase can still be set separately through setStatus and setResponsePhrase.
        throw new EboUnsupportedOperationException(null,
                                                   getRsrcBundleMgr(),
                                                   g_bdlid,
                                                   "12",
                                                   "setResponse(int,String)",
                                                   this.getClass().getName());
    }

    /**
     * Setting the response type is not applicable for the portlet render
     * response.
     * 
     * @param responseType
     *            the response type.
     * 
     * 
     * @see com.syrorio.fw.api.EbiResponse#setResponseType(int)
     */
    public void setResponseType(int responseType)
    {
        throw new EboUnsupportedOperationException(null,
                                                   getRsrcBundleMgr(),
                                                   g_bdlid,
                                                   "12",
                                                   "setResponseType(int)",
                                                   this.getClass().getName());
    }

    /**
     * Obtaining the response type is not applicable for the portlet render
     * response.
     * 
     * @see com.syrorio.fw.api.EbiResponse#getResponseType()
     */
    public int getResponseType()
    {
        throw new EboUnsupportedOperationException(null,
                                                   getRsrcBundleMgr(),
                                                   g_bdlid,
                                                   "12",
                                                   "getResponseType()",
                                                   this.getClass().getName());
    }

    /**
     * Checking the response type is not applicable for the portlet render
     * response.
     * 
     * @see com.syrorio.fw.api.EbiResponse#isResponseType(int)
     */
    public boolean isResponseType(int responseType)
    {
        throw new EboUnsupportedOperationException(null,
                                                   getRsrcBundleMgr(),
                                                   g_bdlid,
                                                   "12",
                                                   "isResponseType(int)",
                                                   this.getClass().getName());
    }

    /**
     * Sets the response phrase to the response object.
     *
     * @param responsePhrase the response phrase.
     */
    public void setResponsePhrase(final String responsePhrase)
    {
        // Null is accepted and restores the unset state.
        m_responsePhrase = responsePhrase;
    }

    /**
     * Returns the response phrase set to the response object, or null if none
     * was set.
     *
     * @see com.syrorio.fw.api.EbiRenderResponse#getResponsePhrase()
     */
    public String getResponsePhrase()
    {
        return m_responsePhrase;
    }

    /**
     * 
     * Get the resource bundle manager singleton.
     * 
     * @return the resource bundle manager
     */
    private EboRsrcBundleMgr getRsrcBundleMgr()
    {
        // Fetched on each use rather than cached, so only the throwing paths pay for it.
        return EboRsrcBundleMgr.getResourceBundleManager();
    }
}
