/*
 * Supplies the button action's property descriptors in a fixed order: Value at index 0, then
 * Disabled, StopProcessing and AppendResponse, each with a display name from the bundle.
 * Named-button descriptor classes call this method first and add their own entries. Because they
 * override getClazz, the reflective lookups below run against the subclass's class.
 */
package com.syrorio.re.action;

import com.syrorio.re.core.EboBeanInfo;
import com.syrorio.re.core.EboConstant;
import com.syrorio.re.core.EboEnv;
import com.syrorio.re.util.EboResourceBundle;

import java.beans.PropertyDescriptor;

/**
 * ReturnAsHtmlButtonBeanInfo is a "helper" class for display a table of
 * the properties of the ReturnAsHtmlButton class.  It displays the
 * Value, Disabled, StopProcessing and AppendResponse properties.
 */

public class ReturnAsHtmlButtonBeanInfo extends EboBeanInfo {

  EboResourceBundle bundle = EboResourceBundle.getBundle(
    EboConstant.CA_BUNDLE, this.getClass().getClassLoader());

  private static Class returnAsHtmlButtonClass;
  private static Class eboStringTemplateSingleClass;

  public Class getClazz() {
    if (returnAsHtmlButtonClass != null) {
      return returnAsHtmlButtonClass;
    }
    return returnAsHtmlButtonClass =
      this.classForName("com.syrorio.re.action.ReturnAsHtmlButton");
  }

  public PropertyDescriptor[] getPropertyDescriptors() {
    PropertyDescriptor[] result = new PropertyDescriptor[4];
    try {
      // The Value pair is built by hand around the EboStringTemplateSingle setter, because the
      // button also has a setValue(String) overload and this picks which one the table uses.
      Class[] methodArgs = { eboStringTemplateSingleClass!=null?
        eboStringTemplateSingleClass:(eboStringTemplateSingleClass=
        this.classForName("com.syrorio.re.core.EboStringTemplateSingle")) };
      PropertyDescriptor newProp = new PropertyDescriptor("Value",
        getClazz().getMethod("getValue", null),
          getClazz().getMethod("setValue", methodArgs));
      newProp.setDisplayName(bundle.getString("Value"));
      result[0]=newProp;
    } catch (Exception e) {
        EboEnv.log().println(e);
    }

    PropertyDescriptor tempDesc;
    tempDesc = super.getPropertyDescriptor("Disabled");
    tempDesc.setDisplayName(bundle.getString("Disabled"));
    result[1] = tempDesc;

    tempDesc = super.getPropertyDescriptor("StopProcessing");
    tempDesc.setDisplayName(bundle.getString("Stop_processing__"));
    result[2] = tempDesc;

     tempDesc = super.getPropertyDescriptor("AppendResponse");
    tempDesc.setDisplayName(bundle.getString("Append_response__"));
    result[3] = tempDesc;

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
