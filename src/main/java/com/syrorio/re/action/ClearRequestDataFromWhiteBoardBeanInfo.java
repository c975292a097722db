/*
 * Bean metadata for ClearRequestDataFromWhiteBoard: the class, loaded once by name and cached in a
 * static field, plus one display-named descriptor for DetailKey.
 */
package com.syrorio.re.action;

import com.syrorio.re.core.EboBeanInfo;
import com.syrorio.re.core.EboConstant;
import com.syrorio.re.util.EboResourceBundle;

import java.beans.PropertyDescriptor;

public class ClearRequestDataFromWhiteBoardBeanInfo extends EboBeanInfo{

	EboResourceBundle bundle = EboResourceBundle.getBundle(EboConstant.CA_BUNDLE, getClass().getClassLoader());

    private static Class clearRequestDataFromWhiteBoardClass;

	public ClearRequestDataFromWhiteBoardBeanInfo(){
		super();
	}

	public Class getClazz(){
		return (clearRequestDataFromWhiteBoardClass != null)?clearRequestDataFromWhiteBoardClass:
				(clearRequestDataFromWhiteBoardClass = loadClass("com.syrorio.re.action.ClearRequestDataFromWhiteBoard"));
	}

    public PropertyDescriptor[] getPropertyDescriptors(){
		PropertyDescriptor[] descriptors = new PropertyDescriptor[1];
		// The index stays 0 because only one descriptor is stored, filling the one-slot array.
		int i = 0;
		PropertyDescriptor descriptor = null;

		descriptor = super.getPropertyDescriptor("DetailKey");
		descriptor.setDisplayName(bundle.getString("Detail_key"));
		descriptors[i] = descriptor;

		return descriptors;
	}

    /**
     * Converts ClassNotFoundException into NoClassDefFoundError, so callers need not handle a
     * checked exception.
     */
    static Class loadClass(String className){
        try{
            return Class.forName(className);
        }catch (ClassNotFoundException e){
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

}
