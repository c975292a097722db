/*
 * Supplies the Japanese text for the change-admin-credentials portlet as a table of key/value
 * rows. Each key is the string form of a constant inherited from ChangeAdminCredentialsResource,
 * and each value is a Japanese string. When the class is initialized, the rows in PRIVATE_CONTENTS
 * are passed to ResourceBundleHelper.mergeContentsArrays together with this class's name and class
 * loader. The merged result is stored once in CONTENTS, and getContents hands out a copy of that
 * stored table on every call. Besides labels and titles, the table holds message texts with
 * numbered placeholders such as {0}, {1} and {2}, which stay literal here until a message is
 * formatted.
 */
package com.novell.afw.portal.portlet.core.changeadmincredentials;

import com.netiq.common.i18n.ResourceBundleHelper;

/**
 * This class is the Japanese language implementation
 */
public class ChangeAdminCredentialsResource_ja extends ChangeAdminCredentialsResource
{
	    /**
	     * Each row is a two-element array: first the key, from calling toString() on a constant
	     * the class inherits from ChangeAdminCredentialsResource, then the Japanese value. For
	     * example, the NO row yields the pair (NO.toString(), "いいえ"), and the BUNDLE_LOCALE row
	     * maps to "ja", naming the language of this table. Placeholder indexes are tied to the
	     * text around them. In the three authentication error rows, {0} follows the host label,
	     * {1} the user label and {2} the message label. In MESSAGE_NO_AUTHENTICATION, {1} follows
	     * the SSL label, and GUEST_CAN_NOT_BE_ADMIN takes only {0}, the entered user name.
	     */
	    private static final Object[][] PRIVATE_CONTENTS =
				{
		{ ChangeAdminCredentialsResource_ja.BUNDLE_LOCALE.toString(), "ja"},
		{ ChangeAdminCredentialsResource_ja.ADMIN_NOT_MODIFIED.toString(), "管理者ユーザのパスワードが入力されていないため、管理者レベルのLDAP情報は変更されていません。"},
		{ ChangeAdminCredentialsResource_ja.GUEST_CAN_NOT_BE_ADMIN.toString(), "入力されたユーザ名({0})には、ゲストアカウントに割り当てられない特権があります。ゲストユーザアカウントに管理者権限を持たせることはできず、任意のグループのメンバーにすることもできません。ゲストユーザアカウントには管理者以外のアカウントを指定してください。"},
		{ ChangeAdminCredentialsResource_ja.GUEST_NOT_MODIFIED.toString(), "ゲストユーザのパスワードが入力されていないため、ゲストレベルのLDAP情報は変更されていません。"},
		{ ChangeAdminCredentialsResource_ja.JAVAX_PORTLET_DESCRIPTION.toString(), "管理者がLDAPプロバイダに接続するために保存している資格情報を変更することを許可します"},
		{ ChangeAdminCredentialsResource_ja.JAVAX_PORTLET_DISPLAY_NAME.toString(), "管理者資格情報の変更"},
		{ ChangeAdminCredentialsResource_ja.JAVAX_PORTLET_KEYWORDS.toString(), "LDAP、資格情報、管理、ツール"},
		{ ChangeAdminCredentialsResource_ja.JAVAX_PORTLET_SHORT_TITLE.toString(), "管理者資格情報の変更"},
		{ ChangeAdminCredentialsResource_ja.JAVAX_PORTLET_TITLE.toString(), "管理者資格情報の変更"},
		{ ChangeAdminCredentialsResource_ja.LDAP_EXCEPTION.toString(), "予期せぬLDAP例外"},
		{ ChangeAdminCredentialsResource_ja.LOCAL_APPLICATION_LABEL.toString(), "ローカル"},
		{ ChangeAdminCredentialsResource_ja.MESSAGE_ADMIN_AUTHENTICATION_ERROR.toString(), "管理者のユーザ名およびパスワードをLDAPプロバイダに認証できません。ホスト: {0} ユーザ: {1} メッセージ: {2}"},
		{ ChangeAdminCredentialsResource_ja.MESSAGE_AUTHENTICATION_ERROR.toString(), "LDAPプロバイダを認証できません。ホスト: {0} ユーザ: {1} メッセージ: {2}"},
		{ ChangeAdminCredentialsResource_ja.MESSAGE_GUEST_AUTHENTICATION_ERROR.toString(), "ゲストのユーザ名およびパスワードをLDAPプロバイダに認証できません。ホスト: {0} ユーザ: {1} メッセージ: {2}"},
		{ ChangeAdminCredentialsResource_ja.MESSAGE_INVALID_PASSWORD.toString(), "現在のパスワードが正しくありません。"},
		{ ChangeAdminCredentialsResource_ja.MESSAGE_NOT_ADMIN.toString(), "ユーザ {0} は、有効なLDAP管理ユーザではありません。"},
		{ ChangeAdminCredentialsResource_ja.MESSAGE_NO_AUTHENTICATION.toString(), "LDAPプロバイダを認証できません。ホスト: {0} 使用SSL: {1}"},
		{ ChangeAdminCredentialsResource_ja.MESSAGE_NO_PASSWORD_DATA_ENTERED.toString(), "管理者またはゲストのアカウントに変更を加えるにはパスワードが必要です。パスワードが入力されていないため、何も送信されません。管理者またはゲストのアカウントを更新する場合は、パスワード情報を入力して［送信］をクリックしてください。"},
		{ ChangeAdminCredentialsResource_ja.MESSAGE_PASSWORDS_DONTMATCH.toString(), "新しいパスワードと確認用パスワードが一致しません。"},
		{ ChangeAdminCredentialsResource_ja.MESSAGE_PASSWORD_REQUIRED_ADMIN.toString(), "［管理者パスワード］フィールドと［管理者パスワードの確認］フィールドは必須のフィールドで、管理者のアカウントを変更する際には一致している必要があります。パスワードを入力して再度試してください。"},
		{ ChangeAdminCredentialsResource_ja.MESSAGE_PASSWORD_REQUIRED_GUEST.toString(), "［ゲストパスワード］フィールドと［ゲストパスワードの確認］フィールドは必須のフィールドで、ゲストアカウントを変更する際には一致している必要があります。パスワードを入力して再度試してください。"},
		{ ChangeAdminCredentialsResource_ja.MESSAGE_SAVED_ADMIN.toString(), "管理者アカウントに対する変更が保存されました。これらの変更を有効にするには、サーバを再起動する必要があります。"},
		{ ChangeAdminCredentialsResource_ja.MESSAGE_SAVED_GUEST.toString(), "ゲストアカウントに対する変更が保存されました。これらの変更を有効にするには、サーバを再起動する必要があります。"},
		{ ChangeAdminCredentialsResource_ja.NO.toString(), "いいえ"},
		{ ChangeAdminCredentialsResource_ja.STYLE_RES_ADMIN_CONFIRM_NEW_PASSWORD.toString(), "識別ボールト管理者パスワードの確認:"},
		{ ChangeAdminCredentialsResource_ja.STYLE_RES_ADMIN_DESC.toString(), "管理レベルユーザ(可能な場合ユーザアプリケーション管理者として指定したユーザ以外)を指定し、Identity Managerユーザアプリケーションを識別ボールトに接続するために使用します。"},
		{ ChangeAdminCredentialsResource_ja.STYLE_RES_ADMIN_NEW_PASSWORD.toString(), "識別ボールト管理者パスワード:"},
		{ ChangeAdminCredentialsResource_ja.STYLE_RES_ADMIN_USERNAME.toString(), "識別ボールト管理者:"},
		{ ChangeAdminCredentialsResource_ja.STYLE_RES_ALIAS_HANDLING.toString(), "別名処理:"},
		{ ChangeAdminCredentialsResource_ja.STYLE_RES_ANONYMOUS_USER.toString(), "匿名ユーザ:"},
		{ ChangeAdminCredentialsResource_ja.STYLE_RES_AUTHORITY.toString(), "識別ボールトサーバ:"},
		{ ChangeAdminCredentialsResource_ja.STYLE_RES_AUTH_PATH.toString(), "許可設定パス:"},
		{ ChangeAdminCredentialsResource_ja.STYLE_RES_CERTIFICATE.toString(), "識別ボールト証明書"},
		{ ChangeAdminCredentialsResource_ja.STYLE_RES_CHANGE_CREDENTIAL_TITLE.toString(), "識別ボールト接続設定"},
		{ ChangeAdminCredentialsResource_ja.STYLE_RES_CONNECTION_TIMEOUT.toString(), "接続タイムアウト:"},
		{ ChangeAdminCredentialsResource_ja.STYLE_RES_CONTAINER.toString(), "コンテナオブジェクト2:"},
		{ ChangeAdminCredentialsResource_ja.STYLE_RES_CONTEXT_FACTORY.toString(), "コンテキストファクトリ:"},
		{ ChangeAdminCredentialsResource_ja.STYLE_RES_DNS.toString(), "識別ボールトDN"},
		{ ChangeAdminCredentialsResource_ja.STYLE_RES_DRIVER_SET_ROOT.toString(), "ドライバセットルート:"},
		{ ChangeAdminCredentialsResource_ja.STYLE_RES_DYNAMIC_GROUP_OBJECT.toString(), "ダイナミックグループオブジェクトクラス:"},
		{ ChangeAdminCredentialsResource_ja.STYLE_RES_EMAIL.toString(), "電子メールサーバ設定"},
		{ ChangeAdminCredentialsResource_ja.STYLE_RES_EMAIL_NOTIFY_HOST.toString(), "通知テンプレートホスト:"},
		{ ChangeAdminCredentialsResource_ja.STYLE_RES_EMAIL_NOTIFY_PORT.toString(), "通知テンプレートのポート:"},
		{ ChangeAdminCredentialsResource_ja.STYLE_RES_EMAIL_NOTIFY_PROTOCOL.toString(), "通知テンプレートプロトコル:"},
		{ ChangeAdminCredentialsResource_ja.STYLE_RES_EMAIL_NOTIFY_SECURE_PORT.toString(), "通知テンプレートセキュアのポート:"},
		{ ChangeAdminCredentialsResource_ja.STYLE_RES_EMAIL_NOTIFY_SECURE_PROTOCOL.toString(), "通知テンプレートセキュアプロトコル:"},
		{ ChangeAdminCredentialsResource_ja.STYLE_RES_FALSE.toString(), "False"},
		{ ChangeAdminCredentialsResource_ja.STYLE_RES_FORGOT_PASSWORD_LINK.toString(), "パスワードを忘れた場合のリンク:"},
		{ ChangeAdminCredentialsResource_ja.STYLE_RES_FORGOT_PASSWORD_RETURN_LINK.toString(), "パスワードを忘れた場合の返信リンク:"},
		{ ChangeAdminCredentialsResource_ja.STYLE_RES_GROUP_OBJECT.toString(), "グループオブジェクトクラス:"},
		{ ChangeAdminCredentialsResource_ja.STYLE_RES_GROUP_ROOT_CONTAINER.toString(), "グループコンテナDN:"},
		{ ChangeAdminCredentialsResource_ja.STYLE_RES_GROUP_SEARCH_SCOPE.toString(), "グループコンテナスコープ(サブツリー、1レベル):"},
		{ ChangeAdminCredentialsResource_ja.STYLE_RES_GROUP_USER_MEMBER_ATTRIB.toString(), "グループメンバーシップ属性:"},
		{ ChangeAdminCredentialsResource_ja.STYLE_RES_GUEST_CONFIRM_NEW_PASSWORD.toString(), "LDAPゲストパスワードの確認:"},
		{ ChangeAdminCredentialsResource_ja.STYLE_RES_GUEST_DESC1.toString(), "ゲストがIdentity Managerユーザアプリケーションの特定の領域にアクセスするために使用するゲストアカウントを指定します。ゲストアカウントは、他のユーザに使用しているコンテナに配置しないことをお勧めします。"},
		{ ChangeAdminCredentialsResource_ja.STYLE_RES_GUEST_DESC2.toString(), "Identity Managerユーザアプリケーションは現在パブリックな匿名アカウントを使用するように設定されています。特定のゲストアカウントを使用するには、configupdateユーティリティを使用して、ゲストアカウントを指定します。"},
		{ ChangeAdminCredentialsResource_ja.STYLE_RES_GUEST_NEW_PASSWORD.toString(), "LDAPゲストパスワード:"},
		{ ChangeAdminCredentialsResource_ja.STYLE_RES_GUEST_USERNAME.toString(), "LDAPゲスト:"},
		{ ChangeAdminCredentialsResource_ja.STYLE_RES_ICHAIN.toString(), "Access Manager設定"},
		{ ChangeAdminCredentialsResource_ja.STYLE_RES_ICS_LOGOUT_ENABLED.toString(), "同時ログアウト有効:"},
		{ ChangeAdminCredentialsResource_ja.STYLE_RES_ICS_LOGOUT_PAGE.toString(), "［同時ログアウト］ページ:"},
		{ ChangeAdminCredentialsResource_ja.STYLE_RES_KEYSTORE_PATH.toString(), "キーストアパス:"},
		{ ChangeAdminCredentialsResource_ja.STYLE_RES_LDAP_IDENTITY.toString(), "識別ボールト設定"},
		{ ChangeAdminCredentialsResource_ja.STYLE_RES_LDAP_READ_ONLY.toString(), "読み込み専用"},
		{ ChangeAdminCredentialsResource_ja.STYLE_RES_LDAP_TITLE.toString(), "識別ボールト設定"},
		{ ChangeAdminCredentialsResource_ja.STYLE_RES_LDAP_WRITEABLE.toString(), "書き込み可能"},
		{ ChangeAdminCredentialsResource_ja.STYLE_RES_LOGIN_ATTRIBUTE.toString(), "ログイン属性:"},
		{ ChangeAdminCredentialsResource_ja.STYLE_RES_MANDATORY_SECURE_ADMIN_CONNECTION.toString(), "セキュアな管理者接続:"},
		{ ChangeAdminCredentialsResource_ja.STYLE_RES_MANDATORY_SECURE_USER_CONNECTION.toString(), "セキュアなユーザ接続:"},
		{ ChangeAdminCredentialsResource_ja.STYLE_RES_META_GROUP.toString(), "識別ボールトユーザグループ"},
		{ ChangeAdminCredentialsResource_ja.STYLE_RES_META_IDENTITY.toString(), "識別ボールトユーザ識別情報"},
		{ ChangeAdminCredentialsResource_ja.STYLE_RES_MISC.toString(), "その他"},
		{ ChangeAdminCredentialsResource_ja.STYLE_RES_NAME.toString(), "名前:"},
		{ ChangeAdminCredentialsResource_ja.STYLE_RES_NAMING_ATTRIBUTE.toString(), "名前付け属性:"},
		{ ChangeAdminCredentialsResource_ja.STYLE_RES_NAUDIT_CERT.toString(), "NetIQ Sentinelデジタル署名証明書:"},
		{ ChangeAdminCredentialsResource_ja.STYLE_RES_NAUDIT_KEY.toString(), "NetIQ Sentinelデジタル署名秘密鍵:"},
		{ ChangeAdminCredentialsResource_ja.STYLE_RES_NO_MATCH_MESSAGE_ADMIN.toString(), "［管理パスワード］フィールドおよび［管理パスワードの確認］フィールドが一致しません。"},
		{ ChangeAdminCredentialsResource_ja.STYLE_RES_NO_MATCH_MESSAGE_GUEST.toString(), "［ゲストパスワード］フィールドおよび［ゲストパスワードの確認］フィールドが一致しません。"},
		{ ChangeAdminCredentialsResource_ja.STYLE_RES_NO_PASSWORD_DATA_ENTERED.toString(), "管理者またはゲストのアカウントに変更を加えるにはパスワードが必要です。パスワードが入力されていないため、何も送信されません。管理者またはゲストのアカウントを更新する場合は、パスワード情報を入力して［送信］をクリックしてください。"},
		{ ChangeAdminCredentialsResource_ja.STYLE_RES_NRF_COMPLIANCE_ADMIN_ASSIGNED_IDENTITY_DN.toString(), "コンプライアンス管理者:"},
		{ ChangeAdminCredentialsResource_ja.STYLE_RES_NRF_ROLE_ADMIN_ASSIGNED_IDENTITY_DN.toString(), "役割管理者:"},
		{ ChangeAdminCredentialsResource_ja.STYLE_RES_OBJECT_ATTRIB.toString(), "オブジェクト属性:"},
		{ ChangeAdminCredentialsResource_ja.STYLE_RES_OCSP.toString(), "OCSP URI:"},
		{ ChangeAdminCredentialsResource_ja.STYLE_RES_PLAIN_PORT.toString(), "LDAPのポート:"},
		{ ChangeAdminCredentialsResource_ja.STYLE_RES_PRIVATE_KEYSTORE_PATH.toString(), "プライベートキーストアパス:"},
		{ ChangeAdminCredentialsResource_ja.STYLE_RES_PRIVATE_KEY_ALIAS.toString(), "プライベートキーの別名:"},
		{ ChangeAdminCredentialsResource_ja.STYLE_RES_PROVISION_ROOT.toString(), "ユーザアプリケーションドライバ:"},
		{ ChangeAdminCredentialsResource_ja.STYLE_RES_PROV_APP_ADMIN.toString(), "プロビジョニング管理者:"},
		{ ChangeAdminCredentialsResource_ja.STYLE_RES_PWDMGT.toString(), "パスワードの管理"},
		{ ChangeAdminCredentialsResource_ja.STYLE_RES_RBPM_RBPM_CFG_ADMIN_ASSIGNED_IDENTITY_DN.toString(), "RBPM設定管理者:"},
		{ ChangeAdminCredentialsResource_ja.STYLE_RES_RBPM_RESOURCES_ADMIN_ASSIGNED_IDENTITY_DN.toString(), "リソースセキュリティ管理者:"},
		{ ChangeAdminCredentialsResource_ja.STYLE_RES_RBPM_SEC_ADMIN_ASSIGNED_IDENTITY_DN.toString(), "RBPMセキュリティ管理者:"},
		{ ChangeAdminCredentialsResource_ja.STYLE_RES_REFERRAL.toString(), "参照:"},
		{ ChangeAdminCredentialsResource_ja.STYLE_RES_ROOT_NAME.toString(), "ルートコンテナDN:"},
		{ ChangeAdminCredentialsResource_ja.STYLE_RES_SECURE_PORT.toString(), "セキュアLDAPのポート:"},
		{ ChangeAdminCredentialsResource_ja.STYLE_RES_SESSION_TIMEOUT.toString(), "セッションのタイムアウト(分):"},
		{ ChangeAdminCredentialsResource_ja.STYLE_RES_SMTP_EMAIL_FROM.toString(), "通知SMTP電子メールの送信者:"},
		{ ChangeAdminCredentialsResource_ja.STYLE_RES_SMTP_EMAIL_HOST.toString(), "電子メールドメイン名:"},
		{ ChangeAdminCredentialsResource_ja.STYLE_RES_SUBMIT_CONTENTS.toString(), "送信"},
		{ ChangeAdminCredentialsResource_ja.STYLE_RES_TITLE.toString(), "識別ボールト設定"},
		{ ChangeAdminCredentialsResource_ja.STYLE_RES_TRUE.toString(), "True"},
		{ ChangeAdminCredentialsResource_ja.STYLE_RES_TRUST_STORE_PATH.toString(), "トラステッドストアパス:"},
		{ ChangeAdminCredentialsResource_ja.STYLE_RES_USER_APP_ADMIN.toString(), "ユーザアプリケーション管理者:"},
		{ ChangeAdminCredentialsResource_ja.STYLE_RES_USER_GROUP_MEMBER_ATTRIB.toString(), "ユーザメンバーシップ属性:"},
		{ ChangeAdminCredentialsResource_ja.STYLE_RES_USER_OBJECT.toString(), "ユーザオブジェクトクラス:"},
		{ ChangeAdminCredentialsResource_ja.STYLE_RES_USER_ROOT_CONTAINER.toString(), "ユーザコンテナDN:"},
		{ ChangeAdminCredentialsResource_ja.STYLE_RES_USER_SEARCH_SCOPE.toString(), "ユーザコンテナスコープ(サブツリー、1レベル):"},
		{ ChangeAdminCredentialsResource_ja.STYLE_RES_USE_DYNAMIC_GROUPS.toString(), "ダイナミックグループの使用:"},
		{ ChangeAdminCredentialsResource_ja.STYLE_RES_USE_EXTERNAL_PWD_WAR.toString(), "外部パスワードWARの使用:"},
		{ ChangeAdminCredentialsResource_ja.STYLE_RES_USE_PUB_ANON.toString(), "パブリック匿名アカウントの使用:"},
		{ ChangeAdminCredentialsResource_ja.STYLE_RES_USE_REGISTERED_DYNAMIC_GROUPS.toString(), "登録済みダイナミックグループの使用:"},
		{ ChangeAdminCredentialsResource_ja.STYLE_RES_USE_SSL.toString(), "SSLの使用:"},
		{ ChangeAdminCredentialsResource_ja.STYLE_RES_UUID_ATTRIB.toString(), "UUID属性:"},
		{ ChangeAdminCredentialsResource_ja.STYLE_RES_UUID_AUX_CLASS.toString(), "UUID補助クラス:"},
		{ ChangeAdminCredentialsResource_ja.UNEXP_EXCEPTION.toString(), "管理資格情報の設定中の予期せぬ例外"},
		{ ChangeAdminCredentialsResource_ja.YES.toString(), "はい"}
	  };

	    /**
	     * Static initializers run in textual order, so PRIVATE_CONTENTS must stay declared above
	     * this field; otherwise it would still be null when handed to mergeContentsArrays. The
	     * helper receives this class's name and its defining class loader alongside the rows, and
	     * what it merges the rows with is decided inside the helper. Because the field is static
	     * final, the merge runs once when the class is initialized. Every later call to
	     * getContents reuses that single result instead of merging again.
	     */
	    private static final Object[][] CONTENTS = ResourceBundleHelper.mergeContentsArrays(
		    PRIVATE_CONTENTS, ChangeAdminCredentialsResource_ja.class.getName(), ChangeAdminCredentialsResource_ja.class.getClassLoader());
	    /**
	     * Returns CONTENTS.clone(), so a caller that replaces or nulls out a row in the returned
	     * outer array does not change what later calls receive. The clone is shallow: the row
	     * arrays, with their keys and values, are shared with CONTENTS. Writing into a row, for
	     * example setting returned[0][1] to another string, would therefore change the stored
	     * table for every later caller. Callers should treat each returned row as read-only.
	     */
	    @Override
	    public Object[][] getContents() { return CONTENTS.clone(); }
	}
