package com.novell.service.session.xplat;

import com.novell.service.jncp.NSIException;
import com.novell.service.session.SessionException;
import com.novell.service.session.SessionService;

import java.rmi.RemoteException;

/** 
 * Interface to the NCP pass-through service
 */
public interface NCPService extends SessionService 
{ 
	/**
	 * Identifier string for the NCP service. Callers and the implementation must use the same
	 * value. Callers of fragmentRequest pass reply buffers that are already sized, because the
	 * reply is written into them rather than returned as new arrays.
	 */
	public static final String KEY = "com.novell.service.session.xplat.NCPService.493049483";

	/**
	 * A generic function for passing request frags to Invoke NCP and having
	 * it fill in the reply frag buffers.
	 * The return value is the total number of reply bytes.
	 * @param conn an integer that uniquely identifies a connection
	 * @param numReqFrags an integer specifying the number of request fragments as being passed to the server
	 * @param reqHdrSize an integer specifying the request header size 
	 * @param requestFrags the request fragments
	 * @param replyFrags the reply fragment buffers
	 * @exception com.novell.service.jncp.NSIException is thrown for a NetWare server-specific error other than those defined for all phases of the Session Protocol in the SessionException class.
	 * @exception com.novell.service.session.SessionException is thrown if the connection reference is bad or
	 * another error described in SessionException has occurred
	 * @exception java.rmi.RemoteException is thrown if the remote service becomes 
	 * unavailable
	 */
	int fragmentRequest(int conn, int numReqFrags, int reqHdrSize, byte[][] requestFrags, byte[][] replyFrags)
		throws NSIException, SessionException, RemoteException;
}
