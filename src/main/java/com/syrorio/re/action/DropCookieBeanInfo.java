/*
 * Supplies JavaBeans metadata for the DropCookie action. getClazz loads the class by name once and
 * keeps it, and getPropertyDescriptors exposes only MaxDays, with a localized display name.
 */
package com.syrorio.re.action;

import com.syrorio.re.core.EboBeanInfo;
import com.syrorio.re.core.EboConstant;

public class DropCookieBeanInfo extends EboBeanInfo
{
  com.syrorio.re.util.EboResourceBundle bundle =
    com.syrorio.re.util.EboResourceBundle.getBundle(
    EboConstant.CA_BUNDLE,
    getClass().getClassLoader());

  /**
   * Null until the first getClazz call; after that, every instance shares the stored class.
   */
  private static java.lang.Class dropCookieClass;

  public java.lang.Class getClazz()
  {
    java.lang.Class c = dropCookieClass;

    // Class.forName can load an abstract class; only creating an instance of it would fail.
    return (c != null) ? c : (dropCookieClass =
              classForName("com.syrorio.re.action.DropCookie"));
  }

  public java.beans.PropertyDescriptor[] getPropertyDescriptors()
  {
    java.beans.PropertyDescriptor[] x = new java.beans.PropertyDescriptor[1];

    java.beans.PropertyDescriptor pd =
      super.getPropertyDescriptor("MaxDays");

    // The bundle key is not the property name, so the label comes from the
    // "Maximum_number_of_days" entry.
    pd.setDisplayName(bundle.getString("Maximum_number_of_days"));

    x[0] = pd;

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
      throw new java.lang.NoClassDefFoundError(e.getMessage());
    }
  }
}
