/*
 * Bean info for the button link UI. It gives the bean a localized display name and description,
 * and builds its property sheet from the inherited link properties, the copy scope properties and
 * two added properties, default and expression; expression is edited with
 * EboCustomExpressionEditor. Classes are loaded by name and cached in static fields on first use.
 * The category is set on the merged array last, so every merged descriptor ends up in the button
 * link category, replacing the copy scope category on any copy scope descriptor that the merge
 * includes.
 */
package com.syrorio.wf.xf.ui;

import com.syrorio.fw.util.EboRsrcBundleMgr;
import com.syrorio.wf.ui.EboLinkUIBeanInfo;

import java.beans.IntrospectionException;
import java.beans.PropertyDescriptor;
import java.util.ResourceBundle;

public class EboButtonLinkUIBeanInfo extends EboLinkUIBeanInfo
{
    //Constants
    private final static String BUNDLE  = "com.syrorio.wf.xf.ui.resources.EboResourceBundle";
    EboRsrcBundleMgr mgr                = EboRsrcBundleMgr.getResourceBundleManager();
    /**
     * Resolved when each instance is created, using the resource manager's locale and this class's
     * class loader.
     */
    ResourceBundle extResource          = EboRsrcBundleMgr.getResourceBundle(BUNDLE, mgr.getLocale(), getClass().getClassLoader());

    private static final String ICON16_STRING = "images/flow_16.png 16 48 16 16";
    private static final String ICON32_STRING = "images/flow_32.png 32 96 32 32";

    //Classes
    private static Class eboButtonLinkUIClass               = null;
    /**
     * Editor class for the expression property. It is loaded by name the first time
     * getPropertyDescriptors runs and reused after that.
     */
    private static Class eboCustomExpressionEditorClass     = null;
    
    public EboButtonLinkUIBeanInfo()
    {
        super();
    }


    public java.beans.BeanDescriptor getBeanDescriptor()
    {
        // Fills the same static cache that getBeanClass reads, so whichever method runs first
        // loads the class and the other reuses it.
        java.beans.BeanDescriptor  beanDescriptor = new java.beans.BeanDescriptor(eboButtonLinkUIClass != null ? eboButtonLinkUIClass : (eboButtonLinkUIClass = loadClass("com.syrorio.wf.xf.ui.EboButtonLinkUI")));

        beanDescriptor.setDisplayName(extResource.getString("pd-button-link-display-name"));
        beanDescriptor.setShortDescription(extResource.getString("pd-button-link-description"));

        return beanDescriptor;
    }


    public PropertyDescriptor[] getPropertyDescriptors() {
        try {
            PropertyDescriptor pd[] = super.getPropertyDescriptors();
            PropertyDescriptor cps[] = super.getCopyScopeDescriptors();

            // For "default", the read method may be isDefault, which suits the boolean property.
            // If no getter and setter pair matches, IntrospectionException is thrown.
            PropertyDescriptor defaultLink = new PropertyDescriptor("default", getBeanClass());
            defaultLink.setDisplayName(extResource.getString("pd-button-link-default-display-name"));
            defaultLink.setShortDescription(extResource.getString("pd-button-link-default-description"));

            // "expression" needs getExpression and setExpression; the descriptor's Map[] type is
            // taken from those accessors.
            PropertyDescriptor expCondition = new PropertyDescriptor("expression", getBeanClass());
            expCondition.setDisplayName(extResource.getString("pd-button-link-expression-display-name"));
            expCondition.setShortDescription(extResource.getString("pd-button-link-expression-description"));
            // Makes the property sheet use EboCustomExpressionEditor for the Map[] value instead
            // of looking up a default editor.
            expCondition.setPropertyEditorClass(eboCustomExpressionEditorClass != null ? eboCustomExpressionEditorClass : (eboCustomExpressionEditorClass = loadClass("com.syrorio.wf.ui.expreditor.EboCustomExpressionEditor")));
            
            PropertyDescriptor apropd[] = {defaultLink, expCondition};

            // This category is replaced by the loop at the end for every copy scope descriptor
            // that appears in the merged array.
            for (int i = 0; i < cps.length; i++)
                cps[i].setValue("category", extResource.getString("pd-button-link-copy-scopes-category"));

            PropertyDescriptor[] allPropDescriptors =  super.getPropertyDescriptors(pd, apropd, cps);

            // Runs over the merged result, so the inherited and added properties all take the
            // button link category.
            for (int i = 0; i < allPropDescriptors.length; i++)
                allPropDescriptors[i].setValue("category", extResource.getString("pd-button-link-category"));

            return allPropDescriptors;
        } 
        catch (IntrospectionException ex) {
            ex.printStackTrace();
            // If introspection fails, the trace is printed and the caller receives null rather
            // than an exception.
            return null;
        }
    }


    public Class getBeanClass()
    {
        // beanClass is an inherited field. It is filled once from the static cache, so later calls
        // return it without any lookup.
        if (beanClass == null)
            beanClass = eboButtonLinkUIClass != null ? eboButtonLinkUIClass : (eboButtonLinkUIClass = loadClass("com.syrorio.wf.xf.ui.EboButtonLinkUI"));
        return beanClass;
    }

    protected String getColor16IconString(){
        return ICON16_STRING;
    }

    protected String getColor32IconString()
    {
        return ICON32_STRING;
    }

    /**
     * Converts the checked ClassNotFoundException into the unchecked NoClassDefFoundError, so the
     * inline lazy loads above need no try block.
     */
    static Class loadClass(String className) {
        try {
            return Class.forName(className);
        } catch(ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
