/*
 * Supplies JavaBeans introspection data for the pageflow node UI class, with localized labels from
 * a resource bundle. The bean class and the XPath editor class are each resolved once into static
 * fields. The property sheet combines inherited properties, inherited scoped-path properties and a
 * PageFlow property edited with the XPath editor, each group under its own category.
 */
package com.syrorio.wf.xf.ui;

import com.syrorio.fw.util.EboRsrcBundleMgr;
import com.syrorio.wf.ui.EboComponentUIBeanInfo;

import java.beans.BeanDescriptor;
import java.beans.IntrospectionException;
import java.beans.PropertyDescriptor;
import java.util.ResourceBundle;

public class EboPageFlowNodeUIBeanInfo extends EboComponentUIBeanInfo
{
	private final static String BUNDLE  = "com.syrorio.wf.xf.ui.resources.EboResourceBundle";

	ResourceBundle extResource;
	EboRsrcBundleMgr mgr;

	public EboPageFlowNodeUIBeanInfo()
	{
		mgr = EboRsrcBundleMgr.getResourceBundleManager();
		extResource = EboRsrcBundleMgr.getResourceBundle(EboPageFlowNodeUIBeanInfo.BUNDLE, mgr.getLocale(), this.getClass().getClassLoader()); 
	}
	private static Class pageFlowNodeUIClass;
	private static Class xPathEditorClass;
	/**
	 * The instance field is set before the constructor body runs. Only the first instance triggers
	 * classForName.
	 */
	Class beanClass = (pageFlowNodeUIClass != null) ? pageFlowNodeUIClass :
		      	  (pageFlowNodeUIClass= classForName("com.syrorio.wf.xf.ui.EboPageFlowNodeUI"));

	public BeanDescriptor getBeanDescriptor()
	{
		BeanDescriptor p = new BeanDescriptor(beanClass);

		p.setDisplayName(extResource.getString("pd-pageflow-activity-display-name"));
		p.setShortDescription(extResource.getString("pd-pageflow-activity-description"));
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
			PropertyDescriptor pd1 = new PropertyDescriptor("PageFlow", getBeanClass());
			pd1.setDisplayName(extResource.getString("pd-pageflow-activity-pageflow-display-name"));
			pd1.setShortDescription(extResource.getString("pd-pageflow-activity-pageflow-description"));
			// The editor class is cached in a static field, like the bean class.
			pd1.setPropertyEditorClass((xPathEditorClass != null) ? xPathEditorClass :
		      	   	  (xPathEditorClass = classForName("com.syrorio.wf.xf.ui.xeditor.EboXPathEditor")));

			//set the categories
			PropertyDescriptor[] ext3 = new PropertyDescriptor[] {pd1};
			for (int l=0; l<ext1.length; l++)
				ext1[l].setValue("category", extResource.getString("pd-pageflow-activity-category"));
			for (int l=0; l<ext3.length; l++)
				ext3[l].setValue("category", extResource.getString("pd-pageflow-activity-pageflow-category")); 
			for (int l=0; l<ext2.length; l++)
				ext2[l].setValue("category", extResource.getString("pd-pageflow-activity-copy-scopes-category"));
			// Here the scoped-path group is passed before the PageFlow group, so the argument
			// order differs from the JSP and mode bean infos.
			return super.getPropertyDescriptors(ext1, ext2, ext3);
		}
		catch ( IntrospectionException ex )
		{
			ex.printStackTrace();
			// The failure is printed and null is returned. NoClassDefFoundError from classForName
			// is not caught here.
			return null;
		}
	}

	public Class getBeanClass()
	{
		return beanClass;
	}

	protected String getColor16IconString()
	{
		return "images/flow_16.png 64 32 16 16";
	}

	protected String getColor32IconString()
	{
		return "images/flow_32.png 128 64 32 32";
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
