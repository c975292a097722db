/*
 * Bean info for RemoveFromWhiteBoard that publishes only its Key property, labeled through the
 * Whiteboard_key bundle entry, and resolves the described class by name when first asked.
 */
package com.syrorio.re.action;

import com.syrorio.re.core.EboBeanInfo;
import com.syrorio.re.core.EboConstant;
import com.syrorio.re.util.EboResourceBundle;

import java.beans.PropertyDescriptor;

public class RemoveFromWhiteBoardBeanInfo extends EboBeanInfo {
    EboResourceBundle bundle = EboResourceBundle
         .getBundle(EboConstant.CA_BUNDLE,
         getClass().getClassLoader());
    public PropertyDescriptor[] getPropertyDescriptors() {
        PropertyDescriptor[] descriptors = new PropertyDescriptor[1];
        PropertyDescriptor desc = super.getPropertyDescriptor("Key");
        desc.setDisplayName(bundle.getString("Whiteboard_key"));
        descriptors[0] = desc;
        return descriptors;
    }

    private static Class removeFromWhiteBoardClass;

    static Class loadClass(String name) {
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException ex) {
            throw new NoClassDefFoundError(ex.getMessage());
        }
    }

    /**
     * The first call resolves the class with Class.forName and stores it statically; a
     * ClassNotFoundException is rethrown as NoClassDefFoundError carrying the same message.
     */
    public Class getClazz() {
        if (removeFromWhiteBoardClass != null) return removeFromWhiteBoardClass;
        removeFromWhiteBoardClass = loadClass ("com.syrorio.re.action.RemoveFromWhiteBoard");
        return removeFromWhiteBoardClass;
    }
}
