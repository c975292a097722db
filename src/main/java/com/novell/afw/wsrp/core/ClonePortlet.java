/*
 * Holds the three context objects of a clone-portlet request as a serializable bean.
 * portletContext is mandatory: its setter rejects null, and the three-argument constructor goes
 * through the setters so the same check applies there. equals compares the three fields pairwise,
 * treating two nulls as equal, and hashCode is derived from the toString text, which prints all
 * three fields.
 */
package com.novell.afw.wsrp.core;

import java.io.Serializable;

public class ClonePortlet implements Serializable {
    private RegistrationContext _registrationContext;
    private PortletContext _portletContext;
    private UserContext _userContext;

    public RegistrationContext getRegistrationContext() {
        return _registrationContext;
    }

    public void setRegistrationContext(RegistrationContext registrationContext) {
        _registrationContext = registrationContext;
    }

    public PortletContext getPortletContext() {
        return _portletContext;
    }

    /**
     * Rejects null with IllegalArgumentException; the no-argument constructor still leaves this
     * field null until it is set.
     */
    public void setPortletContext(PortletContext portletContext) {
        if (portletContext == null) {
            throw new IllegalArgumentException("value can not be null for " + "portletContext");
        }

        _portletContext = portletContext;
    }

    public UserContext getUserContext() {
        return _userContext;
    }

    public void setUserContext(UserContext userContext) {
        _userContext = userContext;
    }

    public String toString() {
        StringBuffer sb = new StringBuffer();

        sb.append("com.novell.afw.wsrp.core.ClonePortlet={");
        sb.append("_registrationContext=" + _registrationContext);
        sb.append(",");
        sb.append("_portletContext=" + _portletContext);
        sb.append(",");
        sb.append("_userContext=" + _userContext);
        sb.append("}");

        return sb.toString();
    }

    /**
     * Accepts an object whose class is ClonePortlet or a subclass; each field matches when both
     * sides are null or when this side's equals returns true.
     */
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }

        if (!(clonePortletClass != null ? clonePortletClass
                                        : (clonePortletClass = classForName("com.novell.afw.wsrp.core.ClonePortlet")))
                             	.isAssignableFrom(obj.getClass())) {
            return false;
        }

        ClonePortlet copy = (ClonePortlet) obj;

        if (_registrationContext == null) {
            if (copy._registrationContext != null) {
                return false;
            }
        } else if (!_registrationContext.equals(copy._registrationContext)) {
            return false;
        }

        if (_portletContext == null) {
            if (copy._portletContext != null) {
                return false;
            }
        } else if (!_portletContext.equals(copy._portletContext)) {
            return false;
        }

        if (_userContext == null) {
            if (copy._userContext != null) {
                return false;
            }
        } else if (!_userContext.equals(copy._userContext)) {
            return false;
        }

        return true;
    }

    /**
     * The hash comes from the toString text, so it depends on each field's own toString output;
     * changing the toString format changes hash values.
     */
    public int hashCode() {
        return this.toString().hashCode();
    }

    /**
     * Class used by the type check in equals, resolved on the first comparison with a non-null
     * argument.
     */
    private static Class clonePortletClass = null;

    static Class classForName(String className) {
        try {
            return Class.forName(className);
        } catch (java.lang.ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    public ClonePortlet() {
    }

    /**
     * Fields are set in declaration order through the setters, so a null portletContext throws
     * after registrationContext has already been assigned.
     */
    public ClonePortlet(RegistrationContext registrationContext, PortletContext portletContext,
        UserContext userContext) {
        this.setRegistrationContext(registrationContext);
        this.setPortletContext(portletContext);
        this.setUserContext(userContext);
    }
}
