package com.syrorio.wf.manager;

import com.syrorio.fw.api.EbiManager;
import com.syrorio.wf.core.EbiQueueInfo;

import java.util.List;

/**
 * The Queue Persistence Manager API.
 */
public interface EbiQueuePersistenceManager
    extends EbiManager
{
    /** Manager name */
    static final String PERSISTENCE_MGR =
        "com.syrorio.wf.manager.EbiQueuePersistenceManager";

    /**
     * Retrieve an EbiQueueInfo specified by workitemid.
     */
    public EbiQueueInfo retrieveByWorkItemId(String id);

    /**
     * Retrieve a List of EbiQueueInfo specified by processrun
     */
    public List retrieveByProcessRun(String run);
}
