package com.syrorio.wf.xf.core;

import com.syrorio.wf.api.EbiContext;
import com.syrorio.wf.exception.EboProcessException;

import java.util.Iterator;

/**
 * Process contract with request and render callbacks plus iterators over its activities grouped by
 * kind; any of these calls may throw EboProcessException.
 */
public interface EbiProcess extends com.syrorio.wf.base.EbiProcess {
  
  /**
   * Request handling is declared separately from rendering, so implementations keep the two phases
   * apart.
   */
  void onRequest(EbiContext context) throws EboProcessException;
  void onRender(EbiContext context) throws EboProcessException;
  
  // Returns the iterator of all HTML activities.
  Iterator getHTMLActivities() throws EboProcessException; 
  
  // Returns the iterator of all XPage activities.
  Iterator getXPageActivities() throws EboProcessException; 
  
  // Returns the iterator of all JSP activities.
  Iterator getJSPActivities() throws EboProcessException; 
  
  // Returns the iterator of all servlet activities.
  Iterator getServletActivities() throws EboProcessException; 
}
