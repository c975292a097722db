/*
 * Supplies JavaBeans introspection data for the get-record UI class from a localized bundle. It
 * builds four groups of properties: inherited ones, a data access name, the inbound and outbound
 * document names, and inherited scoped paths. Each group gets a category, and the superclass
 * combines them in that order. Document names use XPath editors: a plain one for inbound and a
 * writable one for outbound. Both editor classes and the bean class are cached in static fields.
 */
package com.syrorio.wf.xf.ui;

import com.syrorio.fw.util.EboRsrcBundleMgr;
import com.syrorio.wf.ui.EboComponentUIBeanInfo;

import java.beans.BeanDescriptor;
import java.beans.IntrospectionException;
import java.beans.PropertyDescriptor;
import java.util.ResourceBundle;

public class EboQuerySingleNodeUIBeanInfo extends EboComponentUIBeanInfo
{
	private final static String BUNDLE  = "com.syrorio.wf.xf.ui.resources.EboResourceBundle";

	ResourceBundle extResource;
	EboRsrcBundleMgr mgr;
	private static Class querySingleNodeUIClass;
	private static Class xPathEditorClass;
	private static Class xPathEditorWritableClass;
	/**
	 * Field initializers run before the constructor, so the bean class is resolved before the
	 * bundle is loaded.
	 */
	Class beanClass = (querySingleNodeUIClass != null) ? querySingleNodeUIClass :
		      	  (querySingleNodeUIClass= classForName("com.syrorio.wf.xf.ui.EboQuerySingleNodeUI"));

	public EboQuerySingleNodeUIBeanInfo()
	{
		mgr = EboRsrcBundleMgr.getResourceBundleManager();
		extResource = EboRsrcBundleMgr.getResourceBundle(EboQuerySingleNodeUIBeanInfo.BUNDLE, mgr.getLocale(), this.getClass().getClassLoader()); 
	}
	
	public BeanDescriptor getBeanDescriptor()
	{
		BeanDescriptor p = new BeanDescriptor(beanClass);

		p.setDisplayName(extResource.getString("pd-query-single-node-activity-display-name"));
		p.setShortDescription(extResource.getString("pd-query-single-node-activity-description"));
		return p;
	}
	
	public PropertyDescriptor[] getPropertyDescriptors()
	{
		try
		{
			// Extensions to Supers
			PropertyDescriptor[] ext2 = super.getScopedPathDescriptors();
			for (int l=0; l<ext2.length; l++)
				ext2[l].setValue("category", extResource.getString("pd-query-single-node-activity-copy-scopes-category"));
			PropertyDescriptor[] ext1 = super.getPropertyDescriptors();

			// No editor is set, so DataAccessName gets no custom editor.
			PropertyDescriptor pd1 = new PropertyDescriptor("DataAccessName", getBeanClass());
			pd1.setDisplayName(extResource.getString("pd-query-single-node-activity-data-access-display-name"));
			pd1.setShortDescription(extResource.getString("pd-query-single-node-activity-data-access-description"));


			PropertyDescriptor[] ext3 = new PropertyDescriptor[] {pd1};

			PropertyDescriptor pd2 = new PropertyDescriptor("inboundDocumentName", getBeanClass());
			pd2.setDisplayName(extResource.getString("pd-query-single-node-activity-inbound-document-display-name"));
			pd2.setShortDescription(extResource.getString("pd-query-single-node-activity-inbound-document-description"));
			pd2.setPropertyEditorClass((xPathEditorClass != null) ? xPathEditorClass :
		      	   	  (xPathEditorClass = classForName("com.syrorio.wf.xf.ui.xeditor.EboXPathEditor")));
			
      PropertyDescriptor pd3 = new PropertyDescriptor("outboundDocumentName", getBeanClass());
			pd3.setDisplayName(extResource.getString("pd-query-single-node-activity-outbound-document-display-name"));
			pd3.setShortDescription(extResource.getString("pd-query-single-node-activity-outbound-document-description"));
			// Outbound documents use the writable XPath editor class, while inbound documents use
			// the plain one.
			pd3.setPropertyEditorClass((xPathEditorWritableClass != null) ? xPathEditorWritableClass :
		      	   	  (xPathEditorWritableClass = classForName("com.syrorio.wf.xf.ui.xeditor.EboXPathEditorWritable")));

			PropertyDescriptor[] ext4 = new PropertyDescriptor[] {pd2, pd3};


			//set the categories
			for (int l=0; l<ext1.length; l++)
				ext1[l].setValue("category", extResource.getString("pd-query-single-node-activity-category"));
		
			
			// The data access property shares a category key with the inherited properties.
			for (int l=0; l<ext3.length; l++)
				ext3[l].setValue("category", extResource.getString("pd-query-single-node-activity-category"));
			// Both document-name properties share their own instance-data category.
			for (int l=0; l<ext4.length; l++)
				ext4[l].setValue("category", extResource.getString("pd-query-single-node-activity-instance-data-rpl-category"));
			
			
				
			
			return super.getPropertyDescriptors(ext1, ext3, ext4, ext2);
		}
		catch ( IntrospectionException ex )
		{
			ex.printStackTrace();
			// Introspection failures are printed and give null. A NoClassDefFoundError thrown by
			// classForName is not caught.
			return null;
		}
	}

	public Class getBeanClass()
	{
		return beanClass;
	}

	protected String getColor16IconString()
	{
		return "images/database_pageflow_16.png 96 0 16 16";
	}

	protected String getColor32IconString()
	{
		return "images/database_pageflow_32.png 192 0 32 32";
	}
	static Class classForName (String className) {
			try {
			return (java.lang.Class.forName(className));
	  	}
	  	catch (ClassNotFoundException e) {
			// ClassNotFoundException is turned into NoClassDefFoundError with the same message, so
			// callers need not declare the checked exception.
			throw new java.lang.NoClassDefFoundError( e.getMessage() );
	  	}
	}
}
