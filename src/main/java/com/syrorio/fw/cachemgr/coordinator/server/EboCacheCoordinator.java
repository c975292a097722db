package com.syrorio.fw.cachemgr.coordinator.server;

import com.syrorio.fw.api.EbiLog;
import com.syrorio.fw.cachemgr.coordinator.api.EbiCacheCoordinator;
import com.syrorio.fw.cachemgr.coordinator.api.EbiClientCacheNotification;
import com.syrorio.fw.cachemgr.coordinator.api.EboRemoteInvalidAuthorizationException;
import com.syrorio.fw.cachemgr.coordinator.api.EboRemotePortalAlreadySetException;
import com.syrorio.fw.cachemgr.coordinator.api.EboRemotePortalMismatchException;
import com.syrorio.fw.exception.EboRuntimeException;
import com.syrorio.fw.log.EboLogFactory;
import com.syrorio.fw.util.EboRsrcBundleMgr;
import com.syrorio.fw.util.EboState;

import java.io.Serializable;
import java.rmi.RemoteException;
import java.rmi.UnmarshalException;
import java.rmi.server.UnicastRemoteObject;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;

/**
 * Remote object exported by the UnicastRemoteObject constructor. It keeps one callback table per
 * application ID, and every public method checks the key against s_key before it does anything
 * else.
 */
public class EboCacheCoordinator extends UnicastRemoteObject implements EbiCacheCoordinator, EbiCoordinatorAdmin {

	public static final String s_key				   = "<AUTH_KEY>";
	private static final String g_ex_bdlid 		   = EboCoordinatorExceptionRsrc.BUNDLE_ID;
	private static final String g_msg_bdlid 		= EboCoordinatorMsgRsrc.BUNDLE_ID;
	/**
	 * Maps an application ID to a Hashtable of client ID to EbiClientCacheNotification. Only
	 * registerClient adds application IDs, through checkApplicationID, and nothing here ever
	 * removes one. reset empties the inner tables but leaves the IDs in place.
	 */
	private Hashtable				m_registries 	 	= new Hashtable();
	private EboRMICoordinatorServer m_server 			= null;
	private String m_applicationID		 				= null;
	/**
	 * Reaches the log when getEbiLog first creates it, and later only through changeLoggingLevel.
	 */
	private int m_loggingLevel 			 				= 3;
	private transient EbiLog m_log = null;


	
	/**
	 * Creates the coordinator, which keeps one registry of
	 * client notification callbacks per application ID and
	 * provides cache synchronization across multiple cache managers.
	 *
	 * @param serverRef		the RMI server hosting this coordinator
	 * @param loglevel		initial logging level
	 */

	public EboCacheCoordinator(EboRMICoordinatorServer serverRef, int loglevel) throws RemoteException {
		super();
	
		m_server = serverRef;
		m_loggingLevel = loglevel;

	}

	/**
	 * Synchronized so the check and the put happen as one step. Without it, two first
	 * registrations for the same appID could each put a new table, and the client stored in the
	 * replaced table would be lost.
	 */
	private synchronized void checkApplicationID(final String appID) throws EboRemotePortalMismatchException {
		if (!m_registries.containsKey(appID)) {
			m_registries.put(appID, new Hashtable());
		}
	}
	
	
	
	
	/**
	 * Register a Client's Notification callback
	 * with the Coordinator.
	 *
	 * @param appID			application ID
	 * @param clientID		Unique ID for client
	 * @param authKey		key that allows
	 *						trusted registration
	 * @param ref			the client's notification callback
	 *
	 *@exception EboRemoteInvalidAuthorizationException
	 *
	 */

	public void registerClient(final String appID, final String clientID, final Serializable authKey, final EbiClientCacheNotification ref)
		throws java.rmi.RemoteException,EboRemoteInvalidAuthorizationException,EboRemotePortalMismatchException {

		if (getEbiLog().isTrace()) getEbiLog().trace(getRsrcBdlMgr().buildMessage(g_msg_bdlid, "31",clientID,appID));
		
		// A null key fails equals and is rejected. A key that is not a String throws
		// ClassCastException from the cast instead of the authorization exception.
		if (!s_key.equals((String)authKey) || s_key == null) {
			if (getEbiLog().isError()) getEbiLog().error(getRsrcBdlMgr().buildMessage(g_ex_bdlid, "4",clientID, appID));
        	throw new EboRemoteInvalidAuthorizationException(getRsrcBdlMgr().
				buildMessage(g_ex_bdlid, "4",clientID, appID));
		}	
		
		
		checkApplicationID(appID);	

		
		Hashtable reg = (Hashtable)m_registries.get(appID);
		
		if (reg == null) {
			/*once again, something gone way wrong...*/
			throw new EboRuntimeException(getRsrcBdlMgr().buildMessage(g_ex_bdlid, "12",appID, null));
		}	

		// Registering the same clientID again replaces its earlier callback.
		reg.put(clientID, ref);
		
		if (getEbiLog().isInfo()) getEbiLog().info(getRsrcBdlMgr().buildMessage(g_msg_bdlid, "33",appID,Integer.toString(getClientCount(appID,authKey))));
	}

	
	
	
	/**
	 * Removes registry information in the
	 * coordinator for this client.
	 *
	 * @param appID			application ID
	 * @param clientID		Unique ID for client
	 * @param authKey		key that allows
	 *						trusted unregistration
	 *@exception EboRemoteInvalidAuthorizationException
	 *
	 */


	public void unregisterClient(String appID,String clientID,Serializable authKey)
			throws RemoteException,EboRemoteInvalidAuthorizationException {

		if (getEbiLog().isInfo()) getEbiLog().info(getRsrcBdlMgr().buildMessage(g_msg_bdlid, "34",clientID, appID));
		
		if (!s_key.equals((String)authKey) || s_key == null) {
			throw new EboRemoteInvalidAuthorizationException(getRsrcBdlMgr().
				buildMessage(g_ex_bdlid, "5",clientID, appID));
		}	
		
		// An unknown appID is ignored, and unregistering never creates a table.
		Hashtable reg = (Hashtable)m_registries.get(appID);
		
		if (reg != null) {
			reg.remove(clientID);
		}	
			
		if (getEbiLog().isInfo()) getEbiLog().info(getRsrcBdlMgr().buildMessage(g_msg_bdlid, "33",appID,Integer.toString(getClientCount(appID,authKey))));		
	}





	/**
	 * Call from a client to invalidate the cache
	 * via the Coordinator.  
	 *
	 * @param applicationID			application ID
	 * @param clientID				clientID of caller
	 * @param authKey				key that allows
	 *									trusted access
	 * @param cacheName				the name of the cache
	 *									to notify others about
	 * @param primaryKey			the invalidated entry's key
	 * @param changedState			informational data per
	 *									cache implementation
	 *
	 * @exception EboRemoteInvalidAuthorizationException
	 *
	 */

	public void notify( 				String applicationID,
										final String clientID,
										final Serializable authKey,
										final String cacheName,
										final String primaryKey,
										final Serializable changedState)
					throws
		java.rmi.RemoteException,EboRemoteInvalidAuthorizationException {

		if (!s_key.equals((String)authKey) || s_key == null) {
			if (getEbiLog().isError()) getEbiLog().error(getRsrcBdlMgr().buildMessage(g_ex_bdlid, "7",clientID, applicationID));
        	throw new EboRemoteInvalidAuthorizationException(getRsrcBdlMgr().buildMessage(g_ex_bdlid, "7",clientID, applicationID));
		}	
		
		// The state text is only built when trace is on. It then requires changedState to be an
		// Integer, for example an EboState value.
		if (getEbiLog().isTrace()) getEbiLog().trace(getRsrcBdlMgr().buildMessage(g_msg_bdlid, "36",new String[] {clientID, applicationID, cacheName, primaryKey, changedState != null ? ((Integer)changedState).toString():null, changedState != null ? getState(((Integer)changedState).intValue()):null}));
	
		// notify never creates the table. An appID that no client has registered under throws
		// EboRuntimeException.
		Hashtable m_reg = (Hashtable)m_registries.get(applicationID);
		if (m_reg == null) {
			/*once again, something gone way wrong...*/
			throw new EboRuntimeException(getRsrcBdlMgr().buildMessage(g_ex_bdlid, "12",applicationID, null));
		}	
		
		EbiClientCacheNotification next;
		// Hashtable's keys() enumeration is not fail-fast, so removing the current key inside the
		// loop does not throw.
		Enumeration keys = m_reg.keys();
		String currentKey;
		
		while (keys.hasMoreElements()) {
	
			currentKey = (String)keys.nextElement();
		
			// The sender is not called back with its own change.
			if (!clientID.equals(currentKey)) {		
				next = (EbiClientCacheNotification)m_reg.get(currentKey);

				try {
					next.invalidate(cacheName, primaryKey, changedState);
				} catch (UnmarshalException ume) {
					if (getEbiLog().isError()) getEbiLog().error(getRsrcBdlMgr().buildMessage(g_ex_bdlid, "8",currentKey, applicationID) + ume.getMessage());
					m_reg.remove(currentKey);
				} catch (Exception e){
					e.printStackTrace();
					if (getEbiLog().isError()) getEbiLog().error(getRsrcBdlMgr().buildMessage(g_ex_bdlid, "8",currentKey, applicationID) + e.getMessage());
				}
			}	
		}	
		
	}





	/**
	 * Call from a client to invalidate the cache
	 * via the Coordinator.  This version is used
	 * to inform the other clients of changes to
	 * several caches at once.
	 *
	 * @param applicationID			application ID
	 * @param clientID				clientID of caller
	 * @param authKey				key that allows
	 *									trusted access
	 * @param cacheName				the names of the caches
	 *									to notify others about
	 * @param primaryKey			the invalidated entry's key
	 * @param changedState			informational data per
	 *									cache implementation
	 *
	 * @exception EboRemoteInvalidAuthorizationException
	 *
	 */

	public void notify( 				String applicationID,
										String clientID,
										Serializable authKey,
										String cacheName[],
										String primaryKey,
										Serializable changedState)
					throws RemoteException,EboRemoteInvalidAuthorizationException {

		if (!s_key.equals((String)authKey) || s_key == null) {
			throw new EboRemoteInvalidAuthorizationException(getRsrcBdlMgr().buildMessage(g_ex_bdlid, "7",clientID, applicationID));
		}	

			
		Hashtable m_reg = (Hashtable)m_registries.get(applicationID);
		if (m_reg == null) {
			/*once again, something gone way wrong...*/
			throw new EboRuntimeException(getRsrcBdlMgr().buildMessage(g_ex_bdlid, "12",applicationID, null));
		}	
		
		if (getEbiLog().isTrace()) {
			StringBuffer buff = new StringBuffer();
			// Builds the trace text by joining the names, e.g. {"a","b"} gives "a::b::".
			for (int i=0; i<cacheName.length; i++) {
			  buff.append(cacheName[i]);
			  buff.append("::");
			}
			getEbiLog().trace(getRsrcBdlMgr().buildMessage(g_msg_bdlid, "36",new String[] {clientID, applicationID, buff.toString(), primaryKey, changedState != null ? ((Integer)changedState).toString():null, changedState != null ? getState(((Integer)changedState).intValue()):null}));
		}

		EbiClientCacheNotification next;
		Enumeration keys = m_reg.keys();
		String currentKey;
		
		while (keys.hasMoreElements()) {
	
			currentKey = (String)keys.nextElement();
		
			if (!clientID.equals(currentKey)) {		
				next = (EbiClientCacheNotification)m_reg.get(currentKey);

				try {
					// Delivery works as in the single-cache notify: an UnmarshalException drops
					// the client, and other failures leave it registered.
					next.invalidate(cacheName, primaryKey, changedState);
				} catch (UnmarshalException ume) {
					if (getEbiLog().isError()) getEbiLog().error(getRsrcBdlMgr().buildMessage(g_ex_bdlid, "8",currentKey, applicationID) + ume.getMessage());
					m_reg.remove(currentKey);
				} catch (Exception e) {
					if (getEbiLog().isError()) {
					}
				}	

			}	
		}	

	}



	/**
	 * Shuts down the coordinator server and exits the VM.
	 *
	 * @param key
	 * @see #s_key
	 *
	 */

	public void shutdown(String app_ID, Serializable key)
		throws RemoteException,EboRemoteInvalidAuthorizationException {
		
		if (key == null || !s_key.equals((String)key)) {
			throw new EboRemoteInvalidAuthorizationException(getRsrcBdlMgr().buildMessage(g_ex_bdlid, "9"));
		}	
		
		dp(getRsrcBdlMgr().buildMessage(g_msg_bdlid, "37"));
		
		// Flushed before the server shuts down and System.exit(0) ends the whole VM, so the
		// message above still reaches the console.
		System.out.flush();
		
		m_server.shutdown();
		
		System.exit(0);
	}




	/**
	 * Clears all client callbacks from registry
	 * (for shutdowns or other reactions from a client
	 *  failure).
	 *
	 * @param key
	 * @see #s_key
	 *
	 */

	public void reset(Serializable key)
		throws RemoteException,EboRemoteInvalidAuthorizationException {

		if (key == null || !s_key.equals((String)key)) {
			throw new EboRemoteInvalidAuthorizationException(getRsrcBdlMgr().buildMessage(g_ex_bdlid, "11"));
		}	
			
		// Only the client tables are emptied. Later notify calls for these IDs find an empty table
		// instead of throwing.
		if (m_registries.size() == 0) return;
		
		String nextID;
		Iterator keys = m_registries.keySet().iterator();
		while (keys.hasNext()) {
			nextID = (String)keys.next();
			((Hashtable)m_registries.get(nextID)).clear();
		}
		
		return;
	}

	/**
	 * Returns -1 for an appID that never registered, and 0 for one whose clients have all been
	 * removed.
	 */
	public int getClientCount(String app_ID, Serializable key)
		throws RemoteException,EboRemoteInvalidAuthorizationException {

		if (key == null || !s_key.equals((String)key)) {
			throw new EboRemoteInvalidAuthorizationException(getRsrcBdlMgr().buildMessage(g_ex_bdlid, "2"));
		}	

		Hashtable reg = (Hashtable)m_registries.get(app_ID);
		if (reg != null) {
			return reg.size();
		} else {
			return -1;
		}	
	}

	/**
	 * Returns null for an unknown appID. Otherwise it returns a new Vector of client IDs in
	 * Hashtable order.
	 */
	public Vector getClientList(String app_ID, Serializable key)
		throws RemoteException,EboRemoteInvalidAuthorizationException{

		if (key == null || !s_key.equals((String)key)) {
			throw new EboRemoteInvalidAuthorizationException(getRsrcBdlMgr().buildMessage(g_ex_bdlid, "2"));
		}	
		
		Vector ret = new Vector();
		Hashtable reg = (Hashtable)m_registries.get(app_ID);
		if (reg == null) return null;
		
		Enumeration theList = reg.keys();
		while (theList.hasMoreElements()) {
			ret.addElement(theList.nextElement());	
		}	
		return ret;			
	}


	public String getApplicationID (Serializable key) throws RemoteException, EboRemoteInvalidAuthorizationException {
		if (key == null || !s_key.equals((String)key)) {
			throw new EboRemoteInvalidAuthorizationException(getRsrcBdlMgr().buildMessage(g_ex_bdlid, "2"));
		}
		
		return m_applicationID;
		
	}

	public void setApplicationID (Serializable key, String appID)
		throws RemoteException, EboRemoteInvalidAuthorizationException, EboRemotePortalAlreadySetException{
	
		if (key == null || !s_key.equals((String)key)) {
			throw new EboRemoteInvalidAuthorizationException(getRsrcBdlMgr().buildMessage(g_ex_bdlid, "2"));
		}	

		// Can be set only once, and a second call throws even with the same value. Setting null
		// leaves it unset, so a later call can still set it.
		if (m_applicationID != null)
			throw new EboRemotePortalAlreadySetException(getRsrcBdlMgr().buildMessage(g_ex_bdlid, "10"));

		m_applicationID = appID;
	}		

	/**
	 * Counts and removes only clients whose isClientAlive call threw. A client that answers false
	 * is logged but stays registered and is not counted.
	 */
	public int checkClients(Serializable key)
		throws RemoteException,EboRemoteInvalidAuthorizationException {

		if (key == null || !s_key.equals((String)key)) {
			throw new EboRemoteInvalidAuthorizationException(getRsrcBdlMgr().buildMessage(g_ex_bdlid, "2"));
		}	

		EbiClientCacheNotification next;
		String currentKey;
		String appID;
		int count = 0;
		boolean isActive;
		
		if (m_registries.size() == 0) return 0;
		
		Iterator app_iter = m_registries.keySet().iterator();
		
		while (app_iter.hasNext()) {
			appID = (String)app_iter.next();
			
			Hashtable m_reg = (Hashtable)m_registries.get(appID);
			Enumeration keys = m_reg.keys();
			while (keys.hasMoreElements()) {
	
				currentKey = (String)keys.nextElement();
			
				next = (EbiClientCacheNotification)m_reg.get(currentKey);
	
				try {
					
					isActive = next.isClientAlive();
					
					if (getEbiLog().isInfo() && !isActive) getEbiLog().info(getRsrcBdlMgr().buildMessage(g_msg_bdlid, "39",currentKey, appID));
					
				} catch (Exception e){
					e.printStackTrace();
					if (getEbiLog().isError()) getEbiLog().error(getRsrcBdlMgr().buildMessage(g_ex_bdlid, "13",currentKey, appID));
					m_reg.remove(currentKey);
					count++;
				}
					
			}
		}	
		return count;		
	}

	public void changeLoggingLevel (int level, Serializable key)
		throws RemoteException, EboRemoteInvalidAuthorizationException {
	
		if (key == null || !s_key.equals((String)key)) {
			throw new EboRemoteInvalidAuthorizationException(getRsrcBdlMgr().buildMessage(g_ex_bdlid, "2"));
		}	
		
		// Stored as well as applied, so a log created later by getEbiLog also gets this level.
		m_loggingLevel = level;
		
		try {
			getEbiLog().setLoggingLevel(m_loggingLevel);
		} catch (Exception e) {		
		}	
	}


	private void dp(String msg) {
		System.out.println(msg);
	}

	private EboRsrcBundleMgr getRsrcBdlMgr () {
		return EboRsrcBundleMgr.getResourceBundleManager();
	}
	
	/**
	 * Created on first use with m_loggingLevel. If setting the level fails, the failure is ignored
	 * and the log is still returned.
	 */
	private EbiLog getEbiLog() {
	
		if (m_log == null) {
			m_log = EboLogFactory.getLog(EboLogFactory.CACHE);
	
			try {
				m_log.setLoggingLevel(m_loggingLevel);
			} catch (Exception e2) {
			}
		}
		
		return m_log;
	}
	
	/**
	 * Returns null for any value other than UPDATE, CREATE or DELETE.
	 */
	private String getState(int state) {

	    	String result = null;

        	if (state == EboState.UPDATE) result = "modified";
	        else if (state == EboState.CREATE) result = "added";
	        else if (state == EboState.DELETE) result = "removed";

	        return result;

	}	

}
