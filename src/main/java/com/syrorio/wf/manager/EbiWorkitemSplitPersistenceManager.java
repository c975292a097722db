package com.syrorio.wf.manager;

import com.syrorio.wf.core.EbiWorkitemSplitInfo;

import java.util.List;

/**
 * The Workitem Split Info Persistence API.
 */
public interface EbiWorkitemSplitPersistenceManager
{
    /** Manager name */
    static final String PERSISTENCE_MGR =
        "com.syrorio.wf.manager.EbiWorkitemSplitPersistenceManager";

    /**
     * Create an EbiWorkItemSplitInfo in the persistent store.
     */
    public void create(EbiWorkitemSplitInfo wis);

    /**
     * Retrieve an EbiWorkItemSplitInfo specified by id.
     */
    public EbiWorkitemSplitInfo retrieve(String id);

    /**
     * Retrieve and return int workitem split count specified by parent work
     * item id.
     *
     * @param parentWorkitemId Id of parent work item id.
     * @return Retrieved split workitem count for the given id.
     */
    public int getSplitWorkItemCount(String parentWorkitemId);

    /**
     * Update an EbiWorkItemSplitInfo in the persistent store.
     */
    public void update(EbiWorkitemSplitInfo wis);

    /**
     * Remove an EbiWorkItemSplitInfo in the persistent store.
     */
    public boolean delete(EbiWorkitemSplitInfo wis);

    /**
     * Remove all the children of the parent workitem.
     */
    public boolean deleteChildren(String parentWorkItemId);

    /**
     * Retrieve all EbiWorkItemSplitInfo in the persistent store.
     */
    public List retrieveAll();
}
