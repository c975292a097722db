/*
 * Lists the subordinates of an NDS entry as JNDI Bindings. It lists either only containers or
 * entries that match a class and a name. Each batch of results is read into a NetListBuffer
 * through a NetIterationHandle that keeps the listing's place between batches. next fetches a new
 * batch only when the current one is used up and the handle reports more iterations. Each entry
 * becomes a Binding from its RDN to a context that NetContextFactory builds from the entry's DN
 * and info.
 */
package com.novell.service.nds.naming.net;

import com.novell.service.jncp.NSIException;
import com.novell.service.jncpv2r.net.NetEntryInfo;
import com.novell.service.jncpv2r.net.NetIterationHandle;
import com.novell.service.jncpv2r.net.NetListBuffer;
import com.novell.service.jncpv2r.net.NetService;
import com.novell.service.nds.naming.NdsNamingEnumeratorWrappable;
import com.novell.service.nds.naming.NdsNamingExceptionFactory;
import com.novell.service.session.SessionException;
import com.novell.utility.naming.spi.ContextFactory;

import java.rmi.RemoteException;
import java.util.Enumeration;
import java.util.NoSuchElementException;

import javax.naming.Binding;
import javax.naming.NamingEnumeration;
import javax.naming.NamingException;

class NetFilteredBindingEnumerator implements NamingEnumeration, NdsNamingEnumeratorWrappable {

	/**
	 * One factory, shared by all instances, that builds the bound context objects.
	 */
	private static ContextFactory factory = new NetContextFactory();

	private static NdsNamingExceptionFactory exceptionFactory = new NdsNamingExceptionFactory();

	/**
	 * True selects listContainers; false selects listByClassAndName with className and
	 * subordinateName.
	 */
	private boolean containers = false;

	private NetIterationHandle iterationHandle;

	/**
	 * Entries of the batch now held in subordinates; replaced by each getSubordinates call.
	 */
	private Enumeration entries;

	private String objectName;

	private String className;

	private String subordinateName;

	private NetEnvironment environment;

	private NetService service;

	private NetListBuffer subordinates;

	/**
	 * Fetches the first batch at once, so hasMore and next work straight after construction.
	 */
	NetFilteredBindingEnumerator(
		String objectName,
		String className,
		String subordinateName,
		NetEnvironment environment)
		throws NamingException {
		this.objectName = objectName;
		this.className = className;
		this.subordinateName = subordinateName;
		this.environment = environment;
		service = environment.getService();
		try {
			iterationHandle = new NetIterationHandle(service, 5);
			// Buffer sized by the environment's batch size: 2048..64512, default 16384.
			subordinates = new NetListBuffer(environment.getBatchSize());
			getSubordinates();
		} catch (NSIException nsiException) {
			throw exceptionFactory.getNamingException(nsiException);
		}
	}

	/**
	 * Puts the enumerator in container-only mode and fetches the first batch.
	 */
	NetFilteredBindingEnumerator(String objectName, boolean listContainers, NetEnvironment environment) throws NamingException {
		this.objectName = objectName;
		this.environment = environment;
		service = environment.getService();
		containers = true;
		try {
			iterationHandle = new NetIterationHandle(service, 5);
			subordinates = new NetListBuffer(environment.getBatchSize());
			getSubordinates();
		} catch (NSIException nsiException) {
			throw exceptionFactory.getNamingException(nsiException);
		}
	}

	/**
	 * Ends the listing held by the iteration handle.
	 */
	public void close() throws NamingException {
		try {
			iterationHandle.closeIteration();
		} catch (NSIException nsiException) {
			throw exceptionFactory.getNamingException(nsiException);
		}
	}

	/**
	 * Reads the next batch into the shared buffer and points entries at it; the iteration handle
	 * decides where the batch starts.
	 */
	private void getSubordinates() throws NSIException {
		try {
			if (containers)
				service.listContainers(objectName, iterationHandle, subordinates);
			else
				service.listByClassAndName(objectName, className, subordinateName, iterationHandle, subordinates);
			entries = subordinates.getEntries();
		} catch (SessionException sessionException) {
			NSIException nsiException = new NSIException();
			nsiException.setRootCause(sessionException);
			throw nsiException;
		} catch (RemoteException remoteException) {
			NSIException nsiException = new NSIException();
			nsiException.setRootCause(remoteException);
			throw nsiException;
		}
	}

	public boolean hasMore() throws NamingException {
		return hasMoreElements();
	}

	public boolean hasMoreElements() {
		// Ends only when the current batch is used up and the handle reports no further
		// iterations. An empty batch with more iterations pending still counts as more.
		if (!entries.hasMoreElements() && !iterationHandle.moreIterations()) {
			return false;
		}
		return true;
	}

	public Object next() throws NamingException {
		if (!hasMoreElements()) {
			// An exhausted enumeration throws NoSuchElementException here, not a NamingException.
			throw new NoSuchElementException();
		}
		try {
			// A new batch is fetched only after every entry of the current batch has been
			// returned.
			if (!entries.hasMoreElements()) {
				getSubordinates();
			}
			NetEntryInfo netEntryInfo = (NetEntryInfo) entries.nextElement();
			return new Binding(netEntryInfo.getEntryRDN(), factory.getContextInstance(netEntryInfo.getEntryDN(), netEntryInfo, environment));
		} catch (NSIException nsiException) {
			throw exceptionFactory.getNamingException(nsiException);
		}
	}

	public Object nextElement() {
		try {
			return next();
		} catch (NamingException namingException) {
			// Any NamingException from next becomes NoSuchElementException, and the original
			// exception is not attached as a cause.
			throw new NoSuchElementException();
		}
	}
}
