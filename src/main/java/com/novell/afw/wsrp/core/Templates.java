/*
 * Holds the nine parts of a WSRP templates record: four plain template strings, four secure
 * variants and an optional array of Extension values. Any field may be null, and the constructor
 * and setters store what they are given without checks. TemplatesMarshaler reads and writes these
 * fields through the getters and setters, creating the object reflectively before filling it.
 * Equality checks every field in turn, and the hash code comes from the text built by toString, so
 * the two stay consistent.
 */
package com.novell.afw.wsrp.core;

/**
 * Plain value holder. It has no validation or defaults, so a freshly built instance has every
 * field null until a setter or the full constructor fills it.
 */
public class Templates implements java.io.Serializable {
    private java.lang.String _defaultTemplate;
    private java.lang.String _blockingActionTemplate;
    private java.lang.String _renderTemplate;
    private java.lang.String _resourceTemplate;
    private java.lang.String _secureDefaultTemplate;
    private java.lang.String _secureBlockingActionTemplate;
    private java.lang.String _secureRenderTemplate;
    private java.lang.String _secureResourceTemplate;
    /**
     * Optional; null means no extensions. The setter keeps whatever array it is handed, which may
     * be empty.
     */
    private com.novell.afw.wsrp.core.Extension[] _extensions;
    /**
     * Cached on the first call to equals through loadClass, so later comparisons skip the
     * reflective lookup.
     */
    private static java.lang.Class templatesClass;

    /**
     * TemplatesMarshaler.deserialize creates instances with pclass.newInstance(), which needs this
     * public no-argument constructor. Without it, deserialization fails with "error
     * instantiating".
     */
    public Templates() {
    }

    /**
     * Passes each argument through its setter in declaration order. Nulls are accepted for every
     * argument, including extensions.
     */
    public Templates(java.lang.String defaultTemplate, java.lang.String blockingActionTemplate, java.lang.String renderTemplate, java.lang.String resourceTemplate, java.lang.String secureDefaultTemplate, java.lang.String secureBlockingActionTemplate, java.lang.String secureRenderTemplate, java.lang.String secureResourceTemplate, com.novell.afw.wsrp.core.Extension[] extensions) {
        this.setDefaultTemplate(defaultTemplate);

        this.setBlockingActionTemplate(blockingActionTemplate);

        this.setRenderTemplate(renderTemplate);

        this.setResourceTemplate(resourceTemplate);

        this.setSecureDefaultTemplate(secureDefaultTemplate);

        this.setSecureBlockingActionTemplate(secureBlockingActionTemplate);

        this.setSecureRenderTemplate(secureRenderTemplate);

        this.setSecureResourceTemplate(secureResourceTemplate);

        this.setExtensions(extensions);

    }

    // Gets the defaultTemplate value for this Templates.
    public java.lang.String getDefaultTemplate() {
        return this._defaultTemplate;
    }

    // Sets the defaultTemplate value for this Templates.
    public void setDefaultTemplate(java.lang.String _defaultTemplate) {
        this._defaultTemplate = _defaultTemplate;
    }


    // Gets the BlockingActionTemplate value for this Templates.
    public java.lang.String getBlockingActionTemplate() {
        return this._blockingActionTemplate;
    }

    // Sets the BlockingActionTemplate value for this Templates.
    public void setBlockingActionTemplate(java.lang.String _blockingActionTemplate) {
        this._blockingActionTemplate = _blockingActionTemplate;
    }


    // Gets the RenderTemplate value for this Templates.
    public java.lang.String getRenderTemplate() {
        return this._renderTemplate;
    }

    // Sets the RenderTemplate value for this Templates.
    public void setRenderTemplate(java.lang.String _renderTemplate) {
        this._renderTemplate = _renderTemplate;
    }


    // Gets the ResourceTemplate value for this Templates.
    public java.lang.String getResourceTemplate() {
        return this._resourceTemplate;
    }

    // Sets the ResourceTemplate value for this Templates.
    public void setResourceTemplate(java.lang.String _resourceTemplate) {
        this._resourceTemplate = _resourceTemplate;
    }


    // Gets the secureDefaultTemplate value for this Templates.
    public java.lang.String getSecureDefaultTemplate() {
        return this._secureDefaultTemplate;
    }

    // Sets the secureDefaultTemplate value for this Templates.
    public void setSecureDefaultTemplate(java.lang.String _secureDefaultTemplate) {
        this._secureDefaultTemplate = _secureDefaultTemplate;
    }


    // Gets the secureBlockingActionTemplate value for this Templates.
    public java.lang.String getSecureBlockingActionTemplate() {
        return this._secureBlockingActionTemplate;
    }

    // Sets the secureBlockingActionTemplate value for this Templates.
    public void setSecureBlockingActionTemplate(java.lang.String _secureBlockingActionTemplate) {
        this._secureBlockingActionTemplate = _secureBlockingActionTemplate;
    }


    // Gets the secureRenderTemplate value for this Templates.
    public java.lang.String getSecureRenderTemplate() {
        return this._secureRenderTemplate;
    }

    // Sets the secureRenderTemplate value for this Templates.
    public void setSecureRenderTemplate(java.lang.String _secureRenderTemplate) {
        this._secureRenderTemplate = _secureRenderTemplate;
    }


    // Gets the secureResourceTemplate value for this Templates.
    public java.lang.String getSecureResourceTemplate() {
        return this._secureResourceTemplate;
    }

    // Sets the secureResourceTemplate value for this Templates.
    public void setSecureResourceTemplate(java.lang.String _secureResourceTemplate) {
        this._secureResourceTemplate = _secureResourceTemplate;
    }


    // Gets the extensions value for this Templates.
    public com.novell.afw.wsrp.core.Extension[] getExtensions() {
        return this._extensions;
    }

    // Sets the extensions value for this Templates.
    public void setExtensions(com.novell.afw.wsrp.core.Extension[] _extensions) {
        // Stores the caller's array itself, not a copy. Later changes to its elements show through
        // getExtensions, toString and hashCode.
        this._extensions = _extensions;
    }

    /**
     * Builds text such as
     * "com.novell.afw.wsrp.core.Templates={_defaultTemplate=null,_blockingActionTemplate=...,_extensions=null}".
     * Null fields print as "null". Because every field appears here, hashCode can rely on this
     * string.
     */
    public java.lang.String toString() {
        StringBuffer sb = new StringBuffer();
        sb.append(Templates.class.getName() + "={");
        sb.append("_defaultTemplate=" + _defaultTemplate);
        sb.append(",");
        sb.append("_blockingActionTemplate=" + _blockingActionTemplate);
        sb.append(",");
        sb.append("_renderTemplate=" + _renderTemplate);
        sb.append(",");
        sb.append("_resourceTemplate=" + _resourceTemplate);
        sb.append(",");
        sb.append("_secureDefaultTemplate=" + _secureDefaultTemplate);
        sb.append(",");
        sb.append("_secureBlockingActionTemplate=" + _secureBlockingActionTemplate);
        sb.append(",");
        sb.append("_secureRenderTemplate=" + _secureRenderTemplate);
        sb.append(",");
        sb.append("_secureResourceTemplate=" + _secureResourceTemplate);
        sb.append(",");
        sb.append("_extensions=" + _extensions);
        sb.append("}");
        return sb.toString();
    }

    /**
     * Returns false for null or for any object that is not a Templates or subclass instance. It
     * then compares the nine fields in the order they are declared, treating two nulls as equal
     * and returning false at the first mismatch.
     */
    public boolean equals(Object o) {
        if (o == null) return false;
        // isAssignableFrom on the runtime class means a subclass instance passes this test and is
        // compared field by field like a Templates.
        if (!(((templatesClass != null) ? templatesClass : (templatesClass = loadClass(Templates.class.getName()))).isAssignableFrom(o.getClass()))) return false;
        Templates other = (Templates) o;
        if (this._defaultTemplate == null) {
            if (other._defaultTemplate != null) return false;
        } else {
            if (!this._defaultTemplate.equals(other._defaultTemplate)) return false;
        }
        if (this._blockingActionTemplate == null) {
            if (other._blockingActionTemplate != null) return false;
        } else {
            if (!this._blockingActionTemplate.equals(other._blockingActionTemplate)) return false;
        }
        if (this._renderTemplate == null) {
            if (other._renderTemplate != null) return false;
        } else {
            if (!this._renderTemplate.equals(other._renderTemplate)) return false;
        }
        if (this._resourceTemplate == null) {
            if (other._resourceTemplate != null) return false;
        } else {
            if (!this._resourceTemplate.equals(other._resourceTemplate)) return false;
        }
        if (this._secureDefaultTemplate == null) {
            if (other._secureDefaultTemplate != null) return false;
        } else {
            if (!this._secureDefaultTemplate.equals(other._secureDefaultTemplate)) return false;
        }
        if (this._secureBlockingActionTemplate == null) {
            if (other._secureBlockingActionTemplate != null) return false;
        } else {
            if (!this._secureBlockingActionTemplate.equals(other._secureBlockingActionTemplate)) return false;
        }
        if (this._secureRenderTemplate == null) {
            if (other._secureRenderTemplate != null) return false;
        } else {
            if (!this._secureRenderTemplate.equals(other._secureRenderTemplate)) return false;
        }
        if (this._secureResourceTemplate == null) {
            if (other._secureResourceTemplate != null) return false;
        } else {
            if (!this._secureResourceTemplate.equals(other._secureResourceTemplate)) return false;
        }
        if (this._extensions == null) {
            if (other._extensions != null) return false;
        } else {
            if (!this._extensions.equals(other._extensions)) return false;
        }
        return true;
    }

    /**
     * Hashes the toString text. Objects that are equal produce identical text, because every field
     * goes into it, so equal objects share a hash code. The string is rebuilt on every call.
     */
    public int hashCode() {
        return toString().hashCode();
    }

    /**
     * Turns the checked ClassNotFoundException into a NoClassDefFoundError, so callers such as
     * equals need no throws clause.
     */
    static java.lang.Class loadClass(java.lang.String className) {
        try {
            return java.lang.Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
