/*
 * Maps short string keys such as "str1" to English message templates for the directory component,
 * using the JDK ListResourceBundle mechanism. Each public constant names one key, so callers can
 * refer to a message by constant rather than by its raw "strN" value. The m_contents table pairs
 * each key with its template text, and getContents hands that table to ListResourceBundle, which
 * builds its key-to-text lookup from it. Templates keep their %1 and %2 markers exactly as
 * written; this class does not substitute any values into them.
 */
package com.syrorio.fw.directory.core;

import java.util.ListResourceBundle;

/**
 * Resource Bundle for the message classes of this component.
 */
public class EboDirectoryMsgRsrc extends ListResourceBundle
{
	/**
	 * Holds the fully qualified class name, which is the base name ResourceBundle.getBundle
	 * expects for a class-based bundle. Locale variants would therefore be classes named with a
	 * locale suffix after this name in the same package.
	 */
	public static String BUNDLE_ID = EboDirectoryMsgRsrc.class.getName();
     
    /**
     * Each constant below is only a lookup key; the readable text lives in m_contents. A key with
     * no row in the table makes ResourceBundle.getString throw MissingResourceException. Most
     * operations come in pairs: a plain constant for the success message and a FAILED_ constant
     * for the failure message.
     */
    public static final String STR_GET_USER_BY_UNIQUEID                	= "str1";
    public static final String STR_FAILED_GET_USER_BY_UNIQUEID         	= "str2";
    /**
     * These plural UNIQUEIDS variants log only the first ID of the batch as %1, with the type as
     * %2.
     */
    public static final String STR_GET_USER_BY_UNIQUEIDS               	= "str3";
    public static final String STR_FAILED_GET_USER_BY_UNIQUEIDS        	= "str4";
    public static final String STR_GET_GROUP_MEMBERSHIP_LIST           	= "str5";
    public static final String STR_FAILED_GET_GROUP_MEMBERSHIP_LIST    	= "str6";
    /**
     * The template takes a single argument, the realm name that was rejected.
     */
    public static final String STR_INVALID_REALM                       	= "str7";
    /**
     * The _2 variants extend the base message with the realm name as %2. For example,
     * STR_GET_GROUP_MEMBERSHIP_LIST_2 takes the principal as %1 and the realm as %2.
     */
    public static final String STR_GET_GROUP_MEMBERSHIP_LIST_2         	= "str8";
    public static final String STR_FAILED_GET_GROUP_MEMBERSHIP_LIST_2  	= "str9";
    /**
     * This template has no placeholder, so any arguments passed with it do not appear in the text.
     */
    public static final String STR_FAILED_LOGIN_PRIMARY_REALM      		= "str10";
    public static final String STR_FAILED_GET_SECONDARY_REALM          	= "str11"; 
    public static final String STR_SUCCEEDED_LOGIN                     	= "str12"; 
    public static final String STR_FAILED_LOGIN                        	= "str13";
    public static final String STR_SUCCEEDED_LOGIN_2                   	= "str14"; 
    public static final String STR_FAILED_LOGIN_2                      	= "str15";
    /**
     * The add and remove success texts take the principal as %1 and the realm it was written to as
     * %2. The FAILED_ texts take only %1, because they report that no writable realm was
     * available.
     */
    public static final String STR_ADD_USER                            	= "str16"; 
    public static final String STR_FAILED_ADD_USER                     	= "str17"; 
    public static final String STR_ADD_GROUP                           	= "str18"; 
    public static final String STR_FAILED_ADD_GROUP                    	= "str19";
    public static final String STR_REMOVE_USER                         	= "str20"; 
    public static final String STR_FAILED_REMOVE_USER                  	= "str21"; 
    public static final String STR_REMOVE_GROUP                        	= "str22"; 
    public static final String STR_FAILED_REMOVE_GROUP                 	= "str23";
    public static final String STR_ADD_MEMBER                          	= "str24";
    public static final String STR_FAILED_ADD_MEMBER                   	= "str25";
    public static final String STR_REMOVE_MEMBER                       	= "str26"; 
    /**
     * Key numbers carry no meaning about success or failure. Here the failure key is "str27" and
     * the success key is "str28", the reverse of the order used elsewhere in the class.
     */
    public static final String STR_FAILED_MODIFY_PASSWORD              	= "str27"; 
    public static final String STR_MODIFY_PASSWORD                     	= "str28";
    public static final String STR_GET_PARENT_GROUPS                   	= "str29";
    public static final String STR_FAILED_GET_PARENT_GROUPS            	= "str30";
    /**
     * The success template takes the child-group count as %1 and the group as %2. The failure
     * template takes only the group as %1.
     */
    public static final String STR_GET_CHILD_GROUPS                    	= "str31";
    public static final String STR_FAILED_GET_CHILD_GROUPS             	= "str32";
    /**
     * This key reports a refused addMember call, with the principal as %1 and the target group as
     * %2, whose text gives a cyclic membership as the reason.
     */
    public static final String STR_FAILED_ADD_MEMBER_CYCLIC            	= "str33";
    public static final String STR_USER_LOGGED_IN                      	= "str34";
    public static final String STR_USER_LOGGED_IN_2                    	= "str35";
    public static final String STR_USER_LOGGED_OFF                     	= "str36";
    public static final String STR_USER_LOGGED_OFF_2                   	= "str37";
    /**
     * These six keys trace group-membership lookup and the setting of the AUC. Their texts take
     * the principal as %1 and, where groups or containers were found, the list as %2.
     * STR_GROUP_MEMBERSHIP_LIST_FROM_REALMS is the text for the path where the AUC is not
     * available and the groups come from the realms instead.
     */
    public static final String STR_GETTING_GROUP_MEMBERSHIP_LIST       	= "str38";
    public static final String STR_GROUP_MEMBERSHIP_LIST_FROM_AUC      	= "str39";
    public static final String STR_GROUP_MEMBERSHIP_LIST_FROM_REALMS   	= "str40";
    public static final String STR_SETTING_AUC                         	= "str41";
    public static final String STR_SET_AUC_GROUPS                      	= "str42";
    public static final String STR_SET_AUC_CONTAINERS                  	= "str43";
    
    /**
     * The event texts each take one quoted name as %1. For STR_VETOED_EVENT that name is the event
     * itself, not a user or group.
     */
    public static final String STR_ADD_USER_EVENT                       = "str44";
    public static final String STR_DELETE_USER_EVENT                    = "str45";
    public static final String STR_ADD_GROUP_EVENT                      = "str46";
    public static final String STR_DELETE_GROUP_EVENT                   = "str47";
    public static final String STR_VETOED_EVENT							= "str48";
    
    /**
     * The keys jump from "str48" to "str51". A new key therefore only has to be unique within the
     * class; it does not need to follow the last number. This run covers the EboDirPersistenceMgr
     * messages.
     */
    public static final String STR_GET_AUTH_USER_INFO          = "str51";
    public static final String STR_FAILED_GET_AUTH_USER_INFO   = "str52";
    /**
     * The _2 failure variants identify the user or group by UUID rather than by name, again as %1.
     */
    public static final String STR_FAILED_GET_AUTH_USER_INFO_2 = "str53";
    public static final String STR_GET_AUTH_USERS_QUERY        = "str54";
    public static final String STR_FAILED_GET_AUTH_USERS       = "str55"; 
    public static final String STR_GET_AUTH_GROUP_INFO         = "str56";
    public static final String STR_FAILED_GET_AUTH_GROUP_INFO  = "str57";
    public static final String STR_FAILED_GET_AUTH_GROUP_INFO_2  = "str58";
    /**
     * The group-list success text has no placeholder. The root-groups success text takes the
     * number of groups found as %1.
     */
    public static final String STR_GET_AUTH_GROUPS             = "str59";
    public static final String STR_FAILED_GET_AUTH_GROUPS      = "str60";
    public static final String STR_GET_ROOT_AUTH_GROUPS        = "str61";
    public static final String STR_FAILED_GET_ROOT_AUTH_GROUPS = "str62";
    public static final String STR_ADD_AUTH_GROUP              = "str63";
    public static final String STR_FAILED_ADD_AUTH_GROUP       = "str64";
    public static final String STR_MODIFY_AUTH_USER            = "str65";
    public static final String STR_MODIFY_AUTH_GROUP           = "str66";
    public static final String STR_REMOVE_AUTH_GROUP           = "str67";
    public static final String STR_FAILED_REMOVE_AUTH_GROUP    = "str68";
    public static final String STR_ADD_AUTH_USER               = "str69";
    public static final String STR_FAILED_ADD_AUTH_USER        = "str70";
    public static final String STR_REMOVE_AUTH_USER            = "str71";
    public static final String STR_FAILED_REMOVE_AUTH_USER     = "str72";
    public static final String STR_GET_USERS_BY_GROUP          = "str73";
    public static final String STR_ADD_USER_TO_GROUP           = "str74";
    public static final String STR_REMOVE_USER_FROM_GROUP      = "str75";
    public static final String STR_IS_MEMBER                   = "str76";
    public static final String STR_IS_NOT_MEMBER               = "str77";
    public static final String STR_GET_AUTH_GROUPS_QUERY       = "str78";
    /**
     * The success text takes the number of matching groups as %1 and the user as %2. The failure
     * text takes the user as %1.
     */
    public static final String STR_GET_GROUP_LIST_BY_USER 		   = "str79";
    public static final String STR_FAILED_GET_GROUP_LIST_BY_USER       = "str80";

    /**
     * The load messages bracket a bulk load. The start and failure texts take the realm as %1,
     * while the completed texts take the loaded count as %1 and the realm as %2. For example, a
     * completed user load with arguments 42 and a realm R reads "loadUsers: loaded 42 users from
     * realm R...".
     */
    public static final String STR_LOAD_GROUPS                 = "str81";
    public static final String STR_COMPLETED_LOAD_GROUPS       = "str82";
    public static final String STR_FAILED_LOAD_GROUPS          = "str83";
    public static final String STR_LOAD_USERS                  = "str84";
    public static final String STR_COMPLETED_LOAD_USERS        = "str85";
    public static final String STR_FAILED_LOAD_USERS           = "str86";
    public static final String STR_GET_CACHED_GROUP           = "str87";
    /**
     * The text takes the principal whose cache node could not be found, as %1.
     */
    public static final String STR_REALM_CACHE_NODE_NOT_FOUND = "str88";

    /**
     * The query-based load keys mirror the plain load keys above. They add an EMPTY_ variant, with
     * the realm as %1, whose text reports that the query returned no rows as a message separate
     * from failure.
     */
    public static final String STR_LOAD_USERS_QUERY                = "str89";
    public static final String STR_COMPLETED_LOAD_USERS_QUERY      = "str90";
    public static final String STR_FAILED_LOAD_USERS_QUERY         = "str91";
    public static final String STR_EMPTY_LOAD_USERS_QUERY          = "str92";
    public static final String STR_LOAD_GROUPS_QUERY               = "str93";
    public static final String STR_COMPLETED_LOAD_GROUPS_QUERY     = "str94";
    public static final String STR_FAILED_LOAD_GROUPS_QUERY        = "str95";
    public static final String STR_EMPTY_LOAD_GROUPS_QUERY         = "str96";

	  /**
	   * These texts have no placeholders. They log the lifecycle of an idler thread (interrupt,
	   * create, start, wake), a disconnect, and credentials found in an HTTP Authorization header.
	   */
	  public static final String STR_INTERRUPTING_IDLER = "str97";
	  public static final String STR_CREATING_IDLER     = "str98";
	  public static final String STR_IDLER_STARTED      = "str99";
	  public static final String STR_IDLER_AWAKENED     = "str100";
	  public static final String STR_DISCONNECTING      = "str101";
	  public static final String STR_FOUND_AUTH_HEADER  = "str102";

    /**
     * Each row must hold exactly two elements: the key first, then its String text. Lookup goes by
     * key, so row order need not match the order of the constants. When ListResourceBundle loads
     * its lookup map, it inserts the rows in array order. If a key appears in more than one row,
     * the later row replaces the earlier one, and only the last text for that key is ever
     * returned.
     */
    static final Object[][] m_contents =
    {
        { STR_GET_USER_BY_UNIQUEID                , "getEbiRealmUserByUniqueID: got user by unqiue ID %1 and type %2" },
        { STR_FAILED_GET_USER_BY_UNIQUEID         , "getEbiRealmUserByUniqueID: failed to get user by unique ID %1 and type %2." },
        { STR_GET_USER_BY_UNIQUEIDS               , "getEbiRealmUserByUniqueID: got user by unqiue ID (1st: %1) and type %2" },
        { STR_FAILED_GET_USER_BY_UNIQUEIDS        , "getEbiRealmUserByUniqueID: failed to get user by unique ID (1st: %1) and type %2." },
        { STR_GET_GROUP_MEMBERSHIP_LIST           , "getGroupMembershipList: got group membership list for principal: %1." },
        { STR_FAILED_GET_GROUP_MEMBERSHIP_LIST    , "getGroupMembershipList: failed to get group membership list for principal: %1." }, 
        { STR_INVALID_REALM                       , "getGroupMembershipList: invalid realm name %1 passed in." }, 
        { STR_GET_GROUP_MEMBERSHIP_LIST_2         , "getGroupMembershipList: got group membership list for principal: %1 and realmName %2." }, 
        { STR_FAILED_GET_GROUP_MEMBERSHIP_LIST_2  , "getGroupMembershipList: failed to get group membership list for principal: %1 and realmName %2." },
        { STR_FAILED_LOGIN_PRIMARY_REALM          , "Login failed for primary realm...checkSecondaryRealm() ==>" },
        { STR_FAILED_GET_SECONDARY_REALM          , "The secondary realm is not configured in the directory service." },
        { STR_SUCCEEDED_LOGIN                     , "The authentication for user: %1 is done successfully." },
        { STR_FAILED_LOGIN                        , "The authentication for user: %1 failed." },
        { STR_SUCCEEDED_LOGIN_2                   , "The authentication for user: %1 in realm %2 is done successfully." },
        { STR_USER_LOGGED_IN                      , "User: %1 logged in." },
        { STR_USER_LOGGED_IN_2                    , "User: %1 in realm %2 logged in." },
        { STR_USER_LOGGED_OFF                     , "User: %1 logged off." },
        { STR_USER_LOGGED_OFF_2                   , "User: %1 in realm %2 logged off." },
        { STR_FAILED_LOGIN_2                      , "The authentication for user: %1 in realm %2 failed." },
        { STR_ADD_USER                            , "addUser: added a new user: %1 to realm %2." },
        { STR_FAILED_ADD_USER                     , "addUser: there is no writable realm to add user %1." },
        { STR_ADD_GROUP                           , "addGroup: added a new group: %1 to realm %2." },
        { STR_FAILED_ADD_GROUP                    , "addGroup: there is no writable realm to add a new group: %1." },
        { STR_REMOVE_USER                         , "removeUser: removed the user %1 from realm %2." },
        { STR_FAILED_REMOVE_USER                  , "removeUser: there is no writable realm to remove the user: %1." },
        { STR_REMOVE_GROUP                        , "removeGroup: removed the group %1 from realm %2." },
        { STR_FAILED_REMOVE_GROUP                 , "removeUser: there is no writable realm to remove the group: %1." },
        { STR_ADD_MEMBER                          , "addMember: added a principal %1 to group %2." },
        { STR_FAILED_ADD_MEMBER                   , "addMember: failed to add a principal %1 to group: %2." },
        { STR_FAILED_ADD_MEMBER_CYCLIC            , "addMember: failed to add a principal %1 to group: %2, since it would create a cyclic membership." },
        { STR_REMOVE_MEMBER                       , "removeMember: removed a principal %1 from the group %2." },
        { STR_MODIFY_PASSWORD                     , "modifyPassword: modified password for user %1." },
        { STR_FAILED_MODIFY_PASSWORD              , "modifyPassword: failed to modify password for user %1." },
        { STR_GET_PARENT_GROUPS                   , "getParentGroups: found parent groups for group %1." },
        { STR_FAILED_GET_PARENT_GROUPS            , "getParentGroups: failed to find parent groups for group %1." },
        { STR_GET_CHILD_GROUPS                    , "getChildGroups: found %1 child groups for group %2." },
        { STR_FAILED_GET_CHILD_GROUPS             , "getChildGroups: failed to find child groups for group %1." },
        
        { STR_FAILED_GET_AUTH_USER_INFO          , "EboDirPersistenceMgr.getUserInfo: failed to get user info for user: %1." },
        { STR_FAILED_GET_AUTH_USER_INFO_2        , "EboDirPersistenceMgr.getUserInfo: failed to get user info for user(UUID): %1." },
        { STR_GET_AUTH_USER_INFO                 , "EboDirPersistenceMgr.getUserInfo: got user info: %1." },
        { STR_GET_AUTH_USERS_QUERY               , "EboDirPersistenceMgr.getUserInfoListByGroup: query string: %1." },
        { STR_FAILED_GET_AUTH_USERS              , "EboDirPersistenceMgr.getUserInfoListByGroup: no users found for group: %1." },
        { STR_GET_AUTH_GROUP_INFO                , "EboDirPersistenceMgr.getGroupInfo: got group info: %1." },
        { STR_FAILED_GET_AUTH_GROUP_INFO         , "EboDirPersistenceMgr.getGroupInfo: failed to get group info for group: %1." },
        { STR_FAILED_GET_AUTH_GROUP_INFO_2       , "EboDirPersistenceMgr.getGroupInfo: failed to get group info for group(UUID): %1." },
        { STR_GET_AUTH_GROUPS                    , "EboDirPersistenceMgr.getGroupInfoList: got group info list." },
        { STR_FAILED_GET_AUTH_GROUPS             , "EboDirPersistenceMgr.getGroupInfo: failed to get group info list." },
        { STR_GET_ROOT_AUTH_GROUPS               , "EboDirPersistenceMgr.getRootGroups: got %1 of root groups." },
        { STR_FAILED_GET_ROOT_AUTH_GROUPS        , "EboDirPersistenceMgr.getRootGroups: failed to get root groups." },
        { STR_ADD_AUTH_GROUP                     , "EboDirPersistenceMgr.addGroup: added a group: %1." },
        { STR_FAILED_ADD_AUTH_GROUP              , "EboDirPersistenceMgr.addGroup: failed to add a group: %1." },
        { STR_MODIFY_AUTH_USER                   , "EboDirPersistenceMgr.modifyUser: modified the user info: %1." },
        { STR_MODIFY_AUTH_GROUP                  , "EboDirPersistenceMgr.modifyGroup: modified the group info: %1." },
        { STR_REMOVE_AUTH_USER                   , "EboDirPersistenceMgr.removeUser: removed a user: %1." },
        { STR_FAILED_REMOVE_AUTH_USER            , "EboDirPersistenceMgr.removeUser: failed to remove a user: %1." },
        { STR_REMOVE_AUTH_GROUP                  , "EboDirPersistenceMgr.removeGroup: removed a group: %1." },
        { STR_FAILED_REMOVE_AUTH_GROUP           , "EboDirPersistenceMgr.removeGroup: failed to remove a group: %1." },
        { STR_GET_USERS_BY_GROUP                 , "EboDirPersistenceMgr.getUserListByGroup: got user list for group(UUID): %1." },
        { STR_ADD_AUTH_USER                      , "EboDirPersistenceMgr.addUser: added a user: %1." },
        { STR_FAILED_ADD_AUTH_USER               , "EboDirPersistenceMgr.addUser: failed to add a user: %1." },
        { STR_ADD_USER_TO_GROUP                  , "EboDirPersistenceMgr.addUserToGroup: added a user %1 to group: %2." },
        { STR_REMOVE_USER_FROM_GROUP             , "EboDirPersistenceMgr.removeUserFromGroup: removed a user %1 from group: %2." },
        { STR_IS_MEMBER                          , "isMember: principal: %1 is a member of group %2." },
        { STR_IS_NOT_MEMBER                      , "isMember: principal: %1 is not a member of group %2." },
        { STR_GET_AUTH_GROUPS_QUERY              , "getGroups: query: %1." },
        { STR_GET_CHILD_GROUPS                   , "getChildGroups: found %1 child groups for group %2." },
        { STR_LOAD_GROUPS                        , "loadGroups: start loading groups from realm %1..." },
        { STR_LOAD_USERS                         , "loadUsers: start loading users from realm %1..."},
        { STR_COMPLETED_LOAD_GROUPS              , "loadGroups: loaded %1 groups from realm %2..." },
        { STR_GET_GROUP_LIST_BY_USER             , "getGroupInfoListByUser: got %1 groups that has user %2 as a member."},
        { STR_FAILED_GET_GROUP_LIST_BY_USER      , "getGroupInfoListByUser: failed to find a groups that has user %1 as a member." },
        { STR_FAILED_LOAD_GROUPS                 , "loadGroups: failed to load groups for realm %1." },
        { STR_COMPLETED_LOAD_USERS               , "loadUsers: loaded %1 users from realm %2..." },
        { STR_FAILED_LOAD_USERS                  , "loadUsers: failed to load users for realm %1." },
        { STR_GET_CACHED_GROUP                   , "getGroupNode: group %1 is cached." },
        { STR_GET_CHILD_GROUPS                   , "getGroupNode: get %1 child groups for group %2." },
        { STR_REALM_CACHE_NODE_NOT_FOUND         , "getGroupNode: failed to find a cache node for Principal %1." },
        { STR_LOAD_USERS_QUERY                   , "loadUsersQuery: start loading users from realm %1..."},
        { STR_COMPLETED_LOAD_USERS_QUERY         , "loadUsersQuery: loaded %1 users from realm %2..."},
        { STR_FAILED_LOAD_USERS_QUERY            , "loadUsersQuery: failed to load users for realm %1." },
        { STR_EMPTY_LOAD_USERS_QUERY             , "loadUsersQuery: query returned no users for realm %1." },
        { STR_LOAD_GROUPS_QUERY                  , "loadGroupsQuery: start loading groups from realm %1..."},
        { STR_COMPLETED_LOAD_GROUPS_QUERY        , "loadGroupsQuery: loaded %1 groups from realm %2..."},
        { STR_FAILED_LOAD_GROUPS_QUERY           , "loadGroupsQuery: failed to load groups for realm %1." },
        { STR_EMPTY_LOAD_GROUPS_QUERY            , "loadGroupsQuery: query returned no groups for realm %1." },
        { STR_GETTING_GROUP_MEMBERSHIP_LIST      , "getGroupMembershipList: getting group membership list for principal '%1'."},
        { STR_GROUP_MEMBERSHIP_LIST_FROM_AUC     , "getGroupMembershipList: got group membership list for principal '%1', groups: %2."},
        { STR_GROUP_MEMBERSHIP_LIST_FROM_REALMS  , "getGroupMembershipList: AUC not available, got group membership list for principal '%1' using realms, groups: %2."},
        { STR_SETTING_AUC                        , "setAuthUserContext: setting AUC for principal '%1'."},
        { STR_SET_AUC_GROUPS                     , "setAuthUserContext: set groups into AUC for principal '%1', groups: %2."},
        { STR_SET_AUC_CONTAINERS                 , "setAuthUserContext: set containers into AUC for principal '%1', containers: %2."},
        { STR_INTERRUPTING_IDLER		 , "Interrupting original idler thread..." },
        { STR_CREATING_IDLER		 	 , "Creating new idler thread..." },
        { STR_IDLER_STARTED			 , "The idler has started and will now sleep..." },
        { STR_IDLER_AWAKENED		 	 , "The idler has awakened..." },
        { STR_DISCONNECTING		 	 , "Disconnecting..." },
        { STR_FOUND_AUTH_HEADER		 	 , "Found credentials in the HTTP authorization header...attempting to authenticate using those credentials" },
        
        { STR_ADD_USER_EVENT, "Add User Event: Added user '%1'" },
        { STR_DELETE_USER_EVENT, "Delete User Event: Deleted user '%1'" },
        { STR_ADD_GROUP_EVENT, "Add Group Event: Added group '%1'" },
        { STR_DELETE_GROUP_EVENT, "Delete Group Event: Deleted group '%1'" },
        { STR_VETOED_EVENT, "Event '%1' is vetoed" },
    };
    
    /**
     * ListResourceBundle calls this method when it first needs a lookup and builds its key map
     * from the returned rows. Any change to the message set therefore belongs in m_contents.
     */
    protected Object[][] getContents()
    {
        // Returns the same static array on every call, shared by every instance of this bundle,
        // rather than a fresh copy.
        return m_contents;
    }
}
