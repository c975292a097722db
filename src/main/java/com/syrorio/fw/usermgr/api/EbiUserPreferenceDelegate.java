/*
 * Declares the delegate contract for user preference records, identified by user UUID, element ID
 * and element type. Its methods track the user preference methods of EbiPersonalizeManager, but
 * every lookup and removal names the user UUID explicitly, and createUserPreferenceInfo has no
 * manager counterpart.
 */
package com.syrorio.fw.usermgr.api;

import com.syrorio.fw.api.EbiContext;
import com.syrorio.fw.api.EbiDelegate;
import com.syrorio.fw.exception.EboSecurityException;
import com.syrorio.fw.exception.EboUnrecoverableSystemException;

/**
 * The EbiUserPreferenceDelegate interface specifies the requirements for a delegate responsible for
 * performing operations on EbiUserPreferenceInfo objects.
 * 
 **/
public interface EbiUserPreferenceDelegate
    extends EbiDelegate {
    
	public EbiUserPreferenceInfo createUserPreferenceInfo() throws EboUnrecoverableSystemException, EboSecurityException;
	
    public EbiUserPreferenceInfo getUserPreference( EbiContext context, String userUUID, 
                    String elementID, String elementType ) throws EboUnrecoverableSystemException, EboSecurityException;
    
    public EbiUserPreferenceInfo[] getUserPreferences( EbiContext context, String userUUID, 
                    String elementType ) throws EboUnrecoverableSystemException, EboSecurityException;

    /**
     * This overload's single String is the user UUID, whereas
     * EbiPersonalizeManager.getUserPreferences(EbiContext, String) takes an element type. The two
     * must not be swapped when forwarding calls from one to the other.
     */
    public EbiUserPreferenceInfo[] getUserPreferences( EbiContext context, String userUUID ) throws EboUnrecoverableSystemException, EboSecurityException;
  
    public boolean addUserPreference(EbiContext context, EbiUserPreferenceInfo userPreference) throws EboUnrecoverableSystemException, EboSecurityException;
    
    public boolean modifyUserPreference(EbiContext context, EbiUserPreferenceInfo userPreference) throws EboUnrecoverableSystemException, EboSecurityException;
    
    public boolean removeUserPreference(EbiContext context, String userUUID, 
    				String elementID, String elementType) throws EboUnrecoverableSystemException, EboSecurityException;
    
    /**
     * Clears every preference for the user; the three-argument overload below narrows removal to
     * one element type.
     */
    public boolean removeUserPreferences(EbiContext context, String userUUID) throws EboUnrecoverableSystemException, EboSecurityException;
    
    public boolean removeUserPreferences( EbiContext context, String userUUID, String elementType ) throws EboUnrecoverableSystemException, EboSecurityException;
    
    public boolean migrateUserPreference(EbiContext context, EbiUserPreferenceInfo userPreference ) throws EboUnrecoverableSystemException, EboSecurityException;
}
