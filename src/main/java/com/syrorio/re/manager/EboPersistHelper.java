/*
 * Static shortcuts that resolve a persistence manager through the factory by its interface name
 * and forward a single call to it. The manager is fetched anew on every call, and a factory
 * failure surfaces as an unchecked EboRuntimeException. isValidUser and isValidGroup cast whatever
 * load returns to a realm user or group. getGroupsForUser wraps the user id in a key under USERID
 * and passes it to the group manager's loadMultiple.
 */
package com.syrorio.re.manager;

import com.syrorio.fw.directory.api.EbiRealmGroup;
import com.syrorio.fw.directory.api.EbiRealmUser;
import com.syrorio.fw.exception.EboFactoryException;
import com.syrorio.fw.exception.EboRuntimeException;
import com.syrorio.fw.persist.api.EbiKey;
import com.syrorio.fw.persist.impl.EboKey;
import com.syrorio.re.core.EboConstant;
import com.syrorio.re.factory.EboFactory;

import java.util.Collection;
import java.util.Vector;

public class EboPersistHelper {

    public static EbiRealmUser isValidUser(String userId){
        return isValidUser(userId, true);
    }

    public static EbiRealmGroup isValidGroup(String groupId){
        return isValidGroup(groupId, true);
    }

    /**
     * A null result passes through as null. A non-null result that is not an EbiRealmUser throws
     * ClassCastException instead of returning null.
     */
    public static EbiRealmUser isValidUser(String userId, boolean loadObject){
        return (EbiRealmUser)getObject("com.syrorio.re.manager.EbiUserPersistenceManager", userId, loadObject);
    }

    /**
     * As with users, a loaded object of any other type fails the cast rather than yielding null.
     */
    public static EbiRealmGroup isValidGroup(String groupId, boolean loadObject){
        return (EbiRealmGroup)getObject("com.syrorio.re.manager.EbiGroupPersistenceManager", groupId, loadObject);
    }

    /**
     * The key holds only the USERID entry, which is the entry EboGroupPersistenceManager reads to
     * find a user's memberships.
     */
    public static Collection getGroupsForUser(String userId){
        EbiKey sKey = new EboKey();
        sKey.setKeyValue(EboConstant.USERID, userId);
        return getObjects("com.syrorio.re.manager.EbiGroupPersistenceManager", sKey);
    }

    public static Vector getObjectList(String persistenceManager){
        return getPersistenceManager(persistenceManager).listAll();
    }

    public static Vector getObjects(String persistenceManager){
        return getPersistenceManager(persistenceManager).loadAll();
    }

    public static Vector getObjects(String persistenceManager, boolean loadObjects){
        return getPersistenceManager(persistenceManager).loadAll(loadObjects);
    }

    public static Vector getObjects(String persistenceManager, EbiKey eboKey){
        return getPersistenceManager(persistenceManager).loadMultiple(eboKey);
    }

    public static Vector getObjects(String persistenceManager, EbiKey eboKey, boolean loadObjects){
        return getPersistenceManager(persistenceManager).loadMultiple(eboKey, loadObjects);
    }

    public static Vector getObjectList(String persistenceManager, EbiKey eboKey){
        return getPersistenceManager(persistenceManager).listMultiple(eboKey);
    }

    public static Object getObject(String persistenceManager, String objectName){
        return getObject(persistenceManager, objectName, true);
    }

    /**
     * loadObject is passed through unchanged; in managers that use the base isCacheUsed, it also
     * decides whether the cache is consulted.
     */
    public static Object getObject(String persistenceManager, String objectName, boolean loadObject){
        return getPersistenceManager(persistenceManager).load(objectName, loadObject);
    }

    /**
     * For managers that rely on the base flush, true means the name was removed or there was
     * nothing to remove; false means the cache threw.
     */
    public static boolean flushObject(String persistenceManager, String objectName){
        return getPersistenceManager(persistenceManager).flush(objectName);
    }

    public static boolean flushObjects(String persistenceManager, EbiKey eboKey){
        return getPersistenceManager(persistenceManager).flushMultiple(eboKey);
    }

    public static boolean flushObjects(String persistenceManager){
        return getPersistenceManager(persistenceManager).flushAll();
    }

    /**
     * Wraps the checked EboFactoryException in EboRuntimeException with an empty message, so none
     * of the helper methods has to declare it.
     */
    private static EbiPersistenceManager getPersistenceManager(String manager){
        EbiPersistenceManager ppManager = null;
        try{
            ppManager = EboFactory.getPersistenceManager(manager);
        }catch (EboFactoryException fe){
            throw new EboRuntimeException(fe, "");
        }
        return ppManager;
    }
}
