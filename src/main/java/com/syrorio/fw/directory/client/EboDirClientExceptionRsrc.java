/*
 * Resource bundle mapping directory-client error codes to message templates with positional %1 and
 * %2 slots; lookups by code go through ListResourceBundle to the shared m_contents table.
 */
package com.syrorio.fw.directory.client;

import java.util.ListResourceBundle;

public class EboDirClientExceptionRsrc extends ListResourceBundle 
{
 /** The bundle identifier. */
 public static String BUNDLE_ID = "com.syrorio.fw.directory.client.EboDirClientExceptionRsrc";
 public static final String ERR_NO_HOME = "01";
 public static final String ERR_NO_REMOTE = "02";
 public static final String ERR_NO_DIRECTORY_MGR = "03";
   
 /**
  * Each row pairs a code constant with its template, so adding an error means adding both a
  * constant and a row.
  */
 static final Object[][] m_contents = 
 {
	  { ERR_NO_HOME, "%1: failed to lookup home interface for %2." }
	, { ERR_NO_REMOTE, "%1: failed to create remote interface for %2." } 
	, { ERR_NO_DIRECTORY_MGR, "%1: failed to create directory manager." } 
 };

 protected Object[][] getContents() { return m_contents; }
}
