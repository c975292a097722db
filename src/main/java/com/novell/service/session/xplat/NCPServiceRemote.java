/*
 * Remote form of the fragment request: RMI passes arguments by value and cannot fill the caller's
 * arrays, so the reply count and the reply fragments come back together in one serializable
 * result.
 */
package com.novell.service.session.xplat;

import com.novell.service.jncp.NSIException;
import com.novell.service.session.SessionException;

import java.rmi.Remote;
import java.rmi.RemoteException;

public interface NCPServiceRemote extends Remote {
        static class FragReqStruct implements java.io.Serializable {
            int numOfBytes;
            byte[][] replyFrags;
        };
		public FragReqStruct fragmentRequest (int conn, int numReqFrags, 
					int reqHdrSize, byte[][] requestFrags, byte[][] replyFrags) 
		throws NSIException, SessionException,
		RemoteException;
}
