/*
 * Describes the editable properties of the break action for a property table. It resolves the
 * action class once and caches it. It then returns three descriptors in a fixed order, Before,
 * After and Value, each relabelled with text from the shared resource bundle.
 */
package com.syrorio.re.action;

import com.syrorio.re.core.EboBeanInfo;
import com.syrorio.re.core.EboConstant;
import com.syrorio.re.util.EboResourceBundle;

import java.beans.PropertyDescriptor;

public class ReturnAsHtmlBreakBeanInfo extends EboBeanInfo {

  private static Class returnAsHtmlBreakClass;

  EboResourceBundle bundle = EboResourceBundle.getBundle(
    EboConstant.CA_BUNDLE, this.getClass().getClassLoader());

  /**
   * The class is looked up on the first call and kept in a static field, so later calls skip the
   * reflective lookup.
   */
  public Class getClazz() {
    if (returnAsHtmlBreakClass != null) {
      return returnAsHtmlBreakClass;
    }
    return returnAsHtmlBreakClass =
      this.classForName("com.syrorio.re.action.ReturnAsHtmlBreak");
  }

  public PropertyDescriptor[] getPropertyDescriptors() {
    PropertyDescriptor[] result = new PropertyDescriptor[3];
    PropertyDescriptor tempDesc;

    tempDesc = super.getPropertyDescriptor("Before");
    tempDesc.setDisplayName(bundle.getString("Before"));
    result[0] = tempDesc;

    tempDesc = super.getPropertyDescriptor("After");
    tempDesc.setDisplayName(bundle.getString("After"));
    result[1] = tempDesc;

    tempDesc = super.getPropertyDescriptor("Value");
    tempDesc.setDisplayName(bundle.getString("Value"));
    result[2] = tempDesc;

    return result;
  }

  
 static Class classForName(String name){
  try {
    return Class.forName(name);
    } catch (ClassNotFoundException e){
        throw new NoClassDefFoundError(e.getMessage());
    }
  }


}
