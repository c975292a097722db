/*
 * Holds one response made of a required portlet description, an optional resource list and
 * optional extensions, as a serializable bean. The setters store values as given, and only the
 * portlet description rejects null. The three-argument constructor goes through those setters, so
 * it applies the same check. Equality compares the three fields pairwise, with null matching only
 * null, and the hash is derived from the toString dump, which lists every field in declaration
 * order.
 */
package com.novell.afw.wsrp.core;

import java.io.Serializable;

public class PortletDescriptionResponse implements Serializable {
    /**
     * Only setPortletDescription forbids null, so the no-argument constructor leaves this field
     * null until the setter is called.
     */
    private PortletDescription _portletDescription;
    private ResourceList _resourceList;
    private com.novell.afw.wsrp.core.Extension[] _extensions;
    
    /**
     * Get the required portletDescription property.
     */
    public PortletDescription getPortletDescription() {
        return _portletDescription;
    }
    
    
    /**
     * Set the required portletDescription property.
     * The portletDescription value can not be null.
     */
    public void setPortletDescription(PortletDescription portletDescription) {
        // Because the constructor calls this setter, a null description passed to the
        // three-argument constructor also throws IllegalArgumentException.
        if (portletDescription == null) {
            throw new IllegalArgumentException("value can not be null for portletDescription");
        }
        _portletDescription = portletDescription;
    }
    
    /**
     * Get the optional resourceList property.
     */
    public ResourceList getResourceList() {
        return _resourceList;
    }
    
    
    /**
     * Set the optional resourceList property.
     */
    public void setResourceList(ResourceList resourceList) {
        _resourceList = resourceList;
    }
    
    /**
     * Get the optional extensions property.
     */
    public com.novell.afw.wsrp.core.Extension[] getExtensions() {
        return _extensions;
    }
    
    
    /**
     * Set the optional extensions property.
     */
    public void setExtensions(final Extension[] extensions) {
        _extensions = extensions;
    }
    
    /**
     * Dump the values to a string.
     */
    public String toString() {
        StringBuffer buf = new StringBuffer();
        buf.append("com.novell.afw.wsrp.core.PortletDescriptionResponse={");
        buf.append("_portletDescription=" + _portletDescription).append(",");
        buf.append("_resourceList=" + _resourceList).append(",");
        buf.append("_extensions=" + _extensions);
        buf.append("}");
        return buf.toString();
    }
    
    
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        // Accepts obj when its class is PortletDescriptionResponse or a subclass of it; the Class
        // object is loaded by name on first use and kept in a static field.
        if (! (portletDescriptionResponseClass != null ? portletDescriptionResponseClass : (portletDescriptionResponseClass = loadClass("com.novell.afw.wsrp.core.PortletDescriptionResponse"))).isAssignableFrom(obj.getClass())) {
            return false;
        }
        final PortletDescriptionResponse other = (PortletDescriptionResponse) obj;
        // Each field uses the same pattern: both null counts as a match, otherwise the field's own
        // equals decides, and the first mismatch returns false.
        if (_portletDescription == null) {
            if (other._portletDescription != null) {
                return false;
            }
        } else {
            if (! _portletDescription.equals(other._portletDescription)) {
                return false;
            }
        }
        if (_resourceList == null) {
            if (other._resourceList != null) {
                return false;
            }
        } else {
            if (! _resourceList.equals(other._resourceList)) {
                return false;
            }
        }
        if (_extensions == null) {
            if (other._extensions != null) {
                return false;
            }
        } else {
            if (! _extensions.equals(other._extensions)) {
                return false;
            }
        }
        return true;
    }
    
    
    /*
     * The HashCode method.
     */
    public int hashCode() {
        // Hashes the text built by toString, so the result follows the string form of each field;
        // two instances whose fields print identically get the same hash.
        return toString().hashCode();
    }
    
    
    /*
     * The Class.forName method.
     */
    static java.lang.Class loadClass(String className) {
        // Wraps the checked ClassNotFoundException in NoClassDefFoundError with the same message,
        // so callers need not catch a checked exception.
        try {
            return java.lang.Class.forName(className);
        } catch (java.lang.ClassNotFoundException ex) {
            throw new java.lang.NoClassDefFoundError(ex.getMessage());
        }
    }
    /**
     * Filled by the equals check on its first call and reused afterwards.
     */
    private static java.lang.Class portletDescriptionResponseClass;
    public PortletDescriptionResponse() {
    }
    
    
    /**
     * The setters run in order, so a null description throws before the resource list and
     * extensions are assigned.
     */
    public PortletDescriptionResponse(PortletDescription portletDescription, ResourceList resourceList, final Extension[] extensions) {
        super();
        setPortletDescription(portletDescription);
        setResourceList(resourceList);
        setExtensions(extensions);
    }
}
