/*
 * Adapts the NetService interface onto a NetServiceRemote object, so that code written against
 * NetService can run through a remote call. Each method that reaches the server forwards its
 * arguments to the matching method on remote. It then copies any results into holders the caller
 * supplied, such as StringBuffer, NWInteger, IntegerBuffer, NWBoolean, handle objects or
 * one-element arrays. This keeps the by-reference calling style of NetService even though the
 * remote call can only return one value. Each of these methods handles RemoteException the same
 * way: an NSIException carried in RemoteException.detail is rethrown as is, and anything else is
 * wrapped in a SessionException. The only state is the remote reference given to the constructor;
 * the class does no caching and no call ordering of its own.
 */
package com.novell.service.jncpv2r.net;

import com.novell.service.jncp.NSIException;
import com.novell.service.session.SessionException;
import com.novell.service.toolkit.jcl.NWBoolean;
import com.novell.service.toolkit.jcl.NWInteger;

import java.io.Serializable;
import java.rmi.RemoteException;

/**
 * Implements Serializable while holding remote in a non-transient field. Serializing a wrapper
 * therefore also serializes the object that remote points to. If that object's class is not
 * serializable, writeObject fails with NotSerializableException.
 */
public class NetServiceWrapper implements NetService, Serializable {

	/**
	 * Package-private and not final, so classes in this package can read or replace the target.
	 * Each method reads it exactly once per call, so a single call never mixes two targets.
	 */
	NetServiceRemote	remote;

	/**
	 * The reference is stored exactly as given, and nothing is sent to the server here. Each
	 * method dereferences it inside its try block. A null reference therefore surfaces on the
	 * first call as a NullPointerException, which the RemoteException catch does not intercept.
	 */
	public NetServiceWrapper(NetServiceRemote remote) throws SessionException, RemoteException {
		this.remote = remote;
	}

	/**
	 * The buffer is cleared before the remote call. If the call fails, the caller's buffer is left
	 * empty rather than holding its old text. A null return appends the four characters "null",
	 * because StringBuffer.append(String) writes that for null.
	 */
	public final void abbreviateName(String attrName, StringBuffer replyAbbrevAttrName) throws SessionException {
		try {

			replyAbbrevAttrName.setLength(0);
			replyAbbrevAttrName.append(remote.abbreviateName(attrName));

		}
		catch (java.rmi.RemoteException re) {
			// RemoteException.detail holds the exception raised on the far side. When it is an
			// NSIException, it is rethrown unwrapped, so the caller sees the same error type a
			// direct NetService call would produce. For example, a server-side NSIException
			// reaches the caller as that same object, while a failed connection, whose detail is
			// some other exception, becomes the SessionException below.
			if (re.detail instanceof com.novell.service.jncp.NSIException) {
				throw (com.novell.service.jncp.NSIException) re.detail;
			}
			// Also reached when detail is null, because instanceof is false for null. Every
			// RemoteException therefore leaves this method as either an NSIException or a
			// SessionException that is given re. Exceptions other than RemoteException, such as a
			// NullPointerException from a null holder, are not caught and pass straight through.
			throw new com.novell.service.session.SessionException("Remote exception", re);
		}
	}

	public final void abortPartitionOperation(String partitionRoot) throws SessionException {
		try {

			remote.abortPartitionOperation(partitionRoot);

		}
		catch (java.rmi.RemoteException re) {
			if (re.detail instanceof com.novell.service.jncp.NSIException) {
				throw (com.novell.service.jncp.NSIException) re.detail;
			}
			throw new com.novell.service.session.SessionException("Remote exception", re);
		}
	}

	/**
	 * The two addFilterToken overloads differ only in the third argument: an int here, a byte
	 * array in the next one. Java picks between them by static type, so a literal null third
	 * argument can only bind to the byte[] version.
	 */
	public final void addFilterToken(int filter, int tokenType, int attrID, int attrOrValLen) throws SessionException {
		try {

			remote.addFilterToken(filter, tokenType, attrID, attrOrValLen);

		}
		catch (java.rmi.RemoteException re) {
			if (re.detail instanceof com.novell.service.jncp.NSIException) {
				throw (com.novell.service.jncp.NSIException) re.detail;
			}
			throw new com.novell.service.session.SessionException("Remote exception", re);
		}
	}

	/**
	 * The byte array and its length are forwarded as separate values. This method does not check
	 * valLen against attrValue.length; that check, if any, is left to the remote side.
	 */
	public final void addFilterToken(int filter, int tokenType, byte[] attrValue, int valLen) throws SessionException {
		try {

			remote.addFilterToken(filter, tokenType, attrValue, valLen);

		}
		catch (java.rmi.RemoteException re) {
			if (re.detail instanceof com.novell.service.jncp.NSIException) {
				throw (com.novell.service.jncp.NSIException) re.detail;
			}
			throw new com.novell.service.session.SessionException("Remote exception", re);
		}
	}

	public final void addObject(String path, NetIterationHandle iterationHandle, boolean keepHandle, int attrFlags) throws SessionException {
		try {

			remote.addObject(path, iterationHandle, keepHandle, attrFlags);

		}
		catch (java.rmi.RemoteException re) {
			if (re.detail instanceof com.novell.service.jncp.NSIException) {
				throw (com.novell.service.jncp.NSIException) re.detail;
			}
			throw new com.novell.service.session.SessionException("Remote exception", re);
		}
	}

	public final void addPartition(String path, String replicaAttr, NetIterationHandle iterationHandle, boolean keepHandle, int attrFlags) throws SessionException {
		try {
			// Java cannot reassign the caller's handle variable, so the value of the handle
			// returned by the remote side is copied into the caller's own object. The caller keeps
			// the same NetIterationHandle instance, which now holds the server's value. A null
			// return makes s.getValue() throw NullPointerException, which is not caught here.
			NetIterationHandle s = remote.addPartition(path, replicaAttr, iterationHandle, keepHandle, attrFlags);
			iterationHandle.setValue(s.getValue());

		}
		catch (java.rmi.RemoteException re) {
			if (re.detail instanceof com.novell.service.jncp.NSIException) {
				throw (com.novell.service.jncp.NSIException) re.detail;
			}
			throw new com.novell.service.session.SessionException("Remote exception", re);
		}
	}

	public final void addReplica(String partitionRoot, String serverName, int replicaType) throws SessionException {
		try {

			remote.addReplica(partitionRoot, serverName, replicaType);

		}
		catch (java.rmi.RemoteException re) {
			if (re.detail instanceof com.novell.service.jncp.NSIException) {
				throw (com.novell.service.jncp.NSIException) re.detail;
			}
			throw new com.novell.service.session.SessionException("Remote exception", re);
		}
	}

	/**
	 * Returns the int produced by the remote call unchanged, with no local bookkeeping of
	 * allocated buffers.
	 */
	public final int allocBuf(int len) throws SessionException {
		try {

			return remote.allocBuf(len);

		}
		catch (java.rmi.RemoteException re) {
			if (re.detail instanceof com.novell.service.jncp.NSIException) {
				throw (com.novell.service.jncp.NSIException) re.detail;
			}
			throw new com.novell.service.session.SessionException("Remote exception", re);
		}
	}

	/**
	 * The holder is both input and output. Its current value is sent, the result overwrites it,
	 * and the same object is returned, so callers can use either the argument or the return value.
	 * For example, a holder containing 0 with a remote result of 42 ends up containing 42, and the
	 * returned reference is that same holder.
	 */
	public final NWInteger allocFilter(NWInteger filterHandle) throws SessionException {
		try {

			int result = remote.allocFilter(filterHandle.getValue());
			filterHandle.setValue(result);
			return filterHandle;

		}
		catch (java.rmi.RemoteException re) {
			if (re.detail instanceof com.novell.service.jncp.NSIException) {
				throw (com.novell.service.jncp.NSIException) re.detail;
			}
			throw new com.novell.service.session.SessionException("Remote exception", re);
		}
	}

	public final void auditGetObjectID(String refModePath, NWInteger oldConn, NWInteger oldObjectID) throws SessionException {
		try {
			// A single remote call yields both values in one ResolveNameStruct. The connection
			// goes into oldConn first, then the object ID into oldObjectID. If the remote call
			// fails, neither holder is touched. resolveName further down uses the same struct type
			// and copies it the same way.
			NetServiceRemote.ResolveNameStruct s = remote.auditGetObjectID(refModePath);
			oldConn.setValue(s.conn);
			oldObjectID.setValue(s.objectID);

		}
		catch (java.rmi.RemoteException re) {
			if (re.detail instanceof com.novell.service.jncp.NSIException) {
				throw (com.novell.service.jncp.NSIException) re.detail;
			}
			throw new com.novell.service.session.SessionException("Remote exception", re);
		}
	}

	public final void beginClassItem(int filter) throws SessionException {
		try {

			remote.beginClassItem(filter);

		}
		catch (java.rmi.RemoteException re) {
			if (re.detail instanceof com.novell.service.jncp.NSIException) {
				throw (com.novell.service.jncp.NSIException) re.detail;
			}
			throw new com.novell.service.session.SessionException("Remote exception", re);
		}
	}

	public final void cIStringsMatch(String string, String pattern, NWBoolean isMatch) throws SessionException {
		try {

			// The boolean result is written into the caller's NWBoolean only after the call
			// succeeds, so a failed call leaves the holder's previous value in place.
			boolean b = remote.cIStringsMatch(string, pattern);
			isMatch.setValue(b);

		}
		catch (java.rmi.RemoteException re) {
			if (re.detail instanceof com.novell.service.jncp.NSIException) {
				throw (com.novell.service.jncp.NSIException) re.detail;
			}
			throw new com.novell.service.session.SessionException("Remote exception", re);
		}
	}

	public final String canonicalizeName(String objectName) throws SessionException {
		try {

			// The remote string is returned directly with no copying or trimming, so a null result
			// reaches the caller as null.
			return remote.canonicalizeName(objectName);

		}
		catch (java.rmi.RemoteException re) {
			if (re.detail instanceof com.novell.service.jncp.NSIException) {
				throw (com.novell.service.jncp.NSIException) re.detail;
			}
			throw new com.novell.service.session.SessionException("Remote exception", re);
		}
	}

	public final void changeReplicaType(String partitionRoot, String serverName, int replicaType) throws SessionException {
		try {

			remote.changeReplicaType(partitionRoot, serverName, replicaType);

		}
		catch (java.rmi.RemoteException re) {
			if (re.detail instanceof com.novell.service.jncp.NSIException) {
				throw (com.novell.service.jncp.NSIException) re.detail;
			}
			throw new com.novell.service.session.SessionException("Remote exception", re);
		}
	}

	/**
	 * Both arguments are plain ints, so nothing is copied back. The caller's own record of the
	 * handle stays as it was after the call.
	 */
	public final void closeIteration(int iterationHandle, int type) throws SessionException {
		try {

			remote.closeIteration(iterationHandle, type);

		}
		catch (java.rmi.RemoteException re) {
			if (re.detail instanceof com.novell.service.jncp.NSIException) {
				throw (com.novell.service.jncp.NSIException) re.detail;
			}
			throw new com.novell.service.session.SessionException("Remote exception", re);
		}
	}

	/**
	 * The remote side fills its own copy of the BooleanBuffer; the result is read back from the
	 * copy it returns.
	 */
	public final void compare(String path, int attrID, com.novell.java.lang.BooleanBuffer attrValue) throws SessionException {
		try {

			attrValue.setValue(remote.compare(path, attrID, attrValue).booleanValue());

		}
		catch (java.rmi.RemoteException re) {
			if (re.detail instanceof com.novell.service.jncp.NSIException) {
				throw (com.novell.service.jncp.NSIException) re.detail;
			}
			throw new com.novell.service.session.SessionException("Remote exception", re);
		}
	}

	public final void computeAttrValSize(int attrID, int attrVal, NWInteger objectDefinedAttrValLen) throws SessionException {
		try {

			// The computed size goes into the caller's holder rather than being returned. The
			// holder is written only after the remote call succeeds.
			int result = remote.computeAttrValSize(attrID, attrVal);
			objectDefinedAttrValLen.setValue(result);

		}
		catch (java.rmi.RemoteException re) {
			if (re.detail instanceof com.novell.service.jncp.NSIException) {
				throw (com.novell.service.jncp.NSIException) re.detail;
			}
			throw new com.novell.service.session.SessionException("Remote exception", re);
		}
	}

	/**
	 * attrInfo is used purely as input here. No field of it is read back or changed by this method
	 * after the call.
	 */
	public final void defineAttr(String attrName, NetAttributeInfo attrInfo) throws SessionException {
		try {

			remote.defineAttr(attrName, attrInfo);

		}
		catch (java.rmi.RemoteException re) {
			if (re.detail instanceof com.novell.service.jncp.NSIException) {
				throw (com.novell.service.jncp.NSIException) re.detail;
			}
			throw new com.novell.service.session.SessionException("Remote exception", re);
		}
	}

	/**
	 * Like defineAttr, classInfo and classItemsCount are forwarded as input only, and the method
	 * returns nothing.
	 */
	public final void defineClass(String className, NetClassInfo classInfo, int classItemsCount) throws SessionException {
		try {

			remote.defineClass(className, classInfo, classItemsCount);

		}
		catch (java.rmi.RemoteException re) {
			if (re.detail instanceof com.novell.service.jncp.NSIException) {
				throw (com.novell.service.jncp.NSIException) re.detail;
			}
			throw new com.novell.service.session.SessionException("Remote exception", re);
		}
	}

	public final void dsBackupObject(String path, NetIterationHandle iterationHandle, int infoType) throws SessionException {
		throw new SessionException("Not implemented");
	}

	public final void extSyncList(String server, String subordinateDN, String prevConn, NetIterationHandle iterationHandle, int infoType, boolean allContainers, NetListBuffer subordinates) throws SessionException {
		throw new SessionException("Not implemented");
	}

	public final void extSyncRead(String path, int attrsReturned, boolean attrsOnly, int infoType, NetIterationHandle iterationHandle, NetBuffer objectBuffer) throws SessionException {
		throw new SessionException("Not implemented");
	}

	public final void extSyncSearch(String baseName, int searchScope, boolean searchAliases, int sizeLimit, int timeLimit, boolean attrsOnly, int filter, NetIterationHandle iterationHandle, int infoType, NWInteger retObjectCount, NetBuffer objectBuffer) throws SessionException {
		throw new SessionException("Not implemented");
	}

	public final void freeBuf(int buf) throws SessionException {
		try {

			remote.freeBuf(buf);

		}
		catch (java.rmi.RemoteException re) {
			if (re.detail instanceof com.novell.service.jncp.NSIException) {
				throw (com.novell.service.jncp.NSIException) re.detail;
			}
			throw new com.novell.service.session.SessionException("Remote exception", re);
		}
	}

	/**
	 * Returns the count directly as an int. getObjectCount and getSyntaxCount further down instead
	 * write their counts into a caller-supplied NWInteger.
	 */
	public final int getAttrCount(int iterationHandle) throws SessionException {
		try {

			return remote.getAttrCount(iterationHandle);

		}
		catch (java.rmi.RemoteException re) {
			if (re.detail instanceof com.novell.service.jncp.NSIException) {
				throw (com.novell.service.jncp.NSIException) re.detail;
			}
			throw new com.novell.service.session.SessionException("Remote exception", re);
		}
	}

	public final void getAttrDef(int enumerationHandle, StringBuffer attributeName, NetAttributeInfo attributeInfo) throws SessionException {
		try {
			// The remote call comes first, and only on success are the name buffer and info object
			// overwritten. Any failure therefore leaves both caller objects as they were. The info
			// is handed to attributeInfo.copy rather than assigned, so the caller's object keeps
			// its identity.
			NetServiceRemote.AttrDef s = remote.getAttrDef(enumerationHandle);
			attributeName.setLength(0);
			attributeName.append(s.attrName.toString());
			attributeInfo.copy(s.attrInfo);

		}
		catch (java.rmi.RemoteException re) {
			if (re.detail instanceof com.novell.service.jncp.NSIException) {
				throw (com.novell.service.jncp.NSIException) re.detail;
			}
			throw new com.novell.service.session.SessionException("Remote exception", re);
		}
	}

	public final void getAttrName(int iterationHandle, StringBuffer attrName, NWInteger attributeDefined, NWInteger attributeValuesMaxInfo) throws SessionException {
		try {
			// Fetches the name and two optional numbers in one struct. The name is appended
			// through the (Object) cast, which selects append(Object) and so writes String.valueOf
			// of the value.
			NetServiceRemote.AttrName s = remote.getAttrName(iterationHandle);
			attrName.setLength(0);
			attrName.append((Object) s.attrName);
			// Either numeric holder may be null, in which case that value is dropped. Going by the
			// code, attributeDefined receives the value count and attributeValuesMaxInfo receives
			// the syntax ID. For example, a struct with count 3 and syntax ID 9 sets them to 3 and
			// 9 respectively.
			if (attributeDefined != null)
				attributeDefined.setValue(s.attrValCount.getValue());
			if (attributeValuesMaxInfo != null)
				attributeValuesMaxInfo.setValue(s.syntaxID.getValue());

		}
		catch (java.rmi.RemoteException re) {
			if (re.detail instanceof com.novell.service.jncp.NSIException) {
				throw (com.novell.service.jncp.NSIException) re.detail;
			}
			throw new com.novell.service.session.SessionException("Remote exception", re);
		}
	}

	public final void getAttrVal(int iterationHandle, int attrValIndex, NetMemory objectDefinedAttrVal) throws SessionException {
		try {

			remote.getAttrVal(iterationHandle, attrValIndex);

		}
		catch (java.rmi.RemoteException re) {
			if (re.detail instanceof com.novell.service.jncp.NSIException) {
				throw (com.novell.service.jncp.NSIException) re.detail;
			}
			throw new com.novell.service.session.SessionException("Remote exception", re);
		}
	}

	public final byte[] getAttributeValue(int iterationHandle, int AttrValIndex) throws SessionException {
		try {

			// Returns the byte array from the remote call as received, with no local length check
			// against AttrValIndex.
			return remote.getAttributeValue(iterationHandle, AttrValIndex);

		}
		catch (java.rmi.RemoteException re) {
			if (re.detail instanceof com.novell.service.jncp.NSIException) {
				throw (com.novell.service.jncp.NSIException) re.detail;
			}
			throw new com.novell.service.session.SessionException("Remote exception", re);
		}
	}

	public final void getClassDef(int enumerationHandle, StringBuffer className, NetClassInfo classInfo) throws SessionException {
		try {
			// Same order as getAttrDef. The struct is fetched first, then the buffer is cleared
			// and refilled and the class info is passed to classInfo.copy. A failed call therefore
			// leaves the caller's objects unchanged.
			NetServiceRemote.ClassDef s = remote.getClassDef(enumerationHandle);
			className.setLength(0);
			className.append(s.className.toString());
			classInfo.copy(s.classInfo);

		}
		catch (java.rmi.RemoteException re) {
			if (re.detail instanceof com.novell.service.jncp.NSIException) {
				throw (com.novell.service.jncp.NSIException) re.detail;
			}
			throw new com.novell.service.session.SessionException("Remote exception", re);
		}
	}

	public final void getClassDefCount(int filter, com.novell.java.lang.IntegerBuffer out) throws SessionException {
		try {

			// Uses com.novell.java.lang.IntegerBuffer as the out-holder. Other count methods in
			// this class use NWInteger, so callers must pass whichever type each signature names.
			int s = remote.getClassDefCount(filter);
			out.setValue(s);

		}
		catch (java.rmi.RemoteException re) {
			if (re.detail instanceof com.novell.service.jncp.NSIException) {
				throw (com.novell.service.jncp.NSIException) re.detail;
			}
			throw new com.novell.service.session.SessionException("Remote exception", re);
		}
	}

	public final void getClassItem(int filter, StringBuffer out) throws SessionException {
		try {

			// The remote call runs before the buffer is cleared. If it returns null, the buffer is
			// first emptied and then s.toString() throws NullPointerException. The caller ends up
			// with an empty buffer and an uncaught exception.
			String s = remote.getClassItem(filter);
			out.setLength(0);
			out.append(s.toString());

		}
		catch (java.rmi.RemoteException re) {
			if (re.detail instanceof com.novell.service.jncp.NSIException) {
				throw (com.novell.service.jncp.NSIException) re.detail;
			}
			throw new com.novell.service.session.SessionException("Remote exception", re);
		}
	}

	public final void getClassItemCount(int filter, com.novell.java.lang.IntegerBuffer classItemCount) throws SessionException {
		try {

			// The count is written only after the remote call returns, so the IntegerBuffer keeps
			// its old value on failure.
			int s = remote.getClassItemCount(filter);
			classItemCount.setValue(s);

		}
		catch (java.rmi.RemoteException re) {
			if (re.detail instanceof com.novell.service.jncp.NSIException) {
				throw (com.novell.service.jncp.NSIException) re.detail;
			}
			throw new com.novell.service.session.SessionException("Remote exception", re);
		}
	}

	public final void getDSIInfo(NetMemory objectDN, int server, NetMemory out) throws SessionException {
		try {

			remote.getDSIInfo(objectDN, server);

		}
		catch (java.rmi.RemoteException re) {
			if (re.detail instanceof com.novell.service.jncp.NSIException) {
				throw (com.novell.service.jncp.NSIException) re.detail;
			}
			throw new com.novell.service.session.SessionException("Remote exception", re);
		}
	}

	public final void getEffectiveRights(String refModePath, String userName, String attrName, NWInteger effectiveRights) throws SessionException {
		try {

			// The rights value comes back as a single int and is stored in effectiveRights as is.
			// This method does no decoding or masking of the bits.
			int result = remote.getEffectiveRights(refModePath, userName, attrName);
			effectiveRights.setValue(result);

		}
		catch (java.rmi.RemoteException re) {
			if (re.detail instanceof com.novell.service.jncp.NSIException) {
				throw (com.novell.service.jncp.NSIException) re.detail;
			}
			throw new com.novell.service.session.SessionException("Remote exception", re);
		}
	}

	public final int getFileServerUTCTime() throws SessionException {
		try {

			// Returns the int time value exactly as the remote side reports it. No conversion to a
			// Java date type happens here.
			return remote.getFileServerUTCTime();

		}
		catch (java.rmi.RemoteException re) {
			if (re.detail instanceof com.novell.service.jncp.NSIException) {
				throw (com.novell.service.jncp.NSIException) re.detail;
			}
			throw new com.novell.service.session.SessionException("Remote exception", re);
		}
	}

	public final void getNWNetVersion(com.novell.java.lang.IntegerBuffer majorVersion, com.novell.java.lang.IntegerBuffer minorVersion, com.novell.java.lang.IntegerBuffer revisionLevel, com.novell.java.lang.IntegerBuffer betaReleaseLevel) throws SessionException {
		try {

			// All four version numbers arrive in one struct and are unwrapped with intValue(). The
			// holders are set in the order major, minor, revision, beta. If a later field were
			// null, the earlier holders would already have been updated when the
			// NullPointerException is raised.
			NetServiceRemote.VersionStruct s = remote.getNWNetVersion();
			majorVersion.setValue(s.majorVersion.intValue());
			minorVersion.setValue(s.minorVersion.intValue());
			revisionLevel.setValue(s.revisionLevel.intValue());
			betaReleaseLevel.setValue(s.betaReleaseLevel.intValue());

		}
		catch (java.rmi.RemoteException re) {
			if (re.detail instanceof com.novell.service.jncp.NSIException) {
				throw (com.novell.service.jncp.NSIException) re.detail;
			}
			throw new com.novell.service.session.SessionException("Remote exception", re);
		}
	}

	public final void getObjectCount(int enumerationHandle, NWInteger objectCount) throws SessionException {
		try {

			// The count is written into the caller's NWInteger after the call. Compare
			// getAttrCount, which returns its count instead.
			int result = remote.getObjectCount(enumerationHandle);
			objectCount.setValue(result);

		}
		catch (java.rmi.RemoteException re) {
			if (re.detail instanceof com.novell.service.jncp.NSIException) {
				throw (com.novell.service.jncp.NSIException) re.detail;
			}
			throw new com.novell.service.session.SessionException("Remote exception", re);
		}
	}

	public final void getObjectName(int enumerationHandle, StringBuffer objectName, NWInteger attrCount, NetObjectInfo objectInfo) throws SessionException {
		try {
			// Three outputs come from one ObjectName struct: the name replaces the buffer's
			// contents, attrCount takes the struct's count, and objectInfo is filled through copy.
			// Nothing is written before the remote call succeeds.
			NetServiceRemote.ObjectName s = remote.getObjectName(enumerationHandle);
			objectName.setLength(0);
			objectName.append(s.objectName.toString());
			attrCount.setValue(s.attrCount.getValue());
			objectInfo.copy(s.objectInfo);

		}
		catch (java.rmi.RemoteException re) {
			if (re.detail instanceof com.novell.service.jncp.NSIException) {
				throw (com.novell.service.jncp.NSIException) re.detail;
			}
			throw new com.novell.service.session.SessionException("Remote exception", re);
		}
	}

	public final void getPartitionExtInfo(int iterationHandle, int extInfoType, int extInfoSize, com.novell.java.lang.IntegerBuffer returnedExtInfoSize, NetPartitionExtInfo extInfoData) throws SessionException {
		try {
			// extInfoSize is sent as the requested size. The size actually returned is read from
			// s.length, and the data is moved into the caller's NetPartitionExtInfo through
			// setValue.
			NetServiceRemote.PartitionExtStruct s = remote.getPartitionExtInfo(iterationHandle, extInfoType, extInfoSize);
			returnedExtInfoSize.setValue(s.length.intValue());
			extInfoData.setValue(s.data.getValue());

		}
		catch (java.rmi.RemoteException re) {
			if (re.detail instanceof com.novell.service.jncp.NSIException) {
				throw (com.novell.service.jncp.NSIException) re.detail;
			}
			throw new com.novell.service.session.SessionException("Remote exception", re);
		}
	}

	public final void getPartitionExtInfoPtr(int iterationHandle, com.novell.java.lang.IntegerBuffer extInfoStart, com.novell.java.lang.IntegerBuffer extInfoEnd) throws SessionException {
		try {
			// The two ints from the struct go to extInfoStart and extInfoEnd, in that order.
			NetServiceRemote.PartitionExtPtrStruct s = remote.getPartitionExtInfoPtr(iterationHandle);
			extInfoStart.setValue(s.infoPtr.intValue());
			extInfoEnd.setValue(s.infoPtrEnd.intValue());

		}
		catch (java.rmi.RemoteException re) {
			if (re.detail instanceof com.novell.service.jncp.NSIException) {
				throw (com.novell.service.jncp.NSIException) re.detail;
			}
			throw new com.novell.service.session.SessionException("Remote exception", re);
		}
	}

	public final void getPartitionInfo(int iterationHandle, StringBuffer partitionTypeName, com.novell.java.lang.IntegerBuffer partitionType) throws SessionException {
		try {
			// StrInt carries one string and one number. The string replaces the buffer's contents
			// and the number goes to partitionType. getServerName below reads the same struct
			// type.
			NetServiceRemote.StrInt s = remote.getPartitionInfo(iterationHandle);
			partitionTypeName.setLength(0);
			partitionTypeName.append(s.strValue.toString());
			partitionType.setValue(s.intValue.intValue());

		}
		catch (java.rmi.RemoteException re) {
			if (re.detail instanceof com.novell.service.jncp.NSIException) {
				throw (com.novell.service.jncp.NSIException) re.detail;
			}
			throw new com.novell.service.session.SessionException("Remote exception", re);
		}
	}

	public final void getPartitionRoot(String distinguishedName, StringBuffer partitionRoot) throws SessionException {
		try {

			// Unlike getPartitionInfo, the buffer is cleared before the remote call. A failure
			// therefore leaves it empty.
			partitionRoot.setLength(0);
			String s = remote.getPartitionRoot(distinguishedName);
			partitionRoot.append(s);

		}
		catch (java.rmi.RemoteException re) {
			if (re.detail instanceof com.novell.service.jncp.NSIException) {
				throw (com.novell.service.jncp.NSIException) re.detail;
			}
			throw new com.novell.service.session.SessionException("Remote exception", re);
		}
	}

	public final void getServerAddresses(com.novell.java.lang.IntegerBuffer nAddressCount, int addressBufferLen) throws SessionException {
		throw new SessionException("Not implemented");
	}

	public final String getServerDN() throws SessionException {
		try {

			// Takes no arguments and returns the remote string directly.
			return remote.getServerDN();

		}
		catch (java.rmi.RemoteException re) {
			if (re.detail instanceof com.novell.service.jncp.NSIException) {
				throw (com.novell.service.jncp.NSIException) re.detail;
			}
			throw new com.novell.service.session.SessionException("Remote exception", re);
		}
	}

	public final void getServerName(int iterationHandle, StringBuffer serverDistinguishedName, com.novell.java.lang.IntegerBuffer address) throws SessionException {
		try {
			// The string half of the StrInt fills serverDistinguishedName and the int half goes to
			// address. Both are written only after the remote call succeeds.
			NetServiceRemote.StrInt s = remote.getServerName(iterationHandle);
			serverDistinguishedName.setLength(0);
			serverDistinguishedName.append(s.strValue.toString());
			address.setValue(s.intValue.intValue());

		}
		catch (java.rmi.RemoteException re) {
			if (re.detail instanceof com.novell.service.jncp.NSIException) {
				throw (com.novell.service.jncp.NSIException) re.detail;
			}
			throw new com.novell.service.session.SessionException("Remote exception", re);
		}
	}

	public final void getSyntaxCount(int filter, NWInteger syntaxCount) throws SessionException {
		try {

			// Result is stored in the caller's NWInteger; a failed call leaves the holder
			// unchanged.
			int result = remote.getSyntaxCount(filter);
			syntaxCount.setValue(result);

		}
		catch (java.rmi.RemoteException re) {
			if (re.detail instanceof com.novell.service.jncp.NSIException) {
				throw (com.novell.service.jncp.NSIException) re.detail;
			}
			throw new com.novell.service.session.SessionException("Remote exception", re);
		}
	}

	public final void getSyntaxDef(int enumerationHandle, StringBuffer syntaxName, NetSyntaxInfo syntaxDef) throws SessionException {
		try {
			// Same shape as getAttrDef and getClassDef. The name buffer is cleared and refilled,
			// and the definition is passed to syntaxDef.copy after the call returns.
			NetServiceRemote.SyntaxDef s = remote.getSyntaxDef(enumerationHandle);
			syntaxName.setLength(0);
			syntaxName.append(s.syntaxName.toString());
			syntaxDef.copy(s.syntaxDef);

		}
		catch (java.rmi.RemoteException re) {
			if (re.detail instanceof com.novell.service.jncp.NSIException) {
				throw (com.novell.service.jncp.NSIException) re.detail;
			}
			throw new com.novell.service.session.SessionException("Remote exception", re);
		}
	}

	public final void getSyntaxID(String syntaxName, NWInteger syntaxID) throws SessionException {
		try {

			// Looks up by name and writes the int result into the caller's holder.
			int result = remote.getSyntaxID(syntaxName);
			syntaxID.setValue(result);

		}
		catch (java.rmi.RemoteException re) {
			if (re.detail instanceof com.novell.service.jncp.NSIException) {
				throw (com.novell.service.jncp.NSIException) re.detail;
			}
			throw new com.novell.service.session.SessionException("Remote exception", re);
		}
	}

	public final void initBuf(int bufferHandle, int len) throws SessionException {
		try {

			remote.initBuf(bufferHandle, len);

		}
		catch (java.rmi.RemoteException re) {
			if (re.detail instanceof com.novell.service.jncp.NSIException) {
				throw (com.novell.service.jncp.NSIException) re.detail;
			}
			throw new com.novell.service.session.SessionException("Remote exception", re);
		}
	}

	/**
	 * Not final, unlike most methods here, so a subclass may override it. The answer is returned
	 * directly as a boolean rather than through a holder.
	 */
	public boolean itrAtEOF(int iterationHandle) throws SessionException {
		try {

			boolean result;
			boolean b = remote.itrAtEOF(iterationHandle);
			result = b;
			return result;

		}
		catch (java.rmi.RemoteException re) {
			if (re.detail instanceof com.novell.service.jncp.NSIException) {
				throw (com.novell.service.jncp.NSIException) re.detail;
			}
			throw new com.novell.service.session.SessionException("Remote exception", re);
		}
	}

	/**
	 * Same shape as itrAtEOF: not final, and it returns the remote boolean unchanged.
	 */
	public boolean itrAtFirst(int iterationHandle) throws SessionException {
		try {

			boolean result;
			boolean b = remote.itrAtFirst(iterationHandle);
			result = b;
			return result;

		}
		catch (java.rmi.RemoteException re) {
			if (re.detail instanceof com.novell.service.jncp.NSIException) {
				throw (com.novell.service.jncp.NSIException) re.detail;
			}
			throw new com.novell.service.session.SessionException("Remote exception", re);
		}
	}

	/**
	 * retNewIterationHandle must have at least one element, and only index 0 is written. The write
	 * happens after the remote call, so with an empty array the clone has already been requested
	 * when ArrayIndexOutOfBoundsException is thrown.
	 */
	public void itrClone(int iterationHandle, int[] retNewIterationHandle) throws SessionException, NSIException {
		try {

			int result = remote.itrClone(iterationHandle);
			retNewIterationHandle[0] = result;

		}
		catch (java.rmi.RemoteException re) {
			if (re.detail instanceof com.novell.service.jncp.NSIException) {
				throw (com.novell.service.jncp.NSIException) re.detail;
			}
			throw new com.novell.service.session.SessionException("Remote exception", re);
		}
	}

	public void itrCount(int iterationHandle, int infoType, int amount, boolean backward, int[] retMaxAvailCount) throws SessionException, NSIException {
		try {

			// The direction flag and amount are forwarded as given. The count comes back in
			// retMaxAvailCount[0]; for example, a remote result of 25 leaves 25 at index 0 and the
			// other elements untouched.
			int result = remote.itrCount(iterationHandle, infoType, amount, backward);
			retMaxAvailCount[0] = result;

		}
		catch (java.rmi.RemoteException re) {
			if (re.detail instanceof com.novell.service.jncp.NSIException) {
				throw (com.novell.service.jncp.NSIException) re.detail;
			}
			throw new com.novell.service.session.SessionException("Remote exception", re);
		}
	}

	public void itrCreateList(String path, String subordinate, String className, int scope, int infoType, int[] retNewIterationHandle) throws SessionException, NSIException {
		try {

			// All five inputs are forwarded in the same order, and the new handle is returned
			// through element 0 of the caller's array.
			int result = remote.itrCreateList(path, subordinate, className, scope, infoType);
			retNewIterationHandle[0] = result;

		}
		catch (java.rmi.RemoteException re) {
			if (re.detail instanceof com.novell.service.jncp.NSIException) {
				throw (com.novell.service.jncp.NSIException) re.detail;
			}
			throw new com.novell.service.session.SessionException("Remote exception", re);
		}
	}

	public void itrCreateSearch(String baseObjectName, int scope, boolean searchAliases, int sizeLimit, int timeLimit, int filter, boolean attrsOnly, int nCount, String className, String partialName, int infoType, int attrFlags, int[] retNewIterationHandle) throws SessionException, NSIException {
		try {

			// Twelve inputs are passed through positionally in the same order as this method's own
			// parameters. Reordering either signature would silently swap arguments of matching
			// types, such as the int limits.
			int result = remote.itrCreateSearch(baseObjectName, scope, searchAliases, sizeLimit, timeLimit, filter, attrsOnly, nCount, className, partialName, infoType, attrFlags);
			retNewIterationHandle[0] = result;

		}
		catch (java.rmi.RemoteException re) {
			if (re.detail instanceof com.novell.service.jncp.NSIException) {
				throw (com.novell.service.jncp.NSIException) re.detail;
			}
			throw new com.novell.service.session.SessionException("Remote exception", re);
		}
	}

	/**
	 * Forwards the handle, and nothing is returned or copied back.
	 */
	public void itrDestroy(int iterationHandle) throws SessionException, NSIException {
		try {

			remote.itrDestroy(iterationHandle);

		}
		catch (java.rmi.RemoteException re) {
			if (re.detail instanceof com.novell.service.jncp.NSIException) {
				throw (com.novell.service.jncp.NSIException) re.detail;
			}
			throw new com.novell.service.session.SessionException("Remote exception", re);
		}
	}

	public void itrGetCurrent(int iterationHandle, NetIterationHandle buffer, int infoType) throws SessionException, NSIException {
		try {
			// The caller's buffer object is sent with the call, and the value of the returned
			// handle is then copied into it. The caller sees the update on the object it passed.
			NetIterationHandle s = remote.itrGetCurrent(iterationHandle, buffer, infoType);
			buffer.setValue(s.getValue());

		}
		catch (java.rmi.RemoteException re) {
			if (re.detail instanceof com.novell.service.jncp.NSIException) {
				throw (com.novell.service.jncp.NSIException) re.detail;
			}
			throw new com.novell.service.session.SessionException("Remote exception", re);
		}
	}

	public void itrGetInfo(int iterationHandle, boolean[] isChildBased, boolean[] hasPartialName) throws SessionException {
		try {
			// The struct holds two boolean arrays, but only element 0 of each is read. Those are
			// written to element 0 of isChildBased and hasPartialName respectively, so both caller
			// arrays need at least one element.
			NetServiceRemote.TwoBooleans s = remote.itrGetInfo(iterationHandle);
			isChildBased[0] = s.one[0];
			hasPartialName[0] = s.two[0];

		}
		catch (java.rmi.RemoteException re) {
			if (re.detail instanceof com.novell.service.jncp.NSIException) {
				throw (com.novell.service.jncp.NSIException) re.detail;
			}
			throw new com.novell.service.session.SessionException("Remote exception", re);
		}
	}

	public void itrGetNext(int iterationHandle, int amount, int offset, NetIterationHandle buffer, int infoType) throws SessionException, NSIException {
		try {
			// Same write-back as itrGetCurrent. amount and offset are forwarded unchanged, and
			// buffer ends up holding the returned handle's value.
			NetIterationHandle s = remote.itrGetNext(iterationHandle, amount, offset, buffer, infoType);
			buffer.setValue(s.getValue());

		}
		catch (java.rmi.RemoteException re) {
			if (re.detail instanceof com.novell.service.jncp.NSIException) {
				throw (com.novell.service.jncp.NSIException) re.detail;
			}
			throw new com.novell.service.session.SessionException("Remote exception", re);
		}
	}

	public void itrGetPosition(int iterationHandle, int[] resultValue, int bufLen) throws SessionException, NSIException {
		try {

			// bufLen goes to the remote call, and the position it returns is stored in
			// resultValue[0].
			int result = remote.itrGetPosition(iterationHandle, bufLen);
			resultValue[0] = result;

		}
		catch (java.rmi.RemoteException re) {
			if (re.detail instanceof com.novell.service.jncp.NSIException) {
				throw (com.novell.service.jncp.NSIException) re.detail;
			}
			throw new com.novell.service.session.SessionException("Remote exception", re);
		}
	}

	public void itrGetPrev(int iterationHandle, int amount, int offset, NetIterationHandle buffer, int infoType) throws SessionException, NSIException {
		try {
			// Mirror of itrGetNext with the same arguments and the same copy of the returned
			// handle's value into buffer.
			NetIterationHandle s = remote.itrGetPrev(iterationHandle, amount, offset, buffer, infoType);
			buffer.setValue(s.getValue());

		}
		catch (java.rmi.RemoteException re) {
			if (re.detail instanceof com.novell.service.jncp.NSIException) {
				throw (com.novell.service.jncp.NSIException) re.detail;
			}
			throw new com.novell.service.session.SessionException("Remote exception", re);
		}
	}

	public void itrSetPosition(int iterationHandle, int position, int bufLen) throws SessionException, NSIException {
		try {

			// Position and buffer length are forwarded; nothing comes back.
			remote.itrSetPosition(iterationHandle, position, bufLen);

		}
		catch (java.rmi.RemoteException re) {
			if (re.detail instanceof com.novell.service.jncp.NSIException) {
				throw (com.novell.service.jncp.NSIException) re.detail;
			}
			throw new com.novell.service.session.SessionException("Remote exception", re);
		}
	}

	public void itrSetPositionFromIterator(int iterationHandle, int secondsIterationHandle, int infoType) throws SessionException, NSIException {
		try {

			// Forwards both iterator handles and the info type; the second handle is passed
			// through as is.
			remote.itrSetPositionFromIterator(iterationHandle, secondsIterationHandle, infoType);

		}
		catch (java.rmi.RemoteException re) {
			if (re.detail instanceof com.novell.service.jncp.NSIException) {
				throw (com.novell.service.jncp.NSIException) re.detail;
			}
			throw new com.novell.service.session.SessionException("Remote exception", re);
		}
	}

	public void itrSkip(int iterationHandle, int amount, int offset, int[] actualAmount) throws SessionException, NSIException {
		try {

			// The number actually skipped comes back from the remote call and is stored in
			// actualAmount[0]. For example, if the remote side returns 7, index 0 becomes 7
			// whatever amount was asked for.
			int result = remote.itrSkip(iterationHandle, amount, offset);
			actualAmount[0] = result;

		}
		catch (java.rmi.RemoteException re) {
			if (re.detail instanceof com.novell.service.jncp.NSIException) {
				throw (com.novell.service.jncp.NSIException) re.detail;
			}
			throw new com.novell.service.session.SessionException("Remote exception", re);
		}
	}

	public void itrTypeDown(int iterationHandle, String typeDownBuffer, String expectedDnType, int type) throws SessionException, NSIException {
		try {

			// Forwards the type-down text, the expected type string and the type code unchanged.
			remote.itrTypeDown(iterationHandle, typeDownBuffer, expectedDnType, type);

		}
		catch (java.rmi.RemoteException re) {
			if (re.detail instanceof com.novell.service.jncp.NSIException) {
				throw (com.novell.service.jncp.NSIException) re.detail;
			}
			throw new com.novell.service.session.SessionException("Remote exception", re);
		}
	}

	public final void joinPartitions(String partitionRoot, int toServer) throws SessionException {
		try {

			// The target server is given as an int, not a name, and is forwarded without
			// conversion.
			remote.joinPartitions(partitionRoot, toServer);

		}
		catch (java.rmi.RemoteException re) {
			if (re.detail instanceof com.novell.service.jncp.NSIException) {
				throw (com.novell.service.jncp.NSIException) re.detail;
			}
			throw new com.novell.service.session.SessionException("Remote exception", re);
		}
	}

	public final void list(String distinguishedName, NetIterationHandle iterationHandle, NetListBuffer subordinates) throws SessionException {
		try {
			// One ListStruct brings back both outputs. The handle's value is copied into the
			// caller's handle, and the subordinates are handed to the caller's NetListBuffer
			// through copy. The caller keeps both objects, now updated.
			NetServiceRemote.ListStruct s = remote.list(distinguishedName, iterationHandle);
			iterationHandle.setValue(s.iterationHandle.getValue());
			subordinates.copy(s.subordinates);

		}
		catch (java.rmi.RemoteException re) {
			if (re.detail instanceof com.novell.service.jncp.NSIException) {
				throw (com.novell.service.jncp.NSIException) re.detail;
			}
			throw new com.novell.service.session.SessionException("Remote exception", re);
		}
	}

	public void listAttrsEffectiveRights(String context, String userName, boolean isTree, int scope, NetIterationHandle iterationHandle, int infoType) throws SessionException {
		try {

			// Not final. The returned handle's value replaces the caller's handle value after a
			// successful call.
			NetIterationHandle s = remote.listAttrsEffectiveRights(context, userName, isTree, scope, iterationHandle, infoType);
			iterationHandle.setValue(s.getValue());

		}
		catch (java.rmi.RemoteException re) {
			if (re.detail instanceof com.novell.service.jncp.NSIException) {
				throw (com.novell.service.jncp.NSIException) re.detail;
			}
			throw new com.novell.service.session.SessionException("Remote exception", re);
		}
	}

	public final void listByClassAndName(String subordinateDN, String className, String partialName, NetIterationHandle iterationHandle, NetListBuffer subordinates) throws SessionException {
		try {
			// Same two-part copy as list: the new handle value first, then the subordinates into
			// the caller's buffer.
			NetServiceRemote.ListStruct s = remote.listByClassAndName(subordinateDN, className, partialName, iterationHandle);
			iterationHandle.setValue(s.iterationHandle.getValue());
			subordinates.copy(s.subordinates);

		}
		catch (java.rmi.RemoteException re) {
			if (re.detail instanceof com.novell.service.jncp.NSIException) {
				throw (com.novell.service.jncp.NSIException) re.detail;
			}
			throw new com.novell.service.session.SessionException("Remote exception", re);
		}
	}

	public final void listContainers(String className, NetIterationHandle iterationHandle, NetListBuffer subordinates) throws SessionException {
		try {
			// Same copy pattern as list and listByClassAndName, for container listings filtered by
			// class name.
			NetServiceRemote.ListStruct s = remote.listContainers(className, iterationHandle);
			iterationHandle.setValue(s.iterationHandle.getValue());
			subordinates.copy(s.subordinates);

		}
		catch (java.rmi.RemoteException re) {
			if (re.detail instanceof com.novell.service.jncp.NSIException) {
				throw (com.novell.service.jncp.NSIException) re.detail;
			}
			throw new com.novell.service.session.SessionException("Remote exception", re);
		}
	}

	public final NetEntryInfo[] listEntries(String distinguishedName, int infoType) throws SessionException {
		try {

			// Returns the remote array itself, so the caller sees exactly the elements the call
			// produced.
			return remote.listEntries(distinguishedName, infoType);

		}
		catch (java.rmi.RemoteException re) {
			if (re.detail instanceof com.novell.service.jncp.NSIException) {
				throw (com.novell.service.jncp.NSIException) re.detail;
			}
			throw new com.novell.service.session.SessionException("Remote exception", re);
		}
	}

	public final void listPartitions(NetIterationHandle iterationHandle, String name, int type) throws SessionException {
		try {

			// The handle object goes out with the call, and its value is overwritten with the
			// returned handle's value.
			NetIterationHandle s = remote.listPartitions(iterationHandle, name, type);
			iterationHandle.setValue(s.getValue());

		}
		catch (java.rmi.RemoteException re) {
			if (re.detail instanceof com.novell.service.jncp.NSIException) {
				throw (com.novell.service.jncp.NSIException) re.detail;
			}
			throw new com.novell.service.session.SessionException("Remote exception", re);
		}
	}

	public final void listPartitionsExtInfo(NetIterationHandle iterationHandle, String name, int extInfoType, int extInfoSize) throws SessionException {
		try {

			// Adds the ext-info type and size to the listPartitions arguments; the handle
			// write-back is identical.
			NetIterationHandle s = remote.listPartitionsExtInfo(iterationHandle, name, extInfoType, extInfoSize);
			iterationHandle.setValue(s.getValue());

		}
		catch (java.rmi.RemoteException re) {
			if (re.detail instanceof com.novell.service.jncp.NSIException) {
				throw (com.novell.service.jncp.NSIException) re.detail;
			}
			throw new com.novell.service.session.SessionException("Remote exception", re);
		}
	}

	public final void mapIDToName(int ID, StringBuffer attrName) throws SessionException {
		try {

			// Clears the buffer before calling, as getPartitionRoot does, so a failed lookup
			// leaves it empty rather than stale.
			attrName.setLength(0);
			String s = remote.mapIDToName(ID);
			attrName.append(s);

		}
		catch (java.rmi.RemoteException re) {
			if (re.detail instanceof com.novell.service.jncp.NSIException) {
				throw (com.novell.service.jncp.NSIException) re.detail;
			}
			throw new com.novell.service.session.SessionException("Remote exception", re);
		}
	}

	public final void mapNameToID(String attrName, com.novell.java.lang.IntegerBuffer ID) throws SessionException {
		try {

			// The ID comes back as an int and goes into the caller's IntegerBuffer.
			int s = remote.mapNameToID(attrName);
			ID.setValue(s);

		}
		catch (java.rmi.RemoteException re) {
			if (re.detail instanceof com.novell.service.jncp.NSIException) {
				throw (com.novell.service.jncp.NSIException) re.detail;
			}
			throw new com.novell.service.session.SessionException("Remote exception", re);
		}
	}

	public final void modifyClassDef(String className, int classItemsCount) throws SessionException {
		try {

			remote.modifyClassDef(className, classItemsCount);

		}
		catch (java.rmi.RemoteException re) {
			if (re.detail instanceof com.novell.service.jncp.NSIException) {
				throw (com.novell.service.jncp.NSIException) re.detail;
			}
			throw new com.novell.service.session.SessionException("Remote exception", re);
		}
	}

	public final void modifyDN(String path, String newDistinguishedName, boolean deleteOldDN) throws SessionException {
		try {

			remote.modifyDN(path, newDistinguishedName, deleteOldDN);

		}
		catch (java.rmi.RemoteException re) {
			if (re.detail instanceof com.novell.service.jncp.NSIException) {
				throw (com.novell.service.jncp.NSIException) re.detail;
			}
			throw new com.novell.service.session.SessionException("Remote exception", re);
		}
	}

	public final void modifyObject(String path, NetIterationHandle iterationHandle, boolean keepHandleOpen, int attrFlags) throws SessionException {
		try {

			// Sends the handle and the keep-open flag, then copies the returned handle's value
			// into the caller's handle object.
			NetIterationHandle s = remote.modifyObject(path, iterationHandle, keepHandleOpen, attrFlags);
			iterationHandle.setValue(s.getValue());

		}
		catch (java.rmi.RemoteException re) {
			if (re.detail instanceof com.novell.service.jncp.NSIException) {
				throw (com.novell.service.jncp.NSIException) re.detail;
			}
			throw new com.novell.service.session.SessionException("Remote exception", re);
		}
	}

	public final void modifyRDN(String name, String newRDN, boolean deleteOldRDN) throws SessionException {
		try {

			// Forwards the name, the new RDN and the delete flag unchanged; nothing comes back.
			remote.modifyRDN(name, newRDN, deleteOldRDN);

		}
		catch (java.rmi.RemoteException re) {
			if (re.detail instanceof com.novell.service.jncp.NSIException) {
				throw (com.novell.service.jncp.NSIException) re.detail;
			}
			throw new com.novell.service.session.SessionException("Remote exception", re);
		}
	}

	public final void moveObject(String path, String subordinateDN, String newParentDN) throws SessionException {
		try {

			remote.moveObject(path, subordinateDN, newParentDN);

		}
		catch (java.rmi.RemoteException re) {
			if (re.detail instanceof com.novell.service.jncp.NSIException) {
				throw (com.novell.service.jncp.NSIException) re.detail;
			}
			throw new com.novell.service.session.SessionException("Remote exception", re);
		}
	}

	public final void openStream(String path, String attrName, int flags, NWInteger fileHandle) throws SessionException {
		try {

			// The file handle produced by the remote call is stored in the caller's NWInteger
			// after success.
			int result = remote.openStream(path, attrName, flags);
			fileHandle.setValue(result);

		}
		catch (java.rmi.RemoteException re) {
			if (re.detail instanceof com.novell.service.jncp.NSIException) {
				throw (com.novell.service.jncp.NSIException) re.detail;
			}
			throw new com.novell.service.session.SessionException("Remote exception", re);
		}
	}

	public final void partitionReceiveAllUpdates(String replicaName, String sourceServerName) throws SessionException {
		try {

			// Forwards both names; the receive and send variants differ only in which server
			// argument they carry.
			remote.partitionReceiveAllUpdates(replicaName, sourceServerName);

		}
		catch (java.rmi.RemoteException re) {
			if (re.detail instanceof com.novell.service.jncp.NSIException) {
				throw (com.novell.service.jncp.NSIException) re.detail;
			}
			throw new com.novell.service.session.SessionException("Remote exception", re);
		}
	}

	public final void partitionSendAllUpdates(String replicaName, String destinationServerName) throws SessionException {
		try {

			remote.partitionSendAllUpdates(replicaName, destinationServerName);

		}
		catch (java.rmi.RemoteException re) {
			if (re.detail instanceof com.novell.service.jncp.NSIException) {
				throw (com.novell.service.jncp.NSIException) re.detail;
			}
			throw new com.novell.service.session.SessionException("Remote exception", re);
		}
	}

	public final void putAttrName(int filter, String attrName) throws SessionException {
		try {

			remote.putAttrName(filter, attrName);

		}
		catch (java.rmi.RemoteException re) {
			if (re.detail instanceof com.novell.service.jncp.NSIException) {
				throw (com.novell.service.jncp.NSIException) re.detail;
			}
			throw new com.novell.service.session.SessionException("Remote exception", re);
		}
	}

	public final void putAttrVal(int iterationHandle, int attrValIndex, int attrVal) throws SessionException {
		try {

			remote.putAttrVal(iterationHandle, attrValIndex, attrVal);

		}
		catch (java.rmi.RemoteException re) {
			if (re.detail instanceof com.novell.service.jncp.NSIException) {
				throw (com.novell.service.jncp.NSIException) re.detail;
			}
			throw new com.novell.service.session.SessionException("Remote exception", re);
		}
	}

	/**
	 * Sends the value as a byte array along with its index; nothing is copied back.
	 */
	public final void putAttributeValue(int filter, int attrValidx, byte[] attrVal) throws SessionException {
		try {

			remote.putAttributeValue(filter, attrValidx, attrVal);

		}
		catch (java.rmi.RemoteException re) {
			if (re.detail instanceof com.novell.service.jncp.NSIException) {
				throw (com.novell.service.jncp.NSIException) re.detail;
			}
			throw new com.novell.service.session.SessionException("Remote exception", re);
		}
	}

	public final void putChange(int iterationHandle, int attrValIndex, String value) throws SessionException {
		try {

			remote.putChange(iterationHandle, attrValIndex, value);

		}
		catch (java.rmi.RemoteException re) {
			if (re.detail instanceof com.novell.service.jncp.NSIException) {
				throw (com.novell.service.jncp.NSIException) re.detail;
			}
			throw new com.novell.service.session.SessionException("Remote exception", re);
		}
	}

	public final void putClassItem(int classDefHandle, String classItem) throws SessionException {
		try {

			remote.putClassItem(classDefHandle, classItem);

		}
		catch (java.rmi.RemoteException re) {
			if (re.detail instanceof com.novell.service.jncp.NSIException) {
				throw (com.novell.service.jncp.NSIException) re.detail;
			}
			throw new com.novell.service.session.SessionException("Remote exception", re);
		}
	}

	public final void putClassName(int filter, String className) throws SessionException {
		try {

			remote.putClassName(filter, className);

		}
		catch (java.rmi.RemoteException re) {
			if (re.detail instanceof com.novell.service.jncp.NSIException) {
				throw (com.novell.service.jncp.NSIException) re.detail;
			}
			throw new com.novell.service.session.SessionException("Remote exception", re);
		}
	}

	/**
	 * The two putFilter overloads differ only in arity: two ints here, three in the next one. Java
	 * selects between them by argument count alone.
	 */
	public final void putFilter(int iterationHandle, int filterHandle) throws SessionException {
		try {

			remote.putFilter(iterationHandle, filterHandle);

		}
		catch (java.rmi.RemoteException re) {
			if (re.detail instanceof com.novell.service.jncp.NSIException) {
				throw (com.novell.service.jncp.NSIException) re.detail;
			}
			throw new com.novell.service.session.SessionException("Remote exception", re);
		}
	}

	/**
	 * Forwards the parent filter, parent type and child filter in that order.
	 */
	public final void putFilter(int filter, int parentfilterType, int childFilter) throws SessionException {
		try {

			remote.putFilter(filter, parentfilterType, childFilter);

		}
		catch (java.rmi.RemoteException re) {
			if (re.detail instanceof com.novell.service.jncp.NSIException) {
				throw (com.novell.service.jncp.NSIException) re.detail;
			}
			throw new com.novell.service.session.SessionException("Remote exception", re);
		}
	}

	public final void putSyntaxName(int syntaxDefHandle, String syntaxName) throws SessionException {
		try {

			remote.putSyntaxName(syntaxDefHandle, syntaxName);

		}
		catch (java.rmi.RemoteException re) {
			if (re.detail instanceof com.novell.service.jncp.NSIException) {
				throw (com.novell.service.jncp.NSIException) re.detail;
			}
			throw new com.novell.service.session.SessionException("Remote exception", re);
		}
	}

	public final void read(String path, int encAttrNameCount, boolean getAllAttrVals, int attrFlags, NetIterationHandle iterationHandle, int bufLen) throws SessionException {
		try {
			// bufLen is forwarded, and the returned handle's value replaces the caller's handle
			// value.
			NetIterationHandle s = remote.read(path, encAttrNameCount, getAllAttrVals, attrFlags, iterationHandle, bufLen);
			iterationHandle.setValue(s.getValue());

		}
		catch (java.rmi.RemoteException re) {
			if (re.detail instanceof com.novell.service.jncp.NSIException) {
				throw (com.novell.service.jncp.NSIException) re.detail;
			}
			throw new com.novell.service.session.SessionException("Remote exception", re);
		}
	}

	public final void readAttrDef(int searchFlags, boolean unused, int amount, NetIterationHandle iterationHandle, NetReadAttrDefBuffer readAttrDefBuffer) throws SessionException {
		try {
			// Three results come back. The handle value goes into iterationHandle, and the buffer
			// contents and buffer type are set separately on the caller's readAttrDefBuffer. Both
			// setBuffer and setType are needed for the caller's object to mirror the returned one.
			NetServiceRemote.ReadAttrDefStruct s = remote.readAttrDef(searchFlags, unused, amount, iterationHandle, readAttrDefBuffer);
			iterationHandle.setValue(s.handle.getValue());
			readAttrDefBuffer.setBuffer(s.buffer.getBuffer());
			readAttrDefBuffer.setType(s.buffer.getType());

		}
		catch (java.rmi.RemoteException re) {
			if (re.detail instanceof com.novell.service.jncp.NSIException) {
				throw (com.novell.service.jncp.NSIException) re.detail;
			}
			throw new com.novell.service.session.SessionException("Remote exception", re);
		}
	}

	public NetAttrRecord[] readAttributes(String dn, int encTypeMode, int encTypeLength, int infoType) throws SessionException {
		try {

			// Not final. Returns the record array from the remote call directly.
			return remote.readAttributes(dn, encTypeMode, encTypeLength, infoType);

		}
		catch (java.rmi.RemoteException re) {
			if (re.detail instanceof com.novell.service.jncp.NSIException) {
				throw (com.novell.service.jncp.NSIException) re.detail;
			}
			throw new com.novell.service.session.SessionException("Remote exception", re);
		}
	}

	public final void readClassDef(int searchFlags, boolean unused, int amount, NetIterationHandle handle, NetReadClassDefBuffer readClassDefBuffer) throws SessionException {
		try {
			// Same three-step copy as readAttrDef, using the class-definition buffer type.
			NetServiceRemote.ReadClassDefStruct s = remote.readClassDef(searchFlags, unused, amount, handle, readClassDefBuffer);
			handle.setValue(s.handle.getValue());
			readClassDefBuffer.setBuffer(s.buffer.getBuffer());
			readClassDefBuffer.setType(s.buffer.getType());

		}
		catch (java.rmi.RemoteException re) {
			if (re.detail instanceof com.novell.service.jncp.NSIException) {
				throw (com.novell.service.jncp.NSIException) re.detail;
			}
			throw new com.novell.service.session.SessionException("Remote exception", re);
		}
	}

	public final NetEntryInfo readEntry(String distinguishedName, int attrFlags) throws SessionException {
		try {

			// Returns the entry object produced by the remote call.
			return remote.readEntry(distinguishedName, attrFlags);

		}
		catch (java.rmi.RemoteException re) {
			if (re.detail instanceof com.novell.service.jncp.NSIException) {
				throw (com.novell.service.jncp.NSIException) re.detail;
			}
			throw new com.novell.service.session.SessionException("Remote exception", re);
		}
	}

	public final void readObjectDSIInfo(String distinguishedName, NetMemory out) throws SessionException {
		try {

			remote.readObjectDSIInfo(distinguishedName);

		}
		catch (java.rmi.RemoteException re) {
			if (re.detail instanceof com.novell.service.jncp.NSIException) {
				throw (com.novell.service.jncp.NSIException) re.detail;
			}
			throw new com.novell.service.session.SessionException("Remote exception", re);
		}
	}

	public final void readObjectInfo(String path, StringBuffer distinguishedName, NetObjectInfo objectInfo) throws SessionException {
		try {
			// The remote call runs first. The distinguished name then replaces the buffer's
			// contents, and objectInfo is filled through copy.
			NetServiceRemote.ObjectInfo s = remote.readObjectInfo(path);
			distinguishedName.setLength(0);
			distinguishedName.append(s.distinguishedName.toString());
			objectInfo.copy(s.objectInfo);

		}
		catch (java.rmi.RemoteException re) {
			if (re.detail instanceof com.novell.service.jncp.NSIException) {
				throw (com.novell.service.jncp.NSIException) re.detail;
			}
			throw new com.novell.service.session.SessionException("Remote exception", re);
		}
	}

	public final void readSyntaxDef(int syntaxDefHandle, NetSyntaxInfo syntaxInfo) throws SessionException {
		throw new SessionException("NOT IMPLEMENTED");
	}

	public final void readSyntaxes(int searchFlags, boolean unused, int amount, NetIterationHandle iterationHandle, int bufLen) throws SessionException {
		try {

			// Same handle write-back as read, with searchFlags, amount and bufLen forwarded
			// unchanged.
			NetIterationHandle s = remote.readSyntaxes(searchFlags, unused, amount, iterationHandle, bufLen);
			iterationHandle.setValue(s.getValue());

		}
		catch (java.rmi.RemoteException re) {
			if (re.detail instanceof com.novell.service.jncp.NSIException) {
				throw (com.novell.service.jncp.NSIException) re.detail;
			}
			throw new com.novell.service.session.SessionException("Remote exception", re);
		}
	}

	public final void reloadDS(String partitionList) throws SessionException {
		try {

			remote.reloadDS(partitionList);

		}
		catch (java.rmi.RemoteException re) {
			if (re.detail instanceof com.novell.service.jncp.NSIException) {
				throw (com.novell.service.jncp.NSIException) re.detail;
			}
			throw new com.novell.service.session.SessionException("Remote exception", re);
		}
	}

	public final String removeAllTypes(String qualifiedNoTypeDN) throws SessionException {
		try {

			// Returns the remote result directly, null included.
			return remote.removeAllTypes(qualifiedNoTypeDN);

		}
		catch (java.rmi.RemoteException re) {
			if (re.detail instanceof com.novell.service.jncp.NSIException) {
				throw (com.novell.service.jncp.NSIException) re.detail;
			}
			throw new com.novell.service.session.SessionException("Remote exception", re);
		}
	}

	public final void removeAttrDef(String attrName) throws SessionException {
		try {

			remote.removeAttrDef(attrName);

		}
		catch (java.rmi.RemoteException re) {
			if (re.detail instanceof com.novell.service.jncp.NSIException) {
				throw (com.novell.service.jncp.NSIException) re.detail;
			}
			throw new com.novell.service.session.SessionException("Remote exception", re);
		}
	}

	public final void removeClassDef(String className) throws SessionException {
		try {

			remote.removeClassDef(className);

		}
		catch (java.rmi.RemoteException re) {
			if (re.detail instanceof com.novell.service.jncp.NSIException) {
				throw (com.novell.service.jncp.NSIException) re.detail;
			}
			throw new com.novell.service.session.SessionException("Remote exception", re);
		}
	}

	public final void removeObject(String path) throws SessionException {
		try {

			remote.removeObject(path);

		}
		catch (java.rmi.RemoteException re) {
			if (re.detail instanceof com.novell.service.jncp.NSIException) {
				throw (com.novell.service.jncp.NSIException) re.detail;
			}
			throw new com.novell.service.session.SessionException("Remote exception", re);
		}
	}

	public final void removePartition(String partitionRoot) throws SessionException {
		try {

			remote.removePartition(partitionRoot);

		}
		catch (java.rmi.RemoteException re) {
			if (re.detail instanceof com.novell.service.jncp.NSIException) {
				throw (com.novell.service.jncp.NSIException) re.detail;
			}
			throw new com.novell.service.session.SessionException("Remote exception", re);
		}
	}

	public final void removeReplica(String partitionRoot, String serverName) throws SessionException {
		try {

			remote.removeReplica(partitionRoot, serverName);

		}
		catch (java.rmi.RemoteException re) {
			if (re.detail instanceof com.novell.service.jncp.NSIException) {
				throw (com.novell.service.jncp.NSIException) re.detail;
			}
			throw new com.novell.service.session.SessionException("Remote exception", re);
		}
	}

	public final void replaceAttrNameAbbrev(String baseObjectDN, StringBuffer newBaseObjectDN) throws SessionException {
		try {

			// Clears the buffer before the call, so a failure leaves it empty. A null result
			// appends "null".
			newBaseObjectDN.setLength(0);
			newBaseObjectDN.append(remote.replaceAttrNameAbbrev(baseObjectDN));

		}
		catch (java.rmi.RemoteException re) {
			if (re.detail instanceof com.novell.service.jncp.NSIException) {
				throw (com.novell.service.jncp.NSIException) re.detail;
			}
			throw new com.novell.service.session.SessionException("Remote exception", re);
		}
	}

	public final void resolveName(String refModePath, NWInteger conn, NWInteger objectID) throws SessionException {
		try {
			// Same ResolveNameStruct handling as auditGetObjectID: conn first, then objectID, both
			// written only after the call succeeds.
			NetServiceRemote.ResolveNameStruct s = remote.resolveName(refModePath);
			conn.setValue(s.conn);
			objectID.setValue(s.objectID);

		}
		catch (java.rmi.RemoteException re) {
			if (re.detail instanceof com.novell.service.jncp.NSIException) {
				throw (com.novell.service.jncp.NSIException) re.detail;
			}
			throw new com.novell.service.session.SessionException("Remote exception", re);
		}
	}

	public final void restoreObject(String parent, NetIterationHandle iterationHandle, boolean keepIterationHandleOpen, int attrFlags, int bufLen) throws SessionException {
		throw new SessionException("Not implemented");
	}

	public final void search(String base, int searchScope, boolean searchSubContainers, int searchSizeLimit, int searchTimeLimit, boolean attrsOnly, int filter, NetIterationHandle iterationHandle, int infoType, NWInteger numSearched, int bufLen) throws SessionException {
		try {
			// numSearched is not sent to the remote side. The count arrives in the result struct
			// and is copied into it after the handle value, so a failed call leaves both the
			// handle and the count unchanged.
			NetServiceRemote.SearchInfo s = remote.search(base, searchScope, searchSubContainers, searchSizeLimit, searchTimeLimit, attrsOnly, filter, iterationHandle, infoType, bufLen);
			iterationHandle.setValue(s.iterationHandle.getValue());
			numSearched.setValue(s.countObjectsSearched.getValue());

		}
		catch (java.rmi.RemoteException re) {
			if (re.detail instanceof com.novell.service.jncp.NSIException) {
				throw (com.novell.service.jncp.NSIException) re.detail;
			}
			throw new com.novell.service.session.SessionException("Remote exception", re);
		}
	}

	/**
	 * Not final. Forwards the setting as an int; nothing is kept locally.
	 */
	public void setConfidence(int confidence) throws SessionException {
		try {

			remote.setConfidence(confidence);

		}
		catch (java.rmi.RemoteException re) {
			if (re.detail instanceof com.novell.service.jncp.NSIException) {
				throw (com.novell.service.jncp.NSIException) re.detail;
			}
			throw new com.novell.service.session.SessionException("Remote exception", re);
		}
	}

	/**
	 * Forwards its single argument to the remote side without reading it.
	 */
	public void setNameCacheDepth(int unused) throws SessionException {
		try {

			remote.setNameCacheDepth(unused);

		}
		catch (java.rmi.RemoteException re) {
			if (re.detail instanceof com.novell.service.jncp.NSIException) {
				throw (com.novell.service.jncp.NSIException) re.detail;
			}
			throw new com.novell.service.session.SessionException("Remote exception", re);
		}
	}

	/**
	 * Forwards the flag; no local state records whether typeless names are on.
	 */
	public void setTypelessNames(boolean on) throws SessionException {
		try {

			remote.setTypelessNames(on);

		}
		catch (java.rmi.RemoteException re) {
			if (re.detail instanceof com.novell.service.jncp.NSIException) {
				throw (com.novell.service.jncp.NSIException) re.detail;
			}
			throw new com.novell.service.session.SessionException("Remote exception", re);
		}
	}

	public final void splitPartition(String objectDN, int serverCount) throws SessionException {
		try {

			remote.splitPartition(objectDN, serverCount);

		}
		catch (java.rmi.RemoteException re) {
			if (re.detail instanceof com.novell.service.jncp.NSIException) {
				throw (com.novell.service.jncp.NSIException) re.detail;
			}
			throw new com.novell.service.session.SessionException("Remote exception", re);
		}
	}

	/**
	 * Forwards the delay as given, with no local unit conversion.
	 */
	public final void syncPartition(String partitionRoot, String serverName, int delayTime) throws SessionException {
		try {

			remote.syncPartition(partitionRoot, serverName, delayTime);

		}
		catch (java.rmi.RemoteException re) {
			if (re.detail instanceof com.novell.service.jncp.NSIException) {
				throw (com.novell.service.jncp.NSIException) re.detail;
			}
			throw new com.novell.service.session.SessionException("Remote exception", re);
		}
	}

	public final void syncReplicaToServer(String partitionRoot, String serverName, String sourceServerName, int delayTime, int allReplicas) throws SessionException {
		try {

			// All five arguments are forwarded positionally. allReplicas is an int, not a boolean,
			// and is passed through as is.
			remote.syncReplicaToServer(partitionRoot, serverName, sourceServerName, delayTime, allReplicas);

		}
		catch (java.rmi.RemoteException re) {
			if (re.detail instanceof com.novell.service.jncp.NSIException) {
				throw (com.novell.service.jncp.NSIException) re.detail;
			}
			throw new com.novell.service.session.SessionException("Remote exception", re);
		}
	}

	public final void syncSchema(String serverName, int delayTime) throws SessionException {
		try {

			// Forwards the server name and delay, and returns once the remote call returns.
			remote.syncSchema(serverName, delayTime);

		}
		catch (java.rmi.RemoteException re) {
			if (re.detail instanceof com.novell.service.jncp.NSIException) {
				throw (com.novell.service.jncp.NSIException) re.detail;
			}
			throw new com.novell.service.session.SessionException("Remote exception", re);
		}
	}
}
