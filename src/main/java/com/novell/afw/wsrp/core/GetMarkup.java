/*
 * Holds the five context parts of a getMarkup request, which GetMarkupMarshaler writes and reads
 * in a fixed element order. The setters for portletContext, runtimeContext and markupParams reject
 * null, while registrationContext and userContext accept it. Equality compares all five fields,
 * and the hash comes from the toString text. Instances are mutable, so changing a field after the
 * object is used as a map key also changes its hash.
 */
package com.novell.afw.wsrp.core;

import java.io.Serializable;

public class GetMarkup
    implements Serializable
{


    /**
     * Optional. Null is allowed here, and equals treats two nulls as equal.
     */
    private RegistrationContext _registrationContext;
    /**
     * Required, but only the setter and the full constructor enforce that. The no-argument
     * constructor leaves this null until setPortletContext is called, and the same holds for
     * runtimeContext and markupParams.
     */
    private PortletContext _portletContext;
    private RuntimeContext _runtimeContext;
    private UserContext _userContext;
    private MarkupParams _markupParams;



    public RegistrationContext getRegistrationContext()
    {
        return this._registrationContext;
    }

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
        // A stored null is impossible through this setter, so the matching check in
        // GetMarkupMarshaler.serialize can only fire for an object made with the no-argument
        // constructor and never given a portlet context.
        if (_portletContext == null)
        {
            throw new IllegalArgumentException("value can not be null for " + "portletContext");
        }
        this._portletContext = _portletContext;
    }

    public RuntimeContext getRuntimeContext()
    {
        return this._runtimeContext;
    }

    public void setRuntimeContext(RuntimeContext _runtimeContext)
    {
        if (_runtimeContext == null)
        {
            throw new IllegalArgumentException("value can not be null for " + "runtimeContext");
        }
        this._runtimeContext = _runtimeContext;
    }

    public UserContext getUserContext()
    {
        return this._userContext;
    }

    public void setUserContext(UserContext _userContext)
    {
        this._userContext = _userContext;
    }

    public MarkupParams getMarkupParams()
    {
        return this._markupParams;
    }

    public void setMarkupParams(MarkupParams _markupParams)
    {
        if (_markupParams == null)
        {
            throw new IllegalArgumentException("value can not be null for " + "markupParams");
        }
        this._markupParams = _markupParams;
    }

    /**
     * Builds text such as com.novell.afw.wsrp.core.GetMarkup={_registrationContext=null,...} from
     * each part's own toString, and hashCode depends on this exact format.
     */
    public String toString()
    {
        StringBuffer sb = new StringBuffer();
        sb.append("com.novell.afw.wsrp.core.GetMarkup={");
        sb.append("_registrationContext=" + _registrationContext).append(",");
        sb.append("_portletContext=" + _portletContext).append(",");
        sb.append("_runtimeContext=" + _runtimeContext).append(",");
        sb.append("_userContext=" + _userContext).append(",");
        sb.append("_markupParams=" + _markupParams).append("}");
        return sb.toString();
    }

    public boolean equals(Object obj)
    {
        if (obj == null)
        {
            return false;
        }
        // Accepts GetMarkup or any subclass, then compares the fields pairwise and returns at the
        // first difference.
        if(!GetMarkup.class.isAssignableFrom(obj.getClass())) {
            return false;
        }
        GetMarkup other = (GetMarkup)obj;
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
        if (_runtimeContext == null)
        {
            if (other._runtimeContext != null)
            {
                return false;
            }
        }
        else {
            if (!_runtimeContext.equals(other._runtimeContext))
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
        if (_markupParams == null)
        {
            if (other._markupParams != null)
            {
                return false;
            }
        }
        else {
            if (!_markupParams.equals(other._markupParams))
            {
                return false;
            }
        }
     return true;
    }

    /**
     * The hash follows the parts' toString output. For example, two instances whose five fields
     * are all null produce the identical string and therefore the same hash.
     */
    public int hashCode()
    {
        return this.toString().hashCode();
    }

    /**
     * Leaves every field null and skips the required-field checks. GetMarkupMarshaler.deserialize
     * creates instances through this constructor with newInstance.
     */
    public GetMarkup()
    {
    }

    public GetMarkup(RegistrationContext _registrationContext, PortletContext _portletContext, RuntimeContext _runtimeContext, UserContext _userContext, MarkupParams _markupParams)
    {
        // Each part goes through its setter in turn, so a null required part throws
        // IllegalArgumentException and construction fails.
        setRegistrationContext(_registrationContext);
        setPortletContext(_portletContext);
        setRuntimeContext(_runtimeContext);
        setUserContext(_userContext);
        setMarkupParams(_markupParams);
    }

}
