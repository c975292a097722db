/*
 * Exposes the Response and Default properties of ReturnResponseWithDefault, in that order, with
 * display names from the resource bundle. getClazz loads that class lazily by name.
 */
package com.syrorio.re.action;

import com.syrorio.re.core.EboBeanInfo;
import com.syrorio.re.core.EboConstant;

import java.beans.PropertyDescriptor;

public class ReturnResponseWithDefaultBeanInfo extends EboBeanInfo {
    com.syrorio.re.util.EboResourceBundle bundle = com.syrorio.re.util.EboResourceBundle.getBundle(
                EboConstant.CA_BUNDLE,
                getClass().getClassLoader());

	private static Class returnResponseWithDefaultClass;
	
	public Class getClazz() {
		// The static field caches the loaded Class, so Class.forName runs only while the field is
		// still null.
		return (returnResponseWithDefaultClass != null ? returnResponseWithDefaultClass : (returnResponseWithDefaultClass = classForName("com.syrorio.re.action.ReturnResponseWithDefault")));
	}
        
    public PropertyDescriptor[] getPropertyDescriptors() {
        // The array length matches the two descriptors filled below and must grow if a property is
        // added.
        PropertyDescriptor[] pds = new PropertyDescriptor[2];
        int i = 0;

        PropertyDescriptor pd = super.getPropertyDescriptor("Response");
        pd.setDisplayName(bundle.getString("Response"));
        pds[i++] = pd;

        pd = super.getPropertyDescriptor("Default");
        pd.setDisplayName(bundle.getString("Default"));
        pds[i++] = pd;
        return pds;
    }

    static Class classForName(String clsName) {
		try {
			return Class.forName(clsName);
		}catch(ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
}
