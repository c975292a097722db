/*
 * Periodically asks the coordinator admin to drop registered clients that can no longer be
 * reached, using a timer that re-arms itself. The constructor arms the first timer. On each
 * expiry, timeExpired calls checkClients with the coordinator's static key and logs the removed
 * count at trace level. It then allocates the next timer, so the checks repeat every m_interval.
 * The logger is created on first use and shares the level given at construction.
 */
package com.syrorio.fw.cachemgr.coordinator.server;

import com.syrorio.fw.api.EbiLog;
import com.syrorio.fw.api.EbiTimer;
import com.syrorio.fw.api.EbiTimerHandler;
import com.syrorio.fw.cachemgr.coordinator.api.EboRemoteInvalidAuthorizationException;
import com.syrorio.fw.log.EboLogFactory;
import com.syrorio.fw.timer.EboTimerFactory;
import com.syrorio.fw.util.EboRsrcBundleMgr;

import java.rmi.RemoteException;

/*
 * This class manages the periodic checkClients call
 */

public class EboCallbackMgr implements EbiTimerHandler
{
    //  timed job specific
    private EbiCoordinatorAdmin m_cacheCdr;
    /**
     * Handed unchanged to allocateTimer on every re-arm; its unit is whatever the timer factory
     * expects.
     */
    private long m_interval;
    private EboTimerFactory m_timerFactory;

    // trace logger
    private transient EbiLog m_log = null;
    private int m_loggingLevel;

    // message bundle ids
    private String m_ex_bdlid = EboCoordinatorExceptionRsrc.BUNDLE_ID;
    private String m_msg_bdlid = EboCoordinatorMsgRsrc.BUNDLE_ID;

    /**
     * The next timer is allocated after the try block, so a check that throws a remote or
     * authorization exception still leads to the next check.
     */
    public synchronized void timeExpired( EbiTimer timer)
    {
        try
        {
            // call the management api to check all server callbacks
            int removed = m_cacheCdr.checkClients(EboCacheCoordinator.s_key);
            // The message is built only when trace is on and at least one client was removed, so a
            // pass that removes no clients logs nothing.
            if ( getLog().isTrace() && removed > 0 )
            {
                String msg =
                    getRsrcBdlMgr().buildMessage( m_msg_bdlid, EboCoordinatorMsgRsrc.MSG_SOME_REGISTERED_CLIENTS_DEAD, Integer.toString(removed),null);
                getLog().trace(msg);
            }
        } catch ( EboRemoteInvalidAuthorizationException ex) {
        } catch ( RemoteException ex) {
        }

        timer.getEventTime();
        // Re-arming on every expiry keeps the cycle going for as long as the timer factory keeps
        // firing.
        startTimer();
    }

    private void startTimer()
    {
        // This object is passed as the handler, so the factory calls timeExpired when the interval
        // elapses.
        m_timerFactory.allocateTimer(this, m_interval, null);
    }


    /**
     *  debugging
     */
    private void dp(String str)
    {
        System.out.println(str);
    }


    /**
     * Get the resource bundle manager.
     */
    private EboRsrcBundleMgr getRsrcBdlMgr()
    {
        return EboRsrcBundleMgr.getResourceBundleManager();
    }

    /**
     * initialize the logger
     */
    private EbiLog getLog()
    {
        // The logger is created once, and the level is applied only then; if setting it fails, the
        // logger keeps its default level.
        if (m_log == null)
        {
            m_log = EboLogFactory.getLog(EboLogFactory.CACHE);
            try
            {
                m_log.setLoggingLevel(m_loggingLevel);
            } catch ( Exception ex) {
            }
        }

        return m_log;
    }


    /**
     *  constructor
     */
    public EboCallbackMgr(  EboRMICoordinatorServer service, EbiCoordinatorAdmin cacheCdr, long interval, int loggingLevel)
    {
        m_cacheCdr = cacheCdr;
        m_interval = interval;
        m_loggingLevel = loggingLevel;
        m_timerFactory = service.getTimerFactory();
        // startTimer reads m_timerFactory and m_interval, so both must be assigned before this
        // call; checks begin as soon as the object is built.
        startTimer();
    }
}
