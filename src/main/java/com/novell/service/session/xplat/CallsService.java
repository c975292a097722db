/*
 * Declares the remote operations a session can perform against a NetWare-style server: bindery
 * objects and properties, print and job queues, trustees and rights, volumes and name-space
 * directory entries, extended attributes, semaphores, loadable modules and NCP extensions. Most
 * operations return void and hand results back by mutating caller-supplied holders (IntegerBuffer,
 * BooleanBuffer, StringBuffer, one-element arrays or structure objects), so callers must allocate
 * those holders before each call and read them afterwards. Handles are plain ints, so a value
 * obtained from one method is passed to later calls as an int parameter. Nearly every method
 * declares both SessionException and RemoteException; a few declare NSIException in place of
 * SessionException.
 */
package com.novell.service.session.xplat;

import com.novell.java.lang.BooleanBuffer;
import com.novell.java.lang.IntegerBuffer;
import com.novell.service.file.nw.DirectoryEntryInformation;
import com.novell.service.file.nw.DirectorySpaceInformation;
import com.novell.service.file.nw.VolumeInformation;
import com.novell.service.file.nw.VolumeRestriction;
import com.novell.service.file.nw.VolumeUtilization;
import com.novell.service.file.nw.calls.DeletedFileInfoImpl;
import com.novell.service.file.nw.calls.DirectoryEntryInfoImpl;
import com.novell.service.file.nw.calls.TrusteeEnumeratorImpl;
import com.novell.service.file.nw.calls.VolumeRestrictionEnumeratorImpl;
import com.novell.service.jncp.NSIException;
import com.novell.service.ncpext.NCPExtensionInfoImpl;
import com.novell.service.qms.NWQueueJob;
import com.novell.service.qms.QueueJobListReply;
import com.novell.service.server.CNWFSEFileServerInfo;
import com.novell.service.server.CVersionInfo;
import com.novell.service.session.SessionException;
import com.novell.service.session.SessionService;

import java.rmi.RemoteException;

/**
 * Extends SessionService, so every implementation is also whatever service type that interface
 * defines; all operations listed here are abstract and carry no default behaviour.
 */
public interface CallsService extends SessionService {
  /**
   * Constant string exposed by the interface; its value starts with this interface's fully
   * qualified name followed by a numeric suffix, so it differs from the bare class name.
   */
  public static final String KEY = "com.novell.service.session.xplat.CallsService.4461766964";

  /**
   * The numeric suffix 2 recurs on every queue method that takes a queueID and job number; such
   * methods form one family with matching int identifiers.
   */
  public void abortServicingQueueJob2(int queueID, int jobNumber, int connectionNumber) throws SessionException, RemoteException;

  /**
   * Identifies the target object by name plus type and the member to add by a second name plus
   * type, so two objects with one name but different types are addressed separately.
   */
  public void addObjectToSet(String objectName, int objectType, String propertyName, String addObjectName, int addObjectType)
      throws SessionException, RemoteException;

  public void addTrustee(int dirHandle, String path, int trusteeID, int dirRights, int volumeNumber) throws SessionException,
      RemoteException;

  /**
   * One of the few methods that returns its result directly; the int it yields is the only value
   * the caller keeps, so discarding it leaves nothing to pass on to later calls.
   */
  public int allocEAFFStruct() throws SessionException, RemoteException;

  /**
   * Its int result is the same kind of value taken as eaHandle by openEA, findFirstEA, findNextEA,
   * readEA, writeEA and closeEA.
   */
  public int allocEAHandle() throws SessionException, RemoteException;

  /**
   * Being an int[], newDirHandle is the only parameter through which this void method can hand a
   * value back; an empty array gives the callee no slot to write into.
   */
  public void allocTempNSDirHandle(int nameSpace, String path, int volumeNumber, int dirHandle, int[] newDirHandle)
      throws SessionException, RemoteException;

  /**
   * Declares NSIException rather than SessionException, so a caller catching only SessionException
   * is not shown to cover this call.
   */
  public boolean areSLPCallsAvailable() throws NSIException, RemoteException;

  public void attachQueueServerToQueue(int queueID) throws SessionException, RemoteException;

  public void changeObjectSecurity(String objectName, int objectType, int newSecurity) throws SessionException, RemoteException;

  public void changePropertySecurity(String objectName, int objectType, String propertyName, int newPropertySecurity)
      throws SessionException, RemoteException;

  /**
   * The whole NWQueueJob structure is passed in, so the job's identity and new settings travel
   * together in that one object.
   */
  public void changeQueueJobEntry2(int queueID, NWQueueJob queueJobStructure) throws SessionException, RemoteException;

  public void changeQueueJobPosition2(int queueID, int jobNumber, int newJobPosition) throws SessionException, RemoteException;

  public void changeToClientRights2(int connectionNumber, int taskNumber) throws SessionException, RemoteException;

  public void closeBindery() throws SessionException, RemoteException;

  public void closeEA(int eaHandle) throws SessionException, RemoteException;

  public void closeFileAndAbortQueueJob2(int queueID, int jobNumber, int connectionNumber) throws SessionException, RemoteException;

  public void closeFileAndStartQueueJob2(int queueID, int jobNumber, int connectionNumber) throws SessionException, RemoteException;

  public void closeSemaphore(int semaphoreHandle) throws SessionException, RemoteException;

  public void createObject(String objectName, int objectType, int objectFlags, int objectSecurity) throws SessionException,
      RemoteException;

  public void createProperty(String objectName, int objectType, String propertyName, int propertyFlags, int flags)
      throws SessionException, RemoteException;

  /**
   * The queue's new ID comes back through queueIDBuffer, a mutable holder, because the method
   * itself returns void.
   */
  public void createQueue(String queueName, int queueType, int dirHandle, String serverName, IntegerBuffer queueIDBuffer)
      throws SessionException, RemoteException;

  /**
   * Fills fileHandle through an IntegerBuffer; the queueJobStructure is passed by reference, so
   * the callee can also change fields of the caller's object.
   */
  public void createQueueFile2(int queueID, NWQueueJob queueJobStructure, IntegerBuffer fileHandle) throws SessionException,
      RemoteException;

  public void deallocateDirectoryHandle(int dirHandle) throws SessionException, RemoteException;

  public void deleteNSEntry(int dirHandle, String path, int nameSpace, int requestCode) throws SessionException, RemoteException;

  public void deleteObject(String objectName, int objectType) throws SessionException, RemoteException;

  public void deleteObjectFromSet(String objectName, int objectType, String propertyName, String deleteObjectName, int deleteObjectType)
      throws SessionException, RemoteException;

  public void deleteProperty(String objectName, int objectType, String propertyName) throws SessionException, RemoteException;

  public void deleteTrustee(int dirHandle, String path, int trusteeID, int nameSpace) throws SessionException, RemoteException;

  public void destroyQueue(int queueID) throws SessionException, RemoteException;

  public void detachQueueServerFromQueue(int queueID) throws SessionException, RemoteException;

  public void disallowObjectPassword(String objectName, int objectType, String objectPassword) throws SessionException,
      RemoteException;

  /**
   * Current value and open count both come back through int arrays, as openSemaphore also reports
   * them.
   */
  public void examineSemaphore(int semaphoreHandle, int[] value, int[] openCount) throws SessionException, RemoteException;

  /**
   * Results are written into the caller's StringBuffer, bounded by maxSize; findNextEA takes the
   * same eaHandle and buffer type to continue from where this call left off.
   */
  public void findFirstEA(int eaHandle, String path, int volumeNumber, int fileID, int maxSize, StringBuffer buffer)
      throws SessionException, RemoteException;

  public void findNextEA(int eaHandle, int maxSize, StringBuffer buffer) throws SessionException, RemoteException;

  public void finishServicingQueueJob2(int queueID, int jobNumber, int connectionNumber) throws SessionException, RemoteException;

  /**
   * Takes a pointer as a plain int, the same type allocEAFFStruct returns.
   */
  public void freePtr(int ptr) throws SessionException, RemoteException;

  /**
   * Returns two values at once, access level and object ID, by filling two IntegerBuffer holders.
   */
  public void getBinderyAccessLevel(IntegerBuffer accessLevel, IntegerBuffer objectID) throws SessionException, RemoteException;

  public void getDirSpaceInfo(int dirHandle, String path, int serverHandle, DirectorySpaceInformation dirSpaceStruct)
      throws SessionException, RemoteException;

  public void getDirSpaceLimitList(int dirHandle, String path, int serverHandle, int[] itemCount, int[] maxBytes)
      throws SessionException, RemoteException;

  public void getDiskUtilization(int volNumber, int objectID, VolumeUtilization utilization) throws SessionException, RemoteException;

  public void getEffectiveRights(int dirHandle, String path, int connectionNumber, int[] accessRights) throws SessionException,
      RemoteException;

  public void getExtendedVolumeInfo(int protocolID, VolumeInformation volInfo) throws SessionException, RemoteException;

  /**
   * Uses an Object[] slot, so the callee may place an object of any type there; callers must cast
   * what they read from element zero.
   */
  public void getFileServerDateAndTime(Object[] fileServerDate) throws SessionException, RemoteException;

  /**
   * Four StringBuffer holders receive four separate text fields in one call, since a Java method
   * can return only one value.
   */
  public void getFileServerDescription(StringBuffer vendor, StringBuffer name, StringBuffer vendorDLLversion,
      StringBuffer dataRevision) throws SessionException, RemoteException;

  public void getFileServerInfo(CNWFSEFileServerInfo fileServerInfo) throws SessionException, RemoteException;

  public void getFileServerLoginStatus(BooleanBuffer loginAllowed) throws SessionException, RemoteException;

  public void getFileServerVersionInfo(CVersionInfo versionInfo) throws SessionException, RemoteException;

  public void getNCPExtensionInfoByName(NCPExtensionInfoImpl ncpExtensionInfoStruct) throws SessionException, RemoteException;

  public void getNSEntryInfo(int dirHandle, String path, int nameSpace, int volumeNumber, int requestCode, int dataStream,
      DirectoryEntryInfoImpl entryInfo) throws SessionException, RemoteException;

  public void getNSInfo(int dirHandle, int nameSpace) throws SessionException, RemoteException;

  /**
   * A two-level array lets the callee replace nslist[0] with a freshly sized array, so the list
   * length need not be known by the caller in advance.
   */
  public void getNSLoadedList(int dirHandle, int[][] nslist) throws SessionException, RemoteException;

  public void getObjDiskRestrictions(int volNumber, int objectID, VolumeRestriction volRes) throws SessionException, RemoteException;

  /**
   * Three independent block counts come back through three IntegerBuffer holders in a single call.
   */
  public void getObjectDiskSpaceLeft(int objectID, IntegerBuffer diskSpaceLeftInBlocks, IntegerBuffer maxDiskBlocksUsed,
      IntegerBuffer objectDiskBlocksUsed) throws SessionException, RemoteException;

  public void getObjectEffectiveRights(int volNumber, int dirHandle, String path, int mask, int[] objectRights)
      throws SessionException, RemoteException;

  public void getObjectID(String objectName, int objectType, IntegerBuffer objectID) throws SessionException, RemoteException;

  /**
   * Returns the name directly and the object type through objectType, giving two results from one
   * call.
   */
  public String getObjectName(int objectID, IntegerBuffer objectType) throws SessionException, RemoteException;

  /**
   * Begin, Next and End all take an IntegerBuffer sequence holder, so one buffer can be threaded
   * through the three calls; all three declare NSIException instead of SessionException.
   */
  public void getObjectNamesBeginA(int searchType, IntegerBuffer sequenceNumber) throws NSIException, RemoteException;

  public void getObjectNamesEndA(IntegerBuffer sequenceNum) throws NSIException, RemoteException;

  /**
   * Besides sequenceNum, searchType is also an IntegerBuffer here, so the callee can update it
   * between calls, unlike the plain int taken by getObjectNamesBeginA.
   */
  public void getObjectNamesNextA(IntegerBuffer sequenceNum, IntegerBuffer searchType, StringBuffer objectName)
      throws NSIException, RemoteException;

  public void getQueueJobFileSize2(int queueID, int jobNumber, IntegerBuffer fileSize) throws SessionException, RemoteException;

  /**
   * The reply structure is filled in place; startJobNumber selects where the listing begins.
   */
  public void getQueueJobList2(int queueID, int startJobNumber, QueueJobListReply queueJobListStructure) throws SessionException,
      RemoteException;

  public void getVolumeInfoWithNumber(int volumeNumber, VolumeInformation volInfo) throws SessionException, RemoteException;

  /**
   * Uses a one-element String array as an out-parameter, the mirror of getVolumeNumber which uses
   * an int array for the opposite lookup.
   */
  public void getVolumeName(int volNumber, String[] volName) throws SessionException, RemoteException;

  public void getVolumeNumber(String volName, int[] volNumber) throws SessionException, RemoteException;

  public void isObjectInSet(String objectName, int objectType, String propertyName, String checkObjectName, int checkObjectType)
      throws SessionException, RemoteException;

  public void loadNLM(String nlmName) throws SessionException, RemoteException;

  /**
   * Request bytes go in as a byte array and the reply comes back in an Object[] slot of
   * unspecified type, chosen by requestType.
   */
  public void ncpExtensionRequest(int extensionID, byte[] requestData, short requestType, Object[] reply) throws SessionException,
      RemoteException;

  /**
   * requestCode and nameSpace2 are declared boolean here, unlike the int parameters of the same
   * names in other methods.
   */
  public void NSRename(int dirHandle, int nameSpace, String path, boolean requestCode, String newName, boolean nameSpace2)
      throws SessionException, RemoteException;

  public void openBindery() throws SessionException, RemoteException;

  /**
   * Opens or creates in one step and writes the resulting handle into handle[0]; openNSEntry takes
   * the same parameters in a different order with an added dataStream.
   */
  public void openCreateNSEntry(int dirHandle, String path, int nameSpace, int attributes, int rightsMask,
      int accessRightsMask, int dirHandle2, int[] handle) throws SessionException, RemoteException;

  public void openEA(int eaHandle, String eaPath, String name, int dirHandle, int pathLen) throws SessionException, RemoteException;

  public void openNSEntry(int dirHandle, int nameSpace, int dataStream, String path, int accessRightsMask, int rightsMask,
      int attributes, int dirHandle2, int[] handle) throws SessionException, RemoteException;

  /**
   * partialOpen is an int, and value and openCount are out-parameters filled on return.
   */
  public void openSemaphore(String semaphoreName, int partialOpen, int[] value, int[] openCount) throws SessionException,
      RemoteException;

  public void purgeDeletedFile(int volNumber, int saveDirID, int delStartStation, int delSeq, String delPath)
      throws SessionException, RemoteException;

  /**
   * recordData is filled by the callee, and the total and retrieved sizes come back in separate
   * int arrays so the caller can tell whether more records remain.
   */
  public void readEA(int eaHandle, byte[] recordData, int numberRecordsToRead, int seqNumberOfFirstRecord, int[] eaTotalSize,
      int[] eaRetrievedSize) throws SessionException, RemoteException;

  /**
   * Three arrays (handle, infoLength and info) are all written or read through, so each must be
   * allocated by the caller with room for the expected data.
   */
  public void readExtendedNSInfo(int dirHandle, String path, int requestCode, int dataStream, int returnInfoMask, byte[] handle, int[] infoLength, byte[] info) throws SessionException, RemoteException;

  public void readNSInfo(int dirHandle, String pathname, int nameSpace, int dataStream, int rightsMask, byte[] info)
      throws SessionException, RemoteException;

  /**
   * moreSegments is an IntegerBuffer here, whereas writePropertyValue takes a plain boolean for
   * the same concept, so reading and writing loops use different types.
   */
  public void readPropertyValue(String objectName, int objectType, String propertyName, int segmentNumber, byte[] segmentData,
      IntegerBuffer moreSegments, IntegerBuffer segmentAttributes) throws SessionException, RemoteException;

  /**
   * Station and server ID numbers are written into caller-supplied int arrays, whose lengths cap
   * how many entries can be returned.
   */
  public void readQueueCurrentStatus2(int queueID, IntegerBuffer connectionNumber, IntegerBuffer jobNumber, IntegerBuffer jobCount,
      int[] serverStationNumbers, int[] serverIDNumbers) throws SessionException, RemoteException;

  public void readQueueJobEntry2(int queueID, int jobNumber, NWQueueJob queueJobStructure) throws SessionException, RemoteException;

  /**
   * Addresses the deleted file by volume, saved directory ID, starting station and sequence,
   * matching purgeDeletedFile, plus a newName for the restored file.
   */
  public void recoverDeletedFile(int volNumber, int saveDirID, int delStartStation, int delSeq, String delPath, String newName)
      throws SessionException, RemoteException;

  public void removeJobFromQueue2(int queueID, int jobNumber) throws SessionException, RemoteException;

  public void removeObjectDiskRestrictions(int volNumber, int objectID) throws SessionException, RemoteException;

  public void renameObject(String oldObjectName, String newObjectName, int objectType) throws SessionException, RemoteException;

  /**
   * dataStream, startStation and sequenceNum are int arrays so the callee can update them in
   * place, letting the same arrays be passed again to continue a scan.
   */
  public void scanForDeletedFiles(int dirHandle, int[] dataStream, int[] startStation, int[] sequenceNum, DeletedFileInfoImpl deletedFileStruct)
      throws SessionException, RemoteException;

  public void scanForTrustees(int dirHandle, String path, int nameSpace, TrusteeEnumeratorImpl trusteeStruct)
      throws SessionException, RemoteException;

  /**
   * volumeNumbers and volumeNames are two-level arrays so the callee can install arrays sized to
   * the result, with the count also reported in totalVolumes[0].
   */
  public void scanMountedVolumes(int index, int[][] volumeNumbers, String[][] volumeNames, int[] totalVolumes)
      throws SessionException, RemoteException;

  /**
   * Both takes and returns an NCPExtensionInfoImpl, so the caller can feed each returned object
   * back in as the next scanInfo.
   */
  public NCPExtensionInfoImpl scanNCPExtensions(NCPExtensionInfoImpl scanInfo) throws SessionException, RemoteException;

  /**
   * sequenceNum, volumeNumber and resumeHandle are mutable int arrays so the scan position
   * survives between calls.
   */
  public void scanNSEntryInfo(int dirHandle, int nameSpace, int attributes, int[] sequenceNum, int[] volumeNumber, int[] resumeHandle, String pathname,
      int rightsMask, DirectoryEntryInfoImpl howMuchInformation) throws SessionException, RemoteException;

  /**
   * The sequence holder is updated by the callee, and five further holders receive the found
   * object's name, type, property flag, flags and security in one call.
   */
  public void scanObject(String searchName, int searchType, IntegerBuffer sequence, StringBuffer objectName, IntegerBuffer objectType,
      IntegerBuffer hasPropertiesFlag, IntegerBuffer objectFlagsMask, IntegerBuffer objectSecurityMask) throws SessionException,
      RemoteException;

  public void scanObjectTrusteePaths(int volNumber, int dirID, int searchSequence, int[] objectID, int[] volumeNumber,
      String[] trusteePath) throws SessionException, RemoteException;

  /**
   * Works like scanObject but over properties, with moreProperties reporting whether the scan can
   * continue.
   */
  public void scanProperty(String objectName, int objectType, String searchPropertyName, IntegerBuffer sequenceNum,
      StringBuffer propertyName, IntegerBuffer flags, IntegerBuffer security, IntegerBuffer hasValue, IntegerBuffer moreProperties)
      throws SessionException, RemoteException;

  public void scanVolDiskRestrictions2(int volNumber, VolumeRestrictionEnumeratorImpl volRes) throws SessionException,
      RemoteException;

  /**
   * The job structure and fileHandle are both outputs here, since the target job's details and an
   * open file handle are returned together.
   */
  public void serviceQueueJob2(int queueID, int targetJobNumber, NWQueueJob queueJobStructure, IntegerBuffer fileHandle)
      throws SessionException, RemoteException;

  public void setCompressedFileSize(int dirHandle, int fileHandle, int[] fileSize) throws SessionException, RemoteException;

  public void setDirSpaceLimit(int dirHandle, String pathname, int nameSpace, int dirLimit) throws SessionException, RemoteException;

  /**
   * Date and time are passed as six separate ints rather than one object, unlike
   * getFileServerDateAndTime which returns them through an Object[] slot.
   */
  public void setFileServerDateAndTime(int year, int month, int dayOfMonth, int hour, int minute, int second)
      throws SessionException, RemoteException;

  public void setNSEntryDOSInfo(int dirHandle, String path, int nameSpace, int volumeNumber, int requestCode,
      DirectoryEntryInformation dirEntryStruct) throws SessionException, RemoteException;

  public void setObjectVolSpaceLimit(int diskSpaceLimitInBlocks, int objectID, int objectType) throws SessionException, RemoteException;

  public void setQueueCurrentStatus2(int queueID, int queueStatus) throws SessionException, RemoteException;

  public void signalSemaphore(int semaphoreHandle) throws SessionException, RemoteException;

  public void smDismountVolumeByName(String volName) throws SessionException, RemoteException;

  public void smMountVolume(String volName, int[] volNumber) throws SessionException, RemoteException;

  public void unloadNLM(String nlmName) throws SessionException, RemoteException;

  /**
   * timeOut is a plain int with no unit fixed by this signature.
   */
  public void waitOnSemaphore(int semaphoreHandle, int timeOut) throws SessionException, RemoteException;

  /**
   * retrievedSize is the only out-parameter, reporting how much the write accepted.
   */
  public void writeEA(int eaHandle, int numberRecordsToWrite, byte[] recordData, int seqNumberOfFirstRecord, int eaKeyOffset,
      int[] retrievedSize) throws SessionException, RemoteException;

  public void writeExtendedNSInfo(int dirHandle, String path, int requestCode, int dataStream, int returnInfoMask, byte[] handle, int[] infoLength, byte[] nsInfoData, int subAllocConfig) throws SessionException, RemoteException;

  public void writeNSInfo(int dirHandle, String path, int requestCode, int dataStream, int rightsMask, byte[] nsInfoData)
      throws SessionException, RemoteException;

  /**
   * Writes one segment per call; moreSegments tells the callee whether further segments will
   * follow.
   */
  public void writePropertyValue(String objectName, int objectType, String propertyName, int segmentNumber, byte[] segmentData,
      boolean moreSegments) throws SessionException, RemoteException;
}
