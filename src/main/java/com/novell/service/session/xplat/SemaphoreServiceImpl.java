/*
 * Server side of the semaphore service, exported over RMI through UnicastRemoteObject. Each method
 * passes the connection handle captured at construction, plus its own arguments, to the matching
 * CalJNI call. Any nonzero return code becomes an exception from NSIExceptionBuilder.build.
 * examineSemaphore and openSemaphore hand the fields of a fresh struct to the native call and
 * return that struct.
 */
package com.novell.service.session.xplat;

import com.novell.service.jncp.NSIExceptionBuilder;
import com.novell.service.jncpv2r.cal.CalJNI;
import com.novell.service.session.SessionException;
import com.novell.service.session.spi.RMISocketFactories;

import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;

/**
 * INTERNAL USE ONLY: out of default API
 */
public class SemaphoreServiceImpl
  extends UnicastRemoteObject
  implements
  SemaphoreServiceRemote
{


  private static final boolean DEBUG = false;


  private static final boolean S_DEBUG = false;


    Connection conn;


    int connection;


    public SemaphoreServiceImpl(Connection c)
    throws SessionException, RemoteException {
      super();
      this.conn=c;
      // The handle is read once here, and later calls reuse this int rather than asking conn
      // again.
      this.connection=this.conn.getHandle();
    }


  public SemaphoreServiceImpl(Connection c, RMISocketFactories s)
    throws SessionException, RemoteException {
    // Exports on the port and with the client and server socket factories that s supplies.
    super(
      s.getPort()
      ,
      s.getClientSocketFactory()
      ,
      s.getServerSocketFactory()
    );

    this.conn=c;
    this.connection=this.conn.getHandle();
  }


  public void closeSemaphore(int semHandle)
    throws SessionException, RemoteException
  {
      int ret = CalJNI.NWCloseSemaphore(connection,semHandle);
      // Zero is success; any other code is thrown as built by NSIExceptionBuilder.
      if (ret!=0)
        throw NSIExceptionBuilder.build(ret);
  }


  public ExamineSemStruct examineSemaphore(int semHandle)
    throws SessionException, RemoteException
  {
    ExamineSemStruct nexsmst = new ExamineSemStruct();
    // The struct is returned only when the native call returns zero.
    int ret = CalJNI.NWExamineSemaphore(connection,semHandle, nexsmst.semaphoreValue, nexsmst.semaphoreOpenCount);
    if (ret!=0)
      throw NSIExceptionBuilder.build(ret);
    return nexsmst;
  }


  public OpenSemStruct openSemaphore(String semName, int semInitVal)
    throws SessionException, RemoteException
  {
    OpenSemStruct osst = new OpenSemStruct();
    int ret = CalJNI.NWOpenSemaphore(connection, semName, semInitVal, osst.semaphoreHandle, osst.semaphoreOpenCount);
    if (ret!=0)
      throw NSIExceptionBuilder.build(ret);
    return osst;
  }


  public void signalSemaphore(int semHandle)
    throws SessionException, RemoteException
  {
      int ret = CalJNI.NWSignalSemaphore(connection, semHandle);
      if (ret!=0)
        throw NSIExceptionBuilder.build(ret);
  }


  public void waitOnSemaphore(int semHandle, int timeout)
    throws SessionException, RemoteException
  {
    int ret = CalJNI.NWWaitOnSemaphore(connection, semHandle, timeout);
    if (ret!=0)
      throw NSIExceptionBuilder.build(ret);
  }
}
