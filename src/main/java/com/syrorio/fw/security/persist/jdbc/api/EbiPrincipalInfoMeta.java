/*
 * Names the SECURITYPERMISSIONS table and its columns, both bare and qualified with the table
 * name; the access-right and principal join mapping reuses these qualified names.
 */
package com.syrorio.fw.security.persist.jdbc.api;

import com.syrorio.fw.persist.api.EbiElementMeta;

/**
 * Table metadata for SecurityPrincipalInfo
 */
public interface EbiPrincipalInfoMeta extends EbiElementMeta  {
	public static final String PERMISSIONS_TABLE = "SECURITYPERMISSIONS";
	public static final String IID = "IID";
	public static final String PERMISSIONIID = "PERMISSIONIID";
	public static final String PRINCIPALNAME = "PRINCIPALNAME";
	public static final String PRINCIPALTYPE = "PRINCIPALTYPE";
	public static final String UPDATETIME = "UPDATETIME";
	public static final String ORIGINATOR = "ORIGINATOR";
	public static final String UPDATEUSER = "UPDATEUSER";

	/**
	 * Each qualified name is the table name, a dot, then the column, e.g. PERMISSIONS_IID is
	 * SECURITYPERMISSIONS.IID. This keeps IID, UPDATETIME, UPDATEUSER and ORIGINATOR unambiguous
	 * in joins, since SECURITYACCESSRIGHTS has columns with the same names.
	 */
	public static final String PERMISSIONS_IID = PERMISSIONS_TABLE + "." + IID;
	public static final String PERMISSIONS_PERMISSIONIID = PERMISSIONS_TABLE + "." + PERMISSIONIID;
    public static final String PERMISSIONS_PRINCIPALNAME = PERMISSIONS_TABLE + "." + PRINCIPALNAME;
    public static final String PERMISSIONS_PRINCIPALTYPE = PERMISSIONS_TABLE + "." + PRINCIPALTYPE;
    public static final String PERMISSIONS_UPDATETIME = PERMISSIONS_TABLE + "." + UPDATETIME;
    public static final String PERMISSIONS_UPDATEUSER = PERMISSIONS_TABLE + "." + UPDATEUSER;
    public static final String PERMISSIONS_ORIGINATOR = PERMISSIONS_TABLE + "." + ORIGINATOR;

}
