/*
 * JavaBeans descriptor for CheckWhiteBoard, publishing its key template as one property and
 * loading the described class once by name.
 */
package com.syrorio.re.condition;

import com.syrorio.re.core.EboBeanInfo;
import com.syrorio.re.core.EboConstant;
import com.syrorio.re.util.EboResourceBundle;

import java.beans.PropertyDescriptor;

public class CheckWhiteBoardBeanInfo extends EboBeanInfo
{
	EboResourceBundle bundle = EboResourceBundle.getBundle(EboConstant.CA_BUNDLE, getClass().getClassLoader());

	static Class classForName(String className) {
		try	{ return (Class.forName(className)); } catch (ClassNotFoundException x) { throw new NoClassDefFoundError(x.getMessage()); }
	}

	private static Class checkWhiteBoardClass;
	/**
	 * The class is loaded on the first call and reused through the static field; a missing class
	 * surfaces as NoClassDefFoundError.
	 */
	public Class getClazz() { return (checkWhiteBoardClass!=null ? checkWhiteBoardClass : (checkWhiteBoardClass = classForName("com.syrorio.re.condition.CheckWhiteBoard"))); }

	public CheckWhiteBoardBeanInfo() { }

	public PropertyDescriptor[] getPropertyDescriptors()
	{
		PropertyDescriptor[] rvalue = new PropertyDescriptor[1];
		PropertyDescriptor pd;

		// The property name Key follows the getKey/setKey pair, while its label uses the
		// Whiteboard_key bundle entry.
		pd = super.getPropertyDescriptor("Key");
		pd.setDisplayName(bundle.getString("Whiteboard_key"));
		rvalue[0] = pd;

		return (rvalue);
	}

}
