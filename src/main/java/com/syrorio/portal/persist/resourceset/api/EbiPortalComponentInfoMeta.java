package com.syrorio.portal.persist.resourceset.api;

import com.syrorio.fw.persist.api.EbiElementMeta;

/**
 * Holds the constants needed to read the portal component Resource Set
 * entry properties.
 * 
 * @fm.resource (Description of content resource set)
 */
public interface EbiPortalComponentInfoMeta extends EbiElementMeta
{
    /**
     * Resource set resource type.
     */
    public static final String RESOURCETYPE = "portal-component";

	/**
	 * Primary key property
	 */
	public static final String COMPONENTID  = "COMPONENTID" ;
	
  
    /**
     * XML document property
     */
    public static final String DESCRIPTOR = "DESCRIPTOR";

    /**
     * Description tag
     */
    public static final String DESCRIPTION = "description";

    /**
     * Preview image tag
     */
    public static final String PREVIEW_IMAGE = "preview-image";

    /**
     * Class name tag
     */
    public static final String CLASS_NAME = "class-name";
    
    /**
     * Display name tag
     */
    public static final String DISPLAY_NAME = "display-name";

    /**
     * Lifetime tag
     */
    public static final String LIFETIME = "lifetime";

    /**
     * Enable Title bar tag
     */
    public static final String ENABLE_TITLE_BAR = "enable-title-bar";

    /**
     * Personalizable tag
     */
    public static final String PERSONALIZABLE = "personalizable";
    
    /**
     * personalize-uri tag
     */
    public static final String PERSONALIZE_URI = "personalize-uri";
    
    /**
     * default-style tag
     */
    public static final String DEFAULT_STYLE = "default-style";
    
    /**
     * data-definition tag
     */
    public static final String DATA_DEFINITION = "data-definition";

    /**
     * Category tag
     */
    public static final String CATEGORY = "category";

}
