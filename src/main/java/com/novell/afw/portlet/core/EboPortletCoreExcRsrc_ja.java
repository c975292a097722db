/*
 * Supplies Japanese texts for the portlet core's exception messages as a two-column key/value
 * table. Each key is the toString form of a constant reached through EboPortletCoreExcRsrc, and
 * each value is a message pattern. The local rows are passed, with this class's name and class
 * loader, to ResourceBundleHelper.mergeContentsArrays once, during class initialization, and
 * getContents hands out copies of that merged table.
 */
package com.novell.afw.portlet.core;

import com.netiq.common.i18n.ResourceBundleHelper;

/**
 * Instances carry no fields of their own; all lookup data sits in the static tables below.
 */
public class EboPortletCoreExcRsrc_ja extends EboPortletCoreExcRsrc {

    /**
     * Each row pairs a key with its pattern, where {0} and {1} mark argument positions and two
     * single quotes print as one literal quote when the pattern is formatted with
     * java.text.MessageFormat. ERR_PORTLET_CLASS_NOT_FOUND writes {1} before {0} to suit Japanese
     * word order, so a call with class a.B and portlet p names portlet p first and class a.B
     * second, while the arguments keep the same positions as in the other locales.
     */
    private static final Object[][] PRIVATE_CONTENTS = new Object[][]
	{	{ BUNDLE_LOCALE.toString(), "ja" },
		{ ERR_ADMIN_PERMISSION_REQUIRED.toString(), "この操作を実行するには、ポータル管理要素に対する保護許可が必要です。" },
		{ ERR_AUTHENTICATION_REQUIRED.toString(), "このメソッドを呼び出す前にユーザはセッションに対して認証される必要があります。" },
		{ ERR_GET_HTTP_SESSION.toString(), "httpセッションを作成/取得できませんでした。" },
		{ ERR_INVALID_PARENT_PORTLET_HANDLE.toString(), "親ポートレットハンドル ''{0}'' が見つかりませんでした。データストアが壊れている可能性があります。" },
		{ ERR_INVALID_PORTLET_HANDLE.toString(), "ポートレットハンドル ''{0}'' が見つかりませんでした。データストアが壊れている可能性があります。" },
		{ ERR_INVALID_RUNTIME_PORTLET.toString(),"PortletContainerImpl: ポートレット ''{0}'' のインスタンスを生成できませんでした。" },
		{ ERR_PORTLET_CLASSNAME_NOT_FOUND.toString(), "ポートレット ''{0}'' のClassNameが見つかりませんでした。" },
		{ ERR_PORTLET_CLASS_NOT_FOUND.toString(), "ポートレット ''{1}'' のクラス ''{0}'' をロードできませんでした。" },
		{ ERR_PORTLET_ILLEGAL_ACCESS.toString(), "ポートレットクラス ''{0}'' への不正なアクセス。" },
		{ ERR_PORTLET_INIT.toString(), "ポートレット ''{0}'' のinit()メソッドを実行できませんでした。" },
		{ ERR_PORTLET_INSTANTIATION.toString(), "ポートレット ''{1}'' のクラス ''{0}'' のインスタンスを生成できませんでした。" },
		{ ERR_PORTLET_MODEL_NOT_FOUND.toString(), "ポートレット ''{0}'' のPortletModelが見つかりませんでした。" },
        {ERR_PREFS_BAD_TYPE.toString(), "初期設定タイプ ''{0}'' は無効です。"},
        {ERR_PREFS_DUPLICATE.toString(), "''{0}'' という名前の初期設定はすでに存在するため追加できません。"},
        {ERR_PREFS_NON_EXISTENT.toString(), "''{0}'' という名前の初期設定は存在しません。"},
        {ERR_PREFS_NOT_MODIFIABLE.toString(), "初期設定 ''{0}'' は読み込み専用です。"},
		{ ERR_PREF_IS_FINAL.toString(), "初期設定は最終としてマークされているので変更できません。" },
        {ERR_PREF_VALIDATION_BOOLEAN.toString(), "{0} は有効なブール値ではありません。有効なブール値は''true''と''false''だけです。"},
        {ERR_PREF_VALIDATION_INTEGER.toString(), "値 {0} は許容範囲 {1} を超えています。"},
        {ERR_PREF_VALIDATION_INTEGER_BAD_NUMBER.toString(), "値 ''{0}'' は有効な数値ではありません。"},
        {ERR_PREF_VALIDATION_NO_MULTIVALUE.toString(), "初期設定 ''{0}'' には複数の値を指定できません。"},
        {ERR_PREF_VALIDATION_SELECT.toString(), "値 {0} は許容範囲 {1} にありません。"},
		{ ERR_RESOURCE_NOT_FOUND.toString(), "要求したリソース {0} はリソースバンドル {1} で見つかりませんでした。" },
		{ ERR_RUNTIME_PORTLET.toString(), "PortletContainerImpl: ポートレット: ''{0}'' を実行できませんでした。システム管理者に連絡してください。" },
		{ ERR_SCOPEDPATH_PORTLET_PREFERENCE.toString(), "PortletPreferenceで要求されたスコープパスは、例外 {0} を作成しました" },
		{ ERR_VALIDATOR_CLASS_NOT_FOUND.toString(), "Validatorクラス ''{0}'' がクラスパスで見つかりませんでした。War内のWEB-INF/クラスに配置する必要があります。" },
		{ ERR_VALIDATOR_CREATION_ERROR.toString(), "クラス ''{0}'' のインスタンスを生成中にエラーが発生しました。詳細については、根本原因を参照してください。" },
		{ ERR_VALIDATOR_NOT_PROPER_TYPE.toString(), "Validatorクラス ''{0}'' は正しいタイプではありません。Validatorクラスでは ''{1}'' を実装する必要があります。" },
		{ ERR_WRITE_PERMISSION_REQUIRED.toString(), "この操作を実行するには、ポートレットハンドル ''{0}'' に対する書き込み権が必要です。" },
		{ ERR_XML_MARHSALL.toString(), "オブジェクトをXMLに、またはXMLをオブジェクトにマーシャル/アンマーシャル中にエラーが発生しました。" },
		{ INIT_ERROR.toString(), "{0} フレームワークサービスを初期化できませんでした。" },
		{ MALFORMED_URL.toString(), "ポートレットモデルを作成中に不正な形式のURLが見つかりました" },
		{ READONLY_EXCEPTION.toString(), "読み取り専用ポートレットパラメータの設定中に例外が発生しました。" },
		{ STORE_PARAM_EXCEPTION.toString(), "ポートレットパラメータを格納しようとした際に例外が発生しました。" }

	};

    /**
     * Static fields initialize top to bottom, so this line relies on PRIVATE_CONTENTS being
     * declared above it; swapping the two declarations would pass null to the merge.
     */
    private static final Object[][] CONTENTS = ResourceBundleHelper.mergeContentsArrays( PRIVATE_CONTENTS, EboPortletCoreExcRsrc_ja.class.getName(), EboPortletCoreExcRsrc_ja.class.getClassLoader() );


public EboPortletCoreExcRsrc_ja() {
	super();
}
/**
 * Return the array of Objects containing String IDs for exception messages in it's 0th.
 * @return java.lang.Object[][]
 */
public Object[][] getContents() {
	// The clone is shallow: callers get their own outer array and may replace or reorder rows in
	// it, but each row array is still shared with CONTENTS.
	return CONTENTS.clone();
}
}
