package com.syrorio.wf.manager;

/**
 * The Audit Persistence Manager API.
 */
public interface EbiAuditPersistenceManager
    extends EbiPersistenceManager
{
    /** Manager name */
    static final String PERSISTENCE_MGR =
        "com.syrorio.wf.manager.EbiAuditPersistenceManager";
}
