/*
 * Holds one failure entry: the handle of a portlet that could not be destroyed and the reason
 * text. Both setters reject null, so the two-argument constructor yields a fully set object. The
 * no-argument constructor leaves both fields null until they are set, which lets a marshaler
 * create an instance first and fill it afterwards.
 */
package com.novell.afw.wsrp.core;

import java.io.Serializable;

public class DestroyFailed implements Serializable {

    private String _portletHandle;
    private String _reason;

    public DestroyFailed() {}

    public DestroyFailed(java.lang.String portletHandle, java.lang.String reason) {
        setPortletHandle(portletHandle);
        setReason(reason);
    }

    public String getPortletHandle() {
        return _portletHandle;
    }

    /**
     * Null is rejected with IllegalArgumentException; an empty string is accepted.
     */
    public void setPortletHandle(String value) {
        
        if (value == null) {
            throw new java.lang.IllegalArgumentException("value can not be null for portletHandle");
        }
        
        _portletHandle = value;
    }

    public String getReason() {
        return _reason;
    }

    public void setReason(String value) {
        
        if (value == null) {
            throw new java.lang.IllegalArgumentException("value can not be null for reason");
        }
        
        _reason = value;
    }

    public String toString() {
        StringBuffer result = new StringBuffer();
        
        result.append("com.novell.afw.wsrp.core.DestroyFailed={");
        result.append("_portletHandle=" + _portletHandle);
        result.append(",");
        result.append("_reason=" + _reason);
        result.append("}");
        return result.toString();
    }

    /**
     * Null checks on each field keep this working for a default-constructed instance whose fields
     * are still null.
     */
    public boolean equals(Object other) {
        if (other == null) {
            return false;
        }
        if (!DestroyFailed.class.isAssignableFrom(other.getClass())) {
            return false;
        }
        
        DestroyFailed o = (DestroyFailed)other;
        if (_portletHandle == null) {
            if (o._portletHandle != null) {
                return false;
            }
        } else {
            if (!_portletHandle.equals(o._portletHandle)) {
                return false;
            }
        }
        if (_reason == null) {
            if (o._reason != null) {
                return false;
            }
        } else {
            if (!_reason.equals(o._reason)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Derived from toString, which includes both field values, so equal objects produce equal
     * hashes.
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
