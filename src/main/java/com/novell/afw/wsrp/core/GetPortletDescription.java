/*
 * Holds a getPortletDescription request: registration, portlet and user contexts plus the desired
 * locales, which GetPortletDescriptionMarshaler writes and reads. Only portletContext is required;
 * its setter rejects null, and the other setters accept it. Equality walks the four fields, and
 * the hash is computed from the toString text.
 */
package com.novell.afw.wsrp.core;

import java.io.Serializable;

public class GetPortletDescription
    implements Serializable
{


    private RegistrationContext _registrationContext;
    private PortletContext _portletContext;
    private UserContext _userContext;
    /**
     * Locale strings requested by the caller. When this is null, the marshaler writes no element
     * for it.
     */
    private String[] _desiredLocales;


    public RegistrationContext getRegistrationContext()
    {
        return this._registrationContext;
    }

    /**
     * Optional. Null is stored as given, and the marshaler still writes the registrationContext
     * element.
     */
    public void setRegistrationContext(RegistrationContext _registrationContext)
    {
        this._registrationContext = _registrationContext;
    }

    public PortletContext getPortletContext()
    {
        return this._portletContext;
    }

    public void setPortletContext(PortletContext _portletContext)
    {
        // This is the only non-null rule in the class. GetPortletDescriptionMarshaler.serialize
        // repeats the check for objects built without calling this setter.
        if (_portletContext == null)
        {
            throw new IllegalArgumentException("value can not be null for " + "portletContext");
        }
        this._portletContext = _portletContext;
    }

    public UserContext getUserContext()
    {
        return this._userContext;
    }

    public void setUserContext(UserContext _userContext)
    {
        this._userContext = _userContext;
    }

    public String[] getDesiredLocales()
    {
        return this._desiredLocales;
    }

    /**
     * Stores the caller's array reference itself, so later changes to that array show through this
     * object.
     */
    public void setDesiredLocales(String[] _desiredLocales)
    {
        this._desiredLocales = _desiredLocales;
    }

    public String toString()
    {
        StringBuffer sb = new StringBuffer();
        sb.append("com.novell.afw.wsrp.core.GetPortletDescription={");
        sb.append("_registrationContext=" + _registrationContext).append(",");
        sb.append("_portletContext=" + _portletContext).append(",");
        sb.append("_userContext=" + _userContext).append(",");
        sb.append("_desiredLocales=" + _desiredLocales).append("}");
        return sb.toString();
    }

    public boolean equals(Object obj)
    {
        if (obj == null)
        {
            return false;
        }
        // Subclass instances are accepted, and each field is compared with two nulls counting as
        // equal.
        if(!GetPortletDescription.class.isAssignableFrom(obj.getClass())) {
            return false;
        }
        GetPortletDescription other = (GetPortletDescription)obj;
        if (_registrationContext == null)
        {
            if (other._registrationContext != null)
            {
                return false;
            }
        }
        else {
            if (!_registrationContext.equals(other._registrationContext))
            {
                return false;
            }
        }
        if (_portletContext == null)
        {
            if (other._portletContext != null)
            {
                return false;
            }
        }
        else {
            if (!_portletContext.equals(other._portletContext))
            {
                return false;
            }
        }
        if (_userContext == null)
        {
            if (other._userContext != null)
            {
                return false;
            }
        }
        else {
            if (!_userContext.equals(other._userContext))
            {
                return false;
            }
        }
        if (_desiredLocales == null)
        {
            if (other._desiredLocales != null)
            {
                return false;
            }
        }
        else {
            if (!_desiredLocales.equals(other._desiredLocales))
            {
                return false;
            }
        }
     return true;
    }

    /**
     * Derived from the toString text, so changing any field alters the hash.
     */
    public int hashCode()
    {
        return this.toString().hashCode();
    }

    /**
     * Leaves every field null. The marshaler's deserialize creates instances through this
     * constructor with newInstance.
     */
    public GetPortletDescription()
    {
    }

    public GetPortletDescription(RegistrationContext _registrationContext, PortletContext _portletContext, UserContext _userContext, String[] _desiredLocales)
    {
        setRegistrationContext(_registrationContext);
        // A null portletContext makes construction fail here with IllegalArgumentException.
        setPortletContext(_portletContext);
        setUserContext(_userContext);
        setDesiredLocales(_desiredLocales);
    }

}
