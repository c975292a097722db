package com.syrorio.wf.manager;

import com.syrorio.wf.core.EbiMessageInfo;

import java.util.List;

/**
 * The Message Info Persistence API.
 */
public interface EbiMessagePersistenceManager
{
    /** Manager name */
    static final String PERSISTENCE_MGR =
        "com.syrorio.wf.manager.EbiMessagePersistenceManager";

    /**
     * Create an EbiMessage in the persistent store.
     */
    public void create(EbiMessageInfo of);

    /**
     * Retrieve an EbiMessage specified by id.
     */
    public EbiMessageInfo retrieve(String id);

    /**
     * Retrieve all EbiMessage in the persistent store.
     */
    public List retrieveAll();

    /**
     * Update an EbiMessage in the persistent store.
     */
    public void update(EbiMessageInfo of);

    /**
     * Remove an EbiMessage in the persistent store.
     */
    public boolean delete(EbiMessageInfo of);
}
