package com.syrorio.portal.persist.resourceset.api;

import com.syrorio.fw.persist.api.EbiElementMeta;

/**
 * Holds the constants needed to read the OptionInfo Resource Set
 * entry properties.
 * 
 * @fm.resource (Description of OptionInfo resource set)
 */
public interface EbiOptionInfoMeta extends EbiElementMeta
{
    /**
     * Resource set resource type.
     * 
     */
    public static final String RESOURCETYPE = "portal-option";

    /**
     * Primary key property
     */
	public static final String OPTIONID = "OPTIONID";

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
     * Link tag
     */
    public static final String LINK = "link";
	
    /**
     * Link target tag
     */
	public static final String LINK_TARGET = "link-target";

    /**
     * Tool tip tag
     */
	public static final String TOOL_TIP = "tool-tip";

    /**
     * Order tag
     */
	public static final String ORDER = "order";

    /**
     * Default tag
     */
	public static final String DEFAULT = "show-by-default";

    /**
     * Text tag
     */
	public static final String TEXT = "text";

}
