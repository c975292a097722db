/*
 * Supplies JavaBeans metadata for the record-insert node UI. Labels and descriptions are read from
 * a resource bundle resolved for each instance in the bundle manager's locale.
 * getPropertyDescriptors assembles common, data-access, inbound-document and copy-scope
 * descriptors, gives each group a category and lets the superclass merge them. The bean class and
 * the XPath editor class are loaded once by name and held in static fields.
 */
package com.syrorio.wf.xf.ui;

import com.syrorio.fw.util.EboRsrcBundleMgr;
import com.syrorio.wf.ui.EboComponentUIBeanInfo;

import java.beans.BeanDescriptor;
import java.beans.IntrospectionException;
import java.beans.PropertyDescriptor;
import java.util.ResourceBundle;

/** 
 * Property descriptor for the EboRecordInsertNodeUI
 * definition instance.
 * 
 */
public class EboRecordInsertNodeUIBeanInfo extends EboComponentUIBeanInfo
{
  private static final String BUNDLE = "com.syrorio.wf.xf.ui.resources.EboResourceBundle";

  EboRsrcBundleMgr mgr = EboRsrcBundleMgr.getResourceBundleManager();
  /**
   * Initialized after mgr because it asks mgr for the locale. A key missing from this bundle
   * throws MissingResourceException at the getString call.
   */
  ResourceBundle extResource = EboRsrcBundleMgr.getResourceBundle(BUNDLE, mgr.getLocale(), getClass().getClassLoader());

  private static Class recordInsertNodeUIClass = null;
  /**
   * Loads EboRecordInsertNodeUI only if the static cache is still empty; every later instance
   * takes the cached class.
   */
  Class beanClass = (recordInsertNodeUIClass != null) ? recordInsertNodeUIClass : (recordInsertNodeUIClass = classForName("com.syrorio.wf.xf.ui.EboRecordInsertNodeUI"));

  private static Class xPathEditorClass = null;


  /**
   * Constructor for EboRecordInsertNodeUIBeanInfo.
   */
  public EboRecordInsertNodeUIBeanInfo()
  {
	super();
  }
  
  public BeanDescriptor getBeanDescriptor()
  {
	BeanDescriptor beanDescriptor = new BeanDescriptor(beanClass);
	beanDescriptor.setDisplayName(extResource.getString("pd-record-insert-activity-display-name"));
	beanDescriptor.setShortDescription(extResource.getString("pd-record-insert-activity-description"));
	return beanDescriptor;
  }

  public PropertyDescriptor[] getPropertyDescriptors()
  {
	try
	{
	  PropertyDescriptor[] copyScopes = super.getScopedPathDescriptors();
	  
	  for(int i = 0; i < copyScopes.length; i++)
	  {
		// Copy-scope descriptors get a category distinct from the main activity category.
		copyScopes[i].setValue("category", extResource.getString("pd-record-insert-activity-copy-scopes-category"));
	  }
	  
	  PropertyDescriptor[] commonDescr = super.getPropertyDescriptors();
	  
	  // The Introspector capitalizes the name, so "DataAccessName" maps to
	  // getDataAccessName/setDataAccessName and "inboundDocumentName" maps to
	  // getInboundDocumentName/setInboundDocumentName. A missing accessor raises
	  // IntrospectionException.
	  PropertyDescriptor dataDescr = new PropertyDescriptor("DataAccessName", getBeanClass());
	  dataDescr.setDisplayName(extResource.getString("pd-record-insert-activity-data-access-display-name"));
	  dataDescr.setShortDescription(extResource.getString("pd-record-insert-activity-data-access-description"));
	  PropertyDescriptor[] specialDescr = {dataDescr};

	  PropertyDescriptor xpathDescr = new PropertyDescriptor("inboundDocumentName", getBeanClass());
	  xpathDescr.setDisplayName(extResource.getString("pd-record-insert-activity-inbound-document-display-name"));
	  xpathDescr.setShortDescription(extResource.getString("pd-record-insert-activity-inbound-document-description"));
	  // The editor class is loaded on the first call and cached statically for later calls.
	  xpathDescr.setPropertyEditorClass(
		  (xPathEditorClass != null) ? xPathEditorClass : (xPathEditorClass = classForName("com.syrorio.wf.xf.ui.xeditor.EboXPathEditor")));
	  PropertyDescriptor[] xpathDescrs = {xpathDescr};

	  for(int i = 0; i < commonDescr.length; i++)
		commonDescr[i].setValue("category", extResource.getString("pd-record-insert-activity-category"));
	  for(int i = 0; i < specialDescr.length; i++)
		specialDescr[i].setValue("category", extResource.getString("pd-record-insert-activity-category"));
	  for(int i = 0; i < xpathDescrs.length; i++)
		xpathDescrs[i].setValue("category", extResource.getString("pd-record-insert-activity-instance-data-rpl-category"));

	  // Groups are passed in this order: common, data-access, inbound-document, copy scopes.
	  return super.getPropertyDescriptors(commonDescr, specialDescr, xpathDescrs, copyScopes);
	}
	catch(IntrospectionException ie)
	{
	  ie.printStackTrace();
	}
	// Only reached after an IntrospectionException. For a BeanInfo, null here means no explicit
	// property descriptors.
	return null;
  }

  public Class getBeanClass()
  {
	return beanClass;
  }  

  protected String getColor16IconString()
  {
	// Uses the same image files as the delete and update BeanInfo classes; only the first number
	// after the path differs.
	return "images/database_pageflow_16.png 16 0 16 16";
  }

  protected String getColor32IconString()
  {
	return "images/database_pageflow_32.png 32 0 32 32";
  }

  /**
   * Rethrows ClassNotFoundException as the unchecked NoClassDefFoundError so that the field
   * initializers may call it.
   */
  static Class classForName(String className) 
  {
	try 
	{
	  return Class.forName(className);
	} catch (ClassNotFoundException e) 
	{
	  throw new NoClassDefFoundError(e.getMessage());
	}
  }
}
