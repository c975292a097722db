/*
 * Describes CheckDay's bean properties, exposing only its Days mask under a display name looked up
 * in the shared resource bundle.
 */
package com.syrorio.re.condition;

import com.syrorio.re.core.EboBeanInfo;
import com.syrorio.re.core.EboConstant;
import com.syrorio.re.util.EboResourceBundle;

import java.beans.PropertyDescriptor;

public class CheckDayBeanInfo
	extends EboBeanInfo {

	EboResourceBundle bundle;
	private static Class checkDayClass = null;

	public CheckDayBeanInfo(){
		super();
		bundle = EboResourceBundle.getBundle(	EboConstant.CA_BUNDLE,
												getClass().getClassLoader());

	}
	public Class getClazz(){
		// Loads CheckDay by name on the first call and reuses the class kept in the static field
		// on later calls.
		return(checkDayClass != null ? checkDayClass : (
					checkDayClass = classForName("com.syrorio.re.condition.CheckDay"))
				);
	}
	public PropertyDescriptor[] getPropertyDescriptors() {

			PropertyDescriptor[] pds = new PropertyDescriptor[1];
			PropertyDescriptor p = super.getPropertyDescriptor("Days");
			p.setDisplayName(bundle.getString("Days"));
			pds[0]=p;

			return pds;
	}
	static Class classForName(String clazz){
		try {
			return Class.forName(clazz);
		}catch(ClassNotFoundException e){
			// A missing class surfaces as an unchecked error, so callers of getClazz need no catch
			// block.
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
}
