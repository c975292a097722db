/*
 * Client-side proxy that turns each CallsServiceRemote method into a Java RMI call through the
 * RemoteRef inherited from RemoteStub. Each public method packs its arguments into an Object
 * array, boxing primitives, and passes that array to RemoteRef.invoke along with a cached
 * reflective Method and a long method hash. It then casts or unboxes the reply to the declared
 * return type. The Method handles are resolved once in the static initializer when the class
 * loads, so a missing interface signature stops the class from loading at all. Nearly every method
 * handles exceptions the same way: runtime, remote and session exceptions pass through, and any
 * other checked exception is wrapped in UnexpectedException.
 */
package com.novell.service.session.xplat;

import com.novell.service.file.nw.DirectoryEntryInformation;
import com.novell.service.file.nw.DirectorySpaceInformation;
import com.novell.service.file.nw.VolumeRestriction;
import com.novell.service.file.nw.VolumeUtilization;
import com.novell.service.file.nw.calls.DeletedFileInfoImpl;
import com.novell.service.jncp.NSIException;
import com.novell.service.ncpext.NCPExtensionInfoImpl;
import com.novell.service.qms.NWQueueJob;
import com.novell.service.qms.QueueJobListReply;
import com.novell.service.server.CNWFSEFileServerInfo;
import com.novell.service.server.CVersionInfo;
import com.novell.service.session.SessionException;

import java.lang.reflect.Method;
import java.rmi.Remote;
import java.rmi.RemoteException;
import java.rmi.UnexpectedException;
import java.rmi.server.RemoteRef;
import java.rmi.server.RemoteStub;

/**
 * Final, and its only per-instance state is the inherited RemoteRef; the Method and Class fields
 * are static, so every instance shares them and differs only in which remote reference it wraps.
 */
public final class CallsServiceImpl_Stub extends RemoteStub implements CallsServiceRemote, Remote {

    /**
     * RemoteStub is Serializable, and stubs are serialized when passed between JVMs; the sending
     * and receiving copies of this class must declare the same value here, or deserialization
     * fails with InvalidClassException.
     */
    private static final long serialVersionUID = 2L;

    /**
     * One reflective handle per remote operation, set by the static initializer at the end of the
     * class and read by the matching stub method; each field needs its lookup line there, or a
     * null handle would reach RemoteRef.invoke.
     */
    private static Method methodAddObjectToSet;
    private static Method methodChangeObjectSecurity;
    private static Method methodChangePropertySecurity;
    private static Method methodCreateObject;
    private static Method methodCreateProperty;
    private static Method methodDeleteObject;
    private static Method methodDeleteObjectFromSet;
    private static Method methodDeleteProperty;
    private static Method methodDisallowObjectPassword;
    /**
     * The two getNCPExtensionInfo overloads share a name, so they need separate handles: this one
     * is bound to the int parameter list and the next to the String one, and each overload must
     * pass its own handle and hash.
     */
    private static Method methodGetNCPExtensionInfo;
    private static Method methodGetNCPExtensionInfoByName;
    private static Method methodIsObjectInSet;
    private static Method methodLoadNLM;
    private static Method methodNcpExtensionRequest;
    private static Method methodRenameObject;
    private static Method methodScanMountedVolumes;
    private static Method methodScanNCPExtensions;
    private static Method methodUnloadNLM;
    private static Method methodAbortServicingQueueJob2;
    private static Method methodAttachQueueServerToQueue;
    private static Method methodChangeQueueJobEntry2;
    private static Method methodChangeQueueJobPosition2;
    private static Method methodCreateQueue;
    private static Method methodCreateQueueFile2;
    private static Method methodDestroyQueue;
    private static Method methodDetachQueueServerFromQueue;
    private static Method methodFinishServicingQueueJob2;
    private static Method methodGetQueueJobFileSize2;
    private static Method methodGetQueueJobList2;
    private static Method methodReadQueueCurrentStatus2;
    private static Method methodReadQueueJobEntry2;
    private static Method methodRemoveJobFromQueue2;
    private static Method methodServiceQueueJob2;
    private static Method methodSetQueueCurrentStatus2;
    private static Method methodCloseBindery;
    private static Method methodGetBinderyAccessLevel;
    private static Method methodOpenBindery;
    private static Method methodGetDiskUtilization;
    private static Method methodScanVolDiskRestrictions2;
    private static Method methodSetCompressedFileSize;
    private static Method methodSetObjectVolSpaceLimit;
    private static Method methodAllocEAFFStruct;
    private static Method methodAllocEAHandle;
    private static Method methodCloseEA;
    private static Method methodFindFirstEA;
    private static Method methodFindNextEA;
    private static Method methodOpenEA;
    private static Method methodReadEA;
    private static Method methodWriteEA;
    private static Method methodAddTrustee;
    private static Method methodDeleteTrustee;
    private static Method methodFreePtr;
    private static Method methodGetEffectiveRights;
    private static Method methodScanForTrustees;
    private static Method methodSetDirSpaceLimit;
    private static Method methodAreSLPCallsAvailable;
    private static Method methodGetObjectNamesBeginA;
    private static Method methodGetObjectNamesEndA;
    private static Method methodGetObjectNamesNextA;
    private static Method methodPurgeDeletedFile;
    private static Method methodScanForDeletedFiles;
    private static Method methodNSRename;
    private static Method methodDeleteNSEntry;
    private static Method methodReadNSInfo;
    private static Method methodReadExtendedNSInfo;
    private static Method methodSetNSEntryDOSInfo;
    private static Method methodWriteExtendedNSInfo;
    private static Method methodWriteNSInfo;
    private static Method methodGetDirSpaceInfo;
    private static Method methodGetDirSpaceLimitList;
    private static Method methodGetNSLoadedList;
    private static Method methodGetObjDiskRestrictions;
    private static Method methodScanNSEntryInfo;
    private static Method methodGetObjectEffectiveRights;
    private static Method methodScanObjectTrusteePaths;
    private static Method methodAllocTempNSDirHandle;
    private static Method methodCloseFileAndAbortQueueJob2;
    private static Method methodCloseFileAndStartQueueJob2;
    private static Method methodOpenCreateNSEntry;
    private static Method methodOpenNSEntry;
    private static Method methodRecoverDeletedFile;
    private static Method methodRemoveObjectDiskRestrictions;
    private static Method methodGetExtendedVolumeInfo;
    private static Method methodGetObjectDiskSpaceLeft;
    private static Method methodGetVolumeInfoWithNumber;
    private static Method methodGetVolumeName;
    private static Method methodGetVolumeNumber;
    private static Method methodSmDismountVolumeByName;
    private static Method methodSmMountVolume;
    private static Method methodChangeToClientRights2;
    private static Method methodDeallocateDirectoryHandle;
    private static Method methodGetFileServerInfo;
    private static Method methodGetFileServerLoginStatus;
    private static Method methodGetFileServerVersionInfo;
    private static Method methodGetNSEntryInfo;
    private static Method methodGetFileServerDescription;
    private static Method methodGetFileServerDateAndTime;
    private static Method methodSetFileServerDateAndTime;
    private static Method methodReadPropertyValue;
    private static Method methodWritePropertyValue;
    private static Method methodGetObjectName;
    private static Method methodGetObjectID;
    private static Method methodScanObject;
    private static Method methodScanProperty;
    /**
     * Cached Class objects used while building parameter lists in the static initializer; each
     * starts null and is filled on first need through classForName, so later lookups in the same
     * block reuse it instead of calling Class.forName again.
     */
    static Class callsServiceRemoteClass;
    static Class stringClass;
    /**
     * Array classes are resolved by their JVM names, "[I" for int[] here and "[B" for byte[] in
     * byteArrayClass, because those are the names Class.forName accepts for array types.
     */
    static Class intArrayClass;
    static Class nwQueueJobClass;
    static Class queueJobListReplyClass;
    static Class byteArrayClass;
    static Class deletedFileInfoImplClass;
    static Class directoryEntryInformationClass;

    /**
     * Each slot in the argument array matches the interface parameter at the same position.
     * Primitive ints are boxed into Integer because invoke takes Object[], and RMI writes them
     * back out as primitives using the Method's declared parameter types. The method returns void,
     * so the caller sees only a normal return or one of the exceptions sorted below.
     */
    @Override  // com.novell.service.session.xplat.CallsServiceRemote
    public void addObjectToSet(String objectName, int objectType, String property, String memberName, int memberType) throws SessionException, RemoteException {
        try {
            // RemoteRef.invoke sends the Method, the arguments and the long hash, and the server
            // selects the operation by that hash. The constant must therefore equal the server's
            // hash for this exact signature, so changing the interface signature means this
            // constant, the lookup line and the argument array must all change together.
            this.ref.invoke(this, methodAddObjectToSet, new Object[]{objectName, new Integer(objectType), property, memberName, new Integer(memberType)}, 4991382812318675583L);
        } catch (RuntimeException e) {
            // RuntimeException is caught first so it leaves unchanged rather than falling into the
            // final Exception branch and being wrapped; invoke rethrows runtime exceptions raised
            // on the server side, so those arrive here too.
            throw e;
        } catch (RemoteException e2) {
            // Transport, marshalling and server-side RemoteExceptions pass through as the
            // interface declares.
            throw e2;
        } catch (SessionException e3) {
            // SessionException is in this method's throws clause, so one raised by the remote
            // operation reaches the caller as itself.
            throw e3;
        } catch (Exception e4) {
            // Any other checked exception is outside the throws clause, so it is wrapped in
            // UnexpectedException, a RemoteException subtype, with the original kept as its
            // detail; this keeps the declared contract intact.
            throw new UnexpectedException("undeclared checked exception", e4);
        }
    }

    /**
     * Sends the object name and two boxed ints in interface order. The two ints share a type, so
     * only their positions in the array keep objectType and newObjectSecurity from being swapped
     * on the server.
     */
    @Override  // com.novell.service.session.xplat.CallsServiceRemote
    public void changeObjectSecurity(String objectName, int objectType, int newObjectSecurity) throws SessionException, RemoteException {
        try {
            this.ref.invoke(this, methodChangeObjectSecurity, new Object[]{objectName, new Integer(objectType), new Integer(newObjectSecurity)}, 6955850069916631137L);
        } catch (RuntimeException e) {
            throw e;
        } catch (RemoteException e2) {
            throw e2;
        } catch (SessionException e3) {
            throw e3;
        } catch (Exception e4) {
            throw new UnexpectedException("undeclared checked exception", e4);
        }
    }

    /**
     * String, int, String, int in that order. Swapping objectName and propertyName would still
     * marshal without error because both are String, so the position in the array is the only
     * thing tying each value to its parameter.
     */
    @Override  // com.novell.service.session.xplat.CallsServiceRemote
    public void changePropertySecurity(String objectName, int objectType, String propertyName, int newPropertySecurity) throws SessionException, RemoteException {
        try {
            this.ref.invoke(this, methodChangePropertySecurity, new Object[]{objectName, new Integer(objectType), propertyName, new Integer(newPropertySecurity)}, 4488866527118869146L);
        } catch (RuntimeException e) {
            throw e;
        } catch (RemoteException e2) {
            throw e2;
        } catch (SessionException e3) {
            throw e3;
        } catch (Exception e4) {
            throw new UnexpectedException("undeclared checked exception", e4);
        }
    }

    /**
     * Three boxed ints follow the name. Marshalling would not catch a mix-up among objectType,
     * objectSecurity and flags because all are int, and the wrong values would simply reach the
     * server.
     */
    @Override  // com.novell.service.session.xplat.CallsServiceRemote
    public void createObject(String objectName, int objectType, int objectSecurity, int flags) throws SessionException, RemoteException {
        try {
            this.ref.invoke(this, methodCreateObject, new Object[]{objectName, new Integer(objectType), new Integer(objectSecurity), new Integer(flags)}, 8937521145665941382L);
        } catch (RuntimeException e) {
            throw e;
        } catch (RemoteException e2) {
            throw e2;
        } catch (SessionException e3) {
            throw e3;
        } catch (Exception e4) {
            throw new UnexpectedException("undeclared checked exception", e4);
        }
    }

    /**
     * Five arguments, two Strings and three ints, packed in interface order. The stub checks none
     * of them, so any validation happens beyond this class.
     */
    @Override  // com.novell.service.session.xplat.CallsServiceRemote
    public void createProperty(String objectName, int objectType, String propertyName, int propertyType, int propertySecurity) throws SessionException, RemoteException {
        try {
            this.ref.invoke(this, methodCreateProperty, new Object[]{objectName, new Integer(objectType), propertyName, new Integer(propertyType), new Integer(propertySecurity)}, 9013850407092513242L);
        } catch (RuntimeException e) {
            throw e;
        } catch (RemoteException e2) {
            throw e2;
        } catch (SessionException e3) {
            throw e3;
        } catch (Exception e4) {
            throw new UnexpectedException("undeclared checked exception", e4);
        }
    }

    /**
     * A name and a boxed type go out. The hash constant being negative is irrelevant; only its
     * equality with the server's value for this signature matters.
     */
    @Override  // com.novell.service.session.xplat.CallsServiceRemote
    public void deleteObject(String objectName, int objectType) throws SessionException, RemoteException {
        try {
            this.ref.invoke(this, methodDeleteObject, new Object[]{objectName, new Integer(objectType)}, -1719144134617886015L);
        } catch (RuntimeException e) {
            throw e;
        } catch (RemoteException e2) {
            throw e2;
        } catch (SessionException e3) {
            throw e3;
        } catch (Exception e4) {
            throw new UnexpectedException("undeclared checked exception", e4);
        }
    }

    /**
     * Same argument shape as addObjectToSet and isObjectInSet, but with its own handle and hash.
     * If one of these bodies is copied to make another without changing both the field and the
     * constant, the call goes to the wrong remote operation.
     */
    @Override  // com.novell.service.session.xplat.CallsServiceRemote
    public void deleteObjectFromSet(String objectName, int objectType, String property, String memberName, int memberType) throws SessionException, RemoteException {
        try {
            this.ref.invoke(this, methodDeleteObjectFromSet, new Object[]{objectName, new Integer(objectType), property, memberName, new Integer(memberType)}, -6066181920642465448L);
        } catch (RuntimeException e) {
            throw e;
        } catch (RemoteException e2) {
            throw e2;
        } catch (SessionException e3) {
            throw e3;
        } catch (Exception e4) {
            throw new UnexpectedException("undeclared checked exception", e4);
        }
    }

    /**
     * Object name, boxed type and property name are sent. With no return value, success shows only
     * as the absence of an exception.
     */
    @Override  // com.novell.service.session.xplat.CallsServiceRemote
    public void deleteProperty(String objectName, int objectType, String propertyName) throws SessionException, RemoteException {
        try {
            this.ref.invoke(this, methodDeleteProperty, new Object[]{objectName, new Integer(objectType), propertyName}, -473978284321482033L);
        } catch (RuntimeException e) {
            throw e;
        } catch (RemoteException e2) {
            throw e2;
        } catch (SessionException e3) {
            throw e3;
        } catch (Exception e4) {
            throw new UnexpectedException("undeclared checked exception", e4);
        }
    }

    /**
     * Same three-argument shape as deleteProperty, packed the same way. The trailing String is
     * passed exactly as given, with no null check in the stub.
     */
    @Override  // com.novell.service.session.xplat.CallsServiceRemote
    public void disallowObjectPassword(String objectName, int objectType, String property) throws SessionException, RemoteException {
        try {
            this.ref.invoke(this, methodDisallowObjectPassword, new Object[]{objectName, new Integer(objectType), property}, 4171871834402393031L);
        } catch (RuntimeException e) {
            throw e;
        } catch (RemoteException e2) {
            throw e2;
        } catch (SessionException e3) {
            throw e3;
        } catch (Exception e4) {
            throw new UnexpectedException("undeclared checked exception", e4);
        }
    }

    /**
     * The reply arrives as Object and is cast inside the try, so a reply of another type throws
     * ClassCastException, which the first catch rethrows unwrapped. A null reply passes the cast
     * and is returned as null.
     */
    @Override  // com.novell.service.session.xplat.CallsServiceRemote
    public NCPExtensionInfoImpl getNCPExtensionInfo(int extensionId) throws SessionException, RemoteException {
        try {
            return (NCPExtensionInfoImpl) this.ref.invoke(this, methodGetNCPExtensionInfo, new Object[]{new Integer(extensionId)}, 5104918080872060020L);
        } catch (RuntimeException e) {
            throw e;
        } catch (RemoteException e2) {
            throw e2;
        } catch (SessionException e3) {
            throw e3;
        } catch (Exception e4) {
            throw new UnexpectedException("undeclared checked exception", e4);
        }
    }

    /**
     * This overload uses methodGetNCPExtensionInfoByName and a hash distinct from the int
     * overload. That distinct hash is what lets the server tell the two apart, since both carry
     * the same method name.
     */
    @Override  // com.novell.service.session.xplat.CallsServiceRemote
    public NCPExtensionInfoImpl getNCPExtensionInfo(String extensionName) throws SessionException, RemoteException {
        try {
            return (NCPExtensionInfoImpl) this.ref.invoke(this, methodGetNCPExtensionInfoByName, new Object[]{extensionName}, -2220586996995423261L);
        } catch (RuntimeException e) {
            throw e;
        } catch (RemoteException e2) {
            throw e2;
        } catch (SessionException e3) {
            throw e3;
        } catch (Exception e4) {
            throw new UnexpectedException("undeclared checked exception", e4);
        }
    }

    /**
     * Same five-argument shape as addObjectToSet. It returns void, so the caller gets no value
     * back, only normal completion or one of the exceptions sorted below.
     */
    @Override  // com.novell.service.session.xplat.CallsServiceRemote
    public void isObjectInSet(String objectName, int objectType, String property, String memberName, int memberType) throws SessionException, RemoteException {
        try {
            this.ref.invoke(this, methodIsObjectInSet, new Object[]{objectName, new Integer(objectType), property, memberName, new Integer(memberType)}, 1440482661037902380L);
        } catch (RuntimeException e) {
            throw e;
        } catch (RemoteException e2) {
            throw e2;
        } catch (SessionException e3) {
            throw e3;
        } catch (Exception e4) {
            throw new UnexpectedException("undeclared checked exception", e4);
        }
    }

    /**
     * The single String is wrapped in a one-element array and sent unchanged; the stub supplies no
     * defaults and does no checks.
     */
    @Override  // com.novell.service.session.xplat.CallsServiceRemote
    public void loadNLM(String moduleName) throws SessionException, RemoteException {
        try {
            this.ref.invoke(this, methodLoadNLM, new Object[]{moduleName}, 2984567392721295684L);
        } catch (RuntimeException e) {
            throw e;
        } catch (RemoteException e2) {
            throw e2;
        } catch (SessionException e3) {
            throw e3;
        } catch (Exception e4) {
            throw new UnexpectedException("undeclared checked exception", e4);
        }
    }

    /**
     * The reply is returned as plain Object with no cast, so the caller must know and cast its
     * runtime type. replyLength is boxed as Short to match Short.TYPE in the lookup, and
     * requestData is marshalled as a byte array.
     */
    @Override  // com.novell.service.session.xplat.CallsServiceRemote
    public Object ncpExtensionRequest(int extensionId, byte[] requestData, short replyLength) throws SessionException, RemoteException {
        try {
            return this.ref.invoke(this, methodNcpExtensionRequest, new Object[]{new Integer(extensionId), requestData, new Short(replyLength)}, 2043066938150645117L);
        } catch (RuntimeException e) {
            throw e;
        } catch (RemoteException e2) {
            throw e2;
        } catch (SessionException e3) {
            throw e3;
        } catch (Exception e4) {
            throw new UnexpectedException("undeclared checked exception", e4);
        }
    }

    /**
     * oldName and newName are both String and sit next to each other, so their order in the array
     * alone decides which is which on the server; objectType is boxed last.
     */
    @Override  // com.novell.service.session.xplat.CallsServiceRemote
    public void renameObject(String oldName, String newName, int objectType) throws SessionException, RemoteException {
        try {
            this.ref.invoke(this, methodRenameObject, new Object[]{oldName, newName, new Integer(objectType)}, 7762528825792736691L);
        } catch (RuntimeException e) {
            throw e;
        } catch (RemoteException e2) {
            throw e2;
        } catch (SessionException e3) {
            throw e3;
        } catch (Exception e4) {
            throw new UnexpectedException("undeclared checked exception", e4);
        }
    }

    /**
     * One boxed int goes in and a MountedVolumes reply comes back through a cast. As with the
     * other object results, a reply of another type surfaces as an unwrapped ClassCastException.
     */
    @Override  // com.novell.service.session.xplat.CallsServiceRemote
    public MountedVolumes scanMountedVolumes(int volumeNumber) throws SessionException, RemoteException {
        try {
            return (MountedVolumes) this.ref.invoke(this, methodScanMountedVolumes, new Object[]{new Integer(volumeNumber)}, 2010906545948441346L);
        } catch (RuntimeException e) {
            throw e;
        } catch (RemoteException e2) {
            throw e2;
        } catch (SessionException e3) {
            throw e3;
        } catch (Exception e4) {
            throw new UnexpectedException("undeclared checked exception", e4);
        }
    }

    /**
     * The stub keeps no iteration state between calls; whatever previousExtensionNumber the caller
     * passes is sent as is, and each call stands alone.
     */
    @Override  // com.novell.service.session.xplat.CallsServiceRemote
    public NCPExtensionInfoImpl scanNCPExtensions(int previousExtensionNumber) throws SessionException, RemoteException {
        try {
            return (NCPExtensionInfoImpl) this.ref.invoke(this, methodScanNCPExtensions, new Object[]{new Integer(previousExtensionNumber)}, -3821141702011852843L);
        } catch (RuntimeException e) {
            throw e;
        } catch (RemoteException e2) {
            throw e2;
        } catch (SessionException e3) {
            throw e3;
        } catch (Exception e4) {
            throw new UnexpectedException("undeclared checked exception", e4);
        }
    }

    /**
     * Mirrors loadNLM in shape, one String argument and no result; only the handle and hash
     * distinguish the two remote operations.
     */
    @Override  // com.novell.service.session.xplat.CallsServiceRemote
    public void unloadNLM(String moduleName) throws SessionException, RemoteException {
        try {
            this.ref.invoke(this, methodUnloadNLM, new Object[]{moduleName}, 3491038334969860674L);
        } catch (RuntimeException e) {
            throw e;
        } catch (RemoteException e2) {
            throw e2;
        } catch (SessionException e3) {
            throw e3;
        } catch (Exception e4) {
            throw new UnexpectedException("undeclared checked exception", e4);
        }
    }

    /**
     * volumeNumber, queueId and jobId are boxed in that order. finishServicingQueueJob2 has the
     * identical shape, so only the handle and hash separate the two operations.
     */
    @Override  // com.novell.service.session.xplat.CallsServiceRemote
    public void abortServicingQueueJob2(int volumeNumber, int queueId, int jobId) throws SessionException, RemoteException {
        try {
            this.ref.invoke(this, methodAbortServicingQueueJob2, new Object[]{new Integer(volumeNumber), new Integer(queueId), new Integer(jobId)}, 4409580206385065154L);
        } catch (RuntimeException e) {
            throw e;
        } catch (RemoteException e2) {
            throw e2;
        } catch (SessionException e3) {
            throw e3;
        } catch (Exception e4) {
            throw new UnexpectedException("undeclared checked exception", e4);
        }
    }

    /**
     * Sends only the queue id. detachQueueServerFromQueue has the same single-int shape and
     * differs only in handle and hash.
     */
    @Override  // com.novell.service.session.xplat.CallsServiceRemote
    public void attachQueueServerToQueue(int queueId) throws SessionException, RemoteException {
        try {
            this.ref.invoke(this, methodAttachQueueServerToQueue, new Object[]{new Integer(queueId)}, 1932734668346366659L);
        } catch (RuntimeException e) {
            throw e;
        } catch (RemoteException e2) {
            throw e2;
        } catch (SessionException e3) {
            throw e3;
        } catch (Exception e4) {
            throw new UnexpectedException("undeclared checked exception", e4);
        }
    }

    /**
     * The queue id is boxed and the NWQueueJob argument is marshalled by RMI's rules for its type.
     * The result is whatever the server replies, cast to NWQueueJob, and a null reply is returned
     * as null.
     */
    @Override  // com.novell.service.session.xplat.CallsServiceRemote
    public NWQueueJob changeQueueJobEntry2(int queueId, NWQueueJob queueJob) throws SessionException, RemoteException {
        try {
            return (NWQueueJob) this.ref.invoke(this, methodChangeQueueJobEntry2, new Object[]{new Integer(queueId), queueJob}, -613574001876180395L);
        } catch (RuntimeException e) {
            throw e;
        } catch (RemoteException e2) {
            throw e2;
        } catch (SessionException e3) {
            throw e3;
        } catch (Exception e4) {
            throw new UnexpectedException("undeclared checked exception", e4);
        }
    }

    /**
     * queueId, jobId and newPosition are all int, so their order in the array is the only guard
     * against transposing them.
     */
    @Override  // com.novell.service.session.xplat.CallsServiceRemote
    public void changeQueueJobPosition2(int queueId, int jobId, int newPosition) throws SessionException, RemoteException {
        try {
            this.ref.invoke(this, methodChangeQueueJobPosition2, new Object[]{new Integer(queueId), new Integer(jobId), new Integer(newPosition)}, 2229935697506996851L);
        } catch (RuntimeException e) {
            throw e;
        } catch (RemoteException e2) {
            throw e2;
        } catch (SessionException e3) {
            throw e3;
        } catch (Exception e4) {
            throw new UnexpectedException("undeclared checked exception", e4);
        }
    }

    /**
     * The int result arrives boxed and is unboxed with intValue. The Integer cast is inside the
     * try, so a reply of another type escapes as an unwrapped ClassCastException.
     */
    @Override  // com.novell.service.session.xplat.CallsServiceRemote
    public int createQueue(String queueName, int queueType, int volumeNumber, String path) throws SessionException, RemoteException {
        try {
            return ((Integer) this.ref.invoke(this, methodCreateQueue, new Object[]{queueName, new Integer(queueType), new Integer(volumeNumber), path}, 1308087795322522113L)).intValue();
        } catch (RuntimeException e) {
            throw e;
        } catch (RemoteException e2) {
            throw e2;
        } catch (SessionException e3) {
            throw e3;
        } catch (Exception e4) {
            throw new UnexpectedException("undeclared checked exception", e4);
        }
    }

    /**
     * Same packing as changeQueueJobEntry2, a boxed queue id followed by the job object, with the
     * reply cast to NWQueueJob; only the handle and hash differ.
     */
    @Override  // com.novell.service.session.xplat.CallsServiceRemote
    public NWQueueJob createQueueFile2(int queueId, NWQueueJob nwQueueJob) throws SessionException, RemoteException {
        try {
            return (NWQueueJob) this.ref.invoke(this, methodCreateQueueFile2, new Object[]{new Integer(queueId), nwQueueJob}, -8118607416082290524L);
        } catch (RuntimeException e) {
            throw e;
        } catch (RemoteException e2) {
            throw e2;
        } catch (SessionException e3) {
            throw e3;
        } catch (Exception e4) {
            throw new UnexpectedException("undeclared checked exception", e4);
        }
    }

    /**
     * Single boxed queue id, void result; success shows only as the absence of an exception.
     */
    @Override  // com.novell.service.session.xplat.CallsServiceRemote
    public void destroyQueue(int queueId) throws SessionException, RemoteException {
        try {
            this.ref.invoke(this, methodDestroyQueue, new Object[]{new Integer(queueId)}, -6774739903552622018L);
        } catch (RuntimeException e) {
            throw e;
        } catch (RemoteException e2) {
            throw e2;
        } catch (SessionException e3) {
            throw e3;
        } catch (Exception e4) {
            throw new UnexpectedException("undeclared checked exception", e4);
        }
    }

    /**
     * Counterpart of attachQueueServerToQueue with the same single-int shape; the stub does not
     * track attach or detach state and enforces no order between them.
     */
    @Override  // com.novell.service.session.xplat.CallsServiceRemote
    public void detachQueueServerFromQueue(int queueId) throws SessionException, RemoteException {
        try {
            this.ref.invoke(this, methodDetachQueueServerFromQueue, new Object[]{new Integer(queueId)}, -8107852484071683527L);
        } catch (RuntimeException e) {
            throw e;
        } catch (RemoteException e2) {
            throw e2;
        } catch (SessionException e3) {
            throw e3;
        } catch (Exception e4) {
            throw new UnexpectedException("undeclared checked exception", e4);
        }
    }

    /**
     * Identical argument shape to abortServicingQueueJob2; only the handle and hash decide which
     * remote operation runs.
     */
    @Override  // com.novell.service.session.xplat.CallsServiceRemote
    public void finishServicingQueueJob2(int volumeNumber, int queueId, int jobId) throws SessionException, RemoteException {
        try {
            this.ref.invoke(this, methodFinishServicingQueueJob2, new Object[]{new Integer(volumeNumber), new Integer(queueId), new Integer(jobId)}, 795409859356602699L);
        } catch (RuntimeException e) {
            throw e;
        } catch (RemoteException e2) {
            throw e2;
        } catch (SessionException e3) {
            throw e3;
        } catch (Exception e4) {
            throw new UnexpectedException("undeclared checked exception", e4);
        }
    }

    /**
     * Two boxed ints go out and a boxed Integer comes back to be unboxed; the size is returned as
     * int exactly as the server sends it.
     */
    @Override  // com.novell.service.session.xplat.CallsServiceRemote
    public int getQueueJobFileSize2(int queueId, int jobId) throws SessionException, RemoteException {
        try {
            return ((Integer) this.ref.invoke(this, methodGetQueueJobFileSize2, new Object[]{new Integer(queueId), new Integer(jobId)}, 1480736157210054634L)).intValue();
        } catch (RuntimeException e) {
            throw e;
        } catch (RemoteException e2) {
            throw e2;
        } catch (SessionException e3) {
            throw e3;
        } catch (Exception e4) {
            throw new UnexpectedException("undeclared checked exception", e4);
        }
    }

    /**
     * The caller's QueueJobListReply is sent as the third argument, and the server's reply is cast
     * back to QueueJobListReply and returned. The caller should use the returned value, since the
     * stub returns that reply rather than the object it was given.
     */
    @Override  // com.novell.service.session.xplat.CallsServiceRemote
    public QueueJobListReply getQueueJobList2(int volumeNumber, int queueId, QueueJobListReply queueJobs) throws SessionException, RemoteException {
        try {
            return (QueueJobListReply) this.ref.invoke(this, methodGetQueueJobList2, new Object[]{new Integer(volumeNumber), new Integer(queueId), queueJobs}, 1245483903381578442L);
        } catch (RuntimeException e) {
            throw e;
        } catch (RemoteException e2) {
            throw e2;
        } catch (SessionException e3) {
            throw e3;
        } catch (Exception e4) {
            throw new UnexpectedException("undeclared checked exception", e4);
        }
    }

    /**
     * One boxed queue id in and a QueueCurrentStatus reply out through a cast.
     */
    @Override  // com.novell.service.session.xplat.CallsServiceRemote
    public QueueCurrentStatus readQueueCurrentStatus2(int queueId) throws SessionException, RemoteException {
        try {
            return (QueueCurrentStatus) this.ref.invoke(this, methodReadQueueCurrentStatus2, new Object[]{new Integer(queueId)}, 5785031425004965446L);
        } catch (RuntimeException e) {
            throw e;
        } catch (RemoteException e2) {
            throw e2;
        } catch (SessionException e3) {
            throw e3;
        } catch (Exception e4) {
            throw new UnexpectedException("undeclared checked exception", e4);
        }
    }

    /**
     * queueId and queueJobNumber are boxed ahead of the NWQueueJob argument, and the reply is cast
     * back to NWQueueJob.
     */
    @Override  // com.novell.service.session.xplat.CallsServiceRemote
    public NWQueueJob readQueueJobEntry2(int queueId, int queueJobNumber, NWQueueJob nwQueueJob) throws SessionException, RemoteException {
        try {
            return (NWQueueJob) this.ref.invoke(this, methodReadQueueJobEntry2, new Object[]{new Integer(queueId), new Integer(queueJobNumber), nwQueueJob}, 7180549893157055678L);
        } catch (RuntimeException e) {
            throw e;
        } catch (RemoteException e2) {
            throw e2;
        } catch (SessionException e3) {
            throw e3;
        } catch (Exception e4) {
            throw new UnexpectedException("undeclared checked exception", e4);
        }
    }

    /**
     * queueId and queueJobNumber are both int, so swapping them would marshal without complaint;
     * array order is what keeps them apart.
     */
    @Override  // com.novell.service.session.xplat.CallsServiceRemote
    public void removeJobFromQueue2(int queueId, int queueJobNumber) throws SessionException, RemoteException {
        try {
            this.ref.invoke(this, methodRemoveJobFromQueue2, new Object[]{new Integer(queueId), new Integer(queueJobNumber)}, -4720860776902682861L);
        } catch (RuntimeException e) {
            throw e;
        } catch (RemoteException e2) {
            throw e2;
        } catch (SessionException e3) {
            throw e3;
        } catch (Exception e4) {
            throw new UnexpectedException("undeclared checked exception", e4);
        }
    }

    /**
     * The two ints are boxed before the job object, and the reply is cast to NWQueueJob. As with
     * the other job calls, a null reply passes the cast and is returned as null.
     */
    @Override  // com.novell.service.session.xplat.CallsServiceRemote
    public NWQueueJob serviceQueueJob2(int targetServerId, int targetType, NWQueueJob queueJob) throws SessionException, RemoteException {
        try {
            return (NWQueueJob) this.ref.invoke(this, methodServiceQueueJob2, new Object[]{new Integer(targetServerId), new Integer(targetType), queueJob}, -8571070057079982342L);
        } catch (RuntimeException e) {
            throw e;
        } catch (RemoteException e2) {
            throw e2;
        } catch (SessionException e3) {
            throw e3;
        } catch (Exception e4) {
            throw new UnexpectedException("undeclared checked exception", e4);
        }
    }

    /**
     * Sends queueId and newStatus as boxed ints; the stub does not check newStatus, so its allowed
     * values are up to the remote side.
     */
    @Override  // com.novell.service.session.xplat.CallsServiceRemote
    public void setQueueCurrentStatus2(int queueId, int newStatus) throws SessionException, RemoteException {
        try {
            this.ref.invoke(this, methodSetQueueCurrentStatus2, new Object[]{new Integer(queueId), new Integer(newStatus)}, -5298564430239897998L);
        } catch (RuntimeException e) {
            throw e;
        } catch (RemoteException e2) {
            throw e2;
        } catch (SessionException e3) {
            throw e3;
        } catch (Exception e4) {
            throw new UnexpectedException("undeclared checked exception", e4);
        }
    }

    /**
     * A null argument array goes to invoke for methods without parameters; this matches the empty
     * Class array used in the lookup.
     */
    @Override  // com.novell.service.session.xplat.CallsServiceRemote
    public void closeBindery() throws SessionException, RemoteException {
        try {
            this.ref.invoke(this, methodCloseBindery, null, -2550920762845840849L);
        } catch (RuntimeException e) {
            throw e;
        } catch (RemoteException e2) {
            throw e2;
        } catch (SessionException e3) {
            throw e3;
        } catch (Exception e4) {
            throw new UnexpectedException("undeclared checked exception", e4);
        }
    }

    /**
     * No arguments, so null is passed for the array. The reply is cast to BinderyAccessLevel, and
     * a null reply is returned as null.
     */
    @Override  // com.novell.service.session.xplat.CallsServiceRemote
    public BinderyAccessLevel getBinderyAccessLevel() throws SessionException, RemoteException {
        try {
            return (BinderyAccessLevel) this.ref.invoke(this, methodGetBinderyAccessLevel, null, 1090113285891295174L);
        } catch (RuntimeException e) {
            throw e;
        } catch (RemoteException e2) {
            throw e2;
        } catch (SessionException e3) {
            throw e3;
        } catch (Exception e4) {
            throw new UnexpectedException("undeclared checked exception", e4);
        }
    }

    /**
     * Like closeBindery, a parameterless call with null in place of the argument array. The stub
     * does not track whether openBindery and closeBindery were called in matching order.
     */
    @Override  // com.novell.service.session.xplat.CallsServiceRemote
    public void openBindery() throws SessionException, RemoteException {
        try {
            this.ref.invoke(this, methodOpenBindery, null, 2643080447352023512L);
        } catch (RuntimeException e) {
            throw e;
        } catch (RemoteException e2) {
            throw e2;
        } catch (SessionException e3) {
            throw e3;
        } catch (Exception e4) {
            throw new UnexpectedException("undeclared checked exception", e4);
        }
    }

    /**
     * trusteeSet and volumeNumber are boxed in that order, and the reply is cast to
     * VolumeUtilization.
     */
    @Override  // com.novell.service.session.xplat.CallsServiceRemote
    public VolumeUtilization getDiskUtilization(int trusteeSet, int volumeNumber) throws SessionException, RemoteException {
        try {
            return (VolumeUtilization) this.ref.invoke(this, methodGetDiskUtilization, new Object[]{new Integer(trusteeSet), new Integer(volumeNumber)}, 5750600738552554244L);
        } catch (RuntimeException e) {
            throw e;
        } catch (RemoteException e2) {
            throw e2;
        } catch (SessionException e3) {
            throw e3;
        } catch (Exception e4) {
            throw new UnexpectedException("undeclared checked exception", e4);
        }
    }

    /**
     * volumeNumber and sequenceNumber go out boxed, and a VolumeRestrictionEnumeratorStruct reply
     * comes back. The stub keeps no sequence state, so any continuation across calls is up to the
     * caller.
     */
    @Override  // com.novell.service.session.xplat.CallsServiceRemote
    public VolumeRestrictionEnumeratorStruct scanVolDiskRestrictions2(int volumeNumber, int sequenceNumber) throws SessionException, RemoteException {
        try {
            return (VolumeRestrictionEnumeratorStruct) this.ref.invoke(this, methodScanVolDiskRestrictions2, new Object[]{new Integer(volumeNumber), new Integer(sequenceNumber)}, 674777974979810820L);
        } catch (RuntimeException e) {
            throw e;
        } catch (RemoteException e2) {
            throw e2;
        } catch (SessionException e3) {
            throw e3;
        } catch (Exception e4) {
            throw new UnexpectedException("undeclared checked exception", e4);
        }
    }

    /**
     * fileHandle and newFileSize are boxed. The boxed Integer reply is unboxed and returned as int
     * with no interpretation in the stub.
     */
    @Override  // com.novell.service.session.xplat.CallsServiceRemote
    public int setCompressedFileSize(int fileHandle, int newFileSize) throws SessionException, RemoteException {
        try {
            return ((Integer) this.ref.invoke(this, methodSetCompressedFileSize, new Object[]{new Integer(fileHandle), new Integer(newFileSize)}, -4228076394814665152L)).intValue();
        } catch (RuntimeException e) {
            throw e;
        } catch (RemoteException e2) {
            throw e2;
        } catch (SessionException e3) {
            throw e3;
        } catch (Exception e4) {
            throw new UnexpectedException("undeclared checked exception", e4);
        }
    }

    /**
     * Three boxed ints in interface order: volumeNumber, objectID, limit. The stub does not check
     * limit.
     */
    @Override  // com.novell.service.session.xplat.CallsServiceRemote
    public void setObjectVolSpaceLimit(int volumeNumber, int objectID, int limit) throws SessionException, RemoteException {
        try {
            this.ref.invoke(this, methodSetObjectVolSpaceLimit, new Object[]{new Integer(volumeNumber), new Integer(objectID), new Integer(limit)}, 4625533344131666692L);
        } catch (RuntimeException e) {
            throw e;
        } catch (RemoteException e2) {
            throw e2;
        } catch (SessionException e3) {
            throw e3;
        } catch (Exception e4) {
            throw new UnexpectedException("undeclared checked exception", e4);
        }
    }

    /**
     * Parameterless, so null is sent for the arguments. The int result is unboxed from the Integer
     * reply.
     */
    @Override  // com.novell.service.session.xplat.CallsServiceRemote
    public int allocEAFFStruct() throws SessionException, RemoteException {
        try {
            return ((Integer) this.ref.invoke(this, methodAllocEAFFStruct, null, 7845561222662779736L)).intValue();
        } catch (RuntimeException e) {
            throw e;
        } catch (RemoteException e2) {
            throw e2;
        } catch (SessionException e3) {
            throw e3;
        } catch (Exception e4) {
            throw new UnexpectedException("undeclared checked exception", e4);
        }
    }

    /**
     * Same shape as allocEAFFStruct, no arguments and an int reply, but a different handle and
     * hash. The stub keeps none of the returned ints.
     */
    @Override  // com.novell.service.session.xplat.CallsServiceRemote
    public int allocEAHandle() throws SessionException, RemoteException {
        try {
            return ((Integer) this.ref.invoke(this, methodAllocEAHandle, null, -713061640718440590L)).intValue();
        } catch (RuntimeException e) {
            throw e;
        } catch (RemoteException e2) {
            throw e2;
        } catch (SessionException e3) {
            throw e3;
        } catch (Exception e4) {
            throw new UnexpectedException("undeclared checked exception", e4);
        }
    }

    /**
     * The eaHandle int is boxed and sent. The stub enforces no order among openEA, readEA,
     * writeEA, findNextEA and closeEA; each is an independent remote call.
     */
    @Override  // com.novell.service.session.xplat.CallsServiceRemote
    public void closeEA(int eaHandle) throws SessionException, RemoteException {
        try {
            this.ref.invoke(this, methodCloseEA, new Object[]{new Integer(eaHandle)}, 5419731985077754288L);
        } catch (RuntimeException e) {
            throw e;
        } catch (RemoteException e2) {
            throw e2;
        } catch (SessionException e3) {
            throw e3;
        } catch (Exception e4) {
            throw new UnexpectedException("undeclared checked exception", e4);
        }
    }

    /**
     * Five arguments, with the path String in the second slot between boxed ints. The reply is
     * cast to String, and a null reply is returned as null.
     */
    @Override  // com.novell.service.session.xplat.CallsServiceRemote
    public String findFirstEA(int volumeNumber, String path, int fileHandle, int dataStream, int searchFlags) throws SessionException, RemoteException {
        try {
            return (String) this.ref.invoke(this, methodFindFirstEA, new Object[]{new Integer(volumeNumber), path, new Integer(fileHandle), new Integer(dataStream), new Integer(searchFlags)}, -5553829165628460967L);
        } catch (RuntimeException e) {
            throw e;
        } catch (RemoteException e2) {
            throw e2;
        } catch (SessionException e3) {
            throw e3;
        } catch (Exception e4) {
            throw new UnexpectedException("undeclared checked exception", e4);
        }
    }

    /**
     * sequenceNumber and eaHandle are boxed; the stub stores neither between calls, so each call's
     * position comes entirely from the caller's arguments.
     */
    @Override  // com.novell.service.session.xplat.CallsServiceRemote
    public String findNextEA(int sequenceNumber, int eaHandle) throws SessionException, RemoteException {
        try {
            return (String) this.ref.invoke(this, methodFindNextEA, new Object[]{new Integer(sequenceNumber), new Integer(eaHandle)}, 3651467865177008448L);
        } catch (RuntimeException e) {
            throw e;
        } catch (RemoteException e2) {
            throw e2;
        } catch (SessionException e3) {
            throw e3;
        } catch (Exception e4) {
            throw new UnexpectedException("undeclared checked exception", e4);
        }
    }

    /**
     * The two Strings, path and keyString, sit next to each other in the array, so their order is
     * the only thing telling them apart. timeOut and openFlags are boxed last.
     */
    @Override  // com.novell.service.session.xplat.CallsServiceRemote
    public void openEA(int volumeNumber, String path, String keyString, int timeOut, int openFlags) throws SessionException, RemoteException {
        try {
            this.ref.invoke(this, methodOpenEA, new Object[]{new Integer(volumeNumber), path, keyString, new Integer(timeOut), new Integer(openFlags)}, 5453579925512238897L);
        } catch (RuntimeException e) {
            throw e;
        } catch (RemoteException e2) {
            throw e2;
        } catch (SessionException e3) {
            throw e3;
        } catch (Exception e4) {
            throw new UnexpectedException("undeclared checked exception", e4);
        }
    }

    /**
     * Three boxed ints go out and the reply is cast to ReadEA.
     */
    @Override  // com.novell.service.session.xplat.CallsServiceRemote
    public ReadEA readEA(int eaHandle, int sequenceNumber, int dataStream) throws SessionException, RemoteException {
        try {
            return (ReadEA) this.ref.invoke(this, methodReadEA, new Object[]{new Integer(eaHandle), new Integer(sequenceNumber), new Integer(dataStream)}, -7320090181321855928L);
        } catch (RuntimeException e) {
            throw e;
        } catch (RemoteException e2) {
            throw e2;
        } catch (SessionException e3) {
            throw e3;
        } catch (Exception e4) {
            throw new UnexpectedException("undeclared checked exception", e4);
        }
    }

    /**
     * The eaValue byte array is placed third, between the boxed ints, matching the byte[] slot in
     * the lookup. The int reply is unboxed from an Integer.
     */
    @Override  // com.novell.service.session.xplat.CallsServiceRemote
    public int writeEA(int eaHandle, int sequenceNumber, byte[] eaValue, int dataStream, int tieBit) throws SessionException, RemoteException {
        try {
            return ((Integer) this.ref.invoke(this, methodWriteEA, new Object[]{new Integer(eaHandle), new Integer(sequenceNumber), eaValue, new Integer(dataStream), new Integer(tieBit)}, -6304816135481703578L)).intValue();
        } catch (RuntimeException e) {
            throw e;
        } catch (RemoteException e2) {
            throw e2;
        } catch (SessionException e3) {
            throw e3;
        } catch (Exception e4) {
            throw new UnexpectedException("undeclared checked exception", e4);
        }
    }

    /**
     * volumeNumber, path and then three boxed ints: trusteeID, trusteeType and trusteeMask. All
     * three share a type, so their order is the only guard against swapping them.
     */
    @Override  // com.novell.service.session.xplat.CallsServiceRemote
    public void addTrustee(int volumeNumber, String path, int trusteeID, int trusteeType, int trusteeMask) throws SessionException, RemoteException {
        try {
            this.ref.invoke(this, methodAddTrustee, new Object[]{new Integer(volumeNumber), path, new Integer(trusteeID), new Integer(trusteeType), new Integer(trusteeMask)}, -8018351052323214566L);
        } catch (RuntimeException e) {
            throw e;
        } catch (RemoteException e2) {
            throw e2;
        } catch (SessionException e3) {
            throw e3;
        } catch (Exception e4) {
            throw new UnexpectedException("undeclared checked exception", e4);
        }
    }

    /**
     * Like addTrustee but without trusteeType, so trusteeMask moves to the fourth slot. Reusing
     * addTrustee's array layout here would misalign the arguments against this signature.
     */
    @Override  // com.novell.service.session.xplat.CallsServiceRemote
    public void deleteTrustee(int volumeNumber, String path, int trusteeID, int trusteeMask) throws SessionException, RemoteException {
        try {
            this.ref.invoke(this, methodDeleteTrustee, new Object[]{new Integer(volumeNumber), path, new Integer(trusteeID), new Integer(trusteeMask)}, -7834703437817405425L);
        } catch (RuntimeException e) {
            throw e;
        } catch (RemoteException e2) {
            throw e2;
        } catch (SessionException e3) {
            throw e3;
        } catch (Exception e4) {
            throw new UnexpectedException("undeclared checked exception", e4);
        }
    }

    /**
     * The int is sent as given. The stub keeps none of the int values returned by other calls
     * here, so any pairing between them is left to the caller.
     */
    @Override  // com.novell.service.session.xplat.CallsServiceRemote
    public void freePtr(int ptr) throws SessionException, RemoteException {
        try {
            this.ref.invoke(this, methodFreePtr, new Object[]{new Integer(ptr)}, 6327459759779726046L);
        } catch (RuntimeException e) {
            throw e;
        } catch (RemoteException e2) {
            throw e2;
        } catch (SessionException e3) {
            throw e3;
        } catch (Exception e4) {
            throw new UnexpectedException("undeclared checked exception", e4);
        }
    }

    /**
     * volumeNumber, path and trusteeID are packed in that order, and the int reply is unboxed from
     * an Integer.
     */
    @Override  // com.novell.service.session.xplat.CallsServiceRemote
    public int getEffectiveRights(int volumeNumber, String path, int trusteeID) throws SessionException, RemoteException {
        try {
            return ((Integer) this.ref.invoke(this, methodGetEffectiveRights, new Object[]{new Integer(volumeNumber), path, new Integer(trusteeID)}, -826230727612987189L)).intValue();
        } catch (RuntimeException e) {
            throw e;
        } catch (RemoteException e2) {
            throw e2;
        } catch (SessionException e3) {
            throw e3;
        } catch (Exception e4) {
            throw new UnexpectedException("undeclared checked exception", e4);
        }
    }

    /**
     * Four arguments with directoryPath in the second slot. The stub keeps no sequence state, and
     * the reply is cast to TrusteeEnumeratorStruct.
     */
    @Override  // com.novell.service.session.xplat.CallsServiceRemote
    public TrusteeEnumeratorStruct scanForTrustees(int volumeNumber, String directoryPath, int trusteeID, int sequenceNumber) throws SessionException, RemoteException {
        try {
            return (TrusteeEnumeratorStruct) this.ref.invoke(this, methodScanForTrustees, new Object[]{new Integer(volumeNumber), directoryPath, new Integer(trusteeID), new Integer(sequenceNumber)}, 3345872029928750044L);
        } catch (RuntimeException e) {
            throw e;
        } catch (RemoteException e2) {
            throw e2;
        } catch (SessionException e3) {
            throw e3;
        } catch (Exception e4) {
            throw new UnexpectedException("undeclared checked exception", e4);
        }
    }

    /**
     * newMaximumSpaceInKbytes is sent as given with no unit conversion or range check in the stub;
     * sequenceNumber is boxed after it.
     */
    @Override  // com.novell.service.session.xplat.CallsServiceRemote
    public void setDirSpaceLimit(int volumeNumber, String directoryPath, int newMaximumSpaceInKbytes, int sequenceNumber) throws SessionException, RemoteException {
        try {
            this.ref.invoke(this, methodSetDirSpaceLimit, new Object[]{new Integer(volumeNumber), directoryPath, new Integer(newMaximumSpaceInKbytes), new Integer(sequenceNumber)}, 6015875794424874547L);
        } catch (RuntimeException e) {
            throw e;
        } catch (RemoteException e2) {
            throw e2;
        } catch (SessionException e3) {
            throw e3;
        } catch (Exception e4) {
            throw new UnexpectedException("undeclared checked exception", e4);
        }
    }

    /**
     * This method declares NSIException rather than SessionException, and its catch list has only
     * two pass-through branches. An NSIException therefore reaches the caller unchanged only if it
     * is a RuntimeException or RemoteException subtype; otherwise the last branch wraps it.
     */
    @Override  // com.novell.service.session.xplat.CallsServiceRemote
    public boolean areSLPCallsAvailable() throws NSIException, RemoteException {
        try {
            // The Boolean reply is unboxed with booleanValue; the cast sits inside the try, so a
            // reply of another type surfaces as an unwrapped ClassCastException.
            return ((Boolean) this.ref.invoke(this, methodAreSLPCallsAvailable, null, 2760707522438869314L)).booleanValue();
        } catch (RuntimeException e) {
            throw e;
        } catch (RemoteException e2) {
            throw e2;
        } catch (Exception e3) {
            throw new UnexpectedException("undeclared checked exception", e3);
        }
    }

    /**
     * Shares the reduced catch list of areSLPCallsAvailable. The searchHndl int is boxed and sent,
     * and nothing is returned.
     */
    @Override  // com.novell.service.session.xplat.CallsServiceRemote
    public void getObjectNamesEndA(int searchHndl) throws NSIException, RemoteException {
        try {
            this.ref.invoke(this, methodGetObjectNamesEndA, new Object[]{new Integer(searchHndl)}, -2817112832132801446L);
        } catch (RuntimeException e) {
            throw e;
        } catch (RemoteException e2) {
            throw e2;
        } catch (Exception e3) {
            throw new UnexpectedException("undeclared checked exception", e3);
        }
    }

    /**
     * Same two-branch exception handling as the other NSIException methods. The searchFilter int
     * is boxed, and the int reply is unboxed from an Integer.
     */
    @Override  // com.novell.service.session.xplat.CallsServiceRemote
    public int getObjectNamesBeginA(int searchFilter) throws NSIException, RemoteException {
        try {
            return ((Integer) this.ref.invoke(this, methodGetObjectNamesBeginA, new Object[]{new Integer(searchFilter)}, 8083076794518746251L)).intValue();
        } catch (RuntimeException e) {
            throw e;
        } catch (RemoteException e2) {
            throw e2;
        } catch (Exception e3) {
            throw new UnexpectedException("undeclared checked exception", e3);
        }
    }

    /**
     * searchHndl and objectType are boxed, and the reply is cast to NextObjectName. The stub holds
     * no search state, so the handle alone ties this call to earlier ones.
     */
    @Override  // com.novell.service.session.xplat.CallsServiceRemote
    public NextObjectName getObjectNamesNextA(int searchHndl, int objectType) throws NSIException, RemoteException {
        try {
            return (NextObjectName) this.ref.invoke(this, methodGetObjectNamesNextA, new Object[]{new Integer(searchHndl), new Integer(objectType)}, -3711362385996964192L);
        } catch (RuntimeException e) {
            throw e;
        } catch (RemoteException e2) {
            throw e2;
        } catch (Exception e3) {
            throw new UnexpectedException("undeclared checked exception", e3);
        }
    }

    /**
     * Four boxed ints precede fileName, which goes last. dirHDL, entryNum and sequenceNumber are
     * all int, so array order is what keeps them apart.
     */
    @Override  // com.novell.service.session.xplat.CallsServiceRemote
    public void purgeDeletedFile(int volumeNumber, int dirHDL, int entryNum, int sequenceNumber, String fileName) throws SessionException, RemoteException {
        try {
            this.ref.invoke(this, methodPurgeDeletedFile, new Object[]{new Integer(volumeNumber), new Integer(dirHDL), new Integer(entryNum), new Integer(sequenceNumber), fileName}, -6259109895786320997L);
        } catch (RuntimeException e) {
            throw e;
        } catch (RemoteException e2) {
            throw e2;
        } catch (SessionException e3) {
            throw e3;
        } catch (Exception e4) {
            throw new UnexpectedException("undeclared checked exception", e4);
        }
    }

    /**
     * The three int arrays and the DeletedFileInfoImpl argument follow the boxed volume number in
     * interface order; their declared types in the lookup are int[] and DeletedFileInfoImpl.
     */
    @Override  // com.novell.service.session.xplat.CallsServiceRemote
    public void scanForDeletedFiles(int volumeNumber, int[] sequenceNumber, int[] volumeNumberOut, int[] directoryBase, DeletedFileInfoImpl deletedFileInfo) throws SessionException, RemoteException {
        try {
            this.ref.invoke(this, methodScanForDeletedFiles, new Object[]{new Integer(volumeNumber), sequenceNumber, volumeNumberOut, directoryBase, deletedFileInfo}, 3085253741070918995L);
        } catch (RuntimeException e) {
            throw e;
        } catch (RemoteException e2) {
            throw e2;
        } catch (SessionException e3) {
            throw e3;
        } catch (Exception e4) {
            throw new UnexpectedException("undeclared checked exception", e4);
        }
    }

    /**
     * The two booleans are boxed with new Boolean to match Boolean.TYPE in the lookup. fromMask
     * and toMask are both String, so their slots, third and fifth, keep them apart.
     */
    @Override  // com.novell.service.session.xplat.CallsServiceRemote
    public void NSRename(int volNum, int fromDirHDL, String fromMask, boolean recursive, String toMask, boolean replace) throws SessionException, RemoteException {
        try {
            this.ref.invoke(this, methodNSRename, new Object[]{new Integer(volNum), new Integer(fromDirHDL), fromMask, new Boolean(recursive), toMask, new Boolean(replace)}, -7979948566167281107L);
        } catch (RuntimeException e) {
            throw e;
        } catch (RemoteException e2) {
            throw e2;
        } catch (SessionException e3) {
            throw e3;
        } catch (Exception e4) {
            throw new UnexpectedException("undeclared checked exception", e4);
        }
    }

    /**
     * volumeNumber, entryPath, sequenceNumber and dirOrFileMask are packed in interface order,
     * with a void result.
     */
    @Override  // com.novell.service.session.xplat.CallsServiceRemote
    public void deleteNSEntry(int volumeNumber, String entryPath, int sequenceNumber, int dirOrFileMask) throws SessionException, RemoteException {
        try {
            this.ref.invoke(this, methodDeleteNSEntry, new Object[]{new Integer(volumeNumber), entryPath, new Integer(sequenceNumber), new Integer(dirOrFileMask)}, 1091362672347751783L);
        } catch (RuntimeException e) {
            throw e;
        } catch (RemoteException e2) {
            throw e2;
        } catch (SessionException e3) {
            throw e3;
        } catch (Exception e4) {
            throw new UnexpectedException("undeclared checked exception", e4);
        }
    }

    /**
     * Five arguments go out and the reply is cast to byte[]. A null reply passes the cast and is
     * returned as null.
     */
    @Override  // com.novell.service.session.xplat.CallsServiceRemote
    public byte[] readNSInfo(int volumeNumber, String entryPath, int sequenceNumber, int attribute, int bytesToReadFlag) throws SessionException, RemoteException {
        try {
            return (byte[]) this.ref.invoke(this, methodReadNSInfo, new Object[]{new Integer(volumeNumber), entryPath, new Integer(sequenceNumber), new Integer(attribute), new Integer(bytesToReadFlag)}, -8980495662757924834L);
        } catch (RuntimeException e) {
            throw e;
        } catch (RemoteException e2) {
            throw e2;
        } catch (SessionException e3) {
            throw e3;
        } catch (Exception e4) {
            throw new UnexpectedException("undeclared checked exception", e4);
        }
    }

    /**
     * Eight arguments, the most mixed list here: five boxed values or Strings, then two byte
     * arrays with an int array between them. The lookup lists the byte[], int[], byte[] slots in
     * the same order.
     */
    @Override  // com.novell.service.session.xplat.CallsServiceRemote
    public void readExtendedNSInfo(int numOfData, String entryPath, int sequenceNumber, int nameSpaceBitMap, int attribute, byte[] primaryEntry, int[] namespaceEntry, byte[] value) throws SessionException, RemoteException {
        try {
            this.ref.invoke(this, methodReadExtendedNSInfo, new Object[]{new Integer(numOfData), entryPath, new Integer(sequenceNumber), new Integer(nameSpaceBitMap), new Integer(attribute), primaryEntry, namespaceEntry, value}, 1653793222933114690L);
        } catch (RuntimeException e) {
            throw e;
        } catch (RemoteException e2) {
            throw e2;
        } catch (SessionException e3) {
            throw e3;
        } catch (Exception e4) {
            throw new UnexpectedException("undeclared checked exception", e4);
        }
    }

    /**
     * The DirectoryEntryInformation argument goes last, after the path String and three boxed
     * ints, matching the class resolved through directoryEntryInformationClass.
     */
    @Override  // com.novell.service.session.xplat.CallsServiceRemote
    public void setNSEntryDOSInfo(int volumeNumber, String directoryPath, int sequenceNumber, int dataStream, int dosDirectoryBase, DirectoryEntryInformation forkEnumerator) throws SessionException, RemoteException {
        try {
            this.ref.invoke(this, methodSetNSEntryDOSInfo, new Object[]{new Integer(volumeNumber), directoryPath, new Integer(sequenceNumber), new Integer(dataStream), new Integer(dosDirectoryBase), forkEnumerator}, 4418304986034295234L);
        } catch (RuntimeException e) {
            throw e;
        } catch (RemoteException e2) {
            throw e2;
        } catch (SessionException e3) {
            throw e3;
        } catch (Exception e4) {
            throw new UnexpectedException("undeclared checked exception", e4);
        }
    }

    /**
     * Nine arguments: the same byte[], int[], byte[] run as readExtendedNSInfo, with the boxed
     * nsID added at the end. Its lookup line appends Integer.TYPE in that last position to match.
     */
    @Override  // com.novell.service.session.xplat.CallsServiceRemote
    public void writeExtendedNSInfo(int volumeNumber, String path, int sequenceNumber, int nameSpaceBitMap, int dosDirectoryBase, byte[] primaryEntry, int[] namespaceEntry, byte[] value, int nsID) throws SessionException, RemoteException {
        try {
            this.ref.invoke(this, methodWriteExtendedNSInfo, new Object[]{new Integer(volumeNumber), path, new Integer(sequenceNumber), new Integer(nameSpaceBitMap), new Integer(dosDirectoryBase), primaryEntry, namespaceEntry, value, new Integer(nsID)}, -4544575718543464796L);
        } catch (RuntimeException e) {
            throw e;
        } catch (RemoteException e2) {
            throw e2;
        } catch (SessionException e3) {
            throw e3;
        } catch (Exception e4) {
            throw new UnexpectedException("undeclared checked exception", e4);
        }
    }

    /**
     * The byte array primaryEntry is the sixth and final argument, after the path and four ints,
     * and the call returns nothing.
     */
    @Override  // com.novell.service.session.xplat.CallsServiceRemote
    public void writeNSInfo(int volumeNumber, String entryPath, int sequenceNumber, int attribute, int bytesToReadFlag, byte[] primaryEntry) throws SessionException, RemoteException {
        try {
            this.ref.invoke(this, methodWriteNSInfo, new Object[]{new Integer(volumeNumber), entryPath, new Integer(sequenceNumber), new Integer(attribute), new Integer(bytesToReadFlag), primaryEntry}, -6705278386501230330L);
        } catch (RuntimeException e) {
            throw e;
        } catch (RemoteException e2) {
            throw e2;
        } catch (SessionException e3) {
            throw e3;
        } catch (Exception e4) {
            throw new UnexpectedException("undeclared checked exception", e4);
        }
    }

    /**
     * volumeNumber, directoryPath and sequenceNumber go out, and the reply is cast to
     * DirectorySpaceInformation.
     */
    @Override  // com.novell.service.session.xplat.CallsServiceRemote
    public DirectorySpaceInformation getDirSpaceInfo(int volumeNumber, String directoryPath, int sequenceNumber) throws SessionException, RemoteException {
        try {
            return (DirectorySpaceInformation) this.ref.invoke(this, methodGetDirSpaceInfo, new Object[]{new Integer(volumeNumber), directoryPath, new Integer(sequenceNumber)}, 8593154796614921164L);
        } catch (RuntimeException e) {
            throw e;
        } catch (RemoteException e2) {
            throw e2;
        } catch (SessionException e3) {
            throw e3;
        } catch (Exception e4) {
            throw new UnexpectedException("undeclared checked exception", e4);
        }
    }

    /**
     * Same argument shape as getDirSpaceInfo but with its own handle and hash, and the reply is
     * cast to DirSpaceLimit.
     */
    @Override  // com.novell.service.session.xplat.CallsServiceRemote
    public DirSpaceLimit getDirSpaceLimitList(int volumeNumber, String directoryPath, int sequenceNumber) throws SessionException, RemoteException {
        try {
            return (DirSpaceLimit) this.ref.invoke(this, methodGetDirSpaceLimitList, new Object[]{new Integer(volumeNumber), directoryPath, new Integer(sequenceNumber)}, 1651034540346443528L);
        } catch (RuntimeException e) {
            throw e;
        } catch (RemoteException e2) {
            throw e2;
        } catch (SessionException e3) {
            throw e3;
        } catch (Exception e4) {
            throw new UnexpectedException("undeclared checked exception", e4);
        }
    }

    /**
     * The reply is cast to int[]. A null reply passes the cast, so callers that read its length
     * must handle null themselves.
     */
    @Override  // com.novell.service.session.xplat.CallsServiceRemote
    public int[] getNSLoadedList(int directoryHandle) throws SessionException, RemoteException {
        try {
            return (int[]) this.ref.invoke(this, methodGetNSLoadedList, new Object[]{new Integer(directoryHandle)}, 6005294658845369883L);
        } catch (RuntimeException e) {
            throw e;
        } catch (RemoteException e2) {
            throw e2;
        } catch (SessionException e3) {
            throw e3;
        } catch (Exception e4) {
            throw new UnexpectedException("undeclared checked exception", e4);
        }
    }

    /**
     * directoryHandle and objectID are boxed, and the reply is cast to VolumeRestriction.
     */
    @Override  // com.novell.service.session.xplat.CallsServiceRemote
    public VolumeRestriction getObjDiskRestrictions(int directoryHandle, int objectID) throws SessionException, RemoteException {
        try {
            return (VolumeRestriction) this.ref.invoke(this, methodGetObjDiskRestrictions, new Object[]{new Integer(directoryHandle), new Integer(objectID)}, 4652797743024098717L);
        } catch (RuntimeException e) {
            throw e;
        } catch (RemoteException e2) {
            throw e2;
        } catch (SessionException e3) {
            throw e3;
        } catch (Exception e4) {
            throw new UnexpectedException("undeclared checked exception", e4);
        }
    }

    /**
     * Three boxed ints, then three int arrays, then the priFlag String and a boxed searchAttrib,
     * eight in all, in the order the lookup lists them. The reply is cast to
     * DirectoryEntryInformationPlus.
     */
    @Override  // com.novell.service.session.xplat.CallsServiceRemote
    public DirectoryEntryInformationPlus scanNSEntryInfo(int volumeNumber, int directoryHandle, int sequenceNumber, int[] searchSequence, int[] searchBase, int[] searchCount, String priFlag, int searchAttrib) throws SessionException, RemoteException {
        try {
            return (DirectoryEntryInformationPlus) this.ref.invoke(this, methodScanNSEntryInfo, new Object[]{new Integer(volumeNumber), new Integer(directoryHandle), new Integer(sequenceNumber), searchSequence, searchBase, searchCount, priFlag, new Integer(searchAttrib)}, -1849646338922399946L);
        } catch (RuntimeException e) {
            throw e;
        } catch (RemoteException e2) {
            throw e2;
        } catch (SessionException e3) {
            throw e3;
        } catch (Exception e4) {
            throw new UnexpectedException("undeclared checked exception", e4);
        }
    }

    /**
     * volumeNumber and directoryHandle are boxed ahead of the path, objectID comes last, and the
     * int reply is unboxed.
     */
    @Override  // com.novell.service.session.xplat.CallsServiceRemote
    public int getObjectEffectiveRights(int volumeNumber, int directoryHandle, String path, int objectID) throws SessionException, RemoteException {
        try {
            return ((Integer) this.ref.invoke(this, methodGetObjectEffectiveRights, new Object[]{new Integer(volumeNumber), new Integer(directoryHandle), path, new Integer(objectID)}, 2585429525998959657L)).intValue();
        } catch (RuntimeException e) {
            throw e;
        } catch (RemoteException e2) {
            throw e2;
        } catch (SessionException e3) {
            throw e3;
        } catch (Exception e4) {
            throw new UnexpectedException("undeclared checked exception", e4);
        }
    }

    /**
     * Four boxed ints, all the same type, so their order in the array is the only thing
     * distinguishing volNumber, nameSpace, objectID and sequenceNumber. The reply is cast to
     * TrusteePath.
     */
    @Override  // com.novell.service.session.xplat.CallsServiceRemote
    public TrusteePath scanObjectTrusteePaths(int volNumber, int nameSpace, int objectID, int sequenceNumber) throws SessionException, RemoteException {
        try {
            return (TrusteePath) this.ref.invoke(this, methodScanObjectTrusteePaths, new Object[]{new Integer(volNumber), new Integer(nameSpace), new Integer(objectID), new Integer(sequenceNumber)}, -8652335458450560342L);
        } catch (RuntimeException e) {
            throw e;
        } catch (RemoteException e2) {
            throw e2;
        } catch (SessionException e3) {
            throw e3;
        } catch (Exception e4) {
            throw new UnexpectedException("undeclared checked exception", e4);
        }
    }

    /**
     * associateDirectoryPath sits second among the ints, and the int reply is unboxed. The stub
     * keeps none of the handles it returns.
     */
    @Override  // com.novell.service.session.xplat.CallsServiceRemote
    public int allocTempNSDirHandle(int volumeNumber, String associateDirectoryPath, int directoryBase, int destinationDirHandle) throws SessionException, RemoteException {
        try {
            return ((Integer) this.ref.invoke(this, methodAllocTempNSDirHandle, new Object[]{new Integer(volumeNumber), associateDirectoryPath, new Integer(directoryBase), new Integer(destinationDirHandle)}, -1453535800868664458L)).intValue();
        } catch (RuntimeException e) {
            throw e;
        } catch (RemoteException e2) {
            throw e2;
        } catch (SessionException e3) {
            throw e3;
        } catch (Exception e4) {
            throw new UnexpectedException("undeclared checked exception", e4);
        }
    }

    /**
     * Three boxed ints with a void result; closeFileAndStartQueueJob2 has the same shape, so only
     * the handle and hash separate them.
     */
    @Override  // com.novell.service.session.xplat.CallsServiceRemote
    public void closeFileAndAbortQueueJob2(int volNumber, int fileHandle, int targetServerId) throws SessionException, RemoteException {
        try {
            this.ref.invoke(this, methodCloseFileAndAbortQueueJob2, new Object[]{new Integer(volNumber), new Integer(fileHandle), new Integer(targetServerId)}, -328148015653999857L);
        } catch (RuntimeException e) {
            throw e;
        } catch (RemoteException e2) {
            throw e2;
        } catch (SessionException e3) {
            throw e3;
        } catch (Exception e4) {
            throw new UnexpectedException("undeclared checked exception", e4);
        }
    }

    /**
     * volumeHandle, trusteeSet and queueJobNumber are boxed in interface order. The parameter
     * names differ from its abort counterpart, but the types line up the same way.
     */
    @Override  // com.novell.service.session.xplat.CallsServiceRemote
    public void closeFileAndStartQueueJob2(int volumeHandle, int trusteeSet, int queueJobNumber) throws SessionException, RemoteException {
        try {
            this.ref.invoke(this, methodCloseFileAndStartQueueJob2, new Object[]{new Integer(volumeHandle), new Integer(trusteeSet), new Integer(queueJobNumber)}, -9163155370561066421L);
        } catch (RuntimeException e) {
            throw e;
        } catch (RemoteException e2) {
            throw e2;
        } catch (SessionException e3) {
            throw e3;
        } catch (Exception e4) {
            throw new UnexpectedException("undeclared checked exception", e4);
        }
    }

    /**
     * Seven arguments: fileName in the second slot, and the rest boxed ints taken in interface
     * order. The int reply is unboxed from an Integer.
     */
    @Override  // com.novell.service.session.xplat.CallsServiceRemote
    public int openCreateNSEntry(int volumeNumber, String fileName, int subdirectoryID, int sharedOpenAccess, int iNHERate, int attributes, int openCreateMode) throws SessionException, RemoteException {
        try {
            return ((Integer) this.ref.invoke(this, methodOpenCreateNSEntry, new Object[]{new Integer(volumeNumber), fileName, new Integer(subdirectoryID), new Integer(sharedOpenAccess), new Integer(iNHERate), new Integer(attributes), new Integer(openCreateMode)}, 8355080116172148331L)).intValue();
        } catch (RuntimeException e) {
            throw e;
        } catch (RemoteException e2) {
            throw e2;
        } catch (SessionException e3) {
            throw e3;
        } catch (Exception e4) {
            throw new UnexpectedException("undeclared checked exception", e4);
        }
    }

    /**
     * Eight arguments with fromFileName in the fourth slot, unlike openCreateNSEntry where the
     * String is second; copying one method's array layout into the other would misplace the
     * String.
     */
    @Override  // com.novell.service.session.xplat.CallsServiceRemote
    public int openNSEntry(int volNumber, int fromDirHandle, int sharedOpenAccess, String fromFileName, int iNHERate, int attributes, int openCreateMode, int removeRight) throws SessionException, RemoteException {
        try {
            return ((Integer) this.ref.invoke(this, methodOpenNSEntry, new Object[]{new Integer(volNumber), new Integer(fromDirHandle), new Integer(sharedOpenAccess), fromFileName, new Integer(iNHERate), new Integer(attributes), new Integer(openCreateMode), new Integer(removeRight)}, -1440675447143466953L)).intValue();
        } catch (RuntimeException e) {
            throw e;
        } catch (RemoteException e2) {
            throw e2;
        } catch (SessionException e3) {
            throw e3;
        } catch (Exception e4) {
            throw new UnexpectedException("undeclared checked exception", e4);
        }
    }

    /**
     * Four boxed ints, then oldFileName and fileName in that order. Both are String, so only their
     * positions keep them apart.
     */
    @Override  // com.novell.service.session.xplat.CallsServiceRemote
    public void recoverDeletedFile(int nameSpace, int fileID, int dirHndl, int secAndDirAttrib, String oldFileName, String fileName) throws SessionException, RemoteException {
        try {
            this.ref.invoke(this, methodRecoverDeletedFile, new Object[]{new Integer(nameSpace), new Integer(fileID), new Integer(dirHndl), new Integer(secAndDirAttrib), oldFileName, fileName}, -1710467604194151564L);
        } catch (RuntimeException e) {
            throw e;
        } catch (RemoteException e2) {
            throw e2;
        } catch (SessionException e3) {
            throw e3;
        } catch (Exception e4) {
            throw new UnexpectedException("undeclared checked exception", e4);
        }
    }

    /**
     * directoryHandle and objectID are boxed, and the call returns nothing.
     */
    @Override  // com.novell.service.session.xplat.CallsServiceRemote
    public void removeObjectDiskRestrictions(int directoryHandle, int objectID) throws SessionException, RemoteException {
        try {
            this.ref.invoke(this, methodRemoveObjectDiskRestrictions, new Object[]{new Integer(directoryHandle), new Integer(objectID)}, -319568183565280675L);
        } catch (RuntimeException e) {
            throw e;
        } catch (RemoteException e2) {
            throw e2;
        } catch (SessionException e3) {
            throw e3;
        } catch (Exception e4) {
            throw new UnexpectedException("undeclared checked exception", e4);
        }
    }

    /**
     * One boxed volume number goes in, and the reply is cast to VolumeInformationExtended.
     */
    @Override  // com.novell.service.session.xplat.CallsServiceRemote
    public VolumeInformationExtended getExtendedVolumeInfo(int volumeNumber) throws SessionException, RemoteException {
        try {
            return (VolumeInformationExtended) this.ref.invoke(this, methodGetExtendedVolumeInfo, new Object[]{new Integer(volumeNumber)}, -7488105494736618069L);
        } catch (RuntimeException e) {
            throw e;
        } catch (RemoteException e2) {
            throw e2;
        } catch (SessionException e3) {
            throw e3;
        } catch (Exception e4) {
            throw new UnexpectedException("undeclared checked exception", e4);
        }
    }

    /**
     * Single boxed dirHandle; the reply is cast to ObjectDiskSpaceLeft, and a null reply is
     * returned as null.
     */
    @Override  // com.novell.service.session.xplat.CallsServiceRemote
    public ObjectDiskSpaceLeft getObjectDiskSpaceLeft(int dirHandle) throws SessionException, RemoteException {
        try {
            return (ObjectDiskSpaceLeft) this.ref.invoke(this, methodGetObjectDiskSpaceLeft, new Object[]{new Integer(dirHandle)}, 4729520558226594927L);
        } catch (RuntimeException e) {
            throw e;
        } catch (RemoteException e2) {
            throw e2;
        } catch (SessionException e3) {
            throw e3;
        } catch (Exception e4) {
            throw new UnexpectedException("undeclared checked exception", e4);
        }
    }

    /**
     * One boxed int; the reply is cast to VolumeInformationBase.
     */
    @Override  // com.novell.service.session.xplat.CallsServiceRemote
    public VolumeInformationBase getVolumeInfoWithNumber(int logicalDriveNumber) throws SessionException, RemoteException {
        try {
            return (VolumeInformationBase) this.ref.invoke(this, methodGetVolumeInfoWithNumber, new Object[]{new Integer(logicalDriveNumber)}, 8192583243330158092L);
        } catch (RuntimeException e) {
            throw e;
        } catch (RemoteException e2) {
            throw e2;
        } catch (SessionException e3) {
            throw e3;
        } catch (Exception e4) {
            throw new UnexpectedException("undeclared checked exception", e4);
        }
    }

    /**
     * Pairs with getVolumeNumber in reverse: an int goes out and a String comes back through a
     * cast. Each direction uses its own handle and hash.
     */
    @Override  // com.novell.service.session.xplat.CallsServiceRemote
    public String getVolumeName(int sourceVolumeNumber) throws SessionException, RemoteException {
        try {
            return (String) this.ref.invoke(this, methodGetVolumeName, new Object[]{new Integer(sourceVolumeNumber)}, -1319224779350908833L);
        } catch (RuntimeException e) {
            throw e;
        } catch (RemoteException e2) {
            throw e2;
        } catch (SessionException e3) {
            throw e3;
        } catch (Exception e4) {
            throw new UnexpectedException("undeclared checked exception", e4);
        }
    }

    /**
     * A String goes out and the boxed Integer reply is unboxed. The stub itself checks nothing
     * about the name.
     */
    @Override  // com.novell.service.session.xplat.CallsServiceRemote
    public int getVolumeNumber(String sourceVolumeName) throws SessionException, RemoteException {
        try {
            return ((Integer) this.ref.invoke(this, methodGetVolumeNumber, new Object[]{sourceVolumeName}, -875276748349820814L)).intValue();
        } catch (RuntimeException e) {
            throw e;
        } catch (RemoteException e2) {
            throw e2;
        } catch (SessionException e3) {
            throw e3;
        } catch (Exception e4) {
            throw new UnexpectedException("undeclared checked exception", e4);
        }
    }

    /**
     * A single String and a void result; success shows only as the absence of an exception.
     */
    @Override  // com.novell.service.session.xplat.CallsServiceRemote
    public void smDismountVolumeByName(String sourceVolumeName) throws SessionException, RemoteException {
        try {
            this.ref.invoke(this, methodSmDismountVolumeByName, new Object[]{sourceVolumeName}, 4913412924519727172L);
        } catch (RuntimeException e) {
            throw e;
        } catch (RemoteException e2) {
            throw e2;
        } catch (SessionException e3) {
            throw e3;
        } catch (Exception e4) {
            throw new UnexpectedException("undeclared checked exception", e4);
        }
    }

    /**
     * The reply is cast to int[], and a null reply is returned as null.
     */
    @Override  // com.novell.service.session.xplat.CallsServiceRemote
    public int[] smMountVolume(String sourceVolume, int[] volumeNumber) throws SessionException, RemoteException {
        try {
            // volumeNumber is sent by value, so the server's filled copy comes back as the result.
            return (int[]) this.ref.invoke(this, methodSmMountVolume, new Object[]{sourceVolume, volumeNumber}, -4701501910802371321L);
        } catch (RuntimeException e) {
            throw e;
        } catch (RemoteException e2) {
            throw e2;
        } catch (SessionException e3) {
            throw e3;
        } catch (Exception e4) {
            throw new UnexpectedException("undeclared checked exception", e4);
        }
    }

    /**
     * No arguments, so null is sent; the reply is cast to CNWFSEFileServerInfo.
     */
    @Override  // com.novell.service.session.xplat.CallsServiceRemote
    public CNWFSEFileServerInfo getFileServerInfo() throws SessionException, RemoteException {
        try {
            return (CNWFSEFileServerInfo) this.ref.invoke(this, methodGetFileServerInfo, null, 7550886972305897152L);
        } catch (RuntimeException e) {
            throw e;
        } catch (RemoteException e2) {
            throw e2;
        } catch (SessionException e3) {
            throw e3;
        } catch (Exception e4) {
            throw new UnexpectedException("undeclared checked exception", e4);
        }
    }

    /**
     * Parameterless call whose Boolean reply is unboxed with booleanValue.
     */
    @Override  // com.novell.service.session.xplat.CallsServiceRemote
    public boolean getFileServerLoginStatus() throws SessionException, RemoteException {
        try {
            return ((Boolean) this.ref.invoke(this, methodGetFileServerLoginStatus, null, 4181749484142903098L)).booleanValue();
        } catch (RuntimeException e) {
            throw e;
        } catch (RemoteException e2) {
            throw e2;
        } catch (SessionException e3) {
            throw e3;
        } catch (Exception e4) {
            throw new UnexpectedException("undeclared checked exception", e4);
        }
    }

    /**
     * No arguments, and the reply is cast to CVersionInfo.
     */
    @Override  // com.novell.service.session.xplat.CallsServiceRemote
    public CVersionInfo getFileServerVersionInfo() throws SessionException, RemoteException {
        try {
            return (CVersionInfo) this.ref.invoke(this, methodGetFileServerVersionInfo, null, 7122179812170684665L);
        } catch (RuntimeException e) {
            throw e;
        } catch (RemoteException e2) {
            throw e2;
        } catch (SessionException e3) {
            throw e3;
        } catch (Exception e4) {
            throw new UnexpectedException("undeclared checked exception", e4);
        }
    }

    /**
     * Parameterless, with the reply cast to FileServerDescription.
     */
    @Override  // com.novell.service.session.xplat.CallsServiceRemote
    public FileServerDescription getFileServerDescription() throws SessionException, RemoteException {
        try {
            return (FileServerDescription) this.ref.invoke(this, methodGetFileServerDescription, null, -2393691381001330609L);
        } catch (RuntimeException e) {
            throw e;
        } catch (RemoteException e2) {
            throw e2;
        } catch (SessionException e3) {
            throw e3;
        } catch (Exception e4) {
            throw new UnexpectedException("undeclared checked exception", e4);
        }
    }

    /**
     * Six arguments with directoryEntry in the second slot and five boxed ints around it; the
     * reply is cast to DirectoryEntryInformation.
     */
    @Override  // com.novell.service.session.xplat.CallsServiceRemote
    public DirectoryEntryInformation getNSEntryInfo(int nameSpace, String directoryEntry, int volumeNumber, int searchAID, int searchNameSpace, int sequenceNumber) throws SessionException, RemoteException {
        try {
            return (DirectoryEntryInformation) this.ref.invoke(this, methodGetNSEntryInfo, new Object[]{new Integer(nameSpace), directoryEntry, new Integer(volumeNumber), new Integer(searchAID), new Integer(searchNameSpace), new Integer(sequenceNumber)}, -6473441016956670568L);
        } catch (RuntimeException e) {
            throw e;
        } catch (RemoteException e2) {
            throw e2;
        } catch (SessionException e3) {
            throw e3;
        } catch (Exception e4) {
            throw new UnexpectedException("undeclared checked exception", e4);
        }
    }

    /**
     * queueId and jobId are boxed in that order, with a void result.
     */
    @Override  // com.novell.service.session.xplat.CallsServiceRemote
    public void changeToClientRights2(int queueId, int jobId) throws SessionException, RemoteException {
        try {
            this.ref.invoke(this, methodChangeToClientRights2, new Object[]{new Integer(queueId), new Integer(jobId)}, 7259171524605596256L);
        } catch (RuntimeException e) {
            throw e;
        } catch (RemoteException e2) {
            throw e2;
        } catch (SessionException e3) {
            throw e3;
        } catch (Exception e4) {
            throw new UnexpectedException("undeclared checked exception", e4);
        }
    }

    /**
     * The directory handle is boxed and sent. The stub tracks no handles, so releasing one
     * obtained from another call is up to the caller.
     */
    @Override  // com.novell.service.session.xplat.CallsServiceRemote
    public void deallocateDirectoryHandle(int directoryHandle) throws SessionException, RemoteException {
        try {
            this.ref.invoke(this, methodDeallocateDirectoryHandle, new Object[]{new Integer(directoryHandle)}, -5470017413111728820L);
        } catch (RuntimeException e) {
            throw e;
        } catch (RemoteException e2) {
            throw e2;
        } catch (SessionException e3) {
            throw e3;
        } catch (Exception e4) {
            throw new UnexpectedException("undeclared checked exception", e4);
        }
    }

    /**
     * objectName, boxed searchFilter, segmentName and boxed segmentNumber go out in that order,
     * and the reply is cast to PropertyValue. The stub keeps no segment position between calls.
     */
    @Override  // com.novell.service.session.xplat.CallsServiceRemote
    public PropertyValue readPropertyValue(String objectName, int searchFilter, String segmentName, int segmentNumber) throws SessionException, RemoteException {
        try {
            return (PropertyValue) this.ref.invoke(this, methodReadPropertyValue, new Object[]{objectName, new Integer(searchFilter), segmentName, new Integer(segmentNumber)}, 6447623750248268809L);
        } catch (RuntimeException e) {
            throw e;
        } catch (RemoteException e2) {
            throw e2;
        } catch (SessionException e3) {
            throw e3;
        } catch (Exception e4) {
            throw new UnexpectedException("undeclared checked exception", e4);
        }
    }

    /**
     * segmentData goes as a byte array and moreSegments is boxed with new Boolean to match
     * Boolean.TYPE. The stub does not track segments across calls, so continuing a multi-segment
     * write depends entirely on the caller's arguments.
     */
    @Override  // com.novell.service.session.xplat.CallsServiceRemote
    public void writePropertyValue(String objectName, int searchFilter, String segmentName, int segmentNumber, byte[] segmentData, boolean moreSegments) throws SessionException, RemoteException {
        try {
            this.ref.invoke(this, methodWritePropertyValue, new Object[]{objectName, new Integer(searchFilter), segmentName, new Integer(segmentNumber), segmentData, new Boolean(moreSegments)}, 8515828663675737237L);
        } catch (RuntimeException e) {
            throw e;
        } catch (RemoteException e2) {
            throw e2;
        } catch (SessionException e3) {
            throw e3;
        } catch (Exception e4) {
            throw new UnexpectedException("undeclared checked exception", e4);
        }
    }

    /**
     * One boxed objectID goes in, and the reply is cast to ObjectNameAndType.
     */
    @Override  // com.novell.service.session.xplat.CallsServiceRemote
    public ObjectNameAndType getObjectName(int objectID) throws SessionException, RemoteException {
        try {
            return (ObjectNameAndType) this.ref.invoke(this, methodGetObjectName, new Object[]{new Integer(objectID)}, 6380939763873404351L);
        } catch (RuntimeException e) {
            throw e;
        } catch (RemoteException e2) {
            throw e2;
        } catch (SessionException e3) {
            throw e3;
        } catch (Exception e4) {
            throw new UnexpectedException("undeclared checked exception", e4);
        }
    }

    /**
     * The inverse lookup of getObjectName: name and boxed type in, and the boxed Integer reply
     * unboxed to int.
     */
    @Override  // com.novell.service.session.xplat.CallsServiceRemote
    public int getObjectID(String objectName, int objectType) throws SessionException, RemoteException {
        try {
            return ((Integer) this.ref.invoke(this, methodGetObjectID, new Object[]{objectName, new Integer(objectType)}, -4190618566579129072L)).intValue();
        } catch (RuntimeException e) {
            throw e;
        } catch (RemoteException e2) {
            throw e2;
        } catch (SessionException e3) {
            throw e3;
        } catch (Exception e4) {
            throw new UnexpectedException("undeclared checked exception", e4);
        }
    }

    /**
     * searchString, searchFilter and sequenceNumber are sent, and the reply is cast to
     * BinderyObject. The stub keeps no search position, so each call uses only the sequenceNumber
     * it is given.
     */
    @Override  // com.novell.service.session.xplat.CallsServiceRemote
    public BinderyObject scanObject(String searchString, int searchFilter, int sequenceNumber) throws SessionException, RemoteException {
        try {
            return (BinderyObject) this.ref.invoke(this, methodScanObject, new Object[]{searchString, new Integer(searchFilter), new Integer(sequenceNumber)}, 9061192199270827747L);
        } catch (RuntimeException e) {
            throw e;
        } catch (RemoteException e2) {
            throw e2;
        } catch (SessionException e3) {
            throw e3;
        } catch (Exception e4) {
            throw new UnexpectedException("undeclared checked exception", e4);
        }
    }

    /**
     * Same argument shape as readPropertyValue but with sequenceNumber in the last slot; the reply
     * is cast to BinderyObjectProperty.
     */
    @Override  // com.novell.service.session.xplat.CallsServiceRemote
    public BinderyObjectProperty scanProperty(String objectName, int searchFilter, String segmentName, int sequenceNumber) throws SessionException, RemoteException {
        try {
            return (BinderyObjectProperty) this.ref.invoke(this, methodScanProperty, new Object[]{objectName, new Integer(searchFilter), segmentName, new Integer(sequenceNumber)}, 7978251042135593066L);
        } catch (RuntimeException e) {
            throw e;
        } catch (RemoteException e2) {
            throw e2;
        } catch (SessionException e3) {
            throw e3;
        } catch (Exception e4) {
            throw new UnexpectedException("undeclared checked exception", e4);
        }
    }

    /**
     * No arguments, and the reply is returned as plain Object with no cast, so the caller must
     * cast it to whatever runtime type arrives.
     */
    @Override  // com.novell.service.session.xplat.CallsServiceRemote
    public Object getFileServerDateAndTime() throws SessionException, RemoteException {
        try {
            return this.ref.invoke(this, methodGetFileServerDateAndTime, null, -1727883061702938683L);
        } catch (RuntimeException e) {
            throw e;
        } catch (RemoteException e2) {
            throw e2;
        } catch (SessionException e3) {
            throw e3;
        } catch (Exception e4) {
            throw new UnexpectedException("undeclared checked exception", e4);
        }
    }

    /**
     * Six boxed ints in year, month, day, hour, minute, second order. The stub does no range or
     * calendar checks, and all six share a type, so only their positions keep them in place.
     */
    @Override  // com.novell.service.session.xplat.CallsServiceRemote
    public void setFileServerDateAndTime(int year, int month, int day, int hour, int minute, int second) throws SessionException, RemoteException {
        try {
            this.ref.invoke(this, methodSetFileServerDateAndTime, new Object[]{new Integer(year), new Integer(month), new Integer(day), new Integer(hour), new Integer(minute), new Integer(second)}, 2773270985193684394L);
        } catch (RuntimeException e) {
            throw e;
        } catch (RemoteException e2) {
            throw e2;
        } catch (SessionException e3) {
            throw e3;
        } catch (Exception e4) {
            throw new UnexpectedException("undeclared checked exception", e4);
        }
    }

    // Loads a class by name for the reflective method lookups below.
    static Class classForName(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException ex) {
            // Turning the checked exception into an Error lets classForName sit inside the
            // initializer expressions of the static block. Being an Error, it leaves class
            // initialization as itself rather than wrapped in ExceptionInInitializerError; only
            // the message is kept.
            throw new NoClassDefFoundError(ex.getMessage());
        }
    }

    /**
     * The reference passed in is stored by the superclass in the inherited ref field, which every
     * stub method calls through.
     */
    public CallsServiceImpl_Stub(RemoteRef remoteRef) {
        super(remoteRef);
    }

    static {
        // Runs once during class initialization, before any constructor or stub method can run, so
        // the Method fields are set before any remote call reads them.
        try {
            // Each lookup asks the interface, not this class, for the method with the exact
            // parameter list. Integer.TYPE, Short.TYPE and Boolean.TYPE stand for primitive
            // parameters, and each ternary loads a Class on first use and reuses the cached one
            // afterwards.
            methodAddObjectToSet = (callsServiceRemoteClass != null ? callsServiceRemoteClass : (callsServiceRemoteClass = classForName("com.novell.service.session.xplat.CallsServiceRemote"))).getMethod("addObjectToSet", new Class[]{stringClass != null ? stringClass : (stringClass = classForName("java.lang.String")), Integer.TYPE, stringClass != null ? stringClass : (stringClass = classForName("java.lang.String")), stringClass != null ? stringClass : (stringClass = classForName("java.lang.String")), Integer.TYPE});
            methodChangeObjectSecurity = (callsServiceRemoteClass != null ? callsServiceRemoteClass : (callsServiceRemoteClass = classForName("com.novell.service.session.xplat.CallsServiceRemote"))).getMethod("changeObjectSecurity", new Class[]{stringClass != null ? stringClass : (stringClass = classForName("java.lang.String")), Integer.TYPE, Integer.TYPE});
            methodChangePropertySecurity = (callsServiceRemoteClass != null ? callsServiceRemoteClass : (callsServiceRemoteClass = classForName("com.novell.service.session.xplat.CallsServiceRemote"))).getMethod("changePropertySecurity", new Class[]{stringClass != null ? stringClass : (stringClass = classForName("java.lang.String")), Integer.TYPE, stringClass != null ? stringClass : (stringClass = classForName("java.lang.String")), Integer.TYPE});
            methodCreateObject = (callsServiceRemoteClass != null ? callsServiceRemoteClass : (callsServiceRemoteClass = classForName("com.novell.service.session.xplat.CallsServiceRemote"))).getMethod("createObject", new Class[]{stringClass != null ? stringClass : (stringClass = classForName("java.lang.String")), Integer.TYPE, Integer.TYPE, Integer.TYPE});
            methodCreateProperty = (callsServiceRemoteClass != null ? callsServiceRemoteClass : (callsServiceRemoteClass = classForName("com.novell.service.session.xplat.CallsServiceRemote"))).getMethod("createProperty", new Class[]{stringClass != null ? stringClass : (stringClass = classForName("java.lang.String")), Integer.TYPE, stringClass != null ? stringClass : (stringClass = classForName("java.lang.String")), Integer.TYPE, Integer.TYPE});
            methodDeleteObject = (callsServiceRemoteClass != null ? callsServiceRemoteClass : (callsServiceRemoteClass = classForName("com.novell.service.session.xplat.CallsServiceRemote"))).getMethod("deleteObject", new Class[]{stringClass != null ? stringClass : (stringClass = classForName("java.lang.String")), Integer.TYPE});
            methodDeleteObjectFromSet = (callsServiceRemoteClass != null ? callsServiceRemoteClass : (callsServiceRemoteClass = classForName("com.novell.service.session.xplat.CallsServiceRemote"))).getMethod("deleteObjectFromSet", new Class[]{stringClass != null ? stringClass : (stringClass = classForName("java.lang.String")), Integer.TYPE, stringClass != null ? stringClass : (stringClass = classForName("java.lang.String")), stringClass != null ? stringClass : (stringClass = classForName("java.lang.String")), Integer.TYPE});
            methodDeleteProperty = (callsServiceRemoteClass != null ? callsServiceRemoteClass : (callsServiceRemoteClass = classForName("com.novell.service.session.xplat.CallsServiceRemote"))).getMethod("deleteProperty", new Class[]{stringClass != null ? stringClass : (stringClass = classForName("java.lang.String")), Integer.TYPE, stringClass != null ? stringClass : (stringClass = classForName("java.lang.String"))});
            methodDisallowObjectPassword = (callsServiceRemoteClass != null ? callsServiceRemoteClass : (callsServiceRemoteClass = classForName("com.novell.service.session.xplat.CallsServiceRemote"))).getMethod("disallowObjectPassword", new Class[]{stringClass != null ? stringClass : (stringClass = classForName("java.lang.String")), Integer.TYPE, stringClass != null ? stringClass : (stringClass = classForName("java.lang.String"))});
            methodGetNCPExtensionInfo = (callsServiceRemoteClass != null ? callsServiceRemoteClass : (callsServiceRemoteClass = classForName("com.novell.service.session.xplat.CallsServiceRemote"))).getMethod("getNCPExtensionInfo", new Class[]{Integer.TYPE});
            // Same method name as the line above; only the String parameter list selects the other
            // overload, so this handle must stay paired with the String-taking stub method.
            methodGetNCPExtensionInfoByName = (callsServiceRemoteClass != null ? callsServiceRemoteClass : (callsServiceRemoteClass = classForName("com.novell.service.session.xplat.CallsServiceRemote"))).getMethod("getNCPExtensionInfo", new Class[]{stringClass != null ? stringClass : (stringClass = classForName("java.lang.String"))});
            methodIsObjectInSet = (callsServiceRemoteClass != null ? callsServiceRemoteClass : (callsServiceRemoteClass = classForName("com.novell.service.session.xplat.CallsServiceRemote"))).getMethod("isObjectInSet", new Class[]{stringClass != null ? stringClass : (stringClass = classForName("java.lang.String")), Integer.TYPE, stringClass != null ? stringClass : (stringClass = classForName("java.lang.String")), stringClass != null ? stringClass : (stringClass = classForName("java.lang.String")), Integer.TYPE});
            methodLoadNLM = (callsServiceRemoteClass != null ? callsServiceRemoteClass : (callsServiceRemoteClass = classForName("com.novell.service.session.xplat.CallsServiceRemote"))).getMethod("loadNLM", new Class[]{stringClass != null ? stringClass : (stringClass = classForName("java.lang.String"))});
            // The byte[] parameter is resolved through "[B" and cached in byteArrayClass, and
            // Short.TYPE matches the short replyLength that the stub boxes as Short.
            methodNcpExtensionRequest = (callsServiceRemoteClass != null ? callsServiceRemoteClass : (callsServiceRemoteClass = classForName("com.novell.service.session.xplat.CallsServiceRemote"))).getMethod("ncpExtensionRequest", new Class[]{Integer.TYPE, byteArrayClass != null ? byteArrayClass : (byteArrayClass = classForName("[B")), Short.TYPE});
            methodRenameObject = (callsServiceRemoteClass != null ? callsServiceRemoteClass : (callsServiceRemoteClass = classForName("com.novell.service.session.xplat.CallsServiceRemote"))).getMethod("renameObject", new Class[]{stringClass != null ? stringClass : (stringClass = classForName("java.lang.String")), stringClass != null ? stringClass : (stringClass = classForName("java.lang.String")), Integer.TYPE});
            methodScanMountedVolumes = (callsServiceRemoteClass != null ? callsServiceRemoteClass : (callsServiceRemoteClass = classForName("com.novell.service.session.xplat.CallsServiceRemote"))).getMethod("scanMountedVolumes", new Class[]{Integer.TYPE});
            methodScanNCPExtensions = (callsServiceRemoteClass != null ? callsServiceRemoteClass : (callsServiceRemoteClass = classForName("com.novell.service.session.xplat.CallsServiceRemote"))).getMethod("scanNCPExtensions", new Class[]{Integer.TYPE});
            methodUnloadNLM = (callsServiceRemoteClass != null ? callsServiceRemoteClass : (callsServiceRemoteClass = classForName("com.novell.service.session.xplat.CallsServiceRemote"))).getMethod("unloadNLM", new Class[]{stringClass != null ? stringClass : (stringClass = classForName("java.lang.String"))});
            methodAbortServicingQueueJob2 = (callsServiceRemoteClass != null ? callsServiceRemoteClass : (callsServiceRemoteClass = classForName("com.novell.service.session.xplat.CallsServiceRemote"))).getMethod("abortServicingQueueJob2", new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE});
            methodAttachQueueServerToQueue = (callsServiceRemoteClass != null ? callsServiceRemoteClass : (callsServiceRemoteClass = classForName("com.novell.service.session.xplat.CallsServiceRemote"))).getMethod("attachQueueServerToQueue", new Class[]{Integer.TYPE});
            methodChangeQueueJobEntry2 = (callsServiceRemoteClass != null ? callsServiceRemoteClass : (callsServiceRemoteClass = classForName("com.novell.service.session.xplat.CallsServiceRemote"))).getMethod("changeQueueJobEntry2", new Class[]{Integer.TYPE, nwQueueJobClass != null ? nwQueueJobClass : (nwQueueJobClass = classForName("com.novell.service.qms.NWQueueJob"))});
            methodChangeQueueJobPosition2 = (callsServiceRemoteClass != null ? callsServiceRemoteClass : (callsServiceRemoteClass = classForName("com.novell.service.session.xplat.CallsServiceRemote"))).getMethod("changeQueueJobPosition2", new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE});
            methodCreateQueue = (callsServiceRemoteClass != null ? callsServiceRemoteClass : (callsServiceRemoteClass = classForName("com.novell.service.session.xplat.CallsServiceRemote"))).getMethod("createQueue", new Class[]{stringClass != null ? stringClass : (stringClass = classForName("java.lang.String")), Integer.TYPE, Integer.TYPE, stringClass != null ? stringClass : (stringClass = classForName("java.lang.String"))});
            methodCreateQueueFile2 = (callsServiceRemoteClass != null ? callsServiceRemoteClass : (callsServiceRemoteClass = classForName("com.novell.service.session.xplat.CallsServiceRemote"))).getMethod("createQueueFile2", new Class[]{Integer.TYPE, nwQueueJobClass != null ? nwQueueJobClass : (nwQueueJobClass = classForName("com.novell.service.qms.NWQueueJob"))});
            methodDestroyQueue = (callsServiceRemoteClass != null ? callsServiceRemoteClass : (callsServiceRemoteClass = classForName("com.novell.service.session.xplat.CallsServiceRemote"))).getMethod("destroyQueue", new Class[]{Integer.TYPE});
            methodDetachQueueServerFromQueue = (callsServiceRemoteClass != null ? callsServiceRemoteClass : (callsServiceRemoteClass = classForName("com.novell.service.session.xplat.CallsServiceRemote"))).getMethod("detachQueueServerFromQueue", new Class[]{Integer.TYPE});
            methodFinishServicingQueueJob2 = (callsServiceRemoteClass != null ? callsServiceRemoteClass : (callsServiceRemoteClass = classForName("com.novell.service.session.xplat.CallsServiceRemote"))).getMethod("finishServicingQueueJob2", new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE});
            methodGetQueueJobFileSize2 = (callsServiceRemoteClass != null ? callsServiceRemoteClass : (callsServiceRemoteClass = classForName("com.novell.service.session.xplat.CallsServiceRemote"))).getMethod("getQueueJobFileSize2", new Class[]{Integer.TYPE, Integer.TYPE});
            methodGetQueueJobList2 = (callsServiceRemoteClass != null ? callsServiceRemoteClass : (callsServiceRemoteClass = classForName("com.novell.service.session.xplat.CallsServiceRemote"))).getMethod("getQueueJobList2", new Class[]{Integer.TYPE, Integer.TYPE, queueJobListReplyClass != null ? queueJobListReplyClass : (queueJobListReplyClass = classForName("com.novell.service.qms.QueueJobListReply"))});
            methodReadQueueCurrentStatus2 = (callsServiceRemoteClass != null ? callsServiceRemoteClass : (callsServiceRemoteClass = classForName("com.novell.service.session.xplat.CallsServiceRemote"))).getMethod("readQueueCurrentStatus2", new Class[]{Integer.TYPE});
            methodReadQueueJobEntry2 = (callsServiceRemoteClass != null ? callsServiceRemoteClass : (callsServiceRemoteClass = classForName("com.novell.service.session.xplat.CallsServiceRemote"))).getMethod("readQueueJobEntry2", new Class[]{Integer.TYPE, Integer.TYPE, nwQueueJobClass != null ? nwQueueJobClass : (nwQueueJobClass = classForName("com.novell.service.qms.NWQueueJob"))});
            methodRemoveJobFromQueue2 = (callsServiceRemoteClass != null ? callsServiceRemoteClass : (callsServiceRemoteClass = classForName("com.novell.service.session.xplat.CallsServiceRemote"))).getMethod("removeJobFromQueue2", new Class[]{Integer.TYPE, Integer.TYPE});
            methodServiceQueueJob2 = (callsServiceRemoteClass != null ? callsServiceRemoteClass : (callsServiceRemoteClass = classForName("com.novell.service.session.xplat.CallsServiceRemote"))).getMethod("serviceQueueJob2", new Class[]{Integer.TYPE, Integer.TYPE, nwQueueJobClass != null ? nwQueueJobClass : (nwQueueJobClass = classForName("com.novell.service.qms.NWQueueJob"))});
            methodSetQueueCurrentStatus2 = (callsServiceRemoteClass != null ? callsServiceRemoteClass : (callsServiceRemoteClass = classForName("com.novell.service.session.xplat.CallsServiceRemote"))).getMethod("setQueueCurrentStatus2", new Class[]{Integer.TYPE, Integer.TYPE});
            // An empty Class array looks up the parameterless method; the stub for each such
            // method passes null as its argument array.
            methodCloseBindery = (callsServiceRemoteClass != null ? callsServiceRemoteClass : (callsServiceRemoteClass = classForName("com.novell.service.session.xplat.CallsServiceRemote"))).getMethod("closeBindery", new Class[0]);
            methodGetBinderyAccessLevel = (callsServiceRemoteClass != null ? callsServiceRemoteClass : (callsServiceRemoteClass = classForName("com.novell.service.session.xplat.CallsServiceRemote"))).getMethod("getBinderyAccessLevel", new Class[0]);
            methodOpenBindery = (callsServiceRemoteClass != null ? callsServiceRemoteClass : (callsServiceRemoteClass = classForName("com.novell.service.session.xplat.CallsServiceRemote"))).getMethod("openBindery", new Class[0]);
            methodGetDiskUtilization = (callsServiceRemoteClass != null ? callsServiceRemoteClass : (callsServiceRemoteClass = classForName("com.novell.service.session.xplat.CallsServiceRemote"))).getMethod("getDiskUtilization", new Class[]{Integer.TYPE, Integer.TYPE});
            methodScanVolDiskRestrictions2 = (callsServiceRemoteClass != null ? callsServiceRemoteClass : (callsServiceRemoteClass = classForName("com.novell.service.session.xplat.CallsServiceRemote"))).getMethod("scanVolDiskRestrictions2", new Class[]{Integer.TYPE, Integer.TYPE});
            methodSetCompressedFileSize = (callsServiceRemoteClass != null ? callsServiceRemoteClass : (callsServiceRemoteClass = classForName("com.novell.service.session.xplat.CallsServiceRemote"))).getMethod("setCompressedFileSize", new Class[]{Integer.TYPE, Integer.TYPE});
            methodSetObjectVolSpaceLimit = (callsServiceRemoteClass != null ? callsServiceRemoteClass : (callsServiceRemoteClass = classForName("com.novell.service.session.xplat.CallsServiceRemote"))).getMethod("setObjectVolSpaceLimit", new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE});
            methodAllocEAFFStruct = (callsServiceRemoteClass != null ? callsServiceRemoteClass : (callsServiceRemoteClass = classForName("com.novell.service.session.xplat.CallsServiceRemote"))).getMethod("allocEAFFStruct", new Class[0]);
            methodAllocEAHandle = (callsServiceRemoteClass != null ? callsServiceRemoteClass : (callsServiceRemoteClass = classForName("com.novell.service.session.xplat.CallsServiceRemote"))).getMethod("allocEAHandle", new Class[0]);
            methodCloseEA = (callsServiceRemoteClass != null ? callsServiceRemoteClass : (callsServiceRemoteClass = classForName("com.novell.service.session.xplat.CallsServiceRemote"))).getMethod("closeEA", new Class[]{Integer.TYPE});
            methodFindFirstEA = (callsServiceRemoteClass != null ? callsServiceRemoteClass : (callsServiceRemoteClass = classForName("com.novell.service.session.xplat.CallsServiceRemote"))).getMethod("findFirstEA", new Class[]{Integer.TYPE, stringClass != null ? stringClass : (stringClass = classForName("java.lang.String")), Integer.TYPE, Integer.TYPE, Integer.TYPE});
            methodFindNextEA = (callsServiceRemoteClass != null ? callsServiceRemoteClass : (callsServiceRemoteClass = classForName("com.novell.service.session.xplat.CallsServiceRemote"))).getMethod("findNextEA", new Class[]{Integer.TYPE, Integer.TYPE});
            methodOpenEA = (callsServiceRemoteClass != null ? callsServiceRemoteClass : (callsServiceRemoteClass = classForName("com.novell.service.session.xplat.CallsServiceRemote"))).getMethod("openEA", new Class[]{Integer.TYPE, stringClass != null ? stringClass : (stringClass = classForName("java.lang.String")), stringClass != null ? stringClass : (stringClass = classForName("java.lang.String")), Integer.TYPE, Integer.TYPE});
            methodReadEA = (callsServiceRemoteClass != null ? callsServiceRemoteClass : (callsServiceRemoteClass = classForName("com.novell.service.session.xplat.CallsServiceRemote"))).getMethod("readEA", new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE});
            methodWriteEA = (callsServiceRemoteClass != null ? callsServiceRemoteClass : (callsServiceRemoteClass = classForName("com.novell.service.session.xplat.CallsServiceRemote"))).getMethod("writeEA", new Class[]{Integer.TYPE, Integer.TYPE, byteArrayClass != null ? byteArrayClass : (byteArrayClass = classForName("[B")), Integer.TYPE, Integer.TYPE});
            methodAddTrustee = (callsServiceRemoteClass != null ? callsServiceRemoteClass : (callsServiceRemoteClass = classForName("com.novell.service.session.xplat.CallsServiceRemote"))).getMethod("addTrustee", new Class[]{Integer.TYPE, stringClass != null ? stringClass : (stringClass = classForName("java.lang.String")), Integer.TYPE, Integer.TYPE, Integer.TYPE});
            methodDeleteTrustee = (callsServiceRemoteClass != null ? callsServiceRemoteClass : (callsServiceRemoteClass = classForName("com.novell.service.session.xplat.CallsServiceRemote"))).getMethod("deleteTrustee", new Class[]{Integer.TYPE, stringClass != null ? stringClass : (stringClass = classForName("java.lang.String")), Integer.TYPE, Integer.TYPE});
            methodFreePtr = (callsServiceRemoteClass != null ? callsServiceRemoteClass : (callsServiceRemoteClass = classForName("com.novell.service.session.xplat.CallsServiceRemote"))).getMethod("freePtr", new Class[]{Integer.TYPE});
            methodGetEffectiveRights = (callsServiceRemoteClass != null ? callsServiceRemoteClass : (callsServiceRemoteClass = classForName("com.novell.service.session.xplat.CallsServiceRemote"))).getMethod("getEffectiveRights", new Class[]{Integer.TYPE, stringClass != null ? stringClass : (stringClass = classForName("java.lang.String")), Integer.TYPE});
            methodScanForTrustees = (callsServiceRemoteClass != null ? callsServiceRemoteClass : (callsServiceRemoteClass = classForName("com.novell.service.session.xplat.CallsServiceRemote"))).getMethod("scanForTrustees", new Class[]{Integer.TYPE, stringClass != null ? stringClass : (stringClass = classForName("java.lang.String")), Integer.TYPE, Integer.TYPE});
            methodSetDirSpaceLimit = (callsServiceRemoteClass != null ? callsServiceRemoteClass : (callsServiceRemoteClass = classForName("com.novell.service.session.xplat.CallsServiceRemote"))).getMethod("setDirSpaceLimit", new Class[]{Integer.TYPE, stringClass != null ? stringClass : (stringClass = classForName("java.lang.String")), Integer.TYPE, Integer.TYPE});
            methodAreSLPCallsAvailable = (callsServiceRemoteClass != null ? callsServiceRemoteClass : (callsServiceRemoteClass = classForName("com.novell.service.session.xplat.CallsServiceRemote"))).getMethod("areSLPCallsAvailable", new Class[0]);
            methodGetObjectNamesBeginA = (callsServiceRemoteClass != null ? callsServiceRemoteClass : (callsServiceRemoteClass = classForName("com.novell.service.session.xplat.CallsServiceRemote"))).getMethod("getObjectNamesBeginA", new Class[]{Integer.TYPE});
            methodGetObjectNamesEndA = (callsServiceRemoteClass != null ? callsServiceRemoteClass : (callsServiceRemoteClass = classForName("com.novell.service.session.xplat.CallsServiceRemote"))).getMethod("getObjectNamesEndA", new Class[]{Integer.TYPE});
            methodGetObjectNamesNextA = (callsServiceRemoteClass != null ? callsServiceRemoteClass : (callsServiceRemoteClass = classForName("com.novell.service.session.xplat.CallsServiceRemote"))).getMethod("getObjectNamesNextA", new Class[]{Integer.TYPE, Integer.TYPE});
            methodPurgeDeletedFile = (callsServiceRemoteClass != null ? callsServiceRemoteClass : (callsServiceRemoteClass = classForName("com.novell.service.session.xplat.CallsServiceRemote"))).getMethod("purgeDeletedFile", new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, stringClass != null ? stringClass : (stringClass = classForName("java.lang.String"))});
            // int[] is resolved once into intArrayClass and reused for all three array slots. The
            // last slot loads DeletedFileInfoImpl by name into its own cache field.
            methodScanForDeletedFiles = (callsServiceRemoteClass != null ? callsServiceRemoteClass : (callsServiceRemoteClass = classForName("com.novell.service.session.xplat.CallsServiceRemote"))).getMethod("scanForDeletedFiles", new Class[]{Integer.TYPE, intArrayClass != null ? intArrayClass : (intArrayClass = classForName("[I")), intArrayClass != null ? intArrayClass : (intArrayClass = classForName("[I")), intArrayClass != null ? intArrayClass : (intArrayClass = classForName("[I")), deletedFileInfoImplClass != null ? deletedFileInfoImplClass : (deletedFileInfoImplClass = classForName("com.novell.service.file.nw.calls.DeletedFileInfoImpl"))});
            // Boolean.TYPE marks the two boolean parameters that the stub boxes with new Boolean.
            methodNSRename = (callsServiceRemoteClass != null ? callsServiceRemoteClass : (callsServiceRemoteClass = classForName("com.novell.service.session.xplat.CallsServiceRemote"))).getMethod("NSRename", new Class[]{Integer.TYPE, Integer.TYPE, stringClass != null ? stringClass : (stringClass = classForName("java.lang.String")), Boolean.TYPE, stringClass != null ? stringClass : (stringClass = classForName("java.lang.String")), Boolean.TYPE});
            methodDeleteNSEntry = (callsServiceRemoteClass != null ? callsServiceRemoteClass : (callsServiceRemoteClass = classForName("com.novell.service.session.xplat.CallsServiceRemote"))).getMethod("deleteNSEntry", new Class[]{Integer.TYPE, stringClass != null ? stringClass : (stringClass = classForName("java.lang.String")), Integer.TYPE, Integer.TYPE});
            methodReadNSInfo = (callsServiceRemoteClass != null ? callsServiceRemoteClass : (callsServiceRemoteClass = classForName("com.novell.service.session.xplat.CallsServiceRemote"))).getMethod("readNSInfo", new Class[]{Integer.TYPE, stringClass != null ? stringClass : (stringClass = classForName("java.lang.String")), Integer.TYPE, Integer.TYPE, Integer.TYPE});
            methodReadExtendedNSInfo = (callsServiceRemoteClass != null ? callsServiceRemoteClass : (callsServiceRemoteClass = classForName("com.novell.service.session.xplat.CallsServiceRemote"))).getMethod("readExtendedNSInfo", new Class[]{Integer.TYPE, stringClass != null ? stringClass : (stringClass = classForName("java.lang.String")), Integer.TYPE, Integer.TYPE, Integer.TYPE, byteArrayClass != null ? byteArrayClass : (byteArrayClass = classForName("[B")), intArrayClass != null ? intArrayClass : (intArrayClass = classForName("[I")), byteArrayClass != null ? byteArrayClass : (byteArrayClass = classForName("[B"))});
            methodSetNSEntryDOSInfo = (callsServiceRemoteClass != null ? callsServiceRemoteClass : (callsServiceRemoteClass = classForName("com.novell.service.session.xplat.CallsServiceRemote"))).getMethod("setNSEntryDOSInfo", new Class[]{Integer.TYPE, stringClass != null ? stringClass : (stringClass = classForName("java.lang.String")), Integer.TYPE, Integer.TYPE, Integer.TYPE, directoryEntryInformationClass != null ? directoryEntryInformationClass : (directoryEntryInformationClass = classForName("com.novell.service.file.nw.DirectoryEntryInformation"))});
            methodWriteExtendedNSInfo = (callsServiceRemoteClass != null ? callsServiceRemoteClass : (callsServiceRemoteClass = classForName("com.novell.service.session.xplat.CallsServiceRemote"))).getMethod("writeExtendedNSInfo", new Class[]{Integer.TYPE, stringClass != null ? stringClass : (stringClass = classForName("java.lang.String")), Integer.TYPE, Integer.TYPE, Integer.TYPE, byteArrayClass != null ? byteArrayClass : (byteArrayClass = classForName("[B")), intArrayClass != null ? intArrayClass : (intArrayClass = classForName("[I")), byteArrayClass != null ? byteArrayClass : (byteArrayClass = classForName("[B")), Integer.TYPE});
            methodWriteNSInfo = (callsServiceRemoteClass != null ? callsServiceRemoteClass : (callsServiceRemoteClass = classForName("com.novell.service.session.xplat.CallsServiceRemote"))).getMethod("writeNSInfo", new Class[]{Integer.TYPE, stringClass != null ? stringClass : (stringClass = classForName("java.lang.String")), Integer.TYPE, Integer.TYPE, Integer.TYPE, byteArrayClass != null ? byteArrayClass : (byteArrayClass = classForName("[B"))});
            methodGetDirSpaceInfo = (callsServiceRemoteClass != null ? callsServiceRemoteClass : (callsServiceRemoteClass = classForName("com.novell.service.session.xplat.CallsServiceRemote"))).getMethod("getDirSpaceInfo", new Class[]{Integer.TYPE, stringClass != null ? stringClass : (stringClass = classForName("java.lang.String")), Integer.TYPE});
            methodGetDirSpaceLimitList = (callsServiceRemoteClass != null ? callsServiceRemoteClass : (callsServiceRemoteClass = classForName("com.novell.service.session.xplat.CallsServiceRemote"))).getMethod("getDirSpaceLimitList", new Class[]{Integer.TYPE, stringClass != null ? stringClass : (stringClass = classForName("java.lang.String")), Integer.TYPE});
            methodGetNSLoadedList = (callsServiceRemoteClass != null ? callsServiceRemoteClass : (callsServiceRemoteClass = classForName("com.novell.service.session.xplat.CallsServiceRemote"))).getMethod("getNSLoadedList", new Class[]{Integer.TYPE});
            methodGetObjDiskRestrictions = (callsServiceRemoteClass != null ? callsServiceRemoteClass : (callsServiceRemoteClass = classForName("com.novell.service.session.xplat.CallsServiceRemote"))).getMethod("getObjDiskRestrictions", new Class[]{Integer.TYPE, Integer.TYPE});
            methodScanNSEntryInfo = (callsServiceRemoteClass != null ? callsServiceRemoteClass : (callsServiceRemoteClass = classForName("com.novell.service.session.xplat.CallsServiceRemote"))).getMethod("scanNSEntryInfo", new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE, intArrayClass != null ? intArrayClass : (intArrayClass = classForName("[I")), intArrayClass != null ? intArrayClass : (intArrayClass = classForName("[I")), intArrayClass != null ? intArrayClass : (intArrayClass = classForName("[I")), stringClass != null ? stringClass : (stringClass = classForName("java.lang.String")), Integer.TYPE});
            methodGetObjectEffectiveRights = (callsServiceRemoteClass != null ? callsServiceRemoteClass : (callsServiceRemoteClass = classForName("com.novell.service.session.xplat.CallsServiceRemote"))).getMethod("getObjectEffectiveRights", new Class[]{Integer.TYPE, Integer.TYPE, stringClass != null ? stringClass : (stringClass = classForName("java.lang.String")), Integer.TYPE});
            methodScanObjectTrusteePaths = (callsServiceRemoteClass != null ? callsServiceRemoteClass : (callsServiceRemoteClass = classForName("com.novell.service.session.xplat.CallsServiceRemote"))).getMethod("scanObjectTrusteePaths", new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE});
            methodAllocTempNSDirHandle = (callsServiceRemoteClass != null ? callsServiceRemoteClass : (callsServiceRemoteClass = classForName("com.novell.service.session.xplat.CallsServiceRemote"))).getMethod("allocTempNSDirHandle", new Class[]{Integer.TYPE, stringClass != null ? stringClass : (stringClass = classForName("java.lang.String")), Integer.TYPE, Integer.TYPE});
            methodCloseFileAndAbortQueueJob2 = (callsServiceRemoteClass != null ? callsServiceRemoteClass : (callsServiceRemoteClass = classForName("com.novell.service.session.xplat.CallsServiceRemote"))).getMethod("closeFileAndAbortQueueJob2", new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE});
            methodCloseFileAndStartQueueJob2 = (callsServiceRemoteClass != null ? callsServiceRemoteClass : (callsServiceRemoteClass = classForName("com.novell.service.session.xplat.CallsServiceRemote"))).getMethod("closeFileAndStartQueueJob2", new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE});
            methodOpenCreateNSEntry = (callsServiceRemoteClass != null ? callsServiceRemoteClass : (callsServiceRemoteClass = classForName("com.novell.service.session.xplat.CallsServiceRemote"))).getMethod("openCreateNSEntry", new Class[]{Integer.TYPE, stringClass != null ? stringClass : (stringClass = classForName("java.lang.String")), Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE});
            methodOpenNSEntry = (callsServiceRemoteClass != null ? callsServiceRemoteClass : (callsServiceRemoteClass = classForName("com.novell.service.session.xplat.CallsServiceRemote"))).getMethod("openNSEntry", new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE, stringClass != null ? stringClass : (stringClass = classForName("java.lang.String")), Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE});
            methodRecoverDeletedFile = (callsServiceRemoteClass != null ? callsServiceRemoteClass : (callsServiceRemoteClass = classForName("com.novell.service.session.xplat.CallsServiceRemote"))).getMethod("recoverDeletedFile", new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, stringClass != null ? stringClass : (stringClass = classForName("java.lang.String")), stringClass != null ? stringClass : (stringClass = classForName("java.lang.String"))});
            methodRemoveObjectDiskRestrictions = (callsServiceRemoteClass != null ? callsServiceRemoteClass : (callsServiceRemoteClass = classForName("com.novell.service.session.xplat.CallsServiceRemote"))).getMethod("removeObjectDiskRestrictions", new Class[]{Integer.TYPE, Integer.TYPE});
            methodGetExtendedVolumeInfo = (callsServiceRemoteClass != null ? callsServiceRemoteClass : (callsServiceRemoteClass = classForName("com.novell.service.session.xplat.CallsServiceRemote"))).getMethod("getExtendedVolumeInfo", new Class[]{Integer.TYPE});
            methodGetObjectDiskSpaceLeft = (callsServiceRemoteClass != null ? callsServiceRemoteClass : (callsServiceRemoteClass = classForName("com.novell.service.session.xplat.CallsServiceRemote"))).getMethod("getObjectDiskSpaceLeft", new Class[]{Integer.TYPE});
            methodGetVolumeInfoWithNumber = (callsServiceRemoteClass != null ? callsServiceRemoteClass : (callsServiceRemoteClass = classForName("com.novell.service.session.xplat.CallsServiceRemote"))).getMethod("getVolumeInfoWithNumber", new Class[]{Integer.TYPE});
            methodGetVolumeName = (callsServiceRemoteClass != null ? callsServiceRemoteClass : (callsServiceRemoteClass = classForName("com.novell.service.session.xplat.CallsServiceRemote"))).getMethod("getVolumeName", new Class[]{Integer.TYPE});
            methodGetVolumeNumber = (callsServiceRemoteClass != null ? callsServiceRemoteClass : (callsServiceRemoteClass = classForName("com.novell.service.session.xplat.CallsServiceRemote"))).getMethod("getVolumeNumber", new Class[]{stringClass != null ? stringClass : (stringClass = classForName("java.lang.String"))});
            methodSmDismountVolumeByName = (callsServiceRemoteClass != null ? callsServiceRemoteClass : (callsServiceRemoteClass = classForName("com.novell.service.session.xplat.CallsServiceRemote"))).getMethod("smDismountVolumeByName", new Class[]{stringClass != null ? stringClass : (stringClass = classForName("java.lang.String"))});
            // The second parameter is int[], matching the array the stub passes unchanged in the
            // argument list.
            methodSmMountVolume = (callsServiceRemoteClass != null ? callsServiceRemoteClass : (callsServiceRemoteClass = classForName("com.novell.service.session.xplat.CallsServiceRemote"))).getMethod("smMountVolume", new Class[]{stringClass != null ? stringClass : (stringClass = classForName("java.lang.String")), intArrayClass != null ? intArrayClass : (intArrayClass = classForName("[I"))});
            methodChangeToClientRights2 = (callsServiceRemoteClass != null ? callsServiceRemoteClass : (callsServiceRemoteClass = classForName("com.novell.service.session.xplat.CallsServiceRemote"))).getMethod("changeToClientRights2", new Class[]{Integer.TYPE, Integer.TYPE});
            methodDeallocateDirectoryHandle = (callsServiceRemoteClass != null ? callsServiceRemoteClass : (callsServiceRemoteClass = classForName("com.novell.service.session.xplat.CallsServiceRemote"))).getMethod("deallocateDirectoryHandle", new Class[]{Integer.TYPE});
            methodGetFileServerInfo = (callsServiceRemoteClass != null ? callsServiceRemoteClass : (callsServiceRemoteClass = classForName("com.novell.service.session.xplat.CallsServiceRemote"))).getMethod("getFileServerInfo", new Class[0]);
            methodGetFileServerLoginStatus = (callsServiceRemoteClass != null ? callsServiceRemoteClass : (callsServiceRemoteClass = classForName("com.novell.service.session.xplat.CallsServiceRemote"))).getMethod("getFileServerLoginStatus", new Class[0]);
            methodGetFileServerVersionInfo = (callsServiceRemoteClass != null ? callsServiceRemoteClass : (callsServiceRemoteClass = classForName("com.novell.service.session.xplat.CallsServiceRemote"))).getMethod("getFileServerVersionInfo", new Class[0]);
            methodGetNSEntryInfo = (callsServiceRemoteClass != null ? callsServiceRemoteClass : (callsServiceRemoteClass = classForName("com.novell.service.session.xplat.CallsServiceRemote"))).getMethod("getNSEntryInfo", new Class[]{Integer.TYPE, stringClass != null ? stringClass : (stringClass = classForName("java.lang.String")), Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE});
            methodGetFileServerDescription = (callsServiceRemoteClass != null ? callsServiceRemoteClass : (callsServiceRemoteClass = classForName("com.novell.service.session.xplat.CallsServiceRemote"))).getMethod("getFileServerDescription", new Class[0]);
            methodGetFileServerDateAndTime = (callsServiceRemoteClass != null ? callsServiceRemoteClass : (callsServiceRemoteClass = classForName("com.novell.service.session.xplat.CallsServiceRemote"))).getMethod("getFileServerDateAndTime", new Class[0]);
            methodSetFileServerDateAndTime = (callsServiceRemoteClass != null ? callsServiceRemoteClass : (callsServiceRemoteClass = classForName("com.novell.service.session.xplat.CallsServiceRemote"))).getMethod("setFileServerDateAndTime", new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE});
            methodReadPropertyValue = (callsServiceRemoteClass != null ? callsServiceRemoteClass : (callsServiceRemoteClass = classForName("com.novell.service.session.xplat.CallsServiceRemote"))).getMethod("readPropertyValue", new Class[]{stringClass != null ? stringClass : (stringClass = classForName("java.lang.String")), Integer.TYPE, stringClass != null ? stringClass : (stringClass = classForName("java.lang.String")), Integer.TYPE});
            // byteArrayClass and Boolean.TYPE together match the segmentData and moreSegments
            // slots of writePropertyValue.
            methodWritePropertyValue = (callsServiceRemoteClass != null ? callsServiceRemoteClass : (callsServiceRemoteClass = classForName("com.novell.service.session.xplat.CallsServiceRemote"))).getMethod("writePropertyValue", new Class[]{stringClass != null ? stringClass : (stringClass = classForName("java.lang.String")), Integer.TYPE, stringClass != null ? stringClass : (stringClass = classForName("java.lang.String")), Integer.TYPE, byteArrayClass != null ? byteArrayClass : (byteArrayClass = classForName("[B")), Boolean.TYPE});
            methodGetObjectName = (callsServiceRemoteClass != null ? callsServiceRemoteClass : (callsServiceRemoteClass = classForName("com.novell.service.session.xplat.CallsServiceRemote"))).getMethod("getObjectName", new Class[]{Integer.TYPE});
            methodGetObjectID = (callsServiceRemoteClass != null ? callsServiceRemoteClass : (callsServiceRemoteClass = classForName("com.novell.service.session.xplat.CallsServiceRemote"))).getMethod("getObjectID", new Class[]{stringClass != null ? stringClass : (stringClass = classForName("java.lang.String")), Integer.TYPE});
            methodScanObject = (callsServiceRemoteClass != null ? callsServiceRemoteClass : (callsServiceRemoteClass = classForName("com.novell.service.session.xplat.CallsServiceRemote"))).getMethod("scanObject", new Class[]{stringClass != null ? stringClass : (stringClass = classForName("java.lang.String")), Integer.TYPE, Integer.TYPE});
            methodScanProperty = (callsServiceRemoteClass != null ? callsServiceRemoteClass : (callsServiceRemoteClass = classForName("com.novell.service.session.xplat.CallsServiceRemote"))).getMethod("scanProperty", new Class[]{stringClass != null ? stringClass : (stringClass = classForName("java.lang.String")), Integer.TYPE, stringClass != null ? stringClass : (stringClass = classForName("java.lang.String")), Integer.TYPE});
        } catch (NoSuchMethodException ex) {
            // Any signature missing from the interface aborts class initialization with this
            // Error. It propagates as itself, carries a fixed message rather than the name of the
            // failing method, and leaves the class unusable.
            throw new NoSuchMethodError("stub class initialization failed");
        }
    }
}
