package com.syrorio.portal.core;

import com.syrorio.portal.api.EbiDPElement;
import com.syrorio.portal.api.EbiDPElementList;
import com.syrorio.portal.api.EbiDPMetaElement;

import java.util.ArrayList;

/**
* A list of data instances derived from the document, associated with one block and
* meta definition.
*/
public class EboDPElementList extends EboDPElement implements EbiDPElementList
{
	/**
	 * Every list reports this fixed name, whatever name its meta element has.
	 */
	static final String LIST_NAME="list";
    /**
     * Returns the name of this element.
     * @return the name of the element.
     */
	public String getName() 
    {
        return LIST_NAME;
    }
    
    ArrayList m_list_elements=new ArrayList();
    
    /**
     * Gets the elements in this block instance.
     * @return the elements contained within.
     */
    public EbiDPElement[] getElements() 
    {
        // This returns a fresh array, so changes to it don't reach the list; adding through
        // addElement does.
        EbiDPElement[] arr=new EbiDPElement[m_list_elements.size()];
        m_list_elements.toArray(arr);
        return arr;
    }
    
    /**
     * Add an element to the list.
     * @param element the element to add.
     */
	public void addElement(EbiDPElement element)
        { m_list_elements.add(element); }
    
    /**
     * The list always uses the fixed list name, never a name of its own.
     */
    public EboDPElementList(EbiDPMetaElement meta)
	{
		super(LIST_NAME,meta);
	}
}
