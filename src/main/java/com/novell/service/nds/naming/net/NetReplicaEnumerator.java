/*
 * Enumerates, as strings, the partitions held by one server. They are fetched in batches through a
 * NetService iteration handle into a NetBuffer sized by the environment's batch size. The
 * constructor loads the first batch. nextElement reads one entry from the buffer, and first loads
 * the next batch when the current one is used up and the handle reports more iterations.
 */
package com.novell.service.nds.naming.net;

import com.novell.java.lang.IntegerBuffer;
import com.novell.service.jncp.NSIException;
import com.novell.service.jncpv2r.net.NetBuffer;
import com.novell.service.jncpv2r.net.NetIterationHandle;
import com.novell.service.jncpv2r.net.NetService;
import com.novell.service.session.SessionException;

import java.rmi.RemoteException;
import java.util.Enumeration;
import java.util.NoSuchElementException;

import javax.naming.NamingException;

class NetReplicaEnumerator implements Enumeration {
  private String server;
  private NetService service;
  private NetIterationHandle iterationHandle;
  private NetBuffer partitions;
  /**
   * Number of entries still unread in the current batch. When it is zero and the handle reports no
   * more iterations, the enumeration ends.
   */
  private int entriesLeft;

  public NetReplicaEnumerator(

  String  server,
  NetEnvironment net
  )
  throws NSIException {

  try {

this.server = server;
this.service = net.getService();
iterationHandle = new NetIterationHandle(service, 22);
partitions = new NetBuffer(service, net.getBatchSize());
listPartitions();
  } catch
  (
  NamingException e) {
throw new NSIException();
  }
  }

  public boolean hasMoreElements() {

  if (entriesLeft == 0 && !iterationHandle.moreIterations()) {
return false;
  }

  return true;
  }

  private void listPartitions()
  throws NSIException {

  try {

IntegerBuffer entryCount = new IntegerBuffer();
service.listPartitions(iterationHandle,
                     server,
                     partitions.getHandle());

// Reading the server name from the buffer also fills entryCount, which becomes the number of
// entries in this batch.
partitions.getServerName(entryCount);
entriesLeft = entryCount.intValue();
  } catch (SessionException e) {

NSIException ne = new NSIException();
ne.setRootCause(e);
throw ne;
  } catch (RemoteException e) {

NSIException ne = new NSIException();
ne.setRootCause(e);
throw ne;
  }
  }

  public Object nextElement() {

  if (!hasMoreElements()) {

throw new NoSuchElementException();
  }

  try {

StringBuffer partition = new StringBuffer();
IntegerBuffer ccodeBuffer = new IntegerBuffer();
// An exhausted batch with more iterations pending is refilled before reading, so callers never see
// a batch boundary.
if (entriesLeft == 0) {
  listPartitions();
}

partitions.getPartitionInfo(partition, ccodeBuffer);
entriesLeft--;

return new String(partition);
  } catch (NSIException e) {
// Service failures are reported as NoSuchElementException, because Enumeration.nextElement cannot
// throw checked exceptions.
throw new NoSuchElementException();
  }
  }
}
