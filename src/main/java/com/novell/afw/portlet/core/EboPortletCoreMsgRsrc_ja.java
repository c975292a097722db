/*
 * Japanese texts for the portlet core messages. CONTENTS is fixed when the class loads, and each
 * getContents call returns a fresh outer array.
 */
package com.novell.afw.portlet.core;

import com.netiq.common.i18n.ResourceBundleHelper;

public class EboPortletCoreMsgRsrc_ja extends EboPortletCoreMsgRsrc
{
    /**
     * In the preference message, {1} comes before {0} to follow Japanese word order. Arguments
     * still bind by index, not by position in the text.
     */
    private static final Object[][] PRIVATE_CONTENTS =
    {
        { BUNDLE_LOCALE.toString(),
          "ja" },
        {
            MSG_PORTLET_APPLICATION_INACTIVE.toString(),
            "ポートレットアプリケーションは非アクティブです。nullコンテキストを受け取りました",
        },
        {
            WARNING_ENCRYPTION_FAILURE.toString(),
            "JCE環境の設定のため、または秘密鍵がない/壊れているために、暗号化システムが失敗しました。",
        },
        {
            WARNING_PREF_VALUE_NOT_FOUND.toString(),
            "''{1}'' の初期設定プロパティを生成した''PortletPreference/{0}'' のscopedpath (xPath)が、キーを見つけることができませんでした。",
        },
    };

    private static final Object[][] CONTENTS =
            ResourceBundleHelper.mergeContentsArrays( PRIVATE_CONTENTS,
                                                      EboPortletCoreMsgRsrc_ja.class.getName(),
                                                      EboPortletCoreMsgRsrc_ja.class.getClassLoader());

    @Override
    public Object[][] getContents()
    {
        // The copy is of the outer array only; the key/value rows inside are the same objects for
        // every caller.
        return CONTENTS.clone(); // so no one can change it
    }
}
