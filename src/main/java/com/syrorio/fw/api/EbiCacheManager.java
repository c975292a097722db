/*
 * Declares the service that creates cache entries for holders and keeps a registry of
 * server-lifetime holders by id. It also sets size limits per container kind and spreads
 * invalidations, each tagged with a UUID and an int attribute. The service has two initialize
 * forms, a destroy and a flushAll, and reports its statistics either as a DOM document or with no
 * return value.
 */
package com.syrorio.fw.api;

import com.syrorio.fw.cachemgr.api.EbiCacheNotifier;
import com.syrorio.fw.cachemgr.api.EbiRemoteCoordinatorAdmin;
import com.syrorio.fw.exception.EboUnrecoverableSystemException;
import com.syrorio.fw.util.EbiStateChangeListener;

import org.w3c.dom.Document;

/**
 * The cache manager service ("com.syrorio.fw.api.EbiCacheManager"): memory, disk and object
 * containers, the server-lifetime cache holders, and invalidation across the cluster. The
 * factory hands it out as a manager (EboFactory.getManager).
 *
 * @see com.syrorio.fw.cachemgr.core.EboCacheManager
 */
public interface EbiCacheManager extends EbiManager
{
    /**
     * This UUID is what the invalidate calls take as their uuid argument.
     */
    public String getCacheManagerUUID();

    public EbiSrvLifetimeCacheHolder getGlobalCacheHolder();

    public EbiCacheEntry newEntry( EbiCacheHolder holder, String contentKey, int cacheType, long contentSize )
        throws EboUnrecoverableSystemException;

    /**
     * Same as the form above, with an added flag that says whether the entry may be held on disk.
     */
    public EbiCacheEntry newEntry( EbiCacheHolder holder, String contentKey, int cacheType, long contentSize,
        boolean diskAllowed ) throws EboUnrecoverableSystemException;

    public void enableCache( boolean enabled );

    public boolean isCacheEnabled();

    public void setMemoryMaxEntrySize( long maxEntrySize );

    public void setMemoryMaxTotalSize( long maxTotalSize );

    public void setDiskMaxEntrySize( long maxEntrySize );

    public void setDiskMaxTotalSize( long maxTotalSize );

    public void setObjectMaxTotalSize( long maxTotalSize );

    public void setDiskDirectory( String directory );

    /**
     * The single-key and array forms take the same uuid and attribute, so a batch is tagged the
     * same way as one key.
     */
    public void invalidateCachedContent( String contentKey, String uuid, int attribute );

    public void invalidateCachedContents( String[] contentKeys, String uuid, int attribute );

    /**
     * Takes the source object along with the id, so the notice can name who raised it.
     */
    public void notifyInvalidation( Object src, String id, String contentKey, int attribute );

    public void notifyInvalidation( Object src, String[] keySet, String id, int attribute );

    public void addServerLifetimeCacheHolder( String id, EbiCacheHolder holder );

    public void setServerID( String sid );

    public String[] getServerLifetimeCacheHolderIDList();

    public EbiSrvLifetimeCacheHolder getServerLifetimeCacheHolder( String uuId );

    public void removeServerLifetimeCacheHolder( String id );

    /**
     * Only this getter declares the unrecoverable system exception.
     */
    public EbiRemoteCoordinatorAdmin getRemoteCoordinatorAdmin() throws EboUnrecoverableSystemException;

    public void flushServerLifetimeCacheHolder( String id );

    public void destroy();

    public void flushAll();

    public void setListener( EbiStateChangeListener listener );

    public void initialize();

    /**
     * The second form takes the maximum size for cached objects as an argument.
     */
    public void initialize( long cacheObjectMaxSize );

    /**
     * Returns the statistics as a DOM document; getStatistics has no return value.
     */
    public Document getAllStatistics();

    public void getStatistics();

    public EbiCacheNotifier getCacheNotifier();

    public void dumpConfiguration();
}
