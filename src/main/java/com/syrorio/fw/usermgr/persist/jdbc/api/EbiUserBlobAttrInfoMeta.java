/*
 * Names the user contents table and its columns, and derives a table-qualified property name for
 * each by joining table and column with a dot, such as PROFILEUSERCONTENTS.USERIID.
 */
package com.syrorio.fw.usermgr.persist.jdbc.api;

import com.syrorio.fw.persist.api.EbiElementMeta;

/**
 * Defines the meta-data for the user blob attribute info.
 * 
 */
public interface EbiUserBlobAttrInfoMeta extends EbiElementMeta {

    /**
     * The table name
     */
    static final String USERCONTENTS_TABLE = "PROFILEUSERCONTENTS";

    // Column names

    static final String USERIID = "USERIID";
    /**
     * The constant is called FIELDID but its value is FIELDIID, so USERCONTENTS_FIELDID becomes
     * PROFILEUSERCONTENTS.FIELDIID.
     */
    static final String FIELDID = "FIELDIID";
    static final String FIELDCONTENT = "FIELDCONTENT";

    static final String UPDATETIME = "UPDATETIME";
    static final String UPDATEUSER = "UPDATEUSER";

    static final String ORIGINATOR = "ORIGINATOR";

    // Property names
    
    
    static final String USERCONTENTS_USERIID =
        USERCONTENTS_TABLE + "." + USERIID;
    static final String USERCONTENTS_FIELDID =
        USERCONTENTS_TABLE + "." + FIELDID;
    static final String USERCONTENTS_FIELDCONTENT =
        USERCONTENTS_TABLE + "." + FIELDCONTENT;

    static final String USERCONTENTS_UPDATETIME =
        USERCONTENTS_TABLE + "." + UPDATETIME;
    static final String USERCONTENTS_UPDATEUSER =
        USERCONTENTS_TABLE + "." + UPDATEUSER;
    static final String USERCONTENTS_ORIGINATOR =
        USERCONTENTS_TABLE + "." + ORIGINATOR;

}
