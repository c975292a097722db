/*
 * Wraps one string whose length must be between 1 and 255 characters; this is checked on
 * construction and on every set. A null is rejected with its own message before the length check
 * runs. Both equals and hashCode are based on the wrapped string, so instances with the same value
 * are equal and hash alike.
 */
package com.novell.afw.wsrp.core;

import java.io.Serializable;

public class Handle implements Serializable {

    public String getValue() {
        return this._value;
    }

    /**
     * Validation runs before the assignment, so a rejected value leaves the previous value in
     * place. For example, a 256-character string fails the maxLength check and nothing changes.
     */
    public void setValue(String val) {
        if (val == null) {
            throw new IllegalArgumentException("can not set null value for simple content");
        }
        validate(val);
        this._value = val;
    }

    private void validate(String val) {
        if (val.length() < 1) {
            throw new IllegalArgumentException("Invalid content as per minLength constraint!");
        }
        if (val.length() > 255) {
            throw new IllegalArgumentException("Invalid content as per maxLength constraint!");
        }
    }

    public Handle(String value) {
        if (value == null) {
            throw new IllegalArgumentException("can not instantiate simple type with null value");
        }
        setValue(value);
    }

    public String toString() {
        return getContent(this._value);
    }

    protected static String getContent(String value) {
        return value;
    }

    /**
     * Accepts Handle or any subclass of it and compares the values case-sensitively. _value cannot
     * be null here, because it is only assigned through setValue, which rejects null.
     */
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (Handle.handleClass == null) {
            Handle.handleClass = Handle.loadClass("com.novell.afw.wsrp.core.Handle");
        }
        if (!Handle.handleClass.isAssignableFrom(obj.getClass())) {
            return false;
        }
        return ((Handle)obj)._value.equals(this._value);
    }

    /**
     * This matches equals because toString returns the raw value.
     */
    public int hashCode() {
        return toString().hashCode();
    }

    static Class loadClass(final String name) {
        try {
            return Class.forName(name);
        }
        catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    public String getContent() {
        return toString();
    }

    /**
     * The temporary Handle checks the content before this instance is touched, so invalid content
     * throws and leaves the current value unchanged.
     */
    public void setContent(String content) {
        this.setValue(new Handle(content).getValue());
    }

    private String _value;
    private static Class handleClass;
}
