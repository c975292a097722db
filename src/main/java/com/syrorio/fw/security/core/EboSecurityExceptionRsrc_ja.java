/*
 * Supplies the Japanese message text for the security exception keys inherited from
 * EboSecurityExceptionRsrc. A static table pairs the string form of each key with a Japanese
 * pattern. At class load, that table is passed once to ResourceBundleHelper.mergeContentsArrays,
 * together with this class's name and class loader. getContents then hands out a copy of the
 * merged result.
 */
package com.syrorio.fw.security.core;

import com.netiq.common.i18n.ResourceBundleHelper;

public class EboSecurityExceptionRsrc_ja extends EboSecurityExceptionRsrc
{
	/**
	 * Each row is {key, pattern}, and the first row stores the locale tag "ja" under
	 * BUNDLE_LOCALE. Numbered placeholders take arguments by index rather than by position in the
	 * sentence, so Japanese word order can put {1} before {0}. A doubled apostrophe such as
	 * ''{0}'' prints one quote mark around the argument.
	 */
	private static final Object[][] PRIVATE_CONTENTS = {
		{ BUNDLE_LOCALE.toString(), "ja" },

		{ ERR_ACL_PERMINFO_NOT_FOUND.toString(), "例 {0} の許可が見つかりませんでした。" },
		{ ERR_ADD.toString(), "{0} を追加中にエラーが発生しました。" },
		{ ERR_BAD_PERM_ID.toString(), "不正なカスタム許可IDが見つかりました。カスタム許可IDは10より大きくなければなりません。" },
		{ ERR_DELETE_BY_ALT_ID_FAILED.toString(), "要素ID {1} および許可ID {2} の {0} を削除できませんでした。" },
		{ ERR_DELETE_BY_ID_FAILED.toString(), "ID {1} の {0} を削除できませんでした。" },
		{ ERR_DELETE_FAILED.toString(), "削除できませんでした{0}" },
		{ ERR_ELEMENTTYPEMETA_NOT_FOUND.toString(), "キー {1} の {0} が見つかりませんでした。" },
		{ ERR_ELTYPE_META_MISSING.toString(), "要素タイプメタが見つかりません。" },
		{ ERR_FW_ELEMENT_ACCESS.toString(), "要素タイプ ''{1}'' のフレームワーク要素 ''{0}'' にアクセスするための権限がありません。" },
		{ ERR_FW_ELEMENT_ACCESS_BY_PRIN.toString(), "プリンシパル ''{0}'' によってACLを削除する権限がありません。" },
		{ ERR_FW_ELEMENT_RESTRICTED_ACCESS.toString(), "要素タイプ ''{1}'' のフレームワーク要素 ''{0}'' に制限付きアクセスを設定するための権限がありません。" },
		{ ERR_GET_ACL_META.toString(), "要素タイプ {0} のアクセス権メタを取得中にエラーが発生しました" },
		{ ERR_GET_ACL_PERMISSION.toString(), "要素タイプ {1} の許可 {0} の取得中にエラーが発生しました。" },
		{ ERR_GET_ELEMENT_TYPES_META.toString(), "要素タイプメタを取得中にエラーが発生しました。" },
		{ ERR_GET_PERMISSION.toString(), "許可 {0} の取得中にエラーが発生しました。" },
		{ ERR_GET_PERMISSION_META.toString(), "権限メタを取得中にエラーが発生しました。" },
		{ ERR_ILLEGAL_INPUT_PARAMETER.toString(), "エラー: 不正な入力パラメータを取得しました。" },
		{ ERR_ILLEGAL_PERMISSION.toString(), "無効な権限 {0} が指定されました。これはフレームワークで定義する必要があります。" },
		{ ERR_ILLEGAL_WRITE_FOR_READONLY.toString(), "エラー。読み込み専用フレームワーク要素のプロパティを変更できません。" },
		{ ERR_INIT.toString(), "{0} を初期化できませんでした。" },
		{ ERR_INVALID_LOCKSMITH_PRINCIPAL.toString(), "環境設定に無効なLDAP管理者ユーザ名が指定されています: {0}。" },
		{ ERR_INVALID_PRINCIPAL.toString(), "無効なプリンシパルを取得しました: {0}。" },
		{ ERR_INVALID_PRINCIPAL_TYPE.toString(), "無効なプリンシパルタイプ {0} を取得しました。" },
		{ ERR_INVALID_PROV_ADMIN_PRINCIPAL.toString(), "環境設定に無効なプロビジョニング管理者ユーザ名が指定されています: {0}。" },
		{ ERR_INVALID_RIGHT.toString(), "要素タイプ {1} にはアクセス権の権限 {0} が定義されていません。" },
		{ ERR_INVALID_SUBSYSTEM.toString(), "無効なサブシステム {0}。" },
		{ ERR_IO_ACL_META.toString(), "オブジェクトタイプ {0} のアクセス権メタを解析中にIOエラーが発生しました。" },
		{ ERR_IO_ELEMTYPE_META.toString(), "要素タイプメタを解析中にIOエラーが発生しました。" },
		{ ERR_IO_PERM_META.toString(), "許可メタを解析中にIOエラーが発生しました。" },
		{ ERR_NULL_NOTALLOWED.toString(), "エラー: nullは設定する値には使用できません。" },
		{ ERR_PARSING_ACL_META.toString(), "オブジェクトタイプ {0} のアクセス権メタを解析中に解析エラーが発生しました。" },
		{ ERR_PARSING_ELEMTYPE_META.toString(), "要素タイプメタを解析中に解析エラーが発生しました。" },
		{ ERR_PARSING_PERM_META.toString(), "許可メタを解析中に解析エラーが発生しました。" }

	};

	/**
	 * This field must stay below PRIVATE_CONTENTS in the source. Static fields initialize in
	 * textual order, so moving it above would pass null to the merge.
	 */
	private static final Object[][] CONTENTS = ResourceBundleHelper.mergeContentsArrays(PRIVATE_CONTENTS, EboSecurityExceptionRsrc_ja.class.getName(), EboSecurityExceptionRsrc_ja.class.getClassLoader());

	/**
	 * Returns a shallow clone: callers get their own outer array and cannot replace rows of the
	 * shared CONTENTS, but each row array is still the same object.
	 */
	public Object[][] getContents()
	{
		return CONTENTS.clone();
	}
}
