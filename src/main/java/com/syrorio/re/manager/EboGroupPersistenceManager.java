/*
 * Answers group queries from the directory service rather than from a persistence provider. load
 * turns a group id into the group's name, while the list and load variants return either group
 * names or the directory's group objects. listAll and loadAll cover every group; listMultiple and
 * loadMultiple cover the groups of the user named by the key's USERID entry. These methods fetch a
 * fresh directory delegate per call and cache nothing. Errors are logged and swallowed, leaving
 * null or an empty or partly filled vector.
 */
package com.syrorio.re.manager;

import com.syrorio.fw.directory.api.EbiDirectoryDelegate;
import com.syrorio.fw.directory.api.EbiRealmGroup;
import com.syrorio.fw.directory.client.EboFactory;
import com.syrorio.fw.persist.api.EbiKey;
import com.syrorio.re.core.EboConstant;

import java.util.Collection;
import java.util.Iterator;
import java.util.Vector;

public class EboGroupPersistenceManager extends EboUserGroupPersistenceManager implements EbiGroupPersistenceManager {

    public EboGroupPersistenceManager(){}

    public String getManagerName(){
        return "com.syrorio.re.manager.EbiGroupPersistenceManager";
    }

    public Vector listAll(){
        return retrieveAll(false);
    }

    public Vector loadAll(){
        return retrieveAll(true);
    }

    public Vector listMultiple(EbiKey eKey){
        return retrieveMultiple(eKey, false);
    }

    public Vector loadMultiple(EbiKey eKey){
        return retrieveMultiple(eKey, true);
    }

    /**
     * Returns the group's name as a String, not an EbiRealmGroup object.
     */
    public Object load(String groupId){
        return retrieve(groupId);
    }

    /**
     * A null id returns null at once. Any exception, including the NullPointerException raised if
     * the directory hands back no group, is logged and also yields null.
     */
    private String retrieve(String groupId){
        EbiRealmGroup group;
        String retGroup = null;
        if(groupId != null){
            if(getLog().isTrace())
                getLog().trace(getRsrcBundleMgr().buildMessage(g_bldid, "0.33", groupId));
            try{
                EbiDirectoryDelegate dirDelegate = EboFactory.getDirectoryDelegate();
                Object grpObj = dirDelegate.getGroup(getEbiContext(), groupId);
                group = (EbiRealmGroup)grpObj;
                retGroup = group.getName();
            }catch (Exception e){
                if(getLog().isError()){
                    getLog().error(getRsrcBundleMgr().buildMessage(g_bldid, "1.34", groupId));
                    getLog().error(e.toString());
                }
            }
        }
        return retGroup;
    }

    /**
     * The flag chooses between collecting the EbiRealmGroup objects themselves (loadAll) and only
     * their names (listAll).
     */
    private Vector retrieveAll(boolean retreieveObjects){
        Vector groups = new Vector();
        if(getLog().isTrace())
            getLog().trace(getRsrcBundleMgr().buildMessage(g_bldid, "0.34"));
        try{
            EbiDirectoryDelegate dirDelegate = EboFactory.getDirectoryDelegate();
            Collection allGroups = dirDelegate.getGroups(getEbiContext());
            if(allGroups == null || allGroups.size() <= 0){
                return groups;
            }
            Iterator list = allGroups.iterator();
            if(retreieveObjects)
                buildLoaded(list, groups);
            else
                buildListed(list, groups);
        }catch (Exception e){
            if(getLog().isError()){
                getLog().error(getRsrcBundleMgr().buildMessage(g_bldid, "1.35"));
                getLog().error(e.toString());
            }
        }
        return groups;
    }

    /**
     * Looks the user up by the key's USERID value and asks the directory for that user's group
     * memberships. A null key, or a USERID value that is missing or blank, returns an empty
     * vector. A value that is not a String throws ClassCastException, which the outer catch logs.
     */
    private Vector retrieveMultiple(EbiKey groupKey, boolean retreieveObjects){
        Vector groups = new Vector();
        if(getLog().isTrace())
            getLog().trace(getRsrcBundleMgr().buildMessage(g_bldid, "0.34"));
        try{
            if(groupKey != null){
                EbiDirectoryDelegate dirDelegate = EboFactory.getDirectoryDelegate();
                String keyValue = (String)groupKey.getKeyValue(EboConstant.USERID);
                // For example, a USERID of "  " trims to "" and returns the empty vector without
                // querying the directory.
                if(keyValue == null || keyValue.trim().equals("")){
                    return groups;
                }
                Collection allGroups = dirDelegate.getGroupMembershipList(getEbiContext(),
                        dirDelegate.getUser(getEbiContext(), keyValue));
                if(allGroups == null || allGroups.size() <= 0){
                    return groups;
                }
                Iterator list = allGroups.iterator();
                if(retreieveObjects)
                    buildLoaded(list, groups);
                else
                    buildListed(list, groups);
            }
        }catch (Exception e){
            if(getLog().isError()){
                getLog().error(getRsrcBundleMgr().buildMessage(g_bldid, "1.35"));
                getLog().error(e.toString());
            }
        }
        return groups;
    }

    /**
     * Each element is cast to EbiRealmGroup. If one has another type, the ClassCastException
     * reaches the caller's catch, and groups keeps the elements already added.
     */
    private void buildLoaded(Iterator allGroups, Vector groups){
        while(allGroups.hasNext()){
            EbiRealmGroup dgroup = (EbiRealmGroup)allGroups.next();
            groups.add(dgroup);
        }
        return;
    }

    /**
     * Same walk as buildLoaded, but it stores getName() of each group instead of the group object.
     */
    private void buildListed(Iterator allGroups, Vector groups){
        while(allGroups.hasNext()){
            EbiRealmGroup dgroup = (EbiRealmGroup)allGroups.next();
            groups.add(dgroup.getName());
        }
        return;
    }
}
