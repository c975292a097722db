/*
 * Holds a response with three optional parts, a model description, a resource list and extensions,
 * as a serializable bean. The setters store values as given with no null checks, and the
 * three-argument constructor simply calls them in turn. Equality compares the fields pairwise,
 * with null matching only null, and the hash comes from the toString dump of all three fields.
 */
package com.novell.afw.wsrp.core;

import java.io.Serializable;

public class PortletPropertyDescriptionResponse implements Serializable {
    /**
     * No setter in this class checks for null, so an instance whose fields are all null is
     * allowed.
     */
    private ModelDescription _modelDescription;
    private ResourceList _resourceList;
    private com.novell.afw.wsrp.core.Extension[] _extensions;
    
    /**
     * Get the optional modelDescription property.
     */
    public ModelDescription getModelDescription() {
        return _modelDescription;
    }
    
    
    /**
     * Set the optional modelDescription property.
     */
    public void setModelDescription(ModelDescription modelDescription) {
        _modelDescription = modelDescription;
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
        buf.append("com.novell.afw.wsrp.core.PortletPropertyDescriptionResponse={");
        buf.append("_modelDescription=" + _modelDescription).append(",");
        buf.append("_resourceList=" + _resourceList).append(",");
        buf.append("_extensions=" + _extensions);
        buf.append("}");
        return buf.toString();
    }
    
    
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        // Accepts obj when its class is PortletPropertyDescriptionResponse or a subclass; the
        // Class object is loaded by name once and cached in a static field.
        if (! (portletPropertyDescriptionResponseClass != null ? portletPropertyDescriptionResponseClass : (portletPropertyDescriptionResponseClass = loadClass("com.novell.afw.wsrp.core.PortletPropertyDescriptionResponse"))).isAssignableFrom(obj.getClass())) {
            return false;
        }
        final PortletPropertyDescriptionResponse other = (PortletPropertyDescriptionResponse) obj;
        // Same pattern for every field: both null is a match, otherwise the field's equals
        // decides, and the first mismatch returns false.
        if (_modelDescription == null) {
            if (other._modelDescription != null) {
                return false;
            }
        } else {
            if (! _modelDescription.equals(other._modelDescription)) {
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
        // Derived from the toString text, so instances whose fields print identically hash alike.
        return toString().hashCode();
    }
    
    
    /*
     * The Class.forName method.
     */
    static java.lang.Class loadClass(String className) {
        // Turns the checked ClassNotFoundException into NoClassDefFoundError carrying the same
        // message.
        try {
            return java.lang.Class.forName(className);
        } catch (java.lang.ClassNotFoundException ex) {
            throw new java.lang.NoClassDefFoundError(ex.getMessage());
        }
    }
    /**
     * Filled on the first equals call and reused afterwards.
     */
    private static java.lang.Class portletPropertyDescriptionResponseClass;
    public PortletPropertyDescriptionResponse() {
    }
    
    
    /**
     * Accepts null for every argument, since none of the setters it calls checks its value.
     */
    public PortletPropertyDescriptionResponse(ModelDescription modelDescription, ResourceList resourceList, final Extension[] extensions) {
        super();
        setModelDescription(modelDescription);
        setResourceList(resourceList);
        setExtensions(extensions);
    }
}
