package com.syrorio.fw.security.persist.jdbc.impl;

import com.syrorio.fw.persist.jdbc.impl.EboElementMeta;
import com.syrorio.fw.security.persist.jdbc.api.EbiPrincipalInfoMeta;

/**
 * JDBC Implementation of fwPrincipal Meta using JDBC.
 * <p>
 *
 */
public class EboPrincipalInfoMeta extends EboElementMeta implements EbiPrincipalInfoMeta {

    private final static boolean DEBUG = false;

    // SQL actions on the underlying table
    private final static String g_select = "SELECT * from SECURITYPERMISSIONS";
    private final static String g_selectAll = "SELECT * from SECURITYPERMISSIONS";
    /**
     * Placeholders bind in order: IID, PERMISSIONIID, principal name, principal type, update time,
     * update user, originator.
     */
    private final static String g_insert = "INSERT INTO SECURITYPERMISSIONS (IID, PERMISSIONIID, "+
        "PRINCIPALNAME, PRINCIPALTYPE, UPDATETIME, UPDATEUSER, ORIGINATOR) "+
        "values (?, ?, ?, ?, ?, ?, ?)";

    // Keys used to indetify this Meta/Table to a McMeta.
    private final static String[] g_primaryKeys = {"SECURITYPERMISSIONS.IID"};
    private final static String[] g_concurrencyColumns = {"SECURITYPERMISSIONS.UPDATETIME"};

    // Elements the managed Element is dependent on.
    // This Meta makes no assumptions of the Store these elements exist,
    // just that the Type is needed to find the types the return Collection consists of.
    private final static String[] g_dependentTypes = {"com.syrorio.fw.security.api.EbiPrincipalInfo"};

    // List of columns this Meta is mapped to.
    private final static String[][] g_propertyMeta = {
        {"SECURITYPERMISSIONS.IID",         "String"},      // PrincipalInfo.com.sssw.fw.persist.info.Iid
        {"SECURITYPERMISSIONS.PERMISSIONIID","String"},     // PrincipalInfo FK
        {"SECURITYPERMISSIONS.PRINCIPALNAME","String"},
        {"SECURITYPERMISSIONS.PRINCIPALTYPE","String"},

        // Timestamp (Last Updated)
        {"SECURITYPERMISSIONS.UPDATETIME", "Timestamp"},
        {"SECURITYPERMISSIONS.UPDATEUSER", "String"},
        // Originator
        {"SECURITYPERMISSIONS.ORIGINATOR", "Integer"},
    };

    public String getInsertSQLString() { return g_insert; }

    public String getDefaultSelectSQLString() { return g_select; }

    public String getDefaultSelectAllSQLString() { return g_selectAll; }

    public String[] getPrimaryKeys() { return g_primaryKeys; }

    public String[] getConcurrencyColumns() { return g_concurrencyColumns; }

    public String[][] getPropertyMeta() { return g_propertyMeta; }

    public String[] getDependentElementTypes() { return g_dependentTypes; }

    // Table this Meta is mapped to.
    public String getTableName() { return "SECURITYPERMISSIONS"; }

    public EboPrincipalInfoMeta() { super(); }
    public EboPrincipalInfoMeta(String aHashCode) { super(aHashCode); }

} // eof
