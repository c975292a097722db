/*
 * Declares remote operations on user preferences, addressed by user ID, element type and
 * preference name. Getters and removers come in narrowing forms: all of a user's preferences,
 * those of one element type, or a single named one. Add, modify and migrate take a whole
 * EbiUserPreferenceInfo. createUserPreferenceInfo and getName are the only calls without a
 * context.
 */
package com.syrorio.fw.usermgr.ejb;

import com.syrorio.fw.api.EbiContext;
import com.syrorio.fw.exception.EboSecurityException;
import com.syrorio.fw.exception.EboUnrecoverableSystemException;
import com.syrorio.fw.usermgr.api.EbiUserPreferenceInfo;
import java.rmi.RemoteException;
import javax.ejb.EJBObject;

/**
 * Remote interface of the UserPreferenceService bean. The client delegate creates it through
 * {@link EbiUserPreferenceServiceHome} when it runs in remote mode and calls these methods on it.
 */
public interface EbiUserPreferenceService extends EJBObject
{
    EbiUserPreferenceInfo createUserPreferenceInfo() throws EboUnrecoverableSystemException, EboSecurityException, RemoteException;
    EbiUserPreferenceInfo getUserPreference(EbiContext context, String userId, String elementType, String name) throws EboUnrecoverableSystemException, EboSecurityException, RemoteException;
    /**
     * The getter overloads drop trailing keys, taking either userId with elementType or userId
     * alone, and they return arrays rather than one info.
     */
    EbiUserPreferenceInfo[] getUserPreferences(EbiContext context, String userId, String elementType) throws EboUnrecoverableSystemException, EboSecurityException, RemoteException;
    EbiUserPreferenceInfo[] getUserPreferences(EbiContext context, String userId) throws EboUnrecoverableSystemException, EboSecurityException, RemoteException;
    boolean addUserPreference(EbiContext context, EbiUserPreferenceInfo info) throws EboUnrecoverableSystemException, EboSecurityException, RemoteException;
    boolean modifyUserPreference(EbiContext context, EbiUserPreferenceInfo info) throws EboUnrecoverableSystemException, EboSecurityException, RemoteException;
    boolean removeUserPreference(EbiContext context, String userId, String elementType, String name) throws EboUnrecoverableSystemException, EboSecurityException, RemoteException;
    boolean removeUserPreferences(EbiContext context, String userId, String elementType) throws EboUnrecoverableSystemException, EboSecurityException, RemoteException;
    /**
     * The form with userId alone is the widest removal here; the elementType form narrows it, and
     * removeUserPreference narrows it to one name.
     */
    boolean removeUserPreferences(EbiContext context, String userId) throws EboUnrecoverableSystemException, EboSecurityException, RemoteException;
    boolean migrateUserPreference(EbiContext context, EbiUserPreferenceInfo info) throws EboUnrecoverableSystemException, EboSecurityException, RemoteException;
    String getName() throws RemoteException;
}
