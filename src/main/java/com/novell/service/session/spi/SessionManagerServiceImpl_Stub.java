/*
 * Client-side RMI proxy for SessionManagerService: each call is forwarded through the RemoteRef
 * given at construction, and the reply is cast back to SessionManager. The two reflective Method
 * objects are resolved once in the static initializer, with the class lookups cached in
 * serviceClass and sessionEnvClass.
 */
package com.novell.service.session.spi;

import com.novell.service.session.SessionEnv;
import com.novell.service.session.SessionException;
import com.novell.service.session.SessionManager;

public final class SessionManagerServiceImpl_Stub
        extends java.rmi.server.RemoteStub
        implements SessionManagerService, java.rmi.Remote {
    private static final long serialVersionUID = 2;
    
    private static java.lang.reflect.Method $method_getSessionManager_0;
    private static java.lang.reflect.Method $method_getWorkstationSessionManager_1;
    static java.lang.Class serviceClass;
    static java.lang.Class sessionEnvClass;
    
    static {
	// A missing method or class here becomes an Error during class initialization, so the stub
	// fails to load instead of failing on each call.
	try {
	    $method_getSessionManager_0 = (serviceClass != null ? serviceClass : (serviceClass = loadClass("com.novell.service.session.spi.SessionManagerService"))).getMethod("getSessionManager", new java.lang.Class[] {(sessionEnvClass != null ? sessionEnvClass : (sessionEnvClass = loadClass("com.novell.service.session.SessionEnv"))), Integer.TYPE});
	    $method_getWorkstationSessionManager_1 = (serviceClass != null ? serviceClass : (serviceClass = loadClass("com.novell.service.session.spi.SessionManagerService"))).getMethod("getWorkstationSessionManager", new java.lang.Class[] {(sessionEnvClass != null ? sessionEnvClass : (sessionEnvClass = loadClass("com.novell.service.session.SessionEnv"))), Integer.TYPE});
	} catch (java.lang.NoSuchMethodException e) {
	    throw new java.lang.NoSuchMethodError("stub class initialization failed");
	}
    }
    
    // constructors
    public SessionManagerServiceImpl_Stub(java.rmi.server.RemoteRef ref) {
	super(ref);
    }
    
    // methods from remote interfaces
    
    // implementation of getSessionManager(SessionEnv, int)
    public SessionManager getSessionManager(SessionEnv $param_SessionEnv_1, int $param_int_2) throws SessionException, java.rmi.RemoteException {
	try {
	    // The int is boxed into an Integer because invoke takes an Object array; the Method itself
	    // was looked up with Integer.TYPE to match the primitive parameter.
	    Object $result = ref.invoke(this, $method_getSessionManager_0, new java.lang.Object[] {$param_SessionEnv_1, new java.lang.Integer($param_int_2)}, -2935819654768978974L);
	    return ((SessionManager) $result);
	} catch (java.lang.RuntimeException e) {
	    throw e;
	} catch (java.rmi.RemoteException e) {
	    throw e;
	} catch (SessionException e) {
	    throw e;
	} catch (java.lang.Exception e) {
	    throw new java.rmi.UnexpectedException("undeclared checked exception", e);
	}
    }
    
    // implementation of getWorkstationSessionManager(SessionEnv, int)
    public SessionManager getWorkstationSessionManager(SessionEnv $param_SessionEnv_1, int $param_int_2) throws SessionException, java.rmi.RemoteException {
	try {
	    // Same marshalling as getSessionManager with its own Method and constant; against
	    // SessionManagerServiceImpl it ends in the SessionException the server throws.
	    Object $result = ref.invoke(this, $method_getWorkstationSessionManager_1, new java.lang.Object[] {$param_SessionEnv_1, new java.lang.Integer($param_int_2)}, -4641812281590034264L);
	    return ((SessionManager) $result);
	} catch (java.lang.RuntimeException e) {
	    throw e;
	} catch (java.rmi.RemoteException e) {
	    throw e;
	} catch (SessionException e) {
	    throw e;
	} catch (java.lang.Exception e) {
	    throw new java.rmi.UnexpectedException("undeclared checked exception", e);
	}
    }
    
    /**
     * Converts ClassNotFoundException into NoClassDefFoundError with the same message, so the
     * static initializer needs no extra catch.
     */
    static java.lang.Class loadClass(java.lang.String className) {
	try {
	    return java.lang.Class.forName(className);
	} catch (java.lang.ClassNotFoundException e) {
	    throw new java.lang.NoClassDefFoundError(e.getMessage());
	}
    }
}
