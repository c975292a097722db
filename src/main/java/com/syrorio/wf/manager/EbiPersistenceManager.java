package com.syrorio.wf.manager;

import com.syrorio.fw.api.EbiManager;

/**
 * The Persistence Manager API.
 */
public interface EbiPersistenceManager
    extends EbiManager
{
}
