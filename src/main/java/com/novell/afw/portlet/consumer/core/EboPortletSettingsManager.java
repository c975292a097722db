package com.novell.afw.portlet.consumer.core;

import com.novell.afw.portlet.api.EbiNovellPortletModel;
import com.novell.afw.portlet.api.EbiPortletModel;
import com.novell.afw.portlet.api.EbiPortletSettings;
import com.novell.afw.portlet.persist.api.EbiPortletSettingInfo;
import com.novell.afw.portlet.persist.jdbc.impl.EboRegistryPersistManager;
import com.novell.afw.portlet.util.EboCastorHelper;
import com.novell.afw.portlet.util.EboPortletSecurityHelper;
import com.syrorio.fw.api.EbiCacheHolder;
import com.syrorio.fw.api.EbiContext;
import com.syrorio.fw.api.EbiFrameworkElement;
import com.syrorio.fw.api.EbiSrvLifetimeCacheHolder;
import com.syrorio.fw.directory.client.EboDirectoryHelper;
import com.syrorio.fw.exception.EboSecurityException;
import com.syrorio.fw.exception.EboUnrecoverableSystemException;
import com.syrorio.fw.factory.EboFactory;
import com.syrorio.fw.util.EboRsrcBundleMgr;

/**
 * This class implements the business logic for retrieving configuration
 * settings for portlet-related scenarios.  All persistence is performed
 * by referencing a delegate instance of <code>EboRegistryPersistManager</code>.
 */
public class EboPortletSettingsManager 
{
    private final static String PORTLET_SETTINGS_CACHE_HOLDER_ID = "portal.registry.portlet.settings";
    protected static final String m_bdlid = EboExceptionRsrc.BUNDLE_ID;
    /**
     * A single static persistence delegate is shared by every manager instance.
     */
    protected static final EboRegistryPersistManager m_persistMgr = new EboRegistryPersistManager();
    private transient EboRsrcBundleMgr rsrcMgr;

    protected EboCastorHelper m_castorHelper = new EboCastorHelper("portlet-consumer-mapping.xml" );
    
    private EbiSrvLifetimeCacheHolder m_settingsCacheHolder;
    
    
    /**
     * This method retrieves settings for portlet register scenarios.
     * Read-level permissions are required in the active user context.
     *
     * @param context             The portal context of interest.
     * @param producerId          The producerId for the portlet.
     * @param portletHandle       The portlet handle for the portlet.
     * @param portletModel        The base model without settings applied.
     * @return                    The portlet settings of interest.
     *
     * @throws EboUnrecoverableSystemException       If some unexpected problem occurs.
     * @throws EboSecurityException                  If there are insufficient privileges to perform the operation.
     */
    public EbiPortletSettings getPortletSettingsForRegistration(EbiContext context, String producerId, String portletHandle, EbiPortletModel portletModel)
	    throws EboSecurityException, EboUnrecoverableSystemException
    {
		// short circuit if the user does not have read privileges ..
		if (!EboPortletSecurityHelper.userCanReadPortletRegistration(context, portletHandle))  {
	    	// Message key "40" reports a read denial; "41" reports a write denial.
	    	throw new EboSecurityException(null, getRscMgr(), m_bdlid, "40", portletHandle, null);
		}

		return getPortletSettings(context, producerId, portletHandle, portletModel);
    }


    
    /**
     * This method stores a registered portlet's settings.
     *
     * @param context            The portal context of interest.
     * @param portletHandle      The portlet handle for the portlet.
     * @param producerId         The producerId for the portlet.
     * @param modelProducerId    The producer id under which the settings are persisted.
     * @param portletModel       The base model without settings applied.
     * @param portletSettings    The EboPortletSettings object.
     * @return                   The same configured portlet settings.
     * @throws EboUnrecoverableSystemException       If an unexpected problem occurs.
     * @throws EboSecurityException                  If there are insufficient privileges to perform the operation.
     */
    public EbiPortletSettings storePortletSettingsForRegistration(EbiContext context, String portletHandle, String producerId, String modelProducerId, EbiPortletModel portletModel, EbiPortletSettings portletSettings)
		throws EboSecurityException, EboUnrecoverableSystemException
    {
		// short circuit if the user does not have write privileges ...
		if (!EboPortletSecurityHelper.userCanWritePortletRegistration(context, portletHandle)) {
	    	throw new EboSecurityException(null, getRscMgr(), m_bdlid, "41", portletHandle, null);
		}

		// persist the preferences to the database
		storePortletSettings(context, portletHandle, null, producerId, modelProducerId, portletSettings);

		// Flush the cache
		flushPortletSettingsForRegistration(producerId);

		// return the preferences to the caller
		return getPortletSettings(context, producerId, portletHandle, portletModel);
    }


	public void removePortletSettingsForRegistration(EbiContext context, String producerId, String portletHandle)
		 throws EboSecurityException, EboUnrecoverableSystemException
	{
		// short circuit if the user does not have write privileges ..
		if (!EboPortletSecurityHelper.userCanWritePortletRegistration(context, portletHandle)) {
	    	throw new EboSecurityException(null, getRscMgr(), m_bdlid, "41", portletHandle, null);
		}

		m_persistMgr.removePortletSettingsForRegistration(producerId);

		flushPortletSettingsForRegistration(producerId);
	}
	

	public void flushPortletSettingsForRegistration(String producerId)
	{
		EbiCacheHolder cacheHolder = (EbiCacheHolder)getSettingsCacheHolder();
		// All entries under the producer ID are cleared recursively, since instance settings chain
		// to registration settings. Every session's option cache is flushed as well.
		cacheHolder.clearCache(producerId, true);

		EboPortletSettings.flushSessionCachedOptions(null);
	}


    /**
     * This method retrieves a portlet's settings.
     * Read-level permissions are required in the active user context.
     *
     * @param context             The portal context of interest.
     * @param producerId          The producerId for the portlet.
     * @param portletHandle       The portlet handle for the portlet.
     * @param portletModel        The base model without settings applied.
     * @return                    The portlet settings of interest.
     *
     * @throws EboUnrecoverableSystemException       If some unexpected problem occurs.
     * @throws EboSecurityException                  If there are insufficient privileges to perform the operation.
     */
    public EbiPortletSettings getPortletSettingsForInstance(EbiContext context, String producerId, String portletHandle, EbiPortletModel portletModel)
	    throws EboSecurityException, EboUnrecoverableSystemException
    {
		// short circuit if the user does not have read privileges ..
		if (!EboPortletSecurityHelper.userCanReadPortletEntity(context, portletHandle))  {
	    	throw new EboSecurityException(null, getRscMgr(), m_bdlid, "40", portletHandle, null);
		}

		return getPortletSettings(context, producerId, portletHandle, portletModel);
    }


    
    /**
     * This routine stores the configuration settings for a portlet.
     * Write-level permissions are required in the active user context.
     *
     * @param context            The portal context of interest.
	 * @param portletHandle			The portlet handle of interest.
	 * @param parentHandle			The parent of the portlet, if any.
     * @param producerId         The producerId for the portlet.
     * @param modelProducerId    The producer id under which the settings are persisted.
     * @param portletModel       The base model without settings applied.
     * @param portletSettings    The EboPortletSettings object.
     * @return                   The same configured portlet settings.
     *
     * @throws EboUnrecoverableSystemException       If some unexpected problem occurs.
     * @throws EboSecurityException                  If there are insufficient privileges to perform the operation.
     */
    public EbiPortletSettings storePortletSettingsForInstance(EbiContext context, String portletHandle, String parentHandle, String producerId, String modelProducerId, EbiPortletModel portletModel, EbiPortletSettings portletSettings)
		throws EboSecurityException, EboUnrecoverableSystemException
    {
		// short circuit if the user does not have write privileges ..
		if (!EboPortletSecurityHelper.userCanWritePortletEntity(context, portletHandle)) {
	    	throw new EboSecurityException(null, getRscMgr(), m_bdlid, "41", portletHandle, null);
		}

		// persist the preferences to the database
		storePortletSettings(context, portletHandle, parentHandle, producerId, modelProducerId, portletSettings);

		// Flush the cache
		flushPortletSettingsForInstance(producerId, portletHandle);
		
		// return the preferences to the caller
		return getPortletSettings(context, producerId, portletHandle, portletModel);
    }


	public void removePortletSettingsForInstance(EbiContext context, String producerId, String portletHandle)
		 throws EboSecurityException, EboUnrecoverableSystemException
	{
		// short circuit if the user does not have write privileges ..
		if (!EboPortletSecurityHelper.userCanWritePortletEntity(context, portletHandle)) {
	    	throw new EboSecurityException(null, getRscMgr(), m_bdlid, "41", portletHandle, null);
		}

		// Only the portlet handle is passed here; the producer ID is used just to build the cache
		// key when flushing.
		m_persistMgr.removePortletInstance(portletHandle);

		flushPortletSettingsForInstance(producerId, portletHandle);
	}


	public void flushPortletSettingsForInstance(String producerId, String portletHandle)
	{
		// Child instances chain to this handle's settings object, so all entries under the
		// producer ID (this handle's included) and every session's option cache are cleared.
		flushPortletSettingsForRegistration(producerId);
	}


	public void destroy()
	{
		m_settingsCacheHolder = null;
		m_castorHelper = null;
	}


	/////////////////////////////////////////////////////////
	//                                                     //
	//           PRIVATE DATA MEMBER METHODS               //
	//                                                     //
	/////////////////////////////////////////////////////////

    private EbiPortletSettings getPortletSettings(EbiContext context, String producerId, String portletHandle, EbiPortletModel portletModel)
		throws EboSecurityException, EboUnrecoverableSystemException
    {
		EboPortletSettings ret = null;

		String cacheKey = getCacheKey(producerId, portletHandle);
		EbiCacheHolder cacheHolder = (EbiCacheHolder)getSettingsCacheHolder();
		ret = (EboPortletSettings)cacheHolder.getObjectInCache(cacheKey);

		if (ret == null) {
			// The persisted row is looked up by the model's producer ID, not the producerId
			// argument, while the cache key uses the argument.
			EbiPortletSettingInfo objectIn = m_persistMgr.getPortletSettings(portletHandle, portletModel.getProducerID());
			String portletProperties = objectIn == null ? null : objectIn.getPortletProperties();

			// When nothing is stored, or the stored text is empty, an empty writable settings
			// object is used, so every value comes from the parent chain.
			if (portletProperties == null || "".equals(portletProperties)) {
				ret = new EboPortletSettings();
			} else {
				ret = (EboPortletSettings)m_castorHelper.xmlToObject(portletProperties, EboPortletSettings.class);
			}

			String parentPortletHandle = objectIn == null ? null : objectIn.getParentPortletHandle();
			EbiPortletSettings parentSettings = null;

			if (parentPortletHandle == null) {
				parentSettings = new EboPortletSettings((EbiNovellPortletModel)portletModel);
			} else {
				// Each parent handle is resolved recursively through the same cache and shares the
				// leaf's producerId and model. A cycle of parent handles would recurse without
				// end.
				parentSettings = getPortletSettings(context, producerId, parentPortletHandle, portletModel);
			}

			ret.setPortletHandle(objectIn == null ? null : objectIn.getPortletHandle());
			ret.setParent(parentSettings);
			// Cached settings are shared across callers, so they are made read-only. Callers must
			// clone before editing.
			ret.setReadOnly(true);

			cacheHolder.putObjectInCache(cacheKey, ret);
		}

		return ret;
    }

	
	private void storePortletSettings(EbiContext context, String portletHandle, String parentPortletHandle, String producerId, String modelProducerId, EbiPortletSettings portletSettings)
		throws EboUnrecoverableSystemException
	{
		// A null settings object is persisted as null XML, which getPortletSettings later reads as
		// empty settings.
		String xmlText = portletSettings == null ? null : m_castorHelper.objectToXml(portletSettings);

		//  Check to see if it exists:
		EbiPortletSettingInfo objectIn = m_persistMgr.getPortletSettings(portletHandle, modelProducerId);

		if (objectIn == null) {
			m_persistMgr.addPortletSettings(context, portletHandle, parentPortletHandle, producerId, modelProducerId, xmlText);
		} else {
 			objectIn.setPortletProperties(xmlText);
			((EbiFrameworkElement)objectIn).setLastModified();
			((EbiFrameworkElement)objectIn).setLastModifiedBy(EboDirectoryHelper.getUserID(context));

			m_persistMgr.modifyPortletSettings(context, objectIn);
		}
	}


	private EbiSrvLifetimeCacheHolder getSettingsCacheHolder()
	{
		if (m_settingsCacheHolder == null) {
			m_settingsCacheHolder = EboFactory.getServerLifetimeCacheHolder(EbiSrvLifetimeCacheHolder.class.getName(), PORTLET_SETTINGS_CACHE_HOLDER_ID);
			((EbiCacheHolder)m_settingsCacheHolder).clearCache(null, true);
		}

		return m_settingsCacheHolder;
	}


	private String getCacheKey(String producerId, String portletHandle)
	{
		// A null ID or handle becomes the text "null" in the key, for example "null_h1".
		return new StringBuffer().append(producerId).append("_").append(portletHandle).toString();
	}

	
	/**
	 * This method grabs the ResourceBundleManager.
	 */
	protected EboRsrcBundleMgr getRscMgr()
	{
		if (rsrcMgr == null) {
			rsrcMgr = EboRsrcBundleMgr.getResourceBundleManager();
		}

		return rsrcMgr;
	}


	//////////////////////////////////////////
	//                                      //
	//           CONSTRUCTORS               //
	//                                      //
	//////////////////////////////////////////

	protected EboPortletSettingsManager()
	{
	}

	
}
; // finis
