/*
 * Describes the PROFILEUSERPREFERENCES table, where each row stores preference data for one user
 * and one element. The row is keyed by IID, points to the user through USERIID, and names the
 * element by ELEMENTTYPE and ELEMENTID. The three SQL getters write their string to a trace log
 * before returning it. The logger comes from getLog, which creates it the first time it is asked
 * for and keeps it on the instance.
 */
package com.syrorio.fw.usermgr.persist.jdbc.impl;

import com.syrorio.fw.api.EbiLog;
import com.syrorio.fw.log.EboLogFactory;
import com.syrorio.fw.persist.jdbc.impl.EboElementMeta;
import com.syrorio.fw.usermgr.persist.jdbc.api.EbiUserPreferenceInfoMeta;

public class EboUserPreferenceInfoMeta extends EboElementMeta implements EbiUserPreferenceInfoMeta {

private static final String g_select = "SELECT * from PROFILEUSERPREFERENCES";

private static final String g_selectAll = "SELECT * from PROFILEUSERPREFERENCES";

/**
 * Eight placeholders, with columns in the same order as the rows of g_propertyMeta.
 */
private static final String g_insert = "INSERT INTO PROFILEUSERPREFERENCES (IID,USERIID, ELEMENTTYPE, ELEMENTID,PREFDATA, "

                                       + "UPDATETIME, UPDATEUSER, ORIGINATOR) values (?, ?, ?, ?, ?, ?, ?, ?)";

private static final String[] g_primaryKeys = {"PROFILEUSERPREFERENCES.IID"};

private static final String[] g_concurrencyColumns = {"PROFILEUSERPREFERENCES.UPDATETIME"};

/**
 * PREFDATA is "LongVarChar", so preference data is stored as a long text column.
 */
private static final String[][] g_propertyMeta = {

    // In the fashion:
    // JDBCTableColumn, Type
    {"PROFILEUSERPREFERENCES.IID","String"},

    {"PROFILEUSERPREFERENCES.USERIID","String"},

    {"PROFILEUSERPREFERENCES.ELEMENTTYPE","String"},

    {"PROFILEUSERPREFERENCES.ELEMENTID","String"},

    {"PROFILEUSERPREFERENCES.PREFDATA","LongVarChar"},

    {"PROFILEUSERPREFERENCES.UPDATETIME","Timestamp"},

    {"PROFILEUSERPREFERENCES.UPDATEUSER","String"},

    {"PROFILEUSERPREFERENCES.ORIGINATOR","Integer"}};

/**
 * Transient, so Java serialization leaves it out; after deserialization it is null until getLog
 * fetches it again.
 */
private transient EbiLog log = null;

/**
 * Constructor for EboUserPreferenceInfoMeta.
 */
public EboUserPreferenceInfoMeta() {
    super();
}

/**
 * Constructor for EboUserPreferenceInfoMeta.
 * @param elementId
 */
public EboUserPreferenceInfoMeta(String elementId) {
    super(elementId);
}

public java.lang.String getInsertSQLString() {
    // The isTrace check skips building the message string when tracing is off.
    if (this.getLog().isTrace()) {
        this.getLog().trace("getInsertSQLString: " + g_insert);
    }
    return g_insert;
}

public java.lang.String getDefaultSelectSQLString() {
    if (this.getLog().isTrace()) {
        this.getLog().trace("getDefaultSelectSQLString: " + g_select);
    }
    return g_select;
}

public String getDefaultSelectAllSQLString() {
    if (this.getLog().isTrace()) {
        this.getLog().trace("getDefaultSelectAllSQLString: " + g_select);
    }
    return g_selectAll;
}

public java.lang.String[] getPrimaryKeys() {
    return g_primaryKeys;
}

public java.lang.String[] getConcurrencyColumns() {
    return g_concurrencyColumns;
}

public java.lang.String[][] getPropertyMeta() {
    return g_propertyMeta;
}

public String getTableName() {
    return "PROFILEUSERPREFERENCES";
}

public String toString() {
    // Adds the class name in front of the base class text.
    return "EboUserPreferenceInfoMeta " + super.toString();
}
    /**
     * Returns the log.
     * @return EbiLog
     */
    protected EbiLog getLog() {
        // Fetched on the first call, using the USER category of EboLogFactory.
        if (this.log == null) {
            log = EboLogFactory.getLog(EboLogFactory.USER);
        }
        return log;
    }

}
