/*
 * Declares native entry points for NetWare client calls, plus constants for name lengths, object
 * types and bindery flags. The calls cover bindery objects and properties, queues, volumes, name
 * spaces, extended attributes, semaphores, trustees and server management. Most methods return an
 * int status code, the kind of value NSIExceptionBuilder.build(int) maps to an exception type.
 * Results come back through holders the caller supplies and the native side fills: one-element
 * arrays, StringBuffers, IntegerBuffers and structure objects. The class has no static loader, so
 * the native library must be loaded before the first call, or Java throws UnsatisfiedLinkError.
 */
package com.novell.service.jncpv2r.cal;

import com.novell.java.lang.BooleanBuffer;
import com.novell.java.lang.IntegerBuffer;
import com.novell.service.file.nw.DirectoryEntryInformation;
import com.novell.service.file.nw.DirectorySpaceInformation;
import com.novell.service.file.nw.VolumeRestriction;
import com.novell.service.file.nw.VolumeUtilization;
import com.novell.service.file.nw.calls.DeletedFileInfoImpl;
import com.novell.service.ncpext.NCPExtensionInfoImpl;
import com.novell.service.qms.NWQueueJob;
import com.novell.service.qms.QueueJobListReply;
import com.novell.service.server.CNWFSEFileServerInfo;
import com.novell.service.server.CVersionInfo;
import com.novell.service.session.xplat.CallsServiceRemote;

public class CalJNI
{
  /**
   * Each size is one more than the longest name noted beside it, so a 47-character object name
   * fits in 48.
   */
  public static final int NW_MAX_OBJECT_NAME_LEN  = 48; // 47 + 1
  public static final int NW_MAX_USER_NAME_LEN    = 49; // 48 + 1
  public static final int NW_MAX_VOLUME_NAME_LEN  = 17; // 16 + 1
  public static final int NW_MAX_SERVER_NAME_LEN  = 49; // 48 + 1
  public static final int NW_MAX_TREE_NAME_LEN    = 33; // 32 + 1
  public static final int NW_MAX_SERVICE_TYPE_LEN = 49; // 48 + 1
  /**
   * -1 has all 32 bits set, unlike the specific type codes below.
   */
  public static final int NW_ANY_TYPE             = -1;
  public static final int NW_PRINT_QUEUE_TYPE     = 0x300;
  public static final int NW_SERVER_TYPE          = 0x400;
  public static final int NW_ARCHIVE_QUEUE_TYPE   = 0x800;
  public static final int NW_JOB_QUEUE_TYPE       = 0xA00;
  public static final int NDS_TREE_TYPE           = 0x7802;
  public static final int NDS_TREE                = 0x6b02;


  /**
   * Each _HR value shifts its base type right by eight bits: 0x300 >> 8 = 3, 0x400 >> 8 = 4, 0x800
   * >> 8 = 8, and 0xA00 >> 8 = 10.
   */
  public static final int NW_PRINT_QUEUE_TYPE_HR = NW_PRINT_QUEUE_TYPE >> 8;
  public static final int NW_SERVER_TYPE_HR      = NW_SERVER_TYPE >> 8;
  public static final int NW_ARCHIVE_QUEUE_TYPE_HR = NW_ARCHIVE_QUEUE_TYPE >> 8;
  public static final int NW_JOB_QUEUE_TYPE_HR     = NW_JOB_QUEUE_TYPE >> 8;
  /**
   * Unlike the other _HR values, this one is given directly rather than derived from its base
   * constant; 0x7802 >> 8 would give 0x78.
   */
  public static final int NDS_TREE_TYPE_HR         = 0x278;


  /**
   * -1 as a signed int, which is 0xFFFFFFFF when read as an unsigned 32-bit value.
   */
  public static final int NW_FIRST_SCAN_ID  = -1;

  /**
   * BF_DYNAMIC and BF_SET use different bits, so they can be ORed: BF_DYNAMIC | BF_SET = 3, while
   * BF_STATIC | BF_ITEM = 0.
   */
  public static final int BF_STATIC      = 0;
  public static final int BF_DYNAMIC     = 1;

  public static final int BF_ITEM        = 0;
  public static final int BF_SET         = 2;

  /**
   * Read levels occupy the low nibble and write levels the high nibble, so one of each combines by
   * OR, e.g. BS_LOGGED_READ | BS_OBJECT_WRITE = 0x21.
   */
  public static final int BS_ANY_READ    = 0x00;
  public static final int BS_LOGGED_READ = 0x01;
  public static final int BS_OBJECT_READ = 0x02;
  public static final int BS_SUPER_READ  = 0x03;
  public static final int BS_BINDERY_READ= 0x04;

  public static final int BS_ANY_WRITE   = 0x00;
  public static final int BS_LOGGED_WRITE = 0x10;
  public static final int BS_OBJECT_WRITE = 0x20;
  public static final int BS_SUPER_WRITE  = 0x30;
  public static final int BS_BINDERY_WRITE= 0x40;

  /**
   * The restriction for the object on the given volume comes back by filling the caller's
   * VolumeRestriction; the return value is only the status.
   */
  public static native int NWGetObjDiskRestrictions(
	int connID, 
	int volNumber, 
	int objectID, 
	VolumeRestriction volumeRestriction);

  /**
   * Date and time come back through the dt array, leaving the return value for the status code.
   */
  public static native int NWGetFileServerDateAndTime(int conn, Object[] dt);

  /**
   * Each field goes across as a separate int, with no range check on the Java side before the
   * native call.
   */
  public static native int NWSetFileServerDateAndTime(int conn, int year,
						      int month, int day,
						      int hour, int minute,
						      int second);

  /**
   * The login-enabled flag comes back in the BooleanBuffer rather than in the result.
   */
  static public native int NWGetFileServerLoginStatus(int conn,
                                                      BooleanBuffer loginEnabled);

  /**
   * The four StringBuffers receive the vendor, product, revision and date strings.
   */
  public static native int NWGetFileServerDescription(int conn, 
						       StringBuffer vendor,
						       StringBuffer product,
						       StringBuffer revision,
						       StringBuffer date);

  /**
   * Fills a structure object defined in CallsServiceRemote; the call below differs only in the
   * structure type it takes.
   */
  public static native int NWGetExtendedVolumeInfo(int connID, int volNumber,
						   CallsServiceRemote.VolumeInformationExtended volumeInfo);


  public static native int NWGetVolumeInfoWithNumber(int connID,
						     int volNumber,
						     CallsServiceRemote.VolumeInformationBase volumeInfo
						     );


  /**
   * Server version details fill the CVersionInfo passed in.
   */
  public static native int NWGetFileServerVersionInfo(int connID,
						      CVersionInfo v);

  /**
   * Fills the caller's CNWFSEFileServerInfo with the server's information.
   */
  public static native int NWGetFileServerInfo(int connID,
					       CNWFSEFileServerInfo i);



  /**
   * The three masks choose which fields the server writes into dirInfo.
   */
  public static native int NWGetNSEntryInfo(int connID, int path,
					    String name,
					    int nameSpace,
					    int infoMask, 
					    int retInfoMask,
					    int extendedInfoMask,
					    DirectoryEntryInformation dirInfo);

  /**
   * The outer array lets the callee store a whole new inner array, since a Java array's length
   * can't change after it is created.
   */
  public static native int NWGetNSLoadedList(int connID,
					      int volNumber,
					      int[][] nameSpaceList);

  /**
   * The two booleans control overwriting an existing target and matching names by case.
   */
  public static native int NWNSRename(int connID, int volNumber,
				      int nameSpace, String srcName,
				      boolean overwrite,
				      String newName,
				      boolean caseSensitive);

  public static native int NWDeleteNSEntry(int connID, int path,
					   String fileName,
					   int nameSpace,
					   int searchAttr);

  /**
   * request_length is a short, so it can state at most 32767 bytes; reply data comes back through
   * bufferAndReply.
   */
  public static native int NWNCPExtensionRequest(int connID,
						 int extensionNumAndReq,
						 byte[] request,
						 short request_length,
						 Object[] bufferAndReply);

  /**
   * Reads from and fills an NCPExtensionInfoImpl, the same holder type NWScanNCPExtensions uses.
   */
  public static native int NWGetNCPExtensionInfoByName (
						       int conn, 
						       NCPExtensionInfoImpl extensionInfo
						       );

  /**
   * Two parallel int arrays receive the allowed units and the units in use.
   */
  public static native int NWGetDirSpaceLimitList(int conn,
						  int volumeNumber,
						  String path,
						  int nameSpace,
						  int[] maxUnitsAllowed,
						  int[] currentlyInUse);

  /**
   * The EA handle has a different Java type from call to call: a StringBuffer for find, a String
   * for open, a byte array for read and an int for write.
   */
  public static native int NWFindFirstEA(int connectionID, int dirHandle,
					 String path, int volNumber,
					 int nameSpace,
					 int searchPathCount,
					 StringBuffer EAHandle);

  /**
   * Takes back the StringBuffer that NWFindFirstEA filled, and updates it in place.
   */
  public static native int NWFindNextEA(int connectionID, int dirHandle,
					StringBuffer EAHandle);

  public static native int NWOpenEA(int connectionID, int dirHandle,
				    String path, String EAHandle,
				    int openHandle, int accessMode);

  /**
   * The value length and location come back through the two int arrays.
   */
  public static native int NWReadEA(int connectionID, byte[] EAHandle,
				     int lengthDelta, int offset,
				     int[] valueLengthLoc,
				     int[] valueLocation);

  /**
   * The count of bytes actually written comes back in bytesWritten, which may differ from
   * totalWriteSize.
   */
  public static native int NWWriteEA(int connectionID, int EAHandle,
				      byte[] value, int offset,
				      int totalWriteSize,
				      int[] bytesWritten);

  /**
   * Takes only the connection ID and no EA handle.
   */
  public static native int NWCloseEA(int connectionID);

  /**
   * The access level and the caller's object ID both come back in IntegerBuffers.
   */
  public static native int NWGetBinderyAccessLevel(int connectionID,
					    IntegerBuffer accessLevel,
					    IntegerBuffer objectID);

  /**
   * These take no arguments, so the returned int is the only result.
   */
  public static native int allocEAFFStruct();

  public static native int allocEAHandle();

  /**
   * The new handle comes back in newDirHandle, so the array needs at least one element.
   */
  public static native int NWAllocTempNSDirHandle (int connectionID, 
						   int sourceDirHandle, 
						   String path,
						   int nameSpace,
						   int mode,
						   int[] newDirHandle);

  public static native int NWChangeQueueJobPosition2(int connectionID,
						     int queueID,
						     int jobID, 
						     int newPosition);


  public static native int NWChangeToClientRights2(int connectionID,
						  int queueID,
						  int jobID);

  public static native int NWDeallocateDirectoryHandle(int connectionID, 
					       int dirHandle);


  public static native int NWDestroyQueue(int connectionID, 
					  int queueID);


  public static native int NWDisallowObjectPassword(int connectionID, 
					      String objectName,
					      int objectType, 
					      String password);


  /**
   * searchIteration picks which step of the space walk to report into spaceInfo.
   */
  public static native int NWGetDirSpaceInfo(int connectionID,
					     int pathBase,
					     String fileName,
					     int searchIteration,
					     DirectorySpaceInformation spaceInfo);


  /**
   * The object's usage on that volume fills the VolumeUtilization passed in.
   */
  public static native int NWGetDiskUtilization(int connectionID,
						  int objectID,
						  int volNumber,
						  VolumeUtilization utilization);

  /**
   * The rights come back in the result array rather than in the return value.
   */
  public static native int NWGetEffectiveRights(int connectionID,
						int dirHandle,
						String szPath,
						int infoMask,
						int[] result);


  /**
   * The handle and open count come back through the two arrays. The close, signal and wait calls
   * below take those two values and no connection, while examine also takes the connection.
   */
  public static native int NWOpenSemaphore(int connectionID, 
					   String szSemaphoreName, 
					   int semaphoreValue,
					   int[] semHandle,
					   int[] openCount);

  public static native int NWRemoveObjectDiskRestrictions(
				      int connectionID,
				      int volNum,
				      int objID);

  public static native int NWRenameObject(int connectionID,
					   String oldObjectName,
					   String newObjectName,
					   int objectType);

  /**
   * lastSequence goes in and the next value comes out in nextSequence, so a scan loop feeds each
   * result back into the following call. The rights and path of each entry return through the
   * other arrays.
   */
  public static native int NWScanObjectTrusteePaths(
			    int connectionID, 
			    int objID,
			    int volNumber, 
			    int lastSequence,
			    int[] nextSequence,
			    int[] accessRights,
			    String[] pathName); 

  public static native int NWScanNCPExtensions(int conn, 
                                               NCPExtensionInfoImpl extensionInfo);

  public static native int NWSetObjectVolSpaceLimit(
					  int connectionID, 
					  int volNumber,
					  int objID,
					  int restriction);

  public static native int NWCloseSemaphore(
		    int semHandle,
		    int openCount);

  /**
   * Unlike the other semaphore calls, this one needs the connection and returns the value and open
   * count through arrays.
   */
  public static native int NWExamineSemaphore(
			    int conn,
			    int semHandle,
			    int[] semValue, 
			    int[] openCount);

  public static native int NWSignalSemaphore(
		    int semHandle, 
		    int openCount);

  public static native int NWWaitOnSemaphore(
			    int semHandle, 
			    int timeoutValue,
			    int openCount);

  /**
   * Takes a single structure object for both input and results, rather than separate output
   * arrays.
   */
  public static native int NWScanVolDiskRestrictions2( int connectionID, int volNumber,
				CallsServiceRemote.VolumeRestrictionEnumeratorStruct volumeRestrictionEnumeratorStruct);

  /**
   * The lookup of a number by name and the lookup of a name by number each return their answer in
   * a one-element array.
   */
  public static native int NWGetVolumeNumber(int connectionID,
					       String volName,
					       int[] volNumber);

  public static native int NWGetVolumeName(int connectionID, 
					      int volNumber,
					      String[] volName);

  /**
   * modifyBitmask selects which fields of dosInfo are applied.
   */
  public static native int NWSetNSEntryDOSInfo(int connectionID, 
					       int dirHandle,
					       String path, 
					       int nameSpace,
					       int searchAttributes,
					       int modifyBitmask,
					       DirectoryEntryInformation dosInfo);

  /**
   * The three InOut arrays hold the scan position, so the same arrays are passed again on each
   * following call to continue from where the last one stopped.
   */
  public native static int NWScanNSEntryInfo(
                                    int conn,
                                    int dirHandleBase,             // In - Directory Base
                                    int volNumber,       // In - Volume Number
                                    int nameSpace,              // In - Name Space
                                    int[] sequence,      // InOut - Directory Sequence
                                    int[] searchSequence,    // InOut - Search Sequence
                                    int[] lastSequence,        // InOut - Last searched sequence
                                    String szObjPath,                // In - Pattern
                                    int infoMask,        // In - Info Bit Mask
                                    DirectoryEntryInformation info);

  /**
   * The opened file handle returns in fileHandle, so the array needs at least one element.
   */
  public static native int NWOpenNSEntry(int connectionID, int dirBase,
                                         int volNumber, int nameSpace, 
                                         String szPath, int mode,
                                         int searchAttr,
                                         int retInfoMask,
                                         int extRetInfoMask,
                                         int fileHandle[]);

 /**
  * Returns nothing and takes a raw int, unlike the status-returning calls.
  */
 public native static void freePtr(int ptr);

 /**
  * The ID of the created queue returns in the IntegerBuffer.
  */
 public static native int NWCreateQueue( int conn, String queueName, int QueueType,
                                         int pathBase, String queuePath,
                                         IntegerBuffer queueID);

 public static native int NWCreateQueueFile2( int conn,        // In - Connection Handle
                                       int connNumber,   // In - Connection Number (Obtained from ConnectionList)
                                       NWQueueJob qJob,  // InOut - Queue Job Structure
                                       IntegerBuffer newQueueJobNumber); //InOut - New Queue Job Number

 public static native int NWChangeQueueJobEntry2( int conn, int connNumber, NWQueueJob qJob );

/**
 * The volume, directory base and sequence identify the entry, and nameSpace is the one the name is
 * given in.
 */
public native static int NWPurgeDeletedFile(
                                    int connectionID, int volNumber, int dirBase, 
                                    int sequence, int nameSpace, String szFileName);

/**
 * The three arrays carry the scan position in and out between calls, and each found entry fills
 * deletedFileInfo.
 */
public native static int NWScanForDeletedFiles( int connectionID, int volNumber,
                                                int[] deletedDirectoryBase, int[] sequence,
                                                int[] directoryEntryNumber, DeletedFileInfoImpl deletedFileInfo);
/**
 * Trustee results return through the structure object from CallsServiceRemote.
 */
public native static int NWScanForTrustees(
										int connID,
										int dirBase,
										String szName,
										int nameSpace,
										CallsServiceRemote.TrusteeEnumeratorStruct trustee_struct
										);

/**
 * maxUnitsAllowed is the single new limit; the get counterpart returns arrays instead.
 */
public static native int NWSetDirSpaceLimit(
                							int connectionID, 
                							int volumeNumber,
                							String szPath, 
                							int nameSpace,  
                							int maxUnitsAllowed);                

 /**
  * The entry data length returns in a one-element array, because dirEntryInfo is sized by the
  * caller and can't grow.
  */
 public native static int NWReadExtendedNSInfo(
                                 int connID, int dirHandleBase,
                                 String objPath, int nsType,  
                                 int retInfoMask, int extInfoReq,  
                                 byte dirEntryInfo[], int[] dirEntryInfo_length,
                                 byte dirFixedInfo[]);

 /**
  * Adds a separate length for dirFixedInfo, which the read variant does not take.
  */
 public native static int NWWriteExtendedNSInfo(
                                 int connID, int dirHandleBase,
                                 String objPath, int nsType,  
                                 int retInfoMask, int extInfoReq,  
                                 byte dirEntryInfo[], int[] dirEntryInfo_length,
                                 byte dirFixedInfo[], int dirFixedInfo_length);

/**
 * Two names go across: szName for the entry and szOldName for the name it had.
 */
public static native int NWRecoverDeletedFile(
                                      int connectionID, int volNumber, int directoryBase,
                                      int sequence, int nameSpace, 
                                      String szName, String szOldName);

/**
 * nameSpace is the one the path is given in, and dstNameSpace is the one whose information is
 * written.
 */
public static native int NWWriteNSInfo(
		       int conn,       // In - Connection Handle
               int dirHandleBase,   // In - Directory Handle (DOS handle)
               String szPath,       // In - File Path
               int nameSpace,       // In - Name Space
               int dstNameSpace,    // In - Destination Name Space
               int infoMask,        // In - Info Mask
               byte[] nsInfo);      // In - Name Space Info

/**
 * Same parameters as the write call; nsInfo must be sized by the caller, because native code can
 * fill a Java array but not resize it.
 */
public static native int NWReadNSInfo(
        int conn,       // In - Connection Handle
        int dirHandleBase,   // In - Directory Handle (DOS handle)
        String szPath,       // In - File Path
        int nameSpace,       // In - Name Space
        int dstNameSpace,    // In - Destination Name Space
        int infoMask,        // In - Info Mask
        byte[] nsInfo);      // Out- Name Space Info

/**
 * The resulting handle comes back in dirHandle.
 */
public native static int NWOpenCreateNSEntry(
        int conn,            // In - Connection Handle
        int dirHandleBase,        // In - Directory Handle
        String szObjPath,         // In - Object Path
        int nameSpace,            // In - Name Space
        int openRights,           // In - Open Rights
        int accessRights,         // In - Access Rights
        int attributes,           // In - Attributes
        int retInfoMask,          // In - Return Info Mask
        int dirHandle[]);

/**
 * The high bits of the compressed size come back in hiCompSizeBits.
 */
public static native int NWSetCompressedFileSize( int conn, int dirHandleBase,   
                                                  int pathBase,  
                                                  int[] hiCompSizeBits);

/**
 * The segment named by segNum fills value. moreSegs and propFlags come back alongside it in
 * IntegerBuffers.
 */
public static native int NWReadPropertyValue(int conn, String objName, int objType,
String propName, int segNum, byte value[], IntegerBuffer moreSegs, IntegerBuffer propFlags);

/**
 * Unlike the read call, the more-segments flag here is a boolean input.
 */
public static native int NWWritePropertyValue(int conn,          // In - Connection Handle
                                   String objName,        // In - Object Name
                                   int objType,         // In - Object Type (e.g. BE16)
                                   String propName,       // In - Property Name
                                   int segNum,            // In - Segment Number
                                   byte segData[],            // In - Segment Data (buffer)
                                   boolean moreSegs);      // In - More Segments

/**
 * The name and type come back through the StringBuffer and IntegerBuffer.
 */
public static native int NWGetObjectName(int conn, int objID, StringBuffer objName,
                IntegerBuffer objType);

/**
 * The Begin call fills objectNamesSearchHandle, and the Next and End calls take an IntegerBuffer
 * of the same kind.
 */
public static native int NWGetObjectNamesBeginA(
    int connectionID,
    IntegerBuffer objectNamesSearchHandle);

/**
 * Each call yields one object type and name through its holders.
 */
public static native int NWGetObjectNamesNextA(
    IntegerBuffer objectNamesSearchHandle,
    IntegerBuffer objectType,
    StringBuffer objectName);

public static native int NWGetObjectNamesEndA(
    IntegerBuffer objectNamesSearchHandle);

public static native int NWCreateObject(
    int conn,
    String objName,
    int objType,
    int objPropFlags,
    int objSecurity);

/**
 * searchInfoMode goes in and is updated, so passing it back continues the scan. The found name,
 * type and flags return in the other holders.
 */
public static native int NWScanObject(
    int conn,
    String objName,
    int objType,
    IntegerBuffer searchInfoMode,
    StringBuffer objFoundName,
    IntegerBuffer objFoundType,
    IntegerBuffer objHasPropertiesFlag,
    IntegerBuffer objFlag,
    IntegerBuffer objSecurity);

/**
 * The ID returns in objID.
 */
public static native int NWGetObjectID(
    int conn,
    String objName,
    int objType,
    IntegerBuffer objID);

public static native int NWCreateProperty(
    int conn,
    String objName,
    int objType,
    String propName,
    int propFlags,
    int propSecurity);

public static native int NWDeleteObject(int conn, String objName, int objType);

/**
 * Add, test and delete membership share the same six parameters: the set object and property, then
 * the member's name and type.
 */
public static native int NWAddObjectToSet(int conn, String objName, int objType, 
        String propName, String memberName, int memberType);

public static native int NWIsObjectInSet(int conn, String objName, int objType, 
        String propName, String memberName, int memberType);

public static native int NWDeleteProperty(int conn, String objName, int objType,
        String propName);

public static native int NWChangePropertySecurity(int conn, String objName, 
        int objType, String propName, int propSecurity);

public static native int NWChangeObjectSecurity(int conn, String objName,
        int objType, int objSecurity);


public static native int NWFinishServicingQueueJob2(int conn, int queueID, 
        int jobID, int finishService);

public static native int NWDeleteObjectFromSet(int conn, String objName, int objType,
        String propName, String memberName, int memberType);

/**
 * Works like NWScanObject, with searchInfoMode carrying the position and the found property's
 * details in the remaining holders.
 */
public static native int NWScanProperty(int conn, String objName, int objType,
        String propName, IntegerBuffer searchInfoMode, StringBuffer foundPropName,
        IntegerBuffer propFlags, IntegerBuffer propSecurity, IntegerBuffer hasValue,
        IntegerBuffer moreProperties);

/**
 * maxListSize bounds how many jobs the native side places into reply.
 */
public static native int NWGetQueueJobList2(
        int conn,
        int queueID,
        int maxListSize,
        QueueJobListReply reply);

public static native int NWReadQueueJobEntry2(
        int conn,        // In - Connection Handle
        int queueID,     // In - Bindery Object ID - Queue ID
        int jobNumber,   // In - Queue Job Number
        NWQueueJob qJob             // Out- Queue Job Structure
        );
/**
 * The servers and serverStation arrays are sized by the caller, since native code can't lengthen
 * them; the counts come back in the IntegerBuffers.
 */
public static native int NWReadQueueCurrentStatus2(int conn, int queueID,
        IntegerBuffer currentEntries, IntegerBuffer currentServers, IntegerBuffer serviceFlags,
        int[] servers, int[] serverStation);

public static native int NWSetQueueCurrentStatus2(
        int conn,        // In - Connection Handle
        int queueID,     // In - Bindery Object ID - Queue ID
        int currentStatus     // In - Queue Status
        );

/**
 * The job number being serviced returns in serviceJobNumber.
 */
public static native int NWServiceQueueJob2(
        int conn,        // In - Connection Handle
        int queueID,     // In - Bindery Object ID - Queue ID
        int targetServerType, // In - Target Service Type
        NWQueueJob qJob,            // InOut - Queue Job Structure
                IntegerBuffer serviceJobNumber);

public static native int NWCloseFileAndStartQueueJob2(
        int conn,        // In - Connection Handle
        int fileHandle,  // In - File Handle
        int queueID,     // In - Bindery Object ID - Queue ID
        int jobNumber    // In - Job Number
        );

public static native int NWAbortServicingQueueJob2(
        int conn,        // In - Connection Handle
        int queueID,     // In - Bindery Object ID - Queue ID
        int jobNumber,   // In - Job Number
             int serverStation  // In - Service Connection Number
        );

public static native int NWCloseFileAndAbortQueueJob2(
        int conn,        // In - Connection Handle
        int fileHandle,  // In - File Handle
        int queueID,     // In - Bindery Object ID - Queue ID
        int jobNumber    // In - Job Number
        );

/**
 * The file size returns in the IntegerBuffer.
 */
public static native int NWGetQueueJobFileSize2(
        int conn,        // In - Connection Handle
        int queueID,     // In - Bindery Object ID - Queue ID
        int jobNumber,   // In - Job Number
        IntegerBuffer fileSize      // Out- Queue Job File Size
        );

public static native int NWRemoveJobFromQueue2(
        int conn,        // In - Connection Handle
        int queueID,     // In - Bindery Object ID - Queue ID
        int jobNumber    // In - Job Number
        );

public static native int NWDetachQueueServerFromQueue(
        int conn,        // In - Connection Handle
        int queueID      // In - Bindery Object ID - Queue ID
        );

public static native int NWAttachQueueServerToQueue(
        int conn,        // In - Connection Handle
        int queueID      // In - Bindery Object ID - Queue ID
        );

    /**
     * The restriction, space left and space in use each return in their own IntegerBuffer.
     */
    public native static int NWGetObjectDiskSpaceLeft(
				int conn, 
				int objID, 
				IntegerBuffer restrictionLimit,
				IntegerBuffer diskSpaceLeft,
				IntegerBuffer inUseObjDiskSpace);

/**
 * The rights come back in the rights array.
 */
public native static int NWGetObjectEffectiveRights(
			int conn,
            int objectID,
            int dirHandleBase,
            String fileName,       // In - File Path
            int objectType,
            int[] rights);

/**
 * Adding needs a rights mask, while the delete call below takes only the trustee ID.
 */
public native static int NWAddTrustee(
    int conn,       // In - Connection Handle
    int dirHandleBase,       // In - Directory Handle (DOS handle)
    String pathName,     // In - File Path
    int trusteeID,       // In - Trustee ID
    int trusteeRightsm,   // In - Trustee Rights mask
    int nsType);       // In - Name Space Type
   
public native static int NWDeleteTrustee(
    int conn,       // In - Connection Handle
    int dirHandleBase,       // In - Directory Handle (DOS handle)
    String pathName,     // In - File Path
    int trusteeID,       // In - Trustee ID
    int nsType);       // In - Name Space Type 

/**
 * Open and close take just the connection and are called as a pair.
 */
public native static int NWOpenBindery(int conn);

public native static int NWCloseBindery(int conn);

/**
 * beginVolumeNumber starts the scan, and the last volume reached returns in lastVolNum. The nested
 * arrays let the callee store newly sized lists of numbers and names.
 */
public static native int NWScanMountedVolumes(
        int conn,        // In - Connection Handle
        int beginVolumeNumber,// In - Beginning Volume Number 
        int[][] volumeNumberList     // InOut - Volume Number List
        ,String[][] volumes
        ,int[] lastVolNum);

/**
 * Takes only three ints and no holder, so everything comes back in the int result.
 */
public static native int NWGetNSInfo(int conn,
		int dirHandleBase,
		int nsType);      

public static native int NWSMDismountVolumeByName(int conn,
		String volumeName);

public static native int NWSMLoadNLM(int conn,
		String loadCommand);

/**
 * The mounted volume's number returns in volumeNumber.
 */
public static native int NWSMMountVolume(int conn,
		String volumeName,
		int[] volumeNumber);

public static native int NWSMUnloadNLM(int conn,
		String nlmName);

/**
 * Returns a boolean instead of a status code, so there is nothing to pass to the exception
 * builder.
 */
public static native boolean areSLPCallsAvailable();

} // End CalJNI class
