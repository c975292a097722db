/*
 * Gathers status for one server's replica of a partition. The constructor first decodes every
 * "Network Address" value of the server. It then scans all replicas the server holds and takes the
 * modification time and busy state from those whose partition name matches, ignoring case. Finally
 * it reads the DN the service reports for the server. If no replica matches, modTime stays null
 * and busyState stays false.
 */
package com.novell.service.nds.naming.net;

import com.novell.service.jncp.NSIException;
import com.novell.service.jncpv2r.net.NetService;
import com.novell.service.nds.NdsBoolean;
import com.novell.service.nds.NdsTimestamp;
import com.novell.service.nds.net.NetAttributeValueFactory;
import com.novell.service.session.SessionException;

import java.rmi.RemoteException;
import java.util.Vector;

import javax.naming.NamingException;

public class NetReplicaServerInfo 
{
    private String partitionName;
    protected String serverName;
    protected String serverRead;
    protected Vector netAddresses;
    protected boolean busyState;
    protected NdsTimestamp modTime = null;
    protected int timeInSync;

    private NetEnvironment netEnv;

    protected NetReplicaServerInfo(NetEnvironment netEnv, String partitionName, String serverName)
        throws NSIException
    {
        this.serverName = serverName;
        this.partitionName = partitionName;
        this.netEnv = netEnv;
        NetService service;
        // The NamingException is converted so the constructor only declares NSIException; only the
        // message is kept.
        try{ service = netEnv.getService(); } 
        catch(NamingException e){ throw new NSIException(e.getMessage());}
    
        // Get the network addresses for the server
        NetAttributeValueEnumerator addrEnum = 
            new NetAttributeValueEnumerator(service, serverName, "Network Address");
        netAddresses = new Vector();
        while (addrEnum.hasMoreElements())
        {
            // Values are decoded with syntax code 12; the partition name is passed as the context
            // for each value.
            netAddresses.addElement(
                NetAttributeValueFactory.createValue(
                    12,
                    (byte[])addrEnum.nextElement(),
                    null,
                    null,
                    this.partitionName,
                    "Network Address"));

        }
        // Now gather replica related stuff
        NetReplicaInfoEnumerator em = new NetReplicaInfoEnumerator(service, serverName);
        while(em.hasMoreElements()){
            NetReplicaInfo info = (NetReplicaInfo) em.nextElement();
            // Every match overwrites the earlier one, so if several names match, the last one in
            // listing order wins.
            if(info.getPartitionName().equalsIgnoreCase(partitionName) ){
                modTime = info.getModificationTime();
                busyState = info.getPartitionBusyStatus();
            }
        }
        // serverRead comes from the service session, not from the serverName argument.
        try{ serverRead = service.getServerDN(); }
        catch(SessionException e){ throw new NSIException( e.getMessage());  }
        catch(RemoteException e){ throw new NSIException( e.getMessage());  }
    }
    public NdsBoolean getBusyState(){ return new NdsBoolean(busyState); }
    public NdsTimestamp getModificationTime(){ return modTime; }
    public Vector getNetAddresses(){ return netAddresses; }
    public String getServerName(){ return serverName; }
    public String getServerRead(){ return serverRead; }
    /**
     * Always 0; the timeInSync field is never read here.
     */
    public int getTimeInSync(){ return 0; }
}
