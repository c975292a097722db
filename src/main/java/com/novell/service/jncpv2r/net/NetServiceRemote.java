/*
 * Declares the Java RMI contract for directory service operations, plus the serializable holder
 * classes that several of those operations return. A remote method returns one value, so results
 * with several parts come back packed into a holder such as StrInt, VersionStruct or SearchInfo.
 * Most holder constructors create every field up front, so no field is null on a new instance.
 * Paged operations thread a NetIterationHandle through successive calls: the handle from one
 * result is passed into the next call, either directly or inside ListStruct, ReadAttrDefStruct,
 * ReadClassDefStruct or SearchInfo. Several int values act as server-side handles that separate
 * calls create, use and release, such as allocBuf with freeBuf and itrCreateList or
 * itrCreateSearch with itrDestroy.
 */
package com.novell.service.jncpv2r.net;

import com.novell.java.lang.BooleanBuffer;
import com.novell.java.lang.IntegerBuffer;
import com.novell.service.session.SessionException;
import com.novell.service.toolkit.jcl.NWInteger;

/**
 * Remote contract for directory service calls. Every method may fail with SessionException for a
 * service error or RemoteException for a transport error, so callers must handle both on every
 * call, including getters.
 */
public interface NetServiceRemote extends java.rmi.Remote
{
    
    /**
     * Serializable holder for one attribute's name, value count and syntax ID. All three fields
     * start as empty mutable buffers so a single returned object can carry several results across
     * the remote boundary.
     */
    public class AttrName implements java.io.Serializable
    {
        /**
         * Has no access modifier, like the other unmarked fields in these holders, so only classes
         * in this package can read or set it. The nested class itself is implicitly public and
         * static because it is declared inside an interface, so it can be created without any
         * outer instance.
         */
        StringBuffer attrName;
        /**
         * Serialization writes every non-transient field, so each type stored in a holder must
         * itself be serializable or sending the holder across the remote call fails.
         */
        NWInteger     attrValCount;
        NWInteger     syntaxID;
        
        /**
         * Creates empty buffers so no field is null when the object is serialized or filled in.
         */
        public AttrName()
        {
            // A StringBuffer rather than a String lets the name be appended to in place after
            // construction without replacing the field.
            attrName = new StringBuffer();
            attrValCount = new NWInteger();
            syntaxID = new NWInteger();
        }
    } 
    
    /**
     * Pairs an attribute name with its definition. The public fields let callers read the result
     * directly after it crosses the remote call.
     */
    public class AttrDef implements java.io.Serializable
    {
        /**
         * Public, unlike the fields of AttrName, so code outside this package can read
         * getAttrDef's result directly.
         */
        public StringBuffer     attrName;
        public NetAttributeInfo attrInfo;
        
        /**
         * Both fields start as non-null empty objects.
         */
        public AttrDef()
        {
            // Creating both objects here keeps attrName and attrInfo non-null even when no result
            // has been filled in.
            attrName = new StringBuffer();
            attrInfo = new NetAttributeInfo();
        }
    } 
    
    /**
     * Pairs a class name with its definition, returned from getClassDef.
     */
    public class ClassDef implements java.io.Serializable
    {
        /**
         * Public like AttrDef's fields, so callers in any package can read getClassDef's result.
         */
        public StringBuffer className;
        public NetClassInfo classInfo;
        
        /**
         * No-argument constructor that creates both parts, matching AttrDef.
         */
        public ClassDef()
        {
            className = new StringBuffer();
            classInfo = new NetClassInfo();
        }
    } 

    
    /**
     * Result of a list call: the iteration handle to pass back on the next call, plus the buffer
     * of subordinates. The handle is kept as given, while the buffer always starts empty.
     */
    public class ListStruct implements java.io.Serializable
    {
        /**
         * Holds whatever the constructor received, including null, since nothing checks the
         * argument.
         */
        NetIterationHandle iterationHandle;     
        /**
         * Always a new, empty buffer, whatever handle was passed to the constructor.
         */
        NetListBuffer      subordinates;
        
        /**
         * The handle is stored by reference and is not copied here.
         */
        public ListStruct(NetIterationHandle iterationHandle)
        {
            this.iterationHandle = iterationHandle;
            // Built fresh on each construction, so two ListStruct objects never share a
            // subordinates buffer.
            this.subordinates    = new NetListBuffer();
        } 
    } 

    /**
     * Distinguished name plus object details, returned from readObjectInfo.
     */
    public class ObjectInfo implements java.io.Serializable
    {
        /**
         * Package-private, so only code in this package can read the name from readObjectInfo's
         * result.
         */
        StringBuffer  distinguishedName;
        NetObjectInfo objectInfo;
        
        public ObjectInfo()
        {
            // Both parts are created here, so neither is null on a new ObjectInfo.
            this.distinguishedName     = new StringBuffer();
            this.objectInfo            = new NetObjectInfo();
        }
    } 

    /**
     * Object name, its attribute count and object details, returned from getObjectName.
     */
    public class ObjectName implements java.io.Serializable
    {
        StringBuffer  objectName;
        /**
         * Stored beside the name and object details so getObjectName can return all three at once.
         */
        NWInteger     attrCount;
        NetObjectInfo objectInfo;
        
        public ObjectName()
        {
            objectName = new StringBuffer();
            attrCount  = new NWInteger();
            objectInfo = new NetObjectInfo();
        }
    } 

    /**
     * Holds two integer positions, a start and an end, as separate buffers so both survive
     * serialization as one return value.
     */
    public class PartitionExtPtrStruct implements java.io.Serializable
    {
        /**
         * Both positions live in separate IntegerBuffer objects, so each can be set independently
         * on the single returned instance.
         */
        IntegerBuffer infoPtr;
        IntegerBuffer infoPtrEnd;
        
        public PartitionExtPtrStruct()
        {
            infoPtr    = new IntegerBuffer();
            infoPtrEnd = new IntegerBuffer();
        }
    } 

    /**
     * Length and decoded data of partition extended information.
     */
    public class PartitionExtStruct implements java.io.Serializable
    {
        /**
         * Keeps the length apart from the data object, so both travel back together from
         * getPartitionExtInfo.
         */
        IntegerBuffer         length;
        NetPartitionExtInfo   data;
        
        public PartitionExtStruct()
        {
            length = new IntegerBuffer();
            data   = new NetPartitionExtInfo();
        }
    } 

    /**
     * Pairs the next iteration handle with the buffer filled by readAttrDef. There is no
     * constructor, so both fields are null until assigned.
     */
    public class ReadAttrDefStruct implements java.io.Serializable
    {
        /**
         * Unlike most holders here, this one has no constructor that creates its fields, so
         * readers must allow for handle and buffer being null.
         */
        NetIterationHandle        handle;
        NetReadAttrDefBuffer      buffer;
    } 



    /**
     * Counterpart of ReadAttrDefStruct for readClassDef. Both fields also start null.
     */
    public class ReadClassDefStruct implements java.io.Serializable
    {
        /**
         * Null until assigned, like the buffer below, because the class relies on the default
         * constructor.
         */
        NetIterationHandle        handle;
        NetReadClassDefBuffer     buffer;
    }

   
    /**
     * Connection and object ID returned together by resolveName and auditGetObjectID. Both default
     * to 0 until set.
     */
    public class ResolveNameStruct implements java.io.Serializable
    {
        /**
         * Plain ints rather than buffers, so there is nothing to construct; the code that builds
         * the result assigns them directly, and only from this package because they are
         * package-private.
         */
        int conn;
        int objectID;
    } 

    /**
     * Result of a search: the handle for the next call and the number of objects searched so far.
     * The handle is stored as given.
     */
    public class SearchInfo implements java.io.Serializable
    {
        /**
         * Stored by reference from the constructor argument, so it may be null if null was passed.
         */
        NetIterationHandle        iterationHandle;
        NWInteger                 countObjectsSearched;
        
        public SearchInfo(NetIterationHandle iterationHandle)
        {
            this.iterationHandle      = iterationHandle;
            // Always a new counter, independent of the handle argument.
            this.countObjectsSearched = new NWInteger();
        } 
    }

    
    /**
     * Carries a string and an integer result together, because a Java method can return only one
     * value.
     */
    public class StrInt implements java.io.Serializable
    {
        /**
         * Used by getPartitionInfo and getServerName, which each return a string and an integer in
         * one object.
         */
        StringBuffer         strValue;
        IntegerBuffer        intValue;
        
        public StrInt()
        {
            // Both parts start empty rather than null.
            strValue = new StringBuffer();
            intValue = new IntegerBuffer();
        }
    } 

    /**
     * Syntax name with its definition, returned from getSyntaxDef.
     */
    public class SyntaxDef implements java.io.Serializable
    {
        StringBuffer     syntaxName;
        NetSyntaxInfo    syntaxDef;
        
        public SyntaxDef()
        {
            syntaxName = new StringBuffer();
            syntaxDef  = new NetSyntaxInfo();
        }
    } 

    
    /**
     * Two boolean results from itrGetInfo. Each is a one-element array, so the value sits at index
     * 0 and the array works as a mutable out-parameter.
     */
    public class TwoBooleans implements java.io.Serializable
    {
        /**
         * Java sets new boolean array elements to false, so both results read false until
         * something sets them.
         */
        boolean[] one;
        boolean[] two;

        public TwoBooleans()
        {
            // Length 1 is all that is needed, since only index 0 carries the value.
            one = new boolean[1];
            two = new boolean[1];
        }
    } 

    /**
     * Version parts returned by getNWNetVersion. Each part is its own buffer, so none of them is
     * null.
     */
    public class VersionStruct implements java.io.Serializable
    {
        /**
         * Four separate buffers, one per version part, so a reader must take all four from the one
         * returned object.
         */
        IntegerBuffer        majorVersion;
        IntegerBuffer        minorVersion;
        IntegerBuffer        revisionLevel;
        IntegerBuffer        betaReleaseLevel;
        
        public VersionStruct()
        {
            // Creating every part here keeps all four non-null on a fresh instance.
            majorVersion     = new IntegerBuffer();
            minorVersion     = new IntegerBuffer();
            revisionLevel    = new IntegerBuffer();
            betaReleaseLevel = new IntegerBuffer();
        }
    } 

    /**
     * Like every method in this interface, this declares both SessionException and
     * RemoteException, so a caller must handle or rethrow both.
     */
    public String  abbreviateName(String typefulName)
                   throws SessionException, java.rmi.RemoteException;

    public void    abortPartitionOperation(String partitionRoot)
                   throws SessionException, java.rmi.RemoteException;

    /**
     * One of two overloads that differ only in the third parameter: an int here and a byte array
     * in the next one. Java selects the overload from the compile-time type of that argument.
     */
    public void    addFilterToken(int token, int compType, int matchFlags, int filter)
                   throws SessionException, java.rmi.RemoteException;

    /**
     * Byte-array variant of addFilterToken; the int variant above takes an int in this position.
     */
    public void    addFilterToken(int token, int compType, byte[] value, int filter)
                   throws SessionException, java.rmi.RemoteException;

    /**
     * The iterationHandle argument carries state between repeated calls. Pass the handle from the
     * previous call to continue.
     */
    public void    addObject(String objectName, NetIterationHandle iterationHandle, boolean ctxless, int conn)
                   throws SessionException, java.rmi.RemoteException;

    /**
     * Returns the handle to use on the next call of this operation.
     */
    public NetIterationHandle addPartition(String distinguishedName, String rootMostObject, NetIterationHandle iterationHandle, boolean ctxless, int conn)
                   throws SessionException, java.rmi.RemoteException;

    /**
     * Takes only strings and an int, and returns nothing, so success is signalled by the absence
     * of an exception.
     */
    public void    addReplica(String distinguishedName, String serverName, int replicaType)
                   throws SessionException, java.rmi.RemoteException;

    /**
     * Returns an int handle; release it with freeBuf once the buffer is no longer needed.
     */
    public int     allocBuf(int receiveBufferLen)
                   throws SessionException, java.rmi.RemoteException;

    public int     allocFilter(int filter)
                   throws SessionException, java.rmi.RemoteException;

    /**
     * Returns the same holder type as resolveName, so both calls deliver a connection and an
     * object ID together.
     */
    public ResolveNameStruct    auditGetObjectID(String typefulName)
                   throws SessionException, java.rmi.RemoteException;

    public void    beginClassItem(int token)
                   throws SessionException, java.rmi.RemoteException;

    /**
     * Returns a plain boolean, so no holder or buffer is involved.
     */
    public boolean cIStringsMatch(String name, String typefulAttributeValue)
                   throws SessionException, java.rmi.RemoteException;

    public String  canonicalizeName(String typefulName)
                   throws SessionException, java.rmi.RemoteException;

    /**
     * The new type is passed as a bare int.
     */
    public void    changeReplicaType(String partitionRoot, String serverName, int  newType)
                   throws SessionException, java.rmi.RemoteException;

    /**
     * Ends an iteration. The handle must not be used after this call.
     */
    public void    closeIteration(int token, int searchHandle)
                   throws SessionException, java.rmi.RemoteException;

    /**
     * The match result is written into objmatches, which is also returned, so over RMI the
     * caller reads it from the returned copy.
     */
    public BooleanBuffer compare(String objectName, int comparitor, BooleanBuffer objmatches)
                   throws SessionException, java.rmi.RemoteException;

    /**
     * Takes two ints and returns an int computed on the remote side.
     */
    public int     computeAttrValSize(int token, int syntax_id)
                   throws SessionException, java.rmi.RemoteException;

    public void    defineAttr(String attrName, NetAttributeInfo attrDef)
                   throws SessionException, java.rmi.RemoteException;

    /**
     * The NetClassInfo argument is serialized for the call, so it must be serializable.
     */
    public void    defineClass(String className, NetClassInfo classDef, int  classFlags)
                   throws SessionException, java.rmi.RemoteException;

    /**
     * Releases a handle obtained from allocBuf. Do not use the handle afterwards.
     */
    void           freeBuf(int handle)
                   throws SessionException, java.rmi.RemoteException;

    /**
     * Declared without public, like several methods below. Interface methods are implicitly public
     * and abstract, so these are exactly as accessible as the ones marked public.
     */
    int            getAttrCount(int attrName)
                   throws SessionException, java.rmi.RemoteException; 

    /**
     * Returns an AttrDef, whose public fields any caller can read.
     */
    AttrDef        getAttrDef(int searchHandle)
                   throws SessionException, java.rmi.RemoteException;
    
    /**
     * Returns an AttrName, whose fields are package-private, so only code in this package can read
     * them directly.
     */
    AttrName       getAttrName(int attrId)
                   throws SessionException, java.rmi.RemoteException;

    NetMemory      getAttrVal(int attrValLen, int attrValue)
                   throws SessionException, java.rmi.RemoteException;

    /**
     * Returns the value as a raw byte array and leaves its interpretation to the caller.
     */
    byte[]         getAttributeValue(int objectID, int instance)
                   throws SessionException, java.rmi.RemoteException;

    ClassDef       getClassDef(int searchHandle)
                   throws SessionException, java.rmi.RemoteException;

    int            getClassDefCount(int classItem)
                   throws SessionException, java.rmi.RemoteException;

    String         getClassItem(int classCertLen)
                   throws SessionException, java.rmi.RemoteException;

    int            getClassItemCount(int classCertLen)
                   throws SessionException, java.rmi.RemoteException;

    /**
     * Read the result from the returned NetMemory rather than from the one passed in, because an
     * RMI call can deliver the argument to the server as a copy.
     */
    NetMemory      getDSIInfo(NetMemory mem, int className)
                   throws SessionException, java.rmi.RemoteException;
    
    int            getEffectiveRights(String objectName, String attributesName, String partitionRoot)
                   throws SessionException, java.rmi.RemoteException;

    int            getFileServerUTCTime()
                   throws SessionException, java.rmi.RemoteException;

    /**
     * Returns a VersionStruct whose four parts are read from its package-private buffers.
     */
    VersionStruct  getNWNetVersion()
                   throws SessionException, java.rmi.RemoteException;

    int            getObjectCount(int adapter)
                   throws SessionException, java.rmi.RemoteException;

    /**
     * Returns an ObjectName holding a name, an attribute count and object details together.
     */
    ObjectName     getObjectName(int partitionInfo)
                   throws SessionException, java.rmi.RemoteException;

    /**
     * Takes three ints and returns both length and data in one PartitionExtStruct.
     */
    PartitionExtStruct     getPartitionExtInfo(int partitionRoot, int  info, int bitmap)
                   throws SessionException, java.rmi.RemoteException;

    /**
     * Returns both integer positions in one PartitionExtPtrStruct.
     */
    PartitionExtPtrStruct  getPartitionExtInfoPtr(int partitionRootLen)
                   throws SessionException, java.rmi.RemoteException;

    /**
     * Returns a string and an integer together in a StrInt.
     */
    StrInt getPartitionInfo(int partitionNameLen)
                   throws SessionException, java.rmi.RemoteException;

    String getPartitionRoot(String partitionName)
                   throws SessionException, java.rmi.RemoteException;
    
    String getServerDN()
                   throws SessionException, java.rmi.RemoteException;
    
    /**
     * Shares the StrInt return type with getPartitionInfo.
     */
    StrInt getServerName(int infoLevel)
                   throws SessionException, java.rmi.RemoteException;

    int    getSyntaxCount(int syntaxName)
                   throws SessionException, java.rmi.RemoteException;

    /**
     * Returns a SyntaxDef pairing a name with a NetSyntaxInfo.
     */
    SyntaxDef        getSyntaxDef(int searchHandle)
                   throws SessionException, java.rmi.RemoteException;

    int    getSyntaxID(String syntaxName)
                   throws SessionException, java.rmi.RemoteException;

    /**
     * Takes two ints and returns nothing.
     */
    void   initBuf(int sendBufferLen, int searchHandle)
                   throws SessionException, java.rmi.RemoteException;

    /**
     * Returns a plain boolean for the iterator named by the int handle.
     */
    boolean     itrAtEOF(int searchHandle)
                   throws SessionException, java.rmi.RemoteException;

    boolean     itrAtFirst(int searchHandle)
                   throws SessionException, java.rmi.RemoteException;

    /**
     * Returns a new int rather than changing the handle passed in.
     */
    int         itrClone(int searchHandle)
                   throws SessionException, java.rmi.RemoteException;

    public int  itrCount(int itrType, int filter, int scope, boolean ctxless)
                   throws SessionException, java.rmi.RemoteException;

    /**
     * The int returned here is the iterator handle that the itr methods take. Release it with
     * itrDestroy once iteration is done.
     */
    public int  itrCreateList(String objectName, String partialName, String portion, int portionLen, int bindingIndx) 
                   throws SessionException, java.rmi.RemoteException;

    /**
     * The twelve arguments are positional, and several ints and booleans sit side by side, so a
     * swapped pair still compiles. Match the declared order exactly.
     */
    int  itrCreateSearch(String adapterName, int adapterNameLen, boolean searchAliases, int filter, int comparitor , int matchFlags,
                         boolean ctxless, int filterHandle, String baseObject, String partitionInfo, int partitionInfoLen, int bitmap)
                   throws SessionException, java.rmi.RemoteException;

    /**
     * Releases an iterator created by itrCreateList or itrCreateSearch.
     */
    void                  itrDestroy(int searchHandle)
                   throws SessionException, java.rmi.RemoteException;

    /**
     * Paging calls take and return a NetIterationHandle. Always pass back the returned handle on
     * the next call.
     */
    NetIterationHandle    itrGetCurrent(int searchHandle, NetIterationHandle iterationHandle, int  searchCount)
                   throws SessionException, java.rmi.RemoteException;

    /**
     * Returns both flags in a TwoBooleans, each read at index 0 of its array.
     */
    TwoBooleans           itrGetInfo(int searchHandle)
                   throws SessionException, java.rmi.RemoteException;

    /**
     * Same parameter list as itrGetPrev. Both return the handle to pass into the next paging call.
     */
    NetIterationHandle    itrGetNext(int searchHandle, int numEntries, int timeout, NetIterationHandle iterationHandle, int searchCount)
                   throws SessionException, java.rmi.RemoteException;

    public NetIterationHandle  itrGetPrev(int searchHandle, int numEntries, int timeout, NetIterationHandle iterationHandle, int searchCount)
                   throws SessionException, java.rmi.RemoteException;

    /**
     * Returns the position as an int.
     */
    public int                 itrGetPosition(int adapterName, int timeout)
                   throws SessionException, java.rmi.RemoteException;

    /**
     * The position is given as the fraction fractionNum / fractionDen.
     */
    public void                itrSetPosition(int adapterName, int fractionDen, int fractionNum)
                   throws SessionException, java.rmi.RemoteException;

    /**
     * Takes two int handles; the first and second arguments must not be swapped, since both are
     * plain ints.
     */
    public void                itrSetPositionFromIterator(int searchHandle1, int searchHandle2, int portionLen2)
                   throws SessionException, java.rmi.RemoteException;

    /**
     * Returns an int result from the skip.
     */
    public int                 itrSkip(int adapterName, int skipCount, int skipType)
                   throws SessionException, java.rmi.RemoteException;

    public void                itrTypeDown(int searchHandle, String objectName, String scope, int conn)
                   throws SessionException, java.rmi.RemoteException;

    public void                joinPartitions(String childPartition, int childMode)
                   throws SessionException, java.rmi.RemoteException;

    /**
     * Returns a ListStruct, whose handle and subordinates fields are package-private and so can
     * only be read from this package.
     */
    public ListStruct          list(String childPartition, NetIterationHandle iterationHandle)
                   throws SessionException, java.rmi.RemoteException;

    public NetIterationHandle  listAttrsEffectiveRights(String nameDelimited, String adapterName, boolean bindingIndx,
                                                        int infoLevel, NetIterationHandle iterationHandle, int trusteeDNLen)
                   throws SessionException, java.rmi.RemoteException;

    /**
     * Shares the ListStruct return type with list and listContainers.
     */
    public ListStruct          listByClassAndName(String searchFilter, String className, String objectName, NetIterationHandle iterationHandle)
                   throws SessionException, java.rmi.RemoteException;

    public ListStruct          listContainers(String childPartition, NetIterationHandle iterationHandle)
                   throws SessionException, java.rmi.RemoteException;

    /**
     * Returns all entries at once as an array instead of paging with a handle.
     */
    public NetEntryInfo[]      listEntries(String childPartition, int childPartitionLen)
                   throws SessionException, java.rmi.RemoteException;

    /**
     * Unlike most paging calls here, takes the iteration handle as its first argument.
     */
    public NetIterationHandle  listPartitions(NetIterationHandle iterationHandle, String rootPartition, int infoLevel)
                   throws SessionException, java.rmi.RemoteException;

    public NetIterationHandle  listPartitionsExtInfo(NetIterationHandle iterationHandle, String rootPartition, int infoLevel, int fileInfo)
                   throws SessionException, java.rmi.RemoteException;

    /**
     * Pairs with mapNameToID below: this one turns an int into a String, and that one turns a
     * String into an int.
     */
    public String              mapIDToName(int schemaID)
                   throws SessionException, java.rmi.RemoteException;

    public int                 mapNameToID(String className)
                   throws SessionException, java.rmi.RemoteException;

    public void                modifyClassDef(String partitionName, int partitionNameLen)
                   throws SessionException, java.rmi.RemoteException;

    /**
     * Same parameter shape as modifyRDN: two strings followed by the ctxless flag.
     */
    public void                modifyDN(String objectName, String newDN, boolean ctxless)
                   throws SessionException, java.rmi.RemoteException;

    /**
     * Takes the same four parameters as addObject but also returns a NetIterationHandle; continue
     * with the returned handle.
     */
    public NetIterationHandle  modifyObject(String objectName, NetIterationHandle iterationHandle, boolean ctxless, int conn)
                   throws SessionException, java.rmi.RemoteException;

    public void                modifyRDN(String objectName, String toDN, boolean ctxless)
                   throws SessionException, java.rmi.RemoteException;

    public void                moveObject(String srcObjectName, String destObjectName, String srcParentName)
                   throws SessionException, java.rmi.RemoteException;

    /**
     * Returns an int.
     */
    public int                 openStream(String oldObjectName, String auxClassName, int newObjectNameLen)
                   throws SessionException, java.rmi.RemoteException;

    public void                partitionReceiveAllUpdates(String partitionRoot, String destServerName)
                   throws SessionException, java.rmi.RemoteException;

    public void                partitionSendAllUpdates(String partitionRoot, String destServerName)
                   throws SessionException, java.rmi.RemoteException;

    public void                putAttrName(int classItem, String className)
                   throws SessionException, java.rmi.RemoteException;

    public void                putAttrVal(int classDefCount, int classItem, int classCertLen)
                   throws SessionException, java.rmi.RemoteException;

    /**
     * Takes raw bytes as its third argument, unlike the int-only putAttrVal above.
     */
    void                       putAttributeValue(int classItem, int className, byte[] classCertLen)
                   throws SessionException, java.rmi.RemoteException;

    void                       putChange(int infoLevel, int isDN, String bEntity)
                   throws SessionException, java.rmi.RemoteException;

    void                       putClassItem(int classDefCount, String className)
                   throws SessionException, java.rmi.RemoteException;

    void                       putClassName(int classCertLen, String className)
                   throws SessionException, java.rmi.RemoteException;

    /**
     * Overloaded by arity with the two-int putFilter below, so the argument count selects the
     * variant.
     */
    void   putFilter(int classItem, int certLen, int token)
                   throws SessionException, java.rmi.RemoteException;

    void   putFilter(int certLen, int token)
                   throws SessionException, java.rmi.RemoteException;

    /**
     * Takes an int and a String and returns nothing.
     */
    void   putSyntaxName(int syntaxID, String syntaxName)
                   throws SessionException, java.rmi.RemoteException;

    /**
     * Returns the handle to use when continuing the read.
     */
    public NetIterationHandle  read(String objectName, int attrName, boolean ctxless, 
                                int readAll, NetIterationHandle iterationHandle, int infoLevel)
                   throws SessionException, java.rmi.RemoteException;

    /**
     * The result pairs the next handle with the filled buffer.
     */
    public ReadAttrDefStruct   readAttrDef(int searchHandle, boolean isPath, 
                                           int localName, NetIterationHandle iterationHandle, NetReadAttrDefBuffer attrDef)
                   throws SessionException, java.rmi.RemoteException;

    /**
     * Returns an array of records in one call, with no iteration handle.
     */
    public NetAttrRecord[]     readAttributes(String attrName, int attrRights, int objectCount, int attrSyntax)
                   throws SessionException, java.rmi.RemoteException;

    /**
     * Read the filled buffer from the returned ReadClassDefStruct, since the argument can arrive
     * on the server as a copy and both of its fields may be null.
     */
    public ReadClassDefStruct  readClassDef(int searchHandle, boolean bkEndpoint, 
                                            int functionTag, NetIterationHandle iterationHandle, NetReadClassDefBuffer classDef)
                   throws SessionException, java.rmi.RemoteException;

    public NetEntryInfo        readEntry(String objectName, int attrName)
                   throws SessionException, java.rmi.RemoteException;

    public NetMemory           readObjectDSIInfo(String objectName)
                   throws SessionException, java.rmi.RemoteException;

    /**
     * Returns an ObjectInfo, whose fields are package-private.
     */
    public ObjectInfo          readObjectInfo(String objectName)
                   throws SessionException, java.rmi.RemoteException;

    /**
     * Returns the same NetSyntaxInfo type that SyntaxDef holds.
     */
    public NetSyntaxInfo       readSyntaxDef(int syntaxID)
                   throws SessionException, java.rmi.RemoteException;

    /**
     * Returns the handle for continuing the read.
     */
    public NetIterationHandle  readSyntaxes(int searchHandle, boolean isPath, 
                                            int localName, NetIterationHandle iterationHandle, int length)
                   throws SessionException, java.rmi.RemoteException;

    public void               reloadDS(String addressDen)
                   throws SessionException, java.rmi.RemoteException;

    /**
     * Maps one String to another and keeps no holder state.
     */
    public String             removeAllTypes(String typefullName)
                   throws SessionException, java.rmi.RemoteException;

    public void               removeAttrDef(String attrName)
                   throws SessionException, java.rmi.RemoteException;

    public void               removeClassDef(String serverDN)
                   throws SessionException, java.rmi.RemoteException;

    public void               removeObject(String objectName)
                   throws SessionException, java.rmi.RemoteException;

    public void               removePartition(String partitionName)
                   throws SessionException, java.rmi.RemoteException;

    public void               removeReplica(String masterReplicaName, String objectName)
                   throws SessionException, java.rmi.RemoteException;
    
    public String             replaceAttrNameAbbrev(String typefullName)
                   throws SessionException, java.rmi.RemoteException;
    
    /**
     * Returns connection and object ID together, both plain ints in ResolveNameStruct.
     */
    public ResolveNameStruct  resolveName(String typefulName)
                   throws SessionException, java.rmi.RemoteException;

    /**
     * The result carries the continuation handle and the count of objects searched.
     */
    public SearchInfo         search(String typefulName, int scope, boolean isPath, 
                                     int localName, int matchFlags, boolean ctxless, 
                                     int filterHandle,
                                     NetIterationHandle iterationHandle, int attrCount, int sequenceNumber)
                   throws SessionException, java.rmi.RemoteException;

    /**
     * Takes a single int and returns nothing.
     */
    public void                setConfidence(int confidence)
                   throws SessionException, java.rmi.RemoteException;

    public void                setNameCacheDepth(int confidence)
                   throws SessionException, java.rmi.RemoteException;
    
    /**
     * Takes a single boolean and returns nothing.
     */
    public void                setTypelessNames(boolean bypass)
                   throws SessionException, java.rmi.RemoteException;

    public void                splitPartition(String newPartitionName, int owningServer)
                   throws SessionException, java.rmi.RemoteException;

    /**
     * The last argument is an int, not a boolean, despite sitting beside two strings.
     */
    public void                syncPartition(String endpointServerName, 
                                             String partitionName, int recurseSubordinates)
                   throws SessionException, java.rmi.RemoteException;

    /**
     * Three strings followed by two ints; keep the order, since adjacent arguments share types.
     */
    public void                syncReplicaToServer(String masterReplicaName, 
                                                   String destServerName, String partitionName, 
                                                   int replicaType, int attributeCount)
                   throws SessionException, java.rmi.RemoteException;

    /**
     * Takes a String and an int and returns nothing, so failure is reported only by exception.
     */
    public void                syncSchema(String masterReplicaName, int partitionRootLen)
                   throws SessionException, java.rmi.RemoteException;

}
