package com.syrorio.portal.api;

import com.syrorio.fw.api.EbiManager;
import com.syrorio.fw.exception.EboSecurityException;
import com.syrorio.fw.exception.EboUnrecoverableSystemException;

import org.w3c.dom.Document;

/**
 * This is a page data access object.
 *
 */
public interface EbiPageManager extends EbiManager {

    /**
     * gets an EbiPortalPID for a given PID.
     *
     * @param context (type EbiPortalContext)
     * @param portalPID (type String)
     * @return EbiPortalPID object for the given pid
     * @throws an EboUnrecoverable System exception.
     */
    public EbiPortalPID getPID(EbiPortalContext context,
			       String portalPID)
                           throws EboUnrecoverableSystemException, EboSecurityException;
	
    /**
     * gets an EbiPortalPID for a given PID and instance
     *
     * @param context (type EbiPortalContext)
     * @param portalPID (type String)
     * @param instance  (type boolean) if true creates a new pid for instances
     * @return EbiPortalPID object for the given pid
     * @throws an EboUnrecoverable System exception.
     */
    public EbiPortalPID getPID(EbiPortalContext context,
			       String portalPID,
			       boolean instance)
                           throws EboUnrecoverableSystemException, EboSecurityException;
				     

    /**
     * gets a page's content using the portal PID.
     *
     * @param context (type EbiPortalContext)
     * @param portalPID (type String)
     * @param returnNull (type boolean)
     * @return Document object for the given pid.
     * @throws an EboUnrecoverable System exception.
     */
    public Document getPage(EbiPortalContext context,
			    String portalPID,
			    boolean returnNull)
                            throws EboUnrecoverableSystemException;
				     

   /**
     * gets a page's content using the portal PID.
     *
     * @param context (type EbiPortalContext)
     * @param portalPID (type String)
     * @return Document object for the given pid.
     * @throws an EboUnrecoverable System exception.
     */
    public Document getPage(EbiPortalContext context,
			    String portalPID)
                            throws EboUnrecoverableSystemException;


    /**
     * gets a page's info using the portal PID.
     *
     * @param context (type EbiPortalContext)
     * @param portalPID (type String)
     * @param returnNull (type boolean)
     * @return EbiPageInfo object for the given pid.
     * @throws an EboUnrecoverable System exception.
     */
    public EbiPageInfo getPageInfo(EbiPortalContext context,
				   String portalPID,
				   boolean returnNull)
                                   throws EboUnrecoverableSystemException;
				     

    /**
     * gets a page's info using the portal PID.
     *
     * @param context (type EbiPortalContext)
     * @param portalPID (type String)
     * @return EbiPageInfo object for the given pid.
     * @throws an EboUnrecoverable System exception.
     */
    public EbiPageInfo getPageInfo(EbiPortalContext context,
				   String portalPID)		    
                                   throws EboUnrecoverableSystemException;                                     

    /**
     * gets a list of EbiPageInfo objects
     *
     * @param context (type EbiPortalContext)
     * @param portalCategory (type String)
     * @return E list of pages for the category user id associated.
     * @throws an EboUnrecoverable System exception.
     */
    public EbiPageInfo[] getPageInfoList(EbiPortalContext context,
					 String portalCategory)
                                         throws EboUnrecoverableSystemException;	


    /**
     * Invalidates the cache;
     * @return true if page is removed from cache, false otherwise.
     * @throws an EboUnrecoverable System exception.
     */
    public boolean clearPagesFromCache() throws EboUnrecoverableSystemException;				     
                                         			

    /**
     * Invalidate the cache for a given page id;
     * @return true if page is removed from cache, false otherwise.
     * @throws an EboUnrecoverable System exception.
     */
    public boolean clearPagesFromCache(EbiPortalContext context,
				       String portalPID)
                                       throws EboUnrecoverableSystemException;	
	
						 						
    /**
     * gets an EbiCategoryInfo for a given category.
     *
     * @param context (type EbiPortalContext)
     * @param categoryID (type String)
     * @param ReturnNull (type boolean)
     * @return EbiCategoryInfo object for the given category.
     * @throws an EboUnrecoverable System exception.
     */
    public EbiCategoryInfo getPageCategoryInfo(EbiPortalContext context,
                                     String categoryID,
                                     boolean ReturnNull)
                                     throws EboUnrecoverableSystemException;
	
    /**
     * gets an EbiCategoryInfo for a given category.
     *
     * @param context (type EbiPortalContext)
     * @param categoryID (type String)
     * @return EbiCategoryInfo object for the given category.
     * @throws an EboUnrecoverable System exception.
     */
    public EbiCategoryInfo getPageCategoryInfo(EbiPortalContext context,
				     String categoryID)
                                     throws EboUnrecoverableSystemException; 

	/**
     * gets a list of EbiCategoryInfo objects
     *
     * @param context (type EbiPortalContext)
     * @return an array of EbiCategoryInfo objects available to the user.
     * @throws an EboUnrecoverable System exception.
     */	 
    public EbiCategoryInfo[] getPageCategoryInfoList(EbiPortalContext context)
                                           throws EboUnrecoverableSystemException;
												     		    					
}
