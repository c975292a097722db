/*
 * Acts as the client-side proxy for a remote session manager: each SessionManager, Session and
 * Authenticatable call made here is forwarded over Java RMI through the inherited RemoteRef
 * instead of running locally. A static initializer runs once when the class loads, looks up every
 * remote Method object and caches the Class objects it needs; every call depends on it having
 * finished. Each method packs its arguments into an Object array, or passes null when there are
 * none, and calls ref.invoke with the cached Method and a fixed long operation hash. It then casts
 * the reply to the declared return type, or unboxes a Boolean, and hands back the result. Runtime,
 * remote and declared session exceptions are rethrown unchanged, and any other Exception is
 * wrapped in UnexpectedException.
 */
package com.novell.service.session.spi;

import com.novell.java.security.Identity;
import com.novell.service.session.Session;
import com.novell.service.session.SessionAttrs;
import com.novell.service.session.SessionEnumerator;
import com.novell.service.session.SessionEnv;
import com.novell.service.session.SessionException;
import com.novell.service.session.SessionManager;
import com.novell.service.session.SessionService;

import java.lang.reflect.Method;
import java.rmi.Remote;
import java.rmi.RemoteException;
import java.rmi.UnexpectedException;
import java.rmi.server.RemoteRef;
import java.rmi.server.RemoteStub;
import java.rmi.server.UID;

/**
 * Holds no per-instance state beyond the RemoteRef kept by RemoteStub, so instances are cheap and
 * one can be made for each remote reference. Because the class is final, the fixed set of
 * forwarded methods below cannot be overridden to bypass the remote call.
 */
public final class SessionManagerImpl_Stub extends RemoteStub
    implements SessionManager, Session, Remote {
    /**
     * Fixes the serialized form's version, which matters because a stub is itself passed by value
     * whenever it is serialized as a remote reference; changing it makes streams written with the
     * old value unreadable.
     */
    private static final long serialVersionUID = 2;
    /**
     * Each Method field is assigned exactly once in the static block and only read afterwards; the
     * numeric suffix separates overloads such as the no-argument and String forms of authenticate.
     */
    private static java.lang.reflect.Method $method_authenticate_0;
    private static java.lang.reflect.Method $method_authenticate_1;
    private static java.lang.reflect.Method $method_close_2;
    private static java.lang.reflect.Method $method_createIdentity_3;
    private static java.lang.reflect.Method $method_findSession_4;
    private static java.lang.reflect.Method $method_findSessionTop_5;
    private static java.lang.reflect.Method $method_getAttributes_6;
    /**
     * Unlike field 30, this overload takes a String array, so it is resolved with the array class
     * rather than String.
     */
    private static java.lang.reflect.Method $method_getAttributes_7;
    private static java.lang.reflect.Method $method_getChildren_8;
    private static java.lang.reflect.Method $method_getDomainName_9;
    private static java.lang.reflect.Method $method_getEffectiveEnvironment_10;
    private static java.lang.reflect.Method $method_getEnvironment_11;
    private static java.lang.reflect.Method $method_getName_12;
    private static java.lang.reflect.Method $method_getParent_13;
    private static java.lang.reflect.Method $method_getService_14;
    /**
     * Fields 39 and 40 are the one-argument and the (String, SessionEnv) overloads of getSession;
     * fields 41 and 42 pair up the same way for getSessionTop.
     */
    private static java.lang.reflect.Method $method_getSession_15;
    private static java.lang.reflect.Method $method_getSession_16;
    private static java.lang.reflect.Method $method_getSessionTop_17;
    private static java.lang.reflect.Method $method_getSessionTop_18;
    private static java.lang.reflect.Method $method_getUID_19;
    private static java.lang.reflect.Method $method_hasChildren_20;
    private static java.lang.reflect.Method $method_hasParent_21;
    private static java.lang.reflect.Method $method_invalidate_22;
    private static java.lang.reflect.Method $method_isAuthenticated_23;
    private static java.lang.reflect.Method $method_isValid_24;
    private static java.lang.reflect.Method $method_search_25;
    private static java.lang.reflect.Method $method_setEnvironment_26;
    private static java.lang.reflect.Method $method_unauthenticate_27;
    private static java.lang.reflect.Method $method_validateLinks_28;

    // stub class/array helper class references
    static Class $class$com$novell$service$session$Authenticatable;
    /**
     * These Class caches start as null and are filled on first use inside the static block, so
     * each class name is resolved through Class.forName at most once per loaded stub class.
     */
    static Class $class$java$lang$String;
    static Class $class$com$novell$service$session$Session;
    /**
     * Holds the class for String arrays, needed only by the getAttributes(String[]) lookup.
     */
    static Class $class$$Ljava$lang$String;
    static Class $class$com$novell$service$session$SessionEnv;
    static Class $class$java$lang$Throwable;
    /**
     * Used only by the search lookup, the single method whose parameter is a SessionAttrs.
     */
    static Class $class$com$novell$service$session$SessionAttrs;

    static {
        // All lookups share one try, so the first missing signature stops initialization, and none
        // of the later fields is assigned.
        try {
            $method_authenticate_0 = ((($class$com$novell$service$session$Authenticatable != null)
                ? $class$com$novell$service$session$Authenticatable
                : ($class$com$novell$service$session$Authenticatable = class$(
                        "com.novell.service.session.Authenticatable"))).getMethod(
                    "authenticate", new Class[0]));
            // Authenticatable is now cached, but String is still null, so this is the first line
            // that loads and stores it; later String parameters reuse that value.
            $method_authenticate_1 = ((($class$com$novell$service$session$Authenticatable != null)
                ? $class$com$novell$service$session$Authenticatable
                : ($class$com$novell$service$session$Authenticatable = class$(
                        "com.novell.service.session.Authenticatable"))).getMethod(
                    "authenticate", new Class[] { (($class$java$lang$String != null)
                        ? $class$java$lang$String
                        : ($class$java$lang$String = class$("java.lang.String"))) }));
            // Session is first loaded here and is reused by every later Session lookup in this
            // block.
            $method_close_2 = ((($class$com$novell$service$session$Session != null)
                ? $class$com$novell$service$session$Session
                : ($class$com$novell$service$session$Session = class$(
                        "com.novell.service.session.Session"))).getMethod("close",
                    new Class[0]));
            // createIdentity is resolved on Authenticatable, not Session, so the remote side sees
            // it as that interface's method.
            $method_createIdentity_3 = ((($class$com$novell$service$session$Authenticatable != null)
                ? $class$com$novell$service$session$Authenticatable
                : ($class$com$novell$service$session$Authenticatable = class$(
                        "com.novell.service.session.Authenticatable"))).getMethod(
                    "createIdentity",
                    new Class[] { (($class$java$lang$String != null)
                        ? $class$java$lang$String
                        : ($class$java$lang$String = class$("java.lang.String"))) }));
            $method_findSession_4 = ((($class$com$novell$service$session$Session != null)
                ? $class$com$novell$service$session$Session
                : ($class$com$novell$service$session$Session = class$(
                        "com.novell.service.session.Session"))).getMethod("findSession",
                    new Class[] { (($class$java$lang$String != null)
                        ? $class$java$lang$String
                        : ($class$java$lang$String = class$("java.lang.String"))) }));
            $method_findSessionTop_5 = ((($class$com$novell$service$session$Session != null)
                ? $class$com$novell$service$session$Session
                : ($class$com$novell$service$session$Session = class$(
                        "com.novell.service.session.Session"))).getMethod(
                    "findSessionTop",
                    new Class[] { (($class$java$lang$String != null)
                        ? $class$java$lang$String
                        : ($class$java$lang$String = class$("java.lang.String"))) }));
            $method_getAttributes_6 = ((($class$com$novell$service$session$Session != null)
                ? $class$com$novell$service$session$Session
                : ($class$com$novell$service$session$Session = class$(
                        "com.novell.service.session.Session"))).getMethod("getAttributes",
                    new Class[0]));
            $method_getAttributes_7 = ((($class$com$novell$service$session$Session != null)
                ? $class$com$novell$service$session$Session
                : ($class$com$novell$service$session$Session = class$(
                        "com.novell.service.session.Session"))).getMethod("getAttributes",
                    new Class[] { (($class$$Ljava$lang$String != null)
                        ? $class$$Ljava$lang$String
                        : ($class$$Ljava$lang$String = class$("[Ljava.lang.String;"))) }));
            $method_getChildren_8 = ((($class$com$novell$service$session$Session != null)
                ? $class$com$novell$service$session$Session
                : ($class$com$novell$service$session$Session = class$(
                        "com.novell.service.session.Session"))).getMethod("getChildren",
                    new Class[0]));
            $method_getDomainName_9 = ((($class$com$novell$service$session$Session != null)
                ? $class$com$novell$service$session$Session
                : ($class$com$novell$service$session$Session = class$(
                        "com.novell.service.session.Session"))).getMethod("getDomainName",
                    new Class[0]));
            $method_getEffectiveEnvironment_10 = ((($class$com$novell$service$session$Session != null)
                ? $class$com$novell$service$session$Session
                : ($class$com$novell$service$session$Session = class$(
                        "com.novell.service.session.Session"))).getMethod(
                    "getEffectiveEnvironment", new Class[0]));
            $method_getEnvironment_11 = ((($class$com$novell$service$session$Session != null)
                ? $class$com$novell$service$session$Session
                : ($class$com$novell$service$session$Session = class$(
                        "com.novell.service.session.Session"))).getMethod("getEnvironment",
                    new Class[0]));
            $method_getName_12 = ((($class$com$novell$service$session$Authenticatable != null)
                ? $class$com$novell$service$session$Authenticatable
                : ($class$com$novell$service$session$Authenticatable = class$(
                        "com.novell.service.session.Authenticatable"))).getMethod("getName",
                    new Class[0]));
            $method_getParent_13 = ((($class$com$novell$service$session$Session != null)
                ? $class$com$novell$service$session$Session
                : ($class$com$novell$service$session$Session = class$(
                        "com.novell.service.session.Session"))).getMethod("getParent",
                    new Class[0]));
            $method_getService_14 = ((($class$com$novell$service$session$Session != null)
                ? $class$com$novell$service$session$Session
                : ($class$com$novell$service$session$Session = class$(
                        "com.novell.service.session.Session"))).getMethod("getService",
                    new Class[] { (($class$java$lang$String != null)
                        ? $class$java$lang$String
                        : ($class$java$lang$String = class$("java.lang.String"))) }));
            $method_getSession_15 = ((($class$com$novell$service$session$Session != null)
                ? $class$com$novell$service$session$Session
                : ($class$com$novell$service$session$Session = class$(
                        "com.novell.service.session.Session"))).getMethod("getSession",
                    new Class[] { (($class$java$lang$String != null)
                        ? $class$java$lang$String
                        : ($class$java$lang$String = class$("java.lang.String"))) }));
            // The parameter classes must appear in declaration order, String then SessionEnv;
            // swapping them would fail with NoSuchMethodException.
            $method_getSession_16 = ((($class$com$novell$service$session$Session != null)
                ? $class$com$novell$service$session$Session
                : ($class$com$novell$service$session$Session = class$(
                        "com.novell.service.session.Session"))).getMethod("getSession",
                    new Class[] { (($class$java$lang$String != null)
                        ? $class$java$lang$String
                        : ($class$java$lang$String = class$("java.lang.String"))),
                        (($class$com$novell$service$session$SessionEnv != null)
                        ? $class$com$novell$service$session$SessionEnv
                        : ($class$com$novell$service$session$SessionEnv = class$(
                                "com.novell.service.session.SessionEnv"))) }));
            $method_getSessionTop_17 = ((($class$com$novell$service$session$Session != null)
                ? $class$com$novell$service$session$Session
                : ($class$com$novell$service$session$Session = class$(
                        "com.novell.service.session.Session"))).getMethod("getSessionTop",
                    new Class[] { (($class$java$lang$String != null)
                        ? $class$java$lang$String
                        : ($class$java$lang$String = class$("java.lang.String"))) }));
            $method_getSessionTop_18 = ((($class$com$novell$service$session$Session != null)
                ? $class$com$novell$service$session$Session
                : ($class$com$novell$service$session$Session = class$(
                        "com.novell.service.session.Session"))).getMethod("getSessionTop",
                    new Class[] { (($class$java$lang$String != null)
                        ? $class$java$lang$String
                        : ($class$java$lang$String = class$("java.lang.String"))),
                        (($class$com$novell$service$session$SessionEnv != null)
                        ? $class$com$novell$service$session$SessionEnv
                        : ($class$com$novell$service$session$SessionEnv = class$(
                                "com.novell.service.session.SessionEnv"))) }));
            $method_getUID_19 = ((($class$com$novell$service$session$Session != null)
                ? $class$com$novell$service$session$Session
                : ($class$com$novell$service$session$Session = class$(
                        "com.novell.service.session.Session"))).getMethod("getUID",
                    new Class[0]));
            $method_hasChildren_20 = ((($class$com$novell$service$session$Session != null)
                ? $class$com$novell$service$session$Session
                : ($class$com$novell$service$session$Session = class$(
                        "com.novell.service.session.Session"))).getMethod("hasChildren",
                    new Class[0]));
            $method_hasParent_21 = ((($class$com$novell$service$session$Session != null)
                ? $class$com$novell$service$session$Session
                : ($class$com$novell$service$session$Session = class$(
                        "com.novell.service.session.Session"))).getMethod("hasParent",
                    new Class[0]));
            // Throwable is the declared parameter type, so any Throwable subclass a caller passes
            // to invalidate is matched by this single lookup.
            $method_invalidate_22 = ((($class$com$novell$service$session$Session != null)
                ? $class$com$novell$service$session$Session
                : ($class$com$novell$service$session$Session = class$(
                        "com.novell.service.session.Session"))).getMethod("invalidate",
                    new Class[] { (($class$java$lang$Throwable != null)
                        ? $class$java$lang$Throwable
                        : ($class$java$lang$Throwable = class$(
                                "java.lang.Throwable"))) }));
            // isAuthenticated is looked up on Authenticatable, like authenticate, createIdentity,
            // getName and unauthenticate; all other methods come from Session.
            $method_isAuthenticated_23 = ((($class$com$novell$service$session$Authenticatable != null)
                ? $class$com$novell$service$session$Authenticatable
                : ($class$com$novell$service$session$Authenticatable = class$(
                        "com.novell.service.session.Authenticatable"))).getMethod(
                    "isAuthenticated", new Class[0]));
            $method_isValid_24 = ((($class$com$novell$service$session$Session != null)
                ? $class$com$novell$service$session$Session
                : ($class$com$novell$service$session$Session = class$(
                        "com.novell.service.session.Session"))).getMethod("isValid",
                    new Class[0]));
            // SessionAttrs is first loaded here; its cache field is left null unless this lookup
            // runs.
            $method_search_25 = ((($class$com$novell$service$session$Session != null)
                ? $class$com$novell$service$session$Session
                : ($class$com$novell$service$session$Session = class$(
                        "com.novell.service.session.Session"))).getMethod("search",
                    new Class[] { (($class$com$novell$service$session$SessionAttrs != null)
                        ? $class$com$novell$service$session$SessionAttrs
                        : ($class$com$novell$service$session$SessionAttrs = class$(
                                "com.novell.service.session.SessionAttrs"))) }));
            // SessionEnv was already cached by the getSession lookup, so only the Session and
            // SessionEnv caches are read here.
            $method_setEnvironment_26 = ((($class$com$novell$service$session$Session != null)
                ? $class$com$novell$service$session$Session
                : ($class$com$novell$service$session$Session = class$(
                        "com.novell.service.session.Session"))).getMethod("setEnvironment",
                    new Class[] { (($class$com$novell$service$session$SessionEnv != null)
                        ? $class$com$novell$service$session$SessionEnv
                        : ($class$com$novell$service$session$SessionEnv = class$(
                                "com.novell.service.session.SessionEnv"))) }));
            $method_unauthenticate_27 = ((($class$com$novell$service$session$Authenticatable != null)
                ? $class$com$novell$service$session$Authenticatable
                : ($class$com$novell$service$session$Authenticatable = class$(
                        "com.novell.service.session.Authenticatable"))).getMethod(
                    "unauthenticate", new Class[0]));
            $method_validateLinks_28 = ((($class$com$novell$service$session$Session != null)
                ? $class$com$novell$service$session$Session
                : ($class$com$novell$service$session$Session = class$(
                        "com.novell.service.session.Session"))).getMethod("validateLinks",
                    new Class[0]));
        } catch (NoSuchMethodException e) {
            // An Error thrown from a static initializer propagates as is, so the class fails to
            // initialize and any later attempt to use it also fails; no stub with a partly filled
            // Method table is ever usable.
            throw new NoSuchMethodError("stub class initialization failed");
        }
    }

    // constructors
    public SessionManagerImpl_Stub(RemoteRef ref) {
        // The given RemoteRef becomes the inherited ref field that every forwarding method calls;
        // nothing here checks it, so a stub built without a working reference only fails when a
        // method is invoked.
        super(ref);
    }

    // methods from remote interfaces

    // implementation of authenticate()
    public void authenticate() throws SessionException, RemoteException {
        // Each forwarding method follows the same shape: invoke, convert the reply, and sort any
        // thrown exception into rethrow or wrap.
        try {
            // With no parameters the argument array is null rather than empty; the return value of
            // a void remote call is discarded.
            ref.invoke(this, $method_authenticate_0, null,
                    -7639018942870506832L);
        } catch (RuntimeException e) {
            // Unchecked exceptions, including ClassCastException or NullPointerException raised
            // while converting a reply, pass through unwrapped.
            throw e;
        } catch (RemoteException e) {
            // Transport and remote-side failures keep their RemoteException type for the caller.
            throw e;
        } catch (SessionException e) {
            // The declared session failure is rethrown as is; these narrower catches must come
            // before the Exception catch or the compiler rejects them as unreachable.
            throw e;
        } catch (Exception e) {
            // Anything that is an Exception but none of the caught kinds ends up here, so callers
            // only ever see the declared checked exceptions plus UnexpectedException.
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }

    // implementation of authenticate(String)
    public void authenticate(String $param_String_1)
        throws SessionException, RemoteException {
        try {
            // The single String is wrapped in a one-element Object array, in parameter order, so
            // the remote side receives exactly one argument even when it is null.
            ref.invoke(this, $method_authenticate_1,
                    new java.lang.Object[] { $param_String_1 },
                    -1892990229858658588L);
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
     * Loads a class by name for the static initializer; its only callers are the cache-filling
     * conditionals there.
     */
    static Class class$(String s) {
        try {
            return Class.forName(s);
        } catch (ClassNotFoundException ex) {
            // ClassNotFoundException is checked, so it is turned into the unchecked
            // NoClassDefFoundError, keeping the loader's message; like NoSuchMethodError it aborts
            // class initialization.
            throw new NoClassDefFoundError(ex.getMessage());
        }
    }

    // implementation of close()
    public void close() throws SessionException, RemoteException {
        try {
            // close sends no arguments and expects no reply value; any failure comes back only as
            // an exception.
            ref.invoke(this, $method_close_2, null,
                    -4742752445160157748L);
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

    // implementation of createIdentity(String)
    public Identity createIdentity(String $param_String_1)
        throws SessionException, RemoteException {
        try {
            // The remote call returns a plain Object that is then narrowed to the declared type.
            Object result = ref.invoke(this, $method_createIdentity_3,
                    new java.lang.Object[] { $param_String_1 },
                    -7738374183170548785L);

            // A null reply casts cleanly to null; a reply of the wrong type throws
            // ClassCastException, which the first catch rethrows unchanged.
            return ((Identity) result);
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

    // implementation of findSession(String)
    public Session findSession(String $param_String_1)
        throws SessionException, RemoteException {
        try {
            // findSession and findSessionTop send the same single-String shape and differ only in
            // the Method and hash they pass.
            Object result = ref.invoke(this, $method_findSession_4,
                    new java.lang.Object[] { $param_String_1 },
                    3101932037664003087L);

            // The returned Session is whatever object the reply deserializes to, cast with no
            // further checks.
            return ((Session) result);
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

    // implementation of findSessionTop(String)
    public Session findSessionTop(String $param_String_1)
        throws SessionException, RemoteException {
        try {
            // The long argument is the operation hash that RemoteRef.invoke takes alongside the
            // Method; each forwarding method passes its own constant.
            Object result = ref.invoke(this, $method_findSessionTop_5,
                    new java.lang.Object[] { $param_String_1 },
                    -5343773068861729204L);

            return ((Session) result);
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

    // implementation of getAttributes()
    public SessionAttrs getAttributes() throws SessionException, RemoteException {
        try {
            // The no-argument getAttributes sends a null argument array; the String[] overload
            // below sends one element.
            Object result = ref.invoke(this, $method_getAttributes_6, null,
                    1179723125217400562L);

            return ((SessionAttrs) result);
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

    // implementation of getAttributes(String[])
    public SessionAttrs getAttributes(String[] $param_arrayOf_String_1)
        throws SessionException, RemoteException {
        try {
            // The whole String array becomes one element of the Object array, not one element per
            // string, so the remote side receives a single array argument.
            Object result = ref.invoke(this, $method_getAttributes_7,
                    new java.lang.Object[] { $param_arrayOf_String_1 },
                    1897057127243026487L);

            return ((SessionAttrs) result);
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

    // implementation of getChildren()
    public SessionEnumerator getChildren()
        throws SessionException, RemoteException {
        try {
            // The enumerator comes back as one serialized object; the cast is the only check done
            // on it here.
            Object result = ref.invoke(this, $method_getChildren_8, null,
                    3290048685942568603L);

            return ((SessionEnumerator) result);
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

    // implementation of getDomainName()
    public String getDomainName() throws SessionException, RemoteException {
        try {
            // A null domain name from the remote side comes back as null, since a String cast of
            // null is allowed.
            Object result = ref.invoke(this, $method_getDomainName_9, null,
                    -7403818930446104928L);

            return ((String) result);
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

    // implementation of getEffectiveEnvironment()
    public SessionEnv getEffectiveEnvironment()
        throws SessionException, RemoteException {
        try {
            // getEffectiveEnvironment and getEnvironment use separate Methods and hashes, so the
            // remote side can tell them apart even though both take no arguments and return
            // SessionEnv.
            Object result = ref.invoke(this,
                    $method_getEffectiveEnvironment_10, null,
                    5011047079656982275L);

            return ((SessionEnv) result);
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

    // implementation of getEnvironment()
    public SessionEnv getEnvironment() throws SessionException, RemoteException {
        try {
            // The SessionEnv returned is the reply's deserialized value, cast only.
            Object result = ref.invoke(this, $method_getEnvironment_11, null,
                    -6143365059171999223L);

            return ((SessionEnv) result);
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

    // implementation of getName()
    public String getName() throws SessionException, RemoteException {
        try {
            // getName is forwarded like the other Authenticatable methods, through the Method
            // found on that interface.
            Object result = ref.invoke(this, $method_getName_12, null,
                    6317137956467216454L);

            return ((String) result);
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

    // implementation of getParent()
    public Session getParent() throws RemoteException {
        // getParent declares only RemoteException, so it has no SessionException catch; a thrown
        // SessionException would reach the Exception catch and be wrapped.
        try {
            Object result = ref.invoke(this, $method_getParent_13, null,
                    8260366485477645106L);

            return ((Session) result);
        } catch (RuntimeException e) {
            throw e;
        } catch (RemoteException e) {
            throw e;
        } catch (Exception e) {
            // Here the wrapping also covers any session failure, since this method's throws clause
            // cannot carry it.
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }

    // implementation of getService(String)
    public SessionService getService(String $param_String_1)
        throws SessionException, RemoteException {
        try {
            // The single String argument is sent unchanged; the reply is narrowed to
            // SessionService.
            Object result = ref.invoke(this, $method_getService_14,
                    new java.lang.Object[] { $param_String_1 },
                    -4660685074825541511L);

            return ((SessionService) result);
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

    // implementation of getSession(String)
    public Session getSession(String $param_String_1)
        throws SessionException, RemoteException {
        try {
            // The one-argument getSession uses its own Method and hash, distinct from the
            // two-argument overload below.
            Object result = ref.invoke(this, $method_getSession_15,
                    new java.lang.Object[] { $param_String_1 },
                    -4080792523923582495L);

            return ((Session) result);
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

    // implementation of getSession(String, SessionEnv)
    public Session getSession(String $param_String_1,
        SessionEnv $param_SessionEnv_2)
        throws SessionException, RemoteException {
        try {
            // Both arguments go in declaration order, String first then SessionEnv; either may be
            // null as far as this method is concerned.
            Object result = ref.invoke(this, $method_getSession_16,
                    new java.lang.Object[] { $param_String_1, $param_SessionEnv_2 },
                    3869688430299517566L);

            return ((Session) result);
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

    // implementation of getSessionTop(String)
    public Session getSessionTop(String $param_String_1)
        throws SessionException, RemoteException {
        try {
            // Same single-String call shape as getSession, routed to getSessionTop's Method and
            // hash.
            Object result = ref.invoke(this, $method_getSessionTop_17,
                    new java.lang.Object[] { $param_String_1 },
                    -402678332951734869L);

            return ((Session) result);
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

    // implementation of getSessionTop(String, SessionEnv)
    public Session getSessionTop(String $param_String_1,
        SessionEnv $param_SessionEnv_2)
        throws SessionException, RemoteException {
        try {
            // Two-argument form, with the same ordering rule as the two-argument getSession.
            Object result = ref.invoke(this, $method_getSessionTop_18,
                    new java.lang.Object[] { $param_String_1, $param_SessionEnv_2 },
                    2999385924361383483L);

            return ((Session) result);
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

    // implementation of getUID()
    public UID getUID() throws SessionException, RemoteException {
        try {
            // The reply is cast to java.rmi.server.UID, the type the remote getUID is expected to
            // send back.
            Object result = ref.invoke(this, $method_getUID_19, null,
                    -3326486558400480166L);

            return ((UID) result);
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

    // implementation of hasChildren()
    public boolean hasChildren() throws RemoteException {
        try {
            // hasChildren, like hasParent and isValid, declares only RemoteException, so these
            // three methods lack the SessionException catch.
            Object result = ref.invoke(this, $method_hasChildren_20, null,
                    -9018570486573329198L);

            // A boolean reply arrives boxed; unboxing a null reply throws NullPointerException,
            // which passes through the RuntimeException catch.
            return ((Boolean) result).booleanValue();
        } catch (RuntimeException e) {
            throw e;
        } catch (RemoteException e) {
            throw e;
        } catch (Exception e) {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }

    // implementation of hasParent()
    public boolean hasParent() throws RemoteException {
        try {
            // Same boxed-Boolean handling as hasChildren, with its own Method and hash.
            Object result = ref.invoke(this, $method_hasParent_21, null,
                    4863019331892422618L);

            return ((Boolean) result).booleanValue();
        } catch (RuntimeException e) {
            throw e;
        } catch (RemoteException e) {
            throw e;
        } catch (Exception e) {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }

    // implementation of invalidate(Throwable)
    public void invalidate(Throwable $param_Throwable_1)
        throws SessionException, RemoteException {
        try {
            // The Throwable argument goes to the remote side as one array element; the void reply
            // is ignored.
            ref.invoke(this, $method_invalidate_22,
                    new java.lang.Object[] { $param_Throwable_1 },
                    -4148683383348517262L);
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

    // implementation of isAuthenticated()
    public boolean isAuthenticated() throws SessionException, RemoteException {
        try {
            // isAuthenticated declares SessionException, unlike the other boolean methods, so it
            // has the extra catch; unboxing works the same way.
            Object result = ref.invoke(this, $method_isAuthenticated_23, null,
                    5705774363154453880L);

            return ((Boolean) result).booleanValue();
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

    // implementation of isValid()
    public boolean isValid() throws RemoteException {
        try {
            // isValid unboxes the reply like hasChildren, and anything that is not runtime or
            // remote is wrapped.
            Object result = ref.invoke(this, $method_isValid_24, null,
                    -2493096053798336955L);

            return ((Boolean) result).booleanValue();
        } catch (RuntimeException e) {
            throw e;
        } catch (RemoteException e) {
            throw e;
        } catch (Exception e) {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }

    // implementation of search(SessionAttrs)
    public SessionEnumerator search(SessionAttrs $param_SessionAttrs_1)
        throws SessionException, RemoteException {
        try {
            // The search criteria object is sent as the sole argument, and the matching sessions
            // come back as one enumerator.
            Object result = ref.invoke(this, $method_search_25,
                    new java.lang.Object[] { $param_SessionAttrs_1 },
                    -4221498943664065554L);

            return ((SessionEnumerator) result);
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

    // implementation of setEnvironment(SessionEnv)
    public SessionEnv setEnvironment(SessionEnv $param_SessionEnv_1)
        throws SessionException, RemoteException {
        try {
            // setEnvironment returns a SessionEnv as well as sending one; the returned value is
            // simply the cast reply.
            Object result = ref.invoke(this, $method_setEnvironment_26,
                    new java.lang.Object[] { $param_SessionEnv_1 },
                    5440299998668167668L);

            return ((SessionEnv) result);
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

    // implementation of unauthenticate()
    public void unauthenticate() throws SessionException, RemoteException {
        try {
            // No arguments and no reply value, the same shape as authenticate and close.
            ref.invoke(this, $method_unauthenticate_27, null,
                    -569879406195097036L);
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

    // implementation of validateLinks()
    public void validateLinks()
        throws SessionException, RemoteException {
        try {
            // validateLinks is the last forwarded method; its failures are sorted by the same four
            // catches as every other void call.
            ref.invoke(this, $method_validateLinks_28, null,
                    -1325546408772555565L);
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
}
