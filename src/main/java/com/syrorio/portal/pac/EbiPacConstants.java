/*
 * Collects the string and int constants shared across the portal administration code. It holds
 * page file names, request parameter and form names, message and state keys, and list, category
 * and context identifiers. There are no methods and no mutable state, so call order never matters.
 * Code reaches these values by implementing the interface or by naming it. Several names share one
 * value, so lookups through those names reach the same string.
 */
package com.syrorio.portal.pac;

/**
 * Only fields are declared, and every interface field is implicitly public, static and final, so
 * the repeated modifiers add nothing. Each initializer is a literal, so each field is a
 * compile-time constant that the Java compiler copies into every class using it. After a value
 * changes, every dependent class must be recompiled, or it keeps the old value.
 */
public interface EbiPacConstants
{
	/**
	 * Climbs two directory levels from wherever it is resolved. Because the path is relative, its
	 * target depends on the location of the resolving resource, so moving pages up or down the
	 * hierarchy changes what it reaches.
	 */
	public static final String RELATIVE_PACKAGE_URL = "../../";
	/**
	 * A plain name rather than a path. Any lookup keyed by it must match the mixed-case spelling
	 * exactly, because String.equals is case-sensitive.
	 */
	public static final String PAC_LOG              = "EboPacLog";
	/**
	 * Identical to the package declared at the top of this file, so renaming or moving the package
	 * without editing this string leaves the two out of step.
	 */
	public static final String PAC_PACKAGE          = "com.syrorio.portal.pac";
	/**
	 * The value is a dotted key under the com.syrorio.fw.datasource prefix that ends in jndi-name.
	 * It must match, character for character, the key under which that setting is stored wherever
	 * it is read.
	 */
	public static final String JNDI_NAME_KEY        = "com.syrorio.fw.datasource.jndi-name";

	/*
	 ** Various component related constants
	 */
	public static final int PAC_COMPONENT_COUNT    = 22;
	public static final String PAGE_ID             = "page_id";
	/**
	 * Unlike the string constants, this and the nearby counts and MAX_LOG_LEVEL are ints, so they
	 * are compared numerically. With a value of 5, indexes 0 to MAX_PROFILE_ATTRIBUTES - 1 cover
	 * five entries.
	 */
	public static final int MAX_PROFILE_ATTRIBUTES = 5;

	/*
	 ** Logging related load constants
	 */

	public static final int MAX_LOG_LEVEL = 5;

	/*
	 ** URI constants
	 */

	public static final String JSP_TYPE_ATTR_VALUE = "StringArray";
	/**
	 * Shares the value "type" with ACL_TYPE_KEY further down, so any code that compares only the
	 * string cannot tell which of the two names produced it.
	 */
	public static final String JSP_TYPE_ATTR       = "type";
	/**
	 * Most page IDs below start with exactly this text. For example, PAC_ACL_PID is "PacAcl.html",
	 * so startsWith(PAC_PAGE_PREFIX) is true for it. LAUNCH__PMC and WORKFLOW_ADMIN_PID are the
	 * exceptions.
	 */
	public static final String PAC_PAGE_PREFIX     = "Pac";
	/**
	 * Follows the same three-letter, capitalised pattern as PAC_PAGE_PREFIX. No page ID in this
	 * file starts with it, although "LaunchPmc.html" contains it after Launch.
	 */
	public static final String PMC_PAGE_PREFIX     = "Pmc";
	/**
	 * None of the three script paths has a leading slash, so each resolves relative to the
	 * referring location rather than the site root.
	 */
	public static final String JS_PRINCIPAL        = "javascript/principal.js";
	public static final String JS_NAVIGATOR        = "javascript/navigator.js";
	public static final String JS_LIST             = "javascript/list.js";

	/*
	 ** PAC related page IDs
	 */
	public static final int PAC_PAGE_COUNT           = 14;
	/**
	 * Every page ID from here down to WORKFLOW_ADMIN_PID is a bare file name with no directory
	 * part, and each ends in .html. Of these 25 values, 23 begin with the Pac prefix.
	 */
	public static final String PAC_ACL_PID           = "PacAcl.html";
	public static final String UPLOAD_JAR_PID        = "PacUploadJar.html";
	public static final String COMPONENT_PID         = "PacComponentsMain.html";
	public static final String COMPONENT_ACL_PID     = "PacComponentsAcl.html";
	public static final String USER_PROFILES_PID     = "PacUserProfiles.html";
	public static final String CONFIGURATION_PID     = "PacConfiguration.html";
	public static final String PAGE_SECURITY_PID     = "PacPageSecurity.html";
	public static final String PAGE_DETAILS_PID      = "PacPageDetails.html";
	public static final String UPLOAD_PAGE_PID       = "PacUploadPage.html";
	public static final String STYLE_DETAILS_PID     = "PacStyleDetails.html";
	public static final String UPLOAD_STYLE_PID      = "PacUploadStyle.html";
	public static final String USERS_PID             = "PacUsers.html";
	public static final String GROUPS_PID            = "PacGroups.html";
	public static final String CATEGORY_PID          = "PacCategories.html";
	public static final String PORTALINFO_PID        = "PacPortalInfo.html";
	public static final String LOG_PID               = "PacLogSettings.html";
	public static final String PAC_DIRECTORY_PID     = "PacDirectory.html";
	public static final String AUTHUSERS_PID         = "PacAuthUsers.html";
	public static final String LAYOUTS_PID           = "PacLayout.html";
	public static final String THEMES_PID            = "PacTheme.html";
	public static final String OPTIONS_PID           = "PacOption.html";
	public static final String PORTAL_DETAILS_PID    = "PacPortalDetails.html";
	public static final String PAC_ADMIN_REDIRECT_PID = "PacAdminRedirect.html";
	/**
	 * One of only two page IDs that do not begin with PAC_PAGE_PREFIX. The double underscore
	 * belongs to the constant's name, so references must spell it LAUNCH__PMC.
	 */
	public static final String LAUNCH__PMC = "LaunchPmc.html";
	public static final String WORKFLOW_ADMIN_PID = "WorkflowAdmin.html";

	/*
	 ** Parameter Names
	 */

	public static final String CGI_COMPONENT_ACTION_PARAM       = "compaction";
	/**
	 * The request names from here on are mostly short lower-case strings. Each must match the
	 * submitted field or form name exactly, including case, or the lookup finds nothing.
	 */
	public static final String CGI_ROLE_ACTION_PARAM            = "role_action";
	/**
	 * Ten keys in this run, plus GROUP_VALID_MSG_KEY further down, end in validmsg, each with its
	 * own short prefix such as comp, conf or page. As a result, no two of the eleven collide.
	 */
	public static final String COMPONENT_VALID_MSG_KEY          = "compvalidmsg";
	public static final String CONFIG_VALID_MSG_KEY             = "confvalidmsg";
	public static final String PAGE_VALID_MSG_KEY               = "pagevalidmsg";
	public static final String USER_VALID_MSG_KEY               = "uservalidmsg";
	public static final String STYLE_VALID_MSG_KEY              = "stylevalidmsg";
	public static final String CATEGORY_VALID_MSG_KEY           = "catvalidmsg";
	public static final String LAYOUT_VALID_MSG_KEY             = "layoutvalidmsg";
	public static final String THEME_VALID_MSG_KEY              = "themevalidmsg";
	public static final String OPTION_VALID_MSG_KEY             = "optionvalidmsg";
	public static final String PORTAL_VALID_MSG_KEY             = "portalvalidmsg";
	/**
	 * The paging keys come in three families, auth, authgrp and user. Each family has a start and
	 * an end name, plus an old pair formed by appending old, so "authstart" pairs with
	 * "authstartold". The family prefixes keep all twelve values distinct.
	 */
	public static final String AUTH_START_IDX                   = "authstart";
	public static final String AUTH_END_IDX                     = "authend";
	public static final String AUTH_START_OLDIDX                = "authstartold";
	public static final String AUTH_END_OLDIDX                  = "authendold";
	public static final String AUTHGRP_START_IDX                = "authgrpstart";
	public static final String AUTHGRP_END_IDX                  = "authgrpend";
	public static final String AUTHGRP_START_OLDIDX             = "authgrpstartold";
	public static final String AUTHGRP_END_OLDIDX               = "authgrpendold";
	public static final String USER_START_IDX                   = "userstart";
	public static final String USER_END_IDX                     = "userend";
	public static final String USER_START_OLDIDX                = "userstartold";
	public static final String USER_END_OLDIDX                  = "userendold";
	/**
	 * These show-all and display names begin with their family prefix. AUTH_SHOWALL_GROUPS and
	 * AUTH_DISPLAY_GROUPS begin with auth_, not authgrp_, so a match on the authgrp_ prefix finds
	 * only AUTHGRP_SHOWALL_CHKBOX.
	 */
	public static final String AUTH_SHOWALL_CHKBOX              = "auth_showall_chkbox";
	public static final String AUTH_SHOWALL_USERS               = "auth_showall_users";
	public static final String AUTH_DISPLAY_USERS               = "auth_display_users";
	public static final String AUTHGRP_SHOWALL_CHKBOX           = "authgrp_showall_chkbox";
	public static final String AUTH_SHOWALL_GROUPS              = "auth_showall_groups";
	public static final String AUTH_DISPLAY_GROUPS              = "auth_display_groups";
	public static final String AUTHGROUP_SEARCH                 = "authgrpsearch";
	public static final String AUTHGROUPUSER_SEARCH             = "authgrpusrsearch";
	public static final String AUTHGROUP_START_NEW_SEARCH       = "authgrpstartnewsearch";
	public static final String USER_SHOWALL_CHKBOX              = "user_showall_chkbox";
	public static final String USER_SHOWALL_USERS               = "user_showall_users";
	public static final String USER_DISPLAY_USERS               = "user_display_users";
	/**
	 * The list navigation values share the lst prefix with LIST_ACTION_PARAM, LIST_ADD_PARAM and
	 * the other lst values further down. They differ only after the prefix, as in lstprev versus
	 * lstnext.
	 */
	public static final String LIST_PREV_ACTION                 = "lstprev";
	public static final String LIST_NEXT_ACTION                 = "lstnext";
	public static final String LIST_SHOWALL_ACTION              = "lstshowall";
	/**
	 * Search names split into two styles. The CGI_ names begin with search ("searchuserid",
	 * "searchauthuserid", "searchauthgrp", "searchsecurityuser"), while their partners end with it
	 * ("usrsearch", "authusrsearch", "authgrpsearch", "securityusersearch").
	 */
	public static final String CGI_USERID_SEARCH                = "searchuserid";
	public static final String LIST_SEARCH_ACTION               = "lstsearch";
	public static final String LIST_GO_IMAGE                    = "list_go_image";
	public static final String USER_SEARCH                      = "usrsearch";
	public static final String USER_START_NEW_SEARCH            = "usrstartnewsearch";
	public static final String AUTHUSER_SEARCH                  = "authusrsearch";
	public static final String AUTHUSER_START_NEW_SEARCH        = "authusrstartnewsearch";
	public static final String CGI_AUTHUSERID_SEARCH            = "searchauthuserid";
	public static final String SECURITY_USER_SEARCH             = "securityusersearch";
	public static final String SECURITY_GROUP_SEARCH            = "securitygrpsearch";
	public static final String CGI_SECURITY_USER_SEARCH         = "searchsecurityuser";
	public static final String CGI_SECURITY_GROUP_SEARCH        = "searchsecuritygroup";
	public static final String GROUPPAGE_DETAILS_PARAM          = "grppage_details";
	public static final String GROUP_VALID_MSG_KEY              = "grpvalidmsg";
	public static final String CGI_AUTHGROUP_SEARCH             = "searchauthgrp";
	public static final String CGI_AUTHGROUPUSER_SEARCH         = "searchauthgrpusr";
	/**
	 * Several values are only two or three letters long: ti, per, sav, des, dn, ar and rc. Short
	 * values collide easily, so any new name has to be compared against every existing value in
	 * this file.
	 */
	public static final String CGI_TITLE_PARAM                  = "ti";
	public static final String CGI_PERSONALIZABLE_PARAM         = "per";
	public static final String CGI_SAVE_PARAM                   = "sav";
	public static final String CGI_FORM_PARAM                   = "form";
	public static final String CGI_DESCRIPTION_PARAM            = "des";
	public static final String CGI_DISPLAY_NAME_PARAM           = "dn";
	public static final String CGI_DEPENDENT_JARS_PARAM         = "djars";
	public static final String CGI_GENERAL_SAVE_PARAM           = "gensave";
	public static final String CGI_GENERAL_FORM                 = "genform";
	public static final String CGI_STYLE_DEFAULT_PARAM          = "styldflt";
	/**
	 * Equal to COMPONENT_CATEGORY further down, since both are "compcat". Wherever only the value
	 * is compared, the two names are interchangeable.
	 */
	public static final String CGI_COMPONENT_CATEGORY_PARAM     = "compcat";
	public static final String CGI_ADD_ROLE_PARAM               = "ar";
	public static final String CGI_COMPONENT_LIST_FORM          = "componentlist";
	public static final String CGI_ROLE_LIST_FORM               = "role_list";
	public static final String COMPONENT_REMOVE_ACTION          = "remcomponent";
	public static final String CURRENT_DETAILS_PARAM            = "pac_details";
	public static final String CGI_DETAILS_FORM                 = "component_details";
	public static final String CGI_REMOVE_COMPONENT_PARAM       = "rc";
	public static final String CGI_ADD_PAGE_PARAM               = "add_page";
	public static final String CGI_ADD_STYLE_PARAM              = "add_style";
	public static final String CGI_ADD_JAR_PARAM                = "add_jar";
	/**
	 * The three permission values are upper-case, unlike the request names around them. A
	 * case-sensitive comparison with "compperm" therefore returns false against
	 * COMPONENT_ACL_PERMISSION.
	 */
	public static final String COMPONENT_ACL_PERMISSION         = "COMPPERM";
	public static final String PAC_ACL_PERMISSION               = "PACPERM";
	public static final String PAGE_ACL_PERMISSION              = "PAGEPERM";
	/**
	 * Both markers are wrapped in dollar signs, so neither equals any lower-case name in this
	 * file. They differ from each other only in NONE versus ALL.
	 */
	public static final String PAC_NONE                         = "$PACNONE$";
	public static final String PAC_ALL                          = "$PACALL$";
	public static final String CGI_PRINCIPAL_FORM               = "principal_form";
	public static final String CGI_USER_ADD_PARAM               = "add_users";
	public static final String CGI_USER_REMOVE_PARAM            = "remove_users";
	public static final String CGI_USER_SEARCH_PARAM            = "search_users";
	public static final String CGI_GROUP_SEARCH_PARAM           = "search_groups";
	public static final String CGI_GROUP_ADD_PARAM              = "add_groups";
	public static final String CGI_GROUP_REMOVE_PARAM           = "remove_groups";
	public static final String CGI_GROUP_PARENT_PARAM           = "parent_groups";
	public static final String CGI_PRINCIPAL_SAVE_PARAM         = "save_principals";
	public static final String CGI_SAVE_ACL_PARAM               = "save_acl";
	public static final String CGI_PERMISSION_PARAM             = "perm";
	public static final String CGI_ADMIN_PARAM                  = "admin_function";
	public static final String CGI_SUBSYSTEM_PARAM              = "subsystem_function";
	public static final String CGI_AUTH_ADD_PARAM               = "add_authusers";
	public static final String CGI_AUTH_REMOVE_PARAM            = "remove_authusers";
	/**
	 * A two-character separator. String.split takes a regular expression, so if this value is ever
	 * passed to it each | must be escaped; an unescaped "||" matches the empty string at every
	 * position.
	 */
	public static final String LIST_DELIM                       = "||";
	/**
	 * User and group names each have a system counterpart prefixed with sys ("sysuser",
	 * "sysgroup"). The ACL versions append sys instead ("aclusersys", "aclgroupsys"), which keeps
	 * the two sets distinct.
	 */
	public static final String CGI_USER_PARAM                   = "user";
	public static final String CGI_USER_SYSTEM_PARAM            = "sysuser";
	public static final String CGI_GROUP_PARAM                  = "group";
	public static final String CGI_GROUP_SYSTEM_PARAM           = "sysgroup";
	public static final String ERROR_MESSAGE_KEY                = "error_message";
	/**
	 * The acl-prefixed request names differ from ACL_REALM_KEY, ACL_AUTH_KEY, ACL_TYPE_KEY and
	 * ACL_PERMISSION_KEY ("realm", "authority", "type", "permission") and from the role_ keys.
	 * Code that moves a value between them must use the correct name on each side.
	 */
	public static final String CGI_ACL_REALM_PARAM              = "aclrealm";
	public static final String CGI_ACL_AUTHORITY_PARAM          = "aclauth";
	public static final String CGI_ACL_PERMISSION_PARAM         = "aclperm";
	public static final String CGI_ACL_USER_PARAM               = "acluser";
	public static final String CGI_ACL_GROUP_PARAM              = "aclgroup";
	public static final String CGI_ACL_USER_SYSTEM_PARAM        = "aclusersys";
	public static final String CGI_ACL_GROUP_SYSTEM_PARAM       = "aclgroupsys";
	/**
	 * The USER_ images use bare names such as "save_image", while the AUTH_ pair adds a leading a
	 * ("asave_image", "acancel_image"). That letter keeps the two save buttons and the two cancel
	 * buttons apart.
	 */
	public static final String USER_SAVE_IMAGE                  = "save_image";
	public static final String USER_CANCEL_IMAGE                = "cancel_image";
	public static final String AUTH_SAVE_IMAGE                  = "asave_image";
	public static final String AUTH_CANCEL_IMAGE                = "acancel_image";
	public static final String USER_FLUSH_IMAGE                 = "flush_cache_image";
	public static final String USER_SYNCH_IMAGE                 = "synch_attrs_image";
	public static final String USER_PREVIOUS_IMAGE              = "previous_image";
	public static final String USER_NEXT_IMAGE                  = "next_image";
	public static final String USER_EXPAND_IMAGE                = "expand_image";
	public static final String CGI_USER_FORM                    = "user_form";
	/**
	 * "uid" and "duid" differ only by the leading d, so a one-letter typo silently reads the other
	 * field.
	 */
	public static final String CGI_USER_ID_PARAM                = "uid";
	public static final String CGI_DIR_USER_ID_PARAM            = "duid";
	/**
	 * A single letter, the shortest value in the file. The password confirmation uses "confirmp",
	 * while the modify-password pair uses "newpwd" and "confirmpwd", so the two confirmation
	 * fields never share a name.
	 */
	public static final String CGI_USER_PASSWORD_PARAM          = "p";
	public static final String CGI_CONFIRM_PASSWORD_PARAM       = "confirmp";
	public static final String CGI_USER_FNAME_PARAM             = "fnm";
	public static final String CGI_USER_LNAME_PARAM             = "lnm";
	public static final String CGI_USER_EMAIL_PARAM             = "eml";
	public static final String CGI_USER_PRINCIPAL_PARAM         = "princ";
	/**
	 * The only value ending in a colon. Concatenating a name after it, as in "att:" + "title",
	 * yields "att:title" with the separator already in place.
	 */
	public static final String CGI_USER_ATTR_PARAM              = "att:";
	public static final String CGI_USER_MODIFY_PARAM            = "modpwd";
	public static final String CGI_NEW_PWD_PARAM                = "newpwd";
	public static final String CGI_CONFIRM_PWD_PARAM            = "confirmpwd";
	public static final String CGI_USER_SAVE_PARAM              = "saveuser";
	/**
	 * "cancel" is also the value of CGI_GROUP_CANCEL_PARAM and PROFILE_CANCEL_PARAM, so a
	 * submitted field named cancel is found under any of the three names.
	 */
	public static final String CGI_USER_CANCEL_PARAM            = "cancel";
	public static final String CGI_AUTH_FORM                    = "auth_form";
	public static final String CGI_PORTAL_DEFAULT_FORM          = "portal_default_form";
	/**
	 * State keys and their add values come in pairs: userstate/adduser, authstate/addauth and,
	 * further down, grpstate/addgrp and dirstate/adddir. In every pair the key and the add value
	 * are different strings.
	 */
	public static final String USER_STATE_KEY                   = "userstate";
	public static final String USER_STATE_ADD                   = "adduser";
	public static final String AUTH_STATE_KEY                   = "authstate";
	public static final String AUTH_STATE_ADD                   = "addauth";
	public static final String USER_DETAILS_PARAM               = "userdetails";
	public static final String USER_EXPAND_PARAM                = "expand";
	public static final String CGI_GROUP_FORM                   = "group_form";
	public static final String CGI_GROUP_NAME_PARAM             = "grpname";
	public static final String CGI_GROUP_DESC_PARAM             = "grpdesc";
	public static final String CGI_GROUP_ID_PARAM               = "grpid";
	public static final String CGI_GROUP_SAVE_PARAM             = "grpsave";
	public static final String CGI_GROUP_CANCEL_PARAM           = "cancel";
	public static final String CGI_DEFAULT_GROUP_PROFILE        = "defgp";
	public static final String CGI_DEFAULT_PROFILE_PAGE         = "defpage";
	public static final String CGI_DEFAULT_USER_PAGE            = "defup";
	public static final String CGI_DEFAULT_USER_THEME           = "deftheme";
	public static final String GROUP_STATE_KEY                  = "grpstate";
	public static final String GROUP_STATE_ADD                  = "addgrp";
	public static final String DIRECTORY_STATE_KEY              = "dirstate";
	public static final String DIRECTORY_STATE_ADD              = "adddir";
	public static final String CGI_DEFAULTS_FORM                = "default_form";
	public static final String CGI_DEFAULT_NAME_PARAM           = "defname";
	public static final String CGI_DEFAULT_VALUE_PARAM          = "defvalue";
	public static final String CGI_DEFAULT_ACTION_PARAM         = "defaction";
	public static final String CGI_OPTIONS_FORM                 = "options_form";
	public static final String CGI_OPTIONS_NAME_PARAM           = "optionname";
	public static final String CGI_OPTIONS_ACTION_PARAM         = "optionaction";
	public static final String CGI_CACHE_FORM                   = "cache_settings";
	public static final String CGI_CACHEHOLDER_FORM             = "cache_holders";
	public static final String CGI_CACHECOORD_FORM              = "cache_coordinator";
	/**
	 * The disk and memory size names differ by d versus m, and the per-file variants insert an f:
	 * cadsize, cadfsize, camsize, camfsize. The object limit is the unprefixed "maxobjects".
	 */
	public static final String CGI_CACHE_ENABLE_PARAM           = "caenable";
	public static final String CGI_CACHE_DISK_SIZE_PARAM        = "cadsize";
	public static final String CGI_CACHE_DFILE_SIZE_PARAM       = "cadfsize";
	public static final String CGI_CACHE_MEM_SIZE_PARAM         = "camsize";
	public static final String CGI_CACHE_MFILE_SIZE_PARAM       = "camfsize";
	public static final String CGI_CACHE_MOBJECTS_PARAM         = "maxobjects";
	public static final String CGI_CACHE_DISK_LOC_PARAM         = "caloc";
	public static final String CGI_CACHE_SAVE_PARAM             = "casave";
	public static final String CGI_FLUSH_CACHE_PARAM            = "cflush";
	public static final String CGI_FLUSHALL_CACHE_PARAM         = "cflushall";
	/**
	 * Only the host and port names carry the coord prefix. The sleep, try-count and reconnect
	 * names do not, so a prefix match on coord finds two of the five.
	 */
	public static final String CGI_COORD_HOST_PARAM             = "coordhost";
	public static final String CGI_COORD_PORT_PARAM             = "coordport";
	public static final String CGI_COORD_SLEEP_INTERVAL_PARAM   = "startsleep";
	public static final String CGI_COORD_TRYCOUNT_PARAM         = "trycount";
	public static final String CGI_COORD_RECONNECT_INTERVAL_PARAM   = "reconnectinterval";
	/**
	 * The first five general configuration names use the gc prefix. The path, portal id, classpath
	 * and deploy cache names below (mpath, ppath, ptluid, cpath, dcache) and the form name
	 * general_config_form do not.
	 */
	public static final String CGI_GEN_CONFIG_SAVE_PARAM        = "gcsave";
	public static final String CGI_GEN_CONFIG_STYLE_PARAM       = "gcstyle";
	public static final String CGI_GEN_CONFIG_HOME_PARAM        = "gchome";
	public static final String CGI_GEN_CONFIG_LOGIN_PARAM       = "gclogin";
	public static final String CGI_GEN_CONFIG_JNDI_PARAM        = "gcjndi";
	public static final String CGI_GEN_CONFIG_FORM           = "general_config_form";
	public static final String CGI_GEN_CONFIG_MAINPATH_PARAM      = "mpath";
	public static final String CGI_GEN_CONFIG_PERSONALPATH_PARAM  = "ppath";
	public static final String CGI_GEN_CONFIG_PORTALID_PARAM      = "ptluid";
	public static final String CGI_GEN_CONFIG_CLASSPATH_PARAM     = "cpath";
	public static final String CGI_GEN_CONFIG_DEPLOYCACHE_PARAM   = "dcache";
	public static final String CGI_LOG_CONFIG_FORM                = "logconfig";
	/**
	 * The value "default" is a Java keyword but valid as a string literal. It differs from the
	 * def-prefixed names of the defaults and profile fields above.
	 */
	public static final String CGI_LOG_CONFIG_DEFAULT_PARAM       = "default";
	public static final String CGI_LOG_CONFIG_SAVE_PARAM          = "savelog";
	public static final String CONFIGURATION_PAGE_KEY             = "config_page";
	public static final String ACL_REALM_KEY                      = "realm";
	public static final String ACL_AUTH_KEY                       = "authority";
	public static final String ACL_TYPE_KEY                       = "type";
	public static final String ACL_PERMISSION_KEY                 = "permission";
	public static final String DEFAULT_NAME_KEY                   = "default_name";
	public static final String DEFAULT_SAVE_ACTION                = "default_save";
	public static final String MEDIA_NAME_KEY                     = "media_name";
	public static final String OPTION_NAME_KEY                    = "option_name";
	public static final String ROLE_REALM_KEY                     = "role_realm_key";
	public static final String ROLE_AUTH_KEY                      = "role_auth_key";
	public static final String ROLE_TYPE_KEY                      = "role_type_key";
	/**
	 * "style_save" and "style_save_act" (STYLE_SAVE_ACTION) differ only in the _act suffix.
	 * Swapping the parameter name and the action name would read the wrong field.
	 */
	public static final String CGI_STYLEID_PARAM                  = "style_id";
	public static final String CGI_STYLE_SAVE_PARAM               = "style_save";
	public static final String CGI_STYLE_EDIT_PARAM               = "style_edit";
	public static final String CGI_STYLE_ACTION_PARAM             = "style_act";
	public static final String STYLE_SAVE_ACTION                  = "style_save_act";
	public static final String COMPONENT_STYLE_KEY                = "comp_style";
	public static final String COMPONENT_STYLE_ADD_IMG            = "comp_style_add";
	/**
	 * Page detail fields use the pg prefix and style detail fields the st prefix, with matching
	 * endings. So pgname corresponds to stname, pgdesc to stdesc and pgcontent to stcontent.
	 */
	public static final String CGI_PAGE_DETAIL_FORM               = "page_detail";
	public static final String CGI_PAGE_NAME_PARAM                = "pgname";
	public static final String CGI_PAGE_MIME_PARAM                = "pgmime";
	public static final String CGI_PAGE_DESCR_PARAM               = "pgdesc";
	public static final String CGI_PAGE_STYLE_PARAM               = "pgstyle";
	public static final String CGI_PAGE_CONTENT_PARAM             = "pgcontent";
	public static final String CGI_PAGE_SAVE_PARAM                = "pgsave";
	public static final String CGI_PAGE_CATEGORY_PARAM            = "pgcat";
	public static final String CGI_STYLE_DETAIL_FORM              = "style_detail";
	public static final String CGI_STYLE_NAME_PARAM               = "stname";
	public static final String CGI_STYLE_MEDIA_PARAM              = "stmedia";
	public static final String CGI_STYLE_DESCR_PARAM              = "stdesc";
	public static final String CGI_STYLE_CONTENT_PARAM            = "stcontent";
	public static final String CGI_RULE_SAVE_PARAM                = "rule_save";
	public static final String CGI_RULE_FORM                      = "rule_form";
	public static final String CGI_CATEGORY_DETAIL_FORM           = "category_form";
	public static final String CGI_CATEGORY_NAME_PARAM            = "catname";
	public static final String CGI_CATEGORY_DESCR_PARAM           = "catdesc";
	public static final String CGI_CATEGORY_SAVE_PARAM            = "catsave";
	public static final String CGI_LAYOUT_DETAIL_FORM             = "layout_form";
	public static final String CGI_LAYOUT_DEF_PARAM               = "layout_def";
	public static final String CGI_THEME_DETAIL_FORM              = "theme_form";
	public static final String CGI_OPTION_DETAIL_FORM             = "option_form";
	public static final String CGI_PORTAL_DETAIL_FORM             = "portal_detail_form";
	public static final String CGI_GROUP_DETAIL_FORM              = "grppage_form";
	public static final String CGI_GROUP_SECURITY_FORM            = "grppage_security_form";
	/**
	 * Profile values mix states (addst, edtst), actions (rmvact, edtact) and attribute fields
	 * prefixed attr. "oldattrnm" differs from "attrnm" only by the old prefix.
	 */
	public static final String PROFILE_FORM                       = "profile";
	public static final String PROFILE_STATE_PARAM                = "profile_state";
	public static final String PROFILE_ADD_STATE                  = "addst";
	public static final String PROFILE_CANCEL_PARAM               = "cancel";
	public static final String PROFILE_EDIT_STATE                 = "edtst";
	public static final String PROFILE_REMOVE_ACTION              = "rmvact";
	public static final String PROFILE_EDIT_ACTION                = "edtact";
	/**
	 * "errormsg" is a different string from ERROR_MESSAGE_KEY's "error_message", so the two keys
	 * address separate entries.
	 */
	public static final String PROFILE_ERROR_MSG                  = "errormsg";
	public static final String PROFILE_ACTION_PARAM               = "action";
	public static final String PROFILE_SAVE_IMAGE                 = "prfsaveimg";
	public static final String PROFILE_ADD_IMAGE                  = "add_image";
	public static final String PROFILE_ADD_ATTR_FORM              = "add_attr";
	public static final String PROFILE_EDIT_ATTR_FORM             = "edit_attr";
	public static final String PROFILE_SAVE_ATTR_PARAM            = "svattr";
	public static final String PROFILE_ATTR_TYPE_PARAM            = "attrtype";
	public static final String PROFILE_ATTR_NAME_PARAM            = "attrnm";
	public static final String PROFILE_ATTR_OLD_NAME_PARAM        = "oldattrnm";
	public static final String PROFILE_ATTR_DESC_PARAM            = "attrdesc";
	public static final String PROFILE_ATTR_DISPLAY_PARAM         = "attrdisp";
	/**
	 * The action names and the image names for the same list operation are different strings:
	 * "lstrmv" versus "list_remove_image", and "lstadd" versus "list_add_image" and
	 * "list_add_item".
	 */
	public static final String LIST_ACTION_PARAM                  = "lstaction";
	public static final String LIST_ADD_PARAM                     = "lstadd";
	public static final String LIST_REMOVE_ACTION                 = "lstrmv";
	public static final String LIST_FLUSH_ACTION                  = "lstflush";
	public static final String LIST_SYNCH_ACTION                  = "lstsynch";
	public static final String LIST_FORM                          = "list_form";
	public static final String CATEGORY_FORM                      = "cat_form";
	public static final String CONTEXT_FORM                       = "ctxt_form";
	public static final String MIME_FORM                          = "mime_form";
	public static final String LIST_REMOVE_IMAGE                  = "list_remove_image";
	public static final String LIST_ADD_IMAGE                     = "list_add_image";
	public static final String LIST_ADD_ITEM_PARAM                = "list_add_item";
	public static final String LOG_ACTION_PARAM                   = "logaction";
	/**
	 * Each of the eleven list names ending in list has a category name ending in cat with the same
	 * stem. For example, userlist pairs with usercat, dirlist with dircat and grouplist with
	 * groupcat.
	 */
	public static final String COMPONENT_LIST                     = "complist";
	public static final String USER_LIST                          = "userlist";
	public static final String DIRECTORY_LIST                     = "dirlist";
	public static final String STYLE_LIST                         = "stylelist";
	public static final String PAGE_LIST                          = "pagelist";
	public static final String CATEGORY_LIST                      = "catlist";
	public static final String AUTH_LIST                          = "authlist";
	public static final String LAYOUT_LIST                        = "layoutlist";
	public static final String THEME_LIST                         = "themelist";
	public static final String OPTION_LIST                        = "optionlist";
	public static final String GROUP_LIST                         = "grouplist";
	public static final String PAGE_CATEGORY                      = "pagecat";
	public static final String DIRECTORY_CATEGORY                 = "dircat";
	public static final String COMPONENT_CATEGORY                 = "compcat";
	public static final String STYLE_CATEGORY                     = "stylecat";
	public static final String CATEGORY_CATEGORY                  = "catcat";
	public static final String USER_CATEGORY                      = "usercat";
	public static final String AUTH_CATEGORY                      = "authcat";
	public static final String LAYOUT_CATEGORY                    = "layoutcat";
	public static final String THEME_CATEGORY                     = "themecat";
	public static final String OPTION_CATEGORY                    = "optioncat";
	public static final String GROUP_CATEGORY                     = "groupcat";
	/**
	 * USER_CONTEXT is the only context with a value of its own. The nine constants from
	 * COMPONENT_CONTEXT to PORTAL_DETAILS_CONTEXT all equal "warctxt", so they resolve to one
	 * shared string. Changing just one of them would separate it from the rest.
	 */
	public static final String USER_CONTEXT                       = "userctxt";
	public static final String COMPONENT_CONTEXT                  = "warctxt";
	public static final String STYLE_CONTEXT                      = "warctxt";
	public static final String PAGE_CONTEXT                       = "warctxt";
	public static final String CATEGORY_CONTEXT                   = "warctxt";
	public static final String LAYOUT_CONTEXT                     = "warctxt";
	public static final String THEME_CONTEXT                      = "warctxt";
	public static final String OPTION_CONTEXT                     = "warctxt";
	public static final String GROUP_CONTEXT                      = "warctxt";
	public static final String PORTAL_DETAILS_CONTEXT             = "warctxt";
	/*
	 ** End Key Or Parameter Name Section
	 */
	
}
