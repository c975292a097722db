package com.syrorio.portal.persist.resourceset.api;

import com.syrorio.fw.persist.api.EbiElementMeta;

/**
 * Holds the constants needed to read the category Resource Set
 * entry properties.
 * 
 * @fm.resource (Description of CategoryInfo resource set)
 */
public interface EbiCategoryInfoMeta extends EbiElementMeta
{
    /**
     * Resource set resource type.
     * 
     */
    public static final String RESOURCETYPE = "portal-category";

    /**
     * Primary key property
     */
	public static final String CATEGORYID = "CATEGORYID";

    /**
     * XML document property
     */
	public static final String DESCRIPTOR = "DESCRIPTOR";

    /**
     * The category tag, used to derive any of the other tags.
     */
	public static final String CATEGORY = "portal-category";
	
    /**
     * Display name tag
     */
    public static final String DISPLAY_NAME = "display-name";

    /**
     * Description tag
     */
    public static final String DESCRIPTION = "description";

    /**
     * Category type tag
     */
	public static final String CATEGORY_TYPE = "category-type";
	
	/**
	 * Category type value
	 */
    public static final String COMPONENT_CATEGORY = "component";
    
    /**
     * Category type value
     */
    public static final String PAGE_CATEGORY = "page";
    
    /**
     * Category type value
     */
    public static final String STYLE_CATEGORY = "style";
    
	/**
	 * Category type value
	 */
    public static final String SHARED_PAGE_CATEGORY = "sharedpage";
    
	/**
	 * Category type value
	 */
    public static final String CONTAINER_PAGE_CATEGORY = "containerpage";

	/**
	 * Category type value
	 */
    public static final String PORTLET_REGISTRATION_CATEGORY = "portletregistration";

}
