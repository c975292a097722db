/*
 * Declares replica operations: pulling and pushing updates, setting the replica type, and
 * synchronising with flags. The SF_ constants are distinct bits that can be combined with OR,
 * while the REPLICATYPE_ values 0 to 2 are plain codes rather than bits.
 */
package com.novell.service.nds;

import com.novell.service.jncp.NSIException;
import com.novell.service.nds.naming.NdsPartitionOperationException;

public interface NdsReplica {
  public static final int REPLICATYPE_MASTER = 0;
  
  public static final int REPLICATYPE_SECONDARY = 1;
  
  public static final int REPLICATYPE_READONLY = 2;
  
  public static final int SF_DO_IMMEDIATE = 1;
  
  public static final int SF_TRANSITION = 2;
  
  public static final int SF_SEND_ALL = 4;
  
  void receiveUpdates() throws NSIException;
  
  void sendUpdates() throws NSIException;
  
  void setReplicaType(int replicaType) throws NdsPartitionOperationException;
  
  void syncReplica(int flags) throws NdsPartitionOperationException;
  
  void syncReplica(String name, int value, int flags) throws NdsPartitionOperationException;
}
