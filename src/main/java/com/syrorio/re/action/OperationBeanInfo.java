/*
 * Bean info for Operation that exposes exactly two properties, KeyTemplate and Value, each given a
 * display name from the shared resource bundle. getClazz loads the Operation class by name once
 * and caches it in a static field.
 */
package com.syrorio.re.action;

import com.syrorio.re.core.EboBeanInfo;
import com.syrorio.re.core.EboConstant;
import com.syrorio.re.util.EboResourceBundle;

import java.beans.PropertyDescriptor;

public class OperationBeanInfo extends EboBeanInfo {
    EboResourceBundle bundle = EboResourceBundle
         .getBundle(EboConstant.CA_BUNDLE,
         getClass().getClassLoader());
    public PropertyDescriptor[] getPropertyDescriptors() {
        PropertyDescriptor[] descriptors = new PropertyDescriptor[2];
        PropertyDescriptor desc = super.getPropertyDescriptor("KeyTemplate");
        desc.setDisplayName(bundle.getString("Key_template"));
        descriptors[0] = desc;
        desc = super.getPropertyDescriptor("Value");
        desc.setDisplayName(bundle.getString("Value"));
        descriptors[1] = desc;
        return descriptors;
    }

    private static Class operationClass;

    static Class loadClass(String name) {
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException ex) {
            throw new NoClassDefFoundError(ex.getMessage());
        }
    }

    /**
     * The first call loads the class through loadClass, which turns a missing class into
     * NoClassDefFoundError; later calls return the static field.
     */
    public Class getClazz() {
        if (operationClass != null) return operationClass;
        operationClass = loadClass ("com.syrorio.re.action.Operation");
        return operationClass;
    }
}
