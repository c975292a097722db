/*
 * Remote object that passes NCP fragment requests from RMI clients to the native ClxJNI layer over
 * one Connection. The first constructor exports the object through UnicastRemoteObject on an
 * anonymous port, and the second uses the port and socket factories carried by an
 * RMISocketFactories. fragmentRequest takes the connection handle at call time, runs the native
 * request, and returns the byte count together with the reply fragment arrays.
 */
package com.novell.service.session.xplat;

import com.novell.service.jncp.NSIException;
import com.novell.service.jncpv2r.clx.ClxJNI;
import com.novell.service.session.SessionException;
import com.novell.service.session.spi.RMISocketFactories;

import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;

public class BasicNCPService extends UnicastRemoteObject implements NCPServiceRemote {
  Connection conn;

  public BasicNCPService(Connection newConn) throws SessionException, RemoteException {
    super();

    conn = newConn;
  } // BasicNCPService()

  public BasicNCPService(Connection        newConn,
                         RMISocketFactories rmiSockFact) throws SessionException, RemoteException {
    // Port and both socket factories come from the one RMISocketFactories, so a null rmiSockFact
    // throws NullPointerException before the object is exported.
    super(rmiSockFact.getPort(), rmiSockFact.getClientSocketFactory(), rmiSockFact.getServerSocketFactory());

    conn = newConn;
  }

  public FragReqStruct fragmentRequest(int funcGroup,
                                       int subFunc,
                                       int maxReplyLen,
                                       byte[][] reqFrags,
                                       byte[][] replyFrags) throws NSIException,
                                                                   SessionException,
                                                                   RemoteException {
    // The handle is fetched from the Connection on every call, not cached in this object.
    int    connHandle = conn.getHandle();
    FragReqStruct nRet = new NCPServiceRemote.FragReqStruct();

    // Over RMI the caller's arrays arrive here as copies, so the reply fragments go back inside
    // the result for whatever the native call writes into them to reach the caller.
    nRet.replyFrags = replyFrags;
    nRet.numOfBytes = ClxJNI.NWCCFragmentRequest(connHandle,
                                                 funcGroup,
                                                 subFunc,
                                                 maxReplyLen,
                                                 reqFrags,
                                                 replyFrags);
    return( nRet );
  } // fragmentRequest()
} // BasicNCPService
