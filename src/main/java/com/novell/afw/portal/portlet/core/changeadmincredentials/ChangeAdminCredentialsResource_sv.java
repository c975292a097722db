/*
 * Supplies the Swedish text for the change-admin-credentials portlet as rows of key and value
 * pairs. Each key is the string form of a constant reached through ChangeAdminCredentialsResource.
 * Each value is the Swedish text, with å, ä and ö written as Unicode escapes so the source stays
 * ASCII. During class initialization the local table is passed once to
 * ResourceBundleHelper.mergeContentsArrays, together with this class's name and class loader, and
 * the result is kept in a static field. getContents then returns a fresh outer array over that
 * stored result on every call.
 */
package com.novell.afw.portal.portlet.core.changeadmincredentials;

import com.netiq.common.i18n.ResourceBundleHelper;

/**
 * UI strings pertaining to the ChangeAdminCredentials portlet, Swedish locale.
 */
public class ChangeAdminCredentialsResource_sv extends ChangeAdminCredentialsResource {
    
    /**
     * Local Swedish rows, each a two-element array holding the key string and then its value. The
     * first row maps the BUNDLE_LOCALE key to sv. Some message rows carry numbered placeholders
     * that callers must fill in order. The three authentication-error rows take the host as {0},
     * the user as {1} and the message as {2}. MESSAGE_NO_AUTHENTICATION takes the host and the SSL
     * setting. MESSAGE_NOT_ADMIN and GUEST_CAN_NOT_BE_ADMIN take the user name as {0}. Form-field
     * labels end with a colon, section headings such as the e-mail and access-manager rows do not,
     * and the display-name, short-title and title keys share one text.
     */
    private static final Object[][] PRIVATE_CONTENTS = {
        { 
            BUNDLE_LOCALE.toString(), "sv"
        }, 
        {
            ADMIN_NOT_MODIFIED.toString(),
            "Inga l\u00f6senord angavs f\u00f6r administrat\u00f6rsanv\u00e4ndaren, s\u00e5 LDAP-informationen p\u00e5 administrat\u00f6rsniv\u00e5 \u00e4ndrades inte."
        },  
        {
            GUEST_CAN_NOT_BE_ADMIN.toString(),
            "Det angivna anv\u00e4ndarnamnet ({0}) har beh\u00f6righeter som g\u00f6r att det inte kan tilldelas g\u00e4stkontot. G\u00e4stanv\u00e4ndarkonton f\u00e5r inte ha administrat\u00f6rsbeh\u00f6righet och f\u00e5r inte vara medlemmar i n\u00e5gon grupp. Ange ett icke-administrat\u00f6rskonto f\u00f6r g\u00e4stanv\u00e4ndarkontot."
        }, 
        { 
            GUEST_NOT_MODIFIED.toString(),
            "Inga l\u00f6senord angavs f\u00f6r g\u00e4stanv\u00e4ndaren, s\u00e5 LDAP-informationen p\u00e5 g\u00e4stniv\u00e5 \u00e4ndrades inte."
        }, 
        {
            JAVAX_PORTLET_DESCRIPTION.toString(),
            "Till\u00e5ter att en administrat\u00f6r modifierar de lagrade identifieringsuppgifterna f\u00f6r anslutning till LDAP-leverant\u00f6ren"
        },  
        {
            JAVAX_PORTLET_DISPLAY_NAME.toString(),
            "\u00c4ndra identifieringsuppgifter f\u00f6r administrat\u00f6r"
        },  
        {
            JAVAX_PORTLET_KEYWORDS.toString(),
            "LDAP,Identifieringsuppgifter,Administration,Verktyg"
        },  
        {
            JAVAX_PORTLET_SHORT_TITLE.toString(),
            "\u00c4ndra identifieringsuppgifter f\u00f6r administrat\u00f6r"
        },  
        {
            JAVAX_PORTLET_TITLE.toString(),
            "\u00c4ndra identifieringsuppgifter f\u00f6r administrat\u00f6r"},     
        {
            LDAP_EXCEPTION.toString(),
            "Ov\u00e4ntat LDAP-undantag"
        },  
        {
            LOCAL_APPLICATION_LABEL.toString(),
            "Lokal"
        },  
        {
            MESSAGE_ADMIN_AUTHENTICATION_ERROR.toString(),
            "Det gick inte att autentisera adminstrat\u00f6rens anv\u00e4ndarnamn och l\u00f6senord till LDAP-leverant\u00f6ren. V\u00e4rd: {0} Anv\u00e4ndare: {1} Meddelande: {2}"
        },  
        {
            MESSAGE_AUTHENTICATION_ERROR.toString(),
            "Det gick inte att autentisera till LDAP-leverant\u00f6ren. V\u00e4rd: {0} Anv\u00e4ndare: {1} Meddelande: {2}"
        },  
        {
            MESSAGE_GUEST_AUTHENTICATION_ERROR.toString(),
            "Det gick inte att autentisera g\u00e4stens anv\u00e4ndarnamn och l\u00f6senord till LDAP-leverant\u00f6ren. V\u00e4rd: {0} Anv\u00e4ndare: {1} Meddelande: {2}"
        },  
        {
            MESSAGE_INVALID_PASSWORD.toString(),
            "Det gamla l\u00f6senordet \u00e4r felaktigt."
        },  
        {
            MESSAGE_NOT_ADMIN.toString(),
            "Anv\u00e4ndaren {0} \u00e4r inte en giltig LDAP-administrat\u00f6rsanv\u00e4ndare."
        },  
        {
            MESSAGE_NO_AUTHENTICATION.toString(),
            "Det gick inte att autentisera till LDAP-leverant\u00f6ren. V\u00e4rd: {0} Anv\u00e4nd SSL: {1}"
        },  
        {
            MESSAGE_NO_PASSWORD_DATA_ENTERED.toString(),
            "L\u00f6senord kr\u00e4vs f\u00f6r alla \u00e4ndringar i administrat\u00f6rskonton eller g\u00e4stkonton. Inget l\u00f6senord angavs, s\u00e5 ingenting skickas. Om du vill uppdatera administrat\u00f6rs- eller g\u00e4stkonton anger du l\u00f6senordet och klickar p\u00e5 Skicka."
        },  
        {
            MESSAGE_PASSWORDS_DONTMATCH.toString(),
            "Det nya l\u00f6senordet st\u00e4mmer inte \u00f6verens med bekr\u00e4ftelsen."
        },  
        {
            MESSAGE_PASSWORD_REQUIRED_ADMIN.toString(),
            "F\u00e4lten Administrat\u00f6rsl\u00f6senord och Bekr\u00e4fta administrat\u00f6rsl\u00f6senord \u00e4r obligatoriska och m\u00e5ste st\u00e4mma \u00f6verens vid \u00e4ndringar i administrat\u00f6rskontot. Ange l\u00f6senorden och f\u00f6rs\u00f6k igen."
        },  
        {
            MESSAGE_PASSWORD_REQUIRED_GUEST.toString(),
            "F\u00e4lten G\u00e4stl\u00f6senord och Bekr\u00e4fta g\u00e4stl\u00f6senord \u00e4r obligatoriska och m\u00e5ste st\u00e4mma \u00f6verens vid \u00e4ndringar i g\u00e4stkontot. Ange l\u00f6senorden och f\u00f6rs\u00f6k igen."
        },  
        {
            MESSAGE_SAVED_ADMIN.toString(),
            "\u00c4ndringarna f\u00f6r administrat\u00f6rskontot har sparats. Servern m\u00e5ste startas om innan \u00e4ndringarna tr\u00e4der i kraft."
        },  
        {
            MESSAGE_SAVED_GUEST.toString(),
            "\u00c4ndringarna f\u00f6r g\u00e4stkontot har sparats. Servern m\u00e5ste startas om innan \u00e4ndringarna tr\u00e4der i kraft."
        },  
        {
            NO.toString(),
            "Nej"
        },  
        {
            STYLE_RES_ADMIN_CONFIRM_NEW_PASSWORD.toString(),
            "Bekr\u00e4fta administrat\u00f6rsl\u00f6senordet f\u00f6r identitetsarkivet:"
        },  
        {
            STYLE_RES_ADMIN_DESC.toString(),
            "Ange en anv\u00e4ndare p\u00e5 administrat\u00f6rsniv\u00e5 (om m\u00f6jligt en annan anv\u00e4ndare \u00e4n den anv\u00e4ndare som angetts som administrat\u00f6r f\u00f6r anv\u00e4ndarprogrammet) som ska anv\u00e4ndas f\u00f6r att ansluta anv\u00e4ndarprogrammet f\u00f6r Identity Manager till identitetsarkivet."
        },  
        {
            STYLE_RES_ADMIN_NEW_PASSWORD.toString(),
            "Administrat\u00f6rsl\u00f6senord f\u00f6r identitetsarkivet:"
        },  
        {
            STYLE_RES_ADMIN_USERNAME.toString(),
            "Administrat\u00f6r f\u00f6r identitetsarkivet:"
        },  
        {
            STYLE_RES_ALIAS_HANDLING.toString(),
            "Aliashantering:"
        },  
        {
            STYLE_RES_ANONYMOUS_USER.toString(),
            "Anonym anv\u00e4ndare:"
        },  
        {
            STYLE_RES_AUTHORITY.toString(),
            "Server f\u00f6r identitetsarkivet:"
        },  
        {
            STYLE_RES_AUTH_PATH.toString(),
            "Konfigurationss\u00f6kv\u00e4g f\u00f6r auktorisering:"
        },  
        {
            STYLE_RES_CERTIFICATE.toString(),
            "Certifikat i identitetsarkivet"
        },  
        {
            STYLE_RES_CHANGE_CREDENTIAL_TITLE.toString(),
            "Anslutningsinst\u00e4llningar f\u00f6r identitetsarkivet"
        },  
        {
            STYLE_RES_CONNECTION_TIMEOUT.toString(),
            "Tidsgr\u00e4ns f\u00f6r anslutning:"
        },  
        {
            STYLE_RES_CONTAINER.toString(),
            "Enhetsobjekt"
        },  
        {
            STYLE_RES_CONTEXT_FACTORY.toString(),
            "Kontextfabrik:"
        },  
        {
            STYLE_RES_DNS.toString(),
            "DN f\u00f6r identitetsarkivet"
        },  
        {
            STYLE_RES_DRIVER_SET_ROOT.toString(),
            "Rot f\u00f6r drivrutinsupps\u00e4ttning:"
        },  
        {
            STYLE_RES_DYNAMIC_GROUP_OBJECT.toString(),
            "Objektklass f\u00f6r dynamiska grupper:"
        },  
        {
            STYLE_RES_EMAIL.toString(),
            "Konfiguration av e-postserver"
        },  
        {
            STYLE_RES_EMAIL_NOTIFY_HOST.toString(),
            "V\u00e4rd f\u00f6r meddelandemallar:"
        },  
        {
            STYLE_RES_EMAIL_NOTIFY_PORT.toString(),
            "Port f\u00f6r meddelandemallar:"
        },  
        {
            STYLE_RES_EMAIL_NOTIFY_PROTOCOL.toString(),
            "Protokoll f\u00f6r meddelandemallar:"
        },  
        {
            STYLE_RES_EMAIL_NOTIFY_SECURE_PORT.toString(),
            "S\u00e4ker port f\u00f6r meddelandemallar:"
        },  
        {
            STYLE_RES_EMAIL_NOTIFY_SECURE_PROTOCOL.toString(), "S\u00e4kert protokoll f\u00f6r meddelandemallar:"
        },  
        {
            STYLE_RES_FALSE.toString(),
            "Falskt"
        },  
        {
            STYLE_RES_FORGOT_PASSWORD_LINK.toString(),
            "L\u00e4nk f\u00f6r gl\u00f6mt l\u00f6senord:"
        },  
        {
            STYLE_RES_FORGOT_PASSWORD_RETURN_LINK.toString(),
            "L\u00e4nk f\u00f6r retur av gl\u00f6mt l\u00f6senord:"
        },  
        {
            STYLE_RES_GROUP_OBJECT.toString(),
            "Gruppobjektsklass:"
        },  
        {
            STYLE_RES_GROUP_ROOT_CONTAINER.toString(),
            "DN f\u00f6r gruppenhet:"
        },  
        {
            STYLE_RES_GROUP_SEARCH_SCOPE.toString(),
            "Gruppenhetens omfattning (undertr\u00e4d, en niv\u00e5):"
        },  
        {
            STYLE_RES_GROUP_USER_MEMBER_ATTRIB.toString(),
            "Attribut f\u00f6r gruppmedlemskap:"
        },  
        {
            STYLE_RES_GUEST_CONFIRM_NEW_PASSWORD.toString(),
            "Bekr\u00e4fta LDAP-g\u00e4stl\u00f6senord:"
        },  
        {
            STYLE_RES_GUEST_DESC1.toString(),
            "Du kan ange ett g\u00e4stkonto som ska anv\u00e4ndas f\u00f6r g\u00e4st\u00e5tkomst till vissa delar av programmet. Ange en anv\u00e4ndare med g\u00e4stbeh\u00f6righet. Det rekommenderas att g\u00e4stanv\u00e4ndarkontot inte finns i samma enhet som de andra anv\u00e4ndarna."
        },  
        {
            STYLE_RES_GUEST_DESC2.toString(),
            "Identity Manager-anv\u00e4ndarprogrammet har konfigurerats att anv\u00e4nda ett publikt, anonymt konto. Om du vill anv\u00e4nda ett specifikt g\u00e4stkonto anger du g\u00e4stkontot med verktyget configupdate."
        },  
        {
            STYLE_RES_GUEST_NEW_PASSWORD.toString(),
            "LDAP-g\u00e4stl\u00f6senord:"
        },  
        {
            STYLE_RES_GUEST_USERNAME.toString(),
            "LDAP-g\u00e4st:"
        },  
        {
            STYLE_RES_ICHAIN.toString(),
            "Inst\u00e4llningar f\u00f6r \u00e5tkomsthanteraren"
        },  
        {
            STYLE_RES_ICS_LOGOUT_ENABLED.toString(),
            "Samtidig utloggning har aktiverats:"
        },  
        {
            STYLE_RES_ICS_LOGOUT_PAGE.toString(),
            "Sida f\u00f6r samtidig utloggning:"
        },  
        {
            STYLE_RES_KEYSTORE_PATH.toString(),
            "KeyStore-s\u00f6kv\u00e4g:"
        },  
        {
            STYLE_RES_LDAP_IDENTITY.toString(),
            "Inst\u00e4llningar f\u00f6r identitetsarkivet"
        },  
        {
            STYLE_RES_LDAP_READ_ONLY.toString(),
            "Skrivskyddad"
        },  
        {
            STYLE_RES_LDAP_TITLE.toString(),
            "Inst\u00e4llningar f\u00f6r identitetsarkivet"
        },  
        {
            STYLE_RES_LDAP_WRITEABLE.toString(),
            "Skrivbar"
        },  
        {
            STYLE_RES_LOGIN_ATTRIBUTE.toString(),
            "Inloggningsattribut:"
        },  
        {
            STYLE_RES_MANDATORY_SECURE_ADMIN_CONNECTION.toString(),
            "S\u00e4ker administrat\u00f6rsanslutning:"
        },  
        {
            STYLE_RES_MANDATORY_SECURE_USER_CONNECTION.toString(),
            "S\u00e4ker anv\u00e4ndaranslutning:"
        },  
        {
            STYLE_RES_META_GROUP.toString(),
            "Anv\u00e4ndargrupper i identitetsarkivet"
        },  
        {
            STYLE_RES_META_IDENTITY.toString(),
            "Anv\u00e4ndaridentitet f\u00f6r identitetsarkivet:"
        },  
        {
            STYLE_RES_MISC.toString(),
            "Allm\u00e4nt"
        },  
        {
            STYLE_RES_NAME.toString(),
            "Namn:"
        },  
        {
            STYLE_RES_NAMING_ATTRIBUTE.toString(),
            "Namngivningsattribut :"
        },  
        {
            STYLE_RES_NAUDIT_CERT.toString(),
            "Certifikat f\u00f6r digital signatur f\u00f6r NetIQ Sentinel:"
        },  
        {
            STYLE_RES_NAUDIT_KEY.toString(),
            "Privat nyckel f\u00f6r digital signatur f\u00f6r NetIQ Sentinel:"
        },  
        {
            STYLE_RES_NO_MATCH_MESSAGE_ADMIN.toString(),
            "F\u00e4lten Administrat\u00f6rsl\u00f6senord och Bekr\u00e4fta administrat\u00f6rsl\u00f6senord st\u00e4mmer inte \u00f6verens."
        },  
        {
            STYLE_RES_NO_MATCH_MESSAGE_GUEST.toString(),
            "F\u00e4lten G\u00e4stl\u00f6senord och Bekr\u00e4fta g\u00e4stl\u00f6senord st\u00e4mmer inte \u00f6verens."
        },  
        {
            STYLE_RES_NO_PASSWORD_DATA_ENTERED.toString(),
            "L\u00f6senord kr\u00e4vs f\u00f6r alla \u00e4ndringar i administrat\u00f6rskonton eller g\u00e4stkonton. Inget l\u00f6senord angavs, s\u00e5 ingenting skickas. Om du vill uppdatera administrat\u00f6rs- eller g\u00e4stkonton anger du l\u00f6senordsinformation och klickar p\u00e5 Skicka."
        },  
        {
            STYLE_RES_NRF_COMPLIANCE_ADMIN_ASSIGNED_IDENTITY_DN.toString(),
            "Administrat\u00f6r f\u00f6r regelkontroll:"
        },  
        {
            STYLE_RES_NRF_ROLE_ADMIN_ASSIGNED_IDENTITY_DN.toString(),
            "Rolladministrat\u00f6rer:"
        },  
        {
            STYLE_RES_OBJECT_ATTRIB.toString(),
            "Objektattribut:"
        },  
        {
            STYLE_RES_OCSP.toString(),
            "OCSP URI:"
        },  
        {
            STYLE_RES_PLAIN_PORT.toString(),
            "LDAP-port:"
        },  
        {
            STYLE_RES_PRIVATE_KEYSTORE_PATH.toString(),
            "S\u00f6kv\u00e4g till privat nyckelarkiv:"
        },  
        {
            STYLE_RES_PRIVATE_KEY_ALIAS.toString(),
            "Alias f\u00f6r privat nyckel:"
        },  
        {
            STYLE_RES_PROVISION_ROOT.toString(),
            "Drivrutin f\u00f6r anv\u00e4ndarprogrammet:"
        },  
        {
            STYLE_RES_PROV_APP_ADMIN.toString(),
            "Logistikadministrat\u00f6r:"
        },  
        {
            STYLE_RES_PWDMGT.toString(),
            "L\u00f6senord"
        },  
        {
            STYLE_RES_RBPM_RBPM_CFG_ADMIN_ASSIGNED_IDENTITY_DN.toString(),
            "RBPM-konfigurationsadministrat\u00f6r:"
        },  
        {
            STYLE_RES_RBPM_RESOURCES_ADMIN_ASSIGNED_IDENTITY_DN.toString(),
            "S\u00e4kerhetsadministrat\u00f6r f\u00f6r resurser:"
        },  
        {
            STYLE_RES_RBPM_SEC_ADMIN_ASSIGNED_IDENTITY_DN.toString(),
            "RBPM-s\u00e4kerhetsadministrat\u00f6r:"
        },  
        {
            STYLE_RES_REFERRAL.toString(),
            "H\u00e4nvisning:"
        },  
        {
            STYLE_RES_ROOT_NAME.toString(),
            "DN f\u00f6r rotenhet:"
        },  
        {
            STYLE_RES_SECURE_PORT.toString(),
            "S\u00e4ker LDAP-port:"
        },  
        {
            STYLE_RES_SESSION_TIMEOUT.toString(),
            "Timeout f\u00f6r sessioner (minuter):"
        },  
        {
            STYLE_RES_SMTP_EMAIL_FROM.toString(),
            "Fr\u00e5n-v\u00e4rde f\u00f6r e-post via SMTP:"
        },  
        {
            STYLE_RES_SMTP_EMAIL_HOST.toString(),
            "Dom\u00e4nnamn f\u00f6r e-post:"
        },  
        {
            STYLE_RES_SUBMIT_CONTENTS.toString(),
            "Spara"
        },  
        {
            STYLE_RES_TITLE.toString(),
            "Inst\u00e4llningar f\u00f6r identitetsarkivet"
        },  
        {
            STYLE_RES_TRUE.toString(),
            "Sant"
        },  
        {
            STYLE_RES_TRUST_STORE_PATH.toString(),
            "S\u00f6kv\u00e4g f\u00f6r betrott arkiv:"
        },  
        {
            STYLE_RES_USER_APP_ADMIN.toString(),
            "Administrat\u00f6r f\u00f6r anv\u00e4ndarprogrammet:"
        },  
        {
            STYLE_RES_USER_GROUP_MEMBER_ATTRIB.toString(),
            "Attribut f\u00f6r anv\u00e4ndarmedlemskap:"
        },  
        {
            STYLE_RES_USER_OBJECT.toString(),
            "Anv\u00e4ndarobjektsklass:"
        },  
        {
            STYLE_RES_USER_ROOT_CONTAINER.toString(),
            "DN f\u00f6r anv\u00e4ndarenhet:"
        },  
        {
            STYLE_RES_USER_SEARCH_SCOPE.toString(),
            "Anv\u00e4ndarenhetens omfattning (undertr\u00e4d, en niv\u00e5):"
        },  
        {
            STYLE_RES_USE_DYNAMIC_GROUPS.toString(),
            "Anv\u00e4nd dynamiska grupper:"
        },  
        {
            STYLE_RES_USE_EXTERNAL_PWD_WAR.toString(),
            "Anv\u00e4nd extern WAR-fil f\u00f6r l\u00f6senord:"
        },  
        {
            STYLE_RES_USE_PUB_ANON.toString(),
            "Anv\u00e4nd allm\u00e4nt anonymt konto:"
        },  
        {
            STYLE_RES_USE_REGISTERED_DYNAMIC_GROUPS.toString(),
            "Anv\u00e4nd registrerade dynamiska grupper:"
        },  
        {
            STYLE_RES_USE_SSL.toString(),
            "Anv\u00e4nd SSL:"
        },  
        {
            STYLE_RES_UUID_ATTRIB.toString(),
            "UUID-attribut:"
        },  
        {
            STYLE_RES_UUID_AUX_CLASS.toString(),
            "UUID-till\u00e4ggsklass:"
        },  
        {
            UNEXP_EXCEPTION.toString(),
            "Ett ov\u00e4ntat undantag intr\u00e4ffade n\u00e4r identifieringsuppgifterna f\u00f6r administrat\u00f6ren skulle st\u00e4llas in"
        },  
        {
            YES.toString(),
            "Ja"
        }
    };

    /**
     * Built once when the class is initialized and shared by every getContents call. Static fields
     * initialize in textual order, so PRIVATE_CONTENTS is already filled when it is passed here;
     * placing this declaration above it would hand the helper null. The class name and class
     * loader go along with the local rows, so the helper can work relative to this exact class;
     * what it adds to the rows is decided inside the helper. If the helper throws here, the
     * exception surfaces as a failure to initialize the class, and none of these strings become
     * available.
     */
    private static final Object[][] CONTENTS = ResourceBundleHelper.mergeContentsArrays(
        PRIVATE_CONTENTS,
        ChangeAdminCredentialsResource_sv.class.getName(),
        ChangeAdminCredentialsResource_sv.class.getClassLoader()); 
    
    /**
     * Returns the merged table rather than PRIVATE_CONTENTS, so the result includes whatever the
     * helper combined with the local rows. The stored CONTENTS array itself is never handed out.
     */
    @Override
    public Object[][] getContents() {
        // clone copies only the outer array. A caller can replace, reorder or drop rows in the
        // returned array without touching CONTENTS. The inner two-element rows are the same
        // objects, though, so writing into a row's key or value would change what later calls
        // return. For a table of N rows, each call allocates one new array of length N.
        return CONTENTS.clone();
    }


}
