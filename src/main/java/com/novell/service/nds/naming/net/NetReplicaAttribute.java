/*
 * Builds one JNDI attribute for a replica from an identifier the caller chooses, taking its values
 * from the replica pointer, sync info or server info record that this identifier needs. The
 * constructor matches the identifier against a fixed set of names without regard to case. It adds
 * the matching value or values and returns. An identifier outside that set raises
 * InvalidAttributeIdentifierException. Each branch reads only its own record, so callers may pass
 * null for the records the chosen identifier does not use.
 */
package com.novell.service.nds.naming.net;

import com.novell.service.nds.NdsInteger;
import com.novell.service.nds.NdsNetAddress;
import com.novell.service.nds.NdsReplicaPointer;

import java.util.Vector;

import javax.naming.NamingException;
import javax.naming.directory.BasicAttribute;
import javax.naming.directory.InvalidAttributeIdentifierException;

public class NetReplicaAttribute extends BasicAttribute {

  public NetReplicaAttribute(String replicaName,
                             String partitionName, 
                             NetEnvironment  net,
                             String id,
                             NdsReplicaPointer replicaPointer,
                             NetReplicaSyncInfo syncInfo,
                             NetReplicaServerInfo serverInfo)
                             throws NamingException {
    super(id);

    PartitionFunctions pf = new PartitionFunctions(net);

    if (id.equalsIgnoreCase("Name")) {
      add((Object)replicaName);
      return;
    }

    if (id.equalsIgnoreCase("Type")) {
      // The replica type word holds two fields: the low 16 bits give the type and the high 16 bits
      // the state. For example, 0x00020001 yields Type 1 here and State 2 in the next branch.
      int ival = replicaPointer.getReplicaType() & 0xffff;
      add((Object)new NdsInteger(ival));
      return;
    }

    if (id.equalsIgnoreCase("State")) {
      int ival = (replicaPointer.getReplicaType() & 0xffff0000) >> 16;
      add((Object)new NdsInteger(ival));
      return;
    }

    if (id.equalsIgnoreCase("Number")) {
      add((Object)new NdsInteger(replicaPointer.getReplicaNumber()));
      return;
    }

    if (id.equalsIgnoreCase("Replica Address Hints")) {
      NdsNetAddress[] addrs =  replicaPointer.getReplicaAddressHint(); 
      // Each address hint becomes a separate value of the attribute, so an empty hint array leaves
      // the attribute with no values.
      for (int i=0;i<addrs.length;i++)
        add(addrs[i]);

      return;
    }

    if (id.equalsIgnoreCase("Server Read")) {
      add(serverInfo.getServerRead());
      return;
    }

    if (id.equalsIgnoreCase("Partition Name")) {
      add((Object) partitionName);
      return;
    }

    if (id.equalsIgnoreCase("Last Successful Sync Time")) {
      add((Object)new NdsInteger(syncInfo.getLastSyncTime()));
      return;
    }

    if (id.equalsIgnoreCase("Sync Error")) {
      add((Object)new NdsInteger(syncInfo.getErrorCode()));
      return;
    }

    if (id.equalsIgnoreCase("Replica Server Name")) {
      add(serverInfo.getServerName());
      return;
    }

    if (id.equalsIgnoreCase("Replica Server Addresses")) {
      Vector addrs =serverInfo.getNetAddresses();
      // Each server address in the Vector becomes its own value, in the Vector's order.
      for (int i=0;i<addrs.size();i++)
        add(addrs.elementAt(i));

      return;
    }

    if (id.equalsIgnoreCase("Replica Server Sync Time Unit")) {
      add((Object)new NdsInteger(serverInfo.getTimeInSync()));
      return;
    }

    if (id.equalsIgnoreCase("Modification Timestamp")) {
      add(serverInfo.getModificationTime());
      return;
    }

    if (id.equalsIgnoreCase("Busy")) {
      add(serverInfo.getBusyState());
      return;
    }

    // Reached only when no branch matched, so an unknown or misspelled identifier fails here
    // instead of producing an empty attribute.
    throw new  InvalidAttributeIdentifierException(id);
  }
}
