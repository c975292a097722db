/*
 * Forwards each NetServiceRemote call from the client to a remote object through the RemoteRef
 * that RemoteStub keeps in its inherited ref field, and returns the reply cast to the result type
 * the interface declares. Before any instance method can run, the static initializer at the end
 * resolves one reflective Method per remote operation from NetServiceRemote and stores it in a
 * static field, loading and caching the parameter Class objects it needs as it goes. Every stub
 * method then passes ref.invoke three things that must describe the same signature: its Method
 * field, an Object array with the arguments boxed in declaration order, and a fixed long hash. The
 * shown code writes the static fields only during class initialization, so afterwards the stub has
 * no mutable state of its own and its methods can be called in any order.
 */
package com.novell.service.jncpv2r.net;

import com.novell.java.lang.BooleanBuffer;
import com.novell.service.session.SessionException;

import java.lang.reflect.Method;
import java.rmi.Remote;
import java.rmi.RemoteException;
import java.rmi.UnexpectedException;
import java.rmi.server.RemoteRef;
import java.rmi.server.RemoteStub;

/**
 * This is an RMI stub: every interface call is forwarded through the RemoteRef with its arguments
 * boxed into an Object array, and checked exceptions are narrowed to those the interface declares.
 */
public final class BasicNetService_Stub extends RemoteStub implements NetServiceRemote, Remote {
	/**
	 * Each Method field below is assigned once by the static initializer and read by exactly one
	 * stub method, so a field, its lookup and the method that reads it must be renamed or retyped
	 * together. Class initialization completes before any constructor body runs, so a stub method
	 * never sees these fields still null; if initialization fails, the class cannot be used at
	 * all.
	 */
	private static Method abbreviateNameMethod;
	private static Method abortPartitionOperationMethod;
	/**
	 * Resolved with four Integer.TYPE entries, so it binds only the addFilterToken overload whose
	 * parameters are all int; a type array with byte[] in the third slot would bind the other
	 * overload instead.
	 */
	private static Method addFilterTokenIntsMethod;
	/**
	 * Resolved with byte[] in the third parameter slot; pairing this field with the all-int
	 * overload's hash would send a Method and a hash that describe two different signatures.
	 */
	private static Method addFilterTokenBytesMethod;
	private static Method addObjectMethod;
	private static Method addPartitionMethod;
	private static Method addReplicaMethod;
	private static Method allocBufMethod;
	private static Method allocFilterMethod;
	private static Method auditGetObjectIDMethod;
	private static Method beginClassItemMethod;
	private static Method cIStringsMatchMethod;
	private static Method canonicalizeNameMethod;
	private static Method changeReplicaTypeMethod;
	private static Method closeIterationMethod;
	private static Method compareMethod;
	private static Method computeAttrValSizeMethod;
	private static Method defineAttrMethod;
	private static Method defineClassMethod;
	private static Method freeBufMethod;
	private static Method getAttrCountMethod;
	private static Method getAttrDefMethod;
	private static Method getAttrNameMethod;
	private static Method getAttrValMethod;
	private static Method getAttributeValueMethod;
	private static Method getClassDefMethod;
	private static Method getClassDefCountMethod;
	private static Method getClassItemMethod;
	private static Method getClassItemCountMethod;
	private static Method getDSIInfoMethod;
	private static Method getEffectiveRightsMethod;
	private static Method getFileServerUTCTimeMethod;
	private static Method getNWNetVersionMethod;
	private static Method getObjectCountMethod;
	private static Method getObjectNameMethod;
	private static Method getPartitionExtInfoMethod;
	private static Method getPartitionExtInfoPtrMethod;
	private static Method getPartitionInfoMethod;
	private static Method getPartitionRootMethod;
	private static Method getServerDNMethod;
	private static Method getServerNameMethod;
	private static Method getSyntaxCountMethod;
	private static Method getSyntaxDefMethod;
	private static Method getSyntaxIDMethod;
	private static Method initBufMethod;
	private static Method itrAtEOFMethod;
	private static Method itrAtFirstMethod;
	private static Method itrCloneMethod;
	private static Method itrCountMethod;
	private static Method itrCreateListMethod;
	private static Method itrCreateSearchMethod;
	private static Method itrDestroyMethod;
	private static Method itrGetCurrentMethod;
	private static Method itrGetInfoMethod;
	private static Method itrGetNextMethod;
	private static Method itrGetPositionMethod;
	private static Method itrGetPrevMethod;
	private static Method itrSetPositionMethod;
	private static Method itrSetPositionFromIteratorMethod;
	private static Method itrSkipMethod;
	private static Method itrTypeDownMethod;
	private static Method joinPartitionsMethod;
	private static Method listMethod;
	private static Method listAttrsEffectiveRightsMethod;
	private static Method listByClassAndNameMethod;
	private static Method listContainersMethod;
	private static Method listEntriesMethod;
	private static Method listPartitionsMethod;
	private static Method listPartitionsExtInfoMethod;
	private static Method mapIDToNameMethod;
	private static Method mapNameToIDMethod;
	private static Method modifyClassDefMethod;
	private static Method modifyDNMethod;
	private static Method modifyObjectMethod;
	private static Method modifyRDNMethod;
	private static Method moveObjectMethod;
	private static Method openStreamMethod;
	private static Method partitionReceiveAllUpdatesMethod;
	private static Method partitionSendAllUpdatesMethod;
	private static Method putAttrNameMethod;
	private static Method putAttrValMethod;
	private static Method putAttributeValueMethod;
	private static Method putChangeMethod;
	private static Method putClassItemMethod;
	private static Method putClassNameMethod;
	/**
	 * Bound to putFilter(int, int) and read only by the two-argument stub method.
	 */
	private static Method putFilterTwoMethod;
	/**
	 * Bound to putFilter(int, int, int) and read only by the three-argument stub method, which
	 * sends a hash different from the two-argument form.
	 */
	private static Method putFilterThreeMethod;
	private static Method putSyntaxNameMethod;
	private static Method readMethod;
	private static Method readAttrDefMethod;
	private static Method readAttributesMethod;
	private static Method readClassDefMethod;
	private static Method readEntryMethod;
	private static Method readObjectDSIInfoMethod;
	private static Method readObjectInfoMethod;
	private static Method readSyntaxDefMethod;
	private static Method readSyntaxesMethod;
	private static Method reloadDSMethod;
	private static Method removeAllTypesMethod;
	private static Method removeAttrDefMethod;
	private static Method removeClassDefMethod;
	private static Method removeObjectMethod;
	private static Method removePartitionMethod;
	private static Method removeReplicaMethod;
	private static Method replaceAttrNameAbbrevMethod;
	private static Method resolveNameMethod;
	private static Method searchMethod;
	private static Method setConfidenceMethod;
	private static Method setNameCacheDepthMethod;
	private static Method setTypelessNamesMethod;
	private static Method splitPartitionMethod;
	private static Method syncPartitionMethod;
	private static Method syncReplicaToServerMethod;
	private static Method syncSchemaMethod;
	/**
	 * The serialized form of the stub is tied to this value, so both sides must agree on it.
	 */
	private static final long serialVersionUID = 2L;

	/**
	 * These Class fields start out null and are filled in on first use by the static initializer;
	 * later lookups reuse the cached value.
	 */
	static Class netServiceRemoteClass;
	/**
	 * Shared by every lookup that has a String parameter; the first lookup in the static
	 * initializer, for abbreviateName, sets it, and every later String lookup takes the cached
	 * branch.
	 */
	static Class stringClass;
	/**
	 * Set from the JVM binary name by the byte-array addFilterToken lookup and reused by the
	 * putAttributeValue lookup; these two are the only lookups in the initializer with a byte[]
	 * parameter.
	 */
	static Class byteArrayClass;
	/**
	 * Used by every lookup whose signature includes a NetIterationHandle; the addObject lookup is
	 * the first of these and is where it gets loaded.
	 */
	static Class netIterationHandleClass;
	/**
	 * Needed only by the compare lookup, where BooleanBuffer is the third parameter type.
	 */
	static Class booleanBufferClass;
	/**
	 * Needed only by the defineAttr lookup, as its second parameter type.
	 */
	static Class netAttributeInfoClass;
	/**
	 * Needed only by the defineClass lookup, as its second parameter type.
	 */
	static Class netClassInfoClass;
	/**
	 * Needed only by the getDSIInfo lookup, where NetMemory is the first parameter type.
	 */
	static Class netMemoryClass;
	/**
	 * Needed only by the readAttrDef lookup, as its last parameter type.
	 */
	static Class netReadAttrDefBufferClass;
	/**
	 * Needed only by the readClassDef lookup, as its last parameter type.
	 */
	static Class netReadClassDefBufferClass;

	/**
	 * The RemoteRef carries the connection to the remote object, and every method in this class
	 * delegates to it.
	 */
	public BasicNetService_Stub(RemoteRef remoteref) {
		// RemoteStub passes the reference up so it lands in the inherited ref field; every stub
		// method reads that field, and nothing in this class assigns it afterwards.
		super(remoteref);
	}

	/**
	 * This converts ClassNotFoundException into NoClassDefFoundError, so a failed class lookup
	 * inside the static initializer surfaces as a linkage error.
	 */
	static Class classForName(final String s) {
		try {
			// The one-argument Class.forName loads through the class loader that defined this
			// stub, so NetServiceRemote and every argument type named in the lookups must be
			// visible to that loader.
			return Class.forName(s);
		} catch (final ClassNotFoundException ex) {
			// Only the message of the ClassNotFoundException is carried into the error. Because
			// this is an Error, the static initializer's NoSuchMethodException clause does not
			// catch it, and it escapes class initialization unchanged.
			throw new NoClassDefFoundError(ex.getMessage());
		}
	}

	/**
	 * Sends its single String and casts the reply to String; a null reply passes the reference
	 * cast and is returned as null, while a reply of any other type throws ClassCastException
	 * inside the try.
	 */
	public String abbreviateName(final String string) throws SessionException, RemoteException {
		try {
			// The long argument is the method hash that the RMI runtime sends to identify the
			// remote method. It must match the hash the server side computes for the same
			// signature, so a changed parameter list or name needs a new hash.
			return (String) ref.invoke(this, abbreviateNameMethod, new Object[] { string }, 899840509840843285L);
		} catch (final RuntimeException ex) {
			// This clause has to come before the general Exception clause: unchecked exceptions,
			// including a ClassCastException from the cast above, are rethrown as they are instead
			// of being wrapped in UnexpectedException.
			throw ex;
		} catch (final RemoteException ex) {
			// RemoteException is declared by the method, so failures reported by the RMI runtime
			// for this call reach the caller with their original type.
			throw ex;
		} catch (final SessionException ex) {
			// SessionException is declared as well, so when the remote method throws it, RMI
			// rethrows it on the client and it passes through here unwrapped.
			throw ex;
		} catch (final Exception ex) {
			// Any checked exception left at this point is one the interface does not declare, so
			// it is wrapped in UnexpectedException, itself a RemoteException, with the original
			// kept as its cause. Errors are not Exceptions, so no clause here catches them.
			throw new UnexpectedException("undeclared checked exception", ex);
		}
	}

	/**
	 * Void remote call: whatever ref.invoke returns is discarded, so a thrown exception is the
	 * only signal the caller gets that the operation did not succeed.
	 */
	public void abortPartitionOperation(final String string) throws SessionException, RemoteException {
		try {
			// The argument array always has one slot, even when the String is null; the stub does
			// no null check and sends whatever the caller passed.
			ref.invoke(this, abortPartitionOperationMethod, new Object[] { string }, -8925768478272406264L);
		} catch (final RuntimeException ex) {
			throw ex;
		} catch (final RemoteException ex) {
			throw ex;
		} catch (final SessionException ex) {
			throw ex;
		} catch (final Exception ex) {
			throw new UnexpectedException("undeclared checked exception", ex);
		}
	}

	/**
	 * This overload shares its name with the int-only addFilterToken. It is kept apart by its own
	 * Method field and hash, so the two must not be swapped.
	 */
	public void addFilterToken(final int n, final int n2, final byte[] array, final int n3) throws SessionException, RemoteException {
		try {
			// Example: addFilterToken(1, 2, bytes, 3) sends { Integer 1, Integer 2, bytes, Integer
			// 3 }. The byte array reference goes into its slot directly, with no copy, so its
			// contents at the moment of the call are what RMI marshals.
			ref.invoke(this, addFilterTokenBytesMethod, new Object[] { new Integer(n), new Integer(n2), array, new Integer(n3) }, 3348301618788951657L);
		} catch (final RuntimeException ex) {
			throw ex;
		} catch (final RemoteException ex) {
			throw ex;
		} catch (final SessionException ex) {
			throw ex;
		} catch (final Exception ex) {
			throw new UnexpectedException("undeclared checked exception", ex);
		}
	}

	/**
	 * This is the all-int overload of addFilterToken, resolved separately from the byte-array
	 * form.
	 */
	public void addFilterToken(final int n, final int n2, final int n3, final int n4) throws SessionException, RemoteException {
		try {
			// Example: addFilterToken(1, 2, 3, 4) boxes to { Integer 1, Integer 2, Integer 3,
			// Integer 4 }. Java picks this overload at compile time because the third argument is
			// an int rather than a byte[].
			ref.invoke(this, addFilterTokenIntsMethod, new Object[] { new Integer(n), new Integer(n2), new Integer(n3), new Integer(n4) }, 8875884506848829527L);
		} catch (final RuntimeException ex) {
			throw ex;
		} catch (final RemoteException ex) {
			throw ex;
		} catch (final SessionException ex) {
			throw ex;
		} catch (final Exception ex) {
			throw new UnexpectedException("undeclared checked exception", ex);
		}
	}

	/**
	 * Sends a String, a NetIterationHandle, a boxed boolean and a boxed int in that order, the
	 * same order as the type array in the addObject lookup. The result is void, so nothing from
	 * the server comes back through the handle argument.
	 */
	public void addObject(final String string, final NetIterationHandle netIterationHandle, final boolean b, final int n) throws SessionException, RemoteException {
		try {
			// Example: addObject("x", h, true, 5) sends { "x", h, Boolean true, Integer 5 } with
			// hash -547851030033623173L.
			ref.invoke(this, addObjectMethod, new Object[] { string, netIterationHandle, new Boolean(b), new Integer(n) }, -547851030033623173L);
		} catch (final RuntimeException ex) {
			throw ex;
		} catch (final RemoteException ex) {
			throw ex;
		} catch (final SessionException ex) {
			throw ex;
		} catch (final Exception ex) {
			throw new UnexpectedException("undeclared checked exception", ex);
		}
	}

	/**
	 * Takes a NetIterationHandle as its third argument and also returns one cast from the reply;
	 * the stub leaves the argument object untouched, so a caller that needs the server's result
	 * must use the returned handle.
	 */
	public NetIterationHandle addPartition(final String string, final String string2, final NetIterationHandle netIterationHandle, final boolean b, final int n) throws SessionException, RemoteException {
		try {
			return (NetIterationHandle) ref.invoke(this, addPartitionMethod, new Object[] { string, string2, netIterationHandle, new Boolean(b), new Integer(n) }, -5867545265971362217L);
		} catch (final RuntimeException ex) {
			throw ex;
		} catch (final RemoteException ex) {
			throw ex;
		} catch (final SessionException ex) {
			throw ex;
		} catch (final Exception ex) {
			throw new UnexpectedException("undeclared checked exception", ex);
		}
	}

	/**
	 * Takes two Strings and an int. Swapping the two Strings at a call site still compiles,
	 * because both have type String, but sends them to the server in the other order.
	 */
	public void addReplica(final String string, final String string2, final int n) throws SessionException, RemoteException {
		try {
			ref.invoke(this, addReplicaMethod, new Object[] { string, string2, new Integer(n) }, -248186645499222393L);
		} catch (final RuntimeException ex) {
			throw ex;
		} catch (final RemoteException ex) {
			throw ex;
		} catch (final SessionException ex) {
			throw ex;
		} catch (final Exception ex) {
			throw new UnexpectedException("undeclared checked exception", ex);
		}
	}

	/**
	 * Example: allocBuf(64) sends { Integer 64 } with hash -4680807450434701793L and returns the
	 * Integer from the reply, unboxed to int.
	 */
	public int allocBuf(final int n) throws SessionException, RemoteException {
		try {
			// The result arrives as an Object and is unboxed to int by the cast. A null reply
			// would throw NullPointerException here.
			return (int) ref.invoke(this, allocBufMethod, new Object[] { new Integer(n) }, -4680807450434701793L);
		} catch (final RuntimeException ex) {
			throw ex;
		} catch (final RemoteException ex) {
			throw ex;
		} catch (final SessionException ex) {
			throw ex;
		} catch (final Exception ex) {
			throw new UnexpectedException("undeclared checked exception", ex);
		}
	}

	public int allocFilter(final int n) throws SessionException, RemoteException {
		try {
			// Same shape as allocBuf, one int in and one int out, but bound to allocFilterMethod
			// and its own hash; the two pairs must not be swapped, even though the parameter types
			// are identical.
			return (int) ref.invoke(this, allocFilterMethod, new Object[] { new Integer(n) }, 7634775485529111129L);
		} catch (final RuntimeException ex) {
			throw ex;
		} catch (final RemoteException ex) {
			throw ex;
		} catch (final SessionException ex) {
			throw ex;
		} catch (final Exception ex) {
			throw new UnexpectedException("undeclared checked exception", ex);
		}
	}

	/**
	 * Same argument and result types as resolveName, String in and ResolveNameStruct out; only the
	 * Method field and hash send it to a different remote operation.
	 */
	public ResolveNameStruct auditGetObjectID(final String string) throws SessionException, RemoteException {
		try {
			return (ResolveNameStruct) ref.invoke(this, auditGetObjectIDMethod, new Object[] { string }, -5260397073572325971L);
		} catch (final RuntimeException ex) {
			throw ex;
		} catch (final RemoteException ex) {
			throw ex;
		} catch (final SessionException ex) {
			throw ex;
		} catch (final Exception ex) {
			throw new UnexpectedException("undeclared checked exception", ex);
		}
	}

	/**
	 * Void call with one boxed int. The stub keeps no record that it was made, so any required
	 * order relative to other calls is not checked on this side.
	 */
	public void beginClassItem(final int n) throws SessionException, RemoteException {
		try {
			ref.invoke(this, beginClassItemMethod, new Object[] { new Integer(n) }, -113732961406043606L);
		} catch (final RuntimeException ex) {
			throw ex;
		} catch (final RemoteException ex) {
			throw ex;
		} catch (final SessionException ex) {
			throw ex;
		} catch (final Exception ex) {
			throw new UnexpectedException("undeclared checked exception", ex);
		}
	}

	/**
	 * Example: cIStringsMatch("a", "b") sends { "a", "b" } and returns the remote Boolean unboxed;
	 * a reply that is not a Boolean throws ClassCastException, which reaches the caller unwrapped.
	 */
	public boolean cIStringsMatch(final String string, final String string2) throws SessionException, RemoteException {
		try {
			// The Object-to-boolean cast unboxes a Boolean. A null result throws
			// NullPointerException.
			return (boolean) ref.invoke(this, cIStringsMatchMethod, new Object[] { string, string2 }, -9018289600950123321L);
		} catch (final RuntimeException ex) {
			throw ex;
		} catch (final RemoteException ex) {
			throw ex;
		} catch (final SessionException ex) {
			throw ex;
		} catch (final Exception ex) {
			throw new UnexpectedException("undeclared checked exception", ex);
		}
	}

	public String canonicalizeName(final String string) throws SessionException, RemoteException {
		try {
			// String in and String out like abbreviateName, but with canonicalizeNameMethod and
			// hash 1029902671771157193L. When one of these methods is copied as a template, both
			// the field and the hash have to change.
			return (String) ref.invoke(this, canonicalizeNameMethod, new Object[] { string }, 1029902671771157193L);
		} catch (final RuntimeException ex) {
			throw ex;
		} catch (final RemoteException ex) {
			throw ex;
		} catch (final SessionException ex) {
			throw ex;
		} catch (final Exception ex) {
			throw new UnexpectedException("undeclared checked exception", ex);
		}
	}

	/**
	 * Same parameter types as addReplica and in the same order; only the Method field and hash
	 * tell the two remote operations apart.
	 */
	public void changeReplicaType(final String string, final String string2, final int n) throws SessionException, RemoteException {
		try {
			ref.invoke(this, changeReplicaTypeMethod, new Object[] { string, string2, new Integer(n) }, 5876349490615603793L);
		} catch (final RuntimeException ex) {
			throw ex;
		} catch (final RemoteException ex) {
			throw ex;
		} catch (final SessionException ex) {
			throw ex;
		} catch (final Exception ex) {
			throw new UnexpectedException("undeclared checked exception", ex);
		}
	}

	public void closeIteration(final int n, final int n2) throws SessionException, RemoteException {
		try {
			// Example: closeIteration(3, 9) sends { Integer 3, Integer 9 }. The order matches the
			// two Integer.TYPE entries of its lookup, and the void result is discarded.
			ref.invoke(this, closeIterationMethod, new Object[] { new Integer(n), new Integer(n2) }, 2203810959004994784L);
		} catch (final RuntimeException ex) {
			throw ex;
		} catch (final RemoteException ex) {
			throw ex;
		} catch (final SessionException ex) {
			throw ex;
		} catch (final Exception ex) {
			throw new UnexpectedException("undeclared checked exception", ex);
		}
	}

	/**
	 * The BooleanBuffer is sent by value, so the server's filled copy comes back as the result.
	 */
	public BooleanBuffer compare(final String string, final int n, final BooleanBuffer booleanBuffer) throws SessionException, RemoteException {
		try {
			// The stub never writes into the BooleanBuffer passed in, so code that reads that
			// argument after the call sees only what it held before the call.
			return (BooleanBuffer) ref.invoke(this, compareMethod, new Object[] { string, new Integer(n), booleanBuffer }, 3338256436185086368L);
		} catch (final RuntimeException ex) {
			throw ex;
		} catch (final RemoteException ex) {
			throw ex;
		} catch (final SessionException ex) {
			throw ex;
		} catch (final Exception ex) {
			throw new UnexpectedException("undeclared checked exception", ex);
		}
	}

	public int computeAttrValSize(final int n, final int n2) throws SessionException, RemoteException {
		try {
			// Example: computeAttrValSize(2, 7) sends { Integer 2, Integer 7 } and unboxes the
			// Integer reply into the int result.
			return (int) ref.invoke(this, computeAttrValSizeMethod, new Object[] { new Integer(n), new Integer(n2) }, -7411289820220452049L);
		} catch (final RuntimeException ex) {
			throw ex;
		} catch (final RemoteException ex) {
			throw ex;
		} catch (final SessionException ex) {
			throw ex;
		} catch (final Exception ex) {
			throw new UnexpectedException("undeclared checked exception", ex);
		}
	}

	/**
	 * The String goes first and the NetAttributeInfo second, mirroring the type array of the
	 * defineAttr lookup; the void result is discarded.
	 */
	public void defineAttr(final String string, final NetAttributeInfo netAttributeInfo) throws SessionException, RemoteException {
		try {
			ref.invoke(this, defineAttrMethod, new Object[] { string, netAttributeInfo }, -6879204929976808600L);
		} catch (final RuntimeException ex) {
			throw ex;
		} catch (final RemoteException ex) {
			throw ex;
		} catch (final SessionException ex) {
			throw ex;
		} catch (final Exception ex) {
			throw new UnexpectedException("undeclared checked exception", ex);
		}
	}

	/**
	 * Sends three values: a String, a NetClassInfo, and an int boxed as Integer, in the order
	 * given to the defineClass lookup.
	 */
	public void defineClass(final String string, final NetClassInfo netClassInfo, final int n) throws SessionException, RemoteException {
		try {
			ref.invoke(this, defineClassMethod, new Object[] { string, netClassInfo, new Integer(n) }, -6428227920712966107L);
		} catch (final RuntimeException ex) {
			throw ex;
		} catch (final RemoteException ex) {
			throw ex;
		} catch (final SessionException ex) {
			throw ex;
		} catch (final Exception ex) {
			throw new UnexpectedException("undeclared checked exception", ex);
		}
	}

	public void freeBuf(final int n) throws SessionException, RemoteException {
		try {
			// Example: freeBuf(64) sends { Integer 64 } with hash 6217295175305646307L. The result
			// is void, so only an exception shows that the call failed.
			ref.invoke(this, freeBufMethod, new Object[] { new Integer(n) }, 6217295175305646307L);
		} catch (final RuntimeException ex) {
			throw ex;
		} catch (final RemoteException ex) {
			throw ex;
		} catch (final SessionException ex) {
			throw ex;
		} catch (final Exception ex) {
			throw new UnexpectedException("undeclared checked exception", ex);
		}
	}

	/**
	 * One boxed int goes out, and the Integer in the reply is unboxed for the int result; a reply
	 * of another type throws ClassCastException.
	 */
	public int getAttrCount(final int n) throws SessionException, RemoteException {
		try {
			return (int) ref.invoke(this, getAttrCountMethod, new Object[] { new Integer(n) }, 666320218261276162L);
		} catch (final RuntimeException ex) {
			throw ex;
		} catch (final RemoteException ex) {
			throw ex;
		} catch (final SessionException ex) {
			throw ex;
		} catch (final Exception ex) {
			throw new UnexpectedException("undeclared checked exception", ex);
		}
	}

	/**
	 * Casts the reply to AttrDef. A null reply passes a reference cast and is returned as null
	 * rather than throwing.
	 */
	public AttrDef getAttrDef(final int n) throws SessionException, RemoteException {
		try {
			return (AttrDef) ref.invoke(this, getAttrDefMethod, new Object[] { new Integer(n) }, -5792401574285693946L);
		} catch (final RuntimeException ex) {
			throw ex;
		} catch (final RemoteException ex) {
			throw ex;
		} catch (final SessionException ex) {
			throw ex;
		} catch (final Exception ex) {
			throw new UnexpectedException("undeclared checked exception", ex);
		}
	}

	/**
	 * Same one-int shape as getAttrDef but resolves getAttrNameMethod; the reply must be an
	 * AttrName or null, otherwise the cast throws ClassCastException.
	 */
	public AttrName getAttrName(final int n) throws SessionException, RemoteException {
		try {
			return (AttrName) ref.invoke(this, getAttrNameMethod, new Object[] { new Integer(n) }, -5177724687525546742L);
		} catch (final RuntimeException ex) {
			throw ex;
		} catch (final RemoteException ex) {
			throw ex;
		} catch (final SessionException ex) {
			throw ex;
		} catch (final Exception ex) {
			throw new UnexpectedException("undeclared checked exception", ex);
		}
	}

	public NetMemory getAttrVal(final int n, final int n2) throws SessionException, RemoteException {
		try {
			// Example: getAttrVal(1, 2) sends { Integer 1, Integer 2 } and returns the reply cast
			// to NetMemory.
			return (NetMemory) ref.invoke(this, getAttrValMethod, new Object[] { new Integer(n), new Integer(n2) }, 4122015196716128651L);
		} catch (final RuntimeException ex) {
			throw ex;
		} catch (final RemoteException ex) {
			throw ex;
		} catch (final SessionException ex) {
			throw ex;
		} catch (final Exception ex) {
			throw new UnexpectedException("undeclared checked exception", ex);
		}
	}

	public byte[] getAttributeValue(final int n, final int n2) throws SessionException, RemoteException {
		try {
			// Returns the byte array from the reply without copying it, so the caller gets the
			// array RMI unmarshalled, not one held by the stub.
			return (byte[]) ref.invoke(this, getAttributeValueMethod, new Object[] { new Integer(n), new Integer(n2) }, -2224557183815716124L);
		} catch (final RuntimeException ex) {
			throw ex;
		} catch (final RemoteException ex) {
			throw ex;
		} catch (final SessionException ex) {
			throw ex;
		} catch (final Exception ex) {
			throw new UnexpectedException("undeclared checked exception", ex);
		}
	}

	/**
	 * One boxed int goes out, and the reply is cast to ClassDef, which may be null.
	 */
	public ClassDef getClassDef(final int n) throws SessionException, RemoteException {
		try {
			return (ClassDef) ref.invoke(this, getClassDefMethod, new Object[] { new Integer(n) }, 669854302449331946L);
		} catch (final RuntimeException ex) {
			throw ex;
		} catch (final RemoteException ex) {
			throw ex;
		} catch (final SessionException ex) {
			throw ex;
		} catch (final Exception ex) {
			throw new UnexpectedException("undeclared checked exception", ex);
		}
	}

	public int getClassDefCount(final int n) throws SessionException, RemoteException {
		try {
			// Example: getClassDefCount(5) sends { Integer 5 } and unboxes the Integer reply into
			// an int.
			return (int) ref.invoke(this, getClassDefCountMethod, new Object[] { new Integer(n) }, 1728178253285580938L);
		} catch (final RuntimeException ex) {
			throw ex;
		} catch (final RemoteException ex) {
			throw ex;
		} catch (final SessionException ex) {
			throw ex;
		} catch (final Exception ex) {
			throw new UnexpectedException("undeclared checked exception", ex);
		}
	}

	/**
	 * Unlike getClassItemCount, this returns a reference type, so a null reply does not throw here
	 * and reaches the caller as null.
	 */
	public String getClassItem(final int n) throws SessionException, RemoteException {
		try {
			return (String) ref.invoke(this, getClassItemMethod, new Object[] { new Integer(n) }, -5554414964497529300L);
		} catch (final RuntimeException ex) {
			throw ex;
		} catch (final RemoteException ex) {
			throw ex;
		} catch (final SessionException ex) {
			throw ex;
		} catch (final Exception ex) {
			throw new UnexpectedException("undeclared checked exception", ex);
		}
	}

	public int getClassItemCount(final int n) throws SessionException, RemoteException {
		try {
			// The int result is unboxed, so a null reply throws NullPointerException inside the
			// try; it is a RuntimeException, so the caller receives it unwrapped.
			return (int) ref.invoke(this, getClassItemCountMethod, new Object[] { new Integer(n) }, 3772579613434791297L);
		} catch (final RuntimeException ex) {
			throw ex;
		} catch (final RemoteException ex) {
			throw ex;
		} catch (final SessionException ex) {
			throw ex;
		} catch (final Exception ex) {
			throw new UnexpectedException("undeclared checked exception", ex);
		}
	}

	/**
	 * A NetMemory goes out as the first argument and a NetMemory comes back; the returned object
	 * is the one read from the reply, and the stub leaves the argument untouched.
	 */
	public NetMemory getDSIInfo(final NetMemory netMemory, final int n) throws SessionException, RemoteException {
		try {
			return (NetMemory) ref.invoke(this, getDSIInfoMethod, new Object[] { netMemory, new Integer(n) }, -8813165542619052484L);
		} catch (final RuntimeException ex) {
			throw ex;
		} catch (final RemoteException ex) {
			throw ex;
		} catch (final SessionException ex) {
			throw ex;
		} catch (final Exception ex) {
			throw new UnexpectedException("undeclared checked exception", ex);
		}
	}

	/**
	 * Takes three Strings whose meaning is set only by position, so getEffectiveRights(a, b, c)
	 * sends { a, b, c } exactly as given, with no reordering or check.
	 */
	public int getEffectiveRights(final String string, final String string2, final String string3) throws SessionException, RemoteException {
		try {
			return (int) ref.invoke(this, getEffectiveRightsMethod, new Object[] { string, string2, string3 }, 2314548969654024563L);
		} catch (final RuntimeException ex) {
			throw ex;
		} catch (final RemoteException ex) {
			throw ex;
		} catch (final SessionException ex) {
			throw ex;
		} catch (final Exception ex) {
			throw new UnexpectedException("undeclared checked exception", ex);
		}
	}

	/**
	 * The reply must be an Integer for the unboxing cast to work; the stub does no conversion of
	 * its own.
	 */
	public int getFileServerUTCTime() throws SessionException, RemoteException {
		try {
			// A null argument array is passed because this remote method takes no parameters; the
			// hash alone selects it.
			return (int) ref.invoke(this, getFileServerUTCTimeMethod, null, -4246112851552076501L);
		} catch (final RuntimeException ex) {
			throw ex;
		} catch (final RemoteException ex) {
			throw ex;
		} catch (final SessionException ex) {
			throw ex;
		} catch (final Exception ex) {
			throw new UnexpectedException("undeclared checked exception", ex);
		}
	}

	/**
	 * Also takes no arguments. The VersionStruct comes straight from the reply, and a null reply
	 * is returned as null.
	 */
	public VersionStruct getNWNetVersion() throws SessionException, RemoteException {
		try {
			return (VersionStruct) ref.invoke(this, getNWNetVersionMethod, null, -2234776247496614994L);
		} catch (final RuntimeException ex) {
			throw ex;
		} catch (final RemoteException ex) {
			throw ex;
		} catch (final SessionException ex) {
			throw ex;
		} catch (final Exception ex) {
			throw new UnexpectedException("undeclared checked exception", ex);
		}
	}

	public int getObjectCount(final int n) throws SessionException, RemoteException {
		try {
			// Example: getObjectCount(4) sends { Integer 4 } and unboxes the Integer reply for the
			// int result.
			return (int) ref.invoke(this, getObjectCountMethod, new Object[] { new Integer(n) }, 4373102432255283620L);
		} catch (final RuntimeException ex) {
			throw ex;
		} catch (final RemoteException ex) {
			throw ex;
		} catch (final SessionException ex) {
			throw ex;
		} catch (final Exception ex) {
			throw new UnexpectedException("undeclared checked exception", ex);
		}
	}

	public ObjectName getObjectName(final int n) throws SessionException, RemoteException {
		try {
			// Casts the reply to ObjectName; a reply of another type throws ClassCastException,
			// which the RuntimeException clause rethrows unchanged.
			return (ObjectName) ref.invoke(this, getObjectNameMethod, new Object[] { new Integer(n) }, 9150959530562077297L);
		} catch (final RuntimeException ex) {
			throw ex;
		} catch (final RemoteException ex) {
			throw ex;
		} catch (final SessionException ex) {
			throw ex;
		} catch (final Exception ex) {
			throw new UnexpectedException("undeclared checked exception", ex);
		}
	}

	public PartitionExtStruct getPartitionExtInfo(final int n, final int n2, final int n3) throws SessionException, RemoteException {
		try {
			// Example: getPartitionExtInfo(1, 2, 3) sends { Integer 1, Integer 2, Integer 3 },
			// matching the three Integer.TYPE entries of its lookup, and casts the reply to
			// PartitionExtStruct.
			return (PartitionExtStruct) ref.invoke(this, getPartitionExtInfoMethod, new Object[] { new Integer(n), new Integer(n2), new Integer(n3) },

			-1724728816674247150L);
		} catch (final RuntimeException ex) {
			throw ex;
		} catch (final RemoteException ex) {
			throw ex;
		} catch (final SessionException ex) {
			throw ex;
		} catch (final Exception ex) {
			throw new UnexpectedException("undeclared checked exception", ex);
		}
	}

	/**
	 * One int in and a PartitionExtPtrStruct out; it differs from getPartitionExtInfo in both its
	 * Method field and its hash.
	 */
	public PartitionExtPtrStruct getPartitionExtInfoPtr(final int n) throws SessionException, RemoteException {
		try {
			return (PartitionExtPtrStruct) ref.invoke(this, getPartitionExtInfoPtrMethod, new Object[] { new Integer(n) }, -8212264249027108041L);
		} catch (final RuntimeException ex) {
			throw ex;
		} catch (final RemoteException ex) {
			throw ex;
		} catch (final SessionException ex) {
			throw ex;
		} catch (final Exception ex) {
			throw new UnexpectedException("undeclared checked exception", ex);
		}
	}

	/**
	 * Returns a StrInt cast from the reply, as getServerName does, but through a different Method
	 * field and hash.
	 */
	public StrInt getPartitionInfo(final int n) throws SessionException, RemoteException {
		try {
			return (StrInt) ref.invoke(this, getPartitionInfoMethod, new Object[] { new Integer(n) }, -7290457365292398496L);
		} catch (final RuntimeException ex) {
			throw ex;
		} catch (final RemoteException ex) {
			throw ex;
		} catch (final SessionException ex) {
			throw ex;
		} catch (final Exception ex) {
			throw new UnexpectedException("undeclared checked exception", ex);
		}
	}

	/**
	 * String in and String out; the stub returns a null reply as null.
	 */
	public String getPartitionRoot(final String string) throws SessionException, RemoteException {
		try {
			return (String) ref.invoke(this, getPartitionRootMethod, new Object[] { string }, 998811412803188402L);
		} catch (final RuntimeException ex) {
			throw ex;
		} catch (final RemoteException ex) {
			throw ex;
		} catch (final SessionException ex) {
			throw ex;
		} catch (final Exception ex) {
			throw new UnexpectedException("undeclared checked exception", ex);
		}
	}

	/**
	 * Like getFileServerUTCTime and getNWNetVersion, this takes no parameters; the String reply is
	 * cast and returned as it is.
	 */
	public String getServerDN() throws SessionException, RemoteException {
		try {
			return (String) ref.invoke(this, getServerDNMethod, null, 1912428691927575598L);
		} catch (final RuntimeException ex) {
			throw ex;
		} catch (final RemoteException ex) {
			throw ex;
		} catch (final SessionException ex) {
			throw ex;
		} catch (final Exception ex) {
			throw new UnexpectedException("undeclared checked exception", ex);
		}
	}

	public StrInt getServerName(final int n) throws SessionException, RemoteException {
		try {
			// Example: getServerName(2) sends { Integer 2 } and casts the reply to StrInt.
			return (StrInt) ref.invoke(this, getServerNameMethod, new Object[] { new Integer(n) }, 7570341735885334932L);
		} catch (final RuntimeException ex) {
			throw ex;
		} catch (final RemoteException ex) {
			throw ex;
		} catch (final SessionException ex) {
			throw ex;
		} catch (final Exception ex) {
			throw new UnexpectedException("undeclared checked exception", ex);
		}
	}

	/**
	 * One boxed int out and an Integer reply unboxed for the int result.
	 */
	public int getSyntaxCount(final int n) throws SessionException, RemoteException {
		try {
			return (int) ref.invoke(this, getSyntaxCountMethod, new Object[] { new Integer(n) }, -8010022128135095283L);
		} catch (final RuntimeException ex) {
			throw ex;
		} catch (final RemoteException ex) {
			throw ex;
		} catch (final SessionException ex) {
			throw ex;
		} catch (final Exception ex) {
			throw new UnexpectedException("undeclared checked exception", ex);
		}
	}

	/**
	 * The int argument is boxed, and the reply is cast to SyntaxDef, which may be null.
	 */
	public SyntaxDef getSyntaxDef(final int n) throws SessionException, RemoteException {
		try {
			return (SyntaxDef) ref.invoke(this, getSyntaxDefMethod, new Object[] { new Integer(n) }, 3097846280730647249L);
		} catch (final RuntimeException ex) {
			throw ex;
		} catch (final RemoteException ex) {
			throw ex;
		} catch (final SessionException ex) {
			throw ex;
		} catch (final Exception ex) {
			throw new UnexpectedException("undeclared checked exception", ex);
		}
	}

	/**
	 * String in and int out; the unboxing cast needs a non-null Integer in the reply.
	 */
	public int getSyntaxID(final String string) throws SessionException, RemoteException {
		try {
			return (int) ref.invoke(this, getSyntaxIDMethod, new Object[] { string }, 3048632009689669977L);
		} catch (final RuntimeException ex) {
			throw ex;
		} catch (final RemoteException ex) {
			throw ex;
		} catch (final SessionException ex) {
			throw ex;
		} catch (final Exception ex) {
			throw new UnexpectedException("undeclared checked exception", ex);
		}
	}

	public void initBuf(final int n, final int n2) throws SessionException, RemoteException {
		try {
			// Example: initBuf(1, 256) sends { Integer 1, Integer 256 } and discards the void
			// result.
			ref.invoke(this, initBufMethod, new Object[] { new Integer(n), new Integer(n2) }, -4750172876116201481L);
		} catch (final RuntimeException ex) {
			throw ex;
		} catch (final RemoteException ex) {
			throw ex;
		} catch (final SessionException ex) {
			throw ex;
		} catch (final Exception ex) {
			throw new UnexpectedException("undeclared checked exception", ex);
		}
	}

	/**
	 * The Boolean reply is unboxed into a boolean. Example: itrAtEOF(7) sends { Integer 7 } with
	 * hash 2585021006060193724L.
	 */
	public boolean itrAtEOF(final int n) throws SessionException, RemoteException {
		try {
			return (boolean) ref.invoke(this, itrAtEOFMethod, new Object[] { new Integer(n) }, 2585021006060193724L);
		} catch (final RuntimeException ex) {
			throw ex;
		} catch (final RemoteException ex) {
			throw ex;
		} catch (final SessionException ex) {
			throw ex;
		} catch (final Exception ex) {
			throw new UnexpectedException("undeclared checked exception", ex);
		}
	}

	/**
	 * Same shape as itrAtEOF, one int in and a boolean out; only itrAtFirstMethod and its hash
	 * tell the two apart.
	 */
	public boolean itrAtFirst(final int n) throws SessionException, RemoteException {
		try {
			return (boolean) ref.invoke(this, itrAtFirstMethod, new Object[] { new Integer(n) }, -8315904580043551089L);
		} catch (final RuntimeException ex) {
			throw ex;
		} catch (final RemoteException ex) {
			throw ex;
		} catch (final SessionException ex) {
			throw ex;
		} catch (final Exception ex) {
			throw new UnexpectedException("undeclared checked exception", ex);
		}
	}

	public int itrClone(final int n) throws SessionException, RemoteException {
		try {
			// Example: itrClone(7) sends { Integer 7 } and returns the Integer the server sent,
			// unboxed to int.
			return (int) ref.invoke(this, itrCloneMethod, new Object[] { new Integer(n) }, 4607106636359627712L);
		} catch (final RuntimeException ex) {
			throw ex;
		} catch (final RemoteException ex) {
			throw ex;
		} catch (final SessionException ex) {
			throw ex;
		} catch (final Exception ex) {
			throw new UnexpectedException("undeclared checked exception", ex);
		}
	}

	/**
	 * Example: itrCount(1, 2, 3, true) sends { Integer 1, Integer 2, Integer 3, Boolean true };
	 * the boolean goes last, matching Boolean.TYPE at the end of the lookup's type array.
	 */
	public int itrCount(final int n, final int n2, final int n3, final boolean b) throws SessionException, RemoteException {
		try {
			return (int) ref.invoke(this, itrCountMethod, new Object[] { new Integer(n), new Integer(n2), new Integer(n3), new Boolean(b) }, -4864780584758002327L);
		} catch (final RuntimeException ex) {
			throw ex;
		} catch (final RemoteException ex) {
			throw ex;
		} catch (final SessionException ex) {
			throw ex;
		} catch (final Exception ex) {
			throw new UnexpectedException("undeclared checked exception", ex);
		}
	}

	/**
	 * Three Strings and then two ints, boxed in that order to match the itrCreateList lookup; the
	 * Integer reply is unboxed.
	 */
	public int itrCreateList(final String string, final String string2, final String string3, final int n, final int n2) throws SessionException, RemoteException {
		try {
			return (int) ref.invoke(this, itrCreateListMethod, new Object[] { string, string2, string3, new Integer(n), new Integer(n2) }, 4573225297088255318L);
		} catch (final RuntimeException ex) {
			throw ex;
		} catch (final RemoteException ex) {
			throw ex;
		} catch (final SessionException ex) {
			throw ex;
		} catch (final Exception ex) {
			throw new UnexpectedException("undeclared checked exception", ex);
		}
	}

	/**
	 * The two booleans sit in the third and seventh slots and the two extra Strings in the ninth
	 * and tenth; the array literal below keeps each value in the slot of its parameter.
	 */
	public int itrCreateSearch(final String string, final int n, final boolean b, final int n2, final int n3, final int n4, final boolean b2, final int n5, final String string2,
			final String string3, final int n6, final int n7) throws SessionException, RemoteException {
		try {
			// The twelve arguments are boxed in declaration order. This order must match the
			// parameter list resolved for itrCreateSearch in the static initializer.
			return (int) ref.invoke(this, itrCreateSearchMethod,
					new Object[] { string, new Integer(n), new Boolean(b), new Integer(n2), new Integer(n3), new Integer(n4), new Boolean(b2), new Integer(n5), string2, string3,
							new Integer(n6), new Integer(n7) }, 1004733949652655919L);
		} catch (final RuntimeException ex) {
			throw ex;
		} catch (final RemoteException ex) {
			throw ex;
		} catch (final SessionException ex) {
			throw ex;
		} catch (final Exception ex) {
			throw new UnexpectedException("undeclared checked exception", ex);
		}
	}

	public void itrDestroy(final int n) throws SessionException, RemoteException {
		try {
			// Example: itrDestroy(7) sends { Integer 7 } and discards the void result.
			ref.invoke(this, itrDestroyMethod, new Object[] { new Integer(n) }, 4553627741564564821L);
		} catch (final RuntimeException ex) {
			throw ex;
		} catch (final RemoteException ex) {
			throw ex;
		} catch (final SessionException ex) {
			throw ex;
		} catch (final Exception ex) {
			throw new UnexpectedException("undeclared checked exception", ex);
		}
	}

	/**
	 * The order here is int, handle, int, unlike itrGetNext, where three ints come before the
	 * handle; each array follows its own lookup.
	 */
	public NetIterationHandle itrGetCurrent(final int n, final NetIterationHandle netIterationHandle, final int n2) throws SessionException, RemoteException {
		try {
			return (NetIterationHandle) ref.invoke(this, itrGetCurrentMethod, new Object[] { new Integer(n), netIterationHandle, new Integer(n2) }, -6882065454920257089L);
		} catch (final RuntimeException ex) {
			throw ex;
		} catch (final RemoteException ex) {
			throw ex;
		} catch (final SessionException ex) {
			throw ex;
		} catch (final Exception ex) {
			throw new UnexpectedException("undeclared checked exception", ex);
		}
	}

	/**
	 * Returns a TwoBooleans cast from the reply; a null reply passes the cast.
	 */
	public TwoBooleans itrGetInfo(final int n) throws SessionException, RemoteException {
		try {
			return (TwoBooleans) ref.invoke(this, itrGetInfoMethod, new Object[] { new Integer(n) }, -5993530217028137082L);
		} catch (final RuntimeException ex) {
			throw ex;
		} catch (final RemoteException ex) {
			throw ex;
		} catch (final SessionException ex) {
			throw ex;
		} catch (final Exception ex) {
			throw new UnexpectedException("undeclared checked exception", ex);
		}
	}

	public NetIterationHandle itrGetNext(final int n, final int n2, final int n3, final NetIterationHandle netIterationHandle, final int n4) throws SessionException, RemoteException {
		try {
			// Example: itrGetNext(1, 2, 3, h, 4) sends { Integer 1, Integer 2, Integer 3, h,
			// Integer 4 }; the handle is in the fourth slot, matching its lookup.
			return (NetIterationHandle) ref.invoke(this, itrGetNextMethod, new Object[] { new Integer(n), new Integer(n2), new Integer(n3), netIterationHandle, new Integer(n4) },

			4542877309431533411L);
		} catch (final RuntimeException ex) {
			throw ex;
		} catch (final RemoteException ex) {
			throw ex;
		} catch (final SessionException ex) {
			throw ex;
		} catch (final Exception ex) {
			throw new UnexpectedException("undeclared checked exception", ex);
		}
	}

	/**
	 * Two ints in and one int out; the reply's Integer is unboxed.
	 */
	public int itrGetPosition(final int n, final int n2) throws SessionException, RemoteException {
		try {
			return (int) ref.invoke(this, itrGetPositionMethod, new Object[] { new Integer(n), new Integer(n2) }, 3168356620632300300L);
		} catch (final RuntimeException ex) {
			throw ex;
		} catch (final RemoteException ex) {
			throw ex;
		} catch (final SessionException ex) {
			throw ex;
		} catch (final Exception ex) {
			throw new UnexpectedException("undeclared checked exception", ex);
		}
	}

	public NetIterationHandle itrGetPrev(final int n, final int n2, final int n3, final NetIterationHandle netIterationHandle, final int n4) throws SessionException, RemoteException {
		try {
			// Same argument layout as itrGetNext, three ints, a handle and an int, but bound to
			// itrGetPrevMethod and hash -598107071311642848L.
			return (NetIterationHandle) ref.invoke(this, itrGetPrevMethod, new Object[] { new Integer(n), new Integer(n2), new Integer(n3), netIterationHandle, new Integer(n4) },

			-598107071311642848L);
		} catch (final RuntimeException ex) {
			throw ex;
		} catch (final RemoteException ex) {
			throw ex;
		} catch (final SessionException ex) {
			throw ex;
		} catch (final Exception ex) {
			throw new UnexpectedException("undeclared checked exception", ex);
		}
	}

	public void itrSetPosition(final int n, final int n2, final int n3) throws SessionException, RemoteException {
		try {
			// Example: itrSetPosition(1, 2, 3) sends { Integer 1, Integer 2, Integer 3 } and
			// discards the void result.
			ref.invoke(this, itrSetPositionMethod, new Object[] { new Integer(n), new Integer(n2), new Integer(n3) }, 202636590668051430L);
		} catch (final RuntimeException ex) {
			throw ex;
		} catch (final RemoteException ex) {
			throw ex;
		} catch (final SessionException ex) {
			throw ex;
		} catch (final Exception ex) {
			throw new UnexpectedException("undeclared checked exception", ex);
		}
	}

	/**
	 * Same three-int shape as itrSetPosition, so a call site that picks the wrong one of the two
	 * still compiles; only the field and hash differ.
	 */
	public void itrSetPositionFromIterator(final int n, final int n2, final int n3) throws SessionException, RemoteException {
		try {
			ref.invoke(this, itrSetPositionFromIteratorMethod, new Object[] { new Integer(n), new Integer(n2), new Integer(n3) }, -1843285410076095295L);
		} catch (final RuntimeException ex) {
			throw ex;
		} catch (final RemoteException ex) {
			throw ex;
		} catch (final SessionException ex) {
			throw ex;
		} catch (final Exception ex) {
			throw new UnexpectedException("undeclared checked exception", ex);
		}
	}

	/**
	 * Three ints in and one int out, unboxed from the reply's Integer.
	 */
	public int itrSkip(final int n, final int n2, final int n3) throws SessionException, RemoteException {
		try {
			return (int) ref.invoke(this, itrSkipMethod, new Object[] { new Integer(n), new Integer(n2), new Integer(n3) }, -6288391301549604453L);
		} catch (final RuntimeException ex) {
			throw ex;
		} catch (final RemoteException ex) {
			throw ex;
		} catch (final SessionException ex) {
			throw ex;
		} catch (final Exception ex) {
			throw new UnexpectedException("undeclared checked exception", ex);
		}
	}

	/**
	 * An int, two Strings and an int, boxed in that order to match the itrTypeDown lookup; the
	 * result is void.
	 */
	public void itrTypeDown(final int n, final String string, final String string2, final int n2) throws SessionException, RemoteException {
		try {
			ref.invoke(this, itrTypeDownMethod, new Object[] { new Integer(n), string, string2, new Integer(n2) }, -3766748166314259514L);
		} catch (final RuntimeException ex) {
			throw ex;
		} catch (final RemoteException ex) {
			throw ex;
		} catch (final SessionException ex) {
			throw ex;
		} catch (final Exception ex) {
			throw new UnexpectedException("undeclared checked exception", ex);
		}
	}

	/**
	 * A String and then a boxed int; the void result is discarded.
	 */
	public void joinPartitions(final String string, final int n) throws SessionException, RemoteException {
		try {
			ref.invoke(this, joinPartitionsMethod, new Object[] { string, new Integer(n) }, -9152018771974765412L);
		} catch (final RuntimeException ex) {
			throw ex;
		} catch (final RemoteException ex) {
			throw ex;
		} catch (final SessionException ex) {
			throw ex;
		} catch (final Exception ex) {
			throw new UnexpectedException("undeclared checked exception", ex);
		}
	}

	/**
	 * A String and a handle in, a ListStruct out; listContainers has the same argument types but
	 * uses a different field and hash.
	 */
	public ListStruct list(final String string, final NetIterationHandle netIterationHandle) throws SessionException, RemoteException {
		try {
			return (ListStruct) ref.invoke(this, listMethod, new Object[] { string, netIterationHandle }, 5924417272840003980L);
		} catch (final RuntimeException ex) {
			throw ex;
		} catch (final RemoteException ex) {
			throw ex;
		} catch (final SessionException ex) {
			throw ex;
		} catch (final Exception ex) {
			throw new UnexpectedException("undeclared checked exception", ex);
		}
	}

	/**
	 * Six arguments, two Strings, a boolean, an int, a handle and an int, boxed in that order; the
	 * handle the caller gets is the one read from the reply.
	 */
	public NetIterationHandle listAttrsEffectiveRights(final String string, final String string2, final boolean b, final int n, final NetIterationHandle netIterationHandle,
			final int n2) throws SessionException, RemoteException {
		try {
			return (NetIterationHandle) ref.invoke(this, listAttrsEffectiveRightsMethod, new Object[] { string, string2, new Boolean(b), new Integer(n), netIterationHandle, new Integer(n2) },

			-2451807062222088497L);
		} catch (final RuntimeException ex) {
			throw ex;
		} catch (final RemoteException ex) {
			throw ex;
		} catch (final SessionException ex) {
			throw ex;
		} catch (final Exception ex) {
			throw new UnexpectedException("undeclared checked exception", ex);
		}
	}

	/**
	 * Three Strings and a handle, in the order of the listByClassAndName lookup; the reply is cast
	 * to ListStruct.
	 */
	public ListStruct listByClassAndName(final String string, final String string2, final String string3, final NetIterationHandle netIterationHandle) throws SessionException, RemoteException {
		try {
			return (ListStruct) ref.invoke(this, listByClassAndNameMethod, new Object[] { string, string2, string3, netIterationHandle }, -7202101219314234824L);
		} catch (final RuntimeException ex) {
			throw ex;
		} catch (final RemoteException ex) {
			throw ex;
		} catch (final SessionException ex) {
			throw ex;
		} catch (final Exception ex) {
			throw new UnexpectedException("undeclared checked exception", ex);
		}
	}

	/**
	 * Same argument types as list, but it resolves listContainersMethod and sends its own hash.
	 */
	public ListStruct listContainers(final String string, final NetIterationHandle netIterationHandle) throws SessionException, RemoteException {
		try {
			return (ListStruct) ref.invoke(this, listContainersMethod, new Object[] { string, netIterationHandle }, 6481352320786497614L);
		} catch (final RuntimeException ex) {
			throw ex;
		} catch (final RemoteException ex) {
			throw ex;
		} catch (final SessionException ex) {
			throw ex;
		} catch (final Exception ex) {
			throw new UnexpectedException("undeclared checked exception", ex);
		}
	}

	/**
	 * The cast needs the reply to be a NetEntryInfo[] or null; an empty array is returned as it
	 * is.
	 */
	public NetEntryInfo[] listEntries(final String string, final int n) throws SessionException, RemoteException {
		try {
			return (NetEntryInfo[]) ref.invoke(this, listEntriesMethod, new Object[] { string, new Integer(n) }, -9058691968224919411L);
		} catch (final RuntimeException ex) {
			throw ex;
		} catch (final RemoteException ex) {
			throw ex;
		} catch (final SessionException ex) {
			throw ex;
		} catch (final Exception ex) {
			throw new UnexpectedException("undeclared checked exception", ex);
		}
	}

	/**
	 * The handle comes first here, unlike list and listContainers, where it comes second; the
	 * array follows this method's own parameter order.
	 */
	public NetIterationHandle listPartitions(final NetIterationHandle netIterationHandle, final String string, final int n) throws SessionException, RemoteException {
		try {
			return (NetIterationHandle) ref.invoke(this, listPartitionsMethod, new Object[] { netIterationHandle, string, new Integer(n) }, -6520627111615206918L);
		} catch (final RuntimeException ex) {
			throw ex;
		} catch (final RemoteException ex) {
			throw ex;
		} catch (final SessionException ex) {
			throw ex;
		} catch (final Exception ex) {
			throw new UnexpectedException("undeclared checked exception", ex);
		}
	}

	/**
	 * The same leading handle and String as listPartitions, followed by two ints instead of one.
	 */
	public NetIterationHandle listPartitionsExtInfo(final NetIterationHandle netIterationHandle, final String string, final int n, final int n2) throws SessionException, RemoteException {
		try {
			return (NetIterationHandle) ref.invoke(this, listPartitionsExtInfoMethod, new Object[] { netIterationHandle, string, new Integer(n), new Integer(n2) }, 9050630873005599131L);
		} catch (final RuntimeException ex) {
			throw ex;
		} catch (final RemoteException ex) {
			throw ex;
		} catch (final SessionException ex) {
			throw ex;
		} catch (final Exception ex) {
			throw new UnexpectedException("undeclared checked exception", ex);
		}
	}

	public String mapIDToName(final int n) throws SessionException, RemoteException {
		try {
			// Example: mapIDToName(3) sends { Integer 3 } and casts the reply to String.
			return (String) ref.invoke(this, mapIDToNameMethod, new Object[] { new Integer(n) }, 2011724498634838182L);
		} catch (final RuntimeException ex) {
			throw ex;
		} catch (final RemoteException ex) {
			throw ex;
		} catch (final SessionException ex) {
			throw ex;
		} catch (final Exception ex) {
			throw new UnexpectedException("undeclared checked exception", ex);
		}
	}

	/**
	 * The types run the opposite way from mapIDToName, String in and int out, with the reply's
	 * Integer unboxed.
	 */
	public int mapNameToID(final String string) throws SessionException, RemoteException {
		try {
			return (int) ref.invoke(this, mapNameToIDMethod, new Object[] { string }, 4174283618218730844L);
		} catch (final RuntimeException ex) {
			throw ex;
		} catch (final RemoteException ex) {
			throw ex;
		} catch (final SessionException ex) {
			throw ex;
		} catch (final Exception ex) {
			throw new UnexpectedException("undeclared checked exception", ex);
		}
	}

	/**
	 * A String and a boxed int; the void result is discarded.
	 */
	public void modifyClassDef(final String string, final int n) throws SessionException, RemoteException {
		try {
			ref.invoke(this, modifyClassDefMethod, new Object[] { string, new Integer(n) }, -7785032456120967085L);
		} catch (final RuntimeException ex) {
			throw ex;
		} catch (final RemoteException ex) {
			throw ex;
		} catch (final SessionException ex) {
			throw ex;
		} catch (final Exception ex) {
			throw new UnexpectedException("undeclared checked exception", ex);
		}
	}

	/**
	 * Two Strings and a boxed boolean. modifyRDN has the same types in the same order, so only the
	 * field and hash tell the two apart.
	 */
	public void modifyDN(final String string, final String string2, final boolean b) throws SessionException, RemoteException {
		try {
			ref.invoke(this, modifyDNMethod, new Object[] { string, string2, new Boolean(b) }, -2335579607720031990L);
		} catch (final RuntimeException ex) {
			throw ex;
		} catch (final RemoteException ex) {
			throw ex;
		} catch (final SessionException ex) {
			throw ex;
		} catch (final Exception ex) {
			throw new UnexpectedException("undeclared checked exception", ex);
		}
	}

	/**
	 * Same four argument types as addObject, but this one returns a NetIterationHandle cast from
	 * the reply.
	 */
	public NetIterationHandle modifyObject(final String string, final NetIterationHandle netIterationHandle, final boolean b, final int n) throws SessionException, RemoteException {
		try {
			return (NetIterationHandle) ref.invoke(this, modifyObjectMethod, new Object[] { string, netIterationHandle, new Boolean(b), new Integer(n) }, -1289662838223145169L);
		} catch (final RuntimeException ex) {
			throw ex;
		} catch (final RemoteException ex) {
			throw ex;
		} catch (final SessionException ex) {
			throw ex;
		} catch (final Exception ex) {
			throw new UnexpectedException("undeclared checked exception", ex);
		}
	}

	public void modifyRDN(final String string, final String string2, final boolean b) throws SessionException, RemoteException {
		try {
			// Example: modifyRDN("a", "b", false) sends { "a", "b", Boolean false } with hash
			// 6548655333929294185L.
			ref.invoke(this, modifyRDNMethod, new Object[] { string, string2, new Boolean(b) }, 6548655333929294185L);
		} catch (final RuntimeException ex) {
			throw ex;
		} catch (final RemoteException ex) {
			throw ex;
		} catch (final SessionException ex) {
			throw ex;
		} catch (final Exception ex) {
			throw new UnexpectedException("undeclared checked exception", ex);
		}
	}

	/**
	 * Three Strings sent in the order given; the void result is discarded.
	 */
	public void moveObject(final String string, final String string2, final String string3) throws SessionException, RemoteException {
		try {
			ref.invoke(this, moveObjectMethod, new Object[] { string, string2, string3 }, -8872796385336955920L);
		} catch (final RuntimeException ex) {
			throw ex;
		} catch (final RemoteException ex) {
			throw ex;
		} catch (final SessionException ex) {
			throw ex;
		} catch (final Exception ex) {
			throw new UnexpectedException("undeclared checked exception", ex);
		}
	}

	/**
	 * Two Strings and an int in, one int out, unboxed from the reply.
	 */
	public int openStream(final String string, final String string2, final int n) throws SessionException, RemoteException {
		try {
			return (int) ref.invoke(this, openStreamMethod, new Object[] { string, string2, new Integer(n) }, 123191874905715643L);
		} catch (final RuntimeException ex) {
			throw ex;
		} catch (final RemoteException ex) {
			throw ex;
		} catch (final SessionException ex) {
			throw ex;
		} catch (final Exception ex) {
			throw new UnexpectedException("undeclared checked exception", ex);
		}
	}

	/**
	 * Two Strings in and nothing out. partitionSendAllUpdates has the same types, so the field and
	 * hash are the only difference.
	 */
	public void partitionReceiveAllUpdates(final String string, final String string2) throws SessionException, RemoteException {
		try {
			ref.invoke(this, partitionReceiveAllUpdatesMethod, new Object[] { string, string2 }, -8932456205829704568L);
		} catch (final RuntimeException ex) {
			throw ex;
		} catch (final RemoteException ex) {
			throw ex;
		} catch (final SessionException ex) {
			throw ex;
		} catch (final Exception ex) {
			throw new UnexpectedException("undeclared checked exception", ex);
		}
	}

	/**
	 * Same shape as partitionReceiveAllUpdates, with its own field and hash.
	 */
	public void partitionSendAllUpdates(final String string, final String string2) throws SessionException, RemoteException {
		try {
			ref.invoke(this, partitionSendAllUpdatesMethod, new Object[] { string, string2 }, -852358600435718017L);
		} catch (final RuntimeException ex) {
			throw ex;
		} catch (final RemoteException ex) {
			throw ex;
		} catch (final SessionException ex) {
			throw ex;
		} catch (final Exception ex) {
			throw new UnexpectedException("undeclared checked exception", ex);
		}
	}

	/**
	 * An int and then a String. putClassItem, putClassName and putSyntaxName share this shape, so
	 * only their fields and hashes tell them apart.
	 */
	public void putAttrName(final int n, final String string) throws SessionException, RemoteException {
		try {
			ref.invoke(this, putAttrNameMethod, new Object[] { new Integer(n), string }, -971417264634317779L);
		} catch (final RuntimeException ex) {
			throw ex;
		} catch (final RemoteException ex) {
			throw ex;
		} catch (final SessionException ex) {
			throw ex;
		} catch (final Exception ex) {
			throw new UnexpectedException("undeclared checked exception", ex);
		}
	}

	/**
	 * Three ints and no result; the types match putFilter's three-int form, but this is a
	 * different remote operation with its own hash.
	 */
	public void putAttrVal(final int n, final int n2, final int n3) throws SessionException, RemoteException {
		try {
			ref.invoke(this, putAttrValMethod, new Object[] { new Integer(n), new Integer(n2), new Integer(n3) }, 2945111712396833077L);
		} catch (final RuntimeException ex) {
			throw ex;
		} catch (final RemoteException ex) {
			throw ex;
		} catch (final SessionException ex) {
			throw ex;
		} catch (final Exception ex) {
			throw new UnexpectedException("undeclared checked exception", ex);
		}
	}

	public void putAttributeValue(final int n, final int n2, final byte[] array) throws SessionException, RemoteException {
		try {
			// The byte array goes into the third slot as passed; the stub neither copies nor
			// checks it.
			ref.invoke(this, putAttributeValueMethod, new Object[] { new Integer(n), new Integer(n2), array }, -1577279986433753140L);
		} catch (final RuntimeException ex) {
			throw ex;
		} catch (final RemoteException ex) {
			throw ex;
		} catch (final SessionException ex) {
			throw ex;
		} catch (final Exception ex) {
			throw new UnexpectedException("undeclared checked exception", ex);
		}
	}

	/**
	 * Two ints and then a String, boxed in that order to match the putChange lookup.
	 */
	public void putChange(final int n, final int n2, final String string) throws SessionException, RemoteException {
		try {
			ref.invoke(this, putChangeMethod, new Object[] { new Integer(n), new Integer(n2), string }, -2982254700138911438L);
		} catch (final RuntimeException ex) {
			throw ex;
		} catch (final RemoteException ex) {
			throw ex;
		} catch (final SessionException ex) {
			throw ex;
		} catch (final Exception ex) {
			throw new UnexpectedException("undeclared checked exception", ex);
		}
	}

	/**
	 * The same int, String shape as putAttrName; only the field and hash differ.
	 */
	public void putClassItem(final int n, final String string) throws SessionException, RemoteException {
		try {
			ref.invoke(this, putClassItemMethod, new Object[] { new Integer(n), string }, 2103269015914369206L);
		} catch (final RuntimeException ex) {
			throw ex;
		} catch (final RemoteException ex) {
			throw ex;
		} catch (final SessionException ex) {
			throw ex;
		} catch (final Exception ex) {
			throw new UnexpectedException("undeclared checked exception", ex);
		}
	}

	public void putClassName(final int n, final String string) throws SessionException, RemoteException {
		try {
			// Example: putClassName(1, "x") sends { Integer 1, "x" } with hash
			// 6780206943475714116L.
			ref.invoke(this, putClassNameMethod, new Object[] { new Integer(n), string }, 6780206943475714116L);
		} catch (final RuntimeException ex) {
			throw ex;
		} catch (final RemoteException ex) {
			throw ex;
		} catch (final SessionException ex) {
			throw ex;
		} catch (final Exception ex) {
			throw new UnexpectedException("undeclared checked exception", ex);
		}
	}

	/**
	 * putFilter is overloaded by argument count, and each form has its own Method field and hash.
	 */
	public void putFilter(final int n, final int n2) throws SessionException, RemoteException {
		try {
			// Example: putFilter(4, 5) binds here at compile time and sends { Integer 4, Integer 5
			// }.
			ref.invoke(this, putFilterTwoMethod, new Object[] { new Integer(n), new Integer(n2) }, 546165083277148875L);
		} catch (final RuntimeException ex) {
			throw ex;
		} catch (final RemoteException ex) {
			throw ex;
		} catch (final SessionException ex) {
			throw ex;
		} catch (final Exception ex) {
			throw new UnexpectedException("undeclared checked exception", ex);
		}
	}

	public void putFilter(final int n, final int n2, final int n3) throws SessionException, RemoteException {
		try {
			// Example: putFilter(4, 5, 6) binds here and sends { Integer 4, Integer 5, Integer 6 }
			// with putFilterThreeMethod.
			ref.invoke(this, putFilterThreeMethod, new Object[] { new Integer(n), new Integer(n2), new Integer(n3) }, 7005305688631471913L);
		} catch (final RuntimeException ex) {
			throw ex;
		} catch (final RemoteException ex) {
			throw ex;
		} catch (final SessionException ex) {
			throw ex;
		} catch (final Exception ex) {
			throw new UnexpectedException("undeclared checked exception", ex);
		}
	}

	/**
	 * An int and a String, same shape as putAttrName; the void result is discarded.
	 */
	public void putSyntaxName(final int n, final String string) throws SessionException, RemoteException {
		try {
			ref.invoke(this, putSyntaxNameMethod, new Object[] { new Integer(n), string }, 1629340304965303525L);
		} catch (final RuntimeException ex) {
			throw ex;
		} catch (final RemoteException ex) {
			throw ex;
		} catch (final SessionException ex) {
			throw ex;
		} catch (final Exception ex) {
			throw new UnexpectedException("undeclared checked exception", ex);
		}
	}

	/**
	 * Six arguments, String, int, boolean, int, handle and int, boxed in this order; the reply is
	 * cast to NetIterationHandle.
	 */
	public NetIterationHandle read(final String string, final int n, final boolean b, final int n2, final NetIterationHandle netIterationHandle, final int n3) throws SessionException,
			RemoteException {
		try {
			return (NetIterationHandle) ref.invoke(this, readMethod, new Object[] { string, new Integer(n), new Boolean(b), new Integer(n2), netIterationHandle, new Integer(n3) },

			-2716747744535223777L);
		} catch (final RuntimeException ex) {
			throw ex;
		} catch (final RemoteException ex) {
			throw ex;
		} catch (final SessionException ex) {
			throw ex;
		} catch (final Exception ex) {
			throw new UnexpectedException("undeclared checked exception", ex);
		}
	}

	/**
	 * Ends with a NetReadAttrDefBuffer, whose type the lookup resolves through
	 * netReadAttrDefBufferClass; the reply is cast to ReadAttrDefStruct.
	 */
	public ReadAttrDefStruct readAttrDef(final int n, final boolean b, final int n2, final NetIterationHandle netIterationHandle, final NetReadAttrDefBuffer netReadAttrDefBuffer)
			throws SessionException, RemoteException {
		try {
			return (ReadAttrDefStruct) ref.invoke(this, readAttrDefMethod, new Object[] { new Integer(n), new Boolean(b), new Integer(n2), netIterationHandle, netReadAttrDefBuffer },

			-3032897686044293510L);
		} catch (final RuntimeException ex) {
			throw ex;
		} catch (final RemoteException ex) {
			throw ex;
		} catch (final SessionException ex) {
			throw ex;
		} catch (final Exception ex) {
			throw new UnexpectedException("undeclared checked exception", ex);
		}
	}

	/**
	 * A String and three ints in; the reply is cast to an array of NetAttrRecord, which may be
	 * empty or null.
	 */
	public NetAttrRecord[] readAttributes(final String string, final int n, final int n2, final int n3) throws SessionException, RemoteException {
		try {
			return (NetAttrRecord[]) ref.invoke(this, readAttributesMethod, new Object[] { string, new Integer(n), new Integer(n2), new Integer(n3) }, -9049617983872836971L);
		} catch (final RuntimeException ex) {
			throw ex;
		} catch (final RemoteException ex) {
			throw ex;
		} catch (final SessionException ex) {
			throw ex;
		} catch (final Exception ex) {
			throw new UnexpectedException("undeclared checked exception", ex);
		}
	}

	/**
	 * Mirrors readAttrDef, with a NetReadClassDefBuffer as the last argument and a
	 * ReadClassDefStruct as the result.
	 */
	public ReadClassDefStruct readClassDef(final int n, final boolean b, final int n2, final NetIterationHandle netIterationHandle, final NetReadClassDefBuffer netReadClassDefBuffer)
			throws SessionException, RemoteException {
		try {
			return (ReadClassDefStruct) ref.invoke(this, readClassDefMethod, new Object[] { new Integer(n), new Boolean(b), new Integer(n2), netIterationHandle, netReadClassDefBuffer },

			-3270539953787581966L);
		} catch (final RuntimeException ex) {
			throw ex;
		} catch (final RemoteException ex) {
			throw ex;
		} catch (final SessionException ex) {
			throw ex;
		} catch (final Exception ex) {
			throw new UnexpectedException("undeclared checked exception", ex);
		}
	}

	/**
	 * Takes a String and an int and returns one NetEntryInfo, while listEntries, with the same
	 * argument types, returns an array.
	 */
	public NetEntryInfo readEntry(final String string, final int n) throws SessionException, RemoteException {
		try {
			return (NetEntryInfo) ref.invoke(this, readEntryMethod, new Object[] { string, new Integer(n) }, -7906504790458532109L);
		} catch (final RuntimeException ex) {
			throw ex;
		} catch (final RemoteException ex) {
			throw ex;
		} catch (final SessionException ex) {
			throw ex;
		} catch (final Exception ex) {
			throw new UnexpectedException("undeclared checked exception", ex);
		}
	}

	/**
	 * String in and a NetMemory cast from the reply out.
	 */
	public NetMemory readObjectDSIInfo(final String string) throws SessionException, RemoteException {
		try {
			return (NetMemory) ref.invoke(this, readObjectDSIInfoMethod, new Object[] { string }, -1598738646196200002L);
		} catch (final RuntimeException ex) {
			throw ex;
		} catch (final RemoteException ex) {
			throw ex;
		} catch (final SessionException ex) {
			throw ex;
		} catch (final Exception ex) {
			throw new UnexpectedException("undeclared checked exception", ex);
		}
	}

	/**
	 * String in and an ObjectInfo cast from the reply out.
	 */
	public ObjectInfo readObjectInfo(final String string) throws SessionException, RemoteException {
		try {
			return (ObjectInfo) ref.invoke(this, readObjectInfoMethod, new Object[] { string }, 2411338355651076049L);
		} catch (final RuntimeException ex) {
			throw ex;
		} catch (final RemoteException ex) {
			throw ex;
		} catch (final SessionException ex) {
			throw ex;
		} catch (final Exception ex) {
			throw new UnexpectedException("undeclared checked exception", ex);
		}
	}

	/**
	 * One boxed int in and a NetSyntaxInfo cast from the reply out.
	 */
	public NetSyntaxInfo readSyntaxDef(final int n) throws SessionException, RemoteException {
		try {
			return (NetSyntaxInfo) ref.invoke(this, readSyntaxDefMethod, new Object[] { new Integer(n) }, 3417505458343790007L);
		} catch (final RuntimeException ex) {
			throw ex;
		} catch (final RemoteException ex) {
			throw ex;
		} catch (final SessionException ex) {
			throw ex;
		} catch (final Exception ex) {
			throw new UnexpectedException("undeclared checked exception", ex);
		}
	}

	/**
	 * Starts with the same int, boolean, int, handle sequence as readAttrDef and readClassDef, but
	 * ends with an int instead of a buffer object.
	 */
	public NetIterationHandle readSyntaxes(final int n, final boolean b, final int n2, final NetIterationHandle netIterationHandle, final int n3) throws SessionException, RemoteException {
		try {
			return (NetIterationHandle) ref.invoke(this, readSyntaxesMethod, new Object[] { new Integer(n), new Boolean(b), new Integer(n2), netIterationHandle, new Integer(n3) },

			8271860351367834581L);
		} catch (final RuntimeException ex) {
			throw ex;
		} catch (final RemoteException ex) {
			throw ex;
		} catch (final SessionException ex) {
			throw ex;
		} catch (final Exception ex) {
			throw new UnexpectedException("undeclared checked exception", ex);
		}
	}

	/**
	 * One String in and no result; the stub does no check on the argument.
	 */
	public void reloadDS(final String string) throws SessionException, RemoteException {
		try {
			ref.invoke(this, reloadDSMethod, new Object[] { string }, -7085173482922587225L);
		} catch (final RuntimeException ex) {
			throw ex;
		} catch (final RemoteException ex) {
			throw ex;
		} catch (final SessionException ex) {
			throw ex;
		} catch (final Exception ex) {
			throw new UnexpectedException("undeclared checked exception", ex);
		}
	}

	/**
	 * String in and String out; a null reply is returned as null.
	 */
	public String removeAllTypes(final String string) throws SessionException, RemoteException {
		try {
			return (String) ref.invoke(this, removeAllTypesMethod, new Object[] { string }, 4000940846559800286L);
		} catch (final RuntimeException ex) {
			throw ex;
		} catch (final RemoteException ex) {
			throw ex;
		} catch (final SessionException ex) {
			throw ex;
		} catch (final Exception ex) {
			throw new UnexpectedException("undeclared checked exception", ex);
		}
	}

	/**
	 * removeAttrDef, removeClassDef, removeObject and removePartition each take one String and
	 * return nothing, so each depends only on its own field and hash.
	 */
	public void removeAttrDef(final String string) throws SessionException, RemoteException {
		try {
			ref.invoke(this, removeAttrDefMethod, new Object[] { string }, -7322751656747527706L);
		} catch (final RuntimeException ex) {
			throw ex;
		} catch (final RemoteException ex) {
			throw ex;
		} catch (final SessionException ex) {
			throw ex;
		} catch (final Exception ex) {
			throw new UnexpectedException("undeclared checked exception", ex);
		}
	}

	public void removeClassDef(final String string) throws SessionException, RemoteException {
		try {
			ref.invoke(this, removeClassDefMethod, new Object[] { string }, 7159408380937593614L);
		} catch (final RuntimeException ex) {
			throw ex;
		} catch (final RemoteException ex) {
			throw ex;
		} catch (final SessionException ex) {
			throw ex;
		} catch (final Exception ex) {
			throw new UnexpectedException("undeclared checked exception", ex);
		}
	}

	public void removeObject(final String string) throws SessionException, RemoteException {
		try {
			ref.invoke(this, removeObjectMethod, new Object[] { string }, -8142523943009340342L);
		} catch (final RuntimeException ex) {
			throw ex;
		} catch (final RemoteException ex) {
			throw ex;
		} catch (final SessionException ex) {
			throw ex;
		} catch (final Exception ex) {
			throw new UnexpectedException("undeclared checked exception", ex);
		}
	}

	public void removePartition(final String string) throws SessionException, RemoteException {
		try {
			ref.invoke(this, removePartitionMethod, new Object[] { string }, 2985858681048913928L);
		} catch (final RuntimeException ex) {
			throw ex;
		} catch (final RemoteException ex) {
			throw ex;
		} catch (final SessionException ex) {
			throw ex;
		} catch (final Exception ex) {
			throw new UnexpectedException("undeclared checked exception", ex);
		}
	}

	/**
	 * Two Strings in and nothing out.
	 */
	public void removeReplica(final String string, final String string2) throws SessionException, RemoteException {
		try {
			ref.invoke(this, removeReplicaMethod, new Object[] { string, string2 }, 5004502588737755606L);
		} catch (final RuntimeException ex) {
			throw ex;
		} catch (final RemoteException ex) {
			throw ex;
		} catch (final SessionException ex) {
			throw ex;
		} catch (final Exception ex) {
			throw new UnexpectedException("undeclared checked exception", ex);
		}
	}

	/**
	 * String in and String out, cast from the reply.
	 */
	public String replaceAttrNameAbbrev(final String string) throws SessionException, RemoteException {
		try {
			return (String) ref.invoke(this, replaceAttrNameAbbrevMethod, new Object[] { string }, 5996338623391985507L);
		} catch (final RuntimeException ex) {
			throw ex;
		} catch (final RemoteException ex) {
			throw ex;
		} catch (final SessionException ex) {
			throw ex;
		} catch (final Exception ex) {
			throw new UnexpectedException("undeclared checked exception", ex);
		}
	}

	/**
	 * Same types as auditGetObjectID; a different field and hash select a different remote
	 * operation.
	 */
	public ResolveNameStruct resolveName(final String string) throws SessionException, RemoteException {
		try {
			return (ResolveNameStruct) ref.invoke(this, resolveNameMethod, new Object[] { string }, -1597861859906678268L);
		} catch (final RuntimeException ex) {
			throw ex;
		} catch (final RemoteException ex) {
			throw ex;
		} catch (final SessionException ex) {
			throw ex;
		} catch (final Exception ex) {
			throw new UnexpectedException("undeclared checked exception", ex);
		}
	}

	/**
	 * The handle is the eighth argument, and the reply is cast to SearchInfo, which may be null.
	 */
	public SearchInfo search(final String string, final int n, final boolean b, final int n2, final int n3, final boolean b2, final int n4, final NetIterationHandle netIterationHandle,
			final int n5, final int n6) throws SessionException, RemoteException {
		try {
			// The ten arguments are boxed in the same order as the search signature looked up in
			// the static initializer.
			return (SearchInfo) ref.invoke(this, searchMethod,
					new Object[] { string, new Integer(n), new Boolean(b), new Integer(n2), new Integer(n3), new Boolean(b2), new Integer(n4), netIterationHandle, new Integer(n5),
							new Integer(n6) }, -181265686232019022L);
		} catch (final RuntimeException ex) {
			throw ex;
		} catch (final RemoteException ex) {
			throw ex;
		} catch (final SessionException ex) {
			throw ex;
		} catch (final Exception ex) {
			throw new UnexpectedException("undeclared checked exception", ex);
		}
	}

	/**
	 * One boxed int and no result.
	 */
	public void setConfidence(final int n) throws SessionException, RemoteException {
		try {
			ref.invoke(this, setConfidenceMethod, new Object[] { new Integer(n) }, -3518569073432051255L);
		} catch (final RuntimeException ex) {
			throw ex;
		} catch (final RemoteException ex) {
			throw ex;
		} catch (final SessionException ex) {
			throw ex;
		} catch (final Exception ex) {
			throw new UnexpectedException("undeclared checked exception", ex);
		}
	}

	/**
	 * One boxed int and no result, the same shape as setConfidence.
	 */
	public void setNameCacheDepth(final int n) throws SessionException, RemoteException {
		try {
			ref.invoke(this, setNameCacheDepthMethod, new Object[] { new Integer(n) }, -2222106719798027102L);
		} catch (final RuntimeException ex) {
			throw ex;
		} catch (final RemoteException ex) {
			throw ex;
		} catch (final SessionException ex) {
			throw ex;
		} catch (final Exception ex) {
			throw new UnexpectedException("undeclared checked exception", ex);
		}
	}

	public void setTypelessNames(final boolean b) throws SessionException, RemoteException {
		try {
			// Example: setTypelessNames(true) sends { Boolean true } with hash
			// 8874991969951573774L.
			ref.invoke(this, setTypelessNamesMethod, new Object[] { new Boolean(b) }, 8874991969951573774L);
		} catch (final RuntimeException ex) {
			throw ex;
		} catch (final RemoteException ex) {
			throw ex;
		} catch (final SessionException ex) {
			throw ex;
		} catch (final Exception ex) {
			throw new UnexpectedException("undeclared checked exception", ex);
		}
	}

	/**
	 * A String and a boxed int; the void result is discarded.
	 */
	public void splitPartition(final String string, final int n) throws SessionException, RemoteException {
		try {
			ref.invoke(this, splitPartitionMethod, new Object[] { string, new Integer(n) }, 2280493676837723804L);
		} catch (final RuntimeException ex) {
			throw ex;
		} catch (final RemoteException ex) {
			throw ex;
		} catch (final SessionException ex) {
			throw ex;
		} catch (final Exception ex) {
			throw new UnexpectedException("undeclared checked exception", ex);
		}
	}

	/**
	 * Two Strings and an int; the void result is discarded.
	 */
	public void syncPartition(final String string, final String string2, final int n) throws SessionException, RemoteException {
		try {
			ref.invoke(this, syncPartitionMethod, new Object[] { string, string2, new Integer(n) }, -4299349407386240689L);
		} catch (final RuntimeException ex) {
			throw ex;
		} catch (final RemoteException ex) {
			throw ex;
		} catch (final SessionException ex) {
			throw ex;
		} catch (final Exception ex) {
			throw new UnexpectedException("undeclared checked exception", ex);
		}
	}

	/**
	 * Three Strings and two ints, in the order of the syncReplicaToServer lookup.
	 */
	public void syncReplicaToServer(final String string, final String string2, final String string3, final int n, final int n2) throws SessionException, RemoteException {
		try {
			ref.invoke(this, syncReplicaToServerMethod, new Object[] { string, string2, string3, new Integer(n), new Integer(n2) }, -6603351861354752639L);
		} catch (final RuntimeException ex) {
			throw ex;
		} catch (final RemoteException ex) {
			throw ex;
		} catch (final SessionException ex) {
			throw ex;
		} catch (final Exception ex) {
			throw new UnexpectedException("undeclared checked exception", ex);
		}
	}

	/**
	 * A String and a boxed int, with no result; it has the same shape as splitPartition and
	 * joinPartitions.
	 */
	public void syncSchema(final String string, final int n) throws SessionException, RemoteException {
		try {
			ref.invoke(this, syncSchemaMethod, new Object[] { string, new Integer(n) }, 2143148566481008178L);
		} catch (final RuntimeException ex) {
			throw ex;
		} catch (final RemoteException ex) {
			throw ex;
		} catch (final SessionException ex) {
			throw ex;
		} catch (final Exception ex) {
			throw new UnexpectedException("undeclared checked exception", ex);
		}
	}

	// Looks up the remote interface methods that the stub invokes through its RemoteRef.
	static {
		// The JVM runs this block once, under its class-initialization lock, so every thread that
		// later calls a stub method sees the Method fields already set.
		try {
			// The Method objects are resolved once, when the class initializes, and then reused
			// for every call. Each lookup names the exact parameter types, so they must stay in
			// step with the NetServiceRemote declarations or initialization fails.
			abbreviateNameMethod = (netServiceRemoteClass != null ? netServiceRemoteClass
					: (netServiceRemoteClass = classForName("com.novell.service.jncpv2r.net.NetServiceRemote"))).getMethod("abbreviateName",
					new Class[] { stringClass != null ? stringClass : (stringClass = classForName("java.lang.String")) });
			// The abbreviateName lookup just before this has already set netServiceRemoteClass and
			// stringClass, so both conditional expressions here take their cached branch.
			abortPartitionOperationMethod = (netServiceRemoteClass != null ? netServiceRemoteClass
					: (netServiceRemoteClass = classForName("com.novell.service.jncpv2r.net.NetServiceRemote"))).getMethod("abortPartitionOperation",
					new Class[] { stringClass != null ? stringClass : (stringClass = classForName("java.lang.String")) });
			// Integer.TYPE is the Class for primitive int, not for Integer, and that is what
			// getMethod needs to match int parameters.
			addFilterTokenIntsMethod = (netServiceRemoteClass != null ? netServiceRemoteClass
					: (netServiceRemoteClass = classForName("com.novell.service.jncpv2r.net.NetServiceRemote"))).getMethod("addFilterToken", new Class[] { Integer.TYPE, Integer.TYPE,
					Integer.TYPE, Integer.TYPE });
			// "[B" is the JVM binary name for byte[], which is what matches the byte-array
			// parameter of this overload.
			addFilterTokenBytesMethod = (netServiceRemoteClass != null ? netServiceRemoteClass
					: (netServiceRemoteClass = classForName("com.novell.service.jncpv2r.net.NetServiceRemote"))).getMethod("addFilterToken",
					new Class[] { Integer.TYPE, Integer.TYPE, (byteArrayClass != null) ? byteArrayClass : (byteArrayClass = classForName("[B")), Integer.TYPE });
			// The parameter types are String, NetIterationHandle, boolean and int;
			// netIterationHandleClass is first loaded here.
			addObjectMethod = (netServiceRemoteClass != null ? netServiceRemoteClass
					: (netServiceRemoteClass = classForName("com.novell.service.jncpv2r.net.NetServiceRemote"))).getMethod(
					"addObject",
					new Class[] { stringClass != null ? stringClass : (stringClass = classForName("java.lang.String")),
							(netIterationHandleClass != null) ? netIterationHandleClass : (netIterationHandleClass = classForName("com.novell.service.jncpv2r.net.NetIterationHandle")),
							Boolean.TYPE, Integer.TYPE });
			// The same cached stringClass fills both String slots.
			addPartitionMethod = (netServiceRemoteClass != null ? netServiceRemoteClass
					: (netServiceRemoteClass = classForName("com.novell.service.jncpv2r.net.NetServiceRemote"))).getMethod(
					"addPartition",
					new Class[] { stringClass != null ? stringClass : (stringClass = classForName("java.lang.String")),
							stringClass != null ? stringClass : (stringClass = classForName("java.lang.String")),
							(netIterationHandleClass != null) ? netIterationHandleClass : (netIterationHandleClass = classForName("com.novell.service.jncpv2r.net.NetIterationHandle")),
							Boolean.TYPE, Integer.TYPE });
			addReplicaMethod = (netServiceRemoteClass != null ? netServiceRemoteClass
					: (netServiceRemoteClass = classForName("com.novell.service.jncpv2r.net.NetServiceRemote"))).getMethod(
					"addReplica",
					new Class[] { stringClass != null ? stringClass : (stringClass = classForName("java.lang.String")),
							stringClass != null ? stringClass : (stringClass = classForName("java.lang.String")), Integer.TYPE });
			// A single Integer.TYPE matches allocBuf(int).
			allocBufMethod = (netServiceRemoteClass != null ? netServiceRemoteClass
					: (netServiceRemoteClass = classForName("com.novell.service.jncpv2r.net.NetServiceRemote"))).getMethod("allocBuf", new Class[] { Integer.TYPE });
			allocFilterMethod = (netServiceRemoteClass != null ? netServiceRemoteClass
					: (netServiceRemoteClass = classForName("com.novell.service.jncpv2r.net.NetServiceRemote"))).getMethod("allocFilter", new Class[] { Integer.TYPE });
			auditGetObjectIDMethod = (netServiceRemoteClass != null ? netServiceRemoteClass
					: (netServiceRemoteClass = classForName("com.novell.service.jncpv2r.net.NetServiceRemote"))).getMethod("auditGetObjectID",
					new Class[] { stringClass != null ? stringClass : (stringClass = classForName("java.lang.String")) });
			beginClassItemMethod = (netServiceRemoteClass != null ? netServiceRemoteClass
					: (netServiceRemoteClass = classForName("com.novell.service.jncpv2r.net.NetServiceRemote"))).getMethod("beginClassItem", new Class[] { Integer.TYPE });
			cIStringsMatchMethod = (netServiceRemoteClass != null ? netServiceRemoteClass
					: (netServiceRemoteClass = classForName("com.novell.service.jncpv2r.net.NetServiceRemote"))).getMethod(
					"cIStringsMatch",
					new Class[] { stringClass != null ? stringClass : (stringClass = classForName("java.lang.String")),
							stringClass != null ? stringClass : (stringClass = classForName("java.lang.String")) });
			canonicalizeNameMethod = (netServiceRemoteClass != null ? netServiceRemoteClass
					: (netServiceRemoteClass = classForName("com.novell.service.jncpv2r.net.NetServiceRemote"))).getMethod("canonicalizeName",
					new Class[] { stringClass != null ? stringClass : (stringClass = classForName("java.lang.String")) });
			changeReplicaTypeMethod = (netServiceRemoteClass != null ? netServiceRemoteClass
					: (netServiceRemoteClass = classForName("com.novell.service.jncpv2r.net.NetServiceRemote"))).getMethod(
					"changeReplicaType",
					new Class[] { stringClass != null ? stringClass : (stringClass = classForName("java.lang.String")),
							stringClass != null ? stringClass : (stringClass = classForName("java.lang.String")), Integer.TYPE });
			closeIterationMethod = (netServiceRemoteClass != null ? netServiceRemoteClass
					: (netServiceRemoteClass = classForName("com.novell.service.jncpv2r.net.NetServiceRemote"))).getMethod("closeIteration", new Class[] { Integer.TYPE, Integer.TYPE });
			// booleanBufferClass is loaded here, from a package other than this class's own.
			compareMethod = (netServiceRemoteClass != null ? netServiceRemoteClass
					: (netServiceRemoteClass = classForName("com.novell.service.jncpv2r.net.NetServiceRemote"))).getMethod("compare", new Class[] {
					stringClass != null ? stringClass : (stringClass = classForName("java.lang.String")), Integer.TYPE,
					(booleanBufferClass != null) ? booleanBufferClass : (booleanBufferClass = classForName("com.novell.java.lang.BooleanBuffer")) });
			computeAttrValSizeMethod = (netServiceRemoteClass != null ? netServiceRemoteClass
					: (netServiceRemoteClass = classForName("com.novell.service.jncpv2r.net.NetServiceRemote"))).getMethod("computeAttrValSize", new Class[] { Integer.TYPE, Integer.TYPE });
			defineAttrMethod = (netServiceRemoteClass != null ? netServiceRemoteClass
					: (netServiceRemoteClass = classForName("com.novell.service.jncpv2r.net.NetServiceRemote"))).getMethod(
					"defineAttr",
					new Class[] { stringClass != null ? stringClass : (stringClass = classForName("java.lang.String")),
							(netAttributeInfoClass != null) ? netAttributeInfoClass : (netAttributeInfoClass = classForName("com.novell.service.jncpv2r.net.NetAttributeInfo")) });
			defineClassMethod = (netServiceRemoteClass != null ? netServiceRemoteClass
					: (netServiceRemoteClass = classForName("com.novell.service.jncpv2r.net.NetServiceRemote"))).getMethod(
					"defineClass",
					new Class[] { stringClass != null ? stringClass : (stringClass = classForName("java.lang.String")),
							(netClassInfoClass != null) ? netClassInfoClass : (netClassInfoClass = classForName("com.novell.service.jncpv2r.net.NetClassInfo")), Integer.TYPE });
			freeBufMethod = (netServiceRemoteClass != null ? netServiceRemoteClass
					: (netServiceRemoteClass = classForName("com.novell.service.jncpv2r.net.NetServiceRemote"))).getMethod("freeBuf", new Class[] { Integer.TYPE });
			getAttrCountMethod = (netServiceRemoteClass != null ? netServiceRemoteClass
					: (netServiceRemoteClass = classForName("com.novell.service.jncpv2r.net.NetServiceRemote"))).getMethod("getAttrCount", new Class[] { Integer.TYPE });
			getAttrDefMethod = (netServiceRemoteClass != null ? netServiceRemoteClass
					: (netServiceRemoteClass = classForName("com.novell.service.jncpv2r.net.NetServiceRemote"))).getMethod("getAttrDef", new Class[] { Integer.TYPE });
			getAttrNameMethod = (netServiceRemoteClass != null ? netServiceRemoteClass
					: (netServiceRemoteClass = classForName("com.novell.service.jncpv2r.net.NetServiceRemote"))).getMethod("getAttrName", new Class[] { Integer.TYPE });
			getAttrValMethod = (netServiceRemoteClass != null ? netServiceRemoteClass
					: (netServiceRemoteClass = classForName("com.novell.service.jncpv2r.net.NetServiceRemote"))).getMethod("getAttrVal", new Class[] { Integer.TYPE, Integer.TYPE });
			getAttributeValueMethod = (netServiceRemoteClass != null ? netServiceRemoteClass
					: (netServiceRemoteClass = classForName("com.novell.service.jncpv2r.net.NetServiceRemote"))).getMethod("getAttributeValue", new Class[] { Integer.TYPE, Integer.TYPE });
			getClassDefMethod = (netServiceRemoteClass != null ? netServiceRemoteClass
					: (netServiceRemoteClass = classForName("com.novell.service.jncpv2r.net.NetServiceRemote"))).getMethod("getClassDef", new Class[] { Integer.TYPE });
			getClassDefCountMethod = (netServiceRemoteClass != null ? netServiceRemoteClass
					: (netServiceRemoteClass = classForName("com.novell.service.jncpv2r.net.NetServiceRemote"))).getMethod("getClassDefCount", new Class[] { Integer.TYPE });
			getClassItemMethod = (netServiceRemoteClass != null ? netServiceRemoteClass
					: (netServiceRemoteClass = classForName("com.novell.service.jncpv2r.net.NetServiceRemote"))).getMethod("getClassItem", new Class[] { Integer.TYPE });
			getClassItemCountMethod = (netServiceRemoteClass != null ? netServiceRemoteClass
					: (netServiceRemoteClass = classForName("com.novell.service.jncpv2r.net.NetServiceRemote"))).getMethod("getClassItemCount", new Class[] { Integer.TYPE });
			getDSIInfoMethod = (netServiceRemoteClass != null ? netServiceRemoteClass : (netServiceRemoteClass = classForName("com.novell.service.jncpv2r.net.NetServiceRemote"))).getMethod(
					"getDSIInfo",
					new Class[] { (netMemoryClass != null) ? netMemoryClass : (netMemoryClass = classForName("com.novell.service.jncpv2r.net.NetMemory")), Integer.TYPE });
			getEffectiveRightsMethod = (netServiceRemoteClass != null ? netServiceRemoteClass
					: (netServiceRemoteClass = classForName("com.novell.service.jncpv2r.net.NetServiceRemote"))).getMethod(
					"getEffectiveRights",
					new Class[] { stringClass != null ? stringClass : (stringClass = classForName("java.lang.String")),
							stringClass != null ? stringClass : (stringClass = classForName("java.lang.String")),
							stringClass != null ? stringClass : (stringClass = classForName("java.lang.String")) });
			// An empty Class array makes getMethod look for a method with no parameters.
			getFileServerUTCTimeMethod = (netServiceRemoteClass != null ? netServiceRemoteClass
					: (netServiceRemoteClass = classForName("com.novell.service.jncpv2r.net.NetServiceRemote"))).getMethod("getFileServerUTCTime", new Class[0]);
			getNWNetVersionMethod = (netServiceRemoteClass != null ? netServiceRemoteClass
					: (netServiceRemoteClass = classForName("com.novell.service.jncpv2r.net.NetServiceRemote"))).getMethod("getNWNetVersion", new Class[0]);
			getObjectCountMethod = (netServiceRemoteClass != null ? netServiceRemoteClass
					: (netServiceRemoteClass = classForName("com.novell.service.jncpv2r.net.NetServiceRemote"))).getMethod("getObjectCount", new Class[] { Integer.TYPE });
			getObjectNameMethod = (netServiceRemoteClass != null ? netServiceRemoteClass
					: (netServiceRemoteClass = classForName("com.novell.service.jncpv2r.net.NetServiceRemote"))).getMethod("getObjectName", new Class[] { Integer.TYPE });
			getPartitionExtInfoMethod = (netServiceRemoteClass != null ? netServiceRemoteClass
					: (netServiceRemoteClass = classForName("com.novell.service.jncpv2r.net.NetServiceRemote"))).getMethod("getPartitionExtInfo",
					new Class[] { Integer.TYPE, Integer.TYPE, Integer.TYPE });
			getPartitionExtInfoPtrMethod = (netServiceRemoteClass != null ? netServiceRemoteClass
					: (netServiceRemoteClass = classForName("com.novell.service.jncpv2r.net.NetServiceRemote"))).getMethod("getPartitionExtInfoPtr", new Class[] { Integer.TYPE });
			getPartitionInfoMethod = (netServiceRemoteClass != null ? netServiceRemoteClass
					: (netServiceRemoteClass = classForName("com.novell.service.jncpv2r.net.NetServiceRemote"))).getMethod("getPartitionInfo", new Class[] { Integer.TYPE });
			getPartitionRootMethod = (netServiceRemoteClass != null ? netServiceRemoteClass
					: (netServiceRemoteClass = classForName("com.novell.service.jncpv2r.net.NetServiceRemote"))).getMethod("getPartitionRoot",
					new Class[] { stringClass != null ? stringClass : (stringClass = classForName("java.lang.String")) });
			getServerDNMethod = (netServiceRemoteClass != null ? netServiceRemoteClass
					: (netServiceRemoteClass = classForName("com.novell.service.jncpv2r.net.NetServiceRemote"))).getMethod("getServerDN", new Class[0]);
			getServerNameMethod = (netServiceRemoteClass != null ? netServiceRemoteClass
					: (netServiceRemoteClass = classForName("com.novell.service.jncpv2r.net.NetServiceRemote"))).getMethod("getServerName", new Class[] { Integer.TYPE });
			getSyntaxCountMethod = (netServiceRemoteClass != null ? netServiceRemoteClass
					: (netServiceRemoteClass = classForName("com.novell.service.jncpv2r.net.NetServiceRemote"))).getMethod("getSyntaxCount", new Class[] { Integer.TYPE });
			getSyntaxDefMethod = (netServiceRemoteClass != null ? netServiceRemoteClass
					: (netServiceRemoteClass = classForName("com.novell.service.jncpv2r.net.NetServiceRemote"))).getMethod("getSyntaxDef", new Class[] { Integer.TYPE });
			getSyntaxIDMethod = (netServiceRemoteClass != null ? netServiceRemoteClass
					: (netServiceRemoteClass = classForName("com.novell.service.jncpv2r.net.NetServiceRemote"))).getMethod("getSyntaxID",
					new Class[] { stringClass != null ? stringClass : (stringClass = classForName("java.lang.String")) });
			initBufMethod = (netServiceRemoteClass != null ? netServiceRemoteClass
					: (netServiceRemoteClass = classForName("com.novell.service.jncpv2r.net.NetServiceRemote"))).getMethod("initBuf", new Class[] { Integer.TYPE, Integer.TYPE });
			itrAtEOFMethod = (netServiceRemoteClass != null ? netServiceRemoteClass
					: (netServiceRemoteClass = classForName("com.novell.service.jncpv2r.net.NetServiceRemote"))).getMethod("itrAtEOF", new Class[] { Integer.TYPE });
			itrAtFirstMethod = (netServiceRemoteClass != null ? netServiceRemoteClass
					: (netServiceRemoteClass = classForName("com.novell.service.jncpv2r.net.NetServiceRemote"))).getMethod("itrAtFirst", new Class[] { Integer.TYPE });
			itrCloneMethod = (netServiceRemoteClass != null ? netServiceRemoteClass
					: (netServiceRemoteClass = classForName("com.novell.service.jncpv2r.net.NetServiceRemote"))).getMethod("itrClone", new Class[] { Integer.TYPE });
			itrCountMethod = (netServiceRemoteClass != null ? netServiceRemoteClass
					: (netServiceRemoteClass = classForName("com.novell.service.jncpv2r.net.NetServiceRemote"))).getMethod("itrCount", new Class[] { Integer.TYPE, Integer.TYPE,
					Integer.TYPE, Boolean.TYPE });
			itrCreateListMethod = (netServiceRemoteClass != null ? netServiceRemoteClass
					: (netServiceRemoteClass = classForName("com.novell.service.jncpv2r.net.NetServiceRemote"))).getMethod(
					"itrCreateList",
					new Class[] { stringClass != null ? stringClass : (stringClass = classForName("java.lang.String")),
							stringClass != null ? stringClass : (stringClass = classForName("java.lang.String")),
							stringClass != null ? stringClass : (stringClass = classForName("java.lang.String")), Integer.TYPE, Integer.TYPE });
			// Twelve types, in exactly the slot order that the itrCreateSearch stub method uses to
			// box its arguments.
			itrCreateSearchMethod = (netServiceRemoteClass != null ? netServiceRemoteClass
					: (netServiceRemoteClass = classForName("com.novell.service.jncpv2r.net.NetServiceRemote"))).getMethod(
					"itrCreateSearch",
					new Class[] { stringClass != null ? stringClass : (stringClass = classForName("java.lang.String")), Integer.TYPE, Boolean.TYPE, Integer.TYPE, Integer.TYPE,
							Integer.TYPE, Boolean.TYPE, Integer.TYPE, stringClass != null ? stringClass : (stringClass = classForName("java.lang.String")),
							stringClass != null ? stringClass : (stringClass = classForName("java.lang.String")), Integer.TYPE, Integer.TYPE });
			itrDestroyMethod = (netServiceRemoteClass != null ? netServiceRemoteClass
					: (netServiceRemoteClass = classForName("com.novell.service.jncpv2r.net.NetServiceRemote"))).getMethod("itrDestroy", new Class[] { Integer.TYPE });
			itrGetCurrentMethod = (netServiceRemoteClass != null ? netServiceRemoteClass
					: (netServiceRemoteClass = classForName("com.novell.service.jncpv2r.net.NetServiceRemote"))).getMethod(
					"itrGetCurrent",
					new Class[] { Integer.TYPE, (netIterationHandleClass != null) ? netIterationHandleClass : (netIterationHandleClass = classForName("com.novell.service.jncpv2r.net.NetIterationHandle")),
							Integer.TYPE });
			itrGetInfoMethod = (netServiceRemoteClass != null ? netServiceRemoteClass
					: (netServiceRemoteClass = classForName("com.novell.service.jncpv2r.net.NetServiceRemote"))).getMethod("itrGetInfo", new Class[] { Integer.TYPE });
			itrGetNextMethod = (netServiceRemoteClass != null ? netServiceRemoteClass
					: (netServiceRemoteClass = classForName("com.novell.service.jncpv2r.net.NetServiceRemote"))).getMethod(
					"itrGetNext",
					new Class[] { Integer.TYPE, Integer.TYPE, Integer.TYPE,
							(netIterationHandleClass != null) ? netIterationHandleClass : (netIterationHandleClass = classForName("com.novell.service.jncpv2r.net.NetIterationHandle")),
							Integer.TYPE });
			itrGetPositionMethod = (netServiceRemoteClass != null ? netServiceRemoteClass
					: (netServiceRemoteClass = classForName("com.novell.service.jncpv2r.net.NetServiceRemote"))).getMethod("itrGetPosition", new Class[] { Integer.TYPE, Integer.TYPE });
			itrGetPrevMethod = (netServiceRemoteClass != null ? netServiceRemoteClass
					: (netServiceRemoteClass = classForName("com.novell.service.jncpv2r.net.NetServiceRemote"))).getMethod(
					"itrGetPrev",
					new Class[] { Integer.TYPE, Integer.TYPE, Integer.TYPE,
							(netIterationHandleClass != null) ? netIterationHandleClass : (netIterationHandleClass = classForName("com.novell.service.jncpv2r.net.NetIterationHandle")),
							Integer.TYPE });
			itrSetPositionMethod = (netServiceRemoteClass != null ? netServiceRemoteClass
					: (netServiceRemoteClass = classForName("com.novell.service.jncpv2r.net.NetServiceRemote"))).getMethod("itrSetPosition", new Class[] { Integer.TYPE, Integer.TYPE,
					Integer.TYPE });
			itrSetPositionFromIteratorMethod = (netServiceRemoteClass != null ? netServiceRemoteClass
					: (netServiceRemoteClass = classForName("com.novell.service.jncpv2r.net.NetServiceRemote"))).getMethod("itrSetPositionFromIterator", new Class[] { Integer.TYPE,
					Integer.TYPE, Integer.TYPE });
			itrSkipMethod = (netServiceRemoteClass != null ? netServiceRemoteClass
					: (netServiceRemoteClass = classForName("com.novell.service.jncpv2r.net.NetServiceRemote"))).getMethod("itrSkip", new Class[] { Integer.TYPE, Integer.TYPE, Integer.TYPE });
			itrTypeDownMethod = (netServiceRemoteClass != null ? netServiceRemoteClass
					: (netServiceRemoteClass = classForName("com.novell.service.jncpv2r.net.NetServiceRemote"))).getMethod(
					"itrTypeDown",
					new Class[] { Integer.TYPE, stringClass != null ? stringClass : (stringClass = classForName("java.lang.String")),
							stringClass != null ? stringClass : (stringClass = classForName("java.lang.String")), Integer.TYPE });
			joinPartitionsMethod = (netServiceRemoteClass != null ? netServiceRemoteClass
					: (netServiceRemoteClass = classForName("com.novell.service.jncpv2r.net.NetServiceRemote"))).getMethod("joinPartitions",
					new Class[] { stringClass != null ? stringClass : (stringClass = classForName("java.lang.String")), Integer.TYPE });
			listMethod = (netServiceRemoteClass != null ? netServiceRemoteClass
					: (netServiceRemoteClass = classForName("com.novell.service.jncpv2r.net.NetServiceRemote"))).getMethod(
					"list",
					new Class[] { stringClass != null ? stringClass : (stringClass = classForName("java.lang.String")),
							(netIterationHandleClass != null) ? netIterationHandleClass : (netIterationHandleClass = classForName("com.novell.service.jncpv2r.net.NetIterationHandle")) });
			listAttrsEffectiveRightsMethod = (netServiceRemoteClass != null ? netServiceRemoteClass
					: (netServiceRemoteClass = classForName("com.novell.service.jncpv2r.net.NetServiceRemote"))).getMethod(
					"listAttrsEffectiveRights",
					new Class[] { stringClass != null ? stringClass : (stringClass = classForName("java.lang.String")),
							stringClass != null ? stringClass : (stringClass = classForName("java.lang.String")), Boolean.TYPE, Integer.TYPE,
							(netIterationHandleClass != null) ? netIterationHandleClass : (netIterationHandleClass = classForName("com.novell.service.jncpv2r.net.NetIterationHandle")),
							Integer.TYPE });
			listByClassAndNameMethod = (netServiceRemoteClass != null ? netServiceRemoteClass
					: (netServiceRemoteClass = classForName("com.novell.service.jncpv2r.net.NetServiceRemote"))).getMethod(
					"listByClassAndName",
					new Class[] { stringClass != null ? stringClass : (stringClass = classForName("java.lang.String")),
							stringClass != null ? stringClass : (stringClass = classForName("java.lang.String")),
							stringClass != null ? stringClass : (stringClass = classForName("java.lang.String")),
							(netIterationHandleClass != null) ? netIterationHandleClass : (netIterationHandleClass = classForName("com.novell.service.jncpv2r.net.NetIterationHandle")) });
			listContainersMethod = (netServiceRemoteClass != null ? netServiceRemoteClass
					: (netServiceRemoteClass = classForName("com.novell.service.jncpv2r.net.NetServiceRemote"))).getMethod(
					"listContainers",
					new Class[] { stringClass != null ? stringClass : (stringClass = classForName("java.lang.String")),
							(netIterationHandleClass != null) ? netIterationHandleClass : (netIterationHandleClass = classForName("com.novell.service.jncpv2r.net.NetIterationHandle")) });
			listEntriesMethod = (netServiceRemoteClass != null ? netServiceRemoteClass
					: (netServiceRemoteClass = classForName("com.novell.service.jncpv2r.net.NetServiceRemote"))).getMethod("listEntries",
					new Class[] { stringClass != null ? stringClass : (stringClass = classForName("java.lang.String")), Integer.TYPE });
			// The NetIterationHandle type comes first here, matching the parameter order of
			// listPartitions.
			listPartitionsMethod = (netServiceRemoteClass != null ? netServiceRemoteClass
					: (netServiceRemoteClass = classForName("com.novell.service.jncpv2r.net.NetServiceRemote"))).getMethod(
					"listPartitions",
					new Class[] { (netIterationHandleClass != null) ? netIterationHandleClass : (netIterationHandleClass = classForName("com.novell.service.jncpv2r.net.NetIterationHandle")),
							stringClass != null ? stringClass : (stringClass = classForName("java.lang.String")), Integer.TYPE });
			listPartitionsExtInfoMethod = (netServiceRemoteClass != null ? netServiceRemoteClass
					: (netServiceRemoteClass = classForName("com.novell.service.jncpv2r.net.NetServiceRemote"))).getMethod(
					"listPartitionsExtInfo",
					new Class[] { (netIterationHandleClass != null) ? netIterationHandleClass : (netIterationHandleClass = classForName("com.novell.service.jncpv2r.net.NetIterationHandle")),
							stringClass != null ? stringClass : (stringClass = classForName("java.lang.String")), Integer.TYPE, Integer.TYPE });
			mapIDToNameMethod = (netServiceRemoteClass != null ? netServiceRemoteClass
					: (netServiceRemoteClass = classForName("com.novell.service.jncpv2r.net.NetServiceRemote"))).getMethod("mapIDToName", new Class[] { Integer.TYPE });
			mapNameToIDMethod = (netServiceRemoteClass != null ? netServiceRemoteClass
					: (netServiceRemoteClass = classForName("com.novell.service.jncpv2r.net.NetServiceRemote"))).getMethod("mapNameToID",
					new Class[] { stringClass != null ? stringClass : (stringClass = classForName("java.lang.String")) });
			modifyClassDefMethod = (netServiceRemoteClass != null ? netServiceRemoteClass
					: (netServiceRemoteClass = classForName("com.novell.service.jncpv2r.net.NetServiceRemote"))).getMethod(
					"modifyClassDef",
					new Class[] { stringClass != null ? stringClass : (stringClass = classForName("java.lang.String")), Integer.TYPE });
			modifyDNMethod = (netServiceRemoteClass != null ? netServiceRemoteClass
					: (netServiceRemoteClass = classForName("com.novell.service.jncpv2r.net.NetServiceRemote"))).getMethod(
					"modifyDN",
					new Class[] { stringClass != null ? stringClass : (stringClass = classForName("java.lang.String")),
							stringClass != null ? stringClass : (stringClass = classForName("java.lang.String")), Boolean.TYPE });
			modifyObjectMethod = (netServiceRemoteClass != null ? netServiceRemoteClass
					: (netServiceRemoteClass = classForName("com.novell.service.jncpv2r.net.NetServiceRemote"))).getMethod(
					"modifyObject",
					new Class[] { stringClass != null ? stringClass : (stringClass = classForName("java.lang.String")),
							(netIterationHandleClass != null) ? netIterationHandleClass : (netIterationHandleClass = classForName("com.novell.service.jncpv2r.net.NetIterationHandle")),
							Boolean.TYPE, Integer.TYPE });
			modifyRDNMethod = (netServiceRemoteClass != null ? netServiceRemoteClass
					: (netServiceRemoteClass = classForName("com.novell.service.jncpv2r.net.NetServiceRemote"))).getMethod(
					"modifyRDN",
					new Class[] { stringClass != null ? stringClass : (stringClass = classForName("java.lang.String")),
							stringClass != null ? stringClass : (stringClass = classForName("java.lang.String")), Boolean.TYPE });
			moveObjectMethod = (netServiceRemoteClass != null ? netServiceRemoteClass
					: (netServiceRemoteClass = classForName("com.novell.service.jncpv2r.net.NetServiceRemote"))).getMethod(
					"moveObject",
					new Class[] { stringClass != null ? stringClass : (stringClass = classForName("java.lang.String")),
							stringClass != null ? stringClass : (stringClass = classForName("java.lang.String")),
							stringClass != null ? stringClass : (stringClass = classForName("java.lang.String")) });
			openStreamMethod = (netServiceRemoteClass != null ? netServiceRemoteClass
					: (netServiceRemoteClass = classForName("com.novell.service.jncpv2r.net.NetServiceRemote"))).getMethod(
					"openStream",
					new Class[] { stringClass != null ? stringClass : (stringClass = classForName("java.lang.String")),
							stringClass != null ? stringClass : (stringClass = classForName("java.lang.String")), Integer.TYPE });
			partitionReceiveAllUpdatesMethod = (netServiceRemoteClass != null ? netServiceRemoteClass
					: (netServiceRemoteClass = classForName("com.novell.service.jncpv2r.net.NetServiceRemote"))).getMethod(
					"partitionReceiveAllUpdates",
					new Class[] { stringClass != null ? stringClass : (stringClass = classForName("java.lang.String")),
							stringClass != null ? stringClass : (stringClass = classForName("java.lang.String")) });
			partitionSendAllUpdatesMethod = (netServiceRemoteClass != null ? netServiceRemoteClass
					: (netServiceRemoteClass = classForName("com.novell.service.jncpv2r.net.NetServiceRemote"))).getMethod(
					"partitionSendAllUpdates",
					new Class[] { stringClass != null ? stringClass : (stringClass = classForName("java.lang.String")),
							stringClass != null ? stringClass : (stringClass = classForName("java.lang.String")) });
			putAttrNameMethod = (netServiceRemoteClass != null ? netServiceRemoteClass
					: (netServiceRemoteClass = classForName("com.novell.service.jncpv2r.net.NetServiceRemote"))).getMethod(
					"putAttrName",
					new Class[] { Integer.TYPE, stringClass != null ? stringClass : (stringClass = classForName("java.lang.String")) });
			putAttrValMethod = (netServiceRemoteClass != null ? netServiceRemoteClass
					: (netServiceRemoteClass = classForName("com.novell.service.jncpv2r.net.NetServiceRemote"))).getMethod("putAttrVal", new Class[] { Integer.TYPE, Integer.TYPE,
					Integer.TYPE });
			// The addFilterToken lookup already set byteArrayClass, so this lookup takes the
			// cached branch.
			putAttributeValueMethod = (netServiceRemoteClass != null ? netServiceRemoteClass
					: (netServiceRemoteClass = classForName("com.novell.service.jncpv2r.net.NetServiceRemote"))).getMethod("putAttributeValue", new Class[] { Integer.TYPE, Integer.TYPE,
					(byteArrayClass != null) ? byteArrayClass : (byteArrayClass = classForName("[B")) });
			putChangeMethod = (netServiceRemoteClass != null ? netServiceRemoteClass
					: (netServiceRemoteClass = classForName("com.novell.service.jncpv2r.net.NetServiceRemote"))).getMethod(
					"putChange",
					new Class[] { Integer.TYPE, Integer.TYPE, stringClass != null ? stringClass : (stringClass = classForName("java.lang.String")) });
			putClassItemMethod = (netServiceRemoteClass != null ? netServiceRemoteClass
					: (netServiceRemoteClass = classForName("com.novell.service.jncpv2r.net.NetServiceRemote"))).getMethod(
					"putClassItem",
					new Class[] { Integer.TYPE, stringClass != null ? stringClass : (stringClass = classForName("java.lang.String")) });
			putClassNameMethod = (netServiceRemoteClass != null ? netServiceRemoteClass
					: (netServiceRemoteClass = classForName("com.novell.service.jncpv2r.net.NetServiceRemote"))).getMethod(
					"putClassName",
					new Class[] { Integer.TYPE, stringClass != null ? stringClass : (stringClass = classForName("java.lang.String")) });
			// The two-int and three-int putFilter overloads are told apart here only by their
			// parameter type arrays.
			putFilterTwoMethod = (netServiceRemoteClass != null ? netServiceRemoteClass
					: (netServiceRemoteClass = classForName("com.novell.service.jncpv2r.net.NetServiceRemote"))).getMethod("putFilter", new Class[] { Integer.TYPE, Integer.TYPE });
			putFilterThreeMethod = (netServiceRemoteClass != null ? netServiceRemoteClass
					: (netServiceRemoteClass = classForName("com.novell.service.jncpv2r.net.NetServiceRemote"))).getMethod("putFilter", new Class[] { Integer.TYPE, Integer.TYPE, Integer.TYPE });
			putSyntaxNameMethod = (netServiceRemoteClass != null ? netServiceRemoteClass
					: (netServiceRemoteClass = classForName("com.novell.service.jncpv2r.net.NetServiceRemote"))).getMethod(
					"putSyntaxName",
					new Class[] { Integer.TYPE, stringClass != null ? stringClass : (stringClass = classForName("java.lang.String")) });
			readMethod = (netServiceRemoteClass != null ? netServiceRemoteClass
					: (netServiceRemoteClass = classForName("com.novell.service.jncpv2r.net.NetServiceRemote"))).getMethod(
					"read",
					new Class[] { stringClass != null ? stringClass : (stringClass = classForName("java.lang.String")), Integer.TYPE,
							Boolean.TYPE, Integer.TYPE,
							(netIterationHandleClass != null) ? netIterationHandleClass : (netIterationHandleClass = classForName("com.novell.service.jncpv2r.net.NetIterationHandle")),
							Integer.TYPE });
			// netReadAttrDefBufferClass is loaded here, its only use.
			readAttrDefMethod = (netServiceRemoteClass != null ? netServiceRemoteClass
					: (netServiceRemoteClass = classForName("com.novell.service.jncpv2r.net.NetServiceRemote"))).getMethod(
					"readAttrDef",
					new Class[] { Integer.TYPE, Boolean.TYPE, Integer.TYPE,
							(netIterationHandleClass != null) ? netIterationHandleClass : (netIterationHandleClass = classForName("com.novell.service.jncpv2r.net.NetIterationHandle")),
							(netReadAttrDefBufferClass != null) ? netReadAttrDefBufferClass : (netReadAttrDefBufferClass = classForName("com.novell.service.jncpv2r.net.NetReadAttrDefBuffer")) });
			readAttributesMethod = (netServiceRemoteClass != null ? netServiceRemoteClass
					: (netServiceRemoteClass = classForName("com.novell.service.jncpv2r.net.NetServiceRemote"))).getMethod(
					"readAttributes",
					new Class[] { stringClass != null ? stringClass : (stringClass = classForName("java.lang.String")), Integer.TYPE, Integer.TYPE, Integer.TYPE });
			readClassDefMethod = (netServiceRemoteClass != null ? netServiceRemoteClass
					: (netServiceRemoteClass = classForName("com.novell.service.jncpv2r.net.NetServiceRemote"))).getMethod(
					"readClassDef",
					new Class[] { Integer.TYPE, Boolean.TYPE, Integer.TYPE,
							(netIterationHandleClass != null) ? netIterationHandleClass : (netIterationHandleClass = classForName("com.novell.service.jncpv2r.net.NetIterationHandle")),
							(netReadClassDefBufferClass != null) ? netReadClassDefBufferClass : (netReadClassDefBufferClass = classForName("com.novell.service.jncpv2r.net.NetReadClassDefBuffer")) });
			readEntryMethod = (netServiceRemoteClass != null ? netServiceRemoteClass : (netServiceRemoteClass = classForName("com.novell.service.jncpv2r.net.NetServiceRemote"))).getMethod(
					"readEntry",
					new Class[] { stringClass != null ? stringClass : (stringClass = classForName("java.lang.String")), Integer.TYPE });
			readObjectDSIInfoMethod = (netServiceRemoteClass != null ? netServiceRemoteClass
					: (netServiceRemoteClass = classForName("com.novell.service.jncpv2r.net.NetServiceRemote"))).getMethod("readObjectDSIInfo",
					new Class[] { stringClass != null ? stringClass : (stringClass = classForName("java.lang.String")) });
			readObjectInfoMethod = (netServiceRemoteClass != null ? netServiceRemoteClass
					: (netServiceRemoteClass = classForName("com.novell.service.jncpv2r.net.NetServiceRemote"))).getMethod("readObjectInfo",
					new Class[] { stringClass != null ? stringClass : (stringClass = classForName("java.lang.String")) });
			readSyntaxDefMethod = (netServiceRemoteClass != null ? netServiceRemoteClass
					: (netServiceRemoteClass = classForName("com.novell.service.jncpv2r.net.NetServiceRemote"))).getMethod("readSyntaxDef", new Class[] { Integer.TYPE });
			readSyntaxesMethod = (netServiceRemoteClass != null ? netServiceRemoteClass
					: (netServiceRemoteClass = classForName("com.novell.service.jncpv2r.net.NetServiceRemote"))).getMethod(
					"readSyntaxes",
					new Class[] { Integer.TYPE, Boolean.TYPE, Integer.TYPE,
							(netIterationHandleClass != null) ? netIterationHandleClass : (netIterationHandleClass = classForName("com.novell.service.jncpv2r.net.NetIterationHandle")),
							Integer.TYPE });
			reloadDSMethod = (netServiceRemoteClass != null ? netServiceRemoteClass
					: (netServiceRemoteClass = classForName("com.novell.service.jncpv2r.net.NetServiceRemote"))).getMethod("reloadDS",
					new Class[] { stringClass != null ? stringClass : (stringClass = classForName("java.lang.String")) });
			removeAllTypesMethod = (netServiceRemoteClass != null ? netServiceRemoteClass
					: (netServiceRemoteClass = classForName("com.novell.service.jncpv2r.net.NetServiceRemote"))).getMethod("removeAllTypes",
					new Class[] { stringClass != null ? stringClass : (stringClass = classForName("java.lang.String")) });
			removeAttrDefMethod = (netServiceRemoteClass != null ? netServiceRemoteClass
					: (netServiceRemoteClass = classForName("com.novell.service.jncpv2r.net.NetServiceRemote"))).getMethod("removeAttrDef",
					new Class[] { stringClass != null ? stringClass : (stringClass = classForName("java.lang.String")) });
			removeClassDefMethod = (netServiceRemoteClass != null ? netServiceRemoteClass
					: (netServiceRemoteClass = classForName("com.novell.service.jncpv2r.net.NetServiceRemote"))).getMethod("removeClassDef",
					new Class[] { stringClass != null ? stringClass : (stringClass = classForName("java.lang.String")) });
			removeObjectMethod = (netServiceRemoteClass != null ? netServiceRemoteClass
					: (netServiceRemoteClass = classForName("com.novell.service.jncpv2r.net.NetServiceRemote"))).getMethod("removeObject",
					new Class[] { stringClass != null ? stringClass : (stringClass = classForName("java.lang.String")) });
			removePartitionMethod = (netServiceRemoteClass != null ? netServiceRemoteClass
					: (netServiceRemoteClass = classForName("com.novell.service.jncpv2r.net.NetServiceRemote"))).getMethod("removePartition",
					new Class[] { stringClass != null ? stringClass : (stringClass = classForName("java.lang.String")) });
			removeReplicaMethod = (netServiceRemoteClass != null ? netServiceRemoteClass
					: (netServiceRemoteClass = classForName("com.novell.service.jncpv2r.net.NetServiceRemote"))).getMethod(
					"removeReplica",
					new Class[] { stringClass != null ? stringClass : (stringClass = classForName("java.lang.String")),
							stringClass != null ? stringClass : (stringClass = classForName("java.lang.String")) });
			replaceAttrNameAbbrevMethod = (netServiceRemoteClass != null ? netServiceRemoteClass
					: (netServiceRemoteClass = classForName("com.novell.service.jncpv2r.net.NetServiceRemote"))).getMethod("replaceAttrNameAbbrev",
					new Class[] { stringClass != null ? stringClass : (stringClass = classForName("java.lang.String")) });
			resolveNameMethod = (netServiceRemoteClass != null ? netServiceRemoteClass
					: (netServiceRemoteClass = classForName("com.novell.service.jncpv2r.net.NetServiceRemote"))).getMethod("resolveName",
					new Class[] { stringClass != null ? stringClass : (stringClass = classForName("java.lang.String")) });
			// Ten types for search, with the NetIterationHandle in the eighth position.
			searchMethod = (netServiceRemoteClass != null ? netServiceRemoteClass : (netServiceRemoteClass = classForName("com.novell.service.jncpv2r.net.NetServiceRemote"))).getMethod(
					"search",
					new Class[] { stringClass != null ? stringClass : (stringClass = classForName("java.lang.String")), Integer.TYPE, Boolean.TYPE, Integer.TYPE, Integer.TYPE,
							Boolean.TYPE, Integer.TYPE,
							(netIterationHandleClass != null) ? netIterationHandleClass : (netIterationHandleClass = classForName("com.novell.service.jncpv2r.net.NetIterationHandle")),
							Integer.TYPE, Integer.TYPE });
			setConfidenceMethod = (netServiceRemoteClass != null ? netServiceRemoteClass
					: (netServiceRemoteClass = classForName("com.novell.service.jncpv2r.net.NetServiceRemote"))).getMethod("setConfidence", new Class[] { Integer.TYPE });
			setNameCacheDepthMethod = (netServiceRemoteClass != null ? netServiceRemoteClass
					: (netServiceRemoteClass = classForName("com.novell.service.jncpv2r.net.NetServiceRemote"))).getMethod("setNameCacheDepth", new Class[] { Integer.TYPE });
			setTypelessNamesMethod = (netServiceRemoteClass != null ? netServiceRemoteClass
					: (netServiceRemoteClass = classForName("com.novell.service.jncpv2r.net.NetServiceRemote"))).getMethod("setTypelessNames", new Class[] { Boolean.TYPE });
			splitPartitionMethod = (netServiceRemoteClass != null ? netServiceRemoteClass
					: (netServiceRemoteClass = classForName("com.novell.service.jncpv2r.net.NetServiceRemote"))).getMethod("splitPartition",
					new Class[] { stringClass != null ? stringClass : (stringClass = classForName("java.lang.String")), Integer.TYPE });
			syncPartitionMethod = (netServiceRemoteClass != null ? netServiceRemoteClass
					: (netServiceRemoteClass = classForName("com.novell.service.jncpv2r.net.NetServiceRemote"))).getMethod(
					"syncPartition",
					new Class[] { stringClass != null ? stringClass : (stringClass = classForName("java.lang.String")),
							stringClass != null ? stringClass : (stringClass = classForName("java.lang.String")), Integer.TYPE });
			syncReplicaToServerMethod = (netServiceRemoteClass != null ? netServiceRemoteClass
					: (netServiceRemoteClass = classForName("com.novell.service.jncpv2r.net.NetServiceRemote"))).getMethod(
					"syncReplicaToServer",
					new Class[] { stringClass != null ? stringClass : (stringClass = classForName("java.lang.String")),
							stringClass != null ? stringClass : (stringClass = classForName("java.lang.String")),
							stringClass != null ? stringClass : (stringClass = classForName("java.lang.String")), Integer.TYPE, Integer.TYPE });
			// This is the last lookup; once it and every earlier one succeed, class initialization
			// completes and stubs can be constructed.
			syncSchemaMethod = (netServiceRemoteClass != null ? netServiceRemoteClass
					: (netServiceRemoteClass = classForName("com.novell.service.jncpv2r.net.NetServiceRemote"))).getMethod("syncSchema",
					new Class[] { stringClass != null ? stringClass : (stringClass = classForName("java.lang.String")), Integer.TYPE });
		} catch (NoSuchMethodException ex) {
			// A missing interface method is turned into an Error here. That makes any first use of
			// the stub fail with NoSuchMethodError instead of a checked exception that callers
			// cannot declare.
			throw new NoSuchMethodError("stub class initialization failed");
		}
	}
}
