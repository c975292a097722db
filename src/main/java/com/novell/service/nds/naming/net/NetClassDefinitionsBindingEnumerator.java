/*
 * Enumerates bindings for a given set of schema class names by reading their full definitions from
 * the service in batches. The constructor copies each NdsClassName into a request buffer, opens an
 * iteration handle on the service and fetches the first batch. next serves entries from the
 * current reply and fetches the next batch through the same handle only when the reply is used up.
 * Each NetClassInfo is wrapped in a schema context bound under its class name. close ends the
 * iteration on the server.
 */
package com.novell.service.nds.naming.net;

import com.novell.service.jncp.NSIException;
import com.novell.service.jncpv2r.net.NetBuffer;
import com.novell.service.jncpv2r.net.NetClassInfo;
import com.novell.service.jncpv2r.net.NetIterationHandle;
import com.novell.service.jncpv2r.net.NetReadClassDefBuffer;
import com.novell.service.jncpv2r.net.NetService;
import com.novell.service.nds.NdsClassName;
import com.novell.service.nds.naming.NdsNamingExceptionFactory;
import com.novell.service.session.SessionException;
import com.novell.utility.naming.spi.ContextFactory;

import java.rmi.RemoteException;
import java.util.Enumeration;
import java.util.NoSuchElementException;

import javax.naming.Binding;
import javax.naming.NamingEnumeration;
import javax.naming.NamingException;

class NetClassDefinitionsBindingEnumerator implements NamingEnumeration {

	/**
	 * Appended to the quoted class name to form each context's DN, so class User becomes
	 * "User".SC=Classes.
	 */
	private final static String CLASSES_BINDING_NAME = "SC=Classes";
	private static ContextFactory factory = new SchemaContextFactory();
	private static NdsNamingExceptionFactory exceptionFactory = new NdsNamingExceptionFactory();
	private NetEnvironment environment;
	private int classAttributesLevel;
	private NetService service;
	private NetIterationHandle iterationHandle;
	private NetBuffer classNames;
	private NetReadClassDefBuffer classDefs;
	private Enumeration entries;

	public NetClassDefinitionsBindingEnumerator(
			NamingEnumeration namesEnumeration, NetEnvironment environment)
			throws NamingException {
		try {
			this.environment = environment;
			service = environment.getService();
			iterationHandle = new NetIterationHandle(service,
					NetService.DSV_READ_CLASS_DEF);
			classNames = new NetBuffer(service, NetService.DSV_READ_CLASS_DEF,
					environment.getBatchSize());
			// Every element must be an NdsClassName. Any other element throws ClassCastException
			// out of the constructor, which the NSIException handler does not convert.
			for (; namesEnumeration.hasMore();) {
				NdsClassName className = (NdsClassName) namesEnumeration
						.next();
				classNames.putClassName(className.getClassName());
			}

			classDefs = new NetReadClassDefBuffer(service,
					1, environment.getBatchSize());
			getClassDefs();
		} catch (NSIException ex) {
			throw exceptionFactory.getNamingException(ex);
		}
	}

	public void close() throws NamingException {
		try {
			iterationHandle.closeIteration();
		} catch (NSIException e) {
			throw exceptionFactory.getNamingException(e);
		}
	}

	/**
	 * Replaces entries with the new reply. Session and remote failures are wrapped as NSIException
	 * so callers translate all errors in one place.
	 */
	private void getClassDefs() throws NSIException {
		try {
			service.readClassDef(1, false,
					classNames.getHandle(), iterationHandle, classDefs);
			entries = classDefs.getEntries();
		} catch (SessionException ex) {
			NSIException e = new NSIException();
			e.setRootCause(ex);
			throw e;
		} catch (RemoteException ex) {
			NSIException e = new NSIException();
			e.setRootCause(ex);
			throw e;
		}
	}

	public boolean hasMore() throws NamingException {
		return hasMoreElements();
	}

	public boolean hasMoreElements() {
		// Never fetches. It reports more while the current batch has entries or the handle says
		// the server holds further batches.
		if (!entries.hasMoreElements()) {
			if (!iterationHandle.moreIterations())
				return false;
		}
		return true;
	}

	public Object next() throws NamingException {
		if (!hasMoreElements())
			throw new NoSuchElementException();
		try {
			// The next batch is fetched lazily here, only after the current one is exhausted.
			if (!entries.hasMoreElements())
				getClassDefs();
			NetClassInfo classInfo = (NetClassInfo) entries
					.nextElement();
			StringBuffer sBuff = new StringBuffer(256);
			sBuff.append("\"");
			sBuff.append(classInfo.getName());
			sBuff.append("\".");
			sBuff.append(CLASSES_BINDING_NAME);
			return new Binding(classInfo.getName(), factory
					.getContextInstance(new String(sBuff), classInfo,
							environment));
		} catch (NSIException e) {
			throw exceptionFactory.getNamingException(e);
		}
	}
	
	/**
	 * Any NamingException, including a failed fetch, becomes a NoSuchElementException without its
	 * cause.
	 */
	public Object nextElement() {
		try {
			return next();
		} catch (NamingException ex) {
			throw new NoSuchElementException();
		} 
	}
}
