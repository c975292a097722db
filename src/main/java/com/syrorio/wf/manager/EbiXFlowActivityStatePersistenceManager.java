package com.syrorio.wf.manager;

import com.syrorio.wf.core.EbiXFlowActivityStateInfo;

import java.util.List;

/**
 * The XFlow Activity State Persistence API.
 */
public interface EbiXFlowActivityStatePersistenceManager
{
    /** Manager name */
    static final String PERSISTENCE_MGR =
        "com.syrorio.wf.manager.EbiXFlowActivityStatePersistenceManager";

    /**
     * Create an EbiXFlowActivityStateInfo in the persistent store.
     */
    public void create(EbiXFlowActivityStateInfo wfx);

    /**
     * Retrieve an EbiXFlowActivityStateInfo specified by aid and rid.
     */
    public EbiXFlowActivityStateInfo retrieve(String aid, String rid);

    /**
     * Update an EbiXFlowActivityStateInfo in the persistent store.
     */
    public void update(EbiXFlowActivityStateInfo wfx);

    /**
     * Remove an EbiXFlowActivityStateInfo in the persistent store.
     */
    public boolean delete(EbiXFlowActivityStateInfo wfx);

    /**
     * Retrieve all EbiXFlowActivityState in the persistent store.
     */
    public List retrieveAll();
}
