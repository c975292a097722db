/*
 * Lists the remote operations of the directory bean: reading, adding and removing users and
 * groups, group membership, password sign-in and change, realm capability checks, cache flushes,
 * log-off and state-change listeners. Most reads come in pairs, one taking a realm name and one
 * without. Several list calls also take a chunk size and a count already retrieved, for paged
 * reading. Every method declares RemoteException, as an EJBObject business method must, so a
 * caller meets network and container failures beside the framework's own exceptions. Most calls
 * take the caller's EbiContext first.
 */
package com.syrorio.fw.directory.ejb;

import com.syrorio.fw.api.EbiContext;
import com.syrorio.fw.directory.api.EbiDirectoryGroupsQuery;
import com.syrorio.fw.directory.api.EbiDirectoryUsersQuery;
import com.syrorio.fw.directory.api.EbiRealmUser;
import com.syrorio.fw.event.api.EbiStateChangeListener;
import com.syrorio.fw.event.api.EbiStateChangeProducer;
import com.syrorio.fw.exception.EboException;
import com.syrorio.fw.exception.EboSecurityException;
import com.syrorio.fw.exception.EboUnrecoverableSystemException;
import java.rmi.RemoteException;
import java.security.Principal;
import stubs.java.security.acl.Group;
import java.util.BitSet;
import java.util.Collection;
import javax.ejb.EJBObject;

/**
 * Remote interface of the DirectoryService bean. The client delegate creates it through
 * {@link EbiDirectoryServiceHome} when it runs in remote mode and calls these methods on it.
 */
public interface EbiDirectoryService extends EJBObject
{
    Collection getUsers(EbiContext p_ctx) throws EboException, RemoteException;
    Principal getUser(EbiContext p_ctx, String p_name) throws EboException, RemoteException;
    Collection getGroups(EbiContext p_ctx) throws EboException, RemoteException;
    Group getGroup(EbiContext p_ctx, String p_name) throws EboException, RemoteException;
    Collection getGroupMembershipList(EbiContext p_ctx, Principal p_user) throws EboException, RemoteException;
    /**
     * Names EboSecurityException beside EboException, so a caller can catch a refused password
     * change on its own.
     */
    boolean modifyUserPassword(EbiContext p_ctx, String p_user, String p_pwd) throws EboException, EboSecurityException, RemoteException;
    /**
     * Declares no general EboException, only the unrecoverable-system and security types. In the
     * api package, EboInvalidCredentialsException and its subclasses extend EboSecurityException,
     * and EboDirectoryConnectionException extends EboUnrecoverableSystemException, so both fit
     * these declared types. A caller that catches the two separately can tell a refused password
     * from a directory that could not be reached.
     */
    Principal authUserPassword(EbiContext p_ctx, String p_user, String p_pwd) throws EboUnrecoverableSystemException, EboSecurityException, RemoteException;
    Collection getUsers(EbiContext p_ctx, String p_realm) throws EboException, RemoteException;
    /**
     * Paged form of getUsers: p_chunksz is the chunk size and p_retrieved the number of entries
     * already read. getGroups has the same pair of arguments, with and without a realm.
     */
    Collection getUsers(EbiContext p_ctx, String p_realm, int p_chunksz, int p_retrieved) throws EboException, RemoteException;
    Collection getUsers(EbiContext p_ctx, int p_chunksz, int p_retrieved) throws EboException, RemoteException;
    Principal getUser(EbiContext p_ctx, String p_realm, String p_name) throws EboException, RemoteException;
    Collection getGroups(EbiContext p_ctx, String p_realm) throws EboException, RemoteException;
    Collection getGroups(EbiContext p_ctx, String p_realm, int p_chunksz, int p_retrieved) throws EboException, RemoteException;
    Collection getGroups(EbiContext p_ctx, int p_chunksz, int p_retrieved) throws EboException, RemoteException;
    Group getGroup(EbiContext p_ctx, String p_realm, String p_name) throws EboException, RemoteException;
    void addUser(EbiContext p_ctx, String p_realm, String p_name) throws EboException, RemoteException;
    void addGroup(EbiContext p_ctx, String p_name) throws EboException, RemoteException;
    void removeUser(EbiContext p_ctx, String p_name) throws EboException, RemoteException;
    void removeGroup(EbiContext p_ctx, String p_name) throws EboException, RemoteException;
    Collection getGroupMembershipList(EbiContext p_ctx, String p_realm, Principal p_user) throws EboException, RemoteException;
    Principal authUserPassword(EbiContext p_ctx, String p_realm, String p_user, String p_pwd) throws EboUnrecoverableSystemException, EboSecurityException, RemoteException;
    EbiRealmUser convertPrincipal(EbiContext p_ctx, Principal p_puser) throws EboException, RemoteException;
    /**
     * Declares only RemoteException, so no framework failure reaches the caller here as a checked
     * exception.
     */
    EbiRealmUser getEbiRealmUser(EbiContext p_ctx, String p_realm, String p_uname, String p_uid) throws RemoteException;
    Principal getEbiRealmUserByUniqueID(EbiContext ctx, String realm, String uniqueID) throws EboException, RemoteException;
    /**
     * The realm comes last here, after the array of unique IDs. This is the reverse of
     * getEbiRealmUserByUniqueID, where the realm comes before the single ID.
     */
    Collection getEbiRealmUsersByUniqueIDs(EbiContext ctx, String[] uniqueIDs, String realm) throws EboException, RemoteException;
    Collection getConfiguredRealms() throws RemoteException;
    boolean isWriteableRealm(String realm) throws RemoteException;
    String getPrimaryRealmName() throws RemoteException;
    boolean isAnonymous(Principal user) throws RemoteException;
    boolean isAnonymous(Principal p_user, String p_realm) throws EboException, RemoteException;
    Principal getAnonymous() throws RemoteException;
    Collection getRealmGroups(EbiContext p_ctx) throws EboException, RemoteException;
    Collection getRealmGroups(EbiContext p_ctx, String p_realm) throws EboException, RemoteException;
    boolean isNestedGroupSupported(String p_realm) throws RemoteException;
    boolean isGroupQuerySupported(String p_realm) throws RemoteException;
    boolean isUserQuerySupported(String p_realm) throws RemoteException;
    boolean isDynamicGroupSupported(String p_realm) throws RemoteException;
    /**
     * There are four cache flushes per realm, from the whole cache down to one user's entry by
     * name, and each declares EboException.
     */
    void flushCache(EbiContext p_ctx, String p_realm) throws EboException, RemoteException;
    void flushGroupCache(EbiContext p_ctx, String p_realm) throws EboException, RemoteException;
    void flushUserCache(EbiContext p_ctx, String p_realm) throws EboException, RemoteException;
    void flushUserInCache(EbiContext p_ctx, String p_realm, String p_userName) throws EboException, RemoteException;
    void logoff(EbiContext p_ctx, String p_realm) throws EboException, RemoteException;
    void logoff(EbiContext p_ctx) throws EboException, RemoteException;
    String getName() throws RemoteException;
    int getTotalGroups(EbiContext ctx, String realm) throws EboException, RemoteException;
    int getTotalGroups(EbiContext ctx) throws EboException, RemoteException;
    int getTotalUsers(EbiContext ctx, String inRealm) throws EboException, RemoteException;
    int getTotalUsers(EbiContext ctx) throws EboException, RemoteException;
    /**
     * The realm-less form declares only RemoteException, while the form with a realm below adds
     * EboException.
     */
    Principal getAuthenticatedUser(EbiContext ctx) throws RemoteException;
    Principal getAuthenticatedUser(EbiContext ctx, String realm) throws EboException, RemoteException;
    Collection getUsers(EbiContext ctx, EbiDirectoryUsersQuery query) throws EboException, RemoteException;
    Collection getGroups(EbiContext ctx, EbiDirectoryGroupsQuery query) throws EboException, RemoteException;
    boolean isContainerSupported(String realm) throws RemoteException;
    boolean isValidUserID(String userID) throws RemoteException;
    boolean isValidUserID(String realm, String userID) throws RemoteException;
    /**
     * The BitSet overload registers the listener for a chosen set of events; both forms return a
     * boolean.
     */
    boolean addStateChangeListener(EbiStateChangeListener listener) throws RemoteException;
    boolean addStateChangeListener(BitSet events, EbiStateChangeListener listener) throws RemoteException;
    EbiStateChangeProducer getStateChangeProducer() throws RemoteException;
}
