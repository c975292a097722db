package com.syrorio.fw.cachemgr.cluster;

import java.util.ListResourceBundle;

/**
 * Resource bundle of cluster error messages keyed by short numeric strings. The exceptions raised
 * in EboClusterEnv and EboClusterManager pass BUNDLE_ID and one of these keys, so the text comes
 * from this bundle. Keys are grouped by range: 1 for general input, 10s for the environment, 20s
 * for the manager.
 */
public class EboClusterExceptionRsrc extends ListResourceBundle
{
	/**
	 * Equals this class's fully qualified name, which is the base name ResourceBundle uses to load
	 * it.
	 */
	public static String BUNDLE_ID = "com.syrorio.fw.cachemgr.cluster.EboClusterExceptionRsrc";

	public static final String ERR_ILLEGAL_INPUT_PARAMS = "1";

	//EboClusterEnv only
	public static final String ERR_GET_COORD_UUID = "10";
	public static final String ERR_GET_COORD_HOST = "11";
	public static final String ERR_MODIFY_COORD_CONFIG = "12";
	public static final String ERR_GET_APP_ID = "13";
	//EboClusterManager only
	public static final String ERR_RMI = "20";
	public static final String ERR_COORD_URL = "21";
	public static final String ERR_COORD_NOTBOUND = "22";
	public static final String ERR_INTERNAL = "23";
	public static final String ERR_RETRY_FAILED = "24";

	/**
	 * Each row pairs a key with its message. The "%1" in the ERR_RETRY_FAILED text takes the retry
	 * count that EboClusterManager passes as a string argument.
	 */
	static final Object[][] contents = 
    {
        {   ERR_ILLEGAL_INPUT_PARAMS, "Got illegal input parameter(s).",   },
        {   ERR_GET_COORD_UUID, "EboClusterEnv.initialize: failed to get the coordinator cache coordinator UUID.",   },
        {   ERR_GET_COORD_HOST, "EboClusterEnv.initialize: failed to get cache coordinator Host.",   },
        {   ERR_MODIFY_COORD_CONFIG, "EboClusterEnv.modifyConfiguration: failed to update " +
				"persistent storage for coordinator configuration.",   },
		{   ERR_GET_APP_ID, "EboClusterEnv.initialize: failed to get application id for cache coordinator.",   },
		{   ERR_RMI, "EboClusterManager.connect: remote exception occurred while trying to connect to the cache coordinator server.",   },
		{   ERR_COORD_URL, "EboClusterManager.connect: wrong URL was used for connecting to the remote cache coordinator server.",   },
		{   ERR_COORD_NOTBOUND, "EboClusterManager.connect: the remote cache coordinator server was not bound to the specified rmi registry.",   },
		{   ERR_INTERNAL, "EboClusterManager.connect: internal error occurred while trying to connect to the remote cache coordinator server.",   },
		{   ERR_RETRY_FAILED, "EboClusterManager.connect: retry connection %1 times and failed.",   },
    };


	public EboClusterExceptionRsrc()
	{
	}

	public Object[][] getContents()
	{
		return(contents);
	}


}
