/*
 * Holds the outcome of a destroy request: entries for portlets that could not be destroyed, plus
 * optional extensions. Unlike the request, neither setter validates, so null and empty arrays are
 * both accepted. The no-argument constructor leaves both fields null.
 */
package com.novell.afw.wsrp.core;

import java.io.Serializable;

public class DestroyPortletsResponse implements Serializable {

    private DestroyFailed[] _destroyFailed;
    private Extension[] _extensions;

    public DestroyPortletsResponse() {}

    public DestroyPortletsResponse(DestroyFailed[] destroyFailed, Extension[] extensions) {
        setDestroyFailed(destroyFailed);
        setExtensions(extensions);
    }

    public DestroyFailed[] getDestroyFailed() {
        return _destroyFailed;
    }

    /**
     * The array is kept by reference, so later changes to the caller's array show through.
     */
    public void setDestroyFailed(DestroyFailed[] value) {
        
        _destroyFailed = value;
    }

    public Extension[] getExtensions() {
        return _extensions;
    }

    public void setExtensions(Extension[] value) {
        
        _extensions = value;
    }

    public String toString() {
        StringBuffer result = new StringBuffer();
        
        result.append("com.novell.afw.wsrp.core.DestroyPortletsResponse={");
        result.append("_destroyFailed=" + _destroyFailed);
        result.append(",");
        result.append("_extensions=" + _extensions);
        result.append("}");
        return result.toString();
    }

    /**
     * Each field is checked for null first, so two default-constructed responses compare equal.
     */
    public boolean equals(Object other) {
        if (other == null) {
            return false;
        }
        if (!DestroyPortletsResponse.class.isAssignableFrom(other.getClass())) {
            return false;
        }
        
        DestroyPortletsResponse o = (DestroyPortletsResponse)other;
        if (_destroyFailed == null) {
            if (o._destroyFailed != null) {
                return false;
            }
        } else {
            if (!_destroyFailed.equals(o._destroyFailed)) {
                return false;
            }
        }
        if (_extensions == null) {
            if (o._extensions != null) {
                return false;
            }
        } else {
            if (!_extensions.equals(o._extensions)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Derived from toString, which includes both fields.
     */
    public int hashCode() {
        return toString().hashCode();
    }

    /**
     * Turns a missing class into NoClassDefFoundError so callers need not handle the checked
     * exception.
     */
    static Class classForName(String className) {
        try {
            return Class.forName(className);
        } catch (java.lang.ClassNotFoundException e) {
            throw new java.lang.NoClassDefFoundError(e.getMessage());
        }
    }

}
