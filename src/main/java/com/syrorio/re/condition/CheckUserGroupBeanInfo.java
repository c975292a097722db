/*
 * JavaBeans descriptor for CheckUserGroup, exposing its single Group property with a localized
 * display name and loading the described class lazily by name.
 */
package com.syrorio.re.condition;

import com.syrorio.re.core.EboBeanInfo;
import com.syrorio.re.core.EboConstant;
import com.syrorio.re.util.EboResourceBundle;

import java.beans.PropertyDescriptor;

public class CheckUserGroupBeanInfo extends EboBeanInfo
{
	EboResourceBundle bundle = EboResourceBundle.getBundle(EboConstant.CA_BUNDLE, getClass().getClassLoader());

	static Class classForName(String className) {
		try	{ return (Class.forName(className)); } catch (ClassNotFoundException x) { throw new NoClassDefFoundError(x.getMessage()); }
	}

	private static Class checkUserGroupClass;
	/**
	 * The class is cached in a static field after the first Class.forName, which reports a missing
	 * class as NoClassDefFoundError.
	 */
	public Class getClazz() { return (checkUserGroupClass!=null ? checkUserGroupClass : (checkUserGroupClass = classForName("com.syrorio.re.condition.CheckUserGroup"))); }

	public CheckUserGroupBeanInfo() { }

	public PropertyDescriptor[] getPropertyDescriptors()
	{
		PropertyDescriptor[] rvalue = new PropertyDescriptor[1];
		PropertyDescriptor pd;

		// The name matches the getGroup/setGroup accessor pair, and the display text comes from
		// the bundle.
		pd = super.getPropertyDescriptor("Group");
		pd.setDisplayName(bundle.getString("Group"));
		rvalue[0] = pd;

		return (rvalue);
	}

}
