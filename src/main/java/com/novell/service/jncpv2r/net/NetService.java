/*
 * Declares the remote session contract for directory work on names, entries, attributes, schema,
 * partitions, replicas and iterators, together with name-length limits, numbered verb codes and
 * connection-type codes. Every method declares both SessionException and java.rmi.RemoteException,
 * so any call can fail at the session level or in transport. Most methods return void and pass
 * results back by filling holders the caller supplies, such as StringBuffer, NWInteger,
 * IntegerBuffer, BooleanBuffer, Net* info objects or one-element arrays. Plain int handles link
 * the calls: a context from allocBuf goes to initBuf, the get/put calls and freeBuf, and an
 * iterator from itrCreateList or itrCreateSearch goes to the itr* calls and then itrDestroy.
 */
package com.novell.service.jncpv2r.net;

import com.novell.java.lang.BooleanBuffer;
import com.novell.java.lang.IntegerBuffer;
import com.novell.service.session.SessionException;
import com.novell.service.session.SessionService;
import com.novell.service.toolkit.jcl.NWBoolean;
import com.novell.service.toolkit.jcl.NWInteger;

import java.rmi.RemoteException;

/**
 * Session service giving access to the directory services operations
 * (names, entries, attributes, schema, partitions, replicas and iterators).
 * Most entries are identified by a String name rather than by an object.
 */

public interface NetService extends SessionService
{
	/*---------------------------------------------------------------------------
	 	Constants
	  ---------------------------------------------------------------------------*/

	public final static String KEY = "com.novell.service.jncpv2r.net.NetService.1029834512";

   /**
    * Character limit for one relative name component. It is half of MAX_DN_CHARS (128 against
    * 256).
    */
   public static final int MAX_RDN_CHARS = 128;

   /**
    * Character limit for a complete name. It is twice MAX_RDN_CHARS.
    */
   public static final int MAX_DN_CHARS  = 256;

   /**
    * Schema names share the value 32 with MAX_TREE_NAME_CHARS and MAX_ASN1_NAME, but each has its
    * own constant, so changing one leaves the others alone.
    */
   public static final int MAX_SCHEMA_NAME_CHARS  = 32;

   public static final int MAX_TREE_NAME_CHARS   = 32;

   /**
    * The value 47 stands as given and differs from the other 32-character limits in this group.
    */
   public static final int MAX_SAP_NAME_CHARS    =  47;
   
   /**
    * Unlike its neighbours, this name has no _CHARS suffix, although it holds a length of the same
    * kind, 32.
    */
   public static final int MAX_ASN1_NAME         = 32;
   
   // Distributed Services Verbs
   public static final int DSV_UNUSED_0                    = 0;
   /**
    * Verb codes are fixed numbers, not ordinals. The sequence starts at 1 after the DSV_UNUSED_0
    * placeholder, and callers that compare against these values depend on them staying the same.
    */
   public static final int DSV_RESOLVE_NAME                = 1;
   public static final int DSV_READ_ENTRY_INFO             = 2;
   public static final int DSV_READ                        = 3;
   public static final int DSV_COMPARE                     = 4;
   public static final int DSV_LIST                        = 5;
   public static final int DSV_SEARCH                      = 6;
   public static final int DSV_ADD_ENTRY                   = 7;
   public static final int DSV_REMOVE_ENTRY                = 8;
   public static final int DSV_MODIFY_ENTRY                = 9;
   public static final int DSV_MODIFY_RDN                  = 10;
   public static final int DSV_DEFINE_ATTR                 = 11;
   public static final int DSV_READ_ATTR_DEF               = 12;
   public static final int DSV_REMOVE_ATTR_DEF             = 13;
   public static final int DSV_DEFINE_CLASS                = 14;
   public static final int DSV_READ_CLASS_DEF              = 15;
   public static final int DSV_MODIFY_CLASS_DEF            = 16;
   public static final int DSV_REMOVE_CLASS_DEF            = 17;
   public static final int DSV_LIST_CONTAINABLE_CLASSES    = 18;
   public static final int DSV_GET_EFFECTIVE_RIGHTS        = 19;
   public static final int DSV_ADD_PARTITION               = 20;
   public static final int DSV_REMOVE_PARTITION            = 21;
   public static final int DSV_LIST_PARTITIONS             = 22;
   public static final int DSV_SPLIT_PARTITION             = 23;
   public static final int DSV_JOIN_PARTITIONS             = 24;
   public static final int DSV_ADD_REPLICA                 = 25;
   public static final int DSV_REMOVE_REPLICA              = 26;
   public static final int DSV_OPEN_STREAM                 = 27;
   public static final int DSV_SEARCH_FILTER               = 28;
   /**
    * The numbering jumps from 28 to 31 here, with no constant for 29 or 30. Code that walks these
    * codes as a range must not assume they are contiguous.
    */
   public static final int DSV_CHANGE_REPLICA_TYPE         = 31;
   /**
    * Another jump, from 31 to 38. Codes 32 through 37 have no constant in this interface.
    */
   public static final int DSV_SYNC_PARTITION              = 38;
   public static final int DSV_SYNC_SCHEMA                 = 39;
   public static final int DSV_READ_SYNTAXES               = 40;
   public static final int DSV_GET_REPLICA_ROOT_ID         = 41;
   public static final int DSV_BEGIN_MOVE_ENTRY            = 42;
   public static final int DSV_FINISH_MOVE_ENTRY           = 43;
   public static final int DSV_RELEASE_MOVED_ENTRY         = 44;
   public static final int DSV_BACKUP_ENTRY                = 45;
   public static final int DSV_RESTORE_ENTRY               = 46;
   /**
    * Codes 47 to 49 are skipped before this value.
    */
   public static final int DSV_CLOSE_ITERATION             = 50;
   
   /**
    * Codes 51 and 52 are skipped. 53 through 61 then form an unbroken run up to DSV_LOGOUT.
    */
   public static final int DSV_GET_SERVER_ADDRESS          = 53;
   public static final int DSV_SET_KEYS                    = 54;
   public static final int DSV_CHANGE_PASSWORD             = 55;
   public static final int DSV_VERIFY_PASSWORD             = 56;
   public static final int DSV_BEGIN_LOGIN                 = 57;
   public static final int DSV_FINISH_LOGIN                = 58;
   public static final int DSV_BEGIN_AUTHENTICATION        = 59;
   public static final int DSV_FINISH_AUTHENTICATION       = 60;
   public static final int DSV_LOGOUT                      = 61;
   
   /**
    * After 63, the next constant is 69, so 64 to 68 are not defined here.
    */
   public static final int DSV_REPAIR_RING                 = 62;
   public static final int DSV_REPAIR_TIMESTAMPS           = 63;
   public static final int DSV_DESIGNATE_NEW_MASTER        = 69;
   /**
    * Codes 70, 71, 73 to 75, 77 and 78 have no constant, so the values from here on are sparse.
    */
   public static final int DSV_CHECK_LOGIN_RESTRICTIONS   = 72;
   public static final int DSV_ABORT_PARTITION_OPERATION = 76;
   public static final int DSV_READ_REFERENCES             = 79;
   public static final int DSV_INSPECT_ENTRY               = 80;
   
   // define the connection type
   public static final int DCV_LOW_CONF     = 0;
   /**
    * The three codes run 0, 1, 2 from low to high. Code that compares them numerically relies on
    * that order.
    */
   public static final int DCV_MED_CONF     = 1;
   /**
    * The int argument of setConfidence is named confidence, matching the *_CONF names of these
    * three values.
    */
   public static final int DCV_HIGH_CONF    = 2;   
	/*---------------------------------------------------------------------------
	 	Methods
	  ---------------------------------------------------------------------------*/

	public void abbreviateName(String name, StringBuffer result) throws SessionException, java.rmi.RemoteException;
	/**
	 * Takes only a name and returns nothing. Success shows only as the absence of an exception.
	 */
	public void abortPartitionOperation(String name) throws SessionException, java.rmi.RemoteException;
	/**
	 * This overload carries an int value and an int offsetOfString. The one below carries a byte[]
	 * value and an int operator instead, so Java picks the overload from the third argument's
	 * type.
	 */
	public void addFilterToken(int filterHandle, int type, int value, int offsetOfString) throws SessionException, java.rmi.RemoteException;
    /**
     * The byte[] form of addFilterToken. The filterHandle here is a plain int, whereas allocFilter
     * works with NWInteger holders.
     */
    public void addFilterToken(int filterHandle, int type, byte[] value, int operator) throws SessionException, java.rmi.RemoteException;
	/**
	 * The entry is named by a String. The iteration handle, the boolean public_1 and recVersion
	 * travel with it in one call.
	 */
	public void addObject(String name, NetIterationHandle iterHandle, boolean public_1, int recVersion) throws SessionException, java.rmi.RemoteException;
	/**
	 * Two String names plus a handle, a re-add flag and a replica version go in one call. Nothing
	 * is returned.
	 */
	public void addPartition(String name, String name2, NetIterationHandle handle, boolean addagainbol, int replicavers) throws SessionException, java.rmi.RemoteException;  
	public void addReplica(String serverAddress, String scope, int replicavers) throws SessionException, java.rmi.RemoteException;
	/**
	 * Returns a buffer context as an int. freeBuf takes an int of the same kind, so each allocBuf
	 * pairs with one later freeBuf.
	 */
	public int allocBuf(int iterctx) throws SessionException, java.rmi.RemoteException;	
	/**
	 * Both the argument and the result are NWInteger holders, unlike the plain int filterHandle
	 * taken by addFilterToken.
	 */
	public NWInteger allocFilter(NWInteger filterHandle) throws SessionException, java.rmi.RemoteException;
	/**
	 * Both outputs, objectid and index, come back through NWInteger holders.
	 */
	public void auditGetObjectID(String keypath, NWInteger objectid, NWInteger index) throws SessionException, java.rmi.RemoteException;
	public void beginClassItem(int nameSystem) throws SessionException, java.rmi.RemoteException;
	/**
	 * The match result is not returned. It is written into the NWBoolean argument, which the
	 * caller reads after the call.
	 */
	public void cIStringsMatch(String string1, String string2, NWBoolean yesorno2) throws SessionException, java.rmi.RemoteException;
	/**
	 * Returns the result as a String. abbreviateName, by contrast, writes its result into a
	 * StringBuffer.
	 */
	public String canonicalizeName(String string1) throws SessionException, java.rmi.RemoteException;
	public void changeReplicaType(String string1, String string2, int replicavers2) throws SessionException, java.rmi.RemoteException;
	/**
	 * Takes a context and an iteration handle together, so the caller must keep both from the call
	 * that started the iteration.
	 */
	public void closeIteration(int iteratorContex1e, int iterationHandle) throws SessionException, java.rmi.RemoteException;
	/**
	 * The comparison outcome goes into the BooleanBuffer argument, not into a return value.
	 */
	public void compare(String keypath, int toCompareAttr, BooleanBuffer result) throws SessionException, java.rmi.RemoteException;
	/**
	 * The computed length is written into attrValLength.
	 */
	public void computeAttrValSize(int attrType, int attrValCount, NWInteger attrValLength)  throws SessionException, java.rmi.RemoteException;
	public void  defineAttr(String name, NetAttributeInfo attrInfo) throws SessionException, java.rmi.RemoteException;
	/**
	 * Takes a class name, a NetClassInfo description and an int of flags.
	 */
	public void defineClass(String className, NetClassInfo classInfo, int someflags) throws SessionException, java.rmi.RemoteException;
    public void dsBackupObject(String servicedata, NetIterationHandle lastbackupid, int classinfos) throws SessionException, java.rmi.RemoteException;
    /**
     * Results land in the NetListBuffer, and the NetIterationHandle carries state between calls.
     */
    public void extSyncList(String scope, String scope2, String filter, NetIterationHandle handle, int infoType, boolean lastentrypresent, NetListBuffer listbuf) throws SessionException, java.rmi.RemoteException;
    public void extSyncRead(String keypath, int timetosyncfrom, boolean bol_timetosyncalso, int someflags, NetIterationHandle iterhandle, NetBuffer buf) throws SessionException, java.rmi.RemoteException;
    /**
     * Takes eleven arguments. The entry count comes back through numofentr and the data through
     * the NetBuffer.
     */
    public void extSyncSearch(String keypath, int class_id, boolean bol, int attrsOnly, int attrs2Retrieve, boolean bol2, int changedfromnds, NetIterationHandle iterationHandle, int someflags, NWInteger numofentr, NetBuffer buf) throws SessionException, java.rmi.RemoteException;
    public void freeBuf(int iterctx) throws SessionException, java.rmi.RemoteException;
    /**
     * Unlike getClassDefCount and getObjectCount, this returns the count directly.
     */
    public int getAttrCount(int iterationctx) throws SessionException, java.rmi.RemoteException;
    public void getAttrDef(int iterationctx, StringBuffer string1, NetAttributeInfo attrInfo) throws SessionException, java.rmi.RemoteException;
    public void getAttrName(int iterationctx, StringBuffer attrName, NWInteger nameSystem, NWInteger info) throws SessionException, java.rmi.RemoteException;
	/**
	 * Fills a NetMemory holder with the value at the given position. getAttributeValue below
	 * returns the same position as a byte array.
	 */
	public void getAttrVal(int iterationctx, int attrValPosition, NetMemory attrValInfo) throws SessionException, java.rmi.RemoteException;
	/**
	 * Byte-array counterpart of putAttrVal, which takes an int. The position argument selects
	 * which value slot is written.
	 */
	public void putAttributeValue(int iterationctx, int attrValPosition, byte[] attrValInfo) throws SessionException, java.rmi.RemoteException;
	/**
	 * Returns the value as a new byte array instead of filling a holder.
	 */
	public byte[] getAttributeValue(int iterationctx, int attrValPosition) throws SessionException, java.rmi.RemoteException;
	public void getClassDef(int iterationctx, StringBuffer name, NetClassInfo classInfo) throws SessionException, java.rmi.RemoteException;
	/**
	 * The count comes back through an IntegerBuffer. getObjectCount and getSyntaxCount use an
	 * NWInteger holder for the same purpose.
	 */
	public void getClassDefCount(int iterationctx, IntegerBuffer classDefCount) throws SessionException, java.rmi.RemoteException;
	public void getClassItem(int iterationctx, StringBuffer stringbuf_contents) throws SessionException, java.rmi.RemoteException;
	public void getClassItemCount(int iterationctx, IntegerBuffer itemCount) throws SessionException, java.rmi.RemoteException;
	/**
	 * Both the data and its length are passed as NetMemory holders.
	 */
	public void getDSIInfo(NetMemory target, int someflags, NetMemory length) throws SessionException, java.rmi.RemoteException;
	/**
	 * Takes three String names: entry, trustee and attribute. The rights come back through the
	 * NWInteger holder.
	 */
	public void getEffectiveRights(String entry, String trustee, String attr, NWInteger rights) throws SessionException, java.rmi.RemoteException;
	/**
	 * Returns the time as an int, with no holder argument.
	 */
	public int getFileServerUTCTime() throws SessionException, java.rmi.RemoteException;
	/**
	 * Fills four IntegerBuffer holders in a single remote round trip.
	 */
	public void getNWNetVersion(IntegerBuffer majorVersion, IntegerBuffer minorVersion, IntegerBuffer revisionNum, IntegerBuffer objectsInUse) throws SessionException, java.rmi.RemoteException;
	public void getObjectCount(int iterationctx, NWInteger numberofObjects) throws SessionException, java.rmi.RemoteException;
	/**
	 * Fills three holders at once: the name, the ID and the object info.
	 */
	public void getObjectName(int iterationctx, StringBuffer nameOfObject, NWInteger objectID, NetObjectInfo objectInfo) throws SessionException, java.rmi.RemoteException;
    /**
     * The size comes back through infoSize, and the details go into the NetPartitionExtInfo.
     */
    public void getPartitionExtInfo(int iterctx, int parameterNumber, int subParamNumber, IntegerBuffer infoSize, NetPartitionExtInfo extinfo) throws SessionException, java.rmi.RemoteException;
    /**
     * Reports an offset and a size through two IntegerBuffer holders, not the information itself.
     */
    public void getPartitionExtInfoPtr(int iterctx, IntegerBuffer offsetExtInfo, IntegerBuffer sizeOfExtInfo) throws SessionException, java.rmi.RemoteException;
    public void getPartitionInfo(int iterctx, StringBuffer ispartroot, IntegerBuffer infoSize) throws SessionException, java.rmi.RemoteException;
    /**
     * The root name is written into the StringBuffer argument.
     */
    public void getPartitionRoot(String keypath, StringBuffer ispartroot) throws SessionException, java.rmi.RemoteException;
    public void getServerAddresses(IntegerBuffer address, int flags) throws SessionException, java.rmi.RemoteException;
    /**
     * Returns the server's name as a String directly.
     */
    public String getServerDN() throws SessionException, java.rmi.RemoteException;
	/**
	 * Writes the server name and the partition count in one call.
	 */
	public void getServerName(int iterctx, StringBuffer servername, IntegerBuffer partitionCount) throws SessionException, java.rmi.RemoteException;
	public void getSyntaxCount(int iterationctx, NWInteger count) throws SessionException, java.rmi.RemoteException;
    public void getSyntaxDef(int iterationctx, StringBuffer iterObj, NetSyntaxInfo syntaxinfo) throws SessionException, java.rmi.RemoteException;
	/**
	 * Takes a String. The result is written into the NWInteger holder named countAttr.
	 */
	public void getSyntaxID(String classname, NWInteger countAttr) throws SessionException, java.rmi.RemoteException;
	public void initBuf(int contxt, int option) throws SessionException, java.rmi.RemoteException;
	/**
	 * Returns the end-of-iteration flag directly. itrGetInfo reports the same kind of flag through
	 * an array.
	 */
	public boolean itrAtEOF(int iterclone) throws SessionException, java.rmi.RemoteException;
	/**
	 * Returns the at-first flag directly, mirroring itrAtEOF.
	 */
	public boolean itrAtFirst(int iterclone) throws SessionException, java.rmi.RemoteException;
	/**
	 * The clone handle comes back through the int[] argument instead of a return value.
	 */
	public void itrClone(int iterator, int[] iterclone) throws SessionException, java.rmi.RemoteException;
	/**
	 * The count comes back through the int[] argument.
	 */
	public void itrCount (int iterator, int unused, int iterctx, boolean object, int count[]) throws SessionException, java.rmi.RemoteException;
	/**
	 * The new iterator handle is written into r_iterator. That handle is what the other itr* calls
	 * take as their first argument.
	 */
	public void itrCreateList(String keypath, String partition, String keypath2, int objectID, int flags, int[] r_iterator) throws SessionException, java.rmi.RemoteException;
	/**
	 * Takes thirteen arguments, and the iterator handle comes back through the int[] iterhandle.
	 * Three of the int arguments are filter handles, so the filters must exist before this call.
	 */
	public void itrCreateSearch(String keypath, int filterbufhandle, boolean bol, int filterhandle1, int filterhandle2, int validFilter, boolean attrs_typeless, int	subtree, String startpos, String partition, int numofentr, int attrs2Retrieve, int[] iterhandle) throws SessionException, java.rmi.RemoteException;
	/**
	 * Ends the iterator whose handle itrCreateList or itrCreateSearch produced.
	 */
	public void itrDestroy(int iterator) throws SessionException, java.rmi.RemoteException;
	public void itrGetCurrent(int iterator, NetIterationHandle item, int infotype) throws SessionException, java.rmi.RemoteException;
	/**
	 * Reports both position flags in one call, through two boolean arrays.
	 */
	public void itrGetInfo(int iterator, boolean[] atfirst, boolean[] atend) throws SessionException, java.rmi.RemoteException;
	/**
	 * Has the same parameter list as itrGetPrev below. Only the direction of travel differs.
	 */
	public void itrGetNext(int iterator, int size, int objID, NetIterationHandle item, int iterUse) throws SessionException, java.rmi.RemoteException;
	/**
	 * The position comes back through posType.
	 */
	public void itrGetPosition(int iterator, int[] posType, int later) throws SessionException, java.rmi.RemoteException;
	public void itrGetPrev(int iterator, int size, int objID, NetIterationHandle item, int iterUse) throws SessionException, java.rmi.RemoteException;
	/**
	 * Takes flags to set the position. itrSetPositionFromIterator instead copies the position from
	 * another iterator handle.
	 */
	public void itrSetPosition(int iterator, int flags, int later) throws SessionException, java.rmi.RemoteException;
	public void itrSetPositionFromIterator(int iterator, int r_iterator, int flags) throws SessionException, java.rmi.RemoteException;
	/**
	 * numofentr is the requested count. numofentr_2 carries a second count back to the caller
	 * through the array.
	 */
	public void itrSkip(int iterator, int iterctx, int numofentr, int[] numofentr_2) throws SessionException, java.rmi.RemoteException;
	public void itrTypeDown(int iterator, String keypath, String objectName, int subordinateobject) throws SessionException, java.rmi.RemoteException;
	public void joinPartitions(String keypath, int modbits) throws SessionException, java.rmi.RemoteException;
	/**
	 * Results are written into the NetListBuffer instead of being returned.
	 */
	public void list(String contextname, NetIterationHandle iterctx, NetListBuffer partinfo) throws SessionException, java.rmi.RemoteException;
	public void listAttrsEffectiveRights(String keypath, String trusteeID2, boolean bol, int attrs2Retrieve, NetIterationHandle process, int objID) throws SessionException, java.rmi.RemoteException;
	public void listByClassAndName(String keypath, String objectLabel1, String iterationctx, NetIterationHandle iterationctx2, NetListBuffer listBuf) throws SessionException, java.rmi.RemoteException;
	public void listContainers(String thiscontext, NetIterationHandle iterationctx2, NetListBuffer containers) throws SessionException, java.rmi.RemoteException;
	/**
	 * Returns an array of NetEntryInfo directly, unlike list, which fills a NetListBuffer.
	 */
	public NetEntryInfo[] listEntries(String keypath, int iterctx) throws SessionException, java.rmi.RemoteException;
	public void listPartitions(NetIterationHandle iterctx2, String keypath, int size) throws SessionException, java.rmi.RemoteException;
	public void listPartitionsExtInfo(NetIterationHandle iterctx2, String servername, int flags, int iterctx) throws SessionException, java.rmi.RemoteException;
	/**
	 * Opposite direction to mapNameToID: an int goes in, and the name comes out through the
	 * StringBuffer.
	 */
	public void mapIDToName(int partclasses, StringBuffer objID) throws SessionException, java.rmi.RemoteException;
	/**
	 * A String goes in, and the number comes out through the IntegerBuffer.
	 */
	public void mapNameToID(String partclasses, IntegerBuffer objOrDir) throws SessionException, java.rmi.RemoteException;
    public void modifyClassDef(String className, int iterateFlags) throws SessionException, java.rmi.RemoteException;
    /**
     * Has the same parameter shape as modifyRDN. The boolean is named bolDeleteOldRDN in both.
     */
    public void modifyDN(String keyPath, String newKeyPath, boolean bolDeleteOldRDN) throws SessionException, java.rmi.RemoteException;
    public void modifyObject(String servicedata, NetIterationHandle changeinfo, boolean public_1, int mergeTypeInRev2) throws SessionException, java.rmi.RemoteException;
    /**
     * Takes a path, a new RDN and the bolDeleteOldRDN flag, the same shape as modifyDN.
     */
    public void modifyRDN(String keyPath, String newRDN, boolean bolDeleteOldRDN) throws SessionException, java.rmi.RemoteException;
    /**
     * Takes three String arguments and returns nothing.
     */
    public void moveObject(String servicedata, String servicedata2, String servicedata3) throws SessionException, java.rmi.RemoteException;
    /**
     * The stream handle comes back through the NWInteger holder.
     */
    public void openStream(String keyPath, String attributeName, int flags, NWInteger stream_handle) throws SessionException, java.rmi.RemoteException;
    /**
     * Has the same parameters as partitionSendAllUpdates. The two differ only by name.
     */
    public void partitionReceiveAllUpdates(String partitionName, String serverAddress) throws SessionException, java.rmi.RemoteException;
    public void partitionSendAllUpdates(String partitionName, String serverAddress) throws SessionException, java.rmi.RemoteException;
    public void putAttrName(int iterationctx, String attrName) throws SessionException, java.rmi.RemoteException;
    /**
     * Int form of the value write. putAttributeValue is the byte[] form.
     */
    public void putAttrVal(int iterationctx, int attrValPosition, int attrVal) throws SessionException, java.rmi.RemoteException;
	public void putChange(int tIterCtx, int changeCode, String attrName) throws SessionException, java.rmi.RemoteException;
	public void putClassItem(int iterationctx, String classname) throws SessionException, java.rmi.RemoteException;
	public void putClassName(int iterationctx, String classname) throws SessionException, java.rmi.RemoteException;
	/**
	 * The version without offsetOfString. The overload below adds it, matching the int overload of
	 * addFilterToken.
	 */
	public void putFilter(int iterationctx, int filterType) throws SessionException, java.rmi.RemoteException;
    public void putFilter(int iterationctx, int filterType, int offsetOfString) throws SessionException, java.rmi.RemoteException;
    public void putSyntaxName(int iterationctx, String syntaxname) throws SessionException, java.rmi.RemoteException;
    public void read(String keypath, int iterationctx, boolean objectOrDir, int iterctxType, NetIterationHandle iterationctx3, int flags) throws SessionException, java.rmi.RemoteException;
    /**
     * Returns an array of NetAttrRecord directly.
     */
    public NetAttrRecord[] readAttributes(String keypath, int iterationctx, int listCode, int prefixsyntax) throws SessionException, java.rmi.RemoteException;
    public void readAttrDef(int iterationctx, boolean attrName, int flags, NetIterationHandle attrName2, NetReadAttrDefBuffer pos_attrDefBuf) throws SessionException, java.rmi.RemoteException;
    public void readClassDef(int iterationctx, boolean attrName, int flags, NetIterationHandle attrName2, NetReadClassDefBuffer posClassDefBuf) throws SessionException, java.rmi.RemoteException;
    /**
     * Returns a single NetEntryInfo, with the flags selecting what is read.
     */
    public NetEntryInfo readEntry(String keypath, int flags) throws SessionException, java.rmi.RemoteException;
    public void readObjectDSIInfo(String path, NetMemory info) throws SessionException, java.rmi.RemoteException;
    /**
     * The class name goes into the StringBuffer, and the details go into the NetObjectInfo.
     */
    public void readObjectInfo(String path, StringBuffer className, NetObjectInfo objectInfo) throws SessionException, java.rmi.RemoteException;
    public void readSyntaxDef(int iterationctx, NetSyntaxInfo syntaxInfo) throws SessionException, java.rmi.RemoteException;
    public void readSyntaxes(int iterationctx, boolean getInfo, int iterCtxTransfer, NetIterationHandle iterationctx2, int flags) throws SessionException, java.rmi.RemoteException;
    public void reloadDS(String keypath) throws SessionException, java.rmi.RemoteException;
    /**
     * Returns a String built from keypath.
     */
    public String removeAllTypes(String keypath) throws SessionException, java.rmi.RemoteException;
    public void removeAttrDef(String attrName) throws SessionException, java.rmi.RemoteException;
    public void removeClassDef(String className) throws SessionException, java.rmi.RemoteException;
    public void removeObject(String path) throws SessionException, java.rmi.RemoteException;
    public void removePartition(String keypath) throws SessionException, java.rmi.RemoteException;
    public void removeReplica(String keypath, String serverName) throws SessionException, java.rmi.RemoteException;
    public void replaceAttrNameAbbrev(String attr, StringBuffer attr2) throws SessionException, java.rmi.RemoteException;
    /**
     * Two results come back through two NWInteger holders.
     */
    public void resolveName(String path, NWInteger objectID, NWInteger objectOrDir) throws SessionException, java.rmi.RemoteException;
    public void restoreObject(String keypath, NetIterationHandle iterationctx2, boolean iterateFlags, int objectRestoreFlags, int someflags) throws SessionException, java.rmi.RemoteException;
    /**
     * Takes eleven arguments. Results come back through the NetIterationHandle and the NWInteger
     * holder, and several int arguments are filter handles.
     */
    public void search(String searchbase, int scope, boolean bol, int derefAlias, int searchfilterhandle, boolean attrs_types_only, int filterHandle2Release, NetIterationHandle iterationHandle, int requestflags, NWInteger searchstraightforward, int objID) throws SessionException, java.rmi.RemoteException;
	
    /**
     * Takes one of the DCV_* values defined above.
     */
    public void setConfidence(int confidence) throws SessionException, java.rmi.RemoteException;
    public void setNameCacheDepth(int size) throws SessionException, java.rmi.RemoteException;
	/**
	 * The boolean argument is named size.
	 */
	public void setTypelessNames(boolean size) throws SessionException, java.rmi.RemoteException;
	public void splitPartition(String keypath, int size) throws SessionException, java.rmi.RemoteException;
	public void syncPartition(String keypath, String cmds, int flags) throws SessionException, java.rmi.RemoteException;
	/**
	 * Takes three Strings, a replica version and an options int.
	 */
	public void syncReplicaToServer(String keypath, String dstreamser, String perc, int replicavers, int opts) throws SessionException, java.rmi.RemoteException;
	/**
	 * Takes no entry name, unlike syncPartition, which takes a keypath.
	 */
	public void syncSchema(String cmds, int flags) throws SessionException, java.rmi.RemoteException;	
}
