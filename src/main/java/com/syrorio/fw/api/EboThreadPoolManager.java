/*
 * Abstract base for thread pool managers that fetches one shared manager from EboFactory when the
 * class loads and calls init(null) on it unless startup is disabled in config. A factory failure
 * leaves the manager null and keeps the message, which getPoolManager then throws.
 */
package com.syrorio.fw.api;

import com.syrorio.fw.exception.EboFactoryException;
import com.syrorio.fw.factory.EboFactory;

import java.io.Writer;
import java.util.List;
import java.util.Map;

/**
 * Base class for thread pool managers. Holds the manager obtained from
 * <code>EboFactory</code> and hands it out via <code>getPoolManager</code>.
 *
 */
public abstract class EboThreadPoolManager implements  EbiThreadPoolManager
{
    private static EbiThreadPoolManager manager = null;
    private static String m_message = null;
    // Obtain the configured manager and initialize it unless disabled at startup.
    static {
        try {
            manager = EboFactory.getThreadPoolManager();
            String isEnabledAtStartup = EboFactory.getConfig().getProperty("com.syrorio.fw.api.threadpool.enabled_at_startup");
            // A missing property counts as enabled; any value other than the exact string true,
            // such as TRUE or false, skips init.
            if (isEnabledAtStartup == null || "true".equals(isEnabledAtStartup))
                manager.init(null);
        }
        catch (EboFactoryException e) {
            e.printStackTrace();
            // Kept so that getPoolManager can rethrow the failure text on every later call.
            m_message = e.getMessage();
        }
    }
    public static EbiThreadPoolManager getPoolManager()
            throws EboFactoryException
    {
        // Null here means the static initializer failed, so callers get an exception rather than a
        // null manager.
        if (manager == null)
            throw new EboFactoryException(m_message);
        return manager;
    }
    public abstract void init(Map configMap);
    public abstract void execute(Runnable r) throws InterruptedException;
    public abstract void interruptAll();
    public abstract List shutdown();
    public abstract boolean isTerminatedAfterShutdown();
    public abstract void dumpStatistics(Writer writer);
    public abstract void dumpStatistics();
    public abstract boolean isAvailable();


    protected EboThreadPoolManager() {}

}
