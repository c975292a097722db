package com.syrorio.wf.manager;

import com.syrorio.wf.core.EbiActivityStateInfo;

import java.util.List;

/**
 * The Activity State Persistence API.
 */
public interface EbiActivityStatePersistenceManager
{
    /** Manager name */
    static final String PERSISTENCE_MGR =
        "com.syrorio.wf.manager.EbiActivityStatePersistenceManager";

    /**
     * Create an EbiActivity in the persistent store.
     */
    public void create(EbiActivityStateInfo wfa);

    /**
     * Retrieve an EbiActivity specified by aid and rid.
     */
    public EbiActivityStateInfo retrieve(String aid, String rid);

    /**
     * Retrieve all EbiActivity in the persistent store.
     */
    public List retrieveAll();

    /**
     * Update an EbiActivity in the persistent store.
     */
    public void update(EbiActivityStateInfo wfa);

    /**
     * Remove an EbiActivity in the persistent store.
     */
    public boolean delete(EbiActivityStateInfo wfa);
}
