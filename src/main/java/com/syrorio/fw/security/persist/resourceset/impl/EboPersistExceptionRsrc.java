/*
 * Holds the message texts for the role loading errors that EboRoleInfo raises, found through
 * BUNDLE_ID and the keys below.
 */
package com.syrorio.fw.security.persist.resourceset.impl;

import java.util.ListResourceBundle;

public class EboPersistExceptionRsrc extends ListResourceBundle {

   public static String BUNDLE_ID = "com.syrorio.fw.security.persist.resourceset.impl.EboPersistExceptionRsrc";

   public static final String ERR_FIND_ROLEINFO          = "1";
   public static final String ERR_PARSE_ROLE_DESC        = "2";
   
   /**
    * Each row pairs a key constant with its text: "1" for a role that could not be found, "2" for
    * a descriptor that failed to parse.
    */
   static final Object[][] contents = {

      { ERR_FIND_ROLEINFO,        "EboRoleInfo.initialize: failed to find role info." }, 
      { ERR_PARSE_ROLE_DESC,      "EboRoleInfo.initialize: failed to parse the role descriptor." }, 
   };

   public Object[][] getContents() {
      return contents;
   }

}
