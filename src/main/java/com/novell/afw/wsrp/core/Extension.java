/*
 * Wraps a single arbitrary payload object, the content of an open-ended extension element. The
 * setter and the one-argument constructor refuse null. The no-argument constructor leaves the
 * payload null until it is set.
 */
package com.novell.afw.wsrp.core;

import java.io.Serializable;

public class Extension implements Serializable {

    private java.lang.Object _any0;

    public java.lang.Object getAny0() {
        return (_any0);
    }

    /**
     * Throws IllegalArgumentException on null, and the previous value is kept.
     */
    public void setAny0(java.lang.Object any0) {
        if (any0 == null) {
            throw new IllegalArgumentException("value can not be null for any0");
        }
        _any0 = any0;
        return;
    }

    public String toString() {
        StringBuffer result = new StringBuffer();
        result.append("com.novell.afw.wsrp.core.Extension={");
        result.append("_any0=" + (_any0));
        result.append("}");
        return (result.toString());
    }

    public boolean equals(Object obj) {
        if (obj == null) {
            return (false);
        }
        // Accepts an Extension or any subclass; the payloads must both be null or else equal by
        // the payload's own equals.
        if (!((extensionClass != null) ? extensionClass : (extensionClass = class$("com.novell.afw.wsrp.core.Extension"))).isAssignableFrom(obj.getClass())) {
            return (false);
        }
        Extension inst = (Extension) obj;
        if (_any0 == null) {
            if (inst._any0 != null) {
                return (false);
            }
        } else {
            if (!_any0.equals(inst._any0)) {
                return (false);
            }
        }
        return (true);
    }

    /**
     * The hash follows toString, so it depends on the payload's string form.
     */
    public int hashCode() {
        return (toString().hashCode());
    }

    public Extension() {
        super();
    }

    public Extension(java.lang.Object any0) {
        super();
        setAny0(any0);
    }
    private static Class extensionClass;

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
