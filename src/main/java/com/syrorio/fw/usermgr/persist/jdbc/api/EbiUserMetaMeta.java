package com.syrorio.fw.usermgr.persist.jdbc.api;

import com.syrorio.fw.persist.api.EbiElementMeta;

/**
 * Defines the meta-data for the user meta-data.
 * 
 */
public interface EbiUserMetaMeta extends EbiElementMeta {

    /**
     * The table name
     */
    static final String USER_META_TABLE = "PROFILEUSERMETA";

    // Column names
    /**
     * The meta key
     */
    static final String USERMETAKEY = "USERMETAKEY";

    /**
     * The meta value
     */
    static final String USERMETA = "USERMETA";

    /**
     * Update time
     */
    static final String UPDATETIME = "UPDATETIME";
    /**
     * Update user
     */
    static final String UPDATEUSER = "UPDATEUSER";
    /**
     * The originator of the update operation
     */
    static final String ORIGINATOR = "ORIGINATOR";

    // Property names

    static final String USERMETA_METAKEY =
        USER_META_TABLE + "." + USERMETAKEY;
    /**
     * Yields "PROFILEUSERMETA.USERMETA"; the value column and its table share a prefix but are
     * distinct strings.
     */
    static final String USERMETA_META = USER_META_TABLE + "." + USERMETA;
    static final String USERMETA_UPDATETIME =
        USER_META_TABLE + "." + UPDATETIME;

    static final String USERMETA_UPDATEUSER =
        USER_META_TABLE + "." + UPDATEUSER;

    static final String USERMETA_ORIGINATOR =
        USER_META_TABLE + "." + ORIGINATOR;

}
