package com.syrorio.fw.cachemgr.notifier;

import com.syrorio.fw.api.EbiLog;
import com.syrorio.fw.cachemgr.api.EbiCacheNotifier;
import com.syrorio.fw.cachemgr.coordinator.api.EbiCacheCoordinator;
import com.syrorio.fw.cachemgr.coordinator.api.EbiClientCacheNotification;
import com.syrorio.fw.cachemgr.coordinator.server.EbiCoordinatorAdmin;
import com.syrorio.fw.exception.EboUnrecoverableSystemException;
import com.syrorio.fw.log.EboLogFactory;
import com.syrorio.fw.util.EboRsrcBundleMgr;
import com.syrorio.fw.util.EboState;

import java.io.Serializable;
import java.net.MalformedURLException;
import java.rmi.Naming;
import java.rmi.NotBoundException;
import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;
import java.util.Vector;

/**
 * The implementation of a Callback to receive notifications from the
 * EboCacheCoordinator on the Coordinator node of a cluster.
 * This object is then notified of a cached object that needs to be 
 * invalidated on a JVM in a cluster.
 * Every JVM in a clustered environment will have an instance of this
 * object which will receive notifications of objects to invalidate
 * from other JVM's.
 *  
 */
public class EboCacheCallback extends UnicastRemoteObject implements EbiClientCacheNotification
{
	/**
	 * The coordinator's own key, sent with every register, notify and unregister call so the
	 * coordinator accepts them.
	 */
	private static final String  s_key = com.syrorio.fw.cachemgr.coordinator.server.EboCacheCoordinator.s_key;
	private static final String	 g_bdlid   = EboNotifierExceptionRsrc.BUNDLE_ID;
	private static final String	 g_bdlid2  = EboNotifierMsgRsrc.BUNDLE_ID;

	private EbiCacheNotifier		m_notifier;

	private String					m_registryURI;
	private String					m_cacheMgrID;
	private String					m_appID;
	private EbiCacheCoordinator		m_cacheCdr;
	/**
	 * May be null. Then the server key is just the cache manager ID.
	 */
	private String					m_serverID;
	private EbiCoordinatorAdmin		m_cacheCdrAdmin;

	/**
	 * Transient, so it is null after deserialization. getEbiLog recreates it on first use.
	 */
	transient private EbiLog		m_log;
	
	/**
	 * Check to see if the cache client is alive.
	 * Always return true.
	 */
	public boolean isClientAlive()
		throws RemoteException
	{
		// Only a reachable remote object can answer, so a successful call is itself the liveness
		// signal.
		return true;
	}

	/**
	 * Request that the callback invalidate a cached object that is 
	 * associated with the key on this JVM.  The key is a String identifier 
	 * representing the object to invalidate.
	 * 
	 * @param key A String identifying the cached object.
	 */
	public void invalidate( String key, String cacheHolderID, Serializable refreshState ) throws RemoteException
	{
		// The message arguments are built only when tracing is on. Only then must refreshState, if
		// not null, be an Integer for the cast and the unboxing into getState.
		if( getEbiLog().isTrace() )
		{
			String msg = getRsrcBdlMgr().buildMessage( g_bdlid2, "14", 
										new String[] { key, cacheHolderID, 
											((refreshState != null) ? ((Integer)refreshState).toString() : null), 
											(m_serverID != null? m_serverID + ":" + m_cacheMgrID:m_cacheMgrID ),
											m_appID, ((refreshState != null) ? getState( (Integer)refreshState ) : null) } );
			getEbiLog().trace( msg );
		}
		
		try
		{
			// EboUnrecoverableSystemException is wrapped so it reaches the remote caller as the
			// RemoteException the interface declares. Other runtime exceptions pass through
			// unwrapped.
			m_notifier.invalidateCachedContent( key, cacheHolderID, refreshState );
		}
		catch( EboUnrecoverableSystemException e )
		{
			throw new RemoteException("", e );
		}
	}

	/**
	 * Request that the callback invalidate the cached objects that are 
	 * associated with the keys on this JVM.  Each key is a String identifier 
	 * representing an object to invalidate.
	 * 
	 * @param keys Strings identifying the cached objects.
	 */
	public void invalidate( String[] keys, String cacheHolderID, Serializable refreshState ) throws RemoteException
	{
		if( getEbiLog().isTrace() )
		{
			String[] args = new String[] { cacheHolderID, 
											( (refreshState != null) ? ((Integer)refreshState).toString() : null), 
											(m_serverID != null? m_serverID + ":" + m_cacheMgrID : m_cacheMgrID), 
											m_appID, ((refreshState != null) ? getState( (Integer)refreshState ) : null) };
			String msg = getRsrcBdlMgr().buildMessage( g_bdlid2, "15", cacheHolderID, null );
			getEbiLog().trace( msg );
		}

		try
		{
			m_notifier.invalidateCachedContents( keys, cacheHolderID, refreshState );
		}
		catch( EboUnrecoverableSystemException e )
		{
			throw new RemoteException("", e );
		}
	}

	/**
	 * Disassociate this cache client the EBI Cache Coordinator.
	 * @exception RemoteException
	 */
	public void deregister() throws RemoteException
	{
		// Unregisters with the same server key used at registration, so the coordinator can match
		// the client. Unlike shutdown, the coordinator references are kept.
		m_cacheCdr.unregisterClient( m_appID, getServerKey(), s_key );
	}

	/**
	 * Notify the EbiCacheCoordinator that an object has been modified and
	 * should be invalidated on other JVMs.
	 * @param key	A String the identifies the modified object.
	 * @exception RemoteException
	 */
	public void notifyInvalidation( String key, String cacheHolderID, Serializable refreshState ) throws RemoteException
	{
		if( getEbiLog().isTrace() )
		{
			String msg = getRsrcBdlMgr().buildMessage( g_bdlid2, "18", 
											new String[] { key, cacheHolderID, 
												( (refreshState != null) ? ((Integer)refreshState).toString() : null), 
												(m_serverID != null? m_serverID + ":" + m_cacheMgrID:m_cacheMgrID), 
												m_appID, ((refreshState != null) ? getState( (Integer)refreshState ) : null) } );
			getEbiLog().trace( msg );
		}

		// The sender is identified by the server key, together with the application ID and s_key.
		m_cacheCdr.notify( m_appID, getServerKey(), s_key, key, cacheHolderID, refreshState );
	}

	/**
	 * Notify the EbiCacheCoordinator that objects have been modified and
	 * should be invalidated on other JVMs.
	 * @param keys	Strings that identify the modified objects.
	 * @exception RemoteException
	 */
	public void notifyInvalidation( String keys[], String cacheHolderID, Serializable refreshState ) throws RemoteException
	{
		if( getEbiLog().isTrace() )
		{
			String[] args = new String[] { cacheHolderID, 
												( (refreshState != null) ? ((Integer)refreshState).toString() : null), 
												(m_serverID != null? m_serverID + ":" + m_cacheMgrID : m_cacheMgrID), 
												m_appID, ((refreshState != null) ? getState( (Integer)refreshState ) : null) };
			String msg = getRsrcBdlMgr().buildMessage( g_bdlid2, "19", cacheHolderID, null );
			getEbiLog().trace( msg );
		}

		m_cacheCdr.notify( m_appID, getServerKey(), s_key, keys, cacheHolderID, refreshState );
	}

	/**
	 * Shutdown the client.  This callback doesn't do anything.
	 */
	public void shutdownClient() throws RemoteException
	{
	}

	/**
	 * Shutdown the client.  Unregister from the cache coordinator and
	 * release the references to it.
	 */
	public void shutdown() throws RemoteException
	{
		// Unregistering comes first. If it throws, the references are kept, and after a normal
		// return any later notify or deregister call fails because m_cacheCdr is null.
		m_cacheCdr.unregisterClient( m_appID, getServerKey(), s_key );
		m_cacheCdrAdmin = null;
		m_cacheCdr = null;
	}

	/**
	 * For example, server ID "S1" and manager ID "M" give "S1:M". A null server ID gives "M".
	 */
	public String getServerKey()
	{
		return ( m_serverID != null ? m_serverID + ":" + m_cacheMgrID : m_cacheMgrID );
	}

	public EbiCoordinatorAdmin getCacheCoordinatorAdmin()
	{
		return m_cacheCdrAdmin;
	}

	/**
	 * Returns the elements of v1 not found in v2 by equals, in v1's order, and is quadratic in the
	 * sizes. A null v2 returns v1 itself rather than a new Vector.
	 */
	private Vector vectorLeftDiff( Vector v1, Vector v2 )
	{
		// A null left side gives an empty result; a null right side
		// gives the left side unchanged.
		if( v1 == null )
		{
			return new Vector();
		}
		else 
		{
			if( v2 == null )
			{
				return v1;
			}
		}

		Vector v3 = new Vector();
		for (int x = 0; x < v1.size(); x++)
		{
			if( !v2.contains( v1.elementAt(x) ))
			{
				v3.addElement( v1.elementAt(x) );
			}
		}
		return v3;
	}

	private void vectorPrint( String title, Vector v )
	{
		System.out.println( title );
		if( v != null )
		{
			System.out.print("\t");
			for (int x = 0; x < v.size(); x++)
			{
				// Every element must be a String, or the cast throws.
				System.out.print( (String)v.elementAt( x ) + " " );
			}
			System.out.print( "\n" );
		}
		else
		{
			System.out.println( "\t<empty>" );
		}
	}

   private static void dp  (String s) { System.out.println(s); }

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

	/**
	 * Any state other than UPDATE, CREATE or DELETE gives null, which then shows as null in the
	 * trace message.
	 */
	private String getState( int state )
	{
		String sRetV = null;


		if( state == EboState.UPDATE )
		{
			sRetV = "modified";
		}
		else if( state == EboState.CREATE )
		{
			sRetV = "added";
		}
		else if( state == EboState.DELETE )
		{
			sRetV = "removed";
		}
		return sRetV;
	}


	private EboCacheCallback() throws RemoteException
	{
	}

   /**
    * Exported by the UnicastRemoteObject constructor before this body runs. The server ID is read
    * from the notifier first because getServerKey, used at registration, depends on it.
    */
   public EboCacheCallback( 
				EbiCacheNotifier	notifier,
				String				jvmHandle,
				String				regKey, 
				String				registryURI ) 
		throws RemoteException, EboUnrecoverableSystemException, 
		MalformedURLException, NotBoundException
	{
		m_notifier = notifier;
		m_cacheMgrID = jvmHandle;
		m_appID = regKey;
		m_registryURI = registryURI;

		m_serverID = m_notifier.getServerID();

		// Connect to the cache coordinator.
		String coordinatorCallback = registryURI + "/" + 
				"EboCacheCoordinator" + "/" +
				"exteNdDirectorCacheCoordinator";
		
		if( getEbiLog().isTrace() )
		{
			getEbiLog().trace( getRsrcBdlMgr().buildMessage( g_bdlid2, "12", coordinatorCallback, null ) );
		}

		m_cacheCdr = (EbiCacheCoordinator)Naming.lookup( coordinatorCallback );
		// The bound object must implement both the coordinator and the admin interface, or this
		// cast throws ClassCastException.
		m_cacheCdrAdmin = (EbiCoordinatorAdmin)m_cacheCdr;
	
		if( getEbiLog().isTrace() )
		{
			getEbiLog().trace( getRsrcBdlMgr().buildMessage( g_bdlid2, "13" ) );
		}

		// Registration comes last, so all fields are set before the coordinator can call back into
		// invalidate.
		m_cacheCdr.registerClient( m_appID, getServerKey(), s_key, this );
		
	}
}
