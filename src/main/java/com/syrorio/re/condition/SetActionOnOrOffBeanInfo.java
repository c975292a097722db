/*
 * Exposes only the On property of SetActionOnOrOff to a builder tool, labelled from the bundle key
 * On__. The bean class is loaded by name on first request and cached in a static field.
 */
package com.syrorio.re.condition;

import com.syrorio.re.core.EboBeanInfo;
import com.syrorio.re.core.EboConstant;
import com.syrorio.re.util.EboResourceBundle;

import java.beans.PropertyDescriptor;

public class SetActionOnOrOffBeanInfo extends EboBeanInfo {

	EboResourceBundle bundle =
	                    EboResourceBundle.getBundle(EboConstant.CA_BUNDLE,getClass().getClassLoader());


	/**
	 * The bean Class
	 */
	public Class getClazz()  {
		// Loaded on the first call, then reused from the static field.
		return (setActionOnOrOffClass != null) ? setActionOnOrOffClass :
         (setActionOnOrOffClass = classForName("com.syrorio.re.condition.SetActionOnOrOff"));
	}
	
/**
 * On property 
 */	
	public PropertyDescriptor[] getPropertyDescriptors()  {


		PropertyDescriptor[] descriptions = new PropertyDescriptor[1];

		PropertyDescriptor p;
		// The name On must match the bean's getOn and setOn methods.
		p = super.getPropertyDescriptor("On");
		p.setDisplayName(bundle.getString("On__"));
		descriptions[0] = p;
		
		return descriptions;
	}
	
	private static Class setActionOnOrOffClass;
				
	static Class classForName(String s)  {
		try  {
			return Class.forName(s);
		}
		catch (ClassNotFoundException e)  {
			// Converts the checked exception to an Error, so callers of getClazz handle no checked
			// exception.
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
}
