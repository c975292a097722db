/*
 * Holds the per-request values carried with a portlet call: a required user authentication string,
 * plus an optional instance key, namespace prefix, templates, session ID and extensions. Values
 * come in through the setters or the six-argument constructor. The constructor routes through
 * those setters, so the non-null check on user authentication applies there too. equals compares
 * the six fields null-safely, and hashCode hashes the toString text built from the same fields.
 */
package com.novell.afw.wsrp.core;

import java.io.Serializable;

public class RuntimeContext implements Serializable {

    /**
     * Required value: the setter rejects null, but the no-argument constructor leaves it null
     * until it is set.
     */
    private String _userAuthentication;
    private String _portletInstanceKey;
    private String _namespacePrefix;
    private Templates _templates;
    private String _sessionID;
    private Extension[] _extensions;

    public String getUserAuthentication() {
        return _userAuthentication;
    }

    /**
     * Throws IllegalArgumentException on null; an empty string is accepted and stored as given.
     */
    public void setUserAuthentication(String value) {
        if (value == null) {
            throw new java.lang.IllegalArgumentException("value can not be null for userAuthentication");
        }

        _userAuthentication = value;
    }

    public String getPortletInstanceKey() {
        return _portletInstanceKey;
    }

    public void setPortletInstanceKey(String value) {
        _portletInstanceKey = value;
    }

    public String getNamespacePrefix() {
        return _namespacePrefix;
    }

    public void setNamespacePrefix(String value) {
        _namespacePrefix = value;
    }

    public Templates getTemplates() {
        return _templates;
    }

    public void setTemplates(Templates value) {
        _templates = value;
    }

    public String getSessionID() {
        return _sessionID;
    }

    public void setSessionID(String value) {
        _sessionID = value;
    }

    public Extension[] getExtensions() {
        return _extensions;
    }

    public void setExtensions(Extension[] value) {
        _extensions = value;
    }

    /**
     * Builds the fully qualified class name followed by each field as name=value in declaration
     * order. A null field prints as null, and the extensions array prints as its type name and
     * identity hash rather than its elements.
     */
    public java.lang.String toString() {
        StringBuffer buff = new StringBuffer();

        buff.append("com.novell.afw.wsrp.core.RuntimeContext={");
        buff.append("_userAuthentication=" + _userAuthentication);
        buff.append(",");
        buff.append("_portletInstanceKey=" + _portletInstanceKey);
        buff.append(",");
        buff.append("_namespacePrefix=" + _namespacePrefix);
        buff.append(",");
        buff.append("_templates=" + _templates);
        buff.append(",");
        buff.append("_sessionID=" + _sessionID);
        buff.append(",");
        buff.append("_extensions=" + _extensions);
        buff.append("}");

        return buff.toString();
    }

    /**
     * Accepts any instance of this class or a subclass and walks the six fields in declaration
     * order, returning false at the first mismatch; two nulls count as a match.
     */
    public boolean equals(java.lang.Object o) {
        if (o == null) {
            return false;
        }

        if (!(RuntimeContext.class.isAssignableFrom(o.getClass()))) {
            return false;
        }

        RuntimeContext castObj = (RuntimeContext)o;
        if (_userAuthentication == null) {
            if (castObj._userAuthentication != null) {
                return false;
            }
        } else {
            if (!_userAuthentication.equals(castObj._userAuthentication)) {
                return false;
            }
        }
        if (_portletInstanceKey == null) {
            if (castObj._portletInstanceKey != null) {
                return false;
            }
        } else {
            if (!_portletInstanceKey.equals(castObj._portletInstanceKey)) {
                return false;
            }
        }
        if (_namespacePrefix == null) {
            if (castObj._namespacePrefix != null) {
                return false;
            }
        } else {
            if (!_namespacePrefix.equals(castObj._namespacePrefix)) {
                return false;
            }
        }
        if (_templates == null) {
            if (castObj._templates != null) {
                return false;
            }
        } else {
            if (!_templates.equals(castObj._templates)) {
                return false;
            }
        }
        if (_sessionID == null) {
            if (castObj._sessionID != null) {
                return false;
            }
        } else {
            if (!_sessionID.equals(castObj._sessionID)) {
                return false;
            }
        }
        // Arrays use Object.equals, so this field matches only when both contexts hold the very
        // same Extension array instance, not merely arrays with equal elements.
        if (_extensions == null) {
            if (castObj._extensions != null) {
                return false;
            }
        } else {
            if (!_extensions.equals(castObj._extensions)) {
                return false;
            }
        }

        return true;
    }

    /**
     * Derives the hash from the toString text, so any change to toString's format changes every
     * hash value; keep the two in step with equals when adding fields.
     */
    public int hashCode() {
        return toString().hashCode();
    }

    /**
     * Leaves every field null, including the required user authentication; the marshaler's
     * deserialize creates instances through this constructor via newInstance.
     */
    public RuntimeContext() {
    }

    /**
     * A null userAuthentication throws IllegalArgumentException before any other field is set.
     */
    public RuntimeContext(String userAuthentication, String portletInstanceKey, String namespacePrefix, Templates templates, String sessionID, Extension[] extensions) {
        setUserAuthentication(userAuthentication);
        setPortletInstanceKey(portletInstanceKey);
        setNamespacePrefix(namespacePrefix);
        setTemplates(templates);
        setSessionID(sessionID);
        setExtensions(extensions);
    }
}
