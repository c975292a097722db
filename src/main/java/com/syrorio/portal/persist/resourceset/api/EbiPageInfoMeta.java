package com.syrorio.portal.persist.resourceset.api;

import com.syrorio.fw.persist.api.EbiElementMeta;

/**
 * Holds the constants needed to read the PageInfo Resource Set
 * entry properties.
 * 
 * @fm.resource (Description of PageInfo resource set)
 */
public interface EbiPageInfoMeta extends EbiElementMeta 
{
	
    /**
     * Resource set resource type.
     * 
     */
    public static final String RESOURCETYPE = "portal-page";

    /**
     * Primary key property
     */
	public static final String PAGEID = "PAGEID";

    /**
     * XML document property
     */
	public static final String DESCRIPTOR = "DESCRIPTOR";

    /**
     * Display name tag
     */
    public static final String DISPLAY_NAME = "display-name";

    /**
     * Description tag
     */
    public static final String DESCRIPTION = "description";

    /**
     * Category tag
     */
	public static final String CATEGORY = "category";
    
	/**
	 * Flush immediatly 
	 */
	public static final String FLUSH_IMMEDIATLY = "flush-immediately";
	
	/**
	 * Mime type 
	 */
	public static final String MIME_TYPE = "mime-type";
	
	/**
	 * Style name
	 */
	public static final String STYLE_NAME = "style-name";

	/**
	 * File name
	 */
	public static final String FILE_NAME = "file-name";
	

}
