/*
 * Provides the German texts for the security exception keys that EboSecurityExceptionRsrc makes
 * available to this subclass. PRIVATE_CONTENTS lists each key's string form next to its message
 * pattern. The static initializer sends that list, along with this class's name and class loader,
 * through ResourceBundleHelper.mergeContentsArrays and keeps the result in CONTENTS. getContents
 * returns a fresh copy of that stored table on each call, so the table itself is computed only
 * once.
 */
package com.syrorio.fw.security.core;

import com.netiq.common.i18n.ResourceBundleHelper;

public class EboSecurityExceptionRsrc_de extends EboSecurityExceptionRsrc
{
    private static final Object[][] PRIVATE_CONTENTS = new Object[][]{
        {
            BUNDLE_LOCALE.toString(), "de"
        },
        {
            ERR_ACL_PERMINFO_NOT_FOUND.toString(), "Berechtigungen f\u00fcr Beispiel {0} wurden nicht gefunden."
        },
        {
            ERR_ADD.toString(), "Fehler beim Hinzuf\u00fcgen von {0}."
        },
        {
            ERR_BAD_PERM_ID.toString(), "Falsche benutzerdefinierte Berechtigungs-ID gefunden, muss gr\u00f6\u00dfer 10 sein."
        },
        {
            ERR_DELETE_BY_ALT_ID_FAILED.toString(), "Fehler beim L\u00f6schen von {0} f\u00fcr Element-ID {1} und Berechtigungs-ID {2}."
        },
        {
            ERR_DELETE_BY_ID_FAILED.toString(), "Fehler beim L\u00f6schen von {0} f\u00fcr ID {1}."
        },
        {
            ERR_DELETE_FAILED.toString(), "Fehler beim L\u00f6schen von {0}."
        },
        {
            ERR_ELEMENTTYPEMETA_NOT_FOUND.toString(), "{0} f\u00fcr Schl\u00fcssel {1} wurde nicht gefunden."
        },
        {
            ERR_ELTYPE_META_MISSING.toString(), "Elementtyp-Metadaten wurden nicht gefunden."
        },
        {
            ERR_FW_ELEMENT_ACCESS.toString(), "Keine Berechtigung f\u00fcr Zugriff auf Framework-Element ''{0}'' mit Elementtyp ''{1}''."
        },
        {
            ERR_FW_ELEMENT_ACCESS_BY_PRIN.toString(), "Keine Berechtigung zum Entfernen von ACLs durch Prinzipal ''{0}'' ."
        },
        {
            ERR_FW_ELEMENT_RESTRICTED_ACCESS.toString(), "Keine Berechtigung zum Festlegen von Zugriffsbeschr\u00e4nkungen f\u00fcr das Framework-Element ''{0}'' mit Elementtyp ''{1}'' ."
        },
        {
            ERR_GET_ACL_META.toString(), "Fehler beim Abrufen von Rechte-Metadaten f\u00fcr Elementtyp {0}"
        },
        {
            ERR_GET_ACL_PERMISSION.toString(), "Fehler beim Abrufen einer Berechtigung {0} f\u00fcr Elementtyp {1}."
        },
        {
            ERR_GET_ELEMENT_TYPES_META.toString(), "Fehler beim Abrufen von Elementtyp-Metadaten."
        },
        {
            ERR_GET_PERMISSION.toString(), "Fehler beim Abrufen einer Berechtigung {0}."
        },
        {
            ERR_GET_PERMISSION_META.toString(), "Fehler beim Abrufen der Berechtigungs-Metadaten."
        },
        {
            ERR_ILLEGAL_INPUT_PARAMETER.toString(), "Fehler: Unzul\u00e4ssige Eingabeparameter erhalten."
        },
        {
            ERR_ILLEGAL_PERMISSION.toString(), "Unzul\u00e4ssige Berechtigung {0} angegeben. Muss in Framework definiert sein."
        },
        {
            ERR_ILLEGAL_WRITE_FOR_READONLY.toString(), "Fehler: Die Eigenschaften eines schreibgesch\u00fctzten Framework-Elements k\u00f6nnen nicht ge\u00e4ndert werden."
        },
        {
            ERR_INIT.toString(), "Fehler beim Initialisieren von {0}"
        },
        {
            ERR_INVALID_LOCKSMITH_PRINCIPAL.toString(), "In der Konfiguration wurde ein ung\u00fcltiger LDAP-Administratorbenutzername angegeben: {0}."
        },
        {
            ERR_INVALID_PRINCIPAL.toString(), "Ung\u00fcltigen Prinzipal {0} erhalten."
        },
        {
            ERR_INVALID_PRINCIPAL_TYPE.toString(), "Ung\u00fcltigen Prinzipal-Typ {0} erhalten."
        },
        {
            ERR_INVALID_PROV_ADMIN_PRINCIPAL.toString(), "In der Konfiguration wurde ein ung\u00fcltiger Bereitstellungs-Administratorbenutzername angegeben: {0}."
        },
        {
            ERR_INVALID_RIGHT.toString(), "Zugriffsberechtigung {0} ist nicht f\u00fcr Elementtyp {1} definiert."
        },
        {
            ERR_INVALID_SUBSYSTEM.toString(), "Ung\u00fcltiges Subsystem {0}."
        },
        {
            ERR_IO_ACL_META.toString(), "E/A-Fehler beim Analysieren der Zugriffsrecht-Metadaten f\u00fcr Objekttyp {0}."
        },
        {
            ERR_IO_ELEMTYPE_META.toString(), "E/A-Fehler beim Analysieren von Elementtyp-Metadaten."
        },
        {
            ERR_IO_PERM_META.toString(), "E/A-Fehler beim Analysieren von Berechtigungs-Metadaten."
        },
        {
            ERR_NULL_NOTALLOWED.toString(), "Fehler: Null darf f\u00fcr diesen Wert nicht festgelegt werden."
        },
        {
            ERR_PARSING_ACL_META.toString(), "Analysefehler beim Analysieren der Zugriffsrecht-Metadaten f\u00fcr Objekttyp {0}."
        },
        {
            ERR_PARSING_ELEMTYPE_META.toString(), "Analysefehler beim Analysieren von Elementtyp-Metadaten."
        },
        {
            ERR_PARSING_PERM_META.toString(), "Analysefehler beim Analysieren von Berechtigungs-Metadaten."
        }
    };
    /**
     * Because static fields initialize from top to bottom, this line depends on PRIVATE_CONTENTS
     * already being set; moving it above that field would pass null. The merge runs only once,
     * when the class is first initialized, and any exception thrown there makes that
     * initialization fail.
     */
    private static final Object[][] CONTENTS = ResourceBundleHelper.mergeContentsArrays(
        PRIVATE_CONTENTS, EboSecurityExceptionRsrc_de.class.getName(), EboSecurityExceptionRsrc_de.class.getClassLoader());


    /**
     * Serves CONTENTS, the table returned by the merge step, instead of the raw PRIVATE_CONTENTS.
     */
    @Override
    public Object[][] getContents()
    {
        // Array clone is shallow. Changing which row sits at an index in the returned array leaves
        // CONTENTS unchanged, but writing into an inner row would change the shared static row.
        return CONTENTS.clone();
    }
}
