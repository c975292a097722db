package com.syrorio.fw.core;

import com.syrorio.fw.api.EbiContext;
import com.syrorio.fw.api.EbiHttpResponse;

import javax.servlet.http.HttpServletResponse;

/**
 * default implementation of an <code>EbiHttpResponse</code>. It internally stores values for status, response type, phrase and contentType
 * (typically used from threads that have no response object). When a <code>HttpServletResponse</code> is passed to the constructor and the
 * update flag is true, status, content type and headers are written to the response object as well as stored for future use.
 */

public final class EboResponse implements EbiHttpResponse {
    /**
     * Zero means no status was ever stored; getStatus() then stores and returns 200.
     */
    private int status;
    /**
     * Zero means unset; getResponseType() reports 1000 in that case without storing it.
     */
    private int responseType;
    private String responsePhrase;
    private String contentType;
    /**
     * When false, status, content type and headers are only kept here and never reach the servlet
     * response.
     */
    private boolean updateHttpServletResponse = false;
    private EbiContext context;
    private HttpServletResponse httpServletResponse; 

    public boolean getUpdateHttpServletResponse() {
        return this.updateHttpServletResponse;
    }

    public void setUpdateHttpServletResponse(boolean updateHttpServletResponse) {
        this.updateHttpServletResponse = updateHttpServletResponse;
    }

    public HttpServletResponse getHttpServletResponse() {
        return this.httpServletResponse;
    }

    public void setHttpServletResponse(HttpServletResponse httpServletResponse) {
        this.httpServletResponse = httpServletResponse;
    }

    public String getType() {
        return "http";
    }

    public boolean hasHttpServletResponse() {
        return (getHttpServletResponse() != null);
    }

    public void sendRedirect(String location) {
        // Only the status and the phrase change here, nothing is sent; the phrase holds the
        // encoded location. A null servlet response throws NullPointerException.
        this.setStatus(307);
        this.setResponsePhrase(getHttpServletResponse().encodeURL(location));
    }

    public void setContentType(String contentType) {
        // A null content type is ignored, so a type set earlier is kept.
        if (contentType != null) {
            if (hasHttpServletResponse() && getUpdateHttpServletResponse()) {
                getHttpServletResponse().setContentType(contentType);
            }
            this.contentType = contentType;
        }
    }

    /**
     * @return the content type of the response. If the content type has never been set, "text/html" is returned
     */
    public String getContentType() {
        // The default is stored on first read, so later reads return "text/html" even though
        // nothing set it.
        if (contentType == null) {
            contentType = "text/html";
        }
        return contentType;
    }

    public EbiContext getContext() {
        return context;
    }

    public void setContext(EbiContext context) {
        this.context = context;
    }

    public void setHeader(String name, String value) {
        // Headers are never stored locally; without a servlet response or with updating off they
        // are dropped.
        if (name != null && value != null && hasHttpServletResponse() && getUpdateHttpServletResponse()) {
            getHttpServletResponse().setHeader(name, value);
        }
    }

    public void setDateHeader(String name, long date) {
        if (name != null && hasHttpServletResponse() && getUpdateHttpServletResponse()) {
            getHttpServletResponse().setDateHeader(name, date);
        }
    }

    public boolean containsHeader(String name) {
        // Without a servlet response this reports false, even for a header passed to setHeader
        // earlier.
        if (hasHttpServletResponse()) {
            return getHttpServletResponse().containsHeader(name);
        }
        return false;
    }

    public void setResponse(int status, String phrase) {
        setStatus(status);
        setResponsePhrase(phrase);
    }

    /**
     * Set the status code for this response. The code is stored and, when updating is enabled, also set on the
     * <code>HttpServletResponse</code>.
     * 
     * @param status
     *            - the status code
     */
    public void setStatus(int status) {
        // The servlet response gets the code first; the local copy is written either way.
        if (hasHttpServletResponse() && getUpdateHttpServletResponse()) {
            getHttpServletResponse().setStatus(status);
        }
        this.status = status;
    }

    public int getStatus() {
        // Goes through setStatus, so a servlet response with updating on also receives 200 at this
        // point.
        if (status == 0) {
            setStatus(200);
        }
        return status;
    }

    public void setResponseType(int responseType) {
        this.responseType = responseType;
    }

    public int getResponseType() {
        // Reports 1000 for an unset type but leaves the field at zero.
        if (responseType == 0) {
            return 1000;
        }
        return responseType;
    }

    public void setResponsePhrase(String responsePhrase) {
        this.responsePhrase = responsePhrase;
    }

    public String getResponsePhrase() {
        return responsePhrase;
    }

    public boolean isStatus(int val) {
        return getStatus() == val;
    }

    public boolean isResponseType(int val) {
        return getResponseType() == val;
    }

    /**
     * returns a simple readable status/phrase of this response
     */
    public String toString() {
        // A phrase that was never set prints as "null", e.g. "200 : null".
        return new StringBuffer().append(getStatus()).append(" : ").append(getResponsePhrase()).toString();
    }

    public EboResponse() {
        // Without a servlet response, setStatus only stores the value.
        this.setStatus(200);
        this.setResponseType(1000);
    }

    public EboResponse(HttpServletResponse response, boolean updateResponse) {
        // The response and flag must be set before setStatus so that 200 can be written through to
        // the servlet response.
        this.setHttpServletResponse(response);
        this.setUpdateHttpServletResponse(updateResponse);
        this.setStatus(200);
        this.setResponseType(1000);
    }
}
