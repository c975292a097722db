/*
 * Stores, loads and removes activity state records through a persistence provider looked up by the
 * EbiActivityStateInfo class name, with each record keyed by its activity id and process run id.
 * The write methods, create and update, log failures and then rethrow them. The read methods and
 * delete log failures and fall back to null, an empty list or false. No state is kept in this
 * class; the provider and the element metadata are fetched from the inherited base on every call.
 */
package com.syrorio.wf.manager;

import com.syrorio.fw.persist.api.EbiElementMeta;
import com.syrorio.fw.persist.api.EbiKey;
import com.syrorio.fw.persist.api.EbiPersistenceProvider;
import com.syrorio.fw.persist.impl.EboKey;
import com.syrorio.wf.core.EbiActivityStateInfo;

import java.util.List;
import java.util.Vector;

/**
 * Default implementation class for EbiActivityStatePersistenceManager.
 *
 */
public class EboActivityStatePersistenceManager
    extends EboPersistenceManager
    implements EbiActivityStatePersistenceManager
{
    /**
     * Create a EbiActivityStateInfo in the persistent store.
     */
    @Override
    public void create(EbiActivityStateInfo activityState)
    {
        // Failures are logged and rethrown unchecked, so callers know that the record was not
        // created.
        try
        {
            getPersistenceProvider().create(activityState);
        }
        catch (Exception ex)
        {
            if (getLog().isError())
            {
                getLog().error(getRsrcBundleMgr().buildMessage(g_bldid,
                                                               "1.25",
                                                               activityState.getActivity()));
                // The stack trace is logged only when error logging is on, but the rethrow below
                // happens either way.
                getLog().logStackTrace(ex);
            }
            // Wrapping keeps checked exceptions out of the signature while the original exception
            // stays attached as the cause.
            throw new RuntimeException(ex);
        }
    }

    /**
     * Retrieve an EbiActivityInfo specified by aid and rid.
     */
    @Override
    public EbiActivityStateInfo retrieve(String aid, String rid)
    {
        EbiActivityStateInfo info = null;

        // The key has two columns and both go to load; for aid "A1" and rid "R7", only the record
        // with ACTIVITY A1 and RUN R7 is asked for.
        EbiKey key = new EboKey();
        key.setKeyValue("WFACTIVITYSTATE.ACTIVITY", aid);
        key.setKeyValue("WFACTIVITYSTATE.RUN", rid);

        try
        {
            if (getLog().isTrace())
            {
                getLog().trace(getRsrcBundleMgr().buildMessage(g_bldid, "0.28"));
            }

            // The inner try catches metadata and load failures, so info stays null; the outer
            // catch only covers the trace logging before it.
            try
            {
                EbiElementMeta meta = getElementMeta(EbiActivityStateInfo.
                                                     class.getName());

                info = (EbiActivityStateInfo)getPersistenceProvider().
                    load(EbiActivityStateInfo.class.getName(),
                         meta, key);
            }
            catch (Exception ex)
            {
                if (getLog().isError())
                {
                    getLog().error(getRsrcBundleMgr().buildMessage(g_bldid,
                                                                   "0.28"));
                    getLog().logStackTrace(ex);
                }
            }
        }
        catch (Exception ex)
        {
            if (getLog().isError())
            {
                getLog().error(getRsrcBundleMgr().buildMessage(g_bldid, "1.27",
                                                               ""));
                getLog().logStackTrace(ex);
            }
        }

        // This is null when loading failed, so callers must check for null before use.
        return info;
    }

    /**
     * Retrieve all EbiActivityState in the persistent store.
     */
    @Override
    @SuppressWarnings("unchecked")
    public List retrieveAll()
    {
        List l = null;

        // Starting with an empty Vector means a failed load returns an empty list instead of null.
        l = new Vector();

        if (getLog().isTrace())
        {
            getLog().trace(getRsrcBundleMgr().buildMessage(g_bldid, "0.28"));
        }

        try
        {
            EbiElementMeta meta = getElementMeta(
                EbiActivityStateInfo.class.getName());

            // The provider's collection replaces the Vector; if it is not a List, the cast throws,
            // the catch logs it, and the empty Vector is returned.
            l = (List)getPersistenceProvider().loadAll(
                EbiActivityStateInfo.class.getName(),
                meta);
        }
        catch (Exception ex)
        {
            if (getLog().isError())
            {
                getLog().error(getRsrcBundleMgr().buildMessage(g_bldid, "0.28"));
                getLog().logStackTrace(ex);
            }
        }

        return l;
    }

    /**
     * Remove an EbiActivityState in the persistent store.
     */
    @Override
    public boolean delete(EbiActivityStateInfo activityState)
    {
        boolean bRet = false;

        try
        {
            EbiKey key = new EboKey();

            // A null activity or run is left out of the key, so remove gets only the columns that
            // are set.
            if (activityState.getActivity() != null)
            {
                key.setKeyValue("WFACTIVITYSTATE.ACTIVITY", activityState.getActivity());
            }

            if (activityState.getProcessRun() != null)
            {
                key.setKeyValue("WFACTIVITYSTATE.RUN", activityState.getProcessRun());
            }

            EbiElementMeta meta =
                getElementMeta(EbiActivityStateInfo.class.getName());

            getPersistenceProvider().remove(EbiActivityStateInfo.class.getName(),
                                            meta, key);

            // This is reached only when remove returns without throwing; it does not say whether a
            // matching record existed.
            bRet = true;
        }
        catch (Exception ex)
        {
            if (getLog().isError())
            {
                getLog().error(getRsrcBundleMgr().buildMessage(g_bldid, "1.21",
                                                               activityState.getActivity()));
                getLog().logStackTrace(ex);
            }
        }

        return bRet;
    }

    /**
     * Update an EbiActivityState in the persistent store.
     */
    @Override
    public void update(EbiActivityStateInfo activityState)
    {
        try
        {
            // Store failures are logged and rethrown, like create.
            getPersistenceProvider().store(activityState);
        }
        catch (Exception ex)
        {
            if (getLog().isError())
            {
                getLog().error(getRsrcBundleMgr().buildMessage(g_bldid, "1.19",
                                                               activityState.getActivity()));
                getLog().logStackTrace(ex);
            }
            throw new RuntimeException(ex);
        }
    }

    /**
     * Returns EbiActivityStatePersistenceManager name.
     *
     * @return java.lang.String Name of EbiActivityStatePersistenceManager.
     */
    public String getManagerName()
    {
        // Returns the name constant from the interface, so this manager reports the same name that
        // its API declares.
        return EbiActivityStatePersistenceManager.PERSISTENCE_MGR;
    }

    /**
     * Returns a reference of EbiPersistenceProvider.
     *
     * @return EbiPersistenceProvider
     */
    private EbiPersistenceProvider getPersistenceProvider()
    {
        // The provider is looked up by the same class name that the metadata and load calls use,
        // so all operations go to one provider.
        return getPersistenceProvider(EbiActivityStateInfo.class.getName());
    }
}
