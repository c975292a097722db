package com.syrorio.fw.directory.realm.impl.jndildap;

import com.netiq.common.i18n.ResourceBundleHelper;

/**
 * The Traditional Chinese (zh_TW) version of the
 * com.syrorio.fw.directory.realm.impl.jndildap.IEboLdapRealmMsgRsrc bundle's translations.
 * The ResourceBundleHelper merges additional contents found for this bundle with these entries.
 */
public class EboLdapRealmMsgRsrc_zh_TW extends EboLdapRealmMsgRsrc {

   /**
    * Traditional Chinese patterns keyed by message key strings, with the locale row first.
    * Corner-bracket quotes need no escaping. Placeholder indexes must match each key's argument
    * count.
    */
   private static final Object[][] PRIVATE_CONTENTS = {

      { IEboLdapRealmMsgRsrc.BUNDLE_LOCALE, "zh_TW" },

      //Text for the STR_GET_DESCENDANTS markup text
      { STR_GET_DESCENDANTS.toString(), "正在列舉容器「{0}」的下階物件、getSubcontainers={1} 和 getUsers={2}。" },

      //Text for the STR_GET_DESCENDANTS_NO_RESULTS markup text
      { STR_GET_DESCENDANTS_NO_RESULTS.toString(), "找不到下階物件。" },

      //Text for the STR_GET_DESCENDANTS_QUERY markup text
      { STR_GET_DESCENDANTS_QUERY.toString(), "正在執行查詢以尋找下階物件；位置=「{0}」、查詢=[{1}]。" },

      //Text for the STR_GET_DESCENDANTS_RESULT markup text
      { STR_GET_DESCENDANTS_RESULT.toString(), "已處理的查詢結果：{0}。" },

      //Text for the STR_GET_REALM_CONTAINER markup text
      { STR_GET_REALM_CONTAINER.toString(), "正在取得完全合格之名稱「{0}」的領域容器。" },

      //Text for the STR_GET_REALM_CONTAINER_RESULT markup text
      { STR_GET_REALM_CONTAINER_RESULT.toString(), "完全合格名稱「{0}」的領域容器：{1}。" },

      //Text for the STR_GET_ROOT_CONTAINER_FAILURE markup text
      { STR_GET_ROOT_CONTAINER_FAILURE.toString(), "找不到根目錄名稱「{0}」的容器。" },

      //Text for the STR_GET_ROOT_CONTAINER_RETURN markup text
      { STR_GET_ROOT_CONTAINER_RETURN.toString(), "已擷取根目錄容器，「{0}」傳回中。" },

      //Text for the STR_GET_ROOT_CONTAINER_SUCCESS markup text
      { STR_GET_ROOT_CONTAINER_SUCCESS.toString(), "發現根目錄名稱「{0}」的根目錄容器。" },

      //Text for the STR_IS_DESCENDANT markup text
      { STR_IS_DESCENDANT.toString(), "「{0}」是「{1}」的下階？- {2}。" },

   };

   /**
    * Built once at class load by merging these entries with anything the helper finds for this
    * class name and loader.
    */
   private static final Object[][] CONTENTS =
        ResourceBundleHelper.mergeContentsArrays(
           PRIVATE_CONTENTS,
           EboLdapRealmMsgRsrc_zh_TW.class.getName(),
           EboLdapRealmMsgRsrc_zh_TW.class.getClassLoader());


   /**
    * Returns a copy of the outer array, so the cached CONTENTS array stays unchanged.
    */
   @Override
   public Object[][] getContents() { return CONTENTS.clone(); }


}
