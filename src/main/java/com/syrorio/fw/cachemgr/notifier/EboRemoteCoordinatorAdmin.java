/*
 * Lets local code administer the cache coordinator through the EbiRemoteCoordinatorAdmin
 * interface, while server and cache manager IDs are answered by the local notifier with no remote
 * call. The public constructor sets both collaborators once, and later calls use them without a
 * null check. Methods taking a secKey pass the caller's key through next to this class's own key,
 * so the coordinator receives both.
 */
package com.syrorio.fw.cachemgr.notifier;

import com.syrorio.fw.api.EbiLog;
import com.syrorio.fw.cachemgr.api.EbiCacheNotifier;
import com.syrorio.fw.cachemgr.api.EbiRemoteCoordinatorAdmin;
import com.syrorio.fw.cachemgr.coordinator.server.EbiCoordinatorAdmin;
import com.syrorio.fw.exception.EboUnrecoverableSystemException;
import com.syrorio.fw.log.EboLogFactory;
import com.syrorio.fw.util.EboRsrcBundleMgr;

import java.rmi.RemoteException;
import java.util.Vector;

/**
 * Forwards administrative requests to the remote cache coordinator,
 * passing the admin key with each call. Remote failures are reported
 * as EboUnrecoverableSystemException.
 *
 */
public class EboRemoteCoordinatorAdmin implements EbiRemoteCoordinatorAdmin
{
    /**
     * Read from the coordinator server class, so this side and the server hold the same value, and
     * every coordinator call below sends it as the final argument.
     */
    private static final String s_key = com.syrorio.fw.cachemgr.coordinator.server.EboCacheCoordinator.s_key;
    private static final String g_bdlid = EboNotifierExceptionRsrc.BUNDLE_ID;
    private static final String g_bdlid2 = EboNotifierMsgRsrc.BUNDLE_ID;

    // instance fields
    private EbiCacheNotifier m_notifier = null;
    private EbiCoordinatorAdmin m_cacheCdr = null;
    /**
     * Left null until getEbiLog first asks the log factory for the cache log.
     */
    private transient EbiLog    m_log      = null;

    public int getClientCount(String secKey)
        throws EboUnrecoverableSystemException
    {
        int ret_count = 0;
        try
        {
            ret_count = m_cacheCdr.getClientCount(secKey, s_key);
        }
        catch(RemoteException remE){
            // The RemoteException is kept as the cause, so its stack trace survives inside the
            // unrecoverable exception.
            throw new EboUnrecoverableSystemException(remE, remE.getMessage());
        }

       return ret_count;
    }

    public Vector getClientList(String secKey)
        throws EboUnrecoverableSystemException
    {
        Vector list = null;
        try
        {
            list = m_cacheCdr.getClientList(secKey, s_key);
        }
        catch(RemoteException remE){
            throw new EboUnrecoverableSystemException(remE, remE.getMessage());
        }

        // Whatever the coordinator returned, null included, is handed back unchanged.
        return list;
    }

    public int checkClients()
        throws EboUnrecoverableSystemException
    {
        int ret_code = 0;
        try
        {
            // Unlike the count and list calls, checkClients sends only this class's key and no
            // caller key.
            ret_code = m_cacheCdr.checkClients(s_key);
        }
        catch(RemoteException remE){
            throw new EboUnrecoverableSystemException(remE, remE.getMessage());
        }

        return ret_code;
    }

    public void changeLoggingLevel(int newLevel)
        throws EboUnrecoverableSystemException
    {
        try
        {
            m_cacheCdr.changeLoggingLevel(newLevel, s_key);
        }
        catch(RemoteException remE){
            throw new EboUnrecoverableSystemException(remE, remE.getMessage());
        }

        return;
    }

    public String getServerID()
    {
        return m_notifier.getServerID();
    }

    public String getCacheManagerID()
    {
        return m_notifier.getCacheManagerID();
    }

    // Dump text to System.out.
    private static void dp(String s)
    {
        System.out.println(s);
    }

    private static EboRsrcBundleMgr getRsrcBdlMgr(){
        return EboRsrcBundleMgr.getResourceBundleManager();
    }
    private EbiLog getEbiLog()
    {
        if ( m_log == null )
            m_log = EboLogFactory.getLog(EboLogFactory.CACHE);

        return m_log;
    }

    /**
     * Keeps any caller from building an instance without a notifier and a coordinator.
     */
    private EboRemoteCoordinatorAdmin() {}

    /**
     * The references are stored as given; a null coord surfaces as a NullPointerException on the
     * first admin call.
     */
    public EboRemoteCoordinatorAdmin(EbiCacheNotifier notifier, EbiCoordinatorAdmin coord)
        throws EboUnrecoverableSystemException
    {
        super();
        m_notifier = notifier;
        m_cacheCdr = coord;
    }
}
