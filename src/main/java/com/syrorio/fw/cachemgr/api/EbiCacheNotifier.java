/*
 * Declares the notification side of the content cache, which reports invalidations to a cache
 * coordinator and applies invalidations arriving for this node. It also covers connecting and
 * reconnecting to that coordinator, switching invalidation on, exposing an admin view, identifying
 * the cache manager and server, and final teardown.
 */
package com.syrorio.fw.cachemgr.api;

import com.syrorio.fw.exception.EboUnrecoverableSystemException;
import com.syrorio.fw.util.EbiStateChangeListener;

import java.io.Serializable;

public interface EbiCacheNotifier extends EbiStateChangeListener, Serializable
{

    public void notifyInvalidation(String contentid, String container, Serializable clientId);
    /**
     * Overload of the single-id form that takes an array of pattern strings instead of one content
     * id.
     */
    public void notifyInvalidation(String[] pattern, String container, Serializable clientId);
    public void invalidateCachedContent(String contentId, String container, Object source) throws EboUnrecoverableSystemException;
    public void invalidateCachedContents(String[] contentIds, String container, Object source) throws EboUnrecoverableSystemException;
    public boolean connectCacheCoordinator();
    public void enableCacheInvalidation();
    public boolean isCacheInvalidationEnabled();
    public boolean isConnectedToCacheCoordinator();
    public void setListener(EbiStateChangeListener listener);
    public void reConnectToCacheCoordinator();
    public void flushAllNodification();
    public EbiRemoteCoordinatorAdmin getRemoteCoordinatorAdmin() throws EboUnrecoverableSystemException;
    public String getCacheManagerID();
    public void setServerID(String serverId);
    public String getServerID();
    public void destroy();

}
