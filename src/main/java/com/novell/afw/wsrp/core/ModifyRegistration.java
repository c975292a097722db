/*
 * Pairs a registration context with replacement registration data as a plain bean. Equality
 * compares both fields with null-safe checks, and the hash is taken from the toString text.
 */
package com.novell.afw.wsrp.core;

import java.io.Serializable;

/**
 * The parameters of the WSRP modifyRegistration operation: the registration to change and its new data.
 */
public class ModifyRegistration implements Serializable {
    private RegistrationContext _registrationContext;
    private RegistrationData _registrationData;

    public ModifyRegistration() {
    }

    /**
     * Stores both references as given; nothing here rejects null, though the marshaler does when
     * writing.
     */
    public ModifyRegistration(RegistrationContext registrationContext, RegistrationData registrationData) {
        _registrationContext = registrationContext;
        _registrationData = registrationData;
    }

    public RegistrationContext getRegistrationContext() {
        return _registrationContext;
    }

    public void setRegistrationContext(RegistrationContext registrationContext) {
        _registrationContext = registrationContext;
    }

    public RegistrationData getRegistrationData() {
        return _registrationData;
    }

    public void setRegistrationData(RegistrationData registrationData) {
        _registrationData = registrationData;
    }

    public String toString() {
        StringBuffer sb = new StringBuffer();
        sb.append("com.novell.afw.wsrp.core.ModifyRegistration={");
        sb.append("_registrationContext=" + _registrationContext);
        sb.append(",_registrationData=" + _registrationData);
        sb.append("}");
        return sb.toString();
    }

    public boolean equals(Object obj) {
        if (obj == null)
            return false;
        // Accepts this class or any subclass; the Class is resolved by name on first use and
        // cached.
        if (!(modifyRegistrationClass != null ? modifyRegistrationClass : (modifyRegistrationClass = classForName("com.novell.afw.wsrp.core.ModifyRegistration"))).isAssignableFrom(obj.getClass()))
            return false;
        ModifyRegistration other = (ModifyRegistration) obj;
        // Null-safe comparison: two nulls match, one null and one value do not, otherwise the
        // field's own equals decides. For example, two beans with equal contexts and null data are
        // equal.
        if (_registrationContext == null ? other._registrationContext != null : !_registrationContext.equals(other._registrationContext))
            return false;
        if (_registrationData == null ? other._registrationData != null : !_registrationData.equals(other._registrationData))
            return false;
        return true;
    }

    public int hashCode() {
        // Derived from the toString text, which embeds each field's string form, so a field change
        // also changes the hash.
        return toString().hashCode();
    }

    private static Class modifyRegistrationClass;

    /**
     * Converts the checked ClassNotFoundException into NoClassDefFoundError so equals need not
     * handle it.
     */
    static Class classForName(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
