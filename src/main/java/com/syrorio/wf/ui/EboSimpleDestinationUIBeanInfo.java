/*
 * Describes the simple destination UI bean to JavaBeans introspection, using fixed English text
 * rather than a resource bundle. The bean descriptor also carries the EboSimpleLinkUI class, the
 * same link class EboSimpleDestinationUI.getLinkUIClassName names, so destination and link are
 * paired. Both classes are loaded by name once and cached in static fields shared by every
 * instance.
 */
package com.syrorio.wf.ui;

import java.beans.BeanDescriptor;
import java.beans.PropertyDescriptor;

/**
 * Bean Info for Simple destination
 * 
 */
public class EboSimpleDestinationUIBeanInfo extends EboDestinationUIBeanInfo
{
	/**
	 * Same strings as in EboSimpleLinkUIBeanInfo, returned unchanged by the icon getters.
	 */
	private static final String ICON16_STRING = "images/flow_16.png 32 48 16 16";
	private static final String ICON32_STRING = "images/flow_32.png 64 96 32 32";

	private static Class eboSimpleDestinationUIClass;
    private static Class eboSimpleLinkUIClass;

   /**
    * Gets the bean class
	* 
	* @return the bean class
	*/
	public Class getBeanClass() {
        if (beanClass == null) {
            beanClass = eboSimpleDestinationUIClass != null ? eboSimpleDestinationUIClass : (eboSimpleDestinationUIClass = classForName("com.syrorio.wf.ui.EboSimpleDestinationUI"));
        }
        return beanClass;
    }
    
   /**
    * Gets the bean descriptor
	* 
	* @return the bean descriptor
	*/
    public BeanDescriptor getBeanDescriptor() {
        BeanDescriptor result =
            new BeanDescriptor(eboSimpleDestinationUIClass != null ? eboSimpleDestinationUIClass : (eboSimpleDestinationUIClass = classForName("com.syrorio.wf.ui.EboSimpleDestinationUI")));

        // Stored under the secondary-bean-class key as a Class object, loaded and cached on the
        // first call.
        result.setValue("secondary-bean-class",eboSimpleLinkUIClass != null ? eboSimpleLinkUIClass : (eboSimpleLinkUIClass = classForName("com.syrorio.wf.ui.EboSimpleLinkUI")));
                        
        result.setDisplayName("Simple link");

        result.setShortDescription("simplelinktooltip");
        
        return result;
    }
    
   /**
    * Gets the bean properties
	* 
	* @return the bean properties
	*/
    public PropertyDescriptor[] getPropertyDescriptors() {
    	PropertyDescriptor[] standardPDs = super.getPropertyDescriptors();
		
		// Every inherited descriptor is tagged with the literal Destination category, and no
		// descriptors are added.
		for (int i = 0; i < standardPDs.length; i++) {
			standardPDs[i].setValue("category", "Destination"); 
		}

    	return standardPDs;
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
     * Wraps ClassNotFoundException in NoClassDefFoundError so the static caches can be filled
     * inside conditional expressions.
     */
    static Class classForName(String name) {
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
