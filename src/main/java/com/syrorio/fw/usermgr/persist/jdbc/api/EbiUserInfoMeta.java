/*
 * Names the users table and its fourteen columns, and derives a table-qualified property name for
 * each by joining table and column with a dot. Column and property constants come in matching
 * pairs, so adding a column means adding both.
 */
package com.syrorio.fw.usermgr.persist.jdbc.api;

import com.syrorio.fw.persist.api.EbiElementMeta;

/**
 * Defines the meta-data for the user info.
 * 
 */
public interface EbiUserInfoMeta extends EbiElementMeta {

    /**
     * The table name
     */
    static final String USERS_TABLE = "PROFILEUSERS";

    // Column names

    /**
     * User Iid
     */
    static final String USERIID = "IID";
    /**
     * User Name
     */
    static final String USERID = "USERID";
    /**
     * First Name
     */
    static final String FIRSTNAME = "FIRSTNAME";
    /**
     * Last Name
     */
    static final String LASTNAME = "LASTNAME";
    /**
     * Email Address
     */
    static final String EMAILADDR = "EMAILADDRESS";
    /**
     * Realm
     */
    static final String REALMNAME = "REALMNAME";

    /**
     * User keys
     */
    static final String KEY1 = "KEY1";
    /**
     * The five key columns differ only by their trailing digit, and the properties USERS_KEY1 to
     * USERS_KEY5 follow the same numbering.
     */
    static final String KEY2 = "KEY2";
    static final String KEY3 = "KEY3";
    static final String KEY4 = "KEY4";
    static final String KEY5 = "KEY5";

    static final String UPDATETIME = "UPDATETIME";
    static final String UPDATEUSER = "UPDATEUSER";
    /**
     * The originator of the update operation
     */
    static final String ORIGINATOR = "ORIGINATOR";

    // Property names

    static final String USERS_USERIID = USERS_TABLE + "." + USERIID;
    /**
     * USERIID holds the column text IID, so USERS_USERIID above is PROFILEUSERS.IID, while
     * USERS_USERID here is PROFILEUSERS.USERID. The two constant names differ by a single letter.
     */
    static final String USERS_USERID = USERS_TABLE + "." + USERID;
    static final String USERS_FIRSTNAME = USERS_TABLE + "." + FIRSTNAME;
    static final String USERS_LASTNAME = USERS_TABLE + "." + LASTNAME;
    /**
     * EMAILADDR maps to the column EMAILADDRESS, giving PROFILEUSERS.EMAILADDRESS.
     */
    static final String USERS_EMAILADDR = USERS_TABLE + "." + EMAILADDR;
    static final String USERS_REALMNAME = USERS_TABLE + "." + REALMNAME;

    static final String USERS_KEY1 = USERS_TABLE + "." + KEY1;
    static final String USERS_KEY2 = USERS_TABLE + "." + KEY2;
    static final String USERS_KEY3 = USERS_TABLE + "." + KEY3;
    static final String USERS_KEY4 = USERS_TABLE + "." + KEY4;
    static final String USERS_KEY5 = USERS_TABLE + "." + KEY5;

    static final String USERS_UPDATETIME = USERS_TABLE + "." + UPDATETIME;
    static final String USERS_UPDATEUSER = USERS_TABLE + "." + UPDATEUSER;
    static final String USERS_ORIGINATOR = USERS_TABLE + "." + ORIGINATOR;

}
