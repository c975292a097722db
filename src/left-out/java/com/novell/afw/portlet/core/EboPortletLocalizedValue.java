/*
 * Stores a text value paired with a locale code as a mutable bean, filled either by the
 * two-argument constructor or by the no-argument constructor followed by the setters.
 */
package com.novell.afw.portlet.core;

public final class EboPortletLocalizedValue
{
    private String m_localeCode;
    
    private String m_value;
    
    public EboPortletLocalizedValue()
    {
        
    }

    public EboPortletLocalizedValue(String localeCode, String value)
    {
        m_localeCode = localeCode;
        
        m_value = value;
    }
    
    public String getLocaleCode()
    {
        return m_localeCode;
    }
    
    public void setLocaleCode(String code)
    {
        m_localeCode = code;
    }

    public String getValue()
    {
        return m_value;
    }
    
    public void setValue(String value)
    {
        m_value = value;
    }

    @Override
    public String toString()
    {
        // The value is printed before the locale code, and any field that is unset prints as
        // "null".
        StringBuffer sb = new StringBuffer();
        
        sb.append("value=");
        sb.append(m_value);
        sb.append(" langcode=");
        sb.append(m_localeCode);
        
        return sb.toString();
    }
}
