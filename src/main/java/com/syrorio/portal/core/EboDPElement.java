package com.syrorio.portal.core;

import com.syrorio.portal.api.EbiDPBlock;
import com.syrorio.portal.api.EbiDPElement;
import com.syrorio.portal.api.EbiDPMetaElement;

import java.util.HashMap;
import java.util.Map;

/**
 * This class is an instance of the Element
 * @see com.syrorio.portal.api.EbiDPElement
 */
public class EboDPElement implements EbiDPElement
{
	Map m_props=null;
	String m_name=null;
	EbiDPBlock m_block=null;
	String m_value=null;
	EbiDPMetaElement m_meta=null;
    /** 
     * Returns the block of this element.
     * @return The block of this element. 
     */
    public EbiDPBlock getBlock() { return m_block; }
	
    /**
     * Sets the EbiDPBlock (Block) for this EbiDPElement (Element)
     * @param block the EbiDPBlock to assign
     */
	public void setBlock(EbiDPBlock block) { m_block=block; }
    
    /**
     * Returns the name of this EbiDPElement (Element).
     * @return The name of this EbiDPElement (Element).
     */
    public String getName() { return m_name; }
    
    /**
     * Sets the name of this EbiDPElement.
     * @param name the name to set
     */
	protected void setName(String name) { m_name=name; }
    
	/**
     * Returns a list of user properties for this EbiDPElement.
     * @return a Map containing user properties
     */
    public Map getProperties() { return m_props; }
    
    /**
     * Sets the properties of this EbiDPElement.
     * @param props the properties to set
     */
	protected void setProperties(Map props) { m_props=props; }
    
	/**
     * Sets the property for this EbiDPElement.
     * @param name the property name
     * @param value the property value
     */
	protected void setProperty(String name,Object value)
	{ 
		// The map is created lazily, so getProperties returns null until a property is set or a
		// map is assigned.
		if(m_props==null)
			m_props=new HashMap();
		m_props.put(name,value); 
	}
    
	/**
	 * Returns the extracted value for this EbiDPElement.
	 * @return String containing meta data extracted from the document.
	 */
	public String getValue() { return m_value; }
	
	/**
	 * Sets the extracted value.
	 * @param value Sets the extracted value.
	 */
	public void setValue(String value) { m_value=value; }
    
	/**
	 * Splits the value at the given position: this element keeps the part before it,
	 * the returned copy gets the part after it.
	 */
    public EbiDPElement splitValue(int pos)
	{
		// A position equal to the length is allowed and leaves this element the whole value and
		// the copy an empty string. A larger position returns null and changes nothing. The
		// character at the position itself is dropped from both halves. For example, "ab,cd" split
		// at 2 keeps "ab" here and gives "cd" to the copy.
		if(pos>m_value.length()) return null;
		EboDPElement new_elem=new EboDPElement(m_name,m_meta);
		// The copy gets its own property map, so puts on one element don't show in the other. A
		// null property map here leaves the copy's map empty.
		HashMap props=new HashMap();
		if(m_props!=null)
			props.putAll(m_props);
		new_elem.setProperties(props);
		new_elem.setValue(m_value.substring(pos+1,m_value.length()));
		// This must come after the copy's value is taken, since it overwrites the value the copy
		// is cut from.
		m_value=m_value.substring(0,pos);
		return new_elem;
	}
    /**
     * Gets the EbiDPMetaElement (Meta Element) associated with this EbiDPElement (Element).
     * @return the meta element for this element
     */
    public EbiDPMetaElement getMetaElement() { return m_meta; }
    
    /**
     * The block is not set here; it stays null until setBlock is called.
     */
    public EboDPElement(String name,EbiDPMetaElement meta)
	{
		m_name=name;
		m_meta=meta;
	}

}
