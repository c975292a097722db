/*
 * Gives the JDBC layer the SQL, keys and column types for AUTHGROUPBINDINGS rows. Each row binds a
 * source, a user or a group told apart by SOURCECLASS, to a group. The meta keys a row by the pair
 * of group and source ids and names UPDATETIME as its concurrency column.
 */
package com.syrorio.fw.directory.persist.jdbc.impl;

import com.syrorio.fw.persist.jdbc.impl.EboElementMeta;

/**
 * JDBC meta of the group memberships of the framework's own realm (AUTHGROUPBINDINGS): a user or a group (the source) in a group.
 */
public class EboFwBindingInfoMeta extends EboElementMeta {

    private final static String g_select = "SELECT * from AUTHGROUPBINDINGS";
    private final static String g_selectAll = "SELECT * from AUTHGROUPBINDINGS";
    /** Placeholders bind in the order of g_propertyMeta. */
    private final static String g_insert = "INSERT INTO AUTHGROUPBINDINGS (GROUPIID, SOURCEIID, SOURCECLASS, UPDATETIME, UPDATEUSER) values (?, ?, ?, ?, ?)";

    /**
     * It takes both ids to pick out one row; for example, one user in two groups makes two rows
     * that share SOURCEIID and differ in GROUPIID.
     */
    private final static String[] g_primaryKeys = {"AUTHGROUPBINDINGS.GROUPIID", "AUTHGROUPBINDINGS.SOURCEIID"};
    /**
     * UPDATETIME is a Timestamp in g_propertyMeta and fills the fourth placeholder of the insert.
     */
    private final static String[] g_concurrencyColumns = {"AUTHGROUPBINDINGS.UPDATETIME"};
    private final static String[] g_dependentTypes = {"com.syrorio.fw.directory.persist.api.EbiFwBindingInfo"};

    private final static String[][] g_propertyMeta = {
        {"AUTHGROUPBINDINGS.GROUPIID", "String"},
        {"AUTHGROUPBINDINGS.SOURCEIID", "String"},
        {"AUTHGROUPBINDINGS.SOURCECLASS", "String"},
        {"AUTHGROUPBINDINGS.UPDATETIME", "Timestamp"},
        {"AUTHGROUPBINDINGS.UPDATEUSER", "String"},
    };

    public String getInsertSQLString() { return g_insert; }

    public String getDefaultSelectSQLString() { return g_select; }

    public String getDefaultSelectAllSQLString() { return g_selectAll; }

    public String[] getPrimaryKeys() { return g_primaryKeys; }

    public String[] getConcurrencyColumns() { return g_concurrencyColumns; }

    public String[][] getPropertyMeta() { return g_propertyMeta; }

    public String[] getDependentElementTypes() { return g_dependentTypes; }

    public String getTableName() { return "AUTHGROUPBINDINGS"; }

    public EboFwBindingInfoMeta() { super(); }
    public EboFwBindingInfoMeta(String aHashCode) { super(aHashCode); }

} // eof
