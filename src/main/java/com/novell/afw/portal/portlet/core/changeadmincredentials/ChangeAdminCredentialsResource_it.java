/*
 * Supplies the Italian text for the change-admin-credentials portlet: its title and keywords, form
 * labels for the identity vault, e-mail, Access Manager and password settings, and its validation,
 * authentication and save messages. The private table pairs each key, taken from the string form
 * of a constant inherited from the parent bundle, with its Italian text. When the class is
 * initialized, that table is passed once through ResourceBundleHelper.mergeContentsArrays to build
 * the combined table. getContents then gives callers a copy of the combined table. Both tables are
 * static and are set only during class initialization, so every instance of the bundle shares
 * them.
 */
package com.novell.afw.portal.portlet.core.changeadmincredentials;

import com.netiq.common.i18n.ResourceBundleHelper;

/**
 * This is the Italian version of the change admin credentials resource bundle.  The resource bundle contains
 * localizable strings.  For more information, see the {@link com.netiq.common.i18n.ResourceBundleHelper} class.
 * @see com.netiq.common.i18n.ResourceBundleHelper
 * @see java.util.ListResourceBundle
 */
public class ChangeAdminCredentialsResource_it extends ChangeAdminCredentialsResource {
    /**
     * Each row is a two-element pair: the key is the toString() of an inherited constant, and the
     * value is the Italian string. For example, YES.toString() maps to "Sì". The BUNDLE_LOCALE row
     * carries the locale code "it" as an ordinary entry. Texts with {0}, {1} or {2} placeholders
     * expect arguments in that order; the authentication errors, for instance, take host, user and
     * message. Wherever these placeholder texts contain an apostrophe, it is written doubled
     * (l''utente), which java.text.MessageFormat turns back into a single apostrophe. A new
     * placeholder text that contains an apostrophe needs the same doubling. Otherwise
     * MessageFormat reads the single quote as the start of a quoted section and drops the text
     * that follows.
     */
    private static final Object[][] PRIVATE_CONTENTS = {
          
        {BUNDLE_LOCALE.toString(), "it"},

        {ADMIN_NOT_MODIFIED.toString(), "Le informazioni LDAP del livello admin non sono state modificate poiché non state immesse password per l'utente amministratore."},
        {GUEST_CAN_NOT_BE_ADMIN.toString(), "Il nome utente immesso ({0}) dispone di privilegi che ne impediscono l''assegnazione all''account guest. L''account dell''utente guest non può disporre di privilegi amministrativi e non può essere membro di nessun gruppo. Specificare un account di tipo non amministrativo per l''account dell''utente guest."},
        {GUEST_NOT_MODIFIED.toString(), "Le informazioni LDAP del livello guest non sono state modificate poiché non state immesse password per l'utente guest."},
        {JAVAX_PORTLET_DESCRIPTION.toString(), "Consente a un amministratore di modificare le credenziali memorizzate per la connessione al provider LDAP"},
        {JAVAX_PORTLET_DISPLAY_NAME.toString(), "Modifica credenziali di amministratore"},
        {JAVAX_PORTLET_KEYWORDS.toString(), "LDAP, credenziali, amministrazione, strumenti"},
        {JAVAX_PORTLET_SHORT_TITLE.toString(), "Modifica credenziali di amministratore"},
        {JAVAX_PORTLET_TITLE.toString(), "Modifica credenziali di amministratore"},
        {LDAP_EXCEPTION.toString(), "Eccezione LDAP imprevista"},
        {LOCAL_APPLICATION_LABEL.toString(), "Locale"},
        {MESSAGE_ADMIN_AUTHENTICATION_ERROR.toString(), "Impossibile autenticare il nome utente e la password admin per il provider LDAP. Host: {0} Utente: {1} Messaggio: {2}"},
        {MESSAGE_AUTHENTICATION_ERROR.toString(), "Impossibile autenticare il provider LDAP. Host: {0} Utente: {1} Messaggio: {2}"},
        {MESSAGE_GUEST_AUTHENTICATION_ERROR.toString(), "Impossibile autenticare il nome utente e la password guest per il provider LDAP. Host: {0} Utente: {1} Messaggio: {2}"},
        {MESSAGE_INVALID_PASSWORD.toString(), "La password precedente non è corretta."},
        {MESSAGE_NOT_ADMIN.toString(), "L''utente {0} non è un utente amministrativo LDAP valido."},
        {MESSAGE_NO_AUTHENTICATION.toString(), "Impossibile eseguire l''autenticazione al provider LDAP. Host: {0} Utilizzo SSL: {1}"},
        {MESSAGE_NO_PASSWORD_DATA_ENTERED.toString(), "Per poter modificare gli admin e guest, sono necessarie le password. Poiché le password non sono state immesse, non è possibile inviare alcun dato. Per aggiornare gli account admin e guest, immettere le informazioni sulle password, quindi fare clic su 'Invia'."},
        {MESSAGE_PASSWORDS_DONTMATCH.toString(), "La password nuova e di conferma sono diverse."},
        {MESSAGE_PASSWORD_REQUIRED_ADMIN.toString(), "I campi 'Password admin' e 'Conferma password admin' sono obbligatori e devono corrispondere quando si modifica l'account dell'amministratore. Immettere le password e riprovare."},
        {MESSAGE_PASSWORD_REQUIRED_GUEST.toString(), "I campi 'Password guest' e 'Conferma password guest' sono obbligatori e devono corrispondere quando si modifica l'account guest. Immettere le password e riprovare."},
        {MESSAGE_SAVED_ADMIN.toString(), "Le modifiche apportate all'account admin sono state salvate. È necessario riavviare il server per rendere effettive le modifiche."},
        {MESSAGE_SAVED_GUEST.toString(), "Le modifiche apportate all'account guest sono state salvate. È necessario riavviare il server per rendere effettive le modifiche."},
        {NO.toString(), "No"},
        {STYLE_RES_ADMIN_CONFIRM_NEW_PASSWORD.toString(), "Conferma password amministratore di Identity Vault:"},
        {STYLE_RES_ADMIN_DESC.toString(), "Specificare un utente con privilegi di amministratore (preferibilmente diverso da quello specificato come amministratore dell'applicazione utente) da utilizzare per collegare l'applicazione utente di Identity Manager a Identity Vault."},
        {STYLE_RES_ADMIN_NEW_PASSWORD.toString(), "Password dell'amministratore di Identity Vault:"},
        {STYLE_RES_ADMIN_USERNAME.toString(), "Amministratore di Identity Vault:"},
        {STYLE_RES_ALIAS_HANDLING.toString(), "Gestione alias:"},
        {STYLE_RES_ANONYMOUS_USER.toString(), "Utente anonimo:"},
        {STYLE_RES_AUTHORITY.toString(), "Server di Identity Vault:"},
        {STYLE_RES_AUTH_PATH.toString(), "Percorso di configurazione autorizzazione:"},
        {STYLE_RES_CERTIFICATE.toString(), "Certificati di Identity Vault"},
        {STYLE_RES_CHANGE_CREDENTIAL_TITLE.toString(), "Impostazioni di connessione a Identity Vault"},
        {STYLE_RES_CONNECTION_TIMEOUT.toString(), "Timeout connessione:"},
        {STYLE_RES_CONTAINER.toString(), "Oggetto Container 2:"},
        {STYLE_RES_CONTEXT_FACTORY.toString(), "Factory di contesto:"},
        {STYLE_RES_DNS.toString(), "DN Identity Vault"},
        {STYLE_RES_DRIVER_SET_ROOT.toString(), "Radice set di driver:"},
        {STYLE_RES_DYNAMIC_GROUP_OBJECT.toString(), "Classe oggetto Gruppo dinamico:"},
        {STYLE_RES_EMAIL.toString(), "Configurazione server e-mail"},
        {STYLE_RES_EMAIL_NOTIFY_HOST.toString(), "Host modello di notifica:"},
        {STYLE_RES_EMAIL_NOTIFY_PORT.toString(), "Porta modello di notifica:"},
        {STYLE_RES_EMAIL_NOTIFY_PROTOCOL.toString(), "Protocollo modello di notifica:"},
        {STYLE_RES_EMAIL_NOTIFY_SECURE_PORT.toString(), "Porta sicura modello di notifica:"},
        {STYLE_RES_EMAIL_NOTIFY_SECURE_PROTOCOL.toString(), "Protocollo sicuro modello di notifica:"},
        {STYLE_RES_FALSE.toString(), "Falso"},
        {STYLE_RES_FORGOT_PASSWORD_LINK.toString(), "Collegamento password dimenticata:"},
        {STYLE_RES_FORGOT_PASSWORD_RETURN_LINK.toString(), "Collegamento ritorno password dimenticata:"},
        {STYLE_RES_GROUP_OBJECT.toString(), "Classe oggetto Gruppo:"},
        {STYLE_RES_GROUP_ROOT_CONTAINER.toString(), "DN container gruppo:"},
        {STYLE_RES_GROUP_SEARCH_SCOPE.toString(), "Ambito container gruppo (sottoalbero, onelevel):"},
        {STYLE_RES_GROUP_USER_MEMBER_ATTRIB.toString(), "Attributo appartenenza gruppo:"},
        {STYLE_RES_GUEST_CONFIRM_NEW_PASSWORD.toString(), "Conferma password guest LDAP:"},
        {STYLE_RES_GUEST_DESC1.toString(), "Specificare un account guest utilizzabile per l'accesso guest ad alcune aree dell'applicazione utente Identity Manager. È consigliabile che l'account dell'utente guest non sia ubicato nel container che contiene gli altri utenti."},
        {STYLE_RES_GUEST_DESC2.toString(), "L'applicazione utente Identity Manager è configurata attualmente per l'utilizzo dell'account anonimo pubblico. Per usare un determinato account guest, specificarlo utilizzando l'utility configupdate."},
        {STYLE_RES_GUEST_NEW_PASSWORD.toString(), "Password guest LDAP:"},
        {STYLE_RES_GUEST_USERNAME.toString(), "Guest LDAP:"},
        {STYLE_RES_ICHAIN.toString(), "Impostazioni di Access Manager"},
        {STYLE_RES_ICS_LOGOUT_ENABLED.toString(), "Logout simultaneo abilitato:"},
        {STYLE_RES_ICS_LOGOUT_PAGE.toString(), "Pagina Logout simultaneo:"},
        {STYLE_RES_KEYSTORE_PATH.toString(), "Percorso archivio chiavi:"},
        {STYLE_RES_LDAP_IDENTITY.toString(), "Impostazioni Identity Vault"},
        {STYLE_RES_LDAP_READ_ONLY.toString(), "Sola lettura"},
        {STYLE_RES_LDAP_TITLE.toString(), "Impostazioni Identity Vault"},
        {STYLE_RES_LDAP_WRITEABLE.toString(), "Scrivibile"},
        {STYLE_RES_LOGIN_ATTRIBUTE.toString(), "Attributo di login:"},
        {STYLE_RES_MANDATORY_SECURE_ADMIN_CONNECTION.toString(), "Connessione amministratore sicura:"},
        {STYLE_RES_MANDATORY_SECURE_USER_CONNECTION.toString(), "Connessione utente sicura:"},
        {STYLE_RES_META_GROUP.toString(), "Gruppi di utenti di Identity Vault"},
        {STYLE_RES_META_IDENTITY.toString(), "Identità dell'utente di Identity Vault"},
        {STYLE_RES_MISC.toString(), "Varie"},
        {STYLE_RES_NAME.toString(), "Nome:"},
        {STYLE_RES_NAMING_ATTRIBUTE.toString(), "Attributo di denominazione:"},
        {STYLE_RES_NAUDIT_CERT.toString(), "Certificato di firma digitale di NetIQ Sentinel:"},
        {STYLE_RES_NAUDIT_KEY.toString(), "Chiave privata di firma digitale di NetIQ Sentinel:"},
        {STYLE_RES_NO_MATCH_MESSAGE_ADMIN.toString(), "I campi password amministratore e conferma password amministratore non sono identici."},
        {STYLE_RES_NO_MATCH_MESSAGE_GUEST.toString(), "I campi password guest e conferma password guest non sono identici."},
        {STYLE_RES_NO_PASSWORD_DATA_ENTERED.toString(), "Per poter modificare gli account admin e guest, sono necessarie le password. Poiché le password non sono state immesse, non è possibile inviare alcun dato. Per aggiornare gli account admin e guest, immettere le informazioni sulle password, quindi fare clic su 'Invia'."},
        {STYLE_RES_NRF_COMPLIANCE_ADMIN_ASSIGNED_IDENTITY_DN.toString(), "Amministratore conformità:"},
        {STYLE_RES_NRF_ROLE_ADMIN_ASSIGNED_IDENTITY_DN.toString(), "Amministratore dei ruoli:"},
        {STYLE_RES_OBJECT_ATTRIB.toString(), "Attributo oggetto:"},
        {STYLE_RES_OCSP.toString(), "URI OCSP:"},
        {STYLE_RES_PLAIN_PORT.toString(), "Porta LDAP:"},
        {STYLE_RES_PRIVATE_KEYSTORE_PATH.toString(), "Percorso archivio chiavi privato:"},
        {STYLE_RES_PRIVATE_KEY_ALIAS.toString(), "Alias chiave privata:"},
        {STYLE_RES_PROVISION_ROOT.toString(), "Driver applicazione utente:"},
        {STYLE_RES_PROV_APP_ADMIN.toString(), "Amministratore provisioning:"},
        {STYLE_RES_PWDMGT.toString(), "Gestione password"},
        {STYLE_RES_RBPM_RBPM_CFG_ADMIN_ASSIGNED_IDENTITY_DN.toString(), "Amministratore configurazione RBPM:"},
        {STYLE_RES_RBPM_RESOURCES_ADMIN_ASSIGNED_IDENTITY_DN.toString(), "Amministratore sicurezza risorse:"},
        {STYLE_RES_RBPM_SEC_ADMIN_ASSIGNED_IDENTITY_DN.toString(), "Amministratore sicurezza RBPM:"},
        {STYLE_RES_REFERRAL.toString(), "Riferimento:"},
        {STYLE_RES_ROOT_NAME.toString(), "DN container radice:"},
        {STYLE_RES_SECURE_PORT.toString(), "Porta LDAP sicura:"},
        {STYLE_RES_SESSION_TIMEOUT.toString(), "Timeout sessione (minuti):"},
        {STYLE_RES_SMTP_EMAIL_FROM.toString(), "Mittente e-mail SMTP di notifica:"},
        {STYLE_RES_SMTP_EMAIL_HOST.toString(), "Nome dominio e-mail:"},
        {STYLE_RES_SUBMIT_CONTENTS.toString(), "Invia"},
        {STYLE_RES_TITLE.toString(), "Impostazioni Identity Vault"},
        {STYLE_RES_TRUE.toString(), "Vero"},
        {STYLE_RES_TRUST_STORE_PATH.toString(), "Percorso archivio sicuro:"},
        {STYLE_RES_USER_APP_ADMIN.toString(), "Amministratore applicazione utente:"},
        {STYLE_RES_USER_GROUP_MEMBER_ATTRIB.toString(), "Attributo appartenenza utente:"},
        {STYLE_RES_USER_OBJECT.toString(), "Classe oggetto Utente:"},
        {STYLE_RES_USER_ROOT_CONTAINER.toString(), "DN container utente:"},
        {STYLE_RES_USER_SEARCH_SCOPE.toString(), "Ambito container utente (sottoalbero, onelevel):"},
        {STYLE_RES_USE_DYNAMIC_GROUPS.toString(), "Usa gruppi dinamici:"},
        {STYLE_RES_USE_EXTERNAL_PWD_WAR.toString(), "Utilizza WAR password esterna:"},
        {STYLE_RES_USE_PUB_ANON.toString(), "Usa account pubblico anonimo:"},
        {STYLE_RES_USE_REGISTERED_DYNAMIC_GROUPS.toString(), "Usa gruppi dinamici registrati:"},
        {STYLE_RES_USE_SSL.toString(), "Usa SSL:"},
        {STYLE_RES_UUID_ATTRIB.toString(), "Attributo UUID:"},
        {STYLE_RES_UUID_AUX_CLASS.toString(), "Classe ausiliaria UUID:"},
        {UNEXP_EXCEPTION.toString(), "Eccezione imprevista durante l'impostazione delle credenziali di amministrazione"},
        {YES.toString(), "Sì"} 

    };
    
    /**
     * Built once, when the class is initialized, by handing the private rows together with this
     * class's name and class loader to the helper. What the helper adds from the name and loader
     * is decided inside the helper. Java runs static initializers in the order they appear in the
     * source, so PRIVATE_CONTENTS must stay declared above this field. If it were moved below, the
     * helper would receive null instead of the Italian rows. Because the result is computed only
     * once, any later change to the private rows or to what the helper reads has no effect until
     * the class is loaded again.
     */
    private static final Object[][] CONTENTS = ResourceBundleHelper.mergeContentsArrays(PRIVATE_CONTENTS,
            ChangeAdminCredentialsResource_it.class.getName(), ChangeAdminCredentialsResource_it.class.getClassLoader());
    /**
     * java.util.ListResourceBundle calls this method when it builds its key lookup. It rejects a
     * null key or a null value in the returned rows with a NullPointerException, so every row in
     * the merged table needs both elements set. Overriding this method is how this subclass
     * exposes the merged table, rather than only the private rows, to the standard bundle lookup.
     * Lookups by key for this locale therefore see whatever the helper placed in the merged table,
     * not just the Italian texts declared above.
     */
    @Override
    public Object[][] getContents() {
        // The clone is a new outer array that holds the same row arrays, because array cloning in
        // Java copies only one level. A caller that reorders or replaces entries in the returned
        // array leaves the shared table unchanged for other callers and later calls. A caller that
        // writes into one of the rows, however, changes the shared table, since those two-element
        // row arrays are not copied.
        return CONTENTS.clone();
    }
}
