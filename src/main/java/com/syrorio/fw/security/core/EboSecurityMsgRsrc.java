/*
 * Supplies the security layer's log and diagnostic message templates as a Java resource bundle, so
 * callers refer to messages through short string keys rather than literal text. Each public
 * constant holds a key, and the contents table pairs each key with an English template whose
 * numbered placeholders (%1, %2, ...) the caller fills with values. ResourceBundle.getBundle
 * locates the class through BUNDLE_ID, creates it with the no-argument constructor, and lets
 * ListResourceBundle build its key lookup from getContents. Adding a message takes a new key
 * constant plus a matching row in contents.
 */
package com.syrorio.fw.security.core;

import java.util.ListResourceBundle;

public class EboSecurityMsgRsrc extends ListResourceBundle implements IEboSecurityMsgRsrc
{
  /**
   * Must equal this class's fully qualified name, because ResourceBundle.getBundle treats the base
   * name as a class name when it looks for a ListResourceBundle; if the package or class is
   * renamed without updating this string, the bundle cannot be found.
   */
  public static String BUNDLE_ID 
                   = "com.syrorio.fw.security.core.EboSecurityMsgRsrc";

  /**
   * Keys are opaque strings that only need to be unique across the table; they are not parsed as
   * numbers, so gaps such as the missing "str49" and dotted keys such as "str60.1" are fine. The
   * constant name, not the key text, is what callers use.
   */
  public static final String STR_LOCKSMITH_ANONYMOUS = "str1";
  public static final String STR_ADD_LOCKSMITH = "str2";
  public static final String STR_ADD_LOCKSMITH_FAILED = "str3";
  public static final String STR_LOCKSMITH_EXISTS = "str4";
  /**
   * These four keys serve the single-element and multi-element rights checks; the UUID variants
   * take two arguments (the element ids, then the element type), and the plain variants take one
   * (the right or rights).
   */
  public static final String STR_CHECK_RIGHT_UUID = "str5";
  public static final String STR_CHECK_RIGHT = "str6";
  public static final String STR_CHECK_RIGHTS_UUIDS = "str7";
  public static final String STR_CHECK_RIGHTS = "str8";
  public static final String STR_CHECK_RIGHT_ACL = "str9";
  public static final String STR_INVALID_RIGHT = "str10";
  /**
   * STR_HAS_ACCESSRIGHT and STR_ACCESSRIGHT_DENIED both take the element id as %1 and the element
   * type as %2, so a caller can choose either outcome message with the same argument list.
   */
  public static final String STR_HAS_ACCESSRIGHT = "str11";
  public static final String STR_ACCESSRIGHT_DENIED = "str12";
  public static final String STR_HAS_ACCESSRIGHTS = "str13";
  /**
   * Element-type meta messages; only the read and success variants take an argument, while the
   * access-denied and failure variants are fixed text.
   */
  public static final String STR_ELEMENTTYPE_META = "str14";
  public static final String STR_MODIFY_ELEMENTTYPE_META_ACCESS_DENIED = "str15";
  public static final String STR_MODIFY_ELEMENTTYPE_META_FAILED = "str16";
  public static final String STR_MODIFY_ELEMENTTYPE_META = "str17";
  /**
   * Custom permission meta keys cover three paths in the permission update: creating the first
   * set, adding to an existing set, and removing all of them, each with its own success or failure
   * text.
   */
  public static final String STR_CREATE_CUSTOM_PERMISSION_META = "str18";
  public static final String STR_CREATE_CUSTOM_PERMISSION_META_SUCCEED = "str19";
  public static final String STR_CREATE_CUSTOM_PERMISSION_META_FAILED = "str20";
  public static final String STR_MODIFY_CUSTOM_PERMISSION_META = "str21";
  public static final String STR_REMOVE_CUSTOM_PERMISSION_META = "str22";
  public static final String STR_MODIFY_CUSTOM_PERMISSION_META_SUCCEED = "str23";
  public static final String STR_MODIFY_CUSTOM_PERMISSION_META_FAILED = "str24";
  /**
   * For the access-right meta keys, the element type is %1 in the lookup, denial and remove
   * messages, but %2 in the add and modify success messages, where %1 is the meta itself;
   * arguments must be passed in that order.
   */
  public static final String STR_GET_ACCESSRIGHT_META_NULL = "str25";
  public static final String STR_GET_ACCESSRIGHT_META = "str26";
  public static final String STR_ADD_ACCESSRIGHT_META_ACCESS_DENIED = "str27";
  public static final String STR_ADD_ACCESSRIGHT_META = "str28";
  public static final String STR_MODIFY_ACCESSRIGHT_META_ACCESS_DENIED = "str29";
  public static final String STR_MODIFY_ACCESSRIGHT_META = "str30";
  public static final String STR_REMOVE_ACCESSRIGHT_META = "str31";
  /**
   * Adding principals by name has two entry templates: the first takes four values (element id,
   * element type, right, names), and the "_2" variant takes only the right and the names.
   */
  public static final String STR_ADD_PRINCIPALS_TO_ACL = "str32";  
  public static final String STR_ADD_PRINCIPALS_TO_ACL_2 = "str33";
  public static final String STR_ADD_PRINCIPALS_TO_ACL_SUCCEED = "str34";
  public static final String STR_ADD_PRINCIPALS_TO_ACL_FAILED = "str35";  
  /**
   * The UUID-based add template takes five arguments, the most in this table: element id, element
   * type, right, principal type, then the list of principal UUIDs.
   */
  public static final String STR_ADD_PRINCIPAL_UUIDS_TO_ACL = "str36";
  public static final String STR_ADD_PRINCIPAL_UUIDS_TO_ACL_SUCCEED = "str37";
  public static final String STR_ADD_PRINCIPAL_UUIDS_TO_ACL_FAILED = "str38";
  public static final String STR_REMOVE_PRINCIPALS_FROM_ACL = "str39";
  public static final String STR_REMOVE_PRINCIPALS_FROM_ACL_FAILED = "str40";
  public static final String STR_REMOVE_PRINCIPAL_UUIDS_FROM_ACL = "str41";
  public static final String STR_REMOVE_PRINCIPAL_UUIDS_FROM_ACL_FAILED = "str42";
  /**
   * ACL add, modify and remove each have a success and a failure key, and all six take the element
   * id as %1 and the element type as %2.
   */
  public static final String STR_ADD_ACL = "str43";
  public static final String STR_ADD_ACL_FAILED = "str44";
  public static final String STR_MODIFY_ACL = "str45";
  public static final String STR_MODIFY_ACL_FAILED = "str46"; 
  public static final String STR_REMOVE_ACL = "str47";
  public static final String STR_REMOVE_ACL_FAILED = "str48";  
  /**
   * Role lookup messages; STR_ROLE_IN_CACHE and STR_FIND_ROLE_INFO tell apart a cache hit from a
   * repository hit for the same role name passed as %1.
   */
  public static final String STR_GET_ROLE_LIST = "str50";
  public static final String STR_FIND_ROLES_FAILED = "str51";
  public static final String STR_FOUND_ROLES = "str52";
  public static final String STR_GET_ROLE_INFO = "str53";
  public static final String STR_ROLE_IN_CACHE = "str54";
  public static final String STR_FIND_ROLE_INFO_FAILED = "str55";
  public static final String STR_FIND_ROLE_INFO = "str56";
  /**
   * STR_GET_INACCESSIBLE_ELEMENTS takes three values in order: the element type, the user, then
   * the access rights; the template quotes the first two.
   */
  public static final String STR_GET_INACCESSIBLE_ELEMENTS = "str57";
  public static final String STR_GET_INACCESSIBLE_ELEMENTS_SUCCESS = "str58";
  public static final String STR_GET_INACCESSIBLE_ELEMENTS_QUERY = "str59";
  public static final String STR_GET_INACCESSIBLE_ELEMENTS_RESULTS = "str60";
  /**
   * These two keys sort between "str60" and "str61" only by their text; the table lists them last,
   * which is harmless because lookup is by key, not position.
   */
  public static final String STR_LISTENER_DESCR = "str60.1";
  public static final String STR_RECEIVED_DS_EVENT = "str60.2";
  /**
   * Parse-failure and parse-result messages for access-right, permission and subsystem meta;
   * STR_CUSTOM_PERMISSION takes the permission name as %1 and its id as %2.
   */
  public static final String STR_UNPARSABLE_ACL_ENTRY = "str61";
  public static final String STR_NO_CUSTOM_PERMISSIONS = "str70";
  public static final String STR_HAS_CUSTOM_PERMISSIONS = "str71";
  public static final String STR_UNPARSABLE_PERMISSION_ENTRY = "str72";
  public static final String STR_CUSTOM_PERMISSION = "str73";
  public static final String STR_GET_CUSTOM_PERM_META = "str74";
  public static final String STR_UNPARSABLE_SUBSYSTEM_ENTRY = "str80";
  public static final String STR_GET_SUBSYSTEM_META = "str81";
  public static final String STR_GET_SUBSYSTEM_ADMINTYPE = "str82";
  public static final String STR_GET_SUBSYSTEM_ADMINID = "str83";
  /**
   * The two principal-list keys mark which branch built the principal filter: with AUC the
   * principal list is logged as %1, without it the fixed text says the user ID is used instead.
   */
  public static final String STR_GET_WHERE_PRIN_AUC = "str84";
  public static final String STR_GET_WHERE_PRIN_NO_AUC = "str85";
  public static final String STR_HAS_ACCESS_RIGHTS_QUERY = "str86";
  public static final String STR_HAS_ACCESS_RIGHTS_PRIN = "str87";
  
  /**
   * Rows are {key, template} pairs, and their order does not matter. ListResourceBundle throws
   * NullPointerException when it builds its lookup if any key or value here is null, and if a key
   * appeared twice the later row would win. For example, the STR_CHECK_RIGHT_UUID row maps "str5"
   * to a template with two placeholders, so a caller supplies the UUID and then the element type.
   */
  static final Object[][] contents = new Object[][] {
    
    { STR_LOCKSMITH_ANONYMOUS, 
      "EboSecurityManager.initialize: locksmith defined in the config.xml " +
      "is anonymous."},
    { STR_ADD_LOCKSMITH,
      "setLocksmith: added the locksmith principal %1 to acl." },
   
    { STR_ADD_LOCKSMITH_FAILED, 
      "setLocksmith: failed to add the locksmith principal %1 to acl." },
   
    { STR_LOCKSMITH_EXISTS, 
      "EboSecurityManager.initialize: locksmith already exists." },
    { STR_CHECK_RIGHT_UUID,
      "userHasAccessRight: element UUID: %1 and elementType: %2." },
    { STR_CHECK_RIGHT, 
      "userHasAccessRight: right: %1." },
      
    { STR_CHECK_RIGHTS_UUIDS, 
      "userHasAccessRights: element UUIDs: %1 and elementType: %2." },
    { STR_CHECK_RIGHTS, 
      "userHasAccessRights: rights: %1." },
      
    { STR_CHECK_RIGHT_ACL,
      "userHasAccessRight: found an acl %1 for the specified element UUID: %2."},
      
    { STR_INVALID_RIGHT,
      "userHasAccessRight: the right %1 is invalid for the specified element type %2."},
   
    { STR_HAS_ACCESSRIGHT, 
      "userHasAccessRight: the user has the right to access the elementIID" +
      " %1 of the elementType %2." },
    { STR_ACCESSRIGHT_DENIED, 
      "userHasAccessRight: denied access for the user to the elementIID " +
      "%1 of elementType %2." },
    { STR_HAS_ACCESSRIGHTS, 
      "userHasAccessRights: the generated accessright bitmask is: %1"},
    
    { STR_ELEMENTTYPE_META, 
      "getElementTypeMeta: elementType meta is: %1." },
    
    { STR_MODIFY_ELEMENTTYPE_META_ACCESS_DENIED,
      "modifyElementTypeMeta: access denied while trying to modify element type meta."},
      
    { STR_MODIFY_ELEMENTTYPE_META_FAILED, 
      "modifyElementTypeMeta: failed to modify element type meta." },
    { STR_MODIFY_ELEMENTTYPE_META, 
      "modifyElementTypeMeta: modified element type meta: %1." },
    { STR_CREATE_CUSTOM_PERMISSION_META, 
      "modifyPermissionMeta: no custom permissions yet!! add them!" },
    { STR_CREATE_CUSTOM_PERMISSION_META_SUCCEED, 
      "modifyPermissionMeta: created custom permission meta." },
    { STR_CREATE_CUSTOM_PERMISSION_META_FAILED, 
      "modifyPermissionMeta: failed to create custom permission meta." },
    { STR_MODIFY_CUSTOM_PERMISSION_META, "modifyPermissionMeta: already have some custom permissions, add more!" },
   
    { STR_REMOVE_CUSTOM_PERMISSION_META, "modifyPermissionMeta: had some custom permissions, and now don't want any, remove them!" },
    { STR_MODIFY_CUSTOM_PERMISSION_META_SUCCEED, "modifyPermissionMeta: modified permission meta successfully." },
    { STR_MODIFY_CUSTOM_PERMISSION_META_FAILED, "modifyPermissionMeta: failed to modify the permission meta." },
   
    { STR_GET_ACCESSRIGHT_META_NULL, "getAccessRightMeta: cannot find access right meta for element type %1." },
    { STR_GET_ACCESSRIGHT_META, "getAccessRightMeta: found access right meta for element type %1 is: %2." },   
    { STR_ADD_ACCESSRIGHT_META_ACCESS_DENIED, "addAccessRightMeta: access denied while trying to add access right meta for element type %1." },
    
    { STR_ADD_ACCESSRIGHT_META, "addAccessRightMeta: added access right meta %1 for element type %2." },
    { STR_MODIFY_ACCESSRIGHT_META_ACCESS_DENIED, "modifyAccessRightMeta: access denied while trying to modify access right meta for element type %1." },
   
    { STR_MODIFY_ACCESSRIGHT_META, "modifyAccessRightMeta: modified access right meta %1 for element type %2." },
    { STR_REMOVE_ACCESSRIGHT_META, "removeAccessRightMeta: removed access right meta for element type %1." },
    { STR_ADD_PRINCIPALS_TO_ACL,
      "addPrincipalsToAcl: elementIID: %1, elementType: %2, right: %3, and principal names: %4." },
    { STR_ADD_PRINCIPALS_TO_ACL_2, 
      "addPrincipalsToAcl: right %1 and principal names: %2." },
   
    { STR_ADD_PRINCIPALS_TO_ACL_SUCCEED, "addPrincipalsToAcl: added principals to acls for elementIID %1 and elementType %2." },
    
    { STR_ADD_PRINCIPALS_TO_ACL_FAILED, "addPrincipalsToAcl: failed principals to acls for elementIID %1 and elementType %2." },
    { STR_ADD_PRINCIPAL_UUIDS_TO_ACL,
      "addPrincipalsToAcl(UUIDs): adding principals to elementIID: %1, elementType: %2, " +
      "right: %3, principalType: %4, and list of principal uuids: %5." },
   
    { STR_ADD_PRINCIPAL_UUIDS_TO_ACL_SUCCEED, "addPrincipalsToAcl(UUIDs): added principals to acl for elementIID %1 and elementType %2." },
    { STR_ADD_PRINCIPAL_UUIDS_TO_ACL_FAILED, "addPrincipalsToAcl(UUIDs): failed to add principals to acl for elementIID %1 and elementType %2." },
   
    { STR_REMOVE_PRINCIPALS_FROM_ACL,
      "removePrincipalsFromAcl: removed principals from acl for elementIID %1 and elementType %2." },
    { STR_REMOVE_PRINCIPALS_FROM_ACL_FAILED,
      "removePrincipalsFromAcl: failed to remove principals from acl for elementIID %1 and elementType %2. " },
   
    { STR_REMOVE_PRINCIPAL_UUIDS_FROM_ACL,
      "removePrincipalsFromAcl(UUIDs): removed principals from acl for elementIID %1 and elementType %2." },
    { STR_REMOVE_PRINCIPAL_UUIDS_FROM_ACL_FAILED,
      "removePrincipalsFromAcl(UUIDs): failed to remove principals from acl for elementIID %1 and elementType %2. " },
    
    { STR_ADD_ACL, "addAcl: added acl for element IID %1 and elementType %2." },
    { STR_ADD_ACL_FAILED, "addAcl: failed to add acl for element IID %1 and elementType %2." },
    { STR_MODIFY_ACL, "modifyAcl: modified acl for element IID %1 and elementType %2." },
    { STR_MODIFY_ACL_FAILED, "modifyAcl: failed to modify acl for element IID %1 and elementType %2." },
    { STR_REMOVE_ACL, "removeAcl: removed acl for element IID %1 and elementType %2." },
    { STR_REMOVE_ACL_FAILED, "removeAcl: failed to remove acl for element IID %1 and elementType %2." },

    { STR_GET_ROLE_LIST,
      "getRoleInfoList: getting role list..." },
    { STR_FIND_ROLES_FAILED, "getRoleInfoList: no roles found." },
    { STR_FOUND_ROLES, "getRoleInfoList: found %1 roles." },
    { STR_GET_ROLE_INFO, "getRoleInfo: getting role information for %1 ..." },
    { STR_ROLE_IN_CACHE, "getRoleInfo: role information for %1 found in cache." },
    { STR_FIND_ROLE_INFO_FAILED, "getRoleInfo: role information for %1 not found." },
    { STR_FIND_ROLE_INFO, "getRoleInfo: role information for %1 found in repository." },
    { STR_GET_INACCESSIBLE_ELEMENTS,
      "Inaccessible elements of type \'%1\' are being enumerated by user \'%2\'; access rights: %3." }, 
    { STR_GET_INACCESSIBLE_ELEMENTS_SUCCESS,
      "Successfully enumerated inaccessible elements, returning %1 results."},
    { STR_GET_INACCESSIBLE_ELEMENTS_QUERY, "getInaccessibleElements, query: [%1]."},
    { STR_GET_INACCESSIBLE_ELEMENTS_RESULTS, "getInaccessibleElements, query results: %1."},
    { STR_UNPARSABLE_ACL_ENTRY, "EboAccessRightMeta: failed to parse a property entry for acl meta of element type: %1." },
    { STR_NO_CUSTOM_PERMISSIONS, "EboPermissionMeta: does not have custom permissions." },
    { STR_HAS_CUSTOM_PERMISSIONS, "EboPermissionMeta: has custom permissions." },
    { STR_UNPARSABLE_PERMISSION_ENTRY, "EboPermissionMeta: failed to parse a permission entry." },
    { STR_GET_CUSTOM_PERM_META, "EboPermissionMeta: got custom permission meta: %1." },
    { STR_CUSTOM_PERMISSION, "EboPermissionMeta: got a custom permission with name: %1 and id: %2." },
    { STR_UNPARSABLE_SUBSYSTEM_ENTRY, "EboSubsystemMeta: failed to parse a property entry for subsystem %1." },
    { STR_GET_SUBSYSTEM_META, "EboSubsystemMeta: get subsystem meta for subsystem %1: %2." },
    { STR_GET_SUBSYSTEM_ADMINTYPE, "EboSubsystemMeta: subsystem %1 has admin type %2." },
    { STR_GET_SUBSYSTEM_ADMINID, "EboSubsystemMeta: subsystem %1 has admin Id %2." },
    { STR_GET_WHERE_PRIN_AUC, "getWherePrincipalNameIn, got principal list using AUC, principals: [%1]." },
    { STR_GET_WHERE_PRIN_NO_AUC, "getWherePrincipalNameIn, no AUC, using principal's user ID." },
    { STR_HAS_ACCESS_RIGHTS_QUERY, "userHasAccessRights, query: [%1]." },
    { STR_HAS_ACCESS_RIGHTS_PRIN, "userHasAccessRights, realm: %1, principal: %2." },
    { STR_RECEIVED_DS_EVENT, "Security Service received Directory Service event: %1."},
    { STR_LISTENER_DESCR, "State Change Listener for Security Service."}
  
  };

  /**
   * ResourceBundle.getBundle instantiates bundle classes reflectively, so this public no-argument
   * constructor has to stay.
   */
  public EboSecurityMsgRsrc()
  {
    super();
  }

  /**
   * Returns the shared static table itself, not a copy; ListResourceBundle reads it to build the
   * key-to-template lookup that handleGetObject and the bundle's key enumeration rely on.
   */
  public Object[][] getContents()
  {
    return contents;
  }
  
};
