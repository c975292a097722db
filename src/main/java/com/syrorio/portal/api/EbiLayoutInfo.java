package com.syrorio.portal.api;

import com.syrorio.fw.api.EbiFrameworkElement;

/**
 * This interface exposes the methods on the necessary for
 * a layout.
 *
 */
public interface EbiLayoutInfo extends EbiFrameworkElement {
    
    /**
     * Element type key; its value is the fully qualified name of this interface.
     */
    public static final String EL_PORTAL_LAYOUT = "com.syrorio.portal.api.EbiLayoutInfo";
    
    // XMLDocument Strings to parse layout information from layout definition
    public static final String XML_ELEMENT_LAYOUT                   = "portal-layout";
    /**
     * Element names for the layout descriptor, the file that describes a layout and its roles.
     */
    public static final String XML_ELEMENT_DISPLAY_NAME             = "display-name" ;
    public static final String XML_ELEMENT_DESCRIPTION              = "description";
    
    public static final String XML_ELEMENT_PREVIEW_IMAGE            = "preview-image";
    public static final String XML_ELEMENT_DEFINITION_FILE          = "layout-definition-file";
    public static final String XML_ELEMENT_DEFINITION_FORMAT        = "layout-definition-format";
    /**
     * Role map elements; each holds role-name entries, which are read back by getLayoutRunRoles
     * and getLayoutListRoles.
     */
    public static final String XML_ELEMENT_RUN_ROLE_MAP             = "run-role-map";
    public static final String XML_ELEMENT_LIST_ROLE_MAP            = "list-role-map";
    public static final String XML_ELEMENT_ROLE_NAME                = "role-name";

    /**
     * Element names and attributes for the layout definition file itself, which is separate from
     * the descriptor above.
     */
    public static final String XML_ELEMENT_LAYOUT_DEFINITION        = "portal-layout-def";
    public static final String XML_ATTR_WIDTH                       = "width";
    /**
     * A section container carries type, flow and style attributes and holds the s3-section
     * elements.
     */
    public static final String XML_ELEMENT_SECTION_CONTAINER        = "section-container";
    public static final String XML_ATTR_TYPE                        = "type";
    public static final String XML_ATTR_FLOW                        = "flow";
    public static final String XML_ATTR_STYLE                       = "style";
    /**
     * Each section is named by its id attribute; these ids come back from getSectionIDs.
     */
    public static final String XML_ELEMENT_SECTION                  = "s3-section";
    public static final String XML_ATTR_ID                          = "id";


    /**
    * @return general description of layout.
    */
    public String getLayoutDescription();
    
    /**
    * @param              EbiPortalContext
    * @return             layout description in user's locale.
    */
    public String getLayoutDescription(EbiPortalContext context);

    /**
    * @return user description of layout.
    */
    public String getLayoutDisplayName();
    /**
    * @param              EbiPortalContext
    * @return             layout display name in user's locale.
    */
    public String getLayoutDisplayName(EbiPortalContext context);

    /**
    * @return unique identifier for layout.
    */
    public String getLayoutID();

    /**
    * @param              EbiPortalContext
    * @return             base name of localized preview image.
    */
    public String getLayoutPreviewImage(EbiPortalContext context);

   /**
    * @return             base name of preview image.
    */
    public String getLayoutPreviewImage();
    
    /**
    * @return identifier of the layout definition.
    */
    public String getLayoutDefinitionID();

    /**
    * @return definition format for layout.
    */
    public String getLayoutDefinitionFormat();
    
    /**
    * @return roles that are permitted to pick this layout but
    *         still lack ability to run portal directly
    */
    public String[] getLayoutRunRoles();
    
    /**
    * @return roles that are permitted to get list of available layouts 
    */
    public String[] getLayoutListRoles();
}
