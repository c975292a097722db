/*
 * Defines the locale-independent message bundle for persistence errors. Each error code is a short
 * numeric string that serves both as a public constant and as the key of a message row in the
 * contents table. The codes are grouped by the component that raises them, and the groups leave
 * gaps between them. Callers pass BUNDLE_ID together with a code to the exception constructors, as
 * the shared element metas here do with ERR_ILLEGAL_PARAMS.
 */
package com.syrorio.portal.persist.userservice.impl;

import java.util.ListResourceBundle;

/**
 * Exception resource bundle.
 *
 */

public class EboPersistExceptionRsrc extends ListResourceBundle {
  /**
   * Equals this class's fully qualified name, because resource bundle lookup resolves a base name
   * to the class of that name; renaming or moving the class needs this string changed with it.
   */
  public static String BUNDLE_ID = "com.syrorio.portal.persist.userservice.impl.EboPersistExceptionRsrc";
  // General Errors
  public static final String ERR_ILLEGAL_PARAMS = "1";
  /**
   * Every code is used as a bundle key, so each must be distinct across all groups; a repeated
   * string would make two constants resolve to the same message.
   */
  public static final String ERR_DENY_ACCESS = "2";
  public static final String ERR_DATA_OUTSYNC = "3";
  public static final String ERR_ILLEGAL_WRITE_FOR_READONLY = "4";
  public static final String ERR_NULL_NOTALLOWED = "5";
  public static final String ERR_CREATE_CACHE_HOLDER = "6";
  public static final String ERR_MODIFY_KEY_NOT_ALLOWED = "7";
  public static final String ERR_FUNCTION_NOT_SUPPORTED = "8";

  // Layout errors.
  public static final String ERR_INVALID_SECTION = "9";
  /**
   * Rows whose messages contain %1, %2 or %3 expect arguments in that order; here %1 is the layout
   * id.
   */
  public static final String ERR_INVALID_LAYOUT = "10";
  public static final String ERR_INVALID_COMPONENT = "11";
  public static final String ERR_VALIDATE_LAYOUT = "12";
  public static final String ERR_INVALID_COMPONENT_ID = "13";
  public static final String ERR_LAYOUT_ALREADY_SET = "14";

  // EboUserPortalInfo errors.
  public static final String ERR_PARSE_USER_PORTAL_DESC = "21";
  /**
   * New codes in a group should take an unused number from that group's range, for example 24 for
   * another portal info error, so the grouping stays readable.
   */
  public static final String ERR_FIND_USER_PORTAL_INFO = "22";
  public static final String ERR_IN_USER_PORTAL_DESC = "23";

  // EboUserPageInfo errors.
  public static final String ERR_PARSE_USER_PAGE_DESC = "31";
  public static final String ERR_FIND_USER_PAGE_INFO = "32";
  public static final String ERR_WRONG_METHOD = "33";

  // EboUserComponentInfo errors.
  public static final String ERR_PARSE_USER_COMP_DESC = "41";
  public static final String ERR_FIND_USER_COMP_INFO = "42";

  // EboPageLayoutHandler errors
  public static final String ERR_NULL_PARENT = "61";
  public static final String ERR_LAYOUT_SECTIONS = "62";
  public static final String ERR_PARSING_PAGE_DOC = "63";
  /**
   * The message requires the component array to hold name and instance id pairs, so its length
   * must be even; four strings describe two components, and three would be rejected.
   */
  public static final String ERR_INVALID_COMP_ARRAY = "64";

  /**
   * Each row is a key and message pair. Row order does not matter for lookup. The trailing comma
   * inside some rows is legal Java initializer syntax and adds no third element.
   */
  static final Object[][] contents = {
      // LOCALIZE THIS
      {ERR_ILLEGAL_PARAMS, "Got illegal parameter(s)."},
      {ERR_DENY_ACCESS, "Denied access to this framework element."},
      {
      ERR_DATA_OUTSYNC,
      "The data to be modified is out of sync with the data stored in the database.",
      },
      {
      ERR_ILLEGAL_WRITE_FOR_READONLY,
      "Error: cannot modify properties of a readonly framework element.",
      },
      {ERR_NULL_NOTALLOWED, "Error: null is not allowed for the value to be set."},
      {ERR_CREATE_CACHE_HOLDER, "Error: failed to instantiate a server-lifetime cache holder."},
      {ERR_MODIFY_KEY_NOT_ALLOWED, "Error: cannot modify a key value that is already set."},
      {ERR_FUNCTION_NOT_SUPPORTED, "Error: function %1 not supported."},
      {
      ERR_INVALID_SECTION,
      "The Section id: %1 is invalid based on layout with layout id: %2.",
      },
      {ERR_INVALID_LAYOUT, "The layout id: %1 is invalid."},
      {ERR_LAYOUT_ALREADY_SET, "THe layout is already set for this page info."},
      {
      ERR_INVALID_COMPONENT,
      "The component with name: %1 and instanceid: %2 does not exist in the section: %3",
      },
      {ERR_VALIDATE_LAYOUT, "Error: there is problem changing the layout."},
      {ERR_INVALID_COMPONENT_ID, "Error: invalid component name: %1."},
      {
      ERR_PARSE_USER_PORTAL_DESC,
      "EboUserPortalInfo: failed to parse the user portal descriptor.",
      },
      {
      ERR_FIND_USER_PORTAL_INFO,
      "EboUserPortalInfo: error finding the user portal information in the descriptor.",
      },
      {ERR_IN_USER_PORTAL_DESC, "EboUserPortalInfo: error found in the user portal descriptor."},
      {
      ERR_PARSE_USER_PAGE_DESC,
      "EboUserPageInfo: failed to parse the user page descriptor.",
      },
      {
      ERR_FIND_USER_PAGE_INFO,
      "EboUserPageInfo: error finding the user page information in the descriptor.",
      },
      {
      ERR_WRONG_METHOD,
      "EboUserPageInfo: you must call setPortalLeyoutID(EbiPortalContext, String) method.",
      },
      {
      ERR_PARSE_USER_COMP_DESC,
      "EboUserComponentInfo: failed to parse the user component descriptor.",
      },
      {
      ERR_FIND_USER_COMP_INFO,
      "EboUserComponentInfo: error finding the user component information in the descriptor.",
      },
      {ERR_NULL_PARENT, "EboPageLayoutHandler: error finding the owner page info element."},
      {ERR_LAYOUT_SECTIONS, "EboPageLayoutHandler: failed to get layout sections."},
      {ERR_PARSING_PAGE_DOC, "EboPageLayoutHandler: error parsing page document."},
      {
      ERR_INVALID_COMP_ARRAY,
      "EboPageLayoutHandler: the String array passed in required to have component name and instance id pairs and the size cannot be an odd number!",
      },
      // STOP LOCALIZING
      };

  /**
   * ListResourceBundle calls this to build its key-to-message table on first lookup, so every row
   * must have a non-null key and value.
   */
  public Object[][] getContents() {
    return contents;
  }
}
