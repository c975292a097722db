/*
 * Supplies the Danish texts for the same keys as the English base bundle, which it extends, so it
 * inherits the MsgKey constants and uses them as its first column. Its private PRIVATE_CONTENTS
 * and CONTENTS hide the parent's fields, and its getContents() override returns this class's
 * merged table. With a Danish locale, ResourceBundle.getBundle finds this class by its _da suffix.
 * Any key this table lacks falls back to the English parent bundle.
 */
package com.novell.afw.portlet.core;

import com.netiq.common.i18n.ResourceBundleHelper;

/**
 * Danish (da) translation file.
 *
 */
public class EboPortletCoreExcRsrc_da extends EboPortletCoreExcRsrc
{
    /**
     * Static fields initialize in textual order, so this table must stay above CONTENTS; if it
     * were moved below, the merge call would receive null. Each translated text must keep the
     * {0}/{1} placeholders its key's arg count expects, and ''…'' still marks quoted text.
     * BUNDLE_LOCALE maps to "da" here, overriding the parent's "en" for lookups through this
     * bundle.
     */
    private static final Object[][] PRIVATE_CONTENTS =
    {
        { BUNDLE_LOCALE.toString(), "da" },
        { ERR_ADMIN_PERMISSION_REQUIRED.toString() , "Der kræves beskyttelsestilladelse til portaladministratorelementet for at udføre denne handling."},
        { ERR_AUTHENTICATION_REQUIRED.toString() , "En bruger skal godkendes til sessionen, før denne metode kan kaldes."},
        { ERR_GET_HTTP_SESSION.toString() , "Kunne ikke oprette/hente en HTTP-session."},
        { ERR_INVALID_PARENT_PORTLET_HANDLE.toString() , "Den overordnede portlethandle ''{0}'' blev ikke fundet. Dette tyder på, at datalageret er beskadiget."},
        { ERR_INVALID_PORTLET_HANDLE.toString() , "Portlethandlen ''{0}'' blev ikke fundet. Dette tyder på, at datalageret er beskadiget."},
        { ERR_INVALID_RUNTIME_PORTLET.toString() , "PortletContainerImpl: Kunne ikke initialisere portletten ''{0}''."},
        { ERR_PORTLET_CLASSNAME_NOT_FOUND.toString() , "Kunne ikke finde klassenavnet for portletten ''{0}''."},
        { ERR_PORTLET_CLASS_NOT_FOUND.toString() , "Kunne ikke indlæse klassen ''{0}'' for portletten ''{1}''."},
        { ERR_PORTLET_ILLEGAL_ACCESS.toString() , "Ugyldig adgang til portletklassen ''{0}''."},
        { ERR_PORTLET_INIT.toString() , "Kunne ikke køre metoden init() for portletten ''{0}''." },
        { ERR_PORTLET_INSTANTIATION.toString() , "Kunne ikke initialisere klassen ''{0}'' for portletten ''{1}''." },
        { ERR_PORTLET_MODEL_NOT_FOUND.toString() , "Kunne ikke finde portletmodellen for portletten ''{0}''." },
        { ERR_PREFS_BAD_TYPE.toString() , "Indstillingstypen ''{0}'' er ugyldig."},
        { ERR_PREFS_DUPLICATE.toString() , "Indstillingen med navnet ''{0}'' findes allerede og kan ikke tilføjes."},
        { ERR_PREFS_NON_EXISTENT.toString() , "Der findes ikke en indstilling med navnet ''{0}''."},
        { ERR_PREFS_NOT_MODIFIABLE.toString() , "Indstillingen ''{0}'' er skrivebeskyttet."},
        { ERR_PREF_IS_FINAL.toString() , "Indstillingen er markeret som endelig og kan ikke ændres."},
        { ERR_PREF_VALIDATION_BOOLEAN.toString() , "{0} er ikke en gyldig boolesk værdi. De eneste gyldige værdier er ''sand'' og ''falsk''."},
        { ERR_PREF_VALIDATION_INTEGER.toString() , "Værdien {0} ligger uden for det gyldige interval {1}."},
        { ERR_PREF_VALIDATION_INTEGER_BAD_NUMBER.toString() , "Værdien ''{0}'' er ikke et gyldigt tal." },
        { ERR_PREF_VALIDATION_NO_MULTIVALUE.toString() , "Indstillingen ''{0}'' må ikke have mere end én værdi."},
        { ERR_PREF_VALIDATION_SELECT.toString() , "Værdien {0} findes ikke på den tilladte liste {1}."},
        { ERR_RESOURCE_NOT_FOUND.toString() , "Den ønskede ressource {0} blev ikke fundet i ressourcepakken {1}."},
        { ERR_RUNTIME_PORTLET.toString() , "PortletContainerImpl: Kunne ikke køre portletten ''{0}''. Kontakt systemadministratoren."},
        { ERR_SCOPEDPATH_PORTLET_PREFERENCE.toString() , "Den ønskede sti, der indgår i omfanget, for PortletPreferences har oprettet en undtagelse {0}"},
        { ERR_VALIDATOR_CLASS_NOT_FOUND.toString() , "Validatorklassen ''{0}'' blev ikke fundet i klassestien. Den skal placeres i WEB-INF/classes i WAR."},
        { ERR_VALIDATOR_CREATION_ERROR.toString() , "Der opstod en fejl under forsøg på at initialisere klassen ''{0}''. Se rodårsagen for at få flere detaljer."},
        { ERR_VALIDATOR_NOT_PROPER_TYPE.toString() , "Validatorklassen ''{0}'' har en forkert type. Validatorklasser skal implementere ''{1}''"},
        { ERR_WRITE_PERMISSION_REQUIRED.toString() , "Der kræves skrivetilladelse til portlethandlen ''{0}'' for at udføre denne handling."},
        { ERR_XML_MARHSALL.toString() , "Der opstod en fejl under arrangering/omarrangering af objekt til XML/XML til objekt."},
        { INIT_ERROR.toString() , "Det var ikke muligt at initialisere strukturtjenesten {0}."},
        { MALFORMED_URL.toString() , "Forkert udformet URL ved oprettelse af portletmodel"},
        { READONLY_EXCEPTION.toString() , "Undtagelse under forsøg på at indstille skrivebeskyttet portletparameter"},
        { STORE_PARAM_EXCEPTION.toString() , "Undtagelse under forsøg på at gemme portletparameter"}

    };


    // PRIVATE_CONTENTS merged by ResourceBundleHelper for this bundle's class name and class loader.
    private static final Object[][] CONTENTS = ResourceBundleHelper.mergeContentsArrays(
        PRIVATE_CONTENTS,
        EboPortletCoreExcRsrc_da.class.getName(),
        EboPortletCoreExcRsrc_da.class.getClassLoader());

    /**
     * Needed even though the parent defines getContents(): the inherited method would return the
     * English CONTENTS, because private static fields are hidden, not overridden. The clone keeps
     * the outer array of the shared table out of callers' hands.
     */
    @Override public Object[][] getContents() { return CONTENTS.clone(); }
}
