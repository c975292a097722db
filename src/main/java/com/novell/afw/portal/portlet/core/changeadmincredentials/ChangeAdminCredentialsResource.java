/*
 * Supplies the English texts for a portlet that changes the stored administrator and guest
 * credentials used to reach an LDAP server, plus the field labels and headings of the connection
 * settings form it shows. Each public constant is a message key object, and a static table pairs
 * each key's toString() value with its text. ResourceBundleHelper builds the final contents array
 * from that table and this class's name and class loader, and getContents hands a copy of that
 * array to ListResourceBundle, which does the lookups. All of this is built once during static
 * initialization, in declaration order, so every key exists before the table reads it.
 */
package com.novell.afw.portal.portlet.core.changeadmincredentials;

import com.netiq.common.i18n.BundleId;
import com.netiq.common.i18n.MsgKey0Arg;
import com.netiq.common.i18n.MsgKey1Arg;
import com.netiq.common.i18n.MsgKey2Arg;
import com.netiq.common.i18n.MsgKey3Arg;
import com.netiq.common.i18n.ResourceBundleHelper;

import java.util.ListResourceBundle;

/**
 * Subclasses ListResourceBundle, so the only method it must supply is getContents; lookup by key
 * is done by the JDK base class. The typed constants let code name an entry without spelling its
 * key string, and the same objects supply the keys of the table, so each key string is written in
 * exactly one place.
 */
public class ChangeAdminCredentialsResource extends ListResourceBundle {

	/**
	 * Identifies this bundle by the fully qualified class name, the same name passed to
	 * ResourceBundleHelper when CONTENTS is built, so both refer to one bundle; moving or renaming
	 * the class changes both together.
	 */
	public static final BundleId BUNDLE_ID = new BundleId (
		ChangeAdminCredentialsResource.class.getName ()
	);
	
	/**
	 * A plain String, not a message key object, and String.toString() returns the string itself,
	 * so its table row has the key BUNDLE_LOCALE and the value en, recording the table's language
	 * inside the data. new String makes an object distinct from the interned literal, which
	 * matters only to code that compares with ==.
	 */
	public static final String BUNDLE_LOCALE = new String ("BUNDLE_LOCALE");
	
	/**
	 * Takes no arguments; its text reports that the admin-level LDAP data was left unchanged
	 * because no admin passwords were given.
	 */
	public static final MsgKey0Arg ADMIN_NOT_MODIFIED = new MsgKey0Arg (
		"ADMIN_NOT_MODIFIED"
	);
	
	/**
	 * Its text has one placeholder, {0}, for the user name that was refused as the guest account;
	 * for example, with the value jdoe the sentence begins The user name entered (jdoe) has
	 * privileges.
	 */
	public static final MsgKey1Arg GUEST_CAN_NOT_BE_ADMIN = new MsgKey1Arg (
		"GUEST_CAN_NOT_BE_ADMIN"
	);
	
	/**
	 * Guest counterpart of ADMIN_NOT_MODIFIED, also without arguments; the two stay separate so
	 * either account can be reported as unchanged on its own.
	 */
	public static final MsgKey0Arg GUEST_NOT_MODIFIED = new MsgKey0Arg (
		"GUEST_NOT_MODIFIED"
	);
	
	/**
	 * The javax.portlet. keys keep the exact dotted and hyphenated spelling shown, because lookup
	 * matches key strings exactly and a changed spelling would no longer be found.
	 */
	public static final MsgKey0Arg JAVAX_PORTLET_DESCRIPTION = new MsgKey0Arg (
		"javax.portlet.description"
	);
	
	public static final MsgKey0Arg JAVAX_PORTLET_DISPLAY_NAME = new MsgKey0Arg (
		"javax.portlet.display-name"
	);
	
	/**
	 * The value is a single comma-separated string, not a list; splitting it into separate
	 * keywords is up to whatever reads it.
	 */
	public static final MsgKey0Arg JAVAX_PORTLET_KEYWORDS = new MsgKey0Arg (
		"javax.portlet.keywords"
	);
	
	/**
	 * Short title and full title currently hold the same text; they are separate keys, so each can
	 * change on its own.
	 */
	public static final MsgKey0Arg JAVAX_PORTLET_SHORT_TITLE = new MsgKey0Arg (
		"javax.portlet.short-title"
	);
	
	public static final MsgKey0Arg JAVAX_PORTLET_TITLE = new MsgKey0Arg (
		"javax.portlet.title"
	);
	
	/**
	 * Generic text with no arguments; it carries no detail of the underlying error, so any detail
	 * has to be reported by other means.
	 */
	public static final MsgKey0Arg LDAP_EXCEPTION = new MsgKey0Arg (
		"LDAP_EXCEPTION"
	);
	
	/**
	 * Label text Local, with no arguments.
	 */
	public static final MsgKey0Arg LOCAL_APPLICATION_LABEL = new MsgKey0Arg (
		"local-application-label"
	);
	
	/**
	 * Three placeholders, filled in order as host, user and message. For example, with ldap1,
	 * admin and timeout the text ends Host: ldap1 User: admin Message: timeout.
	 */
	public static final MsgKey3Arg MESSAGE_ADMIN_AUTHENTICATION_ERROR = new MsgKey3Arg (
		"message.admin.authentication.error"
	);
	
	/**
	 * Same three placeholders as the admin and guest variants but without naming which account
	 * failed; all three texts must keep {0} host, {1} user and {2} message in that order, or the
	 * arguments land in the wrong slots.
	 */
	public static final MsgKey3Arg MESSAGE_AUTHENTICATION_ERROR = new MsgKey3Arg (
		"message.authentication.error"
	);
	
	/**
	 * Guest variant of the authentication error, with the same {0}, {1}, {2} order as the admin
	 * variant.
	 */
	public static final MsgKey3Arg MESSAGE_GUEST_AUTHENTICATION_ERROR = new MsgKey3Arg (
		"message.guest.authentication.error"
	);
	
	/**
	 * No arguments; the text refers to an old password.
	 */
	public static final MsgKey0Arg MESSAGE_INVALID_PASSWORD = new MsgKey0Arg (
		"message.invalid.password"
	);
	
	/**
	 * One placeholder, {0}, for the user name; for example, with jdoe it reads User jdoe is not a
	 * valid LDAP administrative user.
	 */
	public static final MsgKey1Arg MESSAGE_NOT_ADMIN = new MsgKey1Arg (
		"message.not.admin"
	);
	
	/**
	 * Two placeholders: {0} for the host and {1} for the SSL setting. For example, with ldap1 and
	 * true it ends Host: ldap1 Use SSL: true.
	 */
	public static final MsgKey2Arg MESSAGE_NO_AUTHENTICATION = new MsgKey2Arg (
		"message.no.authentication"
	);
	
	/**
	 * Its text is identical to the STYLE_RES_NO_PASSWORD_DATA_ENTERED row; the keys are separate,
	 * so editing one text leaves the other unchanged.
	 */
	public static final MsgKey0Arg MESSAGE_NO_PASSWORD_DATA_ENTERED = new MsgKey0Arg (
		"message.no.password.data.entered"
	);
	
	/**
	 * No arguments; one shared text for a new password that differs from its confirmation, used
	 * for whichever account is being changed.
	 */
	public static final MsgKey0Arg MESSAGE_PASSWORDS_DONTMATCH = new MsgKey0Arg (
		"message.passwords.dontmatch"
	);
	
	/**
	 * Unlike the dotted message.* keys, this key string is written in upper case with underscores,
	 * so any lookup must use it exactly as spelled.
	 */
	public static final MsgKey0Arg MESSAGE_PASSWORD_REQUIRED_ADMIN = new MsgKey0Arg (
		"MESSAGE_PASSWORD_REQUIRED_ADMIN"
	);
	
	/**
	 * Guest counterpart of MESSAGE_PASSWORD_REQUIRED_ADMIN, with the same upper-case key style.
	 */
	public static final MsgKey0Arg MESSAGE_PASSWORD_REQUIRED_GUEST = new MsgKey0Arg (
		"MESSAGE_PASSWORD_REQUIRED_GUEST"
	);
	
	/**
	 * Its text tells the user that the saved admin changes take effect only after a server
	 * restart.
	 */
	public static final MsgKey0Arg MESSAGE_SAVED_ADMIN = new MsgKey0Arg (
		"message.saved.admin"
	);
	
	/**
	 * Guest counterpart of MESSAGE_SAVED_ADMIN, with the same restart notice.
	 */
	public static final MsgKey0Arg MESSAGE_SAVED_GUEST = new MsgKey0Arg (
		"message.saved.guest"
	);
	
	/**
	 * NO and YES are separate keys from STYLE_RES_FALSE and STYLE_RES_TRUE, whose texts read False
	 * and True, so changing one pair leaves the other as it is.
	 */
	public static final MsgKey0Arg NO = new MsgKey0Arg (
		"NO"
	);
	
	/**
	 * The style-res. keys from here on hold the labels and section headings of the settings form;
	 * most label texts end with a colon, while headings such as the certificate and DN sections do
	 * not.
	 */
	public static final MsgKey0Arg STYLE_RES_ADMIN_CONFIRM_NEW_PASSWORD = new MsgKey0Arg (
		"style-res.admin_confirm_new_password"
	);
	
	/**
	 * A full sentence rather than a label, placed above the admin user fields as guidance.
	 */
	public static final MsgKey0Arg STYLE_RES_ADMIN_DESC = new MsgKey0Arg (
		"style-res.admin_desc"
	);
	
	public static final MsgKey0Arg STYLE_RES_ADMIN_NEW_PASSWORD = new MsgKey0Arg (
		"style-res.admin_new_password"
	);
	
	/**
	 * Label for the admin user name field; the password and confirm labels around it complete that
	 * group.
	 */
	public static final MsgKey0Arg STYLE_RES_ADMIN_USERNAME = new MsgKey0Arg (
		"style-res.admin_username"
	);
	
	public static final MsgKey0Arg STYLE_RES_ALIAS_HANDLING = new MsgKey0Arg (
		"style-res.alias_handling"
	);
	
	/**
	 * Label only; it holds no account name.
	 */
	public static final MsgKey0Arg STYLE_RES_ANONYMOUS_USER = new MsgKey0Arg (
		"style-res.anonymous_user"
	);
	
	public static final MsgKey0Arg STYLE_RES_AUTHORITY = new MsgKey0Arg (
		"style-res.authority"
	);
	
	public static final MsgKey0Arg STYLE_RES_AUTH_PATH = new MsgKey0Arg (
		"style-res.auth_path"
	);
	
	public static final MsgKey0Arg STYLE_RES_CERTIFICATE = new MsgKey0Arg (
		"style-res.certificate"
	);
	
	/**
	 * Heading text for the connection settings section, with no colon.
	 */
	public static final MsgKey0Arg STYLE_RES_CHANGE_CREDENTIAL_TITLE = new MsgKey0Arg (
		"style-res.change_credential_title"
	);
	
	/**
	 * The label gives no unit, unlike STYLE_RES_SESSION_TIMEOUT, which says minutes.
	 */
	public static final MsgKey0Arg STYLE_RES_CONNECTION_TIMEOUT = new MsgKey0Arg (
		"style-res.connection_timeout"
	);
	
	public static final MsgKey0Arg STYLE_RES_CONTAINER = new MsgKey0Arg (
		"style-res.container"
	);
	
	public static final MsgKey0Arg STYLE_RES_CONTEXT_FACTORY = new MsgKey0Arg (
		"style-res.context_factory"
	);
	
	public static final MsgKey0Arg STYLE_RES_DNS = new MsgKey0Arg (
		"style-res.dns"
	);
	
	/**
	 * Label for the driver set root DN field.
	 */
	public static final MsgKey0Arg STYLE_RES_DRIVER_SET_ROOT = new MsgKey0Arg (
		"style-res.driver_set_root"
	);
	
	public static final MsgKey0Arg STYLE_RES_DYNAMIC_GROUP_OBJECT = new MsgKey0Arg (
		"style-res.dynamic_group_object"
	);
	
	/**
	 * Section heading without a colon; the notification host, port and protocol labels that follow
	 * it end with colons.
	 */
	public static final MsgKey0Arg STYLE_RES_EMAIL = new MsgKey0Arg (
		"style-res.email"
	);
	
	public static final MsgKey0Arg STYLE_RES_EMAIL_NOTIFY_HOST = new MsgKey0Arg (
		"style-res.email_notify_host"
	);
	
	public static final MsgKey0Arg STYLE_RES_EMAIL_NOTIFY_PORT = new MsgKey0Arg (
		"style-res.email_notify_port"
	);
	
	public static final MsgKey0Arg STYLE_RES_EMAIL_NOTIFY_PROTOCOL = new MsgKey0Arg (
		"style-res.email_notify_protocol"
	);
	
	/**
	 * The secure port and secure protocol labels pair with the plain port and protocol labels
	 * above them.
	 */
	public static final MsgKey0Arg STYLE_RES_EMAIL_NOTIFY_SECURE_PORT = new MsgKey0Arg (
		"style-res.email_notify_secure_port"
	);
	
	public static final MsgKey0Arg STYLE_RES_EMAIL_NOTIFY_SECURE_PROTOCOL = new MsgKey0Arg (
		"style-res.email_notify_secure_protocol"
	);
	
	public static final MsgKey0Arg STYLE_RES_FALSE = new MsgKey0Arg (
		"style-res.false"
	);
	
	/**
	 * Forgot-password link and return link are two distinct labels.
	 */
	public static final MsgKey0Arg STYLE_RES_FORGOT_PASSWORD_LINK = new MsgKey0Arg (
		"style-res.forgot_password_link"
	);
	
	public static final MsgKey0Arg STYLE_RES_FORGOT_PASSWORD_RETURN_LINK = new MsgKey0Arg (
		"style-res.forgot_password_return_link"
	);
	
	public static final MsgKey0Arg STYLE_RES_GROUP_OBJECT = new MsgKey0Arg (
		"style-res.group_object"
	);
	
	public static final MsgKey0Arg STYLE_RES_GROUP_ROOT_CONTAINER = new MsgKey0Arg (
		"style-res.group_root_container"
	);
	
	/**
	 * The text lists the accepted scope words, subtree and onelevel, in parentheses; the label
	 * itself checks no value.
	 */
	public static final MsgKey0Arg STYLE_RES_GROUP_SEARCH_SCOPE = new MsgKey0Arg (
		"style-res.group_search_scope"
	);
	
	public static final MsgKey0Arg STYLE_RES_GROUP_USER_MEMBER_ATTRIB = new MsgKey0Arg (
		"style-res.group_user_member_attrib"
	);
	
	/**
	 * The guest password and confirm labels mirror the admin ones, with LDAP Guest in place of
	 * Identity Vault Administrator.
	 */
	public static final MsgKey0Arg STYLE_RES_GUEST_CONFIRM_NEW_PASSWORD = new MsgKey0Arg (
		"style-res.guest_confirm_new_password"
	);
	
	/**
	 * First part of the guest description, advising where the guest account should sit in the
	 * directory.
	 */
	public static final MsgKey0Arg STYLE_RES_GUEST_DESC1 = new MsgKey0Arg (
		"style-res.guest_desc1"
	);
	
	/**
	 * Second part of the guest description; its text covers the case where the public anonymous
	 * account is in use and points to the configupdate utility for choosing a specific guest
	 * account.
	 */
	public static final MsgKey0Arg STYLE_RES_GUEST_DESC2 = new MsgKey0Arg (
		"style-res.guest_desc2"
	);
	
	public static final MsgKey0Arg STYLE_RES_GUEST_NEW_PASSWORD = new MsgKey0Arg (
		"style-res.guest_new_password"
	);
	
	public static final MsgKey0Arg STYLE_RES_GUEST_USERNAME = new MsgKey0Arg (
		"style-res.guest_username"
	);
	
	/**
	 * The key is ichain, but its text reads Access Manager Settings; anything that displays it
	 * shows the text, not the key.
	 */
	public static final MsgKey0Arg STYLE_RES_ICHAIN = new MsgKey0Arg (
		"style-res.ichain"
	);
	
	public static final MsgKey0Arg STYLE_RES_ICS_LOGOUT_ENABLED = new MsgKey0Arg (
		"style-res.ics_logout_enabled"
	);
	
	public static final MsgKey0Arg STYLE_RES_ICS_LOGOUT_PAGE = new MsgKey0Arg (
		"style-res.ics_logout_page"
	);
	
	public static final MsgKey0Arg STYLE_RES_KEYSTORE_PATH = new MsgKey0Arg (
		"style-res.keystore_path"
	);
	
	/**
	 * STYLE_RES_LDAP_IDENTITY, STYLE_RES_LDAP_TITLE and STYLE_RES_TITLE all hold Identity Vault
	 * Settings under three distinct keys; editing one changes only that key's text.
	 */
	public static final MsgKey0Arg STYLE_RES_LDAP_IDENTITY = new MsgKey0Arg (
		"style-res.ldap-identity"
	);
	
	/**
	 * Read Only and Writeable form a pair of values for the LDAP access mode.
	 */
	public static final MsgKey0Arg STYLE_RES_LDAP_READ_ONLY = new MsgKey0Arg (
		"style-res.ldap_read_only"
	);
	
	public static final MsgKey0Arg STYLE_RES_LDAP_TITLE = new MsgKey0Arg (
		"style-res.ldap_title"
	);
	
	public static final MsgKey0Arg STYLE_RES_LDAP_WRITEABLE = new MsgKey0Arg (
		"style-res.ldap_writeable"
	);
	
	public static final MsgKey0Arg STYLE_RES_LOGIN_ATTRIBUTE = new MsgKey0Arg (
		"style-res.login_attribute"
	);
	
	/**
	 * The secure admin and secure user connection labels are separate keys, one for each
	 * connection kind.
	 */
	public static final MsgKey0Arg STYLE_RES_MANDATORY_SECURE_ADMIN_CONNECTION = new MsgKey0Arg (
		"style-res.mandatory_secure_admin_connection"
	);
	
	public static final MsgKey0Arg STYLE_RES_MANDATORY_SECURE_USER_CONNECTION = new MsgKey0Arg (
		"style-res.mandatory_secure_user_connection"
	);
	
	public static final MsgKey0Arg STYLE_RES_META_GROUP = new MsgKey0Arg (
		"style-res.meta-group"
	);
	
	public static final MsgKey0Arg STYLE_RES_META_IDENTITY = new MsgKey0Arg (
		"style-res.meta-identity"
	);
	
	public static final MsgKey0Arg STYLE_RES_MISC = new MsgKey0Arg (
		"style-res.misc"
	);
	
	public static final MsgKey0Arg STYLE_RES_NAME = new MsgKey0Arg (
		"style-res.name"
	);
	
	public static final MsgKey0Arg STYLE_RES_NAMING_ATTRIBUTE = new MsgKey0Arg (
		"style-res.naming_attribute"
	);
	
	public static final MsgKey0Arg STYLE_RES_NAUDIT_CERT = new MsgKey0Arg (
		"style-res.naudit_cert"
	);
	
	public static final MsgKey0Arg STYLE_RES_NAUDIT_KEY = new MsgKey0Arg (
		"style-res.naudit_key"
	);
	
	/**
	 * Admin password mismatch text; it complements the shared MESSAGE_PASSWORDS_DONTMATCH with an
	 * admin-specific wording.
	 */
	public static final MsgKey0Arg STYLE_RES_NO_MATCH_MESSAGE_ADMIN = new MsgKey0Arg (
		"style-res.no_match_message_admin"
	);
	
	/**
	 * Guest counterpart of STYLE_RES_NO_MATCH_MESSAGE_ADMIN.
	 */
	public static final MsgKey0Arg STYLE_RES_NO_MATCH_MESSAGE_GUEST = new MsgKey0Arg (
		"style-res.no_match_message_guest"
	);
	
	/**
	 * The same text as MESSAGE_NO_PASSWORD_DATA_ENTERED, kept under a second key.
	 */
	public static final MsgKey0Arg STYLE_RES_NO_PASSWORD_DATA_ENTERED = new MsgKey0Arg (
		"style-res.no_password_data_entered"
	);
	
	/**
	 * This key uses hyphens where STYLE_RES_NRF_ROLE_ADMIN_ASSIGNED_IDENTITY_DN uses underscores;
	 * the constant names do not show which, so check the key string itself before matching it
	 * elsewhere.
	 */
	public static final MsgKey0Arg STYLE_RES_NRF_COMPLIANCE_ADMIN_ASSIGNED_IDENTITY_DN = new MsgKey0Arg (
		"style-res.nrf-compliance-admin-assigned-identity-dn"
	);
	
	public static final MsgKey0Arg STYLE_RES_NRF_ROLE_ADMIN_ASSIGNED_IDENTITY_DN = new MsgKey0Arg (
		"style-res.nrf_role_admin_assigned_identity_dn"
	);
	
	public static final MsgKey0Arg STYLE_RES_OBJECT_ATTRIB = new MsgKey0Arg (
		"style-res.object_attrib"
	);
	
	public static final MsgKey0Arg STYLE_RES_OCSP = new MsgKey0Arg (
		"style-res.ocsp"
	);
	
	/**
	 * LDAP Port and Secure LDAP Port are separate labels for the plain and secure ports.
	 */
	public static final MsgKey0Arg STYLE_RES_PLAIN_PORT = new MsgKey0Arg (
		"style-res.plain_port"
	);
	
	public static final MsgKey0Arg STYLE_RES_PRIVATE_KEYSTORE_PATH = new MsgKey0Arg (
		"style-res.private_keystore_path"
	);
	
	public static final MsgKey0Arg STYLE_RES_PRIVATE_KEY_ALIAS = new MsgKey0Arg (
		"style-res.private_key_alias"
	);
	
	public static final MsgKey0Arg STYLE_RES_PROVISION_ROOT = new MsgKey0Arg (
		"style-res.provision_root"
	);
	
	public static final MsgKey0Arg STYLE_RES_PROV_APP_ADMIN = new MsgKey0Arg (
		"style-res.prov_app_admin"
	);
	
	public static final MsgKey0Arg STYLE_RES_PWDMGT = new MsgKey0Arg (
		"style-res.pwdmgt"
	);
	
	/**
	 * The rbpm-* keys use hyphens throughout, like the compliance key above.
	 */
	public static final MsgKey0Arg STYLE_RES_RBPM_RBPM_CFG_ADMIN_ASSIGNED_IDENTITY_DN = new MsgKey0Arg (
		"style-res.rbpm-rbpm-cfg-admin-assigned-identity-dn"
	);
	
	public static final MsgKey0Arg STYLE_RES_RBPM_RESOURCES_ADMIN_ASSIGNED_IDENTITY_DN = new MsgKey0Arg (
		"style-res.rbpm-resources-admin-assigned-identity-dn"
	);
	
	public static final MsgKey0Arg STYLE_RES_RBPM_SEC_ADMIN_ASSIGNED_IDENTITY_DN = new MsgKey0Arg (
		"style-res.rbpm-sec-admin-assigned-identity-dn"
	);
	
	public static final MsgKey0Arg STYLE_RES_REFERRAL = new MsgKey0Arg (
		"style-res.referral"
	);
	
	public static final MsgKey0Arg STYLE_RES_ROOT_NAME = new MsgKey0Arg (
		"style-res.root_name"
	);
	
	public static final MsgKey0Arg STYLE_RES_SECURE_PORT = new MsgKey0Arg (
		"style-res.secure_port"
	);
	
	/**
	 * The label states the unit, minutes.
	 */
	public static final MsgKey0Arg STYLE_RES_SESSION_TIMEOUT = new MsgKey0Arg (
		"style-res.session_timeout"
	);
	
	public static final MsgKey0Arg STYLE_RES_SMTP_EMAIL_FROM = new MsgKey0Arg (
		"style-res.smtp_email_from"
	);
	
	public static final MsgKey0Arg STYLE_RES_SMTP_EMAIL_HOST = new MsgKey0Arg (
		"style-res.smtp_email_host"
	);
	
	/**
	 * Text of the submit button, Submit, which the no-password messages quote as 'Submit'.
	 */
	public static final MsgKey0Arg STYLE_RES_SUBMIT_CONTENTS = new MsgKey0Arg (
		"style-res.submit_contents"
	);
	
	public static final MsgKey0Arg STYLE_RES_TITLE = new MsgKey0Arg (
		"style-res.title"
	);
	
	public static final MsgKey0Arg STYLE_RES_TRUE = new MsgKey0Arg (
		"style-res.true"
	);
	
	public static final MsgKey0Arg STYLE_RES_TRUST_STORE_PATH = new MsgKey0Arg (
		"style-res.trust_store_path"
	);
	
	public static final MsgKey0Arg STYLE_RES_USER_APP_ADMIN = new MsgKey0Arg (
		"style-res.user_app_admin"
	);
	
	public static final MsgKey0Arg STYLE_RES_USER_GROUP_MEMBER_ATTRIB = new MsgKey0Arg (
		"style-res.user_group_member_attrib"
	);
	
	public static final MsgKey0Arg STYLE_RES_USER_OBJECT = new MsgKey0Arg (
		"style-res.user_object"
	);
	
	public static final MsgKey0Arg STYLE_RES_USER_ROOT_CONTAINER = new MsgKey0Arg (
		"style-res.user_root_container"
	);
	
	/**
	 * Like the group scope label, the text names subtree and onelevel as the accepted words.
	 */
	public static final MsgKey0Arg STYLE_RES_USER_SEARCH_SCOPE = new MsgKey0Arg (
		"style-res.user_search_scope"
	);
	
	public static final MsgKey0Arg STYLE_RES_USE_DYNAMIC_GROUPS = new MsgKey0Arg (
		"style-res.use_dynamic_groups"
	);
	
	public static final MsgKey0Arg STYLE_RES_USE_EXTERNAL_PWD_WAR = new MsgKey0Arg (
		"style-res.use_external_pwd_war"
	);
	
	public static final MsgKey0Arg STYLE_RES_USE_PUB_ANON = new MsgKey0Arg (
		"style-res.use_pub_anon"
	);
	
	public static final MsgKey0Arg STYLE_RES_USE_REGISTERED_DYNAMIC_GROUPS = new MsgKey0Arg (
		"style-res.use_registered_dynamic_groups"
	);
	
	public static final MsgKey0Arg STYLE_RES_USE_SSL = new MsgKey0Arg (
		"style-res.use_ssl"
	);
	
	/**
	 * The key keeps an upper-case UUID in the middle of lower-case text, so case matters when it
	 * is matched.
	 */
	public static final MsgKey0Arg STYLE_RES_UUID_ATTRIB = new MsgKey0Arg (
		"style-res.UUID_attrib"
	);
	
	public static final MsgKey0Arg STYLE_RES_UUID_AUX_CLASS = new MsgKey0Arg (
		"style-res.UUID_aux_class"
	);
	
	/**
	 * Generic error text with no arguments, the counterpart of LDAP_EXCEPTION for errors raised
	 * while setting the admin credentials.
	 */
	public static final MsgKey0Arg UNEXP_EXCEPTION = new MsgKey0Arg (
		"UNEXP_EXCEPTION"
	);
	
	public static final MsgKey0Arg YES = new MsgKey0Arg (
		"YES"
	);

	/**
	 * Each row is a key and its text. Keys are taken through toString() because ListResourceBundle
	 * uses String keys. The constants must be declared above this array: static fields initialize
	 * from top to bottom, so a constant declared below would still be null here, and calling
	 * toString() on it would throw NullPointerException while the class loads. Placeholders such
	 * as {0} inside a text must match the arguments the key expects.
	 */
	private static final Object[][] PRIVATE_CONTENTS = {
    		{
    			BUNDLE_LOCALE.toString(), "en"
    		},
			{ 
				ADMIN_NOT_MODIFIED.toString(), "No passwords were entered for the administrator user so the admin level LDAP information was not modified."
			},
			{ 
				GUEST_CAN_NOT_BE_ADMIN.toString(), "The user name entered ({0}) has privileges that prevent it from being assigned the Guest account. The Guest user account can not have administrator privileges and can not be a member of any group. Please specify a non-administrator account for Guest user account."
			},
			{ 
				GUEST_NOT_MODIFIED.toString(), "No passwords were entered for the guest user so the guest level LDAP information was not modified."
			},
			{ 
				JAVAX_PORTLET_DESCRIPTION.toString(), "Allows an admin to modify the credentials that are stored to connect to the LDAP Provider"
			},
			{ 
				JAVAX_PORTLET_DISPLAY_NAME.toString(), "Change Admin Credentials"
			},
			{ 
				JAVAX_PORTLET_KEYWORDS.toString(), "LDAP,Credentials,Administration,Tools"
			},
			{ 
				JAVAX_PORTLET_SHORT_TITLE.toString(), "Change Admin Credentials"
			},
			{ 
				JAVAX_PORTLET_TITLE.toString(), "Change Admin Credentials"
			},
			{ 
				LDAP_EXCEPTION.toString(), "Unexpected LDAP exception"
			},
			{ 
				LOCAL_APPLICATION_LABEL.toString(), "Local"
			},
			{ 
				MESSAGE_ADMIN_AUTHENTICATION_ERROR.toString(), "Unable to authenticate the admin username and password to the LDAP Provider. Host: {0} User: {1} Message: {2}"
			},
			{ 
				MESSAGE_AUTHENTICATION_ERROR.toString(), "Unable to authenticate to the LDAP Provider. Host: {0} User: {1} Message: {2}"
			},
			{ 
				MESSAGE_GUEST_AUTHENTICATION_ERROR.toString(), "Unable to authenticate the guest username and password to the LDAP Provider. Host: {0} User: {1} Message: {2}"
			},
			{ 
				MESSAGE_INVALID_PASSWORD.toString(), "Old password is incorrect."
			},
			{ 
				MESSAGE_NOT_ADMIN.toString(), "User {0} is not a valid LDAP administrative user."
			},
			{ 
				MESSAGE_NO_AUTHENTICATION.toString(), "Unable to authenticate to LDAP Provider. Host: {0} Use SSL: {1}"
			},
			{ 
				MESSAGE_NO_PASSWORD_DATA_ENTERED.toString(), "Passwords are required for any change to the administrator or guest accounts. No passwords were entered, so there is nothing to submit. If you would like to update the administrator or guest accounts, please enter password information and click on 'Submit'."
			},
			{ 
				MESSAGE_PASSWORDS_DONTMATCH.toString(), "The new password and the confirmation password do not match."
			},
			{ 
				MESSAGE_PASSWORD_REQUIRED_ADMIN.toString(), "The 'Admin Password' and 'Confirm Admin Password' fields are required and must match when changing the Administrator account. Please enter the passwords and try again."
			},
			{ 
				MESSAGE_PASSWORD_REQUIRED_GUEST.toString(), "The 'Guest Password' and 'Confirm Guest Password' fields are required and must match when changing the Guest account. Please enter passwords and try again."
			},
			{ 
				MESSAGE_SAVED_ADMIN.toString(), "Changes to admin account have been saved. You must have the server restarted for these changes to take effect."
			},
			{ 
				MESSAGE_SAVED_GUEST.toString(), "Changes to guest account have been saved. You must have the server restarted for these changes to take effect."
			},
			{ 
				NO.toString(), "No"
			},
			{ 
				STYLE_RES_ADMIN_CONFIRM_NEW_PASSWORD.toString(), "Confirm Identity Vault Administrator Password:"
			},
			{ 
				STYLE_RES_ADMIN_DESC.toString(), "Specify an admin-level user (preferably other than the user specified as the User Application Administrator) to be used for connecting the Identity Manager User Application to the Identity Vault."
			},
			{ 
				STYLE_RES_ADMIN_NEW_PASSWORD.toString(), "Identity Vault Administrator Password:"
			},
			{ 
				STYLE_RES_ADMIN_USERNAME.toString(), "Identity Vault Administrator:"
			},
			{ 
				STYLE_RES_ALIAS_HANDLING.toString(), "Alias Handling:"
			},
			{ 
				STYLE_RES_ANONYMOUS_USER.toString(), "Anonymous User:"
			},
			{ 
				STYLE_RES_AUTHORITY.toString(), "Identity Vault Server:"
			},
			{ 
				STYLE_RES_AUTH_PATH.toString(), "Authorization Config Path:"
			},
			{ 
				STYLE_RES_CERTIFICATE.toString(), "Identity Vault Certificates"
			},
			{ 
				STYLE_RES_CHANGE_CREDENTIAL_TITLE.toString(), "Identity Vault Connection Settings"
			},
			{ 
				STYLE_RES_CONNECTION_TIMEOUT.toString(), "Connect Timeout:"
			},
			{ 
				STYLE_RES_CONTAINER.toString(), "Container Object"
			},
			{ 
				STYLE_RES_CONTEXT_FACTORY.toString(), "Context Factory:"
			},
			{ 
				STYLE_RES_DNS.toString(), "Identity Vault DNs"
			},
			{ 
				STYLE_RES_DRIVER_SET_ROOT.toString(), "Driver Set Root:"
			},
			{ 
				STYLE_RES_DYNAMIC_GROUP_OBJECT.toString(), "Dynamic Group Object Class:"
			},
			{ 
				STYLE_RES_EMAIL.toString(), "Email Server Configuration"
			},
			{ 
				STYLE_RES_EMAIL_NOTIFY_HOST.toString(), "Notification Template Host:"
			},
			{ 
				STYLE_RES_EMAIL_NOTIFY_PORT.toString(), "Notification Template Port:"
			},
			{ 
				STYLE_RES_EMAIL_NOTIFY_PROTOCOL.toString(), "Notification Template Protocol:"
			},
			{ 
				STYLE_RES_EMAIL_NOTIFY_SECURE_PORT.toString(), "Notification Template Secure Port:"
			},
			{ 
				STYLE_RES_EMAIL_NOTIFY_SECURE_PROTOCOL.toString(), "Notification Template Secure Protocol:"
			},
			{ 
				STYLE_RES_FALSE.toString(), "False"
			},
			{ 
				STYLE_RES_FORGOT_PASSWORD_LINK.toString(), "Forgot Password Link:"
			},
			{ 
				STYLE_RES_FORGOT_PASSWORD_RETURN_LINK.toString(), "Forgot Password Return Link:"
			},
			{ 
				STYLE_RES_GROUP_OBJECT.toString(), "Group Object Class:"
			},
			{ 
				STYLE_RES_GROUP_ROOT_CONTAINER.toString(), "Group Container DN:"
			},
			{ 
				STYLE_RES_GROUP_SEARCH_SCOPE.toString(), "Group Container Scope (subtree, onelevel):"
			},
			{ 
				STYLE_RES_GROUP_USER_MEMBER_ATTRIB.toString(), "Group Membership Attribute:"
			},
			{ 
				STYLE_RES_GUEST_CONFIRM_NEW_PASSWORD.toString(), "Confirm LDAP Guest Password:"
			},
			{ 
				STYLE_RES_GUEST_DESC1.toString(), "Specify a guest account to be used for guest access to certain areas of the Identity Manager User Application. It is recommended that the guest account not be located in the same container as your other users."
			},
			{ 
				STYLE_RES_GUEST_DESC2.toString(), "The Identity Manager User Application is currently configured to use the public anonymous account. To use a specific guest account, specify the guest account using the configupdate utility."
			},
			{ 
				STYLE_RES_GUEST_NEW_PASSWORD.toString(), "LDAP Guest Password:"
			},
			{ 
				STYLE_RES_GUEST_USERNAME.toString(), "LDAP Guest:"
			},
			{ 
				STYLE_RES_ICHAIN.toString(), "Access Manager Settings"
			},
			{ 
				STYLE_RES_ICS_LOGOUT_ENABLED.toString(), "Simultaneous Logout Enabled:"
			},
			{ 
				STYLE_RES_ICS_LOGOUT_PAGE.toString(), "Simultaneous Logout Page:"
			},
			{ 
				STYLE_RES_KEYSTORE_PATH.toString(), "Keystore Path:"
			},
			{ 
				STYLE_RES_LDAP_IDENTITY.toString(), "Identity Vault Settings"
			},
			{ 
				STYLE_RES_LDAP_READ_ONLY.toString(), "Read Only"
			},
			{ 
				STYLE_RES_LDAP_TITLE.toString(), "Identity Vault Settings"
			},
			{ 
				STYLE_RES_LDAP_WRITEABLE.toString(), "Writeable"
			},
			{ 
				STYLE_RES_LOGIN_ATTRIBUTE.toString(), "Login Attribute:"
			},
			{ 
				STYLE_RES_MANDATORY_SECURE_ADMIN_CONNECTION.toString(), "Secure Administrator Connection:"
			},
			{ 
				STYLE_RES_MANDATORY_SECURE_USER_CONNECTION.toString(), "Secure User Connection:"
			},
			{ 
				STYLE_RES_META_GROUP.toString(), "Identity Vault User Groups"
			},
			{ 
				STYLE_RES_META_IDENTITY.toString(), "Identity Vault User Identity"
			},
			{ 
				STYLE_RES_MISC.toString(), "Miscellaneous"
			},
			{ 
				STYLE_RES_NAME.toString(), "Name:"
			},
			{ 
				STYLE_RES_NAMING_ATTRIBUTE.toString(), "Naming Attribute:"
			},
			{ 
				STYLE_RES_NAUDIT_CERT.toString(), "NetIQ Sentinel Digital Signature Certificate:"
			},
			{ 
				STYLE_RES_NAUDIT_KEY.toString(), "NetIQ Sentinel Digital Signature Private Key:"
			},
			{ 
				STYLE_RES_NO_MATCH_MESSAGE_ADMIN.toString(), "The admin password and confirm admin password fields do not match."
			},
			{ 
				STYLE_RES_NO_MATCH_MESSAGE_GUEST.toString(), "The guest password and confirm guest password fields do not match."
			},
			{ 
				STYLE_RES_NO_PASSWORD_DATA_ENTERED.toString(), "Passwords are required for any change to the administrator or guest accounts. No passwords were entered, so there is nothing to submit. If you would like to update the administrator or guest accounts, please enter password information and click on 'Submit'."
			},
			{ 
				STYLE_RES_NRF_COMPLIANCE_ADMIN_ASSIGNED_IDENTITY_DN.toString(), "Compliance Administrator:"
			},
			{ 
				STYLE_RES_NRF_ROLE_ADMIN_ASSIGNED_IDENTITY_DN.toString(), "Roles Administrator:"
			},
			{ 
				STYLE_RES_OBJECT_ATTRIB.toString(), "Object Attribute:"
			},
			{ 
				STYLE_RES_OCSP.toString(), "OCSP URI:"
			},
			{ 
				STYLE_RES_PLAIN_PORT.toString(), "LDAP Port:"
			},
			{ 
				STYLE_RES_PRIVATE_KEYSTORE_PATH.toString(), "Private Keystore Path:"
			},
			{ 
				STYLE_RES_PRIVATE_KEY_ALIAS.toString(), "Private Key Alias:"
			},
			{ 
				STYLE_RES_PROVISION_ROOT.toString(), "User Application Driver:"
			},
			{ 
				STYLE_RES_PROV_APP_ADMIN.toString(), "Provisioning Administrator:"
			},
			{ 
				STYLE_RES_PWDMGT.toString(), "Password Management"
			},
			{ 
				STYLE_RES_RBPM_RBPM_CFG_ADMIN_ASSIGNED_IDENTITY_DN.toString(), "RBPM Configuration Administrator:"
			},
			{ 
				STYLE_RES_RBPM_RESOURCES_ADMIN_ASSIGNED_IDENTITY_DN.toString(), "Resources Security Administrator:"
			},
			{ 
				STYLE_RES_RBPM_SEC_ADMIN_ASSIGNED_IDENTITY_DN.toString(), "RBPM Security Administrator:"
			},
			{ 
				STYLE_RES_REFERRAL.toString(), "Referral:"
			},
			{ 
				STYLE_RES_ROOT_NAME.toString(), "Root Container DN:"
			},
			{ 
				STYLE_RES_SECURE_PORT.toString(), "Secure LDAP Port:"
			},
			{ 
				STYLE_RES_SESSION_TIMEOUT.toString(), "Session Timeout (minutes):"
			},
			{ 
				STYLE_RES_SMTP_EMAIL_FROM.toString(), "Notification SMTP Email From:"
			},
			{ 
				STYLE_RES_SMTP_EMAIL_HOST.toString(), "Email Domain Name:"
			},
			{ 
				STYLE_RES_SUBMIT_CONTENTS.toString(), "Submit"
			},
			{ 
				STYLE_RES_TITLE.toString(), "Identity Vault Settings"
			},
			{ 
				STYLE_RES_TRUE.toString(), "True"
			},
			{ 
				STYLE_RES_TRUST_STORE_PATH.toString(), "Trusted Store Path:"
			},
			{ 
				STYLE_RES_USER_APP_ADMIN.toString(), "User Application Administrator:"
			},
			{ 
				STYLE_RES_USER_GROUP_MEMBER_ATTRIB.toString(), "User Membership Attribute:"
			},
			{ 
				STYLE_RES_USER_OBJECT.toString(), "User Object Class:"
			},
			{ 
				STYLE_RES_USER_ROOT_CONTAINER.toString(), "User Container DN:"
			},
			{ 
				STYLE_RES_USER_SEARCH_SCOPE.toString(), "User Container Scope (subtree, onelevel):"
			},
			{ 
				STYLE_RES_USE_DYNAMIC_GROUPS.toString(), "Use Dynamic Groups:"
			},
			{ 
				STYLE_RES_USE_EXTERNAL_PWD_WAR.toString(), "Use External Password WAR:"
			},
			{ 
				STYLE_RES_USE_PUB_ANON.toString(), "Use Public Anonymous Account:"
			},
			{ 
				STYLE_RES_USE_REGISTERED_DYNAMIC_GROUPS.toString(), "Use Registered Dynamic Groups:"
			},
			{ 
				STYLE_RES_USE_SSL.toString(), "Use SSL:"
			},
			{ 
				STYLE_RES_UUID_ATTRIB.toString(), "UUID Attribute:"
			},
			{ 
				STYLE_RES_UUID_AUX_CLASS.toString(), "UUID Auxiliary Class:"
			},
			{ 
				UNEXP_EXCEPTION.toString(), "Unexpected exception setting admin credentials"
			},
			{ 
				YES.toString(), "Yes"
			},
	};

	/**
	 * Built after PRIVATE_CONTENTS for the same declaration-order reason. The helper receives the
	 * local table plus this class's name and class loader, and its returned array, not
	 * PRIVATE_CONTENTS itself, is what the bundle serves. Because this runs in the static
	 * initializer, an exception thrown by the helper surfaces as ExceptionInInitializerError on
	 * first use of the class, and later uses get NoClassDefFoundError.
	 */
	private static final Object[][] CONTENTS = ResourceBundleHelper.mergeContentsArrays (
		PRIVATE_CONTENTS,
		ChangeAdminCredentialsResource.class.getName (),
		ChangeAdminCredentialsResource.class.getClassLoader ()
	);
	
	/**
	 * ListResourceBundle calls this to get the key and text pairs it looks up; each call returns a
	 * fresh outer array, so a caller that reorders or replaces rows in the result does not change
	 * CONTENTS.
	 */
	public Object[][] getContents() {
        // clone() copies only the outer array: the inner key and text pairs are the same array
        // objects as in CONTENTS, so writing into a row of the returned array also changes that
        // row in CONTENTS.
        return CONTENTS.clone();
    }

}//ChangeAdminCredentialsResource
