package com.syrorio.portal.persist.resourceset.api;

import com.syrorio.fw.persist.api.EbiElementMeta;

/**
 * Holds the constants needed to read the LayoutInfo Resource Set
 * entry properties.
 * 
 * @fm.resource (Description of LayoutInfo resource set)
 */
public interface EbiLayoutInfoMeta extends EbiElementMeta
{
    /**
     * Resource set resource type.
     * 
     */
    public static final String RESOURCETYPE = "portal-layout";

    /**
     * Primary key property
     */
	public static final String LAYOUTID = "LAYOUTID";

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
     * Preview image tag
     */
    public static final String PREVIEW_IMAGE = "preview-image";

    /**
     * Layout definition tag
     */
    public static final String LAYOUT_DEFINITION_FILE = "layout-definition-file";

    /**
     * Layout definition format tag
     */
    public static final String LAYOUT_DEFINITION_FORMAT = "layout-definition-format";
    

}
