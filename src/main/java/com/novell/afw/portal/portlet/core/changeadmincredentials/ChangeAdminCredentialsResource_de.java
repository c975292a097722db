/*
 * Supplies the German texts for the change-admin-credentials portlet as a table of key/value rows,
 * keyed by the string form of constants inherited from ChangeAdminCredentialsResource. When the
 * class loads, the local table is passed to ResourceBundleHelper.mergeContentsArrays along with
 * this class's name and class loader, and the merged result is stored as the table the class
 * exposes. getContents then returns a copy of that merged table on each call, so the static array
 * itself is not handed out. No instance state is held: all data lives in two static final arrays,
 * built once during class initialization in the order they are declared.
 */
package com.novell.afw.portal.portlet.core.changeadmincredentials;

import com.netiq.common.i18n.ResourceBundleHelper;

/**
 * Named with the _de locale suffix, it adds no fields or constructors of its own and overrides
 * only getContents, so all other behaviour comes from ChangeAdminCredentialsResource.
 */
public class ChangeAdminCredentialsResource_de extends ChangeAdminCredentialsResource {
	/**
	 * Each row is a two-element array: first the key, made by calling toString on a constant
	 * declared in the parent, then the German text. The first row pairs BUNDLE_LOCALE with "de",
	 * recording the locale this table serves. Non-ASCII letters are written as Java Unicode
	 * escapes, which the compiler turns into characters before parsing, so the file compiles the
	 * same under any source encoding. The authentication error texts carry indexed placeholders,
	 * {0} for the host, {1} for the user and {2} for the message, and the guest and not-admin
	 * texts carry {0} for a user name. These are filled in by whatever formats the text, so the
	 * indices must be kept when the wording is edited. The keys are evaluated when the class
	 * initializes, so a row only matches a lookup if the constant's toString yields the same key
	 * the caller asks for. The Ja/Nein, Wahr/Falsch and Senden rows are plain labels with no
	 * arguments.
	 */
	private static final Object[][] PRIVATE_CONTENTS = { 
		{BUNDLE_LOCALE.toString(), "de" },
		{ADMIN_NOT_MODIFIED.toString(), "F\u00fcr den Administratorbenutzer wurde kein Passwort eingegeben. Daher wurden die LDAP-Informationen der Administratorebene nicht ge\u00e4ndert." },
		{GUEST_CAN_NOT_BE_ADMIN.toString(), "Der Benutzername mit der Eingabe ({0}) hat Privilegien, die verhindern, dass ihm ein Gastkonto zugewiesen wird. Das Gastbenutzerkonto kann keine Administratorprivilegien haben und kein Mitglied einer Gruppe sein. Bitte geben Sie ein Nicht-Administratorkonto f\u00fcr das Gastbenutzerkonto an." },
		{GUEST_NOT_MODIFIED.toString(), "F\u00fcr den Gastbenutzer wurde kein Passwort eingegeben. Daher wurden die LDAP-Informationen der Gastebene nicht ge\u00e4ndert." },
		{JAVAX_PORTLET_DESCRIPTION.toString(), "Erm\u00f6glicht einem Administrator das \u00c4ndern des Berechtigungsnachweises, der f\u00fcr das Herstellen einer Verbindung mit dem LDAP-Provider gespeichert ist" },
		{JAVAX_PORTLET_DISPLAY_NAME.toString(), "Administrator-Berechtigungsnachweis \u00e4ndern" },
		{JAVAX_PORTLET_KEYWORDS.toString(), "LDAP,Berechtigungsnachweis,Administration,Werkzeuge" },
		{JAVAX_PORTLET_SHORT_TITLE.toString(), "Administrator-Berechtigungsnachweis \u00e4ndern" },
		{JAVAX_PORTLET_TITLE.toString(), "Administrator-Berechtigungsnachweis \u00e4ndern" },
		{LDAP_EXCEPTION.toString(), "Unerwartete LDAP-Ausnahme" },
		{LOCAL_APPLICATION_LABEL.toString(), "Lokal" },
		{MESSAGE_ADMIN_AUTHENTICATION_ERROR.toString(), "Das Authentifizieren des Admin-Benutzernamens und Passworts mit dem LDAP-Provider war erfolglos. Host: {0} Benutzer: {1} Nachricht: {2}" },
		{MESSAGE_AUTHENTICATION_ERROR.toString(), "Das Authentifizieren mit dem LDAP-Provider war erfolglos. Host: {0} Benutzer: {1} Nachricht: {2}" },
		{MESSAGE_GUEST_AUTHENTICATION_ERROR.toString(), "Das Authentifizieren des Gast-Benutzernamens und Passworts mit dem LDAP-Provider war erfolglos. Host: {0} Benutzer: {1} Nachricht: {2}" },
		{MESSAGE_INVALID_PASSWORD.toString(), "Altes Passwort ist falsch." },
		{MESSAGE_NOT_ADMIN.toString(), "Benutzer {0} ist kein g\u00fcltiger LDAP-Benutzer mit Administratorrechten." },
		{MESSAGE_NO_AUTHENTICATION.toString(), "Das Authentifizieren mit dem LDAP-Provider war erfolglos. Host: {0} SSL verwenden: {1}" },
		{MESSAGE_NO_PASSWORD_DATA_ENTERED.toString(), "Zur \u00c4nderung des Administrator- oder Gastkontos ist jeweils ein Passwort erforderlich. Es wurde kein Passwort eingegeben, daher kann nichts gesendet werden. Wenn Sie das Administrator- oder Gastkonto aktualisieren m\u00f6chten, geben Sie die Passwortinformationen ein und klicken Sie auf 'Absenden'." },
		{MESSAGE_PASSWORDS_DONTMATCH.toString(), "Das neue Passwort und das Best\u00e4tigungspasswort stimmen nicht \u00fcberein." },
		{MESSAGE_PASSWORD_REQUIRED_ADMIN.toString(), "Die Felder 'Admin-Passwort' und 'Admin-Passwort best\u00e4tigen' m\u00fcssen ausgef\u00fcllt werden und m\u00fcssen \u00fcbereinstimmen, wenn das Administratorkonto ge\u00e4ndert wird. Bitten geben Sie die Passw\u00f6rter ein und versuchen Sie es erneut." },
		{MESSAGE_PASSWORD_REQUIRED_GUEST.toString(), "Die Felder 'Gast-Passwort' und 'Gast-Passwort best\u00e4tigen' m\u00fcssen ausgef\u00fcllt werden und m\u00fcssen \u00fcbereinstimmen, wenn das Gastkonto ge\u00e4ndert wird. Bitten geben Sie die Passw\u00f6rter ein und versuchen Sie es erneut." },
		{MESSAGE_SAVED_ADMIN.toString(), "\u00c4nderungen am Gastkonto wurden gespeichert. Sie m\u00fcssen den Server neu starten, damit diese \u00c4nderungen wirksam werden." },
		{MESSAGE_SAVED_GUEST.toString(), "\u00c4nderungen am Gastkonto wurden gespeichert. Sie m\u00fcssen den Server neu starten, damit diese \u00c4nderungen wirksam werden." },
		{NO.toString(), "Nein" },
		{STYLE_RES_ADMIN_CONFIRM_NEW_PASSWORD.toString(), "Identit\u00e4tsdepot-Administratorpasswort best\u00e4tigen:" },
		{STYLE_RES_ADMIN_DESC.toString(), "Geben Sie einen Benutzer auf Administratorebene an (m\u00f6glichst nicht den Benutzer, der als Benutzeranwendungsadministrator angegeben ist), um eine Verbindung von der Identity Manager-Benutzeranwendung zum Identit\u00e4tsdepot herzustellen." },
		{STYLE_RES_ADMIN_NEW_PASSWORD.toString(), "Identit\u00e4tsdepot-Administratorpasswort:" },
		{STYLE_RES_ADMIN_USERNAME.toString(), "Identit\u00e4tsdepot-Administrator:" },
		{STYLE_RES_ALIAS_HANDLING.toString(), "Behandlung von Aliasnamen:" },
		{STYLE_RES_ANONYMOUS_USER.toString(), "Unbekannter Benutzer:" },
		{STYLE_RES_AUTHORITY.toString(), "Identit\u00e4tsdepot-Server:" },
		{STYLE_RES_AUTH_PATH.toString(), "Konfigurationspfad f\u00fcr Autorisierung:" },
		{STYLE_RES_CERTIFICATE.toString(), "Identit\u00e4tsdepot-Zertifikate" },
		{STYLE_RES_CHANGE_CREDENTIAL_TITLE.toString(), "Identit\u00e4tsdepot-Verbindungseinstellungen" },
		{STYLE_RES_CONNECTION_TIMEOUT.toString(), "Zeit\u00fcberschreitung beim Herstellen einer Verbindung:" },
		{STYLE_RES_CONTAINER.toString(), "Containerobjekt 2" },
		{STYLE_RES_CONTEXT_FACTORY.toString(), "Kontext-Factory:" },
		{STYLE_RES_DNS.toString(), "Identit\u00e4tsdepot-DNs" },
		{STYLE_RES_DRIVER_SET_ROOT.toString(), "Treibersatzstamm:" },
		{STYLE_RES_DYNAMIC_GROUP_OBJECT.toString(), "Klasse f\u00fcr dynamisches Gruppenobjekt:" },
		{STYLE_RES_EMAIL.toString(), "Email-Serverkonfiguration" },
		{STYLE_RES_EMAIL_NOTIFY_HOST.toString(), "Benachrichtigungsschablonen-Host:" },
		{STYLE_RES_EMAIL_NOTIFY_PORT.toString(), "Benachrichtigungsschablonen-Port:" },
		{STYLE_RES_EMAIL_NOTIFY_PROTOCOL.toString(), "Benachrichtigungsschablonenprotokoll:" },
		{STYLE_RES_EMAIL_NOTIFY_SECURE_PORT.toString(), "Sicherer Benachrichtigungsschablonen-Port:" },
		{STYLE_RES_EMAIL_NOTIFY_SECURE_PROTOCOL.toString(), "Sicheres Benachrichtigungsschablonenprotokoll:" },
		{STYLE_RES_FALSE.toString(), "Falsch" },
		{STYLE_RES_FORGOT_PASSWORD_LINK.toString(), "'Passwort vergessen'-Link:" },
		{STYLE_RES_FORGOT_PASSWORD_RETURN_LINK.toString(), "Link zur\u00fcck zu 'Passwort vergessen':" },
		{STYLE_RES_GROUP_OBJECT.toString(), "Gruppenobjektklasse:" },
		{STYLE_RES_GROUP_ROOT_CONTAINER.toString(), "Gruppencontainer-DN:" },
		{STYLE_RES_GROUP_SEARCH_SCOPE.toString(), "Gruppencontainer-Bereich (Teilbaum, Ebene):" },
		{STYLE_RES_GROUP_USER_MEMBER_ATTRIB.toString(), "Gruppenmitgliedschaftsattribut:" },
		{STYLE_RES_GUEST_CONFIRM_NEW_PASSWORD.toString(), "LDAP-Gastpasswort best\u00e4tigen:" },
		{STYLE_RES_GUEST_DESC1.toString(), "Geben Sie ein Gastkonto an, das f\u00fcr den Gastzugriff bestimmter Bereiche der Identity Manager-Benutzeranwendung verwendet wird. Es wird empfohlen, das Gastbenutzerkonto nicht im gleichen Container wie Ihre anderen Benutzer zu speichern." },
		{STYLE_RES_GUEST_DESC2.toString(), "Die momentane Konfiguration der Identity Manager-Benutzeranwendung sieht die Verwendung eines \u00f6ffentlichen anonymen Kontos vor. Wenn Sie ein bestimmtes Gastkonto verwenden m\u00f6chten, geben Sie es mithilfe des configupdate-Dienstprogramms an." },
		{STYLE_RES_GUEST_NEW_PASSWORD.toString(), "LDAP-Gastpasswort:" },
		{STYLE_RES_GUEST_USERNAME.toString(), "LDAP-Gast:" },
		{STYLE_RES_ICHAIN.toString(), "Zugriff auf Manager-Einstellungen" },
		{STYLE_RES_ICS_LOGOUT_ENABLED.toString(), "Gleichzeitige Abmeldung aktiviert:" },
		{STYLE_RES_ICS_LOGOUT_PAGE.toString(), "Seite 'Gleichzeitige Abmeldung':" },
		{STYLE_RES_KEYSTORE_PATH.toString(), "Keystore-Pfad:" },
		{STYLE_RES_LDAP_IDENTITY.toString(), "Identit\u00e4tsdepoteinstellungen" },
		{STYLE_RES_LDAP_READ_ONLY.toString(), "Nur Lesen" },
		{STYLE_RES_LDAP_TITLE.toString(), "Identit\u00e4tsdepoteinstellungen" },
		{STYLE_RES_LDAP_WRITEABLE.toString(), "Schreibbar" },
		{STYLE_RES_LOGIN_ATTRIBUTE.toString(), "Anmeldeattribut:" },
		{STYLE_RES_MANDATORY_SECURE_ADMIN_CONNECTION.toString(), "Sichere Administratorverbindung:" },
		{STYLE_RES_MANDATORY_SECURE_USER_CONNECTION.toString(), "Sichere Benutzerverbindung:" },
		{STYLE_RES_META_GROUP.toString(), "Identit\u00e4tsdepot-Benutzergruppen" },
		{STYLE_RES_META_IDENTITY.toString(), "Identit\u00e4tsdepot-Benutzeridentit\u00e4t" },
		{STYLE_RES_MISC.toString(), "Sonstige" },
		{STYLE_RES_NAME.toString(), "Name:" },
		{STYLE_RES_NAMING_ATTRIBUTE.toString(), "Benennungsattribut:" },
		{STYLE_RES_NAUDIT_CERT.toString(), "Zertifikat f\u00fcr NetIQ Sentinel-Digitalsignatur:" },
		{STYLE_RES_NAUDIT_KEY.toString(), "Privater Schl\u00fcssel f\u00fcr NetIQ Sentinel-Digitalsignatur:" },
		{STYLE_RES_NO_MATCH_MESSAGE_ADMIN.toString(), "Das Administratorpasswort und dessen Best\u00e4tigung stimmen nicht \u00fcberein." },
		{STYLE_RES_NO_MATCH_MESSAGE_GUEST.toString(), "Das Gastpasswort und dessen Best\u00e4tigung stimmen nicht \u00fcberein." },
		{STYLE_RES_NO_PASSWORD_DATA_ENTERED.toString(), "Zur \u00c4nderung des Administrator- oder Gastkontos ist jeweils ein Passwort erforderlich. Es wurde kein Passwort eingegeben, daher kann nichts gesendet werden. Wenn Sie das Administrator- oder Gastkonto aktualisieren m\u00f6chten, geben Sie die Passwortinformationen ein und klicken Sie auf 'Absenden'." },
		{STYLE_RES_NRF_COMPLIANCE_ADMIN_ASSIGNED_IDENTITY_DN.toString(), "Konformit\u00e4tsadministrator:" },
		{STYLE_RES_NRF_ROLE_ADMIN_ASSIGNED_IDENTITY_DN.toString(), "Rollenadministrator:" },
		{STYLE_RES_OBJECT_ATTRIB.toString(), "Objektattribut:" },
		{STYLE_RES_OCSP.toString(), "OCSP-URI:" },
		{STYLE_RES_PLAIN_PORT.toString(), "LDAP-Port:" },
		{STYLE_RES_PRIVATE_KEYSTORE_PATH.toString(), "Pfad f\u00fcr privaten Keystore:" },
		{STYLE_RES_PRIVATE_KEY_ALIAS.toString(), "Alias f\u00fcr privaten Schl\u00fcssel:" },
		{STYLE_RES_PROVISION_ROOT.toString(), "Benutzeranwendungstreiber:" },
		{STYLE_RES_PROV_APP_ADMIN.toString(), "Bereitstellungsadministrator:" },
		{STYLE_RES_PWDMGT.toString(), "Passwortverwaltung" },
		{STYLE_RES_RBPM_RBPM_CFG_ADMIN_ASSIGNED_IDENTITY_DN.toString(), "RBPM-Konfigurationsadministrator:" },
		{STYLE_RES_RBPM_RESOURCES_ADMIN_ASSIGNED_IDENTITY_DN.toString(), "Ressourcensicherheitsadministrator:" },
		{STYLE_RES_RBPM_SEC_ADMIN_ASSIGNED_IDENTITY_DN.toString(), "RBPM-Sicherheitsadministrator:" },
		{STYLE_RES_REFERRAL.toString(), "Verweis" },
		{STYLE_RES_ROOT_NAME.toString(), "Stammcontainer-DN:" },
		{STYLE_RES_SECURE_PORT.toString(), "Sicherer LDAP-Port:" },
		{STYLE_RES_SESSION_TIMEOUT.toString(), "Sitzungszeit\u00fcberschreitung (Minuten):" },
		{STYLE_RES_SMTP_EMAIL_FROM.toString(), "Benachrichtigungs-SMTP-Email-Von:" },
		{STYLE_RES_SMTP_EMAIL_HOST.toString(), "Email-Dom\u00e4nenname:" },
		{STYLE_RES_SUBMIT_CONTENTS.toString(), "Senden" },
		{STYLE_RES_TITLE.toString(), "Identit\u00e4tsdepoteinstellungen" },
		{STYLE_RES_TRUE.toString(), "Wahr" },
		{STYLE_RES_TRUST_STORE_PATH.toString(), "Pfad f\u00fcr Herkunftsverb\u00fcrgungsspeicher:" },
		{STYLE_RES_USER_APP_ADMIN.toString(), "Benutzeranwendungsadministrator:" },
		{STYLE_RES_USER_GROUP_MEMBER_ATTRIB.toString(), "Benutzermitgliedschaftsattribut:" },
		{STYLE_RES_USER_OBJECT.toString(), "Benutzerobjektklasse:" },
		{STYLE_RES_USER_ROOT_CONTAINER.toString(), "Benutzercontainer-DN:" },
		{STYLE_RES_USER_SEARCH_SCOPE.toString(), "Benutzercontainer-Bereich (Teilbaum, Ebene):" },
		{STYLE_RES_USE_DYNAMIC_GROUPS.toString(), "Dynamische Gruppen verwenden:" },
		{STYLE_RES_USE_EXTERNAL_PWD_WAR.toString(), "Externe Passwort-WAR-Datei verwenden:" },
		{STYLE_RES_USE_PUB_ANON.toString(), "\u00d6ffentliches anonymes Konto verwenden:" },
		{STYLE_RES_USE_REGISTERED_DYNAMIC_GROUPS.toString(), "Registrierte dynamische Gruppen verwenden:" },
		{STYLE_RES_USE_SSL.toString(), "SSL verwenden:" },
		{STYLE_RES_UUID_ATTRIB.toString(), "UUID-Attribut:" },
		{STYLE_RES_UUID_AUX_CLASS.toString(), "UUID-Zusatzklasse:" },
		{UNEXP_EXCEPTION.toString(), "Unerwartete Ausnahme beim Einstellen des Admin-Berechtigungsnachweises." },
		{YES.toString(), "Ja" }	};
	
  /**
   * Initialized once during static initialization, after PRIVATE_CONTENTS, because Java runs
   * static field initializers in textual order. If this declaration were moved above the local
   * table, the merge would receive null instead of the rows. The helper receives this class's name
   * and class loader together with the local rows. Its return value, not PRIVATE_CONTENTS, is what
   * getContents exposes, so callers see whatever the merge produced rather than necessarily the
   * table exactly as written above. Because the field is static final and assigned here, a failure
   * inside the merge surfaces while the class is being initialized, not on a later lookup.
   */
  private static final Object[][] CONTENTS = ResourceBundleHelper.mergeContentsArrays(PRIVATE_CONTENTS, ChangeAdminCredentialsResource_de.class.getName(),
			ChangeAdminCredentialsResource_de.class.getClassLoader());
  
	/**
	 * Returns CONTENTS.clone(), which is a new outer array holding the same row arrays. Replacing
	 * or reordering rows in the returned array leaves CONTENTS unchanged, but the two-element rows
	 * themselves are shared with the static table. Each call allocates a new outer array of the
	 * merged table's length, so a caller that keeps the result gets a snapshot of the row
	 * references at that moment.
	 */
	@Override
	public Object[][] getContents(){
	  return CONTENTS.clone();
  }	
}
