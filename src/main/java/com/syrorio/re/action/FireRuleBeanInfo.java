/*
 * Supplies JavaBeans metadata for FireRule. getClazz loads the class by name once and keeps it,
 * and getPropertyDescriptors exposes its single RuleID property, with a display name taken from
 * the bundle.
 */
package com.syrorio.re.action;

import com.syrorio.re.core.EboBeanInfo;
import com.syrorio.re.core.EboConstant;

public class FireRuleBeanInfo extends EboBeanInfo
{
  com.syrorio.re.util.EboResourceBundle bundle =
    com.syrorio.re.util.EboResourceBundle.getBundle(
    EboConstant.CA_BUNDLE,
    getClass().getClassLoader());

  /**
   * Static cache; it stays null until the first getClazz call.
   */
  private static java.lang.Class fireRuleClass;

  public java.lang.Class getClazz()
  {
    java.lang.Class c = fireRuleClass;

    return (c != null) ? c : (fireRuleClass =
              classForName("com.syrorio.re.action.FireRule"));
  }

  public java.beans.PropertyDescriptor[] getPropertyDescriptors()
  {
    java.beans.PropertyDescriptor[] x = new java.beans.PropertyDescriptor[1];

    java.beans.PropertyDescriptor pd =
      super.getPropertyDescriptor("RuleID");

    pd.setDisplayName(bundle.getString("Rule_ID"));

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
      // Only the original message is carried over; the ClassNotFoundException is not attached as
      // the cause.
      throw new java.lang.NoClassDefFoundError(e.getMessage());
    }
  }
}
