/*
 * Bean metadata for CalculateAge: the class, loaded by name and cached, plus display-named
 * descriptors for DetailKey and DateKey.
 */
package com.syrorio.re.action;

import com.syrorio.re.core.EboBeanInfo;
import com.syrorio.re.core.EboConstant;
import com.syrorio.re.util.EboResourceBundle;

import java.beans.PropertyDescriptor;

public class CalculateAgeBeanInfo extends EboBeanInfo{

	EboResourceBundle bundle = EboResourceBundle.getBundle(EboConstant.CA_BUNDLE, getClass().getClassLoader());

  private static Class calculateAgeClass;

	public CalculateAgeBeanInfo(){
		super();
	}

	public Class getClazz(){
			// The first call loads the class and stores it in the static field, and later calls
			// return the cached value.
			return (calculateAgeClass != null)?calculateAgeClass:
			                        (calculateAgeClass = loadClass("com.syrorio.re.action.CalculateAge"));
	}

	public PropertyDescriptor[] getPropertyDescriptors(){
	    PropertyDescriptor[] descriptors = new PropertyDescriptor[2];
	  	// Pre-incrementing from -1 writes index 0 and then index 1, matching the array length of
	  	// 2.
	  	int i = -1;
  	  PropertyDescriptor descriptor = null;

		descriptor =  super.getPropertyDescriptor("DetailKey");
      descriptor.setDisplayName(bundle.getString("Detail_key"));
      descriptors[++i] = descriptor;

  	  descriptor =  super.getPropertyDescriptor("DateKey");
      descriptor.setDisplayName(bundle.getString("Date_key"));
      descriptors[++i] = descriptor;

			return descriptors;
	}

    /**
     * Rethrows a missing class as the unchecked NoClassDefFoundError.
     */
    static Class loadClass(String className)
    {
        try
        {
            return Class.forName(className);
        }
        catch (ClassNotFoundException e)
        {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

}
