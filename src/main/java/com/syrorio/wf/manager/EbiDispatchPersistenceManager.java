package com.syrorio.wf.manager;

import com.syrorio.fw.api.EbiManager;

import java.util.Vector;

/**
 * The Dispatch Persistence Manager API.
 */
public interface EbiDispatchPersistenceManager
    extends EbiManager
{
    /** Manager name */
    static final String PERSISTENCE_MGR =
        "com.syrorio.wf.manager.EbiDispatchPersistenceManager";

    /**
     * Retrieve all EbiDispatch  specified by queue.
     */
    public Vector retrieveByQueueName(String queue);
}
