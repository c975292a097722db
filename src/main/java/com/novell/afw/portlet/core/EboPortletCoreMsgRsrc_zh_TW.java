/*
 * Traditional Chinese message table for the portlet core, keyed "zh_TW": three texts merged once
 * at class load and returned through getContents.
 */
package com.novell.afw.portlet.core;

import com.netiq.common.i18n.ResourceBundleHelper;

public class EboPortletCoreMsgRsrc_zh_TW extends EboPortletCoreMsgRsrc
{
    /**
     * Corner brackets quote the placeholders in the preference message, so no apostrophe escaping
     * appears. {1} is placed before {0}, and arguments still bind by index.
     */
    private static final Object[][] PRIVATE_CONTENTS =
    {
        { BUNDLE_LOCALE.toString(),
          "zh_TW" },
        {
            MSG_PORTLET_APPLICATION_INACTIVE.toString(),
            "入口網站應用程式非作用中，收到 null 位置",
        },
        {
            WARNING_ENCRYPTION_FAILURE.toString(),
            "由於 JCE 的環境設定或秘密金鑰缺失/損毀，導致加密系統故障。",
        },
        {
            WARNING_PREF_VALUE_NOT_FOUND.toString(),
            "產生「{1}」的優先設定屬性之「PortletPreference/{0}」的 scopedpath (xPath) 找不到鍵值。",
        },
    };

    /**
     * Runs after PRIVATE_CONTENTS is set, since static fields initialize in declaration order.
     */
    private static final Object[][] CONTENTS =
            ResourceBundleHelper.mergeContentsArrays( PRIVATE_CONTENTS,
                                                      EboPortletCoreMsgRsrc_zh_TW.class.getName(),
                                                      EboPortletCoreMsgRsrc_zh_TW.class.getClassLoader());

    @Override
    public Object[][] getContents()
    {
        // Only the outer array is new; rows are shared.
        return CONTENTS.clone(); // so no one can change it
    }
}
