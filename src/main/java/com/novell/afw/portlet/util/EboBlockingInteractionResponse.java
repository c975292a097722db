/*
 * Adapts a WSRP blocking interaction response to the portlet API interface. Setting the wrapped
 * response, through either the setter or the constructor, also builds a markup-context wrapper
 * from its update response. The accessors then read through to the wrapped object or its update
 * response, and return null when there is no update response. Custom properties are kept as a
 * HashMap in the extension at index 3, where each name maps to a Collection of values. A wrapped
 * response must be set before any other accessor than getMarkupContext is called.
 */
package com.novell.afw.portlet.util;

import com.novell.afw.portlet.api.EbiBlockingInteractionResponse;
import com.novell.afw.portlet.api.EbiMarkupContext;
import com.novell.afw.wsrp.core.BlockingInteractionResponse;
import com.novell.afw.wsrp.core.Extension;
import com.novell.afw.wsrp.core.UpdateResponse;

import java.util.Collection;
import java.util.HashMap;

public class EboBlockingInteractionResponse implements EbiBlockingInteractionResponse
{
    
    /**
     * Wrapped WSRP response. It is null until set, and every read-through method dereferences it.
     */
    BlockingInteractionResponse m_bir;
    
    /**
     * Built only when the wrapped response has an update response. Otherwise it keeps its earlier
     * value, which is null on first use.
     */
    EbiMarkupContext m_mc;
    
    public void setBlockingInteractionResponse(BlockingInteractionResponse bir)
    {
        m_bir = bir;
        // setup the markupcontext interface wrapper
        UpdateResponse ur = getUpdateResponse();
        // When there is no update response, the markup context is not replaced.
        if (ur != null)
            m_mc = new EboMarkupContext(ur.getMarkupContext());
    }

    public BlockingInteractionResponse getBlockingInteractionResponse()
    {
        return m_bir;
    }

    public EbiMarkupContext getMarkupContext()
    {
        return m_mc;
    }

    public String getRedirectURL()
    {
        // Unlike the state getters, this reads the wrapped response directly, so it works with or
        // without an update response.
        return m_bir.getRedirectURL();
    }
    
    public String getNavigationalState()
    {
        UpdateResponse ur = getUpdateResponse();
        if (ur != null)
            return ur.getNavigationalState();
        else
            return null;
    }

    public String getNewWindowState()
    {
        UpdateResponse ur = getUpdateResponse();
        if (ur != null)
            return ur.getNewWindowState();
        else
            return null;
    }

    public String getNewMode()
    {
        UpdateResponse ur = getUpdateResponse();
        if (ur != null)
            return ur.getNewMode();
        else
            return null;
    }

    
    /**
     * Returns only the first value from the collection's iterator. For a List stored under "color"
     * holding "red" then "blue", the result is "red". It returns null when the extensions, the map
     * or the entry is missing, or when the value is not a Collection.
     */
    public String getProperty(String name)
    {
        Extension[] extns = getExtensions();

        if (extns == null)
            return null;

        // the properties map is carried in the extension at index 3
        HashMap propsMap = (HashMap)extns[3].getAny0();

        if (propsMap == null)
            return null;
            
        Object val = propsMap.get(name);
        
        if (val == null || !(val instanceof Collection))
            return null;
            
        Collection valCollection = (Collection)val;

        // The size check keeps iterator().next() from throwing on an empty collection, which
        // yields null instead.
        if (valCollection.size() > 0)
            return (String)valCollection.iterator().next();
        
        return null;
    }

    public Collection getProperties(String name)
    {
        Extension[] extns = getExtensions();
        
        if (extns == null)
            return null;
            
        HashMap propsMap = (HashMap)extns[3].getAny0();

        if (propsMap == null)
            return null;
            
        Object val = propsMap.get(name);
        
        if (val == null || !(val instanceof Collection))
            return null;
            
        // Returns the stored collection itself, so changes made through it reach the properties
        // map.
        return (Collection)val;
    }
    
    public void setProperties(HashMap hm)
    {
        // Replaces the whole properties map. The extensions array must be non-null with at least
        // four entries, because nothing is checked here.
        getExtensions()[3].setAny0(hm);            
    }
    
    public Extension[] getExtensions()
    {
        return m_bir.getExtensions();
    }

    public void setExtensions(Extension[] e)
    {
        m_bir.setExtensions(e);
    }

    public String toString()
    {
        StringBuffer toStringBuffer = new StringBuffer();
        toStringBuffer.append("EboBlockingInteractionResponse { ");
        toStringBuffer.append("blockingInteractionResponse=").append(m_bir.toString()).append(" ");
        toStringBuffer.append("}");

        return toStringBuffer.toString();
    }

    /**
     * Shared by setBlockingInteractionResponse and the three state getters, all of which treat a
     * null result as no update response.
     */
    private UpdateResponse getUpdateResponse()
    {
        return m_bir.getUpdateResponse();
    }

    /* (non-Javadoc)
     * @see com.novell.afw.portlet.api.EbiBlockingInteractionResponse#setRedirectURL(java.lang.String)
     */
    public void setRedirectURL(String newUrl)
    {
        m_bir.setRedirectURL(newUrl);
        
    }
    
    /**
     * Leaves both fields null, so setBlockingInteractionResponse must be called before the
     * read-through methods are used.
     */
    public EboBlockingInteractionResponse()
    {
    }

    public EboBlockingInteractionResponse(BlockingInteractionResponse toWrap)
    {
        setBlockingInteractionResponse(toWrap);
    }

}
