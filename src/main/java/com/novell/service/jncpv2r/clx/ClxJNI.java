/*
 * Static bindings from Java to the native client and directory libraries, plus the integer codes
 * those calls take as info-type and context-key arguments. The natives return an int, which
 * callers such as AliasNetService treat as success only when it is 0 and otherwise pass to
 * NSIExceptionBuilder to throw. Results come back through mutable holder arguments such as NWLong,
 * NWVersion, StringBuffer, IntegerBuffer and int arrays, since a callee cannot change a primitive
 * or String argument. Most calls take a thread-group value and context or connection handles that
 * callers first read from their session context. copyHashEntry is the one method with a Java body.
 */
package com.novell.service.jncpv2r.clx;

import com.novell.service.jncp.NSIException;
import com.novell.service.security.NdsIdentity;
import com.novell.service.session.xplat.Address;
import com.novell.service.session.xplat.NDSContextInfo;
import com.novell.service.toolkit.jcl.NWLong;
import com.novell.service.toolkit.jcl.NWVersion;

import java.util.Hashtable;

public class ClxJNI
{
	/**
	 * INFO_*_NUM codes run from 0 to 12 with no gaps; being plain ints, nothing checks a value
	 * against this range before it reaches native code.
	 */
	public static final int INFO_NONE_NUM = 0;
	public static final int INFO_AUTHENT_STATE_NUM = 1;
	public static final int INFO_BCAST_STATE_NUM = 2;
	public static final int INFO_CONN_REF_NUM = 3;
	public static final int INFO_TREE_NAME_NUM = 4;
	public static final int INFO_CONN_NUMBER_NUM = 5;
	public static final int INFO_USER_ID_NUM = 6;
	public static final int INFO_SERVER_NAME_NUM = 7;
	public static final int INFO_NDS_STATE_NUM = 8;
	public static final int INFO_MAX_PACKET_SIZE_NUM = 9;
	public static final int INFO_LICENSE_STATE_NUM = 10;
	public static final int INFO_DISTANCE_NUM = 11;
	public static final int INFO_SERVER_VERSION_NUM = 12;
	/**
	 * Has the same value, 1, as INFO_AUTHENT_STATE_NUM, so the two cannot appear as separate cases
	 * in one switch.
	 */
	public static final int INFO_VERSION_NUM = 1;
	/**
	 * DCK keys select which context setting NWDSGetContext and NWDSSetContext read or write;
	 * AliasNetService passes DCK_FLAGS to both. The values skip 6, 7 and 14, so they cannot serve
	 * as dense array indexes.
	 */
	public static final int DCK_FLAGS = 1;
	public static final int DCK_CONFIDENCE = 2;
	public static final int DCK_NAME_CONTEXT = 3;
	public static final int DCK_TRANSPORT_TYPE = 4;
	public static final int DCK_REFERRAL_SCOPE = 5;
	public static final int DCK_LAST_CONNECTION = 8;
	public static final int DCK_TREE_NAME = 11;
	public static final int DCK_DSI_FLAGS = 12;
	public static final int DCK_NAME_FORM = 13;
	public static final int DCK_NAME_CACHE_DEPTH = 15;
	/**
	 * Declared after DCK_NAME_CACHE_DEPTH but numbered 9 and 10, filling the gap between
	 * DCK_LAST_CONNECTION and DCK_TREE_NAME.
	 */
	public static final int DCK_LAST_SERVER_ADDRESS = 9;
	public static final int DCK_LAST_ADDRESS_USED = 10;
	/**
	 * DCV flag values are single bits, combined with OR into the DCK_FLAGS integer and removed
	 * with AND NOT; for example 0x01 | 0x10 gives 0x11, and 0x11 & ~0x01 gives back 0x10. Bit 0x20
	 * has no constant here.
	 */
	public static final int DCV_DEREF_ALIASES = 0x00000001;
	public static final int DCV_XLATE_STRINGS = 0x00000002;
	public static final int DCV_TYPELESS_NAMES = 0x00000004;
	public static final int DCV_ASYNC_MODE = 0x00000008;
	public static final int DCV_CANONICALIZE_NAMES = 0x00000010;
	public static final int DCV_DEREF_BASE_CLASS = 0x00000040;
	public static final int DCV_DISALLOW_REFERRALS = 0x00000080;
	/**
	 * These levels, like the scope values below, are whole values rather than bits, so they are
	 * not combined with OR.
	 */
	public static final int DCV_LOW_CONF = 0;
	public static final int DCV_MED_CONF = 1;
	public static final int DCV_HIGH_CONF = 2;
	public static final int DCV_ANY_SCOPE = 0;
	public static final int DCV_COUNTRY_SCOPE = 1;
	public static final int DCV_ORGANIZATION_SCOPE = 2;
	public static final int DCV_LOCAL_SCOPE = 3;


////////////////////////////////////////////////////////////////////////////////////////////////////
//
// Jnc Lib Service Provider JNI
//
//
	static public native int shutDownThreadGroup(int threadGroup);
	/**
	 * With a non-null src, only src decides: path's mapping is copied when present and val is
	 * ignored, so src {a=1} with path b leaves dst unchanged even if val is given. With a null
	 * src, val is stored under path unless val is null. Hashtable rejects null keys and values, so
	 * path and dst must be non-null whenever a put happens.
	 */
	static public void copyHashEntry(Hashtable src, Hashtable dst, Object path, Object val)
	{
		if (src != null)
		{
			if (src.containsKey(path))
			{
				dst.put(path, src.get(path));
			}
		}
		else if (val != null)
		{
			dst.put(path, val);
		}
	}
//
//
// Jnc Lib Service Provider JNI
//
////////////////////////////////////////////////////////////////////////////////////////////////////


	public static final int ERR_CONTEXT_CREATION = (-328);

	static public native int NASLogin(int threadGroup, int hdlContext, String serverName, String userName, NdsIdentity userIdentity, boolean isLoginExclusive);
	static public native int NASLogout(int threadGroup, int hdlContext, int hdlConnection);
	/**
	 * The only native here declaring NSIException, so a failure may surface as an exception as
	 * well as through the returned int; request and reply are each passed as an array of byte
	 * arrays.
	 */
	static public native int NWCCFragmentRequest(int threadGroup, int hdlConnRef, int ipxFragmentCount, int fragFunc, byte[][] reqBuf, byte[][] repBuf) throws NSIException;
	static public native int NWCCloseConn(int hdlConnection);
	static public native int NWCGetConnInfoAddress(int threadGroup, int hdlConnRef, Address serverAddress);
	/**
	 * Info getters write their result into the holder argument and return only the status; the
	 * caller picks the method whose holder type fits the value being read.
	 */
	static public native int NWCGetConnInfoLong(int threadGroup, int hdlConnection, int infoType, NWLong infoValue);
	static public native int NWCGetConnInfoString(int threadGroup, int hdlConnection, int infoType, StringBuffer infoValue);
	static public native int NWCGetConnInfoVersion(int threadGroup, int hdlConnection, int infoType, NWVersion infoValue);
	static public native int NWCGetDefNameContext(StringBuffer defaultNameContext);
	static public native int NWCGetInfoString(int threadGroup, int infoType, StringBuffer netInfo);
	static public native int NWCGetNumConns(NWLong maxnumConnections, NWLong systemNumConnections, NWLong userNumConnections, NWLong numConnectionsInUse);
	static public native int NWCGetPrefDsTreeName(StringBuffer dsPreferredTree);
	static public native int NWCGetPrefServerName(StringBuffer fsPreferredServer);
	static public native int NWCGetPrimConnRef(NWLong primaryConnectionReference);
	static public native int NWCGetRequesterVersion(NWVersion netVersion);
	static public native int NWCGetSecurityFlags(com.novell.java.lang.IntegerBuffer Flags, com.novell.java.lang.IntegerBuffer Level, com.novell.java.lang.IntegerBuffer LocalLevel);
	static public native int NWCLicenseConn(int hdlConnection);
	static public native int NWCMakeConnPermanent(int hdlConnection);
	/**
	 * The new connection reference comes back through the NWLong argument rather than the return
	 * value.
	 */
	static public native int NWCOpenConnByAddress(int ThreadGroup, Address serverAddress, NWLong newConnectionRef);
	static public native int NWCOpenConnByName(int ThreadGroup, String serverName, int ConnRefNameType, int ConnRefNamwFlags, NWLong newConnectionReference);
	static public native int NWCOpenConnByPref(int ThreadGroup, int ConnRefFlags, NWLong newConnectionReference);
	static public native int NWCOpenConnByReference(int ThreadGroup, int targetConnectionReference, NWLong newConnectionReference);
	static public native int NWCOpenConnDefault(NWLong defaultConnRef);
	static public native int NWCQueryFeature(int infoType);
	static public native int NWCRenegotiateSecurityLevel(int hdlConnection, int flags);
	static public native int NWCScanConnInfoLong(NWLong InfoType, int infoType, NWLong infoValue, int connectionId, NWLong scanHandle);
	static public native int NWCScanConnInfoString(NWLong InfoType, int infoType, String infoValue, int connectionId, NWLong scanHandle);
	static public native int NWCScanConnInfoVersion(NWLong InfoType, int infoType, NWVersion infoValue, int connectionId, NWLong scanHandle);
	static public native int NWCSetConnInfoLong(int hdlConnection, int infoType, NWLong infoValue);
	static public native int NWCSetDefNameContext(String defNameContext);
	static public native int NWCSetPrefDsTreeName(String dsPreferredTree);
	static public native int NWCSetPrefServerName(String fsPreferredServer);
	static public native int NWCSetPrimConn(int primaryConnectionReference);
	static public native int NWCSetSecurityFlags(int Flags, int Level);
	static public native int NWCSpecialLicenseConn(int hdlConnection);
	static public native int NWCSysCloseConnRef(int connectionReference);
	static public native int NWCUnlicenseConn(int hdlConnection);
	static public native int NWChangeObjectPassword(int threadGroup, String serverName, int connRefFlags, String oldObjPswd, String newObjPswd);
	static public native int NWDSAuthenticateConn(int threadGroup, int hdlContext, int hdlConnection);
	static public native int NWDSCanDSAuthenticate(int threadGroup, int hdlConnection);
	static public native int NWDSChangeObjectPassword(int threadGroup, int hdlContext, int hdlConnection, String objectName, String oldObjPswd, String newObjPswd, boolean validateOnly);
	/**
	 * Takes int arrays as output holders, since a Java int argument cannot be changed by the
	 * callee; NWDSDuplicateContextHandle works the same way.
	 */
	static public native int NWDSCreateContextHandle(int[] context, int[] zeroHandle);
	static public native int NWDSDuplicateContextHandle(int threadGroup, int hdlContext, int[] clone);
	static public native int NWDSFreeContext(int threadGroup, int hdlContext);
	static public native int NWDSGenerateObjectKeyPair(int threadGroup, int hdlContext, String publicKeyAccessRightString, String publicKeyPswd, int ksize, boolean validateOnly);
	/**
	 * Fills the NDSContextInfo holder for the key in infoType; for DCK_FLAGS, AliasNetService
	 * reads the result as an Integer.
	 */
	static public native int NWDSGetContext(int threadGroup, int hdlContext, int infoType, NDSContextInfo info);
	static public native int NWDSGetDSVerInfo(int hdlContext, com.novell.java.lang.IntegerBuffer iVersion, com.novell.java.lang.IntegerBuffer iFlagsSet, com.novell.java.lang.IntegerBuffer iChars);
	static public native int NWDSGetServerDN(int threadGroup, int hdlContext, int hdlConnection, StringBuffer serverDN);
	static public native int NWDSLogin(int threadGroup, int hdlContext, int hdlConnRef, String userName, String password, int connRefFlags, boolean isLoginExclusive);
	static public native int NWDSLoginAsService(int threadGroup, int hdlContext, int connectionReference, String serverName, int flags);
	static public native int NWDSLogout(int threadGroup, int hdlContext);
	static public native int NWDSOpenConnToNDSServer(int threadGroup, int hdlContext, String serverNameOrAddress, NWLong connectionReference);
	/**
	 * Takes the new setting as a plain Object whose type depends on infoType; AliasNetService
	 * passes an Integer for DCK_FLAGS.
	 */
	static public native int NWDSSetContext(int threadGroup, int hdlContext, int infoType, Object info);
	static public native int NWDSSpecialIsDSAuthenticated(int threadGroup, int hdlContext);
	static public native int NWDSVerifyObjectPassword(int threadGroup, int hdlContext, int hdlConnection, String userName, String password, boolean validateOnly);
	static public native int NWDSWhoami(int threadGroup, int hdlContext, StringBuffer buffer);
	static public native int NWGetNWNetVersion(NWVersion nwNetVersion);
	static public native int NWLoginToFileServer(int connRef, String objectName, int objectType, String password);
	static public native int NWLogoutFromFileServer(int connRef);
	static public native int NWVerifyObjectPassword(int connRef, String objectName, int objectType, String password);
	
}
