/*
 * BeanInfo for the automatic activity UI: it adds a localized class-path property, edited with a
 * Java class path editor, after the descriptors inherited from the process node BeanInfo. Bean and
 * editor classes are looked up by name once and cached in static fields.
 */
package com.syrorio.wf.ui;

import com.syrorio.fw.util.EboRsrcBundleMgr;

import java.beans.BeanDescriptor;
import java.beans.IntrospectionException;
import java.beans.PropertyDescriptor;
import java.util.ResourceBundle;

public class EboAutomaticActivityUIBeanInfo extends
		EboProcessNodeUIBeanInfo {

	/**
	 * @see EboProcessNodeUIBeanInfo#getBeanDescriptor()
	 */
	public BeanDescriptor getBeanDescriptor() {
		BeanDescriptor desc = new BeanDescriptor(automaticActivityUIClass != null ? automaticActivityUIClass : (automaticActivityUIClass = classForName("com.syrorio.wf.ui.EboAutomaticActivityUI"))); //NON-NLS-1
		desc.setDisplayName(extResource.getString("pd-auto-activity-display-name"));
		desc.setShortDescription(extResource.getString("pd-auto-activity-description"));
		return desc;
	}

	/**
	 * @see EboProcessNodeUIBeanInfo#getPropertyDescriptors()
	 */
	public PropertyDescriptor[] getPropertyDescriptors() {
		try {
			PropertyDescriptor[] pds = super.getPropertyDescriptors();
			// The name classPath resolves to getClassPath and setClassPath on the bean class;
			// without those methods the constructor throws IntrospectionException.
			PropertyDescriptor classPath = new PropertyDescriptor("classPath", getBeanClass()); //NON-NLS-1
			classPath.setDisplayName(extResource.getString("pd-auto-activity-class-name-display-name"));
			classPath.setShortDescription(extResource.getString("pd-auto-activity-class-name-description"));
			// The editor class is cached in a static field the same way as the bean class.
			classPath.setPropertyEditorClass(javaClassPathEditorClass != null ? javaClassPathEditorClass : (javaClassPathEditorClass = classForName("com.syrorio.wf.ui.EboJavaClassPathEditor"))); //NON-NLS-1
			PropertyDescriptor[] props = new PropertyDescriptor[]{classPath};
			// The loop covers only the one class-path descriptor; inherited descriptors keep
			// whatever category the parent gave them.
			for (int i = 0; i < props.length; i++){				
				props[i].setValue("category", extResource.getString("pd-auto-activity-class-name-category"));
			}			
			// Appends after the inherited ones: with two inherited descriptors the result has
			// three, classPath last.
			return super.getPropertyDescriptors (pds, props);
		}
		catch (IntrospectionException e) {
			e.printStackTrace ();
		}
		
		// Reached only after an IntrospectionException, so callers get null rather than any
		// descriptors.
		return null;
	}

	/**
	 * @see EboProcessNodeUIBeanInfo#getBeanClass()
	 */
	public Class getBeanClass() {
		if (beanClass == null)
			beanClass = automaticActivityUIClass != null ? automaticActivityUIClass : (automaticActivityUIClass = classForName("com.syrorio.wf.ui.EboAutomaticActivityUI")); //NON-NLS-1
		return beanClass;
	}

	protected String getColor16IconString () {
		return ICON16_STRING;
	}

	protected String getColor32IconString () {
		return ICON32_STRING;
	}
	
	static Class classForName (String name) {
		try {
			return Class.forName (name);
		}
		catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError (e.getMessage());
		}
	}

	private static Class automaticActivityUIClass;
	private static Class javaClassPathEditorClass;
	/**
	 * Passed unchanged to loadImage by the base getIcon.
	 */
	private static final String ICON16_STRING = "images/flow_16.png 0 16 16 16"; //NON-NLS-1
	private static final String ICON32_STRING = "images/flow_32.png 0 32 32 32"; //NON-NLS-1	
	
	private static final String BUNDLE = 
		"com.syrorio.wf.ui.resources.EboResourceBundle";
	EboRsrcBundleMgr mgr = 
		EboRsrcBundleMgr.getResourceBundleManager();
	ResourceBundle extResource = 
		EboRsrcBundleMgr.getResourceBundle(
			BUNDLE,
			mgr.getLocale(),
			getClass().getClassLoader());		
	
}
