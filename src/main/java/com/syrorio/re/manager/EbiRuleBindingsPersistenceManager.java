package com.syrorio.re.manager;

/**
 * The Rule Bindings Persistence Manager API.
 */
public interface EbiRuleBindingsPersistenceManager
    extends EbiPersistenceManager
{
}
