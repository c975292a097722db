/*
 * Builds the attribute set of one replica, named by server and partition, from NetReplicaAttribute
 * objects. A shared table, built on first use, maps each upper-cased attribute name to the group
 * of records that supplies it. This lets the constructor fetch each of the three records (replica
 * pointer, sync info, server info) at most once, and only when a requested name needs it. If no
 * names are requested, it fetches all three records and builds every attribute in the default name
 * list.
 */
package com.novell.service.nds.naming.net;

import com.novell.service.nds.NdsReplicaPointer;
import com.novell.utility.naming.directory.NAttributes;

import java.util.Hashtable;

import javax.naming.NamingException;
import javax.naming.directory.AttributeInUseException;

public class NetReplicaAttributes extends NAttributes {

  /**
   * Default names used when the caller requests none. Each is an identifier that
   * NetReplicaAttribute accepts; any other name would make the default path throw.
   */
  private static String[] attrNames = new String[] {
    "Name",
    "Type",
    "State",
    "Number",
    "Replica Address Hints",
    "Server Read",
    "Partition Name",
    "Last Successful Sync Time",
    "Sync Error",
    "Replica Server Name",
    "Replica Server Addresses",
    "Replica Server Sync Time Unit",
    "Busy",
    "Modification Timestamp"
  };

  /**
   * Keys are upper-cased attribute names and values are the record group each one needs. Names
   * absent from the table, such as Name and Partition Name, need no server query.
   */
  private static Hashtable mapAttrset = null;
  private PartitionFunctions pf;

  public NetReplicaAttributes(String serverName,
                              String partitionName, 
                              NetEnvironment net,
                              String attributes[]) throws AttributeInUseException,
                                                          NamingException {
    if (mapAttrset == null) {
      mapAttrset = new Hashtable();
      mapAttrset.put("Number".toUpperCase(),"Replica Pointer Info");
      mapAttrset.put("Type".toUpperCase(),"Replica Pointer Info");
      mapAttrset.put("State".toUpperCase(),"Replica Pointer Info");
      mapAttrset.put("Replica Address Hints".toUpperCase(),"Replica Pointer Info");

      mapAttrset.put("Server Read".toUpperCase(),"Server Info");

      mapAttrset.put("Last Successful Sync Time".toUpperCase(),"Sync Info");
      mapAttrset.put("Sync Error".toUpperCase(),"Sync Info");

      mapAttrset.put("Replica Server OS Name".toUpperCase(),"Server Info");
      mapAttrset.put("Replica Server Hardware Name".toUpperCase(),"Server Info");
      mapAttrset.put("Replica Server Vendor Name".toUpperCase(),"Server Info");
      mapAttrset.put("Replica Server Directory Name".toUpperCase(),"Server Info");
      mapAttrset.put("Replica Server Directory Version".toUpperCase(),"Server Info");
      mapAttrset.put("Replica Server Name".toUpperCase(),"Server Info");
      mapAttrset.put("Replica Server Version".toUpperCase(),"Server Info");
      mapAttrset.put("Replica Server Addresses".toUpperCase(),"Server Info");
      mapAttrset.put("Replica Server Sync Time Unit".toUpperCase(),"Server Info");
      mapAttrset.put("Replica Server License ID".toUpperCase(),"Server Info");
      mapAttrset.put("Modification Timestamp".toUpperCase(),"Server Info");
      mapAttrset.put("Busy".toUpperCase(),"Server Info");
    }

    NdsReplicaPointer  replicaInfo = null;
    NetReplicaSyncInfo syncInfo = null;
    NetReplicaServerInfo serverInfo = null;

    pf = new PartitionFunctions(net);

    if (attributes !=null) {
      for (int i=0;i<attributes.length;i++) {

        // The request is upper-cased to match the upper-cased keys, so "sync error" and "Sync
        // Error" both map to Sync Info.
        String which = (String)mapAttrset.get(attributes[i].toUpperCase());


        if (which != null) {
          if (which.equals("Replica Pointer Info")) {
            // Because of the null check, a group is queried once however many requested names use
            // it. For example, requesting Type, State and Number together causes one replica
            // pointer query.
            if (replicaInfo == null)
              replicaInfo = pf.getReplicaInfo(partitionName,serverName);
          } else
          if (which.equals("Sync Info")) {
            if (syncInfo == null)
               syncInfo = pf.getReplicaSyncInfo(partitionName,serverName);
          } else
          if (which.equals("Server Info")) {
            if (serverInfo == null)
              serverInfo = pf.getReplicaServerInfo(partitionName,serverName);
          }
        }
        // Built for every requested name, including names absent from the table, and records not
        // yet fetched are passed as null. An identifier that NetReplicaAttribute does not
        // recognise makes it throw InvalidAttributeIdentifierException, which ends the whole
        // construction.
        put(new NetReplicaAttribute(
                        serverName,
                        partitionName,
                        net,
                        attributes[i],
                        replicaInfo,
                        syncInfo,
                        serverInfo));
      }
      return;
    }

    // No names were requested, so all three records are fetched up front, because the default list
    // uses every group.
    replicaInfo = pf.getReplicaInfo(partitionName,serverName);
    syncInfo = pf.getReplicaSyncInfo(partitionName,serverName);
    serverInfo = pf.getReplicaServerInfo(partitionName,serverName);
    for (int i=0; i < attrNames.length; i++)
    {
      put(new NetReplicaAttribute(
                        serverName,
                        partitionName,
                        net,
                        attrNames[i],
                        replicaInfo,
                        syncInfo,
                        serverInfo));
    }
  }

  /**
   * Reports the set as case-insensitive, which matches the upper-cased lookups in the constructor.
   */
  public boolean IsCaseIgnored() {
    return true;
  }
}
