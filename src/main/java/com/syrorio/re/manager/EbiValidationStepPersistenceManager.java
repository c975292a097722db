package com.syrorio.re.manager;

/**
 * The Validation Step Persistence Manager API.
 */
public interface EbiValidationStepPersistenceManager
    extends EbiPersistenceManager
{
}
