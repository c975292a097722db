/*
 * Holds an array of arbitrary elements, compared element by element. The field is stored and
 * returned as given, with no copy.
 */
package com.novell.afw.wsrp.core;

import java.io.Serializable;

/**
 * The schema types a model description uses (the WSRP ModelTypes type): any elements, kept as they were read.
 */
public class ModelTypes implements Serializable {
    private Object[] _any;

    public ModelTypes() {
    }

    public ModelTypes(Object[] any) {
        _any = any;
    }

    public Object[] getAny() {
        return _any;
    }

    public void setAny(Object[] any) {
        _any = any;
    }

    public String toString() {
        StringBuffer sb = new StringBuffer();
        sb.append("com.novell.afw.wsrp.core.ModelTypes={");
        sb.append("_any=" + _any);
        sb.append("}");
        return sb.toString();
    }

    public boolean equals(Object obj) {
        if (obj == null)
            return false;
        // Accepts this class or any subclass; the cached Class is resolved by name on first use.
        if (!(modelTypesClass != null ? modelTypesClass : (modelTypesClass = classForName("com.novell.afw.wsrp.core.ModelTypes"))).isAssignableFrom(obj.getClass()))
            return false;
        ModelTypes other = (ModelTypes) obj;
        // Arrays.equals treats two null arrays as equal and otherwise compares length and each
        // element with equals, so two ModelTypes holding equal elements in the same order match.
        if (!java.util.Arrays.equals(_any, other._any))
            return false;
        return true;
    }

    public int hashCode() {
        return toString().hashCode();
    }

    private static Class modelTypesClass;

    /**
     * Converts the checked ClassNotFoundException into NoClassDefFoundError so equals can stay
     * free of checked exceptions.
     */
    static Class classForName(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
