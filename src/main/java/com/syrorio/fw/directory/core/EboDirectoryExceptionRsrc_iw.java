/*
 * Supplies the Hebrew texts for the directory exception messages under the language code iw.
 * PRIVATE_CONTENTS holds the key/message rows, and CONTENTS is built from them once through
 * ResourceBundleHelper.mergeContentsArrays when the class initializes. getContents returns a fresh
 * copy of CONTENTS on every call.
 */
package com.syrorio.fw.directory.core;

import com.netiq.common.i18n.ResourceBundleHelper;

/**
 * This class contains the EBOs messages that are localized as per Hebrew locale (iw) preferences
 */
public class EboDirectoryExceptionRsrc_iw extends EboDirectoryExceptionRsrc
{
    private static final Object[][] PRIVATE_CONTENTS =
        {
            { BUNDLE_LOCALE.toString(),                 "iw"},
            { ERR_DB_ERR.toString(),                    "\u05D0\u05D9\u05E8\u05E2\u05D4 \u05D7\u05E8\u05D9\u05D2\u05D4 \u05DC\u05D0 \u05E6\u05E4\u05D5\u05D9\u05D4"
            							           		+" \u05D1\u05E2\u05EA \u05D2\u05D9\u05E9\u05D4 \u05D0\u05DC \u05DE\u05E1\u05D3 \u05E0\u05EA\u05D5\u05E0\u05D9\u05DD."},
            { ERR_ENCRYTPTION_ERROR.toString(),         "\u05D0\u05D9\u05E8\u05E2\u05D4 \u05D7\u05E8\u05D9\u05D2\u05D4 \u05DC\u05D0 \u05E6\u05E4\u05D5\u05D9\u05D4"
            											   +" \u05D1\u05E2\u05EA \u05D1\u05D9\u05E6\u05D5\u05E2 \u05D4\u05E6\u05E4\u05E0\u05D4"
            											   +"/\u05E4\u05E2\u05E0\u05D5\u05D7 \u05D4\u05E6\u05E4\u05E0\u05D4."},
            { ERR_FIND_AUTH.toString(),                 "\u05D0\u05D9\u05E8\u05E2\u05D4 \u05D7\u05E8\u05D9\u05D2\u05D4 \u05DC\u05D0 "
                                          	             +"\u05E6\u05E4\u05D5\u05D9\u05D4 \u05D1\u05E2\u05EA \u05D2\u05D9\u05E9\u05D4 \u05D0\u05DC \u05DE\u05E1\u05D3"
                                          	             +" \u05E0\u05EA\u05D5\u05E0\u05D9\u05DD \u05E2\u05D1\u05D5\u05E8 \u05E9\u05DD \u05DE\u05D0\u05E4\u05D9\u05D9\u05DF {0}."},
            { ERR_INVALID_PRINCIPAL.toString(),         "\u05DE\u05E0\u05D4\u05DC {0} \u05D0\u05D5 {1} \u05DC\u05D0 \u05D7\u05D5\u05E7\u05D9\u05D9\u05DD \u05D4\u05D5\u05E2\u05D1\u05E8\u05D5 \u05D1-"},
            { ERR_LDAP_ACCESS_DENIED.toString(),        "\u05E0\u05D3\u05D7\u05EA\u05D4 \u05D4\u05D2\u05D9\u05E9\u05D4 \u05E9\u05DC \u05D4\u05DE\u05E9\u05EA\u05DE\u05E9 ''{0}'' \u05DC\u05E1\u05E4\u05E8\u05D9\u05D9\u05D4"
                   										     +" \u05D0\u05D5 \u05DC\u05D0\u05D5\u05D1\u05D9\u05D9\u05E7\u05D8 \u05D4\u05E1\u05E4\u05E8\u05D9\u05D9\u05D4."},
            { ERR_LDAP_AUTHENTICATION_FAILED.toString(),"\u05E9\u05D2\u05D9\u05D0\u05D4: \u05D0\u05D9\u05DE\u05D5\u05EA \u05D4\u05DE\u05E9\u05EA\u05DE\u05E9 {0} \u05DC\u05DE\u05D0\u05E8\u05D7"
            									         +" LDAP {1} \u05E0\u05DB\u05E9\u05DC."},
            { ERR_LDAP_NO_PERMISSION.toString(),        "\u05D4\u05DE\u05E9\u05EA\u05DE\u05E9 ''{0}'' \u05DC\u05D0 \u05DE\u05D5\u05E8\u05E9\u05D4 \u05DC\u05E9\u05E0\u05D5\u05EA \u05D0\u05EA"
            										     +" \u05D0\u05D5\u05D1\u05D9\u05D9\u05E7\u05D8 ''{1}''."},
            { ERR_LDAP_UNEXPECTED.toString(),           "\u05D0\u05D9\u05E8\u05E2\u05D4 \u05D7\u05E8\u05D9\u05D2\u05D4 \u05DC\u05D0 \u05E6\u05E4\u05D5\u05D9\u05D4"
                                                        +" \u05D1\u05E9\u05DB\u05D1\u05EA \u05D4\u05E1\u05E4\u05E8\u05D9\u05D9\u05D4."},
        };
    /**
     * Static fields initialize in textual order, so PRIVATE_CONTENTS must be declared above this
     * line or it would be null when passed in.
     */
    private static final Object[][] CONTENTS = ResourceBundleHelper.mergeContentsArrays(PRIVATE_CONTENTS,
                                                                EboDirectoryExceptionRsrc_iw.class.getName(),
                                                                EboDirectoryExceptionRsrc_iw.class.getClassLoader());

    /**
     * Returns the messages contents
     *
     * @return messages contents
     */
    @Override
    public Object[][] getContents()
    {
        // The clone is shallow: callers get a new outer array but the same row arrays that
        // CONTENTS holds.
        return CONTENTS.clone();
    }
}
