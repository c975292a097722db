/*
 * Holds only an optional array of extensions, with toString, equals and hashCode all built on that
 * one field.
 */
package com.novell.afw.wsrp.core;

import java.io.Serializable;

public class ReturnAny implements Serializable {
    private Extension[] _extensions;

    public Extension[] getExtensions() {
        return _extensions;
    }

    public void setExtensions(Extension[] _extensions) {
        this._extensions = _extensions;
    }

    public String toString() {
        StringBuffer buffer = new StringBuffer();
        buffer.append("com.novell.afw.wsrp.core.ReturnAny={");
        // The array prints as its default Object text or as null, so the text, and the hash
        // derived from it, depend on which array instance is held.
        buffer.append("_extensions=" + _extensions);
        buffer.append("}");
        return buffer.toString();
    }

    public boolean equals(Object object) {
        if (object == null)
            return false;
        // Accepts ReturnAny or any subclass of it.
        if (!((class$com$novell$afw$wsrp$core$ReturnAny != null) ? class$com$novell$afw$wsrp$core$ReturnAny : (class$com$novell$afw$wsrp$core$ReturnAny = class$("com.novell.afw.wsrp.core.ReturnAny"))).isAssignableFrom(object.getClass()))
            return false;
        ReturnAny rhs = (ReturnAny) object;
        // Two instances match when both arrays are null, or when equals on this array returns true
        // for the other's array.
        if (this._extensions == null) {
            if (rhs._extensions != null)
                return false;
        } else if (!this._extensions.equals(rhs._extensions))
            return false;
        return true;
    }

    public int hashCode() {
        return toString().hashCode();
    }
    private static Class class$com$novell$afw$wsrp$core$ReturnAny;

    static Class class$(String x0) {
        try {
            return Class.forName(x0);
        } catch (ClassNotFoundException x1) {
            throw new NoClassDefFoundError(x1.getMessage());
        }
    }

	public ReturnAny() {
	}

	/**
	 * Convenience constructor; passing null leaves extensions unset.
	 */
	public ReturnAny(Extension[] extensions) {
		setExtensions(extensions);
	}
}
