/*
 * Wraps an array of NamedString elements as a serializable bean whose equality and hash follow the
 * array's elements, not the array's identity.
 */
package com.novell.afw.wsrp.core;

import java.io.Serializable;

/**
 * A sequence of NamedString elements.
 */
public class NamedStringArray implements Serializable {
    private NamedString[] _namedString;

    public NamedStringArray() {
    }

    public NamedStringArray(NamedString[] namedString) {
        // Keeps the caller's array reference itself, so later changes to that array show through
        // this object.
        _namedString = namedString;
    }

    public NamedString[] getNamedString() {
        return _namedString;
    }

    public void setNamedString(NamedString[] namedString) {
        _namedString = namedString;
    }

    public String toString() {
        StringBuffer sb = new StringBuffer();
        sb.append("com.novell.afw.wsrp.core.NamedStringArray={");
        // Concatenating the array prints its type and identity hash, not its elements.
        sb.append("_namedString=" + _namedString);
        sb.append("}");
        return sb.toString();
    }

    public boolean equals(Object obj) {
        if (obj == null)
            return false;
        // Accepts this class or any subclass; the class object is looked up once and then cached
        // in namedStringArrayClass.
        if (!(namedStringArrayClass != null ? namedStringArrayClass : (namedStringArrayClass = classForName("com.novell.afw.wsrp.core.NamedStringArray"))).isAssignableFrom(obj.getClass()))
            return false;
        NamedStringArray other = (NamedStringArray) obj;
        // Compares element by element; two null arrays count as equal.
        if (!java.util.Arrays.equals(_namedString, other._namedString))
            return false;
        return true;
    }

    public int hashCode() {
        // Yields 0 for a null array, which keeps it consistent with equals.
        return java.util.Arrays.hashCode(_namedString);
    }

    private static Class namedStringArrayClass;

    static Class classForName(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
