/*
 * Describes the three editable properties of CheckRequestData, Key, Condition and Value, each with
 * a display name from the shared resource bundle.
 */
package com.syrorio.re.condition;

import com.syrorio.re.core.EboBeanInfo;
import com.syrorio.re.core.EboConstant;
import com.syrorio.re.util.EboResourceBundle;

import java.beans.PropertyDescriptor;

public class CheckRequestDataBeanInfo
	extends EboBeanInfo 
{

	EboResourceBundle bundle;
	private static Class checkRequestDataClass = null;

	public CheckRequestDataBeanInfo(){
		super();
		bundle = EboResourceBundle.getBundle(	EboConstant.CA_BUNDLE,
												getClass().getClassLoader());

	}

	public Class getClazz(){
		// Resolves CheckRequestData by name once and caches it in the static field; through
		// classForName, a missing class becomes NoClassDefFoundError.
		return(checkRequestDataClass != null ? checkRequestDataClass : (
					checkRequestDataClass = classForName("com.syrorio.re.condition.CheckRequestData"))
				);
	}

	public PropertyDescriptor[] getPropertyDescriptors() {

			// The array holds exactly the three descriptors filled below, in the order key,
			// comparison, value.
			PropertyDescriptor[] pds = new PropertyDescriptor[3];
			PropertyDescriptor p = super.getPropertyDescriptor("Key");
			p.setDisplayName(bundle.getString("Key"));
			pds[0]=p;

			p = super.getPropertyDescriptor( "Condition");
			p.setDisplayName(bundle.getString("Condition"));
			pds[1]=p;

			p = super.getPropertyDescriptor( "Value");
			p.setDisplayName(bundle.getString("Value"));
			pds[2]=p;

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
