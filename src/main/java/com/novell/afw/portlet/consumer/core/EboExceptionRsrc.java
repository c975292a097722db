/*
 * Maps the string error and warning codes of the portlet consumer registry to English message
 * templates, served through the standard ListResourceBundle lookup. Callers load the bundle by the
 * base name in BUNDLE_ID and fetch a text using one of the code constants as key. The JDK builds
 * its key table from the pairs returned by getContents when the bundle is first used. Templates
 * carry %1 and %2 markers that the bundle leaves as literal text, so whoever fetches a string must
 * fill them in. A key that has no pair in contents makes getString throw MissingResourceException.
 */
package com.novell.afw.portlet.consumer.core;

import java.util.ListResourceBundle;

public class EboExceptionRsrc
    extends ListResourceBundle
{
    /**
     * Base name equal to this class's fully qualified name, which is what lets
     * ResourceBundle.getBundle resolve it to this class; moving or renaming the class without
     * changing this string breaks the lookup.
     */
    public static String BUNDLE_ID = "com.novell.afw.portlet.consumer.core.EboExceptionRsrc";

    // Portlet Consumer Registry Exception code
    public static final String ERR_INVALID_RUNTIME_ACTION            = "1";
    /**
     * Most INVALID codes report a null argument, and their templates take no marker.
     * ERR_INVALID_PORTLET_ID and ERR_INVALID_PORTLET_MODEL differ: they carry the offending ID, or
     * the producer ID and portlet name, as %1 and %2.
     */
    public static final String ERR_INVALID_PORTLET_PRODUCER_ID       = "2";
    public static final String ERR_INVALID_PORTLET_ENTITY            = "3";
    public static final String ERR_INVALID_PORTLET_MODEL             = "4";
    public static final String ERR_INVALID_PORTLET_NAME              = "5";
    public static final String ERR_INVALID_PORTLET_ID                = "6";
    public static final String ERR_INVALID_PORTLET_REGISTRATION      = "7";
    public static final String ERR_ADD_PORTLET_REGISTRATION          = "8";
    public static final String ERR_INVALID_PORTLET_INSTANCE_ID       = "9";
    public static final String ERR_CONFIG_MGR_NOT_AVAILABLE          = "10";
    public static final String ERR_ACCESS_PERSIST_PORTLET_PRODUCERS  = "11";
    public static final String ERR_ADD_PORTLETS_TO_CONFIG_MGR        = "12";
    public static final String ERR_ACCESS_PERSIST_PORTLET_REGISTRATIONS = "13";
    public static final String ERR_ADD_PORTLET_INSTANCE_HANDLE       = "14";
    public static final String ERR_ADD_PORTLET_REGISTRATION_HANDLE   = "15";
    public static final String ERR_PORTLET_ALREADY_REGISTERED        = "16";
    public static final String ERR_PORTLET_REGISTRATION_ACCESS_DENIED= "17";
    public static final String ERR_DISABLE_LOCAL_PORTLET_CONTAINER   = "18";
    public static final String ERR_REGISTER_LOCAL_PORTLET_CONTAINER  = "19";
    public static final String ERR_ADD_PORTLET_SETTINGS              = "20";
    public static final String ERR_BAD_PORTLET_MODEL_TYPE            = "21";
    public static final String ERR_INIT_PORTLET_REGISTRATION         = "22";
    public static final String ERR_SETTING_READ_ONLY                 = "23";
    public static final String ERR_PORTLET_PRODUCER_NOT_REGISTERED   = "24";
    public static final String ERR_DEREGISTER_LOCAL_PRODUCER         = "25";
    public static final String ERR_FIND_ACTIVE_PORTLET_PRODUCER      = "26";
    public static final String ERR_INVALID_PORTLET_CATEGORY_ID       = "27";
    public static final String ERR_GET_PORTAL_CATEGORY_MANAGER       = "28";
    public static final String ERR_INVALID_PORTLET_HANDLE            = "29";
    public static final String ERR_INVALID_EBICONTEXT                = "30";
    /**
     * Numbering jumps from 30 to 32, and no constant uses 31, so a lookup for "31" finds no entry.
     */
    public static final String ERR_PORTLET_REGISTRATION_NOT_EXIST    = "32";
    public static final String ERR_PORTLET_MODEL_NOT_EXIST           = "33";
    public static final String ERR_PORTLET_ENTITY_NOT_EXIST          = "34";
    public static final String ERR_ADD_PORTLET_REGISTRATION_PREF_ACL = "35";
    public static final String ERR_PRODUCER_STILL_ACTIVE             = "36";

    /**
     * Permission codes start at 40, leaving 37 to 39 unassigned. The read and write templates take
     * the portlet handle as %1, while the admin one takes no marker.
     */
    public static final String ERR_READ_PERMISSION_REQUIRED          = "40";
    public static final String ERR_WRITE_PERMISSION_REQUIRED         = "41";
    public static final String ERR_ADMIN_PERMISSION_REQUIRED         = "42";

    // Warning codes
    public static final String WARNING_FIND_PORTLET_REGISTRATION_FOR_INSTANCE = "50";
    /**
     * Warning codes share one key space with the error codes, so their values 50 and 51 must not
     * repeat an error code; a repeated key would make two constants resolve to one text.
     */
    public static final String WARNING_ACCESS_PORTLET_XML                     = "51";
            
    /**
     * Key and text pairs are listed in no particular order, which lookup by key ignores. Codes 8
     * and 20 each appear in two pairs, and the standard loading keeps one text per key: the pair
     * listed later. For example, ERR_ADD_PORTLET_SETTINGS resolves to "Failed to store portlet
     * setting in persistent storage: '%1'." because that pair comes after the settings-for-handle
     * one. Every key and text must be non-null, or loading throws NullPointerException.
     */
    public static final Object[][] contents =
    {
      {
        ERR_INVALID_RUNTIME_ACTION,
        "Action provided to portlet consumer container for run-time processing is invalid."
      },
      {
        ERR_INVALID_PORTLET_PRODUCER_ID,
        "Portlet producer ID passed in is null."
      },
      {
        ERR_INVALID_PORTLET_ID,
        "Portlet ID '%1' is an invalid portlet identififer."
      },
      {
        ERR_INVALID_PORTLET_REGISTRATION,
        "Portlet Registration object passed in is null."
      },
      {
        ERR_INVALID_PORTLET_MODEL,
        "Portlet model with producerID: '%1' and portletName: '%2' does not exist."
      },
      {
        ERR_INVALID_PORTLET_NAME,
        "Portlet name passed in is null."
      },
      {
        ERR_INVALID_EBICONTEXT,
        "EbiContext object passed in is null."
      },
      {
        ERR_ADD_PORTLET_REGISTRATION,
        "Failed to store portlet registration in persistent storage: '%1'."
      },
      {
        ERR_INVALID_PORTLET_INSTANCE_ID,
        "Portlet instance ID passed in is null."
      },
      {
        ERR_CONFIG_MGR_NOT_AVAILABLE,
        "Failed to get config manager."
      },
      {
        ERR_ACCESS_PERSIST_PORTLET_PRODUCERS,
        "Failed to get portlet producers from persistent storage."
      },
      {
        ERR_ADD_PORTLETS_TO_CONFIG_MGR,
        "Failed to add portlets for '%1' to config manager."
      },
      {
        ERR_ACCESS_PERSIST_PORTLET_REGISTRATIONS,
        "Failed to get portlet registration info from persist storage."
      },
      {
        ERR_ADD_PORTLET_INSTANCE_HANDLE,
        "Failed to add portlet instance handle '%1' and related info to producer registry."
      },
      {
        ERR_ADD_PORTLET_REGISTRATION_HANDLE,
        "Failed to add portlet registration handle '%1' and related info to producer registry."
      },
      {
        ERR_ADD_PORTLET_REGISTRATION,
        "Failed to add portlet registration for portlet handle '%1' to consumer registry."
      },
     {
        ERR_ADD_PORTLET_SETTINGS,
        "Failed to add portlet settings for portlet handle '%1'."
      },
      {
        ERR_PORTLET_ALREADY_REGISTERED,
        "The PortletID is assigned to another portlet registration, portletID: '%1'. "
      },
      {
        ERR_PORTLET_REGISTRATION_ACCESS_DENIED,
        "Access Denied to a portlet registration with portlet ID '%1'."
      },
      {
        ERR_DISABLE_LOCAL_PORTLET_CONTAINER,
        "Disable local portlet container is disallowed."
      },
      {
        ERR_REGISTER_LOCAL_PORTLET_CONTAINER,
        "Registration of the local portlet container is unnecessary."
      },
      {
        ERR_ADD_PORTLET_SETTINGS,
        "Failed to store portlet setting in persistent storage: '%1'."
      },
      {
        ERR_FIND_ACTIVE_PORTLET_PRODUCER,
        "Failed to find active portlet producer: '%1'."
      },
      {
        ERR_INVALID_PORTLET_ENTITY,
        "Portlet entity object passed in is null."
      },
      {
        WARNING_FIND_PORTLET_REGISTRATION_FOR_INSTANCE,
        "Failed to find portlet registration for a stored portlet instance."
      },
      {
        WARNING_ACCESS_PORTLET_XML,
        "Failed to access the portlet.xml for portlet producer '%1'."
      },
      {
        ERR_BAD_PORTLET_MODEL_TYPE,
        "The portlet model being used is of an improper type, EbiNovellPortletModel expected. This is a runtime exception an indicated invalid code."
      },
      {
        ERR_INIT_PORTLET_REGISTRATION,
        "Error initializing the portlet registrations from persist store."
      },
      {
        ERR_SETTING_READ_ONLY,
        "The setting is read-only and can not be changed."
      },
      {
        ERR_PORTLET_PRODUCER_NOT_REGISTERED,
        "The Specified portlet producer '%1' is not registered." 
      },

      {
        ERR_DEREGISTER_LOCAL_PRODUCER,
        "De-register the local portlet container is not allowed."
      },
      {
        ERR_INVALID_PORTLET_CATEGORY_ID,
        "Portlet Category ID passed in is null."
      },

      {
        ERR_GET_PORTAL_CATEGORY_MANAGER,
        "Failed to find the Portal Category Manager."
      },

      {
        ERR_INVALID_PORTLET_HANDLE,
        "Portlet Handle passed in is null."
      },

      {
        ERR_PORTLET_REGISTRATION_NOT_EXIST,
        "Portlet registration with portletID: '%1' does not exist."
      },

      {
        ERR_PORTLET_MODEL_NOT_EXIST,
        "Portlet definition with producerID: '%1' and portletName: '%2' does not exist."
      },

      {
        ERR_PORTLET_ENTITY_NOT_EXIST,
        "Portlet instance with instanceID: '%1' does not exist."
      },
      {
        ERR_ADD_PORTLET_REGISTRATION_PREF_ACL,
        "Failed to add preferences restricted ACL for portlet registration '%1'."
      },
      {
        ERR_ADMIN_PERMISSION_REQUIRED,
        "Protect permission to the Portal Admin element is required to perform this operation."
      },          
      {
        ERR_READ_PERMISSION_REQUIRED,
        "Read permission to the portlet handle '%1' is required to perform this operation."
      },          
      {
        ERR_WRITE_PERMISSION_REQUIRED,
        "Write permission to the portlet handle '%1' is required to perform this operation."
      },          
      {
        ERR_PRODUCER_STILL_ACTIVE,
        "Cannot cleanup portlet registrations since the portlet producer %1 is still active."
      }
   };

   /**
    * Returns the shared static table itself, not a copy; the bundle reads it once when its lookup
    * is first built, so later edits to contents do not change what getString returns.
    */
   public Object[][] getContents() { return contents; }
}
