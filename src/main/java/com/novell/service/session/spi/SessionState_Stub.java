/*
 * Acts as the client-side proxy for a remote session object: each Session or Authenticatable call
 * made on it is sent through the inherited RemoteRef, and the reply is cast back to the declared
 * return type. A static initializer resolves all 29 reflective Method handles once, when the class
 * is initialized, using the cached Class fields and the loadClass helper. Every call site then
 * hands RemoteRef.invoke its handle, its arguments packed into an Object array (or null when there
 * are none) and a fixed long. Failures follow one pattern: runtime, remote and, where declared,
 * session exceptions are rethrown as they are, and anything else is wrapped in
 * UnexpectedException.
 */
package com.novell.service.session.spi;

import com.novell.java.security.Identity;
import com.novell.service.session.Session;
import com.novell.service.session.SessionAttrs;
import com.novell.service.session.SessionEnumerator;
import com.novell.service.session.SessionEnv;
import com.novell.service.session.SessionException;
import com.novell.service.session.SessionService;

import java.lang.reflect.Method;
import java.rmi.Remote;
import java.rmi.RemoteException;
import java.rmi.UnexpectedException;
import java.rmi.server.RemoteRef;
import java.rmi.server.RemoteStub;
import java.rmi.server.UID;

/**
 * RMI client stub that forwards Session calls to a remote SessionState.
 */
public final class SessionState_Stub 
    extends RemoteStub
    implements Session, Remote {
    /**
     * Fixed so that a stub serialized on one side reads back on the other without relying on a
     * computed UID that could differ between builds of the class.
     */
    private static final long serialVersionUID = 2L;
    
    /**
     * Set once in the static block and read by the matching method below; the numeric suffix only
     * keeps overloads apart, such as the two authenticate handles, one with no parameters and one
     * taking a String.
     */
    private static Method $method_authenticate_0;
    private static Method $method_authenticate_1;
    private static Method $method_close_2;
    private static Method $method_createIdentity_3;
    private static Method $method_findSession_4;
    private static Method $method_findSessionTop_5;
    private static Method $method_getAttributes_6;
    private static Method $method_getAttributes_7;
    private static Method $method_getChildren_8;
    private static Method $method_getDomainName_9;
    private static Method $method_getEffectiveEnvironment_10;
    private static Method $method_getEnvironment_11;
    private static Method $method_getName_12;
    private static Method $method_getParent_13;
    private static Method $method_getService_14;
    private static Method $method_getSession_15;
    private static Method $method_getSession_16;
    private static Method $method_getSessionTop_17;
    private static Method $method_getSessionTop_18;
    private static Method $method_getUID_19;
    private static Method $method_hasChildren_20;
    private static Method $method_hasParent_21;
    private static Method $method_invalidate_22;
    private static Method $method_isAuthenticated_23;
    private static Method $method_isValid_24;
    private static Method $method_search_25;
    private static Method $method_setEnvironment_26;
    private static Method $method_unauthenticate_27;
    private static Method $method_validateLinks_28;
    
    /** cached classes */
    static Class authenticatableClass;
    /**
     * Each of these fields starts null and is filled by the first ternary in the static block that
     * needs it, so String is loaded once at the authenticate(String) lookup and reused by every
     * later lookup with a String parameter.
     */
    static Class stringClass;
    static Class sessionClass;
    static Class stringArrayClass;
    static Class sessionEnvClass;
    static Class throwableClass;
    static Class sessionAttrsClass;
    
    static {
	// A failed lookup becomes NoSuchMethodError, an Error, which leaves class initialization
	// unchanged and makes the class unusable; a missing class instead surfaces from loadClass as
	// NoClassDefFoundError.
	try {
	    // Each handle is looked up on the interface that declares it: authenticate,
	    // createIdentity, getName, isAuthenticated and unauthenticate come from Authenticatable,
	    // and all the rest come from Session.
	    $method_authenticate_0 = (authenticatableClass != null ? authenticatableClass : (authenticatableClass = loadClass("com.novell.service.session.Authenticatable"))).getMethod("authenticate");
	    $method_authenticate_1 = (authenticatableClass != null ? authenticatableClass : (authenticatableClass = loadClass("com.novell.service.session.Authenticatable"))).getMethod("authenticate", (stringClass != null ? stringClass : (stringClass = loadClass("java.lang.String"))));
	    $method_close_2 = (sessionClass != null ? sessionClass : (sessionClass = loadClass("com.novell.service.session.Session"))).getMethod("close");
	    $method_createIdentity_3 = (authenticatableClass != null ? authenticatableClass : (authenticatableClass = loadClass("com.novell.service.session.Authenticatable"))).getMethod("createIdentity", (stringClass != null ? stringClass : (stringClass = loadClass("java.lang.String"))));
	    $method_findSession_4 = (sessionClass != null ? sessionClass : (sessionClass = loadClass("com.novell.service.session.Session"))).getMethod("findSession", (stringClass != null ? stringClass : (stringClass = loadClass("java.lang.String"))));
	    $method_findSessionTop_5 = (sessionClass != null ? sessionClass : (sessionClass = loadClass("com.novell.service.session.Session"))).getMethod("findSessionTop", (stringClass != null ? stringClass : (stringClass = loadClass("java.lang.String"))));
	    $method_getAttributes_6 = (sessionClass != null ? sessionClass : (sessionClass = loadClass("com.novell.service.session.Session"))).getMethod("getAttributes");
	    // The String[] parameter type is loaded by its JVM binary name, which Class.forName
	    // accepts for array types.
	    $method_getAttributes_7 = (sessionClass != null ? sessionClass : (sessionClass = loadClass("com.novell.service.session.Session"))).getMethod("getAttributes", (stringArrayClass != null ? stringArrayClass : (stringArrayClass = loadClass("[Ljava.lang.String;"))));
	    $method_getChildren_8 = (sessionClass != null ? sessionClass : (sessionClass = loadClass("com.novell.service.session.Session"))).getMethod("getChildren");
	    $method_getDomainName_9 = (sessionClass != null ? sessionClass : (sessionClass = loadClass("com.novell.service.session.Session"))).getMethod("getDomainName");
	    $method_getEffectiveEnvironment_10 = (sessionClass != null ? sessionClass : (sessionClass = loadClass("com.novell.service.session.Session"))).getMethod("getEffectiveEnvironment");
	    $method_getEnvironment_11 = (sessionClass != null ? sessionClass : (sessionClass = loadClass("com.novell.service.session.Session"))).getMethod("getEnvironment");
	    $method_getName_12 = (authenticatableClass != null ? authenticatableClass : (authenticatableClass = loadClass("com.novell.service.session.Authenticatable"))).getMethod("getName");
	    $method_getParent_13 = (sessionClass != null ? sessionClass : (sessionClass = loadClass("com.novell.service.session.Session"))).getMethod("getParent");
	    $method_getService_14 = (sessionClass != null ? sessionClass : (sessionClass = loadClass("com.novell.service.session.Session"))).getMethod("getService", (stringClass != null ? stringClass : (stringClass = loadClass("java.lang.String"))));
	    $method_getSession_15 = (sessionClass != null ? sessionClass : (sessionClass = loadClass("com.novell.service.session.Session"))).getMethod("getSession", (stringClass != null ? stringClass : (stringClass = loadClass("java.lang.String"))));
	    // getSession and getSessionTop each have two overloads; the second form of each adds a
	    // SessionEnv parameter, so the parameter list given to getMethod is what separates handle
	    // 15 from 16 and handle 17 from 18.
	    $method_getSession_16 = (sessionClass != null ? sessionClass : (sessionClass = loadClass("com.novell.service.session.Session"))).getMethod("getSession", (stringClass != null ? stringClass : (stringClass = loadClass("java.lang.String"))), (sessionEnvClass != null ? sessionEnvClass : (sessionEnvClass = loadClass("com.novell.service.session.SessionEnv"))));
	    $method_getSessionTop_17 = (sessionClass != null ? sessionClass : (sessionClass = loadClass("com.novell.service.session.Session"))).getMethod("getSessionTop", (stringClass != null ? stringClass : (stringClass = loadClass("java.lang.String"))));
	    $method_getSessionTop_18 = (sessionClass != null ? sessionClass : (sessionClass = loadClass("com.novell.service.session.Session"))).getMethod("getSessionTop", (stringClass != null ? stringClass : (stringClass = loadClass("java.lang.String"))), (sessionEnvClass != null ? sessionEnvClass : (sessionEnvClass = loadClass("com.novell.service.session.SessionEnv"))));
	    $method_getUID_19 = (sessionClass != null ? sessionClass : (sessionClass = loadClass("com.novell.service.session.Session"))).getMethod("getUID");
	    $method_hasChildren_20 = (sessionClass != null ? sessionClass : (sessionClass = loadClass("com.novell.service.session.Session"))).getMethod("hasChildren");
	    $method_hasParent_21 = (sessionClass != null ? sessionClass : (sessionClass = loadClass("com.novell.service.session.Session"))).getMethod("hasParent");
	    // getMethod matches exact parameter types, so this lookup succeeds only if Session
	    // declares invalidate with a Throwable parameter, not a subtype.
	    $method_invalidate_22 = (sessionClass != null ? sessionClass : (sessionClass = loadClass("com.novell.service.session.Session"))).getMethod("invalidate", (throwableClass != null ? throwableClass : (throwableClass = loadClass("java.lang.Throwable"))));
	    $method_isAuthenticated_23 = (authenticatableClass != null ? authenticatableClass : (authenticatableClass = loadClass("com.novell.service.session.Authenticatable"))).getMethod("isAuthenticated");
	    $method_isValid_24 = (sessionClass != null ? sessionClass : (sessionClass = loadClass("com.novell.service.session.Session"))).getMethod("isValid");
	    $method_search_25 = (sessionClass != null ? sessionClass : (sessionClass = loadClass("com.novell.service.session.Session"))).getMethod("search", (sessionAttrsClass != null ? sessionAttrsClass : (sessionAttrsClass = loadClass("com.novell.service.session.SessionAttrs"))));
	    $method_setEnvironment_26 = (sessionClass != null ? sessionClass : (sessionClass = loadClass("com.novell.service.session.Session"))).getMethod("setEnvironment", (sessionEnvClass != null ? sessionEnvClass : (sessionEnvClass = loadClass("com.novell.service.session.SessionEnv"))));
	    $method_unauthenticate_27 = (authenticatableClass != null ? authenticatableClass : (authenticatableClass = loadClass("com.novell.service.session.Authenticatable"))).getMethod("unauthenticate");
	    $method_validateLinks_28 = (sessionClass != null ? sessionClass : (sessionClass = loadClass("com.novell.service.session.Session"))).getMethod("validateLinks");
	} catch (NoSuchMethodException e) {
	    // Because this is thrown from the static initializer, the first use of the class fails,
	    // and later uses get NoClassDefFoundError.
	    throw new NoSuchMethodError("stub class initialization failed");
	}
    }
    
    /** constructor */
    public SessionState_Stub(RemoteRef ref) {
	// RemoteStub keeps the reference in the inherited ref field that every method here uses for
	// its call; the stub holds no other per-instance state.
	super(ref);
    }

    /**
     * Authenticates the remote session
     */
    public void authenticate()
	throws SessionException, RemoteException
    {
	try {
	    // No-argument calls pass null instead of an empty array. The long is the operation number
	    // RemoteRef.invoke takes alongside the Method; each method passes its own constant with
	    // its own handle.
	    ref.invoke(this, $method_authenticate_0, null, -7639018942870506832L);
	} catch (RuntimeException e) {
	    // RuntimeException and RemoteException are caught ahead of Exception so that they leave
	    // unchanged instead of falling into the wrapping branch at the end.
	    throw e;
	} catch (RemoteException e) {
	    throw e;
	} catch (SessionException e) {
	    throw e;
	} catch (Exception e) {	
	    // RemoteRef.invoke is declared to throw Exception, so any other checked exception it
	    // raises is wrapped here to fit this method's throws clause.
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }

    public void authenticate(String credentials)
	throws SessionException, RemoteException
    {
	try {
	    // Arguments go into an Object array in declaration order; credentials is the single
	    // element, and a null value is sent across as null.
	    ref.invoke(this, $method_authenticate_1, new Object[] {credentials}, -1892990229858658588L);
	} catch (RuntimeException e) {
	    throw e;
	} catch (RemoteException e) {
	    throw e;
	} catch (SessionException e) {
	    throw e;
	} catch (Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }

    /**
     * Closes the remote session
     */
    public void close() 
	throws SessionException, RemoteException
    {
	try {
	    // As in every void call here, the value returned by invoke is ignored.
	    ref.invoke(this, $method_close_2, null, -4742752445160157748L);
	} catch (RuntimeException e) {
	    throw e;
	} catch (RemoteException e) {
	    throw e;
	} catch (SessionException e) {
	    throw e;
	} catch (Exception e) {	
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }
    
    /**
     * Returns the Identity the server creates for the given name, cast from the reply object.
     */
    public Identity createIdentity(String name) 
     	throws SessionException, RemoteException
    {
	try {
	    Object $result = ref.invoke(this, $method_createIdentity_3, new Object[] {name}, -7738374183170548785L);
	    // The cast runs inside the try, so a reply of the wrong type raises ClassCastException,
	    // which the RuntimeException branch rethrows unchanged.
	    return ((Identity)$result);
	} catch (RuntimeException e) {
	    throw e;
	} catch (RemoteException e) {
	    throw e;
	} catch (SessionException e) {
	    throw e;
	} catch (Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }
    
    /**
     * Retrieves a Session
     */
    public Session findSession(String path) 
	throws SessionException, RemoteException
    {
	try {
	    // Uses the same one-argument pattern as findSessionTop and getSession(String); only the
	    // handle and the constant differ, so a change to the shared error handling must be
	    // repeated in each copy.
	    Object $result = ref.invoke(this, $method_findSession_4, new Object[] {path}, 3101932037664003087L);
	    return ((Session)$result);
	} catch (RuntimeException e) {
	    throw e;
	} catch (RemoteException e) {
	    throw e;
	} catch (SessionException e) {
	    throw e;
	} catch (Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }
    
    public Session findSessionTop(String path) 
	throws SessionException, RemoteException
    {
	try {
	    // Differs from findSession only in the handle and the constant passed to invoke.
	    Object $result = ref.invoke(this, $method_findSessionTop_5, new Object[] {path}, -5343773068861729204L);
	    return ((Session)$result);
	} catch (RuntimeException e) {
	    throw e;
	} catch (RemoteException e) {
	    throw e;
	} catch (SessionException e) {
	    throw e;
	} catch (Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }
    
    public SessionAttrs getAttributes()
	throws SessionException, RemoteException
    {
	try {
	    // The two getAttributes overloads differ in handle and argument array; this one has no
	    // arguments, so null is passed.
	    Object $result = ref.invoke(this, $method_getAttributes_6, null, 1179723125217400562L);
	    return ((SessionAttrs)$result);
	} catch (RuntimeException e) {
	    throw e;
	} catch (RemoteException e) {
	    throw e;
	} catch (SessionException e) {
	    throw e;
	} catch (Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }
    
    public SessionAttrs getAttributes(String[] ids) 
	throws SessionException, RemoteException
    {
	try {
	    // ids is placed as one element of the argument array, not spread into it, so the server
	    // gets a single String[] argument; for example, ids {"a","b"} travels as Object[]{
	    // String[]{"a","b"} }.
	    Object $result = ref.invoke(this, $method_getAttributes_7, new Object[] {ids}, 1897057127243026487L);
	    return ((SessionAttrs)$result);
	} catch (RuntimeException e) {
	    throw e;
	} catch (RemoteException e) {
	    throw e;
	} catch (SessionException e) {
	    throw e;
	} catch (Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }
    
    public SessionEnumerator getChildren() 
	throws SessionException, RemoteException
    {
	try {
	    // The reply is cast to SessionEnumerator; a null reply passes the cast and is returned as
	    // null.
	    Object $result = ref.invoke(this, $method_getChildren_8, null, 3290048685942568603L);
	    return ((SessionEnumerator)$result);
	} catch (RuntimeException e) {
	    throw e;
	} catch (RemoteException e) {
	    throw e;
	} catch (SessionException e) {
	    throw e;
	} catch (Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }
    
    public String getDomainName()
	throws SessionException, RemoteException
    {
	try {
	    // The domain name comes back as a String cast from the reply; the stub does no checking of
	    // its own.
	    Object $result = ref.invoke(this, $method_getDomainName_9, null, -7403818930446104928L);
	    return ((String)$result);
	} catch (RuntimeException e) {
	    throw e;
	} catch (RemoteException e) {
	    throw e;
	} catch (SessionException e) {
	    throw e;
	} catch (Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
   }
    
    public SessionEnv getEffectiveEnvironment() 
	throws SessionException, RemoteException
    {
	try {
	    // getEffectiveEnvironment and getEnvironment share this shape and differ only in handle
	    // and constant, both casting the reply to SessionEnv.
	    Object $result = ref.invoke(this, $method_getEffectiveEnvironment_10, null, 5011047079656982275L);
	    return ((SessionEnv)$result);
	} catch (RuntimeException e) {
	    throw e;
	} catch (RemoteException e) {
	    throw e;
	} catch (SessionException e) {
	    throw e;
	} catch (Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }
    
    public SessionEnv getEnvironment() 
	throws SessionException, RemoteException
    {
	try {
	    // Uses handle 11, which is resolved separately from the effective-environment handle 10
	    // even though the return types match.
	    Object $result = ref.invoke(this, $method_getEnvironment_11, null, -6143365059171999223L);
	    return ((SessionEnv)$result);
	} catch (RuntimeException e) {
	    throw e;
	} catch (RemoteException e) {
	    throw e;
	} catch (SessionException e) {
	    throw e;
	} catch (Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }
    
    /**
     * Get Session's name
     */
    public String getName()
	throws SessionException, RemoteException
    {
	try {
	    // The handle used here was resolved on Authenticatable, not Session, yet it is invoked
	    // through the same remote reference.
	    Object $result = ref.invoke(this, $method_getName_12, null, 6317137956467216454L);
	    return ((String)$result);
	} catch (RuntimeException e) {
	    throw e;
	} catch (RemoteException e) {
	    throw e;
	} catch (SessionException e) {
	    throw e;
	} catch (Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }

    /**
     * Get the parent Session
     */
    public Session getParent() throws RemoteException {
	// getParent declares only RemoteException, so there is no SessionException branch; runtime and
	// remote failures pass through unchanged, and any other exception from invoke is wrapped in
	// UnexpectedException.
	try {
	    Object $result = ref.invoke(this, $method_getParent_13, null, 8260366485477645106L);
	    return ((Session)$result);
	} catch (RuntimeException e) {
	    throw e;
	} catch (RemoteException e) {
	    throw e;
	} catch (Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }

    /**
     * Retrieves a service by name.
     */
    public SessionService getService(String name) 
	throws SessionException, RemoteException
    {
	try {
	    // The service name is the only argument, and the reply is cast to SessionService.
	    Object $result = ref.invoke(this, $method_getService_14, new Object[] {name}, -4660685074825541511L);
	    return ((SessionService)$result);
	} catch (RuntimeException e) {
	    throw e;
	} catch (RemoteException e) {
	    throw e;
	} catch (SessionException e) {
 	    throw e;
	} catch (Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }
    
    /**
     * Retrieves a Session by path
     */
     public Session getSession(String path)
	throws SessionException, RemoteException
    {
	try {
	    // A single path argument is sent; the result is cast to Session, just as in
	    // getSessionTop(String).
	    Object $result = ref.invoke(this, $method_getSession_15, new Object[] {path}, -4080792523923582495L);
	    return ((Session)$result);
	} catch (RuntimeException e) {
	    throw e;
	} catch (RemoteException e) {
	    throw e;
	} catch (SessionException e) {
	    throw e;
	} catch (Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }
    
    public Session getSession(String path, SessionEnv sessionEnv)
	throws SessionException, RemoteException
    {
	try {
	    // Two arguments travel in declaration order, path then sessionEnv, matching the (String,
	    // SessionEnv) parameter list that handle 16 was resolved with.
	    Object $result = ref.invoke(this, $method_getSession_16, new Object[] {path, sessionEnv}, 3869688430299517566L);
	    return ((Session)$result);
	} catch (RuntimeException e) {
	    throw e;
	} catch (RemoteException e) {
	    throw e;
	} catch (SessionException e) {
	    throw e;
	} catch (Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }

    /**
     * Retrieves a top-level Session by path
     */
    public Session getSessionTop(String path)
	throws SessionException, RemoteException
    {
	try {
	    // Uses handle 17, the one-parameter getSessionTop; the two-parameter form below uses
	    // handle 18.
	    Object $result = ref.invoke(this, $method_getSessionTop_17, new Object[] {path}, -402678332951734869L);
	    return ((Session)$result);
	} catch (RuntimeException e) {
	    throw e;
	} catch (RemoteException e) {
	    throw e;
	} catch (SessionException e) {
	    throw e;
	} catch (Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }
    
    /**
     * Retrieves a top-level Session by path, using the given environment
     */
    public Session getSessionTop(String path, SessionEnv sessionEnv)
	throws SessionException, RemoteException
    {
	try {
	    // Same ordering rule as getSession(String, SessionEnv): path first, then sessionEnv, in
	    // line with handle 18's parameter list.
	    Object $result = ref.invoke(this, $method_getSessionTop_18, new Object[] {path, sessionEnv}, 2999385924361383483L);
	    return ((Session)$result);
	} catch (RuntimeException e) {
	    throw e;
	} catch (RemoteException e) {
	    throw e;
	} catch (SessionException e) {
	    throw e;
	} catch (Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }
    
    /**
     * Get Session's unique identifier
     */
    public UID getUID()
	throws SessionException, RemoteException
    {
	try {
	    // The identifier comes back as a java.rmi.server.UID cast from the reply.
	    Object $result = ref.invoke(this, $method_getUID_19, null, -3326486558400480166L);
	    return ((UID)$result);
	} catch (RuntimeException e) {
	    throw e;
	} catch (RemoteException e) {
	    throw e;
	} catch (SessionException e) {
	    throw e;
	} catch (Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
   }
    
    
    /**
     * Returns whether this session has any children
     */
    public boolean hasChildren() throws RemoteException {
	// As with getParent, only RemoteException is declared, so there is no SessionException branch
	// here.
	try {
	    Object $result = ref.invoke(this, $method_hasChildren_20, null, -9018570486573329198L);
	    // A boolean result arrives boxed as a Boolean; a null or non-Boolean reply fails here with
	    // a RuntimeException, which is rethrown unchanged.
	    return ((Boolean)$result).booleanValue();
	} catch (RuntimeException e) {
	    throw e;
	} catch (RemoteException e) {
	    throw e;
	} catch (Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }
    
    /**
     * Returns whether this session has any parent
     */
    public boolean hasParent() throws RemoteException {
	try {
	    Object $result = ref.invoke(this, $method_hasParent_21, null, 4863019331892422618L);
	    // Unboxes the reply the same way as hasChildren, with the same failure on a null or
	    // wrongly typed reply.
	    return ((Boolean)$result).booleanValue();
	} catch (RuntimeException e) {
	    throw e;
	} catch (RemoteException e) {
	    throw e;
	} catch (Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }
    
    public void invalidate(Throwable reason) 
	throws SessionException, RemoteException
    {
	try {
	    // reason is sent as the only argument, and nothing is returned.
	    ref.invoke(this, $method_invalidate_22, new Object[] {reason}, -4148683383348517262L);
	} catch (RuntimeException e) {
	    throw e;
	} catch (RemoteException e) {
	    throw e;
	} catch (SessionException e) {
	    throw e;
	} catch (Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }
    
    /**
     * Returns whether this Session is authenticated
     */
    public boolean isAuthenticated()
	throws SessionException, RemoteException
    {
	try {
	    Object $result = ref.invoke(this, $method_isAuthenticated_23, null, 5705774363154453880L);
	    // Unlike the other boolean queries, this one declares SessionException, so it has the
	    // extra branch that rethrows it unchanged.
	    return ((Boolean)$result).booleanValue();
	} catch (RuntimeException e) {
	    throw e;
	} catch (RemoteException e) {
	    throw e;
	} catch (SessionException e) {
	    throw e;
	} catch (Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }
    
    public boolean isValid() throws RemoteException {
	// Declares only RemoteException, like hasChildren and hasParent, so there is no separate
	// SessionException branch.
	try {
	    Object $result = ref.invoke(this, $method_isValid_24, null, -2493096053798336955L);
	    return ((Boolean)$result).booleanValue();
	} catch (RuntimeException e) {
	    throw e;
	} catch (RemoteException e) {
	    throw e;
	} catch (Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }
    
    public SessionEnumerator search(SessionAttrs sourceAttrs) 
	throws SessionException, RemoteException
    {
	try {
	    // sourceAttrs is sent as the single argument, and the matching sessions come back as a
	    // SessionEnumerator cast from the reply.
	    Object $result = ref.invoke(this, $method_search_25, new Object[] {sourceAttrs}, -4221498943664065554L);
	    return ((SessionEnumerator)$result);
	} catch (RuntimeException e) {
	    throw e;
	} catch (RemoteException e) {
	    throw e;
	} catch (SessionException e) {
	    throw e;
	} catch (Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }
    
    public SessionEnv setEnvironment(SessionEnv sessionEnv) 
	throws SessionException, RemoteException
    {
	try {
	    // The only environment call that both sends a SessionEnv and returns one; the returned
	    // value is whatever the server replies with, cast to SessionEnv.
	    Object $result = ref.invoke(this, $method_setEnvironment_26, new Object[] {sessionEnv}, 5440299998668167668L);
	    return ((SessionEnv)$result);
	} catch (RuntimeException e) {
	    throw e;
	} catch (RemoteException e) {
	    throw e;
	} catch (SessionException e) {
	    throw e;
	} catch (Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }

    /**
     * Unauthenticates the Identity
     */
    public void unauthenticate()
	throws SessionException, RemoteException
    {
	try {
	    // Uses the Authenticatable handle resolved in the static block; no arguments are sent and
	    // no result is read.
	    ref.invoke(this, $method_unauthenticate_27, null, -569879406195097036L);
	} catch (RuntimeException e) {
	    throw e;
	} catch (RemoteException e) {
	    throw e;
	} catch (SessionException e) {
	    throw e;
	} catch (Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }

    public void validateLinks() throws SessionException, RemoteException {
	try {
	    // A void, no-argument call like close, with the full set of rethrow branches.
	    ref.invoke(this, $method_validateLinks_28, null, -1325546408772555565L);
	} catch (RuntimeException e) {
	    throw e;
	} catch (RemoteException e) {
	    throw e;
	} catch (SessionException e) {
	    throw e;
	} catch (Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }

    //-------------------------------------------------
    // helpers
    //-------------------------------------------------

    /** load class */
    static Class loadClass(String name) {
	try {
	    // Class.forName with one argument uses the defining class loader of this stub class and
	    // initializes the class it loads.
	    return Class.forName(name);
	} catch (ClassNotFoundException e) {
	    // Turns the checked ClassNotFoundException into an Error so that it can escape the static
	    // initializer, which catches only NoSuchMethodException; only the message is kept, not the
	    // cause.
	    throw new NoClassDefFoundError(e.getMessage());
	}
    }
}
