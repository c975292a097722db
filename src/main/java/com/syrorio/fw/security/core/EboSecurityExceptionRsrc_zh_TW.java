/*
 * Traditional Chinese (zh_TW) texts for the security exception keys inherited from
 * EboSecurityExceptionRsrc, with BUNDLE_LOCALE set to zh_TW. A key missing from this table is
 * looked up through the usual ResourceBundle parent chain toward the base bundle. Entries are
 * merged and returned in the same way as in the other bundles.
 */
package com.syrorio.fw.security.core;

import com.netiq.common.i18n.ResourceBundleHelper;

public class EboSecurityExceptionRsrc_zh_TW extends EboSecurityExceptionRsrc
{
    /**
     * Placeholders may appear in an order that differs from the English word order.
     * ERR_DELETE_BY_ALT_ID_FAILED places {1} and {2} before {0}, and each argument is chosen by
     * its index, not by its position. Every row needs the same placeholder indices as the base
     * text so that the caller's arguments still fit.
     */
    private static final Object[][] PRIVATE_CONTENTS =
    {
        { BUNDLE_LOCALE.toString(),
          "zh_TW" },


        { ERR_ACL_PERMINFO_NOT_FOUND.toString(), "找不到範例 {0} 的許可權。" },
        { ERR_ADD.toString(), "新增 {0} 時發生錯誤。" },

        { ERR_BAD_PERM_ID.toString(), "找到錯誤的自訂許可權 ID，其必須大於 10。" },
        
        { ERR_DELETE_BY_ALT_ID_FAILED.toString(), "無法刪除元素 ID {1} 且許可權 ID {2} 的 {0}。" },
        { ERR_DELETE_BY_ID_FAILED.toString(), "無法刪除 ID {1} 的 {0}。" },
        { ERR_DELETE_FAILED.toString(), "無法刪除 {0}。" },

        { ERR_ELEMENTTYPEMETA_NOT_FOUND.toString(), "找不到金鑰 {1} 的 {0}。" },
        { ERR_ELTYPE_META_MISSING.toString(), "找不到元素類型中繼。" },


        // 系統授權存取控制錯誤
        { ERR_FW_ELEMENT_ACCESS.toString(),
          "沒有存取下列架構元素的許可權：具備元素類型「{1}」的「{0}」。" },

        { ERR_FW_ELEMENT_ACCESS_BY_PRIN.toString(),
          "沒有使用下列主體移除 ACL 的許可權：「{0}」。" },


        { ERR_FW_ELEMENT_RESTRICTED_ACCESS.toString(),
          "沒有設定下列架構元素受限存取權的許可權：具備元素類型「{1}」的「{0}」。" },


        {ERR_GET_ACL_META.toString(), "取得元素類型 {0} 的「存取權限」中繼時發生錯誤" },
        {ERR_GET_ACL_PERMISSION.toString(), "取得元素類型 {1} 的許可權 {0} 時發生錯誤。" },
        {ERR_GET_ELEMENT_TYPES_META.toString(), "取得元素類型中繼時發生錯誤。" },
        {ERR_GET_PERMISSION.toString(), "取得許可權 {0} 時發生錯誤。" },
        {ERR_GET_PERMISSION_META.toString(), "取得許可權中繼時發生錯誤。" },


        {ERR_ILLEGAL_INPUT_PARAMETER.toString(), "錯誤：取得不正確的輸入參數。" },
        { ERR_ILLEGAL_PERMISSION.toString(),
          "提供的許可權 {0} 無效。必須定義於架構中。"},
 
        {ERR_ILLEGAL_WRITE_FOR_READONLY.toString(), "錯誤：無法修改唯讀架構元素的內容。"},

        {ERR_INIT.toString(), "啟始化 {0} 時發生錯誤。" },
        {ERR_INVALID_LOCKSMITH_PRINCIPAL.toString(), "下列組態中指定了無效的 LDAP 管理員使用者名稱：{0}。"},
        {ERR_INVALID_PRINCIPAL.toString(), "取得無效主體：{0}。"},
        {ERR_INVALID_PRINCIPAL_TYPE.toString(), "已取得無效的主體類型 {0}。"},
        {ERR_INVALID_PROV_ADMIN_PRINCIPAL.toString(), "下列組態中指定了無效的佈建管理員使用者名稱：{0}。"},


        {ERR_INVALID_RIGHT.toString(), "未定義元素類型 {1} 的存取權限 {0}。"},{ERR_INVALID_SUBSYSTEM.toString(), "無效的子系統 {0}。"},
        {ERR_IO_ACL_META.toString(), "解析物件類型 {0} 的存取權限中繼時發生 IO 錯誤。"},
        {ERR_IO_ELEMTYPE_META.toString(), "解析元素類型中繼時發生 IO 錯誤。"},
        {ERR_IO_PERM_META.toString(), "解析許可權中繼時發生 IO 錯誤。"},


        // 規則驗證錯誤
        {ERR_NULL_NOTALLOWED.toString(),
         "錯誤：不允許將此值設定為 null。"},

        {ERR_PARSING_ACL_META.toString(), "解析物件類型 {0} 的存取權限中繼時發生解析錯誤。"},
        {ERR_PARSING_ELEMTYPE_META.toString(), "解析元素類型中繼時發生解析錯誤。"},
        {ERR_PARSING_PERM_META.toString(), "解析許可權中繼時發生解析錯誤。"},
    };

    /**
     * Uses the same helper as the base bundle, but under this subclass's own class name and
     * loader.
     */
    private static final Object[][] CONTENTS = ResourceBundleHelper.mergeContentsArrays(
         PRIVATE_CONTENTS, EboSecurityExceptionRsrc_zh_TW.class.getName(), EboSecurityExceptionRsrc_zh_TW.class.getClassLoader());

    /**
     * @return a copy of the merged contents
     */
    public Object[][] getContents() {
        // Returns a copy of the outer array only, so callers cannot replace or reorder the rows of
        // the static table.
        return CONTENTS.clone();
    }




}
