package com.syrorio.portal.persist.resourceset.api;

import com.syrorio.fw.persist.api.EbiElementMeta;

/**
 * Holds the constants needed to read the StyleInfo Resource Set
 * entry properties.
 * 
 * @fm.resource (Description of StyleInfo resource set)
 */
public interface EbiStyleInfoMeta extends EbiElementMeta
{
    /**
     * Resource set resource type.
     * 
     */
    public static final String RESOURCETYPE = "portal-style";

    /**
     * Primary key property
     */
	public static final String STYLEID = "STYLEID";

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
	 * User Agent tag
	 */
	public static final String USER_AGENT = "user-agent";
	
	/**
	 * Device name tag
	 */
	public static final String DEVICE_NAME = "device-name";

	/**
	 * File name tag
	 */
	public static final String FILE_NAME = "file-name";

	/**
	 * DP file name tag
	 */
	public static final String DP_FILE_NAME = "dp-file-name";
	
	/**
	 * Default tag
	 */
	public static final String DEFAULT = "default";
}
