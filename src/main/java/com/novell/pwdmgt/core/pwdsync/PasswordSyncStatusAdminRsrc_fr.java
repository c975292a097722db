/*
 * Provides French text for the password sync status administration messages, one key and text pair
 * per row. PRIVATE_CONTENTS lists the French rows. During static initialization it is combined,
 * through ResourceBundleHelper.mergeContentsArrays with this class's name and loader, into
 * CONTENTS, the table getContents serves. Each call returns a shallow copy rather than the stored
 * array.
 */
package com.novell.pwdmgt.core.pwdsync;

import com.netiq.common.i18n.ResourceBundleHelper;

/**
 * The keys resolve to constants in PasswordSyncStatusAdminRsrc or its supertypes, because nothing
 * in this file declares or imports them.
 */
public class PasswordSyncStatusAdminRsrc_fr extends PasswordSyncStatusAdminRsrc {
	
    /**
     * Each key is the toString result of an inherited constant, paired with its French text. In
     * the two illegal-value entries that carry a {0} slot, apostrophes are written doubled, as in
     * d''argument and ''{0}''. The other rows, which have no placeholder, use single apostrophes
     * such as l'application. The row list closes with a trailing comma before the brace, which
     * Java permits.
     */
    private static final Object[][] PRIVATE_CONTENTS = {
        { BUNDLE_LOCALE.toString(), "fr" }, // Don't localize,leave as"fr"
        { CONFIRM_DELETION.toString(), "Êtes-vous sûr de vouloir supprimer l'application sélectionnée ?" },
        { EMPTY_IMAGE_UPLOAD.toString(), "L'image téléchargée est vide." },
        { ERROR_ADD_APP.toString(), "Une erreur est survenue lors de la tentative d'ajout de l'application de synchronisation de mot de passe." },
        { ERROR_APP_EXISTS.toString(), "Le GUID de l'application saisi existe déjà." },
        { ERROR_CONSTRUCT_BEAN.toString(), "Une exception s'est produite lors de la construction du bean" },
        { ERROR_GETTING_APP_COUNT.toString(), "Une erreur est survenue lors de l'obtention des applications configurées." },
        { ERROR_IMAGE_SIZE.toString(), "La limite de taille d'image de l'application n'est pas valide." },
        { ERROR_IMAGE_TYPE.toString(), "Le type d'image de l'application n'est pas valide." },
        { ERROR_IMAGE_UPLOAD.toString(), "Une erreur s'est produite lors du téléchargement de l'image. Vérifiez que la taille et le type de l'image sont autorisés." },
        { ERROR_IN_DOVIEW.toString(), "Une exception s'est produite dans la méthode doView du portlet" },
        { ERROR_IN_PROCESSACTION.toString(), "Une exception s'est produite dans la méthode processAction du portlet" },
        { ERROR_REMOVE_APP.toString(), "Une erreur est survenue lors de la tentative de suppression de l'application de synchronisation de mot de passe." },
        { ERROR_UPDATE_SETTINGS.toString(), "Une erreur est survenue lors de la tentative d'enregistrement de ces paramètres." },
        { ERR_DOUBLE_EXTN_TYPE.toString(), "Un fichier avec plusieurs extensions n'est pas pris en charge." },
        { ERR_INVALID_PARM.toString(), "Paramètre incorrect." },
        { ERR_LOAD_CONFIG_PROP.toString(), "Une erreur est survenue lors du chargement de la configuration de la propriété de synchronisation du mot de passe en mémoire." },
        { ERR_METHOD_ARG_NOT_VALID.toString(), "Valeur incorrecte d''argument pour ''{0}''." },
        { ERR_METHOD_VAR_NOT_VALID.toString(), "Valeur incorrecte de variable pour ''{0}''." },
        { ERR_UPDATE_CONFIG_PROP.toString(), "Erreur d'enregistrement d'une valeur de la configuration." },
        { INVALID_DEPENDENT_DRIVER.toString(), "Le pilote dépendant n'est pas valide." },
        { INVALID_GUID.toString(), "Le GUID DirXML-PasswordSyncStatus de l'application n'est pas valide." },
        { JAVAX_PORTLET_DESCRIPTION.toString(), "Portlet pour la configuration de l'état de synchronisation des mots de passe" },
        { JAVAX_PORTLET_DISPLAY_NAME.toString(), "État de synchronisation des mots de passe" },
        { JAVAX_PORTLET_KEYWORDS.toString(), "État de synchronisation des mots de passe" },
        { JAVAX_PORTLET_SHORT_TITLE.toString(), "Portlet d'état de synchronisation des mots de passe" },
        { JAVAX_PORTLET_TITLE.toString(), "Portlet d'état de synchronisation des mots de passe" },
        { SUCCESSFULLY_ADDED_APP.toString(), "L'application de synchronisation des mots de passe a été ajoutée." },
        { SUCCESSFULLY_REMOVED_APP.toString(), "L'application de synchronisation des mots de passe a été supprimée." },
        { SUCCESSFULLY_UPDATED_SETTINGS.toString(), "Les paramètres ont été mis à jour." }, };
		
    /**
     * This field has to follow PRIVATE_CONTENTS in the source. Static initializers run top to
     * bottom, and a simple-name reference to a static field declared later would be rejected as an
     * illegal forward reference.
     */
    private static final Object[][] CONTENTS = ResourceBundleHelper.mergeContentsArrays(
    		PRIVATE_CONTENTS, PasswordSyncStatusAdminRsrc_fr.class.getName(),
    		PasswordSyncStatusAdminRsrc_fr.class.getClassLoader());

    @Override
    public Object[][] getContents() {
        // The clone copies only the outer array. Replacing rows in the returned array does not
        // affect CONTENTS, but the two-element rows are the same objects in both.
        return CONTENTS.clone();
    }
}
