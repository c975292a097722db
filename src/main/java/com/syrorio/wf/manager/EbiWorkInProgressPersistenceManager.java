package com.syrorio.wf.manager;

import com.syrorio.wf.core.EbiWorkInProgressInfo;

import java.util.List;

/**
 * The Work In Progress Info Persistence API.
 */
public interface EbiWorkInProgressPersistenceManager
{
    /** Manager name */
    static final String PERSISTENCE_MGR =
        "com.syrorio.wf.manager.EbiWorkInProgressPersistenceManager";

    /**
     * Create an EbiWorkInProgressInfo in the persistent store.
     */
    public void create(EbiWorkInProgressInfo wfw);

    /**
     * Retrieve an EbiWorkInProgressInfo specified by id and rid.
     */
    public EbiWorkInProgressInfo retrieve(String id, String rid);

    /**
     * Retrieve an EbiWorkInProgress by workitemid.
     */
    public EbiWorkInProgressInfo retrieveByWorkItemId(String workitemid);

    /**
     * Update an EbiWorkInProgressInfo in the persistent store.
     */
    public void update(EbiWorkInProgressInfo wfw);

    /**
     * Remove an EbiWorkInProgressInfo in the persistent store.
     */
    public boolean delete(EbiWorkInProgressInfo wfw);

    /**
     * Retrieve all EbiWorkInProgressInfo in the persistent store.
     */
    public List retrieveAll();
}
