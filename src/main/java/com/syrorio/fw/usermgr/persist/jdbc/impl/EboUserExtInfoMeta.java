/*
 * Describes the PROFILEUSERFIELDVALUES table to the JDBC persistence base class: the SQL text, the
 * two-column primary key, the concurrency column and each column's type. The provider reads these
 * values to insert, select and delete ext-info rows, including the per-user and per-field deletes
 * that EboJdbcUserAssistant keys by USERIID and FIELDIID.
 */
package com.syrorio.fw.usermgr.persist.jdbc.impl;

import com.syrorio.fw.persist.jdbc.impl.EboElementMeta;
import com.syrorio.fw.usermgr.persist.jdbc.api.EbiUserExtInfoMeta;

public class EboUserExtInfoMeta extends EboElementMeta implements
        EbiUserExtInfoMeta
{
    private static final String g_select = "SELECT * from PROFILEUSERFIELDVALUES";
    private static final String g_selectAll = "SELECT * from PROFILEUSERFIELDVALUES";
    /**
     * The six placeholders list the columns in the same order as g_propertyMeta, with FIELDVALUE
     * stored as a String rather than binary.
     */
    private static final String g_insert = "INSERT INTO PROFILEUSERFIELDVALUES (USERIID, FIELDIID, FIELDVALUE, UPDATETIME, UPDATEUSER, ORIGINATOR) values (?, ?, ?, ?, ?, ?)";
    private static final String g_primaryKeys[] = {
            "PROFILEUSERFIELDVALUES.USERIID", "PROFILEUSERFIELDVALUES.FIELDIID" };
    /**
     * UPDATETIME is declared as the concurrency column; it is the Timestamp entry in
     * g_propertyMeta.
     */
    private static final String g_concurrencyColumns[] = { "PROFILEUSERFIELDVALUES.UPDATETIME" };	
    private static final String g_propertyMeta[][] = {
            { "PROFILEUSERFIELDVALUES.USERIID", "String" },
            { "PROFILEUSERFIELDVALUES.FIELDIID", "String" },
            { "PROFILEUSERFIELDVALUES.FIELDVALUE", "String" },
            { "PROFILEUSERFIELDVALUES.UPDATETIME", "Timestamp" },
            { "PROFILEUSERFIELDVALUES.UPDATEUSER", "String" },
            { "PROFILEUSERFIELDVALUES.ORIGINATOR", "Integer" } };

    //  Returns the INSERT statement for the table
    public String getInsertSQLString()
    {
        return g_insert;
    }

    //  Returns the default SELECT statement for the table
    public String getDefaultSelectSQLString()
    {
        return g_select;
    }

    //  Returns the SELECT statement for all rows of the table
    public String getDefaultSelectAllSQLString()
    {
        return g_selectAll;
    }

    /**
     * Returns the shared static array itself, so a caller that writes into it changes it for every
     * instance.
     */
    public String[] getPrimaryKeys()
    {
        return g_primaryKeys;
    }
    
    public String[] getConcurrencyColumns()
    {
     return g_concurrencyColumns;
    }

    //  Returns a String[] { column, columnType } for each column.
    public String[][] getPropertyMeta()
    {
        return g_propertyMeta;
    }

    public String getTableName()
    {
        return "PROFILEUSERFIELDVALUES";
    }

    public EboUserExtInfoMeta()
    {
        super();
    }

    public EboUserExtInfoMeta(String className)
    {
        super(className);
    }
}
