/*
 * Gives the English texts for two workflow cache codes as a list-based resource bundle; a
 * ResourceBundle lookup with either constant as key returns its text, which marks the key involved
 * with {%1}.
 */
package com.syrorio.wf.resources;

import java.util.ListResourceBundle;

public class EboWorkflowCacheResources extends ListResourceBundle {

  public static String BUNDLE_ID = "com.syrorio.wf.resources.EboWorkflowCacheResources";

  public static final String WF_CACHE_UNABLE_TO_CACHE =           "CA_WF001";	
  public static final String WF_CACHE_INVALID_KEY =               "CA_WF002";

  private static final Object[][] m_contents = {
      {WF_CACHE_UNABLE_TO_CACHE,"Unable to cache entry for key {%1}"}
    , {WF_CACHE_INVALID_KEY,"Invalid key {%1} supplied"}
  };

  public Object[][] getContents() {
    return m_contents;
  }
}
