/*
 * Supplies JavaBeans metadata for the XOR condition link UI class: a bean descriptor, property
 * descriptors and icon strings. Display names and descriptions come from a resource bundle looked
 * up for the manager's locale. Classes are resolved by name through loadClass and cached in static
 * fields on first use. getPropertyDescriptors builds the macroId and default descriptors against
 * getBeanClass, tags copy-scope descriptors with a category, and passes both with the superclass
 * descriptors to the superclass's three-argument getPropertyDescriptors.
 */
package com.syrorio.wf.re.ui;

import com.syrorio.fw.util.EboRsrcBundleMgr;
import com.syrorio.wf.ui.EboLinkUIBeanInfo;

import java.beans.BeanDescriptor;
import java.beans.IntrospectionException;
import java.beans.PropertyDescriptor;
import java.util.ResourceBundle;

/**
 * This object is the bean info for the EboXORConditionLinkUI object.
 */
public class EboXORConditionLinkUIBeanInfo extends EboLinkUIBeanInfo {
    /**
     * sets up the resource bundle
     */
    EboRsrcBundleMgr mgr = EboRsrcBundleMgr.getResourceBundleManager();
    /**
     * Resolved once per instance with this class's loader; mgr must be declared first because
     * field initializers run in declaration order. Each key read below must exist here, or
     * getString throws MissingResourceException.
     */
    ResourceBundle extResource =
        EboRsrcBundleMgr.getResourceBundle(BUNDLE, mgr.getLocale(), this.getClass().getClassLoader());
        
        
    /** 
     * get the class descriptor
     */
    public BeanDescriptor getBeanDescriptor()
    {
        // Loads the link UI class by name on first use and caches it in the static field that
        // getBeanClass also uses.
        BeanDescriptor bd = new BeanDescriptor(linkUiClass != null ? linkUiClass : (linkUiClass = loadClass(LINK_UI_CLASS)));
        bd.setDisplayName(extResource.getString("pd-xor-condition-link-display-name"));
        bd.setShortDescription(extResource.getString("pd-xor-condition-link-description"));
        return bd;
    }
    
    /**
     * Returns the property descriptors defined for this bean.
     * 
     * @return The property descriptors supported by this class.
     */
    public PropertyDescriptor[] getPropertyDescriptors()
    {
        try
        {
            PropertyDescriptor[] classProps = super.getPropertyDescriptors();
            PropertyDescriptor[] retVal = super.getCopyScopeDescriptors();
            // JavaBeans naming makes this look up getMacroId and setMacroId on the bean class; if
            // either is missing, IntrospectionException goes to the catch below.
            PropertyDescriptor macroId = new PropertyDescriptor ( "macroId", getBeanClass());
            macroId.setDisplayName(extResource.getString("pd-xor-condition-link-macroid-display-name"));;
            macroId.setShortDescription(extResource.getString("pd-xor-condition-link-macroid-description"));
            macroId.setPropertyEditorClass(macroIdEditorClass != null ? macroIdEditorClass : (macroIdEditorClass = loadClass(MACRO_ID_EDITOR)));

            // As a boolean property, "default" resolves to isDefault and setDefault.
            PropertyDescriptor defaultLink = new PropertyDescriptor ( "default", getBeanClass());
            defaultLink.setDisplayName(extResource.getString("pd-xor-condition-link-default-display-name"));;
            defaultLink.setShortDescription(extResource.getString("pd-xor-condition-link-default-description"));
			PropertyDescriptor[] prop = new PropertyDescriptor[2];
			prop[0] = macroId;
            prop[1] = defaultLink;
           
            // Copy-scope descriptors get their own category before they are merged.
            for ( int i=0; i<retVal.length; i++) { 
            	retVal[i].setValue("category",extResource.getString("pd-xor-condition-link-copy-scopes-category"));
            }

            PropertyDescriptor[] retVal2 = super.getPropertyDescriptors(classProps,prop,retVal);
            // Each entry of the merged array gets the link category.
            for ( int i=0; i<retVal2.length; i++) {
            	retVal2[i].setValue("category",extResource.getString("pd-xor-condition-link-category"));
            }
			
            return retVal2;
        }
        catch (IntrospectionException e) { 
            e.printStackTrace();
            // The fallback returns only the superclass descriptors, without macroId or default.
            return super.getPropertyDescriptors();
        }
    }

    /**
     * Caches the class in both beanClass and the static linkUiClass, so later calls skip
     * Class.forName.
     */
    public Class getBeanClass() { 
        return ( this.beanClass!=null) ? this.beanClass : ( this.beanClass = linkUiClass != null ? linkUiClass : (linkUiClass = loadClass(LINK_UI_CLASS)));
    }
    
    protected String getColor16IconString()
    {
        return  ICON16_STRING;
    }
 
    protected String getColor32IconString()
    {
        return  ICON32_STRING;
    }

 	private static final String ICON16_STRING = "images/flow_16.png 80 48 16 16";
   	private static final String ICON32_STRING = "images/flow_32.png 160 96 32 32";
   
    private static final String LINK_UI_CLASS = "com.syrorio.wf.re.ui.EboXORConditionLinkUI";
    private static final String BUNDLE = "com.syrorio.wf.re.ui.resources.EboResourceBundle";
    private static final String MACRO_ID_EDITOR = "com.syrorio.wf.re.ui.EboConditionMacroIdEditor";
    /**
     * Null until first use, then shared by every instance of this class.
     */
    private static Class linkUiClass;
    private static Class macroIdEditorClass;
    
    /**
     * Turns the checked ClassNotFoundException into NoClassDefFoundError, so callers such as
     * getBeanDescriptor need no throws clause.
     */
    static Class loadClass(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
        	throw new java.lang.NoClassDefFoundError(e.getMessage());
        }
    }

}
