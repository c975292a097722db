/*
 * Extends the named-button bean description with the textarea's Rows and Columns properties, each
 * with a localized display name. getPropertyDescriptors first fetches the parent's list. It then
 * passes that list and the two new descriptors to the inherited two-array getPropertyDescriptors,
 * which forms the returned list. getClazz resolves the described class by name once and caches it
 * in a static field.
 */
package com.syrorio.re.action;

import com.syrorio.re.core.EboConstant;

import java.beans.PropertyDescriptor;

public class ReturnAsHtmlTextAreaBeanInfo extends ReturnAsHtmlNamedButtonBeanInfo
{
  com.syrorio.re.util.EboResourceBundle bundle = com.syrorio.re.util.EboResourceBundle.getBundle(EboConstant.CA_BUNDLE, this.getClass().getClassLoader());
  private static Class textAreaClass;

  /**
   * getClazz
   * 
   * @return Class
   */
  public Class getClazz()
  {
    return textAreaClass != null ? textAreaClass : (textAreaClass = classForName("com.syrorio.re.action.ReturnAsHtmlTextArea"));
  }

  /**
   * getPropertyDescriptors
   * 
   * @return PropertyDescriptor[]
   */
  public PropertyDescriptor[] getPropertyDescriptors()
  {
    PropertyDescriptor[] p = super.getPropertyDescriptors();
    // Two slots, one for each property added below; a further property needs a larger array.
    PropertyDescriptor[] d = new PropertyDescriptor[2];

    PropertyDescriptor propRows = super.getPropertyDescriptor("Rows");
    propRows.setDisplayName(bundle.getString("Rows"));
    d[0] = propRows;

    PropertyDescriptor propColumns = super.getPropertyDescriptor("Columns");
    propColumns.setDisplayName(bundle.getString("Columns"));
    d[1] = propColumns;

    return super.getPropertyDescriptors(p,d);
  }

  /**
   * Wraps ClassNotFoundException in NoClassDefFoundError, so a failed lookup is unchecked.
   */
  static Class classForName(String clazzName) {
    try {
      return Class.forName(clazzName);
    }
    catch (ClassNotFoundException cnf) {
      throw new NoClassDefFoundError(cnf.getMessage());
    }
  }
}
