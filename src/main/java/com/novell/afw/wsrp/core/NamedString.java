/*
 * Holds a name and a string value and compares them field by field, with both fields allowed to be
 * null. The hash is taken from the toString text, which prints both fields.
 */
package com.novell.afw.wsrp.core;

import java.io.Serializable;

/**
 * A name and a string value (the WSRP NamedString type): the name travels as the "name" attribute, the value as the "value" element.
 */
public class NamedString implements Serializable {
    private String _name;
    private String _value1;

    public NamedString() {
    }

    public NamedString(String name, String value1) {
        _name = name;
        _value1 = value1;
    }

    public String getName() {
        return _name;
    }

    public void setName(String name) {
        _name = name;
    }

    public String getValue1() {
        return _value1;
    }

    public void setValue1(String value1) {
        _value1 = value1;
    }

    public String toString() {
        StringBuffer sb = new StringBuffer();
        sb.append("com.novell.afw.wsrp.core.NamedString={");
        sb.append("_name=" + _name);
        sb.append(",_value1=" + _value1);
        sb.append("}");
        return sb.toString();
    }

    public boolean equals(Object obj) {
        if (obj == null)
            return false;
        // Accepts this class or any subclass; the Class is looked up by name on first use and kept
        // in the static field.
        if (!(namedStringClass != null ? namedStringClass : (namedStringClass = classForName("com.novell.afw.wsrp.core.NamedString"))).isAssignableFrom(obj.getClass()))
            return false;
        NamedString other = (NamedString) obj;
        // Null-safe comparison of each field: two nulls match, while a null and a value differ.
        // For example, a name of a with a null value equals another with a name of a and a null
        // value.
        if (_name == null ? other._name != null : !_name.equals(other._name))
            return false;
        if (_value1 == null ? other._value1 != null : !_value1.equals(other._value1))
            return false;
        return true;
    }

    public int hashCode() {
        // The toString text prints the name and then the value, so two beans with the same strings
        // give the same hash.
        return toString().hashCode();
    }

    private static Class namedStringClass;

    /**
     * Converts the checked ClassNotFoundException into NoClassDefFoundError so equals need not
     * declare it.
     */
    static Class classForName(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
