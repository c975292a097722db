/*
 * Enumerates the replicas a server holds, one NetReplicaInfo per partition, reading them in
 * batches from NetService. Each batch is filled into the partInfo buffer through an iteration
 * handle, and partCount holds how many entries of that batch are still unread. Both
 * hasMoreElements and nextElement fetch a new batch only when partCount has dropped to zero. Once
 * the handle reports no further iterations, moreInfo blocks further fetches, so partCount stays at
 * zero and the enumeration ends. The constructor checks the agent version once to choose between
 * the extended-info and plain listing calls.
 */
package com.novell.service.nds.naming.net;

import com.novell.java.lang.IntegerBuffer;
import com.novell.service.jncp.NSIException;
import com.novell.service.jncpv2r.net.NetBuffer;
import com.novell.service.jncpv2r.net.NetIterationHandle;
import com.novell.service.jncpv2r.net.NetPartitionExtInfo;
import com.novell.service.jncpv2r.net.NetService;
import com.novell.service.nds.NdsTimestamp;
import com.novell.service.session.SessionException;

import java.rmi.RemoteException;
import java.util.Enumeration;
import java.util.NoSuchElementException;

public class NetReplicaInfoEnumerator implements Enumeration 
    {
        private NetService service;
        private String serverName;
        private boolean moreInfo;

        private IntegerBuffer partCount;
        private NetIterationHandle iterationHandle;
        private boolean extInfo;
        /**
         * Reused for every batch, so entries from a previous batch are no longer readable after a
         * new fetch.
         */
        private NetBuffer partInfo;
        /**
         * Server name reported with the latest batch; every element built from that batch shares
         * it.
         */
        private StringBuffer serverRead;
        
        protected NetReplicaInfoEnumerator (NetService service, String serverName)
            throws NSIException
        {
            this.service = service;
            this.serverName = serverName;
            iterationHandle = new NetIterationHandle(service, 3);
            partInfo = new NetBuffer(service);
            partCount = new IntegerBuffer(0);
            // Starts true so that the first hasMoreElements or nextElement call triggers the first
            // fetch.
            moreInfo = true;
            // Check to see if the agent supports extended info
            IntegerBuffer majorVersion = new IntegerBuffer(0);
            IntegerBuffer minorVersion = new IntegerBuffer(0);
            IntegerBuffer revisionLevel = new IntegerBuffer(0);
            IntegerBuffer betaReleaseLevel = new IntegerBuffer(0);
            try
            {
                 service.getNWNetVersion(majorVersion, minorVersion, revisionLevel, betaReleaseLevel);
            }
            catch (SessionException sce)
            {
                NSIException nsie = new NSIException();
                nsie.setRootCause(sce);
                throw nsie;
            }
            catch (RemoteException re)
            {
                NSIException nsie = new NSIException();
                nsie.setRootCause(re);
                throw nsie;
            }
            // Both parts are tested separately; for example, version 5.2 passes because 5 >= 5 and
            // 2 >= 2.
            extInfo = majorVersion.intValue() >= 5 && minorVersion.intValue() >= 2;
        }

        private void getPartInfo()
            throws com.novell.service.jncp.NSIException
        {
            // With no further iterations, partCount is left at zero, which callers treat as the
            // end of the enumeration.
            if (!moreInfo)
                return;
            try
            {
                // 460 is the sum 4 + 8 + 64 + 128 + 256 of the five field codes that nextElement
                // reads for each partition.
                if (extInfo)
                    service.listPartitionsExtInfo(
                        iterationHandle,
                        serverName,
                        460, // requested info fields
                        partInfo.getHandle());
                else service.listPartitions(iterationHandle, serverName, partInfo.getHandle());
                serverRead = new StringBuffer();
                // Sets partCount to the number of partitions in the batch just read, which is the
                // count nextElement consumes.
                service.getServerName(partInfo.getHandle(), serverRead, partCount);
                // Evaluated after the batch is read, so the current batch is still returned even
                // when this is the last iteration.
                moreInfo = iterationHandle.moreIterations();
            }
            catch (SessionException sce)
            {
                NSIException nsie = new NSIException();
                nsie.setRootCause(sce);
                throw nsie;
            }
            catch (RemoteException re)
            {
                NSIException nsie = new NSIException();
                nsie.setRootCause(re);
                throw nsie;
            }
        }
    
        public boolean hasMoreElements()
        {
            try
            {
                // Fetches only when the current batch is used up; calling this repeatedly does not
                // skip entries.
                if (partCount.intValue() == 0) getPartInfo();
            }
            catch(NSIException e)   {   partCount.setValue(0);    }
            
            if (partCount.intValue() == 0)return false;
            else return true;
        }
    
        public Object nextElement()
            throws NoSuchElementException
        {
            try
            {
                if (partCount.intValue() == 0) getPartInfo();
            }
            catch(com.novell.service.jncp.NSIException e) 
            {
                throw new NoSuchElementException(e.getMessage());
            }
            // Reached when the last fetch returned an empty batch or no iterations remain.
            if (partCount.intValue() == 0) throw new NoSuchElementException();
            IntegerBuffer retFlags = null;
            IntegerBuffer repType = null;
            IntegerBuffer partBsyFlags = null;
            NdsTimestamp modTime = null;
            StringBuffer partRead = null;
            IntegerBuffer partId = null;
            IntegerBuffer partIndex = null;
            try
            {
                if (extInfo)
                {
                    partId =       new IntegerBuffer(0);
                    partIndex =     new IntegerBuffer(0);
                    // Gives the id and index of the next unread partition in the buffer; each
                    // field below is then fetched by its code into the same value holder.
                    service.getPartitionExtInfoPtr(partInfo.getHandle(), partId, partIndex);
                    NetPartitionExtInfo value = new NetPartitionExtInfo();
                    // partition name
                    service.getPartitionExtInfo(
                        partId.intValue(), 
                        partIndex.intValue(), 
                        64, 
                        null, 
                        value);
                    partRead = new StringBuffer((String)value.getValue());
                    // replica flags
                    service.getPartitionExtInfo(
                        partId.intValue(), 
                        partIndex.intValue(), 
                        128, 
                        null, 
                        value);
                    retFlags = (IntegerBuffer)value.getValue();
                    // replica type
                    service.getPartitionExtInfo(
                        partId.intValue(), 
                        partIndex.intValue(), 
                        4, 
                        null, 
                        value);
                    repType = (IntegerBuffer)value.getValue();
                    // replica state
                    service.getPartitionExtInfo(
                        partId.intValue(), 
                        partIndex.intValue(), 
                        256, 
                        null, 
                        value);
                    partBsyFlags = (IntegerBuffer)value.getValue();
                    // last modification time
                    service.getPartitionExtInfo(
                        partId.intValue(), 
                        partIndex.intValue(), 
                        8, 
                        null, 
                        value);
                    modTime = (NdsTimestamp)value.getValue();
                }
                else
                {
                    retFlags =    new IntegerBuffer(0);
                    partRead =     new StringBuffer();
                    service.getPartitionInfo(partInfo.getHandle(), partRead, retFlags);
                    // The plain call packs two values into one int: the high 16 bits hold the
                    // replica type and the low 16 bits hold the flags. For example, 0x00010004
                    // gives type 1 and flags 4.
                    repType =     new IntegerBuffer((retFlags.intValue() & 0xffff0000) >> 16);
                    retFlags.setValue(retFlags.intValue() & 0x0000ffff);
                    // The plain listing has no busy state or modification time, so neutral zero
                    // values are used instead.
                    partBsyFlags = new IntegerBuffer(0);
                    modTime = new NdsTimestamp(0L, 0, 0);
                }
                // Decremented only after every field read has succeeded, so a failed read does not
                // consume the entry.
                partCount.setValue(partCount.intValue() - 1);
                NetReplicaInfo rInfo = new NetReplicaInfo(
                    serverName, serverRead.toString(),
                    retFlags.intValue(), repType.intValue(), partRead.toString(),
                    partBsyFlags.intValue() != 0, modTime);
                return((Object)rInfo);
            }
            catch (Exception e) {  throw new NoSuchElementException(e.getMessage());  }
        }
    }
