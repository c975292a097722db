/*
 * Action whose doAction does nothing; toString gives the bundle text stored under the key
 * do_nothing.
 */
package com.syrorio.re.action;

import com.syrorio.re.api.EbiContext;
import com.syrorio.re.core.EboConstant;
import com.syrorio.re.exception.EboActionException;
import com.syrorio.re.util.EboResourceBundle;

/**
 * Does nothing ever.
 *
 */
public class Default extends Action {

  EboResourceBundle bundle = EboResourceBundle.getBundle(EboConstant.CA_BUNDLE, getClass().getClassLoader());

  public Default(){
        super();
    }  
  
  /**
   * The body is empty, so running this action leaves the context and whiteboard unchanged and
   * throws nothing.
   */
  public void doAction(EbiContext context) throws EboActionException {

  }
  
  public String toString(){
      String buffer = "";
      buffer = bundle.getString("do_nothing");
      return buffer;
  }
  
    
}
