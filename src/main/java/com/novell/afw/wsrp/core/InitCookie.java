/*
 * Holds one optional RegistrationContext. Null is allowed both through the no-argument constructor
 * and through the setter. equals compares the contexts in a null-safe way, and hashCode hashes the
 * toString text, which includes the context's own toString.
 */
package com.novell.afw.wsrp.core;

import java.io.Serializable;

public class InitCookie implements Serializable {

    public RegistrationContext getRegistrationContext() {
        return this._registrationContext;
    }

    public void setRegistrationContext(RegistrationContext value) {
        this._registrationContext = value;
    }

    /**
     * With no context set, this produces
     * "com.novell.afw.wsrp.core.InitCookie={_registrationContext=null}", because StringBuffer
     * appends a null reference as "null".
     */
    public String toString() {
        StringBuffer sb = new StringBuffer();
        sb.append("com.novell.afw.wsrp.core.InitCookie={");
        sb.append(new StringBuffer().append("_registrationContext=").append(this._registrationContext).toString());
        sb.append("}");
        return sb.toString();
    }

    /**
     * Accepts InitCookie and its subclasses. Two cookies are equal when both contexts are null, or
     * when RegistrationContext.equals says the contexts are equal.
     */
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (InitCookie.initCookieClass == null) {
            InitCookie.initCookieClass = InitCookie.loadClass("com.novell.afw.wsrp.core.InitCookie");
        }
        if (!InitCookie.initCookieClass.isAssignableFrom(obj.getClass())) {
            return false;
        }
        InitCookie tmp = (InitCookie)obj;
        if (this._registrationContext == null) {
            if (tmp._registrationContext != null) {
                return false;
            }
        } else if (!this._registrationContext.equals(tmp._registrationContext)) {
            return false;
        }
        return true;
    }

    /**
     * This depends on RegistrationContext.toString. Equal cookies hash alike only if equal
     * contexts also produce equal strings.
     */
    public int hashCode() {
        return toString().hashCode();
    }

    static Class loadClass(final String name) {
        try {
            return Class.forName(name);
        }
        catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    public InitCookie() {
    }

    public InitCookie(RegistrationContext registrationContext) {
        this.setRegistrationContext(registrationContext);
    }

    private RegistrationContext _registrationContext;
    private static Class initCookieClass;
}
