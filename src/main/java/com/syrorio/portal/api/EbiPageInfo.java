package com.syrorio.portal.api;

import com.syrorio.fw.api.EbiFrameworkElement;

/**
 * This interface exposes the methods necessary for
 * a page object.
 *
 */
public interface EbiPageInfo extends EbiFrameworkElement {

    /**
     * Element type key; its value is the fully qualified name of this interface.
     */
    public static final String EL_PORTAL_PAGE = "com.syrorio.portal.api.EbiPageInfo";
    
    /**
     * Gets the category name of this page with respect to the category dao.
     *
     * @return The category to which this page belongs or null if it is not one
     *         that is managed by the category dao.
     */
    public String getPageCategory();

    /**
     * Gets the category for this page with respect to the category dao.
     *
     * @return An array containing all categories to which this page maps.
     */
    public String[] getPageCategories();

    /**
     * Gets the name of this page with respect to the category dao.
     *
     * @return The name that the category dao will use to store this page.
     */
    public String getPageLookupName();

    /**
     * Gets the unique identifier for this page.
     *
     * @return The id.
     */
    public String getPageID();

    /**
     * Gets the description of this page.
     *
     * @return page description
     */
    public String getPageDescription();

    /**
     * Gets the array of roles that are allowed to run this page.
     *
     * @return The array of roles that can directly access this page. a null or array with an element "*"
     * indicates that all roles can run this page.
     */
    public String[] getPageRunRoles();

    /**
     * Gets the mime type for this page.
     *
     * @return The mime type for this page.
     */
    public String getPageMimeType();

    /**
     * Gets the style ID used to determine content transcoding. This style ID can be null.
     * If it is null then no style is applied to the content
     *
     * @return id the style ID for this page. A style sheet transformation will be applied to the content
     * if this does not return null.
     */
    public String getPageStyleID();

    /**
     * Gets the display name of this page.
     *
     * @return page display name
     */
    public String getPageDisplayName();

    /**
     * Determines whether this page should be flushed immediately.
     *
     * @return true if the page should be flushed immediately.
     */
    public boolean isFlushImmediatly();
}
