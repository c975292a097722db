/*
 * Supplies Japanese texts for the password sync status admin messages: each row of
 * PRIVATE_CONTENTS pairs the string form of a key constant inherited from
 * PasswordSyncStatusAdminRsrc with its translated text, and the first row records the bundle's
 * locale. At class initialization, ResourceBundleHelper.mergeContentsArrays receives those rows
 * together with this class's name and class loader, and its result is kept in CONTENTS.
 * PRIVATE_CONTENTS must stay declared above CONTENTS, because static fields initialize in textual
 * order and the merge call would otherwise receive null.
 */
package com.novell.pwdmgt.core.pwdsync;

import com.netiq.common.i18n.ResourceBundleHelper;

/**
 * Localized strings related to PasswordSyncStatusAdminRsrc.java
 *
 */
public class PasswordSyncStatusAdminRsrc_ja extends PasswordSyncStatusAdminRsrc {

    /**
     * Strings private to PasswordSyncStatusAdminRsrc.java 
     */

    private static final Object[][] PRIVATE_CONTENTS = {
        // NOTES: Do not translate this line.  It's a token used by the resource handler
        {BUNDLE_LOCALE.toString(),                  "ja"},
        {CONFIRM_DELETION.toString(), "選択したアプリケーションを削除しますか"},
        {EMPTY_IMAGE_UPLOAD.toString(),"イメージのアップロードが空です。"},
        {ERROR_ADD_APP.toString(), "パスワード同期化アプリケーションを追加しようとした際にエラーが発生しました。"},
        {ERROR_APP_EXISTS.toString(), "入力されたアプリケーションGUIDは、すでに存在します。"},
        {ERROR_CONSTRUCT_BEAN.toString(), "Beanを作成中に例外が発生しました"},
        {ERROR_GETTING_APP_COUNT.toString(), "環境設定されたアプリケーションの取得中にエラーが発生しました。"},
        {ERROR_IMAGE_SIZE.toString(), "アプリケーションイメージサイズ制限が無効です。"},
        {ERROR_IMAGE_TYPE.toString(), "アプリケーションイメージタイプが無効です。"},
        {ERROR_IMAGE_UPLOAD.toString(), "イメージのアップロード中にエラーが発生しました。イメージが許可されたサイズおよびタイプで有効であることを確認してください。"},
        {ERROR_IN_DOVIEW.toString(),    "ポートレットのdoViewメソッドで例外が発生しました"},
        {ERROR_IN_PROCESSACTION.toString(), "ポートレットのprocessActionメソッドで例外が発生しました"},
        {ERROR_REMOVE_APP.toString(), "パスワード同期化アプリケーションを削除しようとした際にエラーが発生しました。"},
        {ERROR_UPDATE_SETTINGS.toString(), "設定を保存する際にエラーが発生しました。"},
        {ERR_DOUBLE_EXTN_TYPE.toString(), "複数の拡張子を持つファイルはサポートされていません。"},
        {ERR_INVALID_PARM.toString(),   "無効なパラメータ"},
        {ERR_LOAD_CONFIG_PROP.toString(), "パスワード同期化プロパティ環境設定をメモリにロード中にエラーが発生しました。"},
        {ERR_METHOD_ARG_NOT_VALID.toString(), "''{0}'' の不正な引数値。"},
        {ERR_METHOD_VAR_NOT_VALID.toString(), "''{0}'' の不正な変数値。"},
        {ERR_UPDATE_CONFIG_PROP.toString(), "環境設定値を保存中にエラーが発生しました。"},
        {INVALID_DEPENDENT_DRIVER.toString(), "従属ドライバが無効です。"},
        {INVALID_GUID.toString(),"アプリケーションDirXML-PasswordSyncStatus GUIDが無効です。"},
        {JAVAX_PORTLET_DESCRIPTION.toString(), "パスワード同期ステータス環境設定のポートレット"},
        {JAVAX_PORTLET_DISPLAY_NAME.toString(), "パスワード同期ステータス"},
        {JAVAX_PORTLET_KEYWORDS.toString(), "パスワード、同期、ステータス"},
        {JAVAX_PORTLET_SHORT_TITLE.toString(), "パスワード同期ステータスポートレット"},
        {JAVAX_PORTLET_TITLE.toString(), "パスワード同期ステータスポートレット"},
        {SUCCESSFULLY_ADDED_APP.toString(), "パスワード同期化アプリケーションが正常に追加されました。"},
        {SUCCESSFULLY_REMOVED_APP.toString(), "パスワード同期化アプリケーションが正常に削除されました。"},
        {SUCCESSFULLY_UPDATED_SETTINGS.toString(), "設定は正常に更新されました。"},
    };

    /**
     * The resource contents 
     */
    private static final Object[][] CONTENTS = ResourceBundleHelper.mergeContentsArrays(PRIVATE_CONTENTS,PasswordSyncStatusAdminRsrc_ja.class.getName(),PasswordSyncStatusAdminRsrc_ja.class.getClassLoader());
    
    /**
     * Overrides the parent's getContents so that callers receive the merged CONTENTS table rather
     * than PRIVATE_CONTENTS by itself.
     */
    @Override
    public Object[][] getContents() {
        // clone copies only the outer array, so a caller can reorder or replace rows in its copy
        // without touching CONTENTS; the inner key/value arrays are still shared with the stored
        // table.
        return CONTENTS.clone();
    }    
}
