package com.syrorio.fw.core;

import com.syrorio.fw.api.EbiActionResponse;
import com.syrorio.fw.api.EbiContext;
import com.syrorio.fw.exception.EboUnsupportedOperationException;
import com.syrorio.fw.util.EboRsrcBundleMgr;

import javax.portlet.ActionResponse;
import javax.portlet.PortletResponse;
import javax.servlet.http.HttpServletResponse;

/**
 * EboActionResponse is the portlet implementation of the EbiActionResponse interface.
 *
 * @see com.syrorio.fw.api.EbiActionResponse
 * @see javax.portlet.ActionResponse
 */
public class EboActionResponse implements EbiActionResponse {

  private static final String g_bdlid = EboCoreExceptionRsrc.BUNDLE_ID;

    /**
     * Wrapped portlet response; only setHeader and getActionResponse use it.
     */
    private final ActionResponse m_actionResponse;
    /**
     * A value of 0 means unset and getStatus turns it into 200.
     */
    private int m_status;
    private String m_responsePhrase = null;

    private EboActionResponse() { m_actionResponse = null; }

    /**
     * EboActionResponse constructor.
     *
     * @param actionResponse
     */
     public EboActionResponse(ActionResponse actionResponse) {
        super();
        m_actionResponse = actionResponse;
    }

  public ActionResponse getActionResponse()
  {
    return m_actionResponse;
  }



  // ................................................. EbiHttpServletResponse methods ....................................................

    /**
     * This method is not supported.
     */
    public HttpServletResponse getHttpServletResponse()
    {
        throw new EboUnsupportedOperationException(null, getRsrcBundleMgr(), g_bdlid, "12", "getHttpServletResponse())", getClass().getName());
    }

  /**
   * This method is not supported.
   *
   * @see com.syrorio.fw.api.EbiHttpServletResponse#setHttpServletResponse(javax.servlet.http.HttpServletResponse httpServletResponse)
   */
  public void setHttpServletResponse(HttpServletResponse httpServletResponse)
  {
      throw new EboUnsupportedOperationException(null, getRsrcBundleMgr(), g_bdlid, "12", "setHttpServletResponse(HttpServletResponse)", getClass().getName());
  }



  // ................................ EBiResponse methods ......................................

  /** @return Returns the type of the request wrapped by EbiRequest wrapper */
  public String getType()
  {
    return "portletAction";
  }


  /** @return Returns the true if this response wraps an HttpServletResponse */
  public boolean hasHttpServletResponse()
  {
    return false;
  }


  /** This method is not supported. */
    public boolean getUpdateHttpServletResponse()
  {
      throw new EboUnsupportedOperationException(null, getRsrcBundleMgr(), g_bdlid, "12", "getUpdateHttpServletResponse()", getClass().getName());
  }


  /** This method is not supported. */
    public void setUpdateHttpServletResponse(boolean b)
  {
      throw new EboUnsupportedOperationException(null, getRsrcBundleMgr(), g_bdlid, "12", "setUpdateHttpServletResponse(boolean)", getClass().getName());
  }


  /**
   * Sends the redirection message to the URI.<BR>
   *
   * This method is not supported.
   *
   * @see com.syrorio.fw.api.EbiResponse#sendRedirect(java.lang.String uri)
   */
  public void sendRedirect(String uri)
  {
      throw new EboUnsupportedOperationException(null, getRsrcBundleMgr(), g_bdlid, "12", "sendRedirect(String)", getClass().getName());
  }


  /**
   * Sets the content type of the response. <BR>
   *
   * This method is not supported.
   *
   * @param contentType The content type.
   */
  public void setContentType(String contentType)
  {
      throw new EboUnsupportedOperationException(null, getRsrcBundleMgr(), g_bdlid, "12", "setContentType(String)", getClass().getName());
  }


  /** This method is not supported.
   *
   * @see com.syrorio.fw.api.EbiResponse#getContentType()
   */
  public String getContentType()
  {
      throw new EboUnsupportedOperationException(null, getRsrcBundleMgr(), g_bdlid, "12", "getContentType()", getClass().getName());
  }


  /** This method is not supported. */
  public EbiContext getContext()
  {
      throw new EboUnsupportedOperationException(null, getRsrcBundleMgr(), g_bdlid, "12", "getContext()", getClass().getName());
  }


  /** This method is not supported. */
  public void setContext(EbiContext context)
  {
      throw new EboUnsupportedOperationException(null, getRsrcBundleMgr(), g_bdlid, "12", "setContext(String)", getClass().getName());
  }


  /** sets the response property for the header.
  *
  * @param name The name of the header
  * @param value The new value of the header
  */
  public void setHeader(String name, String value)
  {
      ((PortletResponse)m_actionResponse).setProperty(name, value);
  }

  /**
   *sets the HTTP date-based header.<BR>
   *
   * This method is not supported.
   *
   * @param name The name of the header
   * @param date the new value of the header
   */
  public void setDateHeader(String name, long date)
  {
      throw new EboUnsupportedOperationException(null, getRsrcBundleMgr(), g_bdlid, "12", "setDateHeader(String,long)", getClass().getName());
  }


  /**
   * This method is not supported.
   *
   * @param header The String name of the header to be verified.
   */
  public boolean containsHeader(String header)
  {
      throw new EboUnsupportedOperationException(null, getRsrcBundleMgr(), g_bdlid, "12", "containsHeader())", getClass().getName());
  }


  /**
   * sets the status for the response.
   */
  public void setStatus(int status)
  {
    m_status = status;
  }


  /** Retrieves the current status of the response.
   *
   * @return the HTTP Status return code for this response
   */
    public int getStatus() {
        // Lazy default: a response with no explicit status reports SC_OK (200). Setting 0
        // explicitly is also read as unset.
        if (m_status == 0) {
            // default to OK when no status has been set
            setStatus(HttpServletResponse.SC_OK);
        }
        return m_status;
    }


  /** determines whether or not the current status of the response equals the
     * supplied status.
     *
     *@return true if this response's status equals status.
     *@param status the status to check against this response's status
     */
    public boolean isStatus(int status) {
        // Calls getStatus, so isStatus(200) is true for a response whose status was never set.
        return (getStatus() == status);
    }


  /** This method is not supported.
     *
     * @param code an HTTP status code.
     * @param phrase The text that describes the response code.
     */
  public void setResponse(int code, String phrase)
  {
      throw new EboUnsupportedOperationException(null, getRsrcBundleMgr(), g_bdlid, "12", "setResponse(int,String)", getClass().getName());
  }


    public void setResponseType(int responseType) {
    	throw new EboUnsupportedOperationException(null, getRsrcBundleMgr(), g_bdlid, "12", "setResponseType(int)", getClass().getName());
    }

    public int getResponseType() {
    	throw new EboUnsupportedOperationException(null, getRsrcBundleMgr(), g_bdlid, "12", "getResponseType()", getClass().getName());
    }

    public boolean isResponseType(int responseType) {
    	throw new EboUnsupportedOperationException(null, getRsrcBundleMgr(), g_bdlid, "12", "isResponseType()", getClass().getName());
    }


  /** Sets the response phrase.
   *
   * @param phrase The response phrase.
   */
  public void setResponsePhrase(String phrase) {
    // Stored only locally; it is never passed to the portlet response.
    this.m_responsePhrase = phrase;

  }

  /** Returns the response phrase.
   *
   * @return The response phrase.
   */
  public String getResponsePhrase() {
    return this.m_responsePhrase;

  }



  private EboRsrcBundleMgr getRsrcBundleMgr(){
    return EboRsrcBundleMgr.getResourceBundleManager();
  }
}
