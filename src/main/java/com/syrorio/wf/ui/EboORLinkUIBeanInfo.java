/*
 * Describes the OR-link UI bean to JavaBeans introspection: a localized bean descriptor, the
 * inherited link properties plus default and expression, and two icon paths. Classes named by
 * string are loaded through classForName on first use and kept in static fields shared by every
 * instance, so later calls skip Class.forName.
 */
package com.syrorio.wf.ui;

import com.syrorio.fw.util.EboRsrcBundleMgr;

import java.beans.BeanDescriptor;
import java.beans.IntrospectionException;
import java.beans.PropertyDescriptor;
import java.util.ResourceBundle;

/**
 * Bean Info for OR-gateway link UI
 * 
 */
public class EboORLinkUIBeanInfo extends EboLinkUIBeanInfo
{
    private static final String BUNDLE = "com.syrorio.wf.ui.resources.EboResourceBundle";

    /**
     * The bundle is looked up once per instance, with the manager's locale at construction time
     * and this class's loader, so a later locale change does not reach an existing instance.
     */
    EboRsrcBundleMgr mgr = EboRsrcBundleMgr.getResourceBundleManager();
    ResourceBundle extResource = EboRsrcBundleMgr.getResourceBundle(BUNDLE, mgr.getLocale(), this.getClass().getClassLoader());

    private static Class eboORLinkUIClass;
    private static Class eboCustomExpressionEditorClass;

    /**
     * Returns the bean class
     * 
     * @return the bean class
     */
    public Class getBeanClass() {
        if (beanClass == null) {
            // Only the first call fills the inherited beanClass field, and the static cache means
            // even a new instance reuses the class already loaded.
            beanClass = eboORLinkUIClass != null ? eboORLinkUIClass : (eboORLinkUIClass = classForName("com.syrorio.wf.ui.EboORLinkUI"));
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
            new BeanDescriptor(eboORLinkUIClass != null ? eboORLinkUIClass : (eboORLinkUIClass = classForName("com.syrorio.wf.ui.EboORLinkUI")));

        result.setDisplayName(extResource.getString("pd-or-link-display-name"));

        result.setShortDescription(extResource.getString("pd-or-link-description"));

        return result;
    }
    
    /**
     * Returns the bean properties
     * 
     * @return the bean properties
     */
    public PropertyDescriptor[] getPropertyDescriptors() {
    	try {
	    	PropertyDescriptor[] standardPDs = super.getPropertyDescriptors();
	    	
	    	// Introspection derives the accessors from the name, here isDefault and setDefault on
	    	// EboORLinkUI; if either is missing the constructor throws IntrospectionException and
	    	// the method ends up returning null.
	    	PropertyDescriptor defaultPD = new PropertyDescriptor("default", getBeanClass());
	    	defaultPD.setDisplayName(extResource.getString("pd-or-link-default-display-name"));
	    	defaultPD.setShortDescription(extResource.getString("pd-or-link-default-description"));

	    	PropertyDescriptor expressionPD = new PropertyDescriptor("expression", getBeanClass());
	    	expressionPD.setDisplayName(extResource.getString("pd-or-link-expression-display-name"));
	    	expressionPD.setShortDescription(extResource.getString("pd-or-link-expression-description"));
	    	expressionPD.setPropertyEditorClass(eboCustomExpressionEditorClass != null ? eboCustomExpressionEditorClass : (eboCustomExpressionEditorClass = classForName("com.syrorio.wf.ui.expreditor.EboCustomExpressionEditor")));

	    	// The superclass overload merges the inherited descriptors with these two, and the
	    	// loop after it then tags every entry, inherited ones too, with the OR link category.
	    	PropertyDescriptor[] result = super.getPropertyDescriptors(standardPDs,
	    														new PropertyDescriptor[] { defaultPD, expressionPD });
	    	
	    	for (int i = 0; i < result.length; i++) {
	    		result[i].setValue("category", extResource.getString("pd-or-link-category"));
	    	}

	    	return result;
    	} catch (IntrospectionException e) {
    		// Only IntrospectionException is caught; a NoClassDefFoundError from classForName
    		// passes on to the caller.
    		e.printStackTrace();
    	}
    	
    	return null;
    }

   /**
    * Gets 16x16 icon
    */
    protected String getColor16IconString() {
    	return "/images/OR.png";
    }
    
   /**
    * Gets 32x32 icon
    */
    protected String getColor32IconString() {
    	return "/images/OR32.png";
    }

    static Class classForName(String name) {
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
