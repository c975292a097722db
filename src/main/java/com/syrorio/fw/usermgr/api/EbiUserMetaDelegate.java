package com.syrorio.fw.usermgr.api;

import com.syrorio.fw.api.EbiContext;
import com.syrorio.fw.api.EbiDelegate;
import com.syrorio.fw.exception.EboSecurityException;
import com.syrorio.fw.exception.EboUnrecoverableSystemException;

/**
 * The EbiUserMetaDelegate interface specifies the requirements for a delegate responsible for
 * performing operations on EbiUserMeta objects. The operations supported are limited to the 
 * "Eclipse Framework" user metadata (metadata definitions for user attribute mapping).
 * 
 **/
public interface EbiUserMetaDelegate
    extends EbiDelegate {
    
    /**
     * Returns a new, unsaved metadata object; it is stored only through addUserMeta or
     * modifyUserMeta.
     */
    public EbiUserMeta createUserMeta() throws EboUnrecoverableSystemException, EboSecurityException;
    
    /**
     * This overload takes no context, for use before a user context exists, such as during
     * authentication and login.
     */
    public EbiUserMeta getUserMeta() throws EboUnrecoverableSystemException, EboSecurityException;

    public EbiUserMeta getUserMeta(EbiContext context) throws EboUnrecoverableSystemException, EboSecurityException;

    /**
     * Returns a clone, so edits to the result do not change the shared metadata until
     * modifyUserMeta stores them.
     */
    public EbiUserMeta getClonedUserMeta(EbiContext context) throws EboUnrecoverableSystemException, EboSecurityException;

    public boolean addUserMeta(EbiContext context, EbiUserMeta userMeta) throws EboUnrecoverableSystemException, EboSecurityException;

    public boolean modifyUserMeta(EbiContext context, EbiUserMeta userMeta) throws EboUnrecoverableSystemException, EboSecurityException;

    /**
     * Removes all user metadata for this server.
     */
    public boolean removeUserMeta(EbiContext context) throws EboUnrecoverableSystemException, EboSecurityException;

}
