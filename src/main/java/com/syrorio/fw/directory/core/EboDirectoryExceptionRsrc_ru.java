/*
 * Supplies the Russian texts for the directory exception messages. PRIVATE_CONTENTS lists the
 * key/message rows, and CONTENTS is built from them once through
 * ResourceBundleHelper.mergeContentsArrays when the class initializes. getContents returns a new
 * copy of CONTENTS on every call. The static fields must keep their declared order, because
 * CONTENTS reads PRIVATE_CONTENTS during initialization.
 */
package com.syrorio.fw.directory.core;

import com.netiq.common.i18n.ResourceBundleHelper;

/**
 * This class contains the EBOs messages that are localized as per Russian locale (ru) preferences
 */
public class EboDirectoryExceptionRsrc_ru extends EboDirectoryExceptionRsrc
{
    private static final Object[][] PRIVATE_CONTENTS =
        {
            { BUNDLE_LOCALE.toString(),                 "ru"},
            { ERR_DB_ERR.toString(),                    "\u0412\u043E\u0437\u043D\u0438\u043A\u043B\u043E \u043D\u0435\u043F"
            											  +"\u0440\u0435\u0434\u0432\u0438\u0434\u0435\u043D\u043D\u043E\u0435"
            							           		  +" \u0438\u0441\u043A\u043B\u044E\u0447\u0435\u043D\u0438\u0435 \u043F"
            							           		  +"\u0440\u0438 \u0434\u043E\u0441\u0442\u0443\u043F\u0435 \u043A"
            							           		  +" \u0431\u0430\u0437\u0435 \u0434\u0430\u043D\u043D\u044B\u0445."},
            { ERR_ENCRYTPTION_ERROR.toString(),         "\u0412\u043E\u0437\u043D\u0438\u043A\u043B\u043E \u043D\u0435\u043F"
            											   +"\u0440\u0435\u0434\u0432\u0438\u0434\u0435\u043D\u043D\u043E\u0435"
            											   +" \u0438\u0441\u043A\u043B\u044E\u0447\u0435\u043D\u0438\u0435 \u043F"
            											   +"\u0440\u0438 \u0432\u044B\u043F\u043E\u043B\u043D\u0435\u043D\u0438"
            											   +"\u0438 \u0448\u0438\u0444\u0440\u043E\u0432\u0430\u043D\u0438\u044F"
            											   +"/\u0434\u0435\u0448\u0438\u0444\u0440\u043E\u0432\u0430\u043D\u0438"
            											   +"\u044F."},
            { ERR_FIND_AUTH.toString(),                 "\u041F\u0440\u0438 \u0434\u043E\u0441\u0442\u0443\u043F\u0435 \u043A"
            											  +" \u0431\u0430\u0437\u0435 \u0434\u0430\u043D\u043D\u044B\u0445 "
            											  +"\u0432\u043E\u0437\u043D\u0438\u043A\u043B\u043E \u043D\u0435\u043F"
            											  +"\u0440\u0435\u0434\u0432\u0438\u0434\u0435\u043D\u043D\u043E\u0435"
            											  +" \u0438\u0441\u043A\u043B\u044E\u0447\u0435\u043D\u0438\u0435"
            											  +" \u0434\u043B\u044F \u0438\u043C\u0435\u043D\u0438 \u0441\u0432"
            											  +"\u043E\u0439\u0441\u0442\u0432\u0430 {0}."},
            { ERR_INVALID_PRINCIPAL.toString(),         "\u041F\u0435\u0440\u0435\u0434\u0430\u043D \u043D\u0435\u0434\u043E\u043F"
            											  +"\u0443\u0441\u0442\u0438\u043C\u044B\u0439 \u0443\u0447\u0430\u0441\u0442"
            											  +"\u043D\u0438\u043A \u0441\u0438\u0441\u0442\u0435\u043C\u044B"
            											  +" \u0437\u0430\u0449\u0438\u0442\u044B {0} \u0438\u043B\u0438 {1}"},
            { ERR_LDAP_ACCESS_DENIED.toString(),        "\u041F\u043E\u043B\u044C\u0437\u043E\u0432\u0430\u0442\u0435\u043B\u044E"
            										     +" ''{0}'' \u0437\u0430\u043F\u0440\u0435\u0449\u0435\u043D \u0434\u043E\u0441"
            										     +"\u0442\u0443\u043F \u043A \u043A\u0430\u0442\u0430\u043B\u043E\u0433\u0443"
            										     +" \u0438\u043B\u0438 \u043E\u0431\u044A\u0435\u043A\u0442\u0443 \u043A\u0430\u0442"
            										     +"\u0430\u043B\u043E\u0433\u0430."},
            { ERR_LDAP_AUTHENTICATION_FAILED.toString(),"\u041E\u0448\u0438\u0431\u043A\u0430: \u041D\u0435 \u0443\u0434\u0430\u043B\u043E\u0441\u044C"
            									          +" \u043F\u0440\u043E\u0432\u0435\u0440\u0438\u0442\u044C \u043F\u043E\u0434\u043B\u0438\u043D"
            									          +"\u043D\u043E\u0441\u0442\u044C \u043F\u043E\u043B\u044C\u0437\u043E\u0432\u0430\u0442\u0435\u043B"
            									          +"\u044F {0} \u0434\u043B\u044F LDAP-\u0445\u043E\u0441\u0442\u0430 {1}."},
            { ERR_LDAP_NO_PERMISSION.toString(),        "\u041F\u043E\u043B\u044C\u0437\u043E\u0432\u0430\u0442\u0435\u043B\u044E"
            										     +" ''{0}'' \u043D\u0435 \u0440\u0430\u0437\u0440\u0435\u0448\u0435\u043D"
            										     +"\u043E \u0438\u0437\u043C\u0435\u043D\u044F\u0442\u044C \u043E\u0431\u044A"
            										     +"\u0435\u043A\u0442 ''{1}''."},
            { ERR_LDAP_UNEXPECTED.toString(),           "\u0412\u043E\u0437\u043D\u0438\u043A\u043B\u043E \u043D\u0435\u043F\u0440\u0435"
            											  +"\u0434\u0432\u0438\u0434\u0435\u043D\u043D\u043E\u0435 \u0438\u0441\u043A\u043B"
            											  +"\u044E\u0447\u0435\u043D\u0438\u0435 \u043D\u0430 \u0443\u0440\u043E\u0432"
            											  +"\u043D\u0435 \u043A\u0430\u0442\u0430\u043B\u043E\u0433\u0430."},
        };
    /**
     * Static initializers run top to bottom, so PRIVATE_CONTENTS is already filled when passed
     * here. Moving it below would pass null. An exception thrown by this call surfaces as
     * ExceptionInInitializerError on the class's first use, and later uses of the class then fail
     * with NoClassDefFoundError.
     */
    private static final Object[][] CONTENTS = ResourceBundleHelper.mergeContentsArrays(PRIVATE_CONTENTS,
                                                                EboDirectoryExceptionRsrc_ru.class.getName(),
                                                                EboDirectoryExceptionRsrc_ru.class.getClassLoader());

    /**
     * Returns the messages contents
     *
     * @return messages contents
     */
    @Override
    public Object[][] getContents()
    {
        // Each call allocates a new outer array, so callers may reorder or replace rows without
        // touching CONTENTS. The clone is shallow, though, and the inner row arrays are the same
        // objects CONTENTS holds.
        return CONTENTS.clone();
    }
}
