package com.syrorio.wf.manager;

import com.syrorio.fw.api.EbiManager;
import com.syrorio.wf.core.EbiWorkInfo;

import java.util.List;

/**
 * The Work Persistence Manager API.
 */
public interface EbiWorkPersistenceManager
    extends EbiManager
{
    /** Manager name */
    static final String PERSISTENCE_MGR =
        "com.syrorio.wf.manager.EbiWorkPersistenceManager";

    /**
     * Create an EbiWorkInfo in the persistent store.
     */
    public void create(EbiWorkInfo ftt);

    /**
     * Retrieve an EbiWorkInfo specified by id.
     */
    public EbiWorkInfo retrieve(String id);

    /**
     * Retrieve all EbiWorkInfo in the persistent store.
     */
    public List retrieveAll();

    /**
     * Update an EbiWorkInfo in the persistent store.
     */
    public void update(EbiWorkInfo ftt);

    /**
     * Remove an EbiWorkInfo in the persistent store.
     */
    public boolean delete(EbiWorkInfo ftt);
}
