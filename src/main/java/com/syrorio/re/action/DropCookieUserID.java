/*
 * Makes DropCookie concrete: the cookie is named by EboConstant.USERID, and its value is the
 * current user's ID from the directory helper.
 */
package com.syrorio.re.action;

import com.syrorio.fw.directory.client.EboDirectoryHelper;
import com.syrorio.fw.exception.EboUnrecoverableSystemException;
import com.syrorio.re.api.EbiContext;
import com.syrorio.re.core.EboConstant;

public class DropCookieUserID extends com.syrorio.re.action.DropCookie
{
  public DropCookieUserID()
  {
  }

  public String getCookieName()
  {
    return EboConstant.USERID;
  }

  public String getValue(EbiContext context)
  {
    try
    {
      return EboDirectoryHelper.getUserID(context);
    }
    catch (EboUnrecoverableSystemException e)
    {
      // If the directory lookup fails, the cookie is written with an empty value instead of the
      // action failing.
      return "";
    }
  }
}
