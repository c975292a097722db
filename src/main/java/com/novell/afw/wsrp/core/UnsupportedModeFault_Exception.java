/*
 * Gives the exception a constant string form and a hash derived from it, so every instance hashes
 * alike, consistent with an equals accepting any instance.
 */
package com.novell.afw.wsrp.core;

import java.io.Serializable;

/**
 * Exception of the WSRP UnsupportedModeFault; it adds no fields to Fault_Exception, so any two instances compare equal.
 */
public class UnsupportedModeFault_Exception extends Fault_Exception implements Serializable {

    public String toString() {
        StringBuffer result = new StringBuffer();
        result.append("com.novell.afw.wsrp.core.UnsupportedModeFault_Exception={");
        result.append("}");
        return (result.toString());
    }

    public boolean equals(Object obj) {
        if (obj == null) {
            return (false);
        }
        // This class and its subclasses pass; the class object comes from class$ once and stays
        // cached in the static field.
        if (!((unsupportedModeFaultExceptionClass != null) ? unsupportedModeFaultExceptionClass : (unsupportedModeFaultExceptionClass = class$("com.novell.afw.wsrp.core.UnsupportedModeFault_Exception"))).isAssignableFrom(obj.getClass())) {
            return (false);
        }
        return (true);
    }

    public int hashCode() {
        return (toString().hashCode());
    }
    private static Class unsupportedModeFaultExceptionClass;
}
