/*
 * Wraps the parent LDAP realm's lookups with server-lifetime caches keyed by the lowercased name,
 * DN or UUID. When a lookup finds nothing it stores a per-instance "missing" sentinel, so repeated
 * misses skip the directory, and callers get null by an identity check against that sentinel.
 * Users found by name, by UUID or through authentication share one cache holder under one key.
 * Group and container memberships share one entry per principal, whose two halves are loaded
 * independently. The session remembers the current user's name, or the guest name, to
 * short-circuit getAuthenticatedUser.
 */
package com.syrorio.fw.directory.realm.impl.jndildap;

import com.novell.soa.common.CacheKey;
import com.syrorio.fw.api.EbiContext;
import com.syrorio.fw.cachemgr.api.EbiSrvLifetimeCacheHolder;
import com.syrorio.fw.cachemgr.core.EboCacheManager;
import com.syrorio.fw.cachemgr.util.EboGuardedCache;
import com.syrorio.fw.directory.api.EbiDirectoryConnectionManager;
import com.syrorio.fw.directory.api.EbiRealmContainer;
import com.syrorio.fw.directory.api.EbiRealmGroup;
import com.syrorio.fw.directory.api.EbiRealmPrincipal;
import com.syrorio.fw.directory.api.EbiRealmUser;
import com.syrorio.fw.directory.api.EboInvalidCredentialsException;
import com.syrorio.fw.exception.EboUnrecoverableSystemException;
import com.syrorio.fw.util.jndi.EboJndiLdapUtility;

import java.util.Collections;
import java.util.Set;

final class EboJndiLdapCachingRealm extends EboJndiLdapRealm {

    private static final String DIRECTORY_GROUP_CACHE_HOLDER_ID = "DirectoryService.GroupCacheHolder";
    private static final String DIRECTORY_MEMBERSHIP_CACHE_HOLDER_ID = "DirectoryService.MemberhipCacheHolder";
    private static final String DIRECTORY_USER_CACHE_HOLDER_ID = "DirectoryService.UserCacheHolder";
    private static final String DIRECTORY_CONTAINER_CACHE_HOLDER_ID = "DirectoryService.ContainerCacheHolder";

    /**
     * Session-scoped key holding the authenticated user's name, or the guest's name once
     * authentication found no user.
     */
    private static final CacheKey<String> ME_USER_KEY = new CacheKey<String>("DirectoryService.EbiRealmUser-ME"); //$NON-NLS-1$

    private static final CacheKey<EbiRealmUser> USER_CACHE_KEY = new CacheKey<EbiRealmUser>("USER");
    private static final CacheKey<EbiRealmGroup> GROUP_CACHE_KEY = new CacheKey<EbiRealmGroup>("GROUP");
    private static final CacheKey<EbiRealmContainer> CONTAINER_CACHE_KEY = new CacheKey<EbiRealmContainer>("CONTAINER");
    private static final CacheKey<EboMembershipInfo> MEMBERSHIP_CACHE_KEY = new CacheKey<EboMembershipInfo>("MEMBERSHIP");

    /**
     * Immutable pair of a principal's group and container memberships. A null set means that half
     * has not been loaded yet. The non-null sets are unmodifiable views over the sets passed in,
     * not copies.
     */
    private static class EboMembershipInfo {
        private final Set<EbiRealmGroup> m_groups;
        private final Set<EbiRealmContainer> m_containers;

        public EboMembershipInfo(Set<EbiRealmGroup> groups, Set<EbiRealmContainer> containers) {
            this.m_groups = (groups == null) ? null : Collections.unmodifiableSet(groups);
            this.m_containers = (containers == null) ? null : Collections.unmodifiableSet(containers);
        }
    }

    private final EbiSrvLifetimeCacheHolder m_groupCacheHolder;
    private final EbiSrvLifetimeCacheHolder m_membershipCacheHolder;
    private final EbiSrvLifetimeCacheHolder m_userCacheHolder;

    private final EboGuardedCache<EbiRealmContainer, EboUnrecoverableSystemException> m_containerCache;
    /**
     * Shares m_userCacheHolder and USER_CACHE_KEY with getUser, so name and UUID entries live side
     * by side in one holder.
     */
    private final EboGuardedCache<EbiRealmUser, EboUnrecoverableSystemException> m_userByUUIDGuardedCache;

    /**
     * Loads a container from the parent realm on a cache miss. The cache key is lowercased.
     */
    private class ContainerLookupOperation extends EboGuardedCache.Operation<EbiRealmContainer, EboUnrecoverableSystemException> {

        protected String genCacheKey(String key) {
            return constructCacheEntryName(key);
        }

        @Override
        protected EbiRealmContainer createObject(String key) throws EboUnrecoverableSystemException {
            return EboJndiLdapCachingRealm.super.getContainer(key);
        }
    }

    /**
     * On a miss, loads by UUID from the parent realm, then prefers an instance already cached
     * under the user's name. Both lookup paths therefore hand back the same object.
     */
    private class UserByUUIDLookupOperation extends EboGuardedCache.Operation<EbiRealmUser, EboUnrecoverableSystemException> {

        protected String genCacheKey(String uuid) {
            return constructCacheEntryName(uuid);
        }

        @Override
        protected EbiRealmUser createObject(String uuid) throws EboUnrecoverableSystemException {
            final EbiRealmUser user = EboJndiLdapCachingRealm.super.getUserByUUID(uuid);
            if (user == null)
                return null;

            EbiRealmUser existingUser = (EbiRealmUser) m_userCacheHolder.getObjectInCache(USER_CACHE_KEY, constructCacheEntryName(user.getName()));
            return (existingUser == null) ? user : existingUser;
        }
    }

    /**
     * Sentinels with fixed placeholder DNs, recognized only by reference identity, so an
     * equal-looking real object is never mistaken for one.
     */
    private final EbiRealmContainer m_missingContainer;
    private final EbiRealmGroup m_missingGroup;
    private final EbiRealmUser m_missingUser;

    public EboJndiLdapCachingRealm(EboJndiLdapRealmConfig c, EbiDirectoryConnectionManager dirConnMgr) {
        super(c, dirConnMgr);

        // Use factory method to get server lifetime cache
        m_userCacheHolder = EboCacheManager.getInstance().getServerLifetimeCacheHolder(DIRECTORY_USER_CACHE_HOLDER_ID);
        m_groupCacheHolder = EboCacheManager.getInstance().getServerLifetimeCacheHolder(DIRECTORY_GROUP_CACHE_HOLDER_ID);
        m_membershipCacheHolder = EboCacheManager.getInstance().getServerLifetimeCacheHolder(DIRECTORY_MEMBERSHIP_CACHE_HOLDER_ID);
        EbiSrvLifetimeCacheHolder containerCacheHolder = EboCacheManager.getInstance().getServerLifetimeCacheHolder(DIRECTORY_CONTAINER_CACHE_HOLDER_ID);

        m_containerCache = new EboGuardedCache<EbiRealmContainer, EboUnrecoverableSystemException>(containerCacheHolder, new ContainerLookupOperation());
        m_userByUUIDGuardedCache = new EboGuardedCache<EbiRealmUser, EboUnrecoverableSystemException>(m_userCacheHolder, new UserByUUIDLookupOperation());

        m_missingContainer = new EboJndiLdapRealmContainer(this, "missing", "cn=container,o=missing");
        m_missingGroup = new EboJndiLdapGroup(this, "cn=group,o=missing");
        m_missingUser = new EboJndiLdapUser(this, "missing", "cn=user,o=missing");
    }

    @Override
    public EbiRealmUser getUser(String userName) throws EboUnrecoverableSystemException {
        return getUser(userName, false);
    }

    @Override
    public EbiRealmUser getUser(String userName, boolean flush) throws EboUnrecoverableSystemException {
        if ((userName == null) || ("".equals(userName))) {
            return null;
        }

        String cacheName = constructCacheEntryName(userName);
        EbiRealmUser user = null;

        // If flush is true the just flush the cache
        if (flush) {
            // Removing the entry leaves user null, which forces the reload below.
            m_userCacheHolder.removeObjectInCache(USER_CACHE_KEY, cacheName, true);
        } else // otherwise read from cache
        {
            user = (EbiRealmUser) m_userCacheHolder.getObjectInCache(USER_CACHE_KEY, cacheName);
        }

        if (user == null) {
            String name = stripRealmInfo(userName);
            user = super.getUser(name);
            m_userCacheHolder.putObjectInCache(USER_CACHE_KEY, cacheName, (user == null) ? m_missingUser : user, 108);
        }
        // Translates the sentinel back to null for callers.
        return (user == m_missingUser) ? null : user;
    }

    @Override
    public EbiRealmUser getUserByUUID(String uuid) throws EboUnrecoverableSystemException {
        if ((uuid != null) && (!"".equals(uuid))) {
            EbiRealmUser user = m_userByUUIDGuardedCache.getObject(USER_CACHE_KEY, uuid, m_missingUser);
            return (user == m_missingUser) ? null : user;
        }
        return null;
    }

    @Override
    public EbiRealmUser getAuthenticatedUser(EbiContext context) throws EboUnrecoverableSystemException {
        EbiRealmUser me;
        String myDN = (String) context.getEbiSession().getObjectInCache(ME_USER_KEY);

        if (getGuest().getName().equals(myDN)) {
            me = null;
        } else {
            me = (myDN == null) ? null : getUser(myDN);
            if (me == null) {
                me = super.getAuthenticatedUser(context);
                context.getEbiSession().putObjectInCache(ME_USER_KEY, (me == null) ? getGuest().getName() : me.getName());
            }
        }
        return me;
    }

    @Override
    public EbiRealmGroup getGroup(String groupName) throws EboUnrecoverableSystemException {
        String groupName2 = EboJndiLdapUtility.stripSpaces(groupName);
        String cacheName = constructCacheEntryName(groupName2);
        EbiRealmGroup group = (EbiRealmGroup) m_groupCacheHolder.getObjectInCache(GROUP_CACHE_KEY, cacheName);
        if (group == null) {
            group = super.getGroup(stripRealmInfo(groupName2));
            m_groupCacheHolder.putObjectInCache(GROUP_CACHE_KEY, cacheName, (group == null) ? m_missingGroup : group, 108);
        }
        return (group == m_missingGroup) ? null : group;
    }

    @Override
    public EbiRealmContainer getContainer(String containerName) throws EboUnrecoverableSystemException {
        EbiRealmContainer container = m_containerCache.getObject(CONTAINER_CACHE_KEY, stripRealmInfo(containerName), m_missingContainer);
        return (container == m_missingContainer) ? null : container;
    }

    @Override
    public Set<EbiRealmContainer> getContainerMembershipList(EbiRealmPrincipal user) throws EboUnrecoverableSystemException {
        String cacheName = constructCacheEntryName(user.getName());
        EboMembershipInfo info = (EboMembershipInfo) m_membershipCacheHolder.getObjectInCache(MEMBERSHIP_CACHE_KEY, cacheName);
        Set<EbiRealmContainer> containers = (info == null) ? null : info.m_containers;

        if (containers == null) {
            containers = super.getContainerMembershipList(user);
            m_membershipCacheHolder.putObjectInCache(MEMBERSHIP_CACHE_KEY, cacheName, new EboMembershipInfo((info == null) ? null : info.m_groups, containers));
        }

        return containers;
    }

    @Override
    public Set<EbiRealmGroup> getGroupMembershipList(EbiRealmUser user) throws EboUnrecoverableSystemException {
        String cacheName = constructCacheEntryName(user.getName());

        EboMembershipInfo info = (EboMembershipInfo) m_membershipCacheHolder.getObjectInCache(MEMBERSHIP_CACHE_KEY, cacheName);
        Set<EbiRealmGroup> groups = (info == null) ? null : info.m_groups;

        if (groups == null) {
            groups = super.getGroupMembershipList(user);
            m_membershipCacheHolder.putObjectInCache(MEMBERSHIP_CACHE_KEY, cacheName, new EboMembershipInfo(groups, (info == null) ? null : info.m_containers));
        }

        return groups;
    }

    @Override
    public EbiRealmUser authUserPassword(EbiContext context, String user, char[] password) throws EboUnrecoverableSystemException, EboInvalidCredentialsException {
        return authUserPassword(context, user, password, false);
    }

    @Override
    public EbiRealmUser authUserPassword(EbiContext context, String user, char[] password, boolean isProxyAuth) throws EboUnrecoverableSystemException, EboInvalidCredentialsException {
        EbiRealmUser princ = super.authUserPassword(context, user, password, isProxyAuth);

        // Always cache the user by name.
        final String name = EboJndiLdapUtility.stripSpaces(princ.getName());
        final String cacheName = constructCacheEntryName(name);
        m_userCacheHolder.putObjectInCache(USER_CACHE_KEY, cacheName, princ, 107);

        // Cache the user by uuid as well
        assert princ.getUniqueID() != null;
        String uuidCacheName = constructCacheEntryName(princ.getUniqueID());
        m_userCacheHolder.putObjectInCache(USER_CACHE_KEY, uuidCacheName, princ, 107);
        context.getEbiSession().putObjectInCache(ME_USER_KEY, princ.getName());
        return princ;
    }

    /**
     * Lowercases with the JVM default locale. A null name throws NullPointerException.
     */
    private String constructCacheEntryName(String name) {
        return name.toLowerCase();
    }
}
