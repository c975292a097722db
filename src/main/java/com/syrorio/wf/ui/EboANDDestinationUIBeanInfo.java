/*
 * BeanInfo for the AND destination UI: it names that class as the bean, adds the AND link UI as a
 * secondary bean class, files all inherited properties under one category, and points at
 * split-style icons.
 */
package com.syrorio.wf.ui;

import java.beans.BeanDescriptor;
import java.beans.PropertyDescriptor;

public class EboANDDestinationUIBeanInfo extends EboDestinationUIBeanInfo {

	/**
	 * @see EboDestinationUIBeanInfo#getBeanDescriptor()
	 */
	public BeanDescriptor getBeanDescriptor () {
		// The class is resolved by name once and cached in a static field, so later descriptors
		// and getBeanClass reuse it.
		BeanDescriptor desc = new BeanDescriptor (andDestinationUIClass != null ? andDestinationUIClass : (andDestinationUIClass = classForName ("com.syrorio.wf.ui.EboANDDestinationUI"))); //NON-NLS-1
		desc.setValue("secondary-bean-class", andLinkUIClass != null ? andLinkUIClass : (andLinkUIClass = classForName ("com.syrorio.wf.ui.EboANDLinkUI"))); //NON-NLS-1
		desc.setDisplayName("and link");
		desc.setShortDescription("remove me");
		return desc;
	}

	public Class getBeanClass () {
		if (beanClass  == null )
			beanClass  = andDestinationUIClass != null ? andDestinationUIClass : (andDestinationUIClass = classForName ("com.syrorio.wf.ui.EboANDDestinationUI")); //NON-NLS-1
		return beanClass;
	}
	
	/**
	 * @see EboDestinationUIBeanInfo#getPropertyDescriptors()
	 */
	public PropertyDescriptor[] getPropertyDescriptors () {
		// Every descriptor returned by the parent gets the same fixed category value, replacing
		// any category it already had.
		PropertyDescriptor[] props = super.getPropertyDescriptors ();
		for (int i = 0; i < props.length; i++){
			props[i].setValue("category", "Destination");
		}
		return props;
	}
	
	protected String getColor16IconString () {
		return "/images/andsplit.png"; //NON-NLS-1
	}

	protected String getColor32IconString () {
		return "/images/andsplit32_no.png"; //NON-NLS-1
	}
	
	static Class classForName (String name) {
		try {
			return Class.forName (name);
		}
		catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError (e.getMessage());
		}
	}
	
	private static Class andDestinationUIClass;
	private static Class andLinkUIClass;		

}
