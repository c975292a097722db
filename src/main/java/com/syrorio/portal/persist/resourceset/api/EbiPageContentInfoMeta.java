package com.syrorio.portal.persist.resourceset.api;

import com.syrorio.fw.persist.api.EbiElementMeta;

/**
 * Holds the constants needed to read the page content Resource Set
 * entry properties.
 * 
 * @fm.resource (Description of page content resource set)
 */
public interface EbiPageContentInfoMeta extends EbiElementMeta
{
    /**
     * Resource set resource type.
     */
    public static final String RESOURCETYPE = "portal-page";

	/**
	 * Primary key property
	 */
	public static final String PAGE_CONTENTID  = "PAGE_CONTENTID" ;
	
    /**
     * The page content property.
     * 
     */
    public static final String PAGE_CONTENT = "PAGE_CONTENT";
	

}
