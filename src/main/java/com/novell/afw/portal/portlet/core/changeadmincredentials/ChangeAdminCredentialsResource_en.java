/*
 * Supplies the English text for the change-admin-credentials portlet: labels for Identity Vault,
 * email, certificate and administrator fields, the portlet's title, description and keywords, and
 * the status and error messages shown when administrator or guest LDAP credentials are checked and
 * saved. A two-column table pairs each key string with its text. When the class is initialized,
 * that table is passed to ResourceBundleHelper.mergeContentsArrays together with this class's name
 * and class loader, and the result is kept in a static field. getContents then hands out a fresh
 * outer copy of that stored array on every call. The class keeps no per-instance state; everything
 * is static and fixed once the class has loaded.
 */
package com.novell.afw.portal.portlet.core.changeadmincredentials;

import com.netiq.common.i18n.ResourceBundleHelper;

/**
 * Every key comes from calling toString() on a member inherited from
 * ChangeAdminCredentialsResource, so the lookup key is whatever text that member yields. Renaming
 * or removing a member in the superclass therefore breaks this table at compile time rather than
 * leaving a dangling string key. The BUNDLE_LOCALE row maps to "en" so a caller can read back
 * which language this table supplies.
 */
public class ChangeAdminCredentialsResource_en
        extends ChangeAdminCredentialsResource {
    /**
     * Each row holds exactly two cells: the key string first and the display text second. Texts
     * with {0}, {1} or {2} are patterns whose arguments the caller supplies by position. For
     * example, MESSAGE_ADMIN_AUTHENTICATION_ERROR with arguments "host1", "admin" and "timeout"
     * reads "...LDAP Provider. Host: host1 User: admin Message: timeout". The concatenated pieces
     * carry their own trailing spaces, so a dropped space would run words together.
     * MESSAGE_NO_PASSWORD_DATA_ENTERED and STYLE_RES_NO_PASSWORD_DATA_ENTERED hold identical text,
     * so a wording change must be made in both rows to keep them in step.
     */
    private static final Object[][] PRIVATE_CONTENTS = {
        {
                BUNDLE_LOCALE.toString(),
                "en"
        },
        {
                ADMIN_NOT_MODIFIED.toString(),
                "No passwords were entered for the administrator user "
                        + "so the admin level LDAP information was not modified."
        },
        {
                GUEST_CAN_NOT_BE_ADMIN.toString(),
                "The user name entered ({0}) has privileges that prevent it from being assigned the Guest account. "
                        + "The Guest user account can not have administrator privileges and can not be a member of "
                        + "any group. Please specify a non-administrator account for Guest user account."
        },
        {
                GUEST_NOT_MODIFIED.toString(),
                "No passwords were entered for the guest user "
                        + "so the guest level LDAP information was not modified."
        },
        {
                JAVAX_PORTLET_DESCRIPTION.toString(),
                "Allows an admin to modify the credentials that are stored to connect to the LDAP Provider"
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
                MESSAGE_ADMIN_AUTHENTICATION_ERROR.toString(),
                "Unable to authenticate the admin username and password to the LDAP Provider. "
                        + "Host: {0} "
                        + "User: {1} "
                        + "Message: {2}"
        },
        {
                MESSAGE_AUTHENTICATION_ERROR.toString(),
                "Unable to authenticate to the LDAP Provider. "
                        + "Host: {0} "
                        + "User: {1} "
                        + "Message: {2}"
        },
        {
                MESSAGE_GUEST_AUTHENTICATION_ERROR.toString(),
                "Unable to authenticate the guest username and password to the LDAP Provider. "
                        + "Host: {0} "
                        + "User: {1} "
                        + "Message: {2}"
        },
        {
                MESSAGE_INVALID_PASSWORD.toString(),
                "Old password is incorrect."
        },
        {
                MESSAGE_NOT_ADMIN.toString(), "User {0} is not a valid LDAP administrative user."
        },
        {
                MESSAGE_NO_AUTHENTICATION.toString(),
                "Unable to authenticate to LDAP Provider. Host: {0} Use SSL: {1}"
        },
        {
                MESSAGE_NO_PASSWORD_DATA_ENTERED.toString(),
                "Passwords are required for any change to the administrator or guest accounts. "
                        + "No passwords were entered, so there is nothing to submit. "
                        + "If you would like to update the administrator or guest accounts, "
                        + "please enter password information and click on 'Submit'."
        },
        {
                MESSAGE_PASSWORDS_DONTMATCH.toString(),
                "The new password and the confirmation password do not match."
        },
        {
                MESSAGE_PASSWORD_REQUIRED_ADMIN.toString(),
                "The 'Admin Password' and 'Confirm Admin Password' fields are required and "
                        + "must match when changing the Administrator account. "
                        + "Please enter the passwords and try again."
        },
        {
                MESSAGE_PASSWORD_REQUIRED_GUEST.toString(),
                "The 'Guest Password' and 'Confirm Guest Password' fields are required and must "
                        + "match when changing the Guest account. "
                        + "Please enter passwords and try again."
        },
        {
                MESSAGE_SAVED_ADMIN.toString(),
                "Changes to admin account have been saved. "
                        + "You must have the server restarted for these changes to take effect."
        },
        {
                MESSAGE_SAVED_GUEST.toString(),
                "Changes to guest account have been saved. "
                        + "You must have the server restarted for these changes to take effect."
        },
        {
                NO.toString(), "No"
        },
        {
                STYLE_RES_ADMIN_CONFIRM_NEW_PASSWORD.toString(),
                "Confirm Identity Vault Administrator Password:"
        },
        {
                STYLE_RES_ADMIN_DESC.toString(),
                "Specify an admin-level user (preferably other than the user specified as the "
                        + "User Application Administrator) to be used for connecting the Identity Manager "
                        + "User Application to the Identity Vault."
        },
        {
                STYLE_RES_ADMIN_NEW_PASSWORD.toString(),
                "Identity Vault Administrator Password:"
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
                STYLE_RES_CHANGE_CREDENTIAL_TITLE.toString(),
                "Identity Vault Connection Settings"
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
                STYLE_RES_DYNAMIC_GROUP_OBJECT.toString(),
                "Dynamic Group Object Class:"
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
                STYLE_RES_EMAIL_NOTIFY_PROTOCOL.toString(),
                "Notification Template Protocol:"
        },
        {
                STYLE_RES_EMAIL_NOTIFY_SECURE_PORT.toString(),
                "Notification Template Secure Port:"
        },
        {
                STYLE_RES_EMAIL_NOTIFY_SECURE_PROTOCOL.toString(),
                "Notification Template Secure Protocol:"
        },
        {
                STYLE_RES_FALSE.toString(), "False"
        },
        {
                STYLE_RES_FORGOT_PASSWORD_LINK.toString(), "Forgot Password Link:"
        },
        {
                STYLE_RES_FORGOT_PASSWORD_RETURN_LINK.toString(),
                "Forgot Password Return Link:"
        },
        {
                STYLE_RES_GROUP_OBJECT.toString(), "Group Object Class:"
        },
        {
                STYLE_RES_GROUP_ROOT_CONTAINER.toString(), "Group Container DN:"
        },
        {
                STYLE_RES_GROUP_SEARCH_SCOPE.toString(),
                "Group Container Scope (subtree, onelevel):"
        },
        {
                STYLE_RES_GROUP_USER_MEMBER_ATTRIB.toString(),
                "Group Membership Attribute:"
        },
        {
                STYLE_RES_GUEST_CONFIRM_NEW_PASSWORD.toString(),
                "Confirm LDAP Guest Password:"
        },
        {
                STYLE_RES_GUEST_DESC1.toString(),
                "Specify a guest account to be used for guest access to certain areas of "
                        + "the Identity Manager User Application. "
                        + "It is recommended that the guest account not be located in the same "
                        + "container as your other users."
        },
        {
                STYLE_RES_GUEST_DESC2.toString(),
                "The Identity Manager User Application is currently configured to use the "
                        + "public anonymous account. To use a specific guest account, specify "
                        + "the guest account using the configupdate utility."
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
                STYLE_RES_MANDATORY_SECURE_ADMIN_CONNECTION.toString(),
                "Secure Administrator Connection:"
        },
        {
                STYLE_RES_MANDATORY_SECURE_USER_CONNECTION.toString(),
                "Secure User Connection:"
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
                STYLE_RES_NAUDIT_CERT.toString(),
                "NetIQ Sentinel Digital Signature Certificate:"
        },
        {
                STYLE_RES_NAUDIT_KEY.toString(),
                "NetIQ Sentinel Digital Signature Private Key:"
        },
        {
                STYLE_RES_NO_MATCH_MESSAGE_ADMIN.toString(),
                "The admin password and confirm admin password fields do not match."
        },
        {
                STYLE_RES_NO_MATCH_MESSAGE_GUEST.toString(),
                "The guest password and confirm guest password fields do not match."
        },
        {
                STYLE_RES_NO_PASSWORD_DATA_ENTERED.toString(),
                "Passwords are required for any change to the administrator or guest accounts. "
                        + "No passwords were entered, so there is nothing to submit. "
                        + "If you would like to update the administrator or guest accounts, "
                        + "please enter password information and click on 'Submit'."
        },
        {
                STYLE_RES_NRF_COMPLIANCE_ADMIN_ASSIGNED_IDENTITY_DN.toString(),
                "Compliance Administrator:"
        },
        {
                STYLE_RES_NRF_ROLE_ADMIN_ASSIGNED_IDENTITY_DN.toString(),
                "Roles Administrator:"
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
                STYLE_RES_RBPM_RBPM_CFG_ADMIN_ASSIGNED_IDENTITY_DN.toString(),
                "RBPM Configuration Administrator:"
        },
        {
                STYLE_RES_RBPM_RESOURCES_ADMIN_ASSIGNED_IDENTITY_DN.toString(),
                "Resources Security Administrator:"
        },
        {
                STYLE_RES_RBPM_SEC_ADMIN_ASSIGNED_IDENTITY_DN.toString(),
                "RBPM Security Administrator:"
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
                STYLE_RES_USER_GROUP_MEMBER_ATTRIB.toString(),
                "User Membership Attribute:"
        },
        {
                STYLE_RES_USER_OBJECT.toString(), "User Object Class:"
        },
        {
                STYLE_RES_USER_ROOT_CONTAINER.toString(), "User Container DN:"
        },
        {
                STYLE_RES_USER_SEARCH_SCOPE.toString(),
                "User Container Scope (subtree, onelevel):"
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
                STYLE_RES_USE_REGISTERED_DYNAMIC_GROUPS.toString(),
                "Use Registered Dynamic Groups:"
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
        }
    };
    /**
     * This field must stay below PRIVATE_CONTENTS. Static fields that are not compile-time
     * constants are initialized in the order they appear in the source. If this line were moved
     * above the table, the helper would receive null instead of the rows. The helper also receives
     * this class's fully qualified name and its class loader, so renaming the class or moving it
     * to another package changes the arguments it is given. The computed array is built once per
     * class load and reused by every call to getContents.
     */
    private static final Object[][] CONTENTS = ResourceBundleHelper.mergeContentsArrays(PRIVATE_CONTENTS,
            ChangeAdminCredentialsResource_en.class.getName(),
            ChangeAdminCredentialsResource_en.class.getClassLoader());

    /**
     * Returns the key and text rows used for lookups in this language. Each call hands back the
     * stored array rather than rebuilding it, so the work of merging happens only once, when the
     * class is initialized.
     */
    @Override
    public Object[][] getContents() {
        // clone() on an Object[][] copies only the outer array. A caller can reorder or replace
        // rows in the returned array without affecting CONTENTS. The two-element row arrays,
        // however, are still shared with the stored table, so writing into a row would change what
        // every later call returns.
        return CONTENTS.clone();
    }
}
