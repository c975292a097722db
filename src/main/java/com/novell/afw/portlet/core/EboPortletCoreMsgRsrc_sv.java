/*
 * Swedish message table for the portlet core: the locale code "sv" and three texts, merged once at
 * class load with what ResourceBundleHelper supplies and returned through getContents.
 */
package com.novell.afw.portlet.core;

import com.netiq.common.i18n.ResourceBundleHelper;

public class EboPortletCoreMsgRsrc_sv extends EboPortletCoreMsgRsrc
{
    /**
     * Keys come from the parent's constants. Unlike most of the other locale tables, the
     * preference message puts no doubled apostrophes around its placeholders, so the arguments
     * appear without quotes.
     */
    private static final Object[][] PRIVATE_CONTENTS =
    {
        { BUNDLE_LOCALE.toString(),
          "sv" },
        {
            MSG_PORTLET_APPLICATION_INACTIVE.toString(),
            "Portletprogrammet är inaktivt, nullkontext togs emot",
        },
        {
            WARNING_ENCRYPTION_FAILURE.toString(),
            "Krypteringssystemet misslyckas på grund av JCE-miljöinställningar, eller på grund av att hemliga nycklar saknas eller är skadade.",
        },
        {
            WARNING_PREF_VALUE_NOT_FOUND.toString(),
            "Det gick inte att hitta nyckeln för den sammanhangsberoende sökvägen (xPath) för PortletPreference/{0} som skapade en inställningsegenskap för {1}.",
        },
    };

    /**
     * Static initialization order matters: PRIVATE_CONTENTS above must already be set when this
     * runs.
     */
    private static final Object[][] CONTENTS =
            ResourceBundleHelper.mergeContentsArrays( PRIVATE_CONTENTS,
                                                      EboPortletCoreMsgRsrc_sv.class.getName(),
                                                      EboPortletCoreMsgRsrc_sv.class.getClassLoader());

    @Override
    public Object[][] getContents()
    {
        // Copies the outer array only; row arrays stay shared.
        return CONTENTS.clone(); // so no one can change it
    }
}
