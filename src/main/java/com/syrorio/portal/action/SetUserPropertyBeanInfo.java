/*
 * Describes SetUserProperty to the bean-based editor: it exposes Key and Value with display names
 * from the resource bundle, and getClazz names the described class.
 */
package com.syrorio.portal.action;

import com.syrorio.re.core.EboBeanInfo;
import com.syrorio.re.util.EboResourceBundle;

import java.beans.PropertyDescriptor;

public class SetUserPropertyBeanInfo extends EboBeanInfo
{
   EboResourceBundle bundle = EboResourceBundle.getBundle("com.syrorio.portal.condition.EboResourceBundle", getClass().getClassLoader());
  
  private static Class setUserPropertyClass;

  public Class getClazz() 
  {
    // The class is resolved once and kept in the static field.
    return (setUserPropertyClass != null ? setUserPropertyClass : (setUserPropertyClass = loadClass("com.syrorio.portal.action.SetUserProperty")));
  }

  public PropertyDescriptor[] getPropertyDescriptors() 
  {
    // Sized for exactly the two descriptors filled below: index 0 holds Key and index 1 holds
    // Value.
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
      // Throws an Error instead of the checked exception so getClazz stays free of exception
      // handling.
      throw new NoClassDefFoundError(e.getMessage());
    }
  }
}
