package com.syrorio.portal.core;

import com.syrorio.portal.api.EbiDPMetaSeparator;

/**
* A separator, identified by its tag name.
*/
public class EboDPMetaSeparator implements EbiDPMetaSeparator
{
	String m_separator=null;

    /**
     * Evaluates the separator based on the specified object.
     * @param obj the object used for evaluation
     * @return boolean true if this is a separator or not.
     */	
	public boolean evaluate(Object obj)
    {
         // This compares with the object's equals, so only a String with the same text matches.
         return m_separator!=null && m_separator.equals(obj);
    }
    
    /**
     * Equality is identity, so two separators with the same name are not equal.
     */
    public boolean equals(Object o)
    { return o==this; }
    
    public String toString()
    {
        return m_separator;
    }
    
    /**
     * Returns the name of the separator.
     * @return the name of the separator.
     */
    public String getName() { return m_separator; }
	public EboDPMetaSeparator(String name)
	{
        m_separator=name;
	}
}
