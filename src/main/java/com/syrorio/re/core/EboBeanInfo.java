package com.syrorio.re.core;

import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;
import java.util.Vector;

public abstract class EboBeanInfo extends SimpleBeanInfo {
	
	/**
	 * One bundle is shared by all subclasses and loaded when the class loads.
	 */
	static com.syrorio.re.util.EboResourceBundle eoConditionActionBundle = com.syrorio.re.util.EboResourceBundle.getBundle(EboConstant.CA_BUNDLE);
	
	public abstract Class getClazz();

	public com.syrorio.re.util.EboResourceBundle getResourceBundle() {
		return eoConditionActionBundle;
	}
	
	/**
	 * Returns a set of property descriptors for a given bean
	 *
	 * @return		set of property descriptors
	 */
	public PropertyDescriptor[] getPropertyDescriptors() {
		// Subclasses exposing more than ID should override this, for example by merging arrays
		// with the two-array form.
		return getIDPropertyDescriptors();
	}

	public PropertyDescriptor[] getIDPropertyDescriptors() {
		return getPropertyDescriptors(new String[] { "ID" });
	}

	/**
	 * Returns a PropertyDescriptors[] for a list of property names
	 */
	public PropertyDescriptor[] getPropertyDescriptors(Vector propertyNames) {
		int numProps = propertyNames.size(); 
		PropertyDescriptor[] result = new PropertyDescriptor[numProps];
		for (int i = 0; i < numProps; i++) {
			String propertyName = (String)propertyNames.elementAt(i);
			// Elements must be Strings or the cast throws.
			result[i] = getPropertyDescriptor(propertyName);
		}
		return result;
	}

	/**
	 * Returns a PropertyDescriptors[] for a list of property names
	 */
	public PropertyDescriptor[] getPropertyDescriptors(String[] propertyNames) {
		PropertyDescriptor[] result = new PropertyDescriptor[propertyNames.length];
		for (int i = 0; i < propertyNames.length; i++) {
			result[i] = getPropertyDescriptor(propertyNames[i]);
		}
		return result;
	}

	public PropertyDescriptor[] getPropertyDescriptors(PropertyDescriptor[] pd1, PropertyDescriptor[] pd2) {
		PropertyDescriptor[] result = new PropertyDescriptor[pd1.length + pd2.length];
		// Keeps order: pd1 first, then pd2, so lengths 2 and 3 give 5 entries.
		System.arraycopy(pd1, 0, result, 0, pd1.length);
		System.arraycopy(pd2, 0, result, pd1.length, pd2.length);
		return result;
	}

	/**
	* Returns a PropertyDescriptor for this bean's class.
	*
	* @return		property descriptor on this bean
	*/

	public PropertyDescriptor getPropertyDescriptor(String propertyName) {
		PropertyDescriptor pd = null;
		try {
			// Bean introspection needs a getter and setter named for the property on getClazz.
			pd = new PropertyDescriptor(propertyName, getClazz());
		} catch (Exception e) {
			EboEnv.log().println(e);
			// Returns null for a bad name, so the arrays built from it can hold null entries.
			return null;
		}
		return pd;
	}

}
