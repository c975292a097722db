/*
 * Describes SetComponentParameter to the bean-based editor: getClazz names the described class,
 * and there are two properties, Key and then Value, each relabelled from the resource bundle.
 */
package com.syrorio.portal.action;

import com.syrorio.re.core.EboBeanInfo;
import com.syrorio.re.util.EboResourceBundle;

import java.beans.PropertyDescriptor;

public class SetComponentParameterBeanInfo extends EboBeanInfo
{
   EboResourceBundle bundle = EboResourceBundle.getBundle("com.syrorio.portal.condition.EboResourceBundle", getClass().getClassLoader());
  
  private static Class setComponentParameterClass;

  public Class getClazz() 
  {
    // The class is loaded once and cached in the static field for all later calls.
    return (setComponentParameterClass != null ? setComponentParameterClass : (setComponentParameterClass = loadClass("com.syrorio.portal.action.SetComponentParameter")));
  }

  public PropertyDescriptor[] getPropertyDescriptors() 
  {
    // The array length must equal the number of descriptors filled below, so adding a property
    // means enlarging the array.
    PropertyDescriptor[] descriptors = new PropertyDescriptor[2];
    PropertyDescriptor descriptor = null;

    descriptor = super.getPropertyDescriptor("Key");
    descriptor.setDisplayName(bundle.getString("Key"));
    descriptors[0] = descriptor;
    descriptor = super.getPropertyDescriptor("Value");
    descriptor.setDisplayName(bundle.getString("Value"));
    descriptors[1] = descriptor;
    return descriptors;
  }

  static Class loadClass(String className) 
  {
    try {
      return Class.forName(className);
    } 
    catch (ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }
}
