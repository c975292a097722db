/*
 * Supplies the Dutch texts for the directory exception messages: PRIVATE_CONTENTS lists the
 * key/message rows, CONTENTS is built from them once when the class initializes, and getContents
 * hands out copies of CONTENTS.
 */
package com.syrorio.fw.directory.core;

import com.netiq.common.i18n.ResourceBundleHelper;

/**
 * This class contains the EBOs messages that are localized as per Dutch locale (nl) preferences
 */
public class EboDirectoryExceptionRsrc_nl extends EboDirectoryExceptionRsrc
{
    private static final Object[][] PRIVATE_CONTENTS =
        {
            { BUNDLE_LOCALE.toString(),                 "nl"},
            { ERR_DB_ERR.toString(),                    "Er is een onverwachte fout opgetreden bij het raadplegen van de database."},
            { ERR_ENCRYTPTION_ERROR.toString(),         "Er is een onverwachte fout opgetreden tijdens het versleutelen/ontsleutelen."},
            { ERR_FIND_AUTH.toString(),                 "Er is een onverwachte fout opgetreden bij het raadplegen van de database voor"
            											+" eigenschapnaam {0}."},
            { ERR_INVALID_PRINCIPAL.toString(),         "Ongeldige principal {0} of {1} doorgegeven in"},
            { ERR_LDAP_ACCESS_DENIED.toString(),        "Gebruiker ''{0}'' krijgt geen toegang tot de directory of het directoryobject."},
            { ERR_LDAP_AUTHENTICATION_FAILED.toString(),"Fout: verificatie van gebruiker {0} met LDAP-host {1} is mislukt."},
            { ERR_LDAP_NO_PERMISSION.toString(),        "Gebruiker ''{0}'' mag object ''{1}'' niet wijzigen."},
            { ERR_LDAP_UNEXPECTED.toString(),           "Er is een onverwachte uitzondering opgetreden in de directorylaag."},
        };
    /**
     * Static fields initialize in textual order, so PRIVATE_CONTENTS must precede this line to be
     * non-null here.
     */
    private static final Object[][] CONTENTS = ResourceBundleHelper.mergeContentsArrays(PRIVATE_CONTENTS,
                                                                EboDirectoryExceptionRsrc_nl.class.getName(),
                                                                EboDirectoryExceptionRsrc_nl.class.getClassLoader());

    /**
     * Returns the messages contents
     *
     * @return messages contents
     */
    @Override
    public Object[][] getContents()
    {
        // A shallow copy: the outer array is new, but its rows are shared with CONTENTS.
        return CONTENTS.clone();
    }
}
