/*
 * Supplies JavaBeans metadata for GetCookieValue. getClazz loads the class once by name and keeps
 * it. getPropertyDescriptors exposes two properties, CookieName and then StopProcessing, each with
 * a localized display name.
 */
package com.syrorio.re.action;

import com.syrorio.re.core.EboBeanInfo;
import com.syrorio.re.core.EboConstant;

public class GetCookieValueBeanInfo extends EboBeanInfo
{
  com.syrorio.re.util.EboResourceBundle bundle =
    com.syrorio.re.util.EboResourceBundle.getBundle(
    EboConstant.CA_BUNDLE,
    getClass().getClassLoader());

  /**
   * Static, so one loaded class serves every instance; it stays null until getClazz first runs.
   */
  private static java.lang.Class getCookieValueClass;

  public java.lang.Class getClazz()
  {
    java.lang.Class c = getCookieValueClass;

    return (c != null) ? c : (getCookieValueClass =
              classForName("com.syrorio.re.action.GetCookieValue"));
  }

  public java.beans.PropertyDescriptor[] getPropertyDescriptors()
  {
    java.beans.PropertyDescriptor[] x = new java.beans.PropertyDescriptor[2];

    java.beans.PropertyDescriptor pd =
      super.getPropertyDescriptor("CookieName");

    pd.setDisplayName(bundle.getString("Cookie_name"));

    x[0] = pd;

    // The same pd variable is reused after CookieName has been stored in x[0], so the entry in
    // x[0] keeps the first descriptor.
    pd = super.getPropertyDescriptor("StopProcessing");

    pd.setDisplayName(bundle.getString("Stop_processing__"));

    x[1] = pd;

    return x;
  }

  static java.lang.Class classForName(java.lang.String s)
  {
    try
    {
      return java.lang.Class.forName(s);
    }
    catch (java.lang.ClassNotFoundException e)
    {
      // Rethrows the lookup failure as an Error that carries only the message, without the
      // ClassNotFoundException as its cause.
      throw new java.lang.NoClassDefFoundError(e.getMessage());
    }
  }
}
