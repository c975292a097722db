package com.syrorio.fw.usermgr.core;

import com.syrorio.fw.api.EbiCacheManager;
import com.syrorio.fw.api.EbiContext;
import com.syrorio.fw.api.EbiFrameworkElement;
import com.syrorio.fw.api.EbiLog;
import com.syrorio.fw.api.EbiMetaDataQuery;
import com.syrorio.fw.api.EbiServiceLocator;
import com.syrorio.fw.api.EbiSession;
import com.syrorio.fw.api.EbiSrvLifetimeCacheHolder;
import com.syrorio.fw.cachemgr.api.EbiCacheNotifier;
import com.syrorio.fw.cachemgr.core.EboInvalidateCacheEvent;
import com.syrorio.fw.directory.api.EbiDirectoryConnection;
import com.syrorio.fw.directory.api.EbiDirectoryDelegate;
import com.syrorio.fw.directory.api.EbiRealmPrincipal;
import com.syrorio.fw.directory.api.EbiRealmUser;
import com.syrorio.fw.directory.client.EboDirectoryHelper;
import com.syrorio.fw.directory.event.api.EboDeleteUserEvent;
import com.syrorio.fw.event.api.EbiStateChangeListener;
import com.syrorio.fw.event.api.EboStateChangeEvent;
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
import com.syrorio.fw.persist.jdbc.api.EbiJdbcPersistenceProvider;
import com.syrorio.fw.persist.jndi.api.EbiJndiPersistenceProvider;
import com.syrorio.fw.security.api.EbiElementTypeMeta;
import com.syrorio.fw.security.api.EbiSecurityAclDelegate;
import com.syrorio.fw.security.api.EbiSecurityDelegate;
import com.syrorio.fw.security.api.EbiSecurityMetaDelegate;
import com.syrorio.fw.usermgr.api.EbiUserAssistant;
import com.syrorio.fw.usermgr.api.EbiUserInfo;
import com.syrorio.fw.usermgr.api.EbiUserManager;
import com.syrorio.fw.usermgr.api.EbiUserMeta;
import com.syrorio.fw.usermgr.api.EbiUserMetaDataQuery;
import com.syrorio.fw.usermgr.api.EbiUserQuery;
import com.syrorio.fw.usermgr.client.EboUserHelper;
import com.syrorio.fw.usermgr.persist.jdbc.impl.EboJdbcUserAssistant;
import com.syrorio.fw.usermgr.persist.jndi.impl.EboJndiUserAssistant;
import com.syrorio.fw.util.EboEvent;
import com.syrorio.fw.util.EboExceptionHelper;
import com.syrorio.fw.util.EboRsrcBundleMgr;
import com.syrorio.fw.util.EboState;

import java.security.Principal;
import java.util.ArrayList;
import java.util.BitSet;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import javax.transaction.SystemException;
import javax.transaction.UserTransaction;

/**
 * The purpose of this class is to provide implementation to the APIs defined in
 * <code>EbiUserManager</code> interface.
 * 
 */
public class EboUserManager implements EbiUserManager, EbiStateChangeListener {

  protected static final boolean DEBUG = false;
  protected static final String CN_EQ = "cn=";
  protected static final String g_bdlid = EboUserMgrExceptionRsrc.BUNDLE_ID;
  protected static final String g_bdlid2 = EboUserMgrMsgRsrc.BUNDLE_ID;
  protected static final String CACHED_USER_LIST_KEY = "CACHED_USER_INFO_LIST_KEY";
  // session key of the authenticated user's info
  protected static final String USERINFO_KEY = "AUTHENTICATED_USERINFO_KEY"; //$NON-NLS-1$
  protected static final String FULL_LIST = "FULL_LIST"; //$NON-NLS-1$
  protected static final String TREE_KEY = "TREE_KEY"; //$NON-NLS-1$
  protected static final String MAP_KEY = "MAP_KEY"; //$NON-NLS-1$

  protected Hashtable m_usersCache; //Key is realm, value is Hashtable holding the tree (TREE_KEY) and the synchronized map (MAP_KEY)
  protected TreeMap m_usersTree; //for the list over all realms
  protected Map m_userListCache; //for the list over all realms
  protected HashMap m_gotFullUserList; // Key is realm or FULL_LIST
  protected HashMap m_flushList;
  protected EbiSrvLifetimeCacheHolder m_userCacheHolder;
  protected EbiLog m_log;
  protected boolean m_hasUserMeta;
  protected boolean m_fetchedUserMeta;
  protected EbiDirectoryDelegate m_dirDelegate;
  protected EbiSecurityDelegate m_secDelegate;
  protected EbiSecurityAclDelegate m_secAclDelegate;
  protected EbiSecurityMetaDelegate m_secMetaDelegate;
  protected EbiUserAssistant m_jdbc_pa;
  protected EbiUserAssistant m_jndi_pa;
  Object lock = new Object();

  /**
   * Returns the name of this manager. Expected to be unique string identifying this manager.
   * 
   * @return String Name of this manager.
   */
  public String getManagerName() {
    return "com.syrorio.fw.usermgr.api.EbiUserManager";
  }

  //PUBLIC 

  /**
   * Returns the user info of the authenticated principal of the context. The info cached in the
   * session is reused while it is still valid; otherwise it is loaded from the user store and,
   * if it does not exist there (non JNDI store), created.
   * 
   * @param ctx
   *            EbiContext Context of this call.
   * @return EbiUserInfo or null for anonymous or unknown users.
   * @exception EboUnrecoverableSystemException
   *                if there is system problem.
   * @exception EboSecurityException
   *                if caller is not allowed to access the resource.
   */
  public EbiUserInfo getUserInfoBySvrPrincipal(EbiContext ctx) throws EboUnrecoverableSystemException,
          EboSecurityException {
    boolean isAnonymous = false;
    try {
      EbiRealmUser realmUser = EboDirectoryHelper.getEbiRealmUser(ctx);
      if (realmUser == null) {
        return null;
      }

      isAnonymous = getDirectoryDelegate().isAnonymous(realmUser);
    } catch (EboException ex) {
      throw new EboRuntimeException(ex, "");
    }

    if (isAnonymous) {
      return null;
    }

    // get the current realmuser
    EbiRealmUser realmUser = EboDirectoryHelper.getEbiRealmUser(ctx);
    if (realmUser == null) {
      return null;
    }

    EbiSession session = ctx.getEbiSession();
    EbiUserInfo userInfo = (EbiUserInfo)session.getValue(USERINFO_KEY);
    String userID = ((Principal)realmUser).getName();
    if (userInfo != null) {
      EbiUserInfo altered =
              (EbiUserInfo)m_flushList.get(userID);
      if (altered == null
              || !altered.getLastModified().after(userInfo.getLastModified())) {
        // still valid, return userInfo from session
        if (userInfo.getUserID().equals(userID)) {
          if (m_log.isInfo()) {
            m_log.info(getRsrcBundleMgr().buildMessage(g_bdlid2, "str3", userInfo.toString(), null)); //$NON-NLS-1$
          }
          return userInfo;
        }
      }
    }
    String realmName = ((EbiRealmPrincipal)realmUser).getRealm();
    userInfo = getUserInfoByUserIDInternally(ctx, userID, realmName, false);
    if (userInfo == null) {
      // user info does not exist in the user store
      if (getPersistenceProvider("com.syrorio.fw.api.EbiUserInfo") instanceof EbiJndiPersistenceProvider) {
        return null;
      }
      synchronized (lock) {
        userInfo = getUserInfoByUserIDInternally(ctx, userID, realmName, false);
        if (userInfo == null) {
          userInfo = createUser(ctx);
        }
      }
    }

    // cache self userinfo in session
    session.setValue(USERINFO_KEY, userInfo);
    if (m_log.isInfo()) {
      m_log.info(getRsrcBundleMgr().buildMessage(g_bdlid2, "str1", userInfo.toString(), userID)); //$NON-NLS-1$
    }

    return userInfo;
  }

  public boolean isValidUserID(EbiContext ctx, String userID)
          throws EboUnrecoverableSystemException, EboSecurityException {
    String userUUID = getUserUUID(ctx, userID);
    return (null != userUUID);
  }

  //Default to the primary realm: getDirectoryDelegate().getPrimaryRealmName()
  public String getUserUUID(EbiContext ctx, String userID)
          throws EboUnrecoverableSystemException, EboSecurityException {
    String realmName = getDirectoryDelegate().getPrimaryRealmName();
    return getUserUUID(ctx, userID, realmName);
  }

  public String getUserUUID(EbiContext ctx, String userID, String realmName)
          throws EboUnrecoverableSystemException, EboSecurityException {
    if (ctx == null || userID == null || userID.length() == 0) {
      throw new EboUnrecoverableSystemException(null, getRsrcBundleMgr(), g_bdlid, "1");
    }

    EbiUserInfo ui = getUserInfoByUserIDInternally(ctx, userID, realmName, false);
    if (ui != null) {
      return ui.getUserUUID();
    }
    return null;
  }

  /*
   * This method is supposed to return userID related to uniqueID stored in the database.
   */
  public String getUserID(EbiContext ctx, String uniqueID)
          throws EboUnrecoverableSystemException, EboSecurityException {
    if (ctx == null || uniqueID == null || uniqueID.length() == 0) {
      throw new EboUnrecoverableSystemException(null, getRsrcBundleMgr(), g_bdlid, "1");
    }
    EbiUserInfo ui = getUserInfoByUserUUID(ctx, uniqueID);
    if (ui == null) {
      return null;
    }
    return ui.getUserID();
  }
  /**
   * get the userinfo associated with user id string, with the default realm (Primary)
   * @param ctx
   * @param userID
   * @return
   * @throws EboUnrecoverableSystemException
   * @throws EboSecurityException
   */
  public EbiUserInfo getUserInfoByUserID(EbiContext ctx, String userID)
          throws EboUnrecoverableSystemException, EboSecurityException {
    String realmName = getDirectoryDelegate().getPrimaryRealmName();
    return getUserInfoByUserID(ctx, userID, realmName);
  }

  /**
   * This method is used to get the user's record only. It does not create the user info for a
   * user who has none yet. Access is checked unless the user store is JNDI.
   * 
   * @param ctx
   * @param userID
   * @return EbiUserInfo
   * @throws EboUnrecoverableSystemException
   * @throws EboSecurityException
   */
  public EbiUserInfo getLdapUserInfoByUserID(EbiContext ctx, String userID)
          throws EboUnrecoverableSystemException, EboSecurityException {
    if (ctx == null || userID == null || userID.length() == 0) {
      throw new EboUnrecoverableSystemException(null, getRsrcBundleMgr(), g_bdlid, "1");
    }

    String realmName = getDirectoryDelegate().getPrimaryRealmName();
    // check access only when the user store is not JNDI
    boolean checkAccess =
            !(getPersistenceProvider("com.syrorio.fw.api.EbiUserInfo") instanceof EbiJndiPersistenceProvider); //$NON-NLS-1$
    return getUserInfoByUserIDInternally(ctx, userID, realmName, checkAccess);
  }

  /**
   * The method <code> getUserInfoByUserID </code> retrives the userinfo from the persistence
   * store, creating it if it does not exist yet. If userInfo can not be found, a null object is
   * returned.
   * 
   * @param ctx
   *            EbiContext - Context of the call.
   * @param userID -
   *            String
   * @return EbiUserInfo
   * @exception EboUnrecoverableSystemException -
   *                if there is system problem.
   * @exception EboSecurityException -
   *                if caller is not allowed to access the resource.
   */
  public EbiUserInfo getUserInfoByUserID(EbiContext ctx, String userID, String realmName)
          throws EboUnrecoverableSystemException, EboSecurityException {
    //check access while retriving userinfo
    return getUserInfoByUserIDInternally(ctx, userID, realmName, true, true);
  }

  /**
   * Get the userinfo, optionally creating it when it is missing from a non JNDI store.
   * 
   * @param ctx -
   *            EbiContext
   * @param userID -
   *            String
   * @param realmName -
   *            String
   * @param doCheckAccess -
   *            boolean
   * @param allowCreate -
   *            boolean
   * @return EbiUserInfo - EbiUserInfo Object
   * @exception EboUnrecoverableSystemException -
   * @exception EboSecurityException -
   */
  protected EbiUserInfo getUserInfoByUserIDInternally(final EbiContext ctx,
                                                      final String userID,
                                                      String realmName,
                                                      final boolean doCheckAccess,
                                                      final boolean allowCreate)
          throws EboUnrecoverableSystemException, EboSecurityException {
    if (ctx == null || userID == null || userID.length() == 0) {
      throw new EboUnrecoverableSystemException(null, getRsrcBundleMgr(), g_bdlid, "1");
    }

    if (realmName == null || realmName.length() == 0) {
      realmName = getDirectoryDelegate().getPrimaryRealmName();
    }

    EbiUserInfo userInfo = getUserInfoByUserIDInternally(ctx, userID, realmName, doCheckAccess);
    if (userInfo == null) {
      // user info does not exist in the user store
      if (getPersistenceProvider("com.syrorio.fw.api.EbiUserInfo") instanceof EbiJndiPersistenceProvider) {
        // if user info is not found and the persistence provider
        // is jndi (i.e. ldap persistence provider) then return null;
        return null;
      }

      // make sure the user exists in the directory service
      EbiDirectoryDelegate dirDelegate = getDirectoryDelegate();
      EbiRealmUser u = null;
      try {
        u = (EbiRealmUser)dirDelegate.getUser(ctx, userID);
      } catch (EboException ex) {
        if (m_log.isError()) {
          m_log.error(getRsrcBundleMgr().buildMessage(g_bdlid2, "str4", userID, realmName)); //$NON-NLS-1$
        }
        throw new EboRuntimeException(ex, "");
      }

      // user id does not exist as a user in the directory service
      if (u == null) {
        if (m_log.isError()) {
          m_log.error(getRsrcBundleMgr().buildMessage(g_bdlid2, "str4", userID, realmName)); //$NON-NLS-1$
        }
        return null;
      }

      synchronized (lock) {
        userInfo = getUserInfoByUserIDInternally(ctx, userID, realmName, doCheckAccess);
        if (allowCreate && userInfo == null) {
          try {
            userInfo = (EbiUserInfo)EboFactory.getElement("com.syrorio.fw.api.EbiUserInfo");
          } catch (EboFactoryException ex) {
            throw new EboRuntimeException(ex, "");
          }
          userInfo.setUserID(userID); //userID may have different case than u.getName() !!
          userInfo.setUserAuthenticatedRealmName(realmName);

          if (!createUser(ctx, userInfo)) {
            return null;
          }
        }
      }
    }

    if (userInfo != null && m_log.isInfo()) {
      m_log.info(getRsrcBundleMgr().buildMessage(g_bdlid2, "str1", userInfo.toString(), userID)); //$NON-NLS-1$
    }
    return userInfo;
  }

  /*
   * Load userInfo from the session or the user store. The user is looked up in the directory
   * first; the name found there is used as the user id. Access is checked when doCheckAccess is
   * true, unless the user is the logged in user.
   */
  protected EbiUserInfo getUserInfoByUserIDInternally(final EbiContext ctx, final String userID,
                                                      String realmName,
                                                      final boolean doCheckAccess) throws EboUnrecoverableSystemException,
          EboSecurityException {
    EbiPersistenceProvider pp;
    EbiKey nameKey;
    EbiRealmUser realmUser = null;
    String caller_userID = userID;

    /* 1. get the user from the directory.*/
    EbiDirectoryDelegate dirDelegate = getDirectoryDelegate();
    try {
      if (realmName != null && realmName.length() != 0) { //for the case when getUserInfoByUserId(ctx, userId, realm) is called
        realmUser = (EbiRealmUser) dirDelegate.getUser(ctx, realmName, userID);
      } else {
        realmUser = (EbiRealmUser) dirDelegate.getUser(ctx, userID); 
        if (realmUser != null) {
          realmName = ((EbiRealmPrincipal)realmUser).getRealm();
        }
      }
    } catch (EboException ex) {
      throw new EboRuntimeException(ex, "");
    }
    if (getDirectoryDelegate().isAnonymous(realmUser)) {
      return null;
    }

    // user id is not null but can't be found from registry, realmUser is null in the case.
    if (realmUser == null) {
      return null;
    }

    String uuidFromRegistry = null;
    String userIDFromRegistry = ((Principal)realmUser).getName();
    if (!userID.equals(userIDFromRegistry)) {
      caller_userID = userIDFromRegistry;
    }

    /* 2. Retrieve the EbiUserInfo object based on the backend storage type and user id. */
    pp = getPersistenceProvider("com.syrorio.fw.api.EbiUserInfo");

    if (pp instanceof EbiJndiPersistenceProvider) { //if backend uses JNDI
      caller_userID = userIDFromRegistry;
      uuidFromRegistry = ((EbiRealmPrincipal)realmUser).getUniqueID();
    }

    EbiSession session = ctx.getEbiSession();
    EbiUserInfo userInfo = (EbiUserInfo)session.getValue(USERINFO_KEY);
    if (userInfo != null) {
      EbiUserInfo altered =
              (EbiUserInfo)m_flushList.get(caller_userID);
      if (altered != null
              && altered.getLastModified().before(userInfo.getLastModified())) {
        // still valid, don't go to database again
        if (userInfo.getUserID().equals(caller_userID)) {
          if (m_log.isInfo()) {
            m_log.info(getRsrcBundleMgr().buildMessage(g_bdlid2, "str3", userInfo.toString(), null)); //$NON-NLS-1$
          }
          return userInfo;
        }
      }
    }

    getUserMeta(ctx);

    nameKey = new EboKey();
    if (pp instanceof EbiJdbcPersistenceProvider) {
      //The following two 'Keys' are only for JDBC persistence provider
      nameKey.setKeyValue("PROFILEUSERS.USERID", caller_userID);
      nameKey.setKeyValue("PROFILEUSERS.REALMNAME", realmName);
    } else {
      if (pp instanceof EbiJndiPersistenceProvider) {
        //The "Key" for the persistence provider: LDAP (JNDI) is 'DN'
        nameKey.setKeyValue("dn", caller_userID);

        if (!doCheckAccess) {
          EbiDirectoryConnection dc =
                  (EbiDirectoryConnection)ctx.getEbiSession().getValue(
                          "com.syrorio.fw.directory.api.EbiDirectoryConnection");
          if (dc == null) {
            dc = (EbiDirectoryConnection)ctx.getTemporaryValue(
                    "com.syrorio.fw.directory.api.EbiDirectoryConnection");
          }

          // no directory connection available
          if (dc == null) {
            // We need to create a new instance of EbiUserInfo object and put atleast and userID in it
            // so the logic which process on this object doesn't fails because of NULL data.
            EbiUserInfo ebiUserInfo = null;
            try {
              ebiUserInfo = (EbiUserInfo)EboFactory.getElement("com.syrorio.fw.api.EbiUserInfo");
            } catch (EboFactoryException e) {
              throw new EboRuntimeException(e, "");
            }
            ebiUserInfo.setUserID(caller_userID);
            ebiUserInfo.setUserUUID(uuidFromRegistry);
            return ebiUserInfo;
          }
        }
      }
    }

    userInfo = (EbiUserInfo)pp.load(ctx, "com.syrorio.fw.api.EbiUserInfo", 
                                     getElementMeta("com.syrorio.fw.api.EbiUserInfo"), nameKey);

    if (caller_userID.equals(EboDirectoryHelper.getUserID(ctx)) && userInfo != null) { //Only case no access needed is that userid==LoginName
      session.setValue(USERINFO_KEY, userInfo);
      return userInfo;
    }

    if (doCheckAccess) {
      if (!checkAdminAccess(ctx, "READ")) { 
        throw new EboSecurityException(null, getRsrcBundleMgr(), g_bdlid, "2"); //$NON-NLS-1$
      }
    }
    return userInfo;
  }

  /**
   * The method <code> getUserInfoByUserUUID </code> retrives the userinfo from the persistence
   * store. If userInfo can not be found, a null object is returned.
   * 
   * @param ctx
   *            EbiContext - Context of the call.
   * @param uniqueID -
   *            String
   * @return EbiUserInfo
   * @exception EboUnrecoverableSystemException -
   *                if there is system problem.
   * @exception EboSecurityException -
   *                if caller is not allowed to access the resource.
   */
  public EbiUserInfo getUserInfoByUserUUID(EbiContext ctx, String uniqueID)
          throws EboUnrecoverableSystemException, EboSecurityException {
    return getUserInfoByUserUUIDInternally(ctx, uniqueID, true);
  }

  /**
   * The method <code> getUserInfoByUserUUID </code> internal implementation same as
   * getUserInfoByUserUUID but the access check is optional.
   * 
   * @param ctx
   *            EbiContext - Context of the call.
   * @param uniqueID -
   *            String
   * @param doCheckAccess -
   *            boolean
   * @return EbiUserInfo
   * @exception EboUnrecoverableSystemException -
   *                if there is system problem.
   * @exception EboSecurityException -
   *                if caller is not allowed to access the resource.
   */
  EbiUserInfo getUserInfoByUserUUIDInternally(EbiContext ctx, String uniqueID,
                                              boolean doCheckAccess)
          throws EboUnrecoverableSystemException, EboSecurityException {
    EbiPersistenceProvider pp;
    EbiKey nameKey;

    EbiSession session = ctx.getEbiSession();
    EbiUserInfo userInfo = (EbiUserInfo)session.getValue(USERINFO_KEY);
    //get cache for updating user profile
    if (userInfo != null && userInfo.getUserUUID().equals(uniqueID)) {
      // still valid, don't go to database again
      if (m_log.isInfo()) {
        m_log.info(getRsrcBundleMgr().buildMessage(g_bdlid2, "str3", userInfo.toString(), null)); //$NON-NLS-1$
      }
      return userInfo;
    }

    getUserMeta(ctx);
    pp = getPersistenceProvider("com.syrorio.fw.api.EbiUserInfo");

    //Both cases here using Key for equality only!
    nameKey = new EboKey();
    if (pp instanceof EbiJdbcPersistenceProvider) {

      //the backend is JDBC
      nameKey.setKeyValue("PROFILEUSERS.IID", uniqueID);
    } else {
      if (pp instanceof EbiJndiPersistenceProvider) { //if backend is JNDI
        nameKey.setKeyValue("uuid", uniqueID);
      }
    }

    userInfo = (EbiUserInfo)pp.load(ctx, "com.syrorio.fw.api.EbiUserInfo",
                                    getElementMeta("com.syrorio.fw.api.EbiUserInfo"), nameKey);

    if (userInfo == null) {
      return null;
    }

    String loginUserID = EboDirectoryHelper.getUserID(ctx);
    if (userInfo.getUserID().equals(loginUserID)) { //Only case no access needed is that userid==LoginName
      session.setValue(USERINFO_KEY, userInfo);
      return userInfo;
    } else if (doCheckAccess) {
      if (!checkAdminAccess(ctx, "READ")) {
        throw new EboSecurityException(null, getRsrcBundleMgr(), g_bdlid, "2"); //$NON-NLS-1$
      }
    }

    if (m_log.isInfo()) {
      m_log.info(getRsrcBundleMgr().buildMessage(g_bdlid2, "str1", userInfo.toString(), userInfo.getUserID())); //$NON-NLS-1$
    }
    return userInfo;
  }

  /**
   * add userinfo into persistence store (database or ldap). It checking is done to verify the
   * existence of the userid in the registry.
   * 
   * @param ctx
   *            EbiContext context of this call.
   * @param userInfo
   *            EbiUserInfo User Info stuff
   * @return boolean true once the user has been added.
   * @exception EboUnrecoverableSystemException
   * @exception EboSecurityException
   */
  public boolean createUser(EbiContext ctx, EbiUserInfo userInfo)
          throws EboUnrecoverableSystemException, EboSecurityException {
    if (ctx == null || userInfo == null) {
      throw new EboUnrecoverableSystemException(null, getRsrcBundleMgr(), g_bdlid, "1");
    }

    EbiDirectoryDelegate dirDelegate = getDirectoryDelegate();
    String userID = userInfo.getUserID();
    String realmName = userInfo.getUserAuthenticatedRealmName();
    if (realmName == null || realmName.length() == 0) {
      realmName = dirDelegate.getPrimaryRealmName();
      userInfo.setUserAuthenticatedRealmName(realmName);
    }

    if (userID == null) {
      throw new EboUnrecoverableSystemException(null, getRsrcBundleMgr(), g_bdlid, "12", userID, realmName);
    }

    // if user id does not exist as a user in the directory service then throw the exception
    try {
      // user id does not exist as a user in the directory service
      if (dirDelegate.getUser(ctx, realmName, userID) == null) {
        throw new EboUnrecoverableSystemException(null, getRsrcBundleMgr(), g_bdlid, "12", userID, realmName);
      }
    } catch (EboException ex) {
      throw new EboUnrecoverableSystemException(ex, getRsrcBundleMgr(), g_bdlid, "12", userID, realmName);
    }

    addUser(ctx, userInfo);
    return true;
  }

  /**
   * factory method for creating a user info with the correct unique identifier and personalized
   * repository. This method is used by addUser and internal facilities.
   * 
   * @param ctx
   *            EbiContext context of this call.
   * @exception EboUnrecoverableSystemException
   * @exception EboSecurityException
   * @return EbiUserInfo - returns the EbiUserInfo created to the caller. *
   */
  public EbiUserInfo createUser(EbiContext ctx)
          throws EboUnrecoverableSystemException, EboSecurityException {
    EbiUserInfo addedUser = null;
    // determine out persistence store type
    final EbiPersistenceProvider pp = getPersistenceProvider("com.syrorio.fw.api.EbiUserInfo");
    EbiUserAssistant pa = getUserAssistant(pp);

    if (pa == null) {
      throw new EboUnrecoverableSystemException(null, getRsrcBundleMgr(), g_bdlid, "13");
    }

    addedUser = pa.createUser(ctx, pp);

    // cache self userinfo in session
    ctx.getEbiSession().setValue(USERINFO_KEY, addedUser);
    return addedUser;
  }

  /**
   * @param ctx
   *            EbiContext
   * @param userInfo
   *            EbiUserInfo
   * @return boolean true if user is successfully added else false.
   * @exception EboUnrecoverableSystemException
   * @exception EboSecurityException
   */
  public boolean addUser(EbiContext ctx, EbiUserInfo userInfo)
          throws EboUnrecoverableSystemException, EboSecurityException {
    if (ctx == null || userInfo == null) {
      throw new EboUnrecoverableSystemException(null, getRsrcBundleMgr(), g_bdlid, "1");
    }

    final EbiPersistenceProvider pp = getPersistenceProvider("com.syrorio.fw.api.EbiUserInfo");
    EbiUserAssistant pa = getUserAssistant(pp);

    if (pa == null) {
      throw new EboUnrecoverableSystemException(null, getRsrcBundleMgr(), g_bdlid, "13");
    }

    if (!pa.addUser(ctx, pp, userInfo)) {
      return false;
    }

    //Update cache also
    String realm = userInfo.getUserAuthenticatedRealmName();
    String key = realm + '/' + userInfo.getUserID();
    // only update user lists that are already loaded
    if (isUserListLoaded(realm)) {
      getUserListCache(realm).put(key, key);
    }
    if (isUserListLoaded(null)) {
      getUserListCache(null).put(key, key);
    }
    getUserCacheHolder().putObjectInCache(
            key, userInfo, EboState.CREATE);

    if (m_log.isInfo()) {
      m_log.info(getRsrcBundleMgr().buildMessage(g_bdlid2, "str6", userInfo.toString(), null)); //$NON-NLS-1$
    }

    return true;
  }

  /**
   * Store the userInfo in database or ldap. This call is only allowed 1) updating the current
   * caller's information, 2) the caller has Admin privilege.
   * 
   * @param ctx
   *            EbiSession session associated with this call.
   * @param userInfo
   *            EbiUserInfo contains the updated userinfo.
   * @return boolean true if userinfo is successfully stored else false.
   * @exception EboUnrecoverableSystemException
   * @exception EboSecurityException
   * */
  public boolean modifyUser(EbiSession ctx, EbiUserInfo userInfo)
          throws EboUnrecoverableSystemException, EboSecurityException {
    return modifyUser(createEbiContext(ctx), userInfo);
  }

  public boolean modifyUser(EbiContext ctx, EbiUserInfo userInfo)
          throws EboUnrecoverableSystemException, EboSecurityException {
    if (ctx == null || userInfo == null) {
      throw new EboApplicationException(null, getRsrcBundleMgr(), g_bdlid, "1");
    }

    String userID = userInfo.getUserID();

    // only the owner or an administrator may modify a user
    if (!isOwner(ctx, userID)) {
      if (!checkAdminAccess(ctx, "UPDATE")) {
        throw new EboSecurityException(null, getRsrcBundleMgr(), g_bdlid, "2");
      }
    }

    getUserMeta(ctx);

    EbiPersistenceProvider pp = getPersistenceProvider("com.syrorio.fw.api.EbiUserInfo");
    EbiUserAssistant pa = getUserAssistant(pp);
    if (pa == null) {
      throw new EboUnrecoverableSystemException(null, getRsrcBundleMgr(), g_bdlid, "13");
    }

    if (!pa.modifyUser(ctx, pp, userInfo)) {
      return false;
    }

    if (m_log.isInfo()) {
      m_log.info(getRsrcBundleMgr().buildMessage(g_bdlid2, "str8", userInfo.toString())); //$NON-NLS-1$
    }

    if (isOwner(ctx, userInfo.getUserID())) {
      // cache self userinfo in session
      ctx.getEbiSession().setValue(USERINFO_KEY, userInfo);
    }

    // keep track of the fact that this user info has changed
    String uid = userInfo.getUserID();
    m_flushList.put(uid, userInfo);

    return true;
  }

  /**
   * Remove the user whose user id is userID and authenticated realm is realmName from the
   * persistence store.
   * 
   * @return boolean true if userinfo is successfully deleted else false.
   * @param ctx
   *            EbiContext,
   * @param userID
   *            String,
   * @param realmName
   *            String
   * @exception EboSecurityException
   * @exception EboUnrecoverableSystemException
   */
  public boolean removeUser(EbiContext ctx, String userID, String realmName)
          throws EboUnrecoverableSystemException, EboSecurityException {
    EbiUserInfo info = getUserInfoByUserID(ctx, userID, realmName);
    if (info == null) {
      return false;
    }
    return removeUser(ctx, info.getUserUUID());
  }

  /**
   * Remove the user preferences and the user record in one transaction, and drop the user from
   * the caches.
   * 
   * @return boolean
   * @param ctx
   *            EbiContext,
   * @param userInfo
   *            EbiUserInfo
   * @param realmName
   *            String
   * @param checkAccess
   *            boolean this flag denotes whether to check the ownership/admin access for this user.
   * @exception EboSecurityException
   * @exception EboUnrecoverableSystemException
   */
  protected boolean removeUserInfoInternally(EbiContext ctx,
                                             EbiUserInfo userInfo,
                                             String realmName,
                                             boolean checkAccess)
          throws EboUnrecoverableSystemException, EboSecurityException {
    if (ctx == null || userInfo == null) {
      throw new EboApplicationException(null, getRsrcBundleMgr(), g_bdlid, "1");
    }

    String userID = userInfo.getUserID();
    String userUUID = userInfo.getUserUUID();
    EbiSession session = ctx.getEbiSession();

    // only the owner or an administrator may delete a user
    if (checkAccess) {
      if (!isOwner(ctx, userID)) {
        if (!checkAdminAccess(ctx, "DELETE")) {
          throw new EboSecurityException(null, getRsrcBundleMgr(), g_bdlid, "2");
        }
      }
    }

    // Begin distributed transaction.
    EboPersonalizeManager pm = getPersonalizeManager();
    boolean txCreated = true;
    UserTransaction utx = getServiceLocator().getUserTransaction();
    try {
      txCreated = notInProgress(utx);
      if (txCreated) {
        utx.begin();
      }

      if (!pm.removeUserPreferences(ctx, userUUID)) {
        if (m_log.isTrace()) {
          m_log.trace(getRsrcBundleMgr().buildMessage(g_bdlid2, "str29", userInfo.getUserID(), userInfo.getUserAuthenticatedRealmName())); //$NON-NLS-1$
        }

        try {
          if (txCreated) {
            utx.rollback();
          }
        } catch (SystemException ex) {
          ;
        }
        return false;
      }

      if (m_log.isTrace()) {
        m_log.trace(getRsrcBundleMgr().buildMessage(g_bdlid2, "str51", userInfo.getUserID(), userInfo.getUserAuthenticatedRealmName())); //$NON-NLS-1$
      }

      final EbiPersistenceProvider pp = getPersistenceProvider("com.syrorio.fw.api.EbiUserInfo");
      EbiUserAssistant pa = getUserAssistant(pp);

      if (pa == null) {
        throw new EboUnrecoverableSystemException(null, getRsrcBundleMgr(), g_bdlid, "13");
      }

      pa.removeUser(ctx, pp, userUUID);

      //	Commit work.
      if (txCreated) {
        utx.commit();
      }
    } catch (Exception ex) {

      try {
        if (txCreated) {
          utx.rollback();
        }
      } catch (SystemException exc) {
        ;
      }

      if (m_log.isInfo()) {
        m_log.info(getRsrcBundleMgr().buildMessage(g_bdlid2, "str10", userUUID, null)); //$NON-NLS-1$
      }

      EboExceptionHelper.handleException3(ex, null, false, true);
    }

    if (m_log.isInfo()) {
      m_log.info(getRsrcBundleMgr().buildMessage(g_bdlid2, "str9", userInfo.getUserID(), userInfo.getUserAuthenticatedRealmName())); //$NON-NLS-1$
    }

    String key = realmName + '/' + userInfo.getUserID();
    getUserListCache(realmName).remove(key);
    getUserListCache(null).remove(key);
    getUserCacheHolder().removeObjectInCache(key);
    if (isOwner(ctx, userID)) {
      session.removeValue(USERINFO_KEY);
    }

    return true;
  }

  /**
   * remove the user
   * @param ctx
   * @param userUUID
   * @return
   * @throws EboUnrecoverableSystemException
   * @throws EboSecurityException
   */
  public boolean removeUser(EbiSession ctx, String userUUID)
          throws EboUnrecoverableSystemException, EboSecurityException {
    return removeUser(createEbiContext(ctx), userUUID);
  }

  /**
   * Remove the user and the user preferences in one transaction, and drop the user from the
   * caches.
   * 
   * @return boolean
   * @param ctx
   *            EbiContext,
   * @param userUUID
   *            String
   * @exception EboSecurityException
   * @exception EboUnrecoverableSystemException
   */
  public boolean removeUser(EbiContext ctx, String userUUID)
          throws EboUnrecoverableSystemException, EboSecurityException {
    if (ctx == null || userUUID == null || userUUID.length() == 0) {
      throw new EboApplicationException(null, getRsrcBundleMgr(), g_bdlid, "1");
    }

    EbiUserInfo userInfo = getUserInfoByUserUUID(ctx, userUUID);
    if (userInfo == null) {
      if (m_log.isInfo()) {
        m_log.info(getRsrcBundleMgr().buildMessage(g_bdlid2, "str2", userUUID, null)); //$NON-NLS-1$
      }
      return false;
    }

    String userID = userInfo.getUserID();
    EbiSession session = ctx.getEbiSession();

    // only the owner or an administrator may delete a user
    if (!isOwner(ctx, userID)) {
      if (!checkAdminAccess(ctx, "DELETE")) {
        throw new EboSecurityException(null, getRsrcBundleMgr(), g_bdlid, "2");
      }
    }

    // Begin distributed transaction.
    EboPersonalizeManager pm = getPersonalizeManager();
    boolean txCreated = true;
    UserTransaction utx = getServiceLocator().getUserTransaction();
    try {
      txCreated = notInProgress(utx);
      if (txCreated) {
        utx.begin();
      }

      if (!pm.removeUserPreferences(ctx, userUUID)) {
        if (m_log.isTrace()) {
          m_log.trace(getRsrcBundleMgr().buildMessage(g_bdlid2, "str29", userInfo.getUserID(), userInfo.getUserAuthenticatedRealmName())); //$NON-NLS-1$
        }

        try {
          if (txCreated) {
            utx.rollback();
          }
        } catch (SystemException ex) {
          ;
        }
        return false;
      }

      if (m_log.isTrace()) {
        m_log.trace(getRsrcBundleMgr().buildMessage(g_bdlid2, "str51", userInfo.getUserID(), userInfo.getUserAuthenticatedRealmName())); //$NON-NLS-1$
      }

      final EbiPersistenceProvider pp = getPersistenceProvider("com.syrorio.fw.api.EbiUserInfo");
      EbiUserAssistant pa = getUserAssistant(pp);

      if (pa == null) {
        throw new EboUnrecoverableSystemException(null, getRsrcBundleMgr(), g_bdlid, "13");
      }

      pa.removeUser(ctx, pp, userUUID);

      //	Commit work.
      if (txCreated) {
        utx.commit();
      }
    } catch (Exception ex) {

      try {
        if (txCreated) {
          utx.rollback();
        }
      } catch (SystemException exc) {
        ;
      }

      if (m_log.isInfo()) {
        m_log.info(getRsrcBundleMgr().buildMessage(g_bdlid2, "str10", userUUID, null)); //$NON-NLS-1$
      }

      EboExceptionHelper.handleException3(ex, null, false, true);
    }

    if (m_log.isInfo()) {
      m_log.info(getRsrcBundleMgr().buildMessage(g_bdlid2, "str9", userInfo.getUserID(), userInfo.getUserAuthenticatedRealmName())); //$NON-NLS-1$
    }

    String realm = userInfo.getUserAuthenticatedRealmName();
    String key = realm + '/' + userInfo.getUserID();
    getUserListCache(realm).remove(key);
    getUserListCache(null).remove(key);
    getUserCacheHolder().removeObjectInCache(key);

    if (isOwner(ctx, userID)) {
      session.removeValue(USERINFO_KEY);
    }

    return true;
  }

  /**
   * get user information as an array
   * 
   * @param ctx
   *            EbiSession session associated with the call.
   * @param query
   *            EbiUserQuery: multiplels user query parameters packed in this object.
   * @return EbiUserInfo[]
   * @exception EboUnrecoverableSystemException
   * @exception EboSecurityException
   */
  public EbiUserInfo[] getUserList(EbiSession ctx, EbiUserQuery query)
          throws EboUnrecoverableSystemException, EboSecurityException {
    return getUserList(createEbiContext(ctx), query);
  }

  /**
   * get user information as an array
   * 
   * @param ctx
   *            EbiContext context of this call
   * @param query
   *            EbiUserQuery multiplels user query parameters packed in this object
   * @return EbiUserInfo []
   * @exception EboUnrecoverableSystemException
   * @exception EboSecurityException
   */
  public EbiUserInfo[] getUserList(EbiContext ctx, EbiUserQuery query)
          throws EboUnrecoverableSystemException, EboSecurityException {
    if (ctx == null || query == null) {
      throw new EboApplicationException(null, getRsrcBundleMgr(), g_bdlid, "1");
    }
    ctx.getEbiSession();

    if (!checkAdminAccess(ctx, "READ")) {
      throw new EboSecurityException(null, getRsrcBundleMgr(), g_bdlid, "2");
    }

    return getUserListInternally(ctx, query);
  }

  /**
   * Get the user List.
   * 
   * @param ctx
   *            EbiContext
   * @param query
   *            EbiUserQuery
   * @return EbiUserInfo []
   * @exception EboUnrecoverableSystemException
   * @exception EboSecurityException
   */
  protected EbiUserInfo[] getUserListInternally(EbiContext ctx, EbiUserQuery query)
          throws EboUnrecoverableSystemException, EboSecurityException {
    EbiUserInfo[] info = null;

    getUserMeta(ctx);

    EbiPersistenceProvider pp = getPersistenceProvider("com.syrorio.fw.api.EbiUserInfo");

    EbiUserAssistant pa = getUserAssistant(pp);
    if (pa == null) {
      throw new EboUnrecoverableSystemException(null, getRsrcBundleMgr(), g_bdlid, "13");
    }

    info = pa.getUserList(ctx, pp, query);
    return info;
  }

  /**
   * Get the user list. The user list is a cached object.
   *  
   * Use  this call with out any conditions on the query.
   * 
   * @param ctx
   *            EbiSession if session associated with the call.
   * @return EbiUserInfo [], array of all existing users.
   * @exception EboUnrecoverableSystemException
   * @exception EboSecurityException
   */
  public EbiUserInfo[] getUserList(EbiSession ctx)
          throws EboUnrecoverableSystemException, EboSecurityException {
    return getUserList(createEbiContext(ctx));
  }

  public EbiUserInfo[] getUserList(EbiContext ctx)
          throws EboUnrecoverableSystemException, EboSecurityException {
    return getUserList(ctx, (String)null);
  }

  /**
   * get user information as an array. This method is the same as getUserList(ctx), but
   * only lists the users that belong to the realmName specified. If the realmName be null, it
   * retrieves all users regardless of the realm.
   * 
   * @param ctx
   *            EbiContext context of this call.
   * @return EbiUserInfo[] array of all users under the realmName specified. If the realmName be
   *         null, it retrieves all users regardless of the realm.
   * @exception EboUnrecoverableSystemException
   * @exception EboSecurityException
   */
  public EbiUserInfo[] getUserList(EbiContext ctx, String realmName)
          throws EboUnrecoverableSystemException, EboSecurityException {
    if (ctx == null) {
      throw new EboApplicationException(null, getRsrcBundleMgr(), g_bdlid, "1");
    }
    if (!isUserListLoaded(realmName)) {
      loadUserList(ctx, realmName);
    }

    Collection cuc = getUserListCache(realmName).values();

    if (cuc == null || cuc.size() <= 0) {
      return null;
    }

    ArrayList tosearch = new ArrayList();
    synchronized (getUserListCache(realmName)) {
      Iterator it = cuc.iterator();
      while (it.hasNext()) {
        String key = (String)it.next();
        tosearch.add(key);
      }
    }

    EbiUserInfo user = null;
    ArrayList arr = new ArrayList(tosearch.size());
    Iterator it = tosearch.iterator();
    while (it.hasNext()) {
      String s = (String)it.next();
      user = (EbiUserInfo)getUserCacheHolder().getObjectInCache(s);
      // not cached: load it from the user store
      if (user == null) {
        String realm = null;
        String userID = null; //$NON-NLS-1$
        int index = s.indexOf("/");
        if (index != -1) {
          realm = s.substring(0, index);
          userID = s.substring(index + 1, s.length());
        } else {
          realm = getDirectoryDelegate().getPrimaryRealmName();
          userID = s;
        }
        user = getUserInfoByUserIDInternally(ctx, userID, realm, false);
        getUserCacheHolder().putObjectInCache(s, user, EboState.SILENCE);
      }

      if (user != null) {
        arr.add(user);
      }
    }

    EbiUserInfo[] info = new EbiUserInfo[arr.size()];
    arr.toArray(info);

    if (m_log.isInfo()) {
      m_log.info(getRsrcBundleMgr().buildMessage(g_bdlid2, "str30")); //$NON-NLS-1$
    }
    return info;
  }

  /**
   * Load user list from persistence store. NOT to be used by outsiders!
   * 
   * @param ctx
   *            EbiContext
   * @param realmName
   *            String
   * @exception EboUnrecoverableSystemException
   * @exception EboSecurityException
   */
  protected void loadUserList(EbiContext ctx, String realmName)
          throws EboUnrecoverableSystemException, EboSecurityException {
    getUserMeta(ctx);

    if (isUserListLoaded(realmName)) {
      return;
    }

    EbiUserInfo user;
    Iterator it = null;
    EbiUserQuery query;
    try {
      query = (EbiUserQuery)EboFactory.getQuery("com.syrorio.fw.usermgr.api.EbiUserQuery");
    } catch (EboFactoryException ex) {
      throw new EboRuntimeException(ex, "");
    }
    
    ((EbiUserMetaDataQuery)query).orderByUserID(true);
	    
    // only list the users that belong to the specified realm
    if (realmName != null) {
    	((EbiMetaDataQuery)query).setWhere(query.whereRealmName(realmName, 0, false));
    }

    Collection c = getPersistenceProvider("com.syrorio.fw.api.EbiUserInfo").find(ctx, query);

    if (c == null || c.size() == 0) {
      return;
    } else {
      it = c.iterator();
    }

    // Put the full user list in cache
    
    while (it.hasNext()) {
      user = (EbiUserInfo)it.next();
      String key = user.getUserAuthenticatedRealmName() + '/' + user.getUserID();
      getUserListCache(realmName).put(key, key);
      getUserCacheHolder().putObjectInCache(key, user, EboState.SILENCE);
    }
    if (realmName == null) {
      m_gotFullUserList.put(FULL_LIST, FULL_LIST);
    } else {
      m_gotFullUserList.put(realmName, realmName);
    }
  }

  public int getTotalUsers(EbiContext ctx, String realmName)
          throws EboUnrecoverableSystemException, EboSecurityException {
    loadUserList(ctx, realmName);
    return getUserListCache(realmName).size();

  }

  public EbiUserInfo[] getUsers(EbiContext ctx, String realmName, int start,
                                int finish) throws EboUnrecoverableSystemException,
          EboSecurityException {
    getUserMeta(ctx);

    loadUserList(ctx, realmName);

    EbiUserInfo[] info = null;
    String key = null;
    Iterator it = null;

    ArrayList l = null;
    TreeMap tree = getUsersTree(realmName);
    if (tree != null && !tree.isEmpty()) {
      String startKey, endKey;

      Set keys = tree.keySet();
      ArrayList arr = new ArrayList(keys);

      try {
        startKey = (String)arr.get(start);
        endKey = (String)arr.get(finish);
        Map subSetTree =
                tree.subMap(startKey, endKey + "\u0000");

        if (subSetTree != null && !subSetTree.isEmpty()) {
          synchronized (getUserListCache(realmName)) {
            l = new ArrayList(subSetTree.size());
            it = subSetTree.keySet().iterator();
            while (it.hasNext()) {
              key = (String)it.next();
              EbiUserInfo user = (EbiUserInfo)getUserCacheHolder().getObjectInCache(key);
              if (user == null) {
                String realm = null;
                String userID = null; //$NON-NLS-1$
                int index = key.indexOf("/");
                if (index != -1) {
                  realm = key.substring(0, index);
                  userID = key.substring(index + 1, key.length());
                } else {
                  realm = getDirectoryDelegate().getPrimaryRealmName();
                  userID = key;
                }
                user = getUserInfoByUserIDInternally(ctx, userID, realm, false);
                // user == null when the user doesn't exist in the PS.
                getUserCacheHolder().putObjectInCache(key, user, EboState.SILENCE);
              }
              if (user != null) {
                l.add(user);
              }
            }
          }
        }
      }
      catch (IndexOutOfBoundsException e) {
        throw new EboUnrecoverableSystemException(e, e.toString());
      } catch (IllegalArgumentException e) {
        throw new EboUnrecoverableSystemException(e, e.toString());
      }
    }
    if (l != null && l.size() > 0) {
      info = new EbiUserInfo[l.size()];
      l.toArray(info);
    }

    return info;
  }

  /**
   * Loads the extended attributes of the given user info through the user assistant of the
   * current user store.
   * 
   * However, extended blob/bytes datatype attribute must be loaded separately. see
   * getUserBlobAttributes().
   * 
   * @param ctx
   *            EbiContext the system context of this call.
   * @param userInfo
   *            EbiUserInfo Basic user info as in getUserInfoByUserID().
   * @param extend
   *            boolean true to fetch the simple extended attribute datatype, otherwise false.
   * @return EbiUserInfo full set of user info with simple extend attributes as is if wanted.
   * @exception EboUnrecoverableSystemException
   * @exception EboSecurityException
   */
  public EbiUserInfo getUserExtendedAttributes(EbiContext ctx, EbiUserInfo userInfo, boolean extend)
          throws EboUnrecoverableSystemException, EboSecurityException {
    getUserMeta(ctx);

    final EbiPersistenceProvider pp = getPersistenceProvider("com.syrorio.fw.api.EbiUserInfo");
    EbiUserAssistant pa = getUserAssistant(pp);

    if (pa == null) { throw new EboUnrecoverableSystemException(null,getRsrcBundleMgr(), g_bdlid, "13"); }

    return pa.getUserExtendedAttributes(ctx, pp, userInfo, extend);
  }

  /**
   * This method is used to fetch blob and byte data type attributes of the user info through the
   * user assistant of the current user store.
   * 
   * @param ctx
   *            EbiContext the system context of this call
   * @param userInfo
   *            EbiUserInfo basci user info as in getUserInfoByUserID()
   * @return EbiUserInfo user info with the blob attributes.
   * @exception EboUnrecoverableSystemException
   * @exception EboSecurityException
   */
  public EbiUserInfo getUserBlobAttributes(EbiContext ctx, EbiUserInfo userInfo)
          throws EboUnrecoverableSystemException, EboSecurityException {
    getUserMeta(ctx);

    final EbiPersistenceProvider pp = getPersistenceProvider("com.syrorio.fw.api.EbiUserInfo");
    EbiUserAssistant pa = getUserAssistant(pp);

    if (pa == null) {
      throw new EboUnrecoverableSystemException(null, getRsrcBundleMgr(), g_bdlid, "13");
    }

    return pa.getUserBlobAttributes(ctx, pp, userInfo);
  }

  /**
   * Creates a new context and returns the user meta for it. getUserMeta(EbiContext ctx) should
   * generally be called instead.
   * 
   * @return EbiUserMeta - or null
   * @exception EboUnrecoverableSystemException
   * @exception EboSecurityException
   */
  public EbiUserMeta getUserMeta()
          throws EboUnrecoverableSystemException, EboSecurityException {
    EbiContext ctx;
    try {
      ctx = EboFactory.createEbiContext();
    } catch (EboFactoryException ex) {
      throw new EboRuntimeException(ex, ex.getMessage());
    }
    return getUserMeta(ctx);
  }

  /**
   * Get the read only copy of EbiUserMeta from the cache if there. If not, load it
   * from the persistent store and cache it.
   * 
   * @param ctx
   *            EbiContext system level calls only.
   * @return EbiUserMeta null if doesn't exist.
   * @exception EboUnrecoverableSystemException
   * @exception EboSecurityException
   */
  public EbiUserMeta getUserMeta(EbiContext ctx)
          throws EboUnrecoverableSystemException, EboSecurityException {
    return getUserMeta(ctx, false);
  }

  /**
   * getClonedUserMeta() this method provides an access to a cloned copy of userMeta. This is not
   * a readonly copy of userMeta. Access to the cloned copy can be obtained only by an
   * administrator.
   * 
   * @param ctx
   *            EbiContext system level calls only.
   * @return EbiUserMeta null if doesn't exist.
   * @exception EboUnrecoverableSystemException
   * @exception EboSecurityException
   */
  public EbiUserMeta getClonedUserMeta(EbiContext ctx)
          throws EboUnrecoverableSystemException, EboSecurityException {
    if (!checkAdminAccess(ctx, "UPDATE")) {
      throw new EboSecurityException(null, getRsrcBundleMgr(), g_bdlid, "2");
    }
    return getUserMeta(ctx, true);
  }

  /**
   * Implementation for getUserMeta() and getClonnedUserMeta().
   * 
   * @param ctx
   *            EbiContext
   * @param cloned
   *            boolean True to get the same thing as getClonedUserMeta().
   * @exception EboUnrecoverableSystemException
   * @exception EboSecurityException
   * @return EbiUserMeta null if doesn't exist.
   */
  protected EbiUserMeta getUserMeta(EbiContext ctx, boolean cloned)
          throws EboUnrecoverableSystemException, EboSecurityException {
    if (m_fetchedUserMeta && !m_hasUserMeta) {
      return null;
    }

    EbiUserMeta meta =
            (EbiUserMeta)getUserCacheHolder().getObjectInCache("com.syrorio.fw.api.EbiUserMeta");

    if (meta != null) {
      if (cloned) {
        // the JNDI store has its own user meta class
        String datastore = EboUserHelper.getUserDataStore();
        if (datastore.equals("JNDI")) {
          meta = (EbiUserMeta)((com.syrorio.fw.usermgr.persist.jndi.impl.EboUserMeta)meta).clone();
        } else {
          meta = (EbiUserMeta)((EboUserMeta)meta).clone();
        }
      }

      return meta;
    }

    meta = getUserMetaInternally(ctx);
    getUserCacheHolder().putObjectInCache("com.syrorio.fw.api.EbiUserMeta", meta, EboState.SILENCE);
    if (cloned) {
      // the JNDI store has its own user meta class
      String datastore = EboUserHelper.getUserDataStore();
      if (datastore.equals("JNDI")) {
        meta = (EbiUserMeta)((com.syrorio.fw.usermgr.persist.jndi.impl.EboUserMeta)meta).clone();
      } else {
        meta = (EbiUserMeta)((EboUserMeta)meta).clone();
      }
    }
    return meta;
  }

  /**
   * Do the getting from the persistent store. If no meta is stored, a new initialized one is
   * returned.
   * 
   * @param ctx
   *            EbiContext system level calls only.
   * @exception EboUnrecoverableSystemException
   * @exception EboSecurityException
   * @return EbiUserMeta read only user meta.
   */
  protected synchronized EbiUserMeta getUserMetaInternally(EbiContext ctx)
          throws EboUnrecoverableSystemException, EboSecurityException {
    //make sure it's not cached already
    EbiUserMeta meta =
            (EbiUserMeta)getUserCacheHolder().getObjectInCache("com.syrorio.fw.api.EbiUserMeta");
    if (meta != null) {
      return meta;
    }

    EbiPersistenceProvider pp = getPersistenceProvider("com.syrorio.fw.api.EbiUserMeta");

    EbiKey key = new EboKey();
    if (pp instanceof EbiJdbcPersistenceProvider) { // for user prof meta in database
      key.setKeyValue("PROFILEUSERMETA.USERMETAKEY", "_EB_USERATTR_META_KEY_");
    }
    meta = (EbiUserMeta) pp.load(ctx, "com.syrorio.fw.api.EbiUserMeta", getElementMeta("com.syrorio.fw.api.EbiUserMeta"), key);

    if (meta != null) {
      ((EbiFrameworkElement)meta).setReadOnly();
      if (m_log.isInfo()) {
        m_log.info(getRsrcBundleMgr().buildMessage(g_bdlid2, "str18", meta.toString(), null)); //$NON-NLS-1$
      }
    } else {
      try {
        meta = (EbiUserMeta) EboFactory.getElement("com.syrorio.fw.api.EbiUserMeta");
      } //$NON-NLS-1$
      catch (EboFactoryException ex) {
        throw new EboRuntimeException(ex, ex.getMessage());
      }

      // no user meta stored yet: use a new initialized one
      ((EboUserMeta)meta).initialize();
      ((EbiFrameworkElement)meta).setReadOnly();
      if (m_log.isInfo()) {
        m_log.info(getRsrcBundleMgr().buildMessage(g_bdlid2, "str17"));  //$NON-NLS-1$
      }
    }

    return meta;
  }

  /**
   * Stores the user meta once, when none is defined yet. Requires administrator access. Not
   * supported for a JNDI store.
   * 
   * @param ctx
   *            EbiContext
   * @param metaInfo
   *            EbiUserMeta
   * @exception EboUnrecoverableSystemException
   * @exception EboSecurityException
   * @return boolean false if the user meta is already defined.
   */
  public boolean addUserMeta(EbiContext ctx, EbiUserMeta metaInfo)
          throws EboUnrecoverableSystemException, EboSecurityException {
    if (ctx == null || metaInfo == null) {
      throw new EboApplicationException(null, getRsrcBundleMgr(), g_bdlid, "1");
    }

    if (!checkAdminAccess(ctx, "CREATE")) {
      throw new EboSecurityException(null, getRsrcBundleMgr(), g_bdlid, "10");
    }

    EbiUserMeta meta = getUserMeta(ctx);
    if (meta.isUserMetaDefined()) {
      return false;
    }

    EbiPersistenceProvider pp = getPersistenceProvider("com.syrorio.fw.api.EbiUserMeta");

    // user meta is not added to LDAP
    if (pp instanceof EbiJndiPersistenceProvider) {
      throw new EboApplicationException(null, getRsrcBundleMgr(), g_bdlid, "14", "modifyUserMeta(EbiContext, EbiUserMeta)", null);
    }

    ((EbiFrameworkElement)metaInfo).setLastModified();
    ((EbiFrameworkElement)metaInfo).setLastModifiedBy(getUpdateUser(ctx));
    pp.create(metaInfo);

    if (m_log.isInfo()) {
      m_log.info(getRsrcBundleMgr().buildMessage(g_bdlid2, "str19", metaInfo.toString(), null)); //$NON-NLS-1$
    }
    // reload the meta into the cache
    getUserCacheHolder().removeObjectInCache("com.syrorio.fw.api.EbiUserMeta");
    getUserMeta(ctx);
    return true;
  }

  /**
   * Modifies the user meta.
   * 
   * @param ctx
   *            EbiSession session associated with the call.
   * @param metaInfo
   *            EbiUserMeta
   * @return boolean
   * @exception EboUnrecoverableSystemException
   * @exception EboSecurityException
   */
  public boolean modifyUserMeta(EbiSession ctx, EbiUserMeta metaInfo)
          throws EboUnrecoverableSystemException, EboSecurityException {
    return modifyUserMeta(createEbiContext(ctx), metaInfo);
  }

  /**
   * Modifies the persistent user meta. Requires administrator access.
   * 
   * @param ctx
   *            EbiContext system level context
   * @param metaInfo
   *            EbiUserMeta
   * @exception EboUnrecoverableSystemException
   * @exception EboSecurityException
   * @return boolean
   */
  public boolean modifyUserMeta(EbiContext ctx, EbiUserMeta metaInfo)
          throws EboUnrecoverableSystemException, EboSecurityException {
    if (ctx == null || metaInfo == null) {
      throw new EboApplicationException(null, getRsrcBundleMgr(), g_bdlid, "1");
    }

    if (!checkAdminAccess(ctx, "UPDATE")) {
      throw new EboSecurityException(null, getRsrcBundleMgr(), g_bdlid, "10");
    }

    return modifyUserMetaInternally(ctx, metaInfo);
  }

  /**
   * Removes the user meta.
   * 
   * @param ctx
   *            EboSession session associated with the call.
   * @return boolean
   * @exception EboUnrecoverableSystemException
   * @exception EboSecurityException
   */
  public boolean removeUserMeta(EbiSession ctx)
          throws EboUnrecoverableSystemException, EboSecurityException {
    return removeUserMeta(createEbiContext(ctx));
  }

  /**
   * Remove the meta information for the users. Requires administrator access. Not supported for
   * a JNDI store.
   * 
   * @param ctx
   *            EbiContext system level calls only.
   * @exception EboUnrecoverableSystemException
   * @exception EboSecurityException
   * @return boolean
   */
  public boolean removeUserMeta(EbiContext ctx)
          throws EboUnrecoverableSystemException, EboSecurityException {
    if (!checkAdminAccess(ctx, "DELETE")) {
      throw new EboSecurityException(null, getRsrcBundleMgr(), g_bdlid, "10");
    }

    EbiPersistenceProvider pp = getPersistenceProvider("com.syrorio.fw.api.EbiUserMeta");
    if (pp instanceof EbiJndiPersistenceProvider) {
      throw new EboApplicationException(null, getRsrcBundleMgr(), g_bdlid, "14", "removeUserMeta(EbiContext)", null);
    }
    
    EbiKey key = new EboKey();
    if (pp instanceof EbiJdbcPersistenceProvider) { // for user prof meta in database
      key.setKeyValue("PROFILEUSERMETA.USERMETAKEY", "_EB_USERATTR_META_KEY_");
    }
    
    pp.remove("com.syrorio.fw.api.EbiUserMeta", getElementMeta("com.syrorio.fw.api.EbiUserMeta"), key);

    getUserCacheHolder().removeObjectInCache("com.syrorio.fw.api.EbiUserMeta");
    if (m_log.isInfo()) {
      m_log.info(getRsrcBundleMgr().buildMessage(g_bdlid2, "str21"));
    } //$NON-NLS-1$
    m_hasUserMeta = false; // User meta doesn't exist anymore
    return true;
  }

  /**
   * Processes cache invalidation events for the user cache holder.
   *
   * @param event EboEvent
   */
  public void stateChanged(EboEvent event) {
    if ((Object) event instanceof EboInvalidateCacheEvent) {
      EboInvalidateCacheEvent iEvent = (EboInvalidateCacheEvent) (Object) event;
      notifyInvalidation(iEvent.getContentKey(), iEvent.getCacheHolderID(), iEvent.getState());
      
    }
  }
   
  public int synchBaseAttributes(EbiContext ctx)
          throws EboUnrecoverableSystemException, EboSecurityException {
    int count = 0;
    int total = 0;

    if (!isBaseAttrSynched(ctx)) {
      throw new EboUnrecoverableSystemException(null, getRsrcBundleMgr(), g_bdlid, "15");
    }

    if (m_log.isInfo()) {
      m_log.info(getRsrcBundleMgr().buildMessage(g_bdlid2, "str31")); //$NON-NLS-1$
    }

    try {
      final EbiPersistenceProvider pp =
              getPersistenceProvider("com.syrorio.fw.api.EbiUserInfo");

      EbiUserInfo[] users = getUserListInternally(ctx, buildSynchQuery());

      // check empty set
      if (users == null) {
        return count;
      }
      total = users.length;

      for (int i = 0; i < total; i++) {
        EbiUserInfo userInfo = users[i];
        String userID = userInfo.getUserID();
        String userFirstName = userInfo.getUserFirstName();
        String userLastName = userInfo.getUserLastName();
        String userEmail = userInfo.getUserEmailAddress();
        String dirFirstName = null;
        String dirLastName = null;
        String dirEmail = null;

        if (userID.startsWith(CN_EQ)) {
          Map attrs =
                  EboUserHelper.getDirectoryUserAttributes(ctx, userID, new String[]{
                          "givenname", "sn", "mail"});

          if (attrs != null) {
            dirFirstName = getStringValue(attrs, "givenname");
            dirLastName = getStringValue(attrs, "sn");
            dirEmail = getStringValue(attrs, "mail");
          }

          boolean isFirstNameSame = true;
          if (userFirstName != null && userFirstName.trim().length() != 0) {
            if (dirFirstName == null || dirFirstName.trim().length() == 0) {
              isFirstNameSame = false;
            } else if (!userFirstName.trim().equals(dirFirstName.trim())) {
              isFirstNameSame = false;
            }
          } else if (dirFirstName != null && dirFirstName.length() > 0) {
            isFirstNameSame = false;
          } // else: both are empty or null ==> assume ok
          if (!isFirstNameSame) {
            if (dirFirstName == null) {
              userInfo.setUserFirstName("");
            } else {
              userInfo.setUserFirstName(dirFirstName);
            }
          }

          boolean isLastNameSame = true;
          if (userLastName != null && userLastName.trim().length() != 0) {
            if (dirLastName == null || dirLastName.trim().length() == 0) {
              isLastNameSame = false;
            } else if (!userLastName.trim().equals(dirLastName.trim())) {
              isLastNameSame = false;
            }
          } else if (dirLastName != null && dirLastName.length() > 0) {
            isLastNameSame = false;
          } // else: both are empty or null ==> assume ok

          if (!isLastNameSame) {
            if (dirLastName == null) {
              userInfo.setUserLastName("");
            } else {
              userInfo.setUserLastName(dirLastName);
            }
          }

          boolean isEmailSame = true;
          if (userEmail != null && userEmail.trim().length() != 0) {
            if (dirEmail == null || dirEmail.trim().length() == 0) {
              isEmailSame = false;
            } else if (!userEmail.trim().equals(dirEmail.trim())) {
              isEmailSame = false;
            }
          } else if (dirEmail != null && dirEmail.length() > 0) {
            isEmailSame = false;
          }
          if (!isEmailSame) {
            if (dirEmail == null) {
              userInfo.setUserEmailAddress("");
            } else {
              userInfo.setUserEmailAddress(dirEmail);
            }
          }

          if (!isFirstNameSame || !isLastNameSame || !isEmailSame) {
            pp.store(ctx, userInfo);
            count++;
          }
        }
      }
    } catch (Exception ex) {
      throw new EboUnrecoverableSystemException(ex, getRsrcBundleMgr(), g_bdlid, "16");
    }
    if (m_log.isInfo()) {
      m_log.info(getRsrcBundleMgr().buildMessage(g_bdlid2, "str32", Integer.toString(count), Integer.toString(total))); //$NON-NLS-1$
    }

    return count;
  }

  /**
   * Returns boolean true if with the current configuration user base attributes are synched from
   * directory service.
   * 
   * @param EbiContext
   *            ctx
   * @return boolean true when the user store is JDBC and the directory store is JNDI
   */
  public boolean isBaseAttrSynched(EbiContext ctx) {
    String persistence = EboUserHelper.getUserDataStore();
    String directory = EboDirectoryHelper.getDirectoryDataStore();
    if (persistence.equals("JDBC") &&
            directory.equals("JNDI")) {
      return true;
    } else {
      return false;
    }
  }  

  /**
   * state has changed for the listening object. remove user data in the database for the user that
   * is being removed from the Realm
   * 
   * @param change
   *            EboStateChangeEvent
   */
  public void stateChanged(EboStateChangeEvent change) {
    if (change == null) {
      return;
    }

    if (m_log.isInfo()) {
      m_log.info(getRsrcBundleMgr().buildMessage(g_bdlid2, "str33", change.getVerboseDescr())); //$NON-NLS-1$
    }

    try {
      switch (change.getEventID()) {
        case 1102: // user deleted

          EboDeleteUserEvent delUserEvent = (EboDeleteUserEvent)(Object)change;
          EbiRealmPrincipal realmUser = delUserEvent.getPrincipal();
          if (realmUser != null) {
            EbiContext ctx = delUserEvent.getContext();
            String realmName = realmUser.getRealm();
            EbiUserInfo userInfo =
                    getUserInfoByUserIDInternally(ctx, ((Principal)realmUser).getName(),
                                                  realmName, false, false);

            // the user exist in userinfo table!
            // and then user should be removed from the userinfo table
            if (userInfo != null && userInfo.getUserUUID() != null) {
              removeUserInfoInternally(ctx, userInfo, realmName, false);
            }
          }

          break;

        default:
          break;
      }
    } catch (EboException ex) {
      EboExceptionHelper.handleException(ex, m_log, false, true);
    }
  }

  /**
   * Returns the human-readable description of this state change listener
   * 
   * @return String Listener's description.
   */
  public String getListenerDescription() {
    return getRsrcBundleMgr().buildMessage(g_bdlid2, "str34"); //$NON-NLS-1$
  }

  /**
   * Sets the human-readable description of this state change listener
   * 
   * @param verboseDescription
   *            Listener's verbose description.
   */
  public void setListenerDescription(String verboseDescription) {
  }

  /**
   * Method getLog
   * 
   * @return EbiLog
   */
  public EbiLog getLog() {
    return m_log;
  }

  /**
   * Method setLog
   * 
   * @param log -
   *            EbiLog
   */
  public void setLog(EbiLog log) {
    m_log = log;
  }

  /**
   *	Updates the cached user lists after a cache invalidation. A flush drops all lists;
   *	additions and deletions in the user cache holder update the loaded list of the realm.
   *
   *	@param contentKey
   *	@param cacheHolderId
   *	@param state
   */
   protected void notifyInvalidation(final String contentKey, final String cacheHolderId, int state) {

    if (state == EboState.INVALIDATE) {
      m_usersCache = new Hashtable(3);
      m_gotFullUserList = new HashMap(3);
      m_userListCache = null;
      m_usersTree = null;
      
     
    } else if (cacheHolderId.equalsIgnoreCase("UserService.UserCacheHolder")) {
      String realm = null;
      int i = contentKey.indexOf("/");
      if (i > 0) {
        realm = contentKey.substring(0, i);
      }
        
      if (!isUserListLoaded(realm)) {
        return;
      }
        
      if (state == EboState.CREATE) {
        getUserListCache(realm).put(contentKey, contentKey);
          
      } else if (state == EboState.DELETE) {
        getUserListCache(realm).remove(contentKey);
      }
    }
  }

  protected boolean modifyUserMetaInternally(EbiContext ctx, EbiUserMeta metaInfo)
          throws EboUnrecoverableSystemException, EboSecurityException {
    EbiUserMeta cache =
            (EbiUserMeta)getUserCacheHolder().getObjectInCache("com.syrorio.fw.api.EbiUserMeta");

    if (cache != null && !((EbiFrameworkElement)metaInfo).isEqualTo(cache)) {
      throw new EboUnrecoverableSystemException(null, getRsrcBundleMgr(), g_bdlid, "11");
    }

    EbiPersistenceProvider pp = getPersistenceProvider("com.syrorio.fw.api.EbiUserMeta");

    // user meta is not modified in LDAP
    if (pp instanceof EbiJndiPersistenceProvider) {
      throw new EboApplicationException(null, getRsrcBundleMgr(), g_bdlid, "14", "addUserMeta(EbiContext, EbiUserMeta)", null);
    }

    ((EbiFrameworkElement)metaInfo).setLastModified();   
    ((EbiFrameworkElement)metaInfo).setLastModifiedBy(getUpdateUser(ctx));
    pp.store(metaInfo);

    if (m_log.isInfo()) {
      m_log.info(getRsrcBundleMgr().buildMessage(g_bdlid2, "str20", metaInfo.toString(), null)); //$NON-NLS-1$
    }
    ((EbiFrameworkElement)metaInfo).setReadOnly();
    getUserCacheHolder().putObjectInCache(
            "com.syrorio.fw.api.EbiUserMeta", metaInfo, EboState.UPDATE);
    return true;
  }

  protected boolean isOwner(EbiContext ctx, String userID)
          throws EboUnrecoverableSystemException, EboSecurityException {
    String loginUserID = EboDirectoryHelper.getUserID(ctx);
    if (loginUserID != null && loginUserID.equals(userID)) {
      return true;
    }
    return false;
  }

  protected boolean checkAdminAccess(EbiContext ctx, String accessType)
          throws EboUnrecoverableSystemException, EboSecurityException {
    EbiSecurityMetaDelegate secMetaDelegate = getSecurityMetaDelegate();
    EbiSecurityDelegate secDelegate = getSecurityDelegate();

    EbiElementTypeMeta typeMeta = secMetaDelegate.getElementTypeMeta(ctx);
    String adminType = typeMeta.getAdminType("UserService");
    String adminID = typeMeta.getAdminID("UserService");
    return secDelegate.userHasAccessRight(ctx, accessType, adminID, adminType);
  }

  protected String getUUID() throws EboUnrecoverableSystemException {
    return EboFactory.getAppServer().generateUUID().toString();
  }

  protected void dp(final String msg) {
    System.out.println("**EboUserMgr: " + msg); //$NON-NLS-1$
  }

  protected EbiPersistenceProvider getPersistenceProvider(String guid) {
    EbiPersistenceProvider persistenceProvider = null;
    try {
      persistenceProvider = EboFactory.getPersistenceProvider(guid);
    } catch (com.syrorio.fw.exception.EboFactoryException ex) {
      throw new EboRuntimeException(ex, "");
    }
    return persistenceProvider;
  }

  protected EbiElementMeta getElementMeta(String guid) throws EboRuntimeException {
    EbiElementMeta meta =  null;
    try {
      meta = EboFactory.getElementMeta(guid);
    } catch (EboFactoryException ex) {
      throw new EboRuntimeException(ex, "");
    }
    return meta;
  }

  protected EbiContext createEbiContext(EbiSession session) {
    EbiContext context = null;
    try {
      context = EboFactory.createEbiContext(session);
    } catch (EboFactoryException ex) {
      throw new EboRuntimeException(ex, "");
    }
    return context;
  }

  protected EbiSecurityDelegate getSecurityDelegate() {
    if (m_secDelegate == null) {
      try {
        m_secDelegate = com.syrorio.fw.security.client.EboFactory.getSecurityDelegate();
      } catch (EboFactoryException ex) {
        throw new EboRuntimeException(ex, "");
      }
    }
    return m_secDelegate;
  }

  protected EbiSecurityMetaDelegate getSecurityMetaDelegate() {
    if (m_secMetaDelegate == null) {
      try {
        m_secMetaDelegate = com.syrorio.fw.security.client.EboFactory.getSecurityMetaDelegate();
      } catch (EboFactoryException ex) {
        throw new EboRuntimeException(ex, "");
      }
    }
    return m_secMetaDelegate;
  }

  protected EbiSecurityAclDelegate getSecurityAclDelegate() {
    if (m_secAclDelegate == null) {
      try {
        m_secAclDelegate =
                com.syrorio.fw.security.client.EboFactory.getSecurityAclDelegate();
      } catch (EboFactoryException ex) {
        throw new EboRuntimeException(ex, "");
      }
    }
    return m_secAclDelegate;
  }

  protected EbiDirectoryDelegate getDirectoryDelegate() {
    if (m_dirDelegate == null) {
      try {
        m_dirDelegate = com.syrorio.fw.directory.client.EboFactory.getDirectoryDelegate();
      } catch (EboFactoryException ex) {
        throw new EboRuntimeException(ex, "");
      }
    }
    return m_dirDelegate;
  }

  protected boolean isUserListLoaded(String realm) {
    if (realm == null && m_gotFullUserList.get(FULL_LIST) != null) {
      return true;
    } else if (realm != null && m_gotFullUserList.get(realm) != null) {
      return true;
    } else {
      return false;
    }
  }

  protected Map getUserListCache(String realm) {
    if (realm == null || realm.length() == 0) {
      if (m_userListCache == null) {
        m_usersTree = new TreeMap();
        m_userListCache = Collections.synchronizedMap(m_usersTree);

      }
      return m_userListCache;
    }

    Map map = null;
    Hashtable s = (Hashtable)m_usersCache.get(realm);
    if (s == null) {
      s = new Hashtable(2);

      TreeMap tree = new TreeMap();
      map = Collections.synchronizedMap(tree);
      s.put(TREE_KEY, tree);
      s.put(MAP_KEY, map);

      m_usersCache.put(realm, s);

    } else {
      map = (Map)s.get(MAP_KEY);
    }

    return map;
  }

  protected TreeMap getUsersTree(String realm) {
    TreeMap tree = null;
    if (realm == null) {
      tree = m_usersTree;
    } else {
      Hashtable t = (Hashtable)m_usersCache.get(realm);
      if (t != null) {
        tree = (TreeMap)t.get(TREE_KEY);
      }
    }
    return tree;
  }

  /**
   * Returns the userCacheHolder.
   * 
   * @return EbiSrvLifetimeCacheHolder
   */
  protected EbiSrvLifetimeCacheHolder getUserCacheHolder() {
    if (m_userCacheHolder == null) {
      m_userCacheHolder = EboFactory.getServerLifetimeCacheHolder(
              "com.syrorio.fw.api.EbiSrvLifetimeCacheHolder", "UserService.UserCacheHolder");
    }

    return m_userCacheHolder;
  }

  protected String getUpdateUser(EbiContext ctx)
          throws EboUnrecoverableSystemException {
    return EboDirectoryHelper.getUpdateUser(ctx);
  }

  protected boolean notInProgress(UserTransaction ut) throws SystemException {
    // A new transaction is only started when no transaction is associated with the thread.
    int st = ut.getStatus();
    if (st != javax.transaction.Status.STATUS_NO_TRANSACTION) {
      return false;
    } else {
      return true;
    }
  }

  protected EbiServiceLocator getServiceLocator() {
    EbiServiceLocator service = null;
    try {
      service = EboFactory.getServiceLocator();
    } catch (EboFactoryException ex) {
      throw new EboRuntimeException(ex, "");
    }
    return service;
  }

  protected EboPersonalizeManager getPersonalizeManager() {
    EboPersonalizeManager ebiUserManager = null;
    try {
      ebiUserManager = (EboPersonalizeManager)com.syrorio.fw.usermgr.client.EboFactory.getPersonalizeManager();
    } catch (EboFactoryException ex) {
      throw new EboRuntimeException(ex, "");
    }

    return ebiUserManager;
  }

  protected EbiCacheNotifier getCacheNotifier() {
    EbiCacheNotifier notifier = null;
    EbiCacheManager cacheManager;
    try {
      cacheManager = EboFactory.getCacheManager();
    } catch (EboFactoryException ex) {
      throw new EboRuntimeException(ex, "");
    }

    notifier = cacheManager.getCacheNotifier();

    return notifier;
  }

  protected EbiUserAssistant getUserAssistant(EbiPersistenceProvider provider) {
    // check for persistence provider
    if (provider instanceof EbiJdbcPersistenceProvider) {
      if (m_jdbc_pa == null) {
        m_jdbc_pa = new EboJdbcUserAssistant();
      }
      return m_jdbc_pa;
    } else if (provider instanceof EbiJndiPersistenceProvider) {
      if (m_jndi_pa == null) {
        m_jndi_pa = new EboJndiUserAssistant();
      }
      return m_jndi_pa;
    } else {
      return null;
    }
  }

  protected EbiUserQuery buildSynchQuery()
          throws EboFactoryException {
    EbiUserQuery query = (EbiUserQuery)EboFactory.getQuery("com.syrorio.fw.usermgr.api.EbiUserQuery");

    ((EbiUserMetaDataQuery)query).selectFirstName();
    ((EbiUserMetaDataQuery)query).selectLastName();
    ((EbiUserMetaDataQuery)query).selectEmailAddress();

    return query;
  }

  private String getStringValue(Map attrs, String key) {
    Object value = attrs.get(key);
    if (value == null) {
      return null;
    }

    if (value instanceof String) {
      return (String)value;
    } else if (value instanceof String[]) {
      return ((String[])value)[0];
    } else if (value instanceof Object[]) {
      if (((Object[])value)[0] instanceof String) {
        return (String)((Object[])value)[0];
      } else
        return null;
    } else {
      return null;
    }
  }
  
  protected EboRsrcBundleMgr getRsrcBundleMgr() {
    return EboRsrcBundleMgr.getResourceBundleManager();
  }  

  /**
   * Creates the manager and registers it for cache invalidations and directory events.
   */
  public EboUserManager() {
    m_log = EboLogFactory.getLog(EboLogFactory.USER);
    EbiCacheNotifier cacheNotifier = getCacheNotifier();
    cacheNotifier.setListener(this);

    m_usersCache = new Hashtable(3);
    m_gotFullUserList = new HashMap(3);
    m_flushList = new HashMap(89);	

    //add necessary listeners to listen to directory events
    BitSet beans = new BitSet();
    beans.set(1103);
    beans.set(1101);
    beans.set(1104);
    beans.set(1102);
    getDirectoryDelegate().addStateChangeListener(beans, this);
  }
  
}
