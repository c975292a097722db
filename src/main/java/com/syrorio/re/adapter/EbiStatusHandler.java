package com.syrorio.re.adapter;

import com.syrorio.re.api.EbiContext;

import javax.servlet.ServletContext;

/**
 * The root interface for Adapter Status Handlers.
 *
 */
public interface EbiStatusHandler {
  /**
   * Returns whether the status was handled; implementations may return false to signal the
   * response still needs attention.
   */
  public boolean handle(ServletContext context, EbiContext residentContext);
}
