package com.novell.service.session.xplat;

import com.novell.service.jncp.NSIException;
import com.novell.service.session.SessionException;

import java.io.Serializable;
import java.rmi.RemoteException;

/**
* A wrapper class for accessing remote service interfaces.
*/
public class NCPServiceWrapper implements NCPService, Serializable
{
    /**
     * The only state, and it is serialized along with the wrapper.
     */
    NCPServiceRemote remote;

	/**
	* Constructs an object which accesses the given remote service.
	* @param remoteImpl the remote NCP service to delegate to
	*/
	public NCPServiceWrapper(NCPServiceRemote remoteImpl) throws SessionException, RemoteException 
	{
	    remote = remoteImpl;
    }

	/**
	 * A generic function for passing request frags to Invoke NCP and having
	 * it fill in the reply frag buffers.
	 * The reply data is copied into the passed-in reply buffers and the
	 * total number of reply bytes is returned.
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
    public int fragmentRequest(int conn, int numReqFrags, int reqHdrSize, 
                byte[][] requestFrags, byte[][] replyFrags) 
		throws NSIException, 
		SessionException, RemoteException {
        int retVal = 0;
        
        NCPServiceRemote.FragReqStruct resp = remote.fragmentRequest(conn,
            numReqFrags, reqHdrSize, requestFrags, replyFrags); 
        
        // Copies each returned fragment into the caller's buffer, up to that buffer's length. For
        // example, a 512-byte buffer gets the first 512 bytes of its fragment. The reply must have
        // at least as many fragments as replyFrags, each at least as long as its buffer, or
        // arraycopy throws.
        for (int i = 0; i < replyFrags.length; i++) {
            System.arraycopy(resp.replyFrags[i], 0, replyFrags[i], 0, 
                (replyFrags[i]).length);
        }
        // The total the remote side reports, not the number of bytes copied above.
        retVal = resp.numOfBytes;
    
        return retVal;
    
    }
}
