package com.novell.afw.portlet.core;

import com.novell.afw.portlet.api.EbiNovellPortletModel;
import com.novell.afw.portlet.api.EbiPortletAppModel;
import com.novell.afw.portlet.api.EbiPortletEntity;
import com.novell.afw.portlet.api.EbiPortletInfoManager;
import com.novell.afw.portlet.api.EbiPortletModel;
import com.novell.afw.portlet.api.EbiPortletPreferenceInfo;
import com.novell.afw.portlet.api.EbiPortletPreferences;
import com.novell.afw.portlet.api.EbiPortletPreferencesDefaultType;
import com.novell.afw.portlet.api.EbiPortletPreferencesInstanceType;
import com.novell.afw.portlet.api.EbiPortletPreferencesUserType;
import com.novell.afw.portlet.exception.EboPortletDescriptorException;
import com.novell.afw.portlet.exception.EboPortletPreferenceValidationException;
import com.novell.afw.portlet.impl.PortletConfigImpl;
import com.novell.afw.portlet.impl.PortletPreferencesActionImpl;
import com.novell.afw.portlet.impl.PortletPreferencesRenderImpl;
import com.novell.afw.portlet.producer.persist.jdbc.impl.EboProducerPersistManager;
import com.novell.afw.portlet.util.EboCastorHelper;
import com.novell.afw.portlet.util.EboLocaleHelper;
import com.novell.afw.portlet.util.EboPortletDescriptorFragmentHelper;
import com.novell.afw.portlet.util.EboPortletDescriptorHelper;
import com.novell.afw.portlet.util.EboPortletSecurityHelper;
import com.syrorio.fw.api.EbiCacheHolder;
import com.syrorio.fw.api.EbiContext;
import com.syrorio.fw.api.EbiFrameworkElement;
import com.syrorio.fw.api.EbiLog;
import com.syrorio.fw.api.EbiSrvLifetimeCacheHolder;
import com.syrorio.fw.directory.client.EboDirectoryHelper;
import com.syrorio.fw.exception.EboFactoryException;
import com.syrorio.fw.exception.EboItemExistenceException;
import com.syrorio.fw.exception.EboRuntimeException;
import com.syrorio.fw.exception.EboSecurityException;
import com.syrorio.fw.exception.EboUnrecoverableSystemException;
import com.syrorio.fw.factory.EboFactory;
import com.syrorio.fw.log.EboLogFactory;
import com.syrorio.fw.resource.EboResourceClassLoader;
import com.syrorio.fw.resource.EboResourceElement;
import com.syrorio.fw.resource.api.EbiResource;
import com.syrorio.fw.usermgr.api.EbiUserPreferenceDelegate;
import com.syrorio.fw.usermgr.api.EbiUserPreferenceInfo;
import com.syrorio.fw.usermgr.client.EboUserHelper;
import com.syrorio.fw.util.EboRsrcBundleMgr;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.portlet.PortletConfig;
import javax.portlet.PortletContext;
import javax.portlet.PortletPreferences;
import javax.portlet.PreferencesValidator;

import org.w3c.dom.Document;
import org.xml.sax.SAXParseException;

public class EboPortletInfoManager implements EbiPortletInfoManager {

    /**
     * Log to be used by all classes of the portlet container 
     */
    protected final static EbiLog log = EboLogFactory
            .getLog(EboLogFactory.PORTLETCONTAINER);

    private final static boolean DO_PREFERENCE_CACHING = true;

    protected static final String CLASSLOADER_CONTEXT_KEY = "com.novell.afw.portlet.core.EboPortletInfoManager:classloader";
    
    //
    // A simple prefix for cache keys to save typing
    //
    protected final static String PREFERENCE_CACHE_PREFIX = "eboportletinfomanager.preferences:";
    
    /**
     * Resource bundle for exception messages
     */
    protected final static String m_bdlExcpn = "com.novell.afw.portlet.core.EboExceptionRsrc"; //$NON-NLS-1$
    /**
     * Resource bundle for messages
     */
    protected final static String m_bdlMsg = EboMsgRsrc.BUNDLE_ID;
    /**
     * Utility to help transform our data into XML
     */
    protected static EboCastorHelper m_castorHelper = new EboCastorHelper();

    /**
     * Shared instance ResourceBundle manager to retrieve resource bundles
     */
    protected static EboRsrcBundleMgr m_rsrcMgr = EboRsrcBundleMgr
        .getResourceBundleManager();

    /**
     * Flag shows if the portlet app loaded successfully or not 
     */
    private boolean m_isValidPortletApp = false;

    /**
     * Storage for instances of {@link PortletConfigImpl}.
     * The PortletConfig is thread safe and therefore can be shared by different
     * PortletRequests, hence only one instance is created per portlet. Hash map
     * helps us to share the created PortletConfigImpl instances
     */
    private HashMap m_portletConfig = new HashMap(89); 

    /**
     * Flag to signal that we should validate any descriptor that comes our way or not
     */
    protected boolean m_doDescriptorValidation = true;

    /**
     * Is the portlet context associated with this application
     */
    protected PortletContext m_portletContext;

    /**
     * Is the producer.ID we are using. Currently this is the same as the portlet
     * context name
     */
    protected String m_producerID;

    /**
     * Is a persist manager that will help us reach back into an SQL database to
     * store producer specific information
     */
    protected EboProducerPersistManager m_persistMgr;

	/**
	 * reference to the user preference delegate to handle user
	 * preference actions
	 */
    protected EbiUserPreferenceDelegate m_userPrefDelegate;
    
    /**
     * A cache holder that is shared across user sessions
     */
    protected EbiSrvLifetimeCacheHolder m_serverCache;
    

    /**
     * Holds and manages access to the details (model) of the portlet app 
     */
    protected EbiPortletAppModel m_appModel; 


    protected void init(PortletContext portletContext) 
    throws EboUnrecoverableSystemException
    {
        // The config value overrides the field default of true. Validation is read before the
        // context check so it is set even when init returns early.
        m_doDescriptorValidation = EboFactory.getConfig().getBooleanProperty(
            "PortletService/validate-portlet-descriptors-on-startup",
            m_doDescriptorValidation);
        
        // Without a context the manager stays invalid and every field except the validation flag
        // is left null.
        if (portletContext == null) {
          if (log.isInfo()) {
            String message = m_rsrcMgr.buildMessage(m_bdlMsg, "7");
            log.info(message);
          }
          m_isValidPortletApp = false;
          return;
        }
        
        
        
		try
		{
			m_userPrefDelegate = com.syrorio.fw.usermgr.client.EboFactory.getUserPreferenceDelegate();

			// The cache is named by class plus context name, so each portlet application gets its
			// own server-lifetime cache.
			m_serverCache =
				EboFactory.getServerLifetimeCacheHolder(
						"com.syrorio.fw.api.EbiSrvLifetimeCacheHolder",
						this.getClass().getName() +
						":" +
						portletContext.getPortletContextName());
	        
			// Stale preferences from an earlier load of this application are cleared before any
			// model is built.
			flushAllPreferencesInCache();
		}
	        catch(EboFactoryException e)
		{
			log.criticalError(e);
			throw (new EboUnrecoverableSystemException(e, null));
		}		
        
        m_portletContext = portletContext;
        m_producerID = portletContext.getPortletContextName();   
        m_persistMgr = new EboProducerPersistManager();
        
        //
        // load up data structures and such 
        //
        try {            
            m_appModel = createAppModel();
            
            // A null model means the application has no portlet.xml. In that case it stays invalid
            // and no fragments are loaded.
            if (m_appModel != null) 
            {
            	((EboPortletAppModel) m_appModel).setPortletContext(portletContext);
            	((EboPortletAppModel) m_appModel).setPortletInfoManager(this);
            	
                // Fragments are read only after the context and info manager are set on the model,
                // because reloads insert into it.
                loadPortletFragmentsFromResourceSet();
                m_isValidPortletApp = true;              
            }                   
        } catch (EboPortletDescriptorException e) {
            // A bad descriptor is logged but not rethrown, and the application stays marked
            // invalid.
            logPortletDescriptorException(e);
        } catch (EboUnrecoverableSystemException e) {
            log.criticalError(e);
            throw (e); // someone up the stack MUST be aware of this
        }
    }

    /**
     * @see com.novell.afw.portlet.api.EbiPortletInfoManager#updatePortletEntity(com.novell.afw.portlet.api.EbiPortletEntity)
     */
    public EbiPortletEntity updatePortletEntity(EbiPortletEntity portletEntity)
        throws EboUnrecoverableSystemException
    {
        //
        // Dress up our entity by giving it the info we have
        // We'll give ourselves a call name if we have to, one 
        // that will give us some debugging value
        // 
        String portletHandle = portletEntity.getPortletHandle();
        // Without a stored record the handle itself serves as the portlet name. This matches
        // getPortletModel, which first treats a handle as a portlet name.
        EbiPortletPreferenceInfo preferenceInfo = m_persistMgr.getPortletPreferenceInfo(portletHandle, m_producerID);
        String portletName = null;
        if (preferenceInfo != null) {
            portletName = preferenceInfo.getPortletName();
        } else {
            portletName = portletEntity.getPortletHandle();              
        }
        ((EboPortletEntity)portletEntity).setPortletName(portletName);   
        portletEntity.setPortletAppContextName(m_producerID);
             
        return (portletEntity);
    }
    
    /**
     * @see com.novell.afw.portlet.api.EbiPortletInfoManager#storePortletHandle(com.syrorio.fw.api.EbiContext, java.lang.String, java.lang.String, java.lang.String, java.lang.String, java.lang.String)
     */ 
    public void storePortletHandle(
        EbiContext ebiCtx, 
        String portletHandle, 
        String portletName, 
        String parentPortletHandle, 
        String consumerId, 
        String preferences
    ) 
        throws EboUnrecoverableSystemException
    {
        EbiPortletPreferenceInfo pref = null;
        
        try {
            pref = (EbiPortletPreferenceInfo) EboFactory.getElement("com.novell.afw.portlet.api.EbiPortletPreferenceInfo");    
        } catch (EboFactoryException e) {       
            log.criticalError(e);
            throw new EboRuntimeException(e, e.getMessage());
        }
        
        pref.setPortletHandle(portletHandle);
        pref.setParentPortletHandle(parentPortletHandle);
        pref.setPortletName(portletName);
        pref.setProducerID(m_producerID);
        
        if (consumerId != null) {
            pref.setConsumerID(consumerId);
        }      
        if (preferences != null) {
            pref.setPreferences(preferences);
        }
                
        //
        // Add the new preference info object we've created to the store
        //
        m_persistMgr.addPortletPreferenceInfo(ebiCtx, pref);
    }
    
    /**
     * Returns the application model built from the portlet.xml
     * descriptor of the application
     * 
     * @return
     * @throws EboUnrecoverableSystemException
     */
    public EbiPortletAppModel getPortletAppModel()
    throws EboUnrecoverableSystemException 
    {
        return m_appModel;
    }  
    
    /**
     * 
     * @see com.novell.afw.portlet.api.EbiPortletInfoManager#getPortletModelList()
     */
	public Collection getPortletModelList() throws EboUnrecoverableSystemException {
	    return m_appModel.getPortletModels();	    
	}

    public EbiNovellPortletModel getPortletModel(String portletHandle)
    	throws EboUnrecoverableSystemException {
        
        if (portletHandle == null) { 
            throw new IllegalArgumentException("Arguments can not be null");
        }
        //
        // If we don't get any reference then look up the portlet name
        // stored for this handle
        // 
        EbiNovellPortletModel portletModel = m_appModel.getPortletModel(portletHandle);
        if (portletModel == null) {
            EbiPortletPreferenceInfo preferenceInfo = m_persistMgr.getPortletPreferenceInfo(portletHandle, m_producerID);
            
            if (preferenceInfo != null) { 
            	portletModel = m_appModel.getPortletModel(preferenceInfo.getPortletName());            
            }
        }        
        return portletModel;
    }
    
    public EbiPortletPreferencesDefaultType getDefaultPortletPreferences(String portletHandle)
    	throws EboUnrecoverableSystemException {

        if (portletHandle == null) { 
            throw new IllegalArgumentException("Arguments can not be null");
        }

        //
        // So lets ask our PortletModel to return us its preferences
        //
        EbiNovellPortletModel portletModel = getPortletModel(portletHandle);
        return portletModel == null ? null : portletModel.getPreferences();
    }

    public EbiPortletPreferencesInstanceType getInstancePortletPreferences(
        EbiContext ebiCtx, String portletHandle, boolean allTheWay
     ) throws EboSecurityException, EboUnrecoverableSystemException {
        if (!allTheWay) {
            log.warning("EboPortletInfoManager.getInstancePortletPreferences():Composite flag is ignored and always assumed to be true!");
        }
        return getInstancePortletPreferences(ebiCtx, portletHandle);
    }

    public EbiPortletPreferencesInstanceType getInstancePortletPreferences(
        EbiContext ebiCtx, String portletHandle
    ) throws EboSecurityException, EboUnrecoverableSystemException {

    	//
    	// Check for inbound arguments validity
    	//
    	if ((ebiCtx == null) || (portletHandle == null))
       	{ 
            throw new IllegalArgumentException("Arguments can not be null");
       	}

    	boolean isRegistration = false;
    	
    	// A cache hit is cloned so this caller can modify it freely. The chain is built from
    	// persisted data on a miss and then cached as a clone.
    	EbiPortletPreferencesInstanceType instancePrefs = 
    		getInstancePreferencesInCache(portletHandle, 
    				DO_PREFERENCE_CACHING);
    	
    	if (null == instancePrefs)
    	{
    		EbiPortletPreferenceInfo prefInfo = 
    			m_persistMgr.getPortletPreferenceInfo(portletHandle, 
    					m_producerID);
    		
    		if (null != prefInfo)
    		{
    			String xmlPayloadOfPrefs = prefInfo.getPreferences();
    			
    			// A null or empty stored payload means no instance overrides, so an empty instance
    			// object is used instead of parsing.
    			if ((null == xmlPayloadOfPrefs) || 
    					xmlPayloadOfPrefs.equals(""))
    			{
    				instancePrefs = new EboPortletPreferencesInstance();
    			}
    			else
    			{	
    				instancePrefs = (EbiPortletPreferencesInstanceType)
    					m_castorHelper.xmlToObject(xmlPayloadOfPrefs, 
    							EboPortletPreferencesInstance.class);
    			}
    			
    			String parentPortletHandle = 
    				prefInfo.getParentPortletHandle();
    		
    			Object parentPreferences;
    			
    			// A record with no parent handle is a registration. Its parent is the descriptor
    			// defaults, and reads of it are checked as registration reads.
    			if (null == parentPortletHandle)
    			{
    				parentPreferences = 
    					getDefaultPortletPreferences(portletHandle);
    				isRegistration = true;
    			}
    			else
    			{
    				//
    				// Look for the parent preferences in the cache first,
    				// otherwise retrieve them with a recursive call
    				//
    				parentPreferences = getInstancePreferencesInCache(
    						parentPortletHandle, false);

    				if (null == parentPreferences)
    				{
    					parentPreferences = 
    						getInstancePortletPreferences(ebiCtx, 
    							parentPortletHandle);
    				}
    				
    				// The recursion either returns preferences or throws, so this guards against a
    				// chain link that cannot be resolved.
    				if (null == parentPreferences)
    				{
                        throw new EboUnrecoverableSystemException(null, m_rsrcMgr, m_bdlExcpn, 
                            "50", parentPortletHandle, null); //$NON-NLS-1$
    				}
    			}
    			
    			((EbiPortletPreferences) instancePrefs).setParent((EbiPortletPreferences) parentPreferences);
    		}

       		// With no stored record, instancePrefs is still null at this point, and nothing is
       		// cached.
       		if (null != instancePrefs)
       		{
       			putInstancePreferencesInCache(portletHandle, instancePrefs);
       		}
    	}
    	else
    	{
    		// On a cache hit the registration flag is rebuilt from the parent's type, because only
    		// registrations have the defaults as parent. Access is then checked the same way as on
    		// a miss.
    		isRegistration = ((EbiPortletPreferences) instancePrefs).getParentPreferences()
    			instanceof EbiPortletPreferencesDefaultType;
    	}

    	// Access is checked after the cache lookup, so a cached entry never skips the per-user
    	// read check.
    	checkUserHasReadAccess(ebiCtx, portletHandle, isRegistration);
		
    	return instancePrefs;
    }

    public void storeInstancePortletPreferences(
        EbiContext ebiCtx, String portletHandle, EbiPortletPreferencesInstanceType instancePreferences
    ) throws EboPortletPreferenceValidationException, EboSecurityException, EboUnrecoverableSystemException, EboItemExistenceException {
    	
    	
    	//
    	// Check for inbound arguments validity
    	//
    	if ((ebiCtx == null) || (portletHandle == null) 
    			|| (instancePreferences == null))
       	{ 
            throw new IllegalArgumentException("Arguments can not be null");
       	}

        EbiPortletPreferenceInfo portletPreferenceInfo = 
    		m_persistMgr.getPortletPreferenceInfo(portletHandle, 
    				m_producerID);
        
        if (null == portletPreferenceInfo)
        {
        	throw new EboItemExistenceException(false, null, m_rsrcMgr, m_bdlExcpn, 
        			"51", portletHandle, null); //$NON-NLS-1$

        }
        
    	// The write check uses the same registration rule as reads: no parent handle means this is
    	// a registration.
    	checkUserHasWriteAccess(ebiCtx, portletHandle, 
    			null == portletPreferenceInfo.getParentPortletHandle());
        
		String xmlRepresentation = m_castorHelper.objectToXml(
				instancePreferences);
		
		portletPreferenceInfo.setPreferences(xmlRepresentation);
		
		m_persistMgr.modifyPortletPreferenceInfo(ebiCtx, 
				portletPreferenceInfo);
    	
    	// 
        // Target of write using this method is shared by all users/sessions
        // therefore we need to flush out all preferences from all session's cache
        // 
        flushAllPreferencesInCache();
    }

    public EbiPortletPreferencesUserType getUserPortletPreferences(
        EbiContext ebiCtx, String portletHandle, boolean allTheWay
    ) throws EboUnrecoverableSystemException, EboSecurityException, EboItemExistenceException {
        if (!allTheWay) {
            log.warning("EboPortletInfoManager.getUserPortletPreferences():Composite flag is ignored and always assumed to be true!");
        }
        return getUserPortletPreferences(ebiCtx, portletHandle);
    }

    public EbiPortletPreferencesUserType getUserPortletPreferences(
        EbiContext ebiCtx, String portletHandle
    ) throws EboUnrecoverableSystemException, EboSecurityException, EboItemExistenceException {
        
        //
        // Check for inbound arguments validity
        //
        if ((ebiCtx == null) || (portletHandle == null)) { 
             throw new IllegalArgumentException("Arguments can not be null");
        }
        
        EbiPortletPreferencesUserType userPrefs = null;

        // The session cache returns a clone, so a hit needs no further copying.
        userPrefs = getUserPreferencesInCache(ebiCtx, portletHandle);
        
        if (null == userPrefs)
    	{
        	//
        	// See if we have correct data to find our preferences
        	//
    		if (m_persistMgr.getPortletPreferenceInfo(portletHandle, 
    				m_producerID) == null)
    		{
    			throw new EboItemExistenceException(false, null, m_rsrcMgr, m_bdlExcpn, 
    					"51", portletHandle, null); //$NON-NLS-1$
    			
    		}
        	
    		EbiUserPreferenceInfo userPrefInfo = null;

    		// Anonymous users never have stored user preferences, so they always start with an
    		// empty user level.
    		if (!EboDirectoryHelper.isAnonymous(ebiCtx))
    		{
                String userUUID = EboUserHelper.getUserUUID(ebiCtx);    
						
                //
                // Ask the user preference delegate for the stored data
                //
                userPrefInfo = m_userPrefDelegate.getUserPreference(ebiCtx, 
                		userUUID, "UserPortletPreferences", 
                		portletHandle);
    		}
            
            if (null == userPrefInfo)
            {
            	userPrefs = new EboPortletPreferencesUser();
            }
            else
            {
	            userPrefs = (EbiPortletPreferencesUserType)
	            m_castorHelper.xmlToObject(
	            		userPrefInfo.getPreferenceData(), 
	            		EboPortletPreferencesUser.class);
            }
            
            // Locales are set on every rebuild from the current request, so a cache miss picks up
            // the request's language order.
            userPrefs.setUserLocales(getLocalesForUser(ebiCtx));
            
            EbiPortletPreferencesInstanceType parentPrefs;
            // The uncloned cached instance is enough here since it is only linked as the parent.
            // On a miss, the full lookup runs the read-access check; on a hit it is run here.
            parentPrefs =
              getInstancePreferencesInCache(portletHandle, 
              		false);
            
            if (null == parentPrefs)
            {
            	parentPrefs = getInstancePortletPreferences(ebiCtx, portletHandle);
            }
            else
            {
            	checkUserHasReadAccess(ebiCtx, portletHandle,
            			((EbiPortletPreferences) parentPrefs).getParentPreferences()
            			instanceof EbiPortletPreferencesDefaultType);
            }
            
            ((EbiPortletPreferences) userPrefs).setParent(parentPrefs);

            putUserPreferencesInCache(ebiCtx, portletHandle, userPrefs);
    	}

    	return userPrefs;
    }

    public void storeUserPortletPreferences(
        EbiContext ebiCtx, String portletHandle, EbiPortletPreferencesUserType userPreferences
    ) throws EboPortletPreferenceValidationException, EboSecurityException, EboUnrecoverableSystemException {


    	//
    	// Check for inbound arguments validity
    	//
    	if ((ebiCtx == null) || (portletHandle == null) 
    			|| (userPreferences == null))
       	{ 
            throw new IllegalArgumentException("Arguments can not be null");
       	}

    	
    	// Anonymous sessions have no user UUID to store against, so writes are refused.
    	if (EboDirectoryHelper.isAnonymous(ebiCtx))
    	{	
    		throw new EboSecurityException(null, m_rsrcMgr, m_bdlExcpn, 
    				"210"); //$NON-NLS-1$    		
    	}
    	
        String userUUID = EboUserHelper.getUserUUID(ebiCtx);

        EbiUserPreferenceInfo userPrefInfo = m_userPrefDelegate.getUserPreference(ebiCtx, userUUID, "UserPortletPreferences", portletHandle);
        
		String xmlRepresentation = m_castorHelper.objectToXml(userPreferences);		

		// The first write for this user and handle creates the record, and later writes modify it
		// in place.
		if (null == userPrefInfo)
		{
			userPrefInfo = m_userPrefDelegate.createUserPreferenceInfo();
			
			userPrefInfo.setElementID(portletHandle);
			userPrefInfo.setElementType("UserPortletPreferences");
			((EbiFrameworkElement) userPrefInfo).setLastModified();
			((EbiFrameworkElement) userPrefInfo).setLastModifiedBy(userUUID);
			userPrefInfo.setUserUUID(userUUID);
			userPrefInfo.setPreferenceData(xmlRepresentation);
			
			m_userPrefDelegate.addUserPreference(ebiCtx, userPrefInfo);
		}
		else
		{
			userPrefInfo.setPreferenceData(xmlRepresentation);
			
			m_userPrefDelegate.modifyUserPreference(ebiCtx, userPrefInfo);
		}
		
        // Only this session's entry is evicted. The next read rebuilds it from the stored XML with
        // a fresh parent chain.
        removeUserPreferencesInCache(ebiCtx, portletHandle);
    }

    public PortletConfig createPortletConfig(String portletHandle) 
        throws EboUnrecoverableSystemException  {
        return createPortletConfig( getPortletModel(portletHandle)); 
    }
    
    /**
     * Returns the shared PortletConfig of the given portlet, creating it on first use
     */
    public PortletConfig createPortletConfig(EbiNovellPortletModel portletModel)
        throws EboUnrecoverableSystemException  {
        
        // One config exists per portlet name and is shared across requests. A null model yields
        // null. The check-then-put runs without locking, so concurrent first calls may each build
        // a config, and the last put wins.
        PortletConfigImpl portletConfig = portletModel == null ? null
            : (PortletConfigImpl) m_portletConfig.get(((EbiPortletModel) portletModel).getPortletName());        
        if ((portletConfig == null) && (portletModel != null)) {
            portletConfig = new PortletConfigImpl(portletModel);
            m_portletConfig.put(((EbiPortletModel) portletModel).getPortletName(), portletConfig);
        }
        return portletConfig;
    }    

    public PortletPreferences createPortletPreferences(
        EbiContext ebiCtx, 
        PortletContext portletContext,
        String portletHandle, 
        String portletMode
    ) throws EboUnrecoverableSystemException  {
        PortletPreferences prefs = null; 
        try {
            // User preferences are loaded first, so access and existence errors come up before the
            // mode is checked.
            EbiPortletPreferencesUserType userLevel = getUserPortletPreferences(ebiCtx, portletHandle);  
            // 
            // Only ACTION and RENDER modes are supported, anything else is an error
            //
            if ("ACTION".equals(portletMode)) {
                prefs = new PortletPreferencesActionImpl(ebiCtx, portletContext,
                    portletHandle, userLevel, this);
            } else if ("RENDER".equals(portletMode)) {
                prefs = new PortletPreferencesRenderImpl(ebiCtx, portletHandle, userLevel);
            } else {
                EboRuntimeException e = new EboRuntimeException(null, m_rsrcMgr, m_bdlExcpn, "306", portletMode, null); //$NON-NLS-1$
                log.criticalError(e);
                throw (e);
            }
        } catch (EboSecurityException e) {
            // Security problems are reported as unrecoverable
            throw (new EboUnrecoverableSystemException(e, e.getMessage()));  
        } catch (EboItemExistenceException e) {
            log.criticalError(e);
            throw (new EboRuntimeException(e));
        }        
        return prefs;
    }

    /**
     * @see com.novell.afw.portlet.api.EbiPortletInfoManager#isValidPortletApp()
     */
    public boolean isValidPortletApp() { return m_isValidPortletApp; }

    
    /**
     * This method is called back by the resource loader whenever there is
     * a portlet resource descriptor fragment that we need to read in.
     * @param resourceElement   the resource element holding the fragment
     * @return boolean true if parsed and loaded fine or false otherwise
     * @throws EboUnrecoverableSystemException 
     */
    public synchronized boolean reloadPortletModelFromResource(
    		EboResourceElement resourceElement
    ) throws EboUnrecoverableSystemException { 
        
        // Verbose resource sets also print messages to standard output, whatever the log level.
        boolean verbose = resourceElement.getResourceSet().getMeta().getVerbose(); 
        
        //
        // Lets unwrap our stream as a new dom document
        //
        if (resourceElement.isXML()) {    
            Document portletFragmentDom = null;
            try {
                URL portletFragmentUrl = null;     
                
                // Disk fragments are addressed by file URL, and the others are resolved through
                // the portlet context, so the helper gets a URL for both kinds.
                if (resourceElement.isFromDisk()) {
                    File frag = new File(resourceElement.getDiskPath());
                    portletFragmentUrl = frag.toURL();
                } else {
                    portletFragmentUrl = m_portletContext.getResource(resourceElement.getDiskPath());
                }                
                
                EboPortletDescriptorFragmentHelper helper = 
                    new EboPortletDescriptorFragmentHelper(
                        portletFragmentUrl,               
                        resourceElement.getBytes(), 
                        m_appModel,
                        log
                    );                
                portletFragmentDom = helper.produceUsableDescriptor(true);                
                           
            } catch (EboPortletDescriptorException e) {
                logPortletDescriptorException(e);
                return (false);
            } catch (MalformedURLException e) {
                throw (new EboUnrecoverableSystemException(e, e.getMessage()));
            }
            
            EboNovellPortletModel portletModel = (EboNovellPortletModel) m_castorHelper.xmlToObject(
                portletFragmentDom, EboNovellPortletModel.class); 
            
            // A fragment is accepted only when its file name, for example "Foo" for Foo.xml,
            // equals the portlet name it declares. Otherwise it is rejected with a warning.
            if (portletModel.getPortletName().equals(resourceElement.getFileNameOnly())) {
                if ((log.isInfo()) || verbose) {
                    String message = m_rsrcMgr.buildMessage(m_bdlMsg, "113", m_appModel.getProducerID(), portletModel.getName());
                    if (verbose) {
                        System.out.println(message);
                    }
                    if (log.isInfo()) log.info(message);
                }                
                ((EboPortletAppModel) m_appModel).insertPortletModel(portletModel);                
                
                // A replaced model can change default preferences, so every cached chain built on
                // the old defaults is dropped.
                flushAllPreferencesInCache(); // Since model changes, we need to clear out the cached prefs
                
                return (true);
            } else {
                if (log.isWarning()) {
                    String message = m_rsrcMgr.buildMessage(m_bdlMsg, "250", resourceElement.getFileName(), portletModel.getPortletName());
                    log.warning(message);
                }
                return (false);
            }
        } else {
            if (log.isWarning()) {
                String message = m_rsrcMgr.buildMessage(m_bdlMsg, "114", resourceElement.getURL());
                log.warning(message);
            }
        }
        return (false);        
    }    

    /**
     * Reloads the resource bundles or preference validators affected by the
     * given resource element  
     * @param resourceElement
     * @return
     */
    public synchronized boolean reloadModelResourceBundles(
    	EboResourceElement resourceElement 
    ) {
    	
    	boolean success = true;
    	
        boolean verbose = resourceElement.getResourceSet().getMeta().getVerbose();
        
        //
        // See if this thing needs to be treated as a resource bundle item or
        // as a preference validator
        //
        boolean isResourceBundle =
        	(resourceElement.isClass() && ResourceBundle.class.isAssignableFrom(
                resourceElement.getClassDef())) || resourceElement.getExtension().equals(".properties");
        
        boolean isPreferencesValidator = !isResourceBundle &&
        	(resourceElement.isClass() && PreferencesValidator.class.isAssignableFrom(
                    resourceElement.getClassDef()));
               
        if (log.isTrace()) {
	        String traceStrBundle = m_rsrcMgr.buildMessage(m_bdlMsg, "245", //$NON-NLS-1$
			    resourceElement.getURL(), "" + isResourceBundle); //$NON-NLS-1$
	        
	        String traceStrPref = m_rsrcMgr.buildMessage(m_bdlMsg, "247", //$NON-NLS-1$
			    resourceElement.getURL(), "" + isPreferencesValidator); //$NON-NLS-1$
	        
	        log.trace(traceStrBundle);

	        log.trace(traceStrPref);
        }
        
        if (!isResourceBundle && !isPreferencesValidator) {
        	return(false);
        }
                
        Collection portlets = m_appModel.getPortletModels();
        
        //
        // If we don't have any portlets in our application then why bother?
        //
        
        if ((portlets != null) && !portlets.isEmpty()) {

	        String givenBundleName = null;
	        
	        if (resourceElement.isClass()) {
	        	//
	        	// If we are a real java class then we will use the class name found
	        	//
	        	givenBundleName = resourceElement.getClassDef().getName();
	        } else {
	        	//
	        	// If we are a non-class file then we just resolve the bundle name
	        	// using the path that we know about. The path includes the resource
	        	// set name and is used mostly for non-class resources
	        	//
	        	int startIndex = resourceElement.getResourceSetName().length() + 1;
	        	int endIndex = resourceElement.getURL().indexOf(resourceElement.getExtension(), startIndex);
	        	
	        	givenBundleName = resourceElement.getURL().substring(startIndex, endIndex);
	        	// We don't want '/' instead make it a package.
	        	givenBundleName = givenBundleName.replace('/', '.');
	        }
            
            //
            // Assuming that we have a resource bundle class or non-class bundle type
            // we are going to scan through each portletModel and refresh the stuff
            // related to that bundle as needed.
            //
	        
	        Iterator it = portlets.iterator();
	        
	        while(it.hasNext()) {
	            
	            EbiNovellPortletModel portletModel = (EbiNovellPortletModel) it.next();
	            //
	            // This code below is specific to reloading resource bundle data for portlet
	            // titles and descriptions (and anything else that we may eventually decide
	            // to localize using a resource bundle).
	            //                
	            if (isResourceBundle) {
	                
	                String resourceBundleName = portletModel.getResourceBundleName();                
	                if (resourceBundleName == null) {
	                    //
	                    // No resource bundle for this portlet? thats fine, we will skip back 
	                    // to the next time in the loop
	                    //
	                    continue;
	                }
	                
	                // Locale variants match as well, so "Msg_fr" reloads a portlet whose base
	                // bundle is "Msg".
	                if (givenBundleName.equals(resourceBundleName) ||
	                	givenBundleName.startsWith(resourceBundleName + "_")) 
	                {
	                	if ((log.isInfo()) || verbose) {
		                    String message = m_rsrcMgr.buildMessage(m_bdlMsg, "248", 
		                            ((EbiPortletModel) portletModel).getPortletName(), ((EbiPortletModel) portletModel).getProducerID());
		                    if (verbose) {
		                        System.out.println(message);
		                    }
		                    if (log.isInfo()) log.info(message);	                        
	                    }
	                	//
	                	// Yes this is one of our interested bundles that we need to load up
	                	// use available method to scan and load up localizations.
	                	//                         
	                	((EboNovellPortletModel) portletModel).reloadPortletModelLocalizations();
	                }
	            } else { // isPreferencesValidator
	                //
	                // This code is specific to reloading a preference validator
	                //
	                EbiPortletPreferencesDefaultType portletPrefs = portletModel.getPreferences();
	                
	                String givenValidatorName = 
	                	portletPrefs == null ? null : portletPrefs.getPreferenceValidator();
	                
	                if (givenValidatorName != null && givenBundleName.equals(givenValidatorName)) {
	                    if ((log.isInfo()) || verbose) {
	                        String message = null;
	                        String inserts[] = {
	                        		givenValidatorName,
	                            	((EbiPortletModel) portletModel).getPortletName(),
	                            	((EbiPortletModel) portletModel).getProducerID()
	                        };                                                  
	                        message = m_rsrcMgr.buildMessage(m_bdlMsg, 
	                          "249", inserts); //$NON-NLS-1$
	                        if (verbose) {
	                            System.out.println(message);
	                        }
	                        if (log.isInfo()) log.info(message);
	                    }
	                                            
	                    //
	                    // Its actually quite simple insofar as we are just alerting the portlet 
	                    // context that the app needs to flush out the one preference validator 
	                    // we got.
	                    // Note: we take the given bundle name which is the same as the validator name
	                    //
	                    m_portletContext.removeAttribute(givenValidatorName);
	                    //
	                    // stop here; the validator is reloaded later (on the fly)
	                    // when needed
	                    //
	                    break;
	                }
	            }	            
	        }
        } 

        // The cache is flushed on every reload that reaches this point, even when no portlet
        // matched.
        flushAllPreferencesInCache(); // Since model changes, we need to clear out the cached prefs        
    	return (success);
    }
    
    /**
     * @see com.novell.afw.portlet.api.EbiPortletInfoManager#loadResourceBundle(java.util.Locale, com.novell.afw.portlet.api.EbiNovellPortletModel)
     */
	public ResourceBundle loadResourceBundle(
		Locale locale,
		EbiNovellPortletModel portletModel
	) {
		if (log.isTrace()) {
		    log.trace("Using THREAD'S classloader to load resource bundle for portlet "
				+ ((EbiPortletModel) portletModel).getPortletName()  
				+ " in producer " 
				+ ((EbiPortletModel) portletModel).getProducerID());
		}
		return loadResourceBundle(
		    locale, 
		    portletModel,  
		    Thread.currentThread().getContextClassLoader()
		);			
	}    			    
    
    
	public void destroy() {
		m_portletContext = null;
		m_persistMgr = null;
	    m_userPrefDelegate = null;
		m_appModel = null;
		m_serverCache = null;
	}
	
	/**
	 * Loads the resource bundle of the portlet using the resource set class
	 * loader derived from the given class loader
	 * 
	 * @param locale
	 * @param portletModel
	 * @param classLoader
	 * @return
	 */
	protected ResourceBundle loadResourceBundle(
		Locale locale,
		EbiNovellPortletModel portletModel,
		ClassLoader classLoader
	) { 
		
		ResourceBundle bundle = null;
		String bundleName = portletModel.getResourceBundleName();
		
		if (bundleName != null) {
			//
			// Fall back to the blank locale when the portlet does not
			// support the language of the requested locale
			//
			if ((locale == null) || !isLocaleLanguageSupported(portletModel, locale)) {
				// The fallback compares language only, so "fr_CA" is kept when a portlet supports
				// "fr".
				locale = EboLocaleHelper.BLANK_LOCALE;
			}
			
			EbiResource resourceSet = com.syrorio.fw.resource.factory.EboFactory.getResourceSetForContext(m_portletContext.getPortletContextName());
			
			// The resource class loader is flushed before it is fetched, so a reloaded bundle is
			// read fresh instead of from a cached class.
			EboResourceClassLoader.flushClassLoader(resourceSet.getName(), classLoader);
			ClassLoader resourceClassLoader = EboResourceClassLoader.getClassLoader(resourceSet.getName(), classLoader);
			// If there is no resource set loader, the given loader is used directly.
			if (resourceClassLoader == null) {
				resourceClassLoader = classLoader;
			}				
			
			try {				
				bundle = ResourceBundle.getBundle(bundleName, locale, resourceClassLoader);
			} catch (MissingResourceException e) {
				// A missing bundle is logged and null is returned, so callers must handle null.
				bundle = null;
				if (log.isError()) {
					String[] inserts = {
					    ((EbiPortletModel) portletModel).getProducerID(), 
					    ((EbiPortletModel) portletModel).getPortletName(),
					    bundleName					    
					};
					String message = m_rsrcMgr.buildMessage(m_bdlMsg, "251", inserts);
					log.error(message);
				}				
			}			
		}
		return bundle;
	}
	
    //
    // --------------------------------------------------------------------
    // This next group of methods us our primary way of load up fragments 
    // leftover by the EboPortletDescriptorHelper loading and registration
    // as listeners to the EboResourceElement.
    // --------------------------------------------------------------------
    //
	    
	/**
	 * This method allows us to forceably get a reference to the object 
	 * representing this portlet resource directory in the resource manager then load
	 * up the resource.
	 */
	protected synchronized void loadPortletFragmentsFromResourceSet()
	    throws EboUnrecoverableSystemException {
	    
		EbiResource resourceSet = com.syrorio.fw.resource.factory.EboFactory.getResourceSetForContext(m_producerID);
		// Fragments come from the resource set's "portal-portlet" directory. With no resource set,
		// this is the same as having no fragments.
		Map fragments = resourceSet != null ? resourceSet.getDirectory("portal-portlet") : null;
	    
	    if ((fragments != null) && !fragments.isEmpty()) {
	        //
	        // Walk through the directory in a safe way and do one at a time
	        //
	        if (log.isInfo()) {
	            String message = m_rsrcMgr.buildMessage(m_bdlMsg, "115", "" + fragments.size(), m_producerID);
	            log.info(message);
	        }		       
	        Collection portlets = fragments.values();
	        if (!portlets.isEmpty()) {
				for (Iterator it = portlets.iterator(); it.hasNext();) { 
		          	    EboResourceElement resourceElement = (EboResourceElement) it.next();		          	    
		          	    if (log.isTrace()) {
			          	    String message = m_rsrcMgr.buildMessage(m_bdlMsg, "117", 
			          	        resourceElement.getFileName());
	        	            log.trace(message);
		          	    }
		          	    // A fragment that fails is logged and skipped, so one bad file never stops
		          	    // the rest from loading.
		          	    reloadPortletModelFromResource(resourceElement);
				}
	        }
	    } else {
	        if (log.isInfo()) {
		    String message = m_rsrcMgr.buildMessage(m_bdlMsg, "116", m_producerID);
	            log.info(message);
	        }
	    }
	}	
	
    /**
     * This method will create the application model by scanning
     * the portlet.xml descriptor of the application
     * 
     * @return
     * @throws EboUnrecoverableSystemException
     */
    protected EbiPortletAppModel createAppModel()
        throws EboUnrecoverableSystemException, EboPortletDescriptorException {
    	
    	EbiPortletAppModel appModel = null;
    	URL portletUrl = null;
    	URL novellPortletUrl = null;
    	URL webUrl = null;

        try {            
            //
            // Load up our portlet.xml file using castor XML loading/mapping.
            // NOTE: we are expecting to have our portlet descriptor and the
            // web descriptor inside the war file.
            //
            portletUrl = m_portletContext.getResource("/WEB-INF/portlet.xml");
            // A war with no portlet.xml is not an error. Null marks it as a non-portlet
            // application.
            if (portletUrl == null) {
                return null;
            }
            webUrl = m_portletContext.getResource("/WEB-INF/web.xml");
            novellPortletUrl = m_portletContext.getResource("/WEB-INF/novell-portlet.xml");
            
            EboPortletDescriptorHelper helper = new EboPortletDescriptorHelper(
                    portletUrl,
                    novellPortletUrl,
                    webUrl,
                    log
            );
                        
            Document portletDom = helper.produceUsableDescriptor(m_doDescriptorValidation);
            
            appModel = (EbiPortletAppModel) m_castorHelper.xmlToObject(
            		portletDom, EboPortletAppModel.class);
            
        } catch (EboPortletDescriptorException e) {
            // Descriptor errors are passed on as they are so that init can log their parse
            // details. All other failures become runtime errors.
            throw e;
        } catch (Exception e) {
            log.criticalError(e);
            throw (new EboRuntimeException(e));
        }
        return (appModel);
    }

    /**
     * 
     * @param ebiContext
     * @return
     */
    protected Locale[] getLocalesForUser(EbiContext ebiContext) {
        List locales = new ArrayList();        
        Enumeration most = ebiContext.getEbiRequest().getLocales();
        while (most.hasMoreElements()) {
            Locale locale = (Locale) most.nextElement();
            // Each request locale is expanded into its candidate locales, in the order the browser
            // prefers.
            locales.addAll(EboLocaleHelper.getCandidateLocales(locale));
        }
        return ((Locale[]) locales.toArray(new Locale[locales.size()]));
    }
    
    /**
     * Looks at the given portlet's locales to see if we have language
     * we can work with (ignoring country codes)
     * @param portletModel
     * @param locale
     * @return boolean
     */
    protected boolean isLocaleLanguageSupported(EbiNovellPortletModel portletModel, Locale locale) {
        
        Collection localeIds = portletModel.getSuportedLocales();
        
        if (localeIds != null) {    
            for (Iterator it = localeIds.iterator(); it.hasNext();) {
                Locale testLocale = (Locale) it.next();
                // Only the language is compared, so "en_US" matches a portlet listing "en".
                if (testLocale.getLanguage().equals(locale.getLanguage())) {
                    return (true);
                }
            }        
        }        
        return (false);
    }
    

    /**
     * NOTE: this method does NOT do any user preference read access checking
     * 
     * @param ebiContext
     * @param portletHandle
     * @param isRegistration
     * @throws EboSecurityException
     * @throws EboUnrecoverableSystemException 
     */
    protected void checkUserHasReadAccess(EbiContext ebiContext, 
    		String portletHandle, boolean isRegistration) 
    	throws EboSecurityException, EboUnrecoverableSystemException {
        
    	boolean isAllowed = true;
    	
    	if (isRegistration) 
    	{
    		isAllowed = 
    			EboPortletSecurityHelper.userCanReadPortletRegistration(
    					ebiContext, portletHandle);
    	}
    	else
    	{
    		isAllowed = 
    			EboPortletSecurityHelper.userCanReadPortletEntity(
    					ebiContext, portletHandle);
    	}
    	
    	if (!isAllowed)
    	{
    		throw new EboSecurityException(null, m_rsrcMgr, m_bdlExcpn, 
    				"201", portletHandle, null); //$NON-NLS-1$
    	}
    }

    /**
     * 
     * @param ebiContext
     * @param portletHandle
     * @param isRegistration
     * @throws EboSecurityException
     * @throws EboUnrecoverableSystemException
     */
    protected void checkUserHasWriteAccess(EbiContext ebiContext, 
    		String portletHandle, boolean isRegistration) 
    	throws EboSecurityException, EboUnrecoverableSystemException {
        
    	if (isRegistration)
    	{
    		if (!EboPortletSecurityHelper.userCanWritePortletRegistration(
    				ebiContext, portletHandle)) 
    		{
        		throw new EboSecurityException(null, m_rsrcMgr, m_bdlExcpn, 
        				"200", portletHandle, null); //$NON-NLS-1$
    		}
    	}
    	else
    	{
    		//
    		// Check write access to the entity itself
    		//
    		if (!EboPortletSecurityHelper.userCanWritePortletEntity(ebiContext, portletHandle))
    		{
        		throw new EboSecurityException(null, m_rsrcMgr, m_bdlExcpn, 
        				"202", portletHandle, null); //$NON-NLS-1$
    		}
    	}
    }

   
    /**
     * Logs the details of a portlet descriptor exception
     */
    protected void logPortletDescriptorException(EboPortletDescriptorException e) {
        if (log.isError()) {
            String message = m_rsrcMgr.buildMessage(m_bdlMsg, "110", "" + e.getFile(), m_portletContext.getPortletContextName());
            log.error(message);
            
            Collection errors = e.getParseErrors();
            
            if ((errors != null) && (!errors.isEmpty())) {                              
                // Only the first parse error and the first warning are reported, each with its
                // line and column.
                SAXParseException firstError = (SAXParseException) errors.iterator().next();
        	    String inserts[] = {
    	    	    "" + firstError.getLineNumber(),
    	    	    "" + firstError.getColumnNumber(),
    	    	    firstError.getLocalizedMessage() 
			    };                 
                message = m_rsrcMgr.buildMessage(m_bdlMsg, "112", inserts);
                log.error(message);
            } else {
                log.error(e.getMessage());
            }        
            
            if (log.isWarning()) {
                errors = e.getParseWarnings();            
                if ((errors != null) && (!errors.isEmpty())) {            
                    SAXParseException firstWarning = (SAXParseException) errors.iterator().next();
        	        String inserts[] = {
	        	        "" + firstWarning.getLineNumber(),
	        	        "" + firstWarning.getColumnNumber(),
	        	        firstWarning.getLocalizedMessage() 
			        };                            
                    message = m_rsrcMgr.buildMessage(m_bdlMsg, "112", inserts);                    
                    log.warning(message);
                }
            }
        }
    }	
	
    /**
     * The server cache keeps its own clone, so later edits to the caller's object never leak into
     * the copy shared by every session.
     */
    protected void putInstancePreferencesInCache(String portletHandle, 
    		EbiPortletPreferencesInstanceType instancePreferences) {
    	
    	String key = getCacheKey(portletHandle);

        ((EbiCacheHolder)m_serverCache).putObjectInCache(key, ((EbiPortletPreferences)instancePreferences).clone());
    }
    
    protected void removeInstancePreferencesInCache(String portletHandle) {
    	
    	String key = getCacheKey(portletHandle);

        ((EbiCacheHolder)m_serverCache).clearCache(key, true);
    }
    
    /**
     * When needClone is false the live cached object is returned. Callers use that only to link a
     * parent, never to modify it, so there is no copy per lookup.
     */
    protected EbiPortletPreferencesInstanceType getInstancePreferencesInCache(
    		String portletHandle, boolean needClone) {
    	
    	EbiPortletPreferencesInstanceType instancePreferences = null;

    	String key = getCacheKey(portletHandle);
	
	    instancePreferences = (EbiPortletPreferencesInstanceType) 
	    	((EbiCacheHolder)m_serverCache).getObjectInCache(key);

        if ((null != instancePreferences) && needClone) {
        	instancePreferences = (EbiPortletPreferencesInstanceType) 
        	((EbiPortletPreferences)instancePreferences).clone(); 
        }
	    
    	return instancePreferences;
    }
    
    protected void putUserPreferencesInCache(EbiContext ebiContext, 
    		String portletHandle, 
    		EbiPortletPreferencesUserType userPreferences) {
    	
    	// User preferences go into the session cache under the same key form as instance
    	// preferences. They stay apart because one lives in the server cache and the other in the
    	// session, and flushPreferencesInSessionCache clears them by the shared prefix.
    	String key = getCacheKey(portletHandle);

        ((EbiCacheHolder)ebiContext.getEbiSession()).putObjectInCache(
        		key, ((EbiPortletPreferences)userPreferences).clone());
    }

    protected void removeUserPreferencesInCache(EbiContext ebiContext, 
    		String portletHandle) {
    	
    	String key = getCacheKey(portletHandle);

        ((EbiCacheHolder)ebiContext.getEbiSession()).clearCache(key, true);
    }
    
    protected EbiPortletPreferencesUserType getUserPreferencesInCache(
    		EbiContext ebiContext, String portletHandle) {
    	
    	EbiPortletPreferencesUserType userPreferences = null;

    	String key = getCacheKey(portletHandle);

    	// A cache hit is always cloned so each request can edit its preferences without touching
    	// the session copy. Changes reach the cache only through storeUserPortletPreferences,
    	// which evicts the entry.
    	userPreferences = (EbiPortletPreferencesUserType) 
    	((EbiCacheHolder)ebiContext.getEbiSession()).getObjectInCache(key);
	    
    	if (null != userPreferences)
    	{
        	userPreferences = (EbiPortletPreferencesUserType) 
        		((EbiPortletPreferences)userPreferences).clone();
    	}
    	
    	return userPreferences;
	}

    /**
     * Keys are PREFERENCE_CACHE_PREFIX plus the handle, for example
     * "eboportletinfomanager.preferences:abc" for handle "abc". The session flush clears entries
     * by this prefix, so every preference key must be built here.
     */
    protected String getCacheKey(String recordKey) {
    	
    	String key = PREFERENCE_CACHE_PREFIX + recordKey;
    	
    	return key;
    }

    /**
     * The server cache holds instance preferences, and each session caches user preferences whose
     * parent chain points at them. Both levels must be cleared together or a session keeps stale
     * parents.
     */
    protected void flushAllPreferencesInCache() {
    	flushPreferencesInServerCache();
    	flushPreferencesInSessionCache();
    }
    
    protected void flushPreferencesInServerCache() {
        ((EbiCacheHolder)m_serverCache).clearCache(null, true);
    }
    
    /** 
     * Clears the cached preferences from all user sessions
     */
    protected void flushPreferencesInSessionCache() {
    	try
    	{
   			EboFactory.getSessionManager().
   				clearSessionCaches(PREFERENCE_CACHE_PREFIX, 
   						true);
    	}
    	catch(EboFactoryException e)
    	{
    		throw new EboRuntimeException(e, e.getMessage());
    	}
    }
    
    protected EboPortletInfoManager() {
    	  
    }
    
    public EboPortletInfoManager(PortletContext portletContext)
    throws EboUnrecoverableSystemException {
    	init(portletContext);
    	
    	// The creating thread's loader is stored only after a valid context has been initialised.
    	// Callers read it under CLASSLOADER_CONTEXT_KEY to set thread loaders.
    	if (portletContext != null) {
    		//
    		// Put the classloader into the portlet context as an attribute
    		// this allows us to get the correct classloader in use when
    		// we are assigning thread classloaders
    		//
    		ClassLoader classLoader = Thread.currentThread().getContextClassLoader();
    		portletContext.setAttribute(CLASSLOADER_CONTEXT_KEY, classLoader);
    		
    	}
    	
    }
}
