/*
 * Parses a little-endian replica sync record from bytes. Two leading ints are skipped, and four
 * ints give status, last sync time, replica number and error code. Then come the optional server
 * name and entry name. Each name is preceded by an offset, read only when that offset is positive,
 * and the stream is aligned to 32 bits after each one.
 */
package com.novell.service.nds.naming.net;

import com.novell.java.io.EndianInputStream;

import java.io.IOException;

public class NetReplicaSyncInfo 
{
    protected String serverName = null;
    protected String entryName = null;
    protected int statusFlags;
    protected int lastSyncTime;
    protected int lastAttemptedSyncTime;
    protected int replicaNumber;
    protected int errorCode;
    
    public NetReplicaSyncInfo(byte[] data)
        throws IOException
    {
        EndianInputStream eis = new EndianInputStream(data);
        // The first two ints are read and discarded to reach the status flags.
        eis.readLoHiInt();
        eis.readLoHiInt();
        statusFlags = eis.readLoHiInt();
        lastSyncTime = eis.readLoHiInt();
        replicaNumber = eis.readLoHiInt();
        errorCode = eis.readLoHiInt();
        int serverNameOffset = eis.readLoHiInt();
        int entryNameOffset = 0; 
        // The offset is used only as a presence test; the name is read from the current position,
        // not from that offset.
        if(	serverNameOffset > 0)
        	serverName = eis.readLoHiChars();
        eis.align32();
        entryNameOffset = eis.readLoHiInt();
        if(	entryNameOffset > 0 )
            entryName = eis.readLoHiChars();
        eis.align32();
        
        // The record has no separate attempted-sync time, so the last sync time is copied in.
        lastAttemptedSyncTime = lastSyncTime;
    }

    public String getEntryName() { return entryName; }
    public int getErrorCode() { return errorCode; }
    public int getLastAttemptedSyncTime() { return lastAttemptedSyncTime; }
    public int getLastSyncTime() { return lastSyncTime; }
    public int getReplicaNumber() { return replicaNumber; }
    public String getServerName() { return serverName; }
    public int getStatusFlags() { return statusFlags; }

    public void setLastSyncTime(int time) { lastSyncTime = time; }
    public void setReplicaNumber(int num) { replicaNumber = num; }
}
