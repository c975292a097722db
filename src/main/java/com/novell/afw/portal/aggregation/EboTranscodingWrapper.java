package com.novell.afw.portal.aggregation;

import com.syrorio.portal.api.EbiDestination;

import java.io.Serializable;

/**
 * A structure that houses the transcoding destination, index name and title for a 
 * particular portlet instance.  These objects are associated with the portlet
 * component key for the portlet instance they represent.
 * 
 *
 */
public final class EboTranscodingWrapper implements Serializable
{
    private String m_portletComponentKey;
    private EbiDestination m_destination;
    private String m_indexName = null;
    private String m_title = null;
    

    public String getIndexName() 
    {
        return m_indexName;
    }

    public void setIndexName(String indexName)
    {
        this.m_indexName = indexName;
    }
    
    public String getTitle()
    {
        return m_title;
    }
    
    public void setTitle( String title )
    {
        this.m_title = title;
    }
    
    public EbiDestination getDestination()
    {
        return m_destination;
    }
    
    /**
     * Determines if two objects are equal.  The == operator as well
     * as the equals() method is used to perform the comparison.
     * 
     * @param obj the object for which equality is to be determined
     * @return true if the two objects are equal, false otherwise
     */
    public boolean equals(Object obj)
    {
        // short circuit the basic equality
        if(this == obj)
            return true;
            
        // Equality and hash code rely only on the portlet component key; destination, index name
        // and title are ignored.
        if(!(obj instanceof EboTranscodingWrapper))
            return false;
        EboTranscodingWrapper wrapper = (EboTranscodingWrapper)obj;
        // determine if the two keys are the same
        if((this.m_portletComponentKey != null) ? 
            !(this.m_portletComponentKey.equals(wrapper.m_portletComponentKey)) :
            wrapper.m_portletComponentKey != null)
        {
            return false;
        }
        
        return true;
    }
    
    /**
     * Calculates a hash code for this object, suitable for use by
     * a Hashtable and the like.
     */
    public int hashCode()
    {
        // A null key hashes to 0, consistent with two null keys being equal.
        return m_portletComponentKey != null ? m_portletComponentKey.hashCode() : 0;
    }
    
    /**
     * Kept private so that a wrapper is always built with all four values.
     */
    private EboTranscodingWrapper() {}
    
    public EboTranscodingWrapper(String key, 
                                 EbiDestination destination, 
                                 String indexName,
                                 String title) 
    {
        this.m_destination = destination;
        this.m_indexName = indexName;
        this.m_title = title;
        this.m_portletComponentKey = key;
    }
}
