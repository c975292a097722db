package com.syrorio.wf.manager;

import com.syrorio.fw.persist.api.EbiElementMeta;
import com.syrorio.fw.persist.api.EbiKey;
import com.syrorio.fw.persist.api.EbiPersistenceProvider;
import com.syrorio.fw.persist.impl.EboKey;
import com.syrorio.wf.core.EbiAuditLogInfo;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

/**
 * Default implementation class for EbiAuditLogPersistenceManager.
 */
public class EboAuditLogPersistenceManager extends EboPersistenceManager
    implements EbiAuditLogPersistenceManager
{
    /**
     * Returns Persistent Manager name.
     *
     * @return Name of the Manager.
     */
    public String getManagerName()
    {
        // This returns the shared constant, so lookups by this interface's PERSISTENCE_MGR resolve
        // to this class.
        return EbiAuditLogPersistenceManager.PERSISTENCE_MGR;
    }

    /**
     * Create an EbiAuditLogInfo in the persistent store.
     *
     * @param info Info object to be persisted.
     */
    public void create(EbiAuditLogInfo info)
    {
        try
        {
            if (getLog().isTrace())
            {
            }

            // Errors are logged only as stack traces, with no message, and are never rethrown;
            // create gives callers no failure signal.
            try
            {
                getPersistenceProvider().create(info);
            }
            catch (Exception ex)
            {
                if (getLog().isError())
                {
                    getLog().logStackTrace(ex);
                }
            }
        }
        catch (Exception ex)
        {
            if (getLog().isError())
            {
                getLog().logStackTrace(ex);
            }
        }
    }

    /**
     * Retrieve an EbiAuditLogInfo specified by id.
     *
     * @param id Id of the object to be retrieved.
     *
     * @return Retrieved audit log info bean for the given id.
     */
    public EbiAuditLogInfo retrieve(String id)
    {
        EbiAuditLogInfo info = null;

        try
        {
            if (getLog().isTrace())
            {
            }

            try
            {
                EbiKey key = new EboKey();
                // The key is the single WFAUDITLOG.ID column.
                key.setKeyValue("WFAUDITLOG.ID", id);

                // This literal type name, not the interface's class name, identifies audit log
                // entries to the element meta, the load, and the provider. All uses in this class
                // must stay identical.
                EbiElementMeta elementMeta = getElementMeta(
                    "com.syrorio.wf.core.AuditLogInfo");

                // Null is returned when nothing is found or the load fails.
                info = (EbiAuditLogInfo)getPersistenceProvider().
                       load("com.syrorio.wf.core.AuditLogInfo",
                            elementMeta, key);
            }
            catch (Exception ex)
            {
                if (getLog().isError())
                {
                    getLog().logStackTrace(ex);
                }
            }
        }
        catch (Exception ex)
        {
            if (getLog().isError())
            {
                getLog().logStackTrace(ex);
            }
        }

        return info;
    }

    /**
     * Retrieve all EbiAuditLogInfo in the persistent store.
     *
     * @return List of retrieved audit log info bean.
     */
    public List retrieveAll()
    {
        // The result is always a fresh non-null Vector. A null or empty collection from loadAll,
        // or a failure, yields an empty list.
        List info = new Vector();
        Collection coll = null;
        EbiAuditLogInfo info1 = null;

        if (getLog().isTrace())
        {
        }

        try
        {
            EbiElementMeta meta = getElementMeta(
                "com.syrorio.wf.core.AuditLogInfo");

            coll = getPersistenceProvider().
                loadAll("com.syrorio.wf.core.AuditLogInfo" , meta);
            if (coll != null && coll.size() > 0)
            {
                Iterator iter = coll.iterator();

                while (iter.hasNext())
                {
                    // Each element is cast to EbiAuditLogInfo; an element of another type throws
                    // ClassCastException, which the catch below absorbs. Entries added before that
                    // point stay in the returned list.
                    info1 = (EbiAuditLogInfo)iter.next();

                    info.add(info1);
                }
            }

        }
        catch (Exception ex)
        {
            if (getLog().isError())
            {
                getLog().logStackTrace(ex);
            }
        }

        return info;
    }

    /**
     * Update an EbiAuditLogInfo in the persistent store.
     *
     * @param info Audit Log Info bean to be updated.
     */
    public void update(EbiAuditLogInfo info)
    {
        try
        {
            if (getLog().isTrace())
            {
            }

            try
            {
                // Update failures are logged and swallowed, just as in create.
                getPersistenceProvider().store(info);
            }
            catch (Exception ex)
            {
                if (getLog().isError())
                {
                    getLog().logStackTrace(ex);
                }
            }
        }
        catch (Exception ex)
        {
            if (getLog().isError())
            {
                getLog().logStackTrace(ex);
            }
        }
    }

    /**
     * Remove an EbiAuditLogInfo in the persistent store.
     *
     * @param info Audit Log Info bean to be removed from the store.
     *
     * @return true, if info bean is successfully removed from the store,
     * otherwise false.
     */
    public boolean delete(EbiAuditLogInfo info)
    {
        boolean r = false;

        try
        {
            if (getLog().isTrace())
            {
            }

            try
            {
                EbiKey key = new EboKey();

                // A null info throws NullPointerException here, and the inner catch turns that
                // into a false result.
                key.setKeyValue("WFAUDITLOG.ID", info.getId());

                EbiElementMeta meta = getElementMeta(
                    "com.syrorio.wf.core.AuditLogInfo");

                getPersistenceProvider().remove("com.syrorio.wf.core.AuditLogInfo",
                                                meta, key);

                // True only means remove did not throw; it does not confirm that a row was
                // removed.
                r = true;
            }
            catch (Exception ex)
            {
                if (getLog().isError())
                {
                    getLog().logStackTrace(ex);
                }
            }
        }
        catch (Exception ex)
        {
            if (getLog().isError())
            {
                getLog().logStackTrace(ex);
            }
        }

        return r;
    }

    /**
     * Returns a reference to the persistence provider for audit Log Info.
     *
     * @return Reference to Persistence Provider.
     */
    private EbiPersistenceProvider getPersistenceProvider()
    {
        // This must use the same literal type name as the meta and load calls above.
        return getPersistenceProvider("com.syrorio.wf.core.AuditLogInfo");
    }
}
