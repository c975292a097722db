package com.novell.service.nds.naming.net;

import com.novell.service.jncp.NSIException;
import com.novell.service.jncpv2r.net.NetObjectInfo;
import com.novell.service.jncpv2r.net.NetService;
import com.novell.service.nds.NdsAttributeValue;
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

/**
 * Wraps NetService partition calls. NSIException is mapped through the exception factory; session
 * and remote failures become NamingException with a root cause.
 */
public class PartitionFunctions
{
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
   * Unlike the other wrappers, every failure here becomes NdsPartitionOperationException,
   * including NSIException.
   */
  public void AbortOperations(String s)
    throws NdsPartitionOperationException
  {
    try
    {
      service.abortPartitionOperation(s);
    }
    catch(NSIException nsiexception)
    {
      NdsPartitionOperationException namingexception = new NdsPartitionOperationException();
      namingexception.setRootCause(nsiexception);
      throw namingexception;
    }
    catch(SessionException sessionexception)
    {
      NdsPartitionOperationException namingexception1 = new NdsPartitionOperationException();
      namingexception1.setRootCause(sessionexception);
      throw namingexception1;
    }
    catch(RemoteException remoteexception)
    {
      NdsPartitionOperationException namingexception2 = new NdsPartitionOperationException();
      namingexception2.setRootCause(remoteexception);
      throw namingexception2;
    }
  }

  public void AddReplica(String s, String s1, int i)
    throws NamingException
  {
    try
    {
      service.addReplica(s, s1, i);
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
      NamingException namingexception1 = new NamingException();
      namingexception1.setRootCause(remoteexception);
      throw namingexception1;
    }
  }

  public String GetPartitionRoot(String s)
    throws NamingException
  {
    try
    {
      StringBuffer stringbuffer = new StringBuffer();
      service.getPartitionRoot(s, stringbuffer);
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
      NamingException namingexception1 = new NamingException();
      namingexception1.setRootCause(remoteexception);
      throw namingexception1;
    }
  }

  public boolean IsAPartition(String s)
  {
    try
    {
      // Type prefixes are stripped first, so typed and typeless spellings of the same name both
      // match.
      s = service.removeAllTypes(s);
      String s1 = GetPartitionRoot(s);
      return s1.equalsIgnoreCase(s);
    }
    catch(Exception _ex) { }
    return false;
  }

  public boolean IsAPartition(Name name)
  {
    return IsAPartition(name.toString());
  }

  /**
   * The replica name is made typeless and canonical, then compared ignoring case. Enumeration
   * errors give false, but a name that fails to parse throws before the try.
   */
  public boolean IsAReplica(String s, String s1)
    throws NamingException
  {
    NameClassPair nameclasspair = null;
    NdsName ndsname = new NdsName(s, new NetSyntax());
    s = ndsname.getTypelessName().getCanonicalString();
    try
    {
      NetReplicaNameClassEnumerator netreplicanameclassenumerator = new NetReplicaNameClassEnumerator(netEnv, s1);
      do
      {
        if(!netreplicanameclassenumerator.hasMore())
          return false;
        nameclasspair = (NameClassPair)netreplicanameclassenumerator.next();
      } while(!s.equalsIgnoreCase(nameclasspair.getName()));
      return true;
    }
    catch(NamingException _ex) { }
    return false;
  }


  /**
   * An unreadable entry counts as not a partition root.
   */
  public boolean IsPartitionRoot(String s)
  {
    StringBuffer stringbuffer = new StringBuffer();
    NetObjectInfo netobjectinfo = new NetObjectInfo();
    try
    {
      service.readObjectInfo(s, stringbuffer, netobjectinfo);
    }
    catch(Exception _ex)
    {
      return false;
    }
    // bit 2 of the object flags marks a partition root
    if((netobjectinfo.getObjectFlags() & 2) != 0)
      return true;
    else
      return false;
  }

  public void JoinPartition(String s, int i)
    throws NamingException
  {
    try
    {
      service.joinPartitions(s, 0);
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
      NamingException namingexception1 = new NamingException();
      namingexception1.setRootCause(remoteexception);
      throw namingexception1;
    }
    // Polls every 2 seconds with no time limit, and interrupts do not end the wait. The root check
    // runs before the table check, so a finished join returns even after its table entry is gone.
    // Because an unreadable entry counts as not a root, a read failure also ends the wait as
    // success.
    Hashtable hashtable = NetPartitionRootContext.getPendingPartitionOperations();
    PendingOpObject pendingopobject = new PendingOpObject(s, service, "Join", i);
    // wait until the entry is no longer a partition root, unless the pending operation is dropped
    do
    {
      if(!IsPartitionRoot(s))
        return;
      try
      {
        Thread.sleep(2000L);
      }
      catch(InterruptedException _ex) { }
    } while(hashtable.containsKey(pendingopobject));
    // Reached only when the shared table no longer holds a key equal to this pending operation.
    throw new OperationAbortedException("Join");
  }

  public void RemoveReplica(String s, String s1)
    throws NamingException
  {
    try
    {
      service.removeReplica(s, s1);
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
      NamingException namingexception1 = new NamingException();
      namingexception1.setRootCause(remoteexception);
      throw namingexception1;
    }
  }

  public void SplitPartition(String s, int i)
    throws NamingException
  {
    try
    {
      service.splitPartition(s, 0);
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
      NamingException namingexception1 = new NamingException();
      namingexception1.setRootCause(remoteexception);
      throw namingexception1;
    }
    // Same polling as JoinPartition, but waits for the entry to become a root. An entry that is
    // already a root returns at the first check.
    PendingOpObject pendingopobject = new PendingOpObject(s, service, "Split", i);
    Hashtable hashtable = NetPartitionRootContext.getPendingPartitionOperations();
    // wait until the entry becomes a partition root, unless the pending operation is dropped
    do
    {
     if(IsPartitionRoot(s))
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
		  // The service takes the partition first and the replica second, the reverse of this
		  // method's parameter order.
		  service.changeReplicaType(partitionName, replicaName, type);
	  }
	  catch (Exception e) {
            NdsPartitionOperationException namingexception = new NdsPartitionOperationException();
            namingexception.setRootCause(e);
            throw namingexception;
          }
  }
  
  /**
   * A value with status flags 2 sets the last successful time and entry name. A value with flags 0
   * and replica number 0 sets the last attempted time. When several values match, the last one
   * read wins.
   */
  public NetPartitionSyncInfo getPartitionSyncInfo(String s)
    throws NamingException
  {
    NetPartitionSyncInfo netpartitionsyncinfo = new NetPartitionSyncInfo();
    try
    {
      NetAttributeValueEnumerator netattributevalueenumerator = new NetAttributeValueEnumerator(service, s, "Partition Status");
      for(; netattributevalueenumerator.hasMoreElements(); )
      {
        byte abyte0[] = (byte[])netattributevalueenumerator.nextElement();
        NetReplicaSyncInfo netreplicasyncinfo = new NetReplicaSyncInfo(abyte0);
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

    // With no attempted time, the successful time is used. For example, successful 5000 and
    // attempted 0 give attempted 5000.
    if(netpartitionsyncinfo.getLastAttemptedSyncTime() == 0L)
      netpartitionsyncinfo.setLastAttemptedSyncTime(netpartitionsyncinfo.getLastSuccessfulSyncTime());
    try
    {
      netpartitionsyncinfo.setServerRead(service.getServerDN());
    }
    catch(SessionException sessionexception)
    {
      NamingException namingexception1 = new NamingException();
      namingexception1.setRootCause(sessionexception);
      throw namingexception1;
    }
    catch(RemoteException remoteexception)
    {
      NamingException namingexception2 = new NamingException();
      namingexception2.setRootCause(remoteexception);
      throw namingexception2;
    }
    return netpartitionsyncinfo;
  }

  /**
   * Returns the first Replica value whose server name equals s1 ignoring case, or null when none
   * matches.
   */
  public NdsReplicaPointer getReplicaInfo(String s, String s1)
    throws NamingException
  {
    NdsAttributeValue ndsattributevalue = null;
    try
    {
      @SuppressWarnings("unused")
	NetAttributeValueFactory netattributevaluefactory = new NetAttributeValueFactory();
      NetAttributeValueEnumerator netattributevalueenumerator = new NetAttributeValueEnumerator(service, s, "Replica");
      do
      {
        if(!netattributevalueenumerator.hasMoreElements())
          return null;
        ndsattributevalue = NetAttributeValueFactory.createValue(16, (byte[])netattributevalueenumerator.nextElement(), null, null, s, "Replica");
      } while(!s1.equalsIgnoreCase(((NdsReplicaPointer)ndsattributevalue).getServerName()));
      return (NdsReplicaPointer)ndsattributevalue;
    }
    catch(NSIException nsiexception)
    {
      throw exceptionFactory.getNamingException(nsiexception);
    }
  }


  public NetReplicaServerInfo getReplicaServerInfo(String s, String s1)
    throws NamingException
  {
    NetReplicaServerInfo netreplicaserverinfo = null;
    try
    {
      netreplicaserverinfo = new NetReplicaServerInfo(netEnv, s, s1);
    }
    catch(NSIException nsiexception)
    {
      throw exceptionFactory.getNamingException(nsiexception);
    }
    return netreplicaserverinfo;
  }

  /**
   * The replica-number-0 status value is the base record, and the value matching the replica's
   * number is preferred. If the replica is unknown or has no status value, the base record is
   * returned. Without a base record this throws.
   */
  public NetReplicaSyncInfo getReplicaSyncInfo(String s, String s1)
    throws NamingException
  {
    NetReplicaSyncInfo netreplicasyncinfo = null;
    NetReplicaSyncInfo netreplicasyncinfo1 = null;
    NdsReplicaPointer ndsreplicapointer = getReplicaInfo(s, s1);
    try
    {
      NetAttributeValueEnumerator netattributevalueenumerator = new NetAttributeValueEnumerator(service, s, "Partition Status");
      while(netattributevalueenumerator.hasMoreElements()) 
      {
        byte abyte0[] = (byte[])netattributevalueenumerator.nextElement();
        NetReplicaSyncInfo netreplicasyncinfo3 = new NetReplicaSyncInfo(abyte0);
        if(netreplicasyncinfo3.getReplicaNumber() == 0)
          netreplicasyncinfo = netreplicasyncinfo3;
        else
        if(ndsreplicapointer != null && netreplicasyncinfo3.getReplicaNumber() == ndsreplicapointer.getReplicaNumber())
        {
          netreplicasyncinfo1 = netreplicasyncinfo3;
          // The scan stops at the match once the base record has been seen; otherwise it goes on
          // to find the base record.
          if(netreplicasyncinfo != null)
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
    if(netreplicasyncinfo == null)
      throw new NdsPartitionOperationException("Invalid Partition Status");
    if(netreplicasyncinfo1 == null)
      netreplicasyncinfo1 = netreplicasyncinfo;
    // The matching record takes the base record's last sync time.
    if(netreplicasyncinfo != netreplicasyncinfo1)
    {
      netreplicasyncinfo1.setLastSyncTime(netreplicasyncinfo.getLastSyncTime());
      netreplicasyncinfo1.setReplicaNumber(ndsreplicapointer.getReplicaNumber());
    }
    return netreplicasyncinfo1;
  }


  /**
   * Returns the root context from NetContextFactory, using the system properties as environment.
   * Any failure gives null.
   */
  public DirContext lookupNDSObject(String s)
  {
    NetContextFactory netcontextfactory = new NetContextFactory();
    Object obj = null;
    try
    {
      obj = netcontextfactory.getObjectInstance("", null, null, System.getProperties());
      DirContext dircontext = (DirContext)obj;
      return dircontext;
    }
    catch(Exception e)
    {
    }
    return null;
  }

  /**
   * Every failure, checked or unchecked, is wrapped in NdsPartitionOperationException.
   */
  public void syncReplica(String s, String s1, int i)
    throws NdsPartitionOperationException
  {
    try
    {
      service.syncPartition(s, s1, i);
    }
    catch(Exception exception)
    {
      NdsPartitionOperationException namingexception = new NdsPartitionOperationException();
      namingexception.setRootCause(exception);
      throw namingexception;
    }
  }

  public void syncReplica(String s, String s1, String s2, int i, int j)
    throws NdsPartitionOperationException
  {
    try
    {
      service.syncReplicaToServer(s, s1, s2, i, j);
    }
    catch(Exception exception)
    {
      NdsPartitionOperationException namingexception = new NdsPartitionOperationException();
      namingexception.setRootCause(exception);
      throw namingexception;
    }
  }
}
