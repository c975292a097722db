/*
 * Supplies the Traditional Chinese (zh_TW) texts for the portlet core's error keys, as a
 * ListResourceBundle subclass of EboPortletCoreExcRsrc. The local table is handed once, when the
 * class initializes, to ResourceBundleHelper along with this class's name and loader. The table
 * that comes back is what getContents serves. Standard ResourceBundle lookup falls back to less
 * specific bundles of the same family for any key this one omits.
 */
package com.novell.afw.portlet.core;

import com.netiq.common.i18n.ResourceBundleHelper;

public class EboPortletCoreExcRsrc_zh_TW extends EboPortletCoreExcRsrc {

	/**
	 * Each row pairs a key's string form with its translated text. Placeholders pick arguments by
	 * index, not by position, so ERR_PORTLET_CLASS_NOT_FOUND can name the portlet {1} before the
	 * class {0} and still receive the class as argument 0.
	 */
	private static final Object[][] PRIVATE_CONTENTS = { 
			
			{BUNDLE_LOCALE.toString(), "zh_TW"},
			{ERR_ADMIN_PERMISSION_REQUIRED.toString(), "執行此操作時需要入口網站管理元素的保護許可權。"},
			{ERR_AUTHENTICATION_REQUIRED.toString(), "使用者必須先經過工作階段驗證，才能呼叫此方法。"},
			{ERR_GET_HTTP_SESSION.toString(), "無法建立/取得 http 工作階段。"},
			{ERR_INVALID_PARENT_PORTLET_HANDLE.toString(), "找不到上層入口網站應用程式識別指標「{0}」，表示資料儲存可能已損毀。"},
			{ERR_INVALID_PORTLET_HANDLE.toString(), "找不到入口網站應用程式識別指標「{0}」，表示資料儲存可能已損毀。"},
			{ERR_INVALID_RUNTIME_PORTLET.toString(), "PortletContainerImpl：無法例項化下列入口網站應用程式：「{0}」。"},
			{ERR_PORTLET_CLASSNAME_NOT_FOUND.toString(), "找不到「入口網站應用程式」「{0}」的 ClassName。"},
			{ERR_PORTLET_CLASS_NOT_FOUND.toString(), "無法載入入口網站應用程式「{1}」的類別「{0}」。"},
			{ERR_PORTLET_ILLEGAL_ACCESS.toString(), "不正確的入口網站應用程式類別「{0}」存取。"},
			{ERR_PORTLET_INIT.toString(), "無法執行入口網站應用程式「{0}」的 init() 方法。"},
			{ERR_PORTLET_INSTANTIATION.toString(), "無法例項化入口網站應用程式「{1}」的類別「{0}」。"},
			{ERR_PORTLET_MODEL_NOT_FOUND.toString(), "找不到入口網站應用程式「{0}」的 PortletModel。"},
			{ERR_PREFS_BAD_TYPE.toString(), "優先設定類型「{0}」無效。"},
			{ERR_PREFS_DUPLICATE.toString(), "名為「{0}」的優先設定已存在，因此無法新增。"},
			{ERR_PREFS_NON_EXISTENT.toString(), "名為「{0}」的優先設定不存在。"},
			{ERR_PREFS_NOT_MODIFIABLE.toString(), "優先設定「{0}」是唯讀的。"},
			{ERR_PREF_IS_FINAL.toString(), "優先設定已標示為最終，且無法加以變更。"},
			{ERR_PREF_VALIDATION_BOOLEAN.toString(), "{0} 不是有效的布林值。只有「true」和「false」才是有效值。"},
			{ERR_PREF_VALIDATION_INTEGER.toString(), "值 {0} 超出允許的 {1} 範圍。"},
			{ERR_PREF_VALIDATION_INTEGER_BAD_NUMBER.toString(), "值「{0}」不是有效的數字。"},
			{ERR_PREF_VALIDATION_NO_MULTIVALUE.toString(), "優先設定「{0}」不允許有超過一個以上的值。"},
			{ERR_PREF_VALIDATION_SELECT.toString(), "值 {0} 不在 {1} 的允許清單中。"},
			{ERR_RESOURCE_NOT_FOUND.toString(),	"{1} 資源配套中找不到申請的資源 {0}。"},
			{ERR_RUNTIME_PORTLET.toString(),"PortletContainerImpl：無法執行入口網站應用程式「{0}」。請聯絡您的系統管理員。"},
			{ERR_SCOPEDPATH_PORTLET_PREFERENCE.toString(), "為 PortletPreferences 所申請的 scopedpath 已建立例外 {0}"},
			{ERR_VALIDATOR_CLASS_NOT_FOUND.toString(), "在 classpath 中找不到 Validator 類別「{0}」，該類別應放置在 War 內的 WEB-INF/classes 中。"},
			{ERR_VALIDATOR_CREATION_ERROR.toString(), "在例項化類別「{0}」時發生錯誤。請參閱根本原因以了解詳細資料。"},
			{ERR_VALIDATOR_NOT_PROPER_TYPE.toString(), "Validator 類別「{0}」的類型不正確。Validator 類別必須實作「{1}」"},
			{ERR_WRITE_PERMISSION_REQUIRED.toString(), "執行此操作時需要入口網站應用程式識別指標「{0}」的寫入許可權。"},
			{ERR_XML_MARHSALL.toString(), "在物件至 XML/XML 至物件的組織/組解過程中發生錯誤。"},
			{INIT_ERROR.toString(), "無法啟始化 {0} 架構服務。"},
			{MALFORMED_URL.toString(), "格式錯誤的 URL 建立入口網站模式"},
			{READONLY_EXCEPTION.toString(), "嘗試設定唯讀入口網站應用程式參數時發生例外。"},
			{STORE_PARAM_EXCEPTION.toString(), "嘗試儲存入口網站應用程式參數時發生例外。"}
			};
    /**
     * Must stay below PRIVATE_CONTENTS, because static fields initialize in source order and this
     * line reads that table; the merged result is computed once and shared by all instances.
     */
    private static final Object[][] CONTENTS = ResourceBundleHelper.mergeContentsArrays(PRIVATE_CONTENTS, EboPortletCoreExcRsrc_zh_TW.class.getName(), EboPortletCoreExcRsrc_zh_TW.class.getClassLoader());
    @Override
    public Object[][] getContents() {
        // Returns a shallow copy, so a caller can replace rows in its own outer array without
        // altering CONTENTS, while the two-element rows themselves stay shared.
        return CONTENTS.clone();
    }
}
