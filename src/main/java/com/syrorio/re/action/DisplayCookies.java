/*
 * Writes each cookie that came with the current request to the log, for debugging. doAction casts
 * the context to the framework context, reads the request's cookie array and logs one localized
 * line per cookie. toString gives the action's localized description. Any exception is logged and
 * then dropped, so this action never fails the rule that runs it.
 */
package com.syrorio.re.action;

import com.syrorio.re.api.EbiContext;
import com.syrorio.re.core.EboConstant;
import com.syrorio.re.core.EboEnv;
import com.syrorio.re.exception.EboActionException;

import java.text.MessageFormat;

import javax.servlet.http.Cookie;

public class DisplayCookies
  extends Action
{
  com.syrorio.re.util.EboResourceBundle bundle =
    com.syrorio.re.util.EboResourceBundle.getBundle(
      EboConstant.CA_BUNDLE,
      getClass().getClassLoader());

  public DisplayCookies()
  {
  }

  public void doAction(EbiContext context)
    throws EboActionException
  {
    try
    {
      EboEnv.log().println ( bundle.getString ("*** Cookies from browser:") );

      Cookie[] cookies = ((com.syrorio.fw.api.EbiContext)context).getEbiRequest().getCookies();
      // getCookies can return null when the request carries no cookies; in that case only the
      // header line is logged.
      if (cookies != null)
      {
        for (int i = 0; i < cookies.length; i++)
        {
          // Fills {0} with the cookie's toString, {1} with its name and {2} with its value. The ""
          // + prefix turns a null into the text "null".
          EboEnv.log().println
          (
            MessageFormat.format
            (
              bundle.getString("display cookie {0} : {1} : {2}"),
              new String[]
              {
                "" + cookies[i],
                "" + cookies[i].getName(),
                "" + cookies[i].getValue()
              }
            )
          );
        }
      }
    }
    catch (Exception e)
    {
      EboEnv.log().println(e);
    }
  }

  public String toString()
  {
    return bundle.getString ( "Display the cookies in the log. ");
  }
}
