/*
 * Describes the pageflow portlet node UI bean to JavaBeans introspection: a localized bean
 * descriptor, a property list that adds one Portlet property to the inherited and scoped-path
 * ones, and two icon strings. Classes named by string are loaded once through classForName and
 * kept in static fields shared by every instance. Text comes from the instance's extResource
 * bundle, fixed at construction with the manager's current locale.
 */
package com.syrorio.wf.ui;

import com.syrorio.fw.util.EboRsrcBundleMgr;

import java.beans.BeanDescriptor;
import java.beans.PropertyDescriptor;
import java.util.ResourceBundle;

/**
 * Beaninfo descriptor for Portlet Node UI
 * 
 */
public class EboPortletNodeUIBeanInfo extends EboUserActivityUIBeanInfo 
{
    private static final String BUNDLE = "com.syrorio.wf.ui.resources.EboResourceBundle";

    EboRsrcBundleMgr mgr = EboRsrcBundleMgr.getResourceBundleManager();
    ResourceBundle extResource = EboRsrcBundleMgr.getResourceBundle(BUNDLE, mgr.getLocale(), this.getClass().getClassLoader());
    
    /**
     * Passed back unchanged by the icon getters; the values after the path are not read in this
     * class.
     */
    private static final String ICON16_STRING = "images/flow_16.png 96 16 16 16";
	private static final String ICON32_STRING = "images/flow_32.png 192 32 32 32";
	
	private static Class eboPortletNodeUIClass;
    private static Class eboXPathEditorClass;
    
   /**
    * Returns the bean descriptor
    * 
    * @return the bean descriptor
    */
    public BeanDescriptor getBeanDescriptor() {
    	BeanDescriptor result =
            new BeanDescriptor(eboPortletNodeUIClass != null ? eboPortletNodeUIClass : (eboPortletNodeUIClass = classForName("com.syrorio.wf.ui.EboPortletNodeUI")));

        result.setDisplayName( extResource.getString("pd-portlet-node-display-name"));

        result.setShortDescription(extResource.getString("pd-portlet-node-description"));

        return result;
    }
        
   /**
    * Returns the bean properties
    * 
    * @return the bean properties
    */
	public PropertyDescriptor[] getPropertyDescriptors() 
	{
	   try
       {
            // Get basic default PropertyDescriptor array
           	PropertyDescriptor[] standardPDs = super.getPropertyDescriptors();
           	
           	// Scoped-path descriptors are fetched on their own so they can get a separate category
           	// before all three groups are combined.
           	PropertyDescriptor[] customScopeInfoPDs = super.getScopedPathDescriptors();

            // Describe the portlet property
            PropertyDescriptor component = new PropertyDescriptor("Portlet", getBeanClass());
            component.setDisplayName(extResource.getString("pd-portlet-node-component-display-name"));
            component.setShortDescription(extResource.getString("pd-portlet-node-component-description"));
            // The editor class is loaded on first use and cached statically; if it cannot be
            // found, NoClassDefFoundError is an Error, so the catch below does not stop it.
            component.setPropertyEditorClass(eboXPathEditorClass != null ? eboXPathEditorClass : (eboXPathEditorClass = classForName("com.syrorio.wf.xf.ui.xeditor.EboXPathEditor")));
            
           	// The portlet descriptor and each scoped-path descriptor get different category
           	// values, while the standard ones keep whatever the superclass gave them.
           	PropertyDescriptor[] result = new PropertyDescriptor[] { component };
           	for (int i = 0; i < result.length; i++) {
                result[i].setValue("category", extResource.getString("pd-portlet-node-category")); 
            }
           	for (int i = 0; i < customScopeInfoPDs.length; i++) {
           	    customScopeInfoPDs[i].setValue("category", extResource.getString("pd-portlet-node-copy-scopes-category")); 
            }
           	// Combine standard/overridden properties
           	return super.getPropertyDescriptors(standardPDs, result, customScopeInfoPDs);
             
        }
        catch(Exception e)
        {
            // Any checked or runtime exception is printed and the method returns null instead of a
            // descriptor array.
            e.printStackTrace();
        }
        return null;
	}
    
   /**
    * Returns the bean class
    * 
    * @return the bean class
    */
    public Class getBeanClass() {
        if (beanClass == null) {
            beanClass = eboPortletNodeUIClass != null ? eboPortletNodeUIClass : (eboPortletNodeUIClass = classForName("com.syrorio.wf.ui.EboPortletNodeUI")); 
        }
        return beanClass;
    }
    
    /**
     * Gets 16x16 icon
     */
     protected String getColor16IconString() {
         return ICON16_STRING;
     }
    
   /**
    * Gets 32x32 icon
    */
    protected String getColor32IconString() {
    	return ICON32_STRING;
    }

    static Class classForName(String name) {
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

}
