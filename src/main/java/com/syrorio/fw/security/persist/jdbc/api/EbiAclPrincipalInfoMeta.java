package com.syrorio.fw.security.persist.jdbc.api;

import com.syrorio.fw.persist.api.EbiElementMeta;

/**
 * A table mapping to contain SecurityAccessRight and SecurityPrincipalInfo information.
 */
public interface EbiAclPrincipalInfoMeta extends EbiElementMeta  {

    /** Column name. */
    public static final String ACL_PERMISSIONIID = EbiPermissionInfoMeta.ACCESSRIGHTS_TABLE + "." + EbiPermissionInfoMeta.PERMISSIONIID;

    /** Column name. */
    public static final String ACL_ELEMENTIID = EbiPermissionInfoMeta.ACCESSRIGHTS_TABLE + "." + EbiPermissionInfoMeta.ELEMENTIID;

    /** Column name. */
    public static final String ACL_PERMISSIONID = EbiPermissionInfoMeta.ACCESSRIGHTS_TABLE + "." + EbiPermissionInfoMeta.PERMISSIONID;

    /** Column name. */
    public static final String ACL_ELEMENTTYPEID = EbiPermissionInfoMeta.ACCESSRIGHTS_TABLE + "." + EbiPermissionInfoMeta.ELEMENTTYPEID;

    /** Column name. */
    public static final String ACL_UPDATETIME = EbiPermissionInfoMeta.ACCESSRIGHTS_TABLE + "." + EbiPermissionInfoMeta.UPDATETIME;

    /** Column name. */
    public static final String ACL_UPDATEUSER = EbiPermissionInfoMeta.ACCESSRIGHTS_TABLE + "." + EbiPermissionInfoMeta.UPDATEUSER;

    /** Column name. */
    public static final String ACL_ORIGINATOR = EbiPermissionInfoMeta.ACCESSRIGHTS_TABLE + "." + EbiPermissionInfoMeta.ORIGINATOR;

    /** Column name. */
    public static final String PERMISSIONS_IID = EbiPrincipalInfoMeta.PERMISSIONS_TABLE + "." + EbiPrincipalInfoMeta.IID;

    /** Column name. */
    public static final String PERMISSIONS_PERMISSIONIID = EbiPrincipalInfoMeta.PERMISSIONS_TABLE + "." + EbiPrincipalInfoMeta.PERMISSIONIID;

    /** Column name. */
    public static final String PERMISSIONS_PRINCIPALNAME = EbiPrincipalInfoMeta.PERMISSIONS_TABLE + "." + EbiPrincipalInfoMeta.PRINCIPALNAME;

    /** Column name. */
    public static final String PERMISSIONS_PRINCIPALTYPE = EbiPrincipalInfoMeta.PERMISSIONS_TABLE + "." + EbiPrincipalInfoMeta.PRINCIPALTYPE;

    /** Column name. */
    public static final String PERMISSIONS_UPDATETIME =  EbiPrincipalInfoMeta.PERMISSIONS_TABLE + "." + EbiPrincipalInfoMeta.UPDATETIME;

    /** Column name. */
    public static final String PERMISSIONS_UPDATEUSER = EbiPrincipalInfoMeta.PERMISSIONS_TABLE + "." + EbiPrincipalInfoMeta.UPDATEUSER;

    /** Column name. */
    public static final String PERMISSIONS_ORIGINATOR = EbiPrincipalInfoMeta.PERMISSIONS_TABLE + "." + EbiPrincipalInfoMeta.ORIGINATOR;


    /**
     * Get the names of the joined tables.
     *
     * @return The table names.
     */
    public abstract String[] getJoinTableNames();

}
