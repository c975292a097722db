/*
 * Supplies JavaBeans introspection data for the JSP node UI class: a bean descriptor and a
 * property sheet whose labels, descriptions and category names all come from a localized resource
 * bundle. The constructor loads the bundle, and the bean class is resolved through a static cache
 * the first time an instance is built. Properties come in three groups: inherited ones, inherited
 * scoped-path ones, and one JSP property edited with an XPath editor. Each group gets its own
 * category before the superclass combines them.
 */
package com.syrorio.wf.xf.ui;

import com.syrorio.fw.util.EboRsrcBundleMgr;
import com.syrorio.wf.ui.EboComponentUIBeanInfo;

import java.beans.BeanDescriptor;
import java.beans.IntrospectionException;
import java.beans.PropertyDescriptor;
import java.util.ResourceBundle;

public class EboJSPNodeUIBeanInfo extends EboComponentUIBeanInfo
{
	private final static String BUNDLE  = "com.syrorio.wf.xf.ui.resources.EboResourceBundle";

	ResourceBundle extResource;
	EboRsrcBundleMgr mgr;
	
	private static Class jspNodeUIClass;
	private static Class xPathEditorClass;

	public EboJSPNodeUIBeanInfo()
	{
		mgr = EboRsrcBundleMgr.getResourceBundleManager();
		// The bundle uses the manager's locale at construction time and this class's own loader,
		// so an instance keeps that locale's strings even if the locale changes later.
		extResource = EboRsrcBundleMgr.getResourceBundle(EboJSPNodeUIBeanInfo.BUNDLE, mgr.getLocale(), this.getClass().getClassLoader()); 
	}
	/**
	 * This field initializer runs before the constructor body. Because the class is cached in a
	 * static field, only the first instance calls classForName; later instances reuse the resolved
	 * class.
	 */
	Class beanClass = (jspNodeUIClass != null) ? jspNodeUIClass :
		      	  (jspNodeUIClass= classForName("com.syrorio.wf.xf.ui.EboJSPNodeUI"));
	public BeanDescriptor getBeanDescriptor()
	{
		BeanDescriptor p = new BeanDescriptor(beanClass);

		p.setDisplayName(extResource.getString("pd-jsp-activity-display-name"));
		p.setShortDescription(extResource.getString("pd-jsp-activity-description"));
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
			PropertyDescriptor pd1 = new PropertyDescriptor("JSP", getBeanClass());
			pd1.setDisplayName(extResource.getString("pd-jsp-activity-jsp-display-name"));
			pd1.setShortDescription(extResource.getString("pd-jsp-activity-jsp-description"));
			// The editor class is looked up once and cached in a static field, the same way as the
			// bean class.
			pd1.setPropertyEditorClass((xPathEditorClass != null) ? xPathEditorClass :
		      	   	  (xPathEditorClass = classForName("com.syrorio.wf.xf.ui.xeditor.EboXPathEditor")));

			//set the categories
			PropertyDescriptor[] ext3 = new PropertyDescriptor[] {pd1};
			for (int l=0; l<ext1.length; l++)
				ext1[l].setValue("category", extResource.getString("pd-jsp-activity-category"));
			for (int l=0; l<ext3.length; l++)
				ext3[l].setValue("category", extResource.getString("pd-jsp-activity-jsp-category")); 
			for (int l=0; l<ext2.length; l++)
				ext2[l].setValue("category", extResource.getString("pd-jsp-activity-copy-scopes-category"));
			// The groups are passed in the order inherited, JSP, scoped paths.
			return super.getPropertyDescriptors(ext1, ext3, ext2);
		}
		catch ( IntrospectionException ex )
		{
			ex.printStackTrace();
			// An introspection failure is printed and reported as null. A missing class from
			// classForName is an Error, not an IntrospectionException, so it passes through this
			// handler.
			return null;
		}
	}

	public Class getBeanClass()
	{
		return beanClass;
	}

	protected String getColor16IconString()
	{
		return "images/flow_16.png 64 0 16 16";
	}

	protected String getColor32IconString()
	{
		return "images/flow_32.png 128 0 32 32";
	}
	static Class classForName (String className) {
			try {
			return (java.lang.Class.forName(className));
	  	}
	  	catch (ClassNotFoundException e) {
			// The checked exception becomes an unchecked error, so field initializers and
			// conditional expressions can call this without a try block.
			throw new java.lang.NoClassDefFoundError( e.getMessage() );
	  	}
	}
}
