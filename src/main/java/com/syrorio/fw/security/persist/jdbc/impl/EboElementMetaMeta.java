package com.syrorio.fw.security.persist.jdbc.impl;

import com.syrorio.fw.persist.jdbc.impl.EboElementMeta;
import com.syrorio.fw.security.persist.jdbc.api.EbiElementMetaMeta;

/**
 * Base Class for any EbiAccessRightMeta/EbiPermissionMeta Meta classes.
 * <p>
 * Those Meta classes who describe EbiAccessRightMeta/EbiPermissionMeta.
 */

public abstract class EboElementMetaMeta extends EboElementMeta implements EbiElementMetaMeta {

    // SQL actions on the underlying table
    private final static String g_select = "SELECT * from SECURITYPERMISSIONMETA";
    private final static String g_selectAll = "SELECT * from SECURITYPERMISSIONMETA";
    /**
     * Five placeholders bind in column order: element type, permission meta, update time, update
     * user, originator.
     */
    private final static String g_insert = "INSERT INTO SECURITYPERMISSIONMETA (FWELEMENTTYPE, PERMISSIONMETA, "+
        "UPDATETIME, UPDATEUSER, ORIGINATOR) values (?, ?, ?, ?, ?)";

    // Keys used to indetify this Meta/Table to the system.
    private final static String[] g_primaryKeys = {"SECURITYPERMISSIONMETA.FWELEMENTTYPE"};
    /**
     * UPDATETIME is the concurrency column, so any write must refresh it or later concurrent
     * updates cannot be detected.
     */
    private final static String[] g_concurrencyColumns = {"SECURITYPERMISSIONMETA.UPDATETIME"};

    // List of columns this Meta is mapped to.
    private final static String[][] g_propertyMeta = {
        {"SECURITYPERMISSIONMETA.FWELEMENTTYPE",     "String"},
        {"SECURITYPERMISSIONMETA.PERMISSIONMETA",       "LongVarChar"},

        // Timestamp (Last Updated)
        {"SECURITYPERMISSIONMETA.UPDATETIME",   "Timestamp"},
        {"SECURITYPERMISSIONMETA.UPDATEUSER",   "String"},
        // Originator
        {"SECURITYPERMISSIONMETA.ORIGINATOR",   "Integer"},
    };

    // default implementations
    public String getDataAccessType() { return "com.syrorio.fw.persist.jdbc.api.EbiJdbcDataAccessor"; }

    public String getInsertSQLString() { return g_insert; }

    public String getDefaultSelectSQLString() { return g_select; }

    public String getDefaultSelectAllSQLString() { return g_selectAll; }

    public String[] getPrimaryKeys() { return g_primaryKeys; }

    public String[] getConcurrencyColumns() { return g_concurrencyColumns; }

    public String[][] getPropertyMeta() { return g_propertyMeta; }

    // Table this Meta is mapped to.
    public String getTableName() { return "SECURITYPERMISSIONMETA"; }

    /**
     * Protected because only the concrete meta-meta subclasses, which add the meta and element
     * types, are meant to be built.
     */
    protected EboElementMetaMeta() { super(); }
    protected EboElementMetaMeta(String aHashKey) { super(aHashKey); }

} // eof
