/*
 * Declares the remote user operations. Callers can build a new info object and look up a user by
 * the server principal, by user ID (optionally within a named realm) or by UUID. They can list
 * users by query, by realm or all, or page through a realm with getUsers alongside getTotalUsers.
 * The interface also creates, modifies and removes users, loads extended or blob attributes for a
 * given info, and synchronises base attributes. All calls except getName declare
 * EboUnrecoverableSystemException and EboSecurityException along with RemoteException.
 */
package com.syrorio.fw.usermgr.ejb;

import com.syrorio.fw.api.EbiContext;
import com.syrorio.fw.exception.EboSecurityException;
import com.syrorio.fw.exception.EboUnrecoverableSystemException;
import com.syrorio.fw.usermgr.api.EbiUserInfo;
import com.syrorio.fw.usermgr.api.EbiUserQuery;
import java.rmi.RemoteException;
import javax.ejb.EJBObject;

/**
 * Remote interface of the UserService bean. The client delegate creates it through
 * {@link EbiUserServiceHome} when it runs in remote mode and calls these methods on it.
 */
public interface EbiUserService extends EJBObject
{
    EbiUserInfo createUserInfo() throws EboUnrecoverableSystemException, EboSecurityException, RemoteException;
    EbiUserInfo getUserInfoBySvrPrincipal(EbiContext ec) throws EboUnrecoverableSystemException, EboSecurityException, RemoteException;
    boolean isValidUserID(EbiContext ec, String userID) throws EboUnrecoverableSystemException, EboSecurityException, RemoteException;
    EbiUserInfo getUserInfoByUserID(EbiContext ec, String userID) throws EboUnrecoverableSystemException, EboSecurityException, RemoteException;
    EbiUserInfo getUserInfoByUserID(EbiContext ec, String userID, String realmName) throws EboUnrecoverableSystemException, EboSecurityException, RemoteException;
    EbiUserInfo getUserInfoByUserUUID(EbiContext ec, String userUUID) throws EboUnrecoverableSystemException, EboSecurityException, RemoteException;
    EbiUserInfo[] getUserList(EbiContext ec, EbiUserQuery query) throws EboUnrecoverableSystemException, EboSecurityException, RemoteException;
    EbiUserInfo[] getUserList(EbiContext ec, String realmName) throws EboUnrecoverableSystemException, EboSecurityException, RemoteException;
    EbiUserInfo[] getUserList(EbiContext ec) throws EboUnrecoverableSystemException, EboSecurityException, RemoteException;
    /**
     * getTotalUsers for a realm gives the count against which the beginIndex and endIndex of
     * getUsers for that realm can be chosen.
     */
    int getTotalUsers(EbiContext ec, String realmName) throws EboUnrecoverableSystemException, EboSecurityException, RemoteException;
    EbiUserInfo[] getUsers(EbiContext ec, String realmName, int beginIndex, int endIndex) throws EboUnrecoverableSystemException, EboSecurityException, RemoteException;
    /**
     * createUser is overloaded: given a context alone it returns an EbiUserInfo, and given an info
     * object it returns a boolean.
     */
    EbiUserInfo createUser(EbiContext ec) throws EboUnrecoverableSystemException, EboSecurityException, RemoteException;
    boolean createUser(EbiContext ec, EbiUserInfo ui) throws EboUnrecoverableSystemException, EboSecurityException, RemoteException;
    boolean modifyUser(EbiContext ec, EbiUserInfo ui) throws EboUnrecoverableSystemException, EboSecurityException, RemoteException;
    /**
     * removeUser comes with or without a realmName, in the same way as getUserInfoByUserID.
     */
    boolean removeUser(EbiContext ec, String userIID, String realmName) throws EboUnrecoverableSystemException, EboSecurityException, RemoteException;
    boolean removeUser(EbiContext ec, String userIID) throws EboUnrecoverableSystemException, EboSecurityException, RemoteException;
    /**
     * includeExtended is the only flag in this interface; getUserBlobAttributes takes no such
     * flag.
     */
    EbiUserInfo getUserExtendedAttributes(EbiContext ec, EbiUserInfo ui, boolean includeExtended) throws EboUnrecoverableSystemException, EboSecurityException, RemoteException;
    EbiUserInfo getUserBlobAttributes(EbiContext ec, EbiUserInfo ui) throws EboUnrecoverableSystemException, EboSecurityException, RemoteException;
    /**
     * synchBaseAttributes returns an int and isBaseAttrSynched returns a boolean, and both take
     * the context alone.
     */
    int synchBaseAttributes(EbiContext ec) throws EboUnrecoverableSystemException, EboSecurityException, RemoteException;
    boolean isBaseAttrSynched(EbiContext ec) throws EboUnrecoverableSystemException, EboSecurityException, RemoteException;
    String getName() throws RemoteException;
}
