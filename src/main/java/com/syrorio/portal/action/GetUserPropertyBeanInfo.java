/*
 * Describes GetUserProperty to the bean-based editor, exposing only its Key property with a
 * localized label, and names the described class through getClazz.
 */
package com.syrorio.portal.action;

import com.syrorio.re.core.EboBeanInfo;
import com.syrorio.re.util.EboResourceBundle;

import java.beans.PropertyDescriptor;

/**
 * BeanInfo for the GetUserProperty action.
 * 
 * @see com.syrorio.portal.action.GetUserProperty
 */
public class GetUserPropertyBeanInfo extends EboBeanInfo
{
  EboResourceBundle bundle = EboResourceBundle.getBundle("com.syrorio.portal.condition.EboResourceBundle", getClass().getClassLoader());
  
  private static Class getUserPropertyClass;

  /**
   * Gets the clazz.
   * @return Returns a Class
   */
  public Class getClazz() 
  {
    // The class is loaded once, and the result is cached in the static field that all instances
    // share.
    return (getUserPropertyClass != null ? getUserPropertyClass : (getUserPropertyClass = loadClass("com.syrorio.portal.action.GetUserProperty")));
  }

  /**
   * Gets the propertyDescriptors.
   * @return Returns a PropertyDescriptor[]
   */
  public PropertyDescriptor[] getPropertyDescriptors() 
  {
    PropertyDescriptor[] descriptors = new PropertyDescriptor[1];
    PropertyDescriptor descriptor = null;

    // Fetches the base class's descriptor for "Key", which is the getKey/setKey pair, and relabels
    // it with the bundle text.
    descriptor = super.getPropertyDescriptor("Key");
    descriptor.setDisplayName(bundle.getString("Key"));
    descriptors[0] = descriptor;
    return descriptors;
  }

  static Class loadClass(String className) 
  {
    try {
      return Class.forName(className);
    } 
    catch (ClassNotFoundException e) {
      // Turns the checked exception into an unchecked Error so getClazz needs no exception
      // handling.
      throw new NoClassDefFoundError(e.getMessage());
    }
  }
}
