/*
 * Resource bundle holding a single trace message, keyed by METHOD_TRACE, whose template has two
 * positional slots, %1 and %2.
 */
package com.syrorio.fw.directory.client;

import java.util.ListResourceBundle;

public class EboDirClientMsgRsrc extends ListResourceBundle 
{
 /** The bundle identifier. */
 public static String BUNDLE_ID = "com.syrorio.fw.directory.client.EboDirClientMsgRsrc";
  public static final String METHOD_TRACE = "str1";
 static final Object[][] m_contents = { 
     {METHOD_TRACE, "In Method: %1 - %2 invocation"}
   };

 protected Object[][] getContents() { return m_contents; }
}
