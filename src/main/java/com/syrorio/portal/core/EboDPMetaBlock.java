package com.syrorio.portal.core;

import com.syrorio.portal.api.EbiDPMetaBlock;
import com.syrorio.portal.api.EbiDPMetaElement;

import java.util.Map;

/**
* Abstraction of a repeating grouping of EbiDPMetaElements.
* @see com.syrorio.portal.api.EbiDPMetaElement
*/
public class EboDPMetaBlock implements EbiDPMetaBlock
{
    String m_name=null;
    Map m_properties=null;
    EbiDPMetaElement[] m_elements=null;
	boolean m_index=false;
	/**
	 * TYPE_CONTENT is the default type; the reader sets TYPE_LIST for blocks whose type attribute is "list".
	 */
	int m_type=TYPE_CONTENT;
    /**
     * Returns the name of this element.
     * @return The name of this element.
     */
    public String getName() { return m_name; }
    
    /**
     * Returns properties associated with this block.
     * @return a Map of properties.
     */
    public Map getProperties()
    { 
        return m_properties;
    }
    
    /**
     * Returns EbiDPMetaElements contained within this Block.
     * @return an array of EbiDPMetaElement instances.
     */
    public EbiDPMetaElement[] getElements()
    { 
        return m_elements;
    }
    
	/**
	 * The array is stored as given and getElements returns that same array.
	 */
	protected void setElements(EbiDPMetaElement[] elems)
	{ m_elements=elems; }

	public boolean isIndexPage() { return m_index; }
	public void setIndexPage(boolean index) { m_index=index; }
	public int getType() { return m_type; }
	public void setType(int type) { m_type=type; }

	/**
	 * The properties map is kept by reference, so entries the reader adds after construction show
	 * up here.
	 */
	public EboDPMetaBlock(String name,Map props)
    {
        m_name=name;
        m_properties=props;
    }    
}
