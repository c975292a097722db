/*
 * Holds the string keys and fixed values shared by the HTML portlet code: preference names,
 * link-destination values, wizard XML element names and defaults, a session attribute key and
 * request parameter names. It declares only static final fields, and a private constructor keeps
 * it from being instantiated.
 */
package com.novell.afw.portal.portlet.html;

/**
 * Stores constants for the HTMLPortlet. This class is non-instantiable.
 */
public class HTMLPortletConstants
{
   /**
    * Private and empty so no instance can be created; every member is reached statically.
    */
   private HTMLPortletConstants() {/* hide */}

   // Preference values associated with the html-portlet preferences
   public static final String PORTLET_PREF_MANUAL_CONFIG   = "manual-config";
   public static final String PORTLET_PREF_URL             = "url";
   public static final String PORTLET_PREF_URL_PARAMS      = "url-params";
   public static final String PORTLET_PREF_ENCODE_PARAMS   = "encode-params";
   public static final String PORTLET_PREF_LINK_DESTINATION= "link-destination";
   public static final String PORTLET_PREF_PARSE_DATA      = "parse-data";
   public static final String PORTLET_PREF_POST            = "post";
   public static final String PORTLET_PREF_FORWARD_COOKIES = "forward-cookies";
   /**
    * The session turns host, protocol and relative-path values that are blank after trimming into
    * null, so an empty entry means unset.
    */
   public static final String PORTLET_PREF_PROTOCOL        = "protocol";
   public static final String PORTLET_PREF_URL_HOST        = "host";
   public static final String PORTLET_PREF_RELATIVE_PATH   = "relative-path";
   /**
    * When basic-auth is true, auth-user and auth-pwd are joined as user:pwd, Base64-encoded and
    * sent in an Authorization header.
    */
   public static final String PORTLET_PREF_BASIC_AUTHORIZATION = "basic-auth";
   public static final String PORTLET_PREF_AUTH_USER       = "auth-user";
   public static final String PORTLET_PREF_AUTH_PWD        = "auth-pwd";
   public static final String PORTLET_PREF_BODY_ONLY       = "body-only";
   public static final String PORTLET_PREF_CHAR_ENCODING   = "character-encoding";

   public static final String PORTLET_PREF_CACHE_DATA      = "cache-data";
   public static final String PORTLET_PREF_CACHE_FREQUENCY = "cache-frequency";

   /**
    * A multi-valued preference in which each value is split at the first ~ into a search and a
    * replace string, so abc~xyz replaces abc with xyz.
    */
   public static final String PORTLET_PREF_REPLACEMENT_STRINGS = "replacement-strings";
   public static final String PORTLET_PREF_REPLACEMENT_CACHE   = "cache-replacements";
   public static final String PORTLET_PREF_REPLACEMENT_STRINGS_SEPARATOR = "~";

   /**
    * Values of link-destination, with separate-window as the default. portlet-max and portlet both
    * make links redirect, and portlet-max also shows a full page. unspecified, or any unknown
    * value, leaves all three link flags off.
    */
   public static final String PORTLET_PREF_VALUE_SEPARATE_WINDOW= "separate-window";
   public static final String PORTLET_PREF_VALUE_PORTLET        = "portlet";
   public static final String PORTLET_PREF_VALUE_PORTLET_MAX    = "portlet-max";
   public static final String PORTLET_PREF_VALUE_UNSPECIFIED    = "unspecified";

   public static final String PORTLET_PREF_WIDTH = "width";
   public static final String PORTLET_PREF_HEIGHT = "height";
   public static final String PORTLET_PREF_SCROLLBAR = "scrollbar";
   public static final String PORTLET_PREF_BORDER = "border";

   // Wizard preferences
   public static final String PORTLET_PREF_WIZARD_PREFS = "wizard-prefs";
   /**
    * Child element names inside the wizard-prefs XML; url-params and division-indices each hold a
    * list of value children.
    */
   public static final String PORTLET_PREF_WIZARD_URL = "wizard-url";
   public static final String PORTLET_PREF_WIZARD_URL_PARAMS = "wizard-url-params";
   public static final String PORTLET_PREF_WIZARD_POST = "wizard-post";
   public static final String PORTLET_PREF_WIZARD_VALUE = "value";
   public static final String PORTLET_PREF_WIZARD_THEDATA = "THEDATA";
   public static final String PORTLET_PREF_ENTRY = "entry";
   public static final String PORTLET_PREF_COUNT = "count";

   // Summary (divison) preferences
   public static final String PORTLET_PREF_START_TAG = "start-tag";
   public static final String PORTLET_PREF_END_TAG = "end-tag";
   public static final String PORTLET_PREF_DIVISION_LEVEL = "division-level";
   public static final String PORTLET_PREF_TOTAL_DIVISIONS = "total-divisions";
   public static final String PORTLET_PREF_DIVISION_INDICES = "division-indices";

   // Default values
   public static final String PORTLET_PREF_WIZARD_PREFS_DEFAULT =
      "<wizard-prefs><wizard-start/></wizard-prefs>";
   public static final String PORTLET_PREF_START_TAG_DEFAULT = "<TABLE";
   public static final String PORTLET_PREF_END_TAG_DEFAULT = "</TABLE>";

   // Wizard modes
   public static final String PORTLET_PREF_WIZARD_START = "wizard-start";
   public static final String PORTLET_PREF_WIZARD_RECORD = "wizard-record";
   public static final String PORTLET_PREF_WIZARD_SUMMARY = "wizard-summary";
   public static final String PORTLET_PREF_WIZARD_DIVIDE = "wizard-divide";

   public static final String PORTLET_RESOURCE_PATH = "/resource/";
   public static final String PORTLET_PREF_IMAGE_PATH = "image-path";

   /**
    * Prefixed with the full class name so the attribute name stays distinct from other keys in the
    * same portlet session.
    */
   public static final String KEY_HTML_PORTLET_USER_SESSION =
      "com.novell.afw.portal.portlet.html.HTMLPortlet.KEY_HTML_PORTLET_USER_SESSION";

   // Portlet request parameters
   public static final String REQ_PARAM_URL = "URL";
   /**
    * Appended as NAME=TRUE to action URLs: PORTLET_POST for the normal view path, WIZARD_POST for
    * the wizard path.
    */
   public static final String REQ_PARAM_PORTLET_POST = "PORTLET_POST";
   public static final String REQ_PARAM_WIZARD_POST = "WIZARD_POST";
   public static final String REQ_PARAM_START_TAG = "START-TAG";
   public static final String REQ_PARAM_END_TAG = "END-TAG";
   public static final String REQ_PARAM_DIVISION_LEVEL = "DIVISION-LEVEL";
   public static final String REQ_PARAM_TOTAL_DIVISIONS = "TOTAL-DIVISIONS";
   public static final String REQ_PARAM_ALL_DIVISIONS = "ALL-DIVISIONS";
   public static final int GET_ALL_DIVISIONS = -9999;
}
