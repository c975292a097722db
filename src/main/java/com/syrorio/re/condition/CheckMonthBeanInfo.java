/*
 * Describes CheckMonth's single Months property to JavaBeans tools, building the descriptor
 * directly from the class rather than through a shared base.
 */
package com.syrorio.re.condition;

import com.syrorio.re.core.EboConstant;
import com.syrorio.re.util.EboResourceBundle;

import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

public class CheckMonthBeanInfo
	extends SimpleBeanInfo {

	EboResourceBundle bundle;
	private static Class checkMonthClass = null;

	public CheckMonthBeanInfo(){
		super();
		bundle = EboResourceBundle.getBundle(	EboConstant.CA_BUNDLE,
												getClass().getClassLoader());

	}

	public Class getClazz(){
		return(checkMonthClass != null ? checkMonthClass : (
				  checkMonthClass = classForName("com.syrorio.re.condition.CheckMonth"))
				);
	}

	public PropertyDescriptor[] getPropertyDescriptors(){

		
		PropertyDescriptor[] pds = new PropertyDescriptor[1];
		PropertyDescriptor p;
		try {
			// JavaBeans naming rules map "Months" to getMonths and setMonths on CheckMonth.
			p = new PropertyDescriptor(	"Months", 
														getClazz());
		}catch(Exception e){
			System.out.println(e);
			// When the descriptor cannot be built, returning null tells the introspector to fall
			// back on automatic analysis of the class.
			return null;
		}
		p.setDisplayName(bundle.getString("Months"));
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
