/*
 * Supplies JavaBeans metadata for FormatDate. getClazz loads the class by name once and keeps it.
 * getPropertyDescriptors returns two descriptors, DetailKey and then DateKey, each with a display
 * name from the resource bundle.
 */
package com.syrorio.re.action;

import com.syrorio.re.core.EboBeanInfo;
import com.syrorio.re.core.EboConstant;

public class FormatDateBeanInfo extends EboBeanInfo
{
  com.syrorio.re.util.EboResourceBundle bundle =
    com.syrorio.re.util.EboResourceBundle.getBundle(
    EboConstant.CA_BUNDLE,
    getClass().getClassLoader());

  private static java.lang.Class formatDateClass;

  public java.lang.Class getClazz()
  {
    java.lang.Class c = formatDateClass;

    return (c != null) ? c : (formatDateClass =
              classForName("com.syrorio.re.action.FormatDate"));
  }

  public java.beans.PropertyDescriptor[] getPropertyDescriptors()
  {
    // The array size must match the number of descriptors filled in below; a slot left unfilled
    // would be returned as null.
    java.beans.PropertyDescriptor[] x = new java.beans.PropertyDescriptor[2];

    java.beans.PropertyDescriptor pd =
      super.getPropertyDescriptor("DetailKey");

    pd.setDisplayName(bundle.getString("Detail_key"));

    x[0] = pd;

    // pd is reused here; the first descriptor is already stored in x[0], so reassigning pd leaves
    // that entry unchanged.
    pd = super.getPropertyDescriptor("DateKey");

    pd.setDisplayName(bundle.getString("Date_key"));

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
      throw new java.lang.NoClassDefFoundError(e.getMessage());
    }
  }
}
