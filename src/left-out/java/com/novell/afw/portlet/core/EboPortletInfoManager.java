package com.novell.afw.portlet.core;

import com.netiq.logging.ILogger;
import com.netiq.logging.LogManager;
import com.novell.afw.portal.aggregation.EboPortalAggregationConstants;
import com.novell.afw.portlet.api.EbiPortletAppModel;
import com.novell.afw.portlet.api.EbiPortletInfoManager;
import com.novell.afw.portlet.api.EbiPortletModel;
import com.novell.afw.portlet.api.EbiPortletPreferences;
import com.novell.afw.portlet.api.EbiPortletPreferencesDefaultType;
import com.novell.afw.portlet.api.EbiPortletPreferencesInstanceType;
import com.novell.afw.portlet.api.EbiPortletPreferencesUserType;
import com.novell.afw.portlet.exception.EboPortletDescriptorException;
import com.novell.afw.portlet.impl.PortletConfigImpl;
import com.novell.afw.portlet.producer.persist.jdbc.impl.EboPortletPreferenceInfo;
import com.novell.afw.portlet.producer.persist.jdbc.impl.EboProducerPersistManager;
import com.novell.afw.portlet.util.EboCastorHelper;
import com.novell.afw.portlet.util.EboPortletDescriptorHelper;
import com.novell.afw.portlet.util.EboPortletSecurityHelper;
import com.novell.soa.common.CacheKey;
import com.syrorio.fw.api.EbiContext;
import com.syrorio.fw.cachemgr.api.EbiSrvLifetimeCacheHolder;
import com.syrorio.fw.cachemgr.core.EboCacheManager;
import com.syrorio.fw.directory.api.EbiRealm;
import com.syrorio.fw.directory.api.EboDirectoryFactory;
import com.syrorio.fw.directory.client.EboDirectoryHelper;
import com.syrorio.fw.directory.event.api.EboPrincipalEvent;
import com.syrorio.fw.event.api.EbiStateChangeListener;
import com.syrorio.fw.event.api.EboStateChangeEvent;
import com.syrorio.fw.exception.EboItemExistenceException;
import com.syrorio.fw.exception.EboRuntimeException;
import com.syrorio.fw.exception.EboSecurityException;
import com.syrorio.fw.exception.EboUnrecoverableSystemException;
import com.syrorio.fw.session.api.EbiSession;
import com.syrorio.fw.usermgr.api.EbiPersonalizeManager;
import com.syrorio.fw.usermgr.api.EbiUserPreferenceInfo;
import com.syrorio.fw.usermgr.core.EboPersonalizeManager;
import com.syrorio.fw.usermgr.core.EboUserPreferenceInfo;
import com.syrorio.portal.api.EbiPortalContext;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.Collection;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import javax.portlet.PortletConfig;
import javax.portlet.PortletContext;

import org.w3c.dom.Document;

/** This class is the central repository of information on the portlets deployed.
 * All the functionality a portlet provides flows through this class and
 * this class provides the business services on the portlet the producer provides.
 *
 */
public final class EboPortletInfoManager implements EbiPortletInfoManager,
        EbiStateChangeListener
{
    private final boolean m_isValidPortletApp;

    private final Map<String, PortletConfigImpl> m_portletConfig = new HashMap<String, PortletConfigImpl>(89);

    /**
     * This key shares the name PreferencesInstance with INSTANCE_PREFS_CACHE_KEY but is only used
     * against the session cache, while the other is only used against the server cache, so the two
     * never collide.
     */
    private static final CacheKey<EbiPortletPreferencesUserType>  CACHE_TYPE_INSTANCE_PREFS = 
        new CacheKey<EbiPortletPreferencesUserType>("PreferencesInstance");

    private static final CacheKey<EbiPortletModel>                CACHE_TYPE_PORTLET_MODEL =
    	new CacheKey<EbiPortletModel>("PortletModel");

    private static final CacheKey<EbiPortletPreferencesInstanceType>                INSTANCE_PREFS_CACHE_KEY =
    	new CacheKey<EbiPortletPreferencesInstanceType>("PreferencesInstance");

    private final EboCastorHelper m_castorHelper = new EboCastorHelper();

    private final PortletContext m_portletContext;
    
    private final String m_producerID;

    private final EboProducerPersistManager m_persistMgr;

    private final EbiPersonalizeManager m_userPerMgr;
    
    private final EbiSrvLifetimeCacheHolder m_serverCache;

    private final EbiPortletAppModel m_appModel;

    public EboPortletInfoManager(PortletContext pctx)
            throws EboUnrecoverableSystemException,
            EboPortletDescriptorException
    {
        // With no portlet context every final field is set to null and the manager reports an
        // invalid app; any preference or model call on such an instance will hit a null field.
        if (pctx == null)
        {
            getLogger().warn(EboPortletCoreMsgRsrc.BUNDLE_ID, EboPortletCoreMsgRsrc.MSG_PORTLET_APPLICATION_INACTIVE);
            m_isValidPortletApp = false;
            m_portletContext = null;
        	m_producerID = null;
            m_persistMgr = null;
            m_userPerMgr = null;
            m_serverCache = null;
            m_appModel = null;
            return;
        }


        m_userPerMgr = EboPersonalizeManager.getInstance();

        // The cache name combines this class name with the portlet context name, so each portlet
        // application gets its own server-lifetime cache.
        String cacheName = getClass().getName() + ":" + pctx.getPortletContextName();

        m_serverCache = EboCacheManager.getInstance().getServerLifetimeCacheHolder(cacheName);

        try
        {
            // If the server was bounced prior to this the cache might not
            //  have been flushed properly.
            //
            flushAllPreferencesInCache();
        }
        catch (final Throwable t)
        {
            getLogger().debug("Exception while flushing cache", t);
        }

        // We register a login listener so that as users log in we can remove
        // user specific information from the session
        EbiRealm dirRealm = EboDirectoryFactory.getRealm();
        // Registration happens before the remaining fields are assigned, so this listener is
        // reachable while m_appModel is still null.
        dirRealm.registerLoginListener(this);

        m_portletContext = pctx;
        m_producerID = pctx.getPortletContextName();
        m_persistMgr = new EboProducerPersistManager();

        m_appModel = createAppModel();
        // The app model is null when /WEB-INF/portlet.xml is absent; in that case the manager is
        // marked invalid rather than throwing.
        if (m_appModel != null)
        {
            // make is so that EboPortletAppModel can get the
            // PortletContext, we need this yet the Castor beans don't let
            // this happen so we become responsible to set these here
            ((EboPortletAppModel) m_appModel).setPortletContext(pctx);
            ((EboPortletAppModel) m_appModel).setPortletInfoManager(this);

            m_isValidPortletApp = true;
        }
        else
        {
            m_isValidPortletApp = false;
        }
    }

    /**
     * Adds an entry in our portlet preferences table for this producer. This
     * method must be called when the producer registers a portlet with the
     * portal aggregator. This method internally calls into persistence and
     * persists information on the portlet so that any changes done in future to
     * the deployed portlet can be persisted to it's preferences table. Users
     * must call this method once for each registered portlet.
     *
     * @param portletHandle The portlet handle for which portlet info is being
     *            stored
     */
    public void storePortletHandle(String portletHandle, String portletName,
            String parentPortletHandle) throws EboUnrecoverableSystemException
    {
        EboPortletPreferenceInfo info = new EboPortletPreferenceInfo();

        // First we'll bind data from the portlet entity into the info object.
        // One we have data in our DTO, the type used to represent portlet entity
        // data in persistence, we can invoke the persistence manager to
        // persist our data to the database.

        info.setPortletHandle(portletHandle);
        // A null parent handle marks this entry as a registration; storeInstancePortletPreferences
        // uses that to choose which write permission to check.
        info.setParentPortletHandle(parentPortletHandle);
        info.setPortletName(portletName);
        info.setProducerID(m_producerID);

        m_persistMgr.addPortletPreferenceInfo(info);
    }

    /**
     * Returns the portletAppModel object for this application. A container may
     * never have a need to really call this object but it may be
     * veryconvinient.
     *
     * @return The portletAppModel object for thsi application
     */
    public EbiPortletAppModel getPortletAppModel()
    {
        return m_appModel;
    }

    @Override
	public Collection<EbiPortletModel> getPortletModelList()
    {
        // No null check on m_appModel, so this throws when the app is not valid.
        return m_appModel.getPortletModels();
    }

    @Override
	public EbiPortletModel getPortletModel(String portletHandleOrName)
            throws EboUnrecoverableSystemException
    {
        if (portletHandleOrName == null)
        {
            throw new IllegalArgumentException("Arguments can not be null");
        }

        // Models are cached under whatever key was passed, so the same model may be stored twice,
        // once by name and once by handle.
        EbiPortletModel model = m_serverCache.getObjectInCache(CACHE_TYPE_PORTLET_MODEL, portletHandleOrName);
        
        if (model == null)
        {
            model = m_appModel.getPortletModel(portletHandleOrName);

            // we know the handle was not a name so it must be a handle so we
            // need to look up the portAlias and see if that matches anyone
            if (model == null)
            {
                // When the key is not a portlet name, it is treated as a handle and resolved
                // through the persisted entry to the portlet name it was registered with.
                EboPortletPreferenceInfo info = m_persistMgr
                        .getPortletPreferenceInfo(portletHandleOrName,
                                m_producerID);
                if (info != null)
                {
                    model = m_appModel.getPortletModel(info.getPortletName());
                }
            }

            // Misses are not cached, so an unknown key goes to persistence on every call.
            if (model != null)
            {
            	m_serverCache.putObjectInCache(CACHE_TYPE_PORTLET_MODEL, portletHandleOrName, model);
            }
        }

        return model;
    }

    public EbiPortletPreferencesDefaultType getDefaultPortletPreferences(String portletHandleOrName)
            throws EboUnrecoverableSystemException
    {
        if (portletHandleOrName == null)
        {
            throw new IllegalArgumentException("Arguments can not be null");
        }

        EbiPortletModel model = getPortletModel(portletHandleOrName);

        return (model == null) ? null : model.getPreferences();
    }

    public EbiPortletPreferencesInstanceType getInstancePortletPreferences(EbiContext context, String portletHandle)
        throws EboSecurityException, EboUnrecoverableSystemException
    {
        if (context == null || portletHandle == null)
        {
            throw new IllegalArgumentException("Arguments can not be null");
        }
        
        // The cached copy is cloned so that setParent and other changes by the caller never alter
        // the shared server-cache entry.
        EbiPortletPreferencesInstanceType prefs = getInstancePreferencesInCache(portletHandle, true);

        if(prefs == null)
        {
	        EboPortletPreferenceInfo info = m_persistMgr.getPortletPreferenceInfo(portletHandle, m_producerID);
	
	        if(info != null)
	        {
	            String xml = info.getPreferences();
	
	            // Null or empty stored XML yields an empty preferences object rather than a parse.
	            if(xml == null || xml.equals(""))
	            {
	                prefs = new EboPortletPreferencesInstance();
	            }
	            else
	            {
	                prefs = (EbiPortletPreferencesInstanceType)m_castorHelper.xmlToObject(xml, EboPortletPreferencesInstance.class);
	            }
	
	            String parentPortletHandle = info.getParentPortletHandle();
	            
	            EbiPortletPreferences parent;
	
	            // Registrations inherit from the portlet's descriptor defaults; other entries
	            // inherit from their parent entry's instance preferences.
	            if (parentPortletHandle == null)
	            {
	                parent = getDefaultPortletPreferences(portletHandle);
	            }
	            else
	            {
	                // First check if the parent was cached in this way
					parent = getInstancePreferencesInCache(parentPortletHandle,
							false);
					
					if (parent == null)
					{
						parent = getInstancePortletPreferences(context, parentPortletHandle);
					}
	                
	                if (parent == null)
	                {
	                    throw new EboUnrecoverableSystemException(
	                            EboPortletCoreExcRsrc.BUNDLE_ID,
	                            EboPortletCoreExcRsrc.ERR_INVALID_PARENT_PORTLET_HANDLE,
	                            parentPortletHandle);
	                }
	            }   
	
	            prefs.setParent(parent);
	        }
	        
	        // Null is returned, and nothing cached, when the handle has no persisted entry.
	        if(prefs != null)
	        {
	        	putInstancePreferencesInCache(portletHandle, prefs);
	        }
        }
        
        return prefs;
    }


    public void storeInstancePortletPreferences(EbiContext context, String portletHandle, EbiPortletPreferencesInstanceType preferences)
            throws EboSecurityException, EboUnrecoverableSystemException, EboItemExistenceException
    {
        if (context == null || portletHandle == null || preferences == null)
        {
            throw new IllegalArgumentException("Arguments can not be null");
        }

        EboPortletPreferenceInfo info = m_persistMgr.getPortletPreferenceInfo(portletHandle, m_producerID);

        if(info == null)
        {
        	throw new EboItemExistenceException(EboPortletCoreExcRsrc.BUNDLE_ID,
        			EboPortletCoreExcRsrc.ERR_INVALID_PORTLET_HANDLE, portletHandle);
        }
        
        // The permission checked depends on whether this entry is a registration or a derived
        // entity.
        boolean isRegistration = (info.getParentPortletHandle() == null);

        checkUserHasWriteAccess(context, portletHandle, isRegistration);
        
        String prefXML = m_castorHelper.objectToXml(preferences);

        info.setPreferences(prefXML);

        m_persistMgr.modifyPortletPreferenceInfo(info);

        // The whole server cache is flushed, not just this handle, because child entries cache
        // preferences whose parent chain includes this one.
        flushAllPreferencesInCache();

        // We need to flush all portlet content in this caches because the 
        // configuration of the portlet needs to take effect immediately.
        //
        flushPortletContentCache(context, portletHandle);
    }

    private void flushPortletContentCache(EbiContext context, String portletIID)
	{
        EbiSession session = context.getEbiSession();
        
        if(session != null)
        {
        	session.removeObjectInCache(EboPortalAggregationConstants.ATTR_PORTLET_CACHE_CONTENT, portletIID);
        }
	}
    
    public EbiPortletPreferencesUserType getUserPortletPreferences(EbiPortalContext context, String portletHandle)
            throws EboUnrecoverableSystemException, EboSecurityException, EboItemExistenceException
    {
        if (context == null || portletHandle == null)
        {
            throw new IllegalArgumentException("Arguments can not be null");
        }

        EbiPortletPreferencesUserType prefs = getUserPreferencesInCache(context, portletHandle);

        if (prefs == null)
        {
            // We need to get the instance portlet preferences which in turn depend on the
            //  configuration portlet preferences.
            EbiPortletPreferencesInstanceType instancePortletPreferences = getInstancePortletPreferences(context, portletHandle);

            if (instancePortletPreferences == null)
            {
                throw new EboItemExistenceException(
                        EboPortletCoreExcRsrc.BUNDLE_ID, EboPortletCoreExcRsrc.ERR_INVALID_PORTLET_HANDLE, portletHandle);
            }

            EbiUserPreferenceInfo info = null;

            // Guests never read stored user preferences and always get an empty user-preferences
            // object.
            if (!EboDirectoryHelper.isGuest(context))
            {
                String userIID = EboDirectoryHelper.getUserUUID(context);
    
                info = m_userPerMgr.getUserPreference(context, userIID, "UserPortletPreferences", portletHandle);
            }

            if(info == null)
            {
                prefs = new EboPortletPreferencesUser();
            }
            else
            {
                prefs = (EbiPortletPreferencesUserType)m_castorHelper.xmlToObject(info.getPreferenceData(), EboPortletPreferencesUser.class);
            }

            // The instance preferences become the parent, so unset user values fall back to
            // instance and then default values.
            prefs.setParent(instancePortletPreferences);

            putUserPreferencesInCache(context, portletHandle, prefs);
        }

        // Always set the best-locale
        //
        Locale userLocale = getPortletModel(portletHandle).getUserLocaleChooser().getBestLocale(context);

        prefs.setBestUserLocale(userLocale);

        return prefs;
    }

    public void storeUserPortletPreferences(EbiContext context, String portletHandle, EbiPortletPreferencesUserType preferences)
            throws EboSecurityException, EboUnrecoverableSystemException
	{
        if (context == null || portletHandle == null || preferences == null)
        {
            throw new IllegalArgumentException("Arguments can not be null");
        }

        // Guests cannot persist user preferences and get a security exception instead.
        if (EboDirectoryHelper.isGuest(context))
        {
            throw new EboSecurityException(EboPortletCoreExcRsrc.BUNDLE_ID, EboPortletCoreExcRsrc.ERR_AUTHENTICATION_REQUIRED);
        }
        
        String userIID = EboDirectoryHelper.getUserUUID(context);

        // First let's see if we can already get a user preference for this
        // portlet.
        //
        
        EbiUserPreferenceInfo info = m_userPerMgr.getUserPreference(context,
                userIID, "UserPortletPreferences", portletHandle);

        String prefXML = m_castorHelper.objectToXml(preferences);

        // If we could not get the user preference we need to add a new
        // one, otherwise we can go ahead and do a modify to store
        // our new preference information.
        //
        if (info == null)
        {
            info = new EboUserPreferenceInfo();

            info.setElementID(portletHandle);
            info.setElementType("UserPortletPreferences");
            info.setUserUUID(userIID);
            info.setPreferenceData(prefXML);

            m_userPerMgr.addUserPreference(context, info);
        }
        else
        {
            info.setPreferenceData(prefXML);

            m_userPerMgr.modifyUserPreference(context, info);
        }
        // TODO Why does it just clear all?
        //  Should only clear the individual element cache
        //
        context.getEbiSession().clearCache(CACHE_TYPE_INSTANCE_PREFS);

        flushPortletContentCache(context, portletHandle);
    }

	public PortletConfig createPortletConfig(String portletName)
    {
        // First we'll check to see if this control is custom created
        PortletConfigImpl pci = m_portletConfig.get(portletName);

        // Configs are created lazily and only for names known to the app model; unknown names
        // return null and are not stored. The HashMap is unsynchronized.
        if (pci == null && m_appModel.getPortletModel(portletName) != null)
        {
            pci = new PortletConfigImpl(m_appModel, portletName);
            m_portletConfig.put(portletName, pci);
        }

        return pci;
    }

    @Override
	public PortletConfig createPortletConfig(EbiPortletModel model)
    {
        return (model == null) ? null : createPortletConfig(model.getPortletName());
    }

    public boolean isValidPortletApp()
    {
        return m_isValidPortletApp;
    }

    public void destroy()
    {
    	flushAllPreferencesInCache();
    }

    /** This method opens up 3 deployment descriptors (portlet,web and
     * novell portlet) then
     * creates a portlet app model object using the castor created
     * binding classes
     *  The portlet Application model is the central repository of information
     *  for a given Portlet Application.  The Portlet Application Descriptor
     *  defines the Portlet Application Model.
     * @return A portlet application model built from various deployment descriptors
     */
    private EbiPortletAppModel createAppModel()
            throws EboPortletDescriptorException,
            EboUnrecoverableSystemException
    {
        try
        {
          // Only portlet.xml is required; web.xml and novell-portlet.xml may be null URLs passed
          // to the helper.
          URL stdDescriptor = m_portletContext.getResource("/WEB-INF/portlet.xml");
          if (stdDescriptor == null)
          {
            return null;
          }
          URL webDescriptor = m_portletContext.getResource("/WEB-INF/web.xml");
          URL extnDescriptor = m_portletContext.getResource("/WEB-INF/novell-portlet.xml");

          EboPortletDescriptorHelper descHelper = new EboPortletDescriptorHelper(stdDescriptor, extnDescriptor, webDescriptor);

          Document doc = descHelper.produceUsableDescriptor(true);

          EbiPortletAppModel model = (EbiPortletAppModel) m_castorHelper.xmlToObject(doc, EboPortletAppModel.class);

          return model;
        }
        catch (final MalformedURLException e)
        {
          // MalformedURLException is rethrown unchecked.
          throw new EboRuntimeException(e, EboPortletCoreExcRsrc.BUNDLE_ID,
        		  EboPortletCoreExcRsrc.MALFORMED_URL);
        }
    }

    private void checkUserHasWriteAccess(EbiContext context, String portletHandle, boolean isRegistration)
			throws EboSecurityException, EboUnrecoverableSystemException
	{
    	if(isRegistration)
    	{
    		if(!EboPortletSecurityHelper.userCanWritePortletRegistration(context))
    		{
    			throw new EboSecurityException(EboPortletCoreExcRsrc.BUNDLE_ID, EboPortletCoreExcRsrc.ERR_ADMIN_PERMISSION_REQUIRED);
    		}
    	}
    	else
    	{
	        if(!EboPortletSecurityHelper.userCanWritePortletEntity(context, portletHandle))
	        {
	            throw new EboSecurityException(EboPortletCoreExcRsrc.BUNDLE_ID, EboPortletCoreExcRsrc.ERR_WRITE_PERMISSION_REQUIRED, portletHandle);
	        }
    	}
	}
    
    private void putInstancePreferencesInCache(String portletHandle,
			EbiPortletPreferencesInstanceType prefs)
	{
		// A clone is stored so later changes to the caller's object do not reach the cache.
		m_serverCache.putObjectInCache(INSTANCE_PREFS_CACHE_KEY,
				portletHandle,
				(EbiPortletPreferencesInstanceType) prefs.clone());
	}
    
	/**
	 * Pass cloned as false only when the result will not be modified.
	 */
	private EbiPortletPreferencesInstanceType getInstancePreferencesInCache(
			String portletHandle, boolean cloned)
	{
		EbiPortletPreferencesInstanceType prefs = 
			m_serverCache.getObjectInCache(INSTANCE_PREFS_CACHE_KEY, portletHandle);
		
		if(prefs != null && cloned)
		{
			prefs = (EbiPortletPreferencesInstanceType) prefs.clone();
		}
		
		return prefs;
	}

	private void putUserPreferencesInCache(EbiContext context, String portletHandle,
			EbiPortletPreferencesUserType prefs)
	{
		context.getEbiSession().putObjectInCache(CACHE_TYPE_INSTANCE_PREFS, portletHandle,
				(EbiPortletPreferencesUserType) prefs.clone());
	}
	
	private EbiPortletPreferencesUserType getUserPreferencesInCache(
			EbiContext context, String portletHandle)
	{
		EbiPortletPreferencesUserType prefs = 
			context.getEbiSession().getObjectInCache(CACHE_TYPE_INSTANCE_PREFS, portletHandle);
		
		if(prefs != null)
		{
			prefs = (EbiPortletPreferencesUserType) prefs.clone();
		}
		
		return prefs;
	}
    
    /**
     * Clear all the user and instance prefs.  The session caches must
     * be cleared using a context so it is ignored.
     */
    private void flushAllPreferencesInCache()
    {
		// Only the server cache is flushed here, since session caches need a context.
		flushPreferencesInServerCache();
    }

    /**
     * Clear that instance preferences.
     */
    private void flushPreferencesInServerCache()
    {
    	m_serverCache.flushCacheEntries();
    }

    /**
     * Just clear that user preferences for the session.
     */
    private void flushPreferencesInSessionCache(EbiContext context)
    {
    	context.getEbiSession().clearCache(CACHE_TYPE_INSTANCE_PREFS);
    }

    /**
     * A listener for principal events.  If this handler can see the principal
     * event it should clear the user specific session attribute from the session.
     *
     */
    public void stateChanged(EboStateChangeEvent event)
    {
        // We need to remove our user specific attribute from the session if we
        // can see an event
        EboPrincipalEvent upEvent = (EboPrincipalEvent) (Object) event;
        EbiContext context = upEvent.getContext();

        // Since our session is specific to the current web application we do
        // not have to verify the web application portlet IID or realm user is
        // from
        flushPreferencesInSessionCache(context);
    }

    /**
     * Get our logger for this class.
     *
     * @return An ILogger object bound to this class
     */
    private static ILogger getLogger()
    {
        return LogManager.getLoggerFactory().getLogger(EboPortletInfoManager.class);
    }

}
