/*
 * Declares the java.rmi.Remote contract for a wide set of server calls: bindery objects and
 * properties, trustees and rights, EA streams, deleted files, volumes and restrictions, queues and
 * queue jobs, NCP extensions and name-space entries. Through an RMI stub, arguments and results
 * cross as serialized copies, so anything a caller needs back has to come out in a return value.
 * That is why calls with several outputs return one of the nested Serializable holder classes,
 * whose fields are IntegerBuffer, StringBuffer or one-element arrays used as writable slots. Every
 * method declares RemoteException, and all but four also declare SessionException; those four
 * declare NSIException instead.
 */
package com.novell.service.session.xplat;

import com.novell.java.lang.IntegerBuffer;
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

import java.io.Serializable;

/**
 * Because this extends java.rmi.Remote, an exported implementation is reached through a stub, and
 * every parameter and return type that is not itself remote must be Serializable or the call fails
 * when it is marshalled.
 */
public interface CallsServiceRemote extends java.rmi.Remote {

    public void	closeBindery()
    		throws SessionException, java.rmi.RemoteException;

    public void	openBindery()
    		throws SessionException, java.rmi.RemoteException;

    /**
     * Result holder for getBinderyAccessLevel carrying two values in one return. Both
     * IntegerBuffer fields are public and created by their initializers, so neither is null on a
     * freshly built instance.
     */
    public static class BinderyAccessLevel implements Serializable {
        public IntegerBuffer	accessLevel	= new IntegerBuffer();
        public IntegerBuffer	objID		= new IntegerBuffer();
    }
    public CallsServiceRemote.BinderyAccessLevel	getBinderyAccessLevel()
    		throws SessionException, java.rmi.RemoteException;

    /**
     * Result holder for readPropertyValue. segmentData starts as a fixed 129-byte array whatever
     * property is read, so its length alone does not tell how many bytes a given segment holds.
     * moreSegments and flags are separate IntegerBuffer outputs.
     */
    public static class PropertyValue implements Serializable {
        public byte[]		segmentData	= new byte[129];
        public IntegerBuffer	moreSegments	= new IntegerBuffer();
        public IntegerBuffer	flags		= new IntegerBuffer();
    }
    /**
     * Reads one segment, picked by segmentNumber, of the named property on the object given by
     * objectName and objectType. Whether more segments follow comes back in the result's
     * moreSegments field, not as a separate return value.
     */
    public CallsServiceRemote.PropertyValue	readPropertyValue(String objectName,
                                                                  int objectType,
                                                                  String propertyName,
                                                                  int segmentNumber)
            throws SessionException, java.rmi.RemoteException;

    /**
     * Write counterpart of readPropertyValue. The caller states whether more segments follow as a
     * boolean, where the read side reports the same fact in an IntegerBuffer.
     */
    public void	writePropertyValue(String objectName,
                                       int objectType,
                                       String propertyName,
                                       int segmentNumber,
                                       byte[] segmentData,
                                       boolean hasMoreSegments)
            throws SessionException, java.rmi.RemoteException;

    public void	createProperty(String objectName, int objectType, String propertyName, int propertyFlags,
                                   int propertySecurity)
    		throws SessionException, java.rmi.RemoteException;

    public void	deleteProperty(String objectName, int objectType, String propertyName)
    		throws SessionException, java.rmi.RemoteException;

    /**
     * Nested classes of an interface are implicitly public and static, but these two fields carry
     * no access modifier, so only classes in this package can read iterHandle and dirPath.
     */
    public static class BinderyObjectTrusteePath implements Serializable {
        IntegerBuffer	iterHandle	= new IntegerBuffer();
        StringBuffer	dirPath		= new StringBuffer();
    }
    /**
     * The result is a TrusteePath, declared further down, whose one-element arrays carry an
     * iteration handle, the rights and a path.
     */
    public CallsServiceRemote.TrusteePath	scanObjectTrusteePaths(int volumeNumber,
                                                                       int objectID,
                                                                       int iterHandle,
                                                                       int searchAllPaths)
            throws SessionException, java.rmi.RemoteException;

    /**
     * Returns void, so the outcome can reach the caller only as normal completion or as a thrown
     * SessionException. The same holds for deleteObjectFromSet and addObjectToSet below.
     */
    public void	isObjectInSet(String objectName, int objectType, String propertyName, String memberName,
                                  int memberType)
    		throws SessionException, java.rmi.RemoteException;

    public void	deleteObjectFromSet(String objectName, int objectType, String propertyName, String memberName,
                                        int memberType)
    		throws SessionException, java.rmi.RemoteException;

    public void	addObjectToSet(String objectName, int objectType, String propertyName, String memberName,
                                   int memberType)
    		throws SessionException, java.rmi.RemoteException;

    public String	findFirstEA(int volumeNumber, String key, int dirBase, int base, int flag)
    		throws SessionException, java.rmi.RemoteException;

    public String	findNextEA(int volumeNumber, int searchHandle)
    		throws SessionException, java.rmi.RemoteException;

    /**
     * Result holder for readEA. totalEASize and bytesRead are one-element int arrays used as
     * writable slots. All four fields are package-private, so code outside this package cannot
     * read them directly.
     */
    public static class ReadEA implements Serializable {
        /**
         * dataSize fixes the length of buf when the holder is built. For example, 0 yields an
         * empty buffer, and a negative value makes the allocation throw
         * NegativeArraySizeException. ccode starts at 0.
         */
        public ReadEA(int dataSize) {
            this.buf	= new byte[dataSize];
            this.ccode	= 0;
        }

        int[]	totalEASize	= new int[1];
        int[]	bytesRead	= new int[1];
        byte[]	buf;

        int	ccode;
    }
    public CallsServiceRemote.ReadEA	readEA(int volumeNumber, int parentDirectoryNumber, int startEntryNum)
    		throws SessionException, java.rmi.RemoteException;

    public int	writeEA(int volumeNumber, int parentDirectoryNumber, byte[] data, int totalEASize, int errorEANum)
    		throws SessionException, java.rmi.RemoteException;

    /**
     * Each field is a one-element array, so an implementation assigns into slot 0 of an array that
     * already exists. iterHandle[0] and rights[0] start at 0 and path[0] starts null until set.
     */
    public static class TrusteePath implements Serializable {
        int[]		iterHandle	= new int[1];

        int[]		rights		= new int[1];

        String[]	path		= new String[1];
    }

    /**
     * Result holder for scanForTrustees with public fields. iterHandle and entryCount start at 0,
     * and objectRights and objectIds start with 20 zero-filled slots each.
     */
    public static class TrusteeEnumeratorStruct implements Serializable {
        public int	iterHandle	= 0;
        public int	entryCount	= 0;
        public int[]	objectRights	= new int[20];
        public int[]	objectIds	= new int[20];
    }
    /**
     * The iteration state goes in as a plain int, and the returned holder carries its own public
     * iterHandle field that callers can read directly.
     */
    public CallsServiceRemote.TrusteeEnumeratorStruct	scanForTrustees(int volumeNumber, String path, int nameSpace,
                                                                            int iterHandle)
    		throws SessionException, java.rmi.RemoteException;

    /**
     * Unlike getEffectiveRights, this variant takes a directoryNumber alongside the path. Both
     * return the rights as a plain int.
     */
    public int	getObjectEffectiveRights(int volumeNumber, int directoryNumber, String path, int objectID)
    		throws SessionException, java.rmi.RemoteException;

    public void	closeEA(int dataStream)
    		throws SessionException, java.rmi.RemoteException;

    public void	deleteTrustee(int volumeNumber, String path, int volRestObjID, int directoryNumber)
    		throws SessionException, java.rmi.RemoteException;

    /**
     * Takes the same first four parameters, in the same order, as deleteTrustee, plus
     * volumeRights. All are ints apart from path, so swapped arguments still compile.
     */
    public void	addTrustee(int volumeNumber, String path, int volRestObjID, int directoryNumber,
                               int volumeRights)
    		throws SessionException, java.rmi.RemoteException;

    public int	getEffectiveRights(int volumeNumber, String path, int objectID)
    		throws SessionException, java.rmi.RemoteException;

    /**
     * Four package-private StringBuffer fields, each created empty. Code outside this package
     * cannot read the returned description's text without reflection.
     */
    public static class FileServerDescription implements Serializable {
        StringBuffer	companyName		= new StringBuffer();
        StringBuffer	revision		= new StringBuffer();
        StringBuffer	revisionDate		= new StringBuffer();
        StringBuffer	copyrightNotice	= new StringBuffer();
    }
    public CallsServiceRemote.FileServerDescription	getFileServerDescription()
    		throws SessionException, java.rmi.RemoteException;

    public CNWFSEFileServerInfo	getFileServerInfo()
    		throws SessionException, java.rmi.RemoteException;

    public CVersionInfo	getFileServerVersionInfo()
    		throws SessionException, java.rmi.RemoteException;

    public void	recoverDeletedFile(int volumeNumber, int directoryNumber, int directoryBase, int nameSpace,
                                       String recoverFileHandle, String path)
    		throws SessionException, java.rmi.RemoteException;

    public void	purgeDeletedFile(int volumeNumber, int directoryNumber, int directoryBase, int nameSpace,
                                     String path)
    		throws SessionException, java.rmi.RemoteException;

    public void	scanForDeletedFiles(int volumeNumber, int[] fileIterHnd, int[] dirBase,
                                        int[] dirNumber, DeletedFileInfoImpl deletedFileInfo)
    		throws SessionException, java.rmi.RemoteException;

    public boolean	getFileServerLoginStatus()
    		throws SessionException, java.rmi.RemoteException;

    public void	unloadNLM(String nlmName)
    		throws SessionException, java.rmi.RemoteException;

    public void	loadNLM(String nlmName)
    		throws SessionException, java.rmi.RemoteException;

    public int	allocEAFFStruct()
    		throws SessionException, java.rmi.RemoteException;

    public int	allocEAHandle()
    		throws SessionException, java.rmi.RemoteException;

    public void	freePtr(int pointer)
    		throws SessionException, java.rmi.RemoteException;

    public void	openEA(int eaDataStream, String path, String volume, int keyLen, int createFlag)
    		throws SessionException, java.rmi.RemoteException;

    public void	smDismountVolumeByName(String volumeName)
    		throws SessionException, java.rmi.RemoteException;

    /**
     * volumeID goes in as an int array and an int array comes back. Over RMI the argument is a
     * serialized copy, so any updated value must be taken from the returned array, not from
     * volumeID.
     */
    public int[]	smMountVolume(String volumeName, int[] volumeID)
    		throws SessionException, java.rmi.RemoteException;

    /**
     * numbers and names are outer arrays of length 1 whose single inner slot starts null, so an
     * implementation can drop in whole arrays of any length there. nextVolNumber is a one-element
     * slot starting at 0. All three fields are package-private.
     */
    public static class MountedVolumes implements Serializable {
        int[][]		numbers			= new int[1][];

        String[][]	names			= new String[1][];

        int[]		nextVolNumber		= new int[1];
    }
    public CallsServiceRemote.MountedVolumes	scanMountedVolumes(int iterHandle)
    		throws SessionException, java.rmi.RemoteException;

    public int	createQueue(String queueName, int queueType, int dirBase, String path)
    		throws SessionException, java.rmi.RemoteException;

    public void	destroyQueue(int queueID)
    		throws SessionException, java.rmi.RemoteException;

    public void	attachQueueServerToQueue(int queueID)
    		throws SessionException, java.rmi.RemoteException;

    public void	changeQueueJobPosition2(int queueID, int queueEntryID, int newLocation)
    		throws SessionException, java.rmi.RemoteException;

    public int	getQueueJobFileSize2(int queueID, int entryID)
    		throws SessionException, java.rmi.RemoteException;

    /**
     * The filled job comes back as the return value. Over RMI the readEntry argument is a copy, so
     * callers should use the returned NWQueueJob rather than expect readEntry to change.
     * changeQueueJobEntry2, serviceQueueJob2 and createQueueFile2 follow the same pattern.
     */
    public NWQueueJob	readQueueJobEntry2(int queueID, int entryID, NWQueueJob readEntry)
    		throws SessionException, java.rmi.RemoteException;

    public NWQueueJob	changeQueueJobEntry2(int queueID, NWQueueJob jobData)
    		throws SessionException, java.rmi.RemoteException;

    public NWQueueJob	serviceQueueJob2(int queueID, int queueType, NWQueueJob infoBuffer)
    		throws SessionException, java.rmi.RemoteException;

    /**
     * abortServicingQueueJob2, closeFileAndAbortQueueJob2, closeFileAndStartQueueJob2 and
     * finishServicingQueueJob2 all take the same three ints in the same order: queueID, queueJobID
     * and serviceSequenceNumber.
     */
    public void	abortServicingQueueJob2(int queueID, int queueJobID, int serviceSequenceNumber)
    		throws SessionException, java.rmi.RemoteException;

    public void	changeToClientRights2(int connID, int queueJobID)
    		throws SessionException, java.rmi.RemoteException;

    public void	closeFileAndAbortQueueJob2(int queueID, int queueJobID, int serviceSequenceNumber)
    		throws SessionException, java.rmi.RemoteException;

    public void	closeFileAndStartQueueJob2(int queueID, int queueJobID, int serviceSequenceNumber)
    		throws SessionException, java.rmi.RemoteException;

    public void	finishServicingQueueJob2(int queueID, int queueJobID, int serviceSequenceNumber)
    		throws SessionException, java.rmi.RemoteException;

    public void	removeJobFromQueue2(int queueID, int queueJobID)
    		throws SessionException, java.rmi.RemoteException;

    public void	detachQueueServerFromQueue(int queueID)
    		throws SessionException, java.rmi.RemoteException;

    public NWQueueJob	createQueueFile2(int queueID, NWQueueJob infoBuffer)
    		throws SessionException, java.rmi.RemoteException;

    /**
     * serverIDlist and serverConnList start with 25 zeroed slots each, and the three counts are
     * IntegerBuffer holders. All five fields are package-private. readQueueCurrentStatus2 names
     * this type without the CallsServiceRemote prefix, which resolves to the same class because
     * the method is declared in this interface.
     */
    public static class QueueCurrentStatus implements Serializable {
        IntegerBuffer	queueStatus			= new IntegerBuffer();
        IntegerBuffer	numberOfJobs		= new IntegerBuffer();
        IntegerBuffer	numberOfServers		= new IntegerBuffer();
        int[]			serverIDlist		= new int[25];
        int[]			serverConnList		= new int[25];
    }
    public QueueCurrentStatus	readQueueCurrentStatus2(int queueID)
    		throws SessionException, java.rmi.RemoteException;

    public void	setQueueCurrentStatus2(int queueID, int queueNewStatus)
    		throws SessionException, java.rmi.RemoteException;

    /**
     * jobListReply is passed in and a QueueJobListReply is returned. Callers read results from the
     * returned object, since under RMI the argument is a copy.
     */
    public QueueJobListReply	getQueueJobList2(int queueID, int reserved, QueueJobListReply jobListReply)
    		throws SessionException, java.rmi.RemoteException;

    public NCPExtensionInfoImpl scanNCPExtensions(int lastHandle) 
    		throws SessionException, java.rmi.RemoteException;

    /**
     * Overloaded with the String form below. An int argument selects lookup by handle and a String
     * selects lookup by name. A bare null literal can only match the String form, so it is not
     * ambiguous.
     */
    public NCPExtensionInfoImpl getNCPExtensionInfo(int handle) 
    		throws SessionException, java.rmi.RemoteException;

    public NCPExtensionInfoImpl getNCPExtensionInfo(String name) 
    		throws SessionException, java.rmi.RemoteException;

    /**
     * All six fields are package-private and none is final, so only this package can read or
     * change them after construction.
     */
    public static class BinderyObject implements Serializable {
        int		objID;
        int		objType;
        int		hasPropertiesFlag;
        int		objFlags;
        int		objSecurity;
        String	objName;

        /**
         * Parameter order is objectID, name, type, propertiesFlag, objectFlags, security, which
         * differs from the field declaration order. Callers must follow the constructor,
         * especially since the four ints would compile in any order.
         */
        public BinderyObject(int objectID, String name, int type, int propertiesFlag, int objectFlags, int security) {
            objID	            = objectID;
            objName	            = name;
            objType	            = type;
            hasPropertiesFlag	= propertiesFlag;
            objFlags	        = objectFlags;
            objSecurity	        = security;
        }
    }
    public CallsServiceRemote.BinderyObject	scanObject(String searchObjectName, int searchObjectType, int lastSeenObjectID)
    		throws SessionException, java.rmi.RemoteException;

    public void	createObject(String newObjectName, int newObjectType, int objectFlags, int objectSecurity)
    		throws SessionException, java.rmi.RemoteException;

    /**
     * Unlike most holders in this interface, all six fields are public and created by their
     * initializers, so callers in any package can read scanProperty's outputs without null checks.
     */
    public static class BinderyObjectProperty implements Serializable {
        public IntegerBuffer	iterHandle			= new IntegerBuffer();
        public StringBuffer		propertyName		= new StringBuffer();
        public IntegerBuffer	propertyFlags		= new IntegerBuffer();
        public IntegerBuffer	propertySecurity	= new IntegerBuffer();
        public IntegerBuffer	valueAvailable		= new IntegerBuffer();
        public IntegerBuffer	moreFlag			= new IntegerBuffer();
    }
    public CallsServiceRemote.BinderyObjectProperty	scanProperty(String objectName, int objectType,
                                                                     String searchPropertyName,
                                                                     int lastSeenID)
            throws SessionException, java.rmi.RemoteException;

    public void	changePropertySecurity(String objectName, int objectType, String propertyName, int newSecurity)
    		throws SessionException, java.rmi.RemoteException;

    public void	changeObjectSecurity(String objectName, int objectType, int newSecurity)
    		throws SessionException, java.rmi.RemoteException;

    public void	renameObject(String oldName, String newName, int objectType)
    		throws SessionException, java.rmi.RemoteException;

    public void	deleteObject(String objectName, int objectType)
    		throws SessionException, java.rmi.RemoteException;

    public void	disallowObjectPassword(String computerName, int computerType, String password)
    		throws SessionException, java.rmi.RemoteException;

    public static class NextObjectName implements Serializable {
        StringBuffer	name	= new StringBuffer();
        IntegerBuffer	length	= new IntegerBuffer();
    }
    /**
     * These three name-enumeration calls and areSLPCallsAvailable declare NSIException rather than
     * SessionException, so callers must catch that type instead.
     */
    public CallsServiceRemote.NextObjectName	getObjectNamesNextA(int objectID, int inputBufferLengthInBytes)
    		throws NSIException, java.rmi.RemoteException;

    public void	getObjectNamesEndA(int objectID)
    		throws NSIException, java.rmi.RemoteException;

    public int	getObjectNamesBeginA(int objectType)
    		throws NSIException, java.rmi.RemoteException;

    public boolean	areSLPCallsAvailable()
    		throws NSIException, java.rmi.RemoteException;
    
    /**
     * Public IntegerBuffer outputs of getObjectDiskSpaceLeft, all created eagerly so none is null
     * on a new instance.
     */
    public static class ObjectDiskSpaceLeft implements Serializable {
        public IntegerBuffer	systemElapsedTime	= new IntegerBuffer();
        public IntegerBuffer	unusedDiskBlocks	= new IntegerBuffer();
        public IntegerBuffer	restrictionEnforced	= new IntegerBuffer();
    }
    public CallsServiceRemote.ObjectDiskSpaceLeft	getObjectDiskSpaceLeft(int volumeNumber)
    		throws SessionException, java.rmi.RemoteException;

    /**
     * Both fields are package-private, so the name and type returned by getObjectName are readable
     * only from this package.
     */
    public static class ObjectNameAndType implements Serializable {
        StringBuffer	name	= new StringBuffer();
        IntegerBuffer	type	= new IntegerBuffer();
    }
    public CallsServiceRemote.ObjectNameAndType	getObjectName(int objectID)
    		throws SessionException, java.rmi.RemoteException;

    public void	setObjectVolSpaceLimit(int volumeNumber, int objectID, int parentObjectID)
    		throws SessionException, java.rmi.RemoteException;

    public VolumeRestriction	getObjDiskRestrictions(int volumeNumber, int objectID)
    		throws SessionException, java.rmi.RemoteException;

    public void	removeObjectDiskRestrictions(int volumeNumber, int objectID)
    		throws SessionException, java.rmi.RemoteException;

    public int	getObjectID(String objectName, int objectType)
    		throws SessionException, java.rmi.RemoteException;

    /**
     * Public fields with no initializers: volName starts null and every int starts at 0 until an
     * implementation assigns them.
     */
    public static class VolumeInformationBase implements Serializable {
        public String	volName;
        public int	    totalBlocks;
        public int	    sectorsPerBlock;	
        public int	    availableBlocks;	
        public int	    totalDirEntries;	
        public int	    availableDirEntries;
        public int	    volIsRemovableFlag;
    }
    public CallsServiceRemote.VolumeInformationBase	getVolumeInfoWithNumber(int volNumber)
    		throws SessionException, java.rmi.RemoteException;

    /**
     * Same convention as VolumeInformationBase: every field is public, the ints default to 0 and
     * directoryServicesName defaults to null until set.
     */
    public static class VolumeInformationExtended implements Serializable {
        public int volType;
        public int statusFlag;			
        public int sectorSize;			
        public int sectorsPerCluster;			
        public int volSizeInClusters;		
        public int freeClusters;				
        public int subAllocFreeableClusters;		
        public int freeableLimboSectors;			
        public int nonfreeableLimboSectors;			
        public int availSubAllocSectors;			
        public int nonuseableSubAllocSectors;		
        public int subAllocClusters;				
        public int numDataStreams;			
        public int numLimboDataStreams;			
        public int oldestDelFileAgeInTicks;
        public int numCompressedDataStreams;	
        public int numCompressedLimboDataStreams;
        public int numNoncompressibleDataStreams;
        public int precompressedSectors;			
        public int compressedSectors;				
        public int numMigratedDataStreams;		
        public int migratedSectors;				 
        public int clustersUsedByFAT;				
        public int clustersUsedByDirs;				
        public int clustersUsedByExtDirs;			
        public int totalDirEntries;		
        public int unusedDirEntries;			
        public int totalExtDirExtants;			 
        public int unusedExtDirExtants;				
        public int extAttrsDefined;		
        public int extAttrExtantsUsed;
        public String directoryServicesName;
        public int volLastModifiedDateAndTime;	
        public int directoryServicesObjectId;		
    }
    public CallsServiceRemote.VolumeInformationExtended	getExtendedVolumeInfo(int volumeNumber)
    		throws SessionException, java.rmi.RemoteException;

    /**
     * Two package-private one-element slots, each starting at 0.
     */
    public static class DirSpaceLimit implements Serializable {
        int[]	maxAvailable	= new int[1];
        int[]	currentUse		= new int[1];
    }
    public CallsServiceRemote.DirSpaceLimit	getDirSpaceLimitList(int dirID, String netWareDirPath, int operatingSystemDirBase)
    		throws SessionException, java.rmi.RemoteException;

    /**
     * Result holder for scanVolDiskRestrictions2. entryCount is never set by the constructor, so
     * it stays 0 until an implementation assigns it.
     */
    public static class VolumeRestrictionEnumeratorStruct implements Serializable {
        public int iterHandle;
        public int entryCount;
        public VolumeRestriction[] vRestrictions;

        /**
         * The constructor stores the given handle and fills all 16 slots with new
         * VolumeRestriction objects, so every entry is non-null from the start, whatever count is
         * later reported.
         */
        public VolumeRestrictionEnumeratorStruct(int iterHnd) {
            iterHandle  = iterHnd;
            vRestrictions   = new VolumeRestriction[16];
            for(int i = 0; i < 16; i++) {
                vRestrictions[i] = new VolumeRestriction();
            }
        }
    }
    /**
     * Parameter order is lastSeenObjectID first, then volumeNumber, the reverse of most volume
     * calls here. Both are ints, so swapping them compiles silently.
     */
    public CallsServiceRemote.VolumeRestrictionEnumeratorStruct	scanVolDiskRestrictions2(int lastSeenObjectID,
                                                                                             int volumeNumber)
            throws SessionException, java.rmi.RemoteException;

    public void	setDirSpaceLimit(int dirID, String netWareDirPath, int operatingSystemDirBase, int spaceLimit)
    		throws SessionException, java.rmi.RemoteException;

    /**
     * Declared as Object, so callers must cast the result to whatever type the implementation
     * returns. The matching setter, setFileServerDateAndTime, takes six separate ints instead.
     */
    public Object	getFileServerDateAndTime()
    		throws SessionException, java.rmi.RemoteException;

    public int	setCompressedFileSize(int dirID, int finalSize)
    		throws SessionException, java.rmi.RemoteException;

    public String	getVolumeName(int volNumber)
    		throws SessionException, java.rmi.RemoteException;

    public int	getVolumeNumber(String volumeName)
    		throws SessionException, java.rmi.RemoteException;

    /**
     * length is a short passed independently of info. Values above Short.MAX_VALUE (32767) need an
     * explicit cast and then wrap to negative. The result is a plain Object that the caller must
     * cast.
     */
    public Object	ncpExtensionRequest(int requestFunction, byte[] info, short length)
    		throws SessionException, java.rmi.RemoteException;

    public void writeExtendedNSInfo(int volumeNumber, String netWareDirPath, int nameSpace,
                                    int firstIteration, int firstIterHandle, byte[] dirOwnerID,
                                    int[] accessPrivileges, byte[] nsInfoBitMap, int dstream)
            throws SessionException, java.rmi.RemoteException;

    public void	setNSEntryDOSInfo(int volumeNumber, String netWarePath, int sourceNameSpace,
                                      int createDateAttribute, int attributes, DirectoryEntryInformation dei)
    		throws SessionException, java.rmi.RemoteException;

    public void	readExtendedNSInfo(int volumeNumber, String netWarePath, int sourceNameSpace,
                                       int firstIteration, int iterLastUsed, byte[] listOfInfoBits,
                                       int[] subDirectoryNum, byte[] fixedSizeDirInfoBuf)
    		throws SessionException, java.rmi.RemoteException;

    public void	writeNSInfo(int volumeNumber, String path, int sourceNS, int infoBits, int dstream,
                                byte[] returnedInfo)
    		throws SessionException, java.rmi.RemoteException;

    /**
     * Takes the same leading parameters as writeNSInfo, but returns the information bytes instead
     * of accepting a returnedInfo buffer.
     */
    public byte[] readNSInfo(int volumeNumber, String path, int sourceNS, int infoBits, int dstream)
            throws SessionException, java.rmi.RemoteException;

    public void setFileServerDateAndTime(int year, int month, int day, int hour, int minute, int second)
            throws SessionException, java.rmi.RemoteException;

    public int[] getNSLoadedList(int volumeNumber)
    		throws SessionException, java.rmi.RemoteException;

    public VolumeUtilization getDiskUtilization(int volumeNumber, int iterHandle)
    		throws SessionException, java.rmi.RemoteException;

    public void	deleteNSEntry(int volumeNumber, String path, int sourceNS, int infoBitsMap)
    		throws SessionException, java.rmi.RemoteException;

    public void NSRename(int volumeNumber, int sourceNS, String oldpath, boolean oldLongFlag, String newpath,
                         boolean newLongFlag)
    		throws SessionException, java.rmi.RemoteException;

    public DirectorySpaceInformation getDirSpaceInfo(int volumeNumber, String netWareDirPath, int sourceNameSpace)
    		throws SessionException, java.rmi.RemoteException;

    public void deallocateDirectoryHandle(int volumeNumber)
    		throws SessionException, java.rmi.RemoteException;

    public int allocTempNSDirHandle(int volumeNumber, String netWareDirPath, int sourceNameSpaceType,
                                    int destNameSpaceType)
            throws SessionException, java.rmi.RemoteException;

    public int openCreateNSEntry(int volumeNumber, String netWareDirPath, int sourceNameSpace,
                                 int fileNameType, int desiredDateAttributeRights, int simpleFileAttrs, int extraFileAttrs)
            throws SessionException, java.rmi.RemoteException;

    public int openNSEntry(int volumeNumber, int directoryNumber, int sourceNameSpace, String netWareDirPath,
                           int dataStream, int openCreateMode, int searchAttributes, int accessRights)
            throws SessionException, java.rmi.RemoteException;

    public DirectoryEntryInformation getNSEntryInfo(int volumeNumber, String netWareDirPath, int sourceNameSpace,
                                                    int destNameSpace, int searchAttributes, int infoBits)
            throws SessionException, java.rmi.RemoteException;

    /**
     * No initializers: dei and the three int arrays all start null until assigned. All four fields
     * are package-private.
     */
    public static class DirectoryEntryInformationPlus implements Serializable {
        DirectoryEntryInformation	dei;
        int[]				volNumber;
        int[]				dirNumber;
        int[]				searchDirNumber;
    }
    /**
     * dirNumber, searchDirNumber and iterHandle go in as arrays. The result holder carries
     * dirNumber and searchDirNumber again, so over RMI the updated values are read from the
     * returned holder rather than from the argument arrays.
     */
    public CallsServiceRemote.DirectoryEntryInformationPlus	scanNSEntryInfo(int volumeNumber, int nameSpace,
                                                                                int searchAttributes,
                                                                                int[] dirNumber,
                                                                                int[] searchDirNumber,
                                                                                int[] iterHandle,
                                                                                String searchPattern,
                                                                                int infoBits)
            throws SessionException, java.rmi.RemoteException;

}
