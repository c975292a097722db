package com.syrorio.portal.api;

import com.syrorio.fw.api.EbiFrameworkElement;

/**
 * 
 * The EbiStyleInfo interface represents information about Portal Styles.
 * 
 * 
 */
public interface EbiStyleInfo extends EbiFrameworkElement
{
    /**
     * The externalized name of this Element
     */
    public final static String EL_PORTAL_STYLE = "com.syrorio.portal.api.EbiStyleInfo";

    /**
     * The default media type for a portal style
     */
    public static final String DEFAULT_MEDIA_TYPE = "_DEFAULT_";

    /**
     * Gets the style descriptor
     * 
     * @return String
     */
    public String getStyleDescriptor();

    /**
     * Gets the style display name
     * 
     * @return String
     */
    public String getStyleDisplayName();

    /**
     * Gets the style ID
     * 
     * @return String
     */
    public String getStyleID();

    /**
     * Does the style feature the user agent passed in?
     * 
     * @param userAgent
     * @return boolean 
     */
    public boolean hasUserAgent(String userAgent);
    
    /**
     * Get User Agents associated with this style
     * 
     * @return array of Strings
     */
    public String[] getStyleUserAgents();

    /**
     * Get uuid for presentation file,
     * <ul>
     * <li>If default then mediaType field can be set to null
     * <li>If there is file associated with the mediaType then the mediaType is
     * used as a search criteria
     * <li>If mediaType is not null and no uuid is found then an empty string is
     * return
     * <ul>
     * 
     * @param mediaType
     * 
     * @return uuid String
     */
    public String getStyleFileID(String mediaType);

    /**
     * Get uuid for the DataPipe prestyle file,
     * * <ul>
     * <li>If default then mediaType field can be set to null
     * <li>If there is file associated with the mediaType then the mediaType is
     * used as a search criteria
     * <li>If mediaType is not null and no uuid is found then an empty string is
     * return
     * <ul>
     * 
     * @param mediaType
     * @return uuid String
     */
    public String getStyleDpFileID(String mediaType);

    /**
     * Get uuid for presentation file,
     * <ul>
     * <li> EbiPortalContext is queried for API media type
     * <li>If default then mediaType field can be set to null
     * * <ul>
     * <li>If there is file associated with the mediaType then the mediaType is
     * used as a search criteria
     * <li>If mediaType is not null and no uuid is found then an empty string is
     * return
     * <ul>
     * 
     * @param context A PortalContext instance
     * @return uuid String
     */
    public String getStyleFileID(EbiPortalContext context);

    /**
     * Get uuid for the DataPipe prestyle file,
     * * <ul>
     * <li> EbiPortalContext is queried for API media type
     * <li>If default then mediaType field can be set to null
     * * <ul>
     * <li>If there is file associated with the mediaType then the mediaType is
     * used as a search criteria
     * <li>If mediaType is not null and no uuid is found then an empty string is
     * return
     * <ul>
     * 
     * @param context A PortalContext instance
     * @return uuid String
     */
    public String getStyleDpFileID(EbiPortalContext context);
    
    /**
     * Get the description of the style.
     * 
     * @return String
     */
    public String getStyleDescription();
    
    /**
     * Get the style's category.
     * 
     * @return String
     */
    public String getStyleCategory();
}
