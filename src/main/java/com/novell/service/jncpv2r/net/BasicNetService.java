/*
 * Exposes directory-service operations as an RMI remote object. Most methods follow one path:
 * build the out-holders needed (NWInteger, IntegerBuffer, StringBuffer, one-element arrays or a
 * result struct), pass them with the caller's arguments to a native call, and return what native
 * code left in them. Construction runs initialize once, which fixes context, nativeContext,
 * threadGroup and hdlContext, and the context-bound calls pass threadGroup and hdlContext first,
 * so no method may run before construction finishes. A class-load block caches two struct
 * descriptors in static fields, which the entry and attribute listing calls hand to native code.
 * Buffer, filter and iteration handles travel as plain ints, and the caller releases them through
 * separate calls such as freeBuf and itrDestroy.
 */
package com.novell.service.jncpv2r.net;

import com.novell.java.lang.BooleanBuffer;
import com.novell.java.lang.IntegerBuffer;
import com.novell.service.jncp.NSIException;
import com.novell.service.jncp.NSIExceptionBuilder;
import com.novell.service.jncpv2r.clx.ClxJNI;
import com.novell.service.session.SessionException;
import com.novell.service.session.spi.RMISocketFactories;
import com.novell.service.session.xplat.NDSContext;
import com.novell.service.session.xplat.NDSContextInfo;
import com.novell.service.session.xplat.NativeContext;
import com.novell.service.toolkit.jcl.NWBoolean;
import com.novell.service.toolkit.jcl.NWInteger;

import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;

/**
 * Remote wrapper over the native directory calls; every method forwards to NetJNI or ClxJNI with
 * this object's threadGroup and hdlContext and turns any nonzero return code into the exception
 * built by NSIExceptionBuilder. Zero is the only success value.
 */
public class BasicNetService extends UnicastRemoteObject implements NetServiceRemote
{
    public final static String KEY = "com.novell.service.jncpv2r.net.BasicNetService.1039844522";

    /**
     * The NDSContext given to the constructor, stored by initialize; it is protected, so
     * subclasses in or outside the package can reach it.
     */
    protected NDSContext context;

    /**
     * Copied in initialize from the threadGroup field of the native handle; it is the first
     * argument of each context-bound native call and is not changed after construction.
     */
    protected int threadGroup;

    /**
     * Set from context.getHandle() in initialize and passed second to the context-bound calls. The
     * iteration, buffer and filter calls that take only their own handle (for example freeBuf,
     * allocFilter, itrSkip) do not use it.
     */
    protected int hdlContext;

    /**
     * Package-private and read again on each key-8 lookup (getFileServerUTCTime, getServerDN,
     * mapIDToName, mapNameToID), so the connection handle comes from the context at the time of
     * each call rather than from a value cached at construction.
     */
    NativeContext nativeContext;

    /**
     * Set once in the static block and shared by every instance; listEntries and readEntry pass it
     * to native code.
     */
    private static int sNetEntryInfo;

    /**
     * Set once in the static block next to sNetEntryInfo; readAttributes is the only method here
     * that passes it to native code.
     */
    private static int sNetAttrRecord;

    /**
     * Runs once at class load: starts a holder thread and caches two native struct descriptors
     * before any instance can call listEntries, readEntry or readAttributes.
     */
    static
    {
        // idle daemon thread that keeps a reference to this class
        Thread th = new Thread("BasicNetService")
        {
            // Holds a strong reference to this class from a live thread, so the class and the
            // descriptors cached in its static fields stay loaded. The lookup reuses
            // classBasicNetService when it is already set.
            private Class cls = (BasicNetService.classBasicNetService != null) ? BasicNetService.classBasicNetService : (BasicNetService.classBasicNetService = BasicNetService.loadClass("com.novell.service.jncpv2r.net.BasicNetService"));

            // Waits on its own monitor, which nothing in this class notifies, so the thread stays
            // parked until interrupted and then ends quietly.
            public synchronized void run()
            {
                try
                {
                    // Java requires a thread to hold an object's monitor before it calls wait on
                    // that object. The synchronized run method supplies the monitor of this thread
                    // object, so without it wait would throw IllegalMonitorStateException.
                    wait();
                }
                catch (InterruptedException e)
                {
                }
            }
        };

        // A daemon thread, so the parked holder never keeps the JVM from exiting.
        th.setDaemon(true);
        // setDaemon has to come first, because calling it on a thread that has already started
        // throws IllegalThreadStateException.
        th.start();
        // The native struct descriptors must be fetched after the holder thread starts and before
        // any listing or reading call, since listEntries, readEntry and readAttributes pass them
        // to native code.
        sNetEntryInfo = NetJNI.JDSGetEntryInfoStruct();
        // These calls run inside the static initializer. If either one throws, class
        // initialization fails with ExceptionInInitializerError, and the holder thread has already
        // started by then.
        sNetAttrRecord = NetJNI.JDSGetAttrRecordStruct();
    }

    /**
     * Exports on an anonymous port with default socket factories, then copies the handles out of
     * the context.
     */
    public BasicNetService(NDSContext cx) throws SessionException, RemoteException
    {
        // The implicit super() call to UnicastRemoteObject exports this object before initialize
        // runs. If cx is null, the NullPointerException from initialize therefore comes after the
        // export.
        initialize(cx);
    }

    /**
     * Exports with the port and socket factories from socketPreference; a null socketPreference
     * fails before initialize runs.
     */
    public BasicNetService(NDSContext cx, RMISocketFactories socketPreference) throws SessionException, RemoteException
    {
        // The port and both socket factories are read from the same preference object and then
        // given to the UnicastRemoteObject constructor. Export happens there, before initialize
        // reads the context.
        super(socketPreference.getPort(), socketPreference.getClientSocketFactory(), socketPreference.getServerSocketFactory());
        initialize(cx);
    }

    /**
     * Returns the abbreviated form the native call writes into the buffer; any nonzero code is
     * thrown and no partial name is returned.
     */
    public final String abbreviateName(String name) throws SessionException, RemoteException
    {
        // The buffer starts empty and native code appends the result to it. The returned text is
        // therefore exactly what the call wrote, and it is the empty string if a successful call
        // writes nothing.
        StringBuffer abbr_name = new StringBuffer();
        int ret;
        // The return code is assigned and tested in one expression, and the same pattern recurs
        // throughout the class. ret is read only when an exception has to be built.
        if ((ret = NetJNI.NWDSAbbreviateName(threadGroup, hdlContext, name, abbr_name)) != 0)
        {
            // build returns the exception object and throw raises it here. Since this method
            // declares only SessionException and RemoteException, the built type must be one of
            // those or an unchecked exception.
            throw NSIExceptionBuilder.build(ret);
        }
        return abbr_name.toString();
    }

    public final void abortPartitionOperation(String object) throws SessionException, RemoteException
    {
        int ret;
        // The object name goes to native code as given, with no check on the Java side, and any
        // nonzero code is thrown.
        if ((ret = NetJNI.NWDSAbortPartitionOperation(threadGroup, hdlContext, object)) != 0)
        {
            throw NSIExceptionBuilder.build(ret);
        }
    }

    public final void addFilterToken(int filter, int tokenType, int attrType, int matchType) throws SessionException, RemoteException
    {
        int ret;
        // threadGroup and hdlContext are not passed here, so the filter handle alone, which
        // allocFilter returns, identifies the target. The three int arguments reach native code
        // unchanged.
        if ((ret = NetJNI.NWDSAddFilterToken(filter, tokenType, attrType, matchType)) != 0)
        {
            throw NSIExceptionBuilder.build(ret);
        }
    }

    /**
     * Overload for tokens carrying raw value bytes; dataLength goes to native code as given, so it
     * should not exceed data.length.
     */
    public final void addFilterToken(int filter, int tokenType, byte[] data, int dataLength) throws SessionException, RemoteException
    {
        int ret;
        // This overload resolves to the byte-array native entry, while the four-int overload above
        // resolves to the NWDS one. Which of the two runs depends only on the static type of the
        // third argument.
        if ((ret = NetJNI.JDSAddFilterToken(filter, tokenType, data, dataLength)) != 0)
        {
            throw NSIExceptionBuilder.build(ret);
        }
    }

    /**
     * iterationHandle is passed to native code and updated there in place, so a caller can keep it
     * for a follow-up call with more set.
     */
    public final void addObject(String name, NetIterationHandle iterationHandle, boolean more, int buffSize) throws SessionException, RemoteException
    {
        int ret;
        // The native call receives the handle object itself, not a copy, so any state it writes
        // into iterationHandle is visible to this method's caller once the call returns.
        if ((ret = NetJNI.NWDSAddObject(threadGroup, hdlContext, name, iterationHandle, more, buffSize)) != 0)
        {
            throw NSIExceptionBuilder.build(ret);
        }
    }

    /**
     * Returns the same iterationHandle it was given, after native code has updated it.
     */
    public final NetIterationHandle addPartition(String object, String parentID, NetIterationHandle iterationHandle, boolean more, int buffSize) throws SessionException, RemoteException
    {
        int ret;
        // The argument order is object, parentID, handle, more, buffSize. The handle is updated by
        // native code before it is returned below.
        if ((ret = NetJNI.NWDSAddPartition(threadGroup, hdlContext, object, parentID, iterationHandle, more, buffSize)) != 0)
        {
            throw NSIExceptionBuilder.build(ret);
        }
        // When a remote caller passes the handle by value, RMI delivers a copy here, so returning
        // it is how the updated state gets back. A local caller gets back its own object.
        return iterationHandle;
    }

    public final void addReplica(String partition, String server, int replicaType) throws SessionException, RemoteException
    {
        int ret;
        // replicaType goes through unchecked, and only the native return code decides success.
        if ((ret = NetJNI.NWDSAddReplica(threadGroup, hdlContext, partition, server, replicaType)) != 0)
        {
            throw NSIExceptionBuilder.build(ret);
        }
    }

    /**
     * Returns the native buffer handle; it stays allocated until freeBuf is called with it.
     */
    public final int allocBuf(int size) throws SessionException, RemoteException
    {
        // The holder keeps its default value until native code writes to it, and it is read only
        // after a zero return, so a failure never exposes that default.
        NWInteger hBuf = new NWInteger();
        int ret;
        if ((ret = NetJNI.NWDSAllocBuf(size, hBuf)) != 0)
        {
            throw NSIExceptionBuilder.build(ret);
        }
        // The int handle is the only way to refer to this buffer in later calls such as initBuf
        // and freeBuf, so a caller that drops it cannot free the buffer.
        return hBuf.getValue();
    }

    /**
     * filter seeds the in/out integer; the value returned is whatever the native call left in it.
     */
    public final int allocFilter(int filter) throws SessionException, RemoteException
    {
        NWInteger filterOut = new NWInteger(filter);
        int ret;
        // This call takes no context arguments, so the filter does not depend on this instance's
        // threadGroup or hdlContext.
        if ((ret = NetJNI.NWDSAllocFilter(filterOut)) != 0)
        {
            throw NSIExceptionBuilder.build(ret);
        }
        return filterOut.getValue();
    }

    /**
     * conn and objectID are filled only on success; on failure nothing is returned.
     */
    public final NetServiceRemote.ResolveNameStruct auditGetObjectID(String object) throws SessionException, RemoteException
    {
        // The struct is built before the call, but its fields are copied in only after success, as
        // set out above.
        NetServiceRemote.ResolveNameStruct resNameStruct = new NetServiceRemote.ResolveNameStruct();
        NWInteger cOut = new NWInteger();
        NWInteger rOut = new NWInteger();

        int ret;
        // The call writes connection and object ID into two separate holders, cOut and rOut,
        // rather than into the struct directly.
        if ((ret = NetJNI.NWDSAuditGetObjectID(threadGroup, hdlContext, object, cOut, rOut)) != 0)
        {
            throw NSIExceptionBuilder.build(ret);
        }

        resNameStruct.conn = cOut.getValue();
        resNameStruct.objectID = rOut.getValue();
        return resNameStruct;
    }

    public final void beginClassItem(int object) throws SessionException, RemoteException
    {
        int ret;
        // object is an int handle here, not a name. The call only begins a class item; the items
        // themselves are added through putClassItem with the same handle.
        if ((ret = NetJNI.NWDSBeginClassItem(threadGroup, hdlContext, object)) != 0)
        {
            throw NSIExceptionBuilder.build(ret);
        }
    }

    /**
     * The match flag starts false, so a native call that succeeds without setting it reports no
     * match.
     */
    public final boolean cIStringsMatch(String szString1, String szString2) throws SessionException, RemoteException
    {
        NWBoolean bMatches = new NWBoolean(false);
        int ret;
        // Both strings go to native code, which does the matching and sets bMatches. Java does no
        // case folding or null checks of its own.
        if ((ret = NetJNI.NWDSCIStringsMatch(threadGroup, hdlContext, szString1, szString2, bMatches)) != 0)
        {
            throw NSIExceptionBuilder.build(ret);
        }
        return bMatches.getValue();
    }

    public final String canonicalizeName(String name) throws SessionException, RemoteException
    {
        // The result is built the same way as in abbreviateName: an empty buffer that native code
        // appends to, returned as a String only after a zero code.
        StringBuffer canonicalized = new StringBuffer();
        int ret;
        if ((ret = NetJNI.NWDSCanonicalizeName(threadGroup, hdlContext, name, canonicalized)) != 0)
        {
            throw NSIExceptionBuilder.build(ret);
        }
        return canonicalized.toString();
    }

    public final void changeReplicaType(String partition, String server, int newType) throws SessionException, RemoteException
    {
        int ret;
        // The same shape as addReplica, with newType in place of replicaType.
        if ((ret = NetJNI.NWDSChangeReplicaType(threadGroup, hdlContext, partition, server, newType)) != 0)
        {
            throw NSIExceptionBuilder.build(ret);
        }
    }

    /**
     * Cached Class object, set lazily by the holder thread in the static block.
     */
    static Class classBasicNetService;

    /**
     * Turns a checked ClassNotFoundException into a NoClassDefFoundError that keeps only the
     * message.
     */
    static Class loadClass(String className)
    {
        try
        {
            // This runs from the holder thread's field initializer, which executes inside the
            // static block on the thread that is initializing this class. Java's
            // class-initialization rules let that same thread get the Class at once instead of
            // waiting for initialization to finish.
            return Class.forName(className);
        }
        catch (ClassNotFoundException e)
        {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    /**
     * A closeFlag of 110 returns at once, with no native call and no error.
     */
    public final void closeIteration(int object, int closeFlag) throws SessionException, RemoteException
    {
        // close flag 110 is skipped without a native call
        if (closeFlag == 110)
        {
            return;
        }

        int ret;
        // Any flag other than 110, including zero or a negative value, reaches native code
        // unchanged.
        if ((ret = NetJNI.NWDSCloseIteration(threadGroup, hdlContext, object, closeFlag)) != 0)
        {
            throw NSIExceptionBuilder.build(ret);
        }
    }

    /**
     * The comparison result is written into the caller's buffer, which is returned so that it
     * reaches a remote caller.
     */
    public final BooleanBuffer compare(String object, int type, BooleanBuffer buffer) throws SessionException, RemoteException
    {
        int ret;
        // The buffer is passed straight through, with no new holder allocated, so native code
        // writes into the same object that is returned.
        if ((ret = NetJNI.NWDSCompare(threadGroup, hdlContext, object, type, buffer)) != 0)
        {
            throw NSIExceptionBuilder.build(ret);
        }
        return buffer;
    }

    public final int computeAttrValSize(int object, int attrValue) throws SessionException, RemoteException
    {
        NWInteger attrSize = new NWInteger();
        int ret;
        // object and attrValue are both int handles. The computed size comes back through
        // attrSize, and its value is read only on success.
        if ((ret = NetJNI.NWDSComputeAttrValSize(threadGroup, hdlContext, object, attrValue, attrSize)) != 0)
        {
            throw NSIExceptionBuilder.build(ret);
        }
        return attrSize.getValue();
    }

    public final void defineAttr(String object, NetAttributeInfo attrInfo) throws SessionException, RemoteException
    {
        int ret;
        // attrInfo is handed to native code as a whole object, and any nonzero code is thrown.
        if ((ret = NetJNI.NWDSDefineAttr(threadGroup, hdlContext, object, attrInfo)) != 0)
        {
            throw NSIExceptionBuilder.build(ret);
        }
    }

    public final void defineClass(String object, NetClassInfo classInfo, int classFlags) throws SessionException, RemoteException
    {
        int ret;
        // classFlags travels next to classInfo without validation. Failure codes come only from
        // native code.
        if ((ret = NetJNI.NWDSDefineClass(threadGroup, hdlContext, object, classInfo, classFlags)) != 0)
        {
            throw NSIExceptionBuilder.build(ret);
        }
    }

    /**
     * The handle must come from allocBuf and be freed once.
     */
    public final void freeBuf(int hBuf) throws SessionException, RemoteException
    {
        int ret;
        // This call takes no context arguments. After a zero return the int handle should not be
        // passed to any other buffer method.
        if ((ret = NetJNI.NWDSFreeBuf(hBuf)) != 0)
        {
            throw NSIExceptionBuilder.build(ret);
        }
    }

    public final int getAttrCount(int object) throws SessionException, RemoteException
    {
        // The count is read through IntegerBuffer.intValue rather than NWInteger.getValue. Both
        // holders serve the same out-parameter purpose in this class.
        IntegerBuffer attrCount = new IntegerBuffer();
        int ret;
        if ((ret = NetJNI.NWDSGetAttrCount(threadGroup, hdlContext, object, attrCount)) != 0)
        {
            throw NSIExceptionBuilder.build(ret);
        }
        return attrCount.intValue();
    }

    public final NetServiceRemote.AttrDef getAttrDef(int object) throws SessionException, RemoteException
    {
        NetServiceRemote.AttrDef attrDef = new NetServiceRemote.AttrDef();
        int ret;
        // Native code writes into the holder fields of a fresh AttrDef, namely attrName and
        // attrInfo, so the returned struct carries both values only after a zero return.
        if ((ret = NetJNI.NWDSGetAttrDef(threadGroup, hdlContext, object, attrDef.attrName, attrDef.attrInfo)) != 0)
        {
            throw NSIExceptionBuilder.build(ret);
        }
        return attrDef;
    }

    public final NetServiceRemote.AttrName getAttrName(int object) throws SessionException, RemoteException
    {
        NetServiceRemote.AttrName attrName = new NetServiceRemote.AttrName();
        int ret;
        // Three holder fields of the new AttrName are passed separately, and native code fills
        // name, value count and syntax ID in one call.
        if ((ret = NetJNI.NWDSGetAttrName(threadGroup, hdlContext, object, attrName.attrName, attrName.attrValCount, attrName.syntaxID)) != 0)
        {
            throw NSIExceptionBuilder.build(ret);
        }
        return attrName;
    }

    /**
     * Starts from an empty NetMemory that the native call fills with the value.
     */
    public final NetMemory getAttrVal(int object, int attrNum) throws SessionException, RemoteException
    {
        NetMemory bufOut = new NetMemory(0);

        int ret;
        // attrNum is passed through as given. The NetMemory returned is a new object on each call,
        // so no two calls share the same output buffer.
        if ((ret = NetJNI.NWDSGetAttrVal(threadGroup, hdlContext, object, attrNum, bufOut)) != 0)
        {
            throw NSIExceptionBuilder.build(ret);
        }
        return bufOut;
    }

    /**
     * Single-slot array used as an out parameter; the returned array is whatever native code
     * placed there and may be null.
     */
    public final byte[] getAttributeValue(int filter, int searchType) throws SessionException, RemoteException
    {
        byte[][] searchFor = new byte[1][];
        // Unlike the NWDS-prefixed calls, the return code is stored first and tested on the next
        // line. The effect is the same.
        int ret = NetJNI.JDSGetAttributeValue(threadGroup, hdlContext, filter, searchType, searchFor);
        if (ret != 0)
        {
            throw NSIExceptionBuilder.build(ret);
        }
        // The slot stays null unless native code places an array in it, so callers should handle a
        // null result even on success.
        return searchFor[0];
    }

    public final NetServiceRemote.ClassDef getClassDef(int object) throws SessionException, RemoteException
    {
        NetServiceRemote.ClassDef classDef = new NetServiceRemote.ClassDef();
        int ret;
        // className and classInfo are holder fields of the new ClassDef, and native code writes
        // both in one call.
        if ((ret = NetJNI.NWDSGetClassDef(threadGroup, hdlContext, object, classDef.className, classDef.classInfo)) != 0)
        {
            throw NSIExceptionBuilder.build(ret);
        }
        return classDef;
    }

    public final int getClassDefCount(int object) throws SessionException, RemoteException
    {
        IntegerBuffer classCount = new IntegerBuffer();
        int ret;
        // The count is read from the IntegerBuffer after success. It is the number reported by
        // native code for the given handle.
        if ((ret = NetJNI.NWDSGetClassDefCount(threadGroup, hdlContext, object, classCount)) != 0)
        {
            throw NSIExceptionBuilder.build(ret);
        }
        return classCount.intValue();
    }

    public final String getClassItem(int object) throws SessionException, RemoteException
    {
        StringBuffer pszClassItem = new StringBuffer();
        int ret;
        // The result is built the same way as in abbreviateName. An item name comes back only
        // after a zero return.
        if ((ret = NetJNI.NWDSGetClassItem(threadGroup, hdlContext, object, pszClassItem)) != 0)
        {
            throw NSIExceptionBuilder.build(ret);
        }
        return pszClassItem.toString();
    }

    public final int getClassItemCount(int object) throws SessionException, RemoteException
    {
        IntegerBuffer attrCount = new IntegerBuffer();
        int ret;
        // The local is named attrCount, but it receives the class item count for this handle.
        if ((ret = NetJNI.NWDSGetClassItemCount(threadGroup, hdlContext, object, attrCount)) != 0)
        {
            throw NSIExceptionBuilder.build(ret);
        }
        return attrCount.intValue();
    }

    /**
     * info is input and size its length; the result comes back in a new NetMemory, not in info.
     */
    public final NetMemory getDSIInfo(NetMemory info, int size) throws SessionException, RemoteException
    {
        NetMemory bufOut = new NetMemory(0);
        int ret;
        // bufOut starts empty, as in getAttrVal, and a new one is made per call, so the info
        // argument is never overwritten.
        if ((ret = NetJNI.NWDSGetDSIInfo(threadGroup, hdlContext, info, size, bufOut)) != 0)
        {
            throw NSIExceptionBuilder.build(ret);
        }
        return bufOut;
    }

    public final int getEffectiveRights(String object, String attrName, String trusteeName) throws SessionException, RemoteException
    {
        NWInteger retRights = new NWInteger();
        int ret;
        // All three names go to native code as given, and the rights value is read from retRights
        // only on success.
        if ((ret = NetJNI.NWDSGetEffectiveRights(threadGroup, hdlContext, object, attrName, trusteeName, retRights)) != 0)
        {
            throw NSIExceptionBuilder.build(ret);
        }
        return retRights.getValue();
    }

    /**
     * Context info key 8 yields the connection handle, boxed as Integer; the cast fails if another
     * type comes back.
     */
    public final int getFileServerUTCTime() throws SessionException, RemoteException
    {
        IntegerBuffer secondsSince = new IntegerBuffer();
        int ret;
        // The connection handle is fetched inside the argument list. A null from getContextInfo or
        // a non-Integer value therefore throws before the native call runs, and no return code is
        // produced.
        ret = NetJNI.NWGetFileServerUTCTime(((Integer) com.novell.service.session.xplat.Natives.getContextInfo(nativeContext, 8)).intValue(), secondsSince);
        if (ret != 0)
        {
            throw NSIExceptionBuilder.build(ret);
        }
        // The seconds value is read only after a zero code and is returned as a plain int.
        return secondsSince.intValue();
    }

    /**
     * The native return code is ignored here, so the fields keep their initial values if the call
     * fails.
     */
    public final NetServiceRemote.VersionStruct getNWNetVersion() throws SessionException, RemoteException
    {
        NetServiceRemote.VersionStruct netVersion = new NetServiceRemote.VersionStruct();
        NetJNI.NWGetNWNetVersion(netVersion.majorVersion, netVersion.minorVersion, netVersion.revisionLevel, netVersion.betaReleaseLevel);
        return netVersion;
    }

    public final int getObjectCount(int cx) throws SessionException, RemoteException
    {
        // cx is a plain int passed as the third argument. It is separate from the context field
        // and from hdlContext, which go first and second.
        NWInteger names = new NWInteger();
        int ret;
        if ((ret = NetJNI.NWDSGetObjectCount(threadGroup, hdlContext, cx, names)) != 0)
        {
            throw NSIExceptionBuilder.build(ret);
        }
        return names.getValue();
    }

    public final NetServiceRemote.ObjectName getObjectName(int object) throws SessionException, RemoteException
    {
        NetServiceRemote.ObjectName objectName = new NetServiceRemote.ObjectName();
        int ret;
        // Name, attribute count and object info are each written into a holder field of the new
        // ObjectName by one native call.
        if ((ret = NetJNI.NWDSGetObjectName(threadGroup, hdlContext, object, objectName.objectName, objectName.attrCount, objectName.objectInfo)) != 0)
        {
            throw NSIExceptionBuilder.build(ret);
        }
        return objectName;
    }

    public final NetServiceRemote.PartitionExtStruct getPartitionExtInfo(int object, int type, int level) throws SessionException, RemoteException
    {
        NetServiceRemote.PartitionExtStruct partitionInfo = new NetServiceRemote.PartitionExtStruct();
        int ret;
        // level and type are passed as given. Native code fills both the length holder and the
        // data holder in partitionInfo.
        if ((ret = NetJNI.NWDSGetPartitionExtInfo(threadGroup, hdlContext, object, type, level, partitionInfo.length, partitionInfo.data)) != 0)
        {
            throw NSIExceptionBuilder.build(ret);
        }
        return partitionInfo;
    }

    public final NetServiceRemote.PartitionExtPtrStruct getPartitionExtInfoPtr(int infoObject) throws SessionException, RemoteException
    {
        NetServiceRemote.PartitionExtPtrStruct partitionData = new NetServiceRemote.PartitionExtPtrStruct();
        int ret;
        // The two holder fields receive a start value and an end value for the given info handle.
        if ((ret = NetJNI.NWDSGetPartitionExtInfoPtr(threadGroup, hdlContext, infoObject, partitionData.infoPtr, partitionData.infoPtrEnd)) != 0)
        {
            throw NSIExceptionBuilder.build(ret);
        }
        return partitionData;
    }

    public final NetServiceRemote.StrInt getPartitionInfo(int object) throws SessionException, RemoteException
    {
        NetServiceRemote.StrInt strInt = new NetServiceRemote.StrInt();
        int ret;
        // A string and an int come back together through the StrInt holders, and getServerName
        // below uses the same shape.
        if ((ret = NetJNI.NWDSGetPartitionInfo(threadGroup, hdlContext, object, strInt.strValue, strInt.intValue)) != 0)
        {
            throw NSIExceptionBuilder.build(ret);
        }
        return strInt;
    }

    public final String getPartitionRoot(String object) throws SessionException, RemoteException
    {
        StringBuffer nameOut = new StringBuffer();
        int ret;
        // nameOut starts empty and holds the partition root name written by native code.
        if ((ret = NetJNI.NWDSGetPartitionRoot(threadGroup, hdlContext, object, nameOut)) != 0)
        {
            throw NSIExceptionBuilder.build(ret);
        }
        return nameOut.toString();
    }

    /**
     * Uses the same key-8 connection handle as getFileServerUTCTime.
     */
    public final String getServerDN() throws SessionException, RemoteException
    {
        StringBuffer nameBuffer = new StringBuffer();
        // The handle is fetched before the native call, so a failed lookup or cast throws before
        // NWDSGetServerDN runs.
        int hdlConn = ((Integer) com.novell.service.session.xplat.Natives.getContextInfo(nativeContext, 8)).intValue();
        int ret;
        ret = NetJNI.NWDSGetServerDN(threadGroup, hdlContext, hdlConn, nameBuffer);
        if (ret != 0)
        {
            throw NSIExceptionBuilder.build(ret);
        }
        // new String(nameBuffer) copies the buffer's current contents, which gives the same text
        // as toString.
        return new String(nameBuffer);
    }

    public final NetServiceRemote.StrInt getServerName(int object) throws SessionException, RemoteException
    {
        NetServiceRemote.StrInt strInt = new NetServiceRemote.StrInt();
        int ret;
        // This has the same shape as getPartitionInfo, with a different native entry writing into
        // the StrInt holders.
        if ((ret = NetJNI.NWDSGetServerName(threadGroup, hdlContext, object, strInt.strValue, strInt.intValue)) != 0)
        {
            throw NSIExceptionBuilder.build(ret);
        }
        return strInt;
    }

    public final int getSyntaxCount(int object) throws SessionException, RemoteException
    {
        NWInteger syntaxCount = new NWInteger();
        int ret;
        // The count is read through NWInteger.getValue after a zero code.
        if ((ret = NetJNI.NWDSGetSyntaxCount(threadGroup, hdlContext, object, syntaxCount)) != 0)
        {
            throw NSIExceptionBuilder.build(ret);
        }
        return syntaxCount.getValue();
    }

    public final NetServiceRemote.SyntaxDef getSyntaxDef(int object) throws SessionException, RemoteException
    {
        NetServiceRemote.SyntaxDef syntaxDef = new NetServiceRemote.SyntaxDef();
        int ret;
        // syntaxName and syntaxDef are the two holder fields that native code fills.
        if ((ret = NetJNI.NWDSGetSyntaxDef(threadGroup, hdlContext, object, syntaxDef.syntaxName, syntaxDef.syntaxDef)) != 0)
        {
            throw NSIExceptionBuilder.build(ret);
        }
        return syntaxDef;
    }

    /**
     * One-element array acts as the native out parameter; element 0 is the syntax ID.
     */
    public final int getSyntaxID(String name) throws SessionException, RemoteException
    {
        int[] syntaxID = new int[1];
        int ret;
        if ((ret = NetJNI.NWDSGetSyntaxID(threadGroup, hdlContext, name, syntaxID)) != 0)
        {
            throw NSIExceptionBuilder.build(ret);
        }
        return syntaxID[0];
    }

    public final void initBuf(int object, int type) throws SessionException, RemoteException
    {
        int ret;
        // type is passed as given. The handle is expected to come from allocBuf so that native
        // code can prepare that buffer.
        if ((ret = NetJNI.NWDSInitBuf(threadGroup, hdlContext, object, type)) != 0)
        {
            throw NSIExceptionBuilder.build(ret);
        }
    }

    /**
     * Must run before any other method; every native call reads threadGroup and hdlContext set
     * here. nativeContext is stored because the key-8 lookups read it later.
     */
    private void initialize(NDSContext context) throws SessionException, RemoteException
    {
        // These four steps must stay in this order, because threadGroup is read from nativeContext
        // and nativeContext is read from context. If context is null, the first dereference on the
        // next line throws.
        this.context = context;
        nativeContext = context.getNativeHandle();
        this.threadGroup = nativeContext.threadGroup;
        // hdlContext comes from the NDSContext itself, not from nativeContext, so the two handles
        // come from different objects.
        this.hdlContext = context.getHandle();
    }

    /**
     * No return code here; the native boolean is passed straight back.
     */
    public boolean itrAtEOF(int iteration) throws SessionException, RemoteException
    {
        // These calls return a boolean directly with no error code, so they never raise the
        // exception that NSIExceptionBuilder builds.
        return NetJNI.NWDSItrAtEOF(iteration);
    }

    public boolean itrAtFirst(int iteration) throws SessionException, RemoteException
    {
        // Same shape as itrAtEOF: the iteration handle is the only input, and no context handle is
        // passed.
        return NetJNI.NWDSItrAtFirst(iteration);
    }

    /**
     * On success element 0 holds the clone handle, which is separate from iteration.
     */
    public int itrClone(int iteration) throws SessionException, RemoteException, NSIException
    {
        int[] clone = new int[1];
        int ret;
        if ((ret = NetJNI.NWDSItrClone(iteration, clone)) != 0)
            throw NSIExceptionBuilder.build(ret);
        return clone[0];
    }

    /**
     * isCountReset is passed to native code; element 0 holds the resulting count.
     */
    public int itrCount(int iteration, int countFlags, int dsFlags, boolean isCountReset) throws SessionException, RemoteException, NSIException
    {
        // The count comes back through a one-element array rather than an NWInteger, and it is
        // read only after a zero code.
        int[] count = new int[1];
        int ret;
        if ((ret = NetJNI.NWDSItrCount(iteration, countFlags, dsFlags, isCountReset, count)) != 0)
            throw NSIExceptionBuilder.build(ret);
        return count[0];
    }

    /**
     * Returns a new iteration handle; release it with itrDestroy.
     */
    public int itrCreateList(String object, String objectClass, String className, int filter, int scope) throws SessionException, RemoteException, NSIException
    {
        int[] iteration = new int[1];
        int ret;
        // The new iteration handle is not tied to this object's lifetime. It stays valid until
        // itrDestroy, even across other remote calls.
        if ((ret = NetJNI.NWDSItrCreateList(threadGroup, hdlContext, object, objectClass, className, filter, scope, iteration)) != 0)
            throw NSIExceptionBuilder.build(ret);
        return iteration[0];
    }

    /**
     * Returns a new iteration handle; release it with itrDestroy.
     */
    public int itrCreateSearch(String object, int scope, boolean searchAliases, int filterType, int dsFlags, int infoType, boolean allAttrs, int attrsLength, String buffer, String searchData, int searchDataLength, int searchDataSyntax) throws SessionException, RemoteException, NSIException
    {
        int[] iteration = new int[1];
        int ret;
        // All fifteen arguments go to native code in declaration order. The search data comes with
        // its own length and syntax, which this method does not check against searchData.
        if ((ret = NetJNI.NWDSItrCreateSearch(threadGroup, hdlContext, object, scope, searchAliases, filterType, dsFlags, infoType, allAttrs, attrsLength, buffer, searchData, searchDataLength, searchDataSyntax, iteration)) != 0)
            throw NSIExceptionBuilder.build(ret);
        return iteration[0];
    }

    public void itrDestroy(int iteration) throws SessionException, RemoteException, NSIException
    {
        int ret;
        // No context arguments: destroying an iteration depends on its handle alone.
        if ((ret = NetJNI.NWDSItrDestroy(iteration)) != 0)
            throw NSIExceptionBuilder.build(ret);
    }

    /**
     * ds is filled in place by native code and returned as given.
     */
    public NetIterationHandle itrGetCurrent(int iteration, NetIterationHandle ds, int infoType) throws SessionException, RemoteException, NSIException
    {
        int ret;
        // ds is passed to native code and returned as given, so a remote caller sees the filled
        // handle through the return value.
        if ((ret = NetJNI.NWDSItrGetCurrent(iteration, ds, infoType)) != 0)
            throw NSIExceptionBuilder.build(ret);
        return ds;
    }

    /**
     * Both flags are written into the returned TwoBooleans by native code.
     */
    public NetServiceRemote.TwoBooleans itrGetInfo(int iteration) throws SessionException, RemoteException
    {
        NetServiceRemote.TwoBooleans twoBooleans = new NetServiceRemote.TwoBooleans();
        int ret;
        // The two holder fields are passed separately, and native code sets each one.
        if ((ret = NetJNI.NWDSItrGetInfo(iteration, twoBooleans.one, twoBooleans.two)) != 0)
            throw NSIExceptionBuilder.build(ret);
        return twoBooleans;
    }

    public NetIterationHandle itrGetNext(int iteration, int infoType, int filterType, NetIterationHandle ds, int dsFlags) throws SessionException, RemoteException, NSIException
    {
        int ret;
        // itrGetNext and itrGetPrev take the same arguments in the same order and differ only in
        // the native entry called.
        if ((ret = NetJNI.NWDSItrGetNext(iteration, infoType, filterType, ds, dsFlags)) != 0)
            throw NSIExceptionBuilder.build(ret);
        return ds;
    }

    public int itrGetPosition(int iteration, int dsFlags) throws SessionException, RemoteException, NSIException
    {
        int[] position = new int[1];
        int ret;
        // The position array comes before dsFlags here, while in itrSkip the out array comes last,
        // so the argument order must be kept when editing either call.
        if ((ret = NetJNI.NWDSItrGetPosition(iteration, position, dsFlags)) != 0)
            throw NSIExceptionBuilder.build(ret);
        return position[0];
    }

    public NetIterationHandle itrGetPrev(int iteration, int infoType, int filterType, NetIterationHandle ds, int dsFlags) throws SessionException, RemoteException, NSIException
    {
        int ret;
        // Mirrors itrGetNext: ds is updated in place and returned.
        if ((ret = NetJNI.NWDSItrGetPrev(iteration, infoType, filterType, ds, dsFlags)) != 0)
            throw NSIExceptionBuilder.build(ret);
        return ds;
    }

    public void itrSetPosition(int iteration, int position, int dsFlags) throws SessionException, RemoteException, NSIException
    {
        int ret;
        // position is passed as given, with no range check in Java. An out-of-range position is
        // reported only through a nonzero native code.
        if ((ret = NetJNI.NWDSItrSetPosition(iteration, position, dsFlags)) != 0)
            throw NSIExceptionBuilder.build(ret);
    }

    public void itrSetPositionFromIterator(int iteration, int fromIteration, int dsFlags) throws SessionException, RemoteException, NSIException
    {
        int ret;
        // Both iteration handles go to native code. fromIteration supplies the position that
        // iteration is set to.
        if ((ret = NetJNI.NWDSItrSetPositionFromIterator(iteration, fromIteration, dsFlags)) != 0)
            throw NSIExceptionBuilder.build(ret);
    }

    /**
     * Returns how many entries were actually moved, which can be fewer than numberToSkip.
     */
    public int itrSkip(int iteration, int numberToSkip, int dsFlags) throws SessionException, RemoteException, NSIException
    {
        int[] numberMoved = new int[1];
        int ret;
        // Example: with numberToSkip 10 and only 4 entries left, numberMoved[0] holds whatever
        // native code reports, which may be 4, and no error is raised for the shortfall.
        if ((ret = NetJNI.NWDSItrSkip(iteration, numberToSkip, dsFlags, numberMoved)) != 0)
            throw NSIExceptionBuilder.build(ret);
        return numberMoved[0];
    }

    public void itrTypeDown(int iteration, String type, String syntax, int dsFlags) throws SessionException, RemoteException, NSIException
    {
        int ret;
        // type and syntax go through as strings, and dsFlags comes last.
        if ((ret = NetJNI.NWDSItrTypeDown(iteration, type, syntax, dsFlags)) != 0)
            throw NSIExceptionBuilder.build(ret);
    }

    public final void joinPartitions(String subordinatePartition, int superiorPartitionInfo) throws SessionException, RemoteException
    {
        int ret;
        // superiorPartitionInfo is an int here, not a name. splitPartition takes the same two
        // arguments.
        if ((ret = NetJNI.NWDSJoinPartitions(threadGroup, hdlContext, subordinatePartition, superiorPartitionInfo)) != 0)
        {
            throw NSIExceptionBuilder.build(ret);
        }
    }

    /**
     * The list struct wraps the caller's handle; native code writes results into its subordinates
     * buffer.
     */
    public final NetServiceRemote.ListStruct list(String object, NetIterationHandle iterationHandle) throws SessionException, RemoteException
    {
        // The struct is built around the caller's handle, and the native call receives
        // list.iterationHandle, the field that the constructor set from that argument.
        NetServiceRemote.ListStruct list = new NetServiceRemote.ListStruct(iterationHandle);
        int ret;
        // getBuffer() passes the buffer held inside list.subordinates, so the results land in the
        // returned struct, not in a separate copy.
        if ((ret = NetJNI.NWDSList(threadGroup, hdlContext, object, list.iterationHandle, list.subordinates.getBuffer())) != 0)
        {
            throw NSIExceptionBuilder.build(ret);
        }
        return list;
    }

    public NetIterationHandle listAttrsEffectiveRights(String object, String subject, boolean allAttrs, int attrsLength, NetIterationHandle iterationHandle, int dsFlags) throws SessionException, RemoteException
    {
        int ret;
        // Not final, unlike most methods here. The handle is passed through and returned after
        // native code updates it.
        if ((ret = NetJNI.NWDSListAttrsEffectiveRights(threadGroup, hdlContext, object, subject, allAttrs, attrsLength, iterationHandle, dsFlags)) != 0)
        {
            throw NSIExceptionBuilder.build(ret);
        }
        return iterationHandle;
    }

    public final NetServiceRemote.ListStruct listByClassAndName(String object, String className, String subString, NetIterationHandle iterationHandle) throws SessionException, RemoteException
    {
        NetServiceRemote.ListStruct list = new NetServiceRemote.ListStruct(iterationHandle);
        int ret;
        // Same pattern as list, with className and subString added before the handle.
        if ((ret = NetJNI.NWDSListByClassAndName(threadGroup, hdlContext, object, className, subString, list.iterationHandle, list.subordinates.getBuffer())) != 0)
        {
            throw NSIExceptionBuilder.build(ret);
        }
        return list;
    }

    public final NetServiceRemote.ListStruct listContainers(String object, NetIterationHandle iterationHandle) throws SessionException, RemoteException
    {
        NetServiceRemote.ListStruct list = new NetServiceRemote.ListStruct(iterationHandle);
        int ret;
        // Same pattern as list, using the containers-only native entry.
        if ((ret = NetJNI.NWDSListContainers(threadGroup, hdlContext, object, list.iterationHandle, list.subordinates.getBuffer())) != 0)
        {
            throw NSIExceptionBuilder.build(ret);
        }
        return list;
    }

    /**
     * Element 0 holds the array produced by native code from the cached descriptor sNetEntryInfo.
     */
    public final NetEntryInfo[] listEntries(String parentNode, int type) throws SessionException, RemoteException
    {
        NetEntryInfo[][] results = new NetEntryInfo[1][];
        // sNetEntryInfo must already be set by the static block. parentNode and type go through as
        // given.
        int ret = NetJNI.JDSListObjectEntries(threadGroup, hdlContext, sNetEntryInfo, parentNode, type, results);
        if (ret != 0)
        {
            throw NSIExceptionBuilder.build(ret);
        }
        // The slot is null unless native code places an array there, so a successful call can
        // still return null.
        return results[0];
    }

    public final NetIterationHandle listPartitions(NetIterationHandle iterationHandle, String objectName, int type) throws SessionException, RemoteException
    {
        int ret;
        // The handle comes first here, before objectName, unlike list and read, where the handle
        // follows the names.
        if ((ret = NetJNI.NWDSListPartitions(threadGroup, hdlContext, iterationHandle, objectName, type)) != 0)
        {
            throw NSIExceptionBuilder.build(ret);
        }
        return iterationHandle;
    }

    public final NetIterationHandle listPartitionsExtInfo(NetIterationHandle iterationHandle, String object, int infoType, int level) throws SessionException, RemoteException
    {
        int ret;
        // Same order as listPartitions, with infoType and level added at the end.
        if ((ret = NetJNI.NWDSListPartitionsExtInfo(threadGroup, hdlContext, iterationHandle, object, infoType, level)) != 0)
        {
            throw NSIExceptionBuilder.build(ret);
        }
        return iterationHandle;
    }

    /**
     * Resolves the connection handle on each call through key 8 before mapping the ID.
     */
    public final String mapIDToName(int objectID) throws SessionException, RemoteException
    {
        int connHandle = ((Integer) com.novell.service.session.xplat.Natives.getContextInfo(nativeContext, 8)).intValue();
        StringBuffer name = new StringBuffer();
        int ret;
        // The connection handle from key 8 sits between hdlContext and objectID in the argument
        // list.
        if ((ret = NetJNI.NWDSMapIDToName(threadGroup, hdlContext, connHandle, objectID, name)) != 0)
        {
            throw NSIExceptionBuilder.build(ret);
        }
        return name.toString();
    }

    public final int mapNameToID(String server) throws SessionException, RemoteException
    {
        // The same key-8 lookup as mapIDToName, done again on each call, with the same cast and
        // null behaviour.
        int connHandle = ((Integer) com.novell.service.session.xplat.Natives.getContextInfo(nativeContext, 8)).intValue();
        IntegerBuffer objectID = new IntegerBuffer();
        int ret;
        if ((ret = NetJNI.NWDSMapNameToID(threadGroup, hdlContext, connHandle, server, objectID)) != 0)
        {
            throw NSIExceptionBuilder.build(ret);
        }
        // The ID is read through IntegerBuffer only after a zero code.
        return objectID.intValue();
    }

    public final void modifyClassDef(String object, int dsFlags) throws SessionException, RemoteException
    {
        int ret;
        // dsFlags goes through unchecked, and success depends only on the native code.
        if ((ret = NetJNI.NWDSModifyClassDef(threadGroup, hdlContext, object, dsFlags)) != 0)
        {
            throw NSIExceptionBuilder.build(ret);
        }
    }

    public final void modifyDN(String object, String newDN, boolean isLeaf) throws SessionException, RemoteException
    {
        int ret;
        // isLeaf is passed as a boolean next to the new DN, with no Java-side checks.
        if ((ret = NetJNI.NWDSModifyDN(threadGroup, hdlContext, object, newDN, isLeaf)) != 0)
        {
            throw NSIExceptionBuilder.build(ret);
        }
    }

    public final NetIterationHandle modifyObject(String object, NetIterationHandle iterationHandle, boolean more, int modOp) throws SessionException, RemoteException
    {
        int ret;
        // modOp and more go to native code, which updates the handle before it is returned below.
        if ((ret = NetJNI.NWDSModifyObject(threadGroup, hdlContext, object, iterationHandle, more, modOp)) != 0)
        {
            throw NSIExceptionBuilder.build(ret);
        }
        return iterationHandle;
    }

    public final void modifyRDN(String object, String newRDN, boolean deleteOldRDN) throws SessionException, RemoteException
    {
        // deleteOldRDN is passed as given, and native code decides whether the old name is
        // removed.
        int ret;
        if ((ret = NetJNI.NWDSModifyRDN(threadGroup, hdlContext, object, newRDN, deleteOldRDN)) != 0)
        {
            throw NSIExceptionBuilder.build(ret);
        }
    }

    public final void moveObject(String object, String destinationObject, String toName) throws SessionException, RemoteException
    {
        int ret;
        // All three names go through as strings, in the order object, destination, new name.
        if ((ret = NetJNI.NWDSMoveObject(threadGroup, hdlContext, object, destinationObject, toName)) != 0)
        {
            throw NSIExceptionBuilder.build(ret);
        }
    }

    public final int openStream(String object, String attr, int matchType) throws SessionException, RemoteException
    {
        NWInteger fileHandle = new NWInteger();
        int ret;
        // The file handle is read from the NWInteger only after a zero code. Its value is whatever
        // native code assigned.
        if ((ret = NetJNI.NWDSOpenStream(threadGroup, hdlContext, object, attr, matchType, fileHandle)) != 0)
        {
            throw NSIExceptionBuilder.build(ret);
        }
        return fileHandle.getValue();
    }

    public final void partitionReceiveAllUpdates(String parentID, String server) throws SessionException, RemoteException
    {
        int ret;
        // The receive variant; partitionSendAllUpdates below takes the same two arguments.
        if ((ret = NetJNI.NWDSPartitionReceiveAllUpdates(threadGroup, hdlContext, parentID, server)) != 0)
        {
            throw NSIExceptionBuilder.build(ret);
        }
    }

    public final void partitionSendAllUpdates(String parentID, String server) throws SessionException, RemoteException
    {
        int ret;
        // Same arguments as partitionReceiveAllUpdates, with a different native entry.
        if ((ret = NetJNI.NWDSPartitionSendAllUpdates(threadGroup, hdlContext, parentID, server)) != 0)
        {
            throw NSIExceptionBuilder.build(ret);
        }
    }

    public final void putAttrName(int object, String string) throws SessionException, RemoteException
    {
        int ret;
        // Writes an attribute name into the buffer behind the object handle, so the buffer must
        // have been prepared with initBuf.
        if ((ret = NetJNI.NWDSPutAttrName(threadGroup, hdlContext, object, string)) != 0)
        {
            throw NSIExceptionBuilder.build(ret);
        }
    }

    public final void putAttrVal(int object, int type, int syntaxID) throws SessionException, RemoteException
    {
        int ret;
        // type and syntaxID are both passed as ints with no check.
        if ((ret = NetJNI.NWDSPutAttrVal(threadGroup, hdlContext, object, type, syntaxID)) != 0)
        {
            throw NSIExceptionBuilder.build(ret);
        }
    }

    public final void putAttributeValue(int filter, int searchType, byte[] searchFor) throws SessionException, RemoteException
    {
        int ret;
        // Counterpart of getAttributeValue: the same filter and searchType pair, but here the
        // bytes go into native code instead of coming out.
        if ((ret = NetJNI.JDSPutAttributeValue(threadGroup, hdlContext, filter, searchType, searchFor)) != 0)
        {
            throw NSIExceptionBuilder.build(ret);
        }
    }

    public final void putChange(int object, int type, String oldValueOrAttr) throws SessionException, RemoteException
    {
        int ret;
        // oldValueOrAttr is a single string and goes through as given with the int type.
        if ((ret = NetJNI.NWDSPutChange(threadGroup, hdlContext, object, type, oldValueOrAttr)) != 0)
        {
            throw NSIExceptionBuilder.build(ret);
        }
    }

    public final void putClassItem(int object, String string) throws SessionException, RemoteException
    {
        int ret;
        // Adds one class item to the buffer behind object, the step that follows beginClassItem.
        if ((ret = NetJNI.NWDSPutClassItem(threadGroup, hdlContext, object, string)) != 0)
        {
            throw NSIExceptionBuilder.build(ret);
        }
    }

    public final void putClassName(int object, String className) throws SessionException, RemoteException
    {
        int ret;
        // className is written into the buffer identified by object.
        if ((ret = NetJNI.NWDSPutClassName(threadGroup, hdlContext, object, className)) != 0)
        {
            throw NSIExceptionBuilder.build(ret);
        }
    }

    public final void putFilter(int filter, int searchData) throws SessionException, RemoteException
    {
        int ret;
        // The two-argument overload goes to the JDS-prefixed native entry and the three-argument
        // one to the NWDS entry, so the argument count alone decides which runs.
        if ((ret = NetJNI.JDSPutFilter(threadGroup, hdlContext, filter, searchData)) != 0)
        {
            throw NSIExceptionBuilder.build(ret);
        }
    }

    public final void putFilter(int filter, int searchType, int searchData) throws SessionException, RemoteException
    {
        int ret;
        // searchType sits between filter and searchData here.
        if ((ret = NetJNI.NWDSPutFilter(threadGroup, hdlContext, filter, searchType, searchData)) != 0)
        {
            throw NSIExceptionBuilder.build(ret);
        }
    }

    public final void putSyntaxName(int object, String string) throws SessionException, RemoteException
    {
        int ret;
        // Same shape as putAttrName, writing a syntax name instead.
        if ((ret = NetJNI.NWDSPutSyntaxName(threadGroup, hdlContext, object, string)) != 0)
        {
            throw NSIExceptionBuilder.build(ret);
        }
    }

    /**
     * iterationHandle is updated in place so repeated calls can continue a read while more is
     * true.
     */
    public final NetIterationHandle read(String object, int type, boolean more, int buffSize, NetIterationHandle iterationHandle, int level) throws SessionException, RemoteException
    {
        int ret;
        // level comes last, after the handle, and native code updates the handle before it is
        // returned.
        if ((ret = NetJNI.NWDSRead(threadGroup, hdlContext, object, type, more, buffSize, iterationHandle, level)) != 0)
        {
            throw NSIExceptionBuilder.build(ret);
        }
        return iterationHandle;
    }

    /**
     * Returns the caller's own handle and buffer wrapped together; no copies are made.
     */
    public final NetServiceRemote.ReadAttrDefStruct readAttrDef(int type, boolean more, int level, NetIterationHandle iterationHandle, NetReadAttrDefBuffer attrDefBuffer) throws SessionException, RemoteException
    {
        int ret;
        // getBuffer() gives native code the buffer inside attrDefBuffer, so the results land in
        // the same object that is later stored in def.buffer.
        if ((ret = NetJNI.NWDSReadAttrDef(threadGroup, hdlContext, type, more, level, iterationHandle, attrDefBuffer.getBuffer())) != 0)
        {
            throw NSIExceptionBuilder.build(ret);
        }

        // The result struct is built only after a zero return, so a failure never produces a
        // partly filled ReadAttrDefStruct.
        NetServiceRemote.ReadAttrDefStruct def = new NetServiceRemote.ReadAttrDefStruct();
        def.handle = iterationHandle;
        def.buffer = attrDefBuffer;
        return def;
    }

    /**
     * startIndex and numberRetrieved select the window of attributes; native code fills element 0
     * using sNetAttrRecord.
     */
    public NetAttrRecord[] readAttributes(String node, int attrType, int startIndex, int numberRetrieved) throws SessionException, RemoteException
    {
        NetAttrRecord[][] attributes = new NetAttrRecord[1][];
        // Not final, unlike readEntry and listEntries. The window arguments go to native code
        // unchanged, with no bounds checks in Java.
        int ret = NetJNI.JDSReadObjectAttributes(threadGroup, hdlContext, sNetAttrRecord, node, attrType, startIndex, numberRetrieved, attributes);
        if (ret != 0)
        {
            throw NSIExceptionBuilder.build(ret);
        }
        return attributes[0];
    }

    public final NetServiceRemote.ReadClassDefStruct readClassDef(int type, boolean more, int level, NetIterationHandle iterationHandle, NetReadClassDefBuffer classDefBuf) throws SessionException, RemoteException
    {
        int ret;
        // Same pattern as readAttrDef, with getBuffer() taken from classDefBuf.
        if ((ret = NetJNI.NWDSReadClassDef(threadGroup, hdlContext, type, more, level, iterationHandle, classDefBuf.getBuffer())) != 0)
        {
            throw NSIExceptionBuilder.build(ret);
        }

        // Built only on success and holds the caller's own handle and buffer, as in readAttrDef.
        NetServiceRemote.ReadClassDefStruct def = new NetServiceRemote.ReadClassDefStruct();
        def.handle = iterationHandle;
        def.buffer = classDefBuf;
        return def;
    }

    /**
     * Element 0 may be null if native code returns success without an entry.
     */
    public final NetEntryInfo readEntry(String objectName, int type) throws SessionException, RemoteException
    {
        NetEntryInfo[] entryInfoOut = new NetEntryInfo[1];

        // Uses the same cached descriptor as listEntries, but fills a single-element NetEntryInfo
        // array.
        int ret = NetJNI.JDSReadObjectEntry(threadGroup, hdlContext, sNetEntryInfo, objectName, type, entryInfoOut);
        if (ret != 0)
        {
            throw NSIExceptionBuilder.build(ret);
        }
        return entryInfoOut[0];
    }

    public final NetMemory readObjectDSIInfo(String object) throws SessionException, RemoteException
    {
        NetMemory bufOut = new NetMemory(0);

        int ret;
        // bufOut starts empty and is returned only after success.
        if ((ret = NetJNI.NWDSReadObjectDSIInfo(threadGroup, hdlContext, object, bufOut)) != 0)
        {
            throw NSIExceptionBuilder.build(ret);
        }
        return bufOut;
    }

    public final NetServiceRemote.ObjectInfo readObjectInfo(String object) throws SessionException, RemoteException
    {
        NetServiceRemote.ObjectInfo objectInfo = new NetServiceRemote.ObjectInfo();
        int ret;
        // distinguishedName and objectInfo are holder fields filled by one native call.
        if ((ret = NetJNI.NWDSReadObjectInfo(threadGroup, hdlContext, object, objectInfo.distinguishedName, objectInfo.objectInfo)) != 0)
        {
            throw NSIExceptionBuilder.build(ret);
        }
        return objectInfo;
    }

    public NetSyntaxInfo readSyntaxDef(int type) throws SessionException, RemoteException
    {
        // A new NetSyntaxInfo is made per call and filled in place by native code.
        NetSyntaxInfo defBuf = new NetSyntaxInfo();

        int ret;
        if ((ret = NetJNI.NWDSReadSyntaxDef(threadGroup, hdlContext, type, defBuf)) != 0)
        {
            throw NSIExceptionBuilder.build(ret);
        }
        return defBuf;
    }

    public final NetIterationHandle readSyntaxes(int type, boolean more, int buffSize, NetIterationHandle iterationHandle, int level) throws SessionException, RemoteException
    {
        int ret;
        // Same argument pattern as read, without an object name.
        if ((ret = NetJNI.NWDSReadSyntaxes(threadGroup, hdlContext, type, more, buffSize, iterationHandle, level)) != 0)
        {
            throw NSIExceptionBuilder.build(ret);
        }
        return iterationHandle;
    }

    public void reloadDS(String password) throws SessionException, RemoteException
    {
        int ret;
        // The password string goes to native code as given.
        if ((ret = NetJNI.NWDSReloadDS(threadGroup, hdlContext, password)) != 0)
            throw NSIExceptionBuilder.build(ret);
    }

    /**
     * The capacity of 256 is only an initial size; StringBuffer grows if native code appends more.
     */
    public final String removeAllTypes(String object) throws SessionException, RemoteException
    {
        StringBuffer newObjectName = new StringBuffer(256);
        int ret;
        if ((ret = NetJNI.NWDSRemoveAllTypes(threadGroup, hdlContext, object, newObjectName)) != 0)
        {
            throw NSIExceptionBuilder.build(ret);
        }
        // Copies the buffer contents into a new String after success.
        return new String(newObjectName);
    }

    public final void removeAttrDef(String object) throws SessionException, RemoteException
    {
        int ret;
        // Removes an attribute definition by name, and any nonzero code is thrown.
        if ((ret = NetJNI.NWDSRemoveAttrDef(threadGroup, hdlContext, object)) != 0)
        {
            throw NSIExceptionBuilder.build(ret);
        }
    }

    public final void removeClassDef(String object) throws SessionException, RemoteException
    {
        int ret;
        // Same shape as removeAttrDef, for class definitions.
        if ((ret = NetJNI.NWDSRemoveClassDef(threadGroup, hdlContext, object)) != 0)
        {
            throw NSIExceptionBuilder.build(ret);
        }
    }

    public final void removeObject(String object) throws SessionException, RemoteException
    {
        int ret;
        // object is a name, and native code performs the removal.
        if ((ret = NetJNI.NWDSRemoveObject(threadGroup, hdlContext, object)) != 0)
        {
            throw NSIExceptionBuilder.build(ret);
        }
    }

    public final void removePartition(String object) throws SessionException, RemoteException
    {
        int ret;
        // Same single-name shape as removeObject.
        if ((ret = NetJNI.NWDSRemovePartition(threadGroup, hdlContext, object)) != 0)
        {
            throw NSIExceptionBuilder.build(ret);
        }
    }

    public final void removeReplica(String object, String replicaServerName) throws SessionException, RemoteException
    {
        int ret;
        // Takes the replica server name as a second string argument.
        if ((ret = NetJNI.NWDSRemoveReplica(threadGroup, hdlContext, object, replicaServerName)) != 0)
        {
            throw NSIExceptionBuilder.build(ret);
        }
    }

    public final String replaceAttrNameAbbrev(String name) throws SessionException, RemoteException
    {
        StringBuffer dotName = new StringBuffer();
        int ret;
        // dotName starts empty and holds the converted name on success.
        if ((ret = NetJNI.NWDSReplaceAttrNameAbbrev(threadGroup, hdlContext, name, dotName)) != 0)
        {
            throw NSIExceptionBuilder.build(ret);
        }
        return dotName.toString();
    }

    public final NetServiceRemote.ResolveNameStruct resolveName(String name) throws SessionException, RemoteException
    {
        // Same shape as auditGetObjectID: two holders are filled, then copied into the struct
        // after a zero code.
        NetServiceRemote.ResolveNameStruct resNameStruct = new NetServiceRemote.ResolveNameStruct();
        NWInteger cOut = new NWInteger();
        NWInteger rOut = new NWInteger();

        int ret;
        if ((ret = NetJNI.NWDSResolveName(threadGroup, hdlContext, name, cOut, rOut)) != 0)
        {
            throw NSIExceptionBuilder.build(ret);
        }

        resNameStruct.conn = cOut.getValue();
        resNameStruct.objectID = rOut.getValue();
        return resNameStruct;
    }

    public final NetServiceRemote.SearchInfo search(String object, int scope, boolean searchAliases, int filter, int info, boolean allAttrs, int nAttrs, NetIterationHandle iterationHandle, int countWanted, int sequenceNumber) throws SessionException, RemoteException
    {
        // The search struct is built around the caller's handle, and native code fills
        // countObjectsSearched next to it.
        NetServiceRemote.SearchInfo searchStruct = new NetServiceRemote.SearchInfo(iterationHandle);
        int ret;
        if ((ret = NetJNI.NWDSSearch(threadGroup, hdlContext, object, scope, searchAliases, filter, info, allAttrs, nAttrs, searchStruct.iterationHandle, countWanted, searchStruct.countObjectsSearched, sequenceNumber)) != 0)
        {
            throw NSIExceptionBuilder.build(ret);
        }
        return searchStruct;
    }

    /**
     * Context key 2 is set to flags.
     */
    public void setConfidence(int flags) throws SessionException, RemoteException
    {
        // flags is boxed as an Integer before it reaches ClxJNI, the same boxed type that
        // setTypelessNames reads back for key 1.
        int ret = ClxJNI.NWDSSetContext(threadGroup, hdlContext, 2, new Integer(flags));
        if (ret != 0)
            throw NSIExceptionBuilder.build(ret);
    }

    /**
     * Context key 15 is set to number.
     */
    public void setNameCacheDepth(int number) throws SessionException, RemoteException
    {
        // number is boxed and passed as given, with no range check in Java.
        int ret = ClxJNI.NWDSSetContext(threadGroup, hdlContext, 15, new Integer(number));
        if (ret != 0)
            throw NSIExceptionBuilder.build(ret);
    }

    /**
     * Read-modify-write of the context flags so other bits are kept. Two threads doing this on one
     * context can lose an update, since nothing here locks between get and set.
     */
    public void setTypelessNames(boolean typelessNames) throws SessionException, RemoteException
    {
        NDSContextInfo info = new NDSContextInfo();
        // context key 1 holds the flag word, bit 4 is typeless names
        int ret = ClxJNI.NWDSGetContext(threadGroup, hdlContext, 1, info);
        // A failed read throws before any flag is changed, so nothing is written back.
        if (ret != 0)
            throw NSIExceptionBuilder.build(ret);

        // The context must return an Integer for key 1; another type fails the cast. Example: 0x13
        // | 4 gives 0x17, and 0x17 & ~4 gives 0x13.
        Integer flags = (Integer) (info.getValue());
        Integer newFlags;
        if (typelessNames)
            newFlags = new Integer(flags.intValue() | 4);
        else
            newFlags = new Integer(flags.intValue() & ~4);

        // Writes back the whole flag word, not just bit 4.
        ret = ClxJNI.NWDSSetContext(threadGroup, hdlContext, 1, newFlags);
        // If the write fails, the context keeps its earlier flag word and the computed newFlags is
        // discarded.
        if (ret != 0)
            throw NSIExceptionBuilder.build(ret);
    }

    public final void splitPartition(String subordinatePartition, int superiorPartitionInfo) throws SessionException, RemoteException
    {
        int ret;
        // Same two arguments as joinPartitions, with a different native entry.
        if ((ret = NetJNI.NWDSSplitPartition(threadGroup, hdlContext, subordinatePartition, superiorPartitionInfo)) != 0)
        {
            throw NSIExceptionBuilder.build(ret);
        }
    }

    public final void syncPartition(String parentID, String server, int timeOut) throws SessionException, RemoteException
    {
        int ret;
        // timeOut is passed as an int, with no range check in Java.
        if ((ret = NetJNI.NWDSSyncPartition(threadGroup, hdlContext, parentID, server, timeOut)) != 0)
        {
            throw NSIExceptionBuilder.build(ret);
        }
    }

    /**
     * timeout_period and flag go to native code without any checks.
     */
    public final void syncReplicaToServer(String object, String server, String dest, int timeout_period, int flag) throws SessionException, RemoteException
    {
        int ret;
        if ((ret = NetJNI.NWDSSyncReplicaToServer(threadGroup, hdlContext, object, server, dest, timeout_period, flag)) != 0)
        {
            throw NSIExceptionBuilder.build(ret);
        }
    }

    public final void syncSchema(String object, int timeOut) throws SessionException, RemoteException
    {
        int ret;
        // Any nonzero code from the schema sync is thrown, like every other NWDS call here.
        if ((ret = NetJNI.NWDSSyncSchema(threadGroup, hdlContext, object, timeOut)) != 0)
        {
            throw NSIExceptionBuilder.build(ret);
        }
    }
}
