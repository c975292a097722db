package com.syrorio.re.action;

import com.syrorio.fw.api.EbiRequestContext;
import com.syrorio.fw.util.EboCookieUtil;
import com.syrorio.re.api.EbiContext;
import com.syrorio.re.core.EboConstant;
import com.syrorio.re.exception.EboActionException;

/**
 * Puts a cookie's value into the response phrase and, by default, stops the rules that remain.
 */
public class GetCookieValue extends com.syrorio.re.action.Action
{
  com.syrorio.re.util.EboResourceBundle bundle =
    com.syrorio.re.util.EboResourceBundle.getBundle(
      EboConstant.CA_BUNDLE,
      getClass().getClassLoader());
  public String  cookieName;
  public boolean stopProcessing = true;

  /**
   * Get the flag to stop processing any remaining rules, default is true
   *
   * @return
   */
  public boolean getStopProcessing()
  {
    return stopProcessing;
  }

  /**
   * Set the flag to stop processing any remaining rules
   *
   * @param newStopProcessing
   */
  public void setStopProcessing(boolean newStopProcessing)
  {
    stopProcessing = newStopProcessing;
  }

  /**
   * Set the cookie name.
   *
   * @param newCookieName
   */
  public void setCookieName(String newCookieName)
  {
    this.cookieName = newCookieName;
  }

  /**
   * Get the cookie name.
   *
   * @return
   */
  public String getCookieName()
  {
    // A null name falls back to EboConstant.PRODUCT, and that default is stored for later calls.
    if(cookieName == null) setCookieName(EboConstant.PRODUCT);

    return cookieName;
  }

  public GetCookieValue()
  {
  }

  /**
   * Get the specified cookie value.
   *
   * @param context EbiRequestContext object
   *
   * @throws com.syrorio.re.exception.EboActionException
   */
  public void doAction(EbiContext context)
    throws EboActionException
  {
    ((EbiRequestContext)context).setResponsePhrase
    (
      EboCookieUtil.getCookieValue
      (
        getCookieName(),
        context
      ).toString()
    );

    // The empty exception is how remaining processing is stopped, so the phrase set above must
    // already be in place before it is thrown.
    if(getStopProcessing()) throw new EboActionException();
  }

  public String toString()
  {
    return new StringBuffer().
      append(bundle.getString("Return the value from the specified cookie <b>")).
      append(getCookieName()).
      toString();
  }
}
