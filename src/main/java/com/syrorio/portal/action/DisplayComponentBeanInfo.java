/*
 * Describes DisplayComponent to the bean-based editor: getClazz names the described class, and
 * getPropertyDescriptors exposes its one editable property, CID, under a localized display name.
 */
package com.syrorio.portal.action;

import com.syrorio.re.core.EboBeanInfo;
import com.syrorio.re.util.EboResourceBundle;

import java.beans.PropertyDescriptor;

/**
 * BeanInfo for the DisplayComponent action.
 * 
 * @see com.syrorio.portal.action.DisplayComponent
 */
public class DisplayComponentBeanInfo extends EboBeanInfo
{
  EboResourceBundle bundle = EboResourceBundle.getBundle("com.syrorio.portal.condition.EboResourceBundle", getClass().getClassLoader());
  
  private static Class displayComponentClass;

  /**
   * Gets the clazz.
   * @return Returns a Class
   */
  public Class getClazz() 
  {
    // Loads the class on the first call and keeps it in the static field, so later calls on any
    // instance reuse it.
    return (displayComponentClass != null ? displayComponentClass : (displayComponentClass = loadClass("com.syrorio.portal.action.DisplayComponent")));
  }

  /**
   * Gets the propertyDescriptors.
   * @return Returns a PropertyDescriptor[]
   */
  public PropertyDescriptor[] getPropertyDescriptors() 
  {
    PropertyDescriptor[] descriptors = new PropertyDescriptor[1];
    PropertyDescriptor descriptor = null;

    // The name "CID" matches the getCID/setCID pair on DisplayComponent, and the label comes from
    // the same resource bundle.
    descriptor = super.getPropertyDescriptor("CID");
    descriptor.setDisplayName(bundle.getString("CID"));
    descriptors[0] = descriptor;
    return descriptors;
  }

  static Class loadClass(String className) 
  {
    try {
      return Class.forName(className);
    } 
    catch (ClassNotFoundException e) {
      // Wrapping the checked ClassNotFoundException in an Error lets getClazz call this without
      // declaring or catching anything.
      throw new NoClassDefFoundError(e.getMessage());
    }
  }
}
