/*
 * Holds the cache-coordinator connection settings as one shared instance: application id, host,
 * port and a derived "host:port" registry string. The instance is built lazily from the framework
 * configuration. Later changes to host, port or application id go through NotifyChange, which
 * writes to the configuration before updating the in-memory values.
 */
package com.syrorio.fw.cachemgr.cluster;

import com.syrorio.fw.api.EbiConfig;
import com.syrorio.fw.cachemgr.api.EbiCacheConstants;
import com.syrorio.fw.exception.EboDataException;
import com.syrorio.fw.exception.EboUnrecoverableSystemException;
import com.syrorio.fw.factory.EboFactory;
import com.syrorio.fw.util.EboRsrcBundleMgr;

import java.net.InetAddress;

public class EboClusterEnv implements EbiCacheConstants
{
	/**
	 * Shared instance: null until a creation succeeds, and null again after destroy(), so the next
	 * getClusterEnv() builds a fresh one.
	 */
	public static EboClusterEnv g_env = null;
	public static final int g_DefaultPort = 5555;
	public static final int g_defaultValue = -1;	
	private static final boolean DEBUG = false;
	private final static String g_bdlid = EboClusterExceptionRsrc.BUNDLE_ID;

	private String m_CdrHost;
	private int m_CdrPort;
	private String m_CdrRegistry;
	private String m_appID;

	/**
	 * create only one instance for the cluster object , and get cache coordinator configuration
	 * information from ebo configuration.
	 *
	 */
	public static EboClusterEnv getClusterEnv()
	{
		// The unsynchronized check skips locking once the instance exists. If initialize() failed,
		// null is returned, g_env stays null, and the next call tries again.
		if ( null == g_env )
		{
			g_env = createClusterEnv();
		}
			
		return g_env;
	}
	
	private static synchronized EboClusterEnv createClusterEnv()
	{
		// Re-checked under the lock so two racing first callers still produce a single instance.
		if ( null != g_env )
		{
			return g_env;
		}
		else
		{
			EboClusterEnv tmp = new EboClusterEnv();

			try
			{
				tmp.initialize();
			}
			catch(Exception e)
			{
				tmp = null;
			}
			
			return tmp;
		}
	}

	/**
	 * Does nothing before the environment exists. Keys are matched ignoring case, and any key
	 * other than host, port or application id is ignored. The configuration is written first, so a
	 * write failure throws before the in-memory value changes.
	 */
	public static void NotifyChange(String key, String value) throws EboUnrecoverableSystemException
	{
		if ( null == g_env )
		{
			return;
		}
		else
		{
			synchronized(g_env)
			{
				if ( key.equalsIgnoreCase(CACHE_COORD_RMI_HOST) )
				{
					g_env.modifyConfiguration(key,value);
					g_env.setCoordinatorHost(value);
				}
				else if ( key.equalsIgnoreCase(CACHE_COORD_RMI_PORT) )
				{
					g_env.modifyConfiguration(key,value);
					g_env.setCoordinatorPort( Integer.parseInt(value) );
				}
				else if ( key.equalsIgnoreCase(CACHE_APPLICATION_ID) )
				{
					g_env.modifyConfiguration(key,value);
					g_env.setApplicationIdentifier(value);
				}
			}
		}
	}

	public static void destroy()
	{
		g_env = null;
	}

	public String getCoordinatorURI()
	{
		StringBuffer buf = new StringBuffer("rmi://");
		
		buf.append(m_CdrRegistry);
		
		return buf.toString();
	}
	
	public String getCoordinatorHost()
	{
		return m_CdrHost;
	}

	public int getCoordinatorPort()
	{
		return m_CdrPort;
	}

	public String getApplicationIdentifier()
	{
		return m_appID;
	}

	/**
	 * The application id is required and throws ERR_GET_APP_ID when absent. A missing host falls
	 * back to the local host name. The port is read as a long with default 5555 and then narrowed
	 * to int.
	 */
	private void initialize() throws EboUnrecoverableSystemException
	{
		EbiConfig config = EboFactory.getConfig();

		m_appID = config.getProperty(CACHE_APPLICATION_ID);
		if ( m_appID == null )
			throw new EboUnrecoverableSystemException(null,getRsrcBundleMgr(),g_bdlid,EboClusterExceptionRsrc.ERR_GET_APP_ID);
		
		m_CdrHost = config.getProperty(CACHE_COORD_RMI_HOST);
		if ( m_CdrHost == null )
		{
			// fall back to the local host name
			try
			{
				InetAddress addr = InetAddress.getLocalHost();
				
				m_CdrHost = addr.getHostName();				
			}
			catch(Exception e)
			{
				throw new EboUnrecoverableSystemException(e,getRsrcBundleMgr(),g_bdlid,EboClusterExceptionRsrc.ERR_GET_COORD_HOST);
			}
		}

		m_CdrPort = (int) config.getLongProperty(CACHE_COORD_RMI_PORT,(long) g_DefaultPort);

		// Must come after host and port are set, because it builds the registry string from both.
		updateRegistry();

		//DEBUG
		if ( DEBUG ) displayClusterEnv();
	}

	private void setCoordinatorHost(String host )
	{
		m_CdrHost = host;
		updateRegistry();
	}

	private void setCoordinatorPort(int port )
	{
		m_CdrPort = port;
		updateRegistry();
	}

	/**
	 * Every host or port setter reruns this so that m_CdrRegistry and getCoordinatorURI() stay in
	 * step with the fields.
	 */
	private void updateRegistry()
	{
		StringBuffer buf = new StringBuffer(m_CdrHost.toLowerCase());

		buf.append(":");
		buf.append( m_CdrPort );
		m_CdrRegistry = buf.toString();
	}

	private void setApplicationIdentifier(String appID )
	{
		m_appID = appID;
	}

	private void modifyConfiguration(String key, String value) throws EboUnrecoverableSystemException
	{
		try
		{
			EbiConfig config = EboFactory.getConfig();

			config.setProperty(key,value);
		}
		catch (EboDataException e)
		{
			throw new EboUnrecoverableSystemException(e,getRsrcBundleMgr(),g_bdlid,EboClusterExceptionRsrc.ERR_MODIFY_COORD_CONFIG);
		}
	}

	private void displayClusterEnv()
	{
		dp("the cache "
		+ "coordinator host is: "
		+ getCoordinatorHost() );
		dp("the cache "
		+ "coordinator port is: "
		+ getCoordinatorPort() );
		dp("the coordinator URI is: "
		+ getCoordinatorURI() );
	}

	private void dp(String message)
	{
		System.out.println(message);
	}

	private EboRsrcBundleMgr getRsrcBundleMgr()
	{
		return EboRsrcBundleMgr.getResourceBundleManager();
	}

	private EboClusterEnv()
	{
	}

}
