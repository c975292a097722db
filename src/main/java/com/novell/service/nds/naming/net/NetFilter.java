/*
 * Wraps a search filter held by the service under an integer handle. The constructor allocates the
 * handle, and each addFilterToken call appends one token, with or without a value, in call order.
 * putFilter then writes the built filter into a NetBuffer. Every service failure is rethrown as
 * NSIException with the original exception as root cause.
 */
package com.novell.service.nds.naming.net;

import com.novell.java.io.EndianOutputStream;
import com.novell.service.jncp.NSIException;
import com.novell.service.jncpv2r.net.NetBuffer;
import com.novell.service.jncpv2r.net.NetService;
import com.novell.service.session.SessionException;
import com.novell.service.toolkit.jcl.NWInteger;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.rmi.RemoteException;
import java.util.Vector;

public class NetFilter {

	/**
	 * Handle returned by allocFilter; every later service call names the filter by it.
	 */
	private int curHandle;

	private NetService service;
	
	private Vector vector = new Vector();

	/**
	 * allocFilter returns the new handle through the NWInteger out-parameter.
	 */
	public NetFilter(NetService netService) throws NSIException {
		try {
			NWInteger nwInteger = new NWInteger();
			service = netService;
			service.allocFilter(nwInteger);
			curHandle = nwInteger.getValue();
		} catch (SessionException e) {
			NSIException nsiException = new NSIException();
			nsiException.setRootCause(e);
			throw nsiException;
		} catch (RemoteException e) {
			NSIException nsiException = new NSIException();
			nsiException.setRootCause(e);
			throw nsiException;
		}
	}

	/**
	 * Appends a token with no value: null data and syntax id 0.
	 */
	public void addFilterToken(int filterToken) throws NSIException {
		try {
			service.addFilterToken(curHandle, filterToken, null, 0);
		} catch (SessionException e) {
			NSIException nsiException = new NSIException();
			nsiException.setRootCause(e);
			throw nsiException;
		} catch (RemoteException e) {
			NSIException nsiException = new NSIException();
			nsiException.setRootCause(e);
			throw nsiException;
		}
	}

	/**
	 * Encodes the string with EndianOutputStream.writeLoHiChars into a byte array and sends it
	 * with the given syntax id.
	 */
	public void addFilterToken(int filterToken, String value,
			int syntaxId) throws NSIException {
		try {
			ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
			EndianOutputStream endianOutputStream = new EndianOutputStream(
					byteArrayOutputStream);
			endianOutputStream.writeLoHiChars(value);
			service.addFilterToken(curHandle, filterToken,
					byteArrayOutputStream.toByteArray(), syntaxId);
		} catch (IOException e) {
			NSIException nsiException = new NSIException();
			nsiException.setRootCause(e);
			throw nsiException;
		} catch (SessionException e) {
			NSIException nsiException = new NSIException();
			nsiException.setRootCause(e);
			throw nsiException;
		}
	}

	/**
	 * Sends the bytes unchanged; the caller must already have encoded them for the syntax.
	 */
	public void addFilterToken(int filterToken, byte[] byteArray, int syntaxId)
			throws NSIException {
		try {
			service.addFilterToken(curHandle, filterToken, byteArray,
					syntaxId);
		} catch (SessionException e) {
			NSIException nsiException = new NSIException();
			nsiException.setRootCause(e);
			throw nsiException;
		} catch (RemoteException e) {
			NSIException nsiException = new NSIException();
			nsiException.setRootCause(e);
			throw nsiException;
		}
	}

	/**
	 * Copies the filter built so far into the buffer identified by its handle, so all tokens must
	 * be added before this call.
	 */
	public void putFilter(NetBuffer buffer) throws NSIException {
		try {
			service.putFilter(buffer.getHandle(), curHandle);
		} catch (SessionException e) {
			NSIException nsiException = new NSIException();
			nsiException.setRootCause(e);
			throw nsiException;
		} catch (RemoteException e) {
			NSIException nsiException = new NSIException();
			nsiException.setRootCause(e);
			throw nsiException;
		}
	}
}
