/*
 * Simplified Chinese message table for the portlet core, keyed "zh_CN": three texts merged once at
 * class load and returned through getContents.
 */
package com.novell.afw.portlet.core;

import com.netiq.common.i18n.ResourceBundleHelper;

public class EboPortletCoreMsgRsrc_zh_CN extends EboPortletCoreMsgRsrc
{
    /**
     * The preference message wraps {1} and {0} in Chinese quotation marks, so no apostrophe
     * quoting is needed. {1} appears before {0}, and binding is still by index.
     */
    private static final Object[][] PRIVATE_CONTENTS =
    {
        { BUNDLE_LOCALE.toString(),
          "zh_CN" },
        {
            MSG_PORTLET_APPLICATION_INACTIVE.toString(),
            "Portlet 应用程序不活动，接收到的环境为空",
        },
        {
            WARNING_ENCRYPTION_FAILURE.toString(),
            "由于 JCE 环境设置原因或密钥丢失/破坏，加密系统失效。",
        },
        {
            WARNING_PREF_VALUE_NOT_FOUND.toString(),
            "生成了“{1}”自选设置属性的“PortletPreference/{0}”的范围路径 (xPath) 找不到该密钥。",
        },
    };

    /**
     * Declared after PRIVATE_CONTENTS, which static field ordering requires.
     */
    private static final Object[][] CONTENTS =
            ResourceBundleHelper.mergeContentsArrays( PRIVATE_CONTENTS,
                                                      EboPortletCoreMsgRsrc_zh_CN.class.getName(),
                                                      EboPortletCoreMsgRsrc_zh_CN.class.getClassLoader());

    @Override
    public Object[][] getContents()
    {
        // A fresh outer array per call with shared rows.
        return CONTENTS.clone(); // so no one can change it
    }
}
