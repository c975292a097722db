/*
 * Capability flags come first and throw nothing, followed by user and group lookups, query
 * overloads, password checks, unique-ID lookups, anonymous and authenticated principal access,
 * group hierarchy navigation and logoff. Apart from the flags and a few principal accessors, every
 * operation takes an EbiContext.
 */
package com.syrorio.fw.directory.api;

import com.syrorio.fw.api.EbiContext;
import com.syrorio.fw.exception.EboException;
import com.syrorio.fw.exception.EboSecurityException;
import com.syrorio.fw.exception.EboUnrecoverableSystemException;
import java.security.Principal;
import stubs.java.security.acl.Group;
import java.util.Collection;

/**
 * A directory realm: the users and groups of one user store, and the check of their passwords.
 * The directory manager builds each configured realm through the directory factory and wraps it
 * in a cache that implements this interface too.
 */
public interface EbiRealm
{
    boolean isNestedGroupSupported();
    boolean isGroupQuerySupported();
    boolean isUserQuerySupported();
    boolean isDynamicGroupSupported();
    boolean isContainerSupported();
    boolean isValidUserID(String userName);
    String getRealmName();
    Collection getUsers(EbiContext ctx) throws EboException;
    /**
     * Goes with isUserQuerySupported, as the groups query overload goes with
     * isGroupQuerySupported.
     */
    Collection getUsers(EbiContext ctx, EbiDirectoryUsersQuery query) throws EboException;
    Principal getUser(EbiContext ctx, String userID) throws EboException;
    Collection getRealmGroups(EbiContext ctx) throws EboException;
    Collection getGroups(EbiContext ctx) throws EboException;
    Collection getGroups(EbiContext ctx, EbiDirectoryGroupsQuery query) throws EboException;
    Group getGroup(EbiContext ctx, String groupName) throws EboException;
    Collection getGroupMembershipList(EbiContext ctx, Principal user) throws EboException;
    /**
     * Declares EboSecurityException and EboUnrecoverableSystemException instead of the
     * EboException the lookups use.
     */
    Principal authUserPassword(EbiContext ctx, String userName, String password) throws EboUnrecoverableSystemException, EboSecurityException;
    /**
     * Unlike the delegate's methods of the same name, these take a type string as the last
     * argument rather than a realm name.
     */
    Principal getEbiRealmUserByUniqueID(EbiContext ctx, String uniqueId, String type) throws EboException;
    Collection getEbiRealmUsersByUniqueIDs(EbiContext ctx, String[] userIDs, String type) throws EboException;
    boolean isAnonymous(Principal principal);
    Principal getAnonymous();
    Principal getAuthenticatedUser(EbiContext ctx);
    /**
     * Parent and child lookups start from an EbiRealmGroup, not a group name as getGroup does.
     */
    Collection getParentGroups(EbiContext ctx, EbiRealmGroup group) throws EboException;
    Collection getChildGroups(EbiContext ctx, EbiRealmGroup group) throws EboException;
    void logoff(EbiContext ctx) throws EboException;
}
