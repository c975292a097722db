/*
 * Persists user profiles through a pluggable persistence provider: a user row plus two child
 * collections, ext-info field values in PROFILEUSERFIELDVALUES and blob contents in
 * PROFILEUSERCONTENTS. Each write method first stamps the user and each child with a modification
 * time and the updating user from the context, then hands them to the provider. modifyUser and
 * removeUser run their work in a JTA transaction that they begin only when none is already
 * running. Reads either split a hierarchical query result into users with their ext infos, or load
 * child rows by user UUID and attach them to an existing user object. Element metadata, the
 * service locator and the user manager come from factories on each call, and factory failures are
 * rethrown as EboRuntimeException.
 */
package com.syrorio.fw.usermgr.persist.jdbc.impl;

import com.syrorio.fw.api.EbiContext;
import com.syrorio.fw.api.EbiElement;
import com.syrorio.fw.api.EbiFrameworkElement;
import com.syrorio.fw.api.EbiMetaDataQuery;
import com.syrorio.fw.api.EbiServiceLocator;
import com.syrorio.fw.directory.api.EbiRealmPrincipal;
import com.syrorio.fw.directory.api.EbiRealmUser;
import com.syrorio.fw.directory.client.EboDirectoryHelper;
import com.syrorio.fw.exception.EboFactoryException;
import com.syrorio.fw.exception.EboRuntimeException;
import com.syrorio.fw.exception.EboSecurityException;
import com.syrorio.fw.exception.EboUnrecoverableSystemException;
import com.syrorio.fw.factory.EboFactory;
import com.syrorio.fw.persist.api.EbiElementMeta;
import com.syrorio.fw.persist.api.EbiKey;
import com.syrorio.fw.persist.api.EbiPersistenceProvider;
import com.syrorio.fw.persist.impl.EboKey;
import com.syrorio.fw.usermgr.api.EbiUserBlobAttrInfo;
import com.syrorio.fw.usermgr.api.EbiUserExtInfo;
import com.syrorio.fw.usermgr.api.EbiUserInfo;
import com.syrorio.fw.usermgr.api.EbiUserManager;
import com.syrorio.fw.usermgr.api.EbiUserMeta;
import com.syrorio.fw.usermgr.api.EbiUserQuery;
import com.syrorio.fw.usermgr.core.EboUserBlobAttrInfo;
import com.syrorio.fw.usermgr.core.EboUserExtInfo;
import com.syrorio.fw.usermgr.core.EboUserInfo;
import com.syrorio.fw.usermgr.persist.jdbc.api.EbiJdbcUserAssistant;
import com.syrorio.fw.util.EboExceptionHelper;

import java.security.Principal;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;

import javax.transaction.SystemException;
import javax.transaction.UserTransaction;

/**
 * Holds no per-call state: its only field is a constant, and the context and provider arrive as
 * arguments on each call.
 */
public class EboJdbcUserAssistant implements
     EbiJdbcUserAssistant
{
    private static final boolean         DEBUG       = false;

    public EboJdbcUserAssistant()
    {
        super();
    }

    /**
     * Creates and returns a new user object hydrated with realm user info.
     * 
     * @param context  The current context holding the authenticated realm
     *            user info
     * @param delegate The delegate for the persistence layer
     * @exception EboUnrecoverableSystemException
     */
    public EbiUserInfo createUser(EbiContext context,
            EbiPersistenceProvider delegate)
            throws EboUnrecoverableSystemException, EboSecurityException
    {

        // The realm user comes from the authenticated context; if there is none, no record is
        // built and null is returned.
        EbiRealmUser user = EboDirectoryHelper.getEbiRealmUser(context);

        if (user != null)
        {
            EbiUserInfo newUser = null;
            try
            {
                // The new user object comes from the element factory by interface name rather than
                // a constructor; a factory failure surfaces as EboRuntimeException.
                newUser = (EbiUserInfo)EboFactory
                        .getElement("com.syrorio.fw.api.EbiUserInfo");
            } catch (EboFactoryException e)
            {
                throw new EboRuntimeException(e, "");
            }

            // The realm user must implement both Principal and EbiRealmPrincipal: its principal
            // name becomes the user ID and its realm the authenticated realm name.
            newUser.setUserID(((Principal)user).getName());
            newUser.setUserAuthenticatedRealmName(((EbiRealmPrincipal)user)
                    .getRealm());

            // addUser returns true whenever it returns normally, so the new user is returned
            // unless an exception escapes.
            return (this.addUser(context, delegate, newUser)) ? newUser : null;
        }
        else
            return null;
    }

    /**
     * Adds the provided user object to the persistent store
     * 
     * @param context  The current context holding the authenticated realm
     *            user info
     * @param delegate The delegate for the persistence layer
     * @exception EboUnrecoverableSystemException
     */
    public boolean addUser(EbiContext context,
            EbiPersistenceProvider delegate, EbiUserInfo user)
            throws EboUnrecoverableSystemException,
            EboSecurityException
    {
        try
        {
            // The user must also be an EbiFrameworkElement, which carries the modification stamp;
            // any other implementation fails here with ClassCastException.
            EbiElement user_element = (EbiElement)user;
            EbiFrameworkElement fw_element = (EbiFrameworkElement)user_element;

            fw_element.setLastModified();
            // One update-user value is fetched and reused for the user and every child, so all
            // rows written by this call carry the same last-modified-by value.
            String updateUser = this.getUpdateUser(context);
            fw_element.setLastModifiedBy(updateUser);
            
            if (user.getUserUUID() == null)
            {
                user.setUserUUID((String)null);
            }
            // The user row is created before its children, which are then created one collection
            // per provider call.
            delegate.create(user);

            //  Process the attached extended infos
            Collection cobjects = user.getUserExtendedInfoList();

            // Null or empty child lists are skipped, so the provider is never handed an empty
            // collection.
            if (null != cobjects && cobjects.size() > 0)
            {
                Iterator i = cobjects.iterator();
                EbiUserExtInfo ext = null;

                while (i.hasNext())
                {
                    ext = (EbiUserExtInfo)i.next();

                    ext.setLastModified();
                    ext.setLastModifiedBy(updateUser);
                }

                delegate.create(cobjects);
            }

            //  Process the attached blob attribute infos
            cobjects = user.getUserBlobAttrInfoList();

            if (null != cobjects && cobjects.size() > 0)
            {
                Iterator i = cobjects.iterator();
                EbiUserBlobAttrInfo blob = null;

                while (i.hasNext())
                {
                    blob = (EbiUserBlobAttrInfo)i.next();

                    blob.setLastModified();
                    blob.setLastModifiedBy(updateUser);
                }

                delegate.create(cobjects);
            }

        } catch (EboUnrecoverableSystemException e)
        {
            throw e;
        }
        // No transaction is opened here, so whether the user and child inserts succeed or fail
        // together depends on the caller's transaction.
        return true;
    }

    /**
     * Stores the user row, then reconciles both child collections by each item's element status:
     * status 1 items are created, status 2 items are deleted by user and field key, and all others
     * are stored as updates. For example, ext infos with statuses [1, 0, 2] lead to one create,
     * one store and one remove.
     */
    public boolean modifyUser(EbiContext context,
            EbiPersistenceProvider delegate, EbiUserInfo user)
            throws EboUnrecoverableSystemException,
            EboSecurityException
    {
        EbiServiceLocator sl = this.getServiceLocator();
        UserTransaction tx = sl.getUserTransaction();

        // Records whether this method owns the transaction; only then does it commit or roll back,
        // leaving an outer transaction to its owner.
        boolean local_tx = true;
        try
        {
            local_tx = this.notInProgress(tx);
            if (local_tx) tx.begin(); // start a local transaction if none is in progress

            String updateUser = this.getUpdateUser(context);
            EbiFrameworkElement ebiElement = (EbiFrameworkElement)user;
            ebiElement.setLastModified();
            ebiElement.setLastModifiedBy(updateUser);
            delegate.store(user);

            //  Without user meta there is nothing more to store.
            if (null == this.getUserMeta())
            {
                if (local_tx)
                    tx.commit();
                return true;
            }

            //  Store the EboUserExtInfo's if any are attached
            Collection cobjects = user.getUserExtendedInfoList();
            Iterator ix = null;
            EboUserExtInfo ext = null;

            // The three lists are created lazily, so a null list means that category had no items
            // and its provider call is skipped.
            int elementStatus = 0;
            ArrayList remove_list = null;
            ArrayList create_list = null;
            ArrayList modify_list = null;

            //  First, examine the update list for any newly-added or
            //  deleted EboUserExtInfo's
            if (null != cobjects)
            {
                ix = cobjects.iterator();

                while (ix.hasNext())
                {
                    ext = (EboUserExtInfo)ix.next();

                    ext.setLastModified();
                    ext.setLastModifiedBy(updateUser);

                    elementStatus = ext.getElementStatus();

                    if (elementStatus == 1) // new
                    {
                        if (null == create_list)
                            create_list = new ArrayList();
                        create_list.add(ext);
                        // Reset to 0 once queued, so on a later modify the same object falls into
                        // the store branch instead of being inserted again.
                        ext.setElementStatus(0);
                    } else if (elementStatus == 2) // deleted
                    {
                        if (null == remove_list)
                            remove_list = new ArrayList();
                        // Deleted items stay in the user's list; only their rows are removed from
                        // the table.
                        remove_list.add(ext);
                    } else
                    {
                        // all else is modified or unchanged
                        if (null == modify_list)
                            modify_list = new ArrayList();
                        modify_list.add(ext);
                    }
                }

                // Ext infos are processed as creates, then removes, then stores; the blob pass
                // below repeats the same order.
                if (null != create_list)
                    delegate.create(create_list);

                if (null != remove_list)
                {
                    ix = remove_list.iterator();

                    while (ix.hasNext())
                    {
                        ext = (EboUserExtInfo)ix.next();
                        // The key sets both primary-key columns listed in EboUserExtInfoMeta, so
                        // only this field's row for this user is removed.
                        EbiKey key = new EboKey();
                        key
                                .setKeyValue("PROFILEUSERFIELDVALUES.USERIID",
                                        user.getUserUUID());
                        key.setKeyValue("PROFILEUSERFIELDVALUES.FIELDIID", ext
                                .getFieldUUID());
                        // The removed object itself is not passed; the provider locates the row
                        // from the class name, its element meta and the key.
                        delegate
                                .remove(
                                        "com.syrorio.fw.api.EbiUserExtInfo",
                                        this
                                                .getElementMeta("com.syrorio.fw.api.EbiUserExtInfo"),
                                        key);
                    }
                }

                if (null != modify_list)
                    delegate.store(modify_list);
            }

            //  Process the user's EboUserBlobAttrInfo's, if any.
            cobjects = user.getUserBlobAttrInfoList();
            // Working variables are reset so that leftovers from the ext-info pass cannot carry
            // into the blob pass.
            ix = null;
            EboUserBlobAttrInfo blob = null;
            elementStatus = 0;
            remove_list = null;
            create_list = null;
            modify_list = null;

            //  First, examine the update list for any newly-added or
            //  deleted EboUserBlobAttrInfo's
            if (null != cobjects)
            {
                ix = cobjects.iterator();

                while (ix.hasNext())
                {
                    blob = (EboUserBlobAttrInfo)ix.next();

                    blob.setLastModified();
                    blob.setLastModifiedBy(updateUser);

                    elementStatus = blob.getElementStatus();
                    if (elementStatus == 1) // new
                    {
                        if (null == create_list)
                            create_list = new ArrayList();
                        create_list.add(blob);
                        blob.setElementStatus(0);

                    } else if (elementStatus == 2) // deleted
                    {
                        if (null == remove_list)
                            remove_list = new ArrayList();
                        remove_list.add(blob);
                    } else
                    { // all else is modified
                        if (null == modify_list)
                            modify_list = new ArrayList();
                        modify_list.add(blob);
                    }
                }

                if (null != create_list)
                {
                    delegate.create(create_list);
                }

                if (null != remove_list)
                {
                    ix = remove_list.iterator();

                    while (ix.hasNext())
                    {
                        blob = (EboUserBlobAttrInfo)ix.next();
                        // The same two-column key as the ext-info removal, here against
                        // PROFILEUSERCONTENTS, matching the primary keys in
                        // EboUserBlobAttrInfoMeta.
                        EbiKey key = new EboKey();
                        key
                                .setKeyValue("PROFILEUSERCONTENTS.USERIID",
                                        user.getUserUUID());
                        key.setKeyValue("PROFILEUSERCONTENTS.FIELDIID", blob
                                .getFieldUUID());
                        delegate
                                .remove(
                                        "com.syrorio.fw.api.EbiUserBlobAttrInfo",
                                        this
                                                .getElementMeta("com.syrorio.fw.api.EbiUserBlobAttrInfo"),
                                        key);
                    }
                }

                if (null != modify_list)
                {
                    delegate.store(modify_list);
                }
            }

            // The commit is reached only after every create, remove and store has succeeded; any
            // exception jumps to the rollback below.
            if (local_tx)
                tx.commit();
        } catch (Exception e)
        {
            try
            {
                // Only a transaction begun here is rolled back; a SystemException from the
                // rollback is dropped, so the original exception is the one passed to the handler.
                if (local_tx)
                    tx.rollback();
            } catch (SystemException se)
            {
            }
            // Any failure goes to the shared exception helper; if the helper returns instead of
            // throwing, the method still reaches return true.
            EboExceptionHelper.handleException3(e, (String)null, false, true);
        }

        return true;
    }

    /**
     * Deletes the user's ext-info rows, then blob rows, then the user row, all in one transaction
     * that is begun here only when none is active.
     */
    public boolean removeUser(EbiContext context,
            EbiPersistenceProvider delegate, String userUUID)
            throws EboUnrecoverableSystemException,
            EboSecurityException
    {
        EbiServiceLocator sl = this.getServiceLocator();
        UserTransaction tx = sl.getUserTransaction();

        boolean local_tx = true;
        try
        {
            local_tx = this.notInProgress(tx);
            if (local_tx) tx.begin(); // start a local transaction if none is in progress

            EbiKey key = new EboKey();
            // Only USERIID is set, unlike the per-field deletes in modifyUser, so every ext-info
            // row of this user is removed.
            key.setKeyValue("PROFILEUSERFIELDVALUES.USERIID", userUUID);
            delegate.remove("com.syrorio.fw.api.EbiUserExtInfo", this
                    .getElementMeta("com.syrorio.fw.api.EbiUserExtInfo"), key);

            key = new EboKey();
            key.setKeyValue("PROFILEUSERCONTENTS.USERIID", userUUID);
            delegate.remove("com.syrorio.fw.api.EbiUserBlobAttrInfo", this
                    .getElementMeta("com.syrorio.fw.api.EbiUserBlobAttrInfo"), key);

            EbiElementMeta meta = this
                    .getElementMeta("com.syrorio.fw.api.EbiUserInfo");
            key = new EboKey();
            // The user row is keyed by PROFILEUSERS.IID, which holds the same UUID that the child
            // tables store in USERIID.
            key.setKeyValue("PROFILEUSERS.IID", userUUID);
            delegate.remove("com.syrorio.fw.api.EbiUserInfo", meta, key);

            if (local_tx)
                tx.commit();
        } catch (Exception e)
        {
            try
            {
                if (local_tx)
                    tx.rollback();
            } catch (SystemException se)
            {
            }
            EboExceptionHelper.handleException3(e, null, false, true);
        }

        return true;
    }

    /**
     * Runs the query through the provider and returns the users as an array; no match yields null
     * rather than an empty array.
     */
    public EbiUserInfo[] getUserList(EbiContext context,
            EbiPersistenceProvider delegate,
            EbiUserQuery query) throws EboUnrecoverableSystemException,
            EboSecurityException
    {
        Collection elements = delegate.find(query);

        if (null == elements || elements.size() == 0)
            return null;

        EbiUserInfo[] results = null;
        // A hierarchical result is a flat sequence in which each user is followed by its ext-info
        // elements. For example, [U1, X1, X2, U2, X3] becomes U1 with {X1, X2} and U2 with {X3}.
        if (((EbiMetaDataQuery)query).isHierarchical())
        {
            //  There is more than one EboUserExtInfo possible for a single
            //  EboUserInfo in the return, so we have to search for
            //  our EboUserInfo's, then get the corresponding EboUserExtInfo's.
            Iterator iter = elements.iterator();
            ArrayList properResults = new ArrayList();

            // The first element must be a user; otherwise the loop ends at once and the result is
            // an empty array.
            EbiElement element = (EbiFrameworkElement)iter.next();
            EbiUserInfo found = null;
            String element_type = null;
            HashMap extAttrsMap = null;

            while (element != null)
            {
                found = null;
                element_type = element.getType();

                if (element_type.equals("com.syrorio.fw.api.EbiUserInfo"))
                {
                    // A fresh map is built for each user, keyed by field UUID, so a repeated field
                    // UUID keeps the last element seen.
                    extAttrsMap = new HashMap();
                    EbiElement e = null;
                    if (iter.hasNext())
                    {
                        e = (EbiFrameworkElement)iter.next();
                        EbiUserExtInfo extAttr = null;
                        // Collects consecutive ext infos. It stops at the first element of another
                        // type, which stays in e as the next candidate user, or at the end of the
                        // sequence, with e null.
                        do
                        {
                            element_type = e.getType();
                            if (element_type.equals("com.syrorio.fw.api.EbiUserExtInfo"))
                            {
                                extAttr = (EbiUserExtInfo)e;
                                extAttrsMap.put(extAttr.getFieldUUID(),
                                        extAttr);
                                if (iter.hasNext())
                                    e = (EbiFrameworkElement)iter.next();
                                else
                                    e = null;
                            }
                        } while (e != null
                                && e.getType().equals(
                                        "com.syrorio.fw.api.EbiUserExtInfo"));
                    }

                    found = (EboUserInfo)element;
                    if (extAttrsMap.size() > 0)
                    {
                        EboUserInfo ebiUser = (EboUserInfo)found;
                        ebiUser.loadUserExtInfos(extAttrsMap);
                    }
                    properResults.add(found);

                    // Continues with the element that ended the ext-info run; anything other than
                    // a user there ends the whole loop, and later elements are not returned.
                    element = e;
                } else
                {
                    element = null;
                }
            }

            results = new EbiUserInfo[properResults.size()];
            properResults.toArray(results);
        } else
        {
            // Non-hierarchical results are copied as they are, so each element must be an
            // EbiUserInfo for toArray to succeed.
            results = new EbiUserInfo[elements.size()];
            elements.toArray(results);
        }

        return results;
    }

    /**
     * Gets the properties and extended attributes for the
     * passed in UserInfo.
     * @param context
     * @param provider
     * @param userInfo
     * @param propertiesOnly  if true, contents of attributes
     *                        (Blob type) are not retrieved.
     * @return userInfo
     * @throws EboUnrecoverableSystemException
     * @throws EboSecurityException
     */
    public EbiUserInfo getUserExtendedAttributes(EbiContext context,
            EbiPersistenceProvider provider,
            EbiUserInfo userInfo,
            boolean propertiesOnly) throws EboUnrecoverableSystemException,
            EboSecurityException
    {
        // Ext infos are looked up by user UUID alone, so all of the user's field values are loaded
        // in one call.
        EbiKey key = new EboKey();
        key.setKeyValue("PROFILEUSERFIELDVALUES.USERIID", userInfo
                .getUserUUID());

        Collection ret = null;
        try
        {
            // Any exception from the load is wrapped in a new EboRuntimeException.
            ret = provider.loadMultiple(
                    "com.syrorio.fw.api.EbiUserExtInfo", this
                            .getElementMeta("com.syrorio.fw.api.EbiUserExtInfo"), key);
        } catch (Exception e)
        {
            throw new EboRuntimeException(e, "");
        }

        // A null result leaves the user's ext infos as they were; otherwise the rows are loaded as
        // a map from field UUID to ext info, with the last duplicate winning.
        if (null != ret)
        {
            Iterator iret = ret.iterator();
            HashMap map = new HashMap(ret.size());
            EbiUserExtInfo exta = null;

            while (iret.hasNext())
            {
                exta = (EbiUserExtInfo)iret.next();
                map.put(exta.getFieldUUID(), exta);
            }

            ((EboUserInfo)userInfo).loadUserExtInfos(map);
        }

        // With propertiesOnly false, blob contents are loaded too, by the same steps
        // getUserBlobAttributes uses.
        if (!propertiesOnly)
        {
            //  Do the attributes as well.
            key = new EboKey();
            key.setKeyValue("PROFILEUSERCONTENTS.USERIID", userInfo
                    .getUserUUID());
            ret = null;
            try
            {
                ret = provider.loadMultiple(
                        "com.syrorio.fw.api.EbiUserBlobAttrInfo", this
                                .getElementMeta("com.syrorio.fw.api.EbiUserBlobAttrInfo"),
                        key);

            } catch (Exception e)
            {
                throw new EboRuntimeException(e, "");
            }

            if (null != ret)
            {
                Iterator iret = ret.iterator();
                HashMap map = new HashMap(ret.size());
                EbiUserBlobAttrInfo attr = null;
                while (iret.hasNext())
                {
                    attr = (EbiUserBlobAttrInfo)iret.next();
                    map.put(attr.getFieldUUID(), attr);
                }
                ((EboUserInfo)userInfo).loadUserBlobAttrInfos(map);
            }
        }

        // Returns the same object that was passed in, now populated; loading requires userInfo to
        // be an EboUserInfo.
        return userInfo;
    }

    /**
     * Gets the blob attributes for the
     * passed in UserInfo.
     * @param context
     * @param provider
     * @param userInfo
     * @return userInfo
     * @throws EboUnrecoverableSystemException
     * @throws EboSecurityException
     */
    public EbiUserInfo getUserBlobAttributes(EbiContext context,
            EbiPersistenceProvider provider, EbiUserInfo userInfo)
            throws EboUnrecoverableSystemException,
            EboSecurityException
    {
        Collection ret = null;

        // Loads only the blob rows, keyed by user UUID, and attaches them as a map from field
        // UUID; a null result leaves userInfo unchanged.
        EbiKey key = new EboKey();
        key.setKeyValue("PROFILEUSERCONTENTS.USERIID", userInfo
                .getUserUUID());

        try
        {
            ret = provider.loadMultiple(
                    "com.syrorio.fw.api.EbiUserBlobAttrInfo", this
                            .getElementMeta("com.syrorio.fw.api.EbiUserBlobAttrInfo"),
                    key);
        } catch (Exception e)
        {
            throw new EboRuntimeException(e, "");
        }

        if (null != ret)
        {
            Iterator iret = ret.iterator();
            HashMap map = new HashMap(ret.size());
            EbiUserBlobAttrInfo attr = null;
            while (iret.hasNext())
            {
                attr = (EbiUserBlobAttrInfo)iret.next();
                map.put(attr.getFieldUUID(), attr);
            }
            ((EboUserInfo)userInfo).loadUserBlobAttrInfos(map);
        }
        return userInfo;
    }

    /**
     * Looks up the element meta for the given element class name.
     * 
     * @param className of the element class
     * @return EbiElementMeta the retrieved meta
     * @throws EboRuntimeException when meta is not available
     */
    protected EbiElementMeta getElementMeta(String className)
            throws EboRuntimeException
    {
        try
        {
            return EboFactory.getElementMeta(className);
        } catch (EboFactoryException e)
        {
            throw new EboRuntimeException(e, "");
        }
    }

    /**
     * Tests to see if a JTA global transaction is in progress in
     * the currently active thread context.
     * @return boolean true if the current transaction is NOT in
     *  progress.
     */
    protected boolean notInProgress(UserTransaction tx) throws SystemException
    {
        // Only STATUS_NO_TRANSACTION counts as not in progress; any other status makes callers
        // join the existing transaction rather than begin one.
        return tx.getStatus() == javax.transaction.Status.STATUS_NO_TRANSACTION;
    }

    protected EbiServiceLocator getServiceLocator()
    {
        try
        {
            // Looked up on every call rather than cached in a field.
            return EboFactory.getServiceLocator();
        } catch (EboFactoryException e)
        {
            throw new EboRuntimeException(e, "");
        }
    }

    protected EbiUserMeta getUserMeta()
            throws EboUnrecoverableSystemException,
            EboSecurityException
    {
        EbiUserManager userManager = null;
        try
        {
            // The user manager comes from the usermgr client EboFactory, a different class from
            // the EboFactory imported above.
            userManager = com.syrorio.fw.usermgr.client.EboFactory
                    .getUserManager();
        } catch (EboFactoryException e)
        {
            throw new EboRuntimeException(e, "");
        }
        // The result may be null, and modifyUser then stores only the user row.
        return userManager.getUserMeta();
    }

    protected String getUpdateUser(EbiContext context)
            throws EboUnrecoverableSystemException
    {
        // Supplies the last-modified-by value stamped on users and their children.
        return EboDirectoryHelper.getUpdateUser(context);
    }

    protected Timestamp getTimestamp()
    {
        // Current wall-clock time in milliseconds, converted to a JDBC Timestamp, the type
        // declared for the UPDATETIME columns.
        Date date = new Date();
        long timeval = date.getTime();

        return new Timestamp(timeval);
    }
}
