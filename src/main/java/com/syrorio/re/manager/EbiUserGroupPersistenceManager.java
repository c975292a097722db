package com.syrorio.re.manager;

/**
 * The User and Group Persistence Manager API.
 */
public interface EbiUserGroupPersistenceManager
    extends EbiPersistenceManager
{
}
