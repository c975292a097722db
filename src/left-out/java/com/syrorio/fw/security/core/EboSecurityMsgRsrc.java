/*
 * English message bundle for security metadata messages. Each key's class matches the number of
 * placeholders in its text: one for {0}, two for {0} and {1}, three up to {2}. PRIVATE_CONTENTS
 * pairs those keys with English templates. The rows go through
 * ResourceBundleHelper.mergeContentsArrays together with this class's name and loader, and
 * getContents hands the merged table to the ListResourceBundle lookup.
 */
package com.syrorio.fw.security.core;

import com.netiq.common.i18n.BundleId;
import com.netiq.common.i18n.MsgKey1Arg;
import com.netiq.common.i18n.MsgKey2Arg;
import com.netiq.common.i18n.MsgKey3Arg;
import com.netiq.common.i18n.ResourceBundleHelper;

import java.util.ListResourceBundle;

public class EboSecurityMsgRsrc  extends ListResourceBundle
{
    // 採用 BundleID 儲存本資源檔名稱
    public static final BundleId BUNDLE_ID = new BundleId(EboSecurityMsgRsrc.class.getName());


    /**
     * BUNDLE_LOCALE is itself a bundle key. Its value names the locale of the table ("en" here),
     * and each locale subclass overrides only that value.
     */
    public static final String BUNDLE_LOCALE = new String( "BUNDLE_LOCALE" );

    public static final MsgKey2Arg STR_GET_SUBSYSTEM_ADMINID =
                               new MsgKey2Arg( "str83" );

    public static final MsgKey2Arg STR_GET_SUBSYSTEM_ADMINTYPE =
                               new MsgKey2Arg( "str82" );

    public static final MsgKey3Arg STR_ID_NOT_EXISTS =
                               new MsgKey3Arg( "str84" );

    public static final MsgKey2Arg STR_INVALID_RIGHT =
                               new MsgKey2Arg( "str10" );

    public static final MsgKey1Arg STR_UNPARSABLE_ACL_ENTRY =
                               new MsgKey1Arg( "str61" );

    public static final MsgKey1Arg STR_UNPARSABLE_SUBSYSTEM_ENTRY =
                               new MsgKey1Arg( "str80" );


    /**
     * Keys are stored through toString(), so the lookup strings come from the key objects.
     * Subclasses reuse the same key objects with translated text.
     */
    private static final Object[][] PRIVATE_CONTENTS =
    {
        { BUNDLE_LOCALE.toString(),
          "en" },


        { STR_GET_SUBSYSTEM_ADMINID.toString(),
          "EboSubsystemMeta: subsystem {0} has admin Id {1}." },

        { STR_GET_SUBSYSTEM_ADMINTYPE.toString(),
          "EboSubsystemMeta: subsystem {0} has admin type {1}." },

        { STR_ID_NOT_EXISTS.toString(),
          "getElementAclForPermission: The id {0} does not exist for the right {1} and element type {2}." },

        { STR_INVALID_RIGHT.toString(),
          "userHasAccessRight: the right {0} is invalid for the specified element type {1}." },
        { STR_UNPARSABLE_ACL_ENTRY.toString(),
          "EboAccessRightMeta: failed to parse a property entry for acl meta of element type: {0}." },
        { STR_UNPARSABLE_SUBSYSTEM_ENTRY.toString(),
          "EboSubsystemMeta: failed to parse a property entry for subsystem {0}." },
    };

    private static final Object[][] CONTENTS = ResourceBundleHelper.mergeContentsArrays(
         PRIVATE_CONTENTS, EboSecurityMsgRsrc.class.getName(), EboSecurityMsgRsrc.class.getClassLoader());

    /**
     * @return a copy of the merged contents
     */
    public Object[][] getContents()
    {
        // clone() copies only the outer array. The row arrays stay shared with the static field,
        // so callers must not change their contents.
        return ( Object[][] ) CONTENTS.clone();
    }
}
