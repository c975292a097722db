/*
 * Describes CheckForCookie's bean properties, exposing the single CookieName property under the
 * display text stored with the "Cookie_name" key.
 */
package com.syrorio.re.condition;

import com.syrorio.re.core.EboBeanInfo;
import com.syrorio.re.core.EboConstant;
import com.syrorio.re.util.EboResourceBundle;

import java.beans.PropertyDescriptor;

public class CheckForCookieBeanInfo
	extends EboBeanInfo {

	EboResourceBundle bundle;
	private static Class checkForCookieClass = null;

	public CheckForCookieBeanInfo(){
		super();
		bundle = EboResourceBundle.getBundle(	EboConstant.CA_BUNDLE,
												getClass().getClassLoader());

	}

	public Class getClazz(){
		// The class object is resolved once by name and kept in the static field for later calls.
		return(checkForCookieClass != null ? checkForCookieClass : 
				(checkForCookieClass =  classForName("com.syrorio.re.condition.CheckForCookie"))
				);
	}

	public PropertyDescriptor[] getPropertyDescriptors() {

		PropertyDescriptor[] pds = new PropertyDescriptor[1];
		// The descriptor comes from the superclass, and only its display name is replaced with the
		// bundle text.
		PropertyDescriptor p = super.getPropertyDescriptor("CookieName");
		p.setDisplayName(bundle.getString("Cookie_name"));
		pds[0]=p;

		return pds;
	}
	static Class classForName(String clazz){
		try {
			return Class.forName(clazz);
		}catch(ClassNotFoundException e){
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
}
