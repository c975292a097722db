/*
 * Gives the JDBC layer the SQL, keys and column types for AUTHGROUPS rows: the id, group ID,
 * parent id, description, update time and update user. The table name, select, insert and key
 * lists are static constants shared by every instance.
 */
package com.syrorio.fw.directory.persist.jdbc.impl;

import com.syrorio.fw.persist.jdbc.impl.EboElementMeta;

/**
 * JDBC meta of the groups of the framework's own realm (AUTHGROUPS).
 */
public class EboFwGroupInfoMeta extends EboElementMeta {

    private final static String g_select = "SELECT * from AUTHGROUPS";
    private final static String g_selectAll = "SELECT * from AUTHGROUPS";
    /** Placeholders bind in the order of g_propertyMeta. */
    private final static String g_insert = "INSERT INTO AUTHGROUPS (IID, GROUPID, PARENTIID, DESCRIPTION, UPDATETIME, UPDATEUSER) values (?, ?, ?, ?, ?, ?)";

    /**
     * The key is IID alone; PARENTIID is an ordinary String column, not part of the key.
     */
    private final static String[] g_primaryKeys = {"AUTHGROUPS.IID"};
    /**
     * UPDATETIME, the fifth insert placeholder, is the concurrency column, as it is for
     * AUTHGROUPBINDINGS.
     */
    private final static String[] g_concurrencyColumns = {"AUTHGROUPS.UPDATETIME"};
    private final static String[] g_dependentTypes = {"com.syrorio.fw.directory.persist.api.EbiFwGroupInfo"};

    /**
     * The six entries match the six placeholders of g_insert one for one.
     */
    private final static String[][] g_propertyMeta = {
        {"AUTHGROUPS.IID", "String"},
        {"AUTHGROUPS.GROUPID", "String"},
        {"AUTHGROUPS.PARENTIID", "String"},
        {"AUTHGROUPS.DESCRIPTION", "String"},
        {"AUTHGROUPS.UPDATETIME", "Timestamp"},
        {"AUTHGROUPS.UPDATEUSER", "String"},
    };

    public String getInsertSQLString() { return g_insert; }

    public String getDefaultSelectSQLString() { return g_select; }

    public String getDefaultSelectAllSQLString() { return g_selectAll; }

    public String[] getPrimaryKeys() { return g_primaryKeys; }

    public String[] getConcurrencyColumns() { return g_concurrencyColumns; }

    public String[][] getPropertyMeta() { return g_propertyMeta; }

    public String[] getDependentElementTypes() { return g_dependentTypes; }

    public String getTableName() { return "AUTHGROUPS"; }

    public EboFwGroupInfoMeta() { super(); }
    public EboFwGroupInfoMeta(String aHashCode) { super(aHashCode); }

} // eof
