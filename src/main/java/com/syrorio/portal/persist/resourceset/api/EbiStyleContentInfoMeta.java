package com.syrorio.portal.persist.resourceset.api;

import com.syrorio.fw.persist.api.EbiElementMeta;

/**
 * Holds the constants needed to read the style content Resource Set
 * entry properties.
 * 
 * @fm.resource (Description of style content resource set)
 */
public interface EbiStyleContentInfoMeta extends EbiElementMeta
{
    /**
     * Resource set resource type.
     * 
     */
    public static final String RESOURCETYPE = "portal-style";

	/**
	 * Primary key property
	 */
	public static final String STYLE_CONTENTID  = "STYLE_CONTENTID" ;
	
    /**
     * The style content property.
     * 
     */
    public static final String STYLE_CONTENT = "STYLE_CONTENT";
	
	
}
