/*
 * Maps short dotted key strings to the English labels and messages of the Portal Administration
 * Console, using the ListResourceBundle lookup machinery. Each public constant holds one key, and
 * the contents table pairs that same constant with its display text, so code and table always
 * share the key value. The first time a value is requested, ListResourceBundle calls getContents
 * once and builds its key-to-text map from the table. Callers look text up by constant, for
 * example getString(SAVE) returns "Save". For texts that carry %1 or %2 tokens, the caller
 * substitutes the values after lookup.
 */
package com.syrorio.portal.pac;

import java.util.ListResourceBundle;

/**
  *  Resource Bundle for the Portal Administration Console
  */
public class EboComponentPropertiesResource extends ListResourceBundle

{
	/** 
	* Primary resource name.
	*/
	public static String BUNDLE_ID = "com.syrorio.portal.pac.EboComponentPropertiesResource";

/*
 * Some values embed parameter tokens (%1, %2) that callers replace with
 * dynamic text.
 */




	/**
	* Labels and messages in general.
	*/

	public static final String NONE			                 = "0.1";
	/**
	 * Key "0.2", whose text is "Name:". The colon is part of the stored value, so code that shows
	 * it as a field label gets the colon from the bundle.
	 */
	public static final String NAME                          = "0.2";
	/**
	 * Generic outcome texts "Save failed" and "Save successful". Section-specific failures such as
	 * GROUP_SAVE_FAILED and ERROR_SAVING_STYLE have their own keys and do not reuse these.
	 */
	public static final String SAVE_FAILED 		             = "0.3";
	public static final String SAVE_SUCCESSFUL	             = "0.4";
	/**
	 * Key "0.5" for the "Required fields" legend shown next to forms.
	 */
	public static final String REQUIRED_FIELDS	             = "0.5";
	/**
	 * REMOVE and EDIT store lower-case "remove" and "edit", while SAVE and CANCEL store "Save" and
	 * "Cancel". Capitalisation comes from the bundle text, not from the key.
	 */
	public static final String REMOVE		                 = "0.6";
	public static final String EDIT		                     = "0.7";
	/**
	 * Key "0.8". Lookup trace: getString("0.8") finds the row {SAVE, "Save"} and returns "Save".
	 */
	public static final String SAVE		                     = "0.8";
	public static final String CANCEL				         = "0.9";
	/**
	 * EXPAND sits in the general group even though its key "1.0" starts with 1. Keys are compared
	 * as text, so "1.0" stays distinct from NO_COMPONENTS "1.1" and from PORTAL_LIFETIME "1.10".
	 */
	public static final String EXPAND				         = "1.0";

	/**
	* Components messages
	*/

	public static final String NO_COMPONENTS                 = "1.1";
	/**
	 * NO_JSP_PATH, NO_JAR_FILE and NO_PROPERTY_SHEET all map to "... not specified" texts for
	 * empty component fields. Only NO_ALIAS adds a leading "Warning:".
	 */
	public static final String NO_JSP_PATH                   = "1.2";
	public static final String NO_JAR_FILE                   = "1.3";
	public static final String NO_PROPERTY_SHEET             = "1.4";
	/**
	 * The text is "Warning: Alias not specified". The warning prefix is part of the stored value,
	 * so callers do not add it.
	 */
	public static final String NO_ALIAS                      = "1.5";
	/**
	 * CLASS_NAME through PROPERTY_SHEET map to colon-terminated field labels for the component
	 * detail form, such as "Class name:" and "Jar file:".
	 */
	public static final String CLASS_NAME		             = "1.6";
	public static final String ALIAS			             = "1.7";
	public static final String JAR_FILE			             = "1.8";
	public static final String JSP_PATH			             = "1.9";
	/**
	 * Key "1.10". This group numbers its minors without a leading zero, so "1.1" and "1.10" are
	 * separate keys only because they are compared as strings. Treating the keys as numbers would
	 * merge them.
	 */
	public static final String PORTAL_LIFETIME	             = "1.10";
	/**
	 * The key name says property sheet, but the stored text is "Property sheet class:".
	 */
	public static final String PROPERTY_SHEET	             = "1.11";
	/**
	 * The component description and display-name labels use keys "1.12" and "1.13", both with
	 * trailing colons.
	 */
	public static final String COMPONENT_DESCRIPTION	     = "1.12";
	public static final String COMPONENT_DISPLAY_NAME	     = "1.13";
	public static final String CATEGORY			             = "1.14";
	public static final String NO_CATEGORY			         = "1.15";
	/**
	 * SHOW_TITLE_BAR and SHOW_EDIT_BUTTON map to checkbox-style texts without a colon: "Show title
	 * bar" and "Show edit button".
	 */
	public static final String SHOW_TITLE_BAR		         = "1.16";
	public static final String SHOW_EDIT_BUTTON		         = "1.17";
	/**
	 * Key "1.18" maps to the message shown when component details cannot be read.
	 */
	public static final String ERROR_RETRIEVING_COMPONENT	 = "1.18";
	/**
	 * Key "1.19" maps to the validation message for an empty component display name.
	 */
	public static final String DISPLAY_NAME_REQUIRED		 = "1.19";
	/**
	 * Maps to "Dependent jars:", the label for the component's jar list.
	 */
	public static final String COMPONENT_DEPENDENT_JARS		 = "1.20";
	/**
	 * ALL_COMPONENTS and ALL_CATEGORIES map to the list headings "All Components" and "All
	 * Categories".
	 */
	public static final String ALL_COMPONENTS				 = "1.21";
	public static final String NO_COMPONENTS_AVAILABLE       = "1.22";
	/**
	 * LIST_ERROR maps to a generic "An error occurred generating the list" message. It belongs to
	 * no single list type.
	 */
	public static final String LIST_ERROR					 = "1.23";
	/**
	 * NO_CATEGORY_SELECTED "1.24" and ERROR_RETRIEVING_CATEGORY "1.25" cover the category screen
	 * even though they sit in the components group.
	 */
	public static final String NO_CATEGORY_SELECTED		 = "1.24";
	public static final String ERROR_RETRIEVING_CATEGORY  	 = "1.25";
	public static final String ALL_CATEGORIES				 = "1.26";
	/**
	 * The text is "Preview Image", the same as PREVIEW_IMAGE "10.22". The two keys stay separate,
	 * so a localized bundle may word them differently.
	 */
	public static final String COMPONENT_PREVIEW_IMAGE       = "1.27";

	/**
	* Defaults messages
	*/

	public static final String DEFAULT_STYLE                  = "2.01";
	/**
	 * DEFAULT_NAME maps to the label "Default Name:". DEFAULT_STYLE just above maps to "Default
	 * Style", which has no colon.
	 */
	public static final String DEFAULT_NAME	                  = "2.02";
	/**
	 * Maps to "No defaults available", the text shown for an empty defaults list.
	 */
	public static final String NO_DEFAULTS	                  = "2.03";
	public static final String DEFAULT_VALUE	              = "2.04";
	/**
	 * ERROR_RETRIEVING_DEFAULT and INVALID_DEFAULT separate a read failure from a rejected default
	 * name.
	 */
	public static final String ERROR_RETRIEVING_DEFAULT	 	  = "2.05";
	public static final String INVALID_DEFAULT         		  = "2.06";
	/**
	 * Key "2.07" maps to "XSL Layout:", a field label kept with the defaults texts.
	 */
	public static final String XSL_LAYOUT			     	  = "2.07";

	/**
	* Styles messages
	*/

	public static final String NO_STYLES                     = "3.01";
	/**
	 * The style group starts at "3.01" with two-digit minors, so "3.1" is not a key here.
	 */
	public static final String STYLE_NAME	                 = "3.02";
	/**
	 * MEDIA_TYPE maps to the "Media type:" label. STYLE_MEDIA_TYPE, despite its name, is a
	 * conflict message.
	 */
	public static final String MEDIA_TYPE	                 = "3.03";
	public static final String STYLE_CONTENT                 = "3.04";     
	public static final String ERROR_RETRIEVING_STYLE	 	 = "3.05";
	/**
	 * The text is "This style is already associated with that media type". It is an error message,
	 * not a field label.
	 */
	public static final String STYLE_MEDIA_TYPE        		 = "3.06";
	/**
	 * ERROR_RETRIEVING_STYLE and ERROR_SAVING_STYLE separate read failures from write failures for
	 * a style.
	 */
	public static final String ERROR_SAVING_STYLE		     = "3.07";
	/**
	 * ADD maps to lower-case "add", matching REMOVE and EDIT in the general group.
	 */
	public static final String ADD					         = "3.08";
	public static final String DESCRIPTION	                 = "3.09";
	/**
	 * MIME_TYPE "Mime Type:" is a separate label from MEDIA_TYPE "Media type:". Both carry their
	 * own colon.
	 */
	public static final String MIME_TYPE		             = "3.10";
	public static final String STYLE					 	 = "3.11";
	/**
	 * PAGE_CONTENT through ERROR_RETRIEVING_PAGE hold page-list texts even though their keys fall
	 * in the 3.x style range.
	 */
	public static final String PAGE_CONTENT                  = "3.12";
	public static final String ALL_PAGES					 = "3.13";
	public static final String NO_PAGES						 = "3.14";
	public static final String NO_PAGE_SELECTED 			 = "3.15";
	public static final String ERROR_RETRIEVING_PAGE 	 	 = "3.16";
	/**
	 * The last style key, "3.17", maps to "No style selected".
	 */
	public static final String NO_STYLE_SELECTED 			 = "3.17";

	/**
	* Cache messages
	*/

	public static final String CACHE_CHANGE_MESSAGE                  = "4.01";
	/**
	 * Maps to "Content Cache Enabled", the label of the cache on/off setting.
	 */
	public static final String CACHE_ENABLED	             		 = "4.02";
	/**
	 * The size labels for the disk and in-memory caches state their unit, bytes, in the text
	 * itself.
	 */
	public static final String MAX_DISK_CACHE  	             		 = "4.03";
	public static final String MAX_FILE_SIZE         	             = "4.04";
	public static final String MAX_IN_MEMORY_CACHE                   = "4.05";     
	public static final String MAX_IN_MEMORY_FILE	 			     = "4.06";
	/**
	 * Unlike the size labels, this text counts objects and names no byte unit.
	 */
	public static final String MAX_CACHE_OBJECTS        		     = "4.07";
	/**
	 * Maps to "Directory for disk cache entries", the label of the disk cache path.
	 */
	public static final String DISK_CACHE_DIRECTORY   		     = "4.08";
	/**
	 * ERROR_RETRIEVING_CACHE and ERROR_SETTING_CACHE separate a failed read of the cache settings
	 * from a failed write.
	 */
	public static final String ERROR_RETRIEVING_CACHE	             = "4.09";
	public static final String ERROR_SETTING_CACHE		             = "4.10";
	public static final String APPLICATION_ID		                 = "4.11";
	/**
	 * CACHE_COORD maps to the heading "Cache Coordinator Configuration". CACHE_COORDINATOR "4.27"
	 * maps to the shorter "Cache Coordinator".
	 */
	public static final String CACHE_COORD				             = "4.12";
	/**
	 * The coordinator host and port labels use keys "4.13" and "4.14".
	 */
	public static final String COORD_HOST					         = "4.13";
	public static final String COORD_PORT					         = "4.14";
	/**
	 * Both sleep-interval labels state seconds in their text: "(in sec)".
	 */
	public static final String COORD_SLEEP_INTERVAL					 = "4.15";
	/**
	 * Maps to "Cache Coordinator Connect Try Count", which is a count with no unit.
	 */
	public static final String COORD_TRY_COUNT						 = "4.16";
	public static final String COORD_RECONNECT_SLEEP_INTERVAL		 = "4.17";
	public static final String ERROR_RETRIEVING_CACHE_COORDINATOR	 = "4.18";
	/**
	 * Maps to "In Cluster", the label of the cluster flag.
	 */
	public static final String IN_CLUSTER		                	 = "4.19";
	public static final String ERROR_RETRIEVING_CACHE_HOLDER         = "4.20";
	/**
	 * FLUSH_ALL maps to "Flush all cache holders", while CACHE_FLUSH_ALL maps to the shorter
	 * "Flush all".
	 */
	public static final String FLUSH_ALL                	         = "4.21";
	public static final String CACHE_FLUSH_ALL                       = "4.22";
	/**
	 * Key "4.23" maps to the confirmation "Cache successfully flushed".
	 */
	public static final String FLUSH_SUCCESSFUL                      = "4.23";
	public static final String CACHE_HOLDER		                     = "4.24";
	/**
	 * FLUSH_CACHE maps to "Flush Cache Holders" and CACHE_HOLDER to "Cache Holders". The similar
	 * names map to different texts.
	 */
	public static final String FLUSH_CACHE				             = "4.25";
	public static final String ERROR_SETTING_CACHE_HOLDER            = "4.26";
	public static final String CACHE_COORDINATOR	                 = "4.27";
	/**
	 * The text marks the section "(Read-only)" as part of the label itself.
	 */
	public static final String CACHE_STATISTICS                      = "4.28";
	public static final String ERROR_RETRIEVING_CACHE_STATS          = "4.29";
	/**
	 * The text says the cache is disabled, so it explains an empty statistics area rather than an
	 * error.
	 */
	public static final String NO_CACHE_STATS_AVAILABLE              = "4.30";
	/**
	 * The message tells the user that non-numeric characters are not allowed in numeric fields.
	 */
	public static final String NUMBER_FORMAT_EXCEPTION               = "4.31";
	/**
	 * Maps to "Synchronize base attributes". The user-sync texts sit in the cache group.
	 */
	public static final String SYNCH_BASE_ATTRS                      = "4.32";
	/**
	 * SYNCH_USER is fixed singular text with a literal 1. SYNCH_USERS "4.34" holds a %1 token, so
	 * a caller with 5 users replaces %1 to get "Synchronized 5 users with directory server."
	 */
	public static final String SYNCH_USER                            = "4.33";
	public static final String SYNCH_USERS                           = "4.34";
	/**
	 * The three container keys map to "Object", "Memory" and "Disk Cache Container".
	 */
	public static final String OBJECT_CACHE_CONTAINER                = "4.35";
	public static final String MEMORY_CACHE_CONTAINER                = "4.36";
	public static final String DISK_CACHE_CONTAINER                  = "4.37";
	/**
	 * The text describes the size threshold that decides memory or disk storage for cached
	 * content.
	 */
	public static final String CACHE_CONTENT_MEMORDISK               = "4.38";

	/**
	* Logs messages
	*/

	public static final String LOG_NAME                              = "5.01";
	/**
	 * LOG_NAME and LEVEL map to plain column headings "Log Name" and "Level", without colons.
	 */
	public static final String LEVEL	                             = "5.02";
	/**
	 * Key "5.03" maps to the message shown when log settings cannot be read.
	 */
	public static final String LOG_ERROR                             = "5.03";
	/**
	 * Maps to "DataSource Name:", a field label kept in the log group.
	 */
	public static final String DATASOURCE_NAME                       = "5.04";
	/**
	 * The text refers to portal configuration in general, not only to logs.
	 */
	public static final String CONFIG_ERROR		 		             = "5.05";
	/**
	 * Maps to "No active logs available", shown for an empty log list.
	 */
	public static final String NO_ACTIVE_LOGS			 		     = "5.06";
	/**
	 * Maps to the message shown when log settings cannot be saved.
	 */
	public static final String ERROR_SETTING_LOGS		             = "5.07";

	/**
	* User Profiles messages
	*/

	public static final String USER_ID                   = "6.01";
	/**
	 * FIRST_NAME, LAST_NAME and EMAIL map to colon-terminated form labels.
	 */
	public static final String FIRST_NAME			     = "6.02";
	public static final String LAST_NAME			     = "6.03";
	public static final String EMAIL				     = "6.04";
	/**
	 * ATTRIBUTES maps to the heading "Profile Attributes". PROFILE_NAME through
	 * PROFILE_DESCRIPTION map to table column headings without colons.
	 */
	public static final String ATTRIBUTES				 = "6.05";
	public static final String PROFILE_NAME  		     = "6.06";
	public static final String PROFILE_VALUE             = "6.07";
	public static final String PROFILE_SHOW              = "6.08";
	public static final String PROFILE_DESCRIPTION       = "6.09";
	/**
	 * ADD_USER and ADD_USER_ATTRIBUTE map to "Add New User" and "Add User Attribute".
	 */
	public static final String ADD_USER                  = "6.10";
	public static final String ADD_USER_ATTRIBUTE        = "6.11";
	/**
	 * The text states that only displayable attributes are listed, so hidden ones are absent by
	 * design of the label.
	 */
	public static final String USER_PROFILE_ATTRIBUTES   = "6.12";
	public static final String NO_USERS		             = "6.13";     
	/**
	 * NO_USER_PROFILES covers non-blob attributes and NO_BLOB_USER_PROFILES "6.34" covers blob
	 * ones. NO_PROFILES "6.36" covers displayable ones in general.
	 */
	public static final String NO_USER_PROFILES		     = "6.14";
	public static final String ERROR_RETRIEVING_USER     = "6.15";
	/**
	 * SAVE_USERID_FAILED and USERID_EXISTS_FAILED separate a missing user ID from a duplicate one
	 * when saving.
	 */
	public static final String SAVE_USERID_FAILED        = "6.16";
	public static final String USERID_EXISTS_FAILED      = "6.17"; 
	/**
	 * The text ends with a trailing space, so text appended right after it stays separated by one
	 * space.
	 */
	public static final String ERROR_SAVING_USER         = "6.18";
	/**
	 * ERROR_ADDING_USER covers a missing user ID on add. ERROR_ADDING_USER_EXISTS covers a
	 * duplicate ID.
	 */
	public static final String ERROR_ADDING_USER         = "6.19";
	public static final String ERROR_ADDING_USER_EXISTS  = "6.20";
	/**
	 * Maps to "User was successfully created", shown after an add succeeds.
	 */
	public static final String USER_CREATED      	     = "6.21";
	public static final String ERROR_RETRIEVING_PROFILE  = "6.22";
	public static final String CREATE_PROFILE_FAILED     = "6.23";
	/**
	 * The text rejects attribute names that contain quotes or apostrophes. CREATE_PROFILE_FAILED
	 * covers an empty name.
	 */
	public static final String CREATE_PROFILE_FORMAT_ERROR   = "6.24";
	public static final String EDIT_ATTRIBUTE_FAILED     = "6.25";
	/**
	 * The text ends with a trailing space, leaving room for text appended after it.
	 */
	public static final String ERROR_PROCESSING_ATTRIBUTE = "6.26";
	public static final String PASSWORD                  = "6.27";
	/**
	 * MODIFY_PASSWORD, NEW_PASSWORD and CONFIRM_PASSWORD label the password-change fields, the
	 * last two with colons.
	 */
	public static final String MODIFY_PASSWORD      	 = "6.28";
	public static final String NEW_PASSWORD      		 = "6.29";
	public static final String CONFIRM_PASSWORD     	 = "6.30";
	/**
	 * PWD_MATCH_FAILED maps to a "Save User failed." message. PASSWORD_MISMATCH "6.43" maps to a
	 * separate "Try again." wording.
	 */
	public static final String PWD_MATCH_FAILED     	 = "6.31";
	/**
	 * The two type texts, "Non-blob Attribute" and "Blob Attribute", name the attribute kinds
	 * shown under PROFILE_TYPE.
	 */
	public static final String PROFILE_ATTRIBUTE_TYPE    = "6.32"; 
	public static final String PROFILE_BLOB_ATTRIBUTE_TYPE = "6.33"; 
	public static final String NO_BLOB_USER_PROFILES     = "6.34";
	public static final String PROFILE_TYPE              = "6.35";
	public static final String NO_PROFILES               = "6.36";
	public static final String BLOBATTRIBUTES            = "6.37";
	/**
	 * The text states that blob attributes cannot be edited from the PAC.
	 */
	public static final String BLOBATTRIBUTES_NOTE       = "6.38";
	/**
	 * The key name says directory user, but the text is "Create User Profiles".
	 */
	public static final String ADD_DIRECTORY_USER        = "6.39";
	/**
	 * Key "6.40". Its row sits right after USER_ID in the contents table rather than in key order.
	 * This does not matter, because lookup goes through a map, not by position.
	 */
	public static final String USER_NAME                 = "6.40";
	/**
	 * ERROR_ADDING_USER_NAME and ERROR_ADDING_USER_LNAME map to the required-field failures for
	 * user name and last name.
	 */
	public static final String ERROR_ADDING_USER_NAME    = "6.41";
	public static final String ERROR_ADDING_USER_LNAME   = "6.42";
	public static final String PASSWORD_MISMATCH         = "6.43";
	/**
	 * Maps to "Remove User failed.", the last user-profile key.
	 */
	public static final String ERROR_REMOVING_USER       = "6.44";

	
	/**
	* Accordion Labels
	*/
	public static final String PORTAL					 = "7.01";
	/**
	 * The accordion keys "7.01" to "7.16" map to navigation headings without colons.
	 */
	public static final String USERPROFILES				 = "7.02";
	public static final String CONFIGURATION			 = "7.03";
	public static final String SECURITY					 = "7.04";
	public static final String DIRECTORY				 = "7.05";
	public static final String GENERAL					 = "7.06";
	/**
	 * COMPONENTS, PAGES and STYLES map to the plural section names "Components", "Pages" and
	 * "Styles".
	 */
	public static final String COMPONENTS				 = "7.07";
	public static final String PAGES					 = "7.08";
	public static final String STYLES					 = "7.09";
	public static final String CATEGORIES				 = "7.10";
	public static final String DEFAULTS					 = "7.11";
	public static final String DETAILS					 = "7.12";
	public static final String USERS					 = "7.13";
	public static final String GROUPS					 = "7.14";
	public static final String LOGS						 = "7.15";
	/**
	 * The key name is CACHE, but the heading text is "Cache Settings".
	 */
	public static final String CACHE					 = "7.16";

	/**
	* Group Profiles messages
	*/

	public static final String NO_GROUP_PROFILES		 = "8.01";
	/**
	 * NO_GROUP_PROFILES maps to "no group profiles found" in lower case, for an empty list.
	 * NO_GROUPPROFILE_SELECTED uses sentence case.
	 */
	public static final String NO_GROUPPROFILE_SELECTED  = "8.02";
	public static final String GROUP_NAME				 = "8.03";
	public static final String GROUP_DESCRIPTION		 = "8.04";
	/**
	 * Maps to "Style ID", a group-profile field label without a colon.
	 */
	public static final String STYLE_ID					 = "8.05";
	/**
	 * The selected and available labels, with their empty-list texts NO_USERS_SELECTED and
	 * NO_USERS_AVAILABLE, serve a two-list user picker.
	 */
	public static final String USERS_SELECTED			 = "8.06";
	public static final String USERS_AVAILABLE			 = "8.07";
	public static final String NO_USERS_SELECTED 		 = "8.08";
	public static final String NO_USERS_AVAILABLE        = "8.09";
	public static final String ERROR_RETRIEVING_GROUPPROFILE = "8.10";
	/**
	 * Maps to the failure shown when a group profile is saved without a name.
	 */
	public static final String GROUPPROFILE_NAMESAVE_FAILED  = "8.11";
	/**
	 * The add and remove permission-list failures use separate keys, "8.12" and "8.13".
	 */
	public static final String USER_PERMISSION_ADDLIST_FAILED= "8.12";
	public static final String USER_PERMISSION_REMOVELIST_FAILED = "8.13";
	public static final String GROUPPROFILE_SAVE_FAILED      = "8.14";
	/**
	 * Maps to the failure for a duplicate group profile name. GROUPPROFILE_SUCCESS "8.16" maps to
	 * the success message.
	 */
	public static final String GROUPPROFILE_EXISTS_FAILED    = "8.15";
	public static final String GROUPPROFILE_SUCCESS          = "8.16";
	public static final String ERROR_CREATING_GROUPPROFILE   = "8.17";
	public static final String ADD_NEW_GROUPPROFILE			 = "8.18";
	/**
	 * DEFAULT_GROUP_PROFILE and DEFAULT_PROFILE_PAGE map to labels for a group profile's default
	 * settings.
	 */
	public static final String DEFAULT_GROUP_PROFILE		 = "8.19";
	public static final String DEFAULT_PROFILE_PAGE		     = "8.20";
	/**
	 * The text ends with "for user" and has no %1 token, so no user name is placed inside it by
	 * the bundle.
	 */
	public static final String NO_USER_INFO                  = "8.21";

	/**
	* Groups messages
	*/

	public static final String NO_GROUPS		 		 = "9.01";
	/**
	 * Key "9.02" maps to "No group profile selected", the same words as NO_GROUPPROFILE_SELECTED
	 * "8.02".
	 */
	public static final String NO_GROUP_SELECTED 	 	 = "9.02";
	/**
	 * Maps to "Parent Group", the label for the group hierarchy field.
	 */
	public static final String PARENT_GROUP		 		 = "9.03";
	public static final String NO_GROUPS_AVAILABLE  	 = "9.04";
	/**
	 * Maps to the failure shown when a group is saved without a name.
	 */
	public static final String GROUP_NAMESAVE_FAILED     = "9.05";
	public static final String ERROR_RETRIEVING_GROUPS   = "9.06";
	/**
	 * The failure text says the chosen parent would create a circular reference in the group
	 * hierarchy.
	 */
	public static final String CIRCULAR_REFERENCE_FAILED = "9.07";
	public static final String GROUP_SAVE_FAILED         = "9.08";
	/**
	 * GROUP_EXISTS_FAILED and GROUP_SUCCESS cover duplicate names and successful creation of
	 * groups.
	 */
	public static final String GROUP_EXISTS_FAILED       = "9.09";
	public static final String GROUP_SUCCESS          	 = "9.10";
	public static final String ERROR_CREATING_GROUP      = "9.11";
	/**
	 * Maps to a catch-all message for unknown failures while saving group information.
	 */
	public static final String UNKNOWN_GROUP_ERROR       = "9.12";
	/**
	 * The add and remove failures for the group permission lists use keys "9.13" and "9.14".
	 */
	public static final String USER_PERMISSION_ADDGROUP_FAILED    = "9.13";
	public static final String USER_PERMISSION_REMOVEGROUP_FAILED = "9.14";
	/**
	 * ADMIN_TYPE and PERMISSION map to the column labels "Admin type" and "Permission".
	 */
	public static final String ADMIN_TYPE				 = "9.15";
	public static final String PERMISSION			 	 = "9.16";
	public static final String GROUPS_SELECTED 		 	 = "9.17";
	public static final String GROUPS_AVAILABLE		 	 = "9.18";
	public static final String NO_GROUPS_SELECTED 	 	 = "9.19";
	/**
	 * Maps to the message shown when principals cannot be retrieved.
	 */
	public static final String ERROR_RETRIEVING_PRINCIPALS = "9.20";
	public static final String ADD_NEW_GROUP		 	 = "9.21";
	/**
	 * Maps to "Realm Name", a group field label.
	 */
	public static final String REALM_NAME			 	 = "9.22";

	/**
	 * Maps to "Select User", a prompt kept in the groups range.
	 */
	public static final String SELECT_USER               = "9.23";
	public static final String DIRECTORY_USERS           = "9.24";
	/**
	 * The text holds one %1 token wrapped in quotes. With the user ID jdoe, replacing %1 yields
	 * "... User ID 'jdoe' does not exist ...".
	 */
	public static final String NO_DIR_USER_EXISTS        = "9.25";
	public static final String GROUP_PROFILE_ADDLIST_FAILED    = "9.26";
	/**
	 * Maps to the failure shown when users cannot be removed from a group profile.
	 */
	public static final String GROUP_PROFILE_REMOVELIST_FAILED = "9.27";

	/**
	 * The text carries two tokens: %1 for the item that could not be deleted and %2 for the
	 * container. Each must be replaced on its own, or the raw token shows.
	 */
	public static final String LOCKSMITH_DELETEME_DENIED = "9.28";
	/**
	 * The text holds one quoted %1 token for the section name.
	 */
	public static final String LOCKSMITH_ACCESS_ONLY     = "9.29";
	/**
	 * Unlike LOCKSMITH_ACCESS_ONLY, this text has no token. The section name User Profiles is
	 * fixed in the text.
	 */
	public static final String USER_PROFILES_ACCESS      = "9.30";
    /**
     * The text holds one quoted %1 token for the required user type.
     */
    public static final String SECURITY_ACCESS_EXCEPTION = "9.31";
    
	/**
	* Component personalization, page personalization, user theme and user layout
	*/

    public static final String NO_USER_SELECTED          = "10.01";
	/**
	 * SHOW_ALL_USERS and SHOW_ALL_GROUPS "10.16" map to filter labels for the personalization
	 * lists.
	 */
	public static final String SHOW_ALL_USERS            = "10.02";
	/**
	 * NEXT_BUTTON and PREVIOUS_BUTTON map to the paging labels "Next" and "Previous".
	 */
	public static final String NEXT_BUTTON            	 = "10.03";
	public static final String PREVIOUS_BUTTON           = "10.04";
	/**
	 * Maps to "no context available" in lower case, the same style as other empty-list texts.
	 */
	public static final String NO_CONTEXT_AVAILABLE      = "10.05";
    public static final String OPTIONS                   = "10.06";
    /**
     * Maps to "Personalize URI", an option field label.
     */
    public static final String PERSONALIZE_URI           = "10.07";
    public static final String DEVICE_TYPE               = "10.08";
    /**
     * NO_OPTIONS_AVAILABLE covers an empty option list. NO_OPTIONS_SELECTED "10.30" covers a list
     * where nothing is chosen.
     */
    public static final String NO_OPTIONS_AVAILABLE      = "10.09";
    /**
     * DISPLAY_NAME through OPTION_NAME map to the option form labels, none with a colon.
     */
    public static final String DISPLAY_NAME		         = "10.10";
    public static final String OPTION_LINK		         = "10.11";
    public static final String LINK_TARGET		         = "10.12";
    public static final String OPTION_TEXT               = "10.13";
    /**
     * The text spells it "ToolTip Text".
     */
    public static final String TOOL_TIP_TEXT             = "10.14";
    public static final String OPTION_NAME                = "10.15";

	public static final String SHOW_ALL_GROUPS            = "10.16";

	/**
	 * Maps to "Access Control List", a personalization heading.
	 */
	public static final String ACCESS_CONTROL_LIST        = "10.17";
	/**
	 * NO_GROUP_PAGE_SELECTED and NO_GRPPAGES_AVAILABLE cover the group page list.
	 */
	public static final String NO_GROUP_PAGE_SELECTED     = "10.18";
	
	/**
	 * Maps to "Portal Layout ID", a field label.
	 */
	public static final String PORTAL_LAYOUT_ID             = "10.19";
	public static final String NO_GRPPAGES_AVAILABLE        = "10.20";

	/**
	 * The layout keys "10.21" to "10.29" label the fields of a layout definition and its
	 * empty-list text.
	 */
	public static final String NO_LAYOUT_SELECTED 			= "10.21";
	public static final String PREVIEW_IMAGE                = "10.22";
	/**
	 * DEFINITION_FORMAT and DEFINITION_ID map to the labels "Definition Format" and "Definition
	 * ID".
	 */
	public static final String DEFINITION_FORMAT            = "10.23";
	public static final String DEFINITION_ID                = "10.24";
	/**
	 * The key name is singular, but the text is plural: "Section IDs".
	 */
	public static final String SECTION_ID                   = "10.25";
	public static final String LAYOUT_DEFINITION            = "10.26";
	/**
	 * RUN_ROLES and LIST_ROLES map to the two role-list labels of a layout.
	 */
	public static final String RUN_ROLES                    = "10.27";
	public static final String LIST_ROLES                   = "10.28";
	public static final String NO_LAYOUTS_AVAILABLE         = "10.29";
	public static final String NO_OPTIONS_SELECTED          = "10.30";
	/**
	 * NO_THEME_SELECTED and NO_THEMES_AVAILABLE cover the theme picker.
	 */
	public static final String NO_THEME_SELECTED            = "10.31";
	public static final String NO_THEMES_AVAILABLE          = "10.32";
	/**
	 * Maps to "Thumbnail Image", a label separate from PREVIEW_IMAGE.
	 */
	public static final String THUMBNAIL_IMAGE              = "10.33";
	/**
	 * The text starts with lower-case "is" and has no token, so it reads as a sentence only when a
	 * user name is placed in front of it.
	 */
	public static final String INVALID_DIRECTORY_USER		= "10.34";
	/**
	 * The key name says context, but the text is "WAR Context".
	 */
	public static final String CONTEXT_NAME					= "10.35";
	
	/**
	 * Maps to "Default Group Page", a default-setting label.
	 */
	public static final String DEFAULT_GROUP_PAGE			= "10.36";

	/**
	 * The text ends with "starting with", for a prefix search box. SEARCH_AUTHUSER and
	 * SEARCH_AUTHGROUP use the same pattern.
	 */
	public static final String SEARCH_USER_PROFILE			= "10.37";

	/**
	 * The three default labels use keys "10.38" to "10.40".
	 */
	public static final String DEFAULT_USER_PAGE			= "10.38";
	public static final String DEFAULT_USER_THEME			= "10.39";
	public static final String DEFAULT_LAYOUT				= "10.40";
	
	/**
	 * The two similar keys map to different texts: "Portal Path Comp Key" and "Portal Path
	 * Component Key".
	 */
	public static final String PORTAL_PATH_COMP_KEY			= "10.41";
	public static final String PORTAL_COMPONENT_KEY         = "10.42";
	
	/**
	 * RESOURCE_PATH through PORTAL_LOGIN_PAGE map to labels for the portal path and page settings.
	 */
	public static final String RESOURCE_PATH                = "10.43";
	public static final String PORTAL_PAGES_KEY             = "10.44";
	public static final String MY_PORTAL_KEY                = "10.45";
	public static final String CONTROLLER_SERVLETPATH       = "10.46";
	public static final String PORTAL_HOME_PAGE             = "10.47";
	public static final String PORTAL_LOGIN_PAGE            = "10.48";
	
	/**
	 * The key name says user group page, but the text is just "Group Page".
	 */
	public static final String USER_GROUP_PAGE              = "10.49";
	
	/**
	 * The key name says IDs, but the text is "Group Memberships".
	 */
	public static final String GROUP_IDS                   = "10.50";
	
	public static final String SEARCH_AUTHUSER             = "10.51";
	public static final String SEARCH_AUTHGROUP            = "10.52";

	/**
	 * Maps to "Dynamic group is read-only", shown for groups that cannot be edited.
	 */
	public static final String DYNAMIC_GROUP_READONLY      = "10.53";
	/**
	 * SEARCH_RESULTS holds key "10.54", the last one in the table.
	 */
	public static final String SEARCH_RESULTS			   = "10.54";
	
    /**
     * Each row is {key, text}, and the key is always one of the constants above.
     * ListResourceBundle requires every key to be a String and rejects null keys or values with
     * NullPointerException when it builds its map. If two rows share a key, the later row
     * overwrites the earlier one.
     */
    static final Object[][] contents =
    {				  

       /**
        * Labels and Messages in General
        */
    	{NONE,			    "none"},
        {NAME,				"Name:"},
        {SAVE_FAILED, 		"Save failed"},
        {SAVE_SUCCESSFUL, 	"Save successful"},
        {REQUIRED_FIELDS, 	"Required fields"},
        {REMOVE,	 	 	"remove"},
        {EDIT,		     	"edit"},
        {SAVE,				"Save"},
        {CANCEL,			"Cancel"},
        {EXPAND,			"Expand"},

        /**
         * Components Labels and Messages
         */
        {NO_COMPONENTS,                         "No component currently selected"},
        {NO_JSP_PATH,                           "JSP path not specified"},
        {NO_JAR_FILE,                    		"Jar file not specified"},
        {NO_PROPERTY_SHEET,                  	"Property sheet not specified"},
        {NO_ALIAS,                         		"Warning: Alias not specified"},
        {CLASS_NAME,                        	"Class name:"},
        {ALIAS,                              	"Alias:"},
        {JAR_FILE,                       		"Jar file:"},
        {JSP_PATH,                           	"JSP path:"},
        {PORTAL_LIFETIME,                    	"Portal lifetime:"},
        {PROPERTY_SHEET,                     	"Property sheet class:"},
        {COMPONENT_DESCRIPTION,             	"Component description:"},
        {COMPONENT_DISPLAY_NAME,				"Component display name:"},
        {CATEGORY,								"Category:"},
        {NO_CATEGORY,							"no categories available"},
        {SHOW_TITLE_BAR,						"Show title bar"},
        {SHOW_EDIT_BUTTON,						"Show edit button"},
        {ERROR_RETRIEVING_COMPONENT,			"An error occurred retrieving the component's information"},
        {DISPLAY_NAME_REQUIRED,					"The component dislay name is required"},
        {COMPONENT_DEPENDENT_JARS,				"Dependent jars:"},
        {ALL_COMPONENTS,						"All Components"},
        {NO_COMPONENTS_AVAILABLE,				"no components available"},
        {LIST_ERROR,							"An error occurred generating the list"},
        {NO_CATEGORY_SELECTED,					"No category selected"},
        {ERROR_RETRIEVING_CATEGORY,				"An error has occurred retrieving the category information"},
        {ALL_CATEGORIES,						"All Categories"},
        {COMPONENT_PREVIEW_IMAGE,				"Preview Image"},

        /**
         * Defaults Labels and Messages
         */

	 	{DEFAULT_STYLE,                                    "Default Style"},
	 	{DEFAULT_NAME,                                     "Default Name:"},
	 	{NO_DEFAULTS,                      	               "No defaults available"},
	 	{DEFAULT_VALUE,                       			   "Default value"},
	 	{ERROR_RETRIEVING_DEFAULT,                         "An error occurred retrieving the default's information"},
	 	{INVALID_DEFAULT,                                  "The default name is invalid"},
	    {XSL_LAYOUT,									   "XSL Layout:"},

		/**
		 * Styles Labels and Messages
		 */
	 	{NO_STYLES,                      	   "no styles available"},
	 	{STYLE_NAME,                           "Style name:"},
	 	{MEDIA_TYPE,                       	   "Media type:"},
	 	{STYLE_CONTENT,                        "Style content"},
	 	{ERROR_RETRIEVING_STYLE,               "An error occurred retrieving the style's information"},
	 	{STYLE_MEDIA_TYPE,                     "This style is already associated with that media type"},
	 	{ERROR_SAVING_STYLE,                   "An error occurred saving the style's information"},
	    {ADD,							       "add"},
	 	{DESCRIPTION,						   "Description:"},
	 	{MIME_TYPE,							   "Mime Type:"},
	 	{STYLE,								   "Style:"},
	 	{PAGE_CONTENT,                         "Page Content:"},
	 	{ALL_PAGES,						   	   "All Pages"},
	    {NO_PAGES,                             "no pages available"},
	 	{NO_PAGE_SELECTED,                     "No page selected"},
	 	{ERROR_RETRIEVING_PAGE,				   "An error has occurred retrieving the page information"},
	 	{NO_STYLE_SELECTED,					   "No style selected"},

		/**
		 * Cache Settings Labels and Messages
		 */
	 	{CACHE_CHANGE_MESSAGE,                 "Changes to the cache settings will not take effect until the server is restarted"},
	 	{CACHE_ENABLED,                        "Content Cache Enabled"},
	 	{MAX_DISK_CACHE,                       "Maximum size of the disk cache (bytes)"},
	 	{MAX_FILE_SIZE,                   	   "Maximum size of any file that will be cached in the disk cache (bytes)"},
	 	{MAX_IN_MEMORY_CACHE,                  "Maximum size of the in-memory cache (bytes)"},
	 	{MAX_IN_MEMORY_FILE,                   "Maximum size of any content that will be cached in the in-memory cache (bytes)"},
	 	{MAX_CACHE_OBJECTS,                    "Maximum number of cache objects"},
	 	{DISK_CACHE_DIRECTORY,                 "Directory for disk cache entries"},
	 	{ERROR_RETRIEVING_CACHE,               "An error has occurred retrieving the cache settings"},
	 	{ERROR_SETTING_CACHE,                  "An error occurred while attempting to set the cache settings"},
	 	{APPLICATION_ID,                       "Cache Application ID"},
	 	{CACHE_COORD,                          "Cache Coordinator Configuration"},
	 	{COORD_HOST,			               "Cache Coordinator Host"},
	 	{COORD_PORT,			               "Cache Coordinator Port"},
	 	{COORD_SLEEP_INTERVAL,			       "Cache Coordinator Connect Sleep Interval (in sec)"},
	 	{COORD_TRY_COUNT,			           "Cache Coordinator Connect Try Count"},
	 	{COORD_RECONNECT_SLEEP_INTERVAL,	   "Cache Coordinator Reconnect Sleep Interval (in sec)"},
	 	{ERROR_RETRIEVING_CACHE_COORDINATOR,   "An error has occurred retrieving the cache coordinator settings"},
	 	{IN_CLUSTER,			               "In Cluster"},
	 	{ERROR_RETRIEVING_CACHE_HOLDER,        "An error has occurred retrieving cache holders"},
	 	{FLUSH_ALL,			                   "Flush all cache holders"},
	    {CACHE_FLUSH_ALL,                      "Flush all"},
		{FLUSH_SUCCESSFUL,                     "Cache successfully flushed"},
	    {CACHE_HOLDER,                   	   "Cache Holders"},
	    {FLUSH_CACHE,                          "Flush Cache Holders"},
	    {ERROR_SETTING_CACHE_HOLDER,           "An error occurred while attempting to flush the cache holder"},
	 	{CACHE_COORDINATOR,                    "Cache Coordinator"},
		{CACHE_STATISTICS,                     "Cache Statistics (Read-only)"},
	 	{ERROR_RETRIEVING_CACHE_STATS,         "An error has occurred retrieving cache statistics"},
	 	{NO_CACHE_STATS_AVAILABLE,             "Cache is disabled. No Cache Statistics available."},
	 	{NUMBER_FORMAT_EXCEPTION,              "Save failed. Number Format Exception occurred. Non-numeric characters not allowed."},
		{SYNCH_BASE_ATTRS,                     "Synchronize base attributes" },
		{SYNCH_USER,                           "Synchronized 1 user with directory server." },	
		{SYNCH_USERS,                          "Synchronized %1 users with directory server." },
		{OBJECT_CACHE_CONTAINER,               "Object Cache Container" },
		{MEMORY_CACHE_CONTAINER,               "Memory Cache Container" },
		{DISK_CACHE_CONTAINER,                 "Disk Cache Container" },
		{CACHE_CONTENT_MEMORDISK,              "Content size limit to determine whether to cache the content in memory or on disk" },

		/**
		 * Logs Labels and Messages
		 */
	 	{LOG_NAME,                             "Log Name"},
	 	{LEVEL,                                "Level"},
	 	{LOG_ERROR,                            "An error has occurred retrieving the log settings"},
	 	{DATASOURCE_NAME,                      "DataSource Name:"},
	 	{CONFIG_ERROR,                         "An error has occurred retrieving portal configuration information"},
	 	{NO_ACTIVE_LOGS,            		   "No active logs available"},
	 	{ERROR_SETTING_LOGS,                   "An error occurred while attempting to set the log settings"},

		/**
		 * User Profiles Labels and Messages
		 */
 		{USER_ID,                              "User ID:"},
 		{USER_NAME,                            "User Name:"},
 		{FIRST_NAME,                           "First Name:"},
 		{LAST_NAME,                            "Last Name:"},
 		{EMAIL,                                "Email:"},
 		{ATTRIBUTES,                           "Profile Attributes"},
 		{PROFILE_NAME,                         "Name"},
 		{PROFILE_VALUE,                        "Value"},
 		{PROFILE_SHOW,                         "Show"},
 		{PROFILE_DESCRIPTION,                  "Description"},
 		{ADD_USER,                             "Add New User"},
 		{ADD_USER_ATTRIBUTE,                   "Add User Attribute"},
 		{USER_PROFILE_ATTRIBUTES,              "User Profile Attributes (shows only displayable attributes)"},
 		{NO_USERS,                             "no users found"},
 		{NO_USER_PROFILES,                     "No non-blob user profile attributes are set"},
 		{ERROR_RETRIEVING_USER,                "An error has occurred retrieving the user information"},
 		{SAVE_USERID_FAILED,                   "Save user failed.  User ID is required."},
 		{USERID_EXISTS_FAILED,                 "Save user failed.  Failed to change user ID because a user with that ID already exists."},
 		{ERROR_SAVING_USER,                    "An error has occurred while attempting to save the user information "},
 		{ERROR_ADDING_USER,                    "Add user failed.  User ID is a required field."},
 		{ERROR_ADDING_USER_NAME,               "Add user failed.  User Name is a required field."},
 		{ERROR_ADDING_USER_LNAME,              "Add user failed.  Last Name is a required field."},
 		{ERROR_ADDING_USER_EXISTS,             "Add user failed.  A user with that ID already exists."},
 		{USER_CREATED,                   	   "User was successfully created"},
 		{ERROR_RETRIEVING_PROFILE,             "An error has occurred retrieving the user profile information"},
 		{CREATE_PROFILE_FAILED,                "Create attribute failed. Name is required."},
 		{CREATE_PROFILE_FORMAT_ERROR,          "Create attribute failed. Name can not contain quotes or apostrophes."},
 		{EDIT_ATTRIBUTE_FAILED,                "Edit attribute failed. Name is required."},
 		{ERROR_PROCESSING_ATTRIBUTE,           "Error processing user attribute "},
 		{PASSWORD,                             "Password:"},
 		{MODIFY_PASSWORD,                      "Modify Password"},
 		{NEW_PASSWORD,                         "New Password:"},
 		{CONFIRM_PASSWORD,                     "Confirm Password:"},
 		{PWD_MATCH_FAILED,                     "Save User failed. Passwords do not match."},
 		{PROFILE_ATTRIBUTE_TYPE,               "Non-blob Attribute"},
 		{PROFILE_BLOB_ATTRIBUTE_TYPE,          "Blob Attribute"},
 		{NO_BLOB_USER_PROFILES,                "No blob user profile attributes are set"},
 		{PROFILE_TYPE,                         "Type"},
 		{NO_PROFILES,                          "No displayable user profile attributes are set"},
 		{BLOBATTRIBUTES,                       "Blob Profile Attributes"},
 		{BLOBATTRIBUTES_NOTE,                  "Blob Attributes are not editable from the PAC"},
 		{ADD_DIRECTORY_USER,                   "Create User Profiles"},
 		{PASSWORD_MISMATCH,                    "Passwords do not match...Try again."},
 		{ERROR_REMOVING_USER,                  "Remove User failed."},

		/**
		 * Accordion Labels
		 */

		{PORTAL,							   "Portal"},
		{USERPROFILES,						   "User Profiles"},
		{CONFIGURATION,						   "Configuration"},
		{SECURITY,							   "Security"},
		{DIRECTORY,							   "Directory"},
		{GENERAL,							   "General"},
		{COMPONENTS,						   "Components"},
		{PAGES,								   "Pages"},
		{STYLES,							   "Styles"},
		{CATEGORIES,						   "Categories"},
		{DEFAULTS,							   "Defaults"},
		{DETAILS,							   "Details"},
		{USERS,								   "Users"},
		{GROUPS,							   "Groups"},
		{LOGS,								   "Logs"},
		{CACHE,								   "Cache Settings"},

		/**
		 * Group Profiles Labels and Messages
		 */
		{NO_GROUP_PROFILES,                    "no group profiles found"},
		{NO_GROUPPROFILE_SELECTED,             "No group profile selected"},
		{GROUP_NAME,                           "Group Name"},
		{GROUP_DESCRIPTION,                    "Group Description"},
		{STYLE_ID,								"Style ID"},
		{USERS_SELECTED,                       "Users selected"},
		{USERS_AVAILABLE,                      "Users available"},
		{NO_USERS_SELECTED,                    "no users selected"},
        {NO_USERS_AVAILABLE,                   "no users available"},
        {ERROR_RETRIEVING_GROUPPROFILE,        "An error has occurred retrieving the group profile information"},
        {GROUPPROFILE_NAMESAVE_FAILED,         "Save failed.  Group profile name is required."},
        {USER_PERMISSION_ADDLIST_FAILED,       "Failed to add the users to the permissions list"},
        {USER_PERMISSION_REMOVELIST_FAILED,    "Failed to remove the users from the permissions list"},
        {GROUPPROFILE_SAVE_FAILED,             "An has occurred while attempting to save the group profile information"},
        {GROUPPROFILE_EXISTS_FAILED,           "Save failed.  A group profile with that name already exists."},
        {GROUPPROFILE_SUCCESS,                 "Group Profile created successfully"},
        {ERROR_CREATING_GROUPPROFILE,          "An unknown error occurred while attempting to create the group profile"},
        {ADD_NEW_GROUPPROFILE,                 "Add New Group Profile"},
        {DEFAULT_GROUP_PROFILE,                "Default Group Profile"},
        {DEFAULT_PROFILE_PAGE,                 "Default Profile Page"},
        {NO_USER_INFO,                         "There is no associated user info for user"},    

        /**
         * Groups Labels and Messages
         */
        {NO_GROUPS,                            "No groups found"},
        {NO_GROUP_SELECTED,                    "No group profile selected"},
        {PARENT_GROUP,							"Parent Group"},
        {NO_GROUPS_AVAILABLE,                  "No groups available"},
        {GROUP_NAMESAVE_FAILED,                 "Save failed.  Group name is required."},
        {ERROR_RETRIEVING_GROUPS,				"An error has occurred retrieving the group information"},
        {CIRCULAR_REFERENCE_FAILED,             "Save failed.  The parent group selected would cause a circular reference."},
        {GROUP_SAVE_FAILED,                     "An error has occurred while attempting to save the group information"},
        {GROUP_EXISTS_FAILED,                   "Save failed.  A group with that name already exists."},
        {GROUP_SUCCESS,                         "Group created successfully"},
        {ERROR_CREATING_GROUP,                  "An unknown error occurred while attempting to create the group"},
        {UNKNOWN_GROUP_ERROR,                    "An unknown error has occurred while attempting to save the group information"},
        {USER_PERMISSION_ADDGROUP_FAILED,       "Failed to add the groups to the permissions list"},
        {USER_PERMISSION_REMOVEGROUP_FAILED,    "Failed to remove the groups from the permissions list"},
		{ADMIN_TYPE,							"Admin type"},
		{PERMISSION,							"Permission"},
		{GROUPS_SELECTED,                   		"Groups selected"},
		{GROUPS_AVAILABLE,                   "Groups available"},
		{NO_GROUPS_SELECTED,                    "No groups selected"},
		{ERROR_RETRIEVING_PRINCIPALS,           "An error has occurred retrieving the principals"},
		{ADD_NEW_GROUP,							"Add New Group"},
		{REALM_NAME,							"Realm Name"},

        {SELECT_USER,                          "Select User"},
		{DIRECTORY_USERS,                      "Directory Users"},
		{NO_DIR_USER_EXISTS,                   "Add user failed. User ID '%1' does not exist in the Directory Service user list."},
		{GROUP_PROFILE_ADDLIST_FAILED,         "Failed to add users to the group profile"},
		{GROUP_PROFILE_REMOVELIST_FAILED,      "Failed to remove users from the group profile"},
		
		{LOCKSMITH_DELETEME_DENIED,            "Warning: Unable to delete '%1'. Access denied. You cannot delete yourself from '%2'"},
		{LOCKSMITH_ACCESS_ONLY,                "You do not have access to this section of the Director Administration Console. Only Locksmith users can access the '%1' section of the PAC"},
		{USER_PROFILES_ACCESS,                 "You do not have access to this section of the Director Administration Console. You have to be a Portal Admin and User Admin user to access the User Profiles section of the PAC"},
		{SECURITY_ACCESS_EXCEPTION,            "You have to be a '%1' user to be able to access this framework element."},
        /**
         * Group Personalization, Page Personalization, 
         * User theme and user layout Labels and Messages 
         */
        {NO_USER_SELECTED,                      "No User Selected"},
		{SHOW_ALL_USERS,                        "Show All Users"},
		{NEXT_BUTTON,                 	        "Next"},
		{PREVIOUS_BUTTON,                       "Previous"},
	   	{NO_CONTEXT_AVAILABLE,                  "no context available"},
	    {OPTIONS,        		                "Options"},
        {PERSONALIZE_URI,                       "Personalize URI"},
        {DEVICE_TYPE,                           "Device Type"},
        {NO_OPTIONS_AVAILABLE,                  "No Options Available"},
        {DISPLAY_NAME,	                        "Display Name"},
        {OPTION_LINK,	                        "Option Link"},
        {LINK_TARGET,	                        "Link Target"},
        {OPTION_TEXT,                           "Option Text"},
        {TOOL_TIP_TEXT,			   				"ToolTip Text"},
        {OPTION_NAME,         					"Option Name"},
        
		{SHOW_ALL_GROUPS,                       "Show All Groups"},
		{ACCESS_CONTROL_LIST,                   "Access Control List"},
		{NO_GROUP_PAGE_SELECTED,					"No Group Page Selected"},
		{PORTAL_LAYOUT_ID,						"Portal Layout ID"},
		{NO_GRPPAGES_AVAILABLE,                   "No Group Pages Available"},

		{NO_LAYOUT_SELECTED,                    "No Layout Selected"},
		{PREVIEW_IMAGE,                         "Preview Image"},
		{DEFINITION_FORMAT,                     "Definition Format"},
		{DEFINITION_ID,                         "Definition ID"},
		{SECTION_ID,                            "Section IDs"},
		{LAYOUT_DEFINITION,                     "Layout Definition"},
		{RUN_ROLES,                             "Run Roles"},
		{LIST_ROLES,                            "List Roles"},
		{NO_LAYOUTS_AVAILABLE,                   "No Layouts Available"},		
		{NO_OPTIONS_SELECTED,						"No Options Selected"},
		{NO_THEME_SELECTED,							"No Theme Selected"},
		{NO_THEMES_AVAILABLE,						"No Themes Available"},
		{THUMBNAIL_IMAGE,                       "Thumbnail Image"},
		
		{INVALID_DIRECTORY_USER,					"is not a valid Directory Service user. Do you want to remove it? (To remove user click 'Remove')"},

		{CONTEXT_NAME,								"WAR Context"},

		{DEFAULT_GROUP_PAGE,						"Default Group Page"},

		{SEARCH_USER_PROFILE,						"Search for User Profile starting with"},
		
		{DEFAULT_USER_PAGE,						    "Default User Page"},
		{DEFAULT_USER_THEME,						"Default Theme"},
		{DEFAULT_LAYOUT,						    "Default Layout"},
		
		{PORTAL_PATH_COMP_KEY,						"Portal Path Comp Key"},
		{PORTAL_COMPONENT_KEY,						"Portal Path Component Key"},
		
		{RESOURCE_PATH,								"Portal Resource Path"},
		{PORTAL_PAGES_KEY,							"Portal Path Pages Key"},
		{MY_PORTAL_KEY,								"Portal Path My Portal Key"},
		{CONTROLLER_SERVLETPATH,					"Portal Controller Servlet Path"},
		{PORTAL_HOME_PAGE,								"Portal Home Page Path"},
		{PORTAL_LOGIN_PAGE,								"Portal Login Page Path"},

		{USER_GROUP_PAGE,								"Group Page"},
		{GROUP_IDS,										"Group Memberships"},
		
		{SEARCH_AUTHUSER,									"Search for User starting with"},
		{SEARCH_AUTHGROUP,								"Search for Group starting with"},
		
		{DYNAMIC_GROUP_READONLY,						"Dynamic group is read-only"},
		{SEARCH_RESULTS,								"Search Results"},
		
    };

    /**
     * ListResourceBundle calls this when it first needs a value or the key set. It then caches the
     * map it builds, so edits made to the table later are not seen.
     */
    protected Object[][] getContents()
    {
        // Hands back the shared static table itself, not a copy, so every call returns the same
        // array.
        return contents;
    }
}
