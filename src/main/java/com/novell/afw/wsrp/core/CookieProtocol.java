/*
 * Models a fixed set of three cookie-protocol values as shared constant instances, each wrapping
 * its text form. fromValue and fromString turn text back into one of those constants, and getValue
 * or toString give the text again, so a value can round-trip through a string, as its marshaler
 * does. Equality and hashing rest only on the wrapped string.
 */
package com.novell.afw.wsrp.core;

import java.io.Serializable;

public class CookieProtocol implements Serializable {

    /**
     * Each text constant is a distinct String object, but the lookups compare with equals, so only
     * its content matters.
     */
    public static final String _none = new String("none");
    public static final CookieProtocol none = new CookieProtocol(_none);

    public static final String _perUser = new String("perUser");
    public static final CookieProtocol perUser = new CookieProtocol(_perUser);

    public static final String _perGroup = new String("perGroup");
    public static final CookieProtocol perGroup = new CookieProtocol(_perGroup);

    /**
     * Matches on string content, e.g. "perUser" returns the perUser constant; null or any other
     * text, including "PerUser", throws IllegalArgumentException.
     */
    public static CookieProtocol fromValue(String value) {
        if (value == null) {
            throw new IllegalArgumentException("can not instantiate enumeration with null value");
        }
        else if (value.equals(_none)) {
            return none;
        } else if (value.equals(_perUser)) {
            return perUser;
        } else if (value.equals(_perGroup)) {
            return perGroup;
        } else {
            throw new java.lang.IllegalArgumentException(">" + value + "< not in enumeration");
        }
    }

    public static CookieProtocol fromString(String value) {
        if (value == null) {
            throw new IllegalArgumentException("can not instantiate enumeration with null value");
        }
        else if (value.equals("none")) {
            return none;
        } else if (value.equals("perUser")) {
            return perUser;
        } else if (value.equals("perGroup")) {
            return perGroup;

        } else {
            throw new java.lang.IllegalArgumentException(">" + value + "< not in enumeration");
        }
    }

    private String _value;

    protected CookieProtocol(String value) {
        _value = value;
    }

    public String getValue() {
        return _value;
    }

    public String toString() {
        return _value.toString();
    }

    /**
     * Compares wrapped strings, so an instance holding "none" equals the none constant even when
     * it is a different object.
     */
    public boolean equals(Object other) {
        if (other == null) {
            return false;
        }
        if (!CookieProtocol.class.isAssignableFrom(other.getClass())) {
            return false;
        }
        return ((CookieProtocol)other).getValue().equals(getValue());
    }

    public int hashCode() {
        return toString().hashCode();
    }

    static Class classForName(String className) {
        try {
            return Class.forName(className);
        } catch (java.lang.ClassNotFoundException e) {
            throw new java.lang.NoClassDefFoundError(e.getMessage());
        }
    }
}
