/*
 * JavaBeans descriptor for CheckWhiteBoardValue, publishing its key template, comparison operator
 * and comparison value as three properties with localized labels.
 */
package com.syrorio.re.condition;

import com.syrorio.re.core.EboBeanInfo;
import com.syrorio.re.core.EboConstant;
import com.syrorio.re.util.EboResourceBundle;

import java.beans.PropertyDescriptor;

public class CheckWhiteBoardValueBeanInfo extends EboBeanInfo
{
	EboResourceBundle bundle = EboResourceBundle.getBundle(EboConstant.CA_BUNDLE, getClass().getClassLoader());

	static Class classForName(String className) {
		// Converts ClassNotFoundException into the unchecked NoClassDefFoundError, so the lazy
		// getter below needs no throws clause.
		try	{ return (Class.forName(className)); } catch (ClassNotFoundException x) { throw new NoClassDefFoundError(x.getMessage()); }
	}

	private static Class checkWhiteBoardValueClass;
	/**
	 * The class is resolved once and cached statically for all instances.
	 */
	public Class getClazz() { return (checkWhiteBoardValueClass!=null ? checkWhiteBoardValueClass : (checkWhiteBoardValueClass = classForName("com.syrorio.re.condition.CheckWhiteBoardValue"))); }

	public CheckWhiteBoardValueBeanInfo() { }

	public PropertyDescriptor[] getPropertyDescriptors()
	{
		PropertyDescriptor[] rvalue = new PropertyDescriptor[3];
		PropertyDescriptor pd;

		// The property names follow the accessor pairs getKeyTemplate, getCondition and getValue,
		// and the array slots fix the order in which the three properties are returned.
		pd = super.getPropertyDescriptor("KeyTemplate");
		pd.setDisplayName(bundle.getString("Key_template"));
		rvalue[0] = pd;

		pd = super.getPropertyDescriptor("Condition");
		pd.setDisplayName(bundle.getString("Condition"));
		rvalue[1] = pd;

		pd = super.getPropertyDescriptor("Value");
		pd.setDisplayName(bundle.getString("Value"));
		rvalue[2] = pd;

		return (rvalue);
	}

}
