/*
 * Declares the delegate contract for reading and writing group preference records, keyed by a
 * group name and a preference name. Apart from createGroupPreferenceInfo, its methods carry the
 * same parameters and results as the group preference methods of EbiPersonalizeManager, and each
 * one may throw EboUnrecoverableSystemException or EboSecurityException.
 */
package com.syrorio.fw.usermgr.api;

import com.syrorio.fw.api.EbiContext;
import com.syrorio.fw.api.EbiDelegate;
import com.syrorio.fw.exception.EboSecurityException;
import com.syrorio.fw.exception.EboUnrecoverableSystemException;

/**
 * The EbiGroupPreferenceDelegate interface specifies the requirements for a delegate responsible for
 * performing operations on EbiGroupPreferenceInfo objects.
 **/
public interface EbiGroupPreferenceDelegate extends EbiDelegate {
    
    /**
     * Every other method here takes an EbiContext, but this one does not. Its result can be filled
     * in and then passed to addGroupPreference.
     */
    public EbiGroupPreferenceInfo createGroupPreferenceInfo() throws EboUnrecoverableSystemException, EboSecurityException;
    
    public EbiGroupPreferenceInfo getGroupPreference( EbiContext context, String groupName,
                    String preferenceName ) throws EboUnrecoverableSystemException, EboSecurityException;
    
    /**
     * This plural form is keyed by group name alone and is the read counterpart of
     * removeGroupPreferences.
     */
    public EbiGroupPreferenceInfo[] getGroupPreferences( EbiContext context, String groupName ) throws EboUnrecoverableSystemException, EboSecurityException;
    
    public boolean addGroupPreference(EbiContext context, EbiGroupPreferenceInfo groupPreference) throws EboUnrecoverableSystemException, EboSecurityException;
    
    public boolean modifyGroupPreference(EbiContext context, EbiGroupPreferenceInfo groupPreference) throws EboUnrecoverableSystemException, EboSecurityException;
    
    public boolean removeGroupPreference(EbiContext context, String groupName, String preferenceName) throws EboUnrecoverableSystemException, EboSecurityException;
    
    public boolean removeGroupPreferences(EbiContext context, String groupName) throws EboUnrecoverableSystemException, EboSecurityException;
    
    public boolean migrateGroupPreference(EbiContext context, EbiGroupPreferenceInfo groupPreference) throws EboUnrecoverableSystemException, EboSecurityException;
}
