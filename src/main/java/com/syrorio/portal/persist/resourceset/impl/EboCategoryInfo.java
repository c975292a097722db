package com.syrorio.portal.persist.resourceset.impl;

import com.syrorio.fw.exception.EboApplicationException;
import com.syrorio.fw.persist.api.EbiElementMemento;
import com.syrorio.fw.persist.impl.EboElementMemento;
import com.syrorio.fw.persist.resourceset.impl.EboRsElement;
import com.syrorio.fw.util.EboXmlHelper;
import com.syrorio.portal.api.EbiCategoryInfo;
import com.syrorio.portal.api.EbiPortalContext;
import com.syrorio.portal.persist.resourceset.api.EbiCategoryInfoMeta;
import com.syrorio.portal.util.EboPortalLocaleHelper;

import java.util.HashMap;

import org.w3c.dom.Document;
import org.w3c.dom.NodeList;

/**
 * Category element backed by a memento; the localized display name and description maps are filled
 * once, when initialize parses the descriptor.
 */
public class EboCategoryInfo extends EboRsElement
    implements EbiCategoryInfo
{	
	private static final String m_bdlid = EboPersistExceptionRsrc.BUNDLE_ID;

    /* display names for multi-lang */
    private HashMap m_displayNames = null;
    
    /* descriptions for multi-lang */
    private HashMap m_descriptions = null;
    
    /**
	 * The default constructor
	 */
    public EboCategoryInfo()
    {
    	super("com.syrorio.portal.api.EbiCategoryInfo");
    }

	/**
	 * Parses the descriptor and reads the localized display
	 * names and descriptions of the category.
	 * 
	 */
	private void initializeDescriptor()
	{

		// Any failure while parsing, including malformed XML, is rethrown as an application
		// exception with message 49, so initialize fails rather than leaving the maps half-filled
		// without notice.
		try{
			String descr = this.getCategoryDescriptor();
			// With no descriptor, both locale maps stay null and the context-based getters receive
			// null maps.
			if (descr != null)
			{
				//parse the XML document that defines the category
				Document document = EboXmlHelper.getDocumentFromString(descr);
					
				//get the display names
				NodeList nl = EboXmlHelper.getSelectedNodes(
						document.getDocumentElement(),
						"/"
						+ EbiCategoryInfoMeta.CATEGORY
						+ "/"
						+ EbiCategoryInfoMeta.DISPLAY_NAME);
				// A node list with no entries still creates an empty map, so a missing tag yields
				// an empty map rather than null.
				if(nl != null ){
					m_displayNames = new HashMap(nl.getLength());
					EboPortalLocaleHelper.populateLocaleMap(nl, m_displayNames);
				}
				
				//get the descriptions
				nl = EboXmlHelper.getSelectedNodes(
						document.getDocumentElement(),
						"/"
						+ EbiCategoryInfoMeta.CATEGORY
						+ "/"
						+ EbiCategoryInfoMeta.DESCRIPTION);
				if(nl != null ){
					m_descriptions = new HashMap(nl.getLength());
					EboPortalLocaleHelper.populateLocaleMap(nl, m_descriptions);
				}
					
			}		
		}
		catch(Exception ce)
		{
            throw new EboApplicationException(ce, getRsrcBundleMgr(),
                    m_bdlid , "49", null);
		}

	}	
    
	/**
	 * @see com.syrorio.portal.api.EbiCategoryInfo#getCategoryName
	 */
	public String getCategoryName()
	{
		// Returns null when there is no memento; the category ID is also used as the element UUID.
		String name = null;
		if(m_memento != null){
			name = (String)m_memento.getProperty(EbiCategoryInfoMeta.CATEGORYID);
		}
		return name;
	}
	
	/**
	 * @see com.syrorio.portal.api.EbiCategoryInfo#getCategoryDescription
	 */
	public String getCategoryDescription()
	{
		String desc = null;
		if(m_memento != null)
			desc = (String) m_memento.getProperty(EbiCategoryInfoMeta.DESCRIPTION);
		return desc;
	}

	/**
	 * @see com.syrorio.portal.api.EbiCategoryInfo#getCategoryDescription(EbiPortalContext context)
	 */
	public String getCategoryDescription(EbiPortalContext context)
	{
		// Gives the localized value from the parsed descriptor, while the no-argument overload
		// reads the raw memento property.
		return EboPortalLocaleHelper.getLocalizedValue(context, m_descriptions);
	}

	/**
	 * @see com.syrorio.portal.api.EbiCategoryInfo#getCategoryDisplayName
	 */
	public String getCategoryDisplayName(){
		String displayName = null;
		if(m_memento != null) {
			displayName = (String) m_memento.getProperty(EbiCategoryInfoMeta.DISPLAY_NAME);
		}
		return displayName;
	}
	
	/**
	 * @see com.syrorio.portal.api.EbiCategoryInfo#getCategoryDisplayName(EbiPortalContext context)
	 */
	public String getCategoryDisplayName(EbiPortalContext context)
	{
		return EboPortalLocaleHelper.getLocalizedValue(context, m_displayNames);
	}
	
	/**
	 * @see com.syrorio.portal.api.EbiCategoryInfo#getCategoryType
	 */
	public String getCategoryType(){
		String type = null;
		if(m_memento != null){
			type = (String) m_memento.getProperty(EbiCategoryInfoMeta.CATEGORY_TYPE);
		}
		return type;
	}
		
    /**
	 * @see com.syrorio.fw.persist.impl.EboFrameworkElement#initialize
	 */
	public void initialize(EbiElementMemento memento)
    {
		//initialize the element memento
		super.initialize(memento);
		
		//process the descriptor (get the display names and descriptions)
		initializeDescriptor();
     }

	/**
	 * Get the category descriptor.
	 * @return the descriptor XML, or null if there is no memento
	 */
	protected String getCategoryDescriptor()
	{
		String descr = null;
		if (m_memento != null)
			descr = (String)m_memento.getProperty(EbiCategoryInfoMeta.DESCRIPTOR);
		return descr;
	}
	
    /**
	 * @see com.syrorio.fw.persist.impl.EboFrameworkElement#clone
	 */
	public Object clone()
	{
	    // The memento is cloned as well, so a property change on the copy does not reach the
	    // original. The copy keeps references to the same locale maps.
	    EboCategoryInfo object = (EboCategoryInfo) super.clone();
		
        //must clone the property set
	    object.m_memento = (EbiElementMemento) ((EboElementMemento) m_memento).clone();
	    
        // turn the read only mode off
        object.resetReadOnly();
	    	    
        return object;
	}

    /**
     * Uses only memento-backed getters, so it works before initialize and prints null for missing
     * values.
     */
    public String toString()
    {
        StringBuffer sb = new StringBuffer();
        sb.append("Portal Category {");
        sb.append("name=").append(getCategoryName()).append(", ");
        sb.append("type=").append(getCategoryType()).append(", ");
        sb.append("description=").append(getCategoryDescription()).append(", ");        
        sb.append("displayname=").append(getCategoryDisplayName()).append(", ");
        sb.append("isReadOnly=").append(isReadOnly());
        sb.append(" }");
        return sb.toString();
    }

	/**
	 * Returns the category name as the element UUID.
	 */
	public String getElementUUID()
	{
		return getCategoryName();
	}

}
