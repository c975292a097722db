package com.syrorio.fw.persist.resourceset.api;

import com.syrorio.fw.persist.api.EbiPersistenceProvider;

/**
* A persistence Provider can be used by the application server's J2EE container to provide deployment services 
* for beans deployed with <em>container managed persistence</em>. <em>Container managed persistence</em> uses 
* meta-data within the Deployment Descriptor to relate bean properties to entries within a persistent store.
*/
public interface EbiRsPersistenceProvider extends EbiPersistenceProvider
{
}// END of interface EbiRsPersistenceProvider
