package com.syrorio.fw.directory.core;

import com.syrorio.fw.api.EbiConfig;
import com.syrorio.fw.api.EbiContext;
import com.syrorio.fw.api.EbiLog;
import com.syrorio.fw.api.EbiSession;
import com.syrorio.fw.directory.api.EbiAuthUserContext;
import com.syrorio.fw.directory.api.EbiDirectoryGroupsQuery;
import com.syrorio.fw.directory.api.EbiDirectoryManager;
import com.syrorio.fw.directory.api.EbiDirectoryUsersQuery;
import com.syrorio.fw.directory.api.EbiPersistMgrRealm;
import com.syrorio.fw.directory.api.EbiRealm;
import com.syrorio.fw.directory.api.EbiRealmContainer;
import com.syrorio.fw.directory.api.EbiRealmGroup;
import com.syrorio.fw.directory.api.EbiRealmPrincipal;
import com.syrorio.fw.directory.api.EbiRealmUser;
import com.syrorio.fw.directory.api.EbiSilverServerRealm;
import com.syrorio.fw.directory.api.EbiTreeRealm;
import com.syrorio.fw.directory.api.EbiUserManagerRealm;
import com.syrorio.fw.directory.api.EbiWebsphereRealm;
import com.syrorio.fw.directory.api.EbiWriteableRealm;
import com.syrorio.fw.directory.event.api.EboAddGroupEvent;
import com.syrorio.fw.directory.event.api.EboAddUserEvent;
import com.syrorio.fw.directory.event.api.EboDeleteGroupEvent;
import com.syrorio.fw.directory.event.api.EboDeleteUserEvent;
import com.syrorio.fw.directory.event.api.EboPrincipalEvent;
import com.syrorio.fw.directory.factory.EboFactory;
import com.syrorio.fw.directory.persist.api.EbiFwGroupInfo;
import com.syrorio.fw.event.api.EbiStateChangeListener;
import com.syrorio.fw.event.api.EbiStateChangeProducer;
import com.syrorio.fw.event.api.EboEvent;
import com.syrorio.fw.event.api.EboStateChangeEvent;
import com.syrorio.fw.exception.EboApplicationException;
import com.syrorio.fw.exception.EboException;
import com.syrorio.fw.exception.EboRuntimeException;
import com.syrorio.fw.exception.EboSecurityException;
import com.syrorio.fw.exception.EboUnrecoverableSystemException;
import com.syrorio.fw.log.EboLogFactory;
import com.syrorio.fw.session.EboBaseSession;
import com.syrorio.fw.util.EboExceptionHelper;
import com.syrorio.fw.util.EboRsrcBundleMgr;
import com.syrorio.fw.util.EboStringMisc;

import java.security.Principal;
import stubs.java.security.acl.Group;
import java.util.ArrayList;
import java.util.BitSet;
import java.util.Collection;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/*****************************************
 * Implementation of EbiDirectoryManager
 *
 * @see EbiDirectoryManager
 *****************************************/

public class EboDirectoryManager implements EbiDirectoryManager {

    private static final boolean DEBUG = false;

    protected static final String g_bndlId = EboDirectoryExceptionRsrc.BUNDLE_ID;
    protected static final String g_bndlId2 = EboDirectoryMsgRsrc.BUNDLE_ID;
    private static final String DELIMITER = ", ";

    private EbiWriteableRealm m_writeRealm;         //Configured writeable realm 
    private EbiRealm m_realm;                       //Configured realm
    private EbiRealm m_primaryRealm;                   //Configured realm to be enquired first
    private EbiRealm m_secondaryRealm;                 //Configured realm (if any) to be enquired after primary
    private boolean m_isSameRealm = false;             //Flag set if readable and writeable realms are the same

    private EbiLog m_log = EboLogFactory.getLog(EboLogFactory.DIRECTORY);

    private EboRealmCache m_realmCache;                //Readable realm cache
    private EboWriteableRealmCache m_writeRealmCache;	//Writeable realm cache

    private EbiStateChangeProducer m_eventProducer = EboFactory.getStateChangeProducer();

    /*****************************************************************************************
     * Registers the specified listener to be notified of principal-related events that occur
     *
     * @param listener the listener object to receive events.
     * @return true if this listener is registered successfully
     * @see #addStateChangeListener(BitSet, EbiStateChangeListener)
     ******************************************************************************************/

    public boolean addStateChangeListener(EbiStateChangeListener listener) {
        boolean ok = false;
        if (m_eventProducer != null) {
            ok = m_eventProducer.addStateChangeListener(listener);
        }
        return ok;
    }

    /*********************************************************************************************
     * Registers the specified listener to be notified only of the specified events that occur
     *
     * @param events         set of event types this listener should receive.
     *                       Events are represented by integer constants
     *                       defined in {@link com.syrorio.fw.directory.event.api.EboDirectoryEventConstant}.
     *                       Any number of bits can be set in the <i>events</i>
     * @param listener       the listener object to receive events.
     * @return true if this listener is registered successfully
     * @see #addStateChangeListener(EbiStateChangeListener)
     * @see com.syrorio.fw.directory.event.api.EboDirectoryEventConstant
     **********************************************************************************************/

    public boolean addStateChangeListener(BitSet events, EbiStateChangeListener listener) {
        boolean ok = false;
        if (m_eventProducer != null) {
            ok = m_eventProducer.addStateChangeListener(events, listener);
        }
        return ok;
    }

    /***************************************
     * Gets the EbiStateChangeProducer 
     ***************************************/

    public EbiStateChangeProducer getStateChangeProducer() {
        return m_eventProducer;
    }

    /**********************************************************
     * Gets readable realm
     *
     * @return the readable realm
     * @see #getWriteableRealm()
     **********************************************************/

    public EbiRealm getReadableRealm() {
        return m_realm;
    }

    /**********************************************************
     * Gets writeable realm
     *
     * @return the configured writeable realm
     * @see #getReadableRealm()
     **********************************************************/

    public EbiWriteableRealm getWriteableRealm() {
        return m_writeRealm;
    }

    /*******************************************************
     * Returns the configured EbiRealm that is to be
     * searched before other realms
     *
     * @return the 'primary' EbiRealm to be searched
     * @see #getRealmName()
     * @see #getPrimaryRealmName()
     *******************************************************/

    public EbiRealm getPrimaryRealm() {
        return m_primaryRealm;
    }

    /*******************************************************
     * Returns the name of the EbiRealm that is to be
     * searched before other realms
     *
     * @return the name the 'primary' EbiRealm to be searched
     * @see #getPrimaryRealm()
     * @see #getRealmName()
     *******************************************************/

    public String getPrimaryRealmName() {
        String realmName = null;
        if (m_primaryRealm != null) {
            realmName = m_primaryRealm.getRealmName();
        }
        return realmName;
    }

    /*******************************************************
     * Retrieves the name of the readable realm.
     *
     * @return the name of the readable realm
     * @see #getReadableRealm()
     * @see #getWriteableRealm()
     * @see #getPrimaryRealmName()
     *******************************************************/

    public String getRealmName() {
        return getPrimaryRealmName();
    }

    /*******************************************************************************************************
     * Returns all users in the specified realm. The collection may be empty or null if there are none.
     *
     * @param context user's context Object
     * @param realmName the name of the realm in question
     * @return a Collection of principals that represent all the users in the given realm, or null
     * @throws EboException see implementation class for exception that can be thrown
     *******************************************************************************************************/

    public Collection getUsers(EbiContext context, String realmName) throws EboException {
        Collection users = null;
        EbiRealm realm = getRealmCacheByName(realmName);
        if (realm != null) {
            users = realm.getUsers(context);
        } else
            throw new EboException(null, getRsrcBundleMgr(), g_bndlId,
                                   "3",
                                   realmName, null);

        return users;
    }

    /***************************************************************
     * Returns all users in both the primary realm and the secondary.
     * The users from the primary realm will take presedence.
     * The collection may be empty or null if there are none.
     *
     * @param context user's context Object
     * @return a Collection of Principal that represents the users in all realms, or null
     * @throws EboException see implementation class for exception that can be thrown
     ****************************************************************/

    public Collection getUsers(EbiContext context) throws EboException {
        //Assume primary realm is readable
        Collection users = getPrimaryRealmCache().getUsers(context);

        // Secondary results are appended into the primary collection itself, so primary users come
        // first. The merge relies on that collection being modifiable.
        if (checkSecondaryRealm()) {
            Collection tmpUsers = getSecondaryRealmCache().getUsers(context);
            if (users == null) {
                users = tmpUsers;
            } else if (tmpUsers != null) {
                users.addAll(tmpUsers);
            }
        }

        return users;
    }

    /*********************************************************************
     * Obtain a collection of <code>EbiRealmUser</code> objects using
     * a query object.
     *
     * @param context                an EbiContext relevant to this request
     * @param usersQuery             an object of type EbiDirectoryUsersQuery
     * @return a <code>Collection</code> of <code>EbiRealmUser</code> objects
     * @throws EboException see implementation class for exception that can be thrown
     * @see   com.syrorio.fw.directory.api.EbiDirectoryUsersQuery
     *********************************************************************/

    public Collection getUsers(EbiContext context, EbiDirectoryUsersQuery usersQuery) throws EboException {
        Collection users = null;

        String realmName = usersQuery.getRealmName();
        if (realmName != null) {
            EbiRealm realm = getRealmCacheByName(realmName);
            if (realm != null) {
                users = realm.getUsers(context, usersQuery);
            } else
                throw new EboException(null, getRsrcBundleMgr(), g_bndlId,
                                       "3",
                                       realmName, null);
        } else {
            //Assume primary realm is readable
            users = getPrimaryRealmCache().getUsers(context, usersQuery);

            if (checkSecondaryRealm()) {
                Collection tmpUsers = getSecondaryRealmCache().getUsers(context, usersQuery);
                if (users == null) {
                    users = tmpUsers;
                } else if (tmpUsers != null) {
                    users.addAll(tmpUsers);
                }
            }
        }

        return users;
    }

    public int getTotalGroups(EbiContext context, String realm) throws EboException {
        int totalGroups = 0;

        Collection grps = getGroups(context, realm);
        if (grps != null) {
            totalGroups = grps.size();
        }

        return totalGroups;
    }

    public int getTotalGroups(EbiContext context) throws EboException {
        int totalGroups = 0;

        Collection grps = getGroups(context);
        if (grps != null) {
            totalGroups = grps.size();
        }

        return totalGroups;
    }

    public int getTotalUsers(EbiContext context, String realm) throws EboException {
        int totalUsers = 0;

        Collection usrs = getUsers(context, realm);
        if (usrs != null) {
            totalUsers = usrs.size();
        }

        return totalUsers;
    }

    public int getTotalUsers(EbiContext context) throws EboException {
        int totalUsers = 0;

        Collection usrs = getUsers(context);
        if (usrs != null) {
            totalUsers = usrs.size();
        }

        return totalUsers;
    }

    /**********************************************************************
     * Returns a Collection of EbiRealmUser objects representing
     * the user entries within the range of positions in the
     * given realm
     *
     * @param context user's context Object
     * @param fromIndex starting position in the collection of users
     * @param toIndex ending position in the collection of users
     * @return a Collection of EbiRealmUser objects falling within the range of the fromIndex and toIndex params
     * @throws EboException see implementation class for exception that can be thrown
     **********************************************************************/

    public Collection getUsers(EbiContext context, String realmName, int fromIndex, int toIndex) throws EboException {
        Collection tmpUsrs = null;
        EboRealmCache realmCache = (EboRealmCache)getRealmCacheByName(realmName);
        if (realmCache == null)
            throw new EboException(null, getRsrcBundleMgr(), g_bndlId,
                                   "3",
                                   realmName, null);

        tmpUsrs = realmCache.getUsers(context, fromIndex, toIndex);

        return tmpUsrs;
    }

    /**********************************************************************
     * Returns the users within the range of positions in the combined
     * collection of users
     *
     * @param context user's context Object
     * @param fromIndex starting position in the combined collection of users
     * @param toIndex ending position in the combined collection of users
     * @return a Collection of Principal for the range of the fromIndex and toIndex
     * @throws EboException see implementation class for exception that can be thrown
     **********************************************************************/

    public Collection getUsers(EbiContext context, int fromIndex, int toIndex) throws EboException {
        // Pages over the merged primary+secondary users. toIndex is inclusive: fromIndex 0 and
        // toIndex 9 yields ten entries.
        Collection tmpUsrs = null;
        Collection usrs = getUsers(context);
        if (usrs != null) {
            if (usrs instanceof List) {
                // A List result is sliced directly with subList, with toIndex clamped to the last
                // entry, and the slice is a view backed by the merged
                // list.
                tmpUsrs = ((List)usrs).subList(fromIndex, Math.min(toIndex + 1, usrs.size()));
            } else {
                Object[] arrUsrs = usrs.toArray();
                // For other collections the range is clamped. For example, 5 users with fromIndex
                // 3 and toIndex 10 gives positions 3 and 4. A fromIndex past the end yields null
                // rather than an empty list.
                if ((arrUsrs != null) && (fromIndex < arrUsrs.length)) {
                    if (toIndex >= arrUsrs.length) toIndex = arrUsrs.length - 1;

                    tmpUsrs = new ArrayList(arrUsrs.length);
                    // A negative fromIndex is treated as 0 on this path only.
                    for (int i = Math.max(fromIndex, 0); i <= toIndex; i++) {
                        tmpUsrs.add(arrUsrs[i]);
                    }
                }
            }
        }
        return tmpUsrs;
    }

    /**********************************************************************
     * Gets user in either realm
     *
     * @param context user's context Object
     * @param uniqueID
     * @return the corresponding EbiRealmUser
     * @throws EboException see implementation class for exception that can be thrown
     **********************************************************************/

    public Principal getEbiRealmUserByUniqueID(EbiContext context, String realm, String uniqueID) throws EboException {
        Principal usr = getPrimaryRealmCache().getEbiRealmUserByUniqueID(context, realm, uniqueID);

        // The secondary realm is asked only on a miss, so a user present in both realms always
        // resolves to the primary copy.
        if ((usr == null) && checkSecondaryRealm()) {
            usr = getSecondaryRealmCache().getEbiRealmUserByUniqueID(context, realm, uniqueID);
        }

        if (m_log.isInfo()) {
            if (usr == null)
                m_log.info(getRsrcBundleMgr().buildMessage(g_bndlId2,
                                                           "str2",
                                                           realm, uniqueID));
            else
                m_log.info(getRsrcBundleMgr().buildMessage(g_bndlId2,
                                                           "str1",
                                                           realm, uniqueID));
        }
        return usr;
    }

    /**********************************************************************
     * Gets users in either realm indicated, based on their unique ids.
     *
     * @param context user's context Object
     * @param uniqueIDs
     * @param realm
     * @return the corresponding collection of users
     * @throws EboException see implementation class for exception that can be thrown
     **********************************************************************/

    public Collection getEbiRealmUsersByUniqueIDs(EbiContext context, String[] uniqueIDs, String realm) throws EboException {
        Collection usrs = getPrimaryRealmCache().getEbiRealmUsersByUniqueIDs(context, uniqueIDs, realm);

        // The merge appends secondary matches after primary ones. When the primary returns null,
        // the secondary result is returned at once, so the log step below is skipped.
        if (checkSecondaryRealm()) {
            Collection tmpUsrs = getSecondaryRealmCache().getEbiRealmUsersByUniqueIDs(context, uniqueIDs, realm);
            if (usrs == null) {
                return tmpUsrs;
            } else if (tmpUsrs != null) {
                usrs.addAll(tmpUsrs);
            }
        }
        if (m_log.isInfo()) {
            if (usrs == null)
                m_log.info(getRsrcBundleMgr().buildMessage(g_bndlId2,
                                                           "str4",
                                                           uniqueIDs[0], realm));
            else
                m_log.info(getRsrcBundleMgr().buildMessage(g_bndlId2,
                                                           "str3",
                                                           uniqueIDs[0], realm));
        }

        return usrs;
    }

    /*****************************************************************
     * Gets user in either realm
     *
     * @param context user's context object
     * @param user id of the user in the readable realm
     * @return the corresponding user
     * @throws EboException see implementation class for exception that can be thrown
     *****************************************************************/

    public Principal getUser(EbiContext context, String user) throws EboException {
        Principal usr = null;

        //Assume primary realm is readable
        usr = getPrimaryRealmCache().getUser(context, user);

        if ((usr == null) && checkSecondaryRealm()) {
            usr = getSecondaryRealmCache().getUser(context, user);
        }

        return usr;
    }

    /*************************************************************************
     * Gets user in a specific realm
     *
     * @param context user's context Object
     * @param realm name of the realm
     * @param user id of the user in the readable realm
     * @return the corresponding user
     * @throws EboException see implementation class for exception that can be thrown
     **************************************************************************/

    public Principal getUser(EbiContext context, String realmName, String user) throws EboException {
        Principal usr = null;

        EbiRealm realm = getRealmCacheByName(realmName);
        if (realm != null) {
            usr = realm.getUser(context, user);
        } else
            throw new EboException(null, getRsrcBundleMgr(), g_bndlId,
                                   "3",
                                   realmName, null);

        return usr;
    }

    /****************************************************************************
     * Gets groups defined in either realm
     *
     * @param context user's context Object
     * @return groups from both realms
     * @throws EboException see implementation class for exception that can be thrown
     *****************************************************************************/

    public Collection getGroups(EbiContext context) throws EboException {
        //Assume primary realm is readable
        Collection grps = getPrimaryRealmCache().getGroups(context);

        if (checkSecondaryRealm()) {
            Collection tmpGroups = getSecondaryRealmCache().getGroups(context);
            if (grps == null) {
                grps = tmpGroups;
            } else if (tmpGroups != null) {
                grps.addAll(tmpGroups);
            }
        }

        return grps;
    }

    /*****************************************************************************************************
     * Returns all groups in the given realm. The collection may be empty or null if no groups are found
     *
     * @param context user's context Object
     * @param realm name of the realm
     * @return a Collection containing all groups within the given realme, or null if none are found
     * @throws EboException see implementation class for exception that can be thrown
     *******************************************************************************************************/

    public Collection getGroups(EbiContext context, String realmName) throws EboException {
        Collection grps = null;

        EbiRealm realm = getRealmCacheByName(realmName);
        if (realm != null) {
            grps = realm.getGroups(context);
        } else
            throw new EboException(null, getRsrcBundleMgr(), g_bndlId,
                                   "3",
                                   realmName, null);

        return grps;
    }

    /**********************************************************************
     * Returns a Collection of EbiRealmPrincipals in the
     * given range within the indicated realm
     *
     * @param context user's context Object
     * @param fromIndex starting position in the collection of users
     * @param toIndex ending position in the collection of groups
     * @return a Collection of EbiRealmGroup falling within the range of the fromIndex and toIndex parameters
     * @throws EboException see implementation class for exception that can be thrown
     **********************************************************************/

    public Collection getGroups(EbiContext context, String realmName, int fromIndex, int toIndex) throws EboException {
        Collection tmpGrps = null;
        EboRealmCache realmCache = (EboRealmCache)getRealmCacheByName(realmName);
        if (realmCache == null)
            throw new EboException(null, getRsrcBundleMgr(), g_bndlId,
                                   "3",
                                   realmName, null);
        tmpGrps = realmCache.getGroups(context, fromIndex, toIndex);

        return tmpGrps;
    }

    /**********************************************************************
     * Returns a Collection of EbiRealmGroup objects in the
     * given range within the combined collection of groups
     *
     * @param context user's context Object
     * @param fromIndex starting position in the collection of groups
     * @param toIndex ending position in the collection of groups
     * @return a Collection of EbiRealmGroup objects falling within the range of the fromIndex and toIndex parameters
     * @throws EboException see implementation class for exception that can be thrown
     **********************************************************************/

    public Collection getGroups(EbiContext context, int fromIndex, int toIndex) throws EboException {
        Collection tmpGrps = null;
        Collection grps = getGroups(context);
        if (grps != null) {
            if (grps instanceof List) {
                // Same inclusive slicing as the user paging above, with toIndex clamped to the
                // last group.
                tmpGrps = ((List)grps).subList(fromIndex, Math.min(toIndex + 1, grps.size()));
            } else {
                Object[] arrGrps = grps.toArray();
                // A fromIndex at or past the size returns null, not an empty collection.
                if ((arrGrps != null) && (fromIndex < arrGrps.length)) {
                    if (toIndex >= arrGrps.length) toIndex = arrGrps.length - 1;

                    tmpGrps = new ArrayList(arrGrps.length);
                    for (int i = Math.max(fromIndex, 0); i <= toIndex; i++) {
                        tmpGrps.add(arrGrps[i]);
                    }
                }
            }
        }
        return tmpGrps;
    }

    /*********************************************************************
     * Obtain a collection of <code>EbiRealmGroup</code> objects using
     * a query object.
     *
     * @param context                an EbiContext relevant to this request
     * @param groupsQuery            an object of type EbiDirectoryGroupsQuery
     * @return a <code>Collection</code> of <code>EbiRealmGroup</code> objects
     * @throws EboException see implementation class for exception that can be thrown
     * @see   EbiDirectoryGroupsQuery
     *********************************************************************/

    public Collection getGroups(EbiContext context, EbiDirectoryGroupsQuery groupsQuery) throws EboException {
        Collection grps = null;

        String realmName = groupsQuery.getRealmName();
        if (realmName != null) {
            EbiRealm realm = getRealmCacheByName(realmName);
            if (realm != null) {
                grps = realm.getGroups(context, groupsQuery);
            } else
                throw new EboException(null, getRsrcBundleMgr(), g_bndlId,
                                       "3",
                                       realmName, null);
        } else {
            //Assume primary realm is readable
            grps = getPrimaryRealmCache().getGroups(context, groupsQuery);

            if (checkSecondaryRealm()) {
                Collection tmpGroups = getSecondaryRealmCache().getGroups(context, groupsQuery);
                if (grps == null) {
                    grps = tmpGroups;
                } else if (tmpGroups != null) {
                    grps.addAll(tmpGroups);
                }
            }
        }

        return grps;
    }

    /**********************************************************************
     * Gets group from either realm
     *
     * @param context user's context Object
     * @param groupname name of the group in the readable realm to look for
     * @return the corresponding group as a Principal
     * @throws EboException see implementation class for exception that can be thrown
     **********************************************************************/

    public Group getGroup(EbiContext context, String groupName) throws EboException {
        //Assume primary realm is readable
        Group grp = getPrimaryRealmCache().getGroup(context, groupName);

        if ((grp == null) && checkSecondaryRealm()) {
            grp = getSecondaryRealmCache().getGroup(context, groupName);
        }

        return grp;
    }

    /**********************************************************************
     * Gets group from a specific realm
     *
     * @param context user's context Object
     * @param group name of the group in the readable realm to look for
     * @return the corresponding group as EbiRealmGroup
     * @throws EboException see implementation class for exception that can be thrown
     **********************************************************************/

    public Group getGroup(EbiContext context, String realmName, String groupName) throws EboException {
        Group grp = null;
        EbiRealm realm = getRealmCacheByName(realmName);
        if (realm != null) {
            grp = realm.getGroup(context, groupName);
        } else
            throw new EboException(null, getRsrcBundleMgr(), g_bndlId,
                                   "3",
                                   realmName, null);

        return grp;
    }

    /*************************************************************************
     * Get a list of groups the given principal belongs to
     *
     * @param context user's context Object
     * @param principal the given principal
     * @return a collection of groups
     * @throws EboException see implementation class for exception that can be thrown
     *****************************************************************************/

    public Collection getGroupMembershipList(EbiContext context, java.security.Principal p) throws EboException {
        if (p == null) return null;

        if (m_log.isTrace()) m_log.trace(getRsrcBundleMgr().buildMessage(g_bndlId2, "str38", p.getName()));

        // The cached auth context is preferred. A principal that has already been through
        // setAuthUserContext answers from its stored groups without any realm call, so later
        // membership changes are not seen until the context is rebuilt.
        EbiRealmUser mbrPrincipal = convertPrincipal(context, p);
        EbiAuthUserContext authCtx = mbrPrincipal.getAuthUserContext();
        Collection grps;
        if (authCtx != null) {
            grps = authCtx.getGroups();
            if (m_log.isTrace()) m_log.trace(getRsrcBundleMgr().buildMessage(g_bndlId2, "str39", p.getName(), EboStringMisc.collectionToString(grps, ", ")));
        } else {
            //Assume primary realm is readable
            grps = getPrimaryRealmCache().getGroupMembershipList(context, p);

            // Falls back to the secondary realm only when the primary returns null. An empty
            // collection from the primary stops the search.
            if ((grps == null) && checkSecondaryRealm()) {
                grps = getSecondaryRealmCache().getGroupMembershipList(context, p);
            }

            if (m_log.isTrace()) m_log.trace(getRsrcBundleMgr().buildMessage(g_bndlId2, "str40", p.getName(), EboStringMisc.collectionToString(grps, ", ")));
        }
        if (m_log.isInfo()) {
            if (grps == null)
                m_log.info(getRsrcBundleMgr().buildMessage(g_bndlId2, "str6", p.getName()));
            else
                m_log.info(getRsrcBundleMgr().buildMessage(g_bndlId2, "str5", p.getName()));
        }
        return grps;
    }

    /*************************************************************************
     * Gets list of groups the given principal belongs to
     *
     * @param context user's context Object
     * @param userName the name of the principal
     * @return the list of the groups the given principal belongs to
     * @throws EboException see implementation class for exception that can be thrown
     *****************************************************************************/

    public Collection getGroupMembershipList(EbiContext context, String realmUser) throws EboException {
        Collection grps = null;
        // A realm user is routed to its own realm by name. Any other principal falls back to the
        // primary-then-secondary lookup.
        Principal p = getUser(context, realmUser);
        if (p != null) {
            if(p instanceof EbiRealmUser) {
                EbiRealmUser eu = (EbiRealmUser)p;
                grps = getGroupMembershipList(context, eu.getRealm(), eu);
            } else {
                grps = getGroupMembershipList(context, p);
            }
        }
        return grps;
    }

    /*******************************************************
     * Gets list of groups in a specific realm
     * the given principal belongs to
     *
     * @param context user's context Object
     * @param realm name of the realm
     * @param user the principal
     * @return the groups in the indiocates realm, which the given principal belongs to
     * @throws EboException see implementation class for exception that can be thrown
     ****************************************************/

    public Collection getGroupMembershipList(EbiContext context, String realmName, Principal p) throws EboException {
        if (p == null) return null;

        if (m_log.isTrace()) m_log.trace(getRsrcBundleMgr().buildMessage(g_bndlId2, "str38", p.getName()));

        EbiRealmUser mbrPrincipal = convertPrincipal(context, p);
        EbiAuthUserContext authCtx = mbrPrincipal.getAuthUserContext();
        Collection grps;
        if (authCtx != null) {
            grps = authCtx.getGroups();
            if (m_log.isTrace()) m_log.trace(getRsrcBundleMgr().buildMessage(g_bndlId2, "str39", p.getName(), EboStringMisc.collectionToString(grps, ", ")));
        } else {
            // Unlike most per-realm methods, this one goes to the raw realm rather than its cache.
            EbiRealm realm = getRealmByName(realmName);
            if (realm != null) {
                grps = realm.getGroupMembershipList(context, p);
                if (m_log.isTrace()) m_log.trace(getRsrcBundleMgr().buildMessage(g_bndlId2, "str40", p.getName(), EboStringMisc.collectionToString(grps, ", ")));
            } else {
                if (m_log.isError()) m_log.error(getRsrcBundleMgr().buildMessage(g_bndlId2, "str7", realmName, null));
                throw new EboException(null, getRsrcBundleMgr(), g_bndlId,
                                       "3",
                                       realmName, null);
            }
        }
        if (m_log.isInfo()) {
            if (grps == null)
                m_log.info(getRsrcBundleMgr().buildMessage(g_bndlId2, "str9", p.getName(), realmName));
            else
                m_log.info(getRsrcBundleMgr().buildMessage(g_bndlId2, "str8", p.getName(), realmName));
        }

        return grps;
    }

    /**********************************************************
     * Gets user's membership list in a specific realm
     *
     * @param context user's context Object
     * @param realm name of the realm
     * @param user name of the user
     * @return the user's group membership list in the indicated realm
     * @throws EboException see implementation class for exception that can be thrown
     **********************************************************/

    public Collection getGroupMembershipList(EbiContext context, String realmName, String userName) throws EboException {
        Collection grps = null;
        Principal p = getUser(context, realmName, userName);
        if (p != null) {
            grps = getGroupMembershipList(context, realmName, p);
        }
        return grps;
    }

    /****************************************************
     * Returns an authenticated user principal
     *
     * @param context user's context Object
     * @param user the user to be used for authentication (may be <code>null</code>, if the user was already authenticated)
     * @param password the password corresponding to <code>user</code>
     * @return the authenticated user corresponding to <code>user</code> and <code>password</code>
     * @throws EboException see implementation class for exception that can be thrown
     *****************************************************/

    public Principal authUserPassword(EbiContext context, String user, String password) throws EboUnrecoverableSystemException,
                                                                                               EboSecurityException {
        Principal p = null;
        //Assume primary realm is readable
        try {
            // Authentication tries the primary realm first. Only an EboSecurityException from it
            // moves on to the secondary realm; a null principal from the primary is returned as a
            // failed login without trying the secondary. With no secondary realm, the original
            // exception is rethrown.
            p = getPrimaryRealmCache().authUserPassword(context, user, password);
        } catch (EboSecurityException ex) {
            if (m_log.isInfo()) m_log.info(getRsrcBundleMgr().buildMessage(g_bndlId2, "str10", user));

            if (checkSecondaryRealm()) {
                p = getSecondaryRealmCache().authUserPassword(context, user, password);
            } else {
                if (m_log.isInfo()) m_log.info(getRsrcBundleMgr().buildMessage(g_bndlId2, "str11"));
                throw ex;
            }
        }
        if (p != null) {
            if (m_log.isInfo()) m_log.info(getRsrcBundleMgr().buildMessage(g_bndlId2, "str12", user, null));
            // Order matters: the session is reinitialised with the new principal before the auth
            // context is built, because setAuthUserContext stores the enriched principal back into
            // this same session.
            EboBaseSession session = (EboBaseSession)context.getEbiSession();
            session.reInitialize(context, p);
            setAuthUserContext(context, p);
        } else if (m_log.isInfo()) m_log.info(getRsrcBundleMgr().buildMessage(g_bndlId2, "str13", user, null));

        return p;
    }

    /*********************************************************
     * Returns an authenticated user principal for the specified realm
     *
     * @param context user's context Object
     * @param realm name of the realm
     * @param user the user to be used for authentication (may be <code>null</code>, if the user was already authenticated)
     * @param password the password corresponding to <code>user</code>
     * @return the user principal corresponding to <code>user</code> and <code>password</code>
     * @throws EboException see implementation class for exception that can be thrown
     *********************************************************/

    public Principal authUserPassword(EbiContext context, String realmName, String user, String password) throws EboUnrecoverableSystemException,
                                                                                                                 EboSecurityException {
        Principal p = null;

        EbiRealm realm = getRealmCacheByName(realmName);
        if (realm != null) {
            p = realm.authUserPassword(context, user, password);

            if (p != null) {
                if (m_log.isInfo()) m_log.info(getRsrcBundleMgr().buildMessage(g_bndlId2, "str14", user, realmName));
                EboBaseSession session = (EboBaseSession)context.getEbiSession();
                session.reInitialize(context, p);
                setAuthUserContext(context, p);
            } else if (m_log.isInfo()) {
                m_log.info(getRsrcBundleMgr().buildMessage(g_bndlId2, "str15", user, realmName));
            }
        } else {
            if (m_log.isError()) m_log.error(getRsrcBundleMgr().buildMessage(g_bndlId2, "str7", realmName, null));
            throw new EboUnrecoverableSystemException(null, getRsrcBundleMgr(), g_bndlId,
                                                      "3",
                                                      realmName, null);
        }
        return p;
    }

    /**
     * Caches the principal's groups and, when containers are supported, its ancestor containers on
     * an auth context, then installs it as the session's server principal. Membership, isMember
     * and isDescendant then take their fast paths from this snapshot. Any failure is passed to the
     * exception helper instead of propagating.
     */
    protected void setAuthUserContext(EbiContext context, java.security.Principal principal) throws EboUnrecoverableSystemException {
        EbiAuthUserContext authUserCtx = null;
        try {
            if (m_log.isTrace()) m_log.trace(getRsrcBundleMgr().buildMessage(g_bndlId2, "str41", principal.getName()));

            EbiRealmUser mbrPrincipal = convertPrincipal(context, principal);

            //Use the factory to get an EbiAuthUserContext
            authUserCtx = EboFactory.getAuthUserContext();

            // set the groups this principal belongs to
            authUserCtx.setGroups(getGroupMembershipList(context, principal));
            if (m_log.isTrace()) m_log.trace(getRsrcBundleMgr().buildMessage(g_bndlId2, "str42", principal.getName(), EboStringMisc.stringArrayToString(authUserCtx.getGroupNames(), ", ")));

            if (isContainerSupported()) {
                // set the containers this principal belongs to
                authUserCtx.setContainers(getAncestorContainers(context, mbrPrincipal));
                if (m_log.isTrace()) m_log.trace(getRsrcBundleMgr().buildMessage(g_bndlId2, "str43", principal.getName(), EboStringMisc.stringArrayToString(authUserCtx.getContainerNames(), ", ")));
            }

            mbrPrincipal.setAuthUserContext(authUserCtx);

            EboBaseSession session = (EboBaseSession)context.getEbiSession();
            session.setServerPrincipal(mbrPrincipal);
        } catch (Exception ex) {
            EboExceptionHelper.handleException2(ex, null, false, true);
        }

    }

    protected void fireEvent(EboStateChangeEvent e) {
        EbiStateChangeProducer eventProducer = getStateChangeProducer();
        if (eventProducer == null) return;

        eventProducer.fireStateChange(e);
    }

    // check whether any vetoable listeners vetoed this event
    protected boolean isVetoed(EboStateChangeEvent event) {
        boolean rtn = false;
        EbiStateChangeProducer eventProducer = getStateChangeProducer();

        if (eventProducer != null) {
            //The vetoable event is only fired when there are vetoable listeners
            if (eventProducer.hasVetoableListeners()) {
                rtn = !eventProducer.fireVetoableStateChange(event);
            }
        }
        return rtn;
    }

    /********************************************************************
     * Adds a user to the writeable realm
     *
     * @param context user's context Object
     * @param user the user to be added
     * @param password the user's password
     * @throws EboException see implementation class for exception that can be thrown
     ********************************************************************/

    public void addUser(EbiContext context, String userId, String password) throws EboException {
        if (m_writeRealmCache != null) {
            if (!isValidUserID(userId)) {
                throw new EboException(null, getRsrcBundleMgr(), g_bndlId,
                                       "10",
                                       userId, ((EboRealmCache)m_writeRealmCache).getRealmName());
            }

            EbiRealmUser realmUser = EboFactory.getRealmUser(userId, null, null, ((EboRealmCache)m_writeRealmCache).getRealmName());
            // Listeners may veto before the realm is touched. After a successful add, the event is
            // re-pointed at the cached user object and fired, so listeners see the stored user
            // rather than the bare placeholder principal.
            EboAddUserEvent event = new EboAddUserEvent(realmUser, EboStateChangeEvent.SC_CREATE);

            event.setContext(context);
            if (isVetoed(event)) {
                if (m_log.isInfo()) m_log.info(getRsrcBundleMgr().buildMessage(g_bndlId2, "str48", event.getVerboseDescr()));
                return;
            }

            m_writeRealmCache.addUser(context, userId, password);
            if (m_log.isInfo()) m_log.info(getRsrcBundleMgr().buildMessage(g_bndlId2, "str16", userId, m_writeRealm.getRealmName()));

            ((EboEvent)event).setObject(((EboRealmCache)m_writeRealmCache).getUser(context, userId));
            fireEvent(event);

        } else {
            if (m_log.isError()) m_log.error(getRsrcBundleMgr().buildMessage(g_bndlId2, "str17", userId, null));
            throw new EboException(getRsrcBundleMgr(), g_bndlId, "2");
        }
    }

    /******************************************************************
     * Adds a user to the writeable realm
     *
     * @param context user's context Object
     * @param user the user to be added
     * @param password the use's password
     * @param realmName the name of the realm to contain the user
     * @throws EboException see implementation class for exception that can be thrown
     ******************************************************************/

    public void addUser(EbiContext context, String userId, String password, String realmName) throws EboException {
        if (m_writeRealmCache != null) {
            if (!isValidUserID(userId)) {
                throw new EboException(null, getRsrcBundleMgr(), g_bndlId,
                                       "10",
                                       userId, ((EboRealmCache)m_writeRealmCache).getRealmName());
            }

            EbiRealmUser realmUser = EboFactory.getRealmUser(userId, null, null, ((EboRealmCache)m_writeRealmCache).getRealmName());
            EboAddUserEvent event = new EboAddUserEvent(realmUser, EboStateChangeEvent.SC_CREATE);

            event.setContext(context);
            if (isVetoed(event)) {
                if (m_log.isInfo()) m_log.info(getRsrcBundleMgr().buildMessage(g_bndlId2, "str48", event.getVerboseDescr()));
                return;
            }

            // The realmName argument goes only to the cache call. The validation message, the
            // event principal and the log line all still use the writeable realm's name.
            m_writeRealmCache.addUser(context, userId, password, realmName);
            if (m_log.isInfo()) m_log.info(getRsrcBundleMgr().buildMessage(g_bndlId2, "str16", userId, m_writeRealm.getRealmName()));

            ((EboEvent)event).setObject(((EboRealmCache)m_writeRealmCache).getUser(context, userId));
            fireEvent(event);

        } else {
            if (m_log.isError()) m_log.error(getRsrcBundleMgr().buildMessage(g_bndlId2, "str17", userId, null));
            throw new EboException(getRsrcBundleMgr(), g_bndlId, "2");
        }
    }

    /*********************************************
     * Adds a group to the writeable realm
     *
     * @param context user's context Object
     * @param group the group to be added
     * @throws EboException see implementation class for exception that can be thrown
     *********************************************/

    public void addGroup(EbiContext context, String groupName) throws EboException {
        if (m_writeRealmCache != null) {
            EbiRealmGroup realmGrp = EboFactory.getRealmGroup(groupName, null, null, ((EboRealmCache)m_writeRealmCache).getRealmName());
            EboAddGroupEvent event = new EboAddGroupEvent(realmGrp, EboStateChangeEvent.SC_CREATE);

            event.setContext(context);
            if (isVetoed(event)) {
                if (m_log.isInfo()) m_log.info(getRsrcBundleMgr().buildMessage(g_bndlId2, "str48", event.getVerboseDescr()));
                return;
            }

            m_writeRealmCache.addGroup(context, groupName);
            if (m_log.isInfo()) m_log.info(getRsrcBundleMgr().buildMessage(g_bndlId2, "str18", groupName, m_writeRealm.getRealmName()));

            ((EboEvent)event).setObject(((EboRealmCache)m_writeRealmCache).getGroup(context, groupName));
            fireEvent(event);

        } else {
            if (m_log.isError()) m_log.error(getRsrcBundleMgr().buildMessage(g_bndlId2, "str19", groupName, null));
            throw new EboException(getRsrcBundleMgr(), g_bndlId, "2");
        }
    }

    /*************************************************
     * Removes the specified user from the writeable realm
     *
     * @param context user's context Object
     * @param user The name of the user to be removed
     * @throws EboException see implementation class for exception that can be thrown
     **************************************************/

    public void removeUser(EbiContext context, String userId) throws EboException {
        if (m_writeRealmCache != null) {
            if (m_log.isInfo()) m_log.info(getRsrcBundleMgr().buildMessage(g_bndlId2, "str20", userId, m_writeRealm.getRealmName()));
            // The user is looked up before removal so the delete event carries the existing
            // principal. That principal may be null if the ID is unknown.
            EbiRealmPrincipal realmUser = (EbiRealmPrincipal)((EboRealmCache)m_writeRealmCache).getUser(context, userId);
            EboDeleteUserEvent event = new EboDeleteUserEvent(realmUser, EboStateChangeEvent.SC_DELETE);

            event.setContext(context);
            if (isVetoed(event)) {
                if (m_log.isInfo()) m_log.info(getRsrcBundleMgr().buildMessage(g_bndlId2, "str48", event.getVerboseDescr()));
                return;
            }

            // The delete event fires before the realm removal, so listeners still see the user,
            // and it is sent even if the removal then fails.
            fireEvent(event);

            m_writeRealmCache.removeUser(context, userId);
        } else {
            if (m_log.isError()) m_log.error(getRsrcBundleMgr().buildMessage(g_bndlId2, "str21", userId, null));
            throw new EboException(getRsrcBundleMgr(), g_bndlId, "2");
        }
    }

    /****************************************************
     * Removes the specified Group from the writeable realm
     *
     * @param context user's context Object
     * @param grp The name of the Group to be deleted
     * @throws EboException see implementation class for exception that can be thrown
     ***************************************************/

    public void removeGroup(EbiContext context, String groupName) throws EboException {
        if (m_writeRealmCache != null) {
            if (m_log.isInfo()) m_log.info(getRsrcBundleMgr().buildMessage(g_bndlId2, "str22", groupName, m_writeRealm.getRealmName()));
            EbiRealmPrincipal realmGrp = (EbiRealmPrincipal)((EboRealmCache)m_writeRealmCache).getGroup(context, groupName);
            EboDeleteGroupEvent evt = new EboDeleteGroupEvent(realmGrp, EboStateChangeEvent.SC_DELETE);

            evt.setContext(context);
            if (isVetoed(evt)) {
                if (m_log.isInfo()) m_log.info(getRsrcBundleMgr().buildMessage(g_bndlId2, "str48", evt.getVerboseDescr()));
                return;
            }

            // As with users, listeners are notified before the group is actually removed.
            fireEvent(evt);

            m_writeRealmCache.removeGroup(context, groupName);
        } else {
            if (m_log.isError()) m_log.error(getRsrcBundleMgr().buildMessage(g_bndlId2, "str23", groupName, null));
            throw new EboException(getRsrcBundleMgr(), g_bndlId, "2");
        }
    }

    //==================================================================================
    //
    //
    // ================== P R I V A T E   H E L P E R   M E T H O D S
    //==================================================================================

    private boolean checkSecondaryRealm() {
        // True only when two distinct realms are configured. Every "either realm" lookup, merge
        // and fallback below depends on this returning false in the single-realm case, so no realm
        // is queried twice.
        return (!m_isSameRealm && (m_secondaryRealm != null));
    }

    /**
     * Maps the primary realm to its cache by identity. If the writeable realm was made primary,
     * the write cache answers primary lookups.
     */
    private EbiRealm getPrimaryRealmCache() {
        if (m_primaryRealm == m_realm) {
            return m_realmCache;
        }
        return m_writeRealmCache;
    }

    /**
     * The mirror of getPrimaryRealmCache: whichever cache is not primary. Callers must check
     * checkSecondaryRealm first, since with no writeable realm this may return the null write
     * cache.
     */
    private EbiRealm getSecondaryRealmCache() {
        if (getPrimaryRealm() == m_realm) {
            return m_writeRealmCache;
        }
        return m_realmCache;
    }

    /**
     * Resolves a name to the raw realm, bypassing the cache; the readable realm wins when both
     * share a name. Null input returns null, but a null m_realm (after destroy) throws.
     */
    private EbiRealm getRealmByName(String realmName) {
        EbiRealm rtn = null;
        if (realmName == null) return rtn;

        if (realmName.equals(m_realm.getRealmName())) {
            rtn = m_realm;
        } else if ((m_writeRealm != null) && (realmName.equals(m_writeRealm.getRealmName()))) {
            rtn = m_writeRealm;
        }
        return rtn;
    }

    /**
     * Same resolution as getRealmByName but returns the matching cache. Most public per-realm
     * calls use this and report error "3" on a null result, so an unknown realm name becomes an
     * exception rather than an empty answer.
     */
    private EbiRealm getRealmCacheByName(String realmName) {
        EbiRealm rtn = null;
        if (realmName == null) return rtn;

        if (realmName.equals(m_realm.getRealmName())) {
            rtn = m_realmCache;
        } else if ((m_writeRealm != null) && (realmName.equals(m_writeRealm.getRealmName()))) {
            rtn = m_writeRealmCache;
        }
        return rtn;
    }

    public EbiRealmUser convertPrincipal(EbiContext context, Principal mbr) throws EboException {
        EbiRealmUser mbrPrincipal = null;

        if (mbr == null) return null;

        if(mbr instanceof EbiRealmUser) {
            mbrPrincipal = (EbiRealmUser)mbr;
        } else {
            mbrPrincipal = EboFactory.getRealmUser(mbr.getName(), null, null, getRealmName());
        }

        return mbrPrincipal;
    }

    public EbiRealmUser getEbiRealmUser(EbiContext context, String userName, String userPasswd, String authenticationId) {
        EbiRealmUser egp = null;
        try {
            egp = EboFactory.getRealmUser(userName, userPasswd, null);
        } catch(Exception ex) {
            EboExceptionHelper.handleException(ex, null, false, true);
        }

        return egp;
    }
    
    public String getManagerName() {
	return "com.syrorio.fw.directory.api.EbiDirectoryManager";
    }

    /* return a list of configured realms, that's what we know for sure. */
    public Collection getConfiguredRealms() {
	ArrayList configuredRealms = new ArrayList();
	configuredRealms.add(getReadableRealm().getRealmName());
	EbiRealm wr = getWriteableRealm();
	if (wr != null && checkSecondaryRealm()) {
	    configuredRealms.add(wr.getRealmName());
	}
	return configuredRealms;
    }

    public boolean isWriteableRealm(String realmName) {
        boolean result = false;
        EbiRealm wr = getWriteableRealm();
        if(wr != null) {
            result = realmName.equals(wr.getRealmName());
        }
        return result;
    }

    //==================================================================================
    //
    /**
     * Adds a member to a group
     *
     * @param context user's context Object
     * @param parentGroup the group to which <code>member</code> is to be added
     * @param member the Principal to be added to <code>group</code>
     * @return true, if the <code>member</code> was added successfully to <code>group</code>, otherwise false
     * @throws EboException see implementation class for exception that can be thrown
     */
    public boolean addMember(EbiContext context, EbiRealmGroup parentGroup, Principal member) 
    		               throws EboException {
        if(!(member instanceof EbiRealmPrincipal)) return false;
        return addMember(context, parentGroup, (EbiRealmPrincipal)member);
	 }
    
    public boolean addMember(EbiContext context, EbiRealmGroup parentGroup, EbiRealmPrincipal memberPrincipal) 
    		               throws EboException {
        boolean result = false;

        if(parentGroup == null || memberPrincipal == null) return result;

        if(!parentGroup.getRealm().equals(memberPrincipal.getRealm())) {
            throw new EboException(null, getRsrcBundleMgr(), g_bndlId, "7", memberPrincipal.getRealm(), parentGroup.getRealm());
        }

        EbiRealmGroup parentGrpPrincipal = parentGroup;
        Group parentGrp = parentGrpPrincipal.getGroup();
        if(parentGrp == null) {
            parentGrpPrincipal = (EbiRealmGroup)getGroup(context, parentGroup.getRealm(), parentGroup.getName());
            if(parentGrpPrincipal != null) parentGrp = parentGrpPrincipal.getGroup();
        }

        EbiRealmPrincipal rpmp = memberPrincipal;
        Principal mp = rpmp.getPrincipal();
        if(mp == null) {
            if(memberPrincipal instanceof EbiRealmGroup) {
                rpmp = (EbiRealmPrincipal)getGroup(context, memberPrincipal.getRealm(), memberPrincipal.getName());
            } else {
                rpmp = (EbiRealmPrincipal)getUser(context, memberPrincipal.getRealm(), memberPrincipal.getName());
            }
            if(rpmp != null) mp = rpmp.getPrincipal();
        }

        if(parentGrpPrincipal != null && rpmp != null) {

	    // A group member is rejected with error "6" when it is already an ancestor of the target,
	    // because adding it would close a cycle in the nested-group hierarchy.
	    if(rpmp instanceof Group) {
		// check for group loops that would be created
		if(m_writeRealmCache.inGroupHierarchy(context, memberPrincipal.getName(), parentGroup.getName())) {
		    if(m_log.isError()) m_log.error(getRsrcBundleMgr().buildMessage(g_bndlId, "6", memberPrincipal.getName(), parentGroup.getName()));
		    
		    throw new EboException(null, getRsrcBundleMgr(), g_bndlId, "6", memberPrincipal.getName(), parentGroup.getName());
		}
	    }

            if(parentGrp != null && mp != null) {
                result = parentGrp.addMember(mp);
            } else if(isPersistMgrRealm(parentGroup.getRealm())) {
                EboDirPersistenceMgr dalMgr = new EboDirPersistenceMgr();
                // Try performing the member add on the DB
                try {
                    if(memberPrincipal instanceof EbiRealmGroup) {
                        // Group nesting in the persisted model is a single parent pointer, so
                        // adding a group member replaces any previous parent rather than adding a
                        // second one.
                        EbiFwGroupInfo grpInfo = dalMgr.getGroupInfo(context, memberPrincipal.getUniqueID());
                        if(grpInfo != null) {
                            grpInfo.setGroupParentUUID(parentGroup.getUniqueID());
                            result = dalMgr.modifyGroup(context, grpInfo);
                        }
                    } else {
                        result = dalMgr.addUserToGroup(context, memberPrincipal.getUniqueID(), parentGroup.getUniqueID());
                    }

                } catch(EboUnrecoverableSystemException ex) {
                    if(m_log.isError()) m_log.error(getRsrcBundleMgr().buildMessage(g_bndlId2, "str25", memberPrincipal.getName(), parentGroup.getName()));
                    throw new EboRuntimeException(ex, ex.getMessage());
                }
            }
        }

        // The write cache is updated whatever the outcome of the add above, including when result
        // is false.
        m_writeRealmCache.addMember(context, parentGroup, memberPrincipal);
        if(m_log.isInfo()) m_log.info(getRsrcBundleMgr().buildMessage(g_bndlId2, "str24", memberPrincipal.getName(), parentGroup.getName()));
        return result;
    }

    /**
     * Remove a member from a  group
     *
     * @param context user's context Object
     * @param parentGroup the group from which <code>member</code> is to be removed
     * @param member the Principal to be removed from <code>group</code>
     * @return true, if the <code>member</code> was removed successfully from <code>group</code>, otherwise false
     * @throws EboException see implementation class for exception that can be thrown
     */

    public boolean removeMember(EbiContext context, EbiRealmGroup parentGroup, Principal member) 
                                                                                     throws EboException{
        boolean result = false;
        if(member instanceof EbiRealmPrincipal) {
            result = removeMember(context, parentGroup, (EbiRealmPrincipal)member);
        }
        return result;
    }

    public boolean removeMember(EbiContext context, EbiRealmGroup parentGroup, EbiRealmPrincipal memberPrincipal) 
                                                                                     throws EboException{
        boolean result = false;

        if(parentGroup == null || memberPrincipal == null) return result;

        if(!parentGroup.getRealm().equals(memberPrincipal.getRealm())) return false;

        // A non-member returns false before any realm or cache change is attempted.
        if(!isMember(context, parentGroup, memberPrincipal)) return false;

        EbiRealmGroup parentGrpPrincipal = parentGroup;
        Group parentGrp = parentGrpPrincipal.getGroup();
        if(parentGrp == null) {
            parentGrpPrincipal = (EbiRealmGroup)getGroup(context, parentGroup.getRealm(), parentGroup.getName());
            if(parentGrpPrincipal != null) parentGrp = parentGrpPrincipal.getGroup();
        }

        EbiRealmPrincipal rpmp = memberPrincipal;
        Principal mp = rpmp.getPrincipal();
        if(mp == null) {
            if(memberPrincipal instanceof EbiRealmGroup) {
                rpmp = (EbiRealmPrincipal)getGroup(context, memberPrincipal.getRealm(), memberPrincipal.getName());
            } else {
                rpmp = (EbiRealmPrincipal)getUser(context, memberPrincipal.getRealm(), memberPrincipal.getName());
            }

            if(rpmp != null) mp = rpmp.getPrincipal();
        }

        if(parentGrpPrincipal != null && rpmp != null) {
            if(parentGrp != null && mp != null) {
                result = parentGrp.removeMember(mp);
            } else if(isPersistMgrRealm(parentGroup.getRealm())) {
                EboDirPersistenceMgr dalMgr = new EboDirPersistenceMgr();
                // Try performing the member removal on the DB
                if(memberPrincipal instanceof EbiRealmGroup) {
                    EbiFwGroupInfo grpInfo = dalMgr.getGroupInfo(context, rpmp.getUniqueID());
                    if(grpInfo != null) {
                        String parUUID = grpInfo.getGroupParentUUID();
                        // The parent pointer is cleared only when it names this group, so removing
                        // from the wrong parent leaves the hierarchy untouched.
                        if(parUUID != null && parUUID.equals(parentGroup.getUniqueID())) {
                            grpInfo.setGroupParentUUID(null);
                            result = dalMgr.modifyGroup(context, grpInfo);
                        }
                    }
                } else {
                    result = dalMgr.removeUserFromGroup(context, memberPrincipal.getUniqueID(), parentGroup.getUniqueID());
                }
            }
        }
        // As in addMember, the cache is told to remove the member even when the underlying removal
        // reported false.
        m_writeRealmCache.removeMember(context, parentGroup, memberPrincipal);
        if(m_log.isInfo()) m_log.info(getRsrcBundleMgr().buildMessage(g_bndlId2, "str26", memberPrincipal.getName(), parentGroup.getName()));

        return result;
    }

    /**
     * checks whether the member is a member of this group
     *
     * @param context user's context Object
     * @param parentGroup the group to be checked
     * @param member the possible group member
     * @return true, if <code>member</code> is a member of <code>group</code>, otherwise false
     * @throws EboException see implementation class for exception that can be thrown
     */

    //use user context to check if user is a member
    public boolean isMember(EbiContext context, EbiRealmGroup parentGroup, EbiRealmPrincipal memberPrincipal) 
                                                                                throws EboException  {
        boolean result = false;
        boolean checked = false;

        if(parentGroup != null && memberPrincipal != null) {
            if(!parentGroup.getRealm().equals(memberPrincipal.getRealm())) return result;

            // A user with an auth context is answered from the context's cached groups. Every
            // other principal, including groups, goes through the realm.
            if(memberPrincipal instanceof EbiRealmUser) {
                EbiAuthUserContext authUserCtx = ((EbiRealmUser)memberPrincipal).getAuthUserContext();
                if(authUserCtx != null) {
                    result = authUserCtx.hasGroup(parentGroup);
                    checked = true;
                }
            }

            if(!checked) {
                result = internalIsMember(context, parentGroup, memberPrincipal);
            }

            if(m_log.isInfo()) {
                if(result)
                    m_log.info(getRsrcBundleMgr().buildMessage(g_bndlId2, "str76", memberPrincipal.getName(), parentGroup.getName()));
                else
                    m_log.info(getRsrcBundleMgr().buildMessage(g_bndlId2, "str77", memberPrincipal.getName(), parentGroup.getName()));
            }
        }
        return result;
    }

    public boolean isMember(EbiContext context, EbiRealmGroup grp, Principal p) throws EboException {
        if(grp != null && p instanceof EbiRealmPrincipal) {
            return isMember(context, grp, (EbiRealmPrincipal)p);
        }

        return false;
    }

    public boolean isMember(EbiContext context, EbiRealmGroup grp, EbiRealmUser u)  throws EboException{
        if(grp != null && u != null) {
            return isMember(context, grp, (EbiRealmPrincipal)u);
        }
        return false;
    }

    /**
     * Persistence-capable realms answer membership through their cache. Other realms compare
     * java.security.acl implementation objects, re-fetching them when absent, and raise error "5"
     * if either one still cannot be resolved.
     */
    protected boolean internalIsMember(EbiContext context, EbiRealmGroup parentGroup,
                                       EbiRealmPrincipal memberPrincipal) throws EboException {
        boolean rtn = false;

        String realmName = parentGroup.getRealm();
        if (isPersistMgrRealm(realmName)) {
            if (m_log.isInfo())
                m_log.info(realmName + " is a persistence manager type realm");

            final EboRealmCache realmCache = (EboRealmCache)getRealmCacheByName(realmName);
            if (realmCache == null) {
                throw new EboException(null, getRsrcBundleMgr(), g_bndlId,
                                       "3",
                                       realmName, null);
            }
            rtn = realmCache.isMember(context, parentGroup, memberPrincipal);
        } else {
            // get the implementation Principals of member and group

            Group parentGrp = parentGroup.getGroup();
            if(m_log.isInfo()) m_log.info("Retrieved group implementation principal " + parentGrp);

            if(parentGrp == null) {
                if (m_log.isInfo()) m_log.info("Re-get the group " + parentGroup.getName());
                EbiRealmGroup parentGrpPrincipal = (EbiRealmGroup)getGroup(context, parentGroup.getRealm(), parentGroup.getName());
                if (parentGrpPrincipal != null) {
                    parentGrp = parentGrpPrincipal.getGroup();
                }
            }
            if (m_log.isInfo()) m_log.info("Retrieved group implementation principal " + parentGrp);

            Principal mp = memberPrincipal.getPrincipal();
            if(m_log.isInfo()) m_log.info("Retrieved principal implementation of member principal " + mp);

            if (mp == null) {
                if(m_log.isInfo()) m_log.info("Re-get the principal " + memberPrincipal.getName());
                // The re-fetch goes through getUser, so a group member without an implementation
                // principal is not resolved and ends in error "5".
                EbiRealmPrincipal mpPrincipal = (EbiRealmPrincipal)getUser(context, memberPrincipal.getRealm(), memberPrincipal.getName());

                if (mpPrincipal != null)
                    mp = mpPrincipal.getPrincipal();

                if (m_log.isInfo())
                    m_log.info("Retrieved principal implementation of member principal " + mp);
            }

            if (parentGrp == null || mp == null) {
                if(m_log.isError()) m_log.error(getRsrcBundleMgr().buildMessage(g_bndlId, "5", memberPrincipal.getName(), parentGroup.getName()));
                throw new EboApplicationException(null, getRsrcBundleMgr().buildMessage(g_bndlId, "5", memberPrincipal.getName(), parentGroup.getName()));
            }
            if (m_log.isInfo()) m_log.info("Principal implementations of member and group both exist==>member: " + mp + ", group: " + parentGrp);

            rtn = parentGrp.isMember(mp);
        }

        return rtn;
    }

    /**
     * Returns the members of the group
     *
     * @param context user's context Object
     * @param group the group 
     * @return a collection of Principal representing the members of the group
     * @throws EboException see implementation class for exception that can be thrown
     */

    public java.util.Enumeration members(EbiContext context, EbiRealmGroup parentGroup) throws EboException {
        Enumeration rtn = null;

        String realmName = parentGroup.getRealm();

        if(realmName == null) return rtn;

        final EboRealmCache realmCache = (EboRealmCache)getRealmCacheByName(realmName);
        if (realmCache != null) {
            rtn = realmCache.members(context, parentGroup);
        } else {
            throw new EboException(null, getRsrcBundleMgr(), g_bndlId,
                                   "3",
                                   realmName, null);
        }

        return rtn;
    }

    //==================================================================================
    //
    //
    // ================== A n o n y m o u s   &   A u t h e n t i c a t e d   U s e r s
    //==================================================================================

    /**
     * Identifies if the Principal represents an anonymous user
     * @param user the Principal that represents the user in question
     * @param realmName the realm to which the user belongs
     * @return true if the specified user is anonymous, false otherwise
     * @throws EboException see implementation class for exception that can be thrown
     */

    public boolean isAnonymous(Principal usr) {
        boolean rtnValue = false;
        if (usr != null) {
            rtnValue = getPrimaryRealm().isAnonymous(usr);
            if (!rtnValue && checkSecondaryRealm()) {
                rtnValue = m_secondaryRealm.isAnonymous(usr);
            }
        }
        return rtnValue;
    }

    public boolean isAnonymous(Principal user, String realmName) throws EboException {
        boolean isAnon = false;
        EbiRealm realm = getRealmByName(realmName);
        if (realm != null) {
            isAnon = realm.isAnonymous(user);
        } else {
            throw new EboException(null, getRsrcBundleMgr(), g_bndlId,
                                   "3",
                                   realmName, null);
        }
        return isAnon;
    }

    /**
     * Obtain the principal for the anonymous user
     * @return the Principal for the anonymous user
     */

    public Principal getAnonymous() {
        return getPrimaryRealm().getAnonymous();
    }

    public Principal getAnonymous(String realmName) throws EboException {
        Principal anon = null;
        EbiRealm realm = getRealmByName(realmName);
        if (realm != null) {
            anon = realm.getAnonymous();
        } else {
            throw new EboException(null, getRsrcBundleMgr(), g_bndlId,
                                   "3",
                                   realmName, null);
        }
        return anon;
    }

    /**
     * Returns the principal, if any, of the authenticated user
     * @return the Principal of the user that has authenticated itself
     */

    public Principal getAuthenticatedUser(EbiContext context, String realmName) throws EboException {
        Principal authUser = null;
        EbiRealm realm = getRealmByName(realmName);
        if (realm != null) {
            authUser = realm.getAuthenticatedUser(context);
            if (authUser instanceof EbiRealmUser) {
                EbiRealmUser p = (EbiRealmUser)authUser;
                if (p.getAuthUserContext() == null) {
                    setAuthUserContext(context, p);
                }
            }
        } else {
            throw new EboException(null, getRsrcBundleMgr(), g_bndlId,
                                   "3",
                                   realmName, null);
        }
        return authUser;
    }

    public Principal getAuthenticatedUser(EbiContext context) {
        Principal authUser = null;
        try {
            authUser = getPrimaryRealm().getAuthenticatedUser(context);
            if (authUser instanceof EbiRealmUser) {
                EbiRealmUser p = (EbiRealmUser)authUser;
                if (p.getAuthUserContext() == null) {
                    setAuthUserContext(context, p);
                }
            }
        } catch(Exception ex) {
            EboExceptionHelper.handleException(ex, null, false, true);
        }
        return authUser;
    }

    /***************************************
     * Modify password for the specified user
     * @param user user id of the user in the writeable realm
     * @param password password of the user
     * @throws EboException see implementation class for exception that can be thrown
     ****************************************/

    public boolean modifyUserPassword(EbiContext context, String user, String password) throws EboException, EboSecurityException {
        boolean rtn = false;

        if (m_writeRealm != null) {
            rtn = m_writeRealm.modifyUserPassword(context, user, password);
            if (m_log.isInfo()) m_log.info(getRsrcBundleMgr().buildMessage(g_bndlId2, "str28", user, null));
        } else {
            if (m_log.isError()) m_log.error(getRsrcBundleMgr().buildMessage(g_bndlId2, "str27", user, null));
            throw new EboException(getRsrcBundleMgr(), g_bndlId, "2");
        }

        return rtn;
    }

    /********************************************************************
     * Returns all groups from both primary and secondary realms
     *
     * @param context user's context Object
     * @return a Collection of groups
     * @throws EboException see implementation class for exception that can be thrown
     ********************************************************************/

    public Collection getRealmGroups(EbiContext context) throws EboException {
        //Assume primary realm is readable
        Collection result = getPrimaryRealmCache().getRealmGroups(context);

        // The secondary realm's groups are merged in. A null from the primary is replaced by the
        // secondary result.
        if (checkSecondaryRealm()) {
            Collection tmpResult = getSecondaryRealmCache().getRealmGroups(context);
            if (result == null) {
                result = tmpResult;
            } else if (tmpResult != null) {
                result.addAll(tmpResult);
            }
        }

        return result;
    }

    /**************************************************
     * Returns all groups, based on realm if available
     *
     * @param context user's context Object
     * @param realmName name of the realm
     * @return a Collection of groups
     * @throws EboException see implementation class for exception that can be thrown
     ***************************************************/

    public Collection getRealmGroups(EbiContext context, String realmName) throws EboException {
        Collection result = null;
        // A null or empty name selects the primary cache. An unknown name yields null and fails on
        // the next call.
        EbiRealm realm = (realmName == null || realmName.length() == 0) ? getPrimaryRealmCache() : getRealmCacheByName(realmName);

        result = realm.getRealmGroups(context);
        return result;
    }

    /***************************************************************
     * Gets a list of parent groups of the indicated group
     *
     * @param context user's context Object
     * @param group the group to look for parents
     * @return a list whose members represent parental groups
     * @throws EboException see implementation class for exception that can be thrown
     ***************************************************************/

    public Collection getParentGroups(EbiContext context, EbiRealmGroup group) throws EboException {
        EboRealmCache cache = (EboRealmCache)getRealmCacheByName(group.getRealm());
        return cache.getParentGroups(context, group);
    }

    /****************************************************
     * Gets a list of child groups for the indicated group
     *
     * @param context user's context Object
     * @param parent the parent group to look for children
     * @return the list of its children group
     * @throws EboException see implementation class for exception that can be thrown
     *****************************************************/

    public Collection getChildGroups(EbiContext context, EbiRealmGroup parent) throws EboException {
        EboRealmCache cache = (EboRealmCache)getRealmCacheByName(parent.getRealm());
        return cache.getChildGroups(context, parent);
    }

    /******************************************************
     * Identifies if nested group is supported
     *
     * @return <code>true</code> if this directory service supports nested groups
     ******************************************************/

    public boolean isNestedGroupSupported() {
        EbiRealm realm = getPrimaryRealm();
        if (realm != null) {
            return realm.isNestedGroupSupported();
        }
        return false;
    }

    /*****************************************************
     * Identifies if nested group is supported. If
     * the realmname is null, the realm to
     * query is the primary
     *
     * @param realmName
     * @return true if supported, false otherwise
     *****************************************************/

    public boolean isNestedGroupSupported(String realmName) {

        boolean result = false;
        EbiRealm realm = (realmName == null) ? getPrimaryRealm() : getRealmByName(realmName);

        if (realm != null) {
            result = realm.isNestedGroupSupported();
        }
        return result;
    }

    public boolean isGroupQuerySupported() {
        EbiRealm realm = getPrimaryRealm();
        if (realm != null) {
            return realm.isGroupQuerySupported();
        }
        return false;
    }

    public boolean isGroupQuerySupported(String realmName) {
        boolean result = false;
        EbiRealm realm = (realmName == null) ? getPrimaryRealm() : getRealmByName(realmName);

        if (realm != null) {
            result = realm.isGroupQuerySupported();
        }
        return result;
    }

    public boolean isUserQuerySupported() {
        EbiRealm realm = getPrimaryRealm();
        if (realm != null) {
            return realm.isUserQuerySupported();
        }
        return false;
    }

    public boolean isUserQuerySupported(String realmName) {
        boolean result = false;
        EbiRealm realm = (realmName == null) ? getPrimaryRealm() : getRealmByName(realmName);

        if (realm != null) {
            result = realm.isUserQuerySupported();
        }
        return result;
    }

    public boolean isDynamicGroupSupported() {
        EbiRealm realm = getPrimaryRealm();
        if (realm != null) {
            return realm.isDynamicGroupSupported();
        }
        return false;
    }

    public boolean isDynamicGroupSupported(String realmName) {
        boolean result = false;
        EbiRealm realm = (realmName == null) ? getPrimaryRealm() : getRealmByName(realmName);

        if (realm != null) {
            result = realm.isDynamicGroupSupported();
        }
        return result;
    }

    /**
     * Returns the user members of the group
     *
     * @param context user's context Object
     * @param grp the group
     * @return a collection of users that are members of the specified group
     * @throws EboException see implementation class for exception that can be thrown
     **/

    public Collection getUserMembers(EbiContext context, EbiRealmGroup group) throws EboException {
        Collection rtn = null;

        String realmName = group.getRealm();
        if (realmName == null) return rtn;

        final EboRealmCache realmCache = (EboRealmCache)getRealmCacheByName(realmName);
        if (realmCache != null) {
            rtn = realmCache.getUserMembers(context, group);
        } else {
            throw new EboException(null, getRsrcBundleMgr(), g_bndlId,
                                   "3",
                                   realmName, null);
        }

        return rtn;
    }

    /**
     * Sets indicator to designate whether a group is dynamic or not.
     *
     * @param context user's context Object
     * @param grp the group
     * @param val true if group is dynamic, false otherwise
     **/
    public void setDynamicGroup(EbiContext context, EbiRealmGroup group, boolean val) {
        group.setDynamicGroup(val);
    }

    /**
     * Identifies whether a group is dynamic or not.
     *
     * @param context user's context Object
     * @param grp the group
     * @return true if a group is dynamic, false otherwise
     **/
    public boolean isDynamicGroup(EbiContext context, EbiRealmGroup group) {
        return group.isDynamicGroup();
    }

    /********************************************
     * Refresh (flush) in-memory cache of a group
     *
     * @param context user's context Object
     * @throws EboException see implementation class for exception that can be thrown
     ********************************************/

    public void flushGroupCache(EbiContext context, String realm) throws EboException {
        // A null or empty realm name flushes every configured realm. A named but unknown realm is
        // silently ignored rather than reported.
        if (realm == null || realm.length() == 0) {
            Collection r = getConfiguredRealms();
            Iterator it = r.iterator();
            String rn;
            while (it.hasNext()) {
                rn = (String)it.next();
                ((EboRealmCache)getRealmCacheByName(rn)).flushGroupCache(context);
            }
        } else {
            final EboRealmCache realmCache = (EboRealmCache)getRealmCacheByName(realm);
            if (realmCache != null) {
                realmCache.flushGroupCache(context);
            }
        }
    }

    /********************************************
     * Refresh (flush) in-memory cache of all
     *
     * @param context user's context Object
     *******************************************/

    public void flushCache(EbiContext context, String realm) throws EboException {
        if (realm == null || realm.length() == 0) {
            Collection r = getConfiguredRealms();
            Iterator it = r.iterator();
            String rn;
            while (it.hasNext()) {
                rn = (String)it.next();
                ((EboRealmCache)getRealmCacheByName(rn)).flushCache(context);
            }
        } else {
            final EboRealmCache realmCache = (EboRealmCache)getRealmCacheByName(realm);
            if (realmCache != null) {
                realmCache.flushCache(context);
            }
        }
    }

    /*****************************************
     * Refresh (flush) in-memory cache of users
     *
     * @param context user's context Object
     *****************************************/

    public void flushUserCache(EbiContext context, String realm) throws EboException {
        if (realm == null || realm.length() == 0) {
            Collection r = getConfiguredRealms();
            Iterator it = r.iterator();
            String rn;
            while (it.hasNext()) {
                rn = (String)it.next();
                ((EboRealmCache)getRealmCacheByName(rn)).flushUserCache(context);
            }
        } else {
            final EboRealmCache realmCache = (EboRealmCache)getRealmCacheByName(realm);
            if (realmCache != null) {
                realmCache.flushUserCache(context);
            }
        }
    }

    /*****************************************
     * Refresh (flush) in-memory cache of a specific user
     *
     * @param context user's context Object
     * @param userId user's name who's contents to be flushed
     *******************************************/

    public void flushUserInCache(EbiContext context, String realm, String userId) throws EboException {
        if (realm == null || realm.length() == 0) {
            Collection r = getConfiguredRealms();
            Iterator it = r.iterator();
            String rn;
            while (it.hasNext()) {
                rn = (String)it.next();
                ((EboRealmCache)getRealmCacheByName(rn)).flushUserInCache(context, userId);
            }
        } else {
            final EboRealmCache realmCache = (EboRealmCache)getRealmCacheByName(realm);
            if (realmCache != null) {
                realmCache.flushUserInCache(context, userId);
            }
        }
    }

    //==================================================================================
    //==================================================================================
    //==================================================================================
    //==================================================================================
    /**
     * Logoff and cleanup
     * All references to the user should be invalidated
     * EbiContext ctx is unusable
     *
     */
    public void logoff(EbiContext context, String realmName) throws EboException {
	EbiRealm realm = getRealmByName(realmName);

        // The realm logoff is skipped for an unknown name, but the session is still logged off.
        if (realm != null && realmName != null) {
            realm.logoff(context);
	}
        EbiSession session = context.getEbiSession();
        if (session != null) {
            session.logoff(context);
	}
    }

    public void logoff(EbiContext context) throws EboException {
	EbiRealm realm = null;

	Collection realms = getConfiguredRealms();
	if (realms != null) {
	    Iterator iter = realms.iterator();
	    while(iter.hasNext()) {
		String realmName = (String)iter.next();
		realm = getRealmByName(realmName);

		if (realm != null) {
		    realm.logoff(context);
		}
	    }
	}

        EbiSession session = context.getEbiSession();
        if (session != null) {
            session.logoff(context);
	}
    }

    /**
     * Checks if the user name is valid.
     * Does not assume an existing realm to check
     * @param String user name to check
     * @return true if user name is valid, otherwise false
     */

    public boolean isValidUserID(String userId) {
        boolean result = false;
        EbiRealm realm = getPrimaryRealm();
        if(realm != null) {
            result = realm.isValidUserID(userId);
        }
        return result;
    }

    /**
     * Checks if the user name is valid.
     * Asumes existing realms to check
     * @param String realm name
     * @param String user name to check
     * @return true if user name is valid, otherwise false
     */

    public boolean isValidUserID(String realmName, String userId) {
        boolean result = false;
        EbiRealm realm = (EboStringMisc.isEmpty(realmName)) ? getPrimaryRealm() : getRealmByName(realmName);
        if(realm != null) {
            result = realm.isValidUserID(userId);
        }

        return result;
    }

    /********************************************************************************************
     * Check to see if there is an unacceptable configuration of directory services.
     * @param readRealm The application configured readable realm
     * @param writeRealm The application configured writeable realm
     * @return true if there is an unacceptable configuration, otherwise false
     ********************************************************************************************/

    private boolean isInvalidConfiguration(EbiRealm readRealm, EbiWriteableRealm writeRealm) {
        boolean invalidConfig = false;

        //Both realms have to be configured for the check to apply
        if ((readRealm != null) && (writeRealm != null)) {
            //The configuration is invalid when the 2 realms configured are
            //EbiSilverServerRealm and EbiUserManagerRealm, irrespective of
            //which is readable and which is writable.
            invalidConfig = ((readRealm.getRealmName().equals(EbiSilverServerRealm.SILVER_USERS_REALM)) &&
                             (writeRealm.getRealmName().equals(EbiUserManagerRealm.USER_MANAGER_REALM))) ||
                ((readRealm.getRealmName().equals(EbiUserManagerRealm.USER_MANAGER_REALM)) &&
                 (writeRealm.getRealmName().equals(EbiSilverServerRealm.SILVER_USERS_REALM)));
        }

        return invalidConfig;
    }

    /**************************************************************
     * Identify if the given realm is one of the Persistence augmented
     * realms for which the fw can do persistence for
     *
     * @param realm The name of the realm to check against
     *
     * @return true if the realm matches one of the Persistence
     *              capable realms, otherwise false
     **************************************************************/

    private boolean isPersistMgrRealm(String realm) {
        EbiRealm eRealm = getRealmByName(realm);

        return (eRealm instanceof EbiUserManagerRealm) ||
            (eRealm instanceof EbiWebsphereRealm) ||
            (eRealm instanceof EbiPersistMgrRealm);
    }

    /**
     * Invalidate all references to this manager
     * and destroy the realm caches
     *
     */
    public void destroy() {
	Collection r = getConfiguredRealms();
	Iterator it = r.iterator();
	String rn;
	while (it.hasNext()) {
	    rn = (String)it.next();
	    ((EboRealmCache)getRealmCacheByName(rn)).destroy();
	}
	m_writeRealm = null;
	m_realm = null;
	m_primaryRealm = null;
	m_secondaryRealm = null;
	m_log = null;
	m_realmCache = null;
	m_writeRealmCache = null;
    }
    // -------------------------------------------------------------------------
    /**
     * Returns true if tree-like structured directory service is supported.
     * @return <code>true</code> if container is supported in either directory services
     * (if both). Otherwise, returns <code>false</code>.
     */
    public boolean isContainerSupported() {
	boolean result = false;
        EbiRealm primaryRealm = getPrimaryRealm();
        if(primaryRealm != null) {
            result = primaryRealm.isContainerSupported();
        }

        // Container support in either realm is enough for the auth context to collect ancestor
        // containers.
        if (!result && checkSecondaryRealm()) {
            result = getSecondaryRealmCache().isContainerSupported();
        }
	return result;
    }

    /**
     * Returns true if tree-like structured directory service is supported.
     * @param realmName If string is not empty, use realm name to look up the realm.
     * Otherwise, it is looking at the primary realm.
     * @return <code>true</code> if container is supported in the realm.
     * Otherwise, returns <code>false</code>.
     */
    public boolean isContainerSupported(String realmName) {
	EbiRealm realm = EboStringMisc.isEmpty(realmName) ? getPrimaryRealm() : getRealmByName(realmName);
	return realm != null ? realm.isContainerSupported() : false;
    }

    /**
     * Get the root container (the top most container) of the directory service.
     * If directory service does not support container, the return value will be null.
     * If there is no container in either of the RealmProviders configured, the return value will be null.
     * Note: If both realm providers are Container aware and both have no container objects found,
     * the return value will be null.
     */
    public EbiRealmContainer getRootContainer(EbiContext ctx) throws EboUnrecoverableSystemException {
	EbiRealmContainer root = null;
	EbiRealm primaryRealm = getPrimaryRealm();
	if (primaryRealm instanceof EbiTreeRealm) {
	    EbiTreeRealm pRealm = (EbiTreeRealm)primaryRealm;
	    root = pRealm.getRootContainer(ctx);
	}

	// root is null or the directory service is container unaware
        if (root == null && checkSecondaryRealm()) {
	    if (m_secondaryRealm instanceof EbiTreeRealm) {
		EbiTreeRealm sRealm = (EbiTreeRealm)m_secondaryRealm;
		root = sRealm.getRootContainer(ctx);
	    }
	}
	return root;
    }

    /**
     * Get the children container of the container.  If you pass in null to the container parameter,
     * you'll get the direct children of the root container.
     */
    public Collection getChildren(EbiContext ctx, EbiRealmContainer container, boolean includeUsers, boolean includeRealms) throws EboUnrecoverableSystemException {
	Collection children = null;

	EbiRealm primaryRealm = getPrimaryRealm();
	if (primaryRealm instanceof EbiTreeRealm) {
	    EbiTreeRealm pRealm = (EbiTreeRealm)primaryRealm;
	    children = pRealm.getChildren(ctx, container, includeUsers, includeRealms);
	}

	// add the children found in the secondary realm
        if (checkSecondaryRealm()) {
	    if (m_secondaryRealm instanceof EbiTreeRealm) {
		EbiTreeRealm sRealm = (EbiTreeRealm)m_secondaryRealm;
		Collection c2 = sRealm.getChildren(ctx, container, includeUsers, includeRealms);
		if (children != null) {
		    // The secondary realm's children are appended into the primary's collection, which
		    // must therefore be modifiable. A null secondary result is skipped.
		    if (c2 != null) children.addAll(c2);
		} else {
		    children = c2;
		}
	    }
	}
	return children;
    }

    /**
     * Get this container's children and sub-children.
     * A Collection composed of both roots realm will be returned.
     */
    public Collection getDescendants(EbiContext ctx, EbiRealmContainer container, boolean includeUsers, boolean includeRealms) throws EboUnrecoverableSystemException {
	Collection descendants = null;

	EbiRealm primaryRealm = getPrimaryRealm();
	if (primaryRealm instanceof EbiTreeRealm) {
	    EbiTreeRealm pRealm = (EbiTreeRealm)primaryRealm;
	    descendants = pRealm.getDescendants(ctx, container, includeUsers, includeRealms);
	}

	// add the descendants found in the secondary realm
        if (checkSecondaryRealm()) {
	    if (m_secondaryRealm instanceof EbiTreeRealm) {
		EbiTreeRealm sRealm = (EbiTreeRealm)m_secondaryRealm;
		Collection c2 = sRealm.getDescendants(ctx, container, includeUsers, includeRealms);
		if (descendants != null) {
		    if (c2 != null) descendants.addAll(c2);
		} else {
		    descendants = c2;
		}
	    }
	}
	return descendants;
    }

    /**
     * Get the parent container for a given principal.
     */
    public EbiRealmContainer getParentContainer(EbiContext ctx, EbiRealmPrincipal principal) throws EboUnrecoverableSystemException {
	EbiRealmContainer parent = null;
	EbiRealm primaryRealm = getPrimaryRealm();
	if (primaryRealm instanceof EbiTreeRealm) {
	    EbiTreeRealm pRealm = (EbiTreeRealm)primaryRealm;
	    parent = pRealm.getParentContainer(ctx, principal);
	}

	// parent is null or the directory service is container unaware
	if (parent == null && checkSecondaryRealm()) {
	    if (m_secondaryRealm instanceof EbiTreeRealm) {
		EbiTreeRealm sRealm = (EbiTreeRealm)m_secondaryRealm;
		parent = sRealm.getParentContainer(ctx, principal);
	    }
	}
	return parent;
    }

    /**
     * Get a container object by its name.  NOT ITS FULL NAME!!
     * For eg., passing in "Realms" will give you EboRealmContainer("//DC=Realms;OU=Realms;CN=Realms".).
     * Unless there are more than one realms block under the root container, passing "OU=Realms;CN=Realms" will get you the real block.
     */
    public EbiRealmContainer getRealmContainer(EbiContext ctx, String containerName) throws EboUnrecoverableSystemException {
	EbiRealmContainer result = null;

	EbiRealm primaryRealm = getPrimaryRealm();
	if (primaryRealm instanceof EbiTreeRealm) {
	    EbiTreeRealm pRealm = (EbiTreeRealm)primaryRealm;
	    result = pRealm.getRealmContainer(ctx, containerName);
	}

	// result is null or the directory service is container unaware
	if (result == null && checkSecondaryRealm()) {
	    if (m_secondaryRealm instanceof EbiTreeRealm) {
		EbiTreeRealm sRealm = (EbiTreeRealm)m_secondaryRealm;
		result = sRealm.getRealmContainer(ctx, containerName);
	    }
	}
	return result;
    }

    /**
     * Check to see if a principal belongs to a container (a certain point in the directory service structure).
     * This includes non-direction hierarchy also.  For example, if principal belongs to an OU that is a sub-OU of a certain OU,
     * this principal also belongs to this container.
     *
     * If both realms are tree-like structured directory services, and if both have a certain Principal,
     * it's possible that only one return true and other has false if each return different answers.  To make sure if this
     * scenario happen, call getAncestorContainer(EbiRealmPrincipal) and go through all
     * those implementing EbiTreeRealm by call isDescendant(EbiRealmContainer, EbiRealmPrincipal).
     */
    public boolean isDescendant(EbiContext ctx, EbiRealmContainer container, Principal principal) throws EboUnrecoverableSystemException {
        boolean result = false;
        boolean checked = false;

	// fast path -- using auth context
	if (principal instanceof EbiRealmUser) {
	    EbiRealmUser realmUser = (EbiRealmUser)principal;
	    EbiAuthUserContext authUserContext = realmUser.getAuthUserContext();
	    if (authUserContext != null) {
		result = authUserContext.hasContainer(container);
		checked = true;
	    }
	}

	if (!checked) {
	    EbiRealm primaryRealm = getPrimaryRealm();
	    if (primaryRealm instanceof EbiTreeRealm) {
		EbiTreeRealm pRealm = (EbiTreeRealm)primaryRealm;
		result = pRealm.isDescendant(ctx, container, principal);
	    }

	    // if <primary>isDescendant returns true, then we don't bother with secondary one.
	    // Otherwise, we'll look up in secondary realm.
	    if (!result && checkSecondaryRealm()) {
		if (m_secondaryRealm instanceof EbiTreeRealm) {
		    EbiTreeRealm sRealm = (EbiTreeRealm)m_secondaryRealm;
		    result = sRealm.isDescendant(ctx, container, principal);
		}
	    }
	}
	return result;
    }

    /**
     * Identify all of the groups/ou's that a principal belonges to.  The parameter used here must NOT
     * be derived by requesting the same directory server that provides the realm data as EbiRealmUser.
     * If you use the one -- getRealmUser method, you'll get the appropriate user that belongs to the correct directory
     * service provider.
     *
     * If both realms are tree-like structured directory services, and if both have a certain Principal,
     * it's possible that only one return true and other has false if each return different answers.
     */
    public Collection getAncestorContainers(EbiContext ctx, EbiRealmPrincipal principal) throws EboUnrecoverableSystemException {
        Collection containers = null;
        boolean checked = false;

	// fast path -- using auth context
	if (principal instanceof EbiRealmUser) {
	    EbiRealmUser realmUser = (EbiRealmUser)principal;
	    EbiAuthUserContext authUserContext = realmUser.getAuthUserContext();
	    if (authUserContext != null) {
		containers = authUserContext.getContainers();
		checked = true;
	    }
	}

	if (!checked) {
	    containers = null;
	    EbiRealm primaryRealm = getPrimaryRealm();
	    if (primaryRealm instanceof EbiTreeRealm) {
		EbiTreeRealm pRealm = (EbiTreeRealm)primaryRealm;
		containers = pRealm.getAncestorContainers(ctx, principal);
	    }

	    // add the ancestor containers found in the secondary realm
	    if (checkSecondaryRealm()) {
		if (m_secondaryRealm instanceof EbiTreeRealm) {
		    EbiTreeRealm sRealm = (EbiTreeRealm)m_secondaryRealm;
		    Collection c2 = sRealm.getAncestorContainers(ctx, principal);
		    if (containers != null) {
			// As in getChildren, a null secondary result with a non-null primary collection makes
			// addAll throw.
			containers.addAll(c2);
		    } else {
			containers = c2;
		    }
		}
	    }
	}
	return containers;
    }

    public EbiRealmUser getRealmUser(EbiContext ctx, String userId) throws EboUnrecoverableSystemException {
	EbiRealmUser result = null;

	EbiRealm primaryRealm = getPrimaryRealm();
	if (primaryRealm instanceof EbiTreeRealm) {
	    EbiTreeRealm pRealm = (EbiTreeRealm)primaryRealm;
	    result = pRealm.getRealmUser(ctx, userId);
	}

	if (result == null && checkSecondaryRealm()) {
	    if (m_secondaryRealm instanceof EbiTreeRealm) {
		EbiTreeRealm sRealm = (EbiTreeRealm)m_secondaryRealm;
		result = sRealm.getRealmUser(ctx, userId);
	    }
	}
	return result;
    }

    /***************************************************************************
     * Extract parameters that are used to instantiate an instance of an
     * EbiRealm.
     *
     * @param config Object with the directory configuration
     * @param keyPrefixKey The range of parameters required
     * @return A Map Object containing the keys and values to instantiate the EbiRealm
     ***************************************************************************/

    private Map getRealmParams(EbiConfig config, String keyPrefixKey) {
        // Collects every config entry whose key starts with the prefix and strips everything up to
        // and including the prefix. For example, "DirectoryService/realms/readable/params/host"
        // becomes "host". Null keys are skipped, and a null config map yields null, which callers
        // treat like "no params".
        Map eliminators = config.getStartsWith(keyPrefixKey);
        Map paramKeyValues = null;
        if (eliminators != null) {
	    paramKeyValues = new HashMap(eliminators.size());
	    Collection keySet = eliminators.keySet();
            if (keySet != null) {
                String key;
                String value;
		for (Iterator i = keySet.iterator(); i.hasNext(); ) {
                    key = (String)i.next();
                    if (key == null)
			continue;
		    value = (String)eliminators.get(key);
		    key = key.substring(key.indexOf(keyPrefixKey) + keyPrefixKey.length());
		    if (m_log.isTrace()) {
			m_log.trace(new StringBuffer("Adding parameter ").append(key).append(" with value ").append(value).append(" to list of realm constructor params").toString());
		    }
		    paramKeyValues.put(key, value);
                }
            }
	}
	return paramKeyValues;
    }

    protected EboRsrcBundleMgr getRsrcBundleMgr() {
        return  EboRsrcBundleMgr.getResourceBundleManager();
    }

    //ctor - get Realm from config and set it
    public EboDirectoryManager() throws EboException {
        EbiConfig config = com.syrorio.fw.factory.EboFactory.getConfig();

        String configuredRealm = config.getProperty("DirectoryService/realms/readable");
        Map readableRealmParams = getRealmParams(config, "DirectoryService/realms/readable/params/");

        String configuredWriteableRealm = config.getProperty("DirectoryService/realms/writeable");

        try {

            if (m_log.isTrace())
                m_log.trace("DirectoryManager readable realm is ==> " + configuredRealm);
            if (configuredRealm == null) {
                throw new EboUnrecoverableSystemException(null, getRsrcBundleMgr(), g_bndlId,
                                                          "1");
            }

            if (m_log.isTrace()) {
                if ((readableRealmParams != null) && (readableRealmParams.size() > 0))
                    m_log.trace("Instantiating realm class " + configuredRealm +
                                " with " + readableRealmParams.size() + " params");
                else
                    m_log.trace("Instantiating realm class " + configuredRealm);
            }

            if ((readableRealmParams != null) && (readableRealmParams.size() > 0))
                m_realm = com.syrorio.fw.directory.client.EboFactory.getRealmProvider(configuredRealm,
                                                                                   readableRealmParams);
            else {
                m_realm = com.syrorio.fw.directory.client.EboFactory.getRealmProvider(configuredRealm);
            }
            if (m_log.isTrace())
                m_log.trace("Readable realm instance is ==> " + m_realm);

            if (m_realm == null) {
                throw new EboUnrecoverableSystemException(null, getRsrcBundleMgr(), g_bndlId,
                                                          "3");
            }
            // The readable realm is primary until a writeable realm exists and the primary
            // property points at it. With no writeable realm configured, primary and readable stay
            // the same object and the secondary realm stays null.
            m_primaryRealm = m_realm;

            // ...lets instantiate the writeable realm if it has been configured

            if (configuredWriteableRealm != null) {
                Map writeableRealmParams = getRealmParams(config, "DirectoryService/realms/writeable/params/");
                if (m_log.isTrace()) {
                    if ((writeableRealmParams != null) && (writeableRealmParams.size() > 0))
                        m_log.trace("Instantiating writeable realm class " + configuredWriteableRealm +
                                    " with " + writeableRealmParams + " parameters");
                    else
                        m_log.trace("Instantiating writeable realm class " +
                                    configuredWriteableRealm);
                }

                if ((writeableRealmParams != null) && (writeableRealmParams.size() > 0))
                    m_writeRealm = (EbiWriteableRealm)com.syrorio.fw.directory.client.EboFactory.getRealmProvider(configuredWriteableRealm,
                                                                                                               writeableRealmParams);
                else
                    m_writeRealm = (EbiWriteableRealm)com.syrorio.fw.directory.client.EboFactory.getRealmProvider(configuredWriteableRealm);

                // See if readable and writeable realms are one and the same
                m_isSameRealm = m_realm.equals(m_writeRealm);

                // The invalid pairing check and the primary/secondary swap run only for two
                // distinct realms; a null writeable provider leaves the manager read-only, with a
                // null write cache.
                if (!m_isSameRealm) {
                    if (m_writeRealm != null) {

                        if (isInvalidConfiguration(m_realm, m_writeRealm)) {
                            throw new EboUnrecoverableSystemException(null,
                                                                      getRsrcBundleMgr(),
                                                                      g_bndlId,
                                                                      "8",
                                                                      m_realm.getRealmName(),
                                                                      m_writeRealm.getRealmName());
                        }

                        if (m_log.isTrace())
                            m_log.trace("Writeable realm instance is ==> " + m_writeRealm);
                        m_secondaryRealm = m_writeRealm;

                        String priRealm = config.getProperty("DirectoryService/realms/primary");
                        // The value must equal the writeable key path itself, not a realm name;
                        // any other value keeps the readable realm as primary.
                        if ((priRealm != null) &&
                            priRealm.equals("DirectoryService/realms/writeable")) {
                            m_primaryRealm = m_writeRealm;
                            m_secondaryRealm = m_realm;
                        }
                    }
                } else {
                    // Readable and writeable realms are the same
                    if (m_log.isTrace())
                        m_log.trace("Readable realm and writeable realm are the same");

                    // Only when the readable provider also implements EbiWriteableRealm is it kept
                    // as the writeable realm; otherwise m_writeRealm stays as the factory returned
                    // it.
                    if (m_realm instanceof EbiWriteableRealm) {
                        if (m_log.isTrace())
                            m_log.trace(m_realm.getRealmName() + " is an instance of EbiWriteableRealm");
                        m_writeRealm = (EbiWriteableRealm)m_realm;
                    }
                }
            }

            //Instantiate the realm caches

            if (m_isSameRealm) {
                // In the same-realm case both cache fields point at one EboWriteableRealmCache, so
                // writes and reads share cached state and a flush through either field clears
                // both.
                m_writeRealmCache = new EboWriteableRealmCache(m_writeRealm);
                m_realmCache = m_writeRealmCache;
            } else {
                // Separate caches: reads from the readable realm go through m_realmCache, and all
                // mutations go through m_writeRealmCache, which stays null when no writeable realm
                // is configured.
                m_realmCache = new EboRealmCache(m_realm);
                if (m_writeRealm != null)
                    m_writeRealmCache = new EboWriteableRealmCache(m_writeRealm);
            }
        } catch (EboUnrecoverableSystemException uEx) {
            if ((m_log != null) && m_log.isError()) m_log.error(uEx);
            throw uEx;
        } catch (Exception ex) {
            if ((m_log != null) && m_log.isError()) m_log.error(ex);
            throw new EboUnrecoverableSystemException(ex, ex.toString());
        }
    } //ctor
} // end class
