/*
 * Bean info for ReturnAsHtmlBold that exposes its Value template as the single editable property,
 * labeled from the Value bundle entry, and loads the described class by name when first needed.
 */
package com.syrorio.re.action;

import com.syrorio.re.core.EboBeanInfo;
import com.syrorio.re.core.EboConstant;
import com.syrorio.re.util.EboResourceBundle;

import java.beans.PropertyDescriptor;

public class ReturnAsHtmlBoldBeanInfo extends EboBeanInfo {
    EboResourceBundle bundle = EboResourceBundle
         .getBundle(EboConstant.CA_BUNDLE,
         getClass().getClassLoader());
    public PropertyDescriptor[] getPropertyDescriptors() {
        PropertyDescriptor[] descriptors = new PropertyDescriptor[1];
        PropertyDescriptor desc = super.getPropertyDescriptor("Value");
        desc.setDisplayName(bundle.getString("Value"));
        descriptors[0] = desc;
        return descriptors;
    }

    private static Class returnAsHtmlBoldClass;

    static Class loadClass(String name) {
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException ex) {
            throw new NoClassDefFoundError(ex.getMessage());
        }
    }

    /**
     * The static field starts null, so only the first call runs Class.forName; a missing class
     * becomes NoClassDefFoundError.
     */
    public Class getClazz() {
        if (returnAsHtmlBoldClass != null) return returnAsHtmlBoldClass;
        returnAsHtmlBoldClass = loadClass ("com.syrorio.re.action.ReturnAsHtmlBold");
        return returnAsHtmlBoldClass;
    }
}
