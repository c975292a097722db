/*
 * Supplies the Danish message texts for the security exception keys that EboSecurityExceptionRsrc
 * provides to this subclass. Each row of PRIVATE_CONTENTS pairs a key's string form with a message
 * pattern. When the class is initialized, that table is passed together with this class's name and
 * class loader to ResourceBundleHelper.mergeContentsArrays, and the result is stored in CONTENTS.
 * getContents then hands out a copy of CONTENTS, so the table is built once and read on every
 * later call.
 */
package com.syrorio.fw.security.core;

import com.netiq.common.i18n.ResourceBundleHelper;

public class EboSecurityExceptionRsrc_da extends EboSecurityExceptionRsrc
{
    private static final Object[][] PRIVATE_CONTENTS = new Object[][]{
        {
            BUNDLE_LOCALE.toString(), "da"
        },
        {
            ERR_ACL_PERMINFO_NOT_FOUND.toString(), "Det var ikke muligt at finde tilladelsen for eksemplet {0}."
        },
        {
            ERR_ADD.toString(), "Fejl under tilf\u00f8jelse af {0}."
        },
        {
            ERR_BAD_PERM_ID.toString(), "Der blev fundet et ugyldigt tilladelses-id. Det skal v\u00e6re st\u00f8rre end 10."
        },
        {
            ERR_DELETE_BY_ALT_ID_FAILED.toString(), "Det var ikke muligt at slette {0} for element-id''et {1} og tilladelses-id''et {2}."
        },
        {
            ERR_DELETE_BY_ID_FAILED.toString(), "Det var ikke muligt at slette {0} for id''et {1}."
        },
        {
            ERR_DELETE_FAILED.toString(), "Det var ikke muligt at slette {0}."
        },
        {
            ERR_ELEMENTTYPEMETA_NOT_FOUND.toString(), "Det var ikke muligt at finde {0} for n\u00f8glen {1}."
        },
        {
            ERR_ELTYPE_META_MISSING.toString(), "Elementtypemetaen blev ikke fundet."
        },
        {
            ERR_FW_ELEMENT_ACCESS.toString(), "Der er ikke tilladelse til at f\u00e5 adgang til strukturelementet ''{0}'' med elementtypen ''{1}''."
        },
        {
            ERR_FW_ELEMENT_ACCESS_BY_PRIN.toString(), "Du har ikke tilladelse til at fjerne ACL''er efter hovedelement: ''{0}''."
        },
        {
            ERR_FW_ELEMENT_RESTRICTED_ACCESS.toString(), "Der er ikke tilladelse til at angive begr\u00e6nset adgang til strukturelementet ''{0}'' med elementtypen ''{1}''."
        },
        {
            ERR_GET_ACL_META.toString(), "Fejl under hentning af adgangsrettighedsmeta for elementtypen {0}"
        },
        {
            ERR_GET_ACL_PERMISSION.toString(), "Fejl ved hentning af en tilladelse {0} for elementtypen {1}."
        },
        {
            ERR_GET_ELEMENT_TYPES_META.toString(), "Fejl ved hentning af elementtypemeta."
        },
        {
            ERR_GET_PERMISSION.toString(), "Fejl under hentning af en tilladelse {0}."
        },
        {
            ERR_GET_PERMISSION_META.toString(), "Fejl ved hentning af tilladelsesmeta."
        },
        {
            ERR_ILLEGAL_INPUT_PARAMETER.toString(), "Fejl: Fik ugyldige inputparametre."
        },
        {
            ERR_ILLEGAL_PERMISSION.toString(), "Der blev angivet en ugyldig tilladelse {0}. Den skal defineres i strukturen."
        },
        {
            ERR_ILLEGAL_WRITE_FOR_READONLY.toString(), "Fejl: Egenskaberne for et skrivebeskyttet strukturelement kan ikke redigeres."
        },
        {
            ERR_INIT.toString(), "Fejl under initialisering af {0}."
        },
        {
            ERR_INVALID_LOCKSMITH_PRINCIPAL.toString(), "Der blev angivet et ugyldigt brugernavn for LDAP-administrator i konfigurationen {0}."
        },
        {
            ERR_INVALID_PRINCIPAL.toString(), "Fik et ugyldigt hovedelement: {0}."
        },
        {
            ERR_INVALID_PRINCIPAL_TYPE.toString(), "Fik en ugyldig hovedelementtype {0}."
        },
        {
            ERR_INVALID_PROV_ADMIN_PRINCIPAL.toString(), "Der blev angivet et ugyldigt brugernavn p\u00e5 klarg\u00f8ringsadministrator i konfigurationen {0}."
        },
        {
            ERR_INVALID_RIGHT.toString(), "Adgangstilladelsen {0} er ikke defineret for elementtypen {1}."
        },
        {
            ERR_INVALID_SUBSYSTEM.toString(), "Ugyldigt undersystem {0}."
        },
        {
            ERR_IO_ACL_META.toString(), "Der opstod en IO-fejl under analyse af adgangsrettighedsmeta for objekttypen {0}."
        },
        {
            ERR_IO_ELEMTYPE_META.toString(), "Der opstod en IO-fejl under analyse af elementtypemeta."
        },
        {
            ERR_IO_PERM_META.toString(), "Der opstod en IO-fejl under analyse af tilladelsesmeta."
        },
        {
            ERR_NULL_NOTALLOWED.toString(), "Fejl: Null er ikke tilladt for den v\u00e6rdi, der skal angives."
        },
        {
            ERR_PARSING_ACL_META.toString(), "Der opstod en analysefejl under analyse af adgangsrettighedsmeta for objekttypen {0}."
        },
        {
            ERR_PARSING_ELEMTYPE_META.toString(), "Der opstod en analysefejl under analyse af elementtypemeta."
        },
        {
            ERR_PARSING_PERM_META.toString(), "Der opstod en analysefejl under analyse af tilladelsesmeta."
        }
    };
    /**
     * This must stay below PRIVATE_CONTENTS because static fields are initialized in textual
     * order; if the two declarations were swapped, null would be passed here. The call runs once,
     * during class initialization, and an exception thrown from it makes class initialization
     * fail.
     */
    private static final Object[][] CONTENTS = ResourceBundleHelper.mergeContentsArrays(
        PRIVATE_CONTENTS, EboSecurityExceptionRsrc_da.class.getName(), EboSecurityExceptionRsrc_da.class.getClassLoader());


    /**
     * Returns the merge result held in CONTENTS, not PRIVATE_CONTENTS itself, so callers see
     * whatever table mergeContentsArrays produced.
     */
    @Override
    public Object[][] getContents()
    {
        // clone copies only the outer array. A caller may replace or reorder rows in the returned
        // array without touching CONTENTS, but the inner two-element rows are still the same
        // objects as in the static table.
        return CONTENTS.clone();
    }
}
