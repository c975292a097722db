package com.syrorio.re.manager;

/**
 * The User Persistence Manager API.
 */
public interface EbiUserPersistenceManager
    extends EbiUserGroupPersistenceManager
{
}
