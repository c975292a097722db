/*
 * Holds the integer codes and bit masks used by directory-service calls, and declares each native
 * entry point as a static method, so callers reach platform code through one class without needing
 * an instance. The class keeps no state: contexts, connections, buffers and iterators travel as
 * plain int arguments. A Java native method can return only one value, so any further result must
 * come back through a mutable argument such as a StringBuffer, an IntegerBuffer, an NWInteger, a
 * BooleanBuffer or an array. Each int result goes straight back to the caller without being read
 * here. The class enforces no order between calls, so callers must keep to whatever sequence the
 * native side expects.
 */
package com.novell.service.jncpv2r.net;

import com.novell.java.lang.BooleanBuffer;
import com.novell.java.lang.IntegerBuffer;
import com.novell.service.toolkit.jcl.NWBoolean;
import com.novell.service.toolkit.jcl.NWInteger;

/**
 * The class is final and every member is static, so nothing can override these entry points.
 * Calling any native method throws UnsatisfiedLinkError unless a native library that exports the
 * matching symbol has already been loaded into the JVM.
 */
public final class NetJNI {
    /**
     * Every constant below is a compile-time constant, so javac copies its value into each class
     * that uses it. After changing a number here, recompile those classes too, or they will keep
     * the old value.
     */
    public static final int DS_NCP_VERB = 0x0068;
    /**
     * Sub-operation codes run 1 to 8 and then jump to 200. Values 9 to 199 are not defined in this
     * group.
     */
    public static final int DS_NCP_PING = 1;
    public static final int DS_NCP_FRAGMENT = 2;
    public static final int DS_NCP_FRAGMENT_CLOSE = 3;
    public static final int DS_NCP_BINDERY_CONTEXT = 4;
    public static final int DS_NCP_MONITOR_CONNECTION = 5;
    public static final int DS_NCP_GET_DS_STATISTICS = 6;
    public static final int DS_NCP_RESET_DS_COUNTERS = 7;
    public static final int DS_NCP_RELOAD = 8;
    public static final int DS_NCP_AUDITING = 200;
    /**
     * These are selector numbers, not bits, and the sequence has gaps (29, 30, 32 to 37, 47 to 49
     * and others are absent). Code that loops over a range must not assume every number in it has
     * a name.
     */
    public static final int DSV_UNUSED_0 = 0;
    public static final int DSV_RESOLVE_NAME = 1;
    public static final int DSV_READ_ENTRY_INFO = 2;
    public static final int DSV_READ = 3;
    public static final int DSV_COMPARE = 4;
    public static final int DSV_LIST = 5;
    public static final int DSV_SEARCH = 6;
    public static final int DSV_ADD_ENTRY = 7;
    public static final int DSV_REMOVE_ENTRY = 8;
    public static final int DSV_MODIFY_ENTRY = 9;
    public static final int DSV_MODIFY_RDN = 10;
    public static final int DSV_DEFINE_ATTR = 11;
    public static final int DSV_READ_ATTR_DEF = 12;
    public static final int DSV_REMOVE_ATTR_DEF = 13;
    public static final int DSV_DEFINE_CLASS = 14;
    public static final int DSV_READ_CLASS_DEF = 15;
    public static final int DSV_MODIFY_CLASS_DEF = 16;
    public static final int DSV_REMOVE_CLASS_DEF = 17;
    public static final int DSV_LIST_CONTAINABLE_CLASSES = 18;
    public static final int DSV_GET_EFFECTIVE_RIGHTS = 19;
    public static final int DSV_ADD_PARTITION = 20;
    public static final int DSV_REMOVE_PARTITION = 21;
    public static final int DSV_LIST_PARTITIONS = 22;
    public static final int DSV_SPLIT_PARTITION = 23;
    public static final int DSV_JOIN_PARTITIONS = 24;
    public static final int DSV_ADD_REPLICA = 25;
    public static final int DSV_REMOVE_REPLICA = 26;
    public static final int DSV_OPEN_STREAM = 27;
    public static final int DSV_SEARCH_FILTER = 28;
    public static final int DSV_CHANGE_REPLICA_TYPE = 31;
    public static final int DSV_SYNC_PARTITION = 38;
    public static final int DSV_SYNC_SCHEMA = 39;
    public static final int DSV_READ_SYNTAXES = 40;
    public static final int DSV_GET_REPLICA_ROOT_ID = 41;
    public static final int DSV_BEGIN_MOVE_ENTRY = 42;
    public static final int DSV_FINISH_MOVE_ENTRY = 43;
    public static final int DSV_RELEASE_MOVED_ENTRY = 44;
    public static final int DSV_BACKUP_ENTRY = 45;
    public static final int DSV_RESTORE_ENTRY = 46;
    public static final int DSV_CLOSE_ITERATION = 50;
    public static final int DSV_GET_SERVER_ADDRESS = 53;
    public static final int DSV_SET_KEYS = 54;
    public static final int DSV_CHANGE_PASSWORD = 55;
    public static final int DSV_VERIFY_PASSWORD = 56;
    public static final int DSV_BEGIN_LOGIN = 57;
    public static final int DSV_FINISH_LOGIN = 58;
    public static final int DSV_BEGIN_AUTHENTICATION = 59;
    public static final int DSV_FINISH_AUTHENTICATION = 60;
    public static final int DSV_LOGOUT = 61;
    public static final int DSV_REPAIR_RING = 62;
    public static final int DSV_REPAIR_TIMESTAMPS = 63;
    public static final int DSV_DESIGNATE_NEW_MASTER = 69;
    public static final int DSV_CHECK_LOGIN_RESTRICTIONS = 72;
    public static final int DSV_ABORT_PARTITION_OPERATION = 76;
    public static final int DSV_READ_REFERENCES = 79;
    public static final int DSV_INSPECT_ENTRY = 80;
    public static final int DSV_ITERATOR = 110;
    /**
     * Modification kinds numbered 0 to 7. They are single choices, not flags: DS_ADD_VALUE (2) |
     * DS_REMOVE_VALUE (3) gives 3, which is just DS_REMOVE_VALUE.
     */
    public static final int DS_ADD_ATTRIBUTE = 0;
    public static final int DS_REMOVE_ATTRIBUTE = 1;
    public static final int DS_ADD_VALUE = 2;
    public static final int DS_REMOVE_VALUE = 3;
    public static final int DS_ADDITIONAL_VALUE = 4;
    public static final int DS_OVERWRITE_VALUE = 5;
    public static final int DS_CLEAR_ATTRIBUTE = 6;
    public static final int DS_CLEAR_VALUE = 7;
    /**
     * Info-type selectors 0 to 4, passed one at a time. OR-ing them silently picks another value:
     * DS_ATTRIBUTE_VALUES (1) | DS_EFFECTIVE_PRIVILEGES (2) = 3, which is DS_VALUE_INFO.
     */
    public static final int DS_ATTRIBUTE_NAMES = 0;
    public static final int DS_ATTRIBUTE_VALUES = 1;
    public static final int DS_EFFECTIVE_PRIVILEGES = 2;
    public static final int DS_VALUE_INFO = 3;
    public static final int DS_ABBREVIATED_VALUE = 4;
    /**
     * Scope selectors 0 to 2. Only one scope can be given per value.
     */
    public static final int DS_SEARCH_ENTRY = 0;
    public static final int DS_SEARCH_SUBORDINATES = 1;
    public static final int DS_SEARCH_SUBTREE = 2;
    public static final int DS_ALIAS_REFERRAL = 0;
    public static final int DS_PARTITION_REFERRAL = 1;
    /**
     * Several of these numbers coincide with the FTOK_ codes below: OR 1, AND 2 and NOT 3 match,
     * and EQUAL 7 through VALUE_TIME_GE 19 equal FTOK_EQ through FTOK_VALTIME. DS_SEARCH_ITEM
     * shares 0 with FTOK_END, and DS_SEARCH_REFERENCES (20) has no FTOK twin.
     */
    public static final int DS_SEARCH_ITEM = 0;
    public static final int DS_SEARCH_OR = 1;
    public static final int DS_SEARCH_AND = 2;
    public static final int DS_SEARCH_NOT = 3;
    public static final int DS_SEARCH_EQUAL = 7;
    public static final int DS_SEARCH_GREATER_OR_EQUAL = 8;
    public static final int DS_SEARCH_LESS_OR_EQUAL = 9;
    public static final int DS_SEARCH_APPROX = 10;
    public static final int DS_SEARCH_PRESENT = 15;
    public static final int DS_SEARCH_RDN = 16;
    public static final int DS_SEARCH_BASE_CLASS = 17;
    public static final int DS_SEARCH_MODIFICATION_GE = 18;
    public static final int DS_SEARCH_VALUE_TIME_GE = 19;
    public static final int DS_SEARCH_REFERENCES = 20;
    /**
     * Two distinct mode numbers, 1 and 2. Value 0 is not named here.
     */
    public static final int DS_READ_STREAM = 1;
    public static final int DS_WRITE_STREAM = 2;
    /**
     * Token codes 0 to 19, with 11 to 13 unused. The FBIT_ masks below are built as 1 << code, so
     * a new token must stay at 30 or less. Java masks the shift distance to five bits, so 1 << 31
     * is negative and 1 << 32 wraps back to 1, which would collide with FBIT_END.
     */
    public static final int FTOK_END = 0;
    public static final int FTOK_OR = 1;
    public static final int FTOK_AND = 2;
    public static final int FTOK_NOT = 3;
    public static final int FTOK_LPAREN = 4;
    public static final int FTOK_RPAREN = 5;
    public static final int FTOK_AVAL = 6;
    public static final int FTOK_EQ = 7;
    public static final int FTOK_GE = 8;
    public static final int FTOK_LE = 9;
    public static final int FTOK_APPROX = 10;
    public static final int FTOK_ANAME = 14;
    public static final int FTOK_PRESENT = 15;
    public static final int FTOK_RDN = 16;
    public static final int FTOK_BASECLS = 17;
    public static final int FTOK_MODTIME = 18;
    public static final int FTOK_VALTIME = 19;
    /**
     * Each mask has exactly the bit numbered by its token. For example, FBIT_END = 1 << 0 = 1,
     * FBIT_EQ = 1 << 7 = 128 and FBIT_VALTIME = 1 << 19 = 524288. That lets a set of tokens be
     * tested with one AND against (1 << token).
     */
    public static final int FBIT_END = 1 << FTOK_END;
    public static final int FBIT_OR = 1 << FTOK_OR;
    public static final int FBIT_AND = 1 << FTOK_AND;
    public static final int FBIT_NOT = 1 << FTOK_NOT;
    public static final int FBIT_LPAREN = 1 << FTOK_LPAREN;
    public static final int FBIT_RPAREN = 1 << FTOK_RPAREN;
    public static final int FBIT_AVAL = 1 << FTOK_AVAL;
    public static final int FBIT_EQ = 1 << FTOK_EQ;
    public static final int FBIT_GE = 1 << FTOK_GE;
    public static final int FBIT_LE = 1 << FTOK_LE;
    public static final int FBIT_APPROX = 1 << FTOK_APPROX;
    public static final int FBIT_ANAME = 1 << FTOK_ANAME;
    public static final int FBIT_PRESENT = 1 << FTOK_PRESENT;
    public static final int FBIT_RDN = 1 << FTOK_RDN;
    public static final int FBIT_BASECLS = 1 << FTOK_BASECLS;
    public static final int FBIT_MODTIME = 1 << FTOK_MODTIME;
    public static final int FBIT_VALTIME = 1 << FTOK_VALTIME;
    // Tokens that may begin an operand in a search filter
    public static final int FBIT_OPERAND = FBIT_NOT | FBIT_LPAREN | FBIT_ANAME | FBIT_PRESENT | FBIT_RDN | FBIT_BASECLS | FBIT_MODTIME | FBIT_VALTIME;
    /**
     * Relational operators: 128 | 256 | 512 | 1024 = 1920 (0x780). FBIT_OPERAND above works out to
     * 0xFC018 (bits 3, 4 and 14 to 19). The two masks share no bit, so a token can fall in at most
     * one of them.
     */
    public static final int FBIT_RELOP = FBIT_EQ | FBIT_GE | FBIT_LE | FBIT_APPROX;
    /**
     * FBIT_BOOLOP = 2 | 4 = 6. NOT is left out here and sits in FBIT_OPERAND instead. END, RPAREN
     * and AVAL (bits 0, 5 and 6) belong to none of the three combined masks.
     */
    public static final int FBIT_BOOLOP = FBIT_AND | FBIT_OR;
    /**
     * Attribute-definition flags occupy bits 0 to 10 and combine by OR. For example, single-valued
     * plus read-only is 0x0001 | 0x0008 = 0x0009.
     */
    public static final int DS_SINGLE_VALUED_ATTR = 0x0001;
    public static final int DS_SIZED_ATTR = 0x0002;
    public static final int DS_NONREMOVABLE_ATTR = 0x0004;
    public static final int DS_READ_ONLY_ATTR = 0x0008;
    public static final int DS_HIDDEN_ATTR = 0x0010;
    public static final int DS_STRING_ATTR = 0x0020;
    public static final int DS_SYNC_IMMEDIATE = 0x0040;
    public static final int DS_PUBLIC_READ = 0x0080;
    public static final int DS_SERVER_READ = 0x0100;
    public static final int DS_WRITE_MANAGED = 0x0200;
    public static final int DS_PER_REPLICA = 0x0400;
    /**
     * Two selector values, 0 and 1, to be passed singly.
     */
    public static final int DS_ATTR_DEF_NAMES = 0;
    public static final int DS_ATTR_DEFS = 1;
    /**
     * Class-definition flags occupy bits 0 to 6 and combine by OR. For example, container plus
     * effective is 0x0003.
     */
    public static final int DS_CONTAINER_CLASS = 0x0001;
    public static final int DS_EFFECTIVE_CLASS = 0x0002;
    public static final int DS_NONREMOVABLE_CLASS = 0x0004;
    public static final int DS_AMBIGUOUS_NAMING = 0x0008;
    public static final int DS_AMBIGUOUS_CONTAINMENT = 0x0010;
    public static final int DS_AUXILIARY_CLASS = 0x0020;
    public static final int DS_OPERATIONAL_CLASS = 0x0040;
    /**
     * Class-definition info selectors 0 to 4. They are single choices, so OR-ing DS_CLASS_DEFS (1)
     * with DS_EXPANDED_CLASS_DEFS (2) yields 3, DS_INFO_CLASS_DEFS.
     */
    public static final int DS_CLASS_DEF_NAMES = 0;
    public static final int DS_CLASS_DEFS = 1;
    public static final int DS_EXPANDED_CLASS_DEFS = 2;
    public static final int DS_INFO_CLASS_DEFS = 3;
    public static final int DS_FULL_CLASS_DEFS = 4;
    /**
     * Syntax info selectors 0 and 1.
     */
    public static final int DS_SYNTAX_NAMES = 0;
    public static final int DS_SYNTAX_DEFS = 1;
    /**
     * Syntax flags occupy bits 0 to 9. They reuse the same bit values as the attribute flags above
     * with other names (DS_STRING and DS_SINGLE_VALUED_ATTR are both 0x0001), so a mask from one
     * family must never be read with the other family's names.
     */
    public static final int DS_STRING = 0x0001;
    public static final int DS_SINGLE_VALUED = 0x0002;
    public static final int DS_SUPPORTS_ORDER = 0x0004;
    public static final int DS_SUPPORTS_EQUAL = 0x0008;
    public static final int DS_IGNORE_CASE = 0x0010;
    public static final int DS_IGNORE_SPACE = 0x0020;
    public static final int DS_IGNORE_DASH = 0x0040;
    public static final int DS_ONLY_DIGITS = 0x0080;
    public static final int DS_ONLY_PRINTABLE = 0x0100;
    public static final int DS_SIZEABLE = 0x0200;
    /**
     * Fixed length limits. The user, server and service-type limits are equal (49) but declared
     * separately, so changing one leaves the others as they are.
     */
    public static final int NW_MAX_USER_NAME_LEN = 49;
    public static final int NW_MAX_VOLUME_NAME_LEN = 17;
    public static final int NW_MAX_SERVER_NAME_LEN = 49;
    public static final int NW_MAX_TREE_NAME_LEN = 33;
    public static final int NW_MAX_SERVICE_TYPE_LEN = 49;
    /**
     * Key numbers are not contiguous: 6 and 7 are unused. The declarations are also not in numeric
     * order, because 9 and 10 appear after 11 and 12.
     */
    public static final int DCK_FLAGS = 1;
    public static final int DCK_CONFIDENCE = 2;
    public static final int DCK_NAME_CONTEXT = 3;
    public static final int DCK_TRANSPORT_TYPE = 4;
    public static final int DCK_REFERRAL_SCOPE = 5;
    public static final int DCK_LAST_CONNECTION = 8;
    public static final int DCK_TREE_NAME = 11;
    public static final int DCK_DSI_FLAGS = 12;
    public static final int DCK_LAST_SERVER_ADDRESS = 9;
    public static final int DCK_LAST_ADDRESS_USED = 10;
    /**
     * Flags that combine by OR, bits 0 to 4 plus 6 and 7, with 0x0020 unused. For example,
     * DCV_DEREF_ALIASES | DCV_XLATE_STRINGS = 0x0003.
     */
    public static final int DCV_DEREF_ALIASES = 0x0001;
    public static final int DCV_XLATE_STRINGS = 0x0002;
    public static final int DCV_TYPELESS_NAMES = 0x0004;
    public static final int DCV_ASYNC_MODE = 0x0008;
    public static final int DCV_CANONICALIZE_NAMES = 0x0010;
    public static final int DCV_DEREF_BASE_CLASS = 0x0040;
    public static final int DCV_DISALLOW_REFERRALS = 0x0080;
    /**
     * Plain selector values 0 to 2, not bits. DCV_MED_CONF equals DCV_DEREF_ALIASES (1), so only
     * the name used shows which setting a value means.
     */
    public static final int DCV_LOW_CONF = 0;
    public static final int DCV_MED_CONF = 1;
    public static final int DCV_HIGH_CONF = 2;
    /**
     * Scope selectors 0 to 3, one per value.
     */
    public static final int DCV_ANY_SCOPE = 0;
    public static final int DCV_COUNTRY_SCOPE = 1;
    public static final int DCV_ORGANIZATION_SCOPE = 2;
    public static final int DCV_LOCAL_SCOPE = 3;
    /**
     * 0xFC00 is 64512 and 0x1000 is 4096, so the default length is well under the maximum.
     */
    public static final int MAX_MESSAGE_LEN = 0xFC00;
    public static final int DEFAULT_MESSAGE_LEN = 0x1000;
    /**
     * Request flags occupy bits 0 to 22, one per field, and combine by OR. Asking for every field
     * gives (1 << 23) - 1 = 0x7FFFFF.
     */
    public static final int DSI_OUTPUT_FIELDS = 0x00000001;
    public static final int DSI_ENTRY_ID = 0x00000002;
    public static final int DSI_ENTRY_FLAGS = 0x00000004;
    public static final int DSI_SUBORDINATE_COUNT = 0x00000008;
    public static final int DSI_MODIFICATION_TIME = 0x00000010;
    public static final int DSI_MODIFICATION_TIMESTAMP = 0x00000020;
    public static final int DSI_CREATION_TIMESTAMP = 0x00000040;
    public static final int DSI_PARTITION_ROOT_ID = 0x00000080;
    public static final int DSI_PARENT_ID = 0x00000100;
    public static final int DSI_REVISION_COUNT = 0x00000200;
    public static final int DSI_REPLICA_TYPE = 0x00000400;
    public static final int DSI_BASE_CLASS = 0x00000800;
    public static final int DSI_ENTRY_RDN = 0x00001000;
    public static final int DSI_ENTRY_DN = 0x00002000;
    public static final int DSI_PARTITION_ROOT_DN = 0x00004000;
    public static final int DSI_PARENT_DN = 0x00008000;
    public static final int DSI_PURGE_TIME = 0x00010000;
    public static final int DSI_DEREFERENCE_BASE_CLASS = 0x00020000;
    public static final int DSI_REPLICA_NUMBER = 0x00040000;
    public static final int DSI_REPLICA_STATE = 0x00080000;
    public static final int DSI_FEDERATION_BOUNDARY = 0x00100000;
    public static final int DSI_SCHEMA_BOUNDARY = 0x00200000;
    public static final int DSI_GUID = 0x00400000;
    /**
     * Equals the number of DSI_ flags above (0x1 through 0x400000, bits 0 to 22). If a flag is
     * added without raising this count, the two no longer agree.
     */
    public static final int DSI_COUNT = 23;
    /**
     * Entry flags occupy bits 0 to 6 and can be tested together. For example, (flags &
     * (DS_ALIAS_ENTRY | DS_CONTAINER_ALIAS)) != 0 matches either bit.
     */
    public static final int DS_ALIAS_ENTRY = 0x0001;
    public static final int DS_PARTITION_ROOT = 0x0002;
    public static final int DS_CONTAINER_ENTRY = 0x0004;
    public static final int DS_CONTAINER_ALIAS = 0x0008;
    public static final int DS_MATCHES_LIST_FILTER = 0x0010;
    public static final int DS_REFERENCE_ENTRY = 0x0020;
    public static final int DS_40X_REFERENCE_ENTRY = 0x0040;
    /**
     * Replica kinds as selectors 0 to 3, not bits.
     */
    public static final int RT_MASTER = 0;
    public static final int RT_SECONDARY = 1;
    public static final int RT_READONLY = 2;
    public static final int RT_SUBREF = 3;
    /**
     * Partition request flags occupy bits 0 to 8 and combine by OR. For example, DSP_PARTITION_ID
     * | DSP_REPLICA_TYPE = 0x0082.
     */
    public static final int DSP_OUTPUT_FIELDS = 0x00000001;
    public static final int DSP_PARTITION_ID = 0x00000002;
    public static final int DSP_REPLICA_STATE = 0x00000004;
    public static final int DSP_MODIFICATION_TIMESTAMP = 0x00000008;
    public static final int DSP_PURGE_TIME = 0x00000010;
    public static final int DSP_LOCAL_PARTITION_ID = 0x00000020;
    public static final int DSP_PARTITION_DN = 0x00000040;
    public static final int DSP_REPLICA_TYPE = 0x00000080;
    public static final int DSP_PARTITION_BUSY = 0x00000100;
    /**
     * Negative codes. The four ITR values run from -357 down to -360 with no gaps, and the BOF and
     * EOF values are -764 and -765.
     */
    public static final int ERR_ITR_INVALID_HANDLE = -357;
    public static final int ERR_ITR_INVALID_POSITION = -358;
    public static final int ERR_ITR_INVALID_SEARCH_DATA = -359;
    public static final int ERR_ITR_INVALID_SCOPE = -360;
    public static final int ERR_BOF_HIT = -764;
    public static final int ERR_EOF_HIT = -765;
    /**
     * Named positions: 0, 1000, and 1001, which is one past DS_ITR_LAST.
     */
    public static final int DS_ITR_FIRST = 0;
    public static final int DS_ITR_LAST = 1000;
    public static final int DS_ITR_EOF = 1001;
    /**
     * Only 0 and 2 are named here; 1 has no constant.
     */
    public static final int DS_ITR_UNICODE_STRING = 0;
    public static final int DS_ITR_BYTE_STRING = 2;

    /**
     * A StringBuffer is mutable, so the native side can return the text by writing into it while
     * the int goes back as the result.
     */
    public static native int NWDSAbbreviateName(int i, int j, String name, StringBuffer str);

    public static native int NWDSAbortPartitionOperation(int i, int j, String name);

    /**
     * JDSAddFilterToken further down takes a byte[] in the third position where this one takes an
     * int. Pick the overload by the kind of data being passed.
     */
    public static native int NWDSAddFilterToken(int id, int i, int j, int k);

    public static native int NWDSAddObject(int i, int j, String name, NetIterationHandle k, boolean bOpt, int i2);

    public static native int NWDSAddPartition(int i, int j, String name, String sopt, NetIterationHandle k, boolean bOpt,
            int i2);

    public static native int NWDSAddReplica(int i, int j, String name, String sopt, int k);

    /**
     * The allocated value can only come back through the NWInteger holder, because the int return
     * is already the call's result.
     */
    public static native int NWDSAllocBuf(int size, NWInteger buf);

    /**
     * As with NWDSAllocBuf, the new id arrives in the NWInteger holder, not in the return value.
     */
    public static native int NWDSAllocFilter(NWInteger id);

    public static native int NWDSAuditGetObjectID(int context, int connHandle, String name, NWInteger id,
            NWInteger iopt);

    public static native int NWDSAuthenticateConn(int context, int connHandle, int i);

    public static native int NWDSBackupObject(int i, int j, String name, NetIterationHandle k, int i2);

    public static native int NWDSBeginClassItem(int context, int iteratorHandle, int destHandle);

    /**
     * The match outcome is reported through the NWBoolean holder, separately from the int result.
     */
    public static native int NWDSCIStringsMatch(int context, int connHandle, String s1, String s2, NWBoolean bopt);

    public static native int NWDSCanDSAuthenticate(int context, int connHandle);

    public static native int NWDSCanonicalizeName(int context, int connHandle, String srcName, StringBuffer destName);

    public static native int NWDSChangeObjectPassword(int context, int iopt, int sopt, String s1, String s2, String s3);

    public static native int NWDSChangeReplicaType(int context, int connHandle, String name, String sopt, int iopt);

    public static native int NWDSCloseIteration(int context, int connHandle, int iteratorHandle, int flags);

    /**
     * The comparison outcome lands in the BooleanBuffer, separately from the int result.
     */
    public static native int NWDSCompare(int context, int connHandle, String name, int i, BooleanBuffer bopt);

    public static native int NWDSComputeAttrValSize(int context, int connHandle, int valHandle, int attrSyntaxID,
            NWInteger valSize);

    public static native int NWDSDefineAttr(int context, int connHandle, String attrname, NetAttributeInfo attrinfo);

    public static native int NWDSDefineClass(int context, int connHandle, String className, NetClassInfo classInfo,
            int flags);

    /**
     * A Java array cannot be resized, so the native side can write only within the length of the
     * byte[] the caller supplies.
     */
    public static native int NWDSExtSyncList(int i, int j, String s1, String s2, String s3, NetIterationHandle k, int i2,
            boolean bopt, byte[] b);

    public static native int NWDSExtSyncRead(int context, int connHandle, String name, int i, boolean bopt, int iterOpt,
            NetIterationHandle iterationHandle, NetBuffer buf);

    public static native int NWDSExtSyncSearch(int i, int j, String s1, int i2, boolean bopt, int i3, int iterOpt,
            boolean bOpt, int i4, NetIterationHandle iterationHandle, int i5, NWInteger iopt, NetBuffer buf);

    /**
     * Takes a single int and no connection argument.
     */
    public static native int NWDSFreeBuf(int context);

    public static native int NWDSGetAttrCount(int context, int connHandle, int valHandle, IntegerBuffer attrCount);

    public static native int NWDSGetAttrDef(int context, int connHandle, int valHandle, StringBuffer attrName,
            NetAttributeInfo attrInfo);

    public static native int NWDSGetAttrName(int j, int k, int valHandle, StringBuffer attrName, NWInteger sopt,
            NWInteger iopt);

    public static native int NWDSGetAttrVal(int context, int connectionHandle, int syntaxID, int valHandle,
            NetMemory valBuffer);

    public static native int NWDSGetClassDef(int context, int connHandle, int j, StringBuffer className,
            NetClassInfo classInfo);

    public static native int NWDSGetClassDefCount(int context, int connHandle, int valHandle, IntegerBuffer classCount);

    public static native int NWDSGetClassItem(int context, int connHandle, int j, StringBuffer className);

    public static native int NWDSGetClassItemCount(int context, int connHandle, int valHandle,
            IntegerBuffer classCount);

    public static native int NWDSGetDSIInfo(int context, int connHandle, NetMemory nm1, int i, NetMemory nm2);

    public static native int NWDSGetEffectiveRights(int context, int connHandle, String name, String sopt, String i,
            NWInteger iopt);

    public static native int NWDSGetObjectCount(int context, int connHandle, int valHandle, NWInteger objectCount);

    public static native int NWDSGetObjectName(int context, int connHandle, int valHandle, StringBuffer objectName,
            NWInteger classNameLen, NetObjectInfo objectInfo);

    public static native int NWDSGetPartitionExtInfo(int context, int connHandle, int valHandle, int i,
            int partitionCount, IntegerBuffer extInfoBuffer, NetPartitionExtInfo extInfo);

    public static native int NWDSGetPartitionExtInfoPtr(int context, int connHandle, int valHandle,
            IntegerBuffer infoPtr, IntegerBuffer infoPtrEnd);

    public static native int NWDSGetPartitionInfo(int context, int connHandle, int valHandle, StringBuffer partitionName,
            IntegerBuffer info);

    public static native int NWDSGetPartitionRoot(int context, int connHandle, String entryName, StringBuffer partName);

    public static native int NWDSGetServerAddresses(int context, int connHandle, int valHandle,
            IntegerBuffer addrCount, int addrCountPtr);

    public static native int NWDSGetServerDN(int context, int connHandle, int valHandle, StringBuffer serverName);

    public static native int NWDSGetServerName(int context, int connHandle, int valHandle, StringBuffer serverName,
            IntegerBuffer serverNameLen);

    public static native int NWDSGetSyntaxCount(int context, int connHandle, int valHandle, NWInteger syntaxCount);

    public static native int NWDSGetSyntaxDef(int j, int i, int valHandle, StringBuffer syntaxName,
            NetSyntaxInfo syntaxInfo);

    /**
     * Java passes ints by value, so the int[] lets the native side store a value the caller reads
     * back from element 0.
     */
    public static native int NWDSGetSyntaxID(int context, int connHandle, String syntaxName, int[] syntaxID);

    public static native int NWDSInitBuf(int context, int connHandle, int operation, int syntaxID);

    /**
     * Returns a boolean, not a status code, so a failure cannot be told apart from false by the
     * return value alone. NWDSItrGetInfo reports the same facts with a status.
     */
    public static native boolean NWDSItrAtEOF(int iteratorHandle);

    /**
     * Same shape as NWDSItrAtEOF: a bare boolean with no status.
     */
    public static native boolean NWDSItrAtFirst(int iteratorHandle);

    /**
     * The cloned handle comes back through the int[] argument.
     */
    public static native int NWDSItrClone(int iteratorHandle, int[] clone);

    /**
     * The count is written into the int[]. The boolean parameter is passed through unchanged.
     */
    public static native int NWDSItrCount(int context, int connHandle, int iteratorHandle, boolean justAtEOF,
            int count[]);

    /**
     * The new iterator handle comes back through the int[], while the int return is kept for the
     * call's result.
     */
    public static native int NWDSItrCreateList(int context, int connHandle, String name, String opt1, String opt2,
            int iteratorScope, int dnFlags, int iteratorHandle[]);

    /**
     * Fifteen positional arguments, most of them unnamed ints and booleans. Check the order
     * carefully at each call site, because swapping two ints still compiles.
     */
    public static native int NWDSItrCreateSearch(int i, int j, String s1, int i2, boolean bopt, int i3, int i4, int i5,
            boolean bOpt, int i6, String s2, String s3, int i7, int i8, int iteratorHandle[]);

    /**
     * Takes only the iterator handle, with no context or connection, unlike the list and search
     * calls that create iterators.
     */
    public static native int NWDSItrDestroy(int iteratorHandle);

    public static native int NWDSItrGetCurrent(int iteratorHandle, NetIterationHandle iterationHandle,
            int infoLevel);

    /**
     * Returns both states in one call through two arrays, plus an int result, instead of two
     * separate boolean calls.
     */
    public static native int NWDSItrGetInfo(int iteratorHandle, boolean atFirst[], boolean atEOF[]);

    public static native int NWDSItrGetNext(int context, int connHandle, int iteratorHandle,
            NetIterationHandle iterationHandle, int infoLevel);

    /**
     * The position comes back through the int[]. DS_ITR_FIRST, DS_ITR_LAST and DS_ITR_EOF name
     * particular values.
     */
    public static native int NWDSItrGetPosition(int iteratorHandle, int[] position, int infoLevel);

    public static native int NWDSItrGetPrev(int context, int connHandle, int iteratorHandle,
            NetIterationHandle iterationHandle, int infoLevel);

    public static native int NWDSItrSetPosition(int i, int j, int iteratorHandle);

    public static native int NWDSItrSetPositionFromIterator(int context, int iteratorHandle1, int iteratorHandle2);

    /**
     * The count is passed as an int[] rather than an int, which gives the native side an element
     * it can write back into.
     */
    public static native int NWDSItrSkip(int context, int connHandle, int iteratorHandle, int[] numberToSkip);

    public static native int NWDSItrTypeDown(int iteratorHandle, String attrName, String typeName, int scope);

    public static native int NWDSJoinPartitions(int context, int connHandle, String parentPartitionName,
            int destPartitionNode);

    /**
     * The byte[] has a fixed length chosen by the caller, so the native side cannot grow it.
     */
    public static native int NWDSList(int context, int connHandle, String parentObjectName,
            NetIterationHandle objectName, byte[] iterationHandle);

    public static native int NWDSListAttrsEffectiveRights(int context, int connHandle, String objectName, String sopt,
            boolean bopt, int infoLevel, NetIterationHandle iteration, int i);

    public static native int NWDSListByClassAndName(int context, int connHandle, String parentObjectName,
            String searchedClassName, String searchedObjName, NetIterationHandle objectName, byte[] iterationHandle);

    public static native int NWDSListContainers(int context, int connHandle, String parentObjectName,
            NetIterationHandle objectName, byte[] iterationHandle);

    public static native int NWDSListPartitions(int context, int connHandle, NetIterationHandle objectName, String sopt,
            int j);

    public static native int NWDSListPartitionsExtInfo(int context, int connHandle, NetIterationHandle objectName,
            String sopt, int i, int j);

    public static native int NWDSLogin(int context, int connHandle, int i, String s1, String s2, int j);

    public static native int NWDSLogout(int context, int connHandle);

    /**
     * The name comes back through the StringBuffer.
     */
    public static native int NWDSMapIDToName(int context, int connHandle, int i, int objID, StringBuffer objName);

    /**
     * The mirror of NWDSMapIDToName: the id comes back through the IntegerBuffer.
     */
    public static native int NWDSMapNameToID(int context, int connHandle, int i, String objName,
            IntegerBuffer objID);

    public static native int NWDSModifyClassDef(int j, int i, String s, int k);

    public static native int NWDSModifyDN(int context, int connHandle, String oldObjName, String newDN,
            boolean deleteOldRdn);

    public static native int NWDSModifyObject(int context, int connHandle, String objectName,
            NetIterationHandle iterationHandle, boolean modificationControl, int modificationType);

    public static native int NWDSModifyRDN(int context, int connHandle, String oldObjName, String newRDN,
            boolean deleteOldRDN);

    public static native int NWDSMoveObject(int context, int connHandle, String srcObjectName, String destObjectName,
            String newObjectRDN);

    public static native int NWDSOpenStream(int context, int connHandle, String srcObjectName, String objectStreamName,
            int openMode, NWInteger fileHandle);

    public static native int NWDSPartitionReceiveAllUpdates(int context, int connHandle, String partitionName,
            String s2);

    public static native int NWDSPartitionSendAllUpdates(int context, int connHandle, String partitionName, String s);

    public static native int NWDSPutAttrName(int context, int connHandle, int valHandle, String attrName);

    public static native int NWDSPutAttrVal(int context, int connHandle, int valHandle, int attrLen, int attrValue);

    public static native int NWDSPutChange(int context, int connHandle, int valHandle, int k, String attrName);

    public static native int NWDSPutClassItem(int context, int connHandle, int valHandle, String oidName);

    public static native int NWDSPutClassName(int context, int connHandle, int valHandle, String objName);

    public static native int NWDSPutFilter(int context, int connHandle, int filterNode, int filterOp, int filterItype);

    public static native int NWDSPutSyntaxName(int context, int connHandle, int valHandle, String syntaxName);

    public static native int NWDSRead(int context, int connHandle, String objectName, int infoLevel, boolean allAttrs,
            int requestedAttrCount, NetIterationHandle iterationHandle, int valHandle);

    /**
     * Parameters are positional and mostly unnamed ints. As elsewhere, the byte[] cannot be
     * resized by the native side.
     */
    public static native int NWDSReadAttrDef(int j, int i, int k, boolean bopt, int i2, NetIterationHandle l, byte[] b);

    public static native int NWDSReadClassDef(int j, int i, int k, boolean bopt, int i2, NetIterationHandle l, byte[] b);

    public static native int NWDSReadObjectDSIInfo(int context, int connHandle, String objectName, NetMemory nm);

    public static native int NWDSReadObjectInfo(int context, int connHandle, String objectName,
            StringBuffer distinguishedName, NetObjectInfo objectInfo);

    public static native int NWDSReadSyntaxDef(int j, int i, int k, NetSyntaxInfo syntaxInfo);

    public static native int NWDSReadSyntaxes(int j, int i, int k, boolean bopt, int i2, NetIterationHandle l, int v);

    public static native int NWDSReloadDS(int context, int connHandle, String serverName);

    public static native int NWDSRemoveAllTypes(int context, int connHandle, String objectName, StringBuffer def);

    public static native int NWDSRemoveAttrDef(int context, int connHandle, String attrname);

    public static native int NWDSRemoveClassDef(int context, int connHandle, String classname);

    public static native int NWDSRemoveObject(int context, int connHandle, String objectName);

    public static native int NWDSRemovePartition(int context, int connHandle, String name);

    public static native int NWDSRemoveReplica(int context, int connHandle, String name, String sopt);

    public static native int NWDSReplaceAttrNameAbbrev(int context, int connHandle, String oldName,
            StringBuffer newName);

    public static native int NWDSResolveName(int context, int connHandle, String oldObjName, NWInteger objectCount,
            NWInteger infoType);

    public static native int NWDSRestoreObject(int i, int j, String s0, NetIterationHandle k, boolean bopt, int i2,
            int i3);

    /**
     * Thirteen positional arguments of easily confused types. Compare with NWDSExtSyncSearch,
     * which takes a NetBuffer where this one takes a final int.
     */
    public static native int NWDSSearch(int i0, int i1, String s0, int i2, boolean bopt1, int i3, int i4, boolean bopt2,
            int i5, NetIterationHandle k, int i6, NWInteger iopt, int v);

    public static native int NWDSSplitPartition(int context, int connHandle, String srcPartitionName,
            int destPartitionNode);

    public static native int NWDSSyncPartition(int context, int connHandle, String name, String sopt, int iopt);

    public static native int NWDSSyncReplicaToServer(int context, int connHandle, String src, String dest, String sopt,
            int iopt, int iopt2);

    public static native int NWDSSyncSchema(int context, int connHandle, String name, int iopt);

    public static native int NWDSWhoami(int context, int connHandle, StringBuffer contextName);

    public static native int JDSAddFilterToken(int id, int i, byte[] b, int k);

    /**
     * Takes no arguments and returns a plain int.
     */
    public static native int JDSGetAttrRecordStruct();

    /**
     * A two-level array lets the native side store a new inner byte[] in retval[0], so the caller
     * need not know the result length in advance.
     */
    public static native int JDSGetAttributeValue(int context, int iteratorHandle, int i, int valHandle, byte[][] retval);

    public static native int JDSGetEntryInfoStruct();

    /**
     * As with JDSGetAttributeValue, the outer array lets the native side supply a new
     * NetEntryInfo[] of any length.
     */
    public static native int JDSListObjectEntries(int context, int connHandle, int iteratorHandle, String objectName,
            int infoLevel, NetEntryInfo[][] retval);

    public static native int JDSPutAttributeValue(int context, int iteratorHandle, int i, int valHandle, byte[] b);

    public static native int JDSPutFilter(int id, int i, int filterHandle, int filterNode);

    /**
     * Results come through the same two-level array pattern, here with NetAttrRecord[].
     */
    public static native int JDSReadObjectAttributes(int context, int connHandle, int iteratorHandle,
            String objectName, int i, int j, int infoLevel, NetAttrRecord[][] retval);

    /**
     * A single-level array, so the native side can set its elements but not change how many there
     * are.
     */
    public static native int JDSReadObjectEntry(int context, int connHandle, int iteratorHandle, String objectName,
            int infoLevel, NetEntryInfo[] retval);

    /**
     * Returns void, so the four IntegerBuffer holders are the only way the values reach the
     * caller, and no status code is reported.
     */
    public static native void NWGetNWNetVersion(IntegerBuffer major, IntegerBuffer minor, IntegerBuffer revision, IntegerBuffer build);

    /**
     * The time comes back through the IntegerBuffer, and the int return is kept for the call's
     * result.
     */
    public static native int NWGetFileServerUTCTime(int connHandle, IntegerBuffer time);
}
