/*
 * Describes ReturnAsHtmlTextField's properties for JavaBeans tooling by adding Size, MaxLength and
 * ReadOnly to the named-button descriptors, each with a localized display name. The parent's array
 * and the three new entries are handed to the inherited two-array getPropertyDescriptors, which
 * produces the result. getClazz loads the described class by name once and keeps it in a static
 * field.
 */
package com.syrorio.re.action;

import com.syrorio.re.core.EboConstant;

import java.beans.PropertyDescriptor;

public class ReturnAsHtmlTextFieldBeanInfo extends ReturnAsHtmlNamedButtonBeanInfo
{
  com.syrorio.re.util.EboResourceBundle bundle = com.syrorio.re.util.EboResourceBundle.getBundle(EboConstant.CA_BUNDLE, this.getClass().getClassLoader());
  private static Class textFieldClass;

  /**
   * getClazz
   *
   * @return Class
   */
  public Class getClazz()
  {
    return textFieldClass != null ? textFieldClass : (textFieldClass = classForName("com.syrorio.re.action.ReturnAsHtmlTextField"));
  }

  /**
   * getPropertyDescriptors
   *
   * @return PropertyDescriptor[]
   */
  public PropertyDescriptor[] getPropertyDescriptors()
  {
    PropertyDescriptor[] p = super.getPropertyDescriptors();
    // Three slots, one for each property added below; keep the size in step with the entries.
    PropertyDescriptor[] d = new PropertyDescriptor[3];

    PropertyDescriptor propSize = super.getPropertyDescriptor("Size");
    propSize.setDisplayName(bundle.getString("Size"));
    d[0] = propSize;

    PropertyDescriptor propMaxLength = super.getPropertyDescriptor("MaxLength");
    propMaxLength.setDisplayName(bundle.getString("Maximum_length"));
    d[1] = propMaxLength;

    // ReadOnly is the boolean flag that getHTML writes as READONLY.
    PropertyDescriptor propReadOnly = super.getPropertyDescriptor("ReadOnly");
    propReadOnly.setDisplayName(bundle.getString("Read_only"));
    d[2] = propReadOnly;

    return super.getPropertyDescriptors(p, d);
  }

  /**
   * A missing class becomes NoClassDefFoundError, matching the other bean infos.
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
