/*
 * Fault bean whose equality depends on class alone, with subclasses admitted and the hash taken
 * from a fixed string.
 */
package com.novell.afw.wsrp.core;

import java.io.Serializable;

/**
 * Bean of the WSRP InvalidRegistrationFault; it adds no fields to Fault_Type, so any two instances compare equal.
 */
public class InvalidRegistrationFault_Type extends Fault_Type implements Serializable {

    public String toString() {
        StringBuffer result = new StringBuffer();
        result.append("com.novell.afw.wsrp.core.InvalidRegistrationFault_Type={");
        result.append("}");
        return (result.toString());
    }

    /**
     * A null argument is rejected first; otherwise only the runtime class of the argument is
     * checked, never any field.
     */
    public boolean equals(Object obj) {
        if (obj == null) {
            return (false);
        }
        // The Class is resolved by name through class$ on first use and cached in the static field
        // below.
        if (!((invalidRegistrationFaultTypeClass != null) ? invalidRegistrationFaultTypeClass : (invalidRegistrationFaultTypeClass = class$("com.novell.afw.wsrp.core.InvalidRegistrationFault_Type"))).isAssignableFrom(obj.getClass())) {
            return (false);
        }
        return (true);
    }

    public int hashCode() {
        // toString is constant, so all instances share one hash, matching equals.
        return (toString().hashCode());
    }
    private static Class invalidRegistrationFaultTypeClass;
}
