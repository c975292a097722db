package com.syrorio.portal.persist.userservice.impl;

import com.syrorio.fw.api.EbiContext;
import com.syrorio.fw.api.EbiFrameworkElement;
import com.syrorio.fw.exception.EboSecurityException;
import com.syrorio.fw.exception.EboUnrecoverableSystemException;
import com.syrorio.fw.persist.api.EbiKey;
import com.syrorio.fw.persist.userservice.api.EbiUsvcElement;
import com.syrorio.fw.usermgr.api.EbiUserPreferenceDelegate;
import com.syrorio.fw.usermgr.api.EbiUserPreferenceInfo;
import com.syrorio.portal.api.EbiPortalContext;
import com.syrorio.portal.api.EbiUserPortalInfo;
import com.syrorio.portal.persist.userservice.api.EbiUserPortalInfoMeta;

/**
 * Meta information for the user settings of a Portal. The settings hold the IDs
 * of the Theme and of the default Pages (User, Container, Group) together with the
 * Descriptor for the UserIID and PortalID involved, and are stored as user
 * preference data of the "PORTAL" element type.
 */
public class EboUserPortalInfoMeta extends EboSharedElementMeta implements EbiUserPortalInfoMeta
{
	/**
	 * Bundle holding the message texts for the "1" errors thrown below.
	 */
	private static final String g_bdlid = EboPersistExceptionRsrc.BUNDLE_ID;

	/**
	 * Pairs of property name and property kind. The two PRIMARY_KEY entries must keep the same
	 * names as g_primaryKeys and as the keys read from originKey in the load and remove methods.
	 */
	private static final String[][] g_propertyMeta =	
	{
		{ "PortalID",                  "PRIMARY_KEY" },
		{ "UserIID",                   "PRIMARY_KEY" },
		{ "USERSERVICE_ELEMENT",       "ASSOC_ELEMENT" },
		{ "Descriptor",                "String" },
		{ "theme-id",                  "ELEMENT"},
		{ "default-group-page",        "ELEMENT" },
		{ "default-container-page",    "ELEMENT" },
		{ "default-page",              "ELEMENT" },
		{ "default-user-page",         "ELEMENT" }
	};

	/**
	 * These names are the keys looked up in originKey. Renaming one here without changing those
	 * lookups makes them return null.
	 */
	private static final String[] g_primaryKeys =
	{
		"PortalID",
		"UserIID"
	};

	/* (non-Javadoc)
	 * @see com.syrorio.fw.persist.userservice.api.EbiUsvcElementMeta#getPrimaryKeys()
	 */
	public String[] getPrimaryKeys() 
	{
		// The shared static array is returned as is, so a caller that changes it changes it for
		// every instance.
		return g_primaryKeys;
	}

	/* (non-Javadoc)
	 * @see com.syrorio.fw.persist.userservice.api.EbiUsvcElementMeta#getPropertyMeta()
	 */
	public String[][] getPropertyMeta() 
	{
		return g_propertyMeta;
	}

	/* (non-Javadoc)
	 * @see com.syrorio.fw.persist.userservice.api.EbiUsvcElementMeta#getXMLDocPropertyName()
	 */
	public String getXMLDocPropertyName() 
	{
		// The portal descriptor is kept as XML under the PREFDATA property of the user preference
		// record.
		return "PREFDATA";
	}
	
	/* (non-Javadoc)
	 * @see com.syrorio.fw.persist.userservice.api.EbiUsvcElementMeta#createNew(EbiContext context, EbiUsvcElement currObject)
	 */	
	public EbiFrameworkElement createNew(
			EbiContext context, 
			EbiUsvcElement currObject) throws EboUnrecoverableSystemException, EboSecurityException
	{
		EbiUserPreferenceInfo result = null;

		// Only an EbiUserPortalInfo can be turned into a preference record. A null or any other
		// type raises error "1".
		if (currObject != null && (currObject instanceof EbiUserPortalInfo))
		{
			result = ((EbiUserPreferenceDelegate)getDelegate()).createUserPreferenceInfo();

			EbiUserPortalInfo tmpUserPortalInfo = (EbiUserPortalInfo)currObject;
			// User UUID, the "PORTAL" element type and the portal ID together identify the stored
			// record. The same "PORTAL" literal is passed in load and remove, so all three places
			// must stay in step.
			result.setUserUUID(tmpUserPortalInfo.getUserUUID());
			result.setElementType("PORTAL");
			result.setElementID(tmpUserPortalInfo.getPortalID());

			// get/set the portal descriptor as user preference data
			result.setPreferenceData(tmpUserPortalInfo.getUserPortalDescriptor());
		}
		else
		{
			// The cause is null, so the message from bundle entry "1" is the only detail given.
			throw new EboUnrecoverableSystemException(null, this.getRsrcBundleMgr(), g_bdlid, "1");
		}
		
		return result;
	}

	/* (non-Javadoc)
	 * @see com.syrorio.fw.persist.userservice.api.EbiUsvcElementMeta#loadUserServiceElement(EbiContext context, EbiKey originKey)
	 */
	public EbiFrameworkElement loadUserServiceElement(
		EbiContext context, 
		EbiKey originKey) throws EboUnrecoverableSystemException, EboSecurityException
	{
		/*
		 * The "originKey" holds the user ID and the portal ID. 
		 */		
		EbiFrameworkElement result = null;
		// Only a portal context is accepted here; any other context raises error "1".
		if (context instanceof EbiPortalContext)
		{
			EbiPortalContext portalContext = (EbiPortalContext)context;

			// Key names must match the PRIMARY_KEY entries of g_primaryKeys.
			String userID = (String)originKey.getKeyValue("UserIID");
			String portalID = (String)originKey.getKeyValue("PortalID");
			EbiUserPreferenceDelegate delegate = (EbiUserPreferenceDelegate)getDelegate();
			result = delegate.getUserPreference(context, userID, "PORTAL", portalID);
		}
		else
		{
			// Same error "1" as the other methods, raised when the context is not a portal
			// context.
			throw new EboUnrecoverableSystemException(null, this.getRsrcBundleMgr(), g_bdlid, "1");
		}
		
		return result;
	}	

	/* (non-Javadoc)
	 * @see com.syrorio.fw.persist.userservice.api.EbiUsvcElementMeta#loadMultipleUserServiceElements(EbiContext context, EbiKey originKey)
	 */
	public EbiFrameworkElement[] loadMultipleUserServiceElements(
		EbiContext context,
		EbiKey originKey) throws EboUnrecoverableSystemException, EboSecurityException
	{
		// Loading multiple settings for a Portal is not supported.
		return null;
	}
	
	/* (non-Javadoc)
	 * @see com.syrorio.fw.persist.userservice.api.EbiUsvcElementMeta#removeUserServiceElement(EbiContext context, EbiKey originKey)
	 */	
	public void removeUserServiceElement(
		EbiContext context, 
		EbiKey originKey) throws EboUnrecoverableSystemException, EboSecurityException 
	{
		/*
		 * The "originKey" holds the user ID and the portal ID. 
		 */		
		if (context instanceof EbiPortalContext && originKey != null)
		{
			// The record is removed through the delegate by user, "PORTAL" and portal ID. A null
			// originKey goes to the else branch.
			EbiPortalContext tmpContext = (EbiPortalContext)context;

			String tmpUserID = (String)originKey.getKeyValue("UserIID");
			String portalID = (String)originKey.getKeyValue("PortalID");

			EbiUserPreferenceDelegate delegate = (EbiUserPreferenceDelegate)getDelegate();
			delegate.removeUserPreference(context, tmpUserID, "PORTAL", portalID);
		}
		else
		{
			throw new EboUnrecoverableSystemException(null, this.getRsrcBundleMgr(), g_bdlid, "1");
		}
	}

	/* (non-Javadoc)
	 * @see com.syrorio.fw.persist.userservice.api.EbiUsvcElementMeta#migrateUserServiceElement(EbiContext context, EbiFrameworkElement source)
	 */
	public void migrateUserServiceElement(
			EbiContext context,
			EbiFrameworkElement source) throws EboUnrecoverableSystemException, EboSecurityException
	{
		// The context must be a portal context and the source an existing preference record;
		// otherwise error "1" is raised.
		if (context instanceof EbiPortalContext &&
		      source instanceof EbiUserPreferenceInfo)
		{
			EbiPortalContext tmpContext = (EbiPortalContext)context;
			EbiUserPreferenceInfo srcPrefInfo = (EbiUserPreferenceInfo)source;
			
			EbiUserPreferenceDelegate delegate = (EbiUserPreferenceDelegate)getDelegate();
			delegate.migrateUserPreference(context, srcPrefInfo);
		}
		else
		{
			throw new EboUnrecoverableSystemException(null, this.getRsrcBundleMgr(), g_bdlid, "1");
		}
	}	

	/* (non-Javadoc)
	 * @see com.syrorio.fw.persist.userservice.api.EbiUsvcElementMeta#getUserServiceElementType()
	 */	
	public String getUserServiceElementType()
	{
		// The element type is named as a fully qualified interface name string.
		return "com.syrorio.fw.api.EbiUserPreferenceInfo";
	}
	
	public String toString()
	{
		return new StringBuffer("EboUserPortalInfoMeta ").append(super.toString()).toString();
	}	
}
