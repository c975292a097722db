package com.novell.pwdmgt.core.forgotpwd;

import com.netiq.common.i18n.BundleId;

import java.util.ListResourceBundle;

/*
 * Stand-in for the identity application's forgotten-password admin texts
 * (com.novell.pwdmgt.core.forgotpwd), which are not fetched: the bundle id only, with no texts.
 */
public class ForgotPasswordAdminRsrc extends ListResourceBundle
{
  public static final BundleId BUNDLE_ID = new BundleId(ForgotPasswordAdminRsrc.class.getName());

  protected Object[][] getContents()
  {
    return new Object[0][];
  }
}
