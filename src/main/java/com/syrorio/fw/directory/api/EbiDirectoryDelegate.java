/*
 * Many lookups come twice: once without a realm and once with a realm name, and the same holds for
 * password checks, logoff, counts, anonymous tests and user ID checks. Query objects give a third
 * way to list users and groups. Capability checks and realm listings take only a realm name and
 * declare no checked exception, so callers can consult them before choosing a lookup. Cache
 * flushing works per realm, and state-change listeners attach through the delegate.
 */
package com.syrorio.fw.directory.api;

import com.syrorio.fw.api.EbiContext;
import com.syrorio.fw.api.EbiDelegate;
import com.syrorio.fw.event.api.EbiStateChangeListener;
import com.syrorio.fw.event.api.EbiStateChangeProducer;
import com.syrorio.fw.exception.EboException;
import com.syrorio.fw.exception.EboSecurityException;
import com.syrorio.fw.exception.EboUnrecoverableSystemException;
import java.security.Principal;
import stubs.java.security.acl.Group;
import java.util.BitSet;
import java.util.Collection;

/**
 * The client delegate of the directory service: users, groups, authentication and realm
 * administration, served by the local directory manager or the remote bean.
 */
public interface EbiDirectoryDelegate extends EbiDelegate
{
    /**
     * The realm-less overloads take no realm argument; getPrimaryRealmName and getConfiguredRealms
     * expose the realm names the realm-named overloads accept.
     */
    Collection getUsers(EbiContext p_ctx) throws EboException;
    Principal getUser(EbiContext p_ctx, String p_name) throws EboException;
    Collection getGroups(EbiContext p_ctx) throws EboException;
    Group getGroup(EbiContext p_ctx, String p_name) throws EboException;
    Collection getGroupMembershipList(EbiContext p_ctx, Principal p_user) throws EboException;
    /**
     * Reports through a boolean result and may also throw EboSecurityException, so callers must
     * handle both a false return and the exception.
     */
    boolean modifyUserPassword(EbiContext p_ctx, String p_user, String p_pwd) throws EboException,EboSecurityException;
    /**
     * Yields the authenticated Principal, and failures surface as EboSecurityException or
     * EboUnrecoverableSystemException rather than the plain EboException of the lookups.
     */
    Principal authUserPassword(EbiContext p_ctx, String p_user, String p_pwd) throws EboUnrecoverableSystemException,EboSecurityException;
    Collection getUsers(EbiContext p_ctx, String p_realm) throws EboException;
    /**
     * The p_chunksz and p_retrieved variants exist for user and group listings, both with and
     * without a realm name.
     */
    Collection getUsers(EbiContext p_ctx, String p_realm, int p_chunksz, int p_retrieved) throws EboException;
    Collection getUsers(EbiContext p_ctx, int p_chunksz, int p_retrieved) throws EboException;
    Principal getUser(EbiContext p_ctx, String p_realm, String p_name) throws EboException;
    Collection getGroups(EbiContext p_ctx, String p_realm) throws EboException;
    Collection getGroups(EbiContext p_ctx, String p_realm, int p_chunksz, int p_retrieved) throws EboException;
    Collection getGroups(EbiContext p_ctx, int p_chunksz, int p_retrieved) throws EboException;
    Group getGroup(EbiContext p_ctx, String p_realm, String p_name) throws EboException;
    /**
     * Only addUser names a realm: addGroup, removeUser and removeGroup take no realm argument.
     */
    void addUser(EbiContext p_ctx, String p_realm, String p_name) throws EboException;
    void addGroup(EbiContext p_ctx, String p_name) throws EboException;
    void removeUser(EbiContext p_ctx, String p_name) throws EboException;
    void removeGroup(EbiContext p_ctx, String p_name) throws EboException;
    Collection getGroupMembershipList(EbiContext p_ctx, String p_realm, Principal p_user) throws EboException;
    Principal authUserPassword(EbiContext p_ctx, String p_realm, String p_user, String p_pwd) throws EboUnrecoverableSystemException,EboSecurityException;
    /**
     * convertPrincipal turns a plain Principal into an EbiRealmUser, while getEbiRealmUser builds
     * one from realm, user name and p_uid and declares no checked exception.
     */
    EbiRealmUser convertPrincipal(EbiContext p_ctx, Principal p_puser) throws EboException;
    EbiRealmUser getEbiRealmUser(EbiContext p_ctx, String p_realm, String p_uname, String p_uid);
    Principal getEbiRealmUserByUniqueID(EbiContext ctx, String realm, String uniqueID) throws EboException;
    /**
     * The argument order differs from getEbiRealmUserByUniqueID: here the IDs come before the
     * realm, and there the realm comes first.
     */
    Collection getEbiRealmUsersByUniqueIDs(EbiContext ctx, String[] uniqueIDs, String realm) throws EboException;
    Collection getConfiguredRealms();
    boolean isWriteableRealm(String realm);
    String getPrimaryRealmName();
    /**
     * The one-argument form throws nothing; the realm-named form declares EboException.
     */
    boolean isAnonymous(Principal user);
    boolean isAnonymous(Principal p_user, String p_realm) throws EboException;
    Principal getAnonymous();
    Collection getRealmGroups(EbiContext p_ctx) throws EboException;
    Collection getRealmGroups(EbiContext p_ctx, String p_realm) throws EboException;
    boolean isNestedGroupSupported(String p_realm);
    boolean isGroupQuerySupported(String p_realm);
    boolean isUserQuerySupported(String p_realm);
    boolean isDynamicGroupSupported(String p_realm);
    /**
     * Flushing comes in four sizes for one realm: everything, groups only, users only, and one
     * named user.
     */
    void flushCache(EbiContext p_ctx, String p_realm) throws EboException;
    void flushGroupCache(EbiContext p_ctx, String p_realm) throws EboException;
    void flushUserCache(EbiContext p_ctx, String p_realm) throws EboException;
    void flushUserInCache(EbiContext p_ctx, String p_realm, String p_userName) throws EboException;
    void logoff(EbiContext p_ctx, String p_realm) throws EboException;
    void logoff(EbiContext p_ctx) throws EboException;
    /**
     * Counts follow the same pattern as the lookups, with one realm-named overload and one
     * realm-less overload each for groups and users.
     */
    int getTotalGroups(EbiContext ctx, String realm) throws EboException;
    int getTotalGroups(EbiContext ctx) throws EboException;
    int getTotalUsers(EbiContext ctx, String inRealm) throws EboException;
    int getTotalUsers(EbiContext ctx) throws EboException;
    Principal getAuthenticatedUser(EbiContext ctx);
    Principal getAuthenticatedUser(EbiContext ctx, String realm) throws EboException;
    /**
     * The query object carries its own realm name, so these overloads take no separate realm
     * argument.
     */
    Collection getUsers(EbiContext ctx, EbiDirectoryUsersQuery query) throws EboException;
    Collection getGroups(EbiContext ctx, EbiDirectoryGroupsQuery query) throws EboException;
    boolean isContainerSupported(String realm);
    boolean isValidUserID(String userID);
    boolean isValidUserID(String realm, String userID);
    /**
     * Both forms return a boolean; the second also passes a BitSet of events, and
     * getStateChangeProducer exposes the producer these listeners join.
     */
    boolean addStateChangeListener(EbiStateChangeListener listener);
    boolean addStateChangeListener(BitSet events, EbiStateChangeListener listener);
    EbiStateChangeProducer getStateChangeProducer();
}
