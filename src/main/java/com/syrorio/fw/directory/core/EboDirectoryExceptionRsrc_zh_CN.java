/*
 * Supplies Simplified Chinese texts for the directory exception message keys. The placeholders {0}
 * and {1} take the arguments given when an exception is raised, and the merged table is built once
 * when the class loads.
 */
package com.syrorio.fw.directory.core;

import com.netiq.common.i18n.ResourceBundleHelper;

public class EboDirectoryExceptionRsrc_zh_CN
  extends EboDirectoryExceptionRsrc
{
  /**
   * Rows are keyed by the keys' toString values. The first row names the bundle locale.
   */
  private static final Object[][] PRIVATE_CONTENTS = {
    { BUNDLE_LOCALE.toString(), "zh_CN" },
    { ERR_DB_ERR.toString(), "访问数据库时发生意外的异常。" },
    { ERR_ENCRYTPTION_ERROR.toString(), "执行加密/解密时发生意外的异常。" },
    { ERR_FIND_AUTH.toString(), "访问数据库中的属性名 {0} 时发生意外的异常。" },
    { ERR_INVALID_PRINCIPAL.toString(), "传入了无效的主体 {0} 或 {1}" },
    { ERR_LDAP_ACCESS_DENIED.toString(), "已拒绝用户“{0}”对目录或目录对象的访问。" },
    { ERR_LDAP_AUTHENTICATION_FAILED.toString(), "错误：无法鉴定用户 {0} 到 LDAP 主机 {1}。" },
    { ERR_LDAP_NO_PERMISSION.toString(), "不允许用户“{0}”修改对象“{1}”。" },
    { ERR_LDAP_UNEXPECTED.toString(), "目录层中发生意外的异常。" },
  };

  private static final Object[][] CONTENTS = ResourceBundleHelper.mergeContentsArrays(PRIVATE_CONTENTS,
                                                                                      EboDirectoryExceptionRsrc_zh_CN.class.getName(),
                                                                                      EboDirectoryExceptionRsrc_zh_CN.class.getClassLoader());

  @Override
  public Object[][] getContents()
  {
    // The outer array is cloned so the static table cannot be altered by callers. The row arrays
    // inside are not copied.
    return CONTENTS.clone();
  }
}
