/*
 * Describes CheckTime's From and To hour properties for JavaBeans tools, labelling each with text
 * from the shared resource bundle.
 */
package com.syrorio.re.condition;

import com.syrorio.re.core.EboBeanInfo;
import com.syrorio.re.core.EboConstant;
import com.syrorio.re.util.EboResourceBundle;

import java.beans.PropertyDescriptor;

public class CheckTimeBeanInfo
	extends EboBeanInfo {

	EboResourceBundle bundle;
	private static Class checkTimeClass = null;

	public CheckTimeBeanInfo(){
		super();
		bundle = EboResourceBundle.getBundle(	EboConstant.CA_BUNDLE,
												getClass().getClassLoader());

	}
	public Class getClazz(){
		// The class is looked up by name only while the static cache is still empty.
		return(checkTimeClass != null ? checkTimeClass : (
					checkTimeClass = classForName("com.syrorio.re.condition.CheckTime"))
				);
	}
	public PropertyDescriptor[] getPropertyDescriptors() {

			// Two slots, one for each end of the hour window, filled with From first and To
			// second.
			PropertyDescriptor[] pds = new PropertyDescriptor[2];

			PropertyDescriptor p = super.getPropertyDescriptor("From");
			p.setDisplayName(bundle.getString("From"));
			pds[0]=p;

			p = super.getPropertyDescriptor( "To");
			p.setDisplayName(bundle.getString("To"));
			pds[1]=p;

		return pds;
	}
	static Class classForName(String clazz) {
		try {
			return Class.forName(clazz);
		}catch(ClassNotFoundException e){
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
}
