package com.syrorio.wf.ui;

import com.syrorio.fw.util.EboRsrcBundleMgr;

import java.beans.BeanDescriptor;
import java.beans.PropertyDescriptor;
import java.util.ResourceBundle;

/**
 * Bean Info for Process node UI
 * 
 */
public class EboProcessNodeUIBeanInfo extends EboComponentUIBeanInfo
{
    private static final String BUNDLE = "com.syrorio.wf.ui.resources.EboResourceBundle";

    EboRsrcBundleMgr mgr = EboRsrcBundleMgr.getResourceBundleManager();
    ResourceBundle extResource = EboRsrcBundleMgr.getResourceBundle(BUNDLE, mgr.getLocale(), this.getClass().getClassLoader());

    private static Class eboProcessNodeUIClass;

    /**
     * Returns the bean descriptor
     * 
     * @return the bean descriptor
     */
    public BeanDescriptor getBeanDescriptor() 
    {
        // The display name is set to the empty string and no short description is set, unlike the
        // other BeanInfo classes here.
        BeanDescriptor result = new BeanDescriptor(eboProcessNodeUIClass != null ? eboProcessNodeUIClass : (eboProcessNodeUIClass = classForName("com.syrorio.wf.ui.EboProcessNodeUI")));
        result.setDisplayName("");
        return result;
    }
    
    /**
     * Returns the scoped path properties
     * 
     * @return the scoped path properties
     */
    public PropertyDescriptor[] getScopedPathDescriptors() 
    {
        // Plain delegation, kept public so that subclass BeanInfos such as the portlet node can
        // call it.
        return super.getScopedPathDescriptors();
    }
    
    /**
     * Returns the bean properties
     * 
     * @return the bean properties
     */
    public PropertyDescriptor[] getPropertyDescriptors() 
    {
    	// Unlike the other property lists, this one adds no properties; it only recategorizes the
    	// inherited ones.
    	PropertyDescriptor[] standardPDs = super.getPropertyDescriptors();
		for (int i = 0; i < standardPDs.length; i++) {
			// A missing bundle key throws here, since there is no try block.
			standardPDs[i].setValue("category", extResource.getString("pd-process-node-category"));
		}
		
		return standardPDs;
    }

    /**
     * Returns the bean class
     * 
     * @return the bean class
     */
    public Class getBeanClass() {
        if (beanClass == null) {
            beanClass = eboProcessNodeUIClass != null ? eboProcessNodeUIClass : (eboProcessNodeUIClass = classForName("com.syrorio.wf.ui.EboProcessNodeUI")); 
        }
        return beanClass;
    }

   /**
    * Gets 16x16 icon
    */
    protected String getColor16IconString() {
    	return "/images/user_activity.png";
    }
    
   /**
    * Gets 32x32 icon
    */
    protected String getColor32IconString() {
    	return "/images/user_activity32.png";
    }

    /**
     * A missing class becomes NoClassDefFoundError rather than a checked exception.
     */
    static Class classForName(String name) {
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
