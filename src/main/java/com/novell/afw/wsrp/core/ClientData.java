/*
 * Serializable holder for client details: a user-agent string and an array of Extension values.
 * Both are optional and set with no checks, including through the two-argument constructor. equals
 * compares the two fields with null-aware checks and accepts subclasses, and hashCode hashes the
 * toString text.
 */
package com.novell.afw.wsrp.core;

import java.io.Serializable;

public class ClientData
    implements Serializable
{

    private String _userAgent;
    private Extension _extensions[];

    public ClientData()
    {
    }

    public ClientData(String userAgent, Extension extensions[])
    {
        setUserAgent(userAgent);
        setExtensions(extensions);
    }

    public String getUserAgent()
    {
        return _userAgent;
    }

    public void setUserAgent(String userAgent)
    {
        _userAgent = userAgent;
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
     * For example, new ClientData("ua", null) gives
     * "com.novell.afw.wsrp.core.ClientData={_userAgent=ua,_extensions=null}".
     */
    public String toString()
    {
        StringBuffer buff = new StringBuffer();
        buff.append("com.novell.afw.wsrp.core.ClientData={");
        buff.append((new StringBuffer("_userAgent=")).append(_userAgent).toString());
        buff.append(",");
        buff.append((new StringBuffer("_extensions=")).append(_extensions).toString());
        buff.append("}");
        return buff.toString();
    }

    public boolean equals(Object obj)
    {
        if(obj == null)
            return false;
        // Accepts ClientData or a subclass. The class is resolved by name on first use and cached
        // in clientDataClass.
        if(!(clientDataClass != null ? clientDataClass : (clientDataClass = loadClass("com.novell.afw.wsrp.core.ClientData"))).isAssignableFrom(obj.getClass()))
            return false;
        ClientData other = (ClientData)obj;
        // Both null counts as equal, and a null on only one side makes the objects unequal.
        if(_userAgent == null)
        {
            if(other._userAgent != null)
                return false;
        } else
        if(!_userAgent.equals(other._userAgent))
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
     * Derived from toString, so objects with identical text share a hash.
     */
    public int hashCode()
    {
        return toString().hashCode();
    }

    /**
     * Wraps ClassNotFoundException as NoClassDefFoundError for the inline lookup in equals.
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

    private static Class clientDataClass;
}
