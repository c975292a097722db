/*
 * Supplies the Italian texts for the directory exception messages: PRIVATE_CONTENTS holds the
 * key/message rows, CONTENTS is built from them once when the class initializes, and getContents
 * hands each caller a copy of CONTENTS.
 */
package com.syrorio.fw.directory.core;

import com.netiq.common.i18n.ResourceBundleHelper;

/**
 * This class contains the EBOs messages that are localized as per Italian locale (it) preferences
 */
public class EboDirectoryExceptionRsrc_it extends EboDirectoryExceptionRsrc
{
    /**
     * Each row pairs the string form of an inherited constant with its text, and the BUNDLE_LOCALE
     * row carries the locale code. Texts with {n} placeholders write each apostrophe as '', which
     * a MessageFormat pattern prints as one apostrophe. Texts without placeholders use a plain '.
     * Split literals join with no separator, so "della" + " cifratura" depends on the leading
     * space of the second piece.
     */
    private static final Object[][] PRIVATE_CONTENTS =
        {
            { BUNDLE_LOCALE.toString(),                 "it"},
            { ERR_DB_ERR.toString(),                    "Eccezione imprevista durante l'accesso al database."},
            { ERR_ENCRYTPTION_ERROR.toString(),         "Si \u00E8 verificata un'eccezione imprevista durante l'esecuzione della" +
                                                        " cifratura/decifratura."},
            { ERR_FIND_AUTH.toString(),                 "Eccezione imprevista durante l''accesso al database per il nome di " +
                                                        "propriet\u00E0 {0}."},
            { ERR_INVALID_PRINCIPAL.toString(),         "Entit\u00E0 principal {0} o {1} non valida passata a"},
            { ERR_LDAP_ACCESS_DENIED.toString(),        "All''utente ''{0}'' \u00E8 stato negato l''accesso alla directory o " +
                                                        "all''oggetto Directory."},
            { ERR_LDAP_AUTHENTICATION_FAILED.toString(),"Errore: impossibile autenticare l''utente {0} per l''host LDAP {1}."},
            { ERR_LDAP_NO_PERMISSION.toString(),        "L''utente ''{0}'' non \u00E8 autorizzato a modificare l''oggetto ''{1}''."},
            { ERR_LDAP_UNEXPECTED.toString(),           "Si \u00E8 verificata un'eccezione imprevista nel livello di directory."},
        };
    /**
     * Static fields initialize in textual order, so PRIVATE_CONTENTS must stay declared above this
     * line or it would be null when passed here.
     */
    private static final Object[][] CONTENTS = ResourceBundleHelper.mergeContentsArrays(PRIVATE_CONTENTS,
                                                                EboDirectoryExceptionRsrc_it.class.getName(),
                                                                EboDirectoryExceptionRsrc_it.class.getClassLoader());

    /**
     * Returns the messages contents
     *
     * @return messages contents
     */
    @Override
    public Object[][] getContents()
    {
        // clone copies only the outer array, so the row arrays stay shared with CONTENTS.
        return CONTENTS.clone();
    }
}
