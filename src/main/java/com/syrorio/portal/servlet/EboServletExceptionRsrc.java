/*
 * Supplies English text for servlet-layer error messages as a ListResourceBundle, keyed by short
 * numeric strings that callers reach through the ERR_ constants rather than by literal value.
 * BUNDLE_ID equals the class's fully qualified name, which is the base name
 * ResourceBundle.getBundle takes for a class-backed bundle.
 */
package com.syrorio.portal.servlet;

import java.util.ListResourceBundle;

public class EboServletExceptionRsrc extends ListResourceBundle {

  // The unique resource bundle identifier (BUNDLE_ID) must be declared.
  public static String BUNDLE_ID = "com.syrorio.portal.servlet.EboServletExceptionRsrc";

	// Define here the keys, which will be used to lookup the messages in the resource bundle 		
    public static final String ERR_ILLEGAL_INPUT_PARAMETER = "1";
    public static final String ERR_PAC_PROTECT_PERMISSION = "2";
    public static final String ERR_ILLEGAL_WRITE_FOR_READONLY = "3";
    public static final String ERR_NULL_NOTALLOWED = "4";
	public static final String ERR_UUID_ALREADY_GENERATED = "5";
	public static final String ERR_DENY_ACCESS = "6";
    public static final String ERR_CONTEXT_NAME_NULL = "7";
    public static final String ERR_CONTEXT_NAME_MATCH = "8";

  /**
   * Each row is a {key, message} pair whose key is one of the constants above, so renumbering a
   * constant keeps the pairing intact.
   */
  public static final Object[][] contents = {
    { ERR_ILLEGAL_INPUT_PARAMETER, "Got illegal input parameter(s)." },
    { ERR_PAC_PROTECT_PERMISSION, 
    "You do not have permission to add/update/remove portal objects. Please check with the administrator." },
    { ERR_ILLEGAL_WRITE_FOR_READONLY, 
    "Error: cannot modify properties of a readonly framework element." },
    { ERR_NULL_NOTALLOWED, 
    "Error: null is not allowed for the value to be set." },
    { ERR_UUID_ALREADY_GENERATED, 
    "Error: UUID for this element is already generated." },
    { ERR_DENY_ACCESS, 
    "Denied access to this page element." },
    { ERR_CONTEXT_NAME_NULL,
  "context init parameter, context-name is not set in the web.xml descriptor." }, 
  { ERR_CONTEXT_NAME_MATCH, 
	      "+++++WARNING!!!!: This portal app context, %1, does not match the portal.context property set in " +
	      "the PortalService-conf/config.xml file.\n" +
          "         Only one portal per database is allowed.  Data has been loaded using the previous portal context.\n" + 
          "         To correct this you must revert back to the previous portal name of, %2, please consult the documentation.\n" } };

  /**
   * ListResourceBundle calls this to build its lookup table; messages are returned as written, so
   * the %1 and %2 tokens in the context-name message are not replaced here.
   */
  public Object[][] getContents(){
    return contents;
  }
}
