/*
 * Supplies the Swedish text for the portlet core's error message keys. A fixed table pairs each
 * key with its Swedish message. Each key is the string form of a constant inherited from the
 * parent resource class, and the first row gives the bundle locale as "sv". When the class is
 * initialised, the table is passed to ResourceBundleHelper.mergeContentsArrays together with this
 * class's name and class loader, and the result is kept in CONTENTS. The array is built once and
 * shared by every instance, and getContents gives callers only a copy of it.
 */
package com.novell.afw.portlet.core;

import com.netiq.common.i18n.ResourceBundleHelper;

/**
 * Swedish variant of the parent resource class; apart from its own table it adds only the
 * getContents override.
 */
public class EboPortletCoreExcRsrc_sv extends EboPortletCoreExcRsrc {

    /**
     * Each row is a two-element {key, message} pair whose key is the toString() of an inherited
     * constant, so a row stays linked to whatever string that constant produces. The {0} and {1}
     * markers are positional placeholders, and their numbers must match the arguments the message
     * is formatted with. For example, the class-not-found text uses {0} for the class and {1} for
     * the portlet, so its arguments must be given class first.
     */
    private static final Object[][] PRIVATE_CONTENTS = {
        {
            BUNDLE_LOCALE.toString(), "sv"
        },
        {
            ERR_ADMIN_PERMISSION_REQUIRED.toString(),
                "Skyddsbehörighet till elementet för portaladministration krävs för att utföra den här åtgärden."
        },
        {
            ERR_AUTHENTICATION_REQUIRED.toString(),
                "En användare måste ha autentiserats till sessionen innan det går att anropa den här metoden."
        },
        {
            ERR_GET_HTTP_SESSION.toString(), "Det gick inte att skapa/hämta en HTTP-session."
        },
        {
            ERR_INVALID_PARENT_PORTLET_HANDLE.toString(),
                "Det gick inte att hitta den överordnade portletreferensen {0}. Det tyder på att datalagret kan ha skadats."
        },
        {
            ERR_INVALID_PORTLET_HANDLE.toString(),
                "Det gick inte att hitta portletreferensen {0}. Det tyder på att datalagret kan ha skadats."
        },
        {
            ERR_INVALID_RUNTIME_PORTLET.toString(),
                "PortletContainerImpl: Det gick inte att instansiera portleten: {0}."
        },
        {
            ERR_PORTLET_CLASSNAME_NOT_FOUND.toString(),
                "Det gick inte att hitta ClassName för portleten {0}."
        },
        {
            ERR_PORTLET_CLASS_NOT_FOUND.toString(),
                "Det gick inte att läsa in klassen {0} för portleten {1}."
        },
        {
            ERR_PORTLET_ILLEGAL_ACCESS.toString(),
                "Ogiltig åtkomst till portletklassen {0}."
        },
        {
            ERR_PORTLET_INIT.toString(),
                "Det gick inte att köra init()-metoden för portleten {0}."
        },
        {
            ERR_PORTLET_INSTANTIATION.toString(),
                "Det gick inte att instansiera klassen {0} för portleten {1}."
        },
        {
            ERR_PORTLET_MODEL_NOT_FOUND.toString(),
                "Det gick inte att hitta PortletModel för portleten {0}."
        },
        {
            ERR_PREFS_BAD_TYPE.toString(), "Inställningstypen {0} är ogiltig."
        },
        {
            ERR_PREFS_DUPLICATE.toString(),
                "Inställningen {0} finns redan och kan inte läggas till."
        },
        {
            ERR_PREFS_NON_EXISTENT.toString(), "Det finns ingen inställning med namnet {0}."
        },
        {
            ERR_PREFS_NOT_MODIFIABLE.toString(), "Inställningen {0} är skrivskyddad."
        },
        {
            ERR_PREF_IS_FINAL.toString(), "Inställningen har markerats som slutgiltig och kan inte ändras."
        },
        {
            ERR_PREF_VALIDATION_BOOLEAN.toString(),
                "{0} är inte ett giltigt booleskt värde. De enda giltiga värdena är \"sant\" och \"falskt\"."
        },
        {
            ERR_PREF_VALIDATION_INTEGER.toString(),
                "Värdet {0} ligger utanför det tillåtna området {1}."
        },
        {
            ERR_PREF_VALIDATION_INTEGER_BAD_NUMBER.toString(),
                "Värdet {0} är inte ett giltigt numeriskt värde."
        },
        {
            ERR_PREF_VALIDATION_NO_MULTIVALUE.toString(),
                "Inställningen {0} får inte ha mer än ett värde."
        },
        {
            ERR_PREF_VALIDATION_SELECT.toString(),
                "Värdet {0} finns inte i den tillåtna listan över {1}."
        },
        {
            ERR_RESOURCE_NOT_FOUND.toString(), "Det gick inte att hitta den beställda resursen {0} i resurspaketet {1}."
        },
        {
            ERR_RUNTIME_PORTLET.toString(), "PortletContainerImpl: det gick inte att köra portleten: {0}. Kontakta systemadministratören."
        },
        {
            ERR_SCOPEDPATH_PORTLET_PREFERENCE.toString(),
                "Den beställda sammanhangsberoende sökvägen för PortletPreferences har skapat ett undantag {0}"
        },
        {
            ERR_VALIDATOR_CLASS_NOT_FOUND.toString(),
                "Det gick inte att hitta verifieringsklassen {0} i klassökvägen. Den ska placeras i WEB-INF/classes inom WAR."
        },
        {
            ERR_VALIDATOR_CREATION_ERROR.toString(),
                "Ett fel inträffade när klassen {0} skulle instansieras. Se rotorsaken om du vill ha mer information."
        },
        {
            ERR_VALIDATOR_NOT_PROPER_TYPE.toString(),
                "Verifieringsklassen {0} har fel typ. Verifieringsklasser måste implementera {1}"
        },
        {
            ERR_WRITE_PERMISSION_REQUIRED.toString(),
                "Skrivbehörighet till portletreferensen {0} krävs för att utföra den här åtgärden."
        },
        {
            ERR_XML_MARHSALL.toString(),
                "Ett fel uppstod vid marshall/unmarshall av objekt till XML/XML till objekt."
        },
        {
            INIT_ERROR.toString(), "Det gick inte att initiera ramverktjänsten för {0}."
        },
        {
            MALFORMED_URL.toString(), "Felaktig URL när en portletmodell skulle skapas"
        },
        {
            READONLY_EXCEPTION.toString(),
                "Ett undantag inträffade när portletparametern skulle anges som skrivskyddad."
        },
        {
            STORE_PARAM_EXCEPTION.toString(),
                "Ett undantag inträffade när portletparametern skulle lagras."
        }
    };

    /**
     * This field must be declared after PRIVATE_CONTENTS because static fields are initialised in
     * textual order. If it came earlier, the merge call would receive null instead of the table.
     * Passing this class's own name and class loader, rather than the parent's, ties the merge to
     * the Swedish variant.
     */
    private static final Object[][] CONTENTS = ResourceBundleHelper.mergeContentsArrays(PRIVATE_CONTENTS,
                                                                                        EboPortletCoreExcRsrc_sv.class.
                                                                                            getName(),
                                                                                        EboPortletCoreExcRsrc_sv.class.
                                                                                            getClassLoader());


    /**
     * Returns the merged table computed at class initialisation rather than PRIVATE_CONTENTS, so
     * callers see whatever mergeContentsArrays produced.
     */
    @Override
    public Object[][] getContents() {
        // clone() makes a new outer array on every call, so a caller can replace or reorder rows
        // without changing CONTENTS. The copy is shallow, however, so the two-element rows inside
        // it are still the shared ones.
        return CONTENTS.clone();
    }
}
