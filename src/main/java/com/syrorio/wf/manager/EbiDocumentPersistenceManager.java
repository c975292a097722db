package com.syrorio.wf.manager;

import com.syrorio.wf.core.EbiDocumentInfo;

import java.util.List;

/**
 * The Document Info Persistence API.
 */
public interface EbiDocumentPersistenceManager
{
    /** Manager name */
    static final String PERSISTENCE_MGR =
        "com.syrorio.wf.manager.EbiDocumentPersistenceManager";

    /**
     * Create an EbiDocument in the persistent store.
     */
    public void create(EbiDocumentInfo wfd);

    /**
     * Retrieve an EbiDocument specified by id.
     */
    public EbiDocumentInfo retrieve(String id);

    /**
     * Retrieve all EbiDocument in the persistent store.
     */
    public List retrieveAll();

    /**
     * Update an EbiDocument in the persistent store.
     */
    public void update(EbiDocumentInfo wfd);

    /**
     * Remove an EbiDocument in the persistent store.
     */
    public boolean delete(EbiDocumentInfo wfd);
}
