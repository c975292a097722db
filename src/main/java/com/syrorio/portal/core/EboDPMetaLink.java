package com.syrorio.portal.core;

import com.syrorio.portal.api.EbiDPMetaBlock;
import com.syrorio.portal.api.EbiDPMetaElement;
import com.syrorio.portal.api.EbiDPMetaLink;

/**
* A link relates an element of a from-block to a to-block.
* @see com.syrorio.portal.api.EbiDPElementList
*/
public class EboDPMetaLink implements EbiDPMetaLink
{
	EbiDPMetaBlock m_from_block=null;
	EbiDPMetaElement m_from_element=null;
	EbiDPMetaBlock m_to_block=null;
    /**
     * Gets the EbiDPMetaBlock (Meta Block) for the to-block of this link.
     * @return the EbiDPMetaBlock for the to-block of this link.
     */
    public EbiDPMetaBlock getToBlock() { return m_to_block; }
    
    /**
     * Gets the EbiDPMetaBlock (Meta Block) for the from-block of this link.
     * @return the EbiDPMetaBlock for the from-block of this link.
     */
    public EbiDPMetaBlock getFromBlock() { return m_from_block; }
    
    /**
     * Gets the MetaElement for the from-element of this link.
     * @return the EbiDPMetaElement for the from-element of this link.
     */
    public EbiDPMetaElement getFromElement() { return m_from_element; }
    
    /**
     * Compares links by the names of their blocks and element.
     * @param obj the object to compare with.
     * @return true is match, false if not.
     */
    public boolean equals(Object obj)
    {
        // Equality is by the names of the two blocks and the element, not by identity, so two
        // separately read links with the same names compare equal.
        if(!(obj instanceof EbiDPMetaLink))
            return false;
 
        if(obj==this)
            return true;
        
        EbiDPMetaLink other=(EbiDPMetaLink)obj;
        // A link with a null block, element or name makes this throw.
        return other.getFromBlock().getName().equals(m_from_block.getName()) &&
            other.getFromElement().getName().equals(m_from_element.getName()) &&
            other.getToBlock().getName().equals(m_to_block.getName());
    }

    /**
     * Hash code built from the same names that equals compares.
     * @return the hash code of this link.
     */
    public int hashCode()
    {
        int h=17;
        h=31*h+(m_from_block==null||m_from_block.getName()==null?0:m_from_block.getName().hashCode());
        h=31*h+(m_from_element==null||m_from_element.getName()==null?0:m_from_element.getName().hashCode());
        h=31*h+(m_to_block==null||m_to_block.getName()==null?0:m_to_block.getName().hashCode());
        return h;
    }
	public EboDPMetaLink(EbiDPMetaBlock from_block,EbiDPMetaElement from_element,EbiDPMetaBlock to_block)
	{
		m_from_block=from_block;
		m_from_element=from_element;
		m_to_block=to_block;
	}	
}
