/*
 * Serializable bean that groups postal, telecom and online contact details with an extensions
 * array. Every field accepts null, and the four-argument constructor passes each value through its
 * setter. equals checks the class and then compares the four fields in turn, treating two nulls as
 * equal; hashCode is computed from the toString text of all fields.
 */
package com.novell.afw.wsrp.core;

import java.io.Serializable;

public class Contact implements Serializable {
    private Postal _postal;
    private Telecom _telecom;
    private Online _online;
    private Extension[] _extensions;

    public Postal getPostal() {
        return _postal;
    }

    public void setPostal(Postal postal) {
        _postal = postal;
    }

    public Telecom getTelecom() {
        return _telecom;
    }

    public void setTelecom(Telecom telecom) {
        _telecom = telecom;
    }

    public Online getOnline() {
        return _online;
    }

    public void setOnline(Online online) {
        _online = online;
    }

    public Extension[] getExtensions() {
        return _extensions;
    }

    /**
     * Stores the caller's array reference as given, so later changes to that array show through
     * this bean.
     */
    public void setExtensions(Extension[] extensions) {
        _extensions = extensions;
    }

    /**
     * Each field is printed with its own toString; hashCode relies on this text, so changing the
     * format changes hash values.
     */
    public String toString() {
        StringBuffer sb = new StringBuffer();

        sb.append("com.novell.afw.wsrp.core.Contact={");
        sb.append("_postal=" + _postal);
        sb.append(",");
        sb.append("_telecom=" + _telecom);
        sb.append(",");
        sb.append("_online=" + _online);
        sb.append(",");
        sb.append("_extensions=" + _extensions);
        sb.append("}");

        return sb.toString();
    }

    /**
     * Accepts Contact or a subclass; a field matches when both sides are null or when this side's
     * equals returns true, and the first mismatch ends the comparison.
     */
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }

        if (!(contactClass != null ? contactClass
                                   : (contactClass = classForName("com.novell.afw.wsrp.core.Contact")))
                             	.isAssignableFrom(obj.getClass())) {
            return false;
        }

        Contact copy = (Contact) obj;

        if (_postal == null) {
            if (copy._postal != null) {
                return false;
            }
        } else if (!_postal.equals(copy._postal)) {
            return false;
        }

        if (_telecom == null) {
            if (copy._telecom != null) {
                return false;
            }
        } else if (!_telecom.equals(copy._telecom)) {
            return false;
        }

        if (_online == null) {
            if (copy._online != null) {
                return false;
            }
        } else if (!_online.equals(copy._online)) {
            return false;
        }

        if (_extensions == null) {
            if (copy._extensions != null) {
                return false;
            }
        } else if (!_extensions.equals(copy._extensions)) {
            return false;
        }

        return true;
    }

    public int hashCode() {
        return this.toString().hashCode();
    }

    /**
     * Class used by the type check in equals, resolved on the first comparison with a non-null
     * argument.
     */
    private static Class contactClass = null;

    static Class classForName(String className) {
        try {
            return Class.forName(className);
        } catch (java.lang.ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    public Contact() {
    }

    /**
     * No field is required, so any argument may be null; the setters store each value without
     * checks.
     */
    public Contact(Postal postal, Telecom telecom, Online online, Extension[] extensions) {
        this.setPostal(postal);
        this.setTelecom(telecom);
        this.setOnline(online);
        this.setExtensions(extensions);
    }
}
