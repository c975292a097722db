/*
 * Describes the SetResponseStatus action to bean tools through its one Status property, whose
 * display name comes from the resource bundle. The described class is resolved by name on first
 * use and cached statically.
 */
package com.syrorio.re.action;

import com.syrorio.re.core.EboBeanInfo;
import com.syrorio.re.core.EboConstant;
import com.syrorio.re.util.EboResourceBundle;

import java.beans.PropertyDescriptor;

/**
 * This beaninfo defines the properties for the SetResponseStatus action.
 */

public class SetResponseStatusBeanInfo extends EboBeanInfo {
  EboResourceBundle bundle = EboResourceBundle.getBundle(EboConstant.CA_BUNDLE, getClass().getClassLoader());

  private static Class responseStatusClass = null;

  public SetResponseStatusBeanInfo() {
  }

  public Class getClazz() {
    // Later calls return the cached class without repeating the Class.forName lookup.
    return (responseStatusClass != null) ? responseStatusClass : (responseStatusClass = classForName("com.syrorio.re.action.SetResponseStatus"));
  }

  public PropertyDescriptor[] getPropertyDescriptors() {
    PropertyDescriptor[] props = new PropertyDescriptor[1];
    PropertyDescriptor prop;

    // Status
    prop = super.getPropertyDescriptor("Status");
    prop.setDisplayName(bundle.getString("Status"));
    props[0] = prop;

    return props;
  }

  static Class classForName(String className) {
    try {
      return Class.forName(className);
    }
    catch (ClassNotFoundException ex) {
      throw new NoClassDefFoundError(ex.getMessage());
    }
  }
}
