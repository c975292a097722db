package com.syrorio.fw.api;

/**
 * A manager service handed out by the factory (EboFactory.getManager).
 */
public interface EbiManager
{
    /**
     * Each manager reports its own name; EboClusterManager reports CACHE_CLUSTER_MGR.
     */
    public String getManagerName();
}
