package com.syrorio.fw.directory.realm.impl.jndildap;

import com.netiq.common.i18n.ResourceBundleHelper;

/**
 * The Simplified Chinese (zh_CN) version of the
 * com.syrorio.fw.directory.realm.impl.jndildap.IEboLdapRealmMsgRsrc bundle's translations.
 * The ResourceBundleHelper merges additional contents found for this bundle with these entries.
 */
public class EboLdapRealmMsgRsrc_zh_CN extends EboLdapRealmMsgRsrc {

   /**
    * Simplified Chinese patterns keyed by message key strings, with the locale row first.
    * Full-width quotes need no MessageFormat escaping. {0}..{2} must match each key's declared
    * arity.
    */
   private static final Object[][] PRIVATE_CONTENTS = {

      { IEboLdapRealmMsgRsrc.BUNDLE_LOCALE, "zh_CN" },

      //Text for the STR_GET_DESCENDANTS markup text
      { STR_GET_DESCENDANTS.toString(), "正在枚举容器“{0}”的子代对象，getSubcontainers={1}，getUsers={2}。" },

      //Text for the STR_GET_DESCENDANTS_NO_RESULTS markup text
      { STR_GET_DESCENDANTS_NO_RESULTS.toString(), "找不到子代对象。" },

      //Text for the STR_GET_DESCENDANTS_QUERY markup text
      { STR_GET_DESCENDANTS_QUERY.toString(), "正在执行查询以查找子代对象；环境=“{0}”，查询=[{1}]。" },

      //Text for the STR_GET_DESCENDANTS_RESULT markup text
      { STR_GET_DESCENDANTS_RESULT.toString(), "已处理的查询结果：{0}。" },

      //Text for the STR_GET_REALM_CONTAINER markup text
      { STR_GET_REALM_CONTAINER.toString(), "正在获取完全限定的名称“{0}”的 realm 容器。" },

      //Text for the STR_GET_REALM_CONTAINER_RESULT markup text
      { STR_GET_REALM_CONTAINER_RESULT.toString(), "完全限定的名称“{0}”的 realm 容器：{1}。" },

      //Text for the STR_GET_ROOT_CONTAINER_FAILURE markup text
      { STR_GET_ROOT_CONTAINER_FAILURE.toString(), "未能找到根名称“{0}”的容器。" },

      //Text for the STR_GET_ROOT_CONTAINER_RETURN markup text
      { STR_GET_ROOT_CONTAINER_RETURN.toString(), "已检索根容器，返回“{0}”。" },

      //Text for the STR_GET_ROOT_CONTAINER_SUCCESS markup text
      { STR_GET_ROOT_CONTAINER_SUCCESS.toString(), "已找到根名称“{0}”的根容器。" },

      //Text for the STR_IS_DESCENDANT markup text
      { STR_IS_DESCENDANT.toString(), "“{0}”是“{1}”的子代吗？－ {2}。" },

   };

   /**
    * Merged once during static initialization from these entries plus any contents the helper
    * finds for this class and loader.
    */
   private static final Object[][] CONTENTS =
        ResourceBundleHelper.mergeContentsArrays(
           PRIVATE_CONTENTS,
           EboLdapRealmMsgRsrc_zh_CN.class.getName(),
           EboLdapRealmMsgRsrc_zh_CN.class.getClassLoader());

   /**
    * Cloning the outer array keeps the cached CONTENTS array from being changed by callers.
    */
   @Override
   public Object[][] getContents() { return CONTENTS.clone(); }


}
