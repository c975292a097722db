/*
 * Maps string keys to English message templates for the user service's informational and trace
 * messages, served through the standard ListResourceBundle lookup. Each STR_ key and METHOD_TRACE
 * has a row in contents, and getContents hands that table to the base class, which builds its
 * key-to-text lookup from it on first use. Templates carry numbered markers such as %1 and %2 that
 * callers fill in when formatting. This class does no substitution itself, so getString returns a
 * template with its markers still in place.
 */
package com.syrorio.fw.usermgr.core;

import java.util.ListResourceBundle;

/**
 * This class contains all of the informational message 
 * ids and values for this subsystem.
 * 
 */

public class EboUserMgrMsgRsrc extends ListResourceBundle {

    /** 
     * bundle id used by resource manager for this class.
     */
    public static String BUNDLE_ID = "com.syrorio.fw.usermgr.core.EboUserMgrMsgRsrc";

    /** Key to look up message STR_GET_USER_INFO. */
    public static final String STR_GET_USER_INFO = "str1";
    /** Key to look up message STR_FAILED_GET_USER_INFO. */
    public static final String STR_FAILED_GET_USER_INFO = "str2";
    /** Key to look up message STR_GET_USER_INFO_IN_CACHE. */
    public static final String STR_GET_USER_INFO_IN_CACHE = "str3";
    /** Key to look up message STR_INVALID_USER. */
    public static final String STR_INVALID_USER = "str4";
    /** Key to look up message STR_FAILED_ADD_USER. */
    public static final String STR_FAILED_ADD_USER = "str5";
    /** Key to look up message STR_ADD_USER. */
    public static final String STR_ADD_USER = "str6";
    /** Key to look up message STR_FAILED_MODIFY_USER. */
    public static final String STR_FAILED_MODIFY_USER = "str7";
    /** Key to look up message STR_MODIFY_USER. */
    public static final String STR_MODIFY_USER = "str8";

    /** Key to look up message STR_REMOVE_USER. */
    public static final String STR_REMOVE_USER = "str9";
    /** Key to look up message STR_FAILED_REMOVE_USER. */
    public static final String STR_FAILED_REMOVE_USER = "str10";

    /**
     * These six keys cover adding, modifying and removing extended and blob attribute values;
     * their templates take no arguments, so callers pass nothing to format.
     */
    public static final String STR_ADD_USER_EXTINFOS = "str11";
    public static final String STR_MODIFY_USER_EXTINFOS = "str12";
    public static final String STR_REMOVE_USER_EXTINFOS = "str13";
    public static final String STR_ADD_USER_BLOBINFOS = "str14";
    public static final String STR_MODIFY_USER_BLOBINFOS = "str15";
    public static final String STR_REMOVE_USER_BLOBINFOS = "str16";
    /**
     * STR_NO_USER_META has no argument, while STR_HAVE_USER_META, STR_ADD_USER_META and
     * STR_MODIFY_USER_META each expect the user meta as %1; STR_REMOVE_USER_META takes none.
     */
    public static final String STR_NO_USER_META = "str17";
    public static final String STR_HAVE_USER_META = "str18";
    public static final String STR_ADD_USER_META = "str19";
    public static final String STR_MODIFY_USER_META = "str20";
    public static final String STR_REMOVE_USER_META = "str21";
    /**
     * The trace template takes two arguments, so a method name in %1 and a phase in %2 give text
     * of the form "In Method: name - phase invocation."
     */
    public static final String METHOD_TRACE = "str22";

    /**
     * A key declared here with no row in contents makes getString throw MissingResourceException
     * at lookup time. Each key below has a row in contents.
     */
    public static final String STR_GET_USER_EXTINFOS = "str23";
    /**
     * STR_GET_USER_EXTINFOS, STR_GET_USER_BLOBINFOS and both failure keys use fixed text with no
     * markers.
     */
    public static final String STR_GET_USER_BLOBINFOS = "str24";
    public static final String STR_FAILED_GET_USER_EXTINFOS = "str25";
    public static final String STR_FAILED_GET_USER_BLOBINFOS = "str26";
    
    /**
     * Both personalized-profile removal templates take one argument, the user UUID, as %1.
     */
    public static final String STR_REMOVE_USER_PERSONALIZED = "str27";
    public static final String STR_FAILED_REMOVE_USER_PERSONALIZED = "str28";
    /**
     * Unlike the two keys above, this failure template identifies the user by userID in %1 and
     * realmName in %2 rather than by UUID.
     */
    public static final String STR_FAILED_REMOVE_USER_PREFERENCES = "str29";   
    /**
     * No argument; the text only records that a cached user list was returned.
     */
    public static final String STR_GET_CACHED_USER_LIST = "str30";
    
    /**
     * The start message has no markers; the finish message takes two counts, so %1 = 8 and %2 = 10
     * read "synchronized 8 of 10 users".
     */
    public static final String STR_SYNCH_USERS_START = "str31";
    public static final String STR_SYNCH_USERS_FINISH = "str32";
    /**
     * %1 is the received directory service event; the listener description that follows is fixed
     * text with no markers.
     */
    public static final String STR_RECEIVED_DS_EVENT = "str33";
    public static final String STR_LISTENER_DESCR = "str34";
    
    /**
     * Key values jump from str34 to str40. ListResourceBundle needs keys to be distinct, not
     * consecutive, so the skipped numbers have no effect on lookup.
     */
    public static final String STR_FAILED_GET_USER_INFO_BY_USERUUID = "str40";
    /**
     * Success takes the profile as %1; the failure template expects the user in %1 and the profile
     * name in %2.
     */
    public static final String STR_GET_USER_PROFILE = "str41";
    public static final String STR_FAILED_GET_USER_PROFILE = "str42";
    /**
     * Add and modify take the profile as %1, while removal takes userID in %1 and realmName in %2.
     */
    public static final String STR_ADD_USER_PROFILE = "str43";
    public static final String STR_MODIFY_USER_PROFILE = "str44";
    public static final String STR_REMOVE_USER_PROFILE = "str45";
    /**
     * Among the user preference keys, the failed-get template and the single-removal template take
     * userUUID as %1 and a component class name as %2; add, modify and get-success take the
     * preference as %1.
     */
    public static final String STR_GET_USER_PREFERENCE = "str46";
    public static final String STR_FAILED_GET_USER_PREFERENCE = "str47";
    public static final String STR_ADD_USER_PREFERENCE = "str48";
    public static final String STR_MODIFY_USER_PREFERENCE = "str49";
    public static final String STR_REMOVE_USER_PREFERENCE = "str50";
    /**
     * Removes every preference for one user, so only userUUID is passed, as %1.
     */
    public static final String STR_REMOVE_USER_PREFERENCES = "str51";
    /**
     * contents lists this key twice with the same text. The base class keeps one entry per key, so
     * lookup returns that text whichever row is kept.
     */
    public static final String STR_FAILED_GET_USER_PROFILENAME = "str52";
    /**
     * For group preferences, %1 is an element type and %2 an element id in the failed-get and
     * single-removal templates; add, modify and get-success take the preference as %1.
     */
    public static final String STR_GET_GROUP_PREFERENCE = "str53";
    public static final String STR_FAILED_GET_GROUP_PREFERENCE = "str54";
    public static final String STR_ADD_GROUP_PREFERENCE = "str55";
    public static final String STR_MODIFY_GROUP_PREFERENCE = "str56";
    public static final String STR_REMOVE_GROUP_PREFERENCE = "str57";
    /**
     * The bulk group preference removal text has no markers, so nothing is passed.
     */
    public static final String STR_REMOVE_GROUP_PREFERENCES = "str58";        
    /**
     * Key values jump from str58 to str60; as with the gap before str40, this has no effect on
     * lookup.
     */
    public static final String STR_GET_GROUP_PROFILE = "str60";
    public static final String STR_FAILED_GET_GROUP_PROFILE = "str61";
    public static final String STR_ADD_GROUP_PROFILE = "str62";
    public static final String STR_MODIFY_GROUP_PROFILE = "str63";
    public static final String STR_REMOVE_GROUP_PROFILE = "str64";
    /**
     * These two membership templates take three arguments in order: user as %1, realm as %2 and
     * group profile as %3.
     */
    public static final String STR_ADD_USER_TO_GROUP_PROFILE = "str65";
    public static final String STR_REMOVE_USER_FROM_GROUP_PROFILE = "str66";
    /**
     * Both group-profile user-list keys take the group profile as %1. The constant's name is
     * referenced as written, so renaming it changes every caller.
     */
    public static final String STR_FAILED_GET_USERS_GROUP_PPOFILE = "str67";
    public static final String STR_GET_USERS_GROUP_PROFILE = "str68";
    
    /**
     * Rows may appear in any order because the base class builds its lookup by key, not by
     * position. Each row must hold a String key and a non-null value, or the base class fails when
     * it loads the table. The array is package-visible and not copied, so a change to it made
     * before the first lookup alters what the bundle serves.
     */
    static final Object[][] contents = {

        /** User Service Messages. **/
        {STR_GET_USER_INFO, "getUserInfo: found user info: %1 for userID: %2"},
        {STR_FAILED_GET_USER_INFO, "getUserInfo: failed to get user info for userID: %1."},
        {STR_GET_USER_INFO_IN_CACHE, "getUserInfo: got user info in session cache: %1"},
        {STR_INVALID_USER, "user with userID %1 and realmName %2 cannot be found in directory service."},        
        {STR_FAILED_ADD_USER, "addUser: failed to add user with userID %1 and realmName %2."},
        {STR_ADD_USER, "addUser: added the user info: %1."},
        {STR_FAILED_MODIFY_USER, "modifyUser: failed to modify user info: %1."},
        {STR_MODIFY_USER, "modifyUser: modified user info: %1."},
        {STR_ADD_USER_EXTINFOS, "added some user extended attribute values."},
        {STR_MODIFY_USER_EXTINFOS, "modified some user extended attribute values."},
        {STR_REMOVE_USER_EXTINFOS, "removed some user extended attribute values."},
        {STR_ADD_USER_BLOBINFOS, "added some user blob attribute values."},
        {STR_MODIFY_USER_BLOBINFOS, "modified some user blob attribute values."},
        {STR_REMOVE_USER_BLOBINFOS, "removed some user blob attribute values."},
        {STR_REMOVE_USER, "removeUser: removed user with userID %1 and realmName %2 from user service."},
        {STR_FAILED_REMOVE_USER, "removeUser: failed to remove user with userID %1 and realmName %2 from user service."},        
        {STR_GET_USER_EXTINFOS, "got user extended attribute values."},
        {STR_GET_USER_BLOBINFOS, "got user extended attribute values."},
        {STR_FAILED_GET_USER_EXTINFOS, "failed to get user extended attribute values."},
        {STR_FAILED_GET_USER_BLOBINFOS, "failed to get user blob attribute values."},
        {STR_NO_USER_META, "getUserMeta: no user meta defined."},
        {STR_HAVE_USER_META, "getUserMeta: user meta is: %1"},
        {STR_ADD_USER_META, "addUserMeta: added user meta: %1."},
        {STR_MODIFY_USER_META, "modifyUserMeta: modified user meta: %1."},
        {STR_REMOVE_USER_META, "removeUserMeta: removed user meta."},
        {STR_FAILED_GET_USER_INFO_BY_USERUUID, "getUserInfo: failed to get user info by user UUID %1."},
        {STR_GET_USER_PROFILE, "getPersonalizedProfile: got user profile %1."},
        {STR_FAILED_GET_USER_PROFILENAME, "getCurrentPersonalizeProfileInfo: failed to get user profile name for userID %1 and realmName: %2."},
        {STR_FAILED_GET_USER_PROFILE, "getPersonalizedProfileInfo: failed to get user profile for user: %1 and profileName %2."},
        {STR_REMOVE_USER_PERSONALIZED, "removeUser: removed user personalized profiles for user(UUID): %1."},
        {STR_FAILED_REMOVE_USER_PERSONALIZED, "removeUser: failed to remove user personalized profiles for user(UUID): %1."},
        {STR_GET_CACHED_USER_LIST, "getUserList: get cached user list!"},
        {STR_SYNCH_USERS_START, "synchBaseAttributes: synchronizing base user attributes"},
        {STR_SYNCH_USERS_FINISH, "synchBaseAttributes: synchronized %1 of %2 users"},
        {METHOD_TRACE, "In Method: %1 - %2 invocation."},
        {STR_ADD_USER_PROFILE, "addPersonalizedProfileInfo: added a user personalize profile: %1."},
        {STR_MODIFY_USER_PROFILE, "modifyPersonalizedProfileInfo: modified a user personalize profile: %1."},
        {STR_REMOVE_USER_PROFILE, "removePersonalizedProfiles: removed personalized profile(s) for userID: %1 and realmName: %2."},
        {STR_GET_USER_PREFERENCE, "getUserPreferenceInfo: got user preference info: %1."},
        {STR_FAILED_GET_USER_PREFERENCE, "getUserPreferenceInfo: failed to get user preference info for userUUID: %1 and component classname: %2."},
        {STR_ADD_USER_PREFERENCE, "addUserPreferenceInfo: added a user preference info: %1."},
        {STR_MODIFY_USER_PREFERENCE, "modifyUserPreferenceInfo: modified a user preference info: %1."},
        {STR_REMOVE_USER_PREFERENCE, "removeUserPreferenceInfo: removed a user preference info for userUUID: %1 and component classname %2."},
        {STR_REMOVE_USER_PREFERENCES, "removeUserPreferenceInfo: removed user preferences for userUUID: %1."},
        {STR_FAILED_REMOVE_USER_PREFERENCES, "removeUser: failed to remove user preferences for userID %1 and realmName %2."},
        {STR_FAILED_GET_USER_PROFILENAME, "getCurrentPersonalizeProfileInfo: failed to get user profile name for userID %1 and realmName: %2."},
        {STR_GET_GROUP_PREFERENCE, "getGroupPreferenceInfo: got group preference info: %1."},
        {STR_FAILED_GET_GROUP_PREFERENCE, "getGroupPreferenceInfo: failed to get group preference info for element type: %1 and element id: %2."},
        {STR_ADD_GROUP_PREFERENCE, "addGroupPreferenceInfo: added a group preference info: %1."},
        {STR_MODIFY_GROUP_PREFERENCE, "modifyGroupPreferenceInfo: modified a group preference info: %1."},
        {STR_REMOVE_GROUP_PREFERENCE, "removeGroupPreferenceInfo: removed a group preference info for element type: %1 and element id: %2."},
        {STR_REMOVE_GROUP_PREFERENCES, "removeGroupPreferences: removed user preferences."},
                
        {STR_GET_GROUP_PROFILE, "getGroupProfileInfo: got group profile info: %1."},
        {STR_FAILED_GET_GROUP_PROFILE, "getGroupProfileInfo: failed to get a group profile info for %1."},
        {STR_ADD_GROUP_PROFILE, "addGroupProfileInfo: added a group profile info: %1."},
        {STR_MODIFY_GROUP_PROFILE, "modifyGroupProfileInfo: modified a group profile info: %1."},
        {STR_REMOVE_GROUP_PROFILE, "removeGroupProfileInfo: removed a group profile info for: %1."},
        {STR_ADD_USER_TO_GROUP_PROFILE, "addUserToGroupProfile: added a user: %1 in realm: %2 to group profile: %3."},
        {STR_REMOVE_USER_FROM_GROUP_PROFILE, "removeUserFromGroupProfile: remove a user: %1 in realm: %2 from group profile: %3."},
        {STR_FAILED_GET_USERS_GROUP_PPOFILE, "getUserListByGroupProfile: failed to get users from group profile: %1."},
        {STR_GET_USERS_GROUP_PROFILE, "getUserListByGroupProfile: got users from group profile: %1."},
        
        {STR_RECEIVED_DS_EVENT, "User Service received Directory Service event: %1."},
        {STR_LISTENER_DESCR, "State Change Listener for User Service."}
    };

    /**
     * This method returns the message ids and values
     * of this resource bundle.
     * 
     * @return Object[][]      The values of the resource bundle in this 
     *                              class.
     */
    public Object[][] getContents() {
        // The same static array is returned on every call, so all instances of this bundle share
        // one table.
        return contents;
    }
}
