/*
 * Declares user operations where every method takes the persistence provider as an explicit
 * argument next to the context, so the caller chooses the store on each call, unlike
 * EbiUserDelegate. It covers creating, adding, modifying and removing a user, loading extended or
 * BLOB attributes onto an EbiUserInfo, and listing users by an EbiUserQuery.
 */
package com.syrorio.fw.usermgr.api;

import com.syrorio.fw.api.EbiContext;
import com.syrorio.fw.exception.EboSecurityException;
import com.syrorio.fw.exception.EboUnrecoverableSystemException;
import com.syrorio.fw.persist.api.EbiPersistenceProvider;

public interface EbiUserAssistant {
	
	public EbiUserInfo createUser(EbiContext envContext, EbiPersistenceProvider persistProvider) throws EboUnrecoverableSystemException, EboSecurityException;
	
	public boolean addUser(EbiContext envContext, EbiPersistenceProvider persistProvider, EbiUserInfo userInfo) throws EboUnrecoverableSystemException, EboSecurityException;
    
	public boolean modifyUser(EbiContext envContext, EbiPersistenceProvider persistProvider, EbiUserInfo userInfo) throws EboUnrecoverableSystemException, EboSecurityException;
	
    /**
     * Removal is keyed only by user UUID; there is no user ID and realm form here, as there is in
     * EbiUserDelegate.
     */
    public boolean removeUser(EbiContext envContext, EbiPersistenceProvider persistProvider, String userUUID) throws EboUnrecoverableSystemException, EboSecurityException;
	
	/**
	 * includeEmptyAttrs plays the role of the includeEmptyAttributes flag in
	 * EbiUserDelegate.getUserExtendedAttributes.
	 */
	public EbiUserInfo getUserExtendedAttributes(EbiContext envContext, EbiPersistenceProvider persistProvider, EbiUserInfo userInfo, boolean includeEmptyAttrs) throws EboUnrecoverableSystemException, EboSecurityException;
	
	public EbiUserInfo getUserBlobAttributes(EbiContext envContext, EbiPersistenceProvider persistProvider, EbiUserInfo userInfo) throws EboUnrecoverableSystemException, EboSecurityException;
	
	public EbiUserInfo[] getUserList(EbiContext envContext, EbiPersistenceProvider persistProvider, EbiUserQuery userInfoQuery) throws EboUnrecoverableSystemException, EboSecurityException;
}
