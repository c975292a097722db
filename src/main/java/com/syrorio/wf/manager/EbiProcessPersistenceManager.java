package com.syrorio.wf.manager;

import com.syrorio.fw.api.EbiManager;
import com.syrorio.wf.core.EbiProcessInfo;

import java.util.Collection;
import java.util.List;

/**
 * The Process Persistence Manager API.
 */
public interface EbiProcessPersistenceManager
    extends EbiManager
{
    /** Manager name */
    static final String PERSISTENCE_MGR =
        "com.syrorio.wf.manager.EbiProcessPersistenceManager";

    /**
     * Create a EbiProcessInfo in the persistent store.
     */
    public void create(EbiProcessInfo wfp);

    /**
     * Retrieve an EbiProcessInfo specified by id.
     */
    public EbiProcessInfo retrieve(String id);

    /**
     * Retrieve all EbiProcessInfo pid.
     */
    public Collection retrieveByProcessId(String pid);

    /**
     * Retrieve all EbiProcess in the persistent store.
     */
    public List retrieveAll();

    /**
     * Update an EbiProcessInfo in the persistent store.
     */
    public void update(EbiProcessInfo wfp);

    /**
     * Remove an EbiProcessInfo in the persistent store.
     */
    public boolean delete(EbiProcessInfo wfp);
}
