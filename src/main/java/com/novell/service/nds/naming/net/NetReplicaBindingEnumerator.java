/*
 * Enumerates the replicas of one partition as JNDI bindings. It reads the values of the
 * partition's Replica attribute through NetAttributeValueEnumerator and decodes each raw value
 * into an NdsReplicaPointer. It then binds the replica's server name to a new NetReplicaDirContext
 * for that server and partition. Failures during iteration arrive as NoSuchElementException
 * carrying the original message, because nextElement cannot throw a checked exception.
 */
package com.novell.service.nds.naming.net;

import com.novell.service.jncp.NSIException;
import com.novell.service.nds.NdsReplicaPointer;
import com.novell.service.nds.naming.NdsNamingExceptionFactory;
import com.novell.service.nds.net.NetAttributeValueFactory;

import java.util.NoSuchElementException;

import javax.naming.Binding;
import javax.naming.NamingEnumeration;
import javax.naming.NamingException;

public final class NetReplicaBindingEnumerator implements NamingEnumeration{

  protected NetAttributeValueEnumerator replicaRing; 
  private   NetEnvironment  netEnv;
  private   String  partnName;
  private static NdsNamingExceptionFactory exceptionFactory = new NdsNamingExceptionFactory();

  public NetReplicaBindingEnumerator (NetEnvironment net, String partn) 
    throws NamingException {
    try {
      replicaRing = new NetAttributeValueEnumerator(net.getService(),
                                                  partn,
                                                  "Replica");
    }
    catch (NSIException e) {
      // Converts the service-level NSIException into the matching NamingException, so construction
      // fails with the JNDI exception type.
      throw exceptionFactory.getNamingException(e);
    }

    partnName = partn;
    netEnv = net ;
  }

  public void close() throws NamingException
  {
    replicaRing.closeIteration();
  }

  public boolean hasMore() {
    return hasMoreElements();
  }
  public boolean hasMoreElements() 
  {
   return  replicaRing.hasMoreElements(); 
  }
  public Object next() throws NamingException
  {
    return nextElement();
  }
  public Object nextElement() throws NoSuchElementException
  {
    NdsReplicaPointer replica = null;
    try {
      // Each ring value arrives as a byte array. The factory decodes it under the code 16 into a
      // replica pointer for this partition.
      replica = (NdsReplicaPointer)NetAttributeValueFactory.createValue(16,
                                                     (byte[])replicaRing.nextElement(),
                                                     null,
                                                     null,
                                                     partnName,
                                                     "Replica");
    }
    catch (NSIException e) {
      throw new NoSuchElementException(e.getMessage());
    }
    try {
      // Constructing the context checks that the server holds a replica of the partition, so a
      // mismatch shows up here as NoSuchElementException.
      return new Binding(replica.getServerName(),
              new NetReplicaDirContext(replica.getServerName(),partnName,netEnv));
    } catch (NamingException e) {
      throw new NoSuchElementException(e.getMessage());
    }

  }
}
