package com.syrorio.re.manager;

/**
 * The Condition Macro Persistence Manager API.
 */
public interface EbiConditionMacroPersistenceManager
    extends EbiPersistenceManager
{
}
