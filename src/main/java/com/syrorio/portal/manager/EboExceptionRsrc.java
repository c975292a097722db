/*
 * Supplies the portal manager's error messages as a Java resource bundle. Each ERR_ constant is a
 * string key, and the static contents table pairs every one of those keys with exactly one English
 * message. A lookup through this bundle's getString finds the text by way of the inherited
 * ListResourceBundle logic, which reads getContents. Keys are decimal strings grouped by
 * subsystem, and most blocks start at a multiple of ten so that gaps are left for new codes.
 * Placeholders such as %1 and %2 are returned unexpanded, because nothing here substitutes them.
 */
package com.syrorio.portal.manager;

import java.util.ListResourceBundle;

/**
 * Extends ListResourceBundle, so the key-to-message map is built from getContents rather than from
 * a properties file. Adding a message therefore needs both a new constant here and a matching row
 * in contents.
 */
public class EboExceptionRsrc
   extends ListResourceBundle
{

   /**
    * Holds this class's fully qualified name, which is the base name ResourceBundle.getBundle
    * needs to locate the bundle. Nothing derives it from the class itself, so if the class is
    * renamed or moved this string must change with it.
    */
   public static String BUNDLE_ID = "com.syrorio.portal.manager.EboExceptionRsrc";

   //-------------------------------------------------------------
   //  Common
   //-------------------------------------------------------------
   public static final String ERR_ILLEGAL_PARAMS = "1";
   /**
    * The Common codes run from "1" to "7". This key, like every key below, is matched as a string,
    * so "2" and "02" would be different keys.
    */
   public static final String ERR_GET_PORTAL_CONFIG = "2";
   public static final String ERR_GET_DATA_ACCESS_OBJ = "3";
   public static final String ERR_DENY_ACCESS = "4";
   public static final String ERR_DATA_OUTSYNC = "5";
   public static final String ERR_ILLEGAL_WRITE_FOR_READONLY = "6";
   public static final String ERR_NULL_NOTALLOWED = "7";
                                     
 
   //-------------------------------------------------------------
   //  Component Manager
   //-------------------------------------------------------------
   public static final String ERR_COMPONENT_CLASSNAME_DEFINED = "8";
   /**
    * The Component Manager codes occupy "8" through "12" and follow the Common block directly,
    * with no gap.
    */
   public static final String ERR_CREATE_CACHE_HOLDER = "9";
   public static final String ERR_CREATE_COMPONENT = "10";
   public static final String ERR_GET_PRINCIPAL = "11";
   /**
    * This code is listed in the Component Manager block, but its row in contents sits under the
    * Option List Manager heading. Headings in contents only group rows and have no effect on
    * lookup.
    */
   public static final String ERR_GET_OPTION_LIST = "12";
	
   //-------------------------------------------------------------
   //  Recovery/Cache Manager
   //-------------------------------------------------------------
   public static final String ERR_URI_PARSING_STYLE_XSL = "20";
   /**
    * The Recovery/Cache Manager codes are "20" to "22". Keys 13 to 19 are unused, so a new code
    * placed there cannot collide with an existing key.
    */
   public static final String ERR_URI_IO_STYLE_XSL = "21";
   public static final String ERR_NO_TIMER = "22";
    	
   //-------------------------------------------------------------
   //  Style Manager
   //-------------------------------------------------------------
   public static final String ERR_ILLEGAL_STYLE_ID = "30";
   /**
    * The Style Manager codes are "30" to "34". The messages for "30" to "32" take two arguments:
    * the component class name as %1, then the style ID as %2.
    */
   public static final String ERR_PARSING_STYLE_XSL = "31";
   public static final String ERR_IO_STYLE_XSL = "32";
   public static final String ERR_FIND_CACHE_HOLDER = "33";
   /**
    * Unlike its neighbours, this message has no placeholder and no class-name prefix, and its text
    * speaks to the user directly.
    */
   public static final String ERR_PAC_PROTECT_PERMISSION = "34";

   //-------------------------------------------------------------
   //  Page Manager
   //-------------------------------------------------------------
   public static final String ERR_PARSING_PAGE_LAYOUT = "40";
   /**
    * The Page Manager codes are "40" to "42". The two parsing messages expect the page ID as %1.
    */
   public static final String ERR_IO_PAGE_LAYOUT = "41";
   public static final String ERR_FIND_SECURITY_CLIENT = "42";
    
   //-------------------------------------------------------------
   //  Layout Manager
   //-------------------------------------------------------------
   public static final String ERR_FIND_LAYOUT_INFO = "50";
   /**
    * The Layout Manager codes are "50" to "57". Their rows in contents are not in numeric order,
    * and "56" appears under a second Layout Manager heading. This does not matter, because rows
    * are matched by key and not by position.
    */
   public static final String ERR_FIND_LAYOUT_DEF = "51";
   public static final String ERR_UNDEFINED_LAYOUT_DEF = "52";
   public static final String ERR_UNKNOWN_LAYOUT_DEF_FORMAT = "53";
   public static final String ERR_INVALID_LAYOUT_DEF_FORMAT = "54";
   public static final String ERR_RESOURCE_SET_CONNECT = "55";
   public static final String ERR_GET_LAYOUT_LIST = "56";
   public static final String ERR_PARSE_LAYOUT_DEF = "57";
	
   //-------------------------------------------------------------
   //  Theme Manager
   //-------------------------------------------------------------
   public static final String ERR_CREATE_THEME_MGR = "60";
   /**
    * The Theme Manager codes are "60" to "62". Only "61" takes an argument, which is the theme ID
    * as %1.
    */
   public static final String ERR_RETRIEVING_THEME_INFO = "61";
   public static final String ERR_RETRIEVING_THEME_LIST = "62";
   
   //-------------------------------------------------------------
   //  Portal Manager
   //-------------------------------------------------------------
   public static final String ERR_MISSING_AUTHENTICATED_USER = "70";
   /**
    * The Portal Manager codes run from "70" to "84" and cross into the eighties, so that block is
    * not free for another subsystem. The user codes take the user as %1, and the page and
    * component codes also take the page or component name as %2. The group page codes take only
    * the group page name, as %1.
    */
   public static final String ERR_ADD_USER_PORTAL_INFO = "71";
   public static final String ERR_MODIFY_USER_PORTAL_INFO = "72";
   public static final String ERR_REMOVE_USER_PORTAL_INFO = "73";
   public static final String ERR_ADD_USER_PAGE_INFO = "74";
   public static final String ERR_MODIFY_USER_PAGE_INFO = "75";
   public static final String ERR_REMOVE_USER_PAGE_INFO = "76";
   public static final String ERR_ADD_USER_COMPONENT_INFO = "77";
   public static final String ERR_MODIFY_USER_COMPONENT_INFO = "78";
   public static final String ERR_REMOVE_USER_COMPONENT_INFO = "79";
   public static final String ERR_ADD_GROUP_PAGE_INFO = "80";
   public static final String ERR_MODIFY_GROUP_PAGE_INFO = "81";
   public static final String ERR_REMOVE_GROUP_PAGE_INFO = "82";
   /**
    * This code and "84" are the last rows in contents, after the EPIC rows. "83" has no
    * placeholder, while "84" puts the page name first, as %1.
    */
   public static final String ERR_MISSING_KEYS = "83";
   public static final String ERR_INVALID_PAGE_NAME = "84";
   
   //-------------------------------------------------------------
   //  EPIC Stuff
   //-------------------------------------------------------------
   public static final String ERR_GET_COMPONENT_MGR = "90";
   /**
    * The EPIC codes are "90" to "94". Only "92" takes an argument, which is the component as %1.
    */
   public static final String ERR_GET_STYLE_MGR = "91";
   public static final String ERR_FAILED_REDIRECT = "92";
   public static final String ERR_FAILED_RENDER_PAGE = "93";
   /**
    * The profiling key "100" and the transcoding key "101" that follow are single-code blocks, and
    * their rows are placed among the EPIC rows in contents.
    */
   public static final String ERR_GET_COMPONENT_DATA = "94";

   //-------------------------------------------------------------
   //  Profiling Manager
   //-------------------------------------------------------------
   public static final String ERR_GET_PROFILING_MGR = "100";
   
   //-------------------------------------------------------------
   //  Transcode Manager
   //-------------------------------------------------------------
   public static final String ERR_TRANSCODING_PROCESS = "101";
   
   //-------------------------------------------------------------
   
   static final Object[][] contents = new Object[][] {
      //Common
      {ERR_ILLEGAL_PARAMS, "Got illegal parameter(s)."},
      {ERR_GET_PORTAL_CONFIG, "Failed to get portal configurations."},
      {ERR_GET_DATA_ACCESS_OBJ, "Failed to get Repository Accessor object."},
      {ERR_DENY_ACCESS, "Denied access to this framework element."},
      {ERR_DATA_OUTSYNC, "The data to be modified is out of sync with the data stored in the database."},
      {ERR_ILLEGAL_WRITE_FOR_READONLY, "Error: cannot modify properties of a readonly framework element."},
      {ERR_NULL_NOTALLOWED, "Error: null is not allowed for the value to be set."},
     
      //Component Manager
      {ERR_COMPONENT_CLASSNAME_DEFINED, "Error: cannot set component classname, since it is already defined."},
      {ERR_CREATE_CACHE_HOLDER, "Error: failed to instantiate a server-lifetime cache holder."},
      {ERR_CREATE_COMPONENT, "EboComponentManager.getComponent: failed to instantiate component %1 with classname %2."},
      {ERR_GET_PRINCIPAL, "EboComponentManager.getComponent: failed to get principal for the session."},

      //Recovery/Cache Manager
      {ERR_URI_PARSING_STYLE_XSL, "Error: failed to parse the style xsl from URI %1."},
      {ERR_URI_IO_STYLE_XSL, "Error: an I/O error occurred while parsing the style xsl from URI %1."},
      {ERR_NO_TIMER, "Error: There is no scheduler currently running."},
     
      //Style Manager
      {ERR_ILLEGAL_STYLE_ID, "EboStyleManager.getStyle: cannot find the style by component class name %1 and style ID %2."},
      {ERR_PARSING_STYLE_XSL, "EboStyleManager.getStyle: failed to parse the style xsl by component class name %1 and style ID %2."},
      {ERR_IO_STYLE_XSL, "EboStyleManager.getStyle: an I/O error occurred while parsing the style xsl by component class name %1 and style ID %2."},
      {ERR_FIND_CACHE_HOLDER, "EoStyleManager.getStyleFromCache: failed to find persistent cache holder."},
      {ERR_PAC_PROTECT_PERMISSION, "You do not have permission to add/update/remove portal objects. Please check with the administrator."},
     
      //Page Manager
      {ERR_PARSING_PAGE_LAYOUT, "EboPageManager.getPage: failed to parse the page layout xml by pageID %1."},
      {ERR_IO_PAGE_LAYOUT, "EboPageManager.getPage: an I/O error occurred while parsing the page layout xml by pageID %1."},
      {ERR_FIND_SECURITY_CLIENT, "EboPageManager: failed to find the security client."},
      
      //Portal Manager
      {ERR_MISSING_AUTHENTICATED_USER, "EboPortalManager: missing authenticated user in EbiContext."},
      {ERR_ADD_USER_PORTAL_INFO, "EboPortalManager: failed to add the user portal info for user: %1"},
      {ERR_MODIFY_USER_PORTAL_INFO, "EboPortalManager: failed to modify the user portal info for user: %1"},
      {ERR_REMOVE_USER_PORTAL_INFO, "EboPortalManager: failed to remove the user portal info for user: %1"},
      {ERR_ADD_USER_PAGE_INFO, "EboPortalManager: failed to add an user page info for user: %1 and user page name: %2"},
      {ERR_MODIFY_USER_PAGE_INFO, "EboPortalManager: failed to modify an user page info for user: %1 and user page name: %2"},
      {ERR_REMOVE_USER_PAGE_INFO, "EboPortalManager: failed to remove an user page info for user: %1 and user page name: %2"},
      {ERR_ADD_USER_COMPONENT_INFO, "EboPortalManager: failed to add an user component for user: %1 and component name: %2"},
      {ERR_MODIFY_USER_COMPONENT_INFO, "EboPortalManager: failed to modify an user component info for user: %1 and component name: %2"},
      {ERR_REMOVE_USER_COMPONENT_INFO, "EboPortalManager: failed to remove an user component info for user: %1 and component name: %2"},
      {ERR_ADD_GROUP_PAGE_INFO, "EboPortalManager: failed to add a group page info with group page name: %1"},
      {ERR_MODIFY_GROUP_PAGE_INFO, "EboPortalManager: failed to modify a group page info with group page name: %1"},
      {ERR_REMOVE_GROUP_PAGE_INFO, "EboPortalManager: failed to remove a group page info with group page name: %1"},

      //Layout Manager
      {ERR_FIND_LAYOUT_DEF, "Layout definition with name %1 not found in the resource set."},
      {ERR_PARSE_LAYOUT_DEF, "Layout definition with name %1 encountered a parsing error."},
      {ERR_UNKNOWN_LAYOUT_DEF_FORMAT, "Unknown definition format, %1%, for layout %2."},
      {ERR_INVALID_LAYOUT_DEF_FORMAT, "Invalid definition format for layout %1."},
      {ERR_UNDEFINED_LAYOUT_DEF, "Layout definition is not defined for layout %1."},
      {ERR_FIND_LAYOUT_INFO, "Layout info not found for layout with ID %1."},
      {ERR_RESOURCE_SET_CONNECT, "Unable to connect to the resource set."},
      
      //Theme Manager
      {ERR_CREATE_THEME_MGR, "Unable to construct new theme manager."},
      {ERR_RETRIEVING_THEME_LIST, "Unable to retrieve theme list from the resource set."},
      {ERR_RETRIEVING_THEME_INFO, "Unable to retrieve theme info from the resource set for themeID %1."},
      
      //Option List Manager
      {ERR_GET_OPTION_LIST, "Unable to retrieve the restricted option list."},
      
      //Layout Manager
      {ERR_GET_LAYOUT_LIST, "Unable to retrieve the restricted layout list."},
	  
	  //EPIC Specific
	  {ERR_GET_COMPONENT_MGR, "Unable to get the component manager."},
	  {ERR_GET_STYLE_MGR, "Unable to get the style manager."},
      {ERR_GET_PROFILING_MGR, "Unable to get the profiling manager."},
      {ERR_TRANSCODING_PROCESS, "Problem transcoding the current request."},
      {ERR_FAILED_RENDER_PAGE, "Problem rendering the portal page."},
      {ERR_GET_COMPONENT_DATA, "Problem getting component data."},

      {ERR_FAILED_REDIRECT, "Failed to redirect from component %1."},

      {ERR_MISSING_KEYS, "EboPortalManager: missing key values when trying to add a user/group page info."},
      {ERR_INVALID_PAGE_NAME, "%1 is an invalid page name."}
      };

      /**
       * Takes no arguments and does nothing beyond the implicit super call.
       * ResourceBundle.getBundle creates the bundle reflectively through a public no-argument
       * constructor, so this one must stay public.
       */
      public EboExceptionRsrc()
      {
      }

      /**
       * Hands ListResourceBundle the key/message table, which the superclass reads when it first
       * builds its lookup, so rows added to contents take effect without further code. A null key
       * or a null message in contents makes that build throw NullPointerException.
       */
      public Object[][] getContents()
      {
        // Returns the static array itself rather than a copy, so every instance of this bundle is
        // given the same array.
        return contents;
      }
}
