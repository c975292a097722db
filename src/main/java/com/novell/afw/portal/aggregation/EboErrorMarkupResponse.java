/*
 * Wraps an error markup context as a markup response. The only property it holds is the style
 * sheet URL. Reads or writes of any other property throw, while the property-list lookup returns
 * an empty list.
 */
package com.novell.afw.portal.aggregation;

import com.novell.afw.portlet.api.EbiMarkupContext;
import com.novell.afw.portlet.api.EbiMarkupResponse;
import com.novell.afw.wsrp.core.Extension;

import java.util.Collection;
import java.util.Collections;

public final class EboErrorMarkupResponse implements EbiMarkupResponse 
{
    private EbiMarkupContext m_markupContext = null;
    private String m_styleURL = null;
    public EbiMarkupContext getMarkupContext() 
    {
        return m_markupContext;
    }
    
    public String getProperty(String name) 
    {
        // Only the style sheet key is answered, with null until it is set. Any other name, or a
        // null name, throws.
        if (name != null && name.equals(EboPortalAggregationConstants.ATTR_XSLSTYLEURL))
        {
            return m_styleURL;
        }
        throw new UnsupportedOperationException();
    }

    public void setProperty(String name, String value) 
    {
        // A null value also throws, even for the style sheet key, so the URL can never be cleared
        // once it is set.
        if (name != null && value != null && name.equals(EboPortalAggregationConstants.ATTR_XSLSTYLEURL))
        {
            m_styleURL = value;
        }
        else
            throw new UnsupportedOperationException();
    }

public Collection getProperties(String name) {
// Returns the same immutable empty list whatever the name.
return Collections.EMPTY_LIST;
    }

    public Extension[] getExtensions() 
    {
        throw new UnsupportedOperationException();
    }

    public void setExtensions(Extension[] arg) 
    {
        throw new UnsupportedOperationException();
    }

    /**
     * Kept private, so every instance must be built around a markup context.
     */
    private EboErrorMarkupResponse()
    {
        
    }
    
	public EboErrorMarkupResponse(EbiMarkupContext ctx)
	{
        m_markupContext = ctx;
	}

}
