/*
 * Client-side proxy for ShibbolethRemote: each method packs its arguments into an Object array,
 * passes them to the RemoteRef with the matching reflected Method and a fixed method hash, and
 * casts back any result. The static initializer resolves all fifteen interface methods once,
 * through the lazily cached Class fields and class$, so every call reuses the same Method objects.
 * Every method rethrows runtime, remote and declared checked exceptions as they arrive and wraps
 * any other checked exception in UnexpectedException.
 */
package com.novell.service.session.xplat;

import com.novell.service.session.SessionException;

import java.lang.reflect.Method;
import java.rmi.Remote;
import java.rmi.RemoteException;
import java.rmi.UnexpectedException;
import java.rmi.server.RemoteRef;
import java.rmi.server.RemoteStub;
import java.security.GeneralSecurityException;

public final class ShibbolethImpl_Stub
        extends RemoteStub
        implements ShibbolethRemote, Remote {
    /**
     * Stubs are serialized when passed between JVMs, so this value must stay the same on both
     * sides or deserialization fails with InvalidClassException.
     */
    private static final long serialVersionUID = 2;
    /**
     * Reflected ShibbolethRemote methods, one per overload, filled in once by the static
     * initializer; RemoteRef.invoke uses them with the hash to name the call.
     */
    private static Method $method_authenticate_0;
    private static Method $method_authenticate_1;
    private static Method $method_authenticateNAS_2;
    private static Method $method_authenticateNAS_3;
    private static Method $method_authenticateService_4;
    private static Method $method_changePassword_5;
    private static Method $method_changePassword_6;
    private static Method $method_sendIV_7;
    private static Method $method_setPassword_8;
    private static Method $method_setPassword_9;
    private static Method $method_swapEncodedPublicKeys_10;
    private static Method $method_unauthenticate_11;
    private static Method $method_unauthenticateNAS_12;
    private static Method $method_verifyPassword_13;
    private static Method $method_verifyPassword_14;
    /**
     * Class objects cached on first use: each stays null until the initializer asks for it, then
     * class$ loads it by name and later lookups reuse the stored value.
     */
    static Class class$com$novell$service$session$xplat$ShibbolethRemote;
    static Class class$java$lang$String;
    /**
     * Holds byte[], loaded through the JVM name "[B" that Class.forName accepts for array types.
     */
    static Class class$byte$array;

    static {
        // Each lookup must name the same parameter types as the interface declaration; the String
        // and byte[] overloads differ only there, which is how each pair of same-named methods is
        // told apart.
        try {
            // The ternaries load ShibbolethRemote and String only on their first use in this
            // block; every later line finds the fields set and skips class$.
            $method_authenticate_0 = (class$com$novell$service$session$xplat$ShibbolethRemote != null ? class$com$novell$service$session$xplat$ShibbolethRemote : (class$com$novell$service$session$xplat$ShibbolethRemote = ShibbolethImpl_Stub.class$("com.novell.service.session.xplat.ShibbolethRemote"))).getMethod("authenticate", (new Class[]{class$java$lang$String != null ? class$java$lang$String : (class$java$lang$String = ShibbolethImpl_Stub.class$("java.lang.String")), class$java$lang$String != null ? class$java$lang$String : (class$java$lang$String = ShibbolethImpl_Stub.class$("java.lang.String")), Boolean.TYPE}));
            $method_authenticate_1 = (class$com$novell$service$session$xplat$ShibbolethRemote != null ? class$com$novell$service$session$xplat$ShibbolethRemote : (class$com$novell$service$session$xplat$ShibbolethRemote = ShibbolethImpl_Stub.class$("com.novell.service.session.xplat.ShibbolethRemote"))).getMethod("authenticate", (new Class[]{class$java$lang$String != null ? class$java$lang$String : (class$java$lang$String = ShibbolethImpl_Stub.class$("java.lang.String")), class$byte$array != null ? class$byte$array : (class$byte$array = ShibbolethImpl_Stub.class$("[B")), Boolean.TYPE}));

            $method_authenticateNAS_2 = (class$com$novell$service$session$xplat$ShibbolethRemote != null ? class$com$novell$service$session$xplat$ShibbolethRemote : (class$com$novell$service$session$xplat$ShibbolethRemote = ShibbolethImpl_Stub.class$("com.novell.service.session.xplat.ShibbolethRemote"))).getMethod("authenticateNAS", (new Class[]{class$java$lang$String != null ? class$java$lang$String : (class$java$lang$String = ShibbolethImpl_Stub.class$("java.lang.String")), class$java$lang$String != null ? class$java$lang$String : (class$java$lang$String = ShibbolethImpl_Stub.class$("java.lang.String")), Boolean.TYPE}));
            $method_authenticateNAS_3 = (class$com$novell$service$session$xplat$ShibbolethRemote != null ? class$com$novell$service$session$xplat$ShibbolethRemote : (class$com$novell$service$session$xplat$ShibbolethRemote = ShibbolethImpl_Stub.class$("com.novell.service.session.xplat.ShibbolethRemote"))).getMethod("authenticateNAS", (new Class[]{class$java$lang$String != null ? class$java$lang$String : (class$java$lang$String = ShibbolethImpl_Stub.class$("java.lang.String")), class$byte$array != null ? class$byte$array : (class$byte$array = ShibbolethImpl_Stub.class$("[B")), Boolean.TYPE}));

            $method_authenticateService_4 = (class$com$novell$service$session$xplat$ShibbolethRemote != null ? class$com$novell$service$session$xplat$ShibbolethRemote : (class$com$novell$service$session$xplat$ShibbolethRemote = ShibbolethImpl_Stub.class$("com.novell.service.session.xplat.ShibbolethRemote"))).getMethod("authenticateService", (new Class[]{class$java$lang$String != null ? class$java$lang$String : (class$java$lang$String = ShibbolethImpl_Stub.class$("java.lang.String"))}));
            // changePassword's String form takes three Strings then the flag; its byte[] form
            // below swaps the two passwords for byte arrays but keeps the username a String.
            $method_changePassword_5 = (class$com$novell$service$session$xplat$ShibbolethRemote != null ? class$com$novell$service$session$xplat$ShibbolethRemote : (class$com$novell$service$session$xplat$ShibbolethRemote = ShibbolethImpl_Stub.class$("com.novell.service.session.xplat.ShibbolethRemote"))).getMethod("changePassword", (new Class[]{class$java$lang$String != null ? class$java$lang$String : (class$java$lang$String = ShibbolethImpl_Stub.class$("java.lang.String")), class$java$lang$String != null ? class$java$lang$String : (class$java$lang$String = ShibbolethImpl_Stub.class$("java.lang.String")), class$java$lang$String != null ? class$java$lang$String : (class$java$lang$String = ShibbolethImpl_Stub.class$("java.lang.String")), Boolean.TYPE}));
            $method_changePassword_6 = (class$com$novell$service$session$xplat$ShibbolethRemote != null ? class$com$novell$service$session$xplat$ShibbolethRemote : (class$com$novell$service$session$xplat$ShibbolethRemote = ShibbolethImpl_Stub.class$("com.novell.service.session.xplat.ShibbolethRemote"))).getMethod("changePassword", (new Class[]{class$java$lang$String != null ? class$java$lang$String : (class$java$lang$String = ShibbolethImpl_Stub.class$("java.lang.String")), class$byte$array != null ? class$byte$array : (class$byte$array = ShibbolethImpl_Stub.class$("[B")), class$byte$array != null ? class$byte$array : (class$byte$array = ShibbolethImpl_Stub.class$("[B")), Boolean.TYPE}));

            // sendIV and swapEncodedPublicKeys take a single byte[]; unauthenticate takes nothing,
            // so it is looked up with an empty Class array.
            $method_sendIV_7 = (class$com$novell$service$session$xplat$ShibbolethRemote != null ? class$com$novell$service$session$xplat$ShibbolethRemote : (class$com$novell$service$session$xplat$ShibbolethRemote = ShibbolethImpl_Stub.class$("com.novell.service.session.xplat.ShibbolethRemote"))).getMethod("sendIV", (new Class[]{class$byte$array != null ? class$byte$array : (class$byte$array = ShibbolethImpl_Stub.class$("[B"))}));
            $method_setPassword_8 = (class$com$novell$service$session$xplat$ShibbolethRemote != null ? class$com$novell$service$session$xplat$ShibbolethRemote : (class$com$novell$service$session$xplat$ShibbolethRemote = ShibbolethImpl_Stub.class$("com.novell.service.session.xplat.ShibbolethRemote"))).getMethod("setPassword", (new Class[]{class$java$lang$String != null ? class$java$lang$String : (class$java$lang$String = ShibbolethImpl_Stub.class$("java.lang.String")), class$java$lang$String != null ? class$java$lang$String : (class$java$lang$String = ShibbolethImpl_Stub.class$("java.lang.String")), Boolean.TYPE}));
            $method_setPassword_9 = (class$com$novell$service$session$xplat$ShibbolethRemote != null ? class$com$novell$service$session$xplat$ShibbolethRemote : (class$com$novell$service$session$xplat$ShibbolethRemote = ShibbolethImpl_Stub.class$("com.novell.service.session.xplat.ShibbolethRemote"))).getMethod("setPassword", (new Class[]{class$java$lang$String != null ? class$java$lang$String : (class$java$lang$String = ShibbolethImpl_Stub.class$("java.lang.String")), class$byte$array != null ? class$byte$array : (class$byte$array = ShibbolethImpl_Stub.class$("[B")), Boolean.TYPE}));
            $method_swapEncodedPublicKeys_10 = (class$com$novell$service$session$xplat$ShibbolethRemote != null ? class$com$novell$service$session$xplat$ShibbolethRemote : (class$com$novell$service$session$xplat$ShibbolethRemote = ShibbolethImpl_Stub.class$("com.novell.service.session.xplat.ShibbolethRemote"))).getMethod("swapEncodedPublicKeys", (new Class[]{class$byte$array != null ? class$byte$array : (class$byte$array = ShibbolethImpl_Stub.class$("[B"))}));
            $method_unauthenticate_11 = (class$com$novell$service$session$xplat$ShibbolethRemote != null ? class$com$novell$service$session$xplat$ShibbolethRemote : (class$com$novell$service$session$xplat$ShibbolethRemote = ShibbolethImpl_Stub.class$("com.novell.service.session.xplat.ShibbolethRemote"))).getMethod("unauthenticate", new Class[0]);
            // The int parameter is matched with Integer.TYPE, the primitive class, not
            // Integer.class; the boolean flags use Boolean.TYPE the same way.
            $method_unauthenticateNAS_12 = (class$com$novell$service$session$xplat$ShibbolethRemote != null ? class$com$novell$service$session$xplat$ShibbolethRemote : (class$com$novell$service$session$xplat$ShibbolethRemote = ShibbolethImpl_Stub.class$("com.novell.service.session.xplat.ShibbolethRemote"))).getMethod("unauthenticateNAS", (new Class[]{Integer.TYPE}));
            $method_verifyPassword_13 = (class$com$novell$service$session$xplat$ShibbolethRemote != null ? class$com$novell$service$session$xplat$ShibbolethRemote : (class$com$novell$service$session$xplat$ShibbolethRemote = ShibbolethImpl_Stub.class$("com.novell.service.session.xplat.ShibbolethRemote"))).getMethod("verifyPassword", (new Class[]{class$java$lang$String != null ? class$java$lang$String : (class$java$lang$String = ShibbolethImpl_Stub.class$("java.lang.String")), class$java$lang$String != null ? class$java$lang$String : (class$java$lang$String = ShibbolethImpl_Stub.class$("java.lang.String")), Boolean.TYPE}));
            // The last lookup; once the block completes, all fifteen Method fields are non-null
            // for the life of the class.
            $method_verifyPassword_14 = (class$com$novell$service$session$xplat$ShibbolethRemote != null ? class$com$novell$service$session$xplat$ShibbolethRemote : (class$com$novell$service$session$xplat$ShibbolethRemote = ShibbolethImpl_Stub.class$("com.novell.service.session.xplat.ShibbolethRemote"))).getMethod("verifyPassword", (new Class[]{class$java$lang$String != null ? class$java$lang$String : (class$java$lang$String = ShibbolethImpl_Stub.class$("java.lang.String")), class$byte$array != null ? class$byte$array : (class$byte$array = ShibbolethImpl_Stub.class$("[B")), Boolean.TYPE}));
        } catch (NoSuchMethodException exception) {
            // Any missing method aborts class initialization with this Error; the JVM then marks
            // the class unusable, and later attempts to use it fail with NoClassDefFoundError.
            throw new NoSuchMethodError("stub class initialization failed");
        }
    }

    public ShibbolethImpl_Stub(RemoteRef ref) {
        // The RMI runtime supplies the reference when it creates or unmarshals the stub;
        // RemoteStub keeps it in the protected ref field used by every call.
        super(ref);
    }

    public void authenticate(String username, String password, boolean mutual)
            throws SessionException, RemoteException {
        try {
            // The boolean is boxed because invoke takes Objects, and argument order must match the
            // Method's parameter order. The long is the method hash the server uses to pick the
            // implementation and must equal the hash it computes for this signature.
            this.ref.invoke(this, $method_authenticate_0, (new Object[]{username, password, new Boolean(mutual)}),
                    3337349392666924074L);
        } catch (RuntimeException runtimeException) {
            // RuntimeException is caught first so unchecked failures from the server or
            // marshalling reach the caller unchanged instead of falling into the generic catch
            // below.
            throw runtimeException;
        } catch (RemoteException remoteException) {
            // RemoteException covers connection and marshalling failures as well as any
            // RemoteException the server method throws.
            throw remoteException;
        } catch (SessionException sessionException) {
            // SessionException is the checked error the server operations declare, so it reaches
            // the caller as it was thrown remotely.
            throw sessionException;
        } catch (Exception exception) {
            // Only checked exceptions not declared by the interface get here; UnexpectedException
            // is itself a RemoteException, so the method's throws clause still covers it.
            throw new UnexpectedException("undeclared checked exception", exception);
        }
    }

    public void authenticate(String username, byte[] password, boolean mutual)
            throws SessionException, RemoteException {
        try {
            // Same call as the String overload but carrying the encrypted password bytes; the
            // distinct Method and hash make the server run its byte[] overload, which decrypts
            // before authenticating.
            this.ref.invoke(this, $method_authenticate_1, (new Object[]{username, password, new Boolean(mutual)}),
                    -5158226566028895752L);
        } catch (RuntimeException runtimeException) {
            throw runtimeException;
        } catch (RemoteException remoteException) {
            throw remoteException;
        } catch (SessionException sessionException) {
            throw sessionException;
        } catch (Exception exception) {
            throw new UnexpectedException("undeclared checked exception", exception);
        }
    }

    public NMASAndFDN authenticateNAS(String username, String password, boolean mutual)
            throws SessionException, RemoteException {
        try {
            // Unlike the void calls, this keeps invoke's result, which carries the server's
            // NMASAndFDN.
            Object retVal = this.ref.invoke(this, $method_authenticateNAS_2, (new Object[]{username, password,
                new Boolean(mutual)}),
                    -94233352605968889L);
            // invoke returns the server's unmarshalled return value as an Object; the cast fails
            // with ClassCastException, passed through by the first catch, if another type came
            // back.
            return (NMASAndFDN) retVal;
        } catch (RuntimeException runtimeException) {
            throw runtimeException;
        } catch (RemoteException remoteException) {
            throw remoteException;
        } catch (SessionException sessionException) {
            throw sessionException;
        } catch (Exception exception) {
            throw new UnexpectedException("undeclared checked exception", exception);
        }
    }

    public NMASAndFDN authenticateNAS(String username, byte[] password, boolean mutual)
            throws SessionException, RemoteException {
        try {
            // Same exchange as the String overload, but the server first decrypts the bytes and
            // then runs its plaintext authenticateNAS.
            Object retVal = this.ref.invoke(this, $method_authenticateNAS_3, (new Object[]{username, password,
                new Boolean(mutual)}),
                    -506587041884098496L);
            // A null from the server casts without error and is returned as null.
            return (NMASAndFDN) retVal;
        } catch (RuntimeException runtimeException) {
            throw runtimeException;
        } catch (RemoteException remoteException) {
            throw remoteException;
        } catch (SessionException sessionException) {
            throw sessionException;
        } catch (Exception exception) {
            throw new UnexpectedException("undeclared checked exception", exception);
        }
    }

    public void authenticateService(String principal)
            throws SessionException, RemoteException {
        try {
            // The principal is the only argument, so the array has one element.
            this.ref.invoke(this, $method_authenticateService_4, (new Object[]{principal}),
                    -1179976124373137375L);
        } catch (RuntimeException runtimeException) {
            throw runtimeException;
        } catch (RemoteException remoteException) {
            throw remoteException;
        } catch (SessionException sessionException) {
            throw sessionException;
        } catch (Exception exception) {
            throw new UnexpectedException("undeclared checked exception", exception);
        }
    }

    public void changePassword(String username, String oldPassword, String newPassword, boolean mutual)
            throws SessionException, RemoteException {
        try {
            // Both passwords travel as Strings in this overload; the array order of username, old,
            // new and flag must mirror the declared parameters.
            this.ref.invoke(this, $method_changePassword_5, (new Object[]{username, oldPassword, newPassword,
                new Boolean(mutual)}),
                    3104604620300891453L);
        } catch (RuntimeException runtimeException) {
            throw runtimeException;
        } catch (RemoteException remoteException) {
            throw remoteException;
        } catch (SessionException sessionException) {
            throw sessionException;
        } catch (Exception exception) {
            throw new UnexpectedException("undeclared checked exception", exception);
        }
    }

    public void changePassword(String username, byte[] oldPassword, byte[] newPassword, boolean mutual)
            throws SessionException, RemoteException {
        try {
            // Both byte arrays are sent as-is; the server decrypts each with the same cipher
            // state, so both must have been encrypted under the key and IV set up by
            // swapEncodedPublicKeys and sendIV.
            this.ref.invoke(this, $method_changePassword_6, (new Object[]{username, oldPassword, newPassword,
                new Boolean(mutual)}),
                    -6042528424096966114L);
        } catch (RuntimeException runtimeException) {
            throw runtimeException;
        } catch (RemoteException remoteException) {
            throw remoteException;
        } catch (SessionException sessionException) {
            throw sessionException;
        } catch (Exception exception) {
            throw new UnexpectedException("undeclared checked exception", exception);
        }
    }

    /**
     * Loads a class by name for the cached Class fields and turns ClassNotFoundException into
     * NoClassDefFoundError, an Error, so it can be thrown from static initialization.
     */
    static Class class$(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException classNotFoundException) {
            // getMessage keeps the missing class name in the Error, which here is built from a
            // message only.
            throw new NoClassDefFoundError(classNotFoundException.getMessage());
        }
    }

    public void sendIV(byte[] array)
            throws RemoteException, GeneralSecurityException {
        try {
            // Must run after swapEncodedPublicKeys on the same remote object, since the server
            // initializes its cipher with the key made there.
            this.ref.invoke(this, $method_sendIV_7, (new Object[]{array}),
                    -772494843558653639L);
        } catch (RuntimeException runtimeException) {
            throw runtimeException;
        } catch (RemoteException remoteException) {
            throw remoteException;
        } catch (GeneralSecurityException generalSecurityException) {
            // sendIV declares GeneralSecurityException instead of SessionException, so that is the
            // checked type passed through, for example when the server rejects the IV length.
            throw generalSecurityException;
        } catch (Exception exception) {
            throw new UnexpectedException("undeclared checked exception", exception);
        }
    }

    public void setPassword(String username, String password, boolean mutual)
            throws SessionException, RemoteException {
        try {
            // Sends the password String to the server's plaintext setPassword; the byte[] overload
            // below is the form the server decrypts first.
            this.ref.invoke(this, $method_setPassword_8, (new Object[]{username, password, new Boolean(mutual)}),
                    1605270259767031617L);
        } catch (RuntimeException runtimeException) {
            throw runtimeException;
        } catch (RemoteException remoteException) {
            throw remoteException;
        } catch (SessionException sessionException) {
            throw sessionException;
        } catch (Exception exception) {
            throw new UnexpectedException("undeclared checked exception", exception);
        }
    }

    public void setPassword(String username, byte[] password, boolean mutual)
            throws SessionException, RemoteException {
        try {
            // The encrypted bytes are forwarded unchanged; decryption happens only on the server.
            this.ref.invoke(this, $method_setPassword_9, (new Object[]{username, password, new Boolean(mutual)}),
                    -8500008387545952347L);
        } catch (RuntimeException runtimeException) {
            throw runtimeException;
        } catch (RemoteException remoteException) {
            throw remoteException;
        } catch (SessionException sessionException) {
            throw sessionException;
        } catch (Exception exception) {
            throw new UnexpectedException("undeclared checked exception", exception);
        }
    }

    public byte[] swapEncodedPublicKeys(byte[] array)
            throws RemoteException, GeneralSecurityException {
        try {
            // Sends the client's encoded public key and returns the server's; the client needs
            // that reply to derive the shared DESede key before calling sendIV.
            Object retVal = this.ref.invoke(this, $method_swapEncodedPublicKeys_10, (new Object[]{array}),
                    -6331697580420578252L);
            // The cast relies on the server returning a byte[]; a null reply stays null.
            return (byte[]) retVal;
        } catch (RuntimeException runtimeException) {
            throw runtimeException;
        } catch (RemoteException remoteException) {
            throw remoteException;
        } catch (GeneralSecurityException generalSecurityException) {
            throw generalSecurityException;
        } catch (Exception exception) {
            throw new UnexpectedException("undeclared checked exception", exception);
        }
    }

    public void unauthenticate()
            throws SessionException, RemoteException {
        try {
            // unauthenticate has no parameters, so a null argument array is passed instead of an
            // empty one.
            this.ref.invoke(this, $method_unauthenticate_11, null,
                    -569879406195097036L);
        } catch (RuntimeException runtimeException) {
            throw runtimeException;
        } catch (RemoteException remoteException) {
            throw remoteException;
        } catch (SessionException sessionException) {
            throw sessionException;
        } catch (Exception exception) {
            throw new UnexpectedException("undeclared checked exception", exception);
        }
    }

    public void unauthenticateNAS(int connid)
            throws SessionException, RemoteException {
        try {
            // The int connection id is boxed as Integer to fit the Object array.
            this.ref.invoke(this, $method_unauthenticateNAS_12, (new Object[]{new Integer(connid)}),
                    1578904881494505485L);
        } catch (RuntimeException runtimeException) {
            throw runtimeException;
        } catch (RemoteException remoteException) {
            throw remoteException;
        } catch (SessionException sessionException) {
            throw sessionException;
        } catch (Exception exception) {
            throw new UnexpectedException("undeclared checked exception", exception);
        }
    }

    public void verifyPassword(String username, String password, boolean mutual)
            throws SessionException, RemoteException {
        try {
            // The hash here differs from the byte[] overload's below, which is what lets the
            // server keep the two verifyPassword methods apart.
            this.ref.invoke(this, $method_verifyPassword_13, (new Object[]{username, password,
                new Boolean(mutual)}),
                    -596842766412674104L);
        } catch (RuntimeException runtimeException) {
            throw runtimeException;
        } catch (RemoteException remoteException) {
            throw remoteException;
        } catch (SessionException sessionException) {
            throw sessionException;
        } catch (Exception exception) {
            throw new UnexpectedException("undeclared checked exception", exception);
        }
    }

    public void verifyPassword(String username, byte[] password, boolean mutual)
            throws SessionException, RemoteException {
        try {
            // The encrypted password is forwarded as-is; the reply carries no value, so success
            // shows only as the absence of an exception.
            this.ref.invoke(this, $method_verifyPassword_14, (new Object[]{username, password, new Boolean(mutual)}),
                    -6417971391344827253L);
        } catch (RuntimeException runtimeException) {
            throw runtimeException;
        } catch (RemoteException remoteException) {
            throw remoteException;
        } catch (SessionException sessionException) {
            throw sessionException;
        } catch (Exception exception) {
            // Reached only for checked exceptions outside the throws clause; the original is kept
            // as the cause for diagnosis.
            throw new UnexpectedException("undeclared checked exception", exception);
        }
    }
}
