package com.syrorio.fw.api;

import java.io.Writer;
import java.util.List;
import java.util.Map;

/**
 * An <code>EbiThreadPoolManager</code> handles submitting <code>Runnable</code>s to
 * a thread pool Executor service. <code>EbiThreadPoolManager</code> manages the thread pool and
 * executes runnable submitted to the executor service. Configuration parameters
 * are passed via the <code>init</code> method.
 *
 */
public interface EbiThreadPoolManager {

    /**
     * Used to configure the PoolManager
     */
    public static final String THREADPOOL_MGR = "com.syrorio.fw.api.EbiThreadPoolManager";
    /**
     * These keys are read from the map passed to init; a null map means every setting takes its
     * default.
     */
    public static final String THREADPOOL_BUFFERSIZE = "com.syrorio.fw.api.threadpool.buffersize";
    public static final String THREADPOOL_MAXTHREADS = "com.syrorio.fw.api.threadpool.maxthreads";
    public static final String THREADPOOL_MINTHREADS = "com.syrorio.fw.api.threadpool.minthreads";
    public static final String THREADPOOL_INITIALTHREADS = "com.syrorio.fw.api.threadpool.initialthreads";
    /**
     * The literal key is spelled keepalifetime, and configuration files must use that exact
     * spelling.
     */
    public static final String THREADPOOL_KEEPALIVETIME = "com.syrorio.fw.api.threadpool.keepalifetime";
    /**
     * EboThreadPoolManager reads this key at class load to decide whether to call init; only a
     * value other than "true" turns that call off.
     */
    public static final String THREADPOOL_ENABLEATSTARTUP = "com.syrorio.fw.api.threadpool.enabled_at_startup";

    /**
    * This method will initialize the pool.
    * @param configMap configuration map, or null to use defaults.
    */
    public void init(Map configMap);

    /**
     * Method to submit Runnable to the threadpool.
     * Analogous to ThreadPoolExecutor.execute(Runnable)
     *
     * @param r the Runnable to execute.
     * @throws InterruptedException if the calling thread was interrupted while waiting, in which case
     * the runnable was not successfully executed.
     */
    public void execute(Runnable r) throws InterruptedException;

    /**
     * Method will interrupt all threads in the pool (if possible).
     */
    public void interruptAll();

    /**
     * Method shutdown the threadpool and return a List of non executed runnables.
     * Call isTerminatedAfterShutdown to check whether all threads are terminated.
     * @return List of Runnables not executed.
     */
    public List shutdown();

    /**
     * Method determine if the threadpool impl is terminated after a call to shutdown.
     */
    public boolean isTerminatedAfterShutdown();

    /**
     * Method to dump threadpool statistics to the given Writer.
     */
    public void dumpStatistics(Writer writer);

     /**
    * Method to dump threadpool statistics using system.out.
    */
    public void dumpStatistics();

    /**
     * Method determining if the threadpool is available for use by clients.
     * @return true if the threadpool is available.
     */
    public boolean isAvailable();
}
