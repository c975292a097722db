/*
 * A serializable type with no fields. Every instance of it or a subclass equals every other.
 * hashCode comes from a toString that gives the same fixed text for every instance, so all
 * instances share one hash.
 */
package com.novell.afw.wsrp.core;

import java.io.Serializable;

public class Fault_Type implements Serializable {

    public String toString() {
        StringBuffer result = new StringBuffer();
        result.append("com.novell.afw.wsrp.core.Fault_Type={");
        result.append("}");
        return (result.toString());
    }

    public boolean equals(Object obj) {
        if (obj == null) {
            return (false);
        }
        // Any Fault_Type, subclasses included, is equal, since there are no fields to compare.
        if (!((faultTypeClass != null) ? faultTypeClass : (faultTypeClass = class$("com.novell.afw.wsrp.core.Fault_Type"))).isAssignableFrom(obj.getClass())) {
            return (false);
        }
        Fault_Type inst = (Fault_Type) obj;
        return (true);
    }

    public int hashCode() {
        return (toString().hashCode());
    }
    private static Class faultTypeClass;

    /**
     * Resolves a class by name and turns a missing class into the unchecked NoClassDefFoundError.
     */
    static Class class$(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException cnfe) {
            throw new NoClassDefFoundError(cnfe.getMessage());
        }
    }
}
