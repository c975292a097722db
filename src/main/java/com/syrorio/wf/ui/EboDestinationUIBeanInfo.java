/*
 * Adds an "addressee" property to the descriptors inherited from the superclass and gives it an
 * editor class that is loaded by name. The loaded class is cached in a static field and shared by
 * all instances. If introspection fails, the stack trace is printed and null is returned instead
 * of descriptors.
 */
package com.syrorio.wf.ui;

import java.beans.IntrospectionException;
import java.beans.PropertyDescriptor;

public abstract class EboDestinationUIBeanInfo extends EboComponentUIBeanInfo {

public static final String DESTINATION_PROPERTY_CATEGORY = "Destination";
private static Class customAddresseeEditorClass = null;

public PropertyDescriptor[] getPropertyDescriptors() {
  try {
    PropertyDescriptor[] props = super.getPropertyDescriptors();

    PropertyDescriptor addressee = new PropertyDescriptor("addressee", getBeanClass());
    addressee.setDisplayName("Addressee");
    addressee.setShortDescription("Addressee");
        // The class is looked up only while the cache is null. A missing class surfaces as
        // NoClassDefFoundError from loadClass rather than as a checked exception.
        customAddresseeEditorClass = customAddresseeEditorClass != null ? 
          customAddresseeEditorClass : 
          (customAddresseeEditorClass = loadClass("com.syrorio.wf.ui.addreditor.EboCustomAddresseeEditor"));
    addressee.setPropertyEditorClass(customAddresseeEditorClass);    

    return super.getPropertyDescriptors(props, new PropertyDescriptor[] { addressee });
  } catch (IntrospectionException ie) {
    ie.printStackTrace();
  }

  return null;
}

   static Class loadClass(String cname) {
       try {
           return Class.forName(cname);
       } catch (ClassNotFoundException e) {
           throw new NoClassDefFoundError(e.getMessage());
       }
   }

}
