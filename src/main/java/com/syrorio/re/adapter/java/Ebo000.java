/*
 * Runs the base logging handler, then builds a phrase from the response phrase, or from the
 * numeric status if the phrase is null. It returns false, so EboAdapter.service reports failure
 * for this status.
 */
package com.syrorio.re.adapter.java;

import com.syrorio.fw.api.EbiRequestContext;
import com.syrorio.re.adapter.EboStatusHandler;
import com.syrorio.re.api.EbiContext;
import com.syrorio.re.core.EboConstant;
import com.syrorio.re.util.EboResourceBundle;

import javax.servlet.ServletContext;

/**
 *  A simple example util that just logs the request
 *
 */
public class Ebo000 extends EboStatusHandler {

  static EboResourceBundle eoUIBundle = null;
  static {
    eoUIBundle = EboResourceBundle.getBundle(EboConstant.UI_BUNDLE);
  }

  public boolean handle(ServletContext context, EbiContext residentContext) {
    super.handle(context, residentContext);

    // The numeric status is the fallback phrase; for example, 404 gives "404".
    String phrase = Integer.toString(((EbiRequestContext) residentContext).getResponseStatus());
    if (((EbiRequestContext) residentContext).getResponsePhrase() != null)
      phrase = ((EbiRequestContext) residentContext).getResponsePhrase();

    if (phrase.length() > 100)
      phrase.substring(0,100);

    return false;
  }
}
