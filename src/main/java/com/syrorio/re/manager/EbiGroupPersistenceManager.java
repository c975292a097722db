package com.syrorio.re.manager;

/**
 * The Group Persistence Manager API.
 */
public interface EbiGroupPersistenceManager
    extends EbiUserGroupPersistenceManager
{
}
