package com.syrorio.fw.cachemgr.api;

import com.syrorio.fw.api.EbiManager;
import com.syrorio.fw.cachemgr.coordinator.api.EbiClientCacheNotification;
import com.syrorio.fw.exception.EboUnrecoverableSystemException;

public interface EbiClusterManager extends EbiManager
{
    public static final String CACHE_CLUSTER_MGR = "com.syrorio.fw.cachemgr.api.EbiClusterManager";

    /**
     * Single attempt to reach the coordinator; returns the notification endpoint on success.
     */
    public EbiClientCacheNotification connect() throws EboUnrecoverableSystemException;

    /**
     * The method tries connecting to the remote cache coordinator. If it fails to connect, then it will
     * re-try < maxRetries > times, with an interval of < secondsAppartRetries >. This process is executed
     * synchronously. If it fails for all retries then it will throw the exception that might have occured.
     *
     * @param maxRetries : Max times to try if it fails to connect
     * @param secondsAppartRetries : Time interval between each try
     * @return: EbiClientCacheNotification
     * @throws EboUnrecoverableSystemException
     */
    public EbiClientCacheNotification connect(int maxRetries, int secondsAppartRetries) throws EboUnrecoverableSystemException;

    /**
     * Releases the coordinator connection made by connect.
     */
    public void shutdown();
}
