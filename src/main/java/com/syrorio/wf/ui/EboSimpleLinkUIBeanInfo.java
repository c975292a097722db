/*
 * Describes the simple link UI bean to JavaBeans introspection: a bean descriptor with localized
 * name and description, the inherited link properties tagged with one category, and two icon
 * strings. The bean class is loaded by name once and cached in a static field shared by every
 * instance, while the bundle is an instance field resolved at construction with the manager's
 * locale.
 */
package com.syrorio.wf.ui;

import com.syrorio.fw.util.EboRsrcBundleMgr;

import java.beans.BeanDescriptor;
import java.beans.PropertyDescriptor;
import java.util.ResourceBundle;

/**
 * Bean Info for Simple link UI
 * 
 */
public class EboSimpleLinkUIBeanInfo extends EboLinkUIBeanInfo
{
    private static final String BUNDLE = "com.syrorio.wf.ui.resources.EboResourceBundle";

    EboRsrcBundleMgr mgr = EboRsrcBundleMgr.getResourceBundleManager();
    ResourceBundle extResource = EboRsrcBundleMgr.getResourceBundle(BUNDLE, mgr.getLocale(), this.getClass().getClassLoader());

    private static final String ICON16_STRING = "images/flow_16.png 32 48 16 16";
	private static final String ICON32_STRING = "images/flow_32.png 64 96 32 32";

	private static Class eboSimpleLinkUIClass;
    
   /**
    * Returns the bean class
    * 
    * @return the bean class
    */
    public Class getBeanClass() {
        if (beanClass == null) {
            // getBeanClass and getBeanDescriptor share the same static cache, so whichever runs
            // first performs the only Class.forName.
            beanClass = eboSimpleLinkUIClass != null ? eboSimpleLinkUIClass : (eboSimpleLinkUIClass = classForName("com.syrorio.wf.ui.EboSimpleLinkUI"));
        }
        return beanClass;
    }
    
   /**
    * Returns the bean descriptor
    * 
    * @return the bean descriptor
    */
    public BeanDescriptor getBeanDescriptor() {
        BeanDescriptor result =
            new BeanDescriptor(eboSimpleLinkUIClass != null ? eboSimpleLinkUIClass : (eboSimpleLinkUIClass = classForName("com.syrorio.wf.ui.EboSimpleLinkUI")));

        result.setDisplayName(extResource.getString("pd-simple-link-display-name"));

        result.setShortDescription(extResource.getString("pd-simple-link-description"));

        return result;
    }
    
    
   /**
    * Returns the bean properties
    * 
    * @return the bean properties
    */
    public PropertyDescriptor[] getPropertyDescriptors() {
     	// No properties are added; each inherited descriptor gets the simple link category, and
     	// the array the superclass returned is changed in place and returned.
     	PropertyDescriptor[] result = super.getPropertyDescriptors();
    	for (int i = 0; i < result.length; i++) {
    		result[i].setValue("category", extResource.getString("pd-simple-link-category"));
    	}

    	return result;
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

    /**
     * A missing class surfaces as NoClassDefFoundError, an unchecked Error, rather than
     * ClassNotFoundException.
     */
    static Class classForName(String name) {
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
