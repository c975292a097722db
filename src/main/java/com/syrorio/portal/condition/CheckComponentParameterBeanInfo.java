/*
 * Describes the Key, Compare and Value bean properties of the CheckComponentParameter condition
 * for an editor. getClazz loads that class by name once and keeps it in a static field, and
 * getPropertyDescriptors fetches each descriptor through the inherited lookup and gives it a
 * display label from the condition resource bundle.
 */
package com.syrorio.portal.condition;

import com.syrorio.re.core.EboBeanInfo;

import java.beans.PropertyDescriptor;

/**
 * BeanInfo for CheckComponentParameter Condition.
 */
public class CheckComponentParameterBeanInfo extends EboBeanInfo
{
   /**
    * Labels come from EboResourceBundle, so Key shows as Whiteboard Key and Compare shows as
    * Condition.
    */
   com.syrorio.re.util.EboResourceBundle bundle = com.syrorio.re.util.EboResourceBundle.getBundle("com.syrorio.portal.condition.EboResourceBundle", getClass().getClassLoader());
   private static Class clazz;

   
   /**
    * get the class of this condition
    * @return java class of this condition
    */
   public Class getClazz()
   {
      return clazz != null ? clazz : (clazz = loadClass("com.syrorio.portal.condition.CheckComponentParameter"));
   }

   /**
    * get the property descriptors for this condition
    * @return array of PropertyDescriptor
    */
   public PropertyDescriptor[] getPropertyDescriptors()
   {
      // The array has a fixed size of three, so adding a property means growing it.
      PropertyDescriptor[] properties = new PropertyDescriptor[3];
      PropertyDescriptor pd;

      pd= super.getPropertyDescriptor("Key");
      pd.setDisplayName(bundle.getString("Key"));
      properties[0] = pd;

      pd= super.getPropertyDescriptor("Compare");
      pd.setDisplayName(bundle.getString("Compare"));
      properties[1] = pd;

      pd= super.getPropertyDescriptor("Value");
      pd.setDisplayName(bundle.getString("Value"));
      properties[2] = pd;

      return properties;
   }

   
   static Class loadClass(String name)
   {
      try
      {
         return Class.forName(name);
      }
      catch (ClassNotFoundException e)
      {
         // Wrapping the checked exception in an Error lets getClazz skip a throws clause.
         throw new NoClassDefFoundError(e.getMessage());
      }
   }
}
