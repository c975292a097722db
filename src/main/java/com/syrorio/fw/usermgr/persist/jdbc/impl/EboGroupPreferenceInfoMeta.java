/*
 * Supplies JDBC meta-data for the group preference table from static values built once at class
 * load: insert and select SQL text, the primary key and concurrency-check properties, and a
 * property-to-type table. Every instance shares these objects, so the getters return the same
 * strings and arrays each time. The three SQL getters trace the returned text through a log
 * obtained lazily by getLog. The constructors only forward to the superclass.
 */
package com.syrorio.fw.usermgr.persist.jdbc.impl;

import com.syrorio.fw.api.EbiLog;
import com.syrorio.fw.log.EboLogFactory;
import com.syrorio.fw.persist.jdbc.impl.EboElementMeta;
import com.syrorio.fw.usermgr.persist.jdbc.api.EbiGroupPreferenceInfoMeta;

/**
 * JDBC implementation which provides GroupPreferenceInfo
 * meta data
 * 
 */
public class EboGroupPreferenceInfoMeta extends EboElementMeta implements
        EbiGroupPreferenceInfoMeta {
    
    /**
     * Select statement
     */
    private static final String g_select = "SELECT * from "
        + EbiGroupPreferenceInfoMeta.PROFILE_GROUPPREF_TABLE;

    /**
     * Select ALL statement
     */
    private static final String g_selectAll = "SELECT * from "
        + EbiGroupPreferenceInfoMeta.PROFILE_GROUPPREF_TABLE;

    /**
     * Insert statement
     */
    private static final String g_insert = "INSERT INTO "
        + EbiGroupPreferenceInfoMeta.PROFILE_GROUPPREF_TABLE + " ("
        + EbiGroupPreferenceInfoMeta.IID + ", "
        + EbiGroupPreferenceInfoMeta.ELEMENTTYPE + ", "
        + EbiGroupPreferenceInfoMeta.ELEMENTID + ", "
        + EbiGroupPreferenceInfoMeta.PREFDATA + ", "
        + EbiGroupPreferenceInfoMeta.UPDATETIME + ", "
        + EbiGroupPreferenceInfoMeta.UPDATEUSER + ", "
        + EbiGroupPreferenceInfoMeta.ORIGINATOR + ") values (?, ?, ?, ?, ?, ?, ?)";

    /**
     * The primary keys
     */
    private static final String[] g_primaryKeys = {
        EbiGroupPreferenceInfoMeta.GROUPPREF_IID
    };

    /**
     * The concurrency check columns.  
     */
    private static final String[] g_concurrencyColumns = {EbiGroupPreferenceInfoMeta.GROUPPREF_UPDATETIME};

    /**
     * The property-column meta-data for this table.
     * Array order: Property Name, column data type
     */
    private static final String[][] g_propertyMeta = {
        {
            EbiGroupPreferenceInfoMeta.GROUPPREF_IID, "String"},
        {
            EbiGroupPreferenceInfoMeta.GROUPPREF_ELEMENTTYPE, "String"},
        {
            EbiGroupPreferenceInfoMeta.GROUPPREF_ELEMENTID, "String"},
        {
            EbiGroupPreferenceInfoMeta.GROUPPREF_PREFDATA, "LongVarChar"},
        {
            EbiGroupPreferenceInfoMeta.GROUPPREF_UPDATETIME, "Timestamp"}, 
        {
            EbiGroupPreferenceInfoMeta.GROUPPREF_UPDATEUSER, "String"},
        {
            EbiGroupPreferenceInfoMeta.GROUPPREF_ORIGINATOR, "Integer"}};

    /**
     * @see EbiElementMeta#getInsertSQLString()
     */
    public String getInsertSQLString() {
        // The isTrace check skips building the concatenated message when tracing is off. The
        // insert names bare columns with seven placeholders, so values must be bound in the order
        // IID, ELEMENTTYPE, ELEMENTID, PREFDATA, UPDATETIME, UPDATEUSER, ORIGINATOR.
        if (getLog().isTrace()) {
            getLog().trace("getInsertSQLString: " + g_insert);
        }
        return g_insert;
    }

    /**
     * @see EbiElementMeta#getDefaultSelectSQLString()
     */
    public String getDefaultSelectSQLString() {
        if (getLog().isTrace()) {
            getLog().trace("getDefaultSelectSQLString: " + g_select);
        }
        // As returned, the text has no WHERE clause and selects every column through the asterisk.
        return g_select;
    }

    /**
     * @see EbiElementMeta#getDefaultSelectAllSQLString()
     */
    public String getDefaultSelectAllSQLString() {
        if (getLog().isTrace()) {
            getLog().trace("getDefaultSelectAllSQLString: " + g_selectAll);
        }
        return g_selectAll;
    }

    /**
     * @see EbiElementMeta#getPrimaryKeys()
     */
    public String[] getPrimaryKeys() {
        // Returns the shared static array itself, not a copy, so a caller that changes an element
        // changes it for every instance. The single key is the qualified name
        // PROFILEGROUPPREFERENCES.IID.
        return g_primaryKeys;
    }

    /**
     * @see EbiElementMeta#getConcurrencyColumns()
     */
    public String[] getConcurrencyColumns() {
        // UPDATETIME is the only concurrency column, qualified as
        // PROFILEGROUPPREFERENCES.UPDATETIME. The same shared-array rule applies.
        return g_concurrencyColumns;
    }

    /**
     * @see EbiJdbcElementMeta#getPropertyMeta()
     */
    public String[][] getPropertyMeta() {
        // Each row is a property name followed by a type name. PREFDATA is LongVarChar, UPDATETIME
        // is Timestamp, ORIGINATOR is Integer and the rest are String, in the same order as the
        // insert columns.
        return EboGroupPreferenceInfoMeta.g_propertyMeta;
    }


    /**
     * @see EbiJdbcElementMeta#getTableName()
     */
    public String getTableName() {
        return PROFILE_GROUPPREF_TABLE;
    }

    /**
     * Returns a string representation of the object.
     */
    public String toString() {
        StringBuffer buf = new StringBuffer();

        // Prepends the class label to the superclass text, giving EboGroupPreferenceInfoMeta, a
        // space, then whatever super.toString returns.
        buf.append("EboGroupPreferenceInfoMeta ").append(super.toString());

        return buf.toString();
    }

    /**
     * Gets the Log
     */
    protected EbiLog getLog() {
        // The log field is transient, so after deserialization it is null again and this check
        // recreates it from the USER log.
        if (log == null) {
            log = EboLogFactory.getLog(EboLogFactory.USER);
        }
        return log;
    }
    
    /**
     * No-arg constructor.
     */
    public EboGroupPreferenceInfoMeta() {
        super();
    }

    /**
     * Constructor passing the given string on to the superclass.
     *
     * @param name The value handed to the superclass constructor.
     */
    public EboGroupPreferenceInfoMeta(String name) {
        super(name);
    }


    /**
     * The Tracing log.
     */
    private transient EbiLog log = null;


}
