/*
 * Bean info for ReturnAsHtmlBody that exposes only the BackgroundColor property, labeled from the
 * Background_color bundle entry, and resolves the described class by name on demand.
 */
package com.syrorio.re.action;

import com.syrorio.re.core.EboBeanInfo;
import com.syrorio.re.core.EboConstant;
import com.syrorio.re.util.EboResourceBundle;

import java.beans.PropertyDescriptor;

public class ReturnAsHtmlBodyBeanInfo extends EboBeanInfo {
    EboResourceBundle bundle = EboResourceBundle
         .getBundle(EboConstant.CA_BUNDLE,
         getClass().getClassLoader());
    public PropertyDescriptor[] getPropertyDescriptors() {
        PropertyDescriptor[] descriptors = new PropertyDescriptor[1];
        PropertyDescriptor desc = super.getPropertyDescriptor("BackgroundColor");
        desc.setDisplayName(bundle.getString("Background_color"));
        descriptors[0] = desc;
        return descriptors;
    }

    private static Class returnAsHtmlBodyClass;

    static Class loadClass(String name) {
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException ex) {
            throw new NoClassDefFoundError(ex.getMessage());
        }
    }

    /**
     * Caches the loaded class in a static field after the first lookup; if the class cannot be
     * found, NoClassDefFoundError is raised instead of returning null.
     */
    public Class getClazz() {
        if (returnAsHtmlBodyClass != null) return returnAsHtmlBodyClass;
        returnAsHtmlBodyClass = loadClass ("com.syrorio.re.action.ReturnAsHtmlBody");
        return returnAsHtmlBodyClass;
    }
}
