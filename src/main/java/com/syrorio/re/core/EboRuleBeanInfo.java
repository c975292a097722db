/*
 * Supplies bean metadata for the rule class: getClazz loads that class by name on first use and
 * keeps it in a static field, and the property list is just the ID property descriptors that the
 * superclass builds.
 */
package com.syrorio.re.core;

import java.beans.PropertyDescriptor;

/**
 * <p>
 * <b>EboRuleBeanInfo.java</b>
 *
 */

/*-----------------------------------*/
public class EboRuleBeanInfo extends EboBeanInfo {
/*-----------------------------------------------*/
  /*------------------------------*/
  private static Class ruleClass;
  /*-----------------------------------------------*/


  /*-----------------------------------------------*/
  public Class getClazz() {
  /*-----------------------------------------------*/
    return (ruleClass != null) ? ruleClass : (ruleClass = classForName("com.syrorio.re.core.EboRule"));
  }



  /*-----------------------------------------------*/
  public PropertyDescriptor[] getPropertyDescriptors()
  /*-----------------------------------------------*/
  {
    return super.getIDPropertyDescriptors();
  }
  
  
  /*-----------------------------------------------*/
  static Class classForName(String name) {
  /*-----------------------------------------------*/
    try {
      return Class.forName(name);
    }
    catch (ClassNotFoundException e) {
      // A missing class surfaces as the unchecked NoClassDefFoundError, so getClazz can use this
      // helper without declaring a checked exception.
      throw new NoClassDefFoundError(e.getMessage());
    }
  }

}
