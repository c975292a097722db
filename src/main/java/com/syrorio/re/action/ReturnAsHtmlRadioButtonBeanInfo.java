/*
 * Describes ReturnAsHtmlRadioButton to bean tooling. getClazz loads the action class once and
 * caches it. getPropertyDescriptors extends the parent's descriptor list with the Checked property
 * and gives it a localized display name.
 */
package com.syrorio.re.action;

import java.beans.PropertyDescriptor;

/**
 * <P>The Return As HTML Radio Button action returns a radio button   
 * input element to the response writer.</P>
 * 
 * @see          com.syrorio.re.action.ReturnAsHtmlNamedButtonBeanInfo
 * @see          com.syrorio.re.action.ReturnAsHtmlButtonBeanInfo
 */
public class ReturnAsHtmlRadioButtonBeanInfo extends ReturnAsHtmlNamedButtonBeanInfo {

	////////////////////////////////////////////////
	//		Implementation of abstract Class		//
	///////////////////////////////////////////////
	public Class getClazz()
		{return (returnAsHtmlRadioButtonClass != null)? returnAsHtmlRadioButtonClass: 
		(returnAsHtmlRadioButtonClass = classForName("com.syrorio.re.action.ReturnAsHtmlRadioButton"));}

	public PropertyDescriptor[] getPropertyDescriptors()	{

		PropertyDescriptor[] inherited = super.getPropertyDescriptors();
		// Sized for the one property this class adds. The merge call below joins it to the
		// inherited set.
		PropertyDescriptor[] propertiesToAdd = new PropertyDescriptor[1];
		PropertyDescriptor propertyDescriptor;

		propertyDescriptor = super.getPropertyDescriptor("Checked");
		// Uses the bundle inherited from the parent BeanInfo, since this class declares no bundle
		// of its own.
		propertyDescriptor.setDisplayName(super.bundle.getString("Checked"));
		propertiesToAdd[0] = propertyDescriptor;

		return super.getPropertyDescriptors(inherited,propertiesToAdd);

	}

	private static Class returnAsHtmlRadioButtonClass=null;
	static Class classForName(String name) {
		try { return Class.forName(name); }
		catch (ClassNotFoundException e)
			{ throw new NoClassDefFoundError(e.getMessage()); }
    }
}
