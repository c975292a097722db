package com.syrorio.fw.cachemgr.core;

import com.syrorio.fw.api.EbiCacheEntry;
import com.syrorio.fw.api.EbiCacheHolder;

/**
 * A cache container of the cache manager (memory, disk or object): holds its entries in a least
 * recently used list and keeps its size within its limits.
 *
 * @see EboCacheContainer
 * @see EboObjectCacheContainer
 */
public interface EbiCacheContainer
{
    public EbiCacheEntry createNewEntry( EbiCacheHolder holder, String key, int contentType, long contentSize );

    public boolean contentSizeOK( long contentSize );

    public void freeContentsToSpace( long freeSize );

    /**
     * Moves the entry to the most recently used end of the list, adding it if it is not in it.
     */
    public void toHead( EboLRUAble entry );

    public EboLRUAble remove( EboCacheEntry entry );

    public void setMaxEntrySize( long size );

    public void setMaxTotalSize( long size );

    public boolean isCacheEnabled();

    public void clearCache();

    public long getCurrentCacheSize();

    public void destroy();
}
