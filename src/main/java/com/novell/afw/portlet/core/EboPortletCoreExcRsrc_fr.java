/*
 * Supplies French message texts for the portlet core's exception keys as a table of two-element
 * rows, each pairing a key with its text. Each key is an inherited constant turned into a string
 * with toString(), and many values are patterns with {0} and {1} placeholders. During class
 * initialization PRIVATE_CONTENTS is built first and is then passed, with this class's name and
 * class loader, to ResourceBundleHelper.mergeContentsArrays. The result is stored in CONTENTS.
 * getContents gives each caller a copy of that merged table, never PRIVATE_CONTENTS itself.
 */
package com.novell.afw.portlet.core;

import com.netiq.common.i18n.ResourceBundleHelper;

/**
 * Adds no instance state; the only data is the two static tables, and the row under BUNDLE_LOCALE
 * holds "fr", matching the _fr suffix of the class name.
 */
public class EboPortletCoreExcRsrc_fr extends EboPortletCoreExcRsrc
{
    @Override
    public Object[][] getContents()
    {
        // Returns a new outer array on each call, so a caller that replaces or reorders rows
        // leaves the shared CONTENTS unchanged. Array clone() is shallow, so the inner two-element
        // rows are still the same objects for every caller.
        return CONTENTS.clone();
    }


    private static final Object[][] PRIVATE_CONTENTS =
        {
            { BUNDLE_LOCALE.toString(), "fr" }, 
            { ERR_ADMIN_PERMISSION_REQUIRED.toString(),
                "Cette op\u00e9ration n\u00e9cessite une autorisation de protection de l'\u00e9l\u00e9ment Portal Admin." }, 
            { ERR_AUTHENTICATION_REQUIRED.toString(),
                "Un utilisateur doit \u00eatre authentifi\u00e9 sur la session pour que cette m\u00e9thode puisse \u00eatre appel\u00e9e." }, 
            { ERR_GET_HTTP_SESSION.toString(),
                "\u00c9chec de cr\u00e9ation/d'obtention d'une session http." }, 
            { ERR_INVALID_PARENT_PORTLET_HANDLE.toString(),
                "L''identificateur de portlet parent ''{0}'' est introuvable. Cela indique que la banque de donn\u00e9es est peut-\u00eatre corrompue." }, 
            { ERR_INVALID_PORTLET_HANDLE.toString(),
                "L''identificateur de portlet ''{0}'' est introuvable. Cela indique que la banque de donn\u00e9es est peut-\u00eatre corrompue." }, 
            { ERR_INVALID_RUNTIME_PORTLET.toString(),
                "PortletContainerImpl : impossible d''instancier le portlet: ''{0}''." }, 
            { ERR_PORTLET_CLASSNAME_NOT_FOUND.toString(),
                "\u00c9chec de r\u00e9cup\u00e9ration de ClassName pour le portlet ''{0}''." }, 
            { ERR_PORTLET_CLASS_NOT_FOUND.toString(),
                "\u00c9chec de chargement de la classe ''{0}'' pour le portlet ''{1}''." }, 
            { ERR_PORTLET_ILLEGAL_ACCESS.toString(),
                "Acc\u00e8s incorrect \u00e0 la classe de portlet ''{0}''." }, 
            { ERR_PORTLET_INIT.toString(),
                "\u00c9chec d''ex\u00e9cution de la m\u00e9thode init() pour le portlet ''{0}''." }, 
            { ERR_PORTLET_INSTANTIATION.toString(),
                "\u00c9chec d''instanciation de la classe ''{0}'' pour le portlet ''{1}''." }, 
            { ERR_PORTLET_MODEL_NOT_FOUND.toString(),
                "PortletModel introuvable pour le portlet ''{0}''." }, 
            { ERR_PREFS_BAD_TYPE.toString(),
                "Le type de pr\u00e9f\u00e9rence ''{0}'' n''est pas valide." }, 
            { ERR_PREFS_DUPLICATE.toString(),
                "La pr\u00e9f\u00e9rence ''{0}'' existe d\u00e9j\u00e0. Elle ne peut pas \u00eatre ajout\u00e9e." }, 
            { ERR_PREFS_NON_EXISTENT.toString(),
                "Aucune pr\u00e9f\u00e9rence appel\u00e9e ''{0}'' n''existe." }, 
            { ERR_PREFS_NOT_MODIFIABLE.toString(),
                "La pr\u00e9f\u00e9rence ''{0}'' est en lecture seule." }, 
            { ERR_PREF_IS_FINAL.toString(),
                "La pr\u00e9f\u00e9rence est marqu\u00e9e comme \u00e9tant d\u00e9finitive et ne peut pas \u00eatre modifi\u00e9e." }, 
            { ERR_PREF_VALIDATION_BOOLEAN.toString(),
                "{0} n''est pas une valeur bool\u00e9enne correcte. Seules les valeurs ''vrai'' et ''faux'' sont acceptables." }, 
            { ERR_PREF_VALIDATION_INTEGER.toString(),
                "La valeur {0} se situe en dehors de la plage autoris\u00e9e {1}." }, 
            { ERR_PREF_VALIDATION_INTEGER_BAD_NUMBER.toString(),
                "La valeur ''{0}'' n''est pas un nombre valide." }, 
            { ERR_PREF_VALIDATION_NO_MULTIVALUE.toString(),
                "La pr\u00e9f\u00e9rence ''{0}'' ne peut pas comporter plusieurs valeurs." }, 
            { ERR_PREF_VALIDATION_SELECT.toString(),
                "La valeur {0} ne se trouve pas dans la liste de {1} autoris\u00e9e." }, 
            { ERR_RESOURCE_NOT_FOUND.toString(),
                "La ressource demand\u00e9e {0} n''a pas \u00e9t\u00e9 trouv\u00e9e dans l''ensemble de ressources {1}." }, 
            { ERR_RUNTIME_PORTLET.toString(),
                "PortletContainerImpl : impossible d''ex\u00e9cuter le portlet : ''{0}''. Contactez votre administrateur syst\u00e8me." },
            {  ERR_SCOPEDPATH_PORTLET_PREFERENCE.toString(), 
                "Le chemin \u00e0 port\u00e9e d\u00e9finie requis pour PortletPreferences a cr\u00e9\u00e9 une exception {0}" }, 
            { ERR_VALIDATOR_CLASS_NOT_FOUND.toString(),
                "Impossible de localiser la classe du valideur ''{0}'' dans le chemin de classe. Elle doit se trouver dans la section WEB-INF/classes du fichier War." }, 
            { ERR_VALIDATOR_CREATION_ERROR.toString(),
                "Une erreur est survenue lors de la tentative d''instanciation de la classe ''{0}''. Reportez-vous \u00e0 la cause root pour plus d''informations." }, 
            { ERR_VALIDATOR_NOT_PROPER_TYPE.toString(),
                "Le type de classe du valideur ''{0}'' n''est pas appropri\u00e9. Les classes du valideur doivent mettre en oeuvre ''{1}''" }, 
            { ERR_WRITE_PERMISSION_REQUIRED.toString(),
                "Cette op\u00e9ration n\u00e9cessite une autorisation d''acc\u00e8s en \u00e9criture \u00e0 l''identificateur de portlet ''{0}''." }, 
            { ERR_XML_MARHSALL.toString(),
                "Une erreur est survenue lors de la conversion/d\u00e9conversion des param\u00e8tres de l'objet vers XML/XML vers l'objet." },
            { INIT_ERROR.toString(),
                "\u00c9chec d''initialisation du service de structure {0}." }, 
            { MALFORMED_URL.toString(),
                "URL incorrecte lors de la cr\u00e9ation du mod\u00e8le de portlet" }, 
           { READONLY_EXCEPTION.toString(),
                "Une exception s'est produite lors de la tentative de d\u00e9finition du param\u00e8tre du portlet." },
            { STORE_PARAM_EXCEPTION.toString(),
                "Une exception s'est produite lors de la tentative de stockage du param\u00e8tre du portlet." } };

   
    /**
     * Must stay below PRIVATE_CONTENTS because static fields are initialized in textual order;
     * declared first, it would pass null to the merge. The helper receives this class's name and
     * class loader along with the rows, and its result, not PRIVATE_CONTENTS, is what getContents
     * exposes.
     */
    private static final Object[][] CONTENTS =
        ResourceBundleHelper.mergeContentsArrays(PRIVATE_CONTENTS,
            EboPortletCoreExcRsrc_fr.class.getName(),
            EboPortletCoreExcRsrc_fr.class.getClassLoader());
}
