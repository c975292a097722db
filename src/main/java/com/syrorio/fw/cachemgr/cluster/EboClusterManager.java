/*
 * Connects this node's cache notifier to the remote cache coordinator. It builds an
 * EboCacheCallback from the cache manager's UUID and from the application id and coordinator URI
 * held in EboClusterEnv. The resulting callback is kept and reused until shutdown() or a retrying
 * connect clears it. Connection failures are wrapped in EboRuntimeException carrying keys from
 * EboClusterExceptionRsrc.
 */
package com.syrorio.fw.cachemgr.cluster;

import com.syrorio.fw.api.EbiCacheManager;
import com.syrorio.fw.cachemgr.api.EbiCacheConstants;
import com.syrorio.fw.cachemgr.api.EbiCacheNotifier;
import com.syrorio.fw.cachemgr.api.EbiClusterManager;
import com.syrorio.fw.cachemgr.coordinator.api.EbiClientCacheNotification;
import com.syrorio.fw.cachemgr.notifier.EboCacheCallback;
import com.syrorio.fw.exception.EboFactoryException;
import com.syrorio.fw.exception.EboRuntimeException;
import com.syrorio.fw.exception.EboUnrecoverableSystemException;
import com.syrorio.fw.factory.EboFactory;
import com.syrorio.fw.util.EboRsrcBundleMgr;

import java.net.MalformedURLException;
import java.rmi.NotBoundException;
import java.rmi.RemoteException;

public class EboClusterManager implements EbiClusterManager,EbiCacheConstants
{
	protected static final int g_defaultSleep = 30000;
	protected final static String g_bdlid = EboClusterExceptionRsrc.BUNDLE_ID;

	/**
	 * Passed unchanged into every callback this manager creates.
	 */
	protected EbiCacheNotifier m_notifier;
	protected EboClusterEnv m_clusterEnv;
	protected EboCacheCallback m_callback;

	public String getManagerName()
	{
		return CACHE_CLUSTER_MGR;
	}

	/**
	 * Returns the existing callback without reconnecting. Returns null without throwing when the
	 * cluster environment cannot be initialized. Each checked failure while creating the callback
	 * maps to its own message key, and anything else maps to ERR_INTERNAL.
	 */
	public EbiClientCacheNotification connect() throws EboUnrecoverableSystemException
	{
		if ( null != m_callback )
			return m_callback;

		if ( null == m_clusterEnv )
			m_clusterEnv = EboClusterEnv.getClusterEnv();

		if ( null == m_clusterEnv )
			return null;
	
		EbiCacheManager cmgr = null;

		try
		{
			cmgr = (EbiCacheManager) EboFactory.getManager(CACHE_MGR);
		}
		catch (EboFactoryException f)
		{
			throw new EboRuntimeException(f,"");
		}

		try
		{
			// Only this assignment sets m_callback to a non-null value, so a failure here leaves
			// it null and the next call tries again.
			m_callback = new EboCacheCallback(
							m_notifier,
							cmgr.getCacheManagerUUID(),
							m_clusterEnv.getApplicationIdentifier(),
							m_clusterEnv.getCoordinatorURI());
		}
		catch(RemoteException e)
		{
			throw new EboRuntimeException(e,getRsrcBundleMgr(),g_bdlid,EboClusterExceptionRsrc.ERR_RMI,(String[])null);
		}
		catch(MalformedURLException e)
		{
			throw new EboRuntimeException(e,getRsrcBundleMgr(),g_bdlid,EboClusterExceptionRsrc.ERR_COORD_URL,(String[])null);
		}
		catch(NotBoundException e)
		{
			throw new EboRuntimeException(e,getRsrcBundleMgr(),g_bdlid,EboClusterExceptionRsrc.ERR_COORD_NOTBOUND,(String[])null);
		}
		catch(EboUnrecoverableSystemException e)
		{
			throw new EboRuntimeException(e,getRsrcBundleMgr(),g_bdlid,EboClusterExceptionRsrc.ERR_INTERNAL,(String[])null);
		}
		catch (Exception e)
		{
			throw new EboRuntimeException(e,getRsrcBundleMgr(),g_bdlid,EboClusterExceptionRsrc.ERR_INTERNAL,(String[])null);
		}

		return m_callback;
	}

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
	public EbiClientCacheNotification connect(int maxRetries, int secondsAppartRetries) throws EboUnrecoverableSystemException
	{
		// Clearing both fields makes connect() build a new callback instead of returning the
		// cached one. The environment itself still comes from the shared EboClusterEnv instance.
		m_clusterEnv = null;
		m_callback = null;
		
		// For example, an interval of 0 becomes 30, so iSleep is 30000 ms.
		if (secondsAppartRetries < 1) // default to 30 seconds
			secondsAppartRetries = 30;

		int iSleep = secondsAppartRetries * 1000;

		// With maxRetries 3, i takes the values 3, 2 and 1. A failure at i == 1 waits once more
		// and then throws ERR_RETRY_FAILED with "3". A maxRetries of 0 or less makes no attempt
		// and returns null.
		for (int i=maxRetries; i > 0; i-- )
		{
			try
			{
				// A null result from an unavailable environment throws nothing, so the loop stops
				// at the first attempt.
				connect();
				break;
			}
			catch (Exception e)
			{
				//wait before retrying or giving up
				Thread thr = Thread.currentThread();
				try
				{
					// An interrupt cuts the wait short and is swallowed, so the loop carries on to
					// the next attempt.
					thr.sleep(iSleep);
				}
				catch (InterruptedException d)
				{
				}

				if (1 == i )
					throw new EboRuntimeException(e,getRsrcBundleMgr(),g_bdlid,EboClusterExceptionRsrc.ERR_RETRY_FAILED, Integer.toString(maxRetries),(String) null);

				continue;
				
			}
		}
		return m_callback;
	}

	/**
	 * If the remote shutdown throws RemoteException, m_callback keeps its reference, and a later
	 * connect() returns that same callback.
	 */
	public void shutdown()
	{
		if (null != m_callback)
		{
			try
			{
				m_callback.shutdown();
				m_callback = null;
			}
			catch(RemoteException e)
			{
				//fall out
			}
		}
	}

	public EboClusterManager(EbiCacheNotifier notifier)
	{
		m_notifier = notifier;
	}

	private void dp(String message)
	{
		System.out.println(message);
	}

	private EboRsrcBundleMgr getRsrcBundleMgr()
	{
		return EboRsrcBundleMgr.getResourceBundleManager();
	}
	

}
