package com.syrorio.portal.core;

import com.novell.afw.portal.api.EbiTranscodingContext;
import com.syrorio.fw.util.EboXmlHelper;
import com.syrorio.portal.api.EbiDPElement;
import com.syrorio.portal.api.EbiDPMetaBlock;
import com.syrorio.portal.api.EbiDPMetaElement;
import com.syrorio.portal.exception.EboExtractException;

import java.util.HashMap;
import java.util.Map;

import org.w3c.dom.Document;
import org.w3c.dom.NodeList;

/**
* A command to retrieve a value from a document, which maps to a target
* metafield. The element is retrieved using a path expression, which 
* locates the value in the document.
*/
public class EboDPMetaElement implements EbiDPMetaElement
{
	String m_name=null;
	String m_expr=null;
	Map m_props=null;
	EbiDPMetaBlock m_metablock=null;
    /**
     * Returns the name of this element.
     * @return The name of this element.
     */
    public String getName() { return m_name; }
    
    /**
     * Returns the user properties of this meta element.
     * @return a Map that contains user properties of this meta element.
     */
    public Map getProperties() { return m_props; }
    
    /**
     * Sets the property.
     * @param name the name of the property.
     * @param value the value of the property
     */
	public void setProperty(Object name,Object value)
	{
		if(m_props==null)
			m_props=new HashMap();
		m_props.put(name,value);
	}
	
	/**
	 * Returns the EboDPElements (Elements) based on the expression, or on the
	 * fixed "s_text" property when one is set.
	 * @param tcoder the transcoding context
	 * @param document the document
	 * @return the EboDPElements for this meta element.
	 * @see com.syrorio.portal.api.EbiDPElement
	 */
	public EbiDPElement[] evaluate(EbiTranscodingContext tcoder,Document document)
	throws EboExtractException
	{
		// The fixed s_text property takes precedence over the location expression, which is not
		// evaluated in that case.
		if(m_props!=null)
			if(m_props.containsKey("s_text"))
			{
				EboDPElement elem=new EboDPElement(m_name,this);
				elem.setValue((String)m_props.get("s_text"));
				return new EbiDPElement[]{(elem)};
			}

		try
		{
			// Every failure, including a bad expression or a null m_expr, is turned into an
			// EboExtractException.
			NodeList nl=EboXmlHelper.getSelectedNodes(document,m_expr);
			EboDPElement[] elems=new EboDPElement[nl.getLength()];
			for(int i=0;i<nl.getLength();i++)
			{
				elems[i]=new EboDPElement(m_name,this);
				// Each element holds the value of one selected node. Element nodes have a null
				// value in DOM, so the expression needs to select text or attribute nodes.
				elems[i].setValue(nl.item(i).getNodeValue());
                HashMap props=new HashMap();
                // Each result gets its own copy of the properties. m_props is never null at this
                // point, because the reader always copies the element's attributes into it.
                props.putAll(m_props);
                elems[i].setProperties(props);
			}
			return elems;
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
			throw new EboExtractException("XPath expressing error: "+ex.getMessage());
		}
	}
    
    /**
     * Returns the EbiDPMetaBlock (Meta Block) associated with this EbiDPMetaElement
     * @return EbiDPMetaBlock the meta block associated with this element.
     * @see com.syrorio.portal.api.EbiDPMetaBlock
     */
    public EbiDPMetaBlock getMetaBlock() { return m_metablock; }
    
	public EboDPMetaElement(String name,String expr,EbiDPMetaBlock metablock)
	{
		m_name=name;
		m_expr=expr;
		m_metablock=metablock;
	}
}
