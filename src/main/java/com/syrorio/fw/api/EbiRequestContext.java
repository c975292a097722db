package com.syrorio.fw.api;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * This interface provides an API for all Request Contexts.
 * Notice that it extends {@link EbiContext} as well.
 *
 * @see com.syrorio.fw.api.EbiContext
 */
public interface EbiRequestContext extends EbiContext
{
    String getContentType();

    void setContentType( String type );

    /**
     * The response phrase and status are kept in the context itself, apart from any servlet
     * response object.
     */
    String getResponsePhrase();

    int getResponseStatus();

    String getURI();

    boolean hasQueryString();

    String getCookieValue( String key );

    /**
     * The expiration is passed as a plain int; its unit is fixed by the implementation.
     */
    void setCookieValue( String key, String value, int expiration );

    void setRequestResponse( HttpServletRequest httpRequest, HttpServletResponse httpResponse );

    void setResponsePhrase( String phrase );

    void setResponseStatus( int status );

    void setURI( String uri );

    /**
     * The servlet context is held here along with the request and response.
     */
    ServletContext getServletContext();

    void setServletContext( ServletContext servletContext );
}
