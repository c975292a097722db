/*
 * Bean metadata for FireRule: it loads the FireRule class by name once and exposes a single
 * editable property, RuleID, under a localized display name.
 */
package com.syrorio.re.condition;

import com.syrorio.re.core.EboBeanInfo;
import com.syrorio.re.core.EboConstant;
import com.syrorio.re.util.EboResourceBundle;

import java.beans.PropertyDescriptor;

/**
 * FireRuleBeanInfo.
 * 
 * 
 */

public class FireRuleBeanInfo extends EboBeanInfo
{
	EboResourceBundle bundle = EboResourceBundle.getBundle(EboConstant.CA_BUNDLE, this.getClass().getClassLoader());

	private static Class fireRuleClass;

	/**
	 *
	 * Method getClazz
	 *
	 */
	public Class getClazz() {
        // The loaded class is cached in a static field, so later calls skip Class.forName.
        return fireRuleClass != null ? fireRuleClass : (fireRuleClass = loadClass("com.syrorio.re.condition.FireRule"));
	}
	/**
	 *
	 * Method getPropertyDescriptors
	 *
	 * @return PropertyDescriptor[]
	 *
	 */
	public PropertyDescriptor[] getPropertyDescriptors() {
		// The array size must match the number of properties filled in below.
		PropertyDescriptor[] descriptors = new PropertyDescriptor[1];
		PropertyDescriptor propertyDescriptor;

		propertyDescriptor = super.getPropertyDescriptor("RuleID");
		propertyDescriptor.setDisplayName(bundle.getString("Rule_ID"));
		descriptors[0] = propertyDescriptor;
		return descriptors;
	}

    static Class loadClass(String name) {
        try{ 
            // A missing class surfaces as NoClassDefFoundError, an unchecked error, rather than as
            // a checked exception.
            return Class.forName(name);
        }catch(ClassNotFoundException e){ 
            // the requested class not found, throw NoClassDefFoundError
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
	

}
