package com.syrorio.wf.manager;

import com.syrorio.wf.core.EbiProcessRunInfo;

import java.util.List;

/**
 * The Process Run info Persistence Manager API.
 */
public interface EbiProcessRunPersistenceManager
{
    /** Manager name */
    static final String PERSISTENCE_MGR =
        "com.syrorio.wf.manager.EbiProcessRunPersistenceManager";

    /**
     * Create an EbiProcessRunInfo in the persistent store.
     */
    public void create(EbiProcessRunInfo wfp);

    /**
     * Retrieve an EbiProcessRunInfo specified by id.
     */
    public EbiProcessRunInfo retrieve(String id);

    /**
     * Retrieve all EbiProcessRunInfo in the persistent store.
     */
    public List retrieveAll();

    /**
     * Update an EbiProcessRunInfo in the persistent store.
     */
    public void update(EbiProcessRunInfo wfp);

    /**
     * Remove an EbiProcessRunInfo in the persistent store.
     */
    public boolean delete(EbiProcessRunInfo wfp);
}
