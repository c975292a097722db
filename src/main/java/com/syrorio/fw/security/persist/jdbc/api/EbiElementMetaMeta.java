package com.syrorio.fw.security.persist.jdbc.api;

import com.syrorio.fw.persist.api.EbiElementMeta;

/**
 * Table metadata for SecurityPermissionMeta.
 */
public interface EbiElementMetaMeta extends EbiElementMeta  {
    /** Table name. */
    public static final String FW_META_TABLE = "SECURITYPERMISSIONMETA";

    /** Column name. */
    public static final String ELEMENTTYPE = "FWELEMENTTYPE";

    /** Column name. */
    public static final String ELEMMETA = "PERMISSIONMETA";

    /** Column name. */
    public static final String UPDATETIME = "UPDATETIME";

    /** Column name. */
    public static final String UPDATEUSER = "UPDATEUSER";

    /** Column name. */
    public static final String ORIGINATOR = "ORIGINATOR";

    /** Qualified column name. */
    public static final String FWMETA_ELEMENTTYPE = FW_META_TABLE + "." + ELEMENTTYPE;

    /** Qualified column name. */
    public static final String FWMETA_META = FW_META_TABLE + "." + ELEMMETA;

    /** Qualified column name. */
    public static final String FWMETA_UPDATETIME = FW_META_TABLE + "." + UPDATETIME;

    /** Qualified column name. */
    public static final String FWMETA_UPDATEUSER = FW_META_TABLE + "." + UPDATEUSER;

    /** Qualified column name. */
    public static final String FWMETA_ORIGINATOR = FW_META_TABLE + "." + ORIGINATOR;

}
