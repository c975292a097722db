package com.syrorio.fw.security.persist.jdbc.api;

import com.syrorio.fw.persist.api.EbiElementMeta;

/**
 * A table mapping to contain AccessRight and PrincipalInfo information.
 */
public interface EbiPermissionInfoMeta extends EbiElementMeta  {

    /** Table name. */
    public static final String ACCESSRIGHTS_TABLE = "SECURITYACCESSRIGHTS";

    /** Column name. */
    public static final String PERMISSIONIID = "IID";

    /** Column name. */
    public static final String ELEMENTIID = "FWELEMENTIID";

    /** Column name. */
    public static final String PERMISSIONID = "PERMISSIONID";

    /** Column name. */
    public static final String ELEMENTTYPEID = "ELEMENTTYPEID";

    /** Column name. */
    public static final String UPDATETIME = "UPDATETIME";

    /** Column name. */
    public static final String UPDATEUSER = "UPDATEUSER";

    /** Column name. */
    public static final String ORIGINATOR = "ORIGINATOR";

    /** Qualified column name. */
    public static final String ACL_PERMISSIONIID = ACCESSRIGHTS_TABLE + "." + PERMISSIONIID;

    /** Qualified column name. */
    public static final String ACL_ELEMENTIID = ACCESSRIGHTS_TABLE + "." + ELEMENTIID;

    /** Qualified column name. */
    public static final String ACL_PERMISSIONID = ACCESSRIGHTS_TABLE + "." + PERMISSIONID;

    /** Qualified column name. */
    public static final String ACL_ELEMENTTYPEID = ACCESSRIGHTS_TABLE + "." + ELEMENTTYPEID;

    /** Qualified column name. */
    public static final String ACL_UPDATETIME = ACCESSRIGHTS_TABLE + "." + UPDATETIME;

    /** Qualified column name. */
    public static final String ACL_UPDATEUSER = ACCESSRIGHTS_TABLE + "." + UPDATEUSER;

    /** Qualified column name. */
    public static final String ACL_ORIGINATOR = ACCESSRIGHTS_TABLE + "." + ORIGINATOR;

}
