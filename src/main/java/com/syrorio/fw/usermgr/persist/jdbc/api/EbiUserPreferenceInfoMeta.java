/*
 * Names the user preferences table and its eight columns, and derives a table-qualified property
 * name for each. Compared with the group preference meta-data it adds a USERIID column, while the
 * other seven column names match.
 */
package com.syrorio.fw.usermgr.persist.jdbc.api;

import com.syrorio.fw.persist.api.EbiElementMeta;

/**
 * Defines the meta-data for the user preference info.
 * 
 */
public interface EbiUserPreferenceInfoMeta extends EbiElementMeta {

    /**
     * The table name
     */
    static final String PORTAL_USERPREF_TABLE = "PROFILEUSERPREFERENCES";

    // Column names

    /**
     * Iid key
     */
    static final String IID = "IID";
    /**
     * Here USERIID is a column separate from IID, unlike the users table meta-data, where USERIID
     * names the IID column itself.
     */
    static final String USERIID = "USERIID";
    static final String ELEMENTTYPE = "ELEMENTTYPE";
    static final String ELEMENTID = "ELEMENTID";
    static final String PREFDATA = "PREFDATA";
    static final String UPDATETIME = "UPDATETIME";
    static final String UPDATEUSER = "UPDATEUSER";
    /**
     * The originator of the update operation
     */
    static final String ORIGINATOR = "ORIGINATOR";

    // Property names
    
    static final String USERPREF_IID = PORTAL_USERPREF_TABLE + "." + IID;
    /**
     * Yields PROFILEUSERPREFERENCES.USERIID.
     */
    static final String USERPREF_USERIID = PORTAL_USERPREF_TABLE + "."
            + USERIID;

    static final String USERPREF_ELEMENTTYPE = PORTAL_USERPREF_TABLE + "."
            + ELEMENTTYPE;
    static final String USERPREF_ELEMENTID = PORTAL_USERPREF_TABLE + "."
            + ELEMENTID;
    static final String USERPREF_PREFDATA = PORTAL_USERPREF_TABLE + "."
            + PREFDATA;

    static final String USERPREF_UPDATETIME = PORTAL_USERPREF_TABLE + "."
            + UPDATETIME;

    static final String USERPREF_UPDATEUSER = PORTAL_USERPREF_TABLE + "."
            + UPDATEUSER;

    static final String USERPREF_ORIGINATOR = PORTAL_USERPREF_TABLE + "."
            + ORIGINATOR;

}
