/*
 * Declares the replica operations for a partition: changing the replica type, and syncing either
 * the current replica or one named by server DN and replica type, each with flags. The type codes
 * 0 to 2 are provided as constants.
 */
package com.novell.service.nds.naming.net;

import com.novell.service.nds.naming.NdsPartitionOperationException;

public interface NetReplicaOperations 
{
    public static final int REPLICATYPE_MASTER = 0;
    public static final int REPLICATYPE_SECONDARY = 1;
    public static final int REPLICATYPE_READONLY = 2;
    
    public void changeReplicaType(int nReplType)
        throws NdsPartitionOperationException;

    public void syncReplica(int flags)
        throws NdsPartitionOperationException;

    public void syncReplica(String serverDN, int replicaType, int flags)
        throws NdsPartitionOperationException;
}
