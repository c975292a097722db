package com.syrorio.re.action;

import com.syrorio.re.core.EboConstant;
import com.syrorio.re.util.EboResourceBundle;

import java.beans.PropertyDescriptor;

/**
 * ReturnAsHtmlFileUploadBeanInfo is a "helper" class for display a table of
 * the properties of the ReturnAsHtmlFileUpload class.  It adds the Accept
 * property to those of the named button.
 */

public class ReturnAsHtmlFileUploadBeanInfo extends ReturnAsHtmlNamedButtonBeanInfo {

  private static Class returnAsHtmlFileUploadClass;

  EboResourceBundle bundle = EboResourceBundle.getBundle(
    EboConstant.CA_BUNDLE, this.getClass().getClassLoader());

  public Class getClazz() {
    if (returnAsHtmlFileUploadClass != null) {
      return returnAsHtmlFileUploadClass;
    }
    return returnAsHtmlFileUploadClass =
      this.classForName("com.syrorio.re.action.ReturnAsHtmlFileUpload");
  }

  /**
   * The parent's descriptors are fetched first. Accept is then handed to the base class to be
   * combined with them.
   */
  public PropertyDescriptor[] getPropertyDescriptors() {
    PropertyDescriptor[] fromParent = super.getPropertyDescriptors();
    PropertyDescriptor[] result = new PropertyDescriptor[1];
    PropertyDescriptor tempDesc;
    // The bundle key is the same as the property name.
    tempDesc = super.getPropertyDescriptor("Accept");
    tempDesc.setDisplayName(bundle.getString("Accept"));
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
