/*
 * Dumps the current HTTP request to the log, for debugging. doAction casts the context to the
 * framework context, takes its underlying HttpServletRequest and passes it to displayRequest.
 * displayRequest logs, in a fixed order: ServletRequest values, every parameter with all of its
 * values, HttpServletRequest values, every header, and every cookie.
 */
package com.syrorio.re.action;

import com.syrorio.re.api.EbiContext;
import com.syrorio.re.core.EboConstant;
import com.syrorio.re.core.EboEnv;
import com.syrorio.re.exception.EboActionException;

import java.io.IOException;
import java.text.MessageFormat;
import java.util.Enumeration;

import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;

public class DisplayRequestHeaders
  extends Action
{
  com.syrorio.re.util.EboResourceBundle bundle =
    com.syrorio.re.util.EboResourceBundle.getBundle(
      EboConstant.CA_BUNDLE,
      getClass().getClassLoader());

  public DisplayRequestHeaders()
  {
  }

  public void doAction(EbiContext context)
    throws EboActionException
  {
    // The cast assumes the runtime context is the framework's EbiContext; any other type throws
    // ClassCastException here.
    HttpServletRequest request =
     ((com.syrorio.fw.api.EbiContext)context).getEbiRequest().
       getHttpServletRequest();

    displayRequest(request);
  }

  public String toString()
  {
    return bundle.getString ("Display Http Request headers");
  }

  /**
   * Only an IOException from getReader is caught in this method. Any other exception passes out
   * through doAction, unlike DisplayCookies, which logs and drops every error.
   */
  private void displayRequest(HttpServletRequest request)
  {
    EboEnv.log().println("");
    EboEnv.log().println(bundle.getString("  javax.servlet.ServletRequest methods"));
    EboEnv.log().println("  ------------------------------------");
    // getContentLength returns -1 when the length of the request body is unknown.
    EboEnv.log().println("      getURILength() = " + request.getContentLength());
    EboEnv.log().println("        getURIType() = " + request.getContentType());
    EboEnv.log().println("           getProtocol() = " + request.getProtocol());
    // If getReader throws IOException, the failure is logged with the localized template and the
    // dump continues with the remaining fields.
    try
    {
      EboEnv.log().println("             getReader() = " + request.getReader());
    }
    catch (IOException e)
    {
      EboEnv.log().println
      (
        MessageFormat.format
        (
          bundle.getString("  caught exception {0}"),
          new String[]
          {
            "" + e
          }
        )
      );
    }
    EboEnv.log().println("         getRemoteAddr() = " + request.getRemoteAddr());
    EboEnv.log().println("         getRemoteHost() = " + request.getRemoteHost());
    EboEnv.log().println("             getScheme() = " + request.getScheme());
    EboEnv.log().println("         getServerName() = " + request.getServerName());
    EboEnv.log().println("         getServerPort() = " + request.getServerPort());
    EboEnv.log().println("" + bundle.getString(" start of parameters "));
    // Each parameter name is logged with all of its values, one per line. For example, a query
    // a=1&a=2 lists name a once, with values 1 and 2.
    for(Enumeration e = request.getParameterNames(); e.hasMoreElements(); )
    {
      String s = (String)e.nextElement();
      EboEnv.log().println("  name = " + s);
      String as[] = request.getParameterValues(s);
      EboEnv.log().println("  values");
      // A name obtained from getParameterNames always has a non-null values array, so the loop can
      // read as.length directly.
      for(int j = 0; j < as.length; j++)
        EboEnv.log().println(" " + as[j]);

      EboEnv.log().println("");
    }

    EboEnv.log().println("" + bundle.getString(" end of parameters "));
    EboEnv.log().println("");
    EboEnv.log().println(bundle.getString("  javax.servlet.http.HttpServletRequest methods"));
    EboEnv.log().println("  ---------------------------------------------");
    EboEnv.log().println("            getAuthType() = " + request.getAuthType());
    EboEnv.log().println("              getMethod() = " + request.getMethod());
    EboEnv.log().println("            getPathInfo() = " + request.getPathInfo());
    EboEnv.log().println("      getPathTranslated() = " + request.getPathTranslated());
    EboEnv.log().println("         getQueryString() = " + request.getQueryString());
    EboEnv.log().println("          getRemoteUser() = " + request.getRemoteUser());
    EboEnv.log().println("  getRequestedSessionId() = " + request.getRequestedSessionId());
    EboEnv.log().println("          getRequestURI() = " + request.getRequestURI());
    EboEnv.log().println("         getServletPath() = " + request.getServletPath());
    // getHeaderNames may return null when the container does not allow header access. A null
    // result and an empty one both lead to the "no header names" line.
    Enumeration headerNames = request.getHeaderNames();
    if (headerNames != null && headerNames.hasMoreElements())
    {
      // The hasMoreElements check in the if above does not consume an element, so this loop still
      // sees the first header.
      while (headerNames.hasMoreElements())
      {
        String s = (String)headerNames.nextElement();
        // When a header was sent more than once, getHeader returns only its first value.
        EboEnv.log().println("  getHeader( " + s + " ) = " + request.getHeader(s));
      }
    }
    else
    {
      EboEnv.log().println(bundle.getString("  no header names"));
    }

    // A null array and an empty array both log "no cookies". Each cookie is printed with its
    // toString, not as a separate name and value.
    Cookie[] cookies = request.getCookies();
    if (cookies != null && cookies.length != 0)
    {
      for (int i = 0; i < cookies.length; i++)
        EboEnv.log().println("  cookie[ " + i + " ] = " + cookies[i]);

    }
    else
    {
      EboEnv.log().println(bundle.getString("  no cookies"));
    }
  }
}
