package com.syrorio.wf.manager;

import com.syrorio.wf.core.EbiAuditLogInfo;

import java.util.List;

/**
 * The Audit Log Info Persistence API.
 */
public interface EbiAuditLogPersistenceManager
{
    /** Manager name */
    static final String PERSISTENCE_MGR =
        "com.syrorio.wf.manager.EbiAuditLogPersistenceManager";

    /**
     * Create an EbiAuditLogInfo in the persistent store.
     */
    public void create(EbiAuditLogInfo asi);

    /**
     * Retrieve an EbiAuditLogInfo specified by id.
     */
    public EbiAuditLogInfo retrieve(String id);

    /**
     * Retrieve all EbiAuditLogInfo in the persistent store.
     */
    public List retrieveAll();

    /**
     * Update an EbiAuditLogInfo in the persistent store.
     */
    public void update(EbiAuditLogInfo asi);

    /**
     * Remove an EbiAuditLogInfo in the persistent store.
     */
    public boolean delete(EbiAuditLogInfo asi);
}
