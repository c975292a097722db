/*
 * Supplies Traditional Chinese texts for the directory exception message keys. The placeholder
 * order within a message may differ from the other languages, since {0} and {1} are matched by
 * index, not by position in the text.
 */
package com.syrorio.fw.directory.core;

import com.netiq.common.i18n.ResourceBundleHelper;

public class EboDirectoryExceptionRsrc_zh_TW
  extends EboDirectoryExceptionRsrc
{
  /**
   * The first row names the bundle locale. Every other row maps a key's toString value to its
   * message.
   */
  private static final Object[][] PRIVATE_CONTENTS = {
    { BUNDLE_LOCALE.toString(), "zh_TW" },
    { ERR_DB_ERR.toString(), "存取資料庫時發生未預期的例外。" },
    { ERR_ENCRYTPTION_ERROR.toString(), "執行加密/解密時發生未預期的例外。" },
    { ERR_FIND_AUTH.toString(), "存取內容名稱 {0} 的資料庫時發生未預期的例外。" },
    { ERR_INVALID_PRINCIPAL.toString(), "傳入了無效的主體 {0} 或 {1}" },
    { ERR_LDAP_ACCESS_DENIED.toString(), "拒絕使用者「{0}」存取目錄或目錄物件。" },
    { ERR_LDAP_AUTHENTICATION_FAILED.toString(), "錯誤：無法向 LDAP 主機 {1} 驗證使用者 {0}。" },
    { ERR_LDAP_NO_PERMISSION.toString(), "不允許使用者「{0}」修改物件「{1}」。" },
    { ERR_LDAP_UNEXPECTED.toString(), "目錄層中發生未預期的例外。" }
  };

  private static final Object[][] CONTENTS = ResourceBundleHelper.mergeContentsArrays(PRIVATE_CONTENTS,
                                                                                      EboDirectoryExceptionRsrc_zh_TW.class.getName(),
                                                                                      EboDirectoryExceptionRsrc_zh_TW.class.getClassLoader());

  @Override
  public Object[][] getContents()
  {
    // Returns a fresh outer array each call so the shared static table is never replaced by a
    // caller.
    return CONTENTS.clone();
  }
}
