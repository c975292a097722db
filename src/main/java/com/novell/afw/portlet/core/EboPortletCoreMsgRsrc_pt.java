/*
 * Portuguese message table for the portlet core: the locale code "pt" and three texts, merged once
 * at class load and returned through getContents.
 */
package com.novell.afw.portlet.core;

import com.netiq.common.i18n.ResourceBundleHelper;

public class EboPortletCoreMsgRsrc_pt extends EboPortletCoreMsgRsrc
{
    /**
     * Keys are the parent's constants as strings. In the last text {0} names the preference path
     * part and {1} the preference, each wrapped in doubled apostrophes.
     */
    private static final Object[][] PRIVATE_CONTENTS =
    {
        { BUNDLE_LOCALE.toString(),
          "pt" },
        {
            MSG_PORTLET_APPLICATION_INACTIVE.toString(),
            "Aplicativo de portlet inativo; contexto nulo recebido",
        },
        {
            WARNING_ENCRYPTION_FAILURE.toString(),
            "Falha do sistema de criptografia devido às configurações de ambiente de JCE ou a chaves secretas ausentes/danificadas.",
        },
        {
            WARNING_PREF_VALUE_NOT_FOUND.toString(),
            "O scopedpath (xPath) de ''PortletPreference/{0}'' que gerou uma propriedade de preferência ''{1}'' não conseguiu localizar a chave.",
        },
    };

    /**
     * Relies on PRIVATE_CONTENTS being declared first; static fields are initialized in
     * declaration order.
     */
    private static final Object[][] CONTENTS =
            ResourceBundleHelper.mergeContentsArrays( PRIVATE_CONTENTS,
                                                      EboPortletCoreMsgRsrc_pt.class.getName(),
                                                      EboPortletCoreMsgRsrc_pt.class.getClassLoader());

    @Override
    public Object[][] getContents()
    {
        // Only the outer array is copied; the rows remain shared.
        return CONTENTS.clone(); // so no one can change it
    }
}
