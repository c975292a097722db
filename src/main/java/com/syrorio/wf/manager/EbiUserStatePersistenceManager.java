package com.syrorio.wf.manager;

import com.syrorio.wf.core.EbiUserStateInfo;

import java.util.List;

/**
 * The User State Info Persistence API.
 */
public interface EbiUserStatePersistenceManager
{
    /** Manager name */
    static final String PERSISTENCE_MGR =
        "com.syrorio.wf.manager.EbiUserStatePersistenceManager";

    /**
     * Create an EbiUserStateInfo in the persistent store.
     */
    public void create(EbiUserStateInfo wfu);

    /**
     * Retrieve an EbiUserStateInfo specified by uid and rid.
     */
    public EbiUserStateInfo retrieve(String uid, String rid);

    /**
     * Update an EbiUserStateInfo in the persistent store.
     */
    public void update(EbiUserStateInfo wfu);

    /**
     * Remove an EbiUserStateInfo in the persistent store.
     */
    public boolean delete(EbiUserStateInfo wfu);

    /**
     * Retrieve all EbiUserStateInfo in the persistent store.
     */
    public List retrieveAll();
}
