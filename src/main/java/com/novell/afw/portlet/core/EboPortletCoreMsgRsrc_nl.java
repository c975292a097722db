/*
 * Dutch message table for the portlet core: the locale code "nl" and three texts, combined once
 * through ResourceBundleHelper and exposed through getContents.
 */
package com.novell.afw.portlet.core;

import com.netiq.common.i18n.ResourceBundleHelper;

public class EboPortletCoreMsgRsrc_nl extends EboPortletCoreMsgRsrc
{
    /**
     * The BUNDLE_LOCALE row records "nl", matching the class-name suffix. Keys come from the
     * parent's constants converted with toString().
     */
    private static final Object[][] PRIVATE_CONTENTS =
    {
        { BUNDLE_LOCALE.toString(),
          "nl" },
        {
            MSG_PORTLET_APPLICATION_INACTIVE.toString(),
            "Portlettoepassing inactief, null-context ontvangen",
        },
        {
            WARNING_ENCRYPTION_FAILURE.toString(),
            "Het coderingssysteem werkt niet vanwege de instellingen van de JCE-omgeving of vanwege ontbrekende/beschadigde geheime sleutels.",
        },
        {
            WARNING_PREF_VALUE_NOT_FOUND.toString(),
            "Het scoped pad (xPath) van ''PortletPreference/{0}'', die een voorkeurseigenschap van ''{1}'' heeft gemaakt, kan de sleutel niet vinden.",
        },
    };

    /**
     * Computed during static initialization, after PRIVATE_CONTENTS, because fields initialize top
     * to bottom.
     */
    private static final Object[][] CONTENTS =
            ResourceBundleHelper.mergeContentsArrays( PRIVATE_CONTENTS,
                                                      EboPortletCoreMsgRsrc_nl.class.getName(),
                                                      EboPortletCoreMsgRsrc_nl.class.getClassLoader());

    @Override
    public Object[][] getContents()
    {
        // Returns a new outer array per call, sharing the inner rows with CONTENTS.
        return CONTENTS.clone(); // so no one can change it
    }
}
