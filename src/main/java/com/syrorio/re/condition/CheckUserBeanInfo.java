/*
 * JavaBeans descriptor for CheckUser: it resolves the bean class lazily and exposes the Condition
 * and User properties, with display names taken from the localized bundle.
 */
package com.syrorio.re.condition;

import com.syrorio.re.core.EboBeanInfo;
import com.syrorio.re.core.EboConstant;
import com.syrorio.re.util.EboResourceBundle;

import java.beans.PropertyDescriptor;

public class CheckUserBeanInfo extends EboBeanInfo
{
	EboResourceBundle bundle = EboResourceBundle.getBundle(EboConstant.CA_BUNDLE, getClass().getClassLoader());

	static Class classForName(String className) {
		// Turns a missing class into NoClassDefFoundError, an unchecked error, so getClazz needs
		// no throws clause.
		try	{ return (Class.forName(className)); } catch (ClassNotFoundException x) { throw new NoClassDefFoundError(x.getMessage()); }
	}

	private static Class checkUserClass;
	/**
	 * The class is loaded on the first call and kept in the static field for every later instance.
	 */
	public Class getClazz() { return (checkUserClass!=null ? checkUserClass : (checkUserClass = classForName("com.syrorio.re.condition.CheckUser"))); }

	public CheckUserBeanInfo() { }

	public PropertyDescriptor[] getPropertyDescriptors()
	{
		PropertyDescriptor[] rvalue = new PropertyDescriptor[2];
		PropertyDescriptor pd;

		pd = super.getPropertyDescriptor("Condition");
		pd.setDisplayName(bundle.getString("Condition"));
		rvalue[0] = pd;

		pd = super.getPropertyDescriptor("User");
		pd.setDisplayName(bundle.getString("User"));
		rvalue[1] = pd;

		return (rvalue);
	}

}
