package com.syrorio.portal.persist.resourceset.impl;

import com.syrorio.fw.exception.EboApplicationException;
import com.syrorio.fw.persist.api.EbiElementMemento;
import com.syrorio.fw.persist.impl.EboElementMemento;
import com.syrorio.fw.persist.resourceset.impl.EboRsElement;
import com.syrorio.fw.util.EboXmlHelper;
import com.syrorio.portal.api.EbiLayoutInfo;
import com.syrorio.portal.api.EbiPortalContext;
import com.syrorio.portal.persist.resourceset.api.EbiLayoutInfoMeta;
import com.syrorio.portal.util.EboPortalLocaleHelper;
import com.syrorio.portal.util.EboPortalUrlHelper;

import java.util.ArrayList;
import java.util.HashMap;

import org.w3c.dom.Document;
import org.w3c.dom.NodeList;

/**
 * Layout element whose run and list roles, display names and descriptions come from the descriptor
 * parsed in initialize.
 */
public class EboLayoutInfo extends EboRsElement
    implements EbiLayoutInfo
{
    /**
     * These stay null when the descriptor has no matching role-name nodes; an empty array is never
     * stored.
     */
    private String[] m_runRoles;
    private String[] m_listRoles;
    
    /* display names for multi-lang */
    private HashMap m_displayNames = null;
    
    /* descriptions for multi-lang */
    private HashMap m_descriptions = null;
    
 	private static final String m_bdlid = EboPersistExceptionRsrc.BUNDLE_ID;

	/**
	 * Associates the Layout memento with this object and parses
	 * its descriptor.
     * @param memento the memento
	 */
	public void initialize(EbiElementMemento memento)
    {
		//initialize the element memento
		super.initialize(memento);
		
		//process the descriptor (get the role qualifiers)
		initializeDescriptor();
     }

    /**
	 * Get the internal memento for this layout object
	 * @return the memento
	 */
	public EbiElementMemento getMemento()
	{
		return super.getMemento();
	}
	
    /**
     * Return the layout identifier
     * @return the layout identifier
     */
	public String getLayoutID()
	{
		String id = null;
		if(m_memento != null){
			id = (String)m_memento.getProperty(EbiLayoutInfoMeta.LAYOUTID);
		}
		return id;
	}
	
    /**
     * Return the default localized string for the display name associated with
     * this portal layout.
     * 
     * @return display name of the portal.
     */
	public String getLayoutDisplayName(){
		// Returns null if the descriptor was missing or initialize has not run,
		// because the map is only created during parsing. This also affects toString.
		return m_displayNames == null ? null : (String)m_displayNames.get("default");
	}
	
    /**
     * Return the localized string for the display name associated with
     * this portal layout.  If there are no localized strings for the
     * current locale, the default value will be returned.  If there are no
     * localized strings for the different languages, nor a default value, an
     * empty string will be returned.
     * 
	 * @return display name of the portal.
     * @param context The portal context the portal is to be displayed in.
	 */
	public String getLayoutDisplayName(EbiPortalContext context)
	{
		// Unlike the no-argument overload, this passes the map to the locale helper, even when it
		// is null.
		return EboPortalLocaleHelper.getLocalizedValue(context, m_displayNames);
	}

    /**
     * Return the default localized string for the description associated with
     * this portal layout.
     * 
     * @return The portal layout description .
	 */
	public String getLayoutDescription(){
		return m_descriptions == null ? null : (String)m_descriptions.get("default");
	}
    
    /**
     * Return the localized string for the description associated with
     * this portal layout.  If there are no localized strings for the
     * current locale, the default value will be returned.  If there are no
     * localized strings for the different languages, nor a default value, an
     * empty string will be returned.
     * 
     * @return The portal layout description .
     * @param context The portal context the portal is to be displayed in.
	 */
	public String getLayoutDescription(EbiPortalContext context){
		return EboPortalLocaleHelper.getLocalizedValue(context, m_descriptions);
	}

	/**
     * Return the preview image associated with this layout.  This preview
     * image is for use by the Administrative application(s) that display
     * available options for layouts. Keywords in the image url are
     * replaced using the given portal context.
     * 
     * @return layout preview image url
     */
	public String getLayoutPreviewImage(EbiPortalContext context){
		// Keywords are replaced only when a memento exists; otherwise the result is null.
		String previewImage = null;
		if(m_memento != null) {
			String image = (String)m_memento.getProperty(EbiLayoutInfoMeta.PREVIEW_IMAGE);
			//the image may contain mapping wildcards so run it through
			//the url parser before returning it.
			previewImage = EboPortalUrlHelper.replaceAllKeywordStrings(context, image);
		}
		return previewImage;
			
	}

	/**
     * Return the preview image associated with this layout.  This preview
     * image is for use by the Administrative application(s) that display
     * available options for layouts. This will return the layout preview
     * without the portal context info.
     * 
     * @return layout preview image url
     */
	public String getLayoutPreviewImage()
	{
		String previewImage = null;
		if(m_memento != null)
			previewImage = (String)m_memento.getProperty(EbiLayoutInfoMeta.PREVIEW_IMAGE);
		return previewImage;
	}
	
	/**
     * Returns the layout definition file identifier.
     * 
	 * @return the layout definition file
	 */
	public String getLayoutDefinitionID()
	{
		String defId = null;
		if(m_memento != null) {
			defId = (String)m_memento.getProperty(EbiLayoutInfoMeta.LAYOUT_DEFINITION_FILE);
		}
		return defId;
	}
	
	/**
	 * Returns the layout run role map. (can be null)
     * 
	 * @return String[]
	 */
	public String[] getLayoutRunRoles()
	{
		return m_runRoles;
	}

	/**
	 * Returns the layout list role map (can be null)
     * 
	 * @return String[]
	 */
	public String[] getLayoutListRoles()
	{
		return m_listRoles;
	}

	/**
	 * Get the layout definition format.  This is a common
     * portal api string (not user readable).
     * 
	 * @return String
	 */
	public String getLayoutDefinitionFormat()
	{
		String format = null;
		if(m_memento != null){
			format = (String)m_memento.getProperty(EbiLayoutInfoMeta.LAYOUT_DEFINITION_FORMAT);			
		}
		return format;
	}
    
    /**
     * True only for a case-insensitive "true"; a missing value, any other text, or no memento
     * gives false.
     */
    public boolean isFlushImmediatly()
    {
        boolean flushimmediately = false;
        
        if(m_memento != null) 
        {
            // Reads the property by a literal key that is not listed in the layout property
            // metadata.
            String flush = (String)m_memento.getProperty("flush-immediately");
            if (flush == null)
                return flushimmediately;
            
            if (flush.equalsIgnoreCase("true"))
                flushimmediately = true;
        }
        return flushimmediately;
    }
	
	/**
	 * @see com.syrorio.fw.persist.impl.EboFrameworkElement#clone
	 */
	public Object clone()
	{
	    // Deep-copies the memento so the clone can be edited without touching the original. The
	    // role arrays and locale maps stay shared with the original.
	    EboLayoutInfo object = (EboLayoutInfo) super.clone();
		
        //must clone the property set
	    object.m_memento = (EbiElementMemento) ((EboElementMemento) m_memento).clone();
	    
        // turn the read only mode off
        object.resetReadOnly();
	    	    
        return object;
	}

    /**
     * Calls the default-locale getters, so names show as null if initialize did not build the locale maps.
     */
    public String toString()
    {
        StringBuffer sb = new StringBuffer();
        sb.append("Portal Layout {");
        sb.append("layout ID=").append(getLayoutID()).append(", ");
        sb.append("display name=").append(getLayoutDisplayName()).append(", ");
        sb.append("description=").append(getLayoutDescription()).append(", ");
        sb.append("isReadOnly=").append(isReadOnly());
        sb.append(" }");
        return sb.toString();
    }

	/**
	 * Get the layout descriptor.
	 * @return the descriptor XML, or null if there is no memento
	 */
	protected String getLayoutDescriptor()
	{
		String descr = null;
		if(m_memento != null)
			descr = (String)m_memento.getProperty(EbiLayoutInfoMeta.DESCRIPTOR);
		return descr;
	}
	
	/**
	 * Parses the descriptor and reads the run and list role
	 * qualifiers, display names and descriptions of the layout.
	 * 
	 */
	private void initializeDescriptor()
	{
		// Any parse failure is rethrown as an application exception with message 48.
		try{
			String descr = this.getLayoutDescriptor();
			if (descr != null)
			{
				ArrayList RoleList = null;
                String name = null;
                
				//parse the XML document that defines the layout
				Document document = EboXmlHelper.getDocumentFromString(descr);
					
				// layout run role map
				NodeList nl = EboXmlHelper.getSelectedNodes(
						document.getDocumentElement(),
						"/portal-layout/run-role-map/role-name");
				// The role paths are hard-coded to the portal-layout root instead of being built
				// from the meta constants.
				if(nl != null && nl.getLength() > 0) 
                {
					RoleList = new ArrayList();
                    name = null;
					for(int i=0; i < nl.getLength(); i++) 
                    {
						// Role names are stored in document order, and a role-name element with no
						// value may add a null entry.
						name = EboXmlHelper.getElementValue(nl.item(i));
						RoleList.add(name);
					}
			
					// The array sized to the list is filled by toArray in place; the reassignment
					// only keeps the same reference.
					m_runRoles = new String[RoleList.size()];
					m_runRoles = (String[])RoleList.toArray(m_runRoles);
				}
	
				// layout list role map
				nl =  EboXmlHelper.getSelectedNodes(
						document.getDocumentElement(),
						"/portal-layout/list-role-map/role-name");
				if(nl != null && nl.getLength() > 0) 
                {
					RoleList = new ArrayList();
                    name = null;
					for(int i=0; i < nl.getLength(); i++) 
                    {
						name = EboXmlHelper.getElementValue(nl.item(i));
						RoleList.add(name);
					}
			
					m_listRoles = new String[RoleList.size()];
					m_listRoles = (String[])RoleList.toArray(m_listRoles);
				}
				
				//get the display names
				nl = EboXmlHelper.getSelectedNodes(
						document.getDocumentElement(),
						"/portal-layout"
						+ "/"
						+ EbiLayoutInfoMeta.DISPLAY_NAME);
				// As with the categories, an empty node list still produces an empty, non-null
				// map.
				if(nl != null ){
					m_displayNames = new HashMap(nl.getLength());
					EboPortalLocaleHelper.populateLocaleMap(nl, m_displayNames);
				}
				
				//get the descriptions
				nl = EboXmlHelper.getSelectedNodes(
						document.getDocumentElement(),
						"/portal-layout"
						+ "/"
						+ EbiLayoutInfoMeta.DESCRIPTION);
				if(nl != null ){
					m_descriptions = new HashMap(nl.getLength());
					EboPortalLocaleHelper.populateLocaleMap(nl, m_descriptions);
				}
					
			}		
		}
		catch(Exception ce)
		{
            throw new EboApplicationException(ce, getRsrcBundleMgr(), 
                    m_bdlid , "48", null);
		}

	}
	/**
	 * Returns the layout identifier as the element UUID.
	 */
	public String getElementUUID()
	{
		return getLayoutID();
	}

    /**
	 * The default constructor
	 */
    public EboLayoutInfo()
    {
    	super("com.syrorio.portal.api.EbiLayoutInfo");
    }
}
