/*
 * Base status handler that subclasses call first: handle stores the servlet context, prints the
 * class name and the request context's response status to standard output, and returns true.
 * sendData then writes the response phrase to the client as the HTTP body. It uses the context
 * stored by handle for a MIME lookup, so handle should run with a real servlet context before
 * sendData is called.
 */
package com.syrorio.re.adapter;

import com.syrorio.fw.api.EbiRequestContext;
import com.syrorio.re.api.EbiContext;
import com.syrorio.re.core.EboEnv;

import java.io.OutputStream;

import javax.servlet.ServletContext;
import javax.servlet.ServletOutputStream;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletResponse;

/**
 * A basic EbiStatusHandler that logs the Adapter responseStatus and can
 *  send the response phrase back to the client.
 */
public class EboStatusHandler implements EbiStatusHandler {

  private ServletContext servletContext;

  public boolean handle(ServletContext context, EbiContext residentContext) {
    setServletContext(context);

    System.out.println(new StringBuffer()
      .append(getClass().getName())
      .append(" handle ")
      .append(((EbiRequestContext)residentContext).getResponseStatus())
      .toString());
 
    // Returning true reports the status as handled, and EboStatusFactory passes this value back to
    // its caller.
    return true;
  }

  public ServletContext getServletContext() {
    return this.servletContext;
  }

  public void setServletContext(ServletContext servletContext) {
    this.servletContext = servletContext;
  }

  public void sendData(EbiContext context) {
    try {
      ((com.syrorio.fw.api.EbiContext) context).getEbiRequest().getHttpServletRequest();
  
      HttpServletResponse httpServletResponse =
        ((com.syrorio.fw.api.EbiContext) context).getEbiResponse().getHttpServletResponse();

      String mimeType = ((EbiRequestContext) context).getContentType();
  
      // With no content type set, the phrase itself is looked up as a file name to get a MIME
      // type; text/html is the last fallback.
      if (mimeType == null)
        mimeType =
          getServletContext().getMimeType(((EbiRequestContext) context).getResponsePhrase());

      if (mimeType == null)
        mimeType = "text/html";

      // The HTTP status is always 200, whatever status the adapter recorded.
      httpServletResponse.setStatus(HttpServletResponse.SC_OK);

      httpServletResponse.setContentType(mimeType);

      ServletOutputStream op = httpServletResponse.getOutputStream();
  
      // Return response.
      op.println(((EbiRequestContext) context).getResponsePhrase());
  
      // Closing the stream ends the body; any exception in this block is only logged, not
      // rethrown.
      op.close();

    } catch(Exception e) {
      EboEnv.log().println(e);
    }
  }

}
