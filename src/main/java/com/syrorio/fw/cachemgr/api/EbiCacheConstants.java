package com.syrorio.fw.cachemgr.api;

public interface EbiCacheConstants
{

    /**
     * Factory name used to look up the cache manager; EboClusterManager.connect passes it to
     * EboFactory.getManager.
     */
    public static final String CACHE_MGR = "com.syrorio.fw.api.EbiCacheManager";

    /**
     * Configuration property names read through the framework config; the strings must match the
     * stored keys exactly.
     */
    public static final String CACHE_ENABLE = "ContentCache.enable";
    public static final String CACHE_MEM_MAX_CONTENT_SIZE = "ContentCache.Memory.maxContentSize";
    public static final String CACHE_MEM_MAX_SIZE = "ContentCache.Memory.maxSize";
    public static final String CACHE_DISK_MAX_CONTENT_SIZE = "ContentCache.Disk.maxContentSize";
    public static final String CACHE_DISK_MAX_SIZE = "ContentCache.Disk.maxSize";
    public static final String CACHE_DISK_DIR = "ContentCache.Disk.directory";
    public static final String CACHE_OBJECT_MAX_SIZE = "ContentCache.Object.maxSize";
    public static final String CACHE_TOTAL_SRV_CACHE_HOLDERS = "ContentCache.ServerLifetimeCacheHolders.total";

    //The following are used to display cache utilization statistics.
    public static final String CACHE_MEM_CUR_SIZE = "ContentCache.Memory.currentSize";
    public static final String CACHE_DISK_CUR_SIZE = "ContentCache.Disk.currentSize";
    public static final String CACHE_OBJECT_CUR_SIZE = "ContentCache.Object.currentSize";
    
    /**
     * Coordinator settings. NotifyChange in EboClusterEnv compares these three keys
     * case-insensitively when applying a runtime change.
     */
    public static final String CACHE_APPLICATION_ID = "com.syrorio.fw.coordinator.ApplicationIdentifier";
    public static final String CACHE_COORD_RMI_HOST = "com.syrorio.fw.coordinator.Host";
    public static final String CACHE_COORD_RMI_PORT = "com.syrorio.fw.coordinator.Port";
    public static final String CACHE_COORD_START_TRY_COUNT = "com.syrorio.fw.coordinator.Start.tryCount";
    /**
     * The casing here differs from the Start.tryCount key, so the two must be looked up exactly as
     * written.
     */
    public static final String CACHE_COORD_START_SLEEP_INTERVAL = "com.syrorio.fw.coordinator.start.sleepInterval";
    public static final String CACHE_COORD_RECONNECT_SLEEP_INTERVAL = "com.syrorio.fw.coordinator.reconnect.sleepInterval";
    public static final String CACHE_COORD_WATCHER_SLEEP_INTERVAL = "com.syrorio.fw.coordinator.watcher.sleepInterval";
    /**
    * Static field identifying the Cache Content type as Default, this means
    * let the cache manager select the cache type based on the content
    * that is being cached.
    */
    public static final int CACHE_CONTENT_TYPE_DEFAULT = -1;
    /**
    * Static field identifying the Cache Content type as Text
    */
    public static final int CACHE_CONTENT_TYPE_TEXT = 0;
    /**
    * Static field identifying the Cache Content type as Image
    */
    public static final int CACHE_CONTENT_TYPE_IMAGE = 1;
    /**
    * Static field identifying the Cache Content type as Object.
    */
    public static final int CACHE_CONTENT_TYPE_OBJECT = 2;

     /**
      * Separator placed between the parts of a composite cache key; content ids containing this
      * sequence would split ambiguously.
      */
     public static final String CACHE_KEY_DELIMITER = "\t;";

    public static final String SRVLIFETIME_CACHEHOLDER = "com.syrorio.fw.api.EbiSrvLifetimeCacheHolder";
    public static final String SRVLIFETIME_TREEMAP_CACHEHOLDER = "com.syrorio.fw.api.EbiTreeMapCacheHolder";

    public static final String CACHE_COORDINATOR_SERVICE_BIND_KEY = "exteNdDirectorCacheCoordinator"; //Key under which the cache coordinator is bound.

}
