/*
 * Bean info for ReturnAsDecimalFormat that lists eight properties in a fixed order: detail key,
 * grouping flag and size, the four digit limits, then the mask. Each gets a localized display name
 * from the shared bundle. The described class is loaded by name once and cached in a static field.
 */
package com.syrorio.re.action;

import com.syrorio.re.core.EboBeanInfo;
import com.syrorio.re.core.EboConstant;
import com.syrorio.re.util.EboResourceBundle;

import java.beans.PropertyDescriptor;

public class ReturnAsDecimalFormatBeanInfo extends EboBeanInfo {
    EboResourceBundle bundle = EboResourceBundle
         .getBundle(EboConstant.CA_BUNDLE,
         getClass().getClassLoader());
    public PropertyDescriptor[] getPropertyDescriptors() {
        // The array size must equal the number of slots filled below. Adding a property means
        // raising it and using the next index; a larger index than the size throws
        // ArrayIndexOutOfBoundsException, and unused slots stay null.
        PropertyDescriptor[] descriptors = new PropertyDescriptor[8];
        PropertyDescriptor desc = super.getPropertyDescriptor("DetailKey");
        desc.setDisplayName(bundle.getString("Detail_key"));
        descriptors[0] = desc;
        desc = super.getPropertyDescriptor("Grouping");
        desc.setDisplayName(bundle.getString("Grouping"));
        descriptors[1] = desc;
        desc = super.getPropertyDescriptor("GroupingSize");
        desc.setDisplayName(bundle.getString("Grouping_size"));
        descriptors[2] = desc;
        desc = super.getPropertyDescriptor("MinInt");
        desc.setDisplayName(bundle.getString("Minimum_number_of_integers"));
        descriptors[3] = desc;
        desc = super.getPropertyDescriptor("MaxInt");
        desc.setDisplayName(bundle.getString("Maximum_number_of_integers"));
        descriptors[4] = desc;
        desc = super.getPropertyDescriptor("MinFrac");
        desc.setDisplayName(bundle.getString("Minimum_decimal_places"));
        descriptors[5] = desc;
        desc = super.getPropertyDescriptor("MaxFrac");
        desc.setDisplayName(bundle.getString("Maximum_decimal_places"));
        descriptors[6] = desc;
        desc = super.getPropertyDescriptor("Mask");
        desc.setDisplayName(bundle.getString("Mask"));
        descriptors[7] = desc;
        return descriptors;
    }

    private static Class returnAsDecimalFormatClass;

    static Class loadClass(String name) {
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException ex) {
            throw new NoClassDefFoundError(ex.getMessage());
        }
    }

    /**
     * Returns the cached class when present; otherwise loadClass resolves it and turns
     * ClassNotFoundException into NoClassDefFoundError.
     */
    public Class getClazz() {
        if (returnAsDecimalFormatClass != null) return returnAsDecimalFormatClass;
        returnAsDecimalFormatClass = loadClass ("com.syrorio.re.action.ReturnAsDecimalFormat");
        return returnAsDecimalFormatClass;
    }
}
