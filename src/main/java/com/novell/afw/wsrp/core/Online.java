/*
 * Holds an optional email, URI and Extension array and is Serializable, with getters, setters and
 * a three-argument constructor that passes through the setters. equals compares the three fields
 * with null handling, and hashCode is derived from the toString text, so both depend on the same
 * fields.
 */
package com.novell.afw.wsrp.core;

import java.io.Serializable;

public class Online implements Serializable {
    /**
     * @return the email
     */
    public String getEmail() {
        return _email;
    }

    public void setEmail(String email) {
        _email = email;
    }

    /**
     * @return the URI
     */
    public String getUri() {
        return _uri;
    }

    public void setUri(String uri) {
        _uri = uri;
    }

    /**
     * @return the extensions
     */
    public Extension[] getExtensions() {
        return _extensions;
    }

    /**
     * Set the extensions
     * 
     * @param extensions
     */
    public void setExtensions(Extension[] extensions) {
        _extensions = extensions;
    }

    /**
     * The array is appended through string concatenation, which prints its type and identity hash
     * rather than its elements.
     */
    public String toString() {
        StringBuffer str = new StringBuffer();
        str.append("com.novell.afw.wsrp.core.Online={");
        str.append("_email=" + _email);
        str.append(",");
        str.append("_uri=" + _uri);
        str.append(",");
        str.append("_extensions=" + _extensions);
        str.append("}");
        return str.toString();
    }

    /**
     * isAssignableFrom accepts subclasses, so an Online can equal an instance of a subclass that
     * has the same fields.
     */
    public boolean equals(java.lang.Object obj) {
        if (obj == null)
            return false;
        if (!(onlineClass != null ? onlineClass : (onlineClass = loadClass("com.novell.afw.wsrp.core.Online")))
                .isAssignableFrom(obj.getClass()))
            return false;
        Online that = (Online) (obj);
        if (this._email == null) {
            if (that._email != null)
                return false;
        } else if (!(this._email.equals(that._email)))
            return false;
        if (this._uri == null) {
            if (that._uri != null)
                return false;
        } else if (!(this._uri.equals(that._uri)))
            return false;
        // Array equals is reference identity, so two distinct arrays holding the same extensions
        // make the objects unequal.
        if (this._extensions == null) {
            if (that._extensions != null)
                return false;
        } else if (!(this._extensions.equals(that._extensions)))
            return false;
        return true;
    }

    public int hashCode() {
        // Uses the toString text; because that text shows the array's identity rather than its
        // contents, it agrees with the reference comparison of arrays in equals.
        return toString().hashCode();
    }

    static final Class loadClass(String name) {
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    /**
     * The no-argument form is what the marshaler's newInstance call uses; all fields start null.
     */
    public Online() {
    }

    public Online(String email, String uri, Extension[] extensions) {
        setEmail(email);
        setUri(uri);
        setExtensions(extensions);
    }

    private String _email;
    private String _uri;
    private Extension[] _extensions;
    /**
     * Cached by loadClass on the first equals call that gets a non-null argument.
     */
    private static Class onlineClass;
}
