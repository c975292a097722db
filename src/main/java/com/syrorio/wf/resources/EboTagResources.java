/*
 * Maps short codes for tag errors to English texts as a list-based resource bundle, each code
 * constant being the key a ResourceBundle lookup matches; the prefixes G_, FWT_, SPT_ and WLT_
 * split the codes into groups.
 */
package com.syrorio.wf.resources;

import java.util.ListResourceBundle;

public class EboTagResources extends ListResourceBundle {

  /**
   * Equals the class's fully qualified name, the base name ResourceBundle.getBundle needs.
   */
  public static String BUNDLE_ID = "com.syrorio.wf.resources.EboTagResources";

  public static final String TAG_MUST_BE_NESTED =              "G_001";
  public static final String REQUIRED_ATTRIBUTES_MISSING =     "G_002";
  public static final String FATAL_IO_ERROR =                  "G_003";

  public static final String FWT_ERROR_OCCURRED_ON_FORWARD =   "FWT_001";

  public static final String SPT_DOCSTRING_URL_MISSING =       "SPT_001";
  public static final String SPT_ENGINE_NOT_STARTED =          "SPT_002";
  public static final String SPT_PROCESS_NOT_FOUND =           "SPT_003";
  public static final String SPT_PROCESS_SUSPENDED =           "SPT_004";

  public static final String WLT_ERROR_CHANGING_LOCK_STATUS =  "WLT_001";

  /**
   * Rows are {code, text}. Only the WLT_001 text takes values: in MessageFormat syntax {0} is the
   * first argument and {1} the second, which follows a line break.
   */
  static Object contents[][] = {

      { TAG_MUST_BE_NESTED,	"this tag must be nested" }
    , { REQUIRED_ATTRIBUTES_MISSING, "Required attributes are missing" }
    , { FATAL_IO_ERROR, "Fatal IO Error" }

    , { FWT_ERROR_OCCURRED_ON_FORWARD, "An error occurred trying to forward the workitem " }

    , { SPT_DOCSTRING_URL_MISSING, "If providing docname: document, docstring or URL must also be provided" }
    , { SPT_ENGINE_NOT_STARTED, "Cannot start process: engine is not started" }
    , { SPT_PROCESS_NOT_FOUND, "Cannot start process: process not found" }
    , { SPT_PROCESS_SUSPENDED, "Cannot start process: process currently suspended" }
    
    , { WLT_ERROR_CHANGING_LOCK_STATUS, "There was a problem changing the lock status for workitem = {0} \n {1}" }
  };

  public Object[][] getContents() {
    return contents;
  }
}
