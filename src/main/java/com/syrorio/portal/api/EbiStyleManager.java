package com.syrorio.portal.api;

import com.syrorio.fw.api.EbiManager;
import com.syrorio.fw.exception.EboUnrecoverableSystemException;

import org.w3c.dom.Document;

/**
 * An EbiStyleManager interface handles requests for a style by style ID.
 * 
 * 
 */

public interface EbiStyleManager extends EbiManager
{
    /**
     * Get a style document based on the styleID.
     * 
     * @param portalContext The portal context
     * @param styleID The style ID
     * @param isDP true if getting DataPipe pre-style
     * @return Document
     * @throws EboUnrecoverableSystemException
     */
    public Document getStyle(EbiPortalContext portalContext, String styleID, boolean isDP) throws EboUnrecoverableSystemException;
    
    /**
     * Calls getStyle(EbiPortalContext,String,boolean) passing false.
     * @see #getStyle(EbiPortalContext,String,boolean)
     */
    public Document getStyle(EbiPortalContext portalContext, String styleID) throws EboUnrecoverableSystemException;

    /**
     * getStyle using device characteristics rather than PortalContext device
     * characteristics.
     * 
     * @param portalContext The portal context
     * @param device The device information 
     * @param styleID The style ID
     * @param isDP true if getting DataPipe pre-style
     * @return Document
     * @throws EboUnrecoverableSystemException
     */
    public Document getStyle(EbiPortalContext portalContext, EbiDevice device, String styleID, boolean isDP) throws EboUnrecoverableSystemException;

    /**
     * Calls getStyle(EbiPortalContext,EbiDevice,String,boolean) passing false.
     * @see #getStyle(EbiPortalContext,EbiDevice,String,boolean)
     */
    public Document getStyle(EbiPortalContext portalContext, EbiDevice device, String styleID) throws EboUnrecoverableSystemException;
    
    /**
     * Get a style info based on the styleID.
     * 
     * @param portalContext The portal context
     * @param styleID The style ID
     * @param includeContent Flag on whether content should be included.
     * @return EbiStyleInfo
     * @throws EboUnrecoverableSystemException
     */
    public EbiStyleInfo getStyleInfo(EbiPortalContext portalContext, String styleID, boolean includeContent) throws EboUnrecoverableSystemException;
    
    /**
     * A convenience method with includeContent set to false.
     * Calls getStyleInfo(EbiPortalContext,String,boolean) passing false.
     * @see #getStyleInfo(EbiPortalContext,String,boolean)
     */
    public EbiStyleInfo getStyleInfo(EbiPortalContext portalContext, String styleID) throws EboUnrecoverableSystemException;
    
    /**
     * Get styles associated with a category.
     * @param portalContext The portal context
     * @param category The category
     * @return An array of EbiStyleInfo
     * @throws EboUnrecoverableSystemException
     */
    public EbiStyleInfo[] getStyleInfoList(EbiPortalContext portalContext, String category) throws EboUnrecoverableSystemException;
    
    /**
     * Fetch the category info. If create is set to true and the category
     * isn't found, it will be created.
     * @param portalContext The portal context
     * @param category The category
     * @param allowCreation If create is set to true and the category isn't found, it will be created.
     * @return EbiCategoryInfo
     * @throws EboUnrecoverableSystemException
     */
    public EbiCategoryInfo getStyleCategoryInfo(EbiPortalContext portalContext, String category, boolean allowCreation) throws EboUnrecoverableSystemException;
    
    /**
     * Get a list of known categories.
     * 
     * @param portalContext The portal context
     * @return An array of EbiCategoryInfo
     * @throws EboUnrecoverableSystemException
     */
    public EbiCategoryInfo[] getStyleCategoryInfoList(EbiPortalContext portalContext) throws EboUnrecoverableSystemException;
    
    /**
     * Remove styles from the cache.
     * @return true if was removed from the cache.
     * @throws EboUnrecoverableSystemException
     */
    public boolean clearStylesFromCache() throws EboUnrecoverableSystemException;
}
