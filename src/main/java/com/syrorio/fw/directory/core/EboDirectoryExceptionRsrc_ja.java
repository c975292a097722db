/*
 * Supplies the Japanese texts for the directory exception messages. PRIVATE_CONTENTS lists the
 * key/message rows, and CONTENTS is built from them once through
 * ResourceBundleHelper.mergeContentsArrays during class initialization. getContents returns a copy
 * of CONTENTS each time it is called.
 */
package com.syrorio.fw.directory.core;

import com.netiq.common.i18n.ResourceBundleHelper;

/**
 * This class contains the EBOs messages that are localized as per Japanese locale (ja) preferences
 */
public class EboDirectoryExceptionRsrc_ja extends EboDirectoryExceptionRsrc
{
    private static final Object[][] PRIVATE_CONTENTS =
        {
            { BUNDLE_LOCALE.toString(),                 "ja"},
            { ERR_DB_ERR.toString(),                    "\u30C7\u30FC\u30BF\u30D9\u30FC\u30B9\u306B\u30A2\u30AF\u30BB\u30B9\u4E2D"
            							           		+"\u306B\u4E88\u671F\u305B\u306C\u4F8B\u5916\u304C\u767A\u751F\u3057\u307E\u3057\u305F\u3002"},
            { ERR_ENCRYTPTION_ERROR.toString(),         "\u6697\u53F7\u5316/\u5FA9\u53F7\u5316\u3092\u5B9F\u884C\u4E2D\u306B\u4E88\u671F\u305B"
            											   +"\u306C\u4F8B\u5916\u304C\u767A\u751F\u3057\u307E\u3057\u305F\u3002"},
            { ERR_FIND_AUTH.toString(),                 "\u30D7\u30ED\u30D1\u30C6\u30A3\u540D {0} \u306E\u30C7\u30FC\u30BF\u30D9\u30FC\u30B9\u306B"
                                          	             +"\u30A2\u30AF\u30BB\u30B9\u4E2D\u306B\u4E88\u671F\u305B\u306C\u4F8B\u5916\u304C\u767A\u751F\u3057\u307E\u3057\u305F\u3002"},
            { ERR_INVALID_PRINCIPAL.toString(),         "\u7121\u52B9\u306A\u30D7\u30EA\u30F3\u30B7\u30D1\u30EB {0} \u307E\u305F\u306F {1} \u304C\u6E21\u3055\u308C\u307E\u3057\u305F"},
            { ERR_LDAP_ACCESS_DENIED.toString(),        "\u30E6\u30FC\u30B6 ''{0}'' \u306F\u30C7\u30A3\u30EC\u30AF\u30C8\u30EA\u307E\u305F\u306F"
                   										     +"\u30C7\u30A3\u30EC\u30AF\u30C8\u30EA\u30AA\u30D6\u30B8\u30A7\u30AF\u30C8\u3078\u306E\u30A2\u30AF\u30BB\u30B9\u3092\u62D2\u5426\u3055\u308C\u307E\u3057\u305F\u3002"},
            { ERR_LDAP_AUTHENTICATION_FAILED.toString(),"\u30A8\u30E9\u30FC: \u30E6\u30FC\u30B6 {0} \u3092 LDAP \u30DB\u30B9\u30C8"
            								        	+" {1} \u3067\u8A8D\u8A3C\u3067\u304D\u307E\u305B\u3093\u3067\u3057\u305F\u3002"},
            { ERR_LDAP_NO_PERMISSION.toString(),        "\u30E6\u30FC\u30B6 ''{0}'' \u306F\u30AA\u30D6\u30B8\u30A7\u30AF\u30C8"
            										     +" ''{1}'' \u3092\u5909\u66F4\u3067\u304D\u307E\u305B\u3093\u3002"},
            { ERR_LDAP_UNEXPECTED.toString(),           "\u30C7\u30A3\u30EC\u30AF\u30C8\u30EA\u5C64\u3067\u4E88\u671F\u305B\u306C\u4F8B\u5916\u304C"
                                                        +"\u767A\u751F\u3057\u307E\u3057\u305F\u3002"},
        };
    /**
     * PRIVATE_CONTENTS must be declared above this line because static fields initialize top to
     * bottom. An exception thrown by this call surfaces as ExceptionInInitializerError when the
     * class is first used.
     */
    private static final Object[][] CONTENTS = ResourceBundleHelper.mergeContentsArrays(PRIVATE_CONTENTS,
                                                                EboDirectoryExceptionRsrc_ja.class.getName(),
                                                                EboDirectoryExceptionRsrc_ja.class.getClassLoader());

    /**
     * Returns the messages contents
     *
     * @return messages contents
     */
    @Override
    public Object[][] getContents()
    {
        // Only the outer array is copied, so row arrays remain shared with CONTENTS.
        return CONTENTS.clone();
    }
}
