/*
 * Maps rows of SECURITYACCESSRIGHTS joined to SECURITYPERMISSIONS, so each result row pairs an
 * access right with one principal entry whose PERMISSIONIID points at it. Column names in the
 * property table carry their table name because both tables have IID, UPDATETIME, UPDATEUSER and
 * ORIGINATOR columns. getSelectSQLString starts from the select-all text, adds the join condition
 * and hands the result to the inherited appendWhereClause. The insert SQL, table name, primary
 * keys and concurrency columns are all null, so only selection is described.
 */
package com.syrorio.fw.security.persist.jdbc.impl;

import com.syrorio.fw.persist.api.EbiKey;
import com.syrorio.fw.persist.jdbc.impl.EboElementMeta;
import com.syrorio.fw.security.persist.jdbc.api.EbiAclPrincipalInfoMeta;

/**
 * Implementation of fwPrincipal Meta using JDBC.
 * <p>
 *
 */
public class EboAclPrincipalInfoMeta extends EboElementMeta implements EbiAclPrincipalInfoMeta {

    private final static boolean DEBUG = false;

    // SQL actions on the underlying table
    private final static String g_select = "SELECT * from "+
        "SECURITYACCESSRIGHTS, SECURITYPERMISSIONS";
    /**
     * This has the same text as g_select, and neither contains a join condition, so run alone
     * either one returns every pairing of rows from the two tables.
     */
    private final static String g_selectAll = "SELECT * from "+
        "SECURITYACCESSRIGHTS, SECURITYPERMISSIONS";

    /**
     * Defines the static list of columns this object is mapped to.
     */
    private final static String[][] g_propertyMeta = {
        {"SECURITYACCESSRIGHTS.IID",            "String"},    // aclInfo.com.sssw.fw.persist.info.Iid
        {"SECURITYACCESSRIGHTS.FWELEMENTIID",   "String"},
        {"SECURITYACCESSRIGHTS.PERMISSIONID",   "Integer"},
        {"SECURITYACCESSRIGHTS.ELEMENTTYPEID",  "Integer"},

        // Timestamp (Last Updated)
        {"SECURITYACCESSRIGHTS.UPDATETIME", "Timestamp"},
        {"SECURITYACCESSRIGHTS.UPDATEUSER", "String"},
        // Originator
        {"SECURITYACCESSRIGHTS.ORIGINATOR", "Integer"},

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

    public final static String[] g_joinTables = {"SECURITYACCESSRIGHTS", "SECURITYPERMISSIONS"};

    /**
     * Null because each row spans two tables, which getJoinTableNames lists instead.
     */
    public String getTableName() { return null; }

    public String[] getJoinTableNames() { return g_joinTables; }

    /**
     * Indicates the DataAccessor to use to manage PrincipalInfo objects.
     */
    public String getDataAccessType() { return "com.syrorio.fw.persist.jdbc.api.EbiJdbcDataAccessor"; }

    public String getInsertSQLString() { return null; }

    public String getDefaultSelectSQLString() { return g_select; }

    public String getDefaultSelectAllSQLString() { return g_selectAll; }

    public String getSelectSQLString(EbiKey aKey) {

        StringBuffer buff = new StringBuffer(getDefaultSelectAllSQLString());

        // The join condition has to be added before appendWhereClause runs; without it the key
        // values would filter a cross product of both tables.
        buff.append(" WHERE SECURITYACCESSRIGHTS.IID = SECURITYPERMISSIONS.PERMISSIONIID");

        // Append any "key" values.
        return appendWhereClause(buff, aKey);

    }

    /**
     * Like the null insert SQL, this gives no column that identifies or versions a joined row.
     */
    public String[] getPrimaryKeys() { return null; }

    public String[] getConcurrencyColumns() { return null; }

    public String[][] getPropertyMeta() { return g_propertyMeta; }

    public String toString() {

        StringBuffer buff = new StringBuffer("EboAclPrincipalInfoMeta ");

        buff.append(super.toString());

        return buff.toString();

    }

    public EboAclPrincipalInfoMeta() { super(); }

    public EboAclPrincipalInfoMeta(String aHashKey) { super(aHashKey); }

} // eof
