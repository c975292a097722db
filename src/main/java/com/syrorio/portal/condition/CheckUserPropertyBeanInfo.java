/*
 * Gives an editor the labelled Key, Compare and Value properties of the CheckUserProperty
 * condition. The condition class is resolved by name on the first getClazz call and then reused
 * from a static field shared by all instances. Each descriptor comes from the inherited lookup and
 * is renamed from the resource bundle.
 */
package com.syrorio.portal.condition;

import com.syrorio.re.core.EboBeanInfo;

import java.beans.PropertyDescriptor;

/**
 * BeanInfo for CheckUserProperty Condition.
 */
public class CheckUserPropertyBeanInfo extends EboBeanInfo
{
   /**
    * The bundle maps these property names to labels, for example Value to Value and Key to
    * Whiteboard Key.
    */
   com.syrorio.re.util.EboResourceBundle bundle = com.syrorio.re.util.EboResourceBundle.getBundle("com.syrorio.portal.condition.EboResourceBundle", getClass().getClassLoader());
   private static Class clazz;

   /**
    * get the class of this condition
    * @return java class of this condition
    */
   public Class getClazz()
   {
      return clazz != null ? clazz : (clazz = loadClass("com.syrorio.portal.condition.CheckUserProperty"));
   }

   /**
    * get the property descriptors for this condition
    * @return array of PropertyDescriptor
    */
   public PropertyDescriptor[] getPropertyDescriptors()
   {
      // The slots are filled in the order Key, Compare, Value, which is the order the descriptors
      // are returned in.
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
         // A missing class surfaces as NoClassDefFoundError that keeps the original message.
         throw new NoClassDefFoundError(e.getMessage());
      }
   }
}
