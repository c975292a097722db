package com.novell.service.nds.naming.net;

import com.novell.service.jncp.NSIException;
import com.novell.service.jncpv2r.net.NetService;
import com.novell.service.nds.NdsNCPServer;
import com.novell.service.nds.NdsObjectInfo;
import com.novell.service.nds.naming.NdsName;
import com.novell.service.session.Session;
import com.novell.service.session.SessionException;
import com.novell.utility.naming.spi.ReferenceFactory;

import java.rmi.RemoteException;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;

import javax.naming.Context;
import javax.naming.NamingException;
import javax.naming.spi.NamingManager;

/**
	DirContext implementation for an NDS server object.  Reads server data
	through a session to the server itself.
 *
 */
public class NetServerDirContext
	extends NetDirContext implements NdsNCPServer
{
	protected Object nnsp;

    /**
     * Constucts a new NetServerDirContext from an NdsName and an
     * NdsObjectInfo.
     *
     * @param name  an <code>NdsName</code> object name.
     * @param ndsObjectInfo  an <code>NdsObjectInfo</code> object
     *                       containing information necessary for
     *                       synchronous NCP calls.
     */
    protected NetServerDirContext(String name, NdsObjectInfo ndsObjectInfo, NetEnvironment environment)
			throws NamingException {
        super(name, ndsObjectInfo, environment);
    }
                  
    /**
     * Returns the NNSP reference of this NetServerDirContext. 
     * @return The NNSP reference
     */
	protected Object getNNSP() throws NamingException {
		// Created on first use and then cached. If creation fails, nnsp stays null and creation is
		// tried again on the next call.
		if (nnsp == null) {
			try {
				Session session = getServerSession(); 

				// The factory class is loaded by name at run time. If it cannot be loaded, nnsp is
				// simply left null.
				ReferenceFactory rf = (ReferenceFactory)Class.forName("com.novell.service.server.ReferenceFactoryImpl").newInstance();
				Hashtable envHashTable = environment.getEnvironment(); 
				envHashTable.put(Context.PROVIDER_URL, getServerName());
				envHashTable.put("java.naming.session", session);


			    nnsp = NamingManager.getObjectInstance(rf.createReference(envHashTable), null, null, envHashTable);

			} catch (Exception e) {
				// nnsp stays null if it cannot be created
			}
		}
		return nnsp;
	}

	private String getServerName() throws NamingException { 
        NdsName ndsName = (NdsName) nameParser.parse(distinguishedName);
        // Returns the last component of the typeless form of this object's distinguished name.
        return ndsName.getTypelessName().get(ndsName.size() - 1);

	}
	private NetService getServerService() throws NamingException, SessionException, RemoteException {
		Session session = getServerSession(); 
		return (NetService)session.getService("com.novell.service.jncpv2r.net.BasicNetService.1039844522");
	}

	private 	Session getServerSession() throws NamingException, SessionException, RemoteException {
        // The session is found by tree name, then for this server's distinguished name.
        return environment.getSessionManager().findSession(getTreeName()).getSession(distinguishedName);
	}

	/**
     * Returns the UTC time of the server. 
     * @return The server's UTC time.
     */
    public Date getUTCTime() throws NSIException {
			try {
		        Date date = new Date();
		        // The server time is in seconds. Multiplying by 1000L keeps the product in long
		        // milliseconds: 1,000,000,000 s becomes 1,000,000,000,000 ms, which is past int
		        // range.
		        date.setTime(getServerService().getFileServerUTCTime() * 1000L);
		        return date;

			}
			catch (Exception e) {
					// Every failure, including session lookup, becomes an NSIException without a
					// cause.
					throw new NSIException();
			}
    }

    /**
     * Reads Partition information for this NDS Server
     * @return An enumeration of NetPartitionInfo objects
     */

    public Enumeration listPartitions() throws NSIException {
        return new NetReplicaEnumerator(distinguishedName, environment);
    }

    /**
     * Cause the local replica of the DSAgent to be reloaded.
     */
    public void reloadDS() throws NSIException {
     	try {
				getServerService().reloadDS(distinguishedName); 
     	}
     	catch (Exception e) {
     			throw new NSIException();
     	}
    }    

}
