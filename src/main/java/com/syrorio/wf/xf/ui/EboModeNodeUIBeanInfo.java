/*
 * Describes the mode node UI class to JavaBeans introspection, using localized text from a
 * resource bundle. It builds a bean descriptor and a property sheet of three groups: inherited
 * properties, inherited scoped-path properties, and a Mode and Default pair. The bean class and
 * the custom Mode editor class are each resolved once and kept in static fields shared by all
 * instances. Each group is tagged with its own category before the superclass combines them.
 */
package com.syrorio.wf.xf.ui;

import com.syrorio.fw.util.EboRsrcBundleMgr;
import com.syrorio.wf.ui.EboComponentUIBeanInfo;

import java.beans.BeanDescriptor;
import java.beans.IntrospectionException;
import java.beans.PropertyDescriptor;
import java.util.ResourceBundle;

public class EboModeNodeUIBeanInfo extends EboComponentUIBeanInfo
{
	private final static String BUNDLE  = "com.syrorio.wf.xf.ui.resources.EboResourceBundle";

	ResourceBundle extResource;
	EboRsrcBundleMgr mgr;

	public EboModeNodeUIBeanInfo()
	{
		mgr = EboRsrcBundleMgr.getResourceBundleManager();
		// The locale is fixed when the instance is built, because the bundle is fetched only here.
		extResource = EboRsrcBundleMgr.getResourceBundle(EboModeNodeUIBeanInfo.BUNDLE, mgr.getLocale(), this.getClass().getClassLoader()); 
	}
	/**
	 * These static caches are shared by every instance, so each class is looked up at most once
	 * after the first successful resolution.
	 */
	private static Class customModeEditorClass;
	private static Class modeNodeUIClass;

	public BeanDescriptor getBeanDescriptor()
	{
		// The bean class comes from getBeanClass, which resolves it lazily, not from a field
		// initializer as in the sibling classes.
		BeanDescriptor p = new BeanDescriptor(getBeanClass());

		p.setDisplayName(extResource.getString("pd-mode-activity-display-name"));
		p.setShortDescription(extResource.getString("pd-mode-activity-description"));
		return p;
	}
	
	public PropertyDescriptor[] getPropertyDescriptors()
	{
		try
		{
			// Extensions to Supers
			PropertyDescriptor[] ext1 = super.getPropertyDescriptors();
			PropertyDescriptor[] ext2 = super.getScopedPathDescriptors();

			// XForm extensions
			PropertyDescriptor pd1 = new PropertyDescriptor("Mode", getBeanClass());
			pd1.setDisplayName(extResource.getString("pd-mode-activity-mode-display-name"));
			pd1.setShortDescription(extResource.getString("pd-mode-activity-mode-description"));
			pd1.setPropertyEditorClass((customModeEditorClass != null) ? customModeEditorClass :
		      	   	  (customModeEditorClass = classForName("com.syrorio.wf.xf.ui.xeditor.EboCustomModeEditor")));

  			// No editor class is set here, so Default gets no custom editor. It binds to isDefault
  			// and setDefault(boolean) of the UI class.
  			PropertyDescriptor pd2 = new PropertyDescriptor("Default", getBeanClass());
			pd2.setDisplayName(extResource.getString("pd-mode-activity-default-display-name"));
			pd2.setShortDescription(extResource.getString("pd-mode-activity-default-description"));

			//set the categories
			PropertyDescriptor[] ext3 = new PropertyDescriptor[] {pd1, pd2};
			for (int l=0; l<ext1.length; l++)
				ext1[l].setValue("category", extResource.getString("pd-mode-activity-category"));
			for (int l=0; l<ext3.length; l++)
				ext3[l].setValue("category", extResource.getString("pd-mode-activity-mode-category"));
			for (int l=0; l<ext2.length; l++)
				ext2[l].setValue("category", extResource.getString("pd-mode-activity-copy-scopes-category"));
			return super.getPropertyDescriptors(ext1, ext3, ext2);
		}
		catch ( IntrospectionException ex )
		{
			ex.printStackTrace();
			// Introspection failures are printed and returned as null, and callers get no
			// descriptors.
			return null;
		}
	}

	public Class getBeanClass()
	{
		// beanClass is an inherited field, not one declared here. It is filled on the first call
		// and then returned as is.
		if (beanClass == null)
			beanClass = (modeNodeUIClass != null) ? modeNodeUIClass :
		      	   	  (modeNodeUIClass = classForName("com.syrorio.wf.xf.ui.EboModeNodeUI"));
		return beanClass;
	}

	protected String getColor16IconString()
	{
		return "images/flow_16.png 80 0 16 16";
	}

	protected String getColor32IconString()
	{
		return "images/flow_32.png 160 0 32 32";
	}
	static Class classForName (String className) {
			try {
			return (java.lang.Class.forName(className));
	  	}
	  	catch (ClassNotFoundException e) {
			throw new java.lang.NoClassDefFoundError( e.getMessage() );
	  	}
	}
}
