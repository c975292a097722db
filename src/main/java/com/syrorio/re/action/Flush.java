/*
 * Calls EboEnv.flush each time the action runs and ignores the context. toString returns the
 * localized "Flush the caches" description.
 */
package com.syrorio.re.action;

import com.syrorio.re.api.EbiContext;
import com.syrorio.re.core.EboConstant;
import com.syrorio.re.core.EboEnv;
import com.syrorio.re.exception.EboActionException;

public class Flush extends com.syrorio.re.action.Action
{
  com.syrorio.re.util.EboResourceBundle bundle =
    com.syrorio.re.util.EboResourceBundle.getBundle(
      EboConstant.CA_BUNDLE,
      getClass().getClassLoader());

  public Flush()
  {
  }

  public void doAction(EbiContext context)
    throws EboActionException
  {
    // Nothing is caught here, so a runtime exception from flush passes straight out instead of
    // being wrapped in EboActionException.
    EboEnv.flush();
  }

  public String toString()
  {
    return bundle.getString ("Flush the caches");
  }
}
