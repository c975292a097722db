package com.syrorio.fw.cachemgr.notifier;

import com.syrorio.fw.api.EbiCacheManager;
import com.syrorio.fw.api.EbiConfig;
import com.syrorio.fw.api.EbiLog;
import com.syrorio.fw.cachemgr.api.EbiCacheConstants;
import com.syrorio.fw.cachemgr.api.EbiCacheNotifier;
import com.syrorio.fw.cachemgr.api.EbiClusterManager;
import com.syrorio.fw.cachemgr.api.EbiRemoteCoordinatorAdmin;
import com.syrorio.fw.cachemgr.cluster.EboClusterEnv;
import com.syrorio.fw.cachemgr.cluster.EboClusterManager;
import com.syrorio.fw.cachemgr.coordinator.server.EbiCoordinatorAdmin;
import com.syrorio.fw.cachemgr.core.EboInvalidateCacheEvent;
import com.syrorio.fw.cachemgr.core.EboInvalidateMultiCacheEvent;
import com.syrorio.fw.exception.EboFactoryException;
import com.syrorio.fw.exception.EboRuntimeException;
import com.syrorio.fw.exception.EboUnrecoverableSystemException;
import com.syrorio.fw.factory.EboFactory;
import com.syrorio.fw.log.EboLogFactory;
import com.syrorio.fw.util.EbiStateChangeListener;
import com.syrorio.fw.util.EboEvent;
import com.syrorio.fw.util.EboRsrcBundleMgr;
import com.syrorio.fw.util.EboState;
import com.syrorio.fw.util.EboStateChangeSupport;

import java.io.Serializable;
import java.rmi.ConnectException;
import java.rmi.RemoteException;
import java.rmi.UnmarshalException;

/**
 * <code>EboCacheNotifier</code> provides a <code>CacheTool</code>
 * when the Director is on a clustered envioronment with a coordinator
 * cache manager. Whenever an object in cache gets modified, this
 * <code>EboCacheNotifier</code> notifies the the cache coordinator to
 * propagate the notification to all the cache clients in the cluster.
 */
public class EboCacheNotifier
implements 
	EbiCacheNotifier, 
	EbiCacheConstants
{
	private static final String	g_bdlid             = EboNotifierExceptionRsrc.BUNDLE_ID;
	private static final String g_bdlid2            = EboNotifierMsgRsrc.BUNDLE_ID;
	private static final int    DEFAULT_TRY_COUNT   = 3;
	private static final int	DEFAULT_SLEEP_INTERVAL = 10;		// Secs
	/**
	 * In seconds. It is multiplied by 1000 where used, so the reconnect interval is held in
	 * milliseconds, for example 60 gives 60000.
	 */
	private static final long	DEFAULT_RECONN_SLEEP_INTERVAL = 60;	// Secs

	private boolean				m_initialized;
	private EboCacheCallback	m_cacheCallback;
	/**
	 * Only a notification that finds no callback while this is true attempts a first connect.
	 * Afterwards it stays false until enableCacheInvalidation resets it.
	 */
	private boolean				m_firstTry = true;
	private boolean				m_failedToConnect;

	/**
	 * A value of -1 means not yet read from config. The first connect reads the try count and
	 * sleep interval and keeps them.
	 */
	private int					m_tryCount = -1;
	private int					m_sleepInterval = -1;
	private EboConnectScheduler	m_scheduler;
	/**
	 * A value of -1 means not yet read. Once read it is kept in milliseconds.
	 */
	private long				m_reconnectInterval = -1;

	private EbiRemoteCoordinatorAdmin m_remoteCCAdmin;

	private EbiLog m_log;

    /**
     * Id of the server in the cluster.
     */
    private String m_serverID;

    /**
     * State change support.
     */
    protected EboStateChangeSupport m_stateChangeSupport =
                    new EboStateChangeSupport(this);



    public EboCacheNotifier()
    {
	}
	
    /**
     * Set id for this server.
     *
     * @param  serverID  Id of server in cluster
     */
    public void setServerID(String serverID)
    {
        m_serverID = serverID;
    }
	
    /**
     * Returns the id for this server.
     *
     * @return  Id for this server in cluster
     */
    public String getServerID()
    {
        return m_serverID;
    }

	public String getCacheManagerID()
	{
		EbiCacheManager mgr = null;
		try
		{
			mgr = EboFactory.getCacheManager();
		}
		catch( EboFactoryException e )
		{
			throw new EboRuntimeException( e, e.getMessage() );
		}
		return mgr.getCacheManagerUUID();
	}

	/**
	 * Check to see if the connection to the cache coordinator has
	 * been established.
	 * @return True or false.
	 */
	public boolean isConnectedToCacheCoordinator()
	{
		// Disabled invalidation, no callback yet, or a recorded failure all count as not
		// connected.
		if( !isCacheInvalidationEnabled() || m_cacheCallback == null || m_failedToConnect )
		{
			return false;
		}
		else
		{
			return true;
		}
	}

	/**
	 * Notify cache coordinator that an object's state has changed and
	 * that objects associated with the key in the cluster must be notifed
	 * that this object has been invalidated.
	 * <code>refreshState</code> is an Integer value containing the state
	 * change of the object.  The values are 110 ADDED, 112 REMOVED, 113 MODIFIED.
	 * 
	 * @param key A String identifying the cached object.
	 * @param cacheHolderID A String identifying the cache associate to the 
	 *						cached object.
	 * @param refreshState An Integer representation of the state the object 
	 *						had been changed.
	 */
	public void notifyInvalidation( String key, String cacheHolderID, Serializable refreshState )
	{
		// Connects lazily on the first notification. If invalidation is disabled no connect is
		// attempted, and this notification and later ones are not sent.
		if( m_cacheCallback == null && m_firstTry )
		{
			if( isCacheInvalidationEnabled() )
			{
				m_failedToConnect = connectCacheCoordinator();
			}
			m_firstTry = false;
		}

		if( m_cacheCallback != null && !m_failedToConnect )
		{
			try
			{
				m_cacheCallback.notifyInvalidation( key, cacheHolderID, refreshState );
			}
			catch( ConnectException cex )
			{
				// A lost connection gets one reconnect and a resend. The resend repeats this step
				// if it fails the same way again.
				m_failedToConnect = connectCacheCoordinator();
				if( !m_failedToConnect )
				{
					notifyInvalidation( key, cacheHolderID, refreshState );
				}
			}
			catch( UnmarshalException e )
			{
				// There must be problem at the remote location. Signal an exception
				// to kick off the reconnection processing.
				m_failedToConnect = true;
				String msg = getRsrcBdlMgr().buildMessage( g_bdlid2, "16" );
				getEbiLog().trace( msg );
			}
			catch( RemoteException exc )
			{
				m_failedToConnect = true;
				String msg = getRsrcBdlMgr().buildMessage( g_bdlid2, "16" );
				getEbiLog().trace( msg );
			}
		}

		// Any failure, including the first connect, hands over to the reconnect scheduler. The
		// interval property is read only once.
		if( m_failedToConnect )
		{
			if( m_reconnectInterval == -1 )
			{
				m_reconnectInterval = EboFactory.getConfig().getLongProperty( 
									"com.syrorio.fw.coordinator.reconnect.sleepInterval", 
									DEFAULT_RECONN_SLEEP_INTERVAL * 1000 );
			}
			createScheduler();
		}

	}

	/**
	 * Notify cache coordinator that the state of several objects has changed and
	 * that objects associated with the keys in the cluster must be notifed
	 * that these objects have been invalidated.
	 * <code>refreshState</code> is an Integer value containing the state
	 * change of the objects.  The values are 110 ADDED, 112 REMOVED, 113 MODIFIED.
	 * 
	 * @param keys Strings identifying the cached objects.
	 * @param cacheHolderID A String identifying the cache associate to the 
	 *						cached objects.
	 * @param refreshState An Integer representation of the state the objects 
	 *						had been changed.
	 */
	public void notifyInvalidation( String keys[], String cacheHolderID, Serializable refreshState )
	{
		if( m_cacheCallback == null && m_firstTry )
		{
			if( isCacheInvalidationEnabled() )
			{
				m_failedToConnect = connectCacheCoordinator();
			}
			m_firstTry = false;
		}

		if( m_cacheCallback != null && !m_failedToConnect )
		{
			try
			{
				m_cacheCallback.notifyInvalidation( keys, cacheHolderID, refreshState );
			}
			catch( ConnectException cex )
			{
				m_cacheCallback = null;
				m_failedToConnect = connectCacheCoordinator();
				if( !m_failedToConnect )
				{
					notifyInvalidation( keys, cacheHolderID, refreshState );
				}
			}
			catch( UnmarshalException e )
			{
				// There must be problem at the remote location. Signal an exception
				// to kick off the reconnection processing.
				m_failedToConnect = true;
				String msg = getRsrcBdlMgr().buildMessage( g_bdlid2, "16" );
				getEbiLog().trace( msg );
			}
			catch( RemoteException exc )
			{
				m_failedToConnect = true;
				String msg = getRsrcBdlMgr().buildMessage( g_bdlid2, "16" );
				getEbiLog().trace( msg );
			}
		}

		if( m_failedToConnect )
		{
			if( m_reconnectInterval == -1 )
			{
				// Default given in milliseconds
				m_reconnectInterval = EboFactory.getConfig().getLongProperty( 
									"com.syrorio.fw.coordinator.reconnect.sleepInterval", 
									DEFAULT_RECONN_SLEEP_INTERVAL * 1000 );
			}
			
			// We do not want to create more than one Connect Scheduler object
			// for all the threads which could see the connection has failed and
			// re-connect scheduler has not started to run 			
			createScheduler();
		}

	}

	/**
	 * Synchronized so that threads seeing the same failure create at most one scheduler.
	 * enableCacheInvalidation clears it so a later failure can start another.
	 */
	private synchronized void createScheduler( )
	{
		if(	m_scheduler == null )
		{
			m_scheduler = new EboConnectScheduler( this, m_reconnectInterval );
		}
	}


	/**
	 * Notify all caches that a cached object has been modified. This
	 * object is then invalidated on each cache so that the next time it is read,
	 * the object's state will be from the persistent store.
	 *
	 * @param	key	A String identifying the cached object.
	 * @param	cacheHolderID A String identifying the cache that is associated with 
	 *			the cached object that should be invalidated.
	 * @param	refreshState An Object representing the state change for
	 *			the object that has been changed.
	 */
	public void invalidateCachedContent( String key, String cacheHolderID, Object refreshState ) 
		throws EboUnrecoverableSystemException
	{
		EbiCacheManager cacheManager = null;

		try
		{
			cacheManager = (EbiCacheManager)EboFactory.getManager( "com.syrorio.fw.api.EbiCacheManager" );
		}
		catch( EboFactoryException e )
		{
			throw new EboRuntimeException( e, "" );
		}

		// A null state counts as PUT. Any other value must be an Integer, or the cast throws
		// ClassCastException.
		int type = refreshState == null ? EboState.PUT : (Integer)refreshState;

		cacheManager.invalidateCachedContent( key, cacheHolderID, type );

		// Listeners are told only after the local cache manager has invalidated the entry.
		EboInvalidateCacheEvent event = new EboInvalidateCacheEvent( this, type, key, cacheHolderID );
		m_stateChangeSupport.fireStateChange( event );
	}

	/**
	 * Notify all caches that a group of cached content have been modified. This
	 * group of objects are then invalidated on each cache so that the next time it is read,
	 * the object's state will be from the persistent store.
	 *
	 * @param	keys	A String array identifying the cached objects.
	 * @param	cacheHolderID A String identifying the cache that is associated with 
	 *			the cached objects that should be invalidated.
	 * @param	refreshState	An Object representing the state change for
	 *			the object that has been changed.
	 */
	public void invalidateCachedContents( String keys[], String cacheHolderID, Object refreshState ) 
		throws EboUnrecoverableSystemException
	{
		EbiCacheManager cacheManager = null;

		try
		{
			cacheManager = (EbiCacheManager)EboFactory.getManager( "com.syrorio.fw.api.EbiCacheManager" );
		}
		catch( EboFactoryException e )
		{
			throw new EboRuntimeException( e, "" );
		}

		// Same rule as the single-key form: null means PUT, and any other value must be an
		// Integer.
		int type = refreshState == null ? EboState.PUT : (Integer)refreshState;
		cacheManager.invalidateCachedContents( keys, cacheHolderID, type );

		EboInvalidateMultiCacheEvent event = new EboInvalidateMultiCacheEvent( this, type, keys,  cacheHolderID );
		m_stateChangeSupport.fireStateChange( event );
	}


	/**
	 * Notifed by a cache that a cached object has been invalidated and
	 * that an invalidation request should be sent to the cache coordinator
	 * to propagate to all caches in the cluster.
	 *
	 * @param	event	A EboInvalidateCacheEvent event.
	 */
	public void stateChanged( EboEvent event )
	{
		// Events of any other type are ignored.
		if( event instanceof EboInvalidateCacheEvent )
		{
			EboInvalidateCacheEvent aEvent = (EboInvalidateCacheEvent)event;
			notifyInvalidation(  
				aEvent.getContentKey(), 
				aEvent.getCacheHolderID(),
				new Integer(aEvent.getState()) );
		}
		else if( event instanceof EboInvalidateMultiCacheEvent )
		{
			EboInvalidateMultiCacheEvent aEvent = (EboInvalidateMultiCacheEvent)event;
			notifyInvalidation(
				aEvent.getContentKeys(), 
				aEvent.getCacheHolderID(),
				new Integer(aEvent.getState()) );
		}
	}

	/**
	 * Returns true on failure, not on success. Connection errors are logged and never thrown, and
	 * the result is also stored in m_failedToConnect.
	 */
	public boolean connectCacheCoordinator()
	{
		boolean failedToConnect = false;
		EbiConfig config = null;

		EbiClusterManager cm = new EboClusterManager( this );
		config = EboFactory.getConfig();

		if( m_tryCount == -1 )
		{
			m_tryCount = (int)config.getLongProperty( 
				"com.syrorio.fw.coordinator.Start.tryCount", 
				(long)DEFAULT_TRY_COUNT );

			m_sleepInterval = (int)config.getLongProperty( 
				"com.syrorio.fw.coordinator.start.sleepInterval", 
				(long)DEFAULT_SLEEP_INTERVAL );
		}

		String[] hostPort = new String[] { 
										config.getProperty( 
											"com.syrorio.fw.coordinator.Host" ), 
										  config.getProperty( 
											"com.syrorio.fw.coordinator.Port" ) };
		if( getEbiLog().isTrace() )
		{
			String msg = getRsrcBdlMgr().buildMessage( g_bdlid2, "11", hostPort );
			getEbiLog().trace( msg );
		}

		try
		{
			// If connect throws, m_cacheCallback keeps whatever value it had before.
			m_cacheCallback = (EboCacheCallback)cm.connect( m_tryCount, m_sleepInterval );
		}
		catch( Exception e )
		{
			String host = config.getProperty( "com.syrorio.fw.coordinator.Host" );

			failedToConnect = true;
			// If we can't start then don't throw an exception.  Go on.  It will
			// just be a case where we can't propagate cache invalidation requests
			// on a clustered environment.  This shouldn't be a fatal error for
			// the application.
			if( getEbiLog().isError() )
			{
				e.printStackTrace();
				String msg = getRsrcBdlMgr().buildMessage( g_bdlid, "9", host, null );
				getEbiLog().error( msg );
				msg = getRsrcBdlMgr().buildMessage( g_bdlid2, "16" );
				getEbiLog().trace( msg );
			}
		}

		if( m_cacheCallback != null && !failedToConnect )
		{
			if( getEbiLog().isTrace() )
			{
				getEbiLog().trace( getRsrcBdlMgr().buildMessage( g_bdlid2, "4" ) );
			}
		}
		m_failedToConnect = failedToConnect;

		// Success also ends the first-try phase, so notifyInvalidation will not connect a second
		// time.
		if(!m_failedToConnect)
		{
			m_firstTry = false;
		}

		return failedToConnect;
	}

	/**
	 * Does nothing unless a scheduler exists, which happens only after a failure. It clears the
	 * failure and flushes the entire local cache. Entries that may have missed invalidations while
	 * disconnected are then reloaded.
	 */
	public synchronized void  enableCacheInvalidation( )
	{
		// This represents a re-enabling of a cache coordinator that 
		// was previously disabled so there is no way we will get in
		// here if there is no scheduler object available 
		if( m_scheduler == null )
		{
			return;
		}
		m_failedToConnect = false;
		m_firstTry = true;
		EbiCacheManager cache = null;
		try
		{
			cache = (EbiCacheManager)EboFactory.getManager( "com.syrorio.fw.api.EbiCacheManager" );
		}
		catch( EboFactoryException e )
		{
			throw new EboRuntimeException( e, "" );
		}
		
		cache.flushAll();

		EboRsrcBundleMgr rbm = getRsrcBdlMgr();
		String msg = rbm.buildMessage( g_bdlid2, "17" );
		getEbiLog().trace( msg );
		
		// The scheduler is dropped but not terminated here.
		m_scheduler = null;
	}

	public boolean isCacheInvalidationEnabled()
	{
		// A recorded failure reports invalidation as disabled, which also keeps notifyInvalidation
		// from connecting again.
		if( m_failedToConnect )
		{
			return false;
		}

		String coordinatorHost = EboClusterEnv.getClusterEnv().
			getCoordinatorHost();

		// If this system doesn't have a clustered environment then
		// set to not enabled.  Otherwise this is a clustered coordinator.
		if( coordinatorHost == null || 
			coordinatorHost.equalsIgnoreCase( "localhost" ) )
		{
			return false;
		}
		else 
		{
			return true;
		}
	}

	public void setListener( EbiStateChangeListener listener )
	{
		m_stateChangeSupport.addStateChangeListener( listener );
	}

	/**
	 * Only reconnects a connection that still looks live. A failed one is left to the scheduler.
	 */
	public void reConnectToCacheCoordinator()
	{
		// Reconnect only when there is a previous connection that has
		// not been marked as failed.
		if( !m_failedToConnect  && m_cacheCallback != null )
		{
			connectCacheCoordinator();
		}
	}

	public void flushAllNodification()
	{
		// The null key and cache holder combined with INVALIDATE signal a flush of everything
		// rather than one entry.
		EboInvalidateCacheEvent event = new EboInvalidateCacheEvent( this, EboState.INVALIDATE, null, null );
		m_stateChangeSupport.fireStateChange( event );
	}

	/**
	 * The notifier must not be used after this: m_stateChangeSupport becomes null, so firing or
	 * adding listeners throws NullPointerException.
	 */
	public void destroy()
	{
        if( m_cacheCallback != null )
        {
			try 
			{
				m_cacheCallback.deregister();
			}
			catch( Exception e )
			{
				// Nothing can be done here; any exception, typically a
				// RemoteException when the connection to the remote object
				// is lost, is ignored.
			}
            m_cacheCallback = null;
        }

		if( m_scheduler != null )
        {
			m_scheduler.terminate();
			m_scheduler = null;        
		}

		m_stateChangeSupport = null;
	}

	public EbiRemoteCoordinatorAdmin getRemoteCoordinatorAdmin()
		throws EboUnrecoverableSystemException
	{
		// Built once from the callback current at that time and reused after reconnects. With no
		// callback this throws NullPointerException.
		if( m_remoteCCAdmin == null )
		{
			EbiCoordinatorAdmin admin = m_cacheCallback.getCacheCoordinatorAdmin();
			m_remoteCCAdmin = new EboRemoteCoordinatorAdmin( this, admin );
		}
		return m_remoteCCAdmin;
	}

	public String getClientID()
	{
		if( m_cacheCallback != null )
		{
			return m_cacheCallback.getServerKey();
		}
		else
		{
			return null;
		}
	}

	private static EboRsrcBundleMgr getRsrcBdlMgr()
	{
		return EboRsrcBundleMgr.getResourceBundleManager();
	}

	private EbiLog getEbiLog()
	{
		if( m_log == null )
		{
			m_log = EboLogFactory.getLog( EboLogFactory.CACHE );
		}
		return m_log;
	}

}
