/*
 * Wraps native directory and connection calls (ClxJNI, CalJNI, NetJNI) in static methods that the
 * session layer can call with plain Java values. Most methods pass a connection reference, or a
 * context's threadGroup and contextHandle, to one native call. They read results from holder
 * objects such as NWLong, StringBuffer or IntegerBuffer, and turn a nonzero status into an
 * exception from NSIExceptionBuilder.build. The static initializer must finish before anything
 * else runs: it loads the jncpv2r library, fills two name-to-identifier tables and, on NetWare,
 * may set NLM_KLUDGE_INVALID_CACHE. Static flags shared by every caller change how connections are
 * opened, licensed and checked.
 */
package com.novell.service.session.xplat;

import com.novell.service.jncp.NSIException;
import com.novell.service.jncp.NSIExceptionBuilder;
import com.novell.service.jncpv2r.cal.CalJNI;
import com.novell.service.jncpv2r.clx.ClxJNI;
import com.novell.service.jncpv2r.net.NetJNI;
import com.novell.service.security.NdsIdentity;
import com.novell.service.session.InvalidUserNameException;
import com.novell.service.session.SessionException;
import com.novell.service.session.util.TwoWayHashtable;
import com.novell.service.toolkit.jcl.NWLong;
import com.novell.service.toolkit.jcl.NWVersion;

/**
 * Every field and method is static, so the class is used without an instance. Its flags and lookup
 * tables are shared by every caller in the JVM.
 */
public class Natives
{
    private static final boolean DEBUG = false;
    private static final boolean ERRORS_DEBUG = false;

    private static final boolean I_DEBUG = false;
    private static final boolean S_DEBUG = false;

    private static final boolean CONNECTION_DEBUG = false;
    private static final boolean OPEN_CLOSE_CONN_DEBUG = false;

    private static final boolean CONTEXT_DEBUG = false;
    private static final boolean OPEN_CLOSE_CONTEXT_DEBUG = false;

    private static final boolean LOGIN_LOGOUT_DEBUG = false;
    private static final boolean PASSWORD_DEBUG = false;

    private static final boolean SCAN_DEBUG = false;

    private static final boolean ERROR_ON_DEPRECATED = false;


    /**
     * When set, the tree name for connection reference 0 is read through a
     * connection opened by number, which is closed again afterwards.
     */
    private static boolean NLM_KLUDGE_NO_TREE_FROM_REF = true;


    /**
     * When set, the user id for connection reference 0 is read through a
     * connection opened by number, which is closed again afterwards.
     */
    private static boolean NLM_KLUDGE_NO_USER_FROM_REF = true;


    /**
     * Set on NetWare when the NWNet library is older than 5.3.6.
     */
    protected static boolean NLM_KLUDGE_INVALID_CACHE = false;


    /**
     * When set, connections are licensed with <tt>NWCLicenseConn</tt>
     * after they are opened.
     */
    private static boolean NT_KLUDGE = true;


    /**
     * When this or <tt>NLM_KLUDGE_BADSERVER</tt> is set, connections opened
     * by name are checked against the requested tree or server name.
     */
    private static boolean NLM_KLUDGE_BADTREE = true;


    /**
     * When this or <tt>NLM_KLUDGE_BADTREE</tt> is set, connections opened
     * by name are checked against the requested tree or server name.
     */
    private static boolean NLM_KLUDGE_BADSERVER = true;


    final static int TYPE_STRING = 0;
    final static int TYPE_VALUE = 1;
    final static int TYPE_VERSION = 2;


    ///////////////////////////////////////////////////////////////
    //
    // NWC Owner Type values
    //
    ///////////////////////////////////////////////////////////////
    public final static int OWNER_NONE = 0x00000000;
    /**
     * Owner codes that getOwnerString maps to the three strings below; any other code maps to
     * "UNKNOWN".
     */
    public final static int OWNER_BINDERY = 0x00000001;
    public final static int OWNER_NDS = 0x00000002;

    public final static String OWNER_NONE_STRING = "NONE";
    public final static String OWNER_BINDERY_STRING = "BINDERY";
    public final static String OWNER_NDS_STRING = "NDS";

    // Get Information Types

    public final static int CONN_INFO_NONE = 0x00000000;
    /**
     * Info-type codes passed to the NWCGetConnInfo and NWCScanConnInfo calls. Codes 1 to 12 and
     * CONN_INFO_SERVER_ADDRESS are also keyed by name in connInfo; CONN_INFO_NONE is not, so
     * connAttrForInt(0) gives CONN_UNKNOWN_ATTR_ID.
     */
    public final static int CONN_INFO_AUTHENT_STATE = 0x00000001;
    public final static int CONN_INFO_BCAST_STATE = 0x00000002;
    public final static int CONN_INFO_CONN_REF = 0x00000003;
    /**
     * getConnInfoString upper-cases the value for this type and passes it through
     * DomainName.strip.
     */
    public final static int CONN_INFO_TREE_NAME = 0x00000004;
    public final static int CONN_INFO_CONN_NUMBER = 0x00000005;
    /**
     * getConnInfoLong treats this type specially when the connection reference is 0 and
     * NLM_KLUDGE_NO_USER_FROM_REF is set.
     */
    public final static int CONN_INFO_USER_ID = 0x00000006;
    public final static int CONN_INFO_SERVER_NAME = 0x00000007;
    public final static int CONN_INFO_NDS_STATE = 0x00000008;
    public final static int CONN_INFO_MAX_PACKET_SIZE = 0x00000009;
    public final static int CONN_INFO_LICENSE_STATE = 0x0000000a;
    public final static int CONN_INFO_DISTANCE = 0x0000000b;
    public final static int CONN_INFO_SERVER_VERSION = 0x0000000c;
    /**
     * Lies outside the 1 to 12 run of the other codes, but connInfo still maps it to
     * CONN_SERVER_ADDRESS.
     */
    public final static int CONN_INFO_SERVER_ADDRESS = 0x0000FF01;

    public final static int AUTH_TYPE_NONE = 0;
    public final static int AUTH_TYPE_BIND = 1;
    public final static int AUTH_TYPE_NDS = 2;

    // Match types

    public final static int MATCH_NOT_EQUALS = 0x00000000;
    public final static int MATCH_EQUALS = 0x00000001;

    public final static int NDS_NOT_CAPABLE = 0x00000000;
    public final static int NDS_CAPABLE = 0x00000001;

    /**
     * verifyConnectionDomain compares the tree name only when the format is exactly
     * NAME_FORMAT_NDS_TREE. Any other value, even NAME_FORMAT_NDS_TREE | NAME_FORMAT_WILD = 0x8 |
     * 0x8000 = 0x8008, makes it compare the server name.
     */
    public final static int NAME_FORMAT_NDS = 0x0000001;
    public final static int NAME_FORMAT_BIND = 0x0000002;
    public final static int NAME_FORMAT_NDS_TREE = 0x0000008;
    public final static int NAME_FORMAT_WILD = 0x0008000;

    /**
     * Bit flags. The by-name and by-address openConnection overloads license a connection only
     * when the OPEN_LICENSED bit is set: flags 0x5 (LICENSED | PRIVATE) give 0x5 & 1 = 1, so the
     * connection is licensed; flags 0x6 give 0, so it is not.
     */
    public final static int OPEN_LICENSED = 0x00000001;
    public final static int OPEN_UNLICENSED = 0x00000002;
    public final static int OPEN_PRIVATE = 0x00000004;
    public final static int OPEN_PUBLIC = 0x00000008;

    /**
     * Object type that changePasswordConnection and loginConnection pass to the native calls; the
     * other password methods take the type from the caller.
     */
    public final static int OT_USER = 0x00000100;

    /**
     * Keys for getContextInfo and setContextInfo. Only 1, 2, 3, 4, 5, 8 and 11 are keyed by name
     * in contextInfo. For the others, for example DCK_DSI_FLAGS = 12, contextAttrForInt returns
     * DCK_UNKNOWN_ATTR_ID and contextIntForAttr cannot find them by name. The values are not
     * listed in numeric order: 9 and 10 come after 16's neighbours.
     */
    public final static int DCK_FLAGS = 1;
    public final static int DCK_CONFIDENCE = 2;
    public final static int DCK_NAME_CONTEXT = 3;
    public final static int DCK_TRANSPORT_TYPE = 4;
    public final static int DCK_REFERRAL_SCOPE = 5;
    public final static int DCK_LAST_CONNECTION = 8;
    public final static int DCK_TREE_NAME = 11;
    public final static int DCK_DSI_FLAGS = 12;
    public final static int DCK_NAME_CACHE_DEPTH = 15;
    public final static int DCK_LAST_SERVER_ADDRESS = 9;
    public final static int DCK_LAST_ADDRESS_USED = 10;
    public final static int DCK_SPECIAL = 16;

    /**
     * Values for the DCK_FLAGS key. Each is a separate bit, so DCV_DEREF_ALIASES |
     * DCV_CANONICALIZE_NAMES gives 0x11.
     */
    public final static int DCV_DEREF_ALIASES = 0x00000001;    // could be bitwise combination with others
    public final static int DCV_XLATE_STRINGS = 0x00000002;
    public final static int DCV_TYPELESS_NAMES = 0x00000004;  // could be bitwise combination with others
    public final static int DCV_ASYNC_MODE = 0x00000008;  // could be bitwise combination with others
    public final static int DCV_CANONICALIZE_NAMES = 0x00000010;  // could be bitwise combination with others
    public final static int DCV_DEREF_BASE_CLASS = 0x00000040;  // could be bitwise combination with others
    public final static int DCV_DISALLOW_REFERRALS = 0x00000080;  // could be bitwise combination with others

    /**
     * These values are used with the DCK_CONFIDENCE flag
     */
    public final static int DCV_LOW_CONF = 0x00000000;
    public final static int DCV_MED_CONF = 0x00000001;
    public final static int DCV_HIGH_CONF = 0x00000002;

    /**
     * These values are used with the DCK_REFERRAL_SCOPE flag
     */
    public final static int DCV_ANY_SCOPE = 0x00000000;
    public final static int DCV_COUNTRY_SCOPE = 0x00000001;
    public final static int DCV_ORGANIZATION_SCOPE = 0x00000002;
    public final static int DCV_LOCAL_SCOPE = 0x00000003;

    /**
     * Directory entry information flags.
     */
    public final static int DSI_OUTPUT_FIELDS = 0x00000001;
    public final static int DSI_ENTRY_ID = 0x00000002;
    public final static int DSI_ENTRY_FLAGS = 0x00000004;
    public final static int DSI_SUBORDINATE_COUNT = 0x00000008;
    public final static int DSI_MODIFICATION_TIME = 0x00000010;
    public final static int DSI_MODIFICATION_TIMESTAMP = 0x00000020;
    public final static int DSI_CREATION_TIMESTAMP = 0x00000040;
    public final static int DSI_PARTITION_ROOT_ID = 0x00000080;
    public final static int DSI_PARENT_ID = 0x00000100;
    public final static int DSI_REVISION_COUNT = 0x00000200;
    public final static int DSI_REPLICA_TYPE = 0x00000400;
    public final static int DSI_BASE_CLASS = 0x00000800;
    public final static int DSI_ENTRY_RDN = 0x00001000;
    public final static int DSI_ENTRY_DN = 0x00002000;
    public final static int DSI_PARTITION_ROOT_DN = 0x00004000;
    public final static int DSI_PARENT_DN = 0x00008000;
    public final static int DSI_PURGE_TIME = 0x00010000;
    public final static int DSI_DEREFERENCE_BASE_CLASS = 0x00020000;
    public final static int DSI_REPLICA_NUMBER = 0x00040000;
    public final static int DSI_REPLICA_STATE = 0x00080000;
    public final static int DSI_GUID = 0x00100000;

    /**
     * Equals the number of single-bit DSI_ flags above, 0x1 through 0x100000, which are bits 0 to
     * 20.
     */
    public final static int DSI_COUNT = 21;


    public final static int ERR_CONTEXT_CREATION = -328;


    // reversible hashtables of attribute identifier constants
    // keyed by attribute name strings
    private static TwoWayHashtable connInfo = null;
    /**
     * Filled once in the static initializer and only read afterwards. getContextInfo declares a
     * local variable of the same name, which hides this field inside that method.
     */
    private static TwoWayHashtable contextInfo = null;


    /**
     * Version of the NWNet library, read on NetWare.
     */
    private static NWVersion nwnetVersion = new NWVersion();
    /**
     * Set by the static initializer from the os.name property and returned by isNetWareNLM(). It
     * also decides whether the initializer checks the OS version and the NWNet version.
     */
    private static boolean isNetWareNLM = false;


    /**
     * Order matters here. The OS is detected and the native library loaded first, the tables are
     * filled next, and the NWNet version is read last, because that read is itself a native call.
     */
    static
    {
        try
        {
            // Lower-casing lets any capitalisation of the OS name match. The "" default keeps
            // toLowerCase from running on a null value.
            final String os = System.getProperty("os.name", "").toLowerCase();
            if (os.startsWith("netware"))
            {
                isNetWareNLM = true;
            }
            if (isNetWareNLM)
            {
                // Takes the major version before the first dot: "4.11" gives 4, which is below 5,
                // so pftdlbs runs; "5.70" gives 5, so it does not. If the property is null or has
                // no dot, the call throws, and the catch below ends the JVM.
                String version = System.getProperty("os.version");
                int end = version.indexOf(".");
                version = version.substring(0, end);
                if (Integer.parseInt(version) < 5)
                {
                    try
                    {
                        // waitFor blocks until the command finishes, so the library is loaded only
                        // after it. Any Throwable is ignored, so a failure here does not stop
                        // loading.
                        Runtime.getRuntime().exec("pftdlbs").waitFor();
                    }
                    catch (Throwable ignore)
                    {
                    }
                }
            }
            // Must run before any ClxJNI, CalJNI or NetJNI call. A failed load raises
            // UnsatisfiedLinkError, which is not an Exception, so it passes the catch below and
            // fails class initialization instead of reaching System.exit.
            System.loadLibrary("jncpv2r");
        }
        catch (Exception e)
        {
            // Any Exception raised while detecting the OS or loading the library ends the JVM with
            // status 1.
            e.printStackTrace();
            System.exit(1);
        }


        ////////////////////////////////////////////////////////
        //
        // connection info keys
        //
        ////////////////////////////////////////////////////////
        connInfo = new TwoWayHashtable(13, 1.0f);

        // The table keeps both directions, name to code and code to name, so connIntForAttr and
        // connAttrForInt use the same entries. There are 13 puts, matching the capacity of 13
        // given when the table is created.
        connInfo.put("CONN_AUTHENT_STATE", new Integer(CONN_INFO_AUTHENT_STATE));
        connInfo.put("CONN_BROADCAST_STATE", new Integer(CONN_INFO_BCAST_STATE));
        connInfo.put("CONN_REFERENCE", new Integer(CONN_INFO_CONN_REF));
        connInfo.put("CONN_TREE_NAME", new Integer(CONN_INFO_TREE_NAME));
        connInfo.put("CONN_NUMBER", new Integer(CONN_INFO_CONN_NUMBER));
        connInfo.put("CONN_USER_ID", new Integer(CONN_INFO_USER_ID));
        connInfo.put("CONN_SERVER_NAME", new Integer(CONN_INFO_SERVER_NAME));
        connInfo.put("CONN_NDS_STATE", new Integer(CONN_INFO_NDS_STATE));
        connInfo.put("CONN_MAX_PACKET_SIZE", new Integer(CONN_INFO_MAX_PACKET_SIZE));
        connInfo.put("CONN_LICENSE_STATE", new Integer(CONN_INFO_LICENSE_STATE));
        connInfo.put("CONN_DISTANCE", new Integer(CONN_INFO_DISTANCE));
        connInfo.put("CONN_SERVER_VERSION", new Integer(CONN_INFO_SERVER_VERSION));
        connInfo.put("CONN_SERVER_ADDRESS", new Integer(CONN_INFO_SERVER_ADDRESS));

        ////////////////////////////////////////////////////////
        //
        // context info keys
        //
        ////////////////////////////////////////////////////////
        contextInfo = new TwoWayHashtable(7, 1.0f);

        // Seven entries, matching the capacity of 7 given when the table is created. The DCK_ keys
        // after DCK_TREE_NAME are not entered.
        contextInfo.put("DCK_FLAGS", new Integer(DCK_FLAGS));
        contextInfo.put("DCK_CONFIDENCE", new Integer(DCK_CONFIDENCE));
        contextInfo.put("DCK_NAME_CONTEXT", new Integer(DCK_NAME_CONTEXT));
        contextInfo.put("DCK_TRANSPORT_TYPE", new Integer(DCK_TRANSPORT_TYPE));
        contextInfo.put("DCK_REFERRAL_SCOPE", new Integer(DCK_REFERRAL_SCOPE));
        contextInfo.put("DCK_LAST_CONNECTION", new Integer(DCK_LAST_CONNECTION));
        contextInfo.put("DCK_TREE_NAME", new Integer(DCK_TREE_NAME));

        // System.runFinalizersOnExit(true) is gone from the JDK.
        if (isNetWareNLM)
        {
            // Runs only on NetWare and only after the library has loaded. A static initializer
            // cannot throw a checked exception, so the exception thrown below is unchecked. Java
            // wraps it in ExceptionInInitializerError, and the class cannot be used afterwards.
            final int result = ClxJNI.NWGetNWNetVersion(nwnetVersion);
            if (result != 0)
            {
                throw NSIExceptionBuilder.build(result);
            }
            // Both versions are compared as the int each NWVersion encodes; a library older than
            // 5.3.6 sets the protected NLM_KLUDGE_INVALID_CACHE flag for other code to read.
            if (nwnetVersion.intValue() < new NWVersion("5.3.6").intValue())
            {
                NLM_KLUDGE_INVALID_CACHE = true;
            }
        }
    }


    /**
     * Most wrappers in this class follow this shape: status 0 returns normally, and any other
     * status is handed to NSIExceptionBuilder.build, which produces the exception that is thrown.
     */
    public static void authenticateConn(final NativeContext context, final int conn)
            throws SessionException
    {
        final int status = ClxJNI.NWDSAuthenticateConn(context.threadGroup, context.contextHandle, conn);

        switch (status)
        {
            case 0:
                break;
            default:
                throw NSIExceptionBuilder.build(status);
        }
    }


    /**
     * Gives true only when the native call returns exactly 1. Any other value, including an error
     * status, gives false and raises no exception.
     */
    public static boolean canDSAuthenticate(final NativeContext context)
            throws SessionException
    {
        final boolean result;
        if (ClxJNI.NWDSCanDSAuthenticate(context.threadGroup, context.contextHandle) == 1)
        {
            result = true;
        }
        else
        {
            result = false;
        }
        return result;
    }


    /**
     * Changes the password of a user object through a connection; the object type is always
     * OT_USER.
     */
    public static void changePasswordConnection(final int conn, final String objectName,
                                                final String password, final String newPassword)
            throws SessionException
    {
        final int result = ClxJNI.NWChangeObjectPassword(conn, objectName, OT_USER, password, newPassword);

        switch (result)
        {
            case 0:
                break;

            default:
                throw NSIExceptionBuilder.build(result);
        }
    }


    /**
     * The context-based variant of the password change; 0 is passed as the third native argument,
     * and block is forwarded unchanged.
     */
    public static void changePasswordContext(final NativeContext context, final String objectName,
                                             final String password, final String newPassword, final boolean block)
            throws SessionException
    {
        final int result =
                ClxJNI.NWDSChangeObjectPassword(context.threadGroup,
                        context.contextHandle,
                        0,
                        objectName,
                        password,
                        newPassword,
                        block);

        switch (result)
        {
            case 0:
                break;

            default:
                throw NSIExceptionBuilder.build(result);
        }
    }


    public static void closeConnection(final int conn)
            throws SessionException
    {
        final int status = ClxJNI.NWCCloseConn(conn);

        switch (status)
        {
            case 0:
                break;
            default:
                throw NSIExceptionBuilder.build(status);
        }
    }


    /**
     * Closes a connection reference, as opposed to closeConnection, which closes a connection
     * handle with NWCCloseConn.
     */
    public static void closeRef(final int connRef)
            throws SessionException
    {
        final int status = ClxJNI.NWCSysCloseConnRef(connRef);

        switch (status)
        {
            case 0:
                break;
            default:
                throw NSIExceptionBuilder.build(status);
        }
    }


    /**
     * Makes two native calls. The reference is first looked up through CONN_INFO_CONN_REF and then
     * closed; if the lookup fails, its exception is thrown and nothing is closed.
     */
    public static void closeRefByHandle(final int connHandle)
            throws SessionException
    {
        closeRef(getConnectionReference(connHandle));
    }


    /**
     * Reverse lookup in connInfo: 4 gives "CONN_TREE_NAME", while 0 or any unmapped code gives
     * "CONN_UNKNOWN_ATTR_ID".
     */
    public static String connAttrForInt(final int identifier)
    {
        final Object key = connInfo.getKey(new Integer(identifier));
        final String result = (key != null)
                ? (String) key
                : "CONN_UNKNOWN_ATTR_ID";
        return result;
    }


    /**
     * Forward lookup in connInfo: "CONN_NUMBER" gives 5, and a name not in the table gives -1.
     */
    public static int connIntForAttr(final String attribute)
    {
        final Object value = connInfo.get(attribute);
        final int result = (value != null)
                ? ((Integer) value).intValue()
                : -1;
        return result;
    }


    /**
     * Reverse lookup in contextInfo: 8 gives "DCK_LAST_CONNECTION", while 12 gives
     * "DCK_UNKNOWN_ATTR_ID" because DCK_DSI_FLAGS was never entered.
     */
    public static String contextAttrForInt(final int identifier)
    {
        final Object key = contextInfo.getKey(new Integer(identifier));
        final String result = (key != null)
                ? (String) key
                : "DCK_UNKNOWN_ATTR_ID";
        return result;
    }


    /**
     * Forward lookup in contextInfo; an unknown name gives -1, which is not one of the DCK_ keys.
     */
    public static int contextIntForAttr(final String attribute)
    {
        final Object value = contextInfo.get(attribute);
        final int result = (value != null)
                ? ((Integer) value).intValue()
                : -1;
        return result;
    }


    /**
     * Checks that a context still works by resolving "[root]" and discarding the outputs, which
     * are passed as null. With no throws clause, a failure reaches the caller as the unchecked
     * exception from NSIExceptionBuilder.
     */
    public static void contextPing(final NativeContext context)
    {
        final int result =
                NetJNI.NWDSResolveName(context.threadGroup, context.contextHandle, "[root]", null, null);

        switch (result)
        {
            case 0:
                break;

            default:
                throw NSIExceptionBuilder.build(result);
        }
    }


    /**
     * The one-element arrays receive the new handle and thread group from the native call. Both
     * are stored, with the tree name, in a new master context, which freeNativeContext later
     * releases.
     */
    public static NativeContextMaster createNativeContext(final String tree)
            throws SessionException
    {
        final int[] contextHandleArray = new int[1];
        final int[] threadGroupArray = new int[1];

        final int result = ClxJNI.NWDSCreateContextHandle(contextHandleArray, threadGroupArray);

        switch (result)
        {
            case 0:
                return new NativeContextMaster(contextHandleArray[0], threadGroupArray[0], tree);

            default:
                throw NSIExceptionBuilder.build(result);
        }
    }


    /**
     * Only a new context handle comes back from the native call; the duplicate is tied to the
     * thread group of the context passed in.
     */
    public static NativeContextDuplicate duplicateNativeContext(final NativeContext context)
            throws SessionException
    {
        final int[] contextHandleArray = new int[1];

        final int result =
                ClxJNI.NWDSDuplicateContextHandle(context.threadGroup, context.contextHandle, contextHandleArray);

        switch (result)
        {
            case 0:
                // Walks up the chain so that every duplicate points straight at the original
                // master: duplicating D2, whose master field is D1, whose master field is M, gives
                // a new duplicate whose master is M.
                NativeContext master = context;
                while (master instanceof NativeContextDuplicate)
                {
                    master = ((NativeContextDuplicate) master).master;
                }
                return new NativeContextDuplicate((NativeContextMaster) master, contextHandleArray[0]);

            default:
                throw NSIExceptionBuilder.build(result);
        }
    }


    /**
     * Frees the native context and shuts down the thread group if the
     * resource being freed is a <tt>NativeContextMaster</tt> class.
     */
    public static void freeNativeContext(final NativeContext context)
            throws SessionException
    {
        int result = 0;
        // The lock on the context keeps two threads from freeing the same handle. Once the handle
        // is -1, a second call skips the native free, result stays 0, and no exception is raised.
        synchronized (context)
        {
            try
            {
                if (context.contextHandle != -1)
                {
                    result = ClxJNI.NWDSFreeContext(context.threadGroup, context.contextHandle);
                }
            }
            finally
            {
                // In the finally block the handle is marked freed even when the native call
                // throws, so it is never freed twice.
                context.contextHandle = -1;
            }
        }

        switch (result)
        {
            case 0:
                break;

            default:
                throw NSIExceptionBuilder.build(result);
        }

        // If this is the master context, shut down its thread group.
        if (context instanceof NativeContextMaster)
        {
            synchronized (context)
            {
                // -1 marks a thread group that has already been shut down, so a repeated call does
                // nothing.
                if (context.threadGroup != -1)
                {
                    ClxJNI.shutDownThreadGroup(context.threadGroup);
                    context.threadGroup = -1;
                }
            }
        }
    }


    public static Address getConnInfoAddress(final int reference, final int infoType)
            throws SessionException
    {
        // Uses address type 0.
        return getConnInfoAddress(reference, infoType, 0);
    }


    public static Address getConnInfoAddress(final int reference,
                                             final int infoType,
                                             final int addressType)
            throws SessionException
    {
        // The Address serves as an in-and-out holder: it carries the requested address type into
        // the native call and receives the result. A new Address is then built from the type and
        // bytes the call left in it.
        final Address address = new Address(addressType, null);
        final int result = ClxJNI.NWCGetConnInfoAddress(reference, infoType, address);
        switch (result)
        {
            case 0:
                return new Address(address.getType(), address.getAddress());

            default:
                throw NSIExceptionBuilder.build(result);
        }
    }


    public static int getConnInfoLong(int connReference,
                                      final int connNumber,
                                      final int infoType)
            throws SessionException
    {
        boolean closeMe = false;
        // With NLM_KLUDGE_NO_USER_FROM_REF set, a user-id query on reference 0 opens a temporary
        // connection through openConnection(int), passing connNumber. That call also licenses the
        // connection when NT_KLUDGE is set.
        if (NLM_KLUDGE_NO_USER_FROM_REF && infoType == CONN_INFO_USER_ID &&
                connReference == 0)
        {
            closeMe = true;
            connReference = openConnection(connNumber);
        }

        final NWLong value = new NWLong();
        final int result = ClxJNI.NWCGetConnInfoLong(connReference, connNumber, infoType, value);

        // Need to do this regardless of the result
        if (NLM_KLUDGE_NO_USER_FROM_REF && closeMe == true)
        {
            closeConnection(connReference);
        }

        switch (result)
        {
            case 0:
                break;

            default:
                throw NSIExceptionBuilder.build(result);
        }

        return value.getIntValue();
    }


    /**
     * Tree and server names are returned in upper case. When the tree name
     * is requested for connection reference 0, a connection is opened by
     * number and closed again afterwards.
     */
    public static String getConnInfoString(int connRef,
                                           final int connNumber,
                                           final int infoType)
            throws SessionException
    {
        boolean closeMe = false;
        // Same pattern as getConnInfoLong, but for tree names: reference 0 with
        // NLM_KLUDGE_NO_TREE_FROM_REF set opens a temporary connection by passing connNumber to
        // openConnection(int).
        if (infoType == CONN_INFO_TREE_NAME &&
                NLM_KLUDGE_NO_TREE_FROM_REF && connRef == 0)
        {
            closeMe = true;
            connRef = openConnection(connNumber);
        }

        StringBuffer value = new StringBuffer();
        final int result = ClxJNI.NWCGetConnInfoString(connRef, connNumber, infoType, value);

        // Need to do this regardless of the result
        if (infoType == CONN_INFO_TREE_NAME || infoType == CONN_INFO_SERVER_NAME)
        {
            // Upper-casing both names lets verifyConnectionDomain compare them with equals. equals
            // is case-sensitive, so a match there needs DomainName.stripQualifiers to yield
            // upper-case text.
            value = new StringBuffer(value.toString().toUpperCase());
        }

        if (infoType == CONN_INFO_TREE_NAME)
        {
            value = new StringBuffer(DomainName.strip(value.toString()));

            // closeMe is set only for tree-name queries, so closing inside this branch covers
            // every temporary connection. It happens before the status check below.
            if (NLM_KLUDGE_NO_TREE_FROM_REF && closeMe == true)
            {
                closeConnection(connRef);
            }
        }

        // A failed call still upper-cased and stripped the buffer above, but that value is
        // discarded when the exception is thrown.
        switch (result)
        {
            case 0:
                break;

            default:
                throw NSIExceptionBuilder.build(result);
        }

        return value.toString();
    }


    public static Version getConnInfoVersion(final int connRef,
                                             final int connNumber,
                                             final int infoType)
            throws SessionException
    {
        final NWVersion version = new NWVersion();
        final int result = ClxJNI.NWCGetConnInfoVersion(connRef, connNumber, infoType, version);
        switch (result)
        {
            case 0:
                break;

            default:
                throw NSIExceptionBuilder.build(result);
        }

        // Copies the three parts of the native NWVersion into this package's Version type.
        return new Version(version.majorVersion, version.minorVersion, version.revision);
    }


    public static int getConnectionReference(final int connHandle)
            throws SessionException
    {
        // Passes the handle as the reference, with connection number 0. The info type is not
        // CONN_INFO_USER_ID, so getConnInfoLong opens no temporary connection.
        return getConnInfoLong(connHandle, 0, CONN_INFO_CONN_REF);
    }


    public static Object getContextInfo(final NativeContext context, final int whichInfo)
            throws SessionException
    {
        // This local hides the static contextInfo table. The Object returned below has whatever
        // type the holder gives for whichInfo.
        final NDSContextInfo contextInfo = new NDSContextInfo();
        final int result = ClxJNI.NWDSGetContext(context.threadGroup, context.contextHandle, whichInfo, contextInfo);

        switch (result)
        {
            case 0:
                break;

            default:
                throw NSIExceptionBuilder.build(result);
        }

        return contextInfo.getValue();
    }


    public static String getContextName(final NativeContext context)
    {
        final StringBuffer name = new StringBuffer();
        // Reads the name the context is currently logged in as. With no throws clause, failures
        // reach the caller as the unchecked NSIException.
        final int result = ClxJNI.NWDSWhoami(context.threadGroup, context.contextHandle, name);
        switch (result)
        {
            case 0:
                break;

            default:
                throw NSIExceptionBuilder.build(result);
        }

        return name.toString();
    }


    public static Integer getDSNLMBuild(final int connRef)
            throws SessionException
    {
        final com.novell.java.lang.IntegerBuffer build = new com.novell.java.lang.IntegerBuffer();

        // NWDSGetDSVerInfo fills three out-buffers. This method and the two after it each pass one
        // buffer and null for the others, so reading all three values takes three native calls.
        final int result = ClxJNI.NWDSGetDSVerInfo(connRef, null, build, null);
        switch (result)
        {
            case 0:
                return new Integer(build.intValue());

            default:
                throw NSIExceptionBuilder.build(result);
        }
    }


    public static Integer getDSServerRootDepth(final int connRef)
            throws SessionException
    {
        final com.novell.java.lang.IntegerBuffer depth = new com.novell.java.lang.IntegerBuffer();

        // Uses the first buffer of the same call that getDSNLMBuild uses; only the depth is
        // requested.
        final int result = ClxJNI.NWDSGetDSVerInfo(connRef, depth, null, null);
        switch (result)
        {
            case 0:
                return new Integer(depth.intValue());

            default:
                throw NSIExceptionBuilder.build(result);
        }
    }


    /**
     * Returns the matching string for OWNER_NONE, OWNER_BINDERY or OWNER_NDS, and "UNKNOWN" for
     * any other value, such as 3.
     */
    protected static String getOwnerString(final int owner)
    {
        switch (owner)
        {
            case OWNER_NONE:
                return OWNER_NONE_STRING;
            case OWNER_BINDERY:
                return OWNER_BINDERY_STRING;
            case OWNER_NDS:
                return OWNER_NDS_STRING;
            default:
                return "UNKNOWN";
        }
    }


    /**
     * Returns the name as the native call gives it; unlike getConnInfoString, it applies no
     * upper-casing.
     */
    public static String getPreferredServer()
    {
        final StringBuffer name = new StringBuffer();
        final int result = ClxJNI.NWCGetPrefServerName(name);

        switch (result)
        {
            case 0:
                break;

            default:
                throw NSIExceptionBuilder.build(result);
        }

        return name.toString();
    }


    /**
     * Returns the tree name as given, without the upper-casing and DomainName.strip that
     * getConnInfoString applies to tree names.
     */
    public static String getPreferredTree()
    {
        final StringBuffer tree = new StringBuffer();
        final int result = ClxJNI.NWCGetPrefDsTreeName(tree);

        switch (result)
        {
            case 0:
                break;

            default:
                throw NSIExceptionBuilder.build(result);
        }

        return tree.toString();
    }


    public static String getServerDN(final NativeContext context, final int conn)
            throws SessionException
    {
        final StringBuffer dn = new StringBuffer();
        final int result = ClxJNI.NWDSGetServerDN(context.threadGroup, context.contextHandle, conn, dn);

        switch (result)
        {
            case 0:
                break;

            default:
                throw NSIExceptionBuilder.build(result);
        }

        return dn.toString();
    }


    /**
     * Formats a value for text output. An Integer 255 gives "0xff(255)", and -1 gives
     * "0xffffffff(-1)"; a Version 5.0.3 gives "5.0.3"; anything else uses toString, so a null
     * argument throws NullPointerException.
     */
    private static String getString(final Object object)
    {
        if (object instanceof Integer)
        {
            final int value = ((Integer) object).intValue();
            return new StringBuffer("0x").append(Integer.toHexString(value)).
                    append("(").append(value).append(")").
                    toString();
        }
        else if (object instanceof Version)
        {
            final Version version = (Version) object;
            return (Long.toString(version.majorVersion) + "." +
                    Long.toString(version.minorVersion) + "." +
                    Long.toString(version.revision));
        }
        else
        {
            return object.toString();
        }
    }


    public static String getUserName(final int connRef, final int userObjectId)
            throws SessionException
    {
        final StringBuffer name = new StringBuffer();
        // Checks the status with an if instead of a switch, with the same effect: any nonzero
        // status is thrown.
        final int result = CalJNI.NWGetObjectName(connRef,
                userObjectId,
                name,
                new com.novell.java.lang.IntegerBuffer(256));

        if (result != 0)
        {
            throw NSIExceptionBuilder.build(result);
        }

        return name.toString();
    }


    public static Boolean isMasterReplica(final int connRef)
            throws SessionException
    {
        final com.novell.java.lang.IntegerBuffer buildType =
                new com.novell.java.lang.IntegerBuffer();

        final int result = ClxJNI.NWDSGetDSVerInfo(connRef, null, null, buildType);
        switch (result)
        {
            case 0:
                // Only bit 0 of the build type is tested: 3 gives true and 2 gives false.
                return new Boolean((buildType.intValue() & 1) != 0);

            default:
                throw NSIExceptionBuilder.build(result);
        }
    }


    public static boolean isNetWareNLM()
    {
        return isNetWareNLM;
    }


    /**
     * Marks the connection permanent through NWCMakeConnPermanent; a nonzero status throws.
     */
    public static void keep(final int connection)
            throws SessionException
    {
        final int result = ClxJNI.NWCMakeConnPermanent(connection);

        switch (result)
        {
            case 0:
                break;
            default:
                throw NSIExceptionBuilder.build(result);
        }
    }


    public static void loginAsServiceContext(final NativeContext context,
                                             final String ndsPassword)
            throws SessionException
    {
        // Logs the context in with a password only; 0 is passed for the name and the final
        // argument.
        final int result = ClxJNI.NWDSLoginAsService(context.threadGroup,
                context.contextHandle,
                0,
                ndsPassword,
                0);

        switch (result)
        {
            case 0:
                break;

            default:
                throw NSIExceptionBuilder.build(result);
        }
    }


    public static void loginConnection(final int conn, final String name, final String password)
            throws SessionException
    {
        final int result = ClxJNI.NWLoginToFileServer(conn, name, OT_USER, password);

        switch (result)
        {
            case 0:
                break;

            default:
                // The exception is built before branching, so that it can become the cause of the
                // more specific exception. Status 35324 becomes InvalidUserNameException carrying
                // the rejected name; every other status is thrown as built.
                final NSIException exception = NSIExceptionBuilder.build(result);
                if (result == 35324)
                {
                    throw new InvalidUserNameException(name, exception);
                }
                else
                {
                    throw exception;
                }
        }
    }


    public static void loginContext(final NativeContext context,
                                    final String name,
                                    final String password,
                                    final boolean eDirPwd)
            throws SessionException
    {
        // The name is passed as given, with 0 for the third and sixth arguments. eDirPwd is
        // forwarded to the native login.
        final int result =
                ClxJNI.NWDSLogin(context.threadGroup,
                        context.contextHandle,
                        0,
                        name,
                        password,
                        0, eDirPwd);


        switch (result)
        {
            case 0:
                break;

            default:
                throw NSIExceptionBuilder.build(result);
        }
    }


    public static void loginContextNAS(final NativeContext context,
                                       final NdsIdentity identity,
                                       final String name,
                                       final String password,
                                       final boolean eDirPwd)
            throws SessionException
    {
        // Unlike loginContext, this login also passes the NdsIdentity to the native call, together
        // with the name, password and eDirPwd.
        final int result = ClxJNI.NASLogin(
                context.threadGroup, context.contextHandle, name, password, identity, eDirPwd);

        switch (result)
        {
            case 0:
                break;

            default:
                throw NSIExceptionBuilder.build(result);
        }
    }


    public static void logoutConnection(final int conn)
            throws SessionException
    {
        final int result = ClxJNI.NWLogoutFromFileServer(conn);

        switch (result)
        {
            case 0:
                break;

            default:
                throw NSIExceptionBuilder.build(result);
        }
    }


    public static void logoutContext(final NativeContext context)
            throws SessionException
    {
        final int result = ClxJNI.NWDSLogout(context.threadGroup, context.contextHandle);

        switch (result)
        {
            case 0:
                break;

            default:
                throw NSIExceptionBuilder.build(result);
        }
    }


    public static void logoutContextNAS(final NativeContext context,
                                        final NdsIdentity identity)
            throws SessionException
    {
        // identity.getNMASID() is evaluated before the native call, so a null identity throws
        // NullPointerException and no logout happens.
        final int result = ClxJNI.NASLogout(context.threadGroup, context.contextHandle, identity.getNMASID());

        switch (result)
        {
            case 0:
                break;

            default:
                throw NSIExceptionBuilder.build(result);
        }
    }


    public static int openConnection()
            throws SessionException
    {
        // The reference holder starts at 0 and is filled by the native call.
        final NWLong reference = new NWLong(0);

        final int result = ClxJNI.NWCOpenConnDefault(reference);

        switch (result)
        {
            case 0:
                final int ref = reference.getIntValue();
                if (NT_KLUDGE)
                {
                    // The status from NWCLicenseConn is not examined; the reference is returned
                    // either way.
                    ClxJNI.NWCLicenseConn(ref);
                }
                return ref;

            default:
                throw NSIExceptionBuilder.build(result);
        }
    }


    public static int openConnection(final int connRef)
            throws SessionException
    {
        final NWLong reference = new NWLong(0);

        // Used by getConnInfoLong and getConnInfoString to open their temporary connections from a
        // connection number; 1 is passed as the second argument.
        final int result =
                ClxJNI.NWCOpenConnByReference(connRef, 1, reference);

        switch (result)
        {
            case 0:
                final int newRef = reference.getIntValue();
                if (NT_KLUDGE)
                {
                    ClxJNI.NWCLicenseConn(newRef);
                }
                return newRef;

            default:
                throw NSIExceptionBuilder.build(result);
        }
    }


    public static int openConnection(final int infoType,
                                     final String serverOrTreeName,
                                     final int nameFormat,
                                     final int licenseFlag)
            throws SessionException
    {
        final NWLong reference = new NWLong(0);

        final int result = ClxJNI.NWCOpenConnByName(infoType, serverOrTreeName, nameFormat, licenseFlag, reference);

        switch (result)
        {
            case 0:
                final int ref = reference.getIntValue();

                // With either flag set, a connection opened by name must report the requested tree
                // or server name. On a mismatch it is closed again and DomainNameMismatchException
                // reaches the caller. Other exceptions from the check propagate without this
                // close.
                if (NLM_KLUDGE_BADTREE || NLM_KLUDGE_BADSERVER)
                {
                    try
                    {
                        verifyConnectionDomain(ref, serverOrTreeName, nameFormat, null);
                    }
                    catch (DomainNameMismatchException exception)
                    {
                        // ref is a reference, but closeRefByHandle first looks up its
                        // CONN_INFO_CONN_REF value and then closes that.
                        closeRefByHandle(ref);
                        throw exception;
                    }
                }

                if (NT_KLUDGE)
                {
                    // Licensing follows the caller's flags here, unlike openConnection() and
                    // openConnection(int), which license whenever NT_KLUDGE is set.
                    if ((licenseFlag & OPEN_LICENSED) > 0)
                    {
                        ClxJNI.NWCLicenseConn(ref);
                    }
                }
                return ref;

            default:
                throw NSIExceptionBuilder.build(result);
        }
    }


    public static int openConnection(final Address address,
                                     final int infoType,
                                     final String treeAddress,
                                     final int nameType,
                                     final int flags)
            throws SessionException
    {
        // -1 stands for "no connection yet". When address is null, the name path below is used. An
        // exception from the address path propagates and does not fall back to the name path.
        int conn = -1;
        if (address != null)
        {
            conn = openConnection(address, treeAddress, nameType, flags);
        }

        if (conn == -1)
        {
            conn = openConnection(infoType, treeAddress, nameType, flags);
        }
        return conn;
    }


    public static int openConnection(final Address address,
                                     final String treeName,
                                     final int nameType,
                                     final int flags)
            throws SessionException
    {
        final NWLong reference = new NWLong(0);
        final int result = ClxJNI.NWCOpenConnByAddress(flags, address, reference);

        switch (result)
        {
            case 0:
                final int ref = reference.getIntValue();
                try
                {
                    // The check runs whatever the NLM_KLUDGE_BADTREE and NLM_KLUDGE_BADSERVER
                    // flags say, unlike the by-name overload. Passing null as the address means
                    // the mismatch exception does not carry it.
                    verifyConnectionDomain(ref, treeName, nameType, null);
                }
                catch (DomainNameMismatchException exception)
                {
                    closeRefByHandle(ref);
                    throw exception;
                }

                if (NT_KLUDGE)
                {
                    if ((flags & OPEN_LICENSED) > 0)
                    {
                        ClxJNI.NWCLicenseConn(ref);
                    }
                }
                return ref;

            default:
                throw NSIExceptionBuilder.build(result);
        }
    }


    public static int openConnection(final NativeContext context, final String serverName)
            throws SessionException
    {
        final NWLong reference = new NWLong(0);

        // Opens the connection through the context's thread group and handle. When NT_KLUDGE is
        // set, it is always licensed, whatever flags the caller might want.
        final int result = ClxJNI.NWDSOpenConnToNDSServer(context.threadGroup, context.contextHandle,
                serverName, reference);

        switch (result)
        {
            case 0:
                final int ref = reference.getIntValue();
                if (NT_KLUDGE)
                {
                    ClxJNI.NWCLicenseConn(ref);
                }
                return ref;

            default:
                throw NSIExceptionBuilder.build(result);
        }
    }


    public static int scanConnInfoLong(final NWLong scanIndex,
                                       final int infoType,
                                       final int value,
                                       final int flags)
    {
        // The holder starts at -1, so if the native call does not write a connection number, the
        // method returns -1.
        final NWLong connNumber = new NWLong(-1);

        // The caller's scanIndex holder is passed straight to the native call; value is wrapped in
        // a new NWLong for the call.
        final int result = ClxJNI.NWCScanConnInfoLong(scanIndex,
                infoType,
                new NWLong(value),
                flags,
                connNumber);

        switch (result)
        {
            // codes that end the scan without an error
            case 0:
            case 34918:
            case 35082:
            case 35092:
                break;
            default:
                throw NSIExceptionBuilder.build(result);
        }
        return connNumber.getIntValue();
    }


    public static int scanConnInfoString(final NWLong scanIndex,
                                         final int infoType,
                                         final String value,
                                         final int flags)
    {
        // Same status handling and -1 start value as scanConnInfoLong, matching on a string value
        // instead.
        final NWLong connNumber = new NWLong(-1);

        final int result = ClxJNI.NWCScanConnInfoString(scanIndex, infoType, value, flags, connNumber);

        switch (result)
        {
            // codes that end the scan without an error
            case 0:
            case 34918:
            case 35082:
            case 35092:
                break;

            default:
                throw NSIExceptionBuilder.build(result);
        }
        return connNumber.getIntValue();
    }


    public static int scanConnInfoVersion(final NWLong scanIndex,
                                          final int infoType,
                                          final NWVersion value,
                                          final int flags)
    {
        // Same as the other scans, matching on a version. The caller's NWVersion is passed
        // directly rather than being copied into a new holder.
        final NWLong connNumber = new NWLong(-1);

        final int result = ClxJNI.NWCScanConnInfoVersion(scanIndex, infoType, value, flags, connNumber);

        switch (result)
        {
            // codes that end the scan without an error
            case 0:
            case 34918:
            case 35082:
            case 35092:
                break;

            default:
                throw NSIExceptionBuilder.build(result);
        }
        return connNumber.getIntValue();
    }


    public static void setContextInfo(final NativeContext context, final int identifier, final Object value)
            throws SessionException
    {
        // identifier is a DCK_ key: contextIntForAttr("DCK_FLAGS") gives 1, and value could then
        // be a combination of DCV_ bits such as 0x11.
        final int result = ClxJNI.NWDSSetContext(context.threadGroup, context.contextHandle, identifier, value);

        switch (result)
        {
            case 0:
                break;

            default:
                throw NSIExceptionBuilder.build(result);
        }
    }


    public static void setPasswordConnection(final int conn,
                                             final String objectName,
                                             final int objectType,
                                             final String newPassword)
            throws SessionException
    {
        // An empty old password is passed instead of null.
        final int result = ClxJNI.NWChangeObjectPassword(conn, objectName, objectType, "", newPassword);


        switch (result)
        {
            case 0:
                break;

            default:
                throw NSIExceptionBuilder.build(result);
        }
    }


    public static void setPasswordContext(final NativeContext context, final String objectName,
                                          final String newPassword,
                                          final boolean eDirPwd)
            throws SessionException
    {
        // Sets the password by generating a new key pair for the object from newPassword; 0 is
        // passed as the fifth argument, and eDirPwd is forwarded.
        final int result =
                ClxJNI.NWDSGenerateObjectKeyPair(context.threadGroup,
                        context.contextHandle,
                        objectName,
                        newPassword,
                        0, eDirPwd);


        switch (result)
        {
            case 0:
                break;

            default:
                throw NSIExceptionBuilder.build(result);
        }
    }


    public static boolean specialIsDSAuthenticated(final NativeContext context)
            throws SessionException
    {
        // Like canDSAuthenticate: true only when the native call returns exactly 1, and no
        // exception for any other value.
        if (ClxJNI.NWDSSpecialIsDSAuthenticated(context.threadGroup, context.contextHandle) == 1)
        {
            return true;
        }
        else
        {
            return false;
        }
    }


    public static void unauthenticateConn(final NativeContext context, final int conn)
            throws SessionException
    {
        // The context is not used: this only closes the connection handle through NWCCloseConn.
        closeConnection(conn);
    }


    /**
     * Checks that the tree name (for NDS tree name format) or the server name
     * of the connection matches the given domain name.
     */
    public static void verifyConnectionDomain(final int connRef,
                                              final String domainName,
                                              final int nameFormat,
                                              final Address address)
            throws SessionException
    {
        // For example, NAME_FORMAT_NDS_TREE (8) reads the tree name, while NAME_FORMAT_NDS (1) or
        // NAME_FORMAT_BIND (2) reads the server name.
        final int infoType = nameFormat == NAME_FORMAT_NDS_TREE
                ? CONN_INFO_TREE_NAME
                : CONN_INFO_SERVER_NAME;

        // Connection number 0 is passed. If connRef is 0 and the tree name is wanted,
        // getConnInfoString opens and closes a temporary connection while
        // NLM_KLUDGE_NO_TREE_FROM_REF is set.
        final String actual = getConnInfoString(connRef, 0, infoType);

        if (!actual.equals(DomainName.stripQualifiers(domainName)))
        {
            // The address, when given, is carried by the exception; the by-name and by-address
            // open methods both pass null here.
            if (address == null)
            {
                throw new DomainNameMismatchException(domainName, actual);
            }
            else
            {
                throw new DomainNameMismatchException(domainName, actual, address);
            }
        }
    }


    public static void verifyPasswordConnection(final int conn,
                                                final String userName,
                                                final int objectType,
                                                final String password)
            throws SessionException
    {
        // Checks a password for an object of the given type on a connection; a nonzero status,
        // including a rejected password, throws.
        final int result = ClxJNI.NWVerifyObjectPassword(conn, userName, objectType, password);

        switch (result)
        {
            case 0:
                break;

            default:
                throw NSIExceptionBuilder.build(result);
        }
    }


    public static void verifyPasswordContext(final NativeContext context, final String objectName,
                                             final String password,
                                             final boolean eDirPwd)
            throws SessionException
    {
        // The context-based password check; 0 is passed as the third argument, and eDirPwd is
        // forwarded.
        final int result =
                ClxJNI.NWDSVerifyObjectPassword(context.threadGroup,
                        context.contextHandle,
                        0,
                        objectName,
                        password, eDirPwd);


        switch (result)
        {
            case 0:
                break;

            default:
                throw NSIExceptionBuilder.build(result);
        }
    }

}
