/*
 * Gives the Japanese patterns for the LDAP realm's message keys, opening with the locale entry
 * "ja". The rows are merged once during class initialization through
 * ResourceBundleHelper.mergeContentsArrays, and getContents returns a copy of the result.
 */
package com.syrorio.fw.directory.realm.impl.jndildap;

import com.netiq.common.i18n.ResourceBundleHelper;

public class EboLdapRealmMsgRsrc_ja
extends EboLdapRealmMsgRsrc
{
   private static final Object[][] PRIVATE_CONTENTS = new Object[][]
   {
      { BUNDLE_LOCALE.toString(), "ja" },
      { STR_GET_DESCENDANTS.toString(), "コンテナ \'\'{0}\'\'、getSubcontainers={1}、getUsers={2} の子孫オブジェクトを列挙しています。" },
      { STR_GET_DESCENDANTS_NO_RESULTS.toString(), "子孫オブジェクトが見つかりませんでした。" },
      { STR_GET_DESCENDANTS_QUERY.toString(), "クエリを実行して、子孫オブジェクト、コンテキスト= \'\'{0}\'\'、クエリ=[{1}] を検索しています。" },
      { STR_GET_DESCENDANTS_RESULT.toString(), "クエリ結果が処理されました: {0}。" },
      { STR_GET_REALM_CONTAINER.toString(), "完全修飾名 \'\'{0}\'\' のレルムコンテナを取得しています。" },
      { STR_GET_REALM_CONTAINER_RESULT.toString(), "完全修飾名 \'\'{0}\'\' のレルムコンテナ: {1}。" },
      { STR_GET_ROOT_CONTAINER_FAILURE.toString(), "ルート名 \'\'{0}\'\' のコンテナが見つかりませんでした。" },
      { STR_GET_ROOT_CONTAINER_RETURN.toString(), "ルートコンテナを取得しました。\'\'{0}\'\' を返しています。" },
      { STR_GET_ROOT_CONTAINER_SUCCESS.toString(), "ルート名 \'\'{0}\'\' のルートコンテナが見つかりました。" },
      { STR_IS_DESCENDANT.toString(), "\'\'{0}\'\' は \'\'{1}\'\' の子孫ですか? - {2}。" }
   };
   private static final Object[][] CONTENTS = ResourceBundleHelper.mergeContentsArrays(PRIVATE_CONTENTS, EboLdapRealmMsgRsrc_ja.class.getName(), EboLdapRealmMsgRsrc_ja.class.getClassLoader());
   @Override
   public Object[][] getContents()
   {
      return CONTENTS.clone();
   }
}
