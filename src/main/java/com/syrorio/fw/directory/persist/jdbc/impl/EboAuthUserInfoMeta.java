/*
 * Gives the JDBC layer the table name, the select and insert SQL, the primary key and the column
 * types for AUTHUSERS rows, plus the interface type these rows back. Each getter returns a static
 * constant shared by every instance.
 */
package com.syrorio.fw.directory.persist.jdbc.impl;

import com.syrorio.fw.persist.jdbc.impl.EboElementMeta;

/**
 * JDBC meta of the users of the framework's own realm (AUTHUSERS).
 */
public class EboAuthUserInfoMeta extends EboElementMeta {

    private final static String g_select = "SELECT * from AUTHUSERS";
    private final static String g_selectAll = "SELECT * from AUTHUSERS";
    /** Placeholders bind in the order of g_propertyMeta. */
    private final static String g_insert = "INSERT INTO AUTHUSERS (IID, USERID, PASSWORD) values (?, ?, ?)";

    private final static String[] g_primaryKeys = {"AUTHUSERS.IID"};
    /**
     * This list is empty, unlike the binding and group metas, which name UPDATETIME;
     * g_propertyMeta here lists no update-time column.
     */
    private final static String[] g_concurrencyColumns = {};
    private final static String[] g_dependentTypes = {"com.syrorio.fw.directory.persist.api.EbiAuthUserInfo"};

    private final static String[][] g_propertyMeta = {
        {"AUTHUSERS.IID", "String"},
        {"AUTHUSERS.USERID", "String"},
        {"AUTHUSERS.PASSWORD", "String"},
    };

    public String getInsertSQLString() { return g_insert; }

    public String getDefaultSelectSQLString() { return g_select; }

    public String getDefaultSelectAllSQLString() { return g_selectAll; }

    public String[] getPrimaryKeys() { return g_primaryKeys; }

    public String[] getConcurrencyColumns() { return g_concurrencyColumns; }

    public String[][] getPropertyMeta() { return g_propertyMeta; }

    public String[] getDependentElementTypes() { return g_dependentTypes; }

    public String getTableName() { return "AUTHUSERS"; }

    public EboAuthUserInfoMeta() { super(); }
    /**
     * Passes aHashCode to EboElementMeta unchanged.
     */
    public EboAuthUserInfoMeta(String aHashCode) { super(aHashCode); }

} // eof
