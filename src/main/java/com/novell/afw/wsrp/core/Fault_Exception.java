/*
 * A checked exception with no fields of its own. Its toString leaves out the message and cause.
 * Every instance of it or a subclass equals every other, and so all instances share one hash code.
 */
package com.novell.afw.wsrp.core;

import java.io.Serializable;

public class Fault_Exception extends Exception implements Serializable {

    public String toString() {
        StringBuffer result = new StringBuffer();
        result.append("com.novell.afw.wsrp.core.Fault_Exception={");
        result.append("}");
        return (result.toString());
    }

    public boolean equals(Object obj) {
        if (obj == null) {
            return (false);
        }
        // Any Fault_Exception, subclasses included, counts as equal, since there are no fields to
        // compare.
        if (!((faultExceptionClass != null) ? faultExceptionClass : (faultExceptionClass = class$("com.novell.afw.wsrp.core.Fault_Exception"))).isAssignableFrom(obj.getClass())) {
            return (false);
        }
        Fault_Exception inst = (Fault_Exception) obj;
        return (true);
    }

    public int hashCode() {
        return (toString().hashCode());
    }
    private static Class faultExceptionClass;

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
