/*
 * Exposes three properties of ReturnResponse, Response, AppendResponse and StopProcessing, with
 * display names from the resource bundle. getClazz loads the ReturnResponse class lazily by name.
 */
package com.syrorio.re.action;

import com.syrorio.re.core.EboBeanInfo;
import com.syrorio.re.core.EboConstant;

import java.beans.PropertyDescriptor;

public class ReturnResponseBeanInfo extends EboBeanInfo {
    com.syrorio.re.util.EboResourceBundle bundle = com.syrorio.re.util.EboResourceBundle.getBundle(
                EboConstant.CA_BUNDLE,
                getClass().getClassLoader());

	private static Class returnResponseClass;
	
	public Class getClazz() {
		return (returnResponseClass != null ? returnResponseClass : (returnResponseClass = classForName("com.syrorio.re.action.ReturnResponse")));
	}
        
    public PropertyDescriptor[] getPropertyDescriptors() {
        // Sized for the three descriptors below. This method returns only these three and merges
        // nothing from a superclass array.
        PropertyDescriptor[] pds = new PropertyDescriptor[3];
        int i = 0;

        PropertyDescriptor pd = super.getPropertyDescriptor("Response");
        pd.setDisplayName(bundle.getString("Response"));
        pds[i++] = pd;

        pd = super.getPropertyDescriptor("AppendResponse");
        pd.setDisplayName(bundle.getString("Append_response__"));
        pds[i++] = pd;
        pd = super.getPropertyDescriptor("StopProcessing");
        pd.setDisplayName(bundle.getString("Stop_processing__"));
        pds[i++] = pd;

        return pds;
    }

    static Class classForName(String clsName) {
		try {
			return Class.forName(clsName);
		}catch(ClassNotFoundException e) {
			// ClassNotFoundException is turned into NoClassDefFoundError, which is an unchecked
			// Error.
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
}
