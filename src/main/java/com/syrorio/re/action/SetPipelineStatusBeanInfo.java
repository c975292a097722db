/*
 * Describes the SetPipelineStatus action to bean tools. getClazz resolves the described class by
 * name and caches it, and getPropertyDescriptors exposes its single On property with a display
 * name from the shared resource bundle.
 */
package com.syrorio.re.action;

import com.syrorio.re.core.EboBeanInfo;
import com.syrorio.re.core.EboConstant;
import com.syrorio.re.util.EboResourceBundle;

import java.beans.PropertyDescriptor;

/**
 * This beaninfo defines the properties for the SetPipelineStatus action.
 */

public class SetPipelineStatusBeanInfo extends EboBeanInfo {
	EboResourceBundle bundle = EboResourceBundle.getBundle(EboConstant.CA_BUNDLE, getClass().getClassLoader());

	private static Class pipelineStatusClass = null;

	public SetPipelineStatusBeanInfo() {
	}

	public Class getClazz() {
		// The assignment inside the conditional both stores and returns the class, so the name
		// lookup runs only while the static field is still null.
		return (pipelineStatusClass != null) ? pipelineStatusClass : (pipelineStatusClass = classForName("com.syrorio.re.action.SetPipelineStatus"));
	}

  public PropertyDescriptor[] getPropertyDescriptors() {
		PropertyDescriptor[] props = new PropertyDescriptor[1];
		PropertyDescriptor prop;

		// On
		prop = super.getPropertyDescriptor("On");
		prop.setDisplayName(bundle.getString("On__"));
		props[0] = prop;

		return props;
	}

  static Class classForName(String className) {
    try {
      return Class.forName(className);
    }
    catch (ClassNotFoundException ex) {
      // Turns the checked lookup failure into an error, so getClazz needs no throws clause.
      throw new NoClassDefFoundError(ex.getMessage());
    }
  }
}
