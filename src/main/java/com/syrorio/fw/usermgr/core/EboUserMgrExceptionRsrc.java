package com.syrorio.fw.usermgr.core;

import java.util.ListResourceBundle;

/**
 * This class contains all of the exception message
 * ids and values for this subsystem.
 *
 */
public class EboUserMgrExceptionRsrc extends ListResourceBundle {

    /** 
     * bundle id used by resource manager for this class.
     */
    public static String BUNDLE_ID = "com.syrorio.fw.usermgr.core.EboUserMgrExceptionRsrc";

    
    /** Key for parameter missing or incorrect. */
    public static final String ERR_ILLEGAL_PARAMS = "1";
    
    /** Key for access permission denied. */
    public static final String ERR_ILLEGAL_ACCESS = "2";
    
    /** Key for getting user meta failed. */
    public static final String ERR_GET_USER_META = "3";    
    
    /** Key to look up error message ERR_ILLEGAL_WRITE_FOR_READONLY. */
    public static final String ERR_ILLEGAL_WRITE_FOR_READONLY = "4";
    
    /** Key to look up error message ERR_NULL_NOTALLOWED. */
    public static final String ERR_NULL_NOTALLOWED = "5";
    
    /** Key to look up error message ERR_UUID_ALREADY_GENERATED. */
    public static final String ERR_UUID_ALREADY_GENERATED = "6";
    
    /** Key to look up error message ERR_DENY_ACCESS. */
    public static final String ERR_DENY_ACCESS = "7";
    
    /** Key for access right violation in EboUserManager. */
    public static final String ERR_FW_ELEMENT_ACL = "10";
    
    /** Key for timestamp is older in EboUserManager. */
    public static final String ERR_INVALID_TIMESTAMP = "11";
    
    /** Key for userID is invalid in EboUserManager. */
    public static final String ERR_INVALID_USERID = "12";
    
    /** Key for failed to get persist assistant in EboUserManager. */
    public static final String ERR_GET_PERSIST_ASSISTANT = "13";
    
    /** Key for function is not supported in EboUserManager. */
    public static final String ERR_FUNCTION_NOT_SUPPORTED = "14";
    
    /** Key for base attribute synchronization not applicable in EboUserManager. */
    public static final String ERR_ATTR_SYNCH_NOT_APPLICABLE = "15";
    
    /** Key for base attribute synchronization failed in EboUserManager. */
    public static final String ERR_ATTR_SYNCH_FAILED = "16";
    
    /** Key for user record already exist in EboUserManager. */
    public static final String ERR_CREATE_USER = "17";
    
    /** Key for user iid is missing. */
    public static final String ERR_USER_IID_MISSING = "21";
        
    /** Key for invalid user default profile name in EboUserInfo. */
    public static final String ERR_INVALID_USER_PROFILE_NAME = "22";
        
    /** Key for invalid group default profile name in EboUserInfo. */
    public static final String ERR_INVALID_GROUP_PROFILE_NAME = "23";
    
    /** Key for failed to parse user meta. */
    public static final String ERR_PARSE_USER_META = "30";
    
    /** Key for I/O error to parse user meta. */
    public static final String ERR_IO_PARSE_USER_META = "31";
    
    /** Key for attribute name already exist in user meta. */
    public static final String ERR_ATTRIBUTE_ALREADY_EXISTS = "32";
    
    /** Key for invalid user attribute name. */
    public static final String ERR_INVALID_USER_ATTR_NAME = "33";
    
    /** Key for invalid user blob attribute name. */
    public static final String ERR_INVALID_USER_BLOB_ATTR_NAME = "34";
        
    /** Key for custom attribute not supported in user query. */
    public static final String ERR_CUSTOM_ATTR_NOT_SUPPORTED = "40";
    
    /** Key for invalid attribute specified in user query. */
    public static final String ERR_INVALID_ATTRIBUTE = "41";
    
    /** Key for cannot remove default user proflie in EboPersonalizeManager. */
    public static final String ERR_REMOVE_DEFAULT_USER_PROFILE = "50";
    
    /**
     * This member contains a two dimensional array consisting
     * of message ids and their values.
     */
    static final Object[][] contents = {
    /******************************/
    /** EboUser Error Messages    */
    /******************************/
        {ERR_ILLEGAL_PARAMS, "Got illegal parameter(s)."},
        {ERR_ILLEGAL_ACCESS, "Access permission denied.  Please check with the administrator."},
        {ERR_GET_USER_META, "Error: either there is no user meta defined or failed to get the user meta."},
        {ERR_ILLEGAL_WRITE_FOR_READONLY, "Error: cannot modify properties of a readonly framework element."},
        {ERR_NULL_NOTALLOWED, "Error: null is not allowed for the value to be set."},
        {ERR_UUID_ALREADY_GENERATED, "Error: UUID for this element is already generated."},
        {ERR_DENY_ACCESS, "Denied access to this framework element."},
        {ERR_FW_ELEMENT_ACL, "EboUserManager: the current user does not have the right to access this element."},
        {ERR_INVALID_TIMESTAMP, "EboUserManager: the cloned copy's timestamp is older than the cached copy.  Get a new copy and try again!"},
        {ERR_INVALID_USERID, "EboUserManager: userID %1 is not a valid user from the realm %2 configured in the directory service."},
        {ERR_GET_PERSIST_ASSISTANT, "EboUserManager: failed to get a persistence assistant."},
        {ERR_FUNCTION_NOT_SUPPORTED, "EboUserManager: function %1 is not supported."},
        {ERR_ATTR_SYNCH_NOT_APPLICABLE, "EboUserManager: base attribute synchronization not applicable in this configuration."},
        {ERR_ATTR_SYNCH_FAILED, "EboUserManager: base attribute synchronization failed."},
        {ERR_CREATE_USER, "EboUserManager: user record for user: '%1' already exist in persistent store."},        
        {ERR_PARSE_USER_META, "EboUserMeta: failed to parse the user meta."},
        {ERR_IO_PARSE_USER_META, "EboUserMeta: an I/O error occurred while trying to parse the user meta."},
        {ERR_ATTRIBUTE_ALREADY_EXISTS, "EboUserMeta: attribute with the same specified name already exists."},
        {ERR_INVALID_USER_ATTR_NAME, "EboUserMeta: invalid user attribute name '%1'."},
        {ERR_INVALID_USER_BLOB_ATTR_NAME, "EboUserMeta: invalid user blob attribute name '%1'."},
        {ERR_INVALID_ATTRIBUTE, "Invalid attribute specified: %1."},
        {ERR_CUSTOM_ATTR_NOT_SUPPORTED, "Error: %1 custom attribute is not a base attribute and " +
                                         "cannot be in select or orderby clause of a query."},
        {ERR_USER_IID_MISSING, "EboUserInfo.setAttributeValue: user UUID must be set."},
        {ERR_INVALID_USER_PROFILE_NAME, "EboUserInfo.setUserDefaultProfileName: user profile name %1 is invalid."},
        {ERR_INVALID_GROUP_PROFILE_NAME, "EboUserInfo.setUserDefaultGroupProfileName: group profile name %1 is invalid."},        
        {ERR_REMOVE_DEFAULT_USER_PROFILE, "EboPersonalizeManager.removePersonalizedProfiles: cannot remove the default user profile."}
    };

    /**
     * This method returns the message ids and values
     * of this resource bundle.
     * 
     * @return Object[][]      The values of the resource bundle in this
     *                              class.
     */
    public Object[][] getContents() {
        // ListResourceBundle builds its lookup from this array once per bundle instance, so keys
        // must be unique within the array. The key strings are numbers with gaps, for example "10"
        // and "21", so a new key can reuse none of them without shadowing an entry. The array is
        // returned without copying, so a caller that edits it changes the shared static table.
        return contents;
    }
}
