/*
 * Exposes the JavaScript action's single property to the property table. getClazz loads and caches
 * the action class once. getPropertyDescriptors returns a one-element array holding the JavaScript
 * descriptor, labelled from the shared bundle under the key JavaScript.
 */
package com.syrorio.re.action;

import com.syrorio.re.core.EboBeanInfo;
import com.syrorio.re.core.EboConstant;
import com.syrorio.re.util.EboResourceBundle;

import java.beans.PropertyDescriptor;

/**
 * ReturnAsHtmlJavaScriptBeanInfo is a "helper" class for display a table of
 * the properties of the ReturnAsHtmlJavaScript class.  It
 * displays the single "JavaScript" property.
 */

public class ReturnAsHtmlJavaScriptBeanInfo extends EboBeanInfo {

  private static Class returnAsHtmlJavaScriptClass;

  EboResourceBundle bundle = EboResourceBundle.getBundle(
    EboConstant.CA_BUNDLE, this.getClass().getClassLoader());

  public Class getClazz() {
    if (returnAsHtmlJavaScriptClass != null) {
      return returnAsHtmlJavaScriptClass;
    }
    return returnAsHtmlJavaScriptClass =
      this.classForName("com.syrorio.re.action.ReturnAsHtmlJavaScript");
  }

  /**
   * Unlike the button descriptors, nothing is merged from a parent here, so this array is the
   * whole list.
   */
  public PropertyDescriptor[] getPropertyDescriptors() {
    PropertyDescriptor[] result = new PropertyDescriptor[1];
    PropertyDescriptor tempDesc;

    tempDesc = super.getPropertyDescriptor("JavaScript");
    tempDesc.setDisplayName(bundle.getString("JavaScript"));
    result[0] = tempDesc;

    return result;
  }

  /**
   * Turns a missing class into an error rather than a checked exception, so getClazz needs no
   * throws clause.
   */
  static Class classForName(String name){
    try {
      return Class.forName(name);
    } catch (ClassNotFoundException e){
        throw new NoClassDefFoundError(e.getMessage());
    }
  }

}
