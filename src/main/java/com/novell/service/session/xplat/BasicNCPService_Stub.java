/*
 * Client-side RMI proxy for NCPServiceRemote that turns fragmentRequest calls into
 * RemoteRef.invoke calls. The static initializer resolves the fragmentRequest Method once by
 * reflection and caches the Class objects it needs. fragmentRequest boxes its int arguments, sends
 * them with the two fragment arrays, casts the reply to FragReqStruct, and sorts the exceptions
 * that come back.
 */
package com.novell.service.session.xplat;

import com.novell.service.jncp.NSIException;
import com.novell.service.session.SessionException;

import java.lang.reflect.Method;
import java.rmi.Remote;
import java.rmi.RemoteException;
import java.rmi.UnexpectedException;
import java.rmi.server.RemoteRef;
import java.rmi.server.RemoteStub;

public final class BasicNCPService_Stub
    extends RemoteStub
    implements NCPServiceRemote, Remote
{
    private static final long serialVersionUID = 2;
    
    private static Method $method_fragmentRequest_0;
    
    static Class ncpServiceRemoteClass;
    static Class byteArrayArrayClass;
    
    static {
	try {
	    // "[[B" is the JVM name for byte[][]. Class lookups go through lookupClass, so a missing
	    // class ends class initialization with NoClassDefFoundError, and a fragmentRequest
	    // signature that no longer matches ends it with NoSuchMethodError.
	    $method_fragmentRequest_0 = (ncpServiceRemoteClass==null?(ncpServiceRemoteClass=lookupClass("com.novell.service.session.xplat.NCPServiceRemote")):ncpServiceRemoteClass).getMethod("fragmentRequest", new Class[] {Integer.TYPE, Integer.TYPE, Integer.TYPE, byteArrayArrayClass==null?(byteArrayArrayClass=lookupClass("[[B")):byteArrayArrayClass, byteArrayArrayClass==null?(byteArrayArrayClass=lookupClass("[[B")):byteArrayArrayClass});
	} catch (NoSuchMethodException e) {
	    throw new NoSuchMethodError(
		"stub class initialization failed");
	}
    }
    
    
    
    public BasicNCPService_Stub(RemoteRef ref) {
	super(ref);
    }
    
    
    
    static Class lookupClass(String className) {
	try {
	    return Class.forName(className);
	}  catch (ClassNotFoundException e) {
	    throw new NoClassDefFoundError(e.getMessage());
	}
	}
    
    
	public NCPServiceRemote.FragReqStruct fragmentRequest(int $param_int_1, int $param_int_2, int $param_int_3, byte[][] $param_arrayOf_arrayOf_byte_4, byte[][] $param_arrayOf_arrayOf_byte_5)
	    throws NSIException, SessionException, RemoteException
	{
	    try {
	// The last argument is the method hash that RemoteRef.invoke uses to pick the method on the
	// remote side; it must match that side's hash for the same signature.
	Object $result = ref.invoke(this, $method_fragmentRequest_0, new Object[] {new Integer($param_int_1), new Integer($param_int_2), new Integer($param_int_3), $param_arrayOf_arrayOf_byte_4, $param_arrayOf_arrayOf_byte_5}, -8245767748597063139L);
		return (NCPServiceRemote.FragReqStruct) $result;
	    } catch (RuntimeException e) {
		throw e;
	    } catch (RemoteException e) {
		throw e;
	    } catch (SessionException e) {
		throw e;
	    } catch (Exception e) {
		// RuntimeException, RemoteException and SessionException pass through unchanged; any other
		// checked exception is wrapped in UnexpectedException.
		throw new UnexpectedException("undeclared checked exception",
					      e);
	    }
	}
    
}
