package com.syrorio.portal.api;

import com.syrorio.fw.api.EbiManager;
import com.syrorio.fw.exception.EboFactoryException;
import com.syrorio.fw.exception.EboItemExistenceException;
import com.syrorio.fw.exception.EboSecurityException;
import com.syrorio.fw.exception.EboUnrecoverableSystemException;

/**
 * The EbiPortalManager interface represents the set of APIs to access portal
 * user information, user portlet information, page layout information and other
 * types of portal information.
 * 
 * 
 */
public interface EbiPortalManager extends EbiManager
{
	/**
	 * Get the Portal's ID
	 * 
	 * @return Portal's ID
	 */
	public String getPortalID();
	
	/**
	 * Get the Default theme in use
	 * 
	 * @param portalContext
	 * @return String
	 */
	public String getPortalDefaultTheme(EbiPortalContext portalContext);

	/**
	 * Get the Decorator style in use
	 * 
	 * @param portalContext
	 * @return String
	 */
	public String getPortalDecoratorStyle(EbiPortalContext portalContext);
	
	/**
	 * Get the default page layout in use
	 * 
	 * @param portalContext
	 * @return String
	 */
	public String getPortalDefaultLayout(EbiPortalContext portalContext);

	/**
	 * Get the default container page
	 * 
	 * @param portalContext
	 * @return String
	 */
	public String getPortalDefaultContainerPage(EbiPortalContext portalContext);

	/**
	 * Get the default shared page
	 * 
	 * @param portalContext
	 * @return String
	 */
	public String getPortalDefaultSharedPage(EbiPortalContext portalContext);

	/**
	 * Get the default group page
	 * 
	 * @param portalContext
	 * @return String
	 */
	public String getPortalDefaultGroupPage(EbiPortalContext portalContext);

	/**
	 * Get the Portal Login Page URL
	 * 
	 * @param portalContext
	 * @return String
	 */
	public String getLoginPageURL(EbiPortalContext portalContext);	
	
	/**
	 * Get the Portal Login Page
	 * 
	 * @param portalContext
	 * @return String
	 */
	public String getLoginPage(EbiPortalContext portalContext);
	
	/**
	 * Get the Portal Create New User Page URL
	 * 
	 * @param portalContext
	 * @return String
	 */
	public String getNewUserPageURL(EbiPortalContext portalContext);	
	
	/**
	 * Get the Portal Create New User Page
	 * 
	 * @param portalContext
	 * @return String
	 */
	public String getNewUserPage(EbiPortalContext portalContext);
	
	/**
	 * Get the Portal Wireless Page Name 
	 *
	 * @param portalContext
	 * @return String
	 */
	public String getWirelessPageName(EbiPortalContext portalContext);
	
	/**
	 * Get the Portal Home Page URL
	 * 
	 * @param portalContext
	 * @return String
	 */
	public String getPortalHomePageURL(EbiPortalContext portalContext);	
	
	/**
	 * Get the Portal Home Page name
	 * portal.servlet.page.home property in the portal.properties file
	 * 
	 * @param portalContext
	 * @return String
	 */
	public String getPortalHomePage(EbiPortalContext portalContext);
	
	/**
	 * Get the Portal Default Style
	 * 
	 * @param portalContext
	 * @return String
	 */
	public String getPortalDefaultStyle(EbiPortalContext portalContext);
	
	/**
	 * Get the Portal Path Entry Point Key
	 * 
	 * @param portalContext
	 * @return String
	 */
	public String getPortalPathEntryPointKey(EbiPortalContext portalContext);
	
	/**
	 * Get the Portal Path Page Key
	 * 
	 * @param portalContext
	 * @return String
	 */
	public String getPortalPathPageKey(EbiPortalContext portalContext);
	
	/**
	 * Implements same functionality as getPortalPathPageKey(EbiPortalContext)
	 * 
	 * @param portalContext
	 * @return String
	 */
	public String getPortalPathContainerPageKey(EbiPortalContext portalContext);
	
	/**
	 * Implements same functionality as getPortalPathContainerPageKey(EbiPortalContext)
	 * 
	 * @param portalContext
	 * @return String
	 */
	public String getPortalPathPageContainerKey(EbiPortalContext portalContext); 
	
	/**
	 * Get the Portal Path Portlet Key
	 * 
	 * @param portalContext
	 * @return String
	 */
	public String getPortalPathPortletKey(EbiPortalContext portalContext);

	/**
	 * Get the Portal Path Component Key
	 * 
	 * @param portalContext
	 * @return String
	 */
	public String getPortalPathCompKey(EbiPortalContext portalContext);
	
	/**
	 * Implements same functionality as getPortalPathCompKey(EbiPortalContext)
	 * 
	 * @param portalContext
	 * @return String
	 */
	public String getPortalPathComponentKey(EbiPortalContext portalContext);
	
	/**
	 * Get the Portal Path Pages Key
	 * 
	 * @param portalContext
	 * @return String
	 */
	public String getPortalPathPagesKey(EbiPortalContext portalContext);
	
	/**
	 * Get the Portal Path MyPortal Key
	 * 
	 * @param portalContext
	 * @return String
	 */
	public String getPortalPathMyPortalKey(EbiPortalContext portalContext);
	 
	/**
	 * Get the Portal Page XSLT
	 * 
	 * @param portalContext
	 * @return String
	 */
	public String getPortalPageXSLT(EbiPortalContext portalContext);
	
    /**
     * get the resource url
     * 
     * @param portalContext portal context
     * @return a String representing resource url
     */
	public String getPortalResourceURL(EbiPortalContext portalContext);
	
	/**
     * get the resource path as defined in portal.properties
     * 
     * @param portalContext portal context
     * @return a String representing resource path
     */
	public String getPortalResourcePath(EbiPortalContext portalContext);	
	
	/**
	 * Get the controller servlet path as defined in portal.properties
	 * 
	 * @param portalContext
	 * @return String 
	 */
	public String getPortalControllerServletPath(EbiPortalContext portalContext);
	
	/**
	 * Get the maximum time out for a session 
	 * 
	 * @param portalContext
	 * @return int
	 */
	public int getMaxTimeOut(EbiPortalContext portalContext);
	
	/**
	 * Check whether the WSRP container feature is enabled or not
	 * 
	 * @param portalContext
	 * @return boolean
	 */
	public boolean isWSRPContainerEnabled(EbiPortalContext portalContext);
	
	/**
     * Fetch user portal data
     * 
     * @param portalContext portal context
     * @return an instance of EbiUserPortalInfo
     * @throws EboUnrecoverableSystemException
     * @throws EboSecurityException
     */
	public EbiUserPortalInfo getUserPortalInfo(EbiPortalContext portalContext) throws EboUnrecoverableSystemException, EboSecurityException;

	/**
     * Fetch user portal data
     * 
     * @param portalContext portal context
     * @return an instance of EbiUserPortalInfo
     * @throws EboUnrecoverableSystemException
     * @throws EboSecurityException
     */
	public EbiUserPortalInfo getUserPortalInfo(EbiPortalContext portalContext, String userId) throws EboUnrecoverableSystemException, EboSecurityException;

	/**
     * Create empty user portal data item
     * @param portalContext portal context
     * @return an instance of empty EbiUserPortalInfo
	 */
	public EbiUserPortalInfo createUserPortalInfo(EbiPortalContext portalContext);

	/**
     * add user portal data into the Portal User Service
     * 
     * @param portalContext portal context
     * @param userPortalInfo
     * @throws EboUnrecoverableSystemException
     * @throws EboSecurityException
     */   
	public void addUserPortalInfo(EbiPortalContext portalContext, EbiUserPortalInfo userPortalInfo) throws EboUnrecoverableSystemException, EboSecurityException;
    
	/**
     * modify user portal data into the Portal User Service
     * 
     * @param portalContext portal context
     * @param userPortalInfo
     * @throws EboUnrecoverableSystemException
     * @throws EboSecurityException
     */
	public void modifyUserPortalInfo(EbiPortalContext portalContext, EbiUserPortalInfo userPortalInfo) throws EboUnrecoverableSystemException, EboSecurityException;
	
	/**
     * remove user portal data from the Portal User Service
     * 
     * @param portalContext portal context
     * @param userId the user's id
     * @throws EboUnrecoverableSystemException
     * @throws EboSecurityException
     */ 
    public void removeUserPortalInfo(EbiPortalContext portalContext, String userId) throws EboUnrecoverableSystemException, EboSecurityException;

    /**
     * check whether the page layout for the page type is a valid one or not.
     * 
     * @param portalContext portal context.
     * @param layoutId the page layout ID 
     * @param pageType the page's type
     * @throws EboUnrecoverableSystemException
     * @throws EboSecurityException
     */
    public boolean isValidPageLayout(EbiPortalContext portalContext,
            String layoutId, String pageType)
            throws EboUnrecoverableSystemException, EboSecurityException;
    
    /**
     * retrieve page layout information.
     * @param portalContext portal context.
     * @param layoutId the page layout ID.
     * @param pageType the page's type
     * @return an instance of EbiPageLayout.
     * @throws EboUnrecoverableSystemException
     * @throws EboSecurityException
     */
    public EbiPageLayoutInfo getPageLayoutInfo(EbiPortalContext portalContext,
            String layoutId, String pageType)
            throws EboUnrecoverableSystemException, EboSecurityException;
    
    /**
     * create new page layout.
	 * @param portalContext portal context
	 * @param layoutId the page layout ID
	 * @return an instance of EbiPageLayoutInfo
     *
     */
    public EbiPageLayoutInfo createPageLayoutInfo(
            EbiPortalContext portalContext, String layoutId);
    
    /** 
     * add page layout data into the Portal User Service
     *
     * @param portalContext portal context
     * @param pageLayoutInfo
     * @throws EboUnrecoverableSystemException
     * @throws EboSecurityException
     */       
    public void addPageLayoutInfo(EbiPortalContext portalContext, EbiPageLayoutInfo pageLayoutInfo)
            throws EboUnrecoverableSystemException, EboSecurityException;
    
    /**
     * modify page layout data from the Portal User Service
     *
	 * @param portalContext portal context
	 * @param pageLayoutInfo
     * @throws EboUnrecoverableSystemException
     * @throws EboSecurityException
	 */
	public void modifyPageLayoutInfo(EbiPortalContext portalContext, EbiPageLayoutInfo pageLayoutInfo)
            throws EboUnrecoverableSystemException, EboSecurityException;
    
    /**
     * remove page layout information from the Portal User Service
     *
     * @param portalContext portal context
     * @param layoutId the page layout ID
     * @return void
     * @throws EboUnrecoverableSystemException
     * @throws EboSecurityException
     */ 
    public void removePageLayoutInfo(EbiPortalContext portalContext, String layoutId, String pageType)
            throws EboUnrecoverableSystemException, EboSecurityException;

    /**
     * Does the user have a page valid for the current size, skin, and style?
     *
     * @param portalContext
     * @param pageId
     * @throws EboUnrecoverableSystemException
     * @throws EboSecurityException
     */
    public boolean isValidUserPage(EbiPortalContext portalContext, String pageId)
            throws EboUnrecoverableSystemException, EboSecurityException;
    
    /**
     * retrieve current user page information. In order for a page to be returned
     * here, it must meet three conditions:
     * 	a) It is the user's home page
     *  b) It is the default screen size page and hasn't had a page change made
     *  c) It matches the current skin declaration that is found in the portlets
     *     service API.
     * @param portalContext portal context
     * @param pageId the page ID
     * @return an instance of EbiUserPageInfo
     * @throws EboUnrecoverableSystemException
     * @throws EboSecurityException
     */
    public EbiUserPageInfo getUserPageInfo(
            EbiPortalContext portalContext,
            String pageId)
            throws EboUnrecoverableSystemException, EboSecurityException;
    
    /**
     * retrieve page information for a specific skin, style, and user. In order for a page to be returned
     * here, it must meet three conditions:
     * 	a) It is the user's home page
     *  b) It is the default screen size page and hasn't had a page change made
     *  c) It matches the skin declaration that is passed in as a parameter
     *     @param portalContext portal context
     * @param pageId the page ID.
     * @param userId the user name.
     * @return EbiUserPgae
     * @throws EboUnrecoverableSystemException
     * @throws EboSecurityException
     */
    public EbiUserPageInfo getUserPageInfo(EbiPortalContext portalContext,
            String pageId, String userId)
            throws EboUnrecoverableSystemException, EboSecurityException;
    
    /**
     * Get a list of user pages for a given user id.
     *
     * @param portalContext portal context
     * @return an array of EbiUserPageInfo
     * @throws EboUnrecoverableSystemException
     * @throws EboSecurityException
     */
    public EbiUserPageInfo [] getUserPageInfoList(EbiPortalContext portalContext)
            throws EboUnrecoverableSystemException, EboSecurityException;
    
    /**
     * Get a list of user pages for a given user id.
     *
     * @param portalContext portal context
     * @return an array of EbiUserPageInfo
     * @throws EboUnrecoverableSystemException
     * @throws EboSecurityException
     */
    public EbiUserPageInfo [] getUserPageInfoList(EbiPortalContext portalContext, String userid)
            throws EboUnrecoverableSystemException, EboSecurityException;
    
    /**
     * Get an empty user page
     * @return an empty instance of EbiUserPageInfo
     */
    public EbiUserPageInfo createUserPageInfo();
    
    /**
     * Get an empty user page
     * @param portalContext portal context
     * @return an empty instance of EbiUserPageInfo
     */
    public EbiUserPageInfo createUserPageInfo(EbiPortalContext portalContext);
    
    /** 
     * add user page information into the Portal User Service
     *
     * @param portalContext portal context.
     * @param userPageInfo
     * @throws EboUnrecoverableSystemException
     * @throws EboSecurityException
     */       
    public void addUserPageInfo(EbiPortalContext portalContext, EbiUserPageInfo userPageInfo)
            throws EboUnrecoverableSystemException, EboSecurityException;
    
    /**
     * modify user page information from the Portal User Service.
     *
     * @param portalContext portal context
     * @param userPageInfo 
     * @return void
     * @throws EboUnrecoverableSystemException
     * @throws EboSecurityException
     */
    public void modifyUserPageInfo(EbiPortalContext portalContext, EbiUserPageInfo userPageInfo)
            throws EboUnrecoverableSystemException, EboSecurityException;
    
    
    /**
     * remove all user pages related to the specified user id and application
     * 
     * @param portalContext portal context
     * @param userId user id
     * @return void
	 * @throws EboUnrecoverableSystemException
	 * @throws EboSecurityException
     */
    public void removeAllUserPageInfos(EbiPortalContext portalContext, String userId)
            throws EboUnrecoverableSystemException, EboSecurityException;
    
    /**
     * Remove all user page overrides for the user and application
     *
     * @param portalContext
     * @throws EboUnrecoverableSystemException
     * @throws EboSecurityException
     */
    public void removeAllUserPageInfos(EbiPortalContext portalContext)
            throws EboUnrecoverableSystemException, EboSecurityException;

    /**
     * Remove a specific user page override based on the passed-in information
     *
     * @param portalContext portal context.
     * @param pageId the page ID
     * @param userId the user ID
     * @return void
     * @throws EboUnrecoverableSystemException
     * @throws EboSecurityException
     */
    public void removeUserPageInfo(
            EbiPortalContext portalContext,
            String pageId,
            String userId)
            throws EboUnrecoverableSystemException, EboSecurityException;

    /**
     * Remove a specific user page override based on the passed-in information
     *
     * @param portalContext portal context.
     * @param pageId the page ID
     * @return void
     * @throws EboUnrecoverableSystemException
     * @throws EboSecurityException
     */
    public void removeUserPageInfo(
            EbiPortalContext portalContext, String pageId)
            throws EboUnrecoverableSystemException, EboSecurityException;
    
    /**
     * Get a specific user component based on the passed-in information.
     *
     * @param portalContext portal context
     * @param componentId the component ID.
     * @return EbiUserComponentInfo
     * @throws EboUnrecoverableSystemException
     * @throws EboSecurityException
     */
    public EbiUserComponentInfo getUserComponentInfo(
            EbiPortalContext portalContext, String componentId)
            throws EboUnrecoverableSystemException, EboSecurityException;
    
    /**
     * Get a specific user component based on the passed-in information.
     *
     * @param portalContext portal context
     * @param componentId the component ID
     * @param userId the user ID.
     * @return EbiUserComponentInfo.
     * @throws EboUnrecoverableSystemException
     * @throws EboSecurityException
     */
    public EbiUserComponentInfo getUserComponentInfo(
            EbiPortalContext portalContext, String componentId, String userId)
            throws EboUnrecoverableSystemException, EboSecurityException;
    
    /**
     * Get a list of user components for the current user.
     *
     * @param portalContext portal context.
     * @return an array of EbiUserComponentInfo
     * @throws EboUnrecoverableSystemException 
     * @throws EboSecurityException
     */
    public EbiUserComponentInfo [] getUserComponentInfoList(
            EbiPortalContext portalContext)
            throws EboUnrecoverableSystemException, EboSecurityException;
    
    /**
     * Get a list of user components for a given user id.
     *
     * @param portalContext portal context
     * @param userId the user ID.
     * @return an array of EbiUserComponentInfo
     * @throws EboUnrecoverableSystemException 
     * @throws EboSecurityException
     */
    public EbiUserComponentInfo [] getUserComponentInfoList(
            EbiPortalContext portalContext, String userId)
            throws EboUnrecoverableSystemException, EboSecurityException;
    
    /**
     * Get an empty user component
     * @return an empty instance of EbiUserComponentInfo
     */
    public EbiUserComponentInfo createUserComponentInfo();
    
    /**
     * Get an empty user component
     * @param portalContext portal context
     * @return an empty instance of EbiUserComponentInfo
     */
    public EbiUserComponentInfo createUserComponentInfo(
            EbiPortalContext portalContext);    

    /** 
     * add user component information into the Portal User Service
     *
     * @param portalContext portal context
     * @param userComponentInfo
     * @return void
     * @throws EboUnrecoverableSystemException
     * @throws EboSecurityException
     */       
    public void addUserComponentInfo(EbiPortalContext portalContext, EbiUserComponentInfo userComponentInfo)
            throws EboUnrecoverableSystemException, EboSecurityException;
    
    /**
     * modify user component information from the Portal User Service
     * all attributes of the EbiUserComponentInfo must be set to the correct values.
     *   
     * @param portalContext portal context
     * @param userComponentInfo
     * @return void
     * @throws EboUnrecoverableSystemException
     * @throws EboSecurityException
     */
    public void modifyUserComponentInfo(EbiPortalContext portalContext, EbiUserComponentInfo userComponentInfo)
            throws EboUnrecoverableSystemException, EboSecurityException;
    
    
    /**
     * remove all user component information related to a specific application from the Portal User Service
     *
     * @param portalContext portal context
     * @return void
     * @throws EboUnrecoverableSystemException
     * @throws EboSecurityException
     */
    public void removeAllUserComponentInfos(EbiPortalContext portalContext)
            throws EboUnrecoverableSystemException, EboSecurityException;

    /**
     * remove all instances from a given user.
     *
     * @param portalContext portal context . 
     * @param userId
     * @return void
     * @throws EboUnrecoverableSystemException
     * @throws EboSecurityException
     */
    public void removeAllUserComponentInfos(EbiPortalContext portalContext, String userId)
            throws EboUnrecoverableSystemException, EboSecurityException;
    
    
    
    /**
     * remove a particular user component from the Portal User Service
     *
     * @param portalContext portal context
     * @param componentId the component ID
     * @return void
     * @throws EboUnrecoverableSystemException
     * @throws EboSecurityException
     */
    public void removeUserComponentInfo(
            EbiPortalContext portalContext, String componentId)
            throws EboUnrecoverableSystemException, EboSecurityException;

    /**
     * Remove a particular component for a particular user.
     *
     * @param portalContext portal context
     * @param componentId the component ID
     * @param userId user ID
     * @return void
     * @throws EboUnrecoverableSystemException
     * @throws EboSecurityException
     */
    public void removeUserComponentInfo(
            EbiPortalContext portalContext, 
            String componentId,
            String userId)
            throws EboUnrecoverableSystemException, EboSecurityException;
    
    /**
     * Check whether the container page exists in the servicde or not
     * 
     * @param portalContext portal context
     * @param pageId Page Id
     * @return boolean
     * @throws EboUnrecoverableSystemException
     * @throws EboSecurityException
     */
	public boolean isValidContainerPage(EbiPortalContext portalContext, String pageId)
			throws EboUnrecoverableSystemException, EboSecurityException;

	/** 
     * Add container page information into the Portal User Service
     *
     * @param portalContext portal context
     * @param containerPageInfo
     * @return void
     * @throws EboUnrecoverableSystemException
     * @throws EboSecurityException
     */
	public void addContainerPageInfo(EbiPortalContext portalContext, EbiContainerPageInfo containerPageInfo)
	        throws EboUnrecoverableSystemException, EboSecurityException;
	
	/**
     * Create an empty EbiContainerPageInfo object
     * 
     * @param portalContext portal context
     * @return EbiContainerPageInfo
     */
	public EbiContainerPageInfo createContainerPageInfo(EbiPortalContext portalContext);

	/**
     * Get all container pages
     * 
     * @param portalContext portal contenxt
     * @return an array of EbiContainerPageInfo.
     * @throws EboUnrecoverableSystemException
     * @throws EboSecurityException
     */
    public EbiContainerPageInfo [] getContainerPageInfoList(EbiPortalContext portalContext)
            throws EboUnrecoverableSystemException, EboSecurityException;
	
	/**
     * Get a container page from a given page ID.
     * 
     * @param portalContext portal context
     * @param pageId 
     * @return an instance of EbiContainerPageInfo
     * @throws EboUnrecoverableSystemException
     * @throws EboSecurityException
     */
	public EbiContainerPageInfo getContainerPageInfo(EbiPortalContext portalContext,
			String pageId) 	throws EboUnrecoverableSystemException,
			EboSecurityException;
	
    /**
     * Get all container pages for the specified user
     *
     * @param portalContext portal context
     * @param userId user id
     * @return an array of EbiContainerPageInfo for the specified user
     * @throws EboUnrecoverableSystemException
     * @throws EboSecurityException
     */
	public EbiContainerPageInfo [] getContainerPageInfoListByUser(EbiPortalContext portalContext,
			String userId)
			throws EboUnrecoverableSystemException, EboSecurityException;

    /**
     * Get all container pages for the specified owner
     *
     * @param portalContext portal context
     * @param ownerId owner id
     * @return an array of EbiContainerPageInfo for the specified owner
     * @throws EboUnrecoverableSystemException
     * @throws EboSecurityException
     */
	public EbiContainerPageInfo [] getContainerPageInfoListByOwner(EbiPortalContext portalContext,
			String ownerId)
			throws EboUnrecoverableSystemException, EboSecurityException;
	
    /**
     * modify container page information
     * 
     * @param portalContext portal context
     * @param containerPageInfo
     * @throws EboUnrecoverableSystemException
     * @throws EboSecurityException
     */
	public void modifyContainerPageInfo(EbiPortalContext portalContext, EbiContainerPageInfo containerPageInfo)
			throws EboUnrecoverableSystemException, EboSecurityException;
	
	/**
	 * remove container page information from the Portal User Service
	 * 
	 * @param portalContext portal context
	 * @param pageId
	 * @throws EboUnrecoverableSystemException
	 * @throws EboSecurityException
	 */
	public void removeContainerPageInfo(EbiPortalContext portalContext, String pageId)
			throws EboUnrecoverableSystemException, EboSecurityException;
	
    /**
     * add shared page information into the Portal User Service
     * 
     * @param portalContext portal context
     * @param sharedPageInfo
     * @throws EboUnrecoverableSystemException
     * @throws EboSecurityException
     */
    public void addSharedPageInfo(EbiPortalContext portalContext, EbiSharedPageInfo sharedPageInfo)
            throws EboUnrecoverableSystemException, EboSecurityException;

    /**
     * create a new shared page information object
     * 
     * @param portalContext portal context
     * @return an instance of EbiSharedPageInfo
     */
    public EbiSharedPageInfo createSharedPageInfo(EbiPortalContext portalContext);
    
    /**
     * get shared page by using the shared page id
     * 
     * @param portalContext portal context
     * @param pageId the shared page id
     * @return instance of EbiSharedPageInfo
     * @throws EboUnrecoverableSystemException
     * @throws EboSecurityException
     */
    public EbiSharedPageInfo getSharedPageInfo(EbiPortalContext portalContext, String pageId)
    										   throws EboUnrecoverableSystemException, EboSecurityException;
    
	/**
     * get collection of shared pages accessible to current user
     * 
     * @param portalContext portal context
	 * @return an array of EbiSharedPageInfo instances
	 * @throws EboUnrecoverableSystemException
	 * @throws EboSecurityException
	 */
    public EbiSharedPageInfo[] getSharedPageInfoList(EbiPortalContext portalContext) 
    											throws EboUnrecoverableSystemException, EboSecurityException;
	
	 /**
     * get collection of shared pages accessible to user
     * 
     * @param portalContext portal context
	 * @param userId collection of shared pages accessible to the userId 
	 * @return an array of EbiSharedPageInfo instances
	 * @throws EboUnrecoverableSystemException
	 * @throws EboSecurityException
	 */
	public EbiSharedPageInfo [] getSharedPageInfoListByUser(EbiPortalContext portalContext,
			String userId)
			throws EboUnrecoverableSystemException, EboSecurityException;

	 /**
     * get collection of shared pages accessible to owner
     * 
     * @param portalContext portal context
	 * @param ownerId collection of shared pages accessible to the ownerId
	 * @return an array of EbiSharedPageInfo instances
	 * @throws EboUnrecoverableSystemException
	 * @throws EboSecurityException
	 * 
	 */
    public EbiSharedPageInfo [] getSharedPageInfoListByOwner(EbiPortalContext portalContext,
    		String ownerId)
			throws EboUnrecoverableSystemException, EboSecurityException;
    
    /**
     * is a shared page valid? use this to check whether the page that is passed in has
     * an entry in the data store for it. If we fail this check when updating a page, we
     * should do add page rather than modify page.
     * 
     * @param portalContext portal context
     * @param pageId the page ID to check for. This should be a unique ID.
     * @return boolean value that is set to true if shared page is valid
     * @throws EboUnrecoverableSystemException
     * @throws EboSecurityException
     */
    public boolean isValidSharedPage(EbiPortalContext portalContext, String pageId)
			throws EboUnrecoverableSystemException, EboSecurityException;

    /**
     * modify shared page information in the Portal User Service
     * 
     * @param portalContext portal context
     * @param sharedPageInfo
     * @throws EboUnrecoverableSystemException
     * @throws EboSecurityException
     */
    public void modifySharedPageInfo(EbiPortalContext portalContext, EbiSharedPageInfo sharedPageInfo)
            throws EboUnrecoverableSystemException, EboSecurityException;
    
    /**
     * remove shared page from the Portal User data store.
     * 
     * @param portalContext portal context
     * @param pageId the page to remove
     * @throws EboUnrecoverableSystemException
     * @throws EboSecurityException
     */
    public void removeSharedPageInfo(EbiPortalContext portalContext, String pageId)
			throws EboUnrecoverableSystemException, EboSecurityException;
    
    /**
     * is this a valid group page?
     * A valid group page can be specified in the portlets API with groups.
     * 
     * @param portalContext portal context
     * @param pageId the page ID. use to lookup the group page in the data store.
     * @return true if the page exists
     * @throws EboUnrecoverableSystemException
     * @throws EboSecurityException
     */
    public boolean isValidGroupPage(EbiPortalContext portalContext, String pageId)
			throws EboUnrecoverableSystemException, EboSecurityException;

    /**
     * get valid group page
     * 
     * @param portalContext portal context
     * @param pageId the page id to lookup
     * @return the EbiGroupPageInfo object if it is found
     * @throws EboUnrecoverableSystemException
     * @throws EboSecurityException
     */
    public EbiGroupPageInfo getGroupPageInfo(EbiPortalContext portalContext, String pageId)
			throws EboUnrecoverableSystemException, EboSecurityException;
    
    /**
     * get full list of group pages in the Portal User Service data store.
     * 
     * @param portalContext portal context
     * @return an array of all group page Info objects available in the data store.
     * @throws EboUnrecoverableSystemException
     * @throws EboSecurityException
     */
    public EbiGroupPageInfo [] getGroupPageInfoList(EbiPortalContext portalContext)
			throws EboUnrecoverableSystemException, EboSecurityException;

    /**
     * get full list of group pages in the Portal User Service data store for the specified user.
     * 
     * @param portalContext portal context
     * @param userId the user ID to lookup
     * @return an array of all group page Info objects available in the data store.
     * @throws EboUnrecoverableSystemException
     * @throws EboSecurityException
     */
    public EbiGroupPageInfo [] getGroupPageInfoListByUser(EbiPortalContext portalContext, String userId)
			throws EboUnrecoverableSystemException, EboSecurityException;
    
    /**
     * create an new empty EbiGroupPageInfo object
     * 
     * @param portalContext portal context.
     * @return an instance of EbiGroupPageInfo
     */
    public EbiGroupPageInfo createGroupPageInfo(EbiPortalContext portalContext);

    /**
     * add group page information into the Portal User Service
     * 
     * @param portalContext portal context
     * @param groupPageInfo
     * @throws EboUnrecoverableSystemException
     * @throws EboSecurityException
     */
    public void addGroupPageInfo(EbiPortalContext portalContext, EbiGroupPageInfo groupPageInfo)
            throws EboUnrecoverableSystemException, EboSecurityException;

    /** 
     * modify group page information into the Portal User Service
     * 
     * @param portalContext portal context
     * @param groupPageInfo
     * @throws EboUnrecoverableSystemException
     * @throws EboSecurityException
     */
    public void modifyGroupPageInfo(EbiPortalContext portalContext, EbiGroupPageInfo groupPageInfo)
            throws EboUnrecoverableSystemException, EboSecurityException;
    
    /**
     * remove group page information from the Portal User Service
     * 
     * @param portalContext portal context
     * @param pageId
     * @throws EboUnrecoverableSystemException
     * @throws EboSecurityException
     */
    public void removeGroupPageInfo(EbiPortalContext portalContext, String pageId)
			throws EboUnrecoverableSystemException, EboSecurityException;
        
    /**
     * given a page ID, return the page type
     *<li> {@link EbiContainerPageInfo} for a containerpage
     *<li> {@link EbiSharedPageInfo} for a sharedpage
     *<li> {@link EbiGroupPageInfo} for a grouppage
     *<li> {@link EbiGroupPageInfo} for a userpage
     *  
     * 
     * @param pageId
     * @return String representation of the type of the page.
     */
    public String getPageType(String pageId);
	
    /**
     * given a EbiPageLayoutInfo object, return the page type
     * <li> {@link EbiContainerPageInfo} for a containerpage
     * <li> {@link EbiSharedPageInfo} for a sharedpage
     * <li> {@link EbiGroupPageInfo} for a grouppage
     * @param pageLayoutInfo
     * @return String representation of the type of the page.
     */
    public String getPageType(EbiPageLayoutInfo pageLayoutInfo);

    
    /**
     * get EbiCategory Info for a specific category
     * 
     * @portalContext {@link EbiPortalContext}
     * @categoryId
     * @create boolean which indicates whether the EbiCategory Info object should be
     * 		   created if it does not exist. 
     * @return EbiCategoryInfo
     * @throws EboUnrecoverableSystemException
     * @throws EboFactoryException
     */
	public EbiCategoryInfo getContainerPageCategoryInfo(EbiPortalContext portalContext, String categoryId, boolean create)
			throws EboUnrecoverableSystemException, EboFactoryException;
		
    /**
     * get EbiCategory Info for a specific category. This object is created if it
     * does not exist.
     * 
     * @portalContext {@link EbiPortalContext}
     * @param categoryId
     * @return EbiCategoryInfo
     * @throws EboUnrecoverableSystemException
     * @throws EboFactoryException
     */
	public EbiCategoryInfo getContainerPageCategoryInfo(EbiPortalContext portalContext, String categoryId)
			throws EboUnrecoverableSystemException, EboFactoryException;
               
	/**
	 * Get collection of all Category Info objects in the Portal User Service Data store.
	 * 	   
	 * @portalContext {@link EbiPortalContext}
	 * @return array of {@link EbiCategoryInfo}
	 * @throws EboUnrecoverableSystemException
	 * @throws EboFactoryException
     */
	public EbiCategoryInfo [] getContainerPageCategoryInfoList(EbiPortalContext portalContext)
			throws EboUnrecoverableSystemException, EboFactoryException;

	/**
	 * Add a container page to a category.
	 * 
 	 * @param portalContext
	 * @param pageId
	 * @param categoryId
	 * @throws EboUnrecoverableSystemException
	 * @throws EboSecurityException
	 * @throws EboItemExistenceException
	 */
	public void addContainerPageToCategory(EbiPortalContext portalContext,
			String pageId, String categoryId) throws EboUnrecoverableSystemException, EboSecurityException, EboItemExistenceException;

	/**
	 * Remove a container page from a category.
	 * @param portalContext
	 * @param pageId
	 * @param categoryId
	 * @throws EboUnrecoverableSystemException
	 * @throws EboSecurityException
	 * @throws EboItemExistenceException
	 */
	public void removeContainerPageFromCategory(
			EbiPortalContext portalContext, String pageId, String categoryId) throws EboUnrecoverableSystemException, EboSecurityException, EboItemExistenceException;
	
	/**
     * Get collection of container pages for which the category is valid.
	 * @param portalContext
	 * @param categoryId
	 * @return collection of container pages.
	 * @throws EboUnrecoverableSystemException
	 * @throws EboSecurityException
	 */
	public EbiContainerPageInfo [] getContainerPageInfoListByCategory(EbiPortalContext portalContext, String categoryId) throws EboUnrecoverableSystemException, EboSecurityException;

	/**
	 * Get collection of container pages by user and category.
	 * @param portalContext
	 * @param categoryId
	 * @param userId
	 * @return collection of container pages.
	 * @throws EboUnrecoverableSystemException
	 * @throws EboSecurityException
	 */
	public EbiContainerPageInfo [] getContainerPageInfoListByCategory(EbiPortalContext portalContext, String categoryId, String userId) throws EboUnrecoverableSystemException, EboSecurityException;

	/**
     * get EbiCategory Info for a specific category
     * 
     * @param portalContext portal context
     * @param categoryId
     * @param create boolean which indicates whether the EbiCategory Info object should be
     * 		   created if it does not exist. 
     * @return EbiCategoryInfo
     * @throws EboUnrecoverableSystemException
     * @throws EboFactoryException
     */
	public EbiCategoryInfo getSharedPageCategoryInfo(EbiPortalContext portalContext, String categoryId, boolean create)
			throws EboUnrecoverableSystemException, EboFactoryException;

    /**
     * get EbiCategory Info for a specific category. This object is created if it
     * does not exist.
     * 
     * @param portalContext portal context
     * @param categoryId
     * @return EbiCategoryInfo
     * @throws EboUnrecoverableSystemException
     * @throws EboFactoryException
     */
	public EbiCategoryInfo getSharedPageCategoryInfo(EbiPortalContext portalContext, String categoryId)
			throws EboUnrecoverableSystemException, EboFactoryException;

	/**
	 * Get collection of all Category Info objects in the Portal User Service Data store.
	 * 	   
	 * @portalContext {@link EbiPortalContext}
	 * @return array of {@link EbiCategoryInfo}
	 * @throws EboUnrecoverableSystemException
	 * @throws EboFactoryException
     */
	public EbiCategoryInfo [] getSharedPageCategoryInfoList(EbiPortalContext portalContext)
			throws EboUnrecoverableSystemException, EboFactoryException;

	/**
	 * Add a page to a category.
	 * 
	 * @param portalContext portal context
	 * @param pageId
	 * @param categoryId
	 * 
	 * @throws EboUnrecoverableSystemException
	 * @throws EboSecurityException
	 * @throws EboItemExistenceException
	 */
	public void addSharedPageToCategory(EbiPortalContext portalContext,
			String pageId, String categoryId) throws EboUnrecoverableSystemException, EboSecurityException, EboItemExistenceException;
	/**
	 * Remove a page from a category.
	 * 
	 * @param portalContext portal context
	 * @param pageId
	 * @param categoryId
	 * @throws EboUnrecoverableSystemException
	 * @throws EboSecurityException
	 * @throws EboItemExistenceException
	 */
	public void removeSharedPageFromCategory(
			EbiPortalContext portalContext, String pageId, String categoryId)  throws EboUnrecoverableSystemException, EboSecurityException, EboItemExistenceException;
	
	
	/**
	 * Get collection of shared pages by category for which the category is valid.
	 * @param portalContext portal context
	 * @param categoryId
	 * @return collection of shared pages
	 * @throws EboUnrecoverableSystemException
	 * @throws EboSecurityException
	 */
	public EbiSharedPageInfo [] getSharedPageInfoListByCategory(
			EbiPortalContext portalContext, String categoryId)
			throws EboUnrecoverableSystemException, EboSecurityException;
	
	/**
	 * Get collection of shared pages by user and category.
	 * @param portalContext portal context
	 * @param categoryId
	 * @param userId
	 * @return collection of shared pages
	 * @throws EboUnrecoverableSystemException
	 * @throws EboSecurityException
	 */
	public EbiSharedPageInfo [] getSharedPageInfoListByCategory(
			EbiPortalContext portalContext, String categoryId, String userId)
			throws EboUnrecoverableSystemException, EboSecurityException;
	}
