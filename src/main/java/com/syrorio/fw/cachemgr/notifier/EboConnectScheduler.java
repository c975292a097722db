package com.syrorio.fw.cachemgr.notifier;

import com.syrorio.fw.api.EbiTimer;
import com.syrorio.fw.api.EbiTimerHandler;
import com.syrorio.fw.cachemgr.api.EbiCacheNotifier;
import com.syrorio.fw.timer.EboTimerFactory;

/**
 *
 * EboConnectScheduler implements a mechanism to schedule a periodic connection to
 * the cache coordinator.
 *
 * Note: It implements the timeExpired() method, and it registers itself with the EboTimerFactory
 * which represents a timer(alarm) framework
 *
 * @see     com.syrorio.fw.api.EbiTimerHandler
 */
public class EboConnectScheduler implements EbiTimerHandler
{
    // instance fields
    private long  m_interval;
    private EbiCacheNotifier m_notifier    = null;

    // instance fields
    private EboTimerFactory m_timerFactory = null;

    /**
     * Builds its own timer factory and schedules the first attempt right away, so the first
     * connect try happens one interval after construction.
     */
    public EboConnectScheduler(EbiCacheNotifier notifier, long interval)
    {
        m_notifier   = notifier;
        m_interval   = interval;

        m_timerFactory = new EboTimerFactory("Cache Invalidation Scheduler Factory");

        // start scheduling
        startTimer();
    }

    /**
     * Runs on each timer expiry. On a successful connect it turns invalidation on and shuts the
     * timer down; on a false result or any exception it schedules one more single attempt.
     */
    public synchronized void timeExpired(EbiTimer ebiTimer) {
        dp("EboConnectScheduler: timeExpired...");

        try {
            // Attempt to connect to the cache coordinator
            if ( m_notifier.connectCacheCoordinator() != true ){
                // enable cache invalidation and stop scheduling
                m_notifier.enableCacheInvalidation();
                // Stops the factory so no further timer events fire after invalidation has been
                // enabled.
                terminate();
                return;
            }
        } catch (Exception ex) {
            // ignore and re-schedule the event
        }

        // schedule a new timer event to try again later...
        dp("EboConnectScheduler: failed to connect, re-schedule the event");
        ebiTimer.getEventTime();
        // Each timer is allocated for one event, so a new one must be requested here or retrying
        // stops.
        startTimer();
    }

    /**
     * Stops the timer manager and drops the factory; after this any call to startTimer would fail
     * with a NullPointerException.
     */
    public void terminate()
    {
        m_timerFactory.stopTimerManager();
        m_timerFactory = null;
    }

    // A method used by this class to startup a timer to handle periodic
    // connection to the cache coordinator.
    //
    private void startTimer(){
        // don't need to keep a returned EbiTimer (a reference to the timer)
        m_timerFactory.allocateTimer(this, m_interval, null);
    }

    // Dump text to System.out.
    private void dp(String s)
    {
        System.out.println(s);
    }
}
