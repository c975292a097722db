package com.syrorio.portal.util;

import java.util.ListResourceBundle;

/**
 * This is the resource bundle for exception messages. The error messages
 * must be internationalized in subclasses of this class.
 */

public class EboExceptionRsrc extends ListResourceBundle {

  // The unique resource bundle identifier (BUNDLE_ID) must be declared.

  public static String BUNDLE_ID = "com.syrorio.portal.util.EboExceptionRsrc"; 

	// Define here the keys which will be used to lookup the messages in the resource bundle 		
	public static final String ERR_OBTAINING_PORTAL_MGR = "1";

  /**
   * Package-private; reached through getContents. Subclasses supply localized messages for the
   * same keys.
   */
  static final Object[][] contents = {
    { ERR_OBTAINING_PORTAL_MGR, "An error occurred trying to get the portal manager." }
   };


  /**
   * A public no-arg constructor is needed so ResourceBundle can instantiate the class by name.
   */
  public EboExceptionRsrc() {}

  public Object[][] getContents() {
    return contents;
  }
}
