/*
 * Declares the message keys of one localization bundle: a bundle identifier and one constant per
 * message text, each built once when the interface is first initialized and shared by every class
 * that reads or implements it. There are no methods; Java makes every field here public, static
 * and final whether or not those modifiers are written, so the differing modifier orders change
 * nothing. Each key is an instance of one of four key classes, GwtMsgKey0Arg through
 * GwtMsgKey3Arg, and that declared type, not the key string, is what callers compile against. Key
 * strings follow several spelling styles, so a key's string cannot be derived from its constant
 * name.
 */
package com.novell.afw.portal.portlet.core.changeadmincredentials;

import com.netiq.common.i18n.client.GwtBundleId;
import com.netiq.common.i18n.client.GwtMsgKey0Arg;
import com.netiq.common.i18n.client.GwtMsgKey1Arg;
import com.netiq.common.i18n.client.GwtMsgKey2Arg;
import com.netiq.common.i18n.client.GwtMsgKey3Arg;

/**
 * Change Admin Credentials Resource Message Bundle
 * 
 */
public interface IChangeAdminCredentialsResource {
    /**
     * The id text is this interface's package with each dot turned into an underscore, followed by
     * the interface name without its leading I. Moving or renaming the interface does not update
     * this string; it changes only when edited by hand.
     */
    public static final GwtBundleId GWT_BUNDLE_ID = new GwtBundleId(
            "com_novell_afw_portal_portlet_core_changeadmincredentials_ChangeAdminCredentialsResource");

    /** Non-I18N */
    public static final String BUNDLE_LOCALE = new String("BUNDLE_LOCALE");

    /**
     * Constants are kept in ASCII order of their names, where underscore sorts after every capital
     * letter, so NOT_ADMIN comes before NO_AUTHENTICATION and USER_ before USE_. Insert new keys
     * at their sorted position to keep the list searchable.
     */
    public static final GwtMsgKey0Arg ADMIN_NOT_MODIFIED = new GwtMsgKey0Arg("ADMIN_NOT_MODIFIED");

    /**
     * One of only two keys declared as GwtMsgKey1Arg, the other being MESSAGE_NOT_ADMIN. Changing
     * the declared type changes what every caller compiles against, even though the key string
     * stays the same.
     */
    public static final GwtMsgKey1Arg GUEST_CAN_NOT_BE_ADMIN = new GwtMsgKey1Arg("GUEST_CAN_NOT_BE_ADMIN");

    public static final GwtMsgKey0Arg GUEST_NOT_MODIFIED = new GwtMsgKey0Arg("GUEST_NOT_MODIFIED");

    /**
     * These five keys use the javax.portlet prefix with dots and hyphens, so the constant name
     * differs from the key in both case and separators. Edit the string only together with the
     * bundle entry it names.
     */
    public final static GwtMsgKey0Arg JAVAX_PORTLET_DESCRIPTION = new GwtMsgKey0Arg("javax.portlet.description");

    public final static GwtMsgKey0Arg JAVAX_PORTLET_DISPLAY_NAME = new GwtMsgKey0Arg("javax.portlet.display-name");

    public final static GwtMsgKey0Arg JAVAX_PORTLET_KEYWORDS = new GwtMsgKey0Arg("javax.portlet.keywords");

    public final static GwtMsgKey0Arg JAVAX_PORTLET_SHORT_TITLE = new GwtMsgKey0Arg("javax.portlet.short-title");

    public final static GwtMsgKey0Arg JAVAX_PORTLET_TITLE = new GwtMsgKey0Arg("javax.portlet.title");

    public static final GwtMsgKey0Arg LDAP_EXCEPTION = new GwtMsgKey0Arg("LDAP_EXCEPTION");

    /**
     * The key is lower case with hyphens while the constant uses underscores, so a text search for
     * LOCAL_APPLICATION_LABEL will not find the bundle entry.
     */
    public static final GwtMsgKey0Arg LOCAL_APPLICATION_LABEL = new GwtMsgKey0Arg("local-application-label");

    /**
     * First of three keys declared as GwtMsgKey3Arg; the others are MESSAGE_AUTHENTICATION_ERROR
     * and MESSAGE_GUEST_AUTHENTICATION_ERROR. All three use the lower-case dotted message. form.
     */
    public static final GwtMsgKey3Arg MESSAGE_ADMIN_AUTHENTICATION_ERROR = new GwtMsgKey3Arg(
            "message.admin.authentication.error");

    public static final GwtMsgKey3Arg MESSAGE_AUTHENTICATION_ERROR = new GwtMsgKey3Arg("message.authentication.error");

    public static final GwtMsgKey3Arg MESSAGE_GUEST_AUTHENTICATION_ERROR = new GwtMsgKey3Arg(
            "message.guest.authentication.error");

    public static final GwtMsgKey0Arg MESSAGE_INVALID_PASSWORD = new GwtMsgKey0Arg("message.invalid.password");

    public static final GwtMsgKey1Arg MESSAGE_NOT_ADMIN = new GwtMsgKey1Arg("message.not.admin");

    /**
     * The only GwtMsgKey2Arg in the interface, so the GwtMsgKey2Arg import is used for this
     * constant alone.
     */
    public static final GwtMsgKey2Arg MESSAGE_NO_AUTHENTICATION = new GwtMsgKey2Arg("message.no.authentication");

    public static final GwtMsgKey0Arg MESSAGE_NO_PASSWORD_DATA_ENTERED = new GwtMsgKey0Arg(
            "message.no.password.data.entered");

    /**
     * Sorts ahead of the MESSAGE_PASSWORD_REQUIRED pair because S precedes underscore in ASCII.
     */
    public static final GwtMsgKey0Arg MESSAGE_PASSWORDS_DONTMATCH = new GwtMsgKey0Arg("message.passwords.dontmatch");

    /**
     * Unlike the dotted message. keys around it, this key string is identical to its upper-case
     * constant name, as is the guest variant below. Both conventions live side by side, so each
     * string must be checked individually.
     */
    public final static GwtMsgKey0Arg MESSAGE_PASSWORD_REQUIRED_ADMIN = new GwtMsgKey0Arg(
            "MESSAGE_PASSWORD_REQUIRED_ADMIN");

    public final static GwtMsgKey0Arg MESSAGE_PASSWORD_REQUIRED_GUEST = new GwtMsgKey0Arg(
            "MESSAGE_PASSWORD_REQUIRED_GUEST");

    public static final GwtMsgKey0Arg MESSAGE_SAVED_ADMIN = new GwtMsgKey0Arg("message.saved.admin");

    public static final GwtMsgKey0Arg MESSAGE_SAVED_GUEST = new GwtMsgKey0Arg("message.saved.guest");

    /**
     * NO, like YES at the end, uses a key string equal to its constant name.
     */
    public final static GwtMsgKey0Arg NO = new GwtMsgKey0Arg("NO");

    /**
     * From here on, the STYLE_RES_ prefix becomes "style-res." in the key string, and the rest is
     * mostly lower case with underscores. The exceptions are noted where they occur.
     */
    public final static GwtMsgKey0Arg STYLE_RES_ADMIN_CONFIRM_NEW_PASSWORD = new GwtMsgKey0Arg(
            "style-res.admin_confirm_new_password");

    public final static GwtMsgKey0Arg STYLE_RES_ADMIN_DESC = new GwtMsgKey0Arg("style-res.admin_desc");

    public final static GwtMsgKey0Arg STYLE_RES_ADMIN_NEW_PASSWORD = new GwtMsgKey0Arg("style-res.admin_new_password");

    public final static GwtMsgKey0Arg STYLE_RES_ADMIN_USERNAME = new GwtMsgKey0Arg("style-res.admin_username");

    public final static GwtMsgKey0Arg STYLE_RES_ALIAS_HANDLING = new GwtMsgKey0Arg("style-res.alias_handling");

    public final static GwtMsgKey0Arg STYLE_RES_ANONYMOUS_USER = new GwtMsgKey0Arg("style-res.anonymous_user");

    /**
     * AUTHORITY sorts ahead of AUTH_PATH because O precedes underscore.
     */
    public final static GwtMsgKey0Arg STYLE_RES_AUTHORITY = new GwtMsgKey0Arg("style-res.authority");

    public final static GwtMsgKey0Arg STYLE_RES_AUTH_PATH = new GwtMsgKey0Arg("style-res.auth_path");

    /**
     * CERTIFICATE begins the run of C keys. Within it, CONTAINER sorts before CONTEXT_FACTORY at
     * the fifth letter.
     */
    public final static GwtMsgKey0Arg STYLE_RES_CERTIFICATE = new GwtMsgKey0Arg("style-res.certificate");

    public final static GwtMsgKey0Arg STYLE_RES_CHANGE_CREDENTIAL_TITLE = new GwtMsgKey0Arg(
            "style-res.change_credential_title");

    public final static GwtMsgKey0Arg STYLE_RES_CONNECTION_TIMEOUT = new GwtMsgKey0Arg(
            "style-res.connection_timeout");

    public final static GwtMsgKey0Arg STYLE_RES_CONTAINER = new GwtMsgKey0Arg("style-res.container");

    public final static GwtMsgKey0Arg STYLE_RES_CONTEXT_FACTORY = new GwtMsgKey0Arg("style-res.context_factory");

    public final static GwtMsgKey0Arg STYLE_RES_DNS = new GwtMsgKey0Arg("style-res.dns");

    public final static GwtMsgKey0Arg STYLE_RES_DRIVER_SET_ROOT = new GwtMsgKey0Arg("style-res.driver_set_root");

    public final static GwtMsgKey0Arg STYLE_RES_DYNAMIC_GROUP_OBJECT = new GwtMsgKey0Arg(
            "style-res.dynamic_group_object");

    public final static GwtMsgKey0Arg STYLE_RES_EMAIL = new GwtMsgKey0Arg("style-res.email");

    /**
     * The four EMAIL_NOTIFY keys that follow extend the plain STYLE_RES_EMAIL key. Their order is
     * HOST, PORT, PROTOCOL, SECURE_PORT, SECURE_PROTOCOL.
     */
    public final static GwtMsgKey0Arg STYLE_RES_EMAIL_NOTIFY_HOST = new GwtMsgKey0Arg("style-res.email_notify_host");

    public final static GwtMsgKey0Arg STYLE_RES_EMAIL_NOTIFY_PORT = new GwtMsgKey0Arg("style-res.email_notify_port");

    public final static GwtMsgKey0Arg STYLE_RES_EMAIL_NOTIFY_PROTOCOL = new GwtMsgKey0Arg(
            "style-res.email_notify_protocol");

    public final static GwtMsgKey0Arg STYLE_RES_EMAIL_NOTIFY_SECURE_PORT = new GwtMsgKey0Arg(
            "style-res.email_notify_secure_port");

    public final static GwtMsgKey0Arg STYLE_RES_EMAIL_NOTIFY_SECURE_PROTOCOL = new GwtMsgKey0Arg(
            "style-res.email_notify_secure_protocol");

    public final static GwtMsgKey0Arg STYLE_RES_FALSE = new GwtMsgKey0Arg("style-res.false");

    public final static GwtMsgKey0Arg STYLE_RES_FORGOT_PASSWORD_LINK = new GwtMsgKey0Arg(
            "style-res.forgot_password_link");

    public final static GwtMsgKey0Arg STYLE_RES_FORGOT_PASSWORD_RETURN_LINK = new GwtMsgKey0Arg(
            "style-res.forgot_password_return_link");

    /**
     * The four GROUP_ keys are separate entries from the USER_ keys near the end, even where their
     * suffixes match, such as ROOT_CONTAINER and SEARCH_SCOPE.
     */
    public final static GwtMsgKey0Arg STYLE_RES_GROUP_OBJECT = new GwtMsgKey0Arg("style-res.group_object");

    public final static GwtMsgKey0Arg STYLE_RES_GROUP_ROOT_CONTAINER = new GwtMsgKey0Arg(
            "style-res.group_root_container");

    public final static GwtMsgKey0Arg STYLE_RES_GROUP_SEARCH_SCOPE = new GwtMsgKey0Arg(
            "style-res.group_search_scope");

    public final static GwtMsgKey0Arg STYLE_RES_GROUP_USER_MEMBER_ATTRIB = new GwtMsgKey0Arg(
            "style-res.group_user_member_attrib");

    public final static GwtMsgKey0Arg STYLE_RES_GUEST_CONFIRM_NEW_PASSWORD = new GwtMsgKey0Arg(
            "style-res.guest_confirm_new_password");

    /**
     * DESC1 and DESC2 are two independent keys, not one key with a numbered argument. Each is a
     * GwtMsgKey0Arg.
     */
    public final static GwtMsgKey0Arg STYLE_RES_GUEST_DESC1 = new GwtMsgKey0Arg("style-res.guest_desc1");

    public final static GwtMsgKey0Arg STYLE_RES_GUEST_DESC2 = new GwtMsgKey0Arg("style-res.guest_desc2");

    public final static GwtMsgKey0Arg STYLE_RES_GUEST_NEW_PASSWORD = new GwtMsgKey0Arg("style-res.guest_new_password");

    public final static GwtMsgKey0Arg STYLE_RES_GUEST_USERNAME = new GwtMsgKey0Arg("style-res.guest_username");

    public final static GwtMsgKey0Arg STYLE_RES_ICHAIN = new GwtMsgKey0Arg("style-res.ichain");

    public final static GwtMsgKey0Arg STYLE_RES_ICS_LOGOUT_ENABLED = new GwtMsgKey0Arg("style-res.ics_logout_enabled");

    public final static GwtMsgKey0Arg STYLE_RES_ICS_LOGOUT_PAGE = new GwtMsgKey0Arg("style-res.ics_logout_page");

    public final static GwtMsgKey0Arg STYLE_RES_KEYSTORE_PATH = new GwtMsgKey0Arg("style-res.keystore_path");

    /**
     * An exception to the underscore rule: this key string is written ldap-identity with a hyphen.
     */
    public final static GwtMsgKey0Arg STYLE_RES_LDAP_IDENTITY = new GwtMsgKey0Arg("style-res.ldap-identity");

    public final static GwtMsgKey0Arg STYLE_RES_LDAP_READ_ONLY = new GwtMsgKey0Arg("style-res.ldap_read_only");

    public final static GwtMsgKey0Arg STYLE_RES_LDAP_TITLE = new GwtMsgKey0Arg("style-res.ldap_title");

    public final static GwtMsgKey0Arg STYLE_RES_LDAP_WRITEABLE = new GwtMsgKey0Arg("style-res.ldap_writeable");

    public final static GwtMsgKey0Arg STYLE_RES_LOGIN_ATTRIBUTE = new GwtMsgKey0Arg("style-res.login_attribute");

    public final static GwtMsgKey0Arg STYLE_RES_MANDATORY_SECURE_ADMIN_CONNECTION = new GwtMsgKey0Arg(
            "style-res.mandatory_secure_admin_connection");

    public final static GwtMsgKey0Arg STYLE_RES_MANDATORY_SECURE_USER_CONNECTION = new GwtMsgKey0Arg(
            "style-res.mandatory_secure_user_connection");

    /**
     * Hyphenated in the key string, meta-group, as is META_IDENTITY below.
     */
    public final static GwtMsgKey0Arg STYLE_RES_META_GROUP = new GwtMsgKey0Arg("style-res.meta-group");

    public final static GwtMsgKey0Arg STYLE_RES_META_IDENTITY = new GwtMsgKey0Arg("style-res.meta-identity");

    public final static GwtMsgKey0Arg STYLE_RES_MISC = new GwtMsgKey0Arg("style-res.misc");

    public final static GwtMsgKey0Arg STYLE_RES_NAME = new GwtMsgKey0Arg("style-res.name");

    public final static GwtMsgKey0Arg STYLE_RES_NAMING_ATTRIBUTE = new GwtMsgKey0Arg("style-res.naming_attribute");

    public final static GwtMsgKey0Arg STYLE_RES_NAUDIT_CERT = new GwtMsgKey0Arg("style-res.naudit_cert");

    public final static GwtMsgKey0Arg STYLE_RES_NAUDIT_KEY = new GwtMsgKey0Arg("style-res.naudit_key");

    public final static GwtMsgKey0Arg STYLE_RES_NO_MATCH_MESSAGE_ADMIN = new GwtMsgKey0Arg(
            "style-res.no_match_message_admin");

    public final static GwtMsgKey0Arg STYLE_RES_NO_MATCH_MESSAGE_GUEST = new GwtMsgKey0Arg(
            "style-res.no_match_message_guest");

    public final static GwtMsgKey0Arg STYLE_RES_NO_PASSWORD_DATA_ENTERED = new GwtMsgKey0Arg(
            "style-res.no_password_data_entered");

    /**
     * This key uses hyphens throughout, while the NRF_ROLE key right after it uses underscores.
     * Adjacent constants therefore cannot be assumed to share a separator.
     */
    public final static GwtMsgKey0Arg STYLE_RES_NRF_COMPLIANCE_ADMIN_ASSIGNED_IDENTITY_DN = new GwtMsgKey0Arg(
            "style-res.nrf-compliance-admin-assigned-identity-dn");

    public final static GwtMsgKey0Arg STYLE_RES_NRF_ROLE_ADMIN_ASSIGNED_IDENTITY_DN = new GwtMsgKey0Arg(
            "style-res.nrf_role_admin_assigned_identity_dn");

    public final static GwtMsgKey0Arg STYLE_RES_OBJECT_ATTRIB = new GwtMsgKey0Arg("style-res.object_attrib");

    public final static GwtMsgKey0Arg STYLE_RES_OCSP = new GwtMsgKey0Arg("style-res.ocsp");

    public final static GwtMsgKey0Arg STYLE_RES_PLAIN_PORT = new GwtMsgKey0Arg("style-res.plain_port");

    public final static GwtMsgKey0Arg STYLE_RES_PRIVATE_KEYSTORE_PATH = new GwtMsgKey0Arg(
            "style-res.private_keystore_path");

    /**
     * PRIVATE_KEYSTORE_PATH sorts ahead of this constant because S precedes underscore, even
     * though this name is shorter.
     */
    public final static GwtMsgKey0Arg STYLE_RES_PRIVATE_KEY_ALIAS = new GwtMsgKey0Arg("style-res.private_key_alias");

    public final static GwtMsgKey0Arg STYLE_RES_PROVISION_ROOT = new GwtMsgKey0Arg("style-res.provision_root");

    public final static GwtMsgKey0Arg STYLE_RES_PROV_APP_ADMIN = new GwtMsgKey0Arg("style-res.prov_app_admin");

    public final static GwtMsgKey0Arg STYLE_RES_PWDMGT = new GwtMsgKey0Arg("style-res.pwdmgt");

    /**
     * Like the other two RBPM keys after it, this string is entirely hyphenated after the
     * style-res. prefix.
     */
    public final static GwtMsgKey0Arg STYLE_RES_RBPM_RBPM_CFG_ADMIN_ASSIGNED_IDENTITY_DN = new GwtMsgKey0Arg(
            "style-res.rbpm-rbpm-cfg-admin-assigned-identity-dn");

    public final static GwtMsgKey0Arg STYLE_RES_RBPM_RESOURCES_ADMIN_ASSIGNED_IDENTITY_DN = new GwtMsgKey0Arg(
            "style-res.rbpm-resources-admin-assigned-identity-dn");

    public final static GwtMsgKey0Arg STYLE_RES_RBPM_SEC_ADMIN_ASSIGNED_IDENTITY_DN = new GwtMsgKey0Arg(
            "style-res.rbpm-sec-admin-assigned-identity-dn");

    public final static GwtMsgKey0Arg STYLE_RES_REFERRAL = new GwtMsgKey0Arg("style-res.referral");

    public final static GwtMsgKey0Arg STYLE_RES_ROOT_NAME = new GwtMsgKey0Arg("style-res.root_name");

    public final static GwtMsgKey0Arg STYLE_RES_SECURE_PORT = new GwtMsgKey0Arg("style-res.secure_port");

    public final static GwtMsgKey0Arg STYLE_RES_SESSION_TIMEOUT = new GwtMsgKey0Arg("style-res.session_timeout");

    public final static GwtMsgKey0Arg STYLE_RES_SMTP_EMAIL_FROM = new GwtMsgKey0Arg("style-res.smtp_email_from");

    public final static GwtMsgKey0Arg STYLE_RES_SMTP_EMAIL_HOST = new GwtMsgKey0Arg("style-res.smtp_email_host");

    public final static GwtMsgKey0Arg STYLE_RES_SUBMIT_CONTENTS = new GwtMsgKey0Arg("style-res.submit_contents");

    public final static GwtMsgKey0Arg STYLE_RES_TITLE = new GwtMsgKey0Arg("style-res.title");

    public final static GwtMsgKey0Arg STYLE_RES_TRUE = new GwtMsgKey0Arg("style-res.true");

    public final static GwtMsgKey0Arg STYLE_RES_TRUST_STORE_PATH = new GwtMsgKey0Arg("style-res.trust_store_path");

    /**
     * The USER_ keys sort ahead of the USE_ keys that follow, because R precedes underscore.
     */
    public final static GwtMsgKey0Arg STYLE_RES_USER_APP_ADMIN = new GwtMsgKey0Arg("style-res.user_app_admin");

    public final static GwtMsgKey0Arg STYLE_RES_USER_GROUP_MEMBER_ATTRIB = new GwtMsgKey0Arg(
            "style-res.user_group_member_attrib");

    public final static GwtMsgKey0Arg STYLE_RES_USER_OBJECT = new GwtMsgKey0Arg("style-res.user_object");

    public final static GwtMsgKey0Arg STYLE_RES_USER_ROOT_CONTAINER = new GwtMsgKey0Arg("style-res.user_root_container");

    public final static GwtMsgKey0Arg STYLE_RES_USER_SEARCH_SCOPE = new GwtMsgKey0Arg("style-res.user_search_scope");

    public final static GwtMsgKey0Arg STYLE_RES_USE_DYNAMIC_GROUPS = new GwtMsgKey0Arg("style-res.use_dynamic_groups");

    public final static GwtMsgKey0Arg STYLE_RES_USE_EXTERNAL_PWD_WAR = new GwtMsgKey0Arg(
            "style-res.use_external_pwd_war");

    public final static GwtMsgKey0Arg STYLE_RES_USE_PUB_ANON = new GwtMsgKey0Arg("style-res.use_pub_anon");

    public final static GwtMsgKey0Arg STYLE_RES_USE_REGISTERED_DYNAMIC_GROUPS = new GwtMsgKey0Arg(
            "style-res.use_registered_dynamic_groups");

    public final static GwtMsgKey0Arg STYLE_RES_USE_SSL = new GwtMsgKey0Arg("style-res.use_ssl");

    /**
     * The UUID_ keys keep UUID upper case inside the key string, so the string is not simply the
     * lower-cased constant suffix.
     */
    public final static GwtMsgKey0Arg STYLE_RES_UUID_ATTRIB = new GwtMsgKey0Arg("style-res.UUID_attrib");

    public final static GwtMsgKey0Arg STYLE_RES_UUID_AUX_CLASS = new GwtMsgKey0Arg("style-res.UUID_aux_class");

    /**
     * UNEXP_EXCEPTION resumes the plain upper-case style used by ADMIN_NOT_MODIFIED and
     * LDAP_EXCEPTION.
     */
    public static final GwtMsgKey0Arg UNEXP_EXCEPTION = new GwtMsgKey0Arg("UNEXP_EXCEPTION");

    /**
     * YES is the last constant in ASCII order; a key sorting after it belongs here, before the
     * closing brace.
     */
    public final static GwtMsgKey0Arg YES = new GwtMsgKey0Arg("YES");

}
