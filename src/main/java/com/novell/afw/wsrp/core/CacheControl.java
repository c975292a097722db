/*
 * Serializable holder for cache settings: an int expiry, a user scope string, a validation tag and
 * an array of Extension values. userScope is the only field that is guarded, because its setter
 * rejects null. The full constructor calls the setters, so constructing with a null userScope
 * throws, while the no-argument constructor leaves every field at its default. equals compares all
 * four fields, and hashCode is the hash of the toString text.
 */
package com.novell.afw.wsrp.core;

import java.io.Serializable;

public class CacheControl
    implements Serializable
{

    private int _expires;
    private String _userScope;
    private String _validateTag;
    private Extension _extensions[];

    public CacheControl()
    {
    }

    /**
     * Arguments are applied in this order, so a null userScope throws IllegalArgumentException
     * after expires is already set. The new object is never returned in that case.
     */
    public CacheControl(int expires, String userScope, String validateTag, Extension extensions[])
    {
        setExpires(expires);
        setUserScope(userScope);
        setValidateTag(validateTag);
        setExtensions(extensions);
    }

    public int getExpires()
    {
        return _expires;
    }

    public void setExpires(int expires)
    {
        _expires = expires;
    }

    public String getUserScope()
    {
        return _userScope;
    }

    public void setUserScope(String userScope)
    {
        // A null value is refused with IllegalArgumentException, and the previous value is kept.
        if(userScope == null)
            throw new IllegalArgumentException("value can not be null for userScope");
        else
            _userScope = userScope;
    }

    public String getValidateTag()
    {
        return _validateTag;
    }

    public void setValidateTag(String validateTag)
    {
        _validateTag = validateTag;
    }

    public Extension[] getExtensions()
    {
        return _extensions;
    }

    public void setExtensions(Extension extensions[])
    {
        _extensions = extensions;
    }

    /**
     * For example, new CacheControl(60, "s", null, null) gives
     * "com.novell.afw.wsrp.core.CacheControl={_expires=60,_userScope=s,_validateTag=null,_extensions=null}".
     */
    public String toString()
    {
        StringBuffer buff = new StringBuffer();
        buff.append("com.novell.afw.wsrp.core.CacheControl={");
        buff.append((new StringBuffer("_expires=")).append(_expires).toString());
        buff.append(",");
        buff.append((new StringBuffer("_userScope=")).append(_userScope).toString());
        buff.append(",");
        buff.append((new StringBuffer("_validateTag=")).append(_validateTag).toString());
        buff.append(",");
        buff.append((new StringBuffer("_extensions=")).append(_extensions).toString());
        buff.append("}");
        return buff.toString();
    }

    public boolean equals(Object obj)
    {
        if(obj == null)
            return false;
        // Accepts CacheControl or any subclass. The class is resolved by name once and cached in
        // cacheControlClass.
        if(!(cacheControlClass != null ? cacheControlClass : (cacheControlClass = loadClass("com.novell.afw.wsrp.core.CacheControl"))).isAssignableFrom(obj.getClass()))
            return false;
        CacheControl other = (CacheControl)obj;
        // expires is a primitive int, so it is compared directly with no null case.
        if(_expires != other._expires)
            return false;
        // For each reference field, both null counts as equal, and a null on one side only counts
        // as unequal.
        if(_userScope == null)
        {
            if(other._userScope != null)
                return false;
        } else
        if(!_userScope.equals(other._userScope))
            return false;
        if(_validateTag == null)
        {
            if(other._validateTag != null)
                return false;
        } else
        if(!_validateTag.equals(other._validateTag))
            return false;
        if(_extensions == null)
        {
            if(other._extensions != null)
                return false;
        } else
        if(!_extensions.equals(other._extensions))
            return false;
        return true;
    }

    /**
     * Uses the toString text, so all four fields feed the hash, with expires included as its
     * decimal digits.
     */
    public int hashCode()
    {
        return toString().hashCode();
    }

    /**
     * Wraps ClassNotFoundException as NoClassDefFoundError, so equals can resolve the class
     * inline.
     */
    static Class loadClass(String name)
    {
        try
        {
            return Class.forName(name);
        }
        catch(ClassNotFoundException e)
        {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    private static Class cacheControlClass;
}
