package com.syrorio.wf.manager;

import com.syrorio.wf.core.EbiEngineStateInfo;

import java.util.List;

/**
 * The Engine State Info Persistence API.
 */
public interface EbiEngineStatePersistenceManager
{
    /** Manager name */
    static final String PERSISTENCE_MGR =
        "com.syrorio.wf.manager.EbiEnginePersistenceManager";

    /**
     * Create an EbiEngineStateInfo in the persistent store.
     */
    public void create(EbiEngineStateInfo wfe);

    /**
     * Retrieve an EbiEngineStateInfo specified by id.
     */
    public EbiEngineStateInfo retrieve(String id);

    /**
     * Retrieve all EbiEngineStateInfo in the persistent store.
     */
    public List retrieveAll();

    /**
     * Update an EbiEngineStateInfo in the persistent store.
     */
    public void update(EbiEngineStateInfo wfe);

    /**
     * Remove an EbiEngineStateInfo in the persistent store.
     */
    public boolean delete(EbiEngineStateInfo wfe);
}
