/*
 * Names the user field values table and its six columns, and derives a table-qualified property
 * name from each, such as PROFILEUSERFIELDVALUES.USERIID.
 */
package com.syrorio.fw.usermgr.persist.jdbc.api;

import com.syrorio.fw.persist.api.EbiElementMeta;

/**
 * Defines the meta-data for the user extension info.
 * 
 */
public interface EbiUserExtInfoMeta extends EbiElementMeta {

    /**
     * The table name
     */
    static final String USERFLDV_TABLE = "PROFILEUSERFIELDVALUES";

    // Column names

    static final String USERIID = "USERIID";

    /**
     * As in the user contents meta-data, the value here is FIELDIID, not FIELDID, and
     * USERFLDV_FIELDID inherits it as PROFILEUSERFIELDVALUES.FIELDIID.
     */
    static final String FIELDID = "FIELDIID";

    static final String FIELDVALUE = "FIELDVALUE";

    /**
     * UPDATETIME, UPDATEUSER and ORIGINATOR use the same column names as the other meta-data
     * interfaces in this package.
     */
    static final String UPDATETIME = "UPDATETIME";

    static final String UPDATEUSER = "UPDATEUSER";

    static final String ORIGINATOR = "ORIGINATOR";

    // Property names
    
    static final String USERFLDV_USERIID = USERFLDV_TABLE + "." + USERIID;

    static final String USERFLDV_FIELDID = USERFLDV_TABLE + "." + FIELDID;

    static final String USERFLDV_FIELDVALUE = USERFLDV_TABLE + "."
            + FIELDVALUE;

    static final String USERFLDV_UPDATETIME = USERFLDV_TABLE + "."
            + UPDATETIME;

    static final String USERFLDV_UPDATEUSER = USERFLDV_TABLE + "."
            + UPDATEUSER;

    static final String USERFLDV_ORIGINATOR = USERFLDV_TABLE + "."
            + ORIGINATOR;

}
