package com.syrorio.fw.api;

import javax.servlet.http.HttpServletResponse;

/**
 * <p>Provides a common response interface for HTTP response clients.</p>
 *
 * <p>Note that the responses returned by the get methods may be
 * <code>null</code>. Check {@link #hasHttpServletResponse} first.</p>
 *
 * @see com.syrorio.fw.handler.EbiDataFormatter
 *
 */
public interface EbiResponse
{
    /**
     * These three strings are the only values getType is documented to return.
     */
    public static final String TYPE_RENDER = "portletRender";
    public static final String TYPE_ACTION = "portletAction";
    public static final String TYPE_HTTP   = "http";

    // response codes
    //
    static final int R000 = 0;

    /**
     * The numeric constants from R100 to R505 are the standard HTTP status codes, so they can be
     * passed straight to setStatus.
     */
    static final int R100 = 100;
    static final int R101 = 101;

    /**
     * The 2xx codes mean success; R204 and R205 carry no response body.
     */
    static final int R200 = 200;
    static final int R201 = 201;
    static final int R202 = 202;
    static final int R203 = 203;
    static final int R204 = 204;
    static final int R205 = 205;
    static final int R206 = 206;

    /**
     * There is no R306 because HTTP leaves that code unused; R307 is the temporary redirect that
     * keeps the request method.
     */
    static final int R300 = 300;
    static final int R301 = 301;
    static final int R302 = 302;
    static final int R303 = 303;
    static final int R304 = 304;
    static final int R305 = 305;
    static final int R307 = 307;

    /**
     * The 4xx codes are client errors, from R400 bad request through R417 expectation failed.
     */
    static final int R400 = 400;
    static final int R401 = 401;
    static final int R402 = 402;
    static final int R403 = 403;
    static final int R404 = 404;
    static final int R405 = 405;
    static final int R406 = 406;
    static final int R407 = 407;
    static final int R408 = 408;
    static final int R409 = 409;
    static final int R410 = 410;
    static final int R411 = 411;
    static final int R412 = 412;
    static final int R413 = 413;
    static final int R414 = 414;
    static final int R415 = 415;
    static final int R416 = 416;
    static final int R417 = 417;

    /**
     * The 5xx codes are server errors, from R500 through R505 for an unsupported HTTP version.
     */
    static final int R500 = 500;
    static final int R501 = 501;
    static final int R502 = 502;
    static final int R503 = 503;
    static final int R504 = 504;
    static final int R505 = 505;

    /**
     * The response type values start at 1000, so they can never be mistaken for an HTTP status,
     * and they go to setResponseType, not setStatus.
     */
    static final int CONTENT = 1000;
    static final int TEXT    = 1001;
    static final int URL     = 1002;
    static final int HTML    = 1003;

    /**
     * Returns the internal Servlet response.
     */
    public HttpServletResponse getHttpServletResponse();

    /**
     * Sets the Servlet response object.
     *
     * @param httpServletResponse The new Servlet response object.
     */
    public void setHttpServletResponse( HttpServletResponse httpServletResponse );

    /**
     * Returns <code>true</code> if the internal Servlet response exists.
     */
    public boolean hasHttpServletResponse();

    /**
     * <p>Internal distinction of HTTP and portlet responses.</p>
     *
     * <p>All <code>EbiResponse</code> classes should return one of the following
     * values: <code>TYPE_HTTP</code>, <code>TYPE_RENDER</code>, or
     * <code>TYPE_ACTION</code>.</p>
     */
    public String getType();

    /**
     * <p>Returns whether the <code>HttpServletResponse</code> object should be updated
     * before the dispatch of the response.</p>
     *
     * @see #setHttpServletResponse
     */
    public boolean getUpdateHttpServletResponse();

    /**
     * <p>Sets whether the <code>HttpServletResponse</code> object should be updated
     * before the dispatch of the response.</p>
     *
     * @see #setHttpServletResponse
     */
    public void setUpdateHttpServletResponse( boolean updateHttpServletResponse );

    /**
     * <p>Sets up a redirect to the given URL using the <code>javax.servlet.http.HttpServletResponse</code>
     * object, if applicable.</p>
     *
     * @param url The URL string to redirect to.
     */
    public void sendRedirect( String url );

    /**
     * Sets the content type on the response.
     *
     * @param contentType The content-type of the response.
     */
    public void setContentType( String contentType );

    /**
     * Returns the content type of the response.
     */
    public String getContentType();

    // Returns the parent <code>EbiContext</code>.
    //
    public EbiContext getContext();

    // Sets the parent <code>EbiContext</code>.
    //
    // @param context The parent <code>EbiContext</code>.
    //
    public void setContext( EbiContext context );

    /**
     * <p>Sets a header on the response.</p>
     *
     * @param headerName The name of the header to set.
     * @param headerValue The value of the header to set.
     */
    public void setHeader( String headerName, String headerValue );

    /**
     * <p>Sets a header whose value is a date.</p>
     *
     * @param headerName The name of the header to set.
     * @param date The date value of the header.
     */
    public void setDateHeader( String headerName, long date );

    /**
     * Returns whether the response has a given named header set.
     *
     * @param headerName The name of the header to check.
     */
    public boolean containsHeader( String headerName );

    /**
     * Sets the HTTP response status for the existing HTTP response.
     *
     * @param  status The integer status to set for the HTTP response.
     */
    public void setStatus( int status );

    /**
     * Returns the HTTP response status for the existing HTTP response.
     */
    public int getStatus();

    /**
     * Returns whether the HTTP response status is set to the given value.
     *
     * @param status The integer value to check.
     */
    public boolean isStatus( int status );

    /**
     * <p>Sets the response status and the message.</p>
     *
     * @param  statusCode    The response status code.
     * @param  statusMessage User-defined message, may be <code>null</code> for default.
     */
    public void setResponse( int statusCode, String statusMessage );

    /**
     * Sets the response type.
     *
     * @param responseType User-defined response type.
     */
    public void setResponseType( int responseType );

    /**
     * Returns the response type.
     */
    public int getResponseType();

    /**
     * Returns whether the response type has the given user-defined value.
     *
     * @param responseType User-defined response type.
     */
    public boolean isResponseType( int responseType );

    /**
     * Sets the message string, if it is available as part of the response.
     *
     * @param responsePhrase The response message string.
     */
    public void setResponsePhrase( String responsePhrase );

    /**
     * This returns the message set by setResponsePhrase or setResponse; a null message asks for
     * the default text.
     */
    public String getResponsePhrase();
}
