/*
 * Supplies bean metadata for the rule destination UI. Its bean descriptor carries the rule link UI
 * class as a secondary bean class beside the destination class. Its property descriptors add a
 * boolean default property to the inherited set and put every merged descriptor in the Destination
 * category. Both UI classes are resolved by name on first use and cached in static fields.
 */
package com.syrorio.wf.re.ui;

import com.syrorio.wf.ui.EboDestinationUIBeanInfo;

import java.beans.BeanDescriptor;
import java.beans.IntrospectionException;
import java.beans.PropertyDescriptor;

/**
 * EboRuleDestinationUIBeanInfo
 *
 */
public class EboRuleDestinationUIBeanInfo extends EboDestinationUIBeanInfo{

	/**
     * Rule Destination UI class
     */
	static private Class ruleDestinationUIClass;
	/**
     * Rule Link UI class
     */
	static private Class ruleLinkUIClass;

	/**
     * Rule Destination UI BeanInfo constructor
     */
	public EboRuleDestinationUIBeanInfo(){

	}


 /**
   * Get bean descriptor.
   */
  public BeanDescriptor getBeanDescriptor(){
    BeanDescriptor bd = new BeanDescriptor(ruleDestinationUIClass !=null ? ruleDestinationUIClass :
                                          (ruleDestinationUIClass = classForName("com.syrorio.wf.re.ui.EboRuleDestinationUI")));
    // The secondary-bean-class attribute pairs the link UI with this destination UI inside the one
    // descriptor.
    bd.setValue("secondary-bean-class", ruleLinkUIClass !=null ? ruleLinkUIClass :
               (ruleLinkUIClass = classForName("com.syrorio.wf.re.ui.EboRuleLinkUI")));

    bd.setDisplayName("rulelink");
    bd.setShortDescription("RULE_LINK_TOOL_TIP");
    return bd;
  }

  /**
   * Get the bean class.
   * @return the bean class.
   */
  public Class getBeanClass() {
     // beanClass is inherited; it is filled on the first call and returned unchanged afterwards.
     if (beanClass == null) {
      beanClass  = ruleDestinationUIClass !=null ? ruleDestinationUIClass :
                  (ruleDestinationUIClass = classForName("com.syrorio.wf.re.ui.EboRuleDestinationUI"));
    }
    return beanClass;
  }

 /**
   * Get the property descriptors.
   * @return the property descriptors.
   */
  public PropertyDescriptor[] getPropertyDescriptors() {
    try {
      PropertyDescriptor[] primary = super.getPropertyDescriptors();

      // The property name default binds by introspection to isDefault and setDefault(boolean) on
      // the destination UI.
      PropertyDescriptor[] secondary ={
         new PropertyDescriptor("default",getBeanClass()),
      };
      secondary[0].setDisplayName("Default");
      secondary[0].setShortDescription("Default path?");

      secondary = super.getPropertyDescriptors(primary,secondary);

      // The category is applied after merging, so inherited descriptors are also labelled
      // Destination.
      for (int i = 0; i< secondary.length; i++){
        secondary[i].setValue("category","Destination");
      }
      return secondary;
    } catch (IntrospectionException e) {
      e.printStackTrace();
    }

    // If introspection fails, this falls back to the inherited descriptors, without the default
    // property and without the category.
    return super.getPropertyDescriptors();
  }

  /**
   * Gets a 16x16 color icon.
   */
  protected String getColor16IconString() {
    return  "/images/rule.png";
  }

  /**
   * Gets a 32x32 color icon.
   */
  protected String getColor32IconString() {
    return  "/images/rule32_no.png";
  }

	static private Class classForName(String className) {
	    try {
	      return Class.forName(className);
	    } catch (ClassNotFoundException e) {
	      throw new NoClassDefFoundError(e.getMessage());
	    }
	}

}
