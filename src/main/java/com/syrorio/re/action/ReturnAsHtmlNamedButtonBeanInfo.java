/*
 * Extends the button descriptors with Name. The parent's four descriptors are fetched first, and
 * then a one-element array holding Name is passed with them to the base's two-array
 * getPropertyDescriptors. The checkbox, hidden-field and file-upload descriptor classes extend
 * this class, and the checkbox and file-upload ones add one entry of their own in the same way.
 */
package com.syrorio.re.action;

import com.syrorio.re.core.EboConstant;
import com.syrorio.re.util.EboResourceBundle;

import java.beans.PropertyDescriptor;

/**
 * ReturnAsHtmlNamedButtonBeanInfo is a "helper" class for display a table of
 * the properties of the ReturnAsHtmlNamedButton class.  It adds the Name
 * property to those of the button.
 */

public class ReturnAsHtmlNamedButtonBeanInfo extends ReturnAsHtmlButtonBeanInfo {

  private static Class returnAsHtmlNamedButtonClass;

  EboResourceBundle bundle = EboResourceBundle.getBundle(
    EboConstant.CA_BUNDLE, this.getClass().getClassLoader());

  public Class getClazz() {
    if (returnAsHtmlNamedButtonClass != null) {
      return returnAsHtmlNamedButtonClass;
    }
    return returnAsHtmlNamedButtonClass =
      this.classForName("com.syrorio.re.action.ReturnAsHtmlNamedButton");
  }

  public PropertyDescriptor[] getPropertyDescriptors() {
    // The parent's reflective lookups use this object's getClazz, so they run against the named
    // button class or a subclass's class.
    PropertyDescriptor[] fromParent = super.getPropertyDescriptors();
    PropertyDescriptor[] result = new PropertyDescriptor[1];
    PropertyDescriptor tempDesc;
    tempDesc = super.getPropertyDescriptor("Name");
    tempDesc.setDisplayName(bundle.getString("Name"));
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
