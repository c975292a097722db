/*
 * Supplies the "iw" locale's values for the message keys that PasswordSyncStatusAdminRsrc
 * declares, one key/value row per message. The key constants are turned into strings with
 * toString() and the text is written as Unicode escapes. The local table is built once during
 * class initialization. It is then passed to ResourceBundleHelper.mergeContentsArrays along with
 * this class's name and class loader, and getContents returns a copy of that merged result on each
 * call.
 */
package com.novell.pwdmgt.core.pwdsync;

import com.netiq.common.i18n.ResourceBundleHelper;

/**
 * Subclasses the base resource class so that the key constants can be used unqualified. Only
 * getContents is overridden; everything else comes from the parent.
 */
public class PasswordSyncStatusAdminRsrc_iw extends PasswordSyncStatusAdminRsrc
{
   private static final Object[][] PRIVATE_CONTENTS =
   {
      {BUNDLE_LOCALE.toString(),"iw"},

      {CONFIRM_DELETION.toString(),"\u200f\u200f" + //RLM
         "\u05d4\u05d0\u05dd \u05d0\u05ea\u05d4 \u05d1\u05d8\u05d5\u05d7 " +
             "\u05e9\u05d1\u05e8\u05e6\u05d5\u05e0\u05da \u05dc\u05de\u05d7\u05d5\u05e7 " +
             "\u05d0\u05ea \u05d4\u05d9\u05d9\u05e9\u05d5\u05dd " +
             "\u05e9\u05e0\u05d1\u05d7\u05e8\u05d4"},
      {EMPTY_IMAGE_UPLOAD.toString(),
         "\u05d4\u05ea\u05de\u05d5\u05e0\u05d4" +
         " \u05e9\u05d4\u05d5\u05e2\u05dc\u05ea\u05d4 \u05e8\u05d9\u05e7\u05d4."},
      {ERROR_ADD_APP.toString(),
         "\u05d0\u05d9\u05e8\u05e2\u05d4 \u05e9\u05d2\u05d9\u05d0\u05d4 \u05d1\u05de\u05d4\u05dc\u05da " +
         "\u05e0\u05d9\u05e1\u05d9\u05d5\u05df \u05dc\u05d4\u05d5\u05e1\u05d9\u05e3 \u05d0\u05ea " +
         "\u05d0\u05e4\u05dc\u05d9\u05e7\u05e6\u05d9\u05d9\u05ea " +
         "\u05e1\u05e0\u05db\u05e8\u05d5\u05df " +
         "\u05d4\u05e1\u05d9\u05e1\u05de\u05d0\u05d5\u05ea."},
      {ERROR_APP_EXISTS.toString(),
         "\u05d4-GUID \u05e9\u05dc " +
         "\u05d4\u05d9\u05d9\u05e9\u05d5\u05dd " +
         "\u05e9\u05d4\u05d5\u05d6\u05df \u05db\u05d1\u05e8 \u05e7\u05d9\u05d9\u05dd."},
      {ERROR_CONSTRUCT_BEAN.toString(),
         "\u05d0\u05d9\u05e8\u05e2\u05d4 \u05d7\u05e8\u05d9\u05d2\u05d4 " +
         "\u05d1\u05d6\u05de\u05df \u05d1\u05e0\u05d9\u05d9\u05ea \u05d4-bean"},
      {ERROR_GETTING_APP_COUNT.toString(),
         "\u05d0\u05d9\u05e8\u05e2\u05d4 \u05e9\u05d2\u05d9\u05d0\u05d4 \u05d1\u05d6\u05de\u05df " +
         "\u05e7\u05d1\u05dc\u05ea \u05d0\u05e4\u05dc\u05d9\u05e7\u05e6\u05d9\u05d5\u05ea " +
         "\u05e9\u05d4\u05d5\u05d2\u05d3\u05e8\u05d4 " +
         "\u05ea\u05e6\u05d5\u05e8\u05ea\u05df."},
      {ERROR_IMAGE_SIZE.toString(),
         "\u05d4\u05d2\u05d1\u05dc\u05ea \u05d4\u05d2\u05d5\u05d3\u05dc \u05e9\u05dc " +
         "\u05ea\u05de\u05d5\u05e0\u05d4 \u05d4\u05d9\u05d9\u05e9\u05d5\u05dd " +
         "\u05dc\u05d0 \u05d7\u05d5\u05e7\u05d9\u05ea."},
      {ERROR_IMAGE_TYPE.toString(),
         "\u05e1\u05d5\u05d2 \u05ea\u05de\u05d5\u05e0\u05ea \u05d4\u05d9\u05d9\u05e9\u05d5\u05dd " +
         "\u05dc\u05d0 \u05d7\u05d5\u05e7\u05d9."},
      {ERROR_IMAGE_UPLOAD.toString(),
         "\u05d0\u05d9\u05e8\u05e2\u05d4 \u05e9\u05d2\u05d9\u05d0\u05d4 \u05d1\u05d6\u05de\u05df " +
         "\u05d4\u05e2\u05dc\u05d0\u05ea " +
         "\u05ea\u05de\u05d5\u05e0\u05d4, " +
         "\u05d9\u05e9 \u05dc\u05d1\u05d3\u05d5\u05e7 " +
         "\u05e9\u05d4\u05ea\u05de\u05d5\u05e0\u05d4 \u05d7\u05d5\u05e7\u05d9\u05ea " +
         "\u05d5\u05e9\u05d4\u05d2\u05d5\u05d3\u05dc " +
         "\u05d5\u05d4\u05e1\u05d5\u05d2 " +
         "\u05e9\u05dc\u05d4 " +
         "\u05de\u05d5\u05ea\u05e8\u05d9\u05dd."},
      {ERROR_IN_DOVIEW.toString(),
         "\u05d0\u05d9\u05e8\u05e2\u05d4 \u05d7\u05e8\u05d9\u05d2\u05d4 " +
         "\u05d1\u05e9\u05d9\u05d8\u05d4 doView \u05e9\u05dc " +
         "\u05d4-portlet"},
      {ERROR_IN_PROCESSACTION.toString(),
         "\u05d0\u05d9\u05e8\u05e2\u05d4 \u05d7\u05e8\u05d9\u05d2\u05d4 " +
         "\u05d1\u05e9\u05d9\u05d8\u05d4 processAction \u05e9\u05dc " +
         "\u05d4-portlet"},
      {ERROR_REMOVE_APP.toString(),
         "\u05d0\u05d9\u05e8\u05e2\u05d4 \u05e9\u05d2\u05d9\u05d0\u05d4 \u05d1\u05de\u05d4\u05dc\u05da " +
         "\u05e0\u05d9\u05e1\u05d9\u05d5\u05df \u05dc\u05d4\u05e1\u05d9\u05e8 " +
         "\u05d0\u05ea " +
         "\u05d0\u05e4\u05dc\u05d9\u05e7\u05e6\u05d9\u05d9\u05ea " +
         "\u05e1\u05e0\u05db\u05e8\u05d5\u05df " +
         "\u05d4\u05e1\u05d9\u05e1\u05de\u05d0\u05d5\u05ea."},
      {ERROR_UPDATE_SETTINGS.toString(),
         "\u05d0\u05d9\u05e8\u05e2\u05d4 \u05e9\u05d2\u05d9\u05d0\u05d4 \u05d1\u05de\u05d4\u05dc\u05da " +
         "\u05e0\u05d9\u05e1\u05d9\u05d5\u05df \u05dc\u05e9\u05de\u05d5\u05e8 " +
         "\u05d0\u05ea \u05d4\u05d4\u05d2\u05d3\u05e8\u05d5\u05ea."},
      {ERR_DOUBLE_EXTN_TYPE.toString(),
         "\u05e7\u05d5\u05d1\u05e5 \u05e2\u05dd " +
         "\u05e1\u05d9\u05d5\u05de\u05d5\u05ea " +
         "\u05de\u05e8\u05d5\u05d1\u05d5\u05ea " +
         "\u05dc\u05d0 \u05e0\u05ea\u05de\u05da."},
      {ERR_INVALID_PARM.toString(),
         "\u05e4\u05e8\u05de\u05d8\u05e8 " +
         "\u05dc\u05d0 \u05d7\u05d5\u05e7\u05d9."},
      {ERR_LOAD_CONFIG_PROP.toString(),
         "\u05e9\u05d2\u05d9\u05d0\u05d4 \u05d1\u05d8\u05e2\u05d9\u05e0\u05ea " +
         "\u05ea\u05e6\u05d5\u05e8\u05d4 \u05e9\u05dc " +
         "\u05de\u05d0\u05e4\u05d9\u05d9\u05df " +
         "\u05e1\u05e0\u05db\u05e8\u05d5\u05df " +
         "\u05e1\u05d9\u05e1\u05de\u05d4 " +
         "\u05dc\u05d6\u05d9\u05db\u05e8\u05d5\u05df."},
      {ERR_METHOD_ARG_NOT_VALID.toString(),
         "\u05e2\u05e8\u05da \u05d0\u05e8\u05d2\u05d5\u05de\u05e0\u05d8 " +
         "\u05dc\u05d0 \u05d7\u05d5\u05e7\u05d9 \u05e2\u05d1\u05d5\u05e8 " +
         "''{0}''."},
      {ERR_METHOD_VAR_NOT_VALID.toString(),
         "\u05e2\u05e8\u05da \u05de\u05e9\u05ea\u05e0\u05d4 " +
         "\u05dc\u05d0 \u05d7\u05d5\u05e7\u05d9 \u05e2\u05d1\u05d5\u05e8 ''{0}''."},
      {ERR_UPDATE_CONFIG_PROP.toString(),
         "\u05e9\u05d2\u05d9\u05d0\u05d4 " +
         "\u05d1\u05e9\u05de\u05d9\u05e8\u05ea " +
         "\u05e2\u05e8\u05da " +
         "\u05ea\u05e6\u05d5\u05e8\u05d4."},
      {INVALID_DEPENDENT_DRIVER.toString(),
         "\u05de\u05e0\u05d4\u05dc " +
         "\u05d4\u05d4\u05ea\u05e7\u05df " +
         "\u05d4\u05ea\u05dc\u05d5\u05d9 " +
         "\u05dc\u05d0 \u05d7\u05d5\u05e7\u05d9."},
      {INVALID_GUID.toString(),
         "GUID\u200f DirXML-PasswordSyncStatus \u05e9\u05dc " +
             "\u05d9\u05d9\u05e9\u05d5\u05dd " +
             "\u05dc\u05d0 \u05d7\u05d5\u05e7\u05d9."},
      {JAVAX_PORTLET_DESCRIPTION.toString(),
         "Portlet \u05e2\u05d1\u05d5\u05e8 " +
         "\u05ea\u05e6\u05d5\u05e8\u05d4 " +
         "\u05e9\u05dc " +
         "\u05e1\u05d8\u05d8\u05d5\u05e1 " +
         "\u05e1\u05e0\u05db\u05e8\u05d5\u05df " +
         "\u05e1\u05d9\u05e1\u05de\u05d4"},
      {JAVAX_PORTLET_DISPLAY_NAME.toString(),
         "\u05e1\u05d8\u05d8\u05d5\u05e1 " +
         "\u05e1\u05e0\u05db\u05e8\u05d5\u05df " +
         "\u05d4\u05e1\u05d9\u05e1\u05de\u05d4"},
      {JAVAX_PORTLET_KEYWORDS.toString(),
         "\u05e1\u05d9\u05e1\u05de\u05d4, \u05e1\u05e0\u05db\u05e8\u05d5\u05df, " +
         "\u05e1\u05d8\u05d8\u05d5\u05e1"},
      {JAVAX_PORTLET_SHORT_TITLE.toString(),
         "Portlet \u05dc" +
         "\u05e1\u05d8\u05d8\u05d5\u05e1 " +
         "\u05e9\u05dc " +
         "\u05e1\u05e0\u05db\u05e8\u05d5\u05df " +
         "\u05e1\u05d9\u05e1\u05de\u05d4"},
      {JAVAX_PORTLET_TITLE.toString(),
         "Portlet \u05dc" +
         "\u05e1\u05d8\u05d8\u05d5\u05e1 " +
         "\u05e9\u05dc " +
         "\u05e1\u05e0\u05db\u05e8\u05d5\u05df " +
         "\u05e1\u05d9\u05e1\u05de\u05d4"},
      {SUCCESSFULLY_ADDED_APP.toString(),
         "\u05d9\u05d9\u05e9\u05d5\u05dd " +
         "\u05e9\u05dc " +
         "\u05e1\u05e0\u05db\u05e8\u05d5\u05df " +
         "\u05e1\u05d9\u05e1\u05de\u05d4 " +
         "\u05e0\u05d5\u05e1\u05e4\u05d4 " +
         "\u05d1\u05d4\u05e6\u05dc\u05d7\u05d4."},
      {SUCCESSFULLY_REMOVED_APP.toString(),
         "\u05d9\u05d9\u05e9\u05d5\u05dd " +
         "\u05e9\u05dc " +
         "\u05e1\u05e0\u05db\u05e8\u05d5\u05df " +
         "\u05e1\u05d9\u05e1\u05de\u05d4 " +
         "\u05d4\u05d5\u05e1\u05e8\u05d4 " +
         "\u05d1\u05d4\u05e6\u05dc\u05d7\u05d4."},
      {SUCCESSFULLY_UPDATED_SETTINGS.toString(),
         "\u05d4\u05d4\u05d2\u05d3\u05e8\u05d5\u05ea " +
         "\u05e2\u05d5\u05d3\u05db\u05e0\u05d5 " +
         "\u05d1\u05d4\u05e6\u05dc\u05d7\u05d4."}
   };

   /**
    * Static fields are initialized in the order they appear in the source. This line must
    * therefore stay below PRIVATE_CONTENTS, or the merge would receive null instead of the table.
    * The class name and loader passed here are the only context the helper gets for its merge, so
    * the result depends on this class's identity. Because the merge runs once at class load, any
    * failure inside it surfaces as a class initialization error, not as an error at lookup time.
    */
   private static final Object [][] CONTENTS = ResourceBundleHelper.mergeContentsArrays(PRIVATE_CONTENTS, PasswordSyncStatusAdminRsrc_iw.class.getName(), PasswordSyncStatusAdminRsrc_iw.class.getClassLoader());

   /**
    * Replaces the parent's getContents so that the bundle uses the merged table rather than any
    * table the parent defines.
    */
   @Override
   public Object [][] getContents()
   {
      // clone() copies only the outer array. A caller can reorder or replace rows in what it
      // receives without changing CONTENTS. The inner two-element rows are still shared, though,
      // so writing into a returned row would alter the cached table for every later caller.
      return CONTENTS.clone();
   }
}//end class PasswordSyncStatusAdminRsrc_iw
