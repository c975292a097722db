package com.syrorio.wf.manager;

import com.syrorio.wf.core.EbiSyncMergeStateInfo;

import java.util.List;

/**
 * The Sync Merge State Info Persistence API.
 */
public interface EbiSyncMergeStatePersistenceManager
{
    /** Manager name */
    static final String PERSISTENCE_MGR =
        "com.syrorio.wf.manager.EbiSyncMergeStatePersistenceManager";

    /**
     * Create an EbiSyncMergeStateInfo in the persistent store.
     */
    public void create(EbiSyncMergeStateInfo wfc);

    /**
     * Retrieve an EbiSyncMergeStateInfo specified by aid and rid.
     */
    public EbiSyncMergeStateInfo retrieve(String aid, String rid);

    /**
     * Update an EbiSyncMergeStateInfo in the persistent store.
     */
    public void update(EbiSyncMergeStateInfo wfc);

    /**
     * Remove an EbiSyncMergeStateInfo in the persistent store.
     */
    public boolean delete(EbiSyncMergeStateInfo wfc);

    /**
     * Retrieve all EbiSyncMergeStateInfo in the persistent store.
     */
    public List retrieveAll();
}
