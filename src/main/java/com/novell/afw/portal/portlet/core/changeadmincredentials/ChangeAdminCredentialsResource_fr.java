/*
 * Supplies the French text for this portlet's messages, form labels and portlet metadata as
 * key/value rows, where each key is the toString() of a constant inherited from
 * ChangeAdminCredentialsResource and BUNDLE_LOCALE maps to "fr". PRIVATE_CONTENTS is passed, with
 * this class's name and class loader, to ResourceBundleHelper.mergeContentsArrays once at class
 * initialization, and getContents hands out copies of that result. PRIVATE_CONTENTS must stay
 * declared above CONTENTS, because static fields initialize in text order and the merge would
 * otherwise receive null. Rows whose text holds {0}-style placeholders write apostrophes doubled
 * (d''utilisateur), while rows without placeholders use single ones; under java.text.MessageFormat
 * rules the doubled form prints as one apostrophe, whereas a lone one would open a quoted span and
 * print {0} literally. Several keys carry identical text, such as the three title keys or the two
 * no-password-entered messages, so each must be edited separately.
 */
package com.novell.afw.portal.portlet.core.changeadmincredentials;

import com.netiq.common.i18n.ResourceBundleHelper;

/**
 * French resource bundle for the change admin credentials portlet.
 */
public class ChangeAdminCredentialsResource_fr extends ChangeAdminCredentialsResource
{
	/**
	 * RESOURCE_BUNDLE - private contents.
	 */
	private static final Object[][] PRIVATE_CONTENTS =
	{
			{
				BUNDLE_LOCALE.toString(),"fr"
			},
			{
				ADMIN_NOT_MODIFIED.toString(),"Aucun mot de passe n'a été entré pour l'utilisateur administrateur et les informations LDAP de niveau admin n'ont pas été modifiées."
			},
			{
				GUEST_CAN_NOT_BE_ADMIN.toString(),"Le nom d''utilisateur entré ({0}) a des privilèges qui l''empêchent d''être assigné au compte Invité. Le compte utilisateur Invité ne peut pas avoir de privilèges administrateur et ne peut pas être membre d''un groupe. Spécifiez un compte non administrateur pour le compte utilisateur Invité."
			},
			{
				GUEST_NOT_MODIFIED.toString(),"Aucun mot de passe n'a été entré pour l'utilisateur invité et les informations LDAP de niveau invité n'ont pas été modifiées."
			},
			{
				JAVAX_PORTLET_DESCRIPTION.toString(),"Permet à un administrateur d'éditer les références enregistrées pour se connecter au fournisseur LDAP"
			},
			{
				JAVAX_PORTLET_DISPLAY_NAME.toString(),"Éditer les références de l'administrateur"
			},
			{
				JAVAX_PORTLET_KEYWORDS.toString(),"LDAP,Références,Administration,Outils"
			},
			{
				JAVAX_PORTLET_SHORT_TITLE.toString(),"Éditer les références de l'administrateur"
			},
			{
				JAVAX_PORTLET_TITLE.toString(),"Éditer les références de l'administrateur"
			},
			{
				LDAP_EXCEPTION.toString(),"Exception LDAP inattendue"
			},
			{
				LOCAL_APPLICATION_LABEL.toString(),"Local"
			},
			{
				MESSAGE_ADMIN_AUTHENTICATION_ERROR.toString(),"Impossible d''authentifier le nom d''utilisateur et le mot de passe admin auprès du fournisseur LDAP. Hôte : {0} Utilisateur : {1} Message : {2}"
			},
			{
				MESSAGE_AUTHENTICATION_ERROR.toString(),"Impossible de s''authentifier auprès du fournisseur LDAP. Hôte : {0} Utilisateur : {1} Message : {2}"
			},
			{
				MESSAGE_GUEST_AUTHENTICATION_ERROR.toString(),"Impossible d''authentifier le nom d''utilisateur et le mot de passe invité auprès du fournisseur LDAP. Hôte : {0} Utilisateur : {1} Message : {2}"
			},
			{
				MESSAGE_INVALID_PASSWORD.toString(),"L'ancien mot de passe est incorrect."
			},
			{
				MESSAGE_NOT_ADMIN.toString(),"L''utilisateur {0} n''est pas un utilisateur LDAP administratif valide."
			},
			{
				MESSAGE_NO_AUTHENTICATION.toString(),"Impossible de s''authentifier auprès du fournisseur LDAP. Hôte : {0} Utiliser SSL : {1}"
			},
			{
				MESSAGE_NO_PASSWORD_DATA_ENTERED.toString(),"Les mots de passe sont requis pour tout changement des comptes administrateur ou invité. Aucun mot de passe n'a été entré, il n'y a donc rien à soumettre. Si vous souhaitez mettre à jour les comptes administrateur ou invité, entrez les informations de mot de passe et cliquez sur 'Soumettre'."
			},
			{
				MESSAGE_PASSWORDS_DONTMATCH.toString(),"Le nouveau mot de passe et le mot de passe de confirmation ne correspondent pas."
			},
			{
				MESSAGE_PASSWORD_REQUIRED_ADMIN.toString(),"Les champs 'Mot de passe Admin' et 'Confirmer le mot de passe Admin' sont obligatoires et doivent correspondre lorsque vous changez le compte Administrateur. Saisissez les mots de passe et réessayez."
			},
			{
				MESSAGE_PASSWORD_REQUIRED_GUEST.toString(),"Les champs 'Mot de passe de l'invité' et 'Confirmer le mot de passe de l'invité' sont obligatoires et doivent correspondre lorsque vous changez le compte Invité. Saisissez les mots de passe et réessayez."
			},
			{
				MESSAGE_SAVED_ADMIN.toString(),"Les changements de compte administrateur ont été enregistrés. Vous devez redémarrer le serveur pour que ces changements deviennent effectifs."
			},
			{
				MESSAGE_SAVED_GUEST.toString(),"Les changements de compte invité ont été enregistrés. Vous devez redémarrer le serveur pour que ces changements deviennent effectifs."
			},
			{
				NO.toString(),"Non"
			},
			{
				STYLE_RES_ADMIN_CONFIRM_NEW_PASSWORD.toString(),"Confirmez le mot de passe de l'administrateur du coffre-fort d'identité :"
			},
			{
				STYLE_RES_ADMIN_DESC.toString(),"Indiquez un utilisateur de niveau administrateur (de préférence, qui soit différent de l'utilisateur spécifié en tant qu'administrateur de l'application utilisateur) afin de connecter l'application utilisateur Identity Manager au coffre-fort d'identité."
			},
			{
				STYLE_RES_ADMIN_NEW_PASSWORD.toString(),"Mot de passe de l'administrateur du coffre-fort d'identité :"
			},
			{
				STYLE_RES_ADMIN_USERNAME.toString(),"Administrateur du coffre-fort d'identité :"
			},
			{
				STYLE_RES_ALIAS_HANDLING.toString(),"Traitement des alias :"
			},
			{
				STYLE_RES_ANONYMOUS_USER.toString(),"Utilisateur anonyme :"
			},
			{
				STYLE_RES_AUTHORITY.toString(),"Serveur du coffre-fort d'identité :"
			},
			{
				STYLE_RES_AUTH_PATH.toString(),"Chemin de configuration d'autorisation :"
			},
			{
				STYLE_RES_CERTIFICATE.toString(),"Certificats du coffre-fort d'identité"
			},
			{
				STYLE_RES_CHANGE_CREDENTIAL_TITLE.toString(),"Paramètres de connexion au coffre-fort d'identité"
			},
			{
				STYLE_RES_CONNECTION_TIMEOUT.toString(),"Timeout de connexion :"
			},
			{
				STYLE_RES_CONTAINER.toString(),"Objet Conteneur"
			},
			{
				STYLE_RES_CONTEXT_FACTORY.toString(),"Factory de contexte :"
			},
			{
				STYLE_RES_DNS.toString(),"DN du coffre-fort d'identité"
			},
			{
				STYLE_RES_DRIVER_SET_ROOT.toString(),"Racine de l'ensemble de pilotes :"
			},
			{
				STYLE_RES_DYNAMIC_GROUP_OBJECT.toString(),"Classe d'objets Groupe dynamique :"
			},
			{
				STYLE_RES_EMAIL.toString(),"Configuration du serveur de messagerie"
			},
			{
				STYLE_RES_EMAIL_NOTIFY_HOST.toString(),"Hôte du modèle de notification :"
			},
			{
				STYLE_RES_EMAIL_NOTIFY_PORT.toString(),"Port du modèle de notification :"
			},
			{
				STYLE_RES_EMAIL_NOTIFY_PROTOCOL.toString(),"Protocole du modèle de notification :"
			},
			{
				STYLE_RES_EMAIL_NOTIFY_SECURE_PORT.toString(),"Port sécurisé du modèle de notification :"
			},
			{
				STYLE_RES_EMAIL_NOTIFY_SECURE_PROTOCOL.toString(),"Protocole sécurisé du modèle de notification :"
			},
			{
				STYLE_RES_FALSE.toString(),"Faux"
			},
			{
				STYLE_RES_FORGOT_PASSWORD_LINK.toString(),"Lien Mot de passe oublié :"
			},
			{
				STYLE_RES_FORGOT_PASSWORD_RETURN_LINK.toString(),"Lien Retour mot de passe oublié :"
			},
			{
				STYLE_RES_GROUP_OBJECT.toString(),"Classe de l'objet Groupe :"
			},
			{
				STYLE_RES_GROUP_ROOT_CONTAINER.toString(),"DN du conteneur du groupe :"
			},
			{
				STYLE_RES_GROUP_SEARCH_SCOPE.toString(),"Étendue du conteneur du groupe (sous-arborescence, niveau unique) :"
			},
			{
				STYLE_RES_GROUP_USER_MEMBER_ATTRIB.toString(),"Attribut d'appartenance au groupe :"
			},
			{
				STYLE_RES_GUEST_CONFIRM_NEW_PASSWORD.toString(),"Confirmer le mot de passe de l'invité LDAP :"
			},
			{
				STYLE_RES_GUEST_DESC1.toString(),"Vous pouvez spécifier un compte invité à utiliser pour l'accès invité de certaines zones de l'application utilisateur Identity Manager. Il est préférable qu'il ne soit pas dans le même conteneur que vos autres utilisateurs."
			},
			{
				STYLE_RES_GUEST_DESC2.toString(),"L'application utilisateur Identity Manager est configurée en ce moment pour utiliser un compte anonyme public. Pour faire appel à un compte invité spécifique, définissez le compte invité à l'aide de l'utilitaire configupdate."
			},
			{
				STYLE_RES_GUEST_NEW_PASSWORD.toString(),"Mot de passe de l'invité LDAP :"
			},
			{
				STYLE_RES_GUEST_USERNAME.toString(),"Invité LDAP :"
			},
			{
				STYLE_RES_ICHAIN.toString(),"Paramètres Access Manager"
			},
			{
				STYLE_RES_ICS_LOGOUT_ENABLED.toString(),"Logout simultané activé :"
			},
			{
				STYLE_RES_ICS_LOGOUT_PAGE.toString(),"Page de logout simultané :"
			},
			{
				STYLE_RES_KEYSTORE_PATH.toString(),"Chemin du fichier Keystore :"
			},
			{
				STYLE_RES_LDAP_IDENTITY.toString(),"Paramètres du coffre-fort d'identité"
			},
			{
				STYLE_RES_LDAP_READ_ONLY.toString(),"Lecture seule"
			},
			{
				STYLE_RES_LDAP_TITLE.toString(),"Paramètres du coffre-fort d'identité"
			},
			{
				STYLE_RES_LDAP_WRITEABLE.toString(),"Peut être écrit"
			},
			{
				STYLE_RES_LOGIN_ATTRIBUTE.toString(),"Attribut de login :"
			},
			{
				STYLE_RES_MANDATORY_SECURE_ADMIN_CONNECTION.toString(),"Connexion admin sécurisée :"
			},
			{
				STYLE_RES_MANDATORY_SECURE_USER_CONNECTION.toString(),"Connexion utilisateur sécurisée :"
			},
			{
				STYLE_RES_META_GROUP.toString(),"Groupes d'utilisateurs du coffre-fort d'identité"
			},
			{
				STYLE_RES_META_IDENTITY.toString(),"Identité de l'utilisateur du coffre-fort d'identité"
			},
			{
				STYLE_RES_MISC.toString(),"Divers"
			},
			{
				STYLE_RES_NAME.toString(),"Nom :"
			},
			{
				STYLE_RES_NAMING_ATTRIBUTE.toString(),"Attribut de nom :"
			},
			{
				STYLE_RES_NAUDIT_CERT.toString(),"Certificat de signature numérique de NetIQ Sentinel :"
			},
			{
				STYLE_RES_NAUDIT_KEY.toString(),"Clé privée de signature numérique de NetIQ Sentinel :"
			},
			{
				STYLE_RES_NO_MATCH_MESSAGE_ADMIN.toString(),"Les champs mot de passe admin et confirmer le mot de passe admin ne correspondent pas."
			},
			{
				STYLE_RES_NO_MATCH_MESSAGE_GUEST.toString(),"Les champs mot de passe invité et confirmer le mot de passe invité ne correspondent pas."
			},
			{
				STYLE_RES_NO_PASSWORD_DATA_ENTERED.toString(),"Les mots de passe sont requis pour tout changement des comptes administrateur ou invité. Aucun mot de passe n'a été entré, il n'y a donc rien à soumettre. Si vous souhaitez mettre à jour les comptes administrateur ou invité, entrez les informations de mot de passe et cliquez sur 'Soumettre'."
			},
			{
				STYLE_RES_NRF_COMPLIANCE_ADMIN_ASSIGNED_IDENTITY_DN.toString(),"Administrateur de conformité :"
			},
			{
				STYLE_RES_NRF_ROLE_ADMIN_ASSIGNED_IDENTITY_DN.toString(),"Administrateur de rôles :"
			},
			{
				STYLE_RES_OBJECT_ATTRIB.toString(),"Attribut d'objet :"
			},
			{
				STYLE_RES_OCSP.toString(),"URI OCSP :"
			},
			{
				STYLE_RES_PLAIN_PORT.toString(),"Port LDAP :"
			},
			{
				STYLE_RES_PRIVATE_KEYSTORE_PATH.toString(),"Chemin accès de la zone de stockage des clés privées :"
			},
			{
				STYLE_RES_PRIVATE_KEY_ALIAS.toString(),"Alias de la clé privée :"
			},
			{
				STYLE_RES_PROVISION_ROOT.toString(),"Pilote de l'application utilisateur :"
			},
			{
				STYLE_RES_PROV_APP_ADMIN.toString(),"Administrateur du provisioning :"
			},
			{
				STYLE_RES_PWDMGT.toString(),"Gestion des mots de passe"
			},
			{
				STYLE_RES_RBPM_RBPM_CFG_ADMIN_ASSIGNED_IDENTITY_DN.toString(),"Administrateur de la configuration RBPM :"
			},
			{
				STYLE_RES_RBPM_RESOURCES_ADMIN_ASSIGNED_IDENTITY_DN.toString(),"Administrateur de la sécurité des ressources :"
			},
			{
				STYLE_RES_RBPM_SEC_ADMIN_ASSIGNED_IDENTITY_DN.toString(),"Administrateur de la sécurité RBPM :"
			},
			{
				STYLE_RES_REFERRAL.toString(),"Renvoi :"
			},
			{
				STYLE_RES_ROOT_NAME.toString(),"DN du conteneur racine :"
			},
			{
				STYLE_RES_SECURE_PORT.toString(),"Port LDAP sécurisé :"
			},
			{
				STYLE_RES_SESSION_TIMEOUT.toString(),"Timeout de la session (minutes) :"
			},
			{
				STYLE_RES_SMTP_EMAIL_FROM.toString(),"Expéditeur du message SMTP de notification :"
			},
			{
				STYLE_RES_SMTP_EMAIL_HOST.toString(),"Nom du domaine de messagerie :"
			},
			{
				STYLE_RES_SUBMIT_CONTENTS.toString(),"Soumettre"
			},
			{
				STYLE_RES_TITLE.toString(),"Paramètres du coffre-fort d'identité"
			},
			{
				STYLE_RES_TRUE.toString(),"Vrai"
			},
			{
				STYLE_RES_TRUST_STORE_PATH.toString(),"Chemin de la zone de stockage approuvée :"
			},
			{
				STYLE_RES_USER_APP_ADMIN.toString(),"Administrateur de l'application utilisateur :"
			},
			{
				STYLE_RES_USER_GROUP_MEMBER_ATTRIB.toString(),"Attribut d'appartenance de l'utilisateur :"
			},
			{
				STYLE_RES_USER_OBJECT.toString(),"Classe de l'objet utilisateur :"
			},
			{
				STYLE_RES_USER_ROOT_CONTAINER.toString(),"DN du conteneur de l'utilisateur :"
			},
			{
				STYLE_RES_USER_SEARCH_SCOPE.toString(),"Étendue du conteneur de l'utilisateur (sous-arborescence, niveau unique) :"
			},
			{
				STYLE_RES_USE_DYNAMIC_GROUPS.toString(),"Utiliser des groupes dynamiques :"
			},
			{
				STYLE_RES_USE_EXTERNAL_PWD_WAR.toString(),"Utiliser le WAR de mot de passe externe :"
			},
			{
				STYLE_RES_USE_PUB_ANON.toString(),"Utiliser un compte anonyme public :"
			},
			{
				STYLE_RES_USE_REGISTERED_DYNAMIC_GROUPS.toString(),"Utilisez des groupes dynamiques enregistrés :"
			},
			{
				STYLE_RES_USE_SSL.toString(),"Utiliser SSL :"
			},
			{
				STYLE_RES_UUID_ATTRIB.toString(),"Attribut UUID :"
			},
			{
				STYLE_RES_UUID_AUX_CLASS.toString(),"Classe d'auxiliaire UUID :"
			},
			{
				UNEXP_EXCEPTION.toString(),"Une exception inattendue s'est produite au cours de la configuration des références admin"
			},
			{
				YES.toString(),"Oui"
			}
	};

	/**
	 * RESOURCE_BUNDLE - Contents.
	 */
	private static final Object[][] CONTENTS =
			ResourceBundleHelper.mergeContentsArrays(PRIVATE_CONTENTS,
					ChangeAdminCredentialsResource_fr.class.getName(),
					ChangeAdminCredentialsResource_fr.class.getClassLoader());

	/**
	 * Returns the table built once when the class initialized, so the merge call runs once per
	 * class load rather than on each lookup. The order of rows in the returned array is whatever
	 * mergeContentsArrays produced, not necessarily the alphabetical order of PRIVATE_CONTENTS.
	 * Nothing here filters or validates rows, so a key added to the parent class but missing here
	 * is simply absent from PRIVATE_CONTENTS.
	 */
	@Override
	public Object[][] getContents()
	{
		// clone() on an Object[][] copies only the outer array, so a caller that reorders or
		// replaces rows in its copy leaves CONTENTS untouched. The inner two-element rows stay
		// shared with CONTENTS, though, so writing into a row of the returned array would change
		// what later callers of getContents receive.
		return CONTENTS.clone();
	}
}
