package com.syrorio.wf.manager;

import com.syrorio.wf.core.EbiSuspendedActivitiesInfo;

import java.util.List;

/**
 * The Suspended Activities Info Persistence API.
 */
public interface EbiSuspendedActivitiesPersistenceManager
{
    /** Manager name */
    static final String PERSISTENCE_MGR =
        "com.syrorio.wf.manager.EbiSuspendedActivitiesPersistenceManager";

    /**
     * Create an EbiSuspendedActivities in the persistent store.
     */
    public void create(EbiSuspendedActivitiesInfo wfs);

    /**
     * Retrieve an EbiSuspendedActivities specified by id.
     */
    public EbiSuspendedActivitiesInfo retrieve(String id);

    /**
     * Retrieve an EbiSuspendedActivities specified by aid and rid.
     */
    public EbiSuspendedActivitiesInfo retrieve(String aid, String rid);

    /**
     * Retrieve all EbiSuspendedActivities in the persistent store.
     */
    public List retrieveAll();

    /**
     * Update an EbiSuspendedActivities in the persistent store.
     */
    public void update(EbiSuspendedActivitiesInfo wfs);

    /**
     * Remove an EbiSuspendedActivities in the persistent store.
     */
    public boolean delete(EbiSuspendedActivitiesInfo wfs);
}
