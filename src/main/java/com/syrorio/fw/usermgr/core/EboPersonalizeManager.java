package com.syrorio.fw.usermgr.core;

import com.syrorio.fw.api.EbiCacheHolder;
import com.syrorio.fw.api.EbiCacheManager;
import com.syrorio.fw.api.EbiContext;
import com.syrorio.fw.api.EbiFrameworkElement;
import com.syrorio.fw.api.EbiLog;
import com.syrorio.fw.api.EbiServiceLocator;
import com.syrorio.fw.api.EbiSession;
import com.syrorio.fw.cachemgr.api.EbiCacheNotifier;
import com.syrorio.fw.cachemgr.core.EboInvalidateCacheEvent;
import com.syrorio.fw.directory.api.EbiDirectoryDelegate;
import com.syrorio.fw.directory.api.EbiRealmUser;
import com.syrorio.fw.directory.client.EboDirectoryHelper;
import com.syrorio.fw.exception.EboApplicationException;
import com.syrorio.fw.exception.EboException;
import com.syrorio.fw.exception.EboFactoryException;
import com.syrorio.fw.exception.EboRuntimeException;
import com.syrorio.fw.exception.EboSecurityException;
import com.syrorio.fw.exception.EboUnrecoverableSystemException;
import com.syrorio.fw.factory.EboFactory;
import com.syrorio.fw.log.EboLogFactory;
import com.syrorio.fw.persist.api.EbiElementMeta;
import com.syrorio.fw.persist.api.EbiKey;
import com.syrorio.fw.persist.api.EbiPersistenceProvider;
import com.syrorio.fw.persist.impl.EboKey;
import com.syrorio.fw.security.api.EbiElementTypeMeta;
import com.syrorio.fw.security.api.EbiSecurityDelegate;
import com.syrorio.fw.security.api.EbiSecurityMetaDelegate;
import com.syrorio.fw.usermgr.api.EbiGroupPreferenceInfo;
import com.syrorio.fw.usermgr.api.EbiPersonalizeManager;
import com.syrorio.fw.usermgr.api.EbiUserConstants;
import com.syrorio.fw.usermgr.api.EbiUserInfo;
import com.syrorio.fw.usermgr.api.EbiUserPreferenceInfo;
import com.syrorio.fw.usermgr.client.EboUserHelper;
import com.syrorio.fw.util.EboEvent;
import com.syrorio.fw.util.EboRsrcBundleMgr;

import java.util.Collection;

import javax.transaction.SystemException;
import javax.transaction.UserTransaction;

/**
 * A concrete implementation of the <code> com.syrorio.fw.usermgr.api.EbiPersonalizeManager </code> interface.
 * This manager manages all user preference information and group defaultsetting.
 * It contains all related CRUD operations.
 * 
 * The EboPersonalizeManager retrieves data from persistent storage using
 * <code> com.syrorio.fw.persist.api.EbiPersistenceProvider </code>.
 * 
 * It registers itself as a listener with the cache notifier.
 */
public class EboPersonalizeManager implements
	EbiPersonalizeManager, EbiUserConstants {

	protected static final boolean DEBUG = false;

	
	protected static final String g_xml_header =
		"<?xml version=\"1.0\"?>";
	
	protected static final String g_parserprefix =
		"PortalXSLTParser.";

	protected static final String g_bdlid =
		EboUserMgrExceptionRsrc.BUNDLE_ID;

	protected static final String g_bdlid2 =
		EboUserMgrMsgRsrc.BUNDLE_ID;

	protected static final String USER_PREF_INFO_CACHE_KEY =
		"USER_PREF_INFO_KEY";

	protected EbiSecurityDelegate m_secDelegate;

	protected EbiSecurityMetaDelegate m_secMetaDelegate;
	
	protected EbiDirectoryDelegate m_dd;

	protected EbiLog m_log = EboLogFactory.getLog(EboLogFactory.USER);

	/**
	* Returns the name of this manager.
	*/
	public String getManagerName() {
		return EbiPersonalizeManager.class.getName();
	}
	
	/**
	 * Returns the individual user preference for a given portal element type and portal element id.
	 * If no preference exists, a sample page may be created for the sample user requesting
	 * its own preference, after which the preference is retrieved once more.
	 *
	 * @param userUUID a UUID that uniquely identifies the user associated with the preference info.
	 * @param elementType the entry type of the portal element that correspond to this preference info.
	 *	Element type has the format of Java class name to ensure uniqueness.
	 * @param elementID the portal element that correspond to this preference info.
	 *	Element ID could be null if an element type is singleton.
	 *
	 * @return a EbiUserPreferenceInfo that represents user preferences for a given portal element type and portal element ID.
	 */
	public EbiUserPreferenceInfo getUserPreference(EbiContext ctx, String userUUID,
		String elementType, String elementID)
		throws EboUnrecoverableSystemException, EboSecurityException {

		EbiUserPreferenceInfo ui =
			getUserPreferenceInternally(ctx, userUUID, elementType, elementID);

		// create missing sample pages only for the sample user requesting its own preference
		if (ui == null) {
			EbiUserInfo reqUi = EboUserHelper.getUserInfo(ctx);

			if (reqUi != null && reqUi.getUserID().equals("sample")
				&& reqUi.getUserUUID().equals(userUUID)
				&& elementType.equals("USERPAGE")
				&& (elementID.endsWith("SamplePage1")
					|| elementID.endsWith("SamplePage2")
					|| elementID.endsWith("SamplePage3"))) {
				EboLayoutPageUpdater importer = new EboLayoutPageUpdater(this);

				if (elementID.endsWith("SamplePage1")) {
					importer.addSampleUserPages(ctx, userUUID, elementID);
				} else {
					importer.addSampleUserPage(ctx, userUUID, elementID);
				}

				// retrieve once more
				ui =
					getUserPreferenceInternally(
						ctx,
						userUUID,
						elementType,
						elementID);
			}
		}
		return ui;
	}

	/**
	 * Returns the individual user preference for a given portal element type and portal element id
	 * from the persistence service.
	 * It does not materialize the information about a portal element from external source.
	 *
	 * @param userUUID a UUID that uniquely identifies the user associated with the preference info.
	 * @param elementType the entry type of the portal element that correspond to this preference info.
	 *	Element type has the format of Java class name to ensure uniqueness.
	 * @param elementID the portal element that correspond to this preference info.
	 *	Element ID could be null if an element type is singleton.
	 *
	 * @return a EbiUserPreferenceInfo that represents user preferences for a given portal element type and portal element ID.
	 */
	public EbiUserPreferenceInfo getUserPreferenceInternally(
		EbiContext ctx,
		String userUUID,
		String elementType,
		String elementID)
		throws EboUnrecoverableSystemException, EboSecurityException {

		EbiUserPreferenceInfo userPreferenceInfo = null;
		EbiPersistenceProvider persistenceProvider =
			getPersistenceProvider("com.syrorio.fw.api.EbiUserPreferenceInfo");

		// now use persistenceProvider to load
		EbiKey key = new EboKey();
		key.setKeyValue("PROFILEUSERPREFERENCES.USERIID", userUUID);
		key.setKeyValue("PROFILEUSERPREFERENCES.ELEMENTID", elementID);
		key.setKeyValue("PROFILEUSERPREFERENCES.ELEMENTTYPE", elementType);
		userPreferenceInfo =
			(EbiUserPreferenceInfo) persistenceProvider.load(
				"com.syrorio.fw.api.EbiUserPreferenceInfo",
				getElementMeta("com.syrorio.fw.api.EbiUserPreferenceInfo"),
				key);

		if (userPreferenceInfo != null) {
			if (m_log.isInfo())
				m_log.info(
					getRsrcBundleMgr().buildMessage(
						g_bdlid2,
						"str46",
						userPreferenceInfo.toString(),
						null));
		} else {
			if (m_log.isInfo())
				m_log.info(
					getRsrcBundleMgr().buildMessage(
						g_bdlid2,
						"str47",
						userUUID,
						elementID));
		}

		return userPreferenceInfo;
	}

	/**
	 * Returns the individual peronal preference for a given user and portal page.
	 * This first searches the cache for a matching entry before delegating to the persistence service.
	 *
	 * @param userUUID a UUID that uniquely identifies the user associated with the preference info.
	 * @param elementID the portal element that correspond to this preference info.
	 *	Element ID could be null if an element type is singleton.
	 *
	 * @return a EbiUserPreferenceInfo for the given user and portal page, or null if none exists.
	 */
	public EbiUserPreferenceInfo getUserPreference(EbiContext ctx, String userUUID,
		String elementID)
		throws EboUnrecoverableSystemException, EboSecurityException {

		// first look in the cache
		EbiCacheHolder cache = (EbiCacheHolder) ctx.getEbiSession();
		StringBuffer key = new StringBuffer("com.syrorio.portal.api.EbiPortalComponentInfo.")
			.append(userUUID).append(".").append(elementID);

		Object o = cache.getObjectInCache(
			key.toString(),
			USER_PREF_INFO_CACHE_KEY);

		if (o != null) {
			if (o instanceof EbiUserPreferenceInfo)
				return (EbiUserPreferenceInfo) o;
			else
				return null;
		}

		// otherwise, proceed to getting the layout record from persistent storage
		EbiUserPreferenceInfo userPreferenceInfo = null;
		EbiPersistenceProvider persistenceProvider =
			getPersistenceProvider("com.syrorio.fw.api.EbiUserPreferenceInfo");

		// now use persistenceProvider to load
		EbiKey querykey = new EboKey();
		querykey.setKeyValue("PROFILEUSERPREFERENCES.USERIID", userUUID);
		querykey.setKeyValue("PROFILEUSERPREFERENCES.ELEMENTID", elementID);
		querykey.setKeyValue("PROFILEUSERPREFERENCES.ELEMENTTYPE",
			"com.syrorio.portal.api.EbiPortalComponentInfo");
		userPreferenceInfo =
			(EbiUserPreferenceInfo) persistenceProvider.load(
				"com.syrorio.fw.api.EbiUserPreferenceInfo",
				getElementMeta("com.syrorio.fw.api.EbiUserPreferenceInfo"),
				querykey);

		// put new item in cache
		if (userPreferenceInfo != null) {
			cache.putObjectInCache(
				key.toString(),
				USER_PREF_INFO_CACHE_KEY,
				userPreferenceInfo);

			if (m_log.isInfo())
				m_log.info(
					getRsrcBundleMgr().buildMessage(
						g_bdlid2,
						"str46",
						userPreferenceInfo.toString(),
						null));

		} else {

			// put an empty object to quickly identify the object doesn't exist
			// without go to database
			cache.putObjectInCache(
				key.toString(),
				USER_PREF_INFO_CACHE_KEY,
				" ");

			if (m_log.isInfo())
				m_log.info(
					getRsrcBundleMgr().buildMessage(
						g_bdlid2,
						"str47",
						userUUID,
						elementID));
		}

		return userPreferenceInfo;
	}

	/**
	 * Returns the collections of individual user preference for a given user and possibly with a specific portal element type in mind.
	 * It is possible to have multiple preference instances for a user for a single element type.
	 * However, each distinct user page has a unique element ID that symbolizes the preference information contained within,
	 * thereby helping to distinguish from one another.
	 *
	 * @param userUUID a UUID that uniquely identifies the user associated with the preference info.
	 * @param elementType the entry type of the portal element that correspond to this preference info.
	 *	Element type has the format of Java class name to ensure uniqueness.
	 *
	 * @return a list of EbiUserPreferenceInfos that correspond to a given user and a portal element type.
	 */
	public EbiUserPreferenceInfo[] getUserPreferences(EbiContext ctx, String userUUID,
		String elementType)
		throws EboUnrecoverableSystemException, EboSecurityException {

		if (ctx == null || userUUID == null || userUUID.length() == 0)
			throw new EboApplicationException(
				null,
				getRsrcBundleMgr(),
				g_bdlid,
				"1");

		// retrieve preferences from persistent storage
		EbiUserPreferenceInfo userPreferenceInfo[] = null;
		EbiPersistenceProvider persistenceProvider =
			getPersistenceProvider("com.syrorio.fw.api.EbiUserPreferenceInfo");

		// now use persistenceProvider to load multiples
		EbiKey key = new EboKey();
		key.setKeyValue("PROFILEUSERPREFERENCES.USERIID", userUUID);
		key.setKeyValue("PROFILEUSERPREFERENCES.ELEMENTTYPE", elementType);

		Collection userPreferences =
			persistenceProvider.loadMultiple(
				"com.syrorio.fw.api.EbiUserPreferenceInfo",
				getElementMeta("com.syrorio.fw.api.EbiUserPreferenceInfo"),
				key);

		if (userPreferences != null && userPreferences.size() > 0) {
			userPreferenceInfo =
				new EbiUserPreferenceInfo[userPreferences.size()];
			userPreferences.toArray(userPreferenceInfo);
		}

		return userPreferenceInfo;
	}

	/**
	 * Returns the collections of individual user preference for a given user and regardless of different element type.
	 *
	 * @param userUUID a UUID that uniquely identifies the user associated with the preference info.
	 *
	 * @return a list of EbiUserPreferenceInfos that correspond to a given user regardless of different
	 *	portal element type.
	 */
	public EbiUserPreferenceInfo[] getUserPreferences(EbiContext ctx, String userUUID)
		throws EboUnrecoverableSystemException, EboSecurityException {

		if (ctx == null || userUUID == null || userUUID.length() == 0)
			throw new EboApplicationException(
				null,
				getRsrcBundleMgr(),
				g_bdlid,
				"1");

		// retrieve preferences from persistent storage
		EbiUserPreferenceInfo userPreferenceInfo[] = null;
		EbiPersistenceProvider persistenceProvider =
			getPersistenceProvider("com.syrorio.fw.api.EbiUserPreferenceInfo");

		// now use persistenceProvider to load multiples
		EbiKey key = new EboKey();
		key.setKeyValue("PROFILEUSERPREFERENCES.USERIID", userUUID);

		Collection userPreferences =
			persistenceProvider.loadMultiple(
				"com.syrorio.fw.api.EbiUserPreferenceInfo",
				getElementMeta("com.syrorio.fw.api.EbiUserPreferenceInfo"),
				key);

		if (userPreferences != null && userPreferences.size() > 0) {
			userPreferenceInfo =
				new EbiUserPreferenceInfo[userPreferences.size()];
			userPreferences.toArray(userPreferenceInfo);
		}

		return userPreferenceInfo;
	}

	/**
	 * Adds a new user preference given initial user preference information.
	 * The caller is required to have the user UUID readily determined and set into userPreferenceInfo.
	 *
	 * @param ctx a EbiContext that has already been authenticated previously.
	 * @param userPreferenceInfo an populated <code> EbiUserPreferenceInfo </code> intended for adding user preference.
	 *
	 * @return true if success, false otherwise.
	 */
	public boolean addUserPreference(EbiContext ctx, EbiUserPreferenceInfo userPreferenceInfo)
		throws EboUnrecoverableSystemException, EboSecurityException {

		if (ctx == null || userPreferenceInfo == null)
			throw new EboApplicationException(
				null,
				getRsrcBundleMgr(),
				g_bdlid,
				"1");

		// only the owner or an administrator may add
		if (!isOwner(ctx, userPreferenceInfo.getUserUUID())) {
			if (!checkAdminAccess(ctx, "CREATE"))
				throw new EboSecurityException(
					null,
					getRsrcBundleMgr(),
					g_bdlid,
					"7");
		}

		return addUserPreferenceInternally(ctx, userPreferenceInfo);
	}

	
	/**
	 * Adds a new user preference given initial user preference information.
	 * This method is used from within this manager, not from client.
	 * 
	 * @param ctx a EbiContext that has already been authenticated previously.
	 * @param userPreferenceInfo an populated <code> EbiUserPreferenceInfo </code> intended for adding user preference.
	 *
	 * @return true if success, false otherwise.
	 */
	boolean addUserPreferenceInternally(EbiContext ctx,
		EbiUserPreferenceInfo userPreferenceInfo)
		throws EboUnrecoverableSystemException, EboSecurityException {

		EbiPersistenceProvider persistenceProvider =
			getPersistenceProvider("com.syrorio.fw.api.EbiUserPreferenceInfo");

		userPreferenceInfo.setPreferenceUUID(null);
		((EbiFrameworkElement) userPreferenceInfo).setLastModified();
		((EbiFrameworkElement) userPreferenceInfo).setLastModifiedBy(getUpdateUser(ctx));
		persistenceProvider.create(userPreferenceInfo);

		// drop any cached entry, including an empty marker, for this preference
		EbiCacheHolder cache = (EbiCacheHolder) ctx.getEbiSession();
		cache.removeObjectInCache(
			new StringBuffer(userPreferenceInfo.getElementType()).append(".")
				.append(userPreferenceInfo.getUserUUID()).append(".")
				.append(userPreferenceInfo.getElementID()).toString(),
			USER_PREF_INFO_CACHE_KEY);

		if (m_log.isInfo())
			m_log.info(
				getRsrcBundleMgr().buildMessage(
					g_bdlid2,
					"str48",
					userPreferenceInfo.toString(),
					null));
		return true;

	}

	/**
	 * Migrates an existing user preference from external source to the configuration console.
	 * No ownership or administrator check is performed.
	 *
	 * @param ctx a EbiContext that has already been authenticated previously.
	 * @param userPreferenceInfo an populated <code> EbiUserPreferenceInfo </code> intended for adding user preference.
	 *
	 * @return true if success, false otherwise.
	 */
	public boolean migrateUserPreference(EbiContext ctx, EbiUserPreferenceInfo userPreferenceInfo)
		throws EboUnrecoverableSystemException, EboSecurityException {

		if (ctx == null || userPreferenceInfo == null)
			throw new EboApplicationException(
				null,
				getRsrcBundleMgr(),
				g_bdlid,
				"1");

		return addUserPreferenceInternally(ctx, userPreferenceInfo);
	}

	/**
	 * Modifies the existing user preference information.
	 *
	 * @param ctx a EbiContext that has already been authenticated previously.
	 * @param userPreferenceInfo an populated <code> EbiUserPreferenceInfo </code> intended for updating user preference.
	 *
	 * @return true if success, false otherwise.
	 */
	public boolean modifyUserPreference(
		EbiContext ctx,
		EbiUserPreferenceInfo userPreferenceInfo)
		throws EboUnrecoverableSystemException, EboSecurityException {

		if (ctx == null || userPreferenceInfo == null)
			throw new EboApplicationException(
				null,
				getRsrcBundleMgr(),
				g_bdlid,
				"1");

		// only the owner or an administrator may update
		if (!isOwner(ctx, userPreferenceInfo.getUserUUID())) {
			if (!checkAdminAccess(ctx, "UPDATE"))
				throw new EboSecurityException(
					null,
					getRsrcBundleMgr(),
					g_bdlid,
					"7");
		}

		EbiPersistenceProvider persistenceProvider =
			getPersistenceProvider("com.syrorio.fw.api.EbiUserPreferenceInfo");

		((EbiFrameworkElement) userPreferenceInfo).setLastModified();
		((EbiFrameworkElement) userPreferenceInfo).setLastModifiedBy(getUpdateUser(ctx));
		persistenceProvider.store(userPreferenceInfo);

		if (m_log.isInfo())
			m_log.info(
				getRsrcBundleMgr().buildMessage(
					g_bdlid2,
					"str49",
					userPreferenceInfo.toString(),
					null));

		return true;
	}

	/**
	 * Removes an existing user preference by specifying a valid user, an entry type, and a portal element.
	 * The caller must be the owner of the preference or an administrator.
	 *
	 * @param ctx a EbiContext that has already been authenticated previously.
	 * @param userUUID a UUID that uniquely identifies the user associated with the preference info.
	 * @param elementType the entry type of the portal element that correspond to this preference info.
	 * @param elementID the portal element that correspond to this preference info.
	 *	Element ID could be null if an element type is singleton.
	 *
	 * @return true if success, false otherwise.
	 */
	public boolean removeUserPreference(
		EbiContext ctx,
		String userUUID,
		String elementType,
		String elementID)
		throws EboUnrecoverableSystemException, EboSecurityException {

		if (ctx == null
			|| userUUID == null
			|| userUUID.length() == 0
			|| elementID == null
			|| elementID.length() == 0
			|| elementType == null
			|| elementType.length() == 0)
			throw new EboApplicationException(
				null,
				getRsrcBundleMgr(),
				g_bdlid,
				"1");

		// only the owner or an administrator may delete
		if (!isOwner(ctx, userUUID)) {
			if (!checkAdminAccess(ctx, "DELETE"))
				throw new EboSecurityException(
					null,
					getRsrcBundleMgr(),
					g_bdlid,
					"7");
		}

		// first remove the user preference
		EbiPersistenceProvider persistenceProvider =
			getPersistenceProvider("com.syrorio.fw.api.EbiUserPreferenceInfo");

		// now use persistenceProvider to remove
		EbiKey key = new EboKey();
		key.setKeyValue("PROFILEUSERPREFERENCES.USERIID", userUUID);
		key.setKeyValue("PROFILEUSERPREFERENCES.ELEMENTID", elementID);
		key.setKeyValue("PROFILEUSERPREFERENCES.ELEMENTTYPE", elementType);
		persistenceProvider.remove(
			"com.syrorio.fw.api.EbiUserPreferenceInfo",
			getElementMeta("com.syrorio.fw.api.EbiUserPreferenceInfo"),
			key);

		if (m_log.isInfo())
			m_log.info(
				getRsrcBundleMgr().buildMessage(
					g_bdlid2,
					"str50",
					userUUID,
					elementID));

		return true;
	}

	/**
	 * Removes an existing user preference by specifying a valid user and a portal element.
	 * The caller must be the owner of the preference or an administrator.
	 *
	 * @param ctx a EbiContext that has already been authenticated previously.
	 * @param userUUID a UUID that uniquely identifies the user associated with the preference info.
	 * @param elementID the portal element that correspond to this preference info.
	 *	Element ID could be null if an element type is singleton.
	 *
	 * @return true if success, false otherwise.
	 */
	public boolean removeUserPreference(EbiContext ctx, String userUUID, String elementID)
		throws EboUnrecoverableSystemException, EboSecurityException {

		if (ctx == null
			|| userUUID == null
			|| userUUID.length() == 0
			|| elementID == null
			|| elementID.length() == 0)
			throw new EboApplicationException(
				null,
				getRsrcBundleMgr(),
				g_bdlid,
				"1");

		// only the owner or an administrator may delete
		if (!isOwner(ctx, userUUID)) {
			if (!checkAdminAccess(ctx, "DELETE"))
				throw new EboSecurityException(
					null,
					getRsrcBundleMgr(),
					g_bdlid,
					"7");
		}

		// first remove the user preference
		EbiPersistenceProvider persistenceProvider =
			getPersistenceProvider("com.syrorio.fw.api.EbiUserPreferenceInfo");

		// now use persistenceProvider to remove
		EbiKey key = new EboKey();
		key.setKeyValue("PROFILEUSERPREFERENCES.USERIID", userUUID);
		key.setKeyValue("PROFILEUSERPREFERENCES.ELEMENTID", elementID);
		key.setKeyValue("PROFILEUSERPREFERENCES.ELEMENTTYPE",
			"com.syrorio.portal.api.EbiPortalComponentInfo");
		persistenceProvider.remove(
			"com.syrorio.fw.api.EbiUserPreferenceInfo",
			getElementMeta("com.syrorio.fw.api.EbiUserPreferenceInfo"),
			key);

		// remove the item from the cache
		StringBuffer keybuf = new StringBuffer("com.syrorio.portal.api.EbiPortalComponentInfo.")
			.append(userUUID).append(".").append(elementID);

		EbiCacheHolder cache = (EbiCacheHolder) ctx.getEbiSession();
		cache.removeObjectInCache(keybuf.toString(),
			USER_PREF_INFO_CACHE_KEY);

		if (m_log.isInfo())
			m_log.info(
				getRsrcBundleMgr().buildMessage(
					g_bdlid2,
					"str50",
					userUUID,
					elementID));

		return true;
	}

	/**
	 * Removes a list of existing user preferences with specific user and entry type.
	 * Entry type could be any Java class name - it is better to provide a proximate class name
	 * that is truly involved - to prevent wildcard removal from happening.
	 *
	 * @param ctx a EbiContext that has already been authenticated previously.
	 * @param userUUID a UUID that uniquely identifies the user associated with the preference info.
	 * @param elementType the entry type of the portal element that correspond to this preference info.
	 *	Element type has the format of Java class name to ensure uniqueness.
	 *
	 * @return true if success, false otherwise.
	 */
	public boolean removeUserPreferences(
		EbiContext ctx,
		String userUUID,
		String elementType)
		throws EboUnrecoverableSystemException, EboSecurityException {

		if (ctx == null
			|| userUUID == null
			|| userUUID.length() == 0
			|| elementType == null
			|| elementType.length() == 0)
			throw new EboApplicationException(
				null,
				getRsrcBundleMgr(),
				g_bdlid,
				"1");

		// only the owner or an administrator may delete
		if (!isOwner(ctx, userUUID)) {
			if (!checkAdminAccess(ctx, "DELETE"))
				throw new EboSecurityException(
					null,
					getRsrcBundleMgr(),
					g_bdlid,
					"7");
		}

		// retrieve preferences from persistent storage
		EbiUserPreferenceInfo preferences[] =
			getUserPreferences(ctx, userUUID);

		if (preferences == null || preferences.length == 0) {
			return true;
		}

		// first remove the user preference
		EbiPersistenceProvider persistenceProvider =
			getPersistenceProvider("com.syrorio.fw.api.EbiUserPreferenceInfo");

		// now use persistenceProvider to remove
		EbiKey key = new EboKey();
		key.setKeyValue("PROFILEUSERPREFERENCES.USERIID", userUUID);
		key.setKeyValue("PROFILEUSERPREFERENCES.ELEMENTTYPE", elementType);
		persistenceProvider.remove(
			"com.syrorio.fw.api.EbiUserPreferenceInfo",
			getElementMeta("com.syrorio.fw.api.EbiUserPreferenceInfo"),
			key);

		// remove individual user preference from cache
		EbiCacheHolder cache = (EbiCacheHolder) ctx.getEbiSession();
		StringBuffer keybuf = null;

		for (int i = 0; i < preferences.length; i++) {
			keybuf = new StringBuffer(preferences[i].getElementType()).append(
				".").append(userUUID).append(".").append(preferences[i].getElementID());
			cache.removeObjectInCache(
				keybuf.toString(),
				USER_PREF_INFO_CACHE_KEY);
		}

		if (m_log.isInfo())
			m_log.info(
				getRsrcBundleMgr().buildMessage(g_bdlid2, "str51", userUUID, null));

		return true;
	}

	/**
	 * Removes a list of existing user preferences with specific user and regardless of entry type.
	 *
	 * @param ctx a EbiContext that has already been authenticated previously.
	 * @param userUUID a UUID that uniquely identifies the user associated with the preference info.
	 *
	 * @return true if success, false otherwise.
	 */
	public boolean removeUserPreferences(EbiContext ctx, String userUUID)
		throws EboUnrecoverableSystemException, EboSecurityException {

		if (ctx == null || userUUID == null || userUUID.length() == 0)
			throw new EboApplicationException(
				null,
				getRsrcBundleMgr(),
				g_bdlid,
				"1");

		// only the owner or an administrator may delete
		if (!isOwner(ctx, userUUID)) {
			if (!checkAdminAccess(ctx, "DELETE"))
				throw new EboSecurityException(
					null,
					getRsrcBundleMgr(),
					g_bdlid,
					"7");
		}

		// retrieve preferences from persistent storage
		EbiUserPreferenceInfo preferences[] =
			getUserPreferences(ctx, userUUID);

		if (preferences == null || preferences.length == 0) {
			return true;
		}

		// first remove the user preference
		EbiPersistenceProvider persistenceProvider =
			getPersistenceProvider("com.syrorio.fw.api.EbiUserPreferenceInfo");

		// now use persistenceProvider to remove
		EbiKey key = new EboKey();
		key.setKeyValue("PROFILEUSERPREFERENCES.USERIID", userUUID);
		persistenceProvider.remove(
			"com.syrorio.fw.api.EbiUserPreferenceInfo",
			getElementMeta("com.syrorio.fw.api.EbiUserPreferenceInfo"),
			key);

		// remove individual user preference from cache
		EbiCacheHolder cache = (EbiCacheHolder) ctx.getEbiSession();
		StringBuffer keybuf = null;

		for (int i = 0; i < preferences.length; i++) {
			keybuf = new StringBuffer(preferences[i].getElementType()).append(
				".").append(userUUID).append(".").append(preferences[i].getElementID());
			cache.removeObjectInCache(
				keybuf.toString(),
				USER_PREF_INFO_CACHE_KEY);
		}

		if (m_log.isInfo())
			m_log.info(
				getRsrcBundleMgr().buildMessage(g_bdlid2, "str51", userUUID, null));

		return true;
	}

	/**
	 * Returns the group personal preference for a given portal page.
	 * A missing default group page is created and then retrieved once more.
	 *
	 * @param elementID the portal element that correspond to this preference info.
	 *	Element ID could be null if an element type is singleton.
	 *
	 * @return a EbiGroupPreferenceInfo which represents the layout of a given portal page.
	 */
	public EbiGroupPreferenceInfo getGroupPreference(EbiContext ctx, String elementType,
		String elementID)
		throws EboUnrecoverableSystemException, EboSecurityException {

		EbiGroupPreferenceInfo ui =
			getGroupPreferenceInternally(ctx, elementType, elementID);

		if (ui == null) {
			if (elementType.equals("GROUPPAGE")
				&& elementID.endsWith("DefaultGroupPage")) {
				EboLayoutPageUpdater importer = new EboLayoutPageUpdater(this);
				importer.addDefaultGroupPage(ctx, elementID);

				// retrieve once more
				ui =
					getGroupPreferenceInternally(
						ctx,
						elementType,
						elementID);
			}
		}
		return ui;
	}

	/**
	 * Returns the group personal preference for a given portal page from the persistence service.
	 *
	 * @param elementID the portal element that correspond to this preference info.
	 *	Element ID could be null if an element type is singleton.
	 *
	 * @return a EbiGroupPreferenceInfo which represents the layout of a given portal page.
	 */
	public EbiGroupPreferenceInfo getGroupPreferenceInternally(
		EbiContext ctx,
		String elementType,
		String elementID)
		throws EboUnrecoverableSystemException, EboSecurityException {

		EbiGroupPreferenceInfo groupPreferenceInfo = null;
		EbiPersistenceProvider persistenceProvider =
			getPersistenceProvider("com.syrorio.fw.api.EbiGroupPreferenceInfo");

		// now use persistenceProvider to load
		EbiKey key = new EboKey();
		key.setKeyValue("PROFILEGROUPPREFERENCES.ELEMENTID", elementID);
		key.setKeyValue("PROFILEGROUPPREFERENCES.ELEMENTTYPE", elementType);
		groupPreferenceInfo =
			(EbiGroupPreferenceInfo) persistenceProvider.load(
				"com.syrorio.fw.api.EbiGroupPreferenceInfo",
				getElementMeta("com.syrorio.fw.api.EbiGroupPreferenceInfo"),
				key);

		if (groupPreferenceInfo != null) {
			if (m_log.isInfo())
				m_log.info(
					getRsrcBundleMgr().buildMessage(
						g_bdlid2,
						"str53",
						groupPreferenceInfo.toString(),
						null));
		} else {
			if (m_log.isInfo())
				m_log.info(
					getRsrcBundleMgr().buildMessage(
						g_bdlid2,
						"str54",
						elementType,
						elementID));
		}

		return groupPreferenceInfo;
	}

	/**
	 * Returns the group preference for a given element type.
	 *
	 * @param elementType the object type that relates to the collection of group preference being retrieved.
	 * @return a list of EbiGroupPreferenceInfo.
	 */
	public EbiGroupPreferenceInfo[] getGroupPreferences(
		EbiContext ctx,
		String elementType)
		throws EboUnrecoverableSystemException, EboSecurityException {

		if (ctx == null)
			throw new EboApplicationException(
				null,
				getRsrcBundleMgr(),
				g_bdlid,
				"1");

		// retrieve from persistent storage
		EbiGroupPreferenceInfo[] groupPreferenceInfo = null;
		EbiPersistenceProvider persistenceProvider =
			getPersistenceProvider("com.syrorio.fw.api.EbiGroupPreferenceInfo");

		// now use persistenceProvider to load multiples
		EbiKey key = new EboKey();
		key.setKeyValue("PROFILEGROUPPREFERENCES.ELEMENTTYPE", elementType);

		Collection groupPreferences =
			persistenceProvider.loadMultiple(
				"com.syrorio.fw.api.EbiGroupPreferenceInfo",
				getElementMeta("com.syrorio.fw.api.EbiGroupPreferenceInfo"),
				key);

		if (groupPreferences != null && groupPreferences.size() > 0) {
			groupPreferenceInfo =
				new EbiGroupPreferenceInfo[groupPreferences.size()];
			groupPreferences.toArray(groupPreferenceInfo);
		}

		return groupPreferenceInfo;
	}

	/**
	 * Returns all group preferences.
	 *
	 * @param ctx EbiContext
	 * @return a list of EbiGroupPreferenceInfo.
	 */
	public EbiGroupPreferenceInfo[] getGroupPreferences(EbiContext ctx)
		throws EboUnrecoverableSystemException, EboSecurityException {

		if (ctx == null)
			throw new EboApplicationException(
				null,
				getRsrcBundleMgr(),
				g_bdlid,
				"1");

		// retrieve from persistent storage
		EbiGroupPreferenceInfo[] groupPreferenceInfo = null;
		EbiPersistenceProvider persistenceProvider =
			getPersistenceProvider("com.syrorio.fw.api.EbiGroupPreferenceInfo");

		// an empty key loads every entry
		EboKey key = new EboKey();

		Collection groupPreferences =
			persistenceProvider.loadMultiple(
				"com.syrorio.fw.api.EbiGroupPreferenceInfo",
				getElementMeta("com.syrorio.fw.api.EbiGroupPreferenceInfo"),
				key);

		if (groupPreferences != null && groupPreferences.size() > 0) {
			groupPreferenceInfo =
				new EbiGroupPreferenceInfo[groupPreferences.size()];
			groupPreferences.toArray(groupPreferenceInfo);
		}

		return groupPreferenceInfo;
	}

	/**
	 * Adds a new group preference information.
	 *
	 * @param ctx EbiContext
	 * @param groupPreferenceInfo an populated <code> EbiGroupPreferenceInfo </code> intended for adding group preferene.
	 *
	 * @return true if success, false otherwise.
	 */
	public boolean addGroupPreference(
		EbiContext ctx,
		EbiGroupPreferenceInfo groupPreferenceInfo)
		throws EboUnrecoverableSystemException, EboSecurityException {

		if (ctx == null || groupPreferenceInfo == null)
			throw new EboApplicationException(
				null,
				getRsrcBundleMgr(),
				g_bdlid,
				"1");

		// allow only group page administrator or portal administrator
		if (!checkGroupPageAdminAccess(ctx, "CREATE")
			&& !checkPortalAdminAccess(ctx, "PROTECT"))
			throw new EboSecurityException(
				null,
				getRsrcBundleMgr(),
				g_bdlid,
				"7");

		return addGroupPreferenceInternally(ctx, groupPreferenceInfo);
	}

	/**
	 * Adds a new group preference given initial group preference information.
	 * This method is used from with this manager, instead of from outside.
	 * 
	 * @param ctx EbiContext
	 * @param groupPreferenceInfo an populated <code> EbiGroupPreferenceInfo </code> intended for adding group preferene.
	 *
	 * @return true if success, false otherwise.
	 */
	boolean addGroupPreferenceInternally(EbiContext ctx,
		EbiGroupPreferenceInfo groupPreferenceInfo)
		throws EboUnrecoverableSystemException, EboSecurityException {

		EbiPersistenceProvider persistenceProvider =
			getPersistenceProvider("com.syrorio.fw.api.EbiGroupPreferenceInfo");

		groupPreferenceInfo.setPreferenceUUID(null);
		((EbiFrameworkElement) groupPreferenceInfo).setLastModified();
		((EbiFrameworkElement) groupPreferenceInfo).setLastModifiedBy(getUpdateUser(ctx));
		persistenceProvider.create(groupPreferenceInfo);

		if (m_log.isInfo())
			m_log.info(
				getRsrcBundleMgr().buildMessage(
					g_bdlid2,
					"str55",
					groupPreferenceInfo.toString(),
					null));

		return true;

	}

	/**
	 * Migrates an existing group preference from external source to the configuration console.
	 *
	 * @param groupPreferenceInfo an populated <code> EbiGroupPreferenceInfo </code> intended for adding group preference.
	 *
	 * @return true if success, false otherwise.
	 */
	public boolean migrateGroupPreference(EbiContext ctx,
		EbiGroupPreferenceInfo groupPreferenceInfo)
		throws EboUnrecoverableSystemException, EboSecurityException {

		if (ctx == null || groupPreferenceInfo == null)
			throw new EboApplicationException(
				null,
				getRsrcBundleMgr(),
				g_bdlid,
				"1");

		return addGroupPreferenceInternally(ctx, groupPreferenceInfo);
	}

	/**
	 * Modifies the existing group preference information.
	 *
	 * @param groupPreferenceInfo an populated <code> EbiGroupPreferenceInfo </code> intended for updating group preferene.
	 *
	 * @return true if success, false otherwise.
	 */
	public boolean modifyGroupPreference(
		EbiContext ctx,
		EbiGroupPreferenceInfo groupPreferenceInfo)
		throws EboUnrecoverableSystemException, EboSecurityException {

		if (ctx == null || groupPreferenceInfo == null)
			throw new EboApplicationException(
				null,
				getRsrcBundleMgr(),
				g_bdlid,
				"1");

		// allow only group page administrator or portal administrator
		if (!checkGroupPageAdminAccess(ctx, "UPDATE")
			&& !checkPortalAdminAccess(ctx, "PROTECT"))
			throw new EboSecurityException(
				null,
				getRsrcBundleMgr(),
				g_bdlid,
				"7");

		EbiPersistenceProvider persistenceProvider =
			getPersistenceProvider("com.syrorio.fw.api.EbiGroupPreferenceInfo");

		((EbiFrameworkElement) groupPreferenceInfo).setLastModified();
		((EbiFrameworkElement) groupPreferenceInfo).setLastModifiedBy(getUpdateUser(ctx));
		persistenceProvider.store(groupPreferenceInfo);

		if (m_log.isInfo())
			m_log.info(
				getRsrcBundleMgr().buildMessage(
					g_bdlid2,
					"str56",
					groupPreferenceInfo.toString(),
					null));

		return true;
	}

	/**
	 * Removes an existing group preference by specifying its element type and element id.
	 *
	 * @param ctx EbiContext a EbiContext that has already been authenticated previously.
	 * @param elementType a string value specifying the element type.
	 * @param elementID a string value specifying the element id.
	 *
	 * @return true if success, false otherwise.
	 */
	public boolean removeGroupPreference(EbiContext ctx, String elementType,
		String elementID)
		throws EboUnrecoverableSystemException, EboSecurityException {

		if (ctx == null
			|| elementID == null
			|| elementID.length() == 0
			|| elementType == null
			|| elementType.length() == 0)
			throw new EboApplicationException(
				null,
				getRsrcBundleMgr(),
				g_bdlid,
				"1");

		// allow only administrator, group page administrator or portal administrator
		if (!checkAdminAccess(ctx, "DELETE")
			&& !checkGroupPageAdminAccess(ctx, "DELETE")
			&& !checkPortalAdminAccess(ctx, "PROTECT"))
			throw new EboSecurityException(
				null,
				getRsrcBundleMgr(),
				g_bdlid,
				"7");

		EbiPersistenceProvider persistenceProvider =
			getPersistenceProvider("com.syrorio.fw.api.EbiGroupPreferenceInfo");

		// now use persistenceProvider to remove
		EbiKey key = new EboKey();
		key.setKeyValue("PROFILEGROUPPREFERENCES.ELEMENTID", elementID);
		key.setKeyValue("PROFILEGROUPPREFERENCES.ELEMENTTYPE", elementType);
		persistenceProvider.remove(
			"com.syrorio.fw.api.EbiGroupPreferenceInfo",
			getElementMeta("com.syrorio.fw.api.EbiGroupPreferenceInfo"),
			key);

		if (m_log.isInfo())
			m_log.info(
				getRsrcBundleMgr().buildMessage(
					g_bdlid2,
					"str57",
					elementType,
					elementID));

		return true;
	}

	/**
	 * Removes a list of existing group preferences with specific element type.
	 * Entry type could be any Java class name - it is better to provide a proximate class name
	 * that is truly involved - to prevent wildcard removal from happening.
	 * 
	 * @param ctx a EbiContext that has already been authenticated previously.
	 * @param elementType the entry type of the portal element that correspond to this group preference.
	 *
	 * @return true if success, false otherwise.
	 */
	public boolean removeGroupPreferences(
		EbiContext ctx,
		String elementType)
		throws EboUnrecoverableSystemException, EboSecurityException {

		if (ctx == null || elementType == null || elementType.length() == 0)
			throw new EboApplicationException(
				null,
				getRsrcBundleMgr(),
				g_bdlid,
				"1");

		// allow only administrator
		if (!checkAdminAccess(ctx, "DELETE"))
			throw new EboSecurityException(
				null,
				getRsrcBundleMgr(),
				g_bdlid,
				"7");

		EbiPersistenceProvider persistenceProvider =
			getPersistenceProvider("com.syrorio.fw.api.EbiGroupPreferenceInfo");

		// now use persistenceProvider to remove
		EbiKey key = new EboKey();
		key.setKeyValue("PROFILEGROUPPREFERENCES.ELEMENTTYPE", elementType);
		persistenceProvider.remove(
			"com.syrorio.fw.api.EbiGroupPreferenceInfo",
			getElementMeta("com.syrorio.fw.api.EbiGroupPreferenceInfo"),
			key);

		if (m_log.isInfo())
			m_log.info(
				getRsrcBundleMgr().buildMessage(g_bdlid2, "str57", elementType, null));

		return true;
	}

	/**
	 * Removes completely the entire list of group preferences.
	 *
	 * @param ctx a EbiContext that has already been authenticated previously.
	 *
	 * @return true if success, false otherwise.
	 */
	public boolean removeGroupPreferences(EbiContext ctx)
		throws EboUnrecoverableSystemException, EboSecurityException {

		if (ctx == null)
			throw new EboApplicationException(
				null,
				getRsrcBundleMgr(),
				g_bdlid,
				"1");

		// allow only administrator
		if (!checkAdminAccess(ctx, "DELETE"))
			throw new EboSecurityException(
				null,
				getRsrcBundleMgr(),
				g_bdlid,
				"7");

		EbiPersistenceProvider persistenceProvider =
			getPersistenceProvider("com.syrorio.fw.api.EbiGroupPreferenceInfo");

		// an empty key removes every entry
		EboKey key = new EboKey();
		persistenceProvider.remove(
			"com.syrorio.fw.api.EbiGroupPreferenceInfo",
			getElementMeta("com.syrorio.fw.api.EbiGroupPreferenceInfo"),
			key);

		if (m_log.isInfo())
			m_log.info(
				getRsrcBundleMgr().buildMessage(g_bdlid2, "str58"));

		return true;
	}

	/**
	* Called when a significant event has occurred within the system.
	*/
	public void stateChanged(EboEvent ev) {

		if (ev instanceof EboInvalidateCacheEvent) {
			EboInvalidateCacheEvent evt = (EboInvalidateCacheEvent) ev;
		}
	}

	protected EboUserManager getUserManager() {
		EboUserManager um = null;
		try {
			um = (EboUserManager) EboFactory.getManager("com.syrorio.fw.usermgr.api.EbiUserManager");
		} catch (EboFactoryException e) {
			throw new EboRuntimeException(e, "");
		}
		return um;
	}

	protected String getPrimaryRealmName()
		throws EboUnrecoverableSystemException {
		return getDirectoryDelegate().getPrimaryRealmName();
	}

	protected String getUpdateUser(EbiContext ctx)
		throws EboUnrecoverableSystemException, EboSecurityException {
		return EboDirectoryHelper.getUpdateUser(ctx);
	}

	protected EbiUserInfo getUserInfo(EbiContext ctx)
		throws EboUnrecoverableSystemException, EboSecurityException {
		return getUserManager().getUserInfoBySvrPrincipal(ctx);
	}

	protected EbiUserInfo getUserInfo(EbiContext ctx, String userUUID)
		throws EboUnrecoverableSystemException, EboSecurityException {
		return getUserManager().getUserInfoByUserUUIDInternally(ctx, userUUID, false);
	}

	// utilities
	protected boolean isOwner(EbiContext ctx, String userUUID)
		throws EboUnrecoverableSystemException, EboSecurityException {
		EbiUserInfo ui = getUserInfo(ctx, userUUID);

		// unknown user: the caller is not treated as owner
		if (ui == null)
			return false;

		String reqUser = EboDirectoryHelper.getUserFullQualifiedName(ctx);
		String curUser =
			ui.getUserAuthenticatedRealmName() + "\\" + ui.getUserID();

		if (reqUser.equalsIgnoreCase(curUser))
			return true;

		return false;
	}

	protected boolean isOwner(EbiContext ei, String userId, String realmName) {

		try {
			EbiDirectoryDelegate dd = getDirectoryDelegate();

			EbiRealmUser requestUser =
				(EbiRealmUser) dd.getUser(ei, realmName, userId);

			if (requestUser == null) {
				return false;
			}

			EbiRealmUser session = EboDirectoryHelper.getEbiRealmUser(ei);

			if (session.getName().equals(requestUser.getName())) {
				return true;
			}

			return false;
		} catch (EboException e) {
			throw new EboRuntimeException(e, "");
		}
	}

	protected boolean checkAdminAccess(EbiContext ctx, String accessRight)
		throws EboUnrecoverableSystemException, EboSecurityException {
		return checkServiceAdminAccess(ctx, accessRight, "UserService");
	}

	// check access rights on group page
	protected boolean checkGroupPageAdminAccess(EbiContext ctx, String accessRight)
		throws EboUnrecoverableSystemException, EboSecurityException {
		return checkServiceAdminAccess(ctx, accessRight, "PortalGroupPages");
	}

	// check access rights on the portal admin node
	protected boolean checkPortalAdminAccess(EbiContext ctx, String accessRight)
		throws EboUnrecoverableSystemException, EboSecurityException {
		return checkServiceAdminAccess(ctx, accessRight, "PortalService");
	}

	// check access rights on the admin node of the given service
	private boolean checkServiceAdminAccess(EbiContext ctx, String accessRight, String service)
		throws EboUnrecoverableSystemException, EboSecurityException {
		EbiSecurityMetaDelegate meta = getSecurityMetaDelegate();
		EbiSecurityDelegate sec = getSecurityDelegate();
		EbiElementTypeMeta type = meta.getElementTypeMeta(ctx);
		String adminType = type.getAdminType(service);

		return sec.userHasAccessRight(
			ctx,
			accessRight,
			type.getAdminID(service),
			adminType);
	}

	// check privilege on this respective node
	protected boolean checkGroupPageAccess(EbiContext ctx, String elementId)
		throws EboUnrecoverableSystemException, EboSecurityException {
		return getSecurityDelegate().userHasAccessRight(
			ctx,
			"READ",
			elementId,
			"com.syrorio.fw.api.EbiGroupPreferenceInfo");
	}

	protected EbiDirectoryDelegate getDirectoryDelegate() {
		if (m_dd != null)
			return m_dd;

		try {
			m_dd = com.syrorio.fw.directory.client.EboFactory.getDirectoryDelegate();
		} catch (EboFactoryException e) {
			throw new EboRuntimeException(e, "");
		}

		return m_dd;
	}

	protected EbiSecurityDelegate getSecurityDelegate() {
		if (m_secDelegate == null) {
			try {
				m_secDelegate =
					com.syrorio.fw.security.client.EboFactory.getSecurityDelegate();
			} catch (EboFactoryException e) {
				throw new EboRuntimeException(e, "");
			}
		}
		return m_secDelegate;
	}

	protected EbiSecurityMetaDelegate getSecurityMetaDelegate() {
		if (m_secMetaDelegate == null) {
			try {
				m_secMetaDelegate =
					com.syrorio.fw.security.client.EboFactory.getSecurityMetaDelegate();
			} catch (EboFactoryException e) {
				throw new EboRuntimeException(e, "");
			}
		}

		return m_secMetaDelegate;
	}

	protected EbiPersistenceProvider getPersistenceProvider(String javaClass) {
		EbiPersistenceProvider persProvider = null;
		try {
			persProvider = EboFactory.getPersistenceProvider(javaClass);
		} catch (EboFactoryException e) {
			throw new EboRuntimeException(e, "");
		}
		return persProvider;
	}

	/**
	 * Locate an object metadata provider for the specified metadata javaclass.
	 * This method locates the metadata provider and returns it.
	 * Subsequently, this object could be typecasted to the respective object after use. 
	 *
	 * @param javaClass the respective metadata class of a persistent object.
	 *
	 * @return an object representation of <code> EbiElementMeta </code>.
	 */
	protected EbiElementMeta getElementMeta(String javaClass)
		throws EboRuntimeException {
		EbiElementMeta meta = null;

		try {
			meta = EboFactory.getElementMeta(javaClass);
		} catch (EboFactoryException e) {
			throw new EboRuntimeException(e, "");
		}

		return meta;
	}

	protected EbiContext createEbiContext(EbiSession session) {
		EbiContext ctx;
		try {
			ctx = EboFactory.createEbiContext(session);
		} catch (EboFactoryException e) {
			throw new EboRuntimeException(e, "");
		}
		return ctx;
	}

	protected boolean notInProgress(UserTransaction utx)
		throws SystemException {
		if (utx.getStatus() == javax.transaction.Status.STATUS_NO_TRANSACTION)
			return true;

		return false;
	}

	/**
	 * Returns the component responsible for locating other components.
	 * 
	 * @return the service locator object.
	 */
	protected EbiServiceLocator getServiceLocator() {
		EbiServiceLocator svcLoc = null;

		try {
			svcLoc = EboFactory.getServiceLocator();
		} catch (EboFactoryException e) {
			throw new EboRuntimeException(e, "");
		}

		return svcLoc;
	}

	protected EbiCacheNotifier getCacheNotifier() {
		EbiCacheManager cm = null;

		try {
			cm = EboFactory.getCacheManager();
		} catch (EboFactoryException e) {
			throw new EboRuntimeException(e, "");
		}

		return cm.getCacheNotifier();
	}

	protected void dp(String msg) {
		System.out.println(msg);
	}

	protected EboRsrcBundleMgr getRsrcBundleMgr() {
		return EboRsrcBundleMgr.getResourceBundleManager();
	}

	/**
	 * Default Constructor; registers this manager as a cache listener.
	 */
	public EboPersonalizeManager() {
		super();
		getCacheNotifier().setListener(this);
	}

}
