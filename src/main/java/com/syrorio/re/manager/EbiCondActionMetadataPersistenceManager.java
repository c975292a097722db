package com.syrorio.re.manager;

/**
 * The Condition and Action Metadata Persistence Manager API.
 */
public interface EbiCondActionMetadataPersistenceManager
    extends EbiPersistenceManager
{
}
