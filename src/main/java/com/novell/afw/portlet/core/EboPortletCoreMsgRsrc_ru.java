/*
 * Russian message table for the portlet core: the locale code "ru" and three texts, merged once at
 * class load and returned through getContents.
 */
package com.novell.afw.portlet.core;

import com.netiq.common.i18n.ResourceBundleHelper;

public class EboPortletCoreMsgRsrc_ru extends EboPortletCoreMsgRsrc
{
    /**
     * Keys are the parent's constants via toString(). In the preference message the arguments keep
     * the order {0} then {1}, and doubled apostrophes quote them.
     */
    private static final Object[][] PRIVATE_CONTENTS =
    {
        { BUNDLE_LOCALE.toString(),
          "ru" },
        {
            MSG_PORTLET_APPLICATION_INACTIVE.toString(),
            "Приложение портлета неактивно, получено содержимое со значением NULL",
        },
        {
            WARNING_ENCRYPTION_FAILURE.toString(),
            "Сбой в системе шифрования из-за параметров среды JCE или отсутствия (повреждения) секретных ключей.",
        },
        {
            WARNING_PREF_VALUE_NOT_FOUND.toString(),
            "Не удалось найти ключ по пути с указанием области (xPath) для ''PortletPreference/{0}'', создавшему свойство параметра ''{1}''.",
        },
    };

    /**
     * Evaluated once when the class initializes, after PRIVATE_CONTENTS, which is declared above
     * it.
     */
    private static final Object[][] CONTENTS =
            ResourceBundleHelper.mergeContentsArrays( PRIVATE_CONTENTS,
                                                      EboPortletCoreMsgRsrc_ru.class.getName(),
                                                      EboPortletCoreMsgRsrc_ru.class.getClassLoader());

    @Override
    public Object[][] getContents()
    {
        // Each caller gets a separate outer array; the inner rows are common to all.
        return CONTENTS.clone(); // so no one can change it
    }
}
