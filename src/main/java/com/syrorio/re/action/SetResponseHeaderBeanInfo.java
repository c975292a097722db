/*
 * Describes the SetResponseHeader action to bean tools, exposing its Key and Value properties with
 * display names from the resource bundle. getClazz looks the class up once by name and caches it
 * in a static field shared by all instances.
 */
package com.syrorio.re.action;

import com.syrorio.re.core.EboBeanInfo;
import com.syrorio.re.core.EboConstant;
import com.syrorio.re.util.EboResourceBundle;

import java.beans.PropertyDescriptor;

/**
 * This beaninfo defines the properties for the SetResponseHeader action.
 */

public class SetResponseHeaderBeanInfo extends EboBeanInfo {
	EboResourceBundle bundle = EboResourceBundle.getBundle(EboConstant.CA_BUNDLE, getClass().getClassLoader());

	private static Class responseHeaderClass = null;

	public SetResponseHeaderBeanInfo() {
	}

	public Class getClazz() {
		return (responseHeaderClass != null) ? responseHeaderClass : (responseHeaderClass = classForName("com.syrorio.re.action.SetResponseHeader"));
	}

  public PropertyDescriptor[] getPropertyDescriptors() {
		// Sized to exactly the two properties filled below, so every slot in the returned array is
		// set.
		PropertyDescriptor[] props = new PropertyDescriptor[2];
		PropertyDescriptor prop;

		// Key
		prop = super.getPropertyDescriptor("Key");
		prop.setDisplayName(bundle.getString("Key"));
		props[0] = prop;

		// Value
		prop = super.getPropertyDescriptor("Value");
		prop.setDisplayName(bundle.getString("Value"));
		props[1] = prop;

		return props;
	}

  static Class classForName(String className) {
    try {
      return Class.forName(className);
    }
    catch (ClassNotFoundException ex) {
      // Rethrows a missing class as an unchecked error, so a wrong class name fails at the first
      // getClazz call rather than forcing callers to handle ClassNotFoundException.
      throw new NoClassDefFoundError(ex.getMessage());
    }
  }
}
