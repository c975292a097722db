package com.syrorio.re.action;

import com.syrorio.fw.util.EboCookieUtil;
import com.syrorio.re.api.EbiContext;
import com.syrorio.re.core.EboConstant;
import com.syrorio.re.core.EboEnv;
import com.syrorio.re.exception.EboActionException;

import java.text.MessageFormat;

import javax.servlet.http.Cookie;

/**
 * Base action that drops a cookie whose name and value come from subclasses, and which lives for
 * maxDays days.
 */
public abstract class DropCookie
  extends Action
{
  private static final String _EMPTY_STR_ = "";
  private static final String _FWD_SLASH_ = "/";
  com.syrorio.re.util.EboResourceBundle bundle =
    com.syrorio.re.util.EboResourceBundle.getBundle(
      EboConstant.CA_BUNDLE,
      getClass().getClassLoader());
  public int   maxDays = 7;

  /**
   * Get the maximum number of days.
   *
   * @return
   */
  public int getMaxDays()
  {
    return maxDays;
  }

  /**
   * Set the maximum number of days.
   *
   * @param newMaxDays
   */
  public void setMaxDays(int newMaxDays)
  {
    maxDays = newMaxDays;
  }

  /**
   * Get the cookie name.
   *
   * @return
   */
  public abstract String getCookieName();

  /**
   * Get the maximum time to live value.
   *
   * @return
   */
  private int getMaxAge()
  {
    // Converts days to seconds. For example, the default of 7 days gives 604800. The result
    // overflows int above about 24855 days.
    return getMaxDays() * 24 * 60 * 60; // seconds / day
  }

  /**
   * Get the cookie value.
   *
   * @param context
   *
   * @return
   */
  public abstract String getValue(EbiContext context);

  /**
   * Drop the cookie in the browser.
   *
   * @param context
   *
   * @throws com.syrorio.re.exception.EboActionException
   */
  public void doAction(EbiContext context)
    throws EboActionException
  {
    // The final true is handed to the cookie helper. Whatever it means, a null result means no
    // cookie is set.
    Cookie cookie = EboCookieUtil.getCookieFromBrowser
    (
      getCookieName(),
      getMaxAge(),
      context,
      true
    );

    if (cookie != null)
    {
      // The value is computed per request, so every call refreshes the cookie's contents.
      cookie.setValue ( getValue(context) );

      EboCookieUtil.setCookieInBrowser(cookie, context);

      // Logging only happens when the context asks for it.
      if(context.isLog())
      {
        EboEnv.log().println
        (
          MessageFormat.format
          (
            bundle.getString("************* drop cookie {0} : {1}"),
            new String[]
            {
              "" + cookie.getName(),
              "" + cookie.getValue()
            }
          )
        );
      }
    }
  }

  public String toString()
  {
    return new StringBuffer().
      append(bundle.getString("Drop cookie <b>")).
      append(getCookieName()).
      append(bundle.getString("</b> in the browser for a maximum of <b>")).
      append(getMaxDays()).
      append(bundle.getString("</b> days")).
      toString();
  }
}
