/*
 * Supplies the Danish text for the change-admin-credentials portlet: portlet titles and keywords,
 * form labels for the identity vault, email and access settings, and status and error messages
 * about admin and guest passwords. A static table pairs each key inherited from the parent
 * resource class with its Danish string. When the class initializes, that table is passed with
 * this class's name and class loader to ResourceBundleHelper.mergeContentsArrays, and the merged
 * result is stored once. getContents then returns a copy of that stored table on every call.
 * Nothing is written after class loading, so the only shared state is the two static final arrays.
 */
package com.novell.afw.portal.portlet.core.changeadmincredentials;

import com.netiq.common.i18n.ResourceBundleHelper;

/**
 * The _da suffix and the row mapping BUNDLE_LOCALE to "da" both mark this as the Danish variant.
 * The class declares no key names of its own and uses the parent's for every row. A key added to
 * the parent therefore has no row in this table until one is written here. Removing a row here
 * likewise leaves that key out of the local table passed to the merge.
 */
public class ChangeAdminCredentialsResource_da extends ChangeAdminCredentialsResource {

	private static final Object[][] PRIVATE_CONTENTS = {
		{BUNDLE_LOCALE.toString(), "da"},
		{ADMIN_NOT_MODIFIED.toString(), "Der blev ikke angivet nogen adgangskoder for administratorbrugeren, og derfor blev LDAP-oplysninger p\u00e5 administratorniveau ikke \u00e6ndret."},
		{GUEST_CAN_NOT_BE_ADMIN.toString(), "Det angivne brugernavn ({0}) har rettigheder, der forhindrer, at det kan tildeles fra g\u00e6stekontoen. G\u00e6stebrugerkontoen har ikke administratorrettigheder og kan ikke v\u00e6re medlem af nogen gruppe. Angiv en konto, som ikke er en administratorkonto, til g\u00e6stebrugerkontoen."},
		{GUEST_NOT_MODIFIED.toString(), "Der blev ikke angivet nogen adgangskoder for g\u00e6stebrugere, s\u00e5 LDAP-oplysninger p\u00e5 g\u00e6steniveau blev ikke \u00e6ndret."},
		{JAVAX_PORTLET_DESCRIPTION.toString(), "Tillader en administrator at redigere legitimationsoplysninger, der er gemt, for at oprette forbindelse til LDAP-udbyderen"},
		{JAVAX_PORTLET_DISPLAY_NAME.toString(), "Skift administratorlegitimationsoplysninger"},
		{JAVAX_PORTLET_KEYWORDS.toString(), "LDAP, legitimationsoplysninger, administration, v\u00e6rkt\u00f8jer"},
		{JAVAX_PORTLET_SHORT_TITLE.toString(), "Skift administratorlegitimationsoplysninger"},
		{JAVAX_PORTLET_TITLE.toString(), "Skift administratorlegitimationsoplysninger"},
		{LDAP_EXCEPTION.toString(), "Uventet LDAP-undtagelse"},
		{LOCAL_APPLICATION_LABEL.toString(), "Lokal"},
		{MESSAGE_ADMIN_AUTHENTICATION_ERROR.toString(), "Det var ikke muligt at godkende brugernavn og adgangskode for administrator til LDAP-udbyderen. V\u00e6rt: {0} Bruger: {1} Meddelelse: {2}"},
		{MESSAGE_AUTHENTICATION_ERROR.toString(), "Det var ikke muligt at godkende i forhold til LDAP-udbyderen. V\u00e6rt: {0} bruger: {1} meddelelse: {2}"},
		{MESSAGE_GUEST_AUTHENTICATION_ERROR.toString(), "Det var ikke muligt at godkende brugernavn og adgangskode for g\u00e6st til LDAP-udbyderen. V\u00e6rt: {0} Bruger: {1} Meddelelse: {2}"},
		{MESSAGE_INVALID_PASSWORD.toString(), "Den gamle adgangskode er forkert."},
		{MESSAGE_NOT_ADMIN.toString(), "Brugeren {0} er ikke en gyldig LDAP-administratorbruger."},
		{MESSAGE_NO_AUTHENTICATION.toString(), "Det var ikke muligt at godkende til LDAP-udbyder. V\u00e6rt: {0} Anvend SSL: {1}"},
		{MESSAGE_NO_PASSWORD_DATA_ENTERED.toString(), "Der kr\u00e6ves adgangskoder til enhver \u00e6ndring af administrator- eller g\u00e6stekonti. Der blev ikke angivet nogen adgangskoder, og derfor er der ikke noget at sende. Hvis du gerne vil opdatere administrator- eller g\u00e6stekonti, skal du angive adgangskodeoplysninger og klikke p\u00e5 'Send'."},
		{MESSAGE_PASSWORDS_DONTMATCH.toString(), "Den nye adgangskode og bekr\u00e6ftelsesadgangskoden stemmer ikke overens."},
		{MESSAGE_PASSWORD_REQUIRED_ADMIN.toString(), "Felterne 'Admininstratoradgangskode' og 'Bekr\u00e6ft administratoradgangskode' er obligatoriske og skal stemme overens, n\u00e5r administratorkontoen \u00e6ndres. Angiv adgangskoderne, og pr\u00f8v igen."},
		{MESSAGE_PASSWORD_REQUIRED_GUEST.toString(), "Felterne 'G\u00e6steadgangskode' og 'Bekr\u00e6ft adgangskode' er obligatoriske og skal stemme overens, n\u00e5r g\u00e6stekontoen \u00e6ndres. Angiv adgangskoderne, og pr\u00f8v igen."},
		{MESSAGE_SAVED_ADMIN.toString(), "Der er foretaget \u00e6ndringer til administratorkontoen. Du skal genstarte serveren for at aktivere disse \u00e6ndringer."},
		{MESSAGE_SAVED_GUEST.toString(), "\u00c6ndringer af g\u00e6stekonto er gemt. Du skal genstarte serveren for at aktivere disse \u00e6ndringer."},
		{NO.toString(), "Nej"},
		{STYLE_RES_ADMIN_CONFIRM_NEW_PASSWORD.toString(), "Bekr\u00e6ft administratoradgangskode til identitetsboks:"},
		{STYLE_RES_ADMIN_DESC.toString(), "Angiv en bruger p\u00e5 administratorniveau (fortrinsvis en anden bruger end den bruger, der er angivet som brugerprogramadministrator), der skal bruges til at oprette forbindelse mellem Identity Manager-brugerprogrammet og identitetsboksen."},
		{STYLE_RES_ADMIN_NEW_PASSWORD.toString(), "Administratoradgangskode til identitetsboks:"},
		{STYLE_RES_ADMIN_USERNAME.toString(), "Administrator af identitetsboks:"},
		{STYLE_RES_ALIAS_HANDLING.toString(), "H\u00e5ndtering af alias:"},
		{STYLE_RES_ANONYMOUS_USER.toString(), "Anonym bruger:"},
		{STYLE_RES_AUTHORITY.toString(), "Identitetsboksserver:"},
		{STYLE_RES_AUTH_PATH.toString(), "Sti til konfiguration af godkendelse:"},
		{STYLE_RES_CERTIFICATE.toString(), "Identitetsbokscertifikater"},
		{STYLE_RES_CHANGE_CREDENTIAL_TITLE.toString(), "Forbindelsesindstillinger for identitetsboks"},
		{STYLE_RES_CONNECTION_TIMEOUT.toString(), "Timeout for forbindelse:"},
		{STYLE_RES_CONTAINER.toString(), "Beholderobjekt:"},
		{STYLE_RES_CONTEXT_FACTORY.toString(), "Kontekstfabrik:"},
		{STYLE_RES_DNS.toString(), "Entydige navne for identitetsbokse"},
		{STYLE_RES_DRIVER_SET_ROOT.toString(), "Driverindstillet rod:"},
		{STYLE_RES_DYNAMIC_GROUP_OBJECT.toString(), "Dynamisk gruppeobjektklasse:"},
		{STYLE_RES_EMAIL.toString(), "Konfiguration af e-mail-server"},
		{STYLE_RES_EMAIL_NOTIFY_HOST.toString(), "Notifikationsskabelon-host:"},
		{STYLE_RES_EMAIL_NOTIFY_PORT.toString(), "Port til notifikationsskabelon:"},
		{STYLE_RES_EMAIL_NOTIFY_PROTOCOL.toString(), "Protokol til notifikationsskabelon:"},
		{STYLE_RES_EMAIL_NOTIFY_SECURE_PORT.toString(), "Sikker port til notifikationsskabelon:"},
		{STYLE_RES_EMAIL_NOTIFY_SECURE_PROTOCOL.toString(), "Sikker protokol til notifikationsskabelon:"},
		{STYLE_RES_FALSE.toString(), "Falsk"},
		{STYLE_RES_FORGOT_PASSWORD_LINK.toString(), "Link til Glemt adgangskode:"},
		{STYLE_RES_FORGOT_PASSWORD_RETURN_LINK.toString(), "Returlink til Glemt adgangskode:"},
		{STYLE_RES_GROUP_OBJECT.toString(), "Gruppeobjektklasse:"},
		{STYLE_RES_GROUP_ROOT_CONTAINER.toString(), "Gruppebeholder-DN:"},
		{STYLE_RES_GROUP_SEARCH_SCOPE.toString(), "Omfang af gruppebeholder (undertr\u00e6, et niveau):"},
		{STYLE_RES_GROUP_USER_MEMBER_ATTRIB.toString(), "Gruppemedlemskabsattribut:"},
		{STYLE_RES_GUEST_CONFIRM_NEW_PASSWORD.toString(), "Bekr\u00e6ft LDAP-g\u00e6steadgangskode:"},
		{STYLE_RES_GUEST_DESC1.toString(), "Angiv en g\u00e6stekonto, der skal bruges til g\u00e6steadgang til visse omr\u00e5der i brugerprogrammet Identity Manager. Det anbefales, at g\u00e6stekontoen ikke er placeret i den samme beholder som dine andre brugere."},
		{STYLE_RES_GUEST_DESC2.toString(), "Brugerprogrammet Identity Manager er konfigureret til at bruge en offentlig anonym konto. Hvis du vil bruge en bestemt g\u00e6stekonto, skal du angive g\u00e6stekontoen ved at bruge v\u00e6rkt\u00f8jet configupdate."},
		{STYLE_RES_GUEST_NEW_PASSWORD.toString(), "LDAP-g\u00e6steadgangskode:"},
		{STYLE_RES_GUEST_USERNAME.toString(), "LDAP-g\u00e6st:"},
		{STYLE_RES_ICHAIN.toString(), "Indstillinger for adgangsstyring"},
		{STYLE_RES_ICS_LOGOUT_ENABLED.toString(), "Samtidig log af aktiveret:"},
		{STYLE_RES_ICS_LOGOUT_PAGE.toString(), "Side til samtidig log af:"},
		{STYLE_RES_KEYSTORE_PATH.toString(), "Sti til n\u00f8glelager:"},
		{STYLE_RES_LDAP_IDENTITY.toString(), "Indstillinger for identitetsboks"},
		{STYLE_RES_LDAP_READ_ONLY.toString(), "Skrivebeskyttet"},
		{STYLE_RES_LDAP_TITLE.toString(), "Indstillinger for identitetsboks"},
		{STYLE_RES_LDAP_WRITEABLE.toString(), "Skrivbar"},
		{STYLE_RES_LOGIN_ATTRIBUTE.toString(), "Logonattribut"},
		{STYLE_RES_MANDATORY_SECURE_ADMIN_CONNECTION.toString(), "Sikker administratorforbindelse:"},
		{STYLE_RES_MANDATORY_SECURE_USER_CONNECTION.toString(), "Sikker brugerforbindelse:"},
		{STYLE_RES_META_GROUP.toString(), "Identitetsboks - brugergrupper"},
		{STYLE_RES_META_IDENTITY.toString(), "Identitetsboks - brugeridentitet"},
		{STYLE_RES_MISC.toString(), "Diverse"},
		{STYLE_RES_NAME.toString(), "Navn:"},
		{STYLE_RES_NAMING_ATTRIBUTE.toString(), "Navngivningsattribut:"},
		{STYLE_RES_NAUDIT_CERT.toString(), "Certifikat til digital signatur med NetIQ Sentinel:"},
		{STYLE_RES_NAUDIT_KEY.toString(), "Privat n\u00f8gle til digital signatur med NetIQ Sentinel:"},
		{STYLE_RES_NO_MATCH_MESSAGE_ADMIN.toString(), "Felterne til administratoradgangskode og bekr\u00e6ftelse af administratoradgangskode stemmer ikke overens."},
		{STYLE_RES_NO_MATCH_MESSAGE_GUEST.toString(), "Felterne til g\u00e6steadgangskoden og bekr\u00e6ftelse af g\u00e6steadgangskoden stemmer ikke overens."},
		{STYLE_RES_NO_PASSWORD_DATA_ENTERED.toString(), "Der kr\u00e6ves adgangskoder til enhver \u00e6ndring af administrator- eller g\u00e6stekonti. Der blev ikke angivet nogen adgangskoder, og derfor er der ikke noget at sende. Hvis du gerne vil opdatere administrator- eller g\u00e6stekonti, skal du angive adgangskodeoplysninger og klikke p\u00e5 'Send'."},
		{STYLE_RES_NRF_COMPLIANCE_ADMIN_ASSIGNED_IDENTITY_DN.toString(), "Overholdelsesadministrator"},
		{STYLE_RES_NRF_ROLE_ADMIN_ASSIGNED_IDENTITY_DN.toString(), "Rolleadministrator:"},
		{STYLE_RES_OBJECT_ATTRIB.toString(), "Objektattribut:"},
		{STYLE_RES_OCSP.toString(), "OCSP-URI:"},
		{STYLE_RES_PLAIN_PORT.toString(), "LDAP-port:"},
		{STYLE_RES_PRIVATE_KEYSTORE_PATH.toString(), "Private sti til n\u00f8glelager:"},
		{STYLE_RES_PRIVATE_KEY_ALIAS.toString(), "Privat n\u00f8glealias:"},
		{STYLE_RES_PROVISION_ROOT.toString(), "Driver til brugerprogram:"},
		{STYLE_RES_PROV_APP_ADMIN.toString(), "Klarg\u00f8ringsadministrator:"},
		{STYLE_RES_PWDMGT.toString(), "Adgangskodestyring"},
		{STYLE_RES_RBPM_RBPM_CFG_ADMIN_ASSIGNED_IDENTITY_DN.toString(), "RBPM-konfigurationsadministrator:"},
		{STYLE_RES_RBPM_RESOURCES_ADMIN_ASSIGNED_IDENTITY_DN.toString(), "Ressourcesikkerhedsadministrator:"},
		{STYLE_RES_RBPM_SEC_ADMIN_ASSIGNED_IDENTITY_DN.toString(), "RBPM-sikkerhedsadministrator:"},
		{STYLE_RES_REFERRAL.toString(), "Henvisning:"},
		{STYLE_RES_ROOT_NAME.toString(), "Rodbeholder-DN:"},
		{STYLE_RES_SECURE_PORT.toString(), "Sikker LDAP-port:"},
		{STYLE_RES_SESSION_TIMEOUT.toString(), "Timeout for session (minutter):"},
		{STYLE_RES_SMTP_EMAIL_FROM.toString(), "Notifikations-SMTP-e-mail fra:"},
		{STYLE_RES_SMTP_EMAIL_HOST.toString(), "Navn p\u00e5 e-mail-dom\u00e6ne:"},
		{STYLE_RES_SUBMIT_CONTENTS.toString(), "Send"},
		{STYLE_RES_TITLE.toString(), "Indstillinger for identitetsboks"},
		{STYLE_RES_TRUE.toString(), "Sand"},
		{STYLE_RES_TRUST_STORE_PATH.toString(), "Sti til lager, der er tillid til:"},
		{STYLE_RES_USER_APP_ADMIN.toString(), "Brugerprogramadministrator:"},
		{STYLE_RES_USER_GROUP_MEMBER_ATTRIB.toString(), "Brugermedlemskabsattribut:"},
		{STYLE_RES_USER_OBJECT.toString(), "Brugerobjektklasse:"},
		{STYLE_RES_USER_ROOT_CONTAINER.toString(), "Brugerbeholder-DN:"},
		{STYLE_RES_USER_SEARCH_SCOPE.toString(), "Omfang af brugerbeholder (undertr\u00e6, et niveau):"},
		{STYLE_RES_USE_DYNAMIC_GROUPS.toString(), "Brug dynamiske grupper:"},
		{STYLE_RES_USE_EXTERNAL_PWD_WAR.toString(), "Brug ekstern adgangskode WAR:"},
		{STYLE_RES_USE_PUB_ANON.toString(), "Anvend offentlig anonym konto:"},
		{STYLE_RES_USE_REGISTERED_DYNAMIC_GROUPS.toString(), "Anvend registrerede dynamiske grupper:"},
		{STYLE_RES_USE_SSL.toString(), "Brug SSL:"},
		{STYLE_RES_UUID_ATTRIB.toString(), "UUID-attribut:"},
		{STYLE_RES_UUID_AUX_CLASS.toString(), "UUID-hj\u00e6lpeklasse:"},
		{UNEXP_EXCEPTION.toString(), "Uventet undtagelse under indstilling af administratorlegitimationsoplysninger"},
		{YES.toString(), "Ja"}
	};

	/**
	 * Static fields initialize in textual order, so PRIVATE_CONTENTS must stay above this line. If
	 * it were moved below, it would still be null when passed to the merge. The merge runs once,
	 * when the class initializes, and receives the local rows plus this class's fully qualified
	 * name and its class loader. Its result, not PRIVATE_CONTENTS, is what callers see. An
	 * exception thrown by the merge surfaces as an ExceptionInInitializerError. Later attempts to
	 * use the class then fail with NoClassDefFoundError, so no Danish text is available at all.
	 */
	private static final Object[][] CONTENTS = ResourceBundleHelper.mergeContentsArrays(PRIVATE_CONTENTS, ChangeAdminCredentialsResource_da.class.getName(), ChangeAdminCredentialsResource_da.class.getClassLoader());

	/**
	 * Returns the merged table built at class load rather than PRIVATE_CONTENTS, so whatever the
	 * merge put into CONTENTS is included. Since CONTENTS is final and built only once, repeated
	 * calls all reflect the same rows in the same order. The method does no per-call lookup or
	 * merging of its own. A change to the Danish text therefore has to be made in PRIVATE_CONTENTS
	 * and takes effect only after the class is loaded again.
	 */
	@Override
	public Object[][] getContents()
	{
		// clone() copies only the outer array. A caller that replaces, nulls or reorders entries
		// of the returned array leaves CONTENTS untouched. The two-element row arrays inside are
		// the same objects as in CONTENTS, though, so writing into a row would change what every
		// later call returns. Each call allocates a new outer array of the same length as
		// CONTENTS.
		return CONTENTS.clone();
	}
}
