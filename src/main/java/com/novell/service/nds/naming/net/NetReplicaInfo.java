/*
 * Holds one replica entry as NetReplicaInfoEnumerator lists it: the constructor stores every value
 * as given, with no checks or copies, and each getter returns its field unchanged. The fields are
 * private and never reassigned after construction, since the class has no setters.
 */
package com.novell.service.nds.naming.net;

import com.novell.service.nds.NdsTimestamp;

import java.io.Serializable;

/**
 * One replica that a server holds, as NetReplicaInfoEnumerator lists it.
 */
public class NetReplicaInfo implements Serializable
{
    private String serverName;
    private String serverRead;
    private int flags;
    private int replicaType;
    private String partitionName;
    private boolean partitionBusy;
    /**
     * Returned by reference from getModificationTime, so every caller shares the timestamp object
     * the constructor received.
     */
    private NdsTimestamp modificationTime;

    /**
     * Arguments are not validated; a null name or timestamp reaches the matching getter as null.
     */
    public NetReplicaInfo(String serverName, String serverRead, int flags, int replicaType,
                          String partitionName, boolean partitionBusy, NdsTimestamp modificationTime)
    {
        this.serverName = serverName;
        this.serverRead = serverRead;
        this.flags = flags;
        this.replicaType = replicaType;
        this.partitionName = partitionName;
        this.partitionBusy = partitionBusy;
        this.modificationTime = modificationTime;
    }

    public String getServerName()
    {
        return serverName;
    }

    public String getServerRead()
    {
        return serverRead;
    }

    public int getFlags()
    {
        return flags;
    }

    public int getReplicaType()
    {
        return replicaType;
    }

    public String getPartitionName()
    {
        return partitionName;
    }

    public boolean getPartitionBusyStatus()
    {
        return partitionBusy;
    }

    public NdsTimestamp getModificationTime()
    {
        return modificationTime;
    }
}
