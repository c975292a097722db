package com.syrorio.re.manager;

/**
 * The Validation Pipeline Persistence Manager API.
 */
public interface EbiValidationPipelinePersistenceManager
    extends EbiPersistenceManager
{
}
