package com.syrorio.portal.api;

import com.syrorio.fw.api.EbiFrameworkElement;

/**
 * The EbiThemeInfo interface represents information about Themes.
 * 
 * 
 */
public interface EbiThemeInfo extends EbiFrameworkElement
{
    /**
     * The name of the file that holds the necessary information for this theme.
     */
    public final static String FILE_NAME_THEME = "theme.xml";

    /**
     * The XML elements used in the theme.xml file.
     */
    public static final String XML_ELEMENT_THEME = "portal-theme";
    /**
     * These values must match the element names written in each theme.xml exactly. They carry no
     * namespace or prefix, so changing a value means existing theme files no longer use the
     * expected name.
     */
    public static final String XML_ELEMENT_DISPLAY_NAME = "display-name";
    public static final String XML_ELEMENT_DESCRIPTION = "description";
    /**
     * The preview and thumbnail images are separate elements, in line with the separate
     * getThemePreviewImage and getThemeThumbnailImage accessors.
     */
    public static final String XML_ELEMENT_PREVIEW_IMAGE = "preview-image";
    public static final String XML_ELEMENT_THUMBNAIL_IMAGE = "thumbnail-image";

    /**
     * The externalized name of this Element
     */
    public final static String EL_PORTAL_THEME = "com.syrorio.portal.api.EbiThemeInfo";

    /**
     * Get Theme's description attribute from theme.xml file.
     * 
     * @return String
     */
    public String getThemeDescription();

    /**
     * Get Theme's description attribute from theme.xml file.
     * 
     * @param portalContext
     * @return String
     */
    public String getThemeDescription(EbiPortalContext portalContext);
    
    /**
     * Get Theme's display name attribute from theme.xml file.
     * 
     * @return String
     */
    public String getThemeDisplayName();

    /**
     * Get Theme's display name attribute from theme.xml file.
     * 
     * @return String
     */
    public String getThemeDisplayName(EbiPortalContext portalContext);
    
    /**
     * Get Theme's ID from theme.xml file. (This should be its folder)
     * 
     * @return String
     */
    public String getThemeID();
    
    /**
     * Get the url of the preview image. This depends on the context
     * 
     * @param portalContext
     * @return String
     */
    public String getThemePreviewImage(EbiPortalContext portalContext);

    /**
     * Get the url of the thumbnail image. This depends on the context
     * 
     * @param portalContext
     * @return String
     */
    public String getThemeThumbnailImage(EbiPortalContext portalContext);

    /**
     * Get the url of the preview image.
     * 
     * @return String
     */
    public String getThemePreviewImage();
    
    /**
     * Get the url of the thumbnail image.
     * 
     * @return String
     */
    public String getThemeThumbnailImage();
}
