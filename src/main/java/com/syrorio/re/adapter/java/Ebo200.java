package com.syrorio.re.adapter.java;

import com.syrorio.re.adapter.EboStatusHandler;
import com.syrorio.re.api.EbiContext;

import javax.servlet.ServletContext;

/**
 *  A simple example util that just logs the request
 *
 */
public class Ebo200 extends EboStatusHandler {
  /**
   * Only logs the status through the base handler and always reports it as handled.
   */
  public boolean handle(ServletContext context, EbiContext residentContext) {
    return super.handle(context, residentContext);
  }
}
