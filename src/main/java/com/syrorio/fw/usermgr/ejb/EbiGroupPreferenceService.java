/*
 * Declares remote operations on group preferences, keyed by an element ID and, for single entries,
 * an element type. Callers can create a new info object, read one or all of an element's
 * preferences, add, modify or migrate one, and remove one or all. Every call except
 * createGroupPreferenceInfo and getName takes an EbiContext. All but getName may raise
 * EboSecurityException.
 */
package com.syrorio.fw.usermgr.ejb;

import com.syrorio.fw.api.EbiContext;
import com.syrorio.fw.exception.EboSecurityException;
import com.syrorio.fw.exception.EboUnrecoverableSystemException;
import com.syrorio.fw.usermgr.api.EbiGroupPreferenceInfo;
import java.rmi.RemoteException;
import javax.ejb.EJBObject;

/**
 * Remote interface of the GroupPreferenceService bean. The client delegate creates it through
 * {@link EbiGroupPreferenceServiceHome} when it runs in remote mode and calls these methods on it.
 */
public interface EbiGroupPreferenceService extends EJBObject
{
    EbiGroupPreferenceInfo createGroupPreferenceInfo() throws EboUnrecoverableSystemException, EboSecurityException, RemoteException;
    EbiGroupPreferenceInfo getGroupPreference(EbiContext contxt, String elementID, String elementType) throws EboUnrecoverableSystemException, EboSecurityException, RemoteException;
    /**
     * The plural getter and remover drop the elementType argument and key on the element ID alone,
     * and the getter returns an array.
     */
    EbiGroupPreferenceInfo[] getGroupPreferences(EbiContext contxt, String elementID) throws EboUnrecoverableSystemException, EboSecurityException, RemoteException;
    boolean addGroupPreference(EbiContext contxt, EbiGroupPreferenceInfo groupPreference) throws EboUnrecoverableSystemException, EboSecurityException, RemoteException;
    boolean modifyGroupPreference(EbiContext contxt, EbiGroupPreferenceInfo groupPreference) throws EboUnrecoverableSystemException, EboSecurityException, RemoteException;
    boolean removeGroupPreference(EbiContext contxt, String elementID, String elementType) throws EboUnrecoverableSystemException, EboSecurityException, RemoteException;
    boolean removeGroupPreferences(EbiContext contxt, String elementID) throws EboUnrecoverableSystemException, EboSecurityException, RemoteException;
    /**
     * migrateGroupPreference takes the same info object as addGroupPreference and
     * modifyGroupPreference.
     */
    boolean migrateGroupPreference(EbiContext contxt, EbiGroupPreferenceInfo groupPreference) throws EboUnrecoverableSystemException, EboSecurityException, RemoteException;
    String getName() throws RemoteException;
}
