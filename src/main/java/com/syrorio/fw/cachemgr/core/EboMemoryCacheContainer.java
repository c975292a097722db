/*
 * Keeps cache entries as in-memory byte arrays. Each new entry is built with this container as its
 * parent, put at the head of the inherited LRU list, and then its size is added to the container's
 * running total.
 */
package com.syrorio.fw.cachemgr.core;

import com.syrorio.fw.api.EbiCacheEntry;
import com.syrorio.fw.api.EbiCacheHolder;
import com.syrorio.fw.api.EbiCacheManager;

/**
 * Implementation of EbiCacheContainer that stores all cached contents in memory
 * 
 **/
public class EboMemoryCacheContainer extends EboCacheContainer implements java.io.Serializable
{   
    public EbiCacheEntry createNewEntry(EbiCacheHolder holder, String key, int storageType, long size)
    {
        EboMemoryCacheEntry cacheEntry = new EboMemoryCacheEntry(this, holder, key, storageType, size);
        // Placing at the head marks the entry as the most recently used.
        toHead(cacheEntry);
        bumpSize(size);
        return cacheEntry;
    }

    
    /**
     * Constructor
     */ 
    public EboMemoryCacheContainer(long maxCacheSize, long maxEntrySize, EbiCacheManager owner)
    {
        super(maxCacheSize, maxEntrySize, owner);
    }

}
