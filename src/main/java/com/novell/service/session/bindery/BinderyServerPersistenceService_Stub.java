/*
 * Sends persist() calls to a remote PersistenceService through the RemoteRef held by RemoteStub.
 * The reflected persist Method is looked up once when the class loads, and each call passes it to
 * the reference to be invoked remotely.
 */
package com.novell.service.session.bindery;

import com.novell.service.session.SessionException;
import com.novell.service.session.xplat.PersistenceService;

import java.lang.reflect.Method;
import java.rmi.Remote;
import java.rmi.RemoteException;
import java.rmi.UnexpectedException;
import java.rmi.server.RemoteRef;
import java.rmi.server.RemoteStub;

//---------------------------------------------------------
//  RMI stub for the Bindery server PersistenceService.
//---------------------------------------------------------
public final class BinderyServerPersistenceService_Stub
    extends RemoteStub
    implements PersistenceService, Remote {
	private static final long serialVersionUID = 2;
	private static Method $method_persist_0;
	static Class class$com$novell$service$session$xplat$PersistenceService;

	static {
		try
		{
			// Loads the PersistenceService Class only if the cached field is still null, then
			// finds its no-argument persist method.
			$method_persist_0 = (class$com$novell$service$session$xplat$PersistenceService == null ? 
                (class$com$novell$service$session$xplat$PersistenceService = class$("com.novell.service.session.xplat.PersistenceService")) : 
                class$com$novell$service$session$xplat$PersistenceService).getMethod("persist", new Class[] {});
		} catch (NoSuchMethodException exception) {
			// A missing method is rethrown as an Error, so class initialization fails and the stub
			// cannot be used.
			throw new NoSuchMethodError("stub class initialization failed");
		}
	}

	public BinderyServerPersistenceService_Stub(RemoteRef ref) {
		super(ref);
	}

	public void persist() throws SessionException, RemoteException {
		try {
			// persist takes no arguments, so null is passed; the long value identifies the method
			// to the remote side.
			ref.invoke(this, $method_persist_0, null, 8683918487990111278L);
		} catch (RuntimeException runtimeException) {
			throw runtimeException;
		} catch (RemoteException remoteException) {
			throw remoteException;
		} catch (SessionException sessionException) {
			throw sessionException;
		} catch (Exception exception) {
			// RuntimeException, RemoteException and SessionException are caught first and rethrown
			// unchanged; any other checked exception is wrapped here.
			throw new UnexpectedException("undeclared checked exception", exception);
		}
	}

	static Class class$(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException noclassdeffounderror) {
			// The checked ClassNotFoundException becomes an unchecked Error, which the static
			// initializer does not catch.
			throw new NoClassDefFoundError(noclassdeffounderror.getMessage());
		}
	}
}
