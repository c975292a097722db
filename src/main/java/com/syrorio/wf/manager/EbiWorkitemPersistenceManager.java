package com.syrorio.wf.manager;

import com.syrorio.fw.api.EbiManager;
import com.syrorio.wf.core.EbiWorkitemInfo;

import java.util.List;

/**
 * The Workitem Persistence Manager API.
 */
public interface EbiWorkitemPersistenceManager
    extends EbiManager
{
    /** Manager name */
    static final String PERSISTENCE_MGR =
        "com.syrorio.wf.manager.EbiWorkitemPersistenceManager";

    /**
     * Create an EbiWorkItemInfo in the persistent store.
     */
    public void create(EbiWorkitemInfo wi);

    /**
     * Retrieve an EbiWorkItemInfo specified by id.
     */
    public EbiWorkitemInfo retrieve(String id);

    /**
     * Retrieve all EbiWorkItemInfo in the persistent store.
     */
    public List retrieveAll();

    /**
     * Update an EbiWorkItemInfo in the persistent store.
     */
    public void update(EbiWorkitemInfo wi);

    /**
     * Remove an EbiWorkItemInfo in the persistent store.
     */
    public boolean delete(EbiWorkitemInfo wi);
}
