/*
 * Lists the distinguished names of the Partition objects found by a server search from a start
 * object, fetching them from the server in batches. The fields hold state shared across calls: the
 * iteration handle carries the search between batches, partitionInfo holds the current batch, and
 * partitionCount counts its names not yet read. Both hasMoreElements and nextElement fetch a new
 * batch when that count reaches zero. Call closeIteration when done to release the iteration
 * handle.
 */
package com.novell.service.nds.naming.net;

import com.novell.service.jncp.NSIException;
import com.novell.service.jncpv2r.net.NetBuffer;
import com.novell.service.jncpv2r.net.NetIterationHandle;
import com.novell.service.jncpv2r.net.NetObjectInfo;
import com.novell.service.jncpv2r.net.NetService;
import com.novell.service.nds.naming.NdsNamingExceptionFactory;
import com.novell.service.session.SessionException;
import com.novell.service.toolkit.jcl.NWInteger;

import java.rmi.RemoteException;
import java.util.Enumeration;
import java.util.NoSuchElementException;

import javax.naming.NamingException;

/**
 * 
 * 
 * This class provides a way to iterate through the partition roots of an NDS tree.
 * 
 */

public class NetPartitionEnumerator implements Enumeration {

    private String startObject;

    private NetService service;

    private NetIterationHandle iterHandle;

    private NWInteger partitionCount;

    private NetBuffer partitionInfo;

    // whether the server reported more results to fetch
    private boolean moreParts;

    private static NdsNamingExceptionFactory nx = new NdsNamingExceptionFactory();

    protected NetPartitionEnumerator(NetService service, String startObject) throws NSIException {
        this.startObject = startObject;
        this.service = service;
        this.iterHandle = new NetIterationHandle(service, 6);
        this.partitionInfo = new NetBuffer(service);
        partitionCount = new NWInteger(0);
        // Starting with a count of zero and moreParts true makes the first hasMoreElements or
        // nextElement call run the first search.
        moreParts = true;
    }

    /**
     * @exception NamingException
     */
    public void closeIteration() throws NamingException {
        try {
            iterHandle.closeIteration();
        } catch (NSIException ns) {
            // Server errors are converted to a NamingException by the shared factory.
            throw nx.getNamingException(ns);
        }

    }

    /**
     * Fetches the next batch of objects whose Object Class is Partition.
     */
    private void getPartitions() throws NSIException {
        // Once the server has reported no further iterations, the count stays zero and callers see
        // the end of the enumeration.
        if (!moreParts)
            return;

        NetBuffer filter = new NetBuffer(service, 28, 4096);

        NetFilter ndsFilter = new NetFilter(service);

        // filter: "Object Class" == "Partition"
        ndsFilter.addFilterToken(14, "Object Class", 20);
        ndsFilter.addFilterToken(7);
        ndsFilter.addFilterToken(6, "Partition", 20);
        ndsFilter.addFilterToken(0);
        // The filter tokens are written into the new buffer here, before the search reads it
        // through its handle.
        ndsFilter.putFilter(filter);

        NWInteger tempNW = new NWInteger(0);

        try {
            // Reusing iterHandle makes each call continue the same search, so successive calls
            // fill partitionInfo with the next batch; session and remote failures are wrapped as
            // the root cause of an NSIException.
            service.search(startObject, 2, false, filter.getHandle(),
                    0, false, 0, iterHandle, 0, tempNW, partitionInfo.getHandle());

        } catch (SessionException sx1) {
            NSIException sx = new NSIException();
            sx.setRootCause(sx1);
            throw sx;

        } catch (RemoteException rx1) {
            NSIException rx = new NSIException();
            rx.setRootCause(rx1);
            throw rx;
        }
        moreParts = iterHandle.moreIterations();

        partitionCount.setValue(partitionInfo.getObjectCount());
    }

    /**
     * Are there more partitions to enumerate?
     *  
     */
    public boolean hasMoreElements() {
        try {
            if (partitionCount.getValue() == 0)
                getPartitions();
        } catch (NSIException nsi) {
            // A failed fetch is reported as the end of the enumeration rather than thrown.
            partitionCount.setValue(0);
        }
        return partitionCount.getValue() != 0;
    }

    /**
     * @return The distinguished name of the next partition root.
     * @exception NoSuchElementException
     */
    public Object nextElement() throws NoSuchElementException {
        try {
            if (partitionCount.getValue() == 0)
                getPartitions();
        } catch (NSIException ns) {
            throw new NoSuchElementException(ns.getMessage());
        }
        // For example, after a batch of 3 and three nextElement calls, the count is 0; if the
        // server has no more iterations, no fetch happens and this throws.
        if (partitionCount.getValue() == 0) {
            throw new NoSuchElementException();
        }

        StringBuffer buffer = new StringBuffer();
        try {
            NetObjectInfo ino = new NetObjectInfo();
            NWInteger seq = new NWInteger(0);
            // Each call reads the next name from the batch buffer in order; seq and ino are filled
            // but not used.
            partitionInfo.getObjectName(buffer, seq, ino);
        } catch (NSIException ns) {
            throw new NoSuchElementException(ns.getMessage());
        }
        partitionCount.setValue(partitionCount.getValue() - 1);
        return buffer.toString();
    }
}
