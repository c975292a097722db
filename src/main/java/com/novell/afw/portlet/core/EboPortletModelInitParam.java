/*
 * One init-param entry: the inherited name plus a string value, exposed through
 * EbiPortletInitParam. Equality and hashing use both. The nested collection class stores each
 * param in a lookup map under its name.
 */
package com.novell.afw.portlet.core;

import com.novell.afw.portlet.api.EbiPortletInitParam;
import com.novell.afw.portlet.util.EboMapBackedCollection;

import java.util.Map;

/** Metadata for each initialization parameter. */
public class EboPortletModelInitParam extends EboPortletDescriptorMetaElement implements EbiPortletInitParam {
    public static class PortletModelInitParamCollectionMap extends EboMapBackedCollection {
        /**
         * Each element must be an EboPortletModelInitParam, or the cast throws ClassCastException.
         * The map key is the param's name.
         */
        public EboMapBackedCollection.Entry genEntryForObject(Object o) {
            return new EboMapBackedCollection.Entry(((EboPortletModelInitParam) o).name, o);
        }

        public PortletModelInitParamCollectionMap(Map lookupMap) {
            super(lookupMap);
        }
    }

    // EbiPortletInitParam implementation.
    public String getValue() {
        return value;
    }

    public void setName(String newName) {
        super.name = newName;
    }

    public void setValue(String newValue) {
        value = newValue;
    }
    // End EbiPortletInitParam implementation

    public boolean equals(Object that) {

        if (this == that) {
            return true;
        }
        if (!(that instanceof EboPortletModelInitParam)) {
            return false;
        }
        EboPortletModelInitParam other = (EboPortletModelInitParam) that;

        // name and value are compared through this object's fields, so both must be non-null here.
        // A null on the other side simply makes the result false.
        if (!super.name.equals(other.name)) {
            return false;
        }

        if (!value.equals(other.value)) {
            return false;
        }

        return true;
    }

    public int hashCode() {

        int result = 0;
        // Hashes name then value, consistent with equals.
        result = 29 * result + super.name.hashCode();
        result = 29 * result + value.hashCode();
        return result;
    }

    protected String value;
}
