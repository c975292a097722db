/*
 * Supplies the cache manager's non-exception message texts as a ListResourceBundle, loaded under
 * BUNDLE_ID.
 */
package com.syrorio.fw.cachemgr.core;

import java.util.ListResourceBundle;

public class EboCacheMgrMsgRsrc  extends ListResourceBundle
{
  public static String BUNDLE_ID = "com.syrorio.fw.cachemgr.core.EboCacheMgrMsgRsrc";

  public static final String STR_FAILED_CREATE_DISKCACHEDIR = "str1";

  /**
   * Its one row pairs the warning key with a text whose %1 slot takes a caller-supplied value.
   */
  static final Object[][] contents = {
    {STR_FAILED_CREATE_DISKCACHEDIR, "Warning: disk content cache directory: %1 cannot be created.  Disk cache is disabled. Please check the configuration from PAC."}
  };

  public Object[][] getContents ()
  {
    return contents;
  }


}
