/*
 * JavaBeans descriptor for CheckWhiteBoardValueIsEmpty, exposing only its key template property
 * under the localized Key_template label.
 */
package com.syrorio.re.condition;

import com.syrorio.re.core.EboBeanInfo;
import com.syrorio.re.core.EboConstant;
import com.syrorio.re.util.EboResourceBundle;

import java.beans.PropertyDescriptor;

public class CheckWhiteBoardValueIsEmptyBeanInfo extends EboBeanInfo
{
	EboResourceBundle bundle = EboResourceBundle.getBundle(EboConstant.CA_BUNDLE, getClass().getClassLoader());

	static Class classForName(String className) {
		// A missing class becomes NoClassDefFoundError instead of a checked exception.
		try	{ return (Class.forName(className)); } catch (ClassNotFoundException x) { throw new NoClassDefFoundError(x.getMessage()); }
	}

	private static Class checkWhiteBoardValueIsEmptyClass;
	/**
	 * The class is looked up by name on the first call and held in a static field afterwards, so
	 * all descriptor instances share one Class reference.
	 */
	public Class getClazz() { return (checkWhiteBoardValueIsEmptyClass!=null ? checkWhiteBoardValueIsEmptyClass : (checkWhiteBoardValueIsEmptyClass = classForName("com.syrorio.re.condition.CheckWhiteBoardValueIsEmpty"))); }

	public CheckWhiteBoardValueIsEmptyBeanInfo() { }

	public PropertyDescriptor[] getPropertyDescriptors()
	{
		PropertyDescriptor[] rvalue = new PropertyDescriptor[1];
		PropertyDescriptor pd;

		// The name matches the getKeyTemplate/setKeyTemplate pair.
		pd = super.getPropertyDescriptor("KeyTemplate");
		pd.setDisplayName(bundle.getString("Key_template"));
		rvalue[0] = pd;

		return (rvalue);
	}

}
