/*
 * BeanInfo for the AND link UI: it names that class as the bean, takes its display name,
 * description and property category from a resource bundle, and reuses the AND split icons.
 */
package com.syrorio.wf.ui;

import com.syrorio.fw.util.EboRsrcBundleMgr;

import java.beans.BeanDescriptor;
import java.beans.PropertyDescriptor;
import java.util.ResourceBundle;

public class EboANDLinkUIBeanInfo extends EboLinkUIBeanInfo {

	/**
	 * @see com.syrorio.wf.ui.EboLinkUIBeanInfo#getBeanDescriptor()
	 */
	public BeanDescriptor getBeanDescriptor () {
		// The bean class is looked up by name on first use and cached statically; a missing class
		// surfaces as NoClassDefFoundError from classForName.
		BeanDescriptor desc = new BeanDescriptor (andLinkUIClass != null ? andLinkUIClass : (andLinkUIClass = classForName ("com.syrorio.wf.ui.EboANDLinkUI"))); //NON-NLS-1
		desc.setDisplayName(extResource.getString("pd-and-link-display-name"));
		desc.setShortDescription(extResource.getString("pd-and-link-description"));
		return desc;
	}
	
	public Class getBeanClass () {
		if (beanClass  == null )
			beanClass  = andLinkUIClass != null ? andLinkUIClass : (andLinkUIClass = classForName ("com.syrorio.wf.ui.EboANDLinkUI")); //NON-NLS-1
		return beanClass;
	}
	
	/**
	 * @see com.syrorio.wf.ui.EboLinkUIBeanInfo#getPropertyDescriptors()
	 */
	public PropertyDescriptor[] getPropertyDescriptors () {
		PropertyDescriptor[] props = super.getPropertyDescriptors ();
		for (int i = 0; i < props.length; i++){
			// Each inherited descriptor gets the same localized category; ResourceBundle.getString
			// throws MissingResourceException if the key is absent.
			props[i].setValue("category", extResource.getString("pd-and-link-category"));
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
	
	private static Class andLinkUIClass;
	
	private static final String BUNDLE = 
		"com.syrorio.wf.ui.resources.EboResourceBundle";
	EboRsrcBundleMgr mgr = 
		EboRsrcBundleMgr.getResourceBundleManager();
	/**
	 * Loaded once per instance at construction, using the manager's locale and the runtime class's
	 * loader.
	 */
	ResourceBundle extResource = 
		EboRsrcBundleMgr.getResourceBundle(
			BUNDLE,
			mgr.getLocale(),
			getClass().getClassLoader());		
}
