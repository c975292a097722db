package com.syrorio.re.servlet;

import com.syrorio.fw.api.EbiRequestContext;
import com.syrorio.fw.core.EboRequest;
import com.syrorio.fw.core.EboResponse;
import com.syrorio.re.adapter.EbiStatusHandler;
import com.syrorio.re.adapter.EboStatusFactory;
import com.syrorio.re.api.EbiAdapter;
import com.syrorio.re.api.EbiContext;
import com.syrorio.re.core.EboEnv;
import com.syrorio.re.exception.EboValidateException;
import com.syrorio.re.exception.EboValidateHandled;
import com.syrorio.re.factory.EboFactory;

import java.io.IOException;
import java.io.Writer;

import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * The rules engine's HTTP adapter (EboConstant.SERVER_SERVLET). Each request is validated through
 * the active pipeline, as the pure Java adapter does, with a context whose response writes through
 * to the servlet response, so the status, headers and cookies the rules set reach the client. The
 * status handlers are the services "com.syrorio.re.servlet.EboServer.&lt;status&gt;".
 */
public class EboServer extends HttpServlet implements EbiAdapter {

  /**
   * Shared by every instance of this servlet and built on the first call that needs it.
   */
  private static EbiStatusHandler statusHandler;

  private static EbiStatusHandler getStatusHandler() {
    if (statusHandler == null) {
      statusHandler = new EboStatusFactory(EboServer.class.getName());
    }
    return statusHandler;
  }

  public int getAdapterType() {
    return HTTP;
  }

  /**
   * No adapter writer: output goes through the servlet response set on each context.
   */
  public boolean hasWriter() {
    return false;
  }

  public Writer getWriter() {
    return null;
  }

  /**
   * Overriding service routes every HTTP method here, so doGet and doPost are never reached.
   */
  protected void service(HttpServletRequest request, HttpServletResponse response) throws IOException {
    EbiContext context;
    try {
      // If no context can be made, the client gets a 500 and no validation runs.
      context = EboFactory.createEbiContext(this);
    } catch(Exception e) {
      log("No rules context", e);
      response.sendError(HttpServletResponse.SC_INTERNAL_SERVER_ERROR);
      return;
    }
    ((com.syrorio.fw.api.EbiContext) context).setEbiRequest(new EboRequest(request, 1));
    ((com.syrorio.fw.api.EbiContext) context).setEbiResponse(new EboResponse(response, true));
    ((EbiRequestContext) context).setServletContext(getServletContext());

    // The status handler runs after normal validation and after EboValidateException. It does not
    // run after EboValidateHandled, where the rules already wrote the response. Other exceptions
    // reach the container.
    try {
      context.validate();
      getStatusHandler().handle(getServletContext(), context);
    } catch(EboValidateHandled e) {
      EboEnv.log().println("The response was handled.");
    } catch(EboValidateException e) {
      getStatusHandler().handle(getServletContext(), context);
    }
  }
}
