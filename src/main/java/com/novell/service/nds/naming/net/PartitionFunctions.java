/*
 * Wraps NetService partition and replica operations for one NetEnvironment. Most operations turn
 * NSIException into a naming exception through a shared factory, and SessionException or
 * RemoteException into a NamingException carrying the cause. The query helpers IsAPartition,
 * IsPartitionRoot and IsAReplica swallow failures and answer false. JoinPartition and
 * SplitPartition start the operation, then poll the entry's partition-root flag about every two
 * seconds. They give up with OperationAbortedException once their entry leaves the
 * pending-operations table that NetPartitionRootContext shares. The sync readers decode "Partition
 * Status" values into NetReplicaSyncInfo records.
 */
package com.novell.service.nds.naming.net;

import com.novell.service.jncp.NSIException;
import com.novell.service.jncpv2r.net.NetObjectInfo;
import com.novell.service.jncpv2r.net.NetService;
import com.novell.service.nds.NdsAttributeValue;
import com.novell.service.nds.NdsObjectInfo;
import com.novell.service.nds.NdsReplicaPointer;
import com.novell.service.nds.naming.NdsName;
import com.novell.service.nds.naming.NdsNamingExceptionFactory;
import com.novell.service.nds.naming.NdsPartitionOperationException;
import com.novell.service.nds.naming.NetSyntax;
import com.novell.service.nds.naming.OperationAbortedException;
import com.novell.service.nds.net.NetAttributeValueFactory;
import com.novell.service.session.SessionException;

import java.io.IOException;
import java.rmi.RemoteException;
import java.util.Hashtable;

import javax.naming.Name;
import javax.naming.NameClassPair;
import javax.naming.NamingException;
import javax.naming.directory.DirContext;

public class PartitionFunctions
{
  /**
   * Taken from the environment once, in the constructor, and used for every call after that.
   */
  private NetService service;
  private NetEnvironment netEnv = null;
  private static NdsNamingExceptionFactory exceptionFactory = new NdsNamingExceptionFactory();

  public PartitionFunctions(NetEnvironment netenvironment)
    throws NamingException
  {
    service = netenvironment.getService();
    netEnv = netenvironment;
  }

  /**
   * Unlike most other operations, all three failure kinds become NdsPartitionOperationException
   * here, and the NSI error is not passed through the exception factory.
   */
  public void AbortOperations(String entryName)
    throws NdsPartitionOperationException
  {
    try
    {
      service.abortPartitionOperation(entryName);
    }
    catch(NSIException nsiexception)
    {
      NdsPartitionOperationException namingexception = new NdsPartitionOperationException();
      namingexception.setRootCause(nsiexception);
      throw namingexception;
    }
    catch(SessionException sessionexception)
    {
      NdsPartitionOperationException namingexception = new NdsPartitionOperationException();
      namingexception.setRootCause(sessionexception);
      throw namingexception;
    }
    catch(RemoteException remoteexception)
    {
      NdsPartitionOperationException namingexception = new NdsPartitionOperationException();
      namingexception.setRootCause(remoteexception);
      throw namingexception;
    }
  }

  public void AddReplica(String serverName, String partitionName, int replicaType)
    throws NamingException
  {
    try
    {
      service.addReplica(serverName, partitionName, replicaType);
    }
    catch(NSIException nsiexception)
    {
      // The exception factory turns the service's NSI error into a NamingException.
      throw exceptionFactory.getNamingException(nsiexception);
    }
    catch(SessionException sessionexception)
    {
      NamingException namingexception = new NamingException();
      namingexception.setRootCause(sessionexception);
      throw namingexception;
    }
    catch(RemoteException remoteexception)
    {
      NamingException namingexception = new NamingException();
      namingexception.setRootCause(remoteexception);
      throw namingexception;
    }
  }

  public String GetPartitionRoot(String entryName)
    throws NamingException
  {
    try
    {
      StringBuffer stringbuffer = new StringBuffer();
      // The service writes the partition root's name into the buffer. The buffer starts empty, so
      // only that result is returned.
      service.getPartitionRoot(entryName, stringbuffer);
      return new String(stringbuffer);
    }
    catch(NSIException nsiexception)
    {
      throw exceptionFactory.getNamingException(nsiexception);
    }
    catch(SessionException sessionexception)
    {
      NamingException namingexception = new NamingException();
      namingexception.setRootCause(sessionexception);
      throw namingexception;
    }
    catch(RemoteException remoteexception)
    {
      NamingException namingexception = new NamingException();
      namingexception.setRootCause(remoteexception);
      throw namingexception;
    }
  }

  public boolean IsAPartition(String entryName)
  {
    try
    {
      // Types are stripped from the name first, and the stripped form is used both for the lookup
      // and for the comparison. Any failure, including from GetPartitionRoot, gives false.
      entryName = service.removeAllTypes(entryName);
      String partitionRoot = GetPartitionRoot(entryName);
      return partitionRoot.equalsIgnoreCase(entryName);
    }
    catch(Exception _ex) { }
    return false;
  }

  public boolean IsAPartition(Name name)
  {
    return IsAPartition(name.toString());
  }

  public boolean IsAReplica(String replicaName, String partitionName)
    throws NamingException
  {
    NameClassPair nameclasspair = null;
    NdsName ndsname = new NdsName(replicaName, new NetSyntax());
    // The replica name is reduced to its typeless canonical form and compared case-insensitively,
    // unlike replicaExists in PartitionContextFactory. Parsing happens outside the try, so a bad
    // replica name still throws. Enumeration errors give false.
    replicaName = ndsname.getTypelessName().getCanonicalString();
    try
    {
      NetReplicaNameClassEnumerator netreplicanameclassenumerator = new NetReplicaNameClassEnumerator(netEnv, partitionName);
      do
      {
        if(!netreplicanameclassenumerator.hasMore())
          return false;
        nameclasspair = (NameClassPair)netreplicanameclassenumerator.next();
      } while(!replicaName.equalsIgnoreCase(nameclasspair.getName()));
      return true;
    }
    catch(NamingException _ex) { }
    return false;
  }


  public boolean IsPartitionRoot(String entryName)
  {
    StringBuffer stringbuffer = new StringBuffer();
    NetObjectInfo netobjectinfo = new NetObjectInfo();
    try
    {
      // On success, readObjectInfo fills netobjectinfo. Any failure answers false, so an
      // unreadable entry counts as not a root.
      service.readObjectInfo(entryName, stringbuffer, netobjectinfo);
    }
    catch(Exception _ex)
    {
      return false;
    }
    // Only the DS_PARTITION_ROOT bit of the object flags decides the answer.
    if((netobjectinfo.getObjectFlags() & NdsObjectInfo.DS_PARTITION_ROOT) != 0)
      return true;
    else
      return false;
  }

  public void JoinPartition(String entryName, int uniqueId)
    throws NamingException
  {
    try
    {
      // uniqueId is not sent to the service; it is used only to identify the pending operation
      // below.
      service.joinPartitions(entryName, 0);
    }
    catch(NSIException nsiexception)
    {
      throw exceptionFactory.getNamingException(nsiexception);
    }
    catch(SessionException sessionexception)
    {
      NamingException namingexception = new NamingException();
      namingexception.setRootCause(sessionexception);
      throw namingexception;
    }
    catch(RemoteException remoteexception)
    {
      NamingException namingexception = new NamingException();
      namingexception.setRootCause(remoteexception);
      throw namingexception;
    }
    Hashtable hashtable = NetPartitionRootContext.getPendingPartitionOperations();
    // This object is the key looked up in the shared table. The loop keeps waiting while an equal
    // entry is present.
    PendingOpObject pendingopobject = new PendingOpObject(entryName, service, "Join", uniqueId);
    // wait until the entry is no longer a partition root, unless the pending operation is dropped
    do
    {
      // The check comes before the first sleep, so a join that has already finished returns
      // immediately. Because IsPartitionRoot answers false on read errors, a failed read also ends
      // the wait as success.
      if(!IsPartitionRoot(entryName))
        return;
      try
      {
        // An interrupt is ignored and polling goes on. For example, a join that finishes just
        // after 5 s is seen at the fourth check, at about 6 s.
        Thread.sleep(2000L);
      }
      catch(InterruptedException _ex) { }
    } while(hashtable.containsKey(pendingopobject));
    // Reached only when the pending entry has been removed from the table while the entry is still
    // a partition root.
    throw new OperationAbortedException("Join");
  }

  public void RemoveReplica(String serverName, String partitionName)
    throws NamingException
  {
    try
    {
      service.removeReplica(serverName, partitionName);
    }
    catch(NSIException nsiexception)
    {
      throw exceptionFactory.getNamingException(nsiexception);
    }
    catch(SessionException sessionexception)
    {
      NamingException namingexception = new NamingException();
      namingexception.setRootCause(sessionexception);
      throw namingexception;
    }
    catch(RemoteException remoteexception)
    {
      NamingException namingexception = new NamingException();
      namingexception.setRootCause(remoteexception);
      throw namingexception;
    }
  }

  public void SplitPartition(String entryName, int uniqueId)
    throws NamingException
  {
    try
    {
      // As in JoinPartition, uniqueId only keys the pending operation and is not sent to the
      // service.
      service.splitPartition(entryName, 0);
    }
    catch(NSIException nsiexception)
    {
      throw exceptionFactory.getNamingException(nsiexception);
    }
    catch(SessionException sessionexception)
    {
      NamingException namingexception = new NamingException();
      namingexception.setRootCause(sessionexception);
      throw namingexception;
    }
    catch(RemoteException remoteexception)
    {
      NamingException namingexception = new NamingException();
      namingexception.setRootCause(remoteexception);
      throw namingexception;
    }
    PendingOpObject pendingopobject = new PendingOpObject(entryName, service, "Split", uniqueId);
    Hashtable hashtable = NetPartitionRootContext.getPendingPartitionOperations();
    // wait until the entry becomes a partition root, unless the pending operation is dropped
    do
    {
     // Split waits for the opposite of join: the entry must become a partition root. Here a failed
     // read keeps the loop going rather than ending it.
     if(IsPartitionRoot(entryName))
        return;
      try
      {
        Thread.sleep(2000L);
      }
      catch(InterruptedException _ex) { }
    } while(hashtable.containsKey(pendingopobject));
    throw new OperationAbortedException("Split");
  }

  public void changeReplicaType(String replicaName, String partitionName, int type)
          throws NdsPartitionOperationException
  {
	  try {
		  // The service takes the partition name before the replica name. Any exception becomes
		  // the root cause of an NdsPartitionOperationException.
		  service.changeReplicaType(partitionName, replicaName, type);
	  }
	  catch (Exception e) {
            NdsPartitionOperationException namingexception = new NdsPartitionOperationException();
            namingexception.setRootCause(e);
            throw namingexception;
          }
  }
  
  public NetPartitionSyncInfo getPartitionSyncInfo(String partitionName)
    throws NamingException
  {
    // Each status value is decoded into a NetReplicaSyncInfo. Status flag 2 sets the last
    // successful time and the entry name. Flag 0 on replica number 0 sets the last attempted time.
    // Later values overwrite earlier ones, so the last matching record wins.
    NetPartitionSyncInfo netpartitionsyncinfo = new NetPartitionSyncInfo();
    try
    {
      NetAttributeValueEnumerator netattributevalueenumerator = new NetAttributeValueEnumerator(service, partitionName, "Partition Status");
      for(; netattributevalueenumerator.hasMoreElements(); )
      {
        byte statusValue[] = (byte[])netattributevalueenumerator.nextElement();
        NetReplicaSyncInfo netreplicasyncinfo = new NetReplicaSyncInfo(statusValue);
        if(netreplicasyncinfo.getStatusFlags() == 2)
        {
          netpartitionsyncinfo.setLastSuccessfulSyncTime(netreplicasyncinfo.getLastSyncTime());
          netpartitionsyncinfo.setEntryName(netreplicasyncinfo.getEntryName());
          continue;
        }
        if(netreplicasyncinfo.getStatusFlags() == 0 && netreplicasyncinfo.getReplicaNumber() == 0)
          netpartitionsyncinfo.setLastAttemptedSyncTime(netreplicasyncinfo.getLastSyncTime());
      }

    }
    catch(NSIException nsiexception)
    {
      throw exceptionFactory.getNamingException(nsiexception);
    }
    catch(IOException ioexception)
    {
      NamingException namingexception = new NamingException();
      namingexception.setRootCause(ioexception);
      throw namingexception;
    }

    // When no attempted time was found (still 0), the last successful time is used instead. If
    // neither was found, both stay 0.
    if(netpartitionsyncinfo.getLastAttemptedSyncTime() == 0L)
      netpartitionsyncinfo.setLastAttemptedSyncTime(netpartitionsyncinfo.getLastSuccessfulSyncTime());
    try
    {
      // Records the DN of the server the status was read from, so the caller knows which server's
      // view this is.
      netpartitionsyncinfo.setServerRead(service.getServerDN());
    }
    catch(SessionException sessionexception)
    {
      NamingException namingexception = new NamingException();
      namingexception.setRootCause(sessionexception);
      throw namingexception;
    }
    catch(RemoteException remoteexception)
    {
      NamingException namingexception = new NamingException();
      namingexception.setRootCause(remoteexception);
      throw namingexception;
    }
    return netpartitionsyncinfo;
  }

  /**
   * Returns the first Replica value whose server name equals serverName ignoring case, or null when none
   * matches.
   */
  public NdsReplicaPointer getReplicaInfo(String partitionName, String serverName)
    throws NamingException
  {
    NdsAttributeValue ndsattributevalue = null;
    try
    {
      @SuppressWarnings("unused")
	NetAttributeValueFactory netattributevaluefactory = new NetAttributeValueFactory();
      // Each raw "Replica" value is decoded by the factory and cast to a replica pointer, then
      // compared by server name.
      NetAttributeValueEnumerator netattributevalueenumerator = new NetAttributeValueEnumerator(service, partitionName, "Replica");
      do
      {
        if(!netattributevalueenumerator.hasMoreElements())
          return null;
        ndsattributevalue = NetAttributeValueFactory.createValue(16, (byte[])netattributevalueenumerator.nextElement(), null, null, partitionName, "Replica");
      } while(!serverName.equalsIgnoreCase(((NdsReplicaPointer)ndsattributevalue).getServerName()));
      return (NdsReplicaPointer)ndsattributevalue;
    }
    catch(NSIException nsiexception)
    {
      throw exceptionFactory.getNamingException(nsiexception);
    }
  }


  public NetReplicaServerInfo getReplicaServerInfo(String partitionName, String serverName)
    throws NamingException
  {
    NetReplicaServerInfo netreplicaserverinfo = null;
    try
    {
      // The constructor does the reading. Its NSI errors are mapped like every other operation's.
      netreplicaserverinfo = new NetReplicaServerInfo(netEnv, partitionName, serverName);
    }
    catch(NSIException nsiexception)
    {
      throw exceptionFactory.getNamingException(nsiexception);
    }
    return netreplicaserverinfo;
  }

  public NetReplicaSyncInfo getReplicaSyncInfo(String partitionName, String serverName)
    throws NamingException
  {
    NetReplicaSyncInfo baseSyncInfo = null;
    NetReplicaSyncInfo replicaSyncInfo = null;
    // null when the server holds no replica of the partition. In that case only the base record is
    // used.
    NdsReplicaPointer ndsreplicapointer = getReplicaInfo(partitionName, serverName);
    try
    {
      NetAttributeValueEnumerator netattributevalueenumerator = new NetAttributeValueEnumerator(service, partitionName, "Partition Status");
      while(netattributevalueenumerator.hasMoreElements()) 
      {
        byte statusValue[] = (byte[])netattributevalueenumerator.nextElement();
        NetReplicaSyncInfo statusSyncInfo = new NetReplicaSyncInfo(statusValue);
        // Replica number 0 marks the partition's base record. If several appear before the loop
        // stops, the last one is kept.
        if(statusSyncInfo.getReplicaNumber() == 0)
          baseSyncInfo = statusSyncInfo;
        else
        if(ndsreplicapointer != null && statusSyncInfo.getReplicaNumber() == ndsreplicapointer.getReplicaNumber())
        {
          replicaSyncInfo = statusSyncInfo;
          // The scan stops at the match once the base record has been seen; otherwise it goes on
          // to find the base record.
          if(baseSyncInfo != null)
            break;
        }
      }
    }
    catch(NSIException nsiexception)
    {
      throw exceptionFactory.getNamingException(nsiexception);
    }
    catch(IOException ioexception)
    {
      NamingException namingexception = new NamingException();
      namingexception.setRootCause(ioexception);
      throw namingexception;
    }
    // A status with no base record is treated as invalid, even when a matching replica record
    // exists.
    if(baseSyncInfo == null)
      throw new NdsPartitionOperationException("Invalid Partition Status");
    if(replicaSyncInfo == null)
      replicaSyncInfo = baseSyncInfo;
    // A matching replica record is returned with the base record's sync time and the pointer's
    // replica number. For example, base time T0 and a record for replica 3 with time T3 give
    // replica 3's record carrying T0.
    if(baseSyncInfo != replicaSyncInfo)
    {
      replicaSyncInfo.setLastSyncTime(baseSyncInfo.getLastSyncTime());
      replicaSyncInfo.setReplicaNumber(ndsreplicapointer.getReplicaNumber());
    }
    return replicaSyncInfo;
  }


  /**
   * The argument is ignored. It always asks NetContextFactory for the object at the empty name,
   * using the system properties. Any failure, including a result that is not a DirContext, returns
   * null.
   */
  public DirContext lookupNDSObject(String s)
  {
    NetContextFactory netcontextfactory = new NetContextFactory();
    Object obj = null;
    try
    {
      obj = netcontextfactory.getObjectInstance("", null, null, System.getProperties());
      return (DirContext)obj;
    }
    catch(Exception e)
    {
    }
    return null;
  }

  public void syncReplica(String replicaName, String partitionName, int flags)
    throws NdsPartitionOperationException
  {
    try
    {
      // The flags are passed through unchanged. Any exception, checked or not, becomes the root
      // cause of an NdsPartitionOperationException.
      service.syncPartition(replicaName, partitionName, flags);
    }
    catch(Exception exception)
    {
      NdsPartitionOperationException namingexception = new NdsPartitionOperationException();
      namingexception.setRootCause(exception);
      throw namingexception;
    }
  }

  public void syncReplica(String replicaName, String partitionName, String subTree, int flags, int depth)
    throws NdsPartitionOperationException
  {
    try
    {
      // The subtree, flags and depth are passed through unchanged, and failures are wrapped as in
      // the overload above.
      service.syncReplicaToServer(replicaName, partitionName, subTree, flags, depth);
    }
    catch(Exception exception)
    {
      NdsPartitionOperationException namingexception = new NdsPartitionOperationException();
      namingexception.setRootCause(exception);
      throw namingexception;
    }
  }
}
