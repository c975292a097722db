/*
 * Carries a destroy request: an optional registration context plus the handles of the portlets to
 * destroy. The handle array must hold at least one entry. Its setter enforces this, and so does
 * the two-argument constructor, which calls it. The no-argument constructor leaves the array null
 * so a marshaler can fill it afterwards.
 */
package com.novell.afw.wsrp.core;

import java.io.Serializable;

public class DestroyPortlets implements Serializable {

    private RegistrationContext _registrationContext;
    private String[] _portletHandles;

    public DestroyPortlets() {}

    public DestroyPortlets(RegistrationContext registrationContext, java.lang.String[] portletHandles) {
        setRegistrationContext(registrationContext);
        setPortletHandles(portletHandles);
    }

    public RegistrationContext getRegistrationContext() {
        return _registrationContext;
    }

    /**
     * No check, so null is allowed and the context stays optional.
     */
    public void setRegistrationContext(RegistrationContext value) {
        
        _registrationContext = value;
    }

    public String[] getPortletHandles() {
        return _portletHandles;
    }

    /**
     * Null and empty arrays both throw IllegalArgumentException; e.g. new String[0] is rejected
     * while {"h1"} is stored as given, by reference.
     */
    public void setPortletHandles(String[] value) {
        
        if (value == null) {
            throw new IllegalArgumentException("length of the argument should be "+1);
        }
        if (value != null && value.length < 1) {
            throw new IllegalArgumentException("length of the argument should be "+1);
        }
        
        _portletHandles = value;
    }

    public String toString() {
        StringBuffer result = new StringBuffer();
        
        result.append("com.novell.afw.wsrp.core.DestroyPortlets={");
        result.append("_registrationContext=" + _registrationContext);
        result.append(",");
        result.append("_portletHandles=" + _portletHandles);
        result.append("}");
        return result.toString();
    }

    /**
     * A null registration context on one side matches only a null context on the other.
     */
    public boolean equals(Object other) {
        if (other == null) {
            return false;
        }
        if (!DestroyPortlets.class.isAssignableFrom(other.getClass())) {
            return false;
        }
        
        DestroyPortlets o = (DestroyPortlets)other;
        if (_registrationContext == null) {
            if (o._registrationContext != null) {
                return false;
            }
        } else {
            if (!_registrationContext.equals(o._registrationContext)) {
                return false;
            }
        }
        if (_portletHandles == null) {
            if (o._portletHandles != null) {
                return false;
            }
        } else {
            if (!_portletHandles.equals(o._portletHandles)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Built from toString, so it changes whenever either field changes.
     */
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
