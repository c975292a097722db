/*
 * Declares the delegate contract for the framework's own user records. Users are looked up by
 * server principal, by user ID with or without a realm, or by user UUID, and are listed by query,
 * by realm or by page. It mirrors the user operations of EbiUserManager, adding createUserInfo and
 * leaving out the metadata methods, which EbiUserMetaDelegate declares instead. Every method
 * except createUserInfo takes an EbiContext, and every one may throw
 * EboUnrecoverableSystemException or EboSecurityException.
 */
package com.syrorio.fw.usermgr.api;

import com.syrorio.fw.api.EbiContext;
import com.syrorio.fw.api.EbiDelegate;
import com.syrorio.fw.exception.EboSecurityException;
import com.syrorio.fw.exception.EboUnrecoverableSystemException;

/**
 * The EbiUserDelegate interface specifies the requirements for a delegate responsible for
 * performing operations on EbiUserInfo objects. The operations supported are limited to the 
 * "Eclipse Framework" user information (login id, password, and basic identifying details).
 * 
 **/
public interface EbiUserDelegate
    extends EbiDelegate
{
    /**
     * Unlike createUser(EbiContext), this method takes no context.
     */
    public EbiUserInfo createUserInfo() throws EboUnrecoverableSystemException, EboSecurityException;

    public EbiUserInfo getUserInfoBySvrPrincipal(EbiContext context) throws EboUnrecoverableSystemException, EboSecurityException;

    public boolean isValidUserID( EbiContext context, String userID ) throws EboUnrecoverableSystemException, EboSecurityException;
    
    public EbiUserInfo getUserInfoByUserID( EbiContext context, String userID ) throws EboUnrecoverableSystemException, EboSecurityException;

    public EbiUserInfo getUserInfoByUserID( EbiContext context, String userID, String realmName ) throws EboUnrecoverableSystemException, EboSecurityException;
    
    public EbiUserInfo getUserInfoByUserUUID( EbiContext context, String userUUID ) throws EboUnrecoverableSystemException, EboSecurityException;

    public EbiUserInfo[] getUserList( EbiContext context, EbiUserQuery query )throws EboUnrecoverableSystemException, EboSecurityException;

    public EbiUserInfo[] getUserList( EbiContext context, String realmName ) throws EboUnrecoverableSystemException, EboSecurityException;

    public EbiUserInfo[] getUserList( EbiContext context ) throws EboUnrecoverableSystemException, EboSecurityException;

    public int getTotalUsers( EbiContext context, String realmName ) throws EboUnrecoverableSystemException, EboSecurityException;

    /**
     * Paging follows EbiUserManager: startingUserItem is 1-based and userItems is a maximum, so 11
     * and 10 ask for users eleven to twenty of the realm. Calling getTotalUsers with the same
     * realm gives the count to page over.
     */
    public EbiUserInfo[] getUsers( EbiContext context, String realmName, int startingUserItem, int userItems ) throws EboUnrecoverableSystemException, EboSecurityException;

    /**
     * The two createUser overloads differ in kind. This one returns a skeleton to populate, while
     * the boolean form persists a populated EbiUserInfo; EbiUserManager documents that the
     * generated UUID is written back into that instance.
     */
    public EbiUserInfo createUser(EbiContext context) throws EboUnrecoverableSystemException, EboSecurityException;
    
    public boolean createUser(EbiContext context, EbiUserInfo userInfo) throws EboUnrecoverableSystemException, EboSecurityException;
    
    public boolean modifyUser(EbiContext context, EbiUserInfo userInfo) throws EboUnrecoverableSystemException, EboSecurityException;
    
    public boolean removeUser( EbiContext context, String userID, String realmName ) throws EboUnrecoverableSystemException, EboSecurityException;
    
    public boolean removeUser( EbiContext context, String userUUID ) throws EboUnrecoverableSystemException, EboSecurityException;
    
    public EbiUserInfo getUserBlobAttributes(EbiContext context, EbiUserInfo userInfo ) throws EboUnrecoverableSystemException, EboSecurityException;
    
    public EbiUserInfo getUserExtendedAttributes(EbiContext context, EbiUserInfo userInfo, boolean includeEmptyAttributes ) throws EboUnrecoverableSystemException, EboSecurityException;
    
    public int synchBaseAttributes(EbiContext context) throws EboUnrecoverableSystemException, EboSecurityException;
    
    public boolean isBaseAttrSynched(EbiContext context) throws EboUnrecoverableSystemException, EboSecurityException;
}
