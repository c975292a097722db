package com.syrorio.portal.api;

import com.syrorio.fw.persist.userservice.api.EbiUsvcElement;

import org.w3c.dom.Document;

/**
 * This interface represents a container page descriptor.
 */
public interface EbiContainerPageInfo
extends EbiUsvcElement, EbiPageLayoutInfo
{
    /**
     * Element key for container page records, matching the fully qualified interface name.
     */
    public static final String EL_PORTAL_CONTAINER_PAGE = "com.syrorio.portal.api.EbiContainerPageInfo";

    /**
     * Method returns the containerPageUUID string.
     */
    public String getContainerPageUUID();

    /**
     * Method returns the containerPage as an XML Document.
     * @return is a XMLDocument object.
     */
    public Document getContainerPage();

    /**
     * Method returns the containerPage descriptor in XML String format.
     * @return is a String of XML.
     */
    public String getContainerPageDescriptor();

    /**
     * Method returns the styleID
     * @return is a String.
     */
    public String getStyleID();

    /**
     * Returns the default page name to display on login
     * @return string value representing the configured default page name string.
     */
    public String getDefaultPageName();

    /**
     * Sets the default page name for this container.
     * @param pageName
     */
    public void setDefaultPageName(String pageName);

    /**
     * Method sets the containPageUUID string.
     * @param contPlid
     */
    public void setContainerPageUUID(String contPlid);

    /**
     * Method sets the containPageDescription.
     * @param contDesc
     */
    public void setContainerPageDescriptor(String contDesc);

    /**
     * Method sets the styleID
     * @param styleId
     */
    public void setStyleID(String styleId);
    
    /**
     * Method returns the priority level. Higher means higher priority, use this number to determine order
     * to evaluate roles.
     * @return is a int
     */
     public int getPriority();
     
     /**
      * method sets the priority
      * 
      * @param priority
      */
     public void setPriority(int priority);
}
