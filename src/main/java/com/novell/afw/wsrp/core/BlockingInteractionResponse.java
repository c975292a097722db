/*
 * Serializable holder for the result of a blocking interaction: an UpdateResponse, a redirect URL
 * and an array of Extension values. Each field is set through a plain setter with no validation.
 * The full constructor routes its arguments through those setters. equals compares the three
 * fields with null-aware checks, and hashCode hashes the toString text, so both are built from the
 * same three fields.
 */
package com.novell.afw.wsrp.core;

import java.io.Serializable;

public class BlockingInteractionResponse
    implements Serializable
{

    private UpdateResponse _updateResponse;
    private String _redirectURL;
    private Extension _extensions[];

    public BlockingInteractionResponse()
    {
    }

    /**
     * Any argument may be null; none is checked.
     */
    public BlockingInteractionResponse(UpdateResponse updateResponse, String redirectURL, Extension extensions[])
    {
        setUpdateResponse(updateResponse);
        setRedirectURL(redirectURL);
        setExtensions(extensions);
    }

    public UpdateResponse getUpdateResponse()
    {
        return _updateResponse;
    }

    public void setUpdateResponse(UpdateResponse updateResponse)
    {
        _updateResponse = updateResponse;
    }

    public String getRedirectURL()
    {
        return _redirectURL;
    }

    public void setRedirectURL(String redirectURL)
    {
        _redirectURL = redirectURL;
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
     * For example, new BlockingInteractionResponse(null, "u", null) gives
     * "com.novell.afw.wsrp.core.BlockingInteractionResponse={_updateResponse=null,_redirectURL=u,_extensions=null}".
     */
    public String toString()
    {
        StringBuffer buff = new StringBuffer();
        buff.append("com.novell.afw.wsrp.core.BlockingInteractionResponse={");
        buff.append((new StringBuffer("_updateResponse=")).append(_updateResponse).toString());
        buff.append(",");
        buff.append((new StringBuffer("_redirectURL=")).append(_redirectURL).toString());
        buff.append(",");
        buff.append((new StringBuffer("_extensions=")).append(_extensions).toString());
        buff.append("}");
        return buff.toString();
    }

    public boolean equals(Object obj)
    {
        if(obj == null)
            return false;
        // Accepts obj when its class is BlockingInteractionResponse or a subclass. The class is
        // resolved by name on first use and kept in blockingInteractionResponseClass.
        if(!(blockingInteractionResponseClass != null ? blockingInteractionResponseClass : (blockingInteractionResponseClass = loadClass("com.novell.afw.wsrp.core.BlockingInteractionResponse"))).isAssignableFrom(obj.getClass()))
            return false;
        BlockingInteractionResponse other = (BlockingInteractionResponse)obj;
        // A field pair counts as equal when both sides are null or when equals on this side
        // returns true. A null on only one side makes the objects unequal.
        if(_updateResponse == null)
        {
            if(other._updateResponse != null)
                return false;
        } else
        if(!_updateResponse.equals(other._updateResponse))
            return false;
        if(_redirectURL == null)
        {
            if(other._redirectURL != null)
                return false;
        } else
        if(!_redirectURL.equals(other._redirectURL))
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
     * Built from toString, so two objects whose toString text matches get the same hash.
     */
    public int hashCode()
    {
        return toString().hashCode();
    }

    /**
     * Converts ClassNotFoundException into NoClassDefFoundError, so the lookup inside equals needs
     * no try block.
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

    private static Class blockingInteractionResponseClass;
}
