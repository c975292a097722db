package com.syrorio.fw.usermgr.persist.jndi.impl;

import com.syrorio.fw.api.EbiContext;
import com.syrorio.fw.api.EbiFrameworkElement;
import com.syrorio.fw.api.EbiMetaDataQuery;
import com.syrorio.fw.directory.api.EbiDirectoryConnection;
import com.syrorio.fw.directory.api.EbiDirectoryDelegate;
import com.syrorio.fw.directory.api.EbiRealm;
import com.syrorio.fw.directory.api.EbiRealmPrincipal;
import com.syrorio.fw.directory.api.EbiRealmUser;
import com.syrorio.fw.directory.client.EboDirectoryHelper;
import com.syrorio.fw.directory.client.EboFactory;
import com.syrorio.fw.directory.core.EboDirectoryManager;
import com.syrorio.fw.exception.EboApplicationException;
import com.syrorio.fw.exception.EboException;
import com.syrorio.fw.exception.EboFactoryException;
import com.syrorio.fw.exception.EboRuntimeException;
import com.syrorio.fw.exception.EboSecurityException;
import com.syrorio.fw.exception.EboUnrecoverableSystemException;
import com.syrorio.fw.persist.api.EbiElementMeta;
import com.syrorio.fw.persist.api.EbiKey;
import com.syrorio.fw.persist.api.EbiPersistenceProvider;
import com.syrorio.fw.persist.impl.EboKey;
import com.syrorio.fw.server.ldap.realm.EboJndiLdapRealm;
import com.syrorio.fw.usermgr.api.EbiUserInfo;
import com.syrorio.fw.usermgr.api.EbiUserManager;
import com.syrorio.fw.usermgr.api.EbiUserQuery;
import com.syrorio.fw.usermgr.core.EboUserManager;
import com.syrorio.fw.usermgr.persist.jndi.api.EbiJndiUserAssistant;
import com.syrorio.fw.usermgr.persist.jndi.api.EbiUserAttrsInfo;
import com.syrorio.fw.usermgr.persist.jndi.api.EbiUserBlobAttrsInfo;
import com.syrorio.fw.util.EboExceptionHelper;
import com.syrorio.fw.util.EboRsrcBundleMgr;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

/**
 * This LDAP persistence provider assists users in coupling with LDAP through JNDI.
 * 
 */
public class EboJndiUserAssistant implements
        EbiJndiUserAssistant
{

	private static final boolean DEBUG = false;
	private static final String g_bdlid = EboPersistExceptionRsrc.BUNDLE_ID;

	public EboJndiUserAssistant()
	{
	}

    /**
     * Not supported; always throws an EboApplicationException.
     * 
     * @param context the user context
     * @param ljProvider the JNDI persistence provider token
     * @return never returns normally
     * @throws EboUnrecoverableSystemException
     * @throws EboSecurityException
     */
	public EbiUserInfo createUser(EbiContext context,
			EbiPersistenceProvider ljProvider) throws EboUnrecoverableSystemException, EboSecurityException
	{
		// The checked exceptions in the signature are never thrown here; the unchecked
		// EboApplicationException carries the "not supported" message, filled in with the method
		// name.
		throw new EboApplicationException(null, this.getRsrcBundleMgr(), g_bdlid,
				EboPersistExceptionRsrc.ERR_FUNCTION_NOT_SUPPORTED, "createUser()", null);
	}

	/**
	 * Add a new user which uses an identical user id as compared with an exisitng 
	 * EbiRealmUser instance.<p>
	 * 
	 * @param context the user context
	 * @param ljProvider the JNDI persistence provider token
	 * @param newUserInfo the new user's EbiUserInfo instance
	 * @return true if successful, false if no realm user exists for the user id
	 * @throws EboUnrecoverableSystemException
	 * @throws EboSecurityException
	 */
	public boolean addUser(EbiContext context, EbiPersistenceProvider ljProvider,
			EbiUserInfo newUserInfo) throws EboUnrecoverableSystemException, EboSecurityException
	{
		EbiRealmUser EboDirectoryUser = null;
		EbiDirectoryDelegate directoryDelegate = null;
		try {
			// A failure to obtain the delegate is rethrown unchecked, so it escapes past the
			// declared exceptions to the caller.
			directoryDelegate = EboFactory.getDirectoryDelegate();
		} catch(EboFactoryException ef) {
			throw new EboRuntimeException(ef, "");
		}
		try {
			EboDirectoryUser = (EbiRealmUser)directoryDelegate.getUser(context, newUserInfo.getUserID());
		} catch(EboException e) {
			throw new EboUnrecoverableSystemException(e, "");
		}
		// Without a matching realm user there is nothing to couple to, so no store is attempted.
		if (EboDirectoryUser == null) return false;
		
		// Set flag to TRUE if new users logging into LDAP is enabled.
		boolean isLoginAllowedOnNewUsers = 
			com.syrorio.fw.factory.EboFactory.getConfig().getBooleanProperty(
				"com.syrorio.fw.directory.LOGIN_NEW_USERS_ENABLED", false);
		
		// Attempt to obtain an existing LDAP connection from the session.
		// If no LDAP connection is obtained and new
		// users are allowed to login (as defined above), obtain an admin LDAP
		// connection.  Set a flag to indicate that an admin connection was obtained.
		EbiDirectoryConnection ldapConnection = getLdapConnection(context);
		// Only a connection fetched here is released in the finally block; a session connection
		// belongs to the session and is left open.
		boolean gotAdminLdapConnection = false;
		final String connectionTempObjKey = "com.syrorio.fw.directory.api.EbiDirectoryConnection";
		try {
			
			// The admin connection is fetched only when the session has none and the
			// LOGIN_NEW_USERS_ENABLED property is true; with the property absent the default is
			// false, so the lookup below runs without a connection.
			if ((ldapConnection == null) && (isLoginAllowedOnNewUsers))
			{
				ldapConnection =  getAdminLdapConnection(context);
				if (ldapConnection != null)
				{
					// The connection is published on the context under the EbiDirectoryConnection
					// key so that code called below can find it while this method runs.
					gotAdminLdapConnection = true;
					// Set the admin connection as a temp value on the context
					context.setTemporaryValue(connectionTempObjKey, ldapConnection);
				}
			}
		
 		    // Try to fetch a user object from LDAP directly based on the user id
			EbiUserManager usrMgr = null;
			try {
				usrMgr = com.syrorio.fw.usermgr.client.EboFactory.getUserManager();
			} catch(EboFactoryException ef) {
				throw new EboRuntimeException(ef, "");
			}
			EbiUserInfo ldapUserInfo = null;
			// The LDAP lookup needs the concrete manager; any other EbiUserManager leaves
			// ldapUserInfo null and the name fields untouched.
			if (usrMgr instanceof EboUserManager)
			{
				ldapUserInfo = 
					((EboUserManager)usrMgr).getLdapUserInfoByUserID(context, ((java.security.Principal)EboDirectoryUser).getName());
			}
		
			if (ldapUserInfo != null)
			{
				// Re-assign the new user's fname,lname,email wherever LDAP has a value
				if (ldapUserInfo.getUserFirstName() != null)
				{
					// Each setter is called twice, first with a single space and then with the
					// caller's own value. The final value is the one the caller supplied, not the
					// LDAP value, and the setter always sees a change even when the value is the
					// same.
					String orgFname = newUserInfo.getUserFirstName();
					newUserInfo.setUserFirstName(" ");
					newUserInfo.setUserFirstName(orgFname);
				}
				if (ldapUserInfo.getUserLastName() != null)
				{
					String orgLname = newUserInfo.getUserLastName();
					newUserInfo.setUserLastName(" ");
					newUserInfo.setUserLastName(orgLname);
				}
				if (ldapUserInfo.getUserEmailAddress() != null)
				{
					String orgEmail = newUserInfo.getUserEmailAddress();
					newUserInfo.setUserEmailAddress(" ");
					newUserInfo.setUserEmailAddress(orgEmail);
				}
			}
		
			// Set the userUUID of the new EbiUserInfo obj to the value obtained from the
			// uniqueID attrib of the existing EbiRealmUser obj
			// -- call EbiUserInfo.setUserUUID()
			String userUUID = ((EbiRealmPrincipal)EboDirectoryUser).getUniqueID();
			// A realm user that already has a unique ID supplies it directly; otherwise one is
			// added in the directory, read back, and the cached user entry is flushed so later
			// lookups see the new ID.
			if (userUUID != null) {
				newUserInfo.setUserUUID(userUUID);
			} else {
				addEbiRealmUserUniqueID(context, newUserInfo);
				try {
					directoryDelegate.flushUserInCache(context,
					                                   newUserInfo.getUserAuthenticatedRealmName(),
					                                   newUserInfo.getUserID());
				} catch(EboException e) {
					// A failed flush is handed to the exception helper rather than rethrown, so
					// the store still goes ahead.
					EboExceptionHelper.handleException2(e, null, false, true);
				}
			}
			return modifyUser(context, ljProvider, newUserInfo);
			
		} // ATTENTION! END OF TRY BLOCK, FOLLOWED BY FINALLY BLOCK!
		finally 
		{
			// This runs on both the normal return and the exception path, so an admin connection
			// never outlives this call and the temporary value is cleared.
			if (gotAdminLdapConnection)
			{
				releaseAdminLdapConnection(context, ldapConnection);
				context.setTemporaryValue(connectionTempObjKey, null);
			}
		}
	}

	/**
	 * Modify user info for an existing user.  Update the user info along with the 
	 * extended attributes if they are defined.<p>
	 * A missing userUUID on the extended attribute objects is taken from the
	 * EbiUserInfo before they are stored.
	 * 
	 * @param context the user context
	 * @param ljProvider the JNDI persistence provider token
	 * @param newUserInfo the new user's EbiUserInfo instance
	 * @return true if successful
	 * @throws EboUnrecoverableSystemException
	 * @throws EboSecurityException
	 */
	public boolean modifyUser(EbiContext context,
			EbiPersistenceProvider ljProvider, EbiUserInfo newUserInfo)
			throws EboUnrecoverableSystemException, EboSecurityException
	{
		// The user record is stored before its attribute records, and a missing UUID on those is
		// filled from the user, so they share the user's UUID.
		try
		{
		    // set the last modified timestamp
		    ((EbiFrameworkElement) newUserInfo).setLastModified();

		    // save userInfo first
		    ljProvider.store(context, newUserInfo);

		    // then save userAttrInfo
		    Collection userAttrInfoCol = ((EboUserInfo) newUserInfo).getUserExtendedInfoList(context);
			if (userAttrInfoCol != null && userAttrInfoCol.size() > 0)
			{
				// Only the first element of each attribute collection is stored; any further
				// elements are ignored.
				EbiUserAttrsInfo attrInfo = (EbiUserAttrsInfo)userAttrInfoCol.iterator().next();
				if (attrInfo.getUserUUID() == null)
				{
					// In case the userUUID attribute is not defined, simply
					// set it with the modifiedUserInfo's userUUID attribute
					attrInfo.setUserUUID(newUserInfo.getUserUUID());
				}
				ljProvider.store(context, attrInfo);
			}

		    // then save userBlobAttrInfo
		    Collection userBlodAttrInfoCol = ((EboUserInfo) newUserInfo).getUserBlobAttrInfoList(context);
			if (userBlodAttrInfoCol != null && userBlodAttrInfoCol.size() > 0)
			{
				EbiUserBlobAttrsInfo blobAttrInfo = (EbiUserBlobAttrsInfo)userBlodAttrInfoCol.iterator().next();
				if (blobAttrInfo.getUserUUID() == null)
				{
					// In case the userUUID attribute is not defined, simply
					// set it with the modifiedUserInfo's userUUID attribute
					blobAttrInfo.setUserUUID(newUserInfo.getUserUUID());
				}
				ljProvider.store(context, blobAttrInfo);
			}
		   
			return true;
		}
		catch(EboUnrecoverableSystemException eu) { throw eu; }
		catch(EboSecurityException es) { throw es; }
		catch(Exception e) { throw new EboUnrecoverableSystemException(e, ""); }
	}

	/**
	 * Remove an existing user given his userUUID and flush the user
	 * from the directory cache.
	 * <p>
	 * 
	 * @param context the user context
	 * @param ljProvider the JNDI persistence provider token
	 * @param userUUID the Universal ID (uuid) of the user being removed
	 * @return false if no user exists for the uuid, true otherwise
	 * @throws EboUnrecoverableSystemException
	 * @throws EboSecurityException
	 */
	public boolean removeUser(EbiContext context,
			EbiPersistenceProvider ljProvider, String userUUID)
			throws EboUnrecoverableSystemException, EboSecurityException
	{
		try {
			EbiUserManager usrMgr = com.syrorio.fw.usermgr.client.EboFactory.getUserManager();
			EbiUserInfo userInfo = usrMgr.getUserInfoByUserUUID(context, userUUID);
			// An unknown UUID returns false without touching the store.
			if (userInfo == null) return false;

			// save info to flush user from directory cache
			String userID = userInfo.getUserID();
			// The ID and realm name are read before resetUserUUID changes the object, because the
			// cache flush below needs them.
			String userAuthRealmName = userInfo.getUserAuthenticatedRealmName();

			// Reset the uuid and remove the EbiUserInfo from the JNDI store
			((EboUserInfo)userInfo).resetUserUUID();
			EbiElementMeta userMeta = ((EbiFrameworkElement)userInfo).getElementMeta();
			EbiKey userKey = new EboKey();
			// The element is removed by its memento key, not by UUID.
			userKey.setKeyValue("userInfoMemento", ((EbiFrameworkElement)userInfo).getMemento());
			ljProvider.remove(context, "com.syrorio.fw.api.EbiUserInfo", userMeta, userKey);
			
			// Also flush from directory cache
			EboFactory.getDirectoryDelegate().flushUserInCache(context, userAuthRealmName, userID);

		} catch(EboFactoryException ef) {
			// Factory and other framework failures are handed to the helper and not rethrown, so
			// the method still returns true even if the removal or the flush did not complete.
			EboExceptionHelper.handleException2(ef, null, false, true);
        } catch(EboUnrecoverableSystemException dt) { throw dt; } 
        catch(EboSecurityException ds) { throw ds; } 
        catch(EboException e) {
			EboExceptionHelper.handleException2(e, null, false, true);
        } catch(Exception ex) { throw new EboUnrecoverableSystemException(ex, ""); }
		
		return true;
	}

	/**
	 * Find the users matching the query.  For a hierarchical query each
	 * EbiUserInfo is loaded with the EbiUserAttrsInfo that follows it.
	 * 
	 * @param context the user context
	 * @param ljProvider the JNDI persistence provider token
	 * @param userQuery the user query
	 * @return a list of EbiUserInfo objects, or null if nothing is found
	 * @throws EboUnrecoverableSystemException
	 * @throws EboSecurityException
	 */
	public EbiUserInfo[] getUserList(EbiContext context,
			EbiPersistenceProvider ljProvider, EbiUserQuery userQuery)
			throws EboUnrecoverableSystemException, EboSecurityException
	{
		Collection resultCol = ljProvider.find(context, userQuery);
		if (resultCol == null || resultCol.size() == 0) return null;
		
		EbiFrameworkElement elem = null;
		EbiUserInfo[] resultSet = null;
		
		// A hierarchical result is a flat sequence in which each EbiUserInfo may be followed by
		// its own EbiUserAttrsInfo. For example, [U1, A1, U2, U3, A3] yields three users, with U1
		// and U3 carrying attributes.
		if (((EbiMetaDataQuery)userQuery).isHierarchical())
		{
			// load <parent> + <child> objects as one parent obj
			Iterator it = resultCol.iterator();
			ArrayList parentList = new ArrayList();
			// The collection is known to be non-empty here, so the first next() cannot fail.
			elem = (EbiFrameworkElement)it.next();
			do
			{
				if (elem.getType().equals("com.syrorio.fw.api.EbiUserInfo") == true)
				{
					EbiFrameworkElement nextElem = null;
					EbiUserAttrsInfo childElem = null;
					if (it.hasNext())
					{
						nextElem = (EbiFrameworkElement)it.next();
						if (nextElem.getType().equals("com.syrorio.fw.api.EbiUserAttrsInfo"))
						{
							childElem = (EbiUserAttrsInfo)nextElem;
							if (it.hasNext())
							{
								// set 'nextElem' to either Null or a new PARENT elem
								nextElem = (EbiFrameworkElement)it.next();
							}
							else
							{
								// there are no more elems in the result set, so just set 'nextElem' to Null
								nextElem = null;
							}
						}
					}
					EboUserInfo parentElem = (EboUserInfo)elem;
					if (childElem != null)
					{
						parentElem.loadUserAttrsInfo(childElem);
					}
					parentList.add(parentElem);
					elem = nextElem;
				}
				else
				{
					// An element that is neither a user nor the attributes right after one ends
					// the walk; anything after it is dropped.
					elem = null;
				} 
			} while (elem != null);
			resultSet = new EbiUserInfo[parentList.size()];
			parentList.toArray(resultSet);			
		}
		else
		{
			resultSet = new EbiUserInfo[resultCol.size()];
			// In the flat case every element must be an EbiUserInfo, or toArray throws
			// ArrayStoreException.
			resultCol.toArray(resultSet);
		}

		return resultSet;
	}

	/**
	 * Get extended attributes info for an existing user by his/her userUUID.
	 * <p>
	 * 
	 * @param context the user context
	 * @param userInfo Contains extended attributes info such as userId,securityId
	 * @param getDeepCopy not used by this implementation
	 * @return An instance of EboUserInfo that has the extended attribute
	 * info stored from the LDAP directory store.
	 * @throws EboUnrecoverableSystemException
	 * @throws EboSecurityException
	 */
	public EbiUserInfo getUserExtendedAttributes(EbiContext context,
	                                             EbiPersistenceProvider ljProvider, 
												 EbiUserInfo userInfo,
												 boolean getDeepCopy)
		throws EboUnrecoverableSystemException, EboSecurityException
	{
		String userUUID = userInfo.getUserUUID();
		EbiElementMeta rMeta = this.getElementMeta("com.syrorio.fw.api.EbiUserAttrsInfo");
		EbiKey key = new EboKey();
	    // Attributes are keyed by the user's UUID; a user without one is looked up with a null key
	    // value.
	    key.setKeyValue("uuid", userUUID);
		EbiUserAttrsInfo userAttrInfo = 
			(EbiUserAttrsInfo) ljProvider.load(context, "com.syrorio.fw.api.EbiUserAttrsInfo", rMeta, key);
		
		// modify on the current userInfo, just load the private internal
		// map with the one that's obtained above
		((EboUserInfo)userInfo).loadUserAttrsInfo(userAttrInfo);
		
		return userInfo;
	}

	/**
	 * Get extended blobs info for an existing user by his/her userUUID.
	 * <p>
	 * 
	 * @param context the user context
	 * @param userInfo Contains extended attributes info such as userId,securityId
	 * @return An instance of EboUserInfo that has the extended attribute
	 * info stored from the LDAP directory store.
	 * @throws EboUnrecoverableSystemException
	 * @throws EboSecurityException
	 */
	public EbiUserInfo getUserBlobAttributes(EbiContext context,
	                                         EbiPersistenceProvider ljProvider, 
											 EbiUserInfo userInfo)
		throws EboUnrecoverableSystemException, EboSecurityException
	{
		String userUUID = userInfo.getUserUUID();
		EbiElementMeta rMeta = this.getElementMeta("com.syrorio.fw.api.EbiUserBlobAttrsInfo");
		EbiKey key = new EboKey();
	    key.setKeyValue("uuid", userUUID);
		EbiUserBlobAttrsInfo userAttrInfo = 
			(EbiUserBlobAttrsInfo) ljProvider.load(context, "com.syrorio.fw.api.EbiUserBlobAttrsInfo", rMeta, key);
		// modified on the current userInfo, just load the private internal
		// map with the one that's obtained above
		((EboUserInfo)userInfo).loadUserBlobAttrsInfo(userAttrInfo);
		
		return userInfo;
	}


	/**
	 * Get admin ldap connection.
	 * 
	 * @return an instance of EbiDirectoryConnection
	 */
	public static EbiDirectoryConnection getAdminLdapConnection(EbiContext context)
	{
		EboJndiLdapRealm ejlr = getJndiLdapRealm(context);
		EbiDirectoryConnection adminLdapConnection = null;
		try {
			// getJndiLdapRealm may return null, which causes a NullPointerException here that is
			// then wrapped in EboRuntimeException.
			adminLdapConnection = ejlr.getJndiAdminConnection();
		}catch (Exception e) {
			throw new EboRuntimeException(e,"");
		}
		return adminLdapConnection;
	}

	/**
	 * Release an admin LDAP connection back to the JNDI LDAP realm.
	 * @param ldapConnection  the admin LDAP connection to release.
	 */
	public static void releaseAdminLdapConnection(EbiContext context, EbiDirectoryConnection ldapConnection)
	{
		EboJndiLdapRealm ejlr = getJndiLdapRealm(context);
		try {
			// The connection must be released to the same realm it came from; the realm is looked
			// up again here, not kept from the earlier call.
			ejlr.releaseJndiAdminConnection(ldapConnection);
		} catch (Exception e) {
			throw new EboRuntimeException(e,"");
		}
	}

	/**
	 * @return the EbiDirectoryConnection stored as a value on the
	 *         context's session.
	 */
	public EbiDirectoryConnection getLdapConnection(EbiContext context)
	{
		// Fetch and return the LDAP conenction obj that is tied up to the
		// session of the context.
		return (EbiDirectoryConnection) context.getEbiSession().getValue(
					"com.syrorio.fw.directory.api.EbiDirectoryConnection");
	}

	/**
	 * Do ldap search to get the user entry's uniqueid and set the user unique ID.
	 * @param context
	 * @param newUserInfo
	 */
	protected static void addEbiRealmUserUniqueID(
	    EbiContext context, 
		EbiUserInfo newUserInfo)
	{
		try {
		    EboJndiLdapRealm ejlr = getJndiLdapRealm(context);
		    String userID = newUserInfo.getUserID();
		    // The unique ID is added in the directory first and then the user is read back to
		    // obtain its value; every failure, including a missing realm, is rethrown unchecked.
		    ejlr.addRealmPrincipalUniqueID(context, userID);
		    EbiRealmUser ebiRUEntry = (EbiRealmUser) ejlr.getUser(context, userID);
		    String userUUID = ebiRUEntry.getUniqueID();
		    newUserInfo.setUserUUID(userUUID);
		} catch (Exception e) {
			throw new EboRuntimeException(e,""); 
		}
	}

	/**
	 * Obtain the JNDI LDAP Realm obj reference.
	 * @param context
	 * @return the EboJndiLdapRealm, or null if none is found
	 */
	protected static EboJndiLdapRealm getJndiLdapRealm(EbiContext context)
	{
	    EboDirectoryManager dirMgr = null;
	    try {
	    	dirMgr = (EboDirectoryManager) (Object) EboFactory.getDirectoryManager();
	    }catch(EboFactoryException ef) {
	    	throw new EboRuntimeException(ef,"");
	    }
	    Object realm = null;
	    try {
	        realm = dirMgr.getPrimaryRealm();
	        // If the primary realm is not JNDI LDAP, the other realm is tried: the readable one if
	        // the primary is writeable, otherwise the writeable one.
	        if (!(realm instanceof EboJndiLdapRealm)) 
			{
	        	if (dirMgr.isWriteableRealm(((EbiRealm)realm).getRealmName()))
				{
	            	realm = dirMgr.getReadableRealm();
				}
	        	else
				{
	            	realm = dirMgr.getWriteableRealm();
				}
				// One final check!  If still null or not such a realm instance
				if ((realm == null) || (!(realm instanceof EboJndiLdapRealm)))
				{
					// Callers that dereference the result without checking get a
					// NullPointerException when no JNDI LDAP realm exists.
					return null;
				}
			}
	    } catch (Exception e) {
			throw new EboRuntimeException(e,"");
	    }
	    return (EboJndiLdapRealm) realm;
	}

	/**
	 * Gets the EbiElementMeta metadata for a framework element
	 * corresponding to the string identifier that equals to 'key'.
	 * 
	 * @param key the string identifier for the meta and the interface
	 *           i.e. EbiUserAttrsInfo
	 * @return the element meta
	 */
	protected EbiElementMeta getElementMeta(String key) throws EboRuntimeException
	{
		EbiElementMeta pmf = null;
		try {
			// The key is an interface name such as "com.syrorio.fw.api.EbiUserAttrsInfo".
			pmf = com.syrorio.fw.factory.EboFactory.getElementMeta(key);
		} catch(EboFactoryException ef) {
			throw new EboRuntimeException(ef,"");
		}
		return pmf;
	}

	/**
	 * @param context the user context
	 * @return the update user as given by EboDirectoryHelper.
	 */
	protected String getUpdateUser(EbiContext context)
	    throws EboUnrecoverableSystemException
	{
		return EboDirectoryHelper.getUpdateUser(context);
	}

	/**
	 * @return the current ResourceBundleManager.
	 */
	protected EboRsrcBundleMgr getRsrcBundleMgr()
	{
		return EboRsrcBundleMgr.getResourceBundleManager();
	}

}
