/*
 * Supplies the Dutch text for the change-admin-credentials portlet: its title, keywords and
 * description, the LDAP authentication and password error and status messages, and the labels of
 * the identity-store, certificate, email and Access Manager settings form. Each row pairs a key,
 * taken from a constant of the parent class, with its Dutch string. The rows are written once in
 * PRIVATE_CONTENTS. When the class initialises, they are passed with this class's name and class
 * loader through ResourceBundleHelper.mergeContentsArrays into CONTENTS. getContents then returns
 * a copy of that result on every call. All state is static and final, so nothing is rebuilt per
 * request.
 */
package com.novell.afw.portal.portlet.core.changeadmincredentials;

import com.netiq.common.i18n.ResourceBundleHelper;

/**
 * Declares no fields or methods beyond the two static tables and getContents, and inherits every
 * key it uses as a constant from ChangeAdminCredentialsResource. Adding a Dutch message therefore
 * means adding or reusing a constant there and a matching row in PRIVATE_CONTENTS here. Several
 * keys, such as STYLE_RES_TITLE, STYLE_RES_LDAP_IDENTITY and STYLE_RES_LDAP_TITLE, carry the same
 * text but stay separate rows, so each can be retranslated on its own.
 */
public class ChangeAdminCredentialsResource_nl extends ChangeAdminCredentialsResource {

	static final private Object[][] PRIVATE_CONTENTS =
	{
		{BUNDLE_LOCALE.toString(), "nl"},
		{JAVAX_PORTLET_TITLE.toString(), "Beheerdersidentificatiegegevens wijzigen"},
		{JAVAX_PORTLET_SHORT_TITLE.toString(), "Beheerdersidentificatiegegevens wijzigen"},
		{JAVAX_PORTLET_KEYWORDS.toString(), "LDAP,Identificatiegegevens,Beheer,Hulpprogramma's"},
		{JAVAX_PORTLET_DESCRIPTION.toString(),"Hiermee kan een beheerder de opgeslagen identificatiegegevens voor verbinding met de LDAP-provider bewerken"},		
		{JAVAX_PORTLET_DISPLAY_NAME.toString(), "Beheerdersidentificatiegegevens wijzigen"},
		{MESSAGE_AUTHENTICATION_ERROR.toString(), "Verificatie bij LDAP-provider mislukt. Host: {0} Gebruiker: {1} Bericht: {2}"},
		{MESSAGE_NO_AUTHENTICATION.toString(), "Verificatie met LDAP-provider mislukt. Host: {0} SSL gebruiken: {1}"},
		{MESSAGE_NOT_ADMIN.toString(), "Gebruiker {0} is geen geldige LDAP-beheerder."},
		{MESSAGE_INVALID_PASSWORD.toString(), "Het oude wachtwoord is onjuist."},
		{MESSAGE_PASSWORDS_DONTMATCH.toString(), "Het nieuwe wachtwoord en het bevestigingswachtwoord komen niet overeen."},
		{STYLE_RES_CHANGE_CREDENTIAL_TITLE.toString(), "Verbindingsinstellingen van de opslagplaats voor id\'s"},
		{MESSAGE_GUEST_AUTHENTICATION_ERROR.toString(), "Kan de naam en het wachtwoord van de gast niet verifi\u00ebren bij de LDAP-provider. Host: {0} Gebruiker: {1} Bericht: {2}"},
		{MESSAGE_ADMIN_AUTHENTICATION_ERROR.toString(), "Kan de naam en het wachtwoord van de beheerder niet verifi\u00ebren bij de LDAP-provider. Host: {0} Gebruiker: {1} Bericht: {2}"},
		{MESSAGE_PASSWORD_REQUIRED_GUEST.toString(), "De velden \'Wachtwoord gast\' en \'Bevestig wachtwoord gast\' zijn vereist en moeten overeenkomen bij het wijzigen van de gastaccount. Geef de wachtwoorden op en probeer het opnieuw."},
		{MESSAGE_SAVED_GUEST.toString(), "De wijzigingen in de gastaccount zijn opgeslagen. Deze wijzigingen treden pas in werking nadat de server opnieuw is gestart."},
		{MESSAGE_PASSWORD_REQUIRED_ADMIN.toString(), "De velden \'Wachtwoord beheerder\' en \'Bevestig wachtwoord beheerder\' zijn vereist en moeten overeenkomen bij het wijzigen van de beheerdersaccount. Geef de wachtwoorden op en probeer het opnieuw."},
		{MESSAGE_SAVED_ADMIN.toString(), "De wijzigingen in de beheerdersaccount zijn opgeslagen. Deze wijzigingen treden pas in werking nadat de server opnieuw is gestart."},	
		{MESSAGE_NO_PASSWORD_DATA_ENTERED.toString(),
				"Wachtwoorden zijn vereist voor het uitvoeren van wijzigingen in de beheerder- of gastaccounts. Er zijn geen wachtwoorden ingevoerd, zodat er niets kan worden ingediend. Als u de beheerder- of gastaccounts wilt bijwerken, moet u de wachtwoordgegevens invoeren en op \'Indienen\' klikken."},
		{STYLE_RES_NO_PASSWORD_DATA_ENTERED.toString(),
				"Wachtwoorden zijn vereist voor het uitvoeren van wijzigingen in de beheerder- of gastaccounts. Er zijn geen wachtwoorden ingevoerd, zodat er niets kan worden ingediend. Als u de beheerder- of gastaccounts wilt bijwerken, moet u het wachtwoord invoeren en op \'Indienen\' klikken."},		
		{STYLE_RES_NO_MATCH_MESSAGE_ADMIN.toString(), "Het wachtwoord in het veld Wachtwoord beheerder komt niet overeen met het wachtwoord in het veld Bevestig wachtwoord beheerder."},
		{STYLE_RES_NO_MATCH_MESSAGE_GUEST.toString(), "Het wachtwoord in het veld Wachtwoord gast komt niet overeen met het wachtwoord in het veld Bevestig wachtwoord gast."},
		{GUEST_NOT_MODIFIED.toString(), "Er zijn geen wachtwoorden ingevoerd voor de gastgebruiker, zodat de LDAP-gegevens op gastniveau niet zijn gewijzigd."},			
		{ADMIN_NOT_MODIFIED.toString(), "Er zijn geen wachtwoorden ingevoerd voor de beheerder, zodat de LDAP-gegevens op beheerdersniveau niet zijn gewijzigd."},
		{UNEXP_EXCEPTION.toString(), "Er is een onverwachte uitzondering opgetreden bij het instellen van beheerdersidentificatiegegevens"},
		{LDAP_EXCEPTION.toString(), "Onverwachte LDAP-uitzondering."},	
		{LOCAL_APPLICATION_LABEL.toString(), "Lokaal"},
		{GUEST_CAN_NOT_BE_ADMIN.toString(), "De ingevoerde gebruikersnaam ({0}) heeft toegangsrechten die verhinderen dat deze naam wordt toegewezen aan de gastaccount. De gastaccount kan geen beheerdersrechten hebben en kan geen lid van een groep zijn. Geef een niet-beheerdersaccount op voor de gastaccount."},
		{STYLE_RES_AUTHORITY.toString(), "Server van de opslagplaats voor id\'s:"}, 
		{STYLE_RES_USE_SSL.toString(), "SSL gebruiken:"},
		{STYLE_RES_PLAIN_PORT.toString(), "LDAP-poort:"},
		{STYLE_RES_SECURE_PORT.toString(), "Beveiligde LDAP-poort:"},
		{STYLE_RES_ADMIN_USERNAME.toString(), "Beheerder van de opslagplaats voor id's:"},
		{STYLE_RES_ADMIN_NEW_PASSWORD.toString(), "Beheerdersww. v. opslagplaats voor id's:"},
		{STYLE_RES_ADMIN_CONFIRM_NEW_PASSWORD.toString(), "Beheerderswachtwoord voor de opslagplaats voor id\'s bevestigen:"},
		{STYLE_RES_ROOT_NAME.toString(), "DN van rootcontainer:"},
		{STYLE_RES_CONTAINER.toString(), "Containerobject:"},
		{STYLE_RES_NAUDIT_KEY.toString(), "Priv\u00e9-sleutel voor digitale handtekening van NetIQ Sentinel:"},
		{STYLE_RES_NAUDIT_CERT.toString(), "Certificaat voor digitale handtekening van NetIQ Sentinel:"},
		{STYLE_RES_PROVISION_ROOT.toString(), "Stuurprogramma van de gebruikerstoepassing:"},
		{STYLE_RES_DRIVER_SET_ROOT.toString(), "Root van stuurprogrammaset:"},
		{STYLE_RES_PWDMGT.toString(), 	"Wachtwoordbeheer"},	
		{STYLE_RES_TITLE.toString(), "Instellingen van de opslagplaats voor id\'s"},
		{STYLE_RES_LDAP_IDENTITY.toString(), "Instellingen van de opslagplaats voor id\'s"},
		{STYLE_RES_MISC.toString(), "Overig"},
		{STYLE_RES_CERTIFICATE.toString(), "Certificaten van de opslagplaats voor id\'s"},
		{STYLE_RES_FORGOT_PASSWORD_LINK.toString(), "Koppeling Wachtwoord vergeten:"},
		{STYLE_RES_FORGOT_PASSWORD_RETURN_LINK.toString(), "Koppeling Wachtwoord vergeten - Terug:"},
		{STYLE_RES_PRIVATE_KEYSTORE_PATH.toString(), "Pad persoonlijke KeyStore:"},
		{STYLE_RES_PRIVATE_KEY_ALIAS.toString(), "Alias persoonlijke sleutel:"},
		{STYLE_RES_TRUST_STORE_PATH.toString(), "Pad vertrouwde KeyStore:"},
		{STYLE_RES_AUTH_PATH.toString(), "Pad verificatieconfiguratiebestand:"},
		{STYLE_RES_OCSP.toString(), "URI OCSP:"},
		{STYLE_RES_GUEST_NEW_PASSWORD.toString(), "Wachtwoord LDAP-gast"},
		{STYLE_RES_GUEST_CONFIRM_NEW_PASSWORD.toString(), "Wachtwoord LDAP-gast bevestigen:"},
		{STYLE_RES_PROV_APP_ADMIN.toString(), "Provisioningbeheerder:"},
		{STYLE_RES_NRF_ROLE_ADMIN_ASSIGNED_IDENTITY_DN.toString(), "Rollenbeheerder:"},
		{STYLE_RES_NRF_COMPLIANCE_ADMIN_ASSIGNED_IDENTITY_DN.toString(), "Compliantiebeheerder:"},
		{STYLE_RES_RBPM_RESOURCES_ADMIN_ASSIGNED_IDENTITY_DN.toString(), "Beveiligingsbeheerder voor resources:"},
		{STYLE_RES_RBPM_RBPM_CFG_ADMIN_ASSIGNED_IDENTITY_DN.toString(), "RBPM-configuratiebeheerder:"},
		{STYLE_RES_RBPM_SEC_ADMIN_ASSIGNED_IDENTITY_DN.toString(), "Beveiligingsbeheerder voor RBPM:"},
		{STYLE_RES_USER_APP_ADMIN.toString(), "Beheerder van gebruikerstoepassing:"},
		{STYLE_RES_GUEST_DESC1.toString(), "Geef een gastaccount op die als gasttoegang voor bepaalde gebieden van de Identity Manager-gebruikerstoepassing wordt gebruikt. Het is raadzaam de gastaccount niet in dezelfde container als uw andere gebruikers te plaatsen."},
		{STYLE_RES_GUEST_DESC2.toString(), "De Identity Manager-gebruikerstoepassing is geconfigureerd voor gebruik van een openbare anonieme account. Als u een bepaalde gastaccount wilt gebruiken, moet u de gastaccount opgeven met het hulpprogramma voor het bijwerken van de configuratie."},
		{STYLE_RES_ADMIN_DESC.toString(), "Geef een gebruiker op beheerdersniveau op (bij voorkeur iemand anders dan de gebruiker die is opgegeven als de beheerder van de gebruikerstoepassing) die gebruikt wordt om de Identity Manager-gebruikerstoepassing te verbinden met de opslagplaats voor id\'s."},
		{STYLE_RES_GUEST_USERNAME.toString(), "LDAP-gast:"},

		{STYLE_RES_SUBMIT_CONTENTS.toString(), "Indienen"},

		{STYLE_RES_LDAP_TITLE.toString(), "Instellingen van de opslagplaats voor id\'s"},

		{STYLE_RES_CONNECTION_TIMEOUT.toString(), "Verbindingstime-out:"},
		{STYLE_RES_MANDATORY_SECURE_ADMIN_CONNECTION.toString(), "Beveiligde beheerdersverbinding:"},
		{STYLE_RES_GROUP_ROOT_CONTAINER.toString(), "DN van groepscontainer:"},
		{STYLE_RES_GROUP_SEARCH_SCOPE.toString(), "Bereik groepscont. (substr., 1 niveau):"},
		{STYLE_RES_NAME.toString(), "Naam:"},

		{STYLE_RES_DYNAMIC_GROUP_OBJECT.toString(), "Objectklasse voor dynamische groepen:"},
		{STYLE_RES_MANDATORY_SECURE_USER_CONNECTION.toString(), "Beveiligde gebruikersverbinding:"},
		{STYLE_RES_GROUP_USER_MEMBER_ATTRIB.toString(), "Groepslidmaatschapkenmerk:"},
		{STYLE_RES_EMAIL.toString(), "Configuratie van e-mailserver"},
		{STYLE_RES_EMAIL_NOTIFY_PROTOCOL.toString(), "Protocol van meldingssjabloon:"},
		{STYLE_RES_SMTP_EMAIL_HOST.toString(), "Domeinnaam voor e-mail:"},
		{STYLE_RES_EMAIL_NOTIFY_HOST.toString(), "Host van meldingssjabloon:"},
		{STYLE_RES_EMAIL_NOTIFY_PORT.toString(), "Poort van meldingssjabloon:"},
		{STYLE_RES_ALIAS_HANDLING.toString(), "Verwerking van aliassen:"},
		{STYLE_RES_EMAIL_NOTIFY_SECURE_PROTOCOL.toString(), "Beveiligd protocol van meldingssjabloon:"},
		{STYLE_RES_EMAIL_NOTIFY_SECURE_PORT.toString(), "Beveiligde poort van meldingssjabloon:"},
		{STYLE_RES_ICS_LOGOUT_ENABLED.toString(), "Gelijktijdig afmelden ingeschakeld:"},
		{STYLE_RES_GROUP_OBJECT.toString(), "Groepsobjectklasse:"},
		{STYLE_RES_USE_PUB_ANON.toString(), "Openbare anonieme account gebruiken:"},
		{STYLE_RES_ANONYMOUS_USER.toString(), "Anonieme gebruiker:"},
		{STYLE_RES_USER_SEARCH_SCOPE.toString(), "Bereik gebruikerscont. (substr., 1 niveau):"},
		{STYLE_RES_ICS_LOGOUT_PAGE.toString(), "Pagina voor gelijktijdig afmelden:"},
		{STYLE_RES_ICHAIN.toString(), "Access Manager-instellingen"},
		{STYLE_RES_SESSION_TIMEOUT.toString(), "Sessietime-out (minuten):"},
		{STYLE_RES_REFERRAL.toString(), "Verwijzing:"},
		{STYLE_RES_OBJECT_ATTRIB.toString(), "Objectkenmerk:"},
		{STYLE_RES_META_IDENTITY.toString(), "Gebruikersidentiteit van de opslagplaats voor id\'s"},

		{STYLE_RES_CONTEXT_FACTORY.toString(), "Context factory:"},
		{STYLE_RES_USE_REGISTERED_DYNAMIC_GROUPS.toString(), "Geregistreerde dynamische groepen gebruiken"},
		{STYLE_RES_META_GROUP.toString(), "Gebruikersgroepen van de opslagplaats voor id\'s"},

		{STYLE_RES_KEYSTORE_PATH.toString(), "KeyStore-pad:"},
		{STYLE_RES_DNS.toString(), "DN\'s van de opslagplaats voor id\'s"},

		{STYLE_RES_USER_ROOT_CONTAINER.toString(), "DN van gebruikerscontainer"},
		{STYLE_RES_UUID_ATTRIB.toString(), "UUID-kenmerk:"},
		{STYLE_RES_USE_EXTERNAL_PWD_WAR.toString(), "WAR voor extern wachtwoord gebruiken:"},
		{STYLE_RES_USER_GROUP_MEMBER_ATTRIB.toString(), "Gebruikerslidmaatschapkenmerk:"},
		{STYLE_RES_UUID_AUX_CLASS.toString(), "UUID-hulpklasse:"},
		{STYLE_RES_LDAP_WRITEABLE.toString(), "Schrijfbaar"},
		{STYLE_RES_LDAP_READ_ONLY.toString(), "Alleen-lezen"},
		{STYLE_RES_NAMING_ATTRIBUTE.toString(), "Naamkenmerk:"},
		{STYLE_RES_USE_DYNAMIC_GROUPS.toString(), "Dynamische groepen gebruiken:"},
		{STYLE_RES_LOGIN_ATTRIBUTE.toString(), "Aanmeldingskenmerk:"},
		{STYLE_RES_USER_OBJECT.toString(), "Gebruikersobjectklasse:"},
		{STYLE_RES_SMTP_EMAIL_FROM.toString(), "SMTP-e-mailmelding van:"},
		{STYLE_RES_TRUE.toString(), "Waar"},
		{STYLE_RES_FALSE.toString(), "Onwaar"},

	
		{YES.toString(), "Ja"},
		{NO.toString(), "Nee"}
	};

	/**
	 * Runs once at class initialisation. Static initialisers run in textual order, so
	 * PRIVATE_CONTENTS is already filled here; referring to it by simple name above its
	 * declaration would not compile. The helper receives the table together with this class's name
	 * and class loader. Its return value, not PRIVATE_CONTENTS itself, is what getContents
	 * exposes, so callers only ever see rows after they have passed through the helper. Because
	 * the field is static final, the work happens once per class loader rather than once per
	 * bundle lookup or request.
	 */
	static final private Object[][] CONTENTS = ResourceBundleHelper.mergeContentsArrays(PRIVATE_CONTENTS, ChangeAdminCredentialsResource_nl.class.getName(), ChangeAdminCredentialsResource_nl.class.getClassLoader());
	
  /**
   * clone() on an array copies only the outer level. A caller may replace, null out or reorder
   * rows in the returned array without touching CONTENTS, and the next call gets a fresh outer
   * array of the same length. The inner two-element rows are shared with CONTENTS, though, so
   * writing into a row, for example replacing a translation string, would change the stored table
   * for every later caller in the same class loader. No other code in this class writes to
   * CONTENTS after initialisation.
   */
  public Object[][] getContents() { return CONTENTS.clone(); }
    
}
