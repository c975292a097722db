package com.syrorio.re.action;

import com.syrorio.re.core.EboConstant;
import com.syrorio.re.util.EboResourceBundle;

import java.beans.PropertyDescriptor;

/**
 * ReturnAsHtmlCheckboxBeanInfo is a "helper" class for display a table of
 * the properties of the ReturnAsHtmlCheckbox class.  It adds the Checked
 * property to those of the named button.
 */

public class ReturnAsHtmlCheckboxBeanInfo extends ReturnAsHtmlNamedButtonBeanInfo {

  private static Class returnAsHtmlCheckboxClass;

  EboResourceBundle bundle = EboResourceBundle.getBundle(
    EboConstant.CA_BUNDLE, this.getClass().getClassLoader());

  public Class getClazz() {
    if (returnAsHtmlCheckboxClass != null) {
      return returnAsHtmlCheckboxClass;
    }
    return returnAsHtmlCheckboxClass =
      this.classForName("com.syrorio.re.action.ReturnAsHtmlCheckbox");
  }

  /**
   * The parent's descriptors are fetched first. The single Checked descriptor is then handed to
   * the base class to be combined with them.
   */
  public PropertyDescriptor[] getPropertyDescriptors() {
    PropertyDescriptor[] fromParent = super.getPropertyDescriptors();
    PropertyDescriptor[] result = new PropertyDescriptor[1];
    PropertyDescriptor tempDesc;
    // The bundle key is the same as the property name.
    tempDesc = super.getPropertyDescriptor("Checked");
    tempDesc.setDisplayName(bundle.getString("Checked"));
    result[0] = tempDesc;

    return super.getPropertyDescriptors(fromParent, result);
  }

  static Class classForName(String name){
    try {
      return Class.forName(name);
    } catch (ClassNotFoundException e){
        throw new NoClassDefFoundError(e.getMessage());
    }
  }


}
