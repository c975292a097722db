/*
 * Holds the group preference table name, its bare column names and a table-qualified property name
 * for each column. The implementing class builds its insert SQL from the bare names and lists
 * keys, concurrency columns and types by the qualified ones.
 */
package com.syrorio.fw.usermgr.persist.jdbc.api;

import com.syrorio.fw.persist.api.EbiElementMeta;

/**
 * Defines the meta-data for the group preference info.
 * 
 */
public interface EbiGroupPreferenceInfoMeta extends EbiElementMeta {

    /**
     * The table name
     */
    static final String PROFILE_GROUPPREF_TABLE = "PROFILEGROUPPREFERENCES";

    // Column names

    static final String IID = "IID";

    static final String ELEMENTTYPE = "ELEMENTTYPE";

    static final String ELEMENTID = "ELEMENTID";

    /**
     * PREFDATA is typed LongVarChar in the implementing class's property meta-data, while the
     * other text columns are typed String.
     */
    static final String PREFDATA = "PREFDATA";

    static final String UPDATETIME = "UPDATETIME";

    static final String UPDATEUSER = "UPDATEUSER";

    static final String ORIGINATOR = "ORIGINATOR";

    // Property names
    
    static final String GROUPPREF_IID = PROFILE_GROUPPREF_TABLE + "." + IID;

    /**
     * Each qualified name is table, dot, column, so this one is
     * PROFILEGROUPPREFERENCES.ELEMENTTYPE.
     */
    static final String GROUPPREF_ELEMENTTYPE = PROFILE_GROUPPREF_TABLE + "."
            + ELEMENTTYPE;

    static final String GROUPPREF_ELEMENTID = PROFILE_GROUPPREF_TABLE + "."
            + ELEMENTID;

    static final String GROUPPREF_PREFDATA = PROFILE_GROUPPREF_TABLE + "."
            + PREFDATA;

    static final String GROUPPREF_UPDATETIME = PROFILE_GROUPPREF_TABLE + "."
            + UPDATETIME;

    static final String GROUPPREF_UPDATEUSER = PROFILE_GROUPPREF_TABLE + "."
            + UPDATEUSER;

    static final String GROUPPREF_ORIGINATOR = PROFILE_GROUPPREF_TABLE + "."
            + ORIGINATOR;

}
