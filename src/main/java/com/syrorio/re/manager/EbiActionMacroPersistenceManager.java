package com.syrorio.re.manager;

/**
 * The Action Macro Persistence Manager API.
 */
public interface EbiActionMacroPersistenceManager
    extends EbiPersistenceManager
{
}
