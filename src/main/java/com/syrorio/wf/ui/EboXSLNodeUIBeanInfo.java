/*
 * Describes the XSL node UI bean to JavaBeans introspection: a localized bean descriptor, plus
 * property descriptors built from the superclass's descriptors and three XSL-specific ones. Every
 * display name, description and category comes from one resource bundle. That bundle is loaded per
 * instance in the field initializers, so those fields must be set before any descriptor method
 * runs. getPropertyDescriptors builds three groups, tags each group with its own category value,
 * and hands them to the superclass to be combined. Editor and bean classes are resolved by name
 * once and cached in static fields.
 */
package com.syrorio.wf.ui;

import com.syrorio.fw.util.EboRsrcBundleMgr;
import com.syrorio.wf.xf.api.EbiConstants;

import java.beans.BeanDescriptor;
import java.beans.IntrospectionException;
import java.beans.PropertyDescriptor;
import java.util.ResourceBundle;

/**
 * EboXSLNodeUI bean info
 */
public class EboXSLNodeUIBeanInfo
	extends EboComponentUIBeanInfo
	implements EbiConstants
{
	private static final String		BUNDLE				= "com.syrorio.wf.ui.resources.EboResourceBundle";

	EboRsrcBundleMgr mgr        	 = EboRsrcBundleMgr.getResourceBundleManager();
	/**
	 * Uses this class's own loader and the manager's current locale; a missing key later surfaces
	 * as an unchecked MissingResourceException from getString, which the IntrospectionException
	 * handler below does not catch.
	 */
	ResourceBundle extResource   = EboRsrcBundleMgr.getResourceBundle(BUNDLE,mgr.getLocale(),this.getClass().getClassLoader());

    private static Class    xslNodeUiClass;
    /**
     * Because of the static cache, only the first instance calls classForName; later instances
     * copy the cached Class.
     */
    Class beanClass         = xslNodeUiClass != null ? xslNodeUiClass : (xslNodeUiClass = classForName("com.syrorio.wf.ui.EboXSLNodeUI"));

    private static Class eboXPathEditorClass;

    private static Class eboXPathEditorWritableClass;

     public BeanDescriptor getBeanDescriptor()
	 {
	    BeanDescriptor bd = new BeanDescriptor(beanClass);
		bd.setDisplayName(extResource.getString("pd-xsl-activity-display-name"));
		bd.setShortDescription(extResource.getString("pd-xsl-activity-description"));
		return bd;
	 }


	/** Return the property descriptors **/
	public PropertyDescriptor[] getPropertyDescriptors()
	{
		try
		{
			// Get the Bean Info for my superclass
			PropertyDescriptor superPd[]  =  super.getPropertyDescriptors();
			// Scoped path descriptors form a separate group that gets its own category and is
			// passed last to the combining call.
			PropertyDescriptor superPd1[] =  super.getScopedPathDescriptors();
	
			// Start with the XSL document property for the EboXSLNodeUI
			PropertyDescriptor pdXSLDocument = new PropertyDescriptor("XSL",getBeanClass());
				pdXSLDocument.setDisplayName(extResource.getString("pd-xsl-activity-document-display-name"));
				pdXSLDocument.setShortDescription(extResource.getString("pd-xsl-activity-document-description"));
                pdXSLDocument.setPropertyEditorClass(eboXPathEditorClass != null ? eboXPathEditorClass : (eboXPathEditorClass = classForName("com.syrorio.wf.xf.ui.xeditor.EboXPathEditor")));
        
            // Get the descriptor for the description property
            PropertyDescriptor pdDescription = new PropertyDescriptor("description",getBeanClass());
				pdDescription.setDisplayName(extResource.getString("pd-xsl-activity-description-display-name"));
				pdDescription.setShortDescription(extResource.getString("pd-xsl-activity-description-description"));
	
			// Get the specialized descriptors for the EboXSLNodeUI
			PropertyDescriptor pdInput = new PropertyDescriptor("inputDocument",getBeanClass());
			pdInput.setDisplayName(extResource.getString("pd-xsl-activity-input-document-name-display-name"));
			pdInput.setShortDescription(extResource.getString("pd-xsl-activity-input-document-name-description"));
            pdInput.setPropertyEditorClass(eboXPathEditorClass != null ? eboXPathEditorClass : (eboXPathEditorClass = classForName("com.syrorio.wf.xf.ui.xeditor.EboXPathEditor")));
        
            // Get the descriptor for the output document property
            PropertyDescriptor pdOutput = new PropertyDescriptor("outputDocument",getBeanClass());
				pdOutput.setDisplayName(extResource.getString("pd-xsl-activity-output-document-name-display-name"));
				pdOutput.setShortDescription(extResource.getString("pd-xsl-activity-output-document-name-description"));
                pdOutput.setPropertyEditorClass(eboXPathEditorWritableClass != null ? eboXPathEditorWritableClass : (eboXPathEditorWritableClass = classForName("com.syrorio.wf.xf.ui.xeditor.EboXPathEditorWritable")));
				
			PropertyDescriptor pdXSLD[] =
			{
				pdXSLDocument,
				pdInput,
				pdOutput
			};

			// The description descriptor is merged into the superclass group rather than the XSL
			// group, so it receives the activity category, not the XSL one.
			PropertyDescriptor superPd2[] = super.getPropertyDescriptors(superPd,new PropertyDescriptor[]{pdDescription});
			for(int i = 0; i < superPd2.length; i++)
			{
				superPd2[i].setValue("category",extResource.getString("pd-xsl-activity-category"));
			}

			for(int i = 0; i < pdXSLD.length; i++)
			{
				pdXSLD[i].setValue("category",extResource.getString("pd-xsl-activity-xsl-category"));
			}

			for(int i = 0; i < superPd1.length; i++)
			{
				superPd1[i].setValue("category",extResource.getString("pd-xsl-activity-copy-scopes-category"));
			}
			// Combine all descriptor groups
			return super.getPropertyDescriptors(superPd2,pdXSLD,superPd1);
		}
		catch(IntrospectionException e)
		{
			e.printStackTrace();
			// Any failing descriptor discards the whole set; callers receive null rather than a
			// partial array.
			return null;
		}
	}

	public Class getBeanClass()
	{
		return beanClass;
	}
    
    protected String getColor16IconString()
	{
		return "images/flow_16.png 16 16 16 16";
	}

	protected String getColor32IconString()
	{
		return "images/flow_32.png 32 32 32 32";
	}
	
	/**
	 * Converts the checked ClassNotFoundException into the unchecked NoClassDefFoundError, so the
	 * lookup can be used inside field initializers and conditional expressions.
	 */
	static Class classForName(String className)
	{
	    try
	    {
	        return Class.forName(className);
	    }
	    catch(ClassNotFoundException e)
	    {
	        throw new NoClassDefFoundError(e.getMessage()); 
	    }
	}
}
