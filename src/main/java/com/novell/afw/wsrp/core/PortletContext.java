/*
 * Holds a portlet's handle, its state as raw bytes and an optional Extension array as a
 * serializable bean. The handle setter rejects null, and the full constructor goes through the
 * setters, so that rule holds there too. equals compares fields one by one, and hashCode is taken
 * from the toString text.
 */
package com.novell.afw.wsrp.core;

import java.io.Serializable;

/**
 * PortletContext represents the metadata associated with an instantiated Portlet at a particular Producer.
 */
public class PortletContext implements Serializable { 

    /**
     * Non-null once set through the setter or the full constructor; null only after the default
     * constructor.
     */
    private String _portletHandle; 

    private byte [] _portletState;
    
    private Extension [] _extensions; 


    public String getPortletHandle() {
        return _portletHandle;
    }
    
    public void setPortletHandle(String _value) {
        
        if (_value == null) { 
            throw new IllegalArgumentException("value can not be null for portletHandle");
        }
        _portletHandle = _value;

    }

    public byte[] getPortletState() { 
        return _portletState;
    } 
    
    public void setPortletState(byte[] _value) { 
        // The caller's array is stored as given, so later changes to it show through this object.
        _portletState = _value;
    }

    
    public Extension [] getExtensions() { 
        return _extensions; 
    } 

    public void setExtensions(Extension [] _value) { 
        _extensions = _value;
    }

    public String toString() {
        StringBuffer s = new StringBuffer();
        s.append("com.novell.afw.wsrp.core.PortletContext={");
        s.append("_portletHandle=" + _portletHandle);
        s.append(",");
        // Arrays are appended through their default toString, which shows type and identity hash
        // rather than contents.
        s.append("_portletState=" + _portletState);
        s.append(",");
        s.append("_extensions=" + _extensions);
        s.append("}");

        return s.toString();
    }

    public boolean equals(Object obj) {
        if (obj == null) return false;
        if (!(portletContextClass == null ? (portletContextClass = loadClass("com.novell.afw.wsrp.core.PortletContext")) : portletContextClass).isAssignableFrom(obj.getClass())) return false;

        PortletContext v = (PortletContext)obj;

        if (_portletHandle == null) { 
            if (v._portletHandle != null) return false; 
        } else if (!_portletHandle.equals(v._portletHandle)) { 
            return false;
        } 
        // Arrays are compared with Object.equals, that is by identity: two contexts holding equal
        // bytes in distinct arrays are not equal.
        if (_portletState == null) { 
            if (v._portletState != null) return false; 
        } else if (!_portletState.equals(v._portletState)) { 
            return false;
        } 
        if (_extensions == null) { 
            if (v._extensions != null) return false; 
        } else if (!_extensions.equals(v._extensions)) { 
            return false;
        } 
    
    
        return true;
    }

    public int hashCode() {
        // The text includes the arrays' identity hashes, so the hash follows the same identity
        // rule as equals.
        return toString().hashCode();
    }


    /**
    * Default constructor for bean implementation.
    */
    public PortletContext() {
    }

    public PortletContext(String _portletHandle, byte[] _portletState, Extension[] _extensions) {
        // A null handle throws IllegalArgumentException here, before state and extensions are
        // assigned.
        setPortletHandle(_portletHandle);
        setPortletState(_portletState);
        setExtensions(_extensions);

    }

    static Class loadClass(String className) { 
    try { 
        return Class.forName(className); 
    } catch (ClassNotFoundException cnfe) {
        throw new NoClassDefFoundError(cnfe.getMessage());
    }
  }



    private static Class portletContextClass;
}
