/*
 * Holds the markup shown in place of content that failed to render. It keeps only a MIME type, a
 * markup string and a title. Every other property either throws UnsupportedOperationException or,
 * for cache control, is ignored.
 */
package com.novell.afw.portal.aggregation;

import com.novell.afw.portlet.api.EbiMarkupContext;
import com.novell.afw.wsrp.core.CacheControl;
import com.syrorio.fw.api.EbiConstants;

import java.io.UnsupportedEncodingException;
import java.util.Locale;

public final class EboErrorMarkupContext implements EbiMarkupContext 
{
    private String m_mimeType = null;
    private String m_markupString = null;
    /**
     * Used as the title until a caller sets another.
     */
    private String m_preferedTitle = "Runtime Error";

    public Boolean getUseCachedMarkup() 
    {
        throw new UnsupportedOperationException();
    }

    public void setUseCachedMarkup(Boolean arg) 
    {
        throw new UnsupportedOperationException();
    }

    public String getMimeType() 
    {
        return m_mimeType;
    }

    public void setMimeType(String arg) 
    {
        m_mimeType = arg;
    }

    public String getMarkupString() 
    {
        return m_markupString;
    }

    public void setMarkupString(String arg) 
    {
        m_markupString = arg;
    }

    /**
     * Encodes the markup string with the framework character encoding. If that encoding is
     * unsupported, it falls back to UTF-8, and then to the platform default. A null string gives
     * null rather than an empty array.
     */
    public byte[] getMarkupBinary() 
    {
        if (m_markupString == null)
            return null;
        try 
        {
            return m_markupString.getBytes(EbiConstants.CHAR_ENCODING);
        } 
        catch (UnsupportedEncodingException e) 
        {
            e.printStackTrace();
            // default to UTF-8
            try 
            {
                return m_markupString.getBytes("UTF-8");
            } 
            catch (UnsupportedEncodingException ex) 
            {
                ex.printStackTrace();
                // Cannot throw, so some bytes are always returned once a string is set.
                return m_markupString.getBytes();
            }            
        }
    }

    public void setMarkupBinary(byte[] arg) 
    {
       throw new UnsupportedOperationException();
    }

    public Locale getLocale() 
    {
        throw new UnsupportedOperationException();
    }

    public void setLocale(Locale arg) 
    {
        throw new UnsupportedOperationException();
    }

    public Boolean getRequiresUrlRewriting() 
    {
        throw new UnsupportedOperationException();
    }

    public void setRequiresUrlRewriting(Boolean arg) 
    {
        throw new UnsupportedOperationException();
    }

    public String getPreferredTitle() 
    {
        return m_preferedTitle;
    }

    public void setPreferredTitle(String arg) 
    {
        m_preferedTitle = arg;
    }

    /**
     * The setter below discards its argument, so this always returns null.
     */
    public CacheControl getCacheControl() 
    {
        // no cache control for error markup
        return null;
    }

    public void setCacheControl(CacheControl arg) 
    {
        
    }

}
