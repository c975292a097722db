/*
 * Supplies JavaBeans metadata for the DenyAccess action. getClazz loads that class by name once
 * and keeps it, and getPropertyDescriptors exposes only the Message property, with a display name
 * taken from the shared resource bundle.
 */
package com.syrorio.re.action;

import com.syrorio.re.core.EboBeanInfo;
import com.syrorio.re.core.EboConstant;

public class DenyAccessBeanInfo extends EboBeanInfo
{
  com.syrorio.re.util.EboResourceBundle bundle =
    com.syrorio.re.util.EboResourceBundle.getBundle(
    EboConstant.CA_BUNDLE,
    getClass().getClassLoader());

  /**
   * Shared by all instances; it stays null until the first getClazz call stores the loaded class.
   */
  private static java.lang.Class denyAccessClass;

  public java.lang.Class getClazz()
  {
    java.lang.Class c = denyAccessClass;

    return (c != null) ? c : (denyAccessClass =
              classForName("com.syrorio.re.action.DenyAccess"));
  }

  public java.beans.PropertyDescriptor[] getPropertyDescriptors()
  {
    java.beans.PropertyDescriptor[] x = new java.beans.PropertyDescriptor[1];

    java.beans.PropertyDescriptor pd =
      super.getPropertyDescriptor("Message");

    // The property name is also used as the bundle key, so the label shown follows the bundle's
    // locale.
    pd.setDisplayName(bundle.getString("Message"));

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
      // Rethrows the checked lookup failure as an Error, so callers need no throws clause.
      throw new java.lang.NoClassDefFoundError(e.getMessage());
    }
  }
}
