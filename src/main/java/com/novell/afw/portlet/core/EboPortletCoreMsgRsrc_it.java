/*
 * Italian texts for the portlet core messages, plus the bundle's own locale code "it". They are
 * merged once at class load with whatever ResourceBundleHelper returns for this class name and
 * loader, and handed out through getContents.
 */
package com.novell.afw.portlet.core;

import com.netiq.common.i18n.ResourceBundleHelper;

public class EboPortletCoreMsgRsrc_it extends EboPortletCoreMsgRsrc
{
    /**
     * Each row is a key, taken from the parent's constants via toString(), followed by its text.
     * {0} and {1} are message arguments, and doubled apostrophes are the quoting form of
     * MessageFormat patterns.
     */
    private static final Object[][] PRIVATE_CONTENTS =
    {
        { BUNDLE_LOCALE.toString(),
          "it" },
        {
            MSG_PORTLET_APPLICATION_INACTIVE.toString(),
            "Applicazione portlet non attiva, ricevuto contesto nullo",
        },
        {
            WARNING_ENCRYPTION_FAILURE.toString(),
            "Errore nel sistema di cifratura a causa delle impostazioni dell'ambiente JCE o delle chiavi segrete mancanti o non decifrate.",
        },
        {
            WARNING_PREF_VALUE_NOT_FOUND.toString(),
            "Il percorso con ambito (xPath) di ''PortletPreference/{0}'' che ha generato una proprietà della preferenza di ''{1}'' non è riuscito a trovare la chiave.",
        },
    };

    private static final Object[][] CONTENTS =
            ResourceBundleHelper.mergeContentsArrays( PRIVATE_CONTENTS,
                                                      EboPortletCoreMsgRsrc_it.class.getName(),
                                                      EboPortletCoreMsgRsrc_it.class.getClassLoader());

    @Override
    public Object[][] getContents()
    {
        // clone() copies only the outer array, so callers get their own row list while the row
        // arrays themselves are shared.
        return CONTENTS.clone(); // so no one can change it
    }
}
