package com.syrorio.fw.security.persist.jdbc.impl;

import com.syrorio.fw.persist.jdbc.impl.EboElementMeta;
import com.syrorio.fw.security.persist.jdbc.api.EbiPermissionInfoMeta;

/**
 * JDBC Implementation of fwPermissionInfoMeta Meta.
 * <p>
 *
 */
public class EboPermissionInfoMeta extends EboElementMeta implements EbiPermissionInfoMeta {

    private final static boolean DEBUG = false;

    // SQL actions on the underlying table
    private final static String g_select = "SELECT * from SECURITYACCESSRIGHTS";
    private final static String g_selectAll = "SELECT * from SECURITYACCESSRIGHTS";
    /**
     * Seven placeholders follow the column list in order: IID, element IID, permission id, element
     * type id, update time, update user, originator.
     */
    private final static String g_insert =
        "INSERT INTO SECURITYACCESSRIGHTS (IID, FWELEMENTIID, PERMISSIONID, ELEMENTTYPEID, UPDATETIME, UPDATEUSER, ORIGINATOR) values (?, ?, ?, ?, ?, ?, ?)";

    // Keys used to indetify this Meta/Table to the system.
    private final static String[] g_primaryKeys = {"SECURITYACCESSRIGHTS.IID"};
    /**
     * Concurrency relies on UPDATETIME, so updates must keep that column current.
     */
    private final static String[] g_concurrencyColumns = {"SECURITYACCESSRIGHTS.UPDATETIME"};

    // Elements the managed Element is dependent on.
    // This Meta makes no assumptions of the Store these elements exist,
    // just that the Type is needed to find the types the return Collection consists of.
    // These Types must be declared on the PermissionInfo class or instances will not register with the PermissionInfoMeta.
    // These elements will be added to the Elements's DependentElements Collection if present.
    private final static String[] g_dependentTypes = {"com.syrorio.fw.security.api.EbiPrincipalInfo"};

    // List of columns this Meta is mapped to.
    private final static String[][] g_propertyMeta = {
        {"SECURITYACCESSRIGHTS.IID",   "String"},
        {"SECURITYACCESSRIGHTS.FWELEMENTIID",    "String"},
        {"SECURITYACCESSRIGHTS.PERMISSIONID",    "Integer"},
        {"SECURITYACCESSRIGHTS.ELEMENTTYPEID",       "Integer"},

        // Timestamp (Last Updated)
        {"SECURITYACCESSRIGHTS.UPDATETIME",   "Timestamp"},
        {"SECURITYACCESSRIGHTS.UPDATEUSER",   "String"},
        // Originator
        {"SECURITYACCESSRIGHTS.ORIGINATOR",   "Integer"},

    };

    public String getInsertSQLString() { return g_insert; }

    public String getDefaultSelectSQLString() { return g_select; }

    public String getDefaultSelectAllSQLString() { return g_selectAll; }

    public String[] getPrimaryKeys() { return g_primaryKeys; }

    public String[] getConcurrencyColumns() { return g_concurrencyColumns; }

    public String[][] getPropertyMeta() { return g_propertyMeta; }

    public String[] getDependentElementTypes() { return g_dependentTypes; }

    // Table this Meta is mapped to.
    public String getTableName() { return "SECURITYACCESSRIGHTS"; }

    public EboPermissionInfoMeta() { super(); }
    public EboPermissionInfoMeta(String aHashCode) { super(aHashCode); }

} // eof
