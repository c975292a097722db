package com.syrorio.portal.api;

import com.syrorio.fw.persist.userservice.api.EbiUsvcElement;

import org.w3c.dom.Document;

/**
 * The EbiSharedPageInfo interface represents information about Shared Pages.
 * 
 * 
 */
public interface EbiSharedPageInfo extends EbiUsvcElement, EbiPageLayoutInfo
{
    /**
     * The externalized name of this Element
     */
    public static final String EL_PORTAL_SHARED_PAGE = "com.syrorio.portal.api.EbiSharedPageInfo";
    
    /**
     * Get the Shared Page UUID
     * 
     * @return String
     */
    public String getSharedPageUUID();

    /**
     * Get Shared Page DOM
     * 
     * @return Document
     */
    public Document getSharedPage();

    /**
     * Get Shared Page Descriptor
     * 
     * @return String
     */
    public String getSharedPageDescriptor();
    
    /**
     * Sets the Shared Page UUID
     * 
     * @param pageUUID
     */
    public void setSharedPageUUID(String pageUUID);
    
    /**
     * Sets the Shared Page Descriptor
     * 
     * @param pageDescriptor
     */
    public void setSharedPageDescriptor(String pageDescriptor);

    /**
     * Gets the Parent Page's name, if there is one
     * 
     * @return String
     */
    public String getParentPageName();

    /**
     * Sets the Parent Page's name, if there is one
     * 
     * @param parentPageName
     */
    public void setParentPageName(String parentPageName); 
    
    /**
     * Sets whether or not this page is hidden in the page list
     *
     * @param pageIsHidden
     */
    public void setIsPageHidden(boolean pageIsHidden);

    /**
     * Get whether or not this page is hidden in the page list
     *
     * @return boolean
     */
    public boolean isPageHidden();

    /**
     * Gets the Style ID
     *
     * @return String
     */
    public String getStyleID();

    /**
     * Sets the Style ID    
     * 
     * @param styleID
     */
    public void setStyleID(String styleID);
    
    /**
     * Gets the displayed Priority
     *
     * @return int
     */
    public int getPriority();

    /**
     * Sets the Priority   
     * 
     * @param priority
     */
    public void setPriority(int priority);
}
