/*
 * Wraps an EbiRealm with a server-lifetime cache of its users and groups, answering lookups from
 * the cache and falling back to the realm on a miss. User and group objects live in two cache
 * holders named after the realm. The class keeps its own indexes beside them: a map of tree nodes
 * for groups, with a root node whose children are the top-level groups, and a sorted map of user
 * names. Full lists load lazily through loadGroups and loadUsers, guarded by the loaded flags.
 * Invalidation events from the cache notifier either reset every index or queue group adds and
 * removes, which updateGroupCache applies before the next group listing; flushCache rebuilds the
 * indexes in fresh maps and swaps them in.
 */
package com.syrorio.fw.directory.core;

import com.syrorio.fw.api.EbiCacheHolder;
import com.syrorio.fw.api.EbiCacheManager;
import com.syrorio.fw.api.EbiContext;
import com.syrorio.fw.api.EbiLog;
import com.syrorio.fw.api.EbiSrvLifetimeCacheHolder;
import com.syrorio.fw.cachemgr.api.EbiCacheNotifier;
import com.syrorio.fw.cachemgr.core.EboInvalidateCacheEvent;
import com.syrorio.fw.directory.api.EbiDirectoryGroupsQuery;
import com.syrorio.fw.directory.api.EbiDirectoryUsersQuery;
import com.syrorio.fw.directory.api.EbiPersistMgrRealm;
import com.syrorio.fw.directory.api.EbiRealm;
import com.syrorio.fw.directory.api.EbiRealmGroup;
import com.syrorio.fw.directory.api.EbiRealmPrincipal;
import com.syrorio.fw.directory.api.EbiRealmUser;
import com.syrorio.fw.directory.api.EbiUserManagerRealm;
import com.syrorio.fw.directory.api.EbiWebsphereRealm;
import com.syrorio.fw.directory.persist.api.EbiAuthUserInfo;
import com.syrorio.fw.directory.persist.api.EbiFwGroupInfo;
import com.syrorio.fw.exception.EboException;
import com.syrorio.fw.exception.EboFactoryException;
import com.syrorio.fw.exception.EboRuntimeException;
import com.syrorio.fw.exception.EboSecurityException;
import com.syrorio.fw.exception.EboUnrecoverableSystemException;
import com.syrorio.fw.factory.EboFactory;
import com.syrorio.fw.log.EboLogFactory;
import com.syrorio.fw.server.ldap.realm.EboJndiLdapGroup;
import com.syrorio.fw.server.ldap.realm.EboJndiLdapRealm;
import com.syrorio.fw.util.EbiStateChangeListener;
import com.syrorio.fw.util.EboEvent;
import com.syrorio.fw.util.EboRsrcBundleMgr;
import com.syrorio.fw.util.EboState;
import com.syrorio.fw.util.EboStringMisc;
import com.syrorio.fw.util.jndi.EboJndiLdapUtility;

import java.security.Principal;
import stubs.java.security.acl.Group;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.Vector;

public class EboRealmCache
    implements EbiRealm, EbiStateChangeListener {

    /**
     * g_bdlid2 names the message bundle from which every log message in this class is built.
     */
    protected static final String g_bdlid = EboDirectoryExceptionRsrc.BUNDLE_ID;
	protected static final String g_bdlid2 = EboDirectoryMsgRsrc.BUNDLE_ID;

    /**
     * Key of the root tree node. The root's children are the groups with no known parent, or every
     * group when the realm does not support nesting.
     */
    protected static final String DIRECTORY_CACHE_ROOT = "DirectoryCacheRoot";
	protected static final boolean DEBUG = false;

	/**
	 * Wrapped realm that serves every cache miss and every call this class does not cache itself.
	 */
	protected EbiRealm m_realm;
	/**
	 * Created lazily by getGroupCacheHolder and getUserCacheHolder under the names
	 * "DirectoryService.GroupCacheHolder." and "DirectoryService.UserCacheHolder." followed by the
	 * realm name; notifyInvalidation matches incoming holder ids against the same names.
	 */
	protected EbiSrvLifetimeCacheHolder m_groupCacheHolder;
	protected EbiSrvLifetimeCacheHolder m_userCacheHolder;
	/**
	 * Group index. m_lookup maps a group name to its node and is a synchronized view over
	 * m_lookupTree, whose sorted keys getGroups with start and end indexes reads. flushCache and
	 * an INVALIDATE event replace all three together.
	 */
	protected EboRealmTreeNode m_root;
	protected Map m_lookup;
	protected TreeMap m_lookupTree;
	/**
	 * User index that maps each known user name to itself; m_users is the synchronized view over
	 * the sorted m_usersTree. The user objects themselves live only in the user cache holder.
	 */
	protected Map m_users;
	protected TreeMap m_usersTree;
	protected EbiLog m_log;
	/**
	 * Set once a full group list has been read. It is volatile so that threads reading it outside
	 * the synchronized loadGroups see the update.
	 */
	protected volatile boolean m_groupLoaded;
	/**
	 * Set by loadUsers only when the realm returned at least one user; while it is false,
	 * removeUserFromCache does nothing.
	 */
	protected boolean m_userLoaded;
	/**
	 * Stops a second flushCache from starting while a rebuild runs; it is set under mutex and
	 * cleared under the instance lock, or under mutex on failure.
	 */
	protected boolean m_flushInProgress;
	/**
	 * Group names queued by CREATE and DELETE notifications, each mapped to itself;
	 * updateGroupCache drains them on the next group listing.
	 */
	protected Hashtable m_addGroups = new Hashtable(31);
	protected Hashtable m_removeGroups = new Hashtable(31);
	/**
	 * True when the wrapped realm is an EboJndiLdapRealm; group and user names then pass through
	 * stripSpaces before they are used as keys.
	 */
	protected boolean m_isLdapRealm;

	/**
	 * Lock for the rebuild phase of flushCache. It is separate from the instance lock that
	 * loadGroups and loadUsers hold, so a rebuild does not block lazy loads.
	 */
	private Object mutex = new Object();
	
	/**
	 * Replaces only the wrapped realm; the indexes, the LDAP flag and any cache holders already
	 * created under the old realm's name are kept.
	 */
	public void setRealm(EbiRealm realm) {
		this.m_realm = realm;
	}
	
	public EbiRealm getRealm() {
		return this.m_realm;
	}
	
	/**
	 * Called by the cache notifier this instance registers with in its constructor; only
	 * invalidation events are acted on, and other events are ignored.
	 */
	public void stateChanged(EboEvent evt) {
		if (evt instanceof EboInvalidateCacheEvent) {
			EboInvalidateCacheEvent event = (EboInvalidateCacheEvent) evt;
			notifyInvalidation(event.getContentKey(), event.getCacheHolderID(), event.getState());
		}
	}

	/**
	 * INVALIDATE clears both loaded flags and installs empty indexes and queues, so the next
	 * listing reloads from the realm; holder contents are not touched. Group notifications are
	 * only queued, because updateGroupCache applies them later with a context to read the group
	 * with.
	 */
	protected void notifyInvalidation(String contentKey, String cacheHolderID, int state) {
		// 130: invalidate all, 110: add, 112: delete
		if (state == EboState.INVALIDATE) {
			m_groupLoaded = false;
			m_userLoaded = false;
			m_usersTree = new TreeMap();
			m_users = Collections.synchronizedMap(m_usersTree);
			m_root = new EboRealmTreeNode(DIRECTORY_CACHE_ROOT);
			m_root.setChildGroupNode(null);
			m_lookupTree = new TreeMap();
			m_lookup = Collections.synchronizedMap(m_lookupTree); 
			m_addGroups = new Hashtable(31);
			m_removeGroups = new Hashtable(31);		
		} else if (cacheHolderID.equalsIgnoreCase(new StringBuffer("DirectoryService.GroupCacheHolder.").append(this.m_realm.getRealmName()).toString())) {
			if(state==EboState.CREATE ) {
				m_addGroups.put(contentKey,contentKey);
			} else if(state==EboState.DELETE) {
			    m_removeGroups.put(contentKey,contentKey);	
			}
		} else if (cacheHolderID.equalsIgnoreCase(new StringBuffer("DirectoryService.UserCacheHolder.").append(this.m_realm.getRealmName()).toString())) {
			if (state == EboState.CREATE) {
				// With a null user, putUserInCache records only the name in m_users and leaves the
				// holder alone; the object is read from the realm on the first getUserFromCache.
				putUserInCache(contentKey, null, EboState.CREATE);
			} else if (state == EboState.DELETE) {
				// False drops the name from m_users only and leaves the holder entry in place.
				removeUserFromCache(contentKey, false);
			}
		}
	}
	
	/**
	 * The capability flags and the realm name come straight from the wrapped realm on each call;
	 * nothing here is cached.
	 */
	public boolean isNestedGroupSupported() {
		return m_realm.isNestedGroupSupported();
	}

	public boolean isGroupQuerySupported() {
		return m_realm.isGroupQuerySupported();
	}

	public boolean isUserQuerySupported() {
		return m_realm.isUserQuerySupported();
	}
	
	public boolean isDynamicGroupSupported() {
		return m_realm.isDynamicGroupSupported();
	}
	
	public boolean isContainerSupported() {
		return m_realm.isContainerSupported();
	}

	public boolean isValidUserID(String userName) {
		return m_realm.isValidUserID(userName);
	}

	public String getRealmName() {
		return m_realm.getRealmName();
	}

	/**
	 * The first call returns the realm's own collection from loadUsers. When the realm has no
	 * users, loadUsers returns null and leaves m_userLoaded false, so the next call asks the realm
	 * again.
	 */
	public Collection getUsers(EbiContext ctx) throws EboException {
		if (!m_userLoaded) {
			return loadUsers(ctx);
		} else {
			return getUsersFromCache(ctx);
		}
	}

	/**
	 * A realm that can query users itself bypasses the cache; otherwise the prefix and group
	 * filters are applied to the cached list.
	 */
	public Collection getUsers(EbiContext ctx, EbiDirectoryUsersQuery query) throws EboException {
		if (m_realm.isUserQuerySupported()) {
			return m_realm.getUsers(ctx, query);
		}

		if (!m_userLoaded) {
			loadUsers(ctx);
		}
		return getFilteredUsersFromCache(ctx, query);
	}
	
    /**
     * Start and end are inclusive positions in the sorted order of user names. Example: names ann,
     * bob, cy, dee with start 1 and end 2 give the range "bob" to "cy\0", which returns bob and
     * cy. An empty index gives null.
     */
    public Collection getUsers(EbiContext ctx, int startIndex, int endIndex) throws EboException {
        Collection retColl = null;
        if (!m_userLoaded) {
            loadUsers(ctx);
        }

        if (!m_usersTree.isEmpty()) {

            Set set = m_usersTree.keySet();
            ArrayList arrList = new ArrayList(set);

            try {
                Object startObj = arrList.get(startIndex);
                Object endObj = arrList.get(endIndex);

                // now get the specified sub map
                Map subMap = m_usersTree.subMap((String)startObj, ((String)endObj)+"\0"); // append null char so range is inclusive (compareTo considers both strings equal up to null character)

                if ((subMap != null) && (!subMap.isEmpty())) {
                    // Iterating a view of a synchronized map needs that map's lock; subMap is a
                    // view of m_usersTree, which m_users wraps, so locking m_users covers it.
                    synchronized (m_users) {
                        retColl = new ArrayList(subMap.size());
                        Iterator iter = subMap.keySet().iterator();
                        while (iter.hasNext()) {
                            Object key = iter.next();
                            EbiRealmUser user = getUserFromCache(ctx, (String)key);
                            if (user != null) {
                                retColl.add(user);
                            }
                        }
                    }
                }
            } catch (IndexOutOfBoundsException ex) {
                throw new EboUnrecoverableSystemException(ex, ex.toString());
            } catch (java.lang.IllegalArgumentException e) {
                throw new EboUnrecoverableSystemException(e, e.toString());
            }
        }
        return retColl;
    }


	/**
	 * An empty id gives null without a realm call; otherwise the holder is tried first and then
	 * the realm.
	 */
	public Principal getUser(EbiContext ctx, String userID) throws EboException {
		if (EboStringMisc.isEmpty(userID)) {
			return null;
		}

	    return getUserFromCache(ctx, userID);
	}

	/**
	 * Returns only the top-level groups (the root's children), whereas getGroups(ctx) returns
	 * every group in the lookup map.
	 */
	public Collection getRealmGroups(EbiContext ctx) throws EboException {
		Collection coll = null;
		
		if (!m_groupLoaded) {
			loadGroups(ctx);
		} 
		coll = getGroupsFromCache(ctx, false);

		return coll;
	}
	

	public Collection getGroups(EbiContext ctx) throws EboException {
		if (!m_groupLoaded) {
			loadGroups(ctx);
		} 

		return getGroupsFromCache(ctx, true);
	}
	
	/**
	 * A realm that can query groups itself bypasses the cache. The parent id
	 * "DirectoryService.RootGroup" selects the top-level walk instead of a parent filter.
	 */
	public Collection getGroups(EbiContext ctx, EbiDirectoryGroupsQuery query) throws EboException { 
		if (m_realm.isGroupQuerySupported()) {
			return m_realm.getGroups(ctx, query);
		}

		if (!m_groupLoaded) {
			loadGroups(ctx);
		} 

		boolean topLevelGroups = false;
		String parentGroupID = query.getParentGroupID();
		if ((parentGroupID != null) && parentGroupID.equals("DirectoryService.RootGroup")) {
			topLevelGroups = true;
		}

		return getFilteredGroupsFromCache(ctx, topLevelGroups, query);
	}

    /**
     * Same inclusive index range as the user variant, taken over sorted group names; each group is
     * read through getGroup, which may add tree nodes while the lock is held.
     */
    public Collection getGroups(EbiContext ctx, int startIndex, int endIndex) throws EboException {

        Collection retColl = null;
        if (!m_groupLoaded) {
            loadGroups(ctx);
        }

        if (!m_lookupTree.isEmpty()) {

            Set set = m_lookupTree.keySet();
            ArrayList arrList = new ArrayList(set);

            try {
                Object startObj = arrList.get(startIndex);
                Object endObj = arrList.get(endIndex);

                // now get the specified sub map
                Map subMap = m_lookupTree.subMap((String)startObj, ((String)endObj)+"\0"); // append null char so range is inclusive (compareTo considers both strings equal up to null character)

                if ((subMap != null) && (!subMap.isEmpty())) {
                    synchronized (m_lookup) {
                        retColl = new ArrayList(subMap.size());
                        Iterator iter = subMap.keySet().iterator();
                        while (iter.hasNext()) {
                            Object key = iter.next();
                            Group group = getGroup(ctx, (String)key);
                            if (group != null) {
                                retColl.add(group);
                            }
                        }
                    }
                }
            } catch (IndexOutOfBoundsException ex) {
			    throw new EboUnrecoverableSystemException(ex, ex.toString());
            } catch (java.lang.IllegalArgumentException e) {
			    throw new EboUnrecoverableSystemException(e, e.toString());
            }
        }
        return retColl;
    }


	/**
	 * Looking up a group also grows the index, because getGroupNode reads the group from the
	 * holder or the realm and creates its tree node and child links when they are missing. An
	 * unknown group is logged and null is returned.
	 */
	public Group getGroup(EbiContext ctx, String groupName) throws EboException {
		if(isLdapRealm()){
			groupName = EboJndiLdapUtility.stripSpaces(groupName);
		}
		
		EboRealmTreeNode node = getGroupNode(ctx, groupName);
		if (node == null) {
			if (m_log.isInfo()) {
				m_log.info(getRsrcBundleMgr().buildMessage(g_bdlid2, "str88", groupName, null));
			}
			return null;
		} else {
			// The node key equals the name that was passed to getGroupNode, so this reads the same
			// holder entry.
			return getGroupCachedObject(ctx, node.getNodeKey());
		}
	}
	
	/**
	 * With the configuration flag DirectoryService/Cache/GroupMembership (default false), the
	 * result is built from the cache by scanning the user members of every group. This loads the
	 * member list of each group on first use. Without the flag, the call goes straight to the
	 * realm.
	 */
	public Collection getGroupMembershipList(EbiContext ctx, Principal user) throws EboException {
		//get option for using group/membership cache
		Collection ret = null;
		
		boolean fCache = EboFactory.getConfig().getBooleanProperty("DirectoryService/Cache/GroupMembership", false);
		
		if(fCache){
			if (m_log.isInfo()) {
				m_log.info("------ option for using group/membership cache is triggered!!!!");
				
				Timestamp ltimestamp = new Timestamp(System.currentTimeMillis());
				m_log.info("------ the time before getting group membership list is: " + ltimestamp.toString());
			}
		
			if (!m_groupLoaded) {
				loadGroups(ctx);
			}	
			
			// collect every group whose user members contain the given principal
			ArrayList userGroups = new ArrayList();
			Collection cGroups = getGroups(ctx);
			if (cGroups != null && cGroups.size() > 0) {
				Iterator iterator = cGroups.iterator();
				if (iterator != null) {
					while (iterator.hasNext()) {
						EbiRealmGroup group = (EbiRealmGroup) iterator.next();
						Collection cMembers = getUserMembers(ctx, group);
						if (cMembers != null && cMembers.size() > 0) {
							Iterator iterator2 = cMembers.iterator();
							if (iterator2 != null) {
								while (iterator2.hasNext()) {
									EbiRealmUser member = (EbiRealmUser) iterator2.next();
									// Names are compared case-insensitively; break stops scanning
									// this group's members after a match, and the outer loop moves
									// on to the next group.
									if (member.getName().equalsIgnoreCase(user.getName())) {
										userGroups.add(group);
										// if nested, add the parent groups as well
										if (isNestedGroupSupported()) {
											// getParentGroups returns direct parents only, so one
											// level above the matching group is added. The list is
											// not de-duplicated, so a group can appear more than
											// once.
											Collection pGroups = getParentGroups(ctx, group); 
											if (pGroups != null && pGroups.size() > 0) {
												userGroups.addAll(pGroups);
											}											
										}
										break;
									}									
								}
							}
						}					
					}
				}
			}
			ret =  userGroups;
			
			if (m_log.isInfo()) {
				Timestamp ltimestamp = new Timestamp(System.currentTimeMillis());
				m_log.info("------ the time after getting group membership list is: " + ltimestamp.toString());
			}			
		}else{
			if (m_log.isInfo()) {
				m_log.info("------- option for using group/membership cache is not triggered.");
				
				Timestamp ltimestamp = new Timestamp(System.currentTimeMillis());
				m_log.info("------ the time before getting group membership list is: " + ltimestamp.toString());
			}
			
			ret =  m_realm.getGroupMembershipList(ctx, user);
			
			if (m_log.isInfo()) {
				Timestamp ltimestamp = new Timestamp(System.currentTimeMillis());
				m_log.info("------ the time after getting group membership list is: " + ltimestamp.toString());
			}			
		}
		
		return ret;		
	}	
	
	/**
	 * A successful authentication replaces the cached copy so the holder holds the object the
	 * realm just returned. On failure the exception propagates and the cache is unchanged.
	 */
	public Principal authUserPassword(EbiContext ctx, String userName, String password)
		throws EboUnrecoverableSystemException, EboSecurityException {
		Principal user = m_realm.authUserPassword(ctx, userName, password);

		if (user instanceof EbiRealmUser) {
			replaceUserInCache(ctx, (EbiRealmUser) user);	
		}
		return user;
	}
	
	public Principal getEbiRealmUserByUniqueID(EbiContext ctx, String uniqueId, String type) throws EboException {			
		if ("G".equals(type)) {
			String realmName = m_realm.getRealmName();
			if (uniqueId.startsWith(realmName)) {
				int separate = uniqueId.indexOf('\\');
				if (separate > 0) {
					EboRealmTreeNode node = getGroupNode(ctx, uniqueId.substring(separate+1));
					if (node != null) {
						return getGroupCachedObject(ctx, node.getNodeKey());
					}
				}
			}
		} else if ("U".equals(type)) {
			String realmName = m_realm.getRealmName();
			if (uniqueId.startsWith(realmName)) {
				int separate = uniqueId.indexOf('\\');
				if (separate > 0) {
					return getUserFromCache(ctx, uniqueId.substring(separate+1));
				}
			}			
		}
		return m_realm.getEbiRealmUserByUniqueID(ctx, uniqueId, type);
	}

	/**
	 * The matching full list is loaded first, and then each id is resolved in turn. Unfound ids
	 * add null entries, so positions stay aligned with the input array. Other types go to the
	 * realm, and a null or empty array gives null.
	 */
	public Collection getEbiRealmUsersByUniqueIDs(EbiContext ctx, String[] userIDs, String type) throws EboException {
		if (userIDs == null || userIDs.length == 0) {
			return null;
		}

		Collection retColl = null;
		if ("G".equals(type)) {
			if (!m_groupLoaded) {
				loadGroups(ctx);
			}
			retColl = new ArrayList();
			for (int i = 0; i < userIDs.length; i++) {
				Principal p = getEbiRealmUserByUniqueID(ctx, userIDs[i], type);
				retColl.add(p);
			}
			return retColl;
		} else if ("U".equals(type)) {
			if (!m_userLoaded) {
				loadUsers(ctx);
			}
			retColl = new ArrayList();
			for (int i = 0; i < userIDs.length; i++) {
				Principal p = getEbiRealmUserByUniqueID(ctx, userIDs[i], type);
				retColl.add(p);
			}			
			return retColl;
		}
				
		return m_realm.getEbiRealmUsersByUniqueIDs(ctx, userIDs, type);
	}

	// as we do not cache anonymous principal there is no reason for
	// any of these methods to be wrapped here
	// consequently we just delegate to our wrapped class
	public boolean isAnonymous(Principal principal) {
		return m_realm.isAnonymous(principal);
	}

	public Principal getAnonymous() {
		return m_realm.getAnonymous();
	}

	public Principal getAuthenticatedUser(EbiContext ctx) {
		return m_realm.getAuthenticatedUser(ctx);
	}

	/**
	 * Gives an empty list when the realm has no nesting and null when the group has no node, so
	 * callers must handle both. Only direct parents are returned, each read through the holder or
	 * the realm, and an entry is null if the realm no longer knows its key.
	 */
	public Collection getParentGroups(EbiContext ctx, EbiRealmGroup group) throws EboException {
		ArrayList retVal = new ArrayList();

		if (!m_realm.isNestedGroupSupported()) {
			return retVal;
		}

		EboRealmTreeNode node = getGroupNode(ctx, group.getName());
		if (node == null) {
			if (m_log.isInfo()) {
				m_log.info(getRsrcBundleMgr().buildMessage(g_bdlid2, "str88", group.getName(), null));
			}
			return null;
		} else {
			Collection parentKeys = node.getParentGroupKeys();
			if (parentKeys != null && parentKeys.size() > 0) {
				Iterator iter = parentKeys.iterator();
				while (iter.hasNext()) {
					String key = (String) iter.next();
					EbiRealmGroup parentGroup = getGroupCachedObject(ctx, key);
					retVal.add(parentGroup);
				}
			} else {
				return retVal;
			}
		}

		return retVal;
	}

	/**
	 * Mirrors getParentGroups over the node's child keys: empty without nesting, null for an
	 * unknown group, direct children only.
	 */
	public Collection getChildGroups(EbiContext ctx, EbiRealmGroup group) throws EboException {
		ArrayList retVal = new ArrayList();

		if (!m_realm.isNestedGroupSupported()) {
			return retVal;
		}

		EboRealmTreeNode node = getGroupNode(ctx, group.getName());
		if (node == null) {
			if (m_log.isInfo()) {
				m_log.info(getRsrcBundleMgr().buildMessage(g_bdlid2, "str88", group.getName(), null));
			}
			return null;
		} else {
			Collection childKeys = node.getChildGroupKeys();
			if (childKeys != null && childKeys.size() > 0) {
				Iterator iter = childKeys.iterator();
				while (iter.hasNext()) {
					String key = (String) iter.next();
					EbiRealmGroup childGroup = getGroupCachedObject(ctx, key);
					retVal.add(childGroup);
				}
			} else {
				return retVal;
			}
		}

		return retVal;
	}

	/**
	 * The first call for a group resolves its members through loadUserMembers and marks the node.
	 * Later calls resolve the user names recorded on the node. A null or unknown group gives an
	 * empty list.
	 */
	public Collection getUserMembers(EbiContext ctx, EbiRealmGroup group) throws EboException {
		ArrayList users = new ArrayList();
		if (group == null) {
			return users;
		}

		EboRealmTreeNode node = getGroupNode(ctx, group.getName());
		if (node == null) {
			if (m_log.isInfo()) {
				m_log.info(getRsrcBundleMgr().buildMessage(g_bdlid2, "str88", group.getName(), null));
			}
			return users;
		} else {
			Collection keys = null;
			if (!node.isUsersLoaded()) {
				return loadUserMembers(ctx, group, node);
			} else {
				keys = node.getUserKeys();
				if (keys != null && keys.size() > 0) {
					return getUsersFromCache(ctx, keys);
				}
			}
		}

		return users;
	}

	/**
	 * Enumerates the group's user members followed by its direct child groups. A child entry is
	 * null when the realm no longer knows that key.
	 */
	public Enumeration members(EbiContext ctx, EbiRealmGroup group) throws EboException {
		Vector v = new Vector();
		if (group == null) {
			return v.elements();
		}

		EboRealmTreeNode node = getGroupNode(ctx, group.getName());
		if (node == null) {
			if (m_log.isInfo()) {
				m_log.info(getRsrcBundleMgr().buildMessage(g_bdlid2, "str88", group.getName(), null));
			}
			return v.elements();
		} else {
			Collection keys = null;
			if (!node.isUsersLoaded()) {
				v = loadUserMembers(ctx, group, node);
			} else {
				keys = node.getUserKeys();
				if (keys != null && keys.size() > 0) {
					v = getUsersFromCache(ctx, keys);
				}
			}

			// add children groups
			Collection childKeys = node.getChildGroupKeys();
			if (childKeys != null && childKeys.size() > 0) {
				Collection children = getGroupsFromCache(ctx, childKeys);
				v.addAll(children);
			}
		}

		return v.elements();
	}

	/**
	 * A group principal is checked by walking up from its name. A user principal is checked by
	 * reading the groups that contain it from persistence and testing each one against the target
	 * group, stopping at the first hit. Any other principal is not a member.
	 */
	public boolean isMember(EbiContext ctx, EbiRealmGroup group, EbiRealmPrincipal p) throws EboException {
		if (group == null || p == null) {
			return false;
		}

		EboRealmTreeNode node = getGroupNode(ctx, group.getName());
		if (node == null) {
			if (m_log.isInfo()) {
				m_log.info(getRsrcBundleMgr().buildMessage(g_bdlid2, "str88", group.getName(), null));
			}
			return false;
		} else {
			boolean isMember = false;
			if (p instanceof EbiRealmGroup) {
				if (m_log.isTrace()) {
					m_log.trace("<== Principal to check is of type Group ==>");
				}
				isMember = isMember(ctx, group, p.getName());
			} else if (p instanceof EbiRealmUser) {
				//Get nested groups from db and check if its a member of one of these groups.
				EboDirPersistenceMgr mgr = new EboDirPersistenceMgr();
				EbiFwGroupInfo groupInfoList[] = null;
				try {
					groupInfoList = mgr.getNestedGroupInfoListByUser(ctx, p.getUniqueID());
				} catch (EboUnrecoverableSystemException e) {
					// Persistence failures are wrapped in the unchecked EboRuntimeException, not
					// in the declared EboException.
					throw new EboRuntimeException(e, "");
				}
				if (groupInfoList!=null && groupInfoList.length>0) {
					for(int i=0; i<groupInfoList.length; i++) {
						isMember = isMember(ctx, group,  groupInfoList[i].getGroupID());
						if(isMember) {
							break;
						}
					}
				}
			} else {
				isMember = false;
			}

			return isMember;
		}
	}

	/**
	 * True when mid names c itself or one of mid's ancestor groups is c. With the group index
	 * loaded, the check recurses up parent keys. Example: with A parent of B and B parent of C,
	 * isMember(A, "C") finds parent B, then parent A, and the name match returns true. Without the
	 * index, ancestors are read from persistence by group UUID.
	 */
	protected boolean isMember(EbiContext ctx, EbiRealmGroup c, String mid) throws EboException {
		//If group and realm cache is loaded then use the old logic.
		if(m_groupLoaded) {
			String group = c.getName();
	
			if (m_log.isTrace()) {
				m_log.trace(new StringBuffer("<== Checking to see if Group \"").append(c.getName()).append("\", contains Group \"").append(mid).append("\", as a member  ==>").toString());
			}
	
			if (group.equals(mid)) {
				return true;
			}
	
			EboRealmTreeNode node = getGroupNode(ctx, mid);
			if (node == null) {
				if (m_log.isInfo()) {
					m_log.info(getRsrcBundleMgr().buildMessage(g_bdlid2, "str88", mid, null));
				}
				return false;
			} else {
				Collection parentKeySet = node.getParentGroupKeys();
	
				if (parentKeySet == null) { // have loaded group membership and this guy does not belong to a group
					return false;
				} else { // check to see if we belong to this group
					Iterator parentKeys = parentKeySet.iterator();
					if (m_log.isTrace()) {
						m_log.trace(new StringBuffer("<== Retrieved ").append(parentKeySet.size()).append(" parent groups for group \"").append(mid).append("\" ==>").toString());
					}
	
					boolean isMember = false;
					while (parentKeys.hasNext()) {
						String parentKey = (String) parentKeys.next();
	
						isMember = isMember(ctx, c, parentKey);
						if (m_log.isTrace()) {
							m_log.trace(new StringBuffer("<== Recursive call to isMember() returned ").append(isMember).append(" ==>").toString());
						}
	
						if (isMember) {
							return true;
						}
					}
				}
			}
		} else { //If group and realm cache is not loaded then just do a small query to check if the user is a member.
			// With no index, the ancestor chain comes from persistence, and a group that
			// persistence does not know is not a member.
			if (c.getName().equals(mid)) {
				return true;
			}
			EboDirPersistenceMgr mgr = new EboDirPersistenceMgr();
			EbiFwGroupInfo groupInfo = null;
			try {
				groupInfo = mgr.getGroupInfo(ctx, mid, false);
			} catch (EboUnrecoverableSystemException e) {
				throw new EboRuntimeException(e, "");
			}
	
			if (groupInfo != null) {
				EbiFwGroupInfo GrpPath[] = mgr.getAncestorGroups(ctx,groupInfo.getGroupUUID());
				if (GrpPath != null && GrpPath.length>0) {
					String mc = c.getName();
					for (int i=0; i<GrpPath.length; i++) {
						if (GrpPath[i].getGroupID().equals(mc)) {
							return true;
						}
					}
				}
			}		
		}
		return false;
	}

	/**
	 * Resolves g's members to user objects and records each user's name on node. When g carries no
	 * underlying Group, it is re-read through getGroup. Members that are themselves Groups are
	 * skipped, and names getUser cannot resolve are dropped. If neither branch applies, node stays
	 * unmarked and an empty vector is returned, so the next call tries again.
	 */
	public Vector loadUserMembers(EbiContext ctx, EbiRealmGroup g, EboRealmTreeNode node) throws EboException {
		EbiRealmGroup group = g;
		if (group == null) {
			return null;
		}

		Group realGroup = group.getGroup();
		if (realGroup == null) {
			group = (EbiRealmGroup) getGroup(ctx, g.getName());
			realGroup = group.getGroup();
		}
		
		Vector vec = new Vector();
		
		if (realGroup != null) {
			Enumeration e = realGroup.members();

			if (e != null) {
				while (e.hasMoreElements()) {
					Principal p = (Principal) e.nextElement();
					if (p instanceof Group) {
						continue;
					} else {
						EbiRealmUser user = null;
						try {
							user = (EbiRealmUser) getUser(ctx, p.getName());
						} catch (EboException e2) {
							throw new EboRuntimeException(e2, "");
						}
						if (user != null) {
							vec.add(user);
							node.setUser(p.getName());
						}
					}
				}
			}
			node.setUsersLoaded();
		} else if (g.getRealm().equals(EbiUserManagerRealm.USER_MANAGER_REALM) || g.getRealm().equals(EbiWebsphereRealm.WEBSPHERE_REALM)
				|| g.getRealm().equals(EbiPersistMgrRealm.PERSISTANCE_MGR_REALM)) {

			EboDirPersistenceMgr mgr = new EboDirPersistenceMgr();
			EbiAuthUserInfo users[] = null;
			try {
				users = mgr.getUserInfoListByGroup(ctx,group.getUniqueID());
			} catch (EboUnrecoverableSystemException e) {
				throw new EboRuntimeException(e, "");
			}
			if(users!=null) {
				for (int i = 0; i < users.length; i++) {
					String uid = users[i].getUserID();
					EbiRealmUser user = null;
					try {
						user = (EbiRealmUser) getUser(ctx, uid);
					} catch (EboException e2) {
						throw new EboRuntimeException(e2, "");
					}
					if (user != null) {
						vec.add(user);
						node.setUser(uid);
					}
				}
			}
			node.setUsersLoaded();
		}
		return vec;
	}

	/**
	 * Being synchronized, with the flag rechecked first, means concurrent first callers load the
	 * list once. Getting a node for every group creates nodes and child links. With nesting,
	 * parent links are then set from each node's child keys, and parentless nodes go under the
	 * root. Realm failure is logged and rethrown unchecked, and the flag stays false.
	 */
	protected synchronized void loadGroups(EbiContext ctx) {
		if (m_groupLoaded) {
			return;
		}

		if (m_log.isInfo()) {
			m_log.info(getRsrcBundleMgr().buildMessage(g_bdlid2, "str81", m_realm.getRealmName()));
		}

		Collection coll = null;
		try {
			coll = m_realm.getGroups(ctx);
		} catch (EboException e) {
			if (m_log.isError()) {
				m_log.error(getRsrcBundleMgr().buildMessage(g_bdlid2, "str83", m_realm.getRealmName()));
			}
			throw new EboRuntimeException(e, "");
		}

		// An empty realm still counts as loaded, so it is not asked again until an INVALIDATE
		// event clears the flag.
		if (coll == null || coll.size() == 0) {
			m_groupLoaded = true;
			if (m_log.isInfo()) {
				m_log.info(getRsrcBundleMgr().buildMessage(g_bdlid2, "str83", m_realm.getRealmName()));
			}

			return;
		}
		for (Iterator iter = coll.iterator(); iter.hasNext();) {
			EbiRealmGroup c = (EbiRealmGroup) iter.next();
			// getGroupNode creates the node and, through loadChildren, links its children and
			// takes them off the root.
			getGroupNode(ctx, c.getName());
		}

		Iterator iter = coll.iterator();
		if (m_realm.isNestedGroupSupported()) { // if nesting is supported then our root contains all non parent groups
			// check parents
			while (iter.hasNext()) {
				EbiRealmGroup c = (EbiRealmGroup) iter.next();
				if (c == null) {
					continue;
				}
				EboRealmTreeNode cnode = lookup(c.getName());
				if (cnode == null) {
					continue;
				}
				Collection childKeys = cnode.getChildGroupKeys();
				if (childKeys == null || childKeys.size() == 0) {
					continue;
				} else {
					Iterator iter2 = childKeys.iterator();
					while (iter2.hasNext()) {
						String key = (String) iter2.next();
						EboRealmTreeNode child = lookup(key);
						if (child == null) {
							continue;
						}
						child.setParentGroupNode(cnode);
					}
				}
			}
			// check children
			iter = coll.iterator();
			while (iter.hasNext()) {
				EbiRealmGroup c = (EbiRealmGroup) iter.next();
				if (c == null) {
					continue;
				}
				EboRealmTreeNode cnode = lookup(c.getName());
				if (cnode == null) {
					continue;
				}
				Collection parents = cnode.getParentGroupKeys();
				if (parents == null || parents.size() == 0) {
					// Only nodes with no parent keys become top-level; loadChildren already
					// removed any group found as a child from the root.
					m_root.setChildGroupNode(cnode);
				}
			}
		} else { // no nesting, all go to root
			while (iter.hasNext()) {
				EbiRealmGroup c = (EbiRealmGroup) iter.next();
				if (c == null) {
					continue;
				}
				EboRealmTreeNode cnode = lookup(c.getName());
				if (cnode == null) {
					continue;
				}
				m_root.setChildGroupNode(cnode);
			}
		}

		m_groupLoaded = true;

		if (m_log.isInfo()) {
			m_log.info(getRsrcBundleMgr().buildMessage(g_bdlid2, "str82", Integer.toString(coll.size()), m_realm.getRealmName()));
		}

		return;
	}

	/**
	 * There is no early return on m_userLoaded, so every call re-reads the realm under the
	 * instance lock. The realm's own collection is returned, or null when it is empty.
	 */
	protected synchronized Collection loadUsers(EbiContext ctx) {
		if (m_log.isInfo()) {
			m_log.info(getRsrcBundleMgr().buildMessage(g_bdlid2, "str84", m_realm.getRealmName()));
		}

		Collection users = null;
		try {
			users = m_realm.getUsers(ctx);
		} catch (EboException e) {
			if (m_log.isError()) {
				m_log.error(getRsrcBundleMgr().buildMessage(g_bdlid2, "str86", m_realm.getRealmName()));
			}
			throw new EboRuntimeException(e, "");
		}

		if (users == null || users.size() == 0) {
			if (m_log.isInfo()) {
				m_log.info(getRsrcBundleMgr().buildMessage(g_bdlid2, "str86", m_realm.getRealmName()));
			}
			return null;
		} else {
			m_userLoaded = true;
			// iterate thru users, put them in our temp table if not present
			// if present this means user was updated and was fetched separately by authenticate
			Iterator iter = users.iterator();
			while (iter.hasNext()) {
				EbiRealmUser user = (EbiRealmUser) iter.next();
				String name = user.getName();
				// Holder writes use SILENCE.
				if (((EbiCacheHolder)getUserCacheHolder()).getObjectInCache(name) == null) {
					getUserCacheHolder().putObjectInCache(name, user, EboState.SILENCE);
				}

				// Keys and values in m_users are always equal, so this value scan has the same
				// outcome as a key lookup.
				if (!m_users.containsValue(name)) {
					m_users.put(name, name);
				}
			}

			if (m_log.isInfo()) {
				m_log.info(getRsrcBundleMgr().buildMessage(g_bdlid2, "str85", Integer.toString(users.size()), m_realm.getRealmName()));
			}
		}
		return users;
	}

	/**
	 * A null type rebuilds both indexes; "G" rebuilds groups only and "U" users only.
	 */
	public void flushCache(EbiContext ctx) {
		flushCache(ctx, null);
	}

	public void flushGroupCache(EbiContext ctx) {
		flushCache(ctx, "G");
	}

	public void flushUserCache(EbiContext ctx) {
		flushCache(ctx, "U");
	}
	
	public void flushUserInCache(EbiContext ctx, String name) throws EboException {
		// Removal is skipped while no full user list has been loaded, and in that case the next
		// line returns the entry still in the holder.
		removeUserFromCache(name);
		
		// fetch the user again, which puts it back into the cache if found
		getUserFromCache(ctx, name);
	}

	/**
	 * The stored key is looked up after LDAP space stripping, so the old entry is removed before
	 * the new object is stored with state UPDATE.
	 */
	public void replaceUserInCache(EbiContext ctx, EbiRealmUser user) {
		if (user == null) {
			return;
		}

		String nm = user.getName();
		String newName = null;
		if(isLdapRealm()){
			nm = EboJndiLdapUtility.stripSpaces(nm);
		}
		if (m_users != null) {
			// Because m_users maps names to themselves, this returns nm when the name is known; an
			// unknown name falls back to nm as well.
			newName = (String) m_users.get(nm);
			if (newName == null) {
				newName = nm; // not seen
			}
		}
		removeUserFromCache(newName);
		// The fresh object is stored with state UPDATE rather than CREATE.
		putUserInCache(newName, user, EboState.UPDATE);
	}

	public void logoff(EbiContext ctx) throws EboException {
		m_realm.logoff(ctx);
	}

	/**
	 * Drops every reference, so any later call on this instance fails with NullPointerException.
	 */
	public void destroy() {
	    m_realm = null;
	    m_groupCacheHolder = null;
	    m_userCacheHolder = null;
	    m_root = null;
	    m_lookup = null;
	    m_lookupTree = null;
	    m_users = null;
	    m_usersTree = null;
	    m_log = null;
	    m_addGroups = null;
	    m_removeGroups = null;
	}

	////////////////////// helper methods ////////////////////////

	protected void flushCache(EbiContext ctx, String type) {
		if (m_flushInProgress) {
			return;
		}

		Map users = null;
		TreeMap usersTree = null;
		TreeMap lookup = null;
		EboRealmTreeNode root = null;

		synchronized (mutex) {
			if (m_flushInProgress) {
				return;
			}
			m_flushInProgress = true;
			try {
				if (type == null || type.equals("G")) {
					lookup = new TreeMap();
					root = reloadGroups(ctx, lookup);
				}

				if (type == null || type.equals("U")) {
					usersTree = new TreeMap();
					users = Collections.synchronizedMap(usersTree);
					reloadUsers(ctx, users);
				}
			} catch (RuntimeException e) {
				m_flushInProgress = false;
				throw e;
			}
		}

		synchronized (this) {
			if (type == null || type.equals("G")) {
				m_lookupTree = lookup;
				// lookup was built as a plain TreeMap, so it is wrapped here; users already
				// arrives wrapped.
				m_lookup = Collections.synchronizedMap(m_lookupTree);
				m_root = root;
			}
			if (type == null || type.equals("U")) {
				m_users = users;
				m_usersTree = usersTree;
			}
			m_flushInProgress = false;
		}
	}

	/**
	 * Builds a complete tree into newRoot and the given map without touching the live index. Group
	 * objects are still written into the shared holder with state SILENCE. An empty or null list
	 * gives an empty root.
	 */
	protected EboRealmTreeNode reloadGroups(EbiContext ctx, Map lookup) {
		Collection coll = null;
		EboRealmTreeNode newRoot = new EboRealmTreeNode(DIRECTORY_CACHE_ROOT);
		try {
			coll = m_realm.getGroups(ctx);
		} catch (EboException e) {
			throw new EboRuntimeException(e, "");
		}

		if (coll == null || coll.size() == 0) {
			return newRoot;
		}

		for (Iterator iter = coll.iterator(); iter.hasNext();) {
			EbiRealmGroup c = (EbiRealmGroup) iter.next();
			String key = c.getName();
			// A group may already have a node created earlier as another group's child; it is put
			// into the map again under its own key.
			EboRealmTreeNode node = lookup(key, newRoot, lookup);
			if (node != null) {
				lookup.put(node.getNodeKey(), node);
			} else {
				node = new EboRealmTreeNode(key);
				lookup.put(key, node);
				setGroupCachedObject(key, c);
			}
			if (!node.isChildrenLoaded()) {
				// The private overload links children into newRoot and the new map rather than
				// into the live m_root and m_lookup.
				loadChildren(ctx, node, c, newRoot, lookup); // load the group's child groups
			}
		}

		Iterator iter = coll.iterator();
		if (m_realm.isNestedGroupSupported()) { // if nesting is supported then our root contains all non parent groups
			while (iter.hasNext()) {
				EbiRealmGroup c = (EbiRealmGroup) iter.next();
				if (c == null) {
					continue;
				}
				EboRealmTreeNode cnode = lookup(c.getName(), newRoot, lookup);
				if (cnode == null) {
					continue;
				}
				Collection parents = cnode.getParentGroupKeys();
				if (parents == null || parents.size() == 0) {
					newRoot.setChildGroupNode(cnode);
				}
			}
		} else { // no nesting, all go to root
			while (iter.hasNext()) {
				EbiRealmGroup c = (EbiRealmGroup) iter.next();
				if (c == null) {
					continue;
				}
				EboRealmTreeNode cnode = lookup(c.getName(), newRoot, lookup);
				if (cnode == null) {
					continue;
				}
				newRoot.setChildGroupNode(cnode);
			}
		}

		return newRoot;
	}

	/**
	 * Only names are collected; the holder is not touched, and user objects are read lazily on the
	 * next lookup. A null list leaves the map empty, and flushCache then installs it.
	 */
	protected void reloadUsers(EbiContext ctx, Map users) {
		Collection coll = null;
		try {
			coll = m_realm.getUsers(ctx);
		} catch (EboException e) {
			if (m_log.isError()) {
				m_log.error(getRsrcBundleMgr().buildMessage(g_bdlid2, "str86", m_realm.getRealmName()));
			}
			throw new EboRuntimeException(e, "");
		}

		if (coll == null) {
			return;
		}

		for (Iterator iter = coll.iterator(); iter.hasNext();) {
			EbiRealmUser user = (EbiRealmUser) iter.next();
			String name = user.getName();
			if (!users.containsKey(name)) {
				users.put(name, name);
			}
		}
		return;
	}

	/**
	 * Every indexed name is resolved through the holder or the realm, so a cold holder means one
	 * realm read per user. Names the realm no longer knows are dropped. m_users is locked while
	 * its entry set is walked, as a synchronized map needs.
	 */
	protected Vector getUsersFromCache(EbiContext ctx) {
		Vector vec = new Vector();
		Set users = m_users.entrySet();

		if (users != null && users.size() > 0) {
			synchronized (m_users) {
				for (Iterator i = users.iterator(); i.hasNext();) {
					Map.Entry se = (Map.Entry) i.next();
					EbiRealmUser user = getUserFromCache(ctx, (String) se.getValue());
					if (user != null) {
						vec.add(user);
					}
				}
			}
		}
		return vec;
	}

	/**
	 * Used with a node's recorded user keys; names that resolve to null are left out.
	 */
	protected Vector getUsersFromCache(EbiContext ctx, Collection userNames) {
		Vector vec = new Vector();
		for (Iterator i = userNames.iterator(); i.hasNext();) {
			String userName = (String) i.next();
			EbiRealmUser user = getUserFromCache(ctx, userName);
			if (user != null) {
				vec.add(user);
			}
		}
		return vec;
	}

	/**
	 * The prefix test ignores case. Example: prefix "Jo" becomes "jo" and matches "john" and
	 * "JOAN". With a group id, members come from the group object's own getUserMembers, and an
	 * unknown group gives an empty result. Without one, names are filtered before they are
	 * resolved, so names that do not match cost no realm read.
	 */
	protected Vector getFilteredUsersFromCache(EbiContext ctx, EbiDirectoryUsersQuery query) {
		Vector vec = new Vector();

		boolean doPrefixFiltering = false;
		String prefix = query.getUserIDStartsWith();
		if ((prefix != null) && (prefix.length() > 0)) {
			doPrefixFiltering = true;
			prefix = prefix.toLowerCase();
		}

		String gid = query.getGroupID();
		if (gid != null) {
			try {
				EbiRealmGroup g = (EbiRealmGroup) getGroup(ctx, gid);
				if (g == null) {
					return vec;
				}

				Collection userMembers = g.getUserMembers();
				if (!userMembers.isEmpty()) {
					Iterator iter = userMembers.iterator();
					while (iter.hasNext()) {
						EbiRealmUser user = (EbiRealmUser) iter.next();

						if (doPrefixFiltering && (!user.getName().toLowerCase().startsWith(prefix))) {
							continue;
						}

						vec.add(user);
					}
				}
			} catch (Exception e) {
				throw new EboRuntimeException(e);
			}
		} else {
			Set users = m_users.entrySet();

			if (users != null && users.size() > 0) {
				synchronized (m_users) {
					for (Iterator i = users.iterator(); i.hasNext();) {
						Map.Entry se = (Map.Entry) i.next();
						String user = (String) se.getValue();
						if (doPrefixFiltering && (!user.toLowerCase().startsWith(prefix))) {
							continue;
						}
						EbiRealmUser retObject = getUserFromCache(ctx, user);
						if (retObject != null) {
							vec.add(retObject);
						}
					}
				}
			}
		}

		return vec;
	}

	/**
	 * A miss is read from the realm and cached with state CREATE. A user the realm does not know is
	 * not cached, so every such lookup goes back to the realm.
	 */
	protected EbiRealmUser getUserFromCache(EbiContext ctx, String name) {
		EbiRealmUser user = null;
		boolean cacheHit = false;

		user = (EbiRealmUser) ((EbiCacheHolder)getUserCacheHolder()).getObjectInCache(name);
		if (user != null) {
			cacheHit = true;
		} else {
			try {
				// Realm failures become EboRuntimeException, so callers declared to throw
				// EboException also see this unchecked exception.
				user = (EbiRealmUser) m_realm.getUser(ctx, name);
			} catch (EboException e) {
				throw new EboRuntimeException(e, "");
			}
		}

		if (!cacheHit && user != null) {
			// putUserInCache may store the object under a different key in an LDAP realm.
			putUserInCache(name, user, EboState.CREATE);
		}
		return user;
	}

	/**
	 * In an LDAP realm the key is the stripped name, replaced by the user's own name when an
	 * object is given, so the index and the holder use the realm's spelling. An empty name is
	 * ignored.
	 */
	protected void putUserInCache(String name, EbiRealmUser user, int cacheState) {
		if (EboStringMisc.isEmpty(name)) {
			return;
		}

		if(isLdapRealm()){
			name = EboJndiLdapUtility.stripSpaces(name);
			if (user != null){
				String key = user.getName(); //uid value
				if(!name.equals(key)){
					name = key;
				}
			} 
		}
		
		// The index entry is written even without an object, which notifyInvalidation relies on
		// for CREATE events.
		m_users.put(name, name);

		if (user != null)
			getUserCacheHolder().putObjectInCache(name, user, cacheState);
	}

	protected void putUserInCache(String name, EbiRealmUser user) {
		putUserInCache(name, user, EboState.CREATE);
	}

	protected void putGroupInCache(EbiContext ctx, EbiRealmGroup group) {
		putGroupInCache(ctx, group, true);
	}

	/**
	 * The group object is written with state SILENCE, and its node is then fetched; with force the
	 * group is re-read from the realm. loadParents links the node under parent nodes that already
	 * exist, and a node left without parents becomes top-level.
	 */
	protected void putGroupInCache(EbiContext ctx, EbiRealmGroup group, boolean force) {
		String key = group.getName();
		setGroupCachedObject(key, group);
	    EboRealmTreeNode node = getGroupNode(ctx, key, force);
	    loadParents(ctx, node, group);
	    Collection parents = node.getParentGroupKeys();
	    if (parents == null || parents.size() == 0) {
	    	m_root.setChildGroupNode(node);
	    }
	}

	protected void removeUserFromCache(String name) {
		removeUserFromCache(name, true);
	}

	/**
	 * Does nothing until a full user list has been loaded, and the name must match the stored key
	 * exactly. False leaves the holder entry in place.
	 */
	protected void removeUserFromCache(String name, boolean removeFromCache) {
		if (!m_userLoaded) {
			return;
		}
		if (m_users.containsKey(name)) {
			m_users.remove(name);
			if (removeFromCache) {
				((EbiCacheHolder)getUserCacheHolder()).removeObjectInCache(name);
			}
		}
	}

	protected void removeGroupFromCache(EbiContext ctx, String name) {
		removeGroupFromCache(ctx, name, true);
	}

	/**
	 * Detaches the node from the root, or else from each parent node it links to, and clears the
	 * parent link on its children. It then drops the node from the lookup map and, when asked, the
	 * object from the holder. Children keep their own nodes and stay in the lookup map.
	 */
	protected void removeGroupFromCache(EbiContext ctx, String name, boolean removeFromCache) {
		if (!m_groupLoaded) {
			return;
		}

		EboRealmTreeNode root = m_root;
		EboRealmTreeNode node = lookup(name);
		if (node == null) {
			return;
		}
		// remove from root if present
		if (root.containsChildGroupNode(name)) {
			root.removeChildGroupNode(name);
		} else { // search parents
			Collection parentKeys = node.getParentGroupKeys();

			if (parentKeys != null && parentKeys.size() > 0) {
				Iterator iter = parentKeys.iterator();
				while (iter.hasNext()) {
					String pKey = (String) iter.next();
					// Parent nodes are reached through this node's own links, not through the
					// lookup map.
					EboRealmTreeNode pnode = node.getParentGroupNode(pKey);
					if (pnode != null) {
						pnode.removeChildGroupNode(name);
					}

				}
			}
		}

		// remove from children
		Collection childKeys = node.getChildGroupKeys();
		if (childKeys != null && childKeys.size() > 0) {
			Iterator iter = childKeys.iterator();
			while (iter.hasNext()) {
				String key = (String) iter.next();
				EboRealmTreeNode child = node.getChildGroupNode(key);
				if (child != null) {
					child.removeParentGroupNode(name);
				}
			}
		}

		//remove from lookup
		m_lookup.remove(name);

		// remove from cache
		if (removeFromCache) {
			((EbiCacheHolder)getGroupCacheHolder()).removeObjectInCache(name);
		}
	}

	/**
	 * Queued notifications are applied first. False lists only the root's children and true every
	 * group in the lookup map; names the realm no longer knows are skipped.
	 */
	protected Collection getGroupsFromCache(EbiContext ctx, boolean nested) {
		updateGroupCache(ctx);

		ArrayList objs = new ArrayList();
		if (!nested) {
			EboRealmTreeNode root = m_root;
			Collection childKeys = root.getChildGroupKeys();
			if (childKeys != null && childKeys.size() > 0) {
				Iterator iter = childKeys.iterator();
				while (iter.hasNext()) {
					String key = (String) iter.next();
					EbiRealmGroup group = getGroupCachedObject(ctx, key);
					if (group != null) {
						objs.add(group);
					}
				}
			} else {
				return objs;
			}
		} else {
			Set set = m_lookup.keySet();
			if (set != null && set.size() > 0) {
				// The key set is a view of a synchronized map, so it is walked under m_lookup's
				// lock.
				synchronized (m_lookup) {
					for (Iterator i = set.iterator(); i.hasNext();) {
						String name = (String) i.next();
						EbiRealmGroup group = getGroupCachedObject(ctx, name);
						if (group != null) {
							objs.add(group);
						}
					}
				}
			}
		}
		return objs;
	}

	/**
	 * Queued notifications are applied first. A parent filter on a realm without nesting always
	 * gives an empty list. Example: parent "Sales" with prefix "e" keeps groups named from "e"
	 * whose first parent group is named "Sales".
	 */
	protected Collection getFilteredGroupsFromCache(EbiContext ctx, boolean topLevelGroups, EbiDirectoryGroupsQuery query) {
		updateGroupCache(ctx);

		boolean doPrefixFiltering = false;
		String prefix = query.getGroupIDStartsWith();
		if ((prefix != null) && (prefix.length() > 0)) {
			doPrefixFiltering = true;
			prefix = prefix.toLowerCase();
		}

		boolean doParentGroupFiltering = true;
		String parentGroupID = query.getParentGroupID();
		if ((parentGroupID == null) || (parentGroupID.equals("DirectoryService.RootGroup"))) {
			doParentGroupFiltering = false;
		}

		ArrayList objs = new ArrayList();

		if (doParentGroupFiltering && !m_realm.isNestedGroupSupported()) {
			return objs;
		}

		// True walks only the root's direct children. False walks every group in the lookup map,
		// and only that walk applies the parent filter.
		if (topLevelGroups) {
			EboRealmTreeNode root = m_root;
			Collection childKeys = root.getChildGroupKeys();
			if (childKeys != null && childKeys.size() > 0) {
				Iterator iter = childKeys.iterator();
				while (iter.hasNext()) {
					String key = (String) iter.next();

					if (doPrefixFiltering && !key.toLowerCase().startsWith(prefix)) {
						continue;
					}

					EbiRealmGroup group = getGroupCachedObject(ctx, key);
					if (group != null) {
						objs.add(group);
					}
				}
			} else {
				return objs;
			}
		} else {
			Set set = m_lookup.keySet();
			if (set != null && set.size() > 0) {
				synchronized (m_lookup) {
					for (Iterator i = set.iterator(); i.hasNext();) {
						String name = (String) i.next();

						if (doPrefixFiltering && !name.toLowerCase().startsWith(prefix)) {
							continue;
						}

						EbiRealmGroup group = getGroupCachedObject(ctx, name);
						if (group != null) {
							if (doParentGroupFiltering) {
								// only the first parent group is compared with the requested parent
								Collection parentCol = group.getParentGroups();
								if ((parentCol == null) || parentCol.isEmpty()
										|| !((EbiRealmGroup) parentCol.iterator().next()).getName().equals(parentGroupID)) {
									continue;
								}
							}
							objs.add(group);
						}
					}
				}
			}
		}
		return objs;
	}

	/**
	 * Drains one queue per call: removals run only on a call that finds no queued adds. Example:
	 * with g1 queued to add and g2 to remove, the first listing adds g1 and the second removes g2.
	 * Keys are copied to an array so the Hashtable can shrink during the loop. Failures are
	 * ignored and the key is still dropped, so it is not retried.
	 */
	protected void updateGroupCache(EbiContext ctx) {

		if (m_addGroups != null && m_addGroups.size() > 0) {
			Set set = m_addGroups.keySet();
			String[] keyset = new String[set.size()];
			set.toArray(keyset);
			for (int i = 0; i < keyset.length; i++) {
				try {
					// getGroup already builds the node through getGroupNode; putGroupInCache then
					// links it to its parents.
					EbiRealmGroup group = (EbiRealmGroup) getGroup(ctx, keyset[i]);
					if (group != null) {
						putGroupInCache(ctx, group,false);
					}
				} catch (Exception e) {
					//do nothing
				}
				m_addGroups.remove(keyset[i]);
			}
			
		} else if (m_removeGroups != null && m_removeGroups.size() > 0) {
			Set set = m_removeGroups.keySet();
			String[] keyset = new String[set.size()];
			set.toArray(keyset);
			for (int i = 0; i < keyset.length; i++) {
				try {
					// False leaves the holder entry in place.
					removeGroupFromCache(ctx, keyset[i],false);
				} catch (Exception e) {
					//do nothing
				}
				m_removeGroups.remove(keyset[i]);
			}			
		}

		return;
	}

	/**
	 * Unlike the other getGroupsFromCache, null entries are kept for names the realm does not
	 * know.
	 */
	protected Collection getGroupsFromCache(EbiContext ctx, Collection names) {
		ArrayList groups = new ArrayList();
		for (Iterator iter = names.iterator(); iter.hasNext();) {
			String name = (String) iter.next();
			groups.add(getGroupCachedObject(ctx, name));
		}

		return groups;
	}

	protected EbiRealmGroup getGroupCachedObject(EbiContext ctx, String key) {
		return getGroupCachedObject(ctx, key, false);
	}

	/**
	 * Without force, the holder is tried first and then the realm, and the object is written back
	 * with state SILENCE even on a hit. With force, the realm is always read and stored with state
	 * CREATE. A null from the realm is never cached.
	 */
	protected EbiRealmGroup getGroupCachedObject(EbiContext ctx, String key, boolean force) {
		EbiRealmGroup ret = null;
		if (!force) {
			ret = (EbiRealmGroup) ((EbiCacheHolder)getGroupCacheHolder()).getObjectInCache(key);
			if (ret == null) {
				try {
					ret = (EbiRealmGroup) m_realm.getGroup(ctx, key);
				} catch (EboFactoryException e) {
					throw new EboRuntimeException(e, "");
				}
				catch (EboException e) {
					throw new EboRuntimeException(e, "");
				}
				if (ret == null) {
					return null;
				}
			}
			getGroupCacheHolder().putObjectInCache(key, ret, EboState.SILENCE);
		}
		else{
			try {
				ret = (EbiRealmGroup) m_realm.getGroup(ctx, key);
			} catch (EboFactoryException e) {
				throw new EboRuntimeException(e, "");
			}
			catch (EboException e) {
				throw new EboRuntimeException(e, "");
			}
			if (ret == null) {
				return null;
			}
			getGroupCacheHolder().putObjectInCache(key, ret, EboState.CREATE);			
		}

		// In an LDAP realm the caller's context is attached to the underlying EboJndiLdapGroup
		// each time the object is handed out.
		if(isLdapRealm() && ret instanceof EbiRealmGroup){
			EbiRealmGroup rgrp = ret;
			Group grp = rgrp.getGroup();
			if(grp instanceof EboJndiLdapGroup){
				((EboJndiLdapGroup)grp).setContext(ctx);
			}						
		}
			
		return ret;
	}

	/**
	 * Writes with state SILENCE.
	 */
	protected void setGroupCachedObject(String key, Object o) {
		getGroupCacheHolder().putObjectInCache(key, o, EboState.SILENCE);
	}

	protected EboRealmTreeNode getGroupNode(EbiContext ctx, String name) {
		return getGroupNode(ctx, name, false);
	}

	/**
	 * Without a group object there is no node. A new node is registered in m_lookup and its
	 * children are loaded. An existing node has its children loaded once, guarded by
	 * isChildrenLoaded.
	 */
	protected EboRealmTreeNode getGroupNode(EbiContext ctx, String name, boolean force) {
		EbiRealmGroup group = getGroupCachedObject(ctx, name, force);
		if (group == null) {
			return null;
		}

		EboRealmTreeNode node = lookup(name);
		if (node == null) {
			node = new EboRealmTreeNode(name);
			m_lookup.put(name, node);
			loadChildren(ctx, node, group);
		} else if (!node.isChildrenLoaded()) {
			loadChildren(ctx, node, group);
		}

		return node;
	}

	protected void loadChildren(EbiContext ctx, EboRealmTreeNode parent, EbiRealmGroup c) {
		loadChildren(ctx, parent, c, m_root, m_lookup);
	}

	/**
	 * Loads into the given root and lookup map; flushCache passes the fresh ones it builds.
	 */
	private void loadChildren(EbiContext ctx, EboRealmTreeNode parent, EbiRealmGroup c, EboRealmTreeNode root, Map lookup) {
		Collection childCol = null;
		try {
			// Without nesting the realm is not asked, and the node is still marked as having its
			// children loaded.
			childCol = (m_realm.isNestedGroupSupported()) ? m_realm.getChildGroups(ctx, c) : null;
		} catch (EboException e) {
			throw new EboRuntimeException(e, "");
		}

		if (childCol != null && childCol.size() > 0) {
			Iterator iter = childCol.iterator();
			while (iter.hasNext()) {
				EbiRealmGroup child = (EbiRealmGroup) iter.next();
				if (child == null) {
					continue;
				}
				String key = child.getName();
				// Finds a node already under the root or in the map, so each group has one node
				// shared by all its parents.
				EboRealmTreeNode childNode = lookup(key, root, lookup);
				if (childNode == null) {
					childNode = new EboRealmTreeNode(key);
					setGroupCachedObject(key, child);
					lookup.put(key, childNode);
				}

				parent.setChildGroupNode(childNode);
				childNode.setParentGroupNode(parent);

				// A group found as a child is no longer top-level, so it is taken off the root.
				if (root.getChildGroupNode(key) != null) {
					root.removeChildGroupNode(key);
				}
			}
		}

		parent.setChildrenLoaded();
	}

	/**
	 * Links the node only to parents that already have nodes; other parents are skipped. Once a
	 * parent is linked, the node is taken off the root.
	 */
	protected void loadParents(EbiContext ctx, EboRealmTreeNode node, EbiRealmGroup c) {
		Collection parentCol = null;
		if (m_realm.isNestedGroupSupported()) {
			try {
				parentCol = m_realm.getParentGroups(ctx, c);
			} catch (EboException e) {
				throw new EboRuntimeException(e, "");
			}
		}

		if (parentCol != null && parentCol.size() > 0) {
			Iterator iter = parentCol.iterator();
			while (iter.hasNext()) {
				EbiRealmGroup p = (EbiRealmGroup) iter.next();
				if (p == null) {
					continue;
				}

				EboRealmTreeNode pKey = lookup(p.getName());
				if (pKey == null) {
					continue;
				}

				node.setParentGroupNode(pKey);
				pKey.setChildGroupNode(node);

				if (m_root.getChildGroupNode(node.getNodeKey()) != null) {
					m_root.removeChildGroupNode(c.getName());
				}
			}
		}
	}

	/**
	 * Checks the root's direct children first and then the map; a key in neither gives null.
	 */
	protected EboRealmTreeNode lookup(String key, EboRealmTreeNode root, Map lookup) {
		if (root.containsChildGroupNode(key)) {
			return root.getChildGroupNode(key);
		} else if (lookup.containsKey(key)) {
			return (EboRealmTreeNode) lookup.get(key);
		}
		return null;
	}

	protected EboRealmTreeNode lookup(String key) {
		if (m_root.containsChildGroupNode(key)) {
			return m_root.getChildGroupNode(key);
		} else if (m_lookup.containsKey(key)) {
			return (EboRealmTreeNode) m_lookup.get(key);
		}
		return null;
	}

	/**
	 * The holder is created on first use and named after the realm, so m_realm must be set by
	 * then.
	 */
	protected EbiSrvLifetimeCacheHolder getUserCacheHolder() {
		if (m_userCacheHolder == null) {
		    m_userCacheHolder = EboFactory.getServerLifetimeCacheHolder("com.syrorio.fw.api.EbiSrvLifetimeCacheHolder", new StringBuffer("DirectoryService.UserCacheHolder.").append(this.m_realm.getRealmName()).toString());
		}
		return m_userCacheHolder;
	}

	protected EbiSrvLifetimeCacheHolder getGroupCacheHolder() {
		if (m_groupCacheHolder == null) {
		    m_groupCacheHolder = EboFactory.getServerLifetimeCacheHolder("com.syrorio.fw.api.EbiSrvLifetimeCacheHolder", new StringBuffer("DirectoryService.GroupCacheHolder.").append(this.m_realm.getRealmName()).toString());
		}
		return m_groupCacheHolder;
	}

	/**
	 * Factory failures are rethrown as EboRuntimeException.
	 */
	protected EbiCacheNotifier getCacheNotifier() {
		EbiCacheManager mgr = null;
		try {
			mgr = EboFactory.getCacheManager();
		} catch (EboFactoryException e) {
			throw new EboRuntimeException(e, "");
		}

		return mgr.getCacheNotifier();

	}

	protected boolean isLdapRealm(){
		return m_isLdapRealm;
	}
	
	//
	// -- infrastructure matters -------------------------------------------
	//
	protected EboRsrcBundleMgr getRsrcBundleMgr() {
		return EboRsrcBundleMgr.getResourceBundleManager();
	}

	////////////////////// ctors / initializers ////////////////////////

	public EboRealmCache(EbiRealm realm) {
		m_realm = realm;
		m_usersTree = new TreeMap();
		m_users =  Collections.synchronizedMap(m_usersTree);
	    m_root = new EboRealmTreeNode(DIRECTORY_CACHE_ROOT);
	    m_root.setChildGroupNode(null);
		m_lookupTree = new TreeMap();
		m_lookup = Collections.synchronizedMap(m_lookupTree); 
		m_log = EboLogFactory.getLog(EboLogFactory.DIRECTORY);

	    // A null realm throws NullPointerException here, before the listener is registered.
	    m_realm.getRealmName();
	    getCacheNotifier().setListener(this);
		m_isLdapRealm = m_realm instanceof EboJndiLdapRealm;
	}
	
	protected EboRealmCache() {
		this(null);
	}

}
