/*
 * A list resource bundle that maps each factory error code to its message text;
 * EboFactory.getDelegate passes the rejected location as the only argument, which fills the %1
 * placeholder.
 */
package com.syrorio.fw.factory;

import java.util.ListResourceBundle;

public class EboFactoryExceptionRsrc extends ListResourceBundle {

  /**
   * BUNDLE_ID
   */
	public static String BUNDLE_ID =
      "com.syrorio.fw.factory.EboFactoryExceptionRsrc";

  /**
   * ERR_INVALID_DELEGATE_SERVICE_LOCATION
   */
  public static final String ERR_INVALID_DELEGATE_SERVICE_LOCATION = "1";

  /**
   * contents
   */
  public static final Object[][] contents = {
      { ERR_INVALID_DELEGATE_SERVICE_LOCATION,
       "Delegate service location %1 is invalid."}
  };

  /**
   * getContents
   *
   * @return Object[][]
   */
  public Object[][] getContents() {
    // Every instance returns the same static array, so each bundle instance serves the same single
    // entry.
    return contents;
  }

}
