package com.syrorio.re.manager;

/**
 * The Rule Persistence Manager API.
 */
public interface EbiRulePersistenceManager
    extends EbiPersistenceManager
{
}
