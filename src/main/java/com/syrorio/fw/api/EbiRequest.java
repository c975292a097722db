/*
 * Gives request-handling code one type for whatever the container delivered: attributes,
 * parameters, locale, cookies, session and principal, plus settable method, URI, version, body and
 * amount values.
 */
package com.syrorio.fw.api;

import java.security.Principal;
import java.util.Enumeration;
import java.util.Locale;

import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

/**
 * Common request interface over HTTP requests and portlet requests.
 *
 * @see EbiResponse
 */
public interface EbiRequest
{
    /**
     * The values getType returns, the same strings as EbiResponse's.
     */
    public static final String TYPE_RENDER = EbiResponse.TYPE_RENDER;
    /**
     * These alias EbiResponse's constants, so a request's type string equals its response's and
     * the two can be compared with equals.
     */
    public static final String TYPE_ACTION = EbiResponse.TYPE_ACTION;
    public static final String TYPE_HTTP   = EbiResponse.TYPE_HTTP;

    public String getType();

    public Principal getUserPrincipal();

    public void setAttribute( String key, Object value );

    public Object getAttribute( String key );

    public String getServer();

    public Locale getLocale();

    public Enumeration getLocales();

    public boolean isHttpRequest();

    public Cookie[] getCookies();

    public Enumeration getParameterNames();

    public String getParameter( String key );

    public String[] getParameterValues( String key );

    public String getHeader( String name );

    public HttpServletRequest getHttpServletRequest();

    public HttpSession getSession();

    public boolean isNewSession();

    /**
     * Lets callers test for an underlying servlet request before asking getHttpServletRequest for
     * it.
     */
    public boolean hasHttpServletRequest();

    /**
     * Pairs with getQueryString, so callers can test for a query string before reading it.
     */
    public boolean hasQueryString();

    public String getQueryString();

    public String getUserID();

    public String getPassword();

    /**
     * Takes a whole header string, while method, URI, version and body also have their own setters
     * below.
     */
    public void parseString( String headerString );

    public int getAmount();

    public void setAmount( int amount );

    public String getMethod();

    public void setMethod( String method );

    public String getRequestURI();

    public void setRequestURI( String requestURI );

    public String getVersion();

    public void setVersion( String version );

    public String getBody();

    public void setBody( String body );
}
